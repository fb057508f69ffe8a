/*
 * Checks the audit trail end to end: entries written through CavAuditLogger, or placed as dated
 * audit files under a temporary NS_WDIR, are read back by AuditLogProcessor for a time range and
 * compared as JSON. Setup builds the work directory, copies the shipped cavLog.xml into it and
 * configures log4j from that copy. Teardown resets log4j and NS_WDIR so that no appender or path
 * carries into the next test. The activities helper applies optional module and user filters and
 * renders what the processor lists.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.LogManager;
import org.apache.log4j.xml.DOMConfigurator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.AuditLog.dto.AuditLogDTO;
import pac1.Bean.AuditLog.dto.UserActivityLogs;
import pac1.Bean.AuditLog.main.AuditLogProcessor;
import pac1.Bean.AuditLog.main.CavAuditLogger;
import pac1.Bean.acl.dto.UniqueUserInfo;

/** The audit log that CavAuditLogger writes with the shipped settings (cavLog.xml), read back by AuditLogProcessor. */
class AuditLogTest
{
  @TempDir Path work;
  private String savedWorkDir;

  @BeforeEach
  void configureAuditLog() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    FlowDataFixture.makeWorkDir(work);
    Path settings = work.resolve("webapps/sys/cavLog.xml");
    Files.copy(Paths.get("src/main/work/webapps/sys/cavLog.xml"), settings);
    DOMConfigurator.configure(settings.toString()); // as CavAuditLogger does when it is loaded
  }

  @AfterEach
  void restore()
  {
    // Drops the appenders configured from the copied settings, so later tests do not write into
    // this test's removed temporary directory.
    LogManager.resetConfiguration();
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  /**
   * Fills the per-user activity map for the processor's range with the given module and user
   * filters; the tests that pass null show it then does not narrow by that field. It returns null
   * when the processor gives no map, otherwise the listed activities as JSON.
   */
  private static String activities(AuditLogProcessor processor, String module, String user)
  {
    HashMap<String, UniqueUserInfo> users = processor.fillAllUsersActivityLogs(new AuditLogDTO(), module, user);
    return users == null ? null : new Gson().toJson(processor.getUserActivitiesForUsers(users, new ArrayList<UserActivityLogs>()));
  }

  @Test
  void listsDeletionOfThreadDumpByService() throws Exception
  {
    File dump = work.resolve("logs/TR5003/20261218120000/server_logs/thread_dumps/T1/localhost/Calc/td.txt").toFile();
    FlowDataFixture.write(dump.toPath(), "Full thread dump\n");
    // A single threadDumpInfo.log record after the header whose path field is the dump file, so
    // the removal action can find it.
    FlowDataFixture.write(work.resolve("logs/TR5003/td/threadDumpInfo.log"), new TakeThreadDumpProcessor().HEADER + "\nT1|localhost|Calc|1|p|s|e|t|" + dump + "|admin|-|Java\n");
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // Calls the removeThreadDumpFile action with the user name and product key that the audit
    // entry is expected to carry.
    AgentInstancesAndDownloadsTest.get("removeThreadDumpFile", body, "testRun", "5003", "filePath", dump.getPath(), "index", "1", "userName", "admin",
        "productKey", "admin:10.1.2.3:12-18-2026 10-00-00");
    assertEquals("Successfully updated", body.toString("UTF-8"));
    assertFalse(dump.exists());

    // The processor takes MM-dd-yyyy HH:mm bounds; the whole of today covers the entry just
    // written.
    String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
    AuditLogProcessor processor = new AuditLogProcessor(today + " 00:00", today + " 23:59");
    String listed = activities(processor, "DDR", null);
    // The time is matched by pattern because it is the clock time of the deletion; the ip field is
    // the second colon-separated part of the session key, and the activity names the deleted path.
    assertTrue(listed.matches("\\[\\{\"activityTime\":\"" + today + " \\d\\d:\\d\\d\",\"userName\":\"admin\",\"sessionId\":\"admin:10.1.2.3:12-18-2026 10-00-00\","
        + "\"ip\":\"10.1.2.3\",\"moduleName\":\"DDR\",\"activityName\":\"Deleted Thread Dump: " + dump + "\"\\}\\]"), listed);
    assertEquals("[DDR]", processor.getModuleList().toString());
    // A fresh processor filtered on a module with no entries gives no map, so the helper returns
    // null.
    assertNull(activities(new AuditLogProcessor(today + " 00:00", today + " 23:59"), "Logout", null));
  }

  @Test
  void sessionGetsItsLoginFromBeforeTheRangeAndOthersAreFilteredOut() throws Exception
  {
    String key = "admin:10.1.2.3:06-14-2025 23-50-00";
    // The login sits in the file of the day before the range; the activities are in the file of
    // the range's own day.
    FlowDataFixture.write(work.resolve(".productLogs/.auditLogs/.auditLog.06-14-2025"), "06-14-2025 23:50|INFO|admin|" + key + "|Login|LOGIN\n");
    FlowDataFixture.write(work.resolve(".productLogs/.auditLogs/.auditLog.06-15-2025"), "06-15-2025 00:10|INFO|admin|" + key + "|DDR|Deleted Heap Dump: a.hprof\n"
        + "06-15-2025 00:20|INFO|guest|guest:10.9.9.9:06-15-2025 00-00-00|DDR|Deleted Heap Dump: b.hprof\n");
    String listed = activities(new AuditLogProcessor("06-15-2025 00:00", "06-15-2025 23:59"), null, "admin");
    // The session's login from the earlier day is listed first, then admin's activity inside the
    // range; the user filter leaves out guest's line.
    assertEquals("[{\"activityTime\":\"06-14-2025 23:50\",\"userName\":\"admin\",\"sessionId\":\"" + key + "\",\"ip\":\"10.1.2.3\",\"moduleName\":\"Login\",\"activityName\":\"LOGIN\"},"
        + "{\"activityTime\":\"06-15-2025 00:10\",\"userName\":\"admin\",\"sessionId\":\"" + key + "\",\"ip\":\"10.1.2.3\",\"moduleName\":\"DDR\",\"activityName\":\"Deleted Heap Dump: a.hprof\"}]", listed);
  }

  @Test
  void errorEntryIsWritten() throws Exception
  {
    // Goes through log4j with the copied settings, so the entry lands in the current, undated
    // .auditLog file.
    CavAuditLogger.log(CavAuditLogger.ERROR, "admin", "admin:10.1.2.3:x", "DDR", "Heap dump failed");
    String log = new String(Files.readAllBytes(work.resolve(".productLogs/.auditLogs/.auditLog")), "UTF-8");
    // After the time come the level, user, session key, module and activity, separated by pipes.
    assertTrue(log.contains("|ERROR|admin|admin:10.1.2.3:x|DDR|Heap dump failed"), log);
  }

  @Test
  void windowAcrossTheYearEndFindsItsLines() throws Exception
  {
    FlowDataFixture.write(work.resolve(".productLogs/.auditLogs/.auditLog.12-31-2024"), "12-31-2024 23:50|INFO|admin|admin:10.1.2.3:x|DDR|Deleted Heap Dump: a.hprof\n");
    // The range runs from the evening of a year's last day into the next year; only the earlier
    // day's file exists, and its line must still be found.
    String listed = activities(new AuditLogProcessor("12-31-2024 20:00", "01-01-2025 02:00"), null, null);
    // String.valueOf lets the assertion fail with its message rather than throw when the helper
    // returns null.
    assertTrue(String.valueOf(listed).contains("\"activityTime\":\"12-31-2024 23:50\""), listed);
  }
}
