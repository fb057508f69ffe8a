/*
 * Checks ScheduleThreadDumpLog against the real work path from Config. Schedules are appended to
 * logs/TR9501/td/td_schedule.conf, read back with tier and server filters, listed through the
 * webddr/getScheduleTDList request and updated in place. A run with no schedule file gives an
 * empty list and a failed update.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class ScheduleThreadDumpLogTest
{
  /**
   * Builds a schedule whose index and count are both index, so each written line shows which entry
   * it is.
   */
  private static ScheduleThreadDumpDTO schedule(String testRun, String tier, String server, String instance, int index)
  {
    ScheduleThreadDumpDTO dto = new ScheduleThreadDumpDTO();
    dto.setIndex(index);
    dto.setCount(index);
    dto.setTestRun(testRun);
    dto.setTierName(tier);
    dto.setServerName(server);
    dto.setInstanceName(instance);
    dto.setProcessId("4242");
    dto.setUserName("admin");
    dto.setIsNDCase("false");
    dto.setInterval(60000);
    dto.setScheduledCount(3);
    dto.setIsCompressed("0");
    dto.setStatus("--");
    dto.setCompletionStatus("Scheduled");
    dto.setAgentType("Java");
    dto.setScheduleStartTime(1000);
    dto.setScheduleEndTime(181000);
    return dto;
  }

  @Test
  void logsSchedulesReadsThemBackAndUpdatesOne() throws Exception
  {
    // The work path is shared between runs, so leftover TR9501 data is removed first and the
    // header and two entries form the whole file.
    FileUtils.deleteDirectory(Paths.get(Config.getWorkPath(), "logs/TR9501").toFile());
    ScheduleThreadDumpLog log = new ScheduleThreadDumpLog();
    log.createschduleThreadDumpLog(schedule("9501", "T1", "S1", "I1", 1));
    log.createschduleThreadDumpLog(schedule("9501", "T1", "S2", "I2", 2));
    Path file = Paths.get(Config.getWorkPath(), "logs/TR9501/td/td_schedule.conf");
    List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
    assertEquals(log.HEADER, lines.get(0));
    // Fields are tier, server, instance, agent type, process id, user, start, end, interval,
    // count, ND flag, compressed flag, status and completion status.
    assertEquals("T1|S1|I1|Java|4242|admin|1000|181000|60000|1|false|0|--|Scheduled", lines.get(1));

    // Tier NA lists every entry, and the call also fills the tier-to-servers and
    // tier_server-to-instances maps read next.
    ArrayList<ScheduleThreadDumpDTO> all = log.readScheduleThreadDumpList("9501", "NA", "", "undefined", "");
    assertEquals(2, all.size());
    assertEquals("[S1, S2]", log.getTierWithServerMap().get("T1").toString());
    assertEquals("[I2]", log.getServerWithAppMap().get("T1_S2").toString());
    // A comma list of servers matches any of them, and only S2 is present.
    assertEquals(1, log.readScheduleThreadDumpList("9501", "T1", "S2,S3", "", "").size());
    // the UI's list of a tier's schedules, with the user who asks
    String list = FlowDataFixture.get(WebDDRHandler.class, "webddr/getScheduleTDList", "testRun=9501&userName=admin&tierName=T1&serverName=S2&instanceName=");
    assertEquals(1, JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("scheduleList").size());

    ScheduleThreadDumpDTO done = schedule("9501", "T1", "S2", "I2", 2);
    done.setCompletionStatus("Completed");
    assertTrue(log.updateScheduledThreadDump(done, "9501"));
    // The third line of the file is the second entry, after the header; its count field now reads
    // 3 and its status reads Completed.
    assertEquals("T1|S2|I2|Java|4242|admin|1000|181000|60000|3|false|0|--|Completed", Files.readAllLines(file, StandardCharsets.UTF_8).get(2));
  }

  @Test
  void missingScheduleFileGivesNothing()
  {
    ScheduleThreadDumpLog log = new ScheduleThreadDumpLog();
    assertTrue(log.readScheduleThreadDumpList("9502", "", "", "", "").isEmpty());
    // Run 9502 has no schedule file.
    assertFalse(log.updateScheduledThreadDump(schedule("9502", "T", "S", "I", 1), "9502"));
  }
}
