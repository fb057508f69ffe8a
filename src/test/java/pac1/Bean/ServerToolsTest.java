/*
 * Runs ServerCMD and ServerFTP against localhost with NS_WDIR set to a temp work directory. That
 * directory's config.ini points commandPath at stubs/bin, where the commands are looked up. One
 * test takes a thread dump of this JVM and parses the saved output. One checks how a failing
 * command is reported, and one checks a file upload and a missing source file.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ServerCMD and ServerFTP through the admin server stand-in, with the product's commands from stubs/bin. */
class ServerToolsTest
{
  @TempDir
  Path work;
  private String savedWorkDir;

  @BeforeEach
  void useWorkDirWithCommands() throws Exception
  {
    // Kept so that restoreWorkDir can put NS_WDIR back after the test.
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    Files.createDirectories(work.resolve("webapps/sys"));
    // commandPath is the only setting written; it must be absolute because the tools resolve it
    // independently of the test's working directory.
    Files.write(work.resolve("webapps/sys/config.ini"), ("commandPath = " + new File("stubs/bin").getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
  }

  @AfterEach
  void restoreWorkDir()
  {
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  @Test
  void takesThreadDumpOfThisProcessThroughCommandAndParsesIt() throws Exception
  {
    // The runtime name has the form pid@host, so the part before "@" is this JVM's process id.
    String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
    // executeCommand appends one Boolean per call to this vector.
    Vector<Boolean> status = new Vector<Boolean>();
    StringBuffer err = new StringBuffer();
    ServerCMD cmd = new ServerCMD(work.toString(), "nsi_get_java_thread_dump -p " + pid + " -u cavisson -w 60000", 0, 0);
    assertTrue(cmd.executeCommand("localhost", err, status));
    assertEquals("[true]", status.toString());

    // Output for host localhost is saved in the work directory as serverlocalhost.info when the
    // last constructor argument is 0.
    File info = work.resolve("serverlocalhost.info").toFile();
    String dump = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8);
    assertTrue(dump.contains("Full thread dump"), dump);
    // The saved dump goes through ThreadDumpParser, and the test's own main thread shows up in it.
    assertTrue(ThreadDumpParser.parsedThreadDump(ThreadDumpParser.readFile(info.getPath())).contains("\"threadName\":\"main\""));
  }

  @Test
  void failedCommandAndMissingProcessAreReported() throws Exception
  {
    StringBuffer err = new StringBuffer();
    // Without -p the command exits with value 1. The last argument 42 is appended to the info file
    // name, and a null status vector is accepted.
    ServerCMD cmd = new ServerCMD(work.toString(), "nsi_get_java_thread_dump -u cavisson", 5000, 42);
    assertFalse(cmd.executeCommand("localhost", err, null));
    assertTrue(err.toString().contains("exit value 1"));
    assertTrue(new String(Files.readAllBytes(work.resolve("serverlocalhost42.info")), StandardCharsets.UTF_8).startsWith("Error in getting thread dump"));
  }

  @Test
  void uploadsFileAndReportsMissingSource() throws Exception
  {
    Path source = work.resolve("a.conf");
    Files.write(source, "x=1\n".getBytes(StandardCharsets.UTF_8));
    Path dest = Files.createDirectories(work.resolve("remote"));
    Vector<Boolean> status = new Vector<Boolean>();
    // Copies the source into the destination directory under its own file name.
    assertTrue(new ServerFTP(work.toString(), source.toString(), dest.toString(), 0, 0).executeCommand("localhost", new StringBuffer(), status));
    assertEquals("x=1\n", new String(Files.readAllBytes(dest.resolve("a.conf")), StandardCharsets.UTF_8));

    StringBuffer err = new StringBuffer();
    // The missing source adds false after the earlier true, and the error text names the missing
    // path.
    assertFalse(new ServerFTP(work.toString(), work.resolve("none").toString(), dest.toString(), 0, 0).executeCommand("localhost", err, status));
    assertEquals("[true, false]", status.toString());
    assertTrue(err.toString().contains("none"));
  }
}
