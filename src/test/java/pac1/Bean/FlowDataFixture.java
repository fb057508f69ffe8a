/*
 * Prepares what the flowpath data tests read: a work directory with config.ini, per-run PostgreSQL
 * tables built from schema.sql, and a filled report run. It also sends a GET to a Jersey resource
 * in process. makeReportRun calls makeWorkDir and makeTables and then inserts rows through sql, so
 * the local database named test must be reachable as user postgres with an empty password. Each
 * sql call opens and closes its own connection. makeReportRun sets NS_WDIR and returns the earlier
 * value, so the caller must put that value back after the test.
 */
package pac1.Bean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;

import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Work directory and flowpath database of the flowpath data layer tests: config.ini (database
 * user, stand-in commands), the schema of src/main/resources/schema.sql and fresh tables of a
 * test run; a made test run of the report endpoints, and their requests as the service hands them.
 */
public final class FlowDataFixture
{
  /**
   * commandPath is made absolute against the current directory, so the commands under stubs/bin
   * are found from any directory a later process runs in. maxLogSize is 1048576, which is 1024 *
   * 1024.
   */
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
      // The \A delimiter matches only at the start of the input, so next() returns the whole file
      // as one token.
      schema = sc.useDelimiter("\\A").next();
    }
    StringBuilder drop = new StringBuilder();
    // Each table name gets the run's suffix, so run 3002 drops flowpath_3002 and the rest. IF
    // EXISTS lets the first run on an empty database pass.
    for(String table : new String[]{"ndtier", "ndappserver", "ndappinstance", "urltable", "metadata", "ndsql", "generatortable", "flowpath", "ndexceptions",
        "ndexceptionnames", "ndmethod", "ndmethodcall", "ndapplogs", "ndhttpheaders", "ndcustomdata", "ndhotspot", "ndstsignature", "ndtestrun"})
      drop.append("DROP TABLE IF EXISTS ").append(table).append("_").append(testRun).append(";");
    // Order matters. The schema defines nd_create_test_run_tables, the drops then clear the run's
    // old tables, and only after that are fresh ones created. Dropping last would remove the
    // tables just made.
    sql(schema, drop.toString(), "select nd_create_test_run_tables(" + testRun + ")");
  }

  public static void sql(String... statements) throws Exception
  {
    // A new connection for each call. Statements run in the given order on one Statement; the
    // first that fails throws and the rest are skipped, while try-with-resources still closes
    // both.
    try(Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        Statement st = con.createStatement())
    {
      for(String s : statements)
        st.execute(s);
    }
  }

  public static void write(Path file, String content) throws Exception
  {
    // Parent folders are made first, so a path of any depth can be written.
    Files.createDirectories(file.getParent());
    Files.write(file, content.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * A test run of the report endpoints: its start (12/18/26 10:00:00) and product epoch in the
   * work directory and the database, the shipped query templates, and its tables with two
   * checkout flowpaths (101, 102: service -> load, save; 104 called by 101 on another tier) and a
   * home flowpath (103), their method calls, exceptions, logs, headers, custom data and three
   * thread hotspots. The work directory becomes NS_WDIR; the one before is returned.
   */
  public static String makeReportRun(Path work, int tr) throws Exception
  {
    String saved = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    makeWorkDir(work);
    write(work.resolve("logs/TR" + tr + "/summary.top"), tr + "|default/p/s|12/18/26 10:00:00|01:00:00\n");
    // The product epoch in seconds, the same number stored in ndtestrun below.
    write(work.resolve("logs/TR" + tr + "/.cav_epoch.diff"), "1700000000\n");
    Files.createDirectories(work.resolve("webapps"));
    // A link, not a copy, so the shipped query templates are read from the source tree. Creating
    // it throws if the link already exists, which a new work directory avoids.
    Files.createSymbolicLink(work.resolve("webapps/netdiagnostics"), new File("src/main/work/webapps/netdiagnostics").getAbsoluteFile().toPath());
    makeTables(tr);
    // Parsed in the default zone, as the tests' own start() does, so both sides agree on the
    // millisecond value.
    long start = ExecutionDateTime.convertFormattedDateToMilliscond("12/18/26 10:00:00", "MM/dd/yy HH:mm:ss", java.util.TimeZone.getDefault());
    long t = start / 1000 - 1700000000; // flowpath times: seconds since the product epoch
    String n = "_" + tr;
    // Begin stamps t + 10, t + 20 and t + 30 put flowpaths 101, 102 and 103 at 10, 20 and 30 s
    // after the run start. 104 starts with 101, names 101 as its previous flowpath, and has begin
    // sequence 2.1 on tier 2. The hotspots of threads 11, 12 and 13 begin 10000, 20000 and 30000
    // ms after the start and last 3000, 2000 and 4000 ms.
    sql("insert into ndtestrun" + n + " values (" + start + ", 1700000000)",
        "insert into ndtier" + n + " values (1, 'AppTier'), (2, 'DBTier')",
        "insert into ndappserver" + n + " values (4, 'srv1', 1)",
        "insert into ndappinstance" + n + " values (9, 'inst1', 1, 4, 'Java')",
        "insert into urltable" + n + " values (1, '/checkout'), (2, '/home')",
        "insert into metadata" + n + " values (5, 'OrdersDB', 0), (6, 'PaymentAPI', 0)",
        "insert into flowpath" + n + " (flowpathinstance, prevflowpathinstance, tierindex, serverindex, appindex, urlindex, flowpathbegintimestamp,"
        + " responsetime, methodscount, statuscode, flowpathsegmenttier, beginseqnum, flowpathsequenceblob, correlationid, exceptioncount, calloutcount,"
        + " totalerror, dbcallcounts, httpcalloutcount, jmscallcount, coherencecount) values"
        + " (101, 0, 1, 4, 9, 1, " + (t + 10) + ", 120, 3, 200, 11, '1', 'T1:5:30:2:50:0.01_E2:6:40:1:0:0.05', 'c1', 1, 2, 1, 1, 1, 0, 0),"
        + " (102, 0, 1, 4, 9, 1, " + (t + 20) + ", 80, 3, 200, 12, '1', 'T1:5:20:2:50:0.01', 'c2', 1, 1, 0, 1, 0, 0, 0),"
        + " (103, 0, 1, 4, 9, 2, " + (t + 30) + ", 500, 1, 500, 13, '1', '', 'c3', 1, 0, 0, 0, 0, 0, 0),"
        + " (104, 101, 2, 4, 9, 2, " + (t + 10) + ", 25, 1, 200, 14, '2.1', '', 'c1', 0, 0, 0, 0, 0, 0, 0)",
        "insert into ndmethod" + n + " values (1, 'com.shop.web.CheckoutServlet.service'), (2, 'com.shop.dao.OrderDao.load'),"
        + " (3, 'com.shop.dao.OrderDao.save'), (4, 'com.shop.web.HomeServlet.service')",
        "insert into ndmethodcall" + n + " values (101, 1, 0, 1, 0, 100, 60, 11, 5, 0, 10, 0), (101, 2, 1, 2, 10, 50, 20, 11, 0, 0, 30, 0),"
        + " (101, 3, 1, 3, 70, 20, 10, 11, 0, 1, 0, 0), (102, 1, 0, 1, 0, 70, 40, 12, 0, 0, 0, 0), (102, 2, 1, 2, 5, 30, 10, 12, 0, 0, 0, 0),"
        + " (102, 3, 1, 3, 40, 10, 5, 12, 0, 0, 0, 0), (103, 1, 0, 4, 0, 500, 100, 13, 0, 0, 0, 0), (104, 1, 0, 2, 0, 25, 5, 14, 0, 0, 0, 0)",
        "insert into ndexceptionnames" + n + " values (32, 1, 'java.sql.SQLException'), (32, 2, 'java.lang.IllegalStateException'),"
        + " (33, 1, 'com.shop.dao.OrderDao'), (34, 1, 'save'), (35, 1, 'duplicate key'), (35, 2, 'no cart'), (37, 1, 'constraint violated')",
        "insert into ndexceptions" + n + " values (101, " + (t + 10) + ", 1, 4, 9, 1, 1, 1, 1, 1, 1, 42, 'OrderDao.save(OrderDao.java:42)|CheckoutServlet.service(CheckoutServlet.java:10)', 5),"
        + " (102, " + (t + 20) + ", 1, 4, 9, 1, 1, 1, 1, 1, 1, 42, 'OrderDao.save(OrderDao.java:42)|CheckoutServlet.service(CheckoutServlet.java:10)', 5),"
        + " (103, " + (t + 30) + ", 1, 4, 9, 2, 2, 1, 1, 2, 0, 7, 'HomeServlet.service(HomeServlet.java:7)', -1)",
        "insert into ndapplogs" + n + " values (101, " + (t + 10) + ", 'INFO', 'com.shop.web', 'checkout started'), (101, " + (t + 11) + ", 'ERROR', 'com.shop.dao', 'save failed')",
        "insert into ndhttpheaders" + n + " values (101, 'resp', 'Content-Type', 'text/html'), (101, 'req', 'Host', 'shop.local')",
        "insert into ndcustomdata" + n + " values (101, 'storeId', 'S1'), (102, 'storeId', 'S1'), (103, 'storeId', 'S2')",
        "insert into ndhotspot" + n + " values (1, 4, 9, 11, 'http-1', 'RUNNABLE', " + (start + 10000) + ", 3000, 101, 'java.net.SocketInputStream.read(SocketInputStream.java:100)|com.shop.dao.OrderDao.load(OrderDao.java:20)|com.shop.web.CheckoutServlet.service(CheckoutServlet.java:10)'),"
        + " (1, 4, 9, 12, 'http-2', 'WAITING', " + (start + 20000) + ", 2000, 102, 'java.lang.Object.wait(Object.java)|com.shop.dao.OrderDao.load(OrderDao.java:20)|com.shop.web.CheckoutServlet.service(CheckoutServlet.java:10)'),"
        + " (1, 4, 9, 13, 'http-3', 'RUNNABLE', " + (start + 30000) + ", 4000, 103, 'java.net.SocketInputStream.read(SocketInputStream.java:100)|com.shop.dao.OrderDao.load(OrderDao.java:20)|com.shop.web.CheckoutServlet.service(CheckoutServlet.java:10)')");
    // The NS_WDIR value from before the call, which may be null.
    return saved;
  }

  /** GET of the path under the application path, with the servlet request the container would give. */
  public static String get(Class<?> resource, String path, String query) throws Exception
  {
    // The request's full address, built on the application's base path.
    String url = "http://localhost/v1/cavisson/netdiagnostics/" + path;
    // The proxy answers only getQueryString, with the query, and getRequestURL, with a new buffer
    // holding the address; every other call returns null.
    HttpServletRequest servletRequest = (HttpServletRequest)Proxy.newProxyInstance(FlowDataFixture.class.getClassLoader(), new Class<?>[]{HttpServletRequest.class},
        (proxy, method, args) -> method.getName().equals("getQueryString") ? query : method.getName().equals("getRequestURL") ? new StringBuffer(url) : null);
    // The resource is registered with the GZIP writer interceptor and DDRApplicationFilter, so the
    // request passes through that filter and interceptor. The binder hands the proxy to anything
    // injecting HttpServletRequest.
    ResourceConfig config = new ResourceConfig(resource, GZIPWriterInterceptor.class, DDRApplicationFilter.class).register(new AbstractBinder()
    {
      protected void configure()
      {
        bind(servletRequest).to(HttpServletRequest.class);
      }
    });
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // The first URI is the base and the second is the request with its query. apply writes the
    // response entity into body and returns a future, and get() waits for it to finish.
    new ApplicationHandler(config).apply(new ContainerRequest(URI.create("http://localhost/v1/cavisson/netdiagnostics/"), URI.create(url + "?" + query), "GET", null, new MapPropertiesDelegate()), body).get();
    // The collected bytes are decoded as UTF-8 text.
    return body.toString("UTF-8");
  }
}
