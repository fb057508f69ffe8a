package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

/**
 * Work directory and flowpath database of the flowpath data layer tests: config.ini (database
 * user, stand-in commands), the schema of src/main/resources/schema.sql and fresh tables of a
 * test run.
 */
public final class FlowDataFixture
{
  public static void makeWorkDir(Path work) throws Exception
  {
    write(work.resolve("webapps/sys/config.ini"), "commandPath = " + new File("stubs/bin").getAbsolutePath()
        + "\nnd.ddr.user = postgres\nmaxLogSize = 1048576\n");
  }

  /** Loads the schema and creates empty tables of the test run (dropping earlier ones). */
  public static void makeTables(int testRun) throws Exception
  {
    String schema;
    try(Scanner sc = new Scanner(FlowDataFixture.class.getResourceAsStream("/schema.sql"), "UTF-8"))
    {
      schema = sc.useDelimiter("\\A").next();
    }
    StringBuilder drop = new StringBuilder();
    for(String table : new String[]{"ndtier", "ndappserver", "ndappinstance", "urltable", "metadata", "ndsql", "generatortable", "flowpath", "ndexceptions",
        "ndexceptionnames", "ndmethod", "ndmethodcall", "ndapplogs", "ndhttpheaders", "ndcustomdata", "ndhotspot", "ndstsignature", "ndtestrun"})
      drop.append("DROP TABLE IF EXISTS ").append(table).append("_").append(testRun).append(";");
    sql(schema, drop.toString(), "select nd_create_test_run_tables(" + testRun + ")");
  }

  public static void sql(String... statements) throws Exception
  {
    try(Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        Statement st = con.createStatement())
    {
      for(String s : statements)
        st.execute(s);
    }
  }

  public static void write(Path file, String content) throws Exception
  {
    Files.createDirectories(file.getParent());
    Files.write(file, content.getBytes(StandardCharsets.UTF_8));
  }
}
