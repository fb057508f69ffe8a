/*
 * Exercises separate jobs of the alert engine, each on input made in the test. These are alert
 * history read from a PostgreSQL table and appended to a CSV file, the bounded in-memory snapshot
 * list, trend detection with its ETA, the observers that count alerts per tier, the rule file kept
 * as one object stream, and the baseline JSON file. Test runs numbered 2000 to 2999 keep its
 * tables and folders apart. Files go under AlertConstants paths rather than a temporary folder,
 * and the tests delete what they check first.
 */
package pac1.Bean.multiConditionAlert;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Scanner;

import org.junit.jupiter.api.Test;

import pac1.Bean.EDStoreActiveMultiConditionAlert;
import pac1.Bean.AlertEx.ActiveAlertDataClient;
import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.AlertEx.AlertConstants;
import pac1.Bean.AlertEx.AlertExRuleManageDTO;
import pac1.Bean.AlertEx.AlertHistoryDTO;
import pac1.Bean.AlertEx.AlertRule;
import pac1.Bean.AlertEx.BaselineConfig;
import pac1.Bean.multiConditionAlert.prediction.Trend;
import pac1.Bean.multiConditionAlert.prediction.TrendDetector;

/** The alert engine's jobs through its own classes, on made input (test runs 2000-2999). */
class AlertEngineTest
{
  /**
   * Opens a new connection to the local PostgreSQL database "test" per call and runs the
   * statements in order; the first failure throws and stops the rest, and the connection and
   * statement are closed either way.
   */
  static void sql(String... statements) throws Exception
  {
    try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        Statement st = con.createStatement())
    {
      for (String s : statements)
        st.execute(s);
    }
  }

  @Test
  void historyIsReadFromTheTestRunTable() throws Exception
  {
    String schema;
    try (Scanner sc = new Scanner(getClass().getResourceAsStream("/alert-schema.sql"), "UTF-8"))
    {
      // "\A" matches only at the start of input, so next() returns the whole schema script as one
      // token.
      schema = sc.useDelimiter("\\A").next();
    }
    // The schema script defines alert_create_history_table, which makes the table for test run
    // 2001 once the old one is dropped; then one alert row is inserted.
    sql(schema, "drop table if exists alerthistory_2001", "select alert_create_history_table(2001)",
        "insert into alerthistory_2001 (alertid, timestamp, duration, severity, prevseverity, type, status, state, rulename, ruleid,"
            + " alerttype, alertvalue, thresholdvalue, alertmessage, tier, server, instance, actionflag, timezone)"
            + " values (7, 2000000000, 1000, 3, 2, 0, 1, 1, 'CpuHigh', 4, 0, 95.5, 90, 'cpu above 90', 'T1', 'S1', 'I1', 0, 'UTC')");
    AlertHistoryDTO filter = new AlertHistoryDTO();
    filter.setTestRun("2001");
    // A filter naming only the test run returns that run's row.
    ArrayList<ActiveAlerts> alerts = new AlertDBHistory().getFilterAlertFromHistory(filter);
    assertEquals(1, alerts.size(), filter.toString());
    assertEquals("CpuHigh", alerts.get(0).getRuleName());
    assertEquals("4", alerts.get(0).getRuleId());
    // The vector name joins tier, server and instance with ">".
    assertEquals("T1>S1>I1", alerts.get(0).getVectorName());
    assertEquals(95.5, alerts.get(0).getAlertGenValue());

    // with no time range chosen: the picked alert ids, and a tier filter alone
    filter.setSelectedAlertId("7");
    assertEquals(1, new AlertDBHistory().getFilterAlertFromHistory(filter).size(), filter.getErrorMessage());
    filter = new AlertHistoryDTO();
    filter.setTestRun("2001");
    filter.setTier("T1");
    // The error message is the failure text, so a refused query shows its reason.
    assertEquals(1, new AlertDBHistory().getFilterAlertFromHistory(filter).size(), filter.getErrorMessage());
  }

  @Test
  void historyRecordIsAppendedToTheHistoryFile() throws Exception
  {
    // History file path for test run 2002; deleting the file first means the line count below
    // covers only this test.
    File dir = new File(AlertConstants.TEST_RUN_PATH + "2002/reports/csv");
    dir.mkdirs();
    new File(dir, "alertHistory.csv").delete();
    AlertDBHistory history = new AlertDBHistory();
    history.setAlertSettingObj(new pac1.Bean.AlertEx.AlertSetting());
    history.setHistoryFilePath(dir.getPath());
    history.logInAlertHistory((byte) 2, (byte) 3, "PolicyChanged", 12, "T1", "policy 12 changed");
    // With history logging off, the next call writes nothing.
    history.getAlertSettingObj().setAlertHisLog(false);
    history.logInAlertHistory((byte) 2, (byte) 3, "Skipped", 13, "T1", "not logged");
    java.util.List<String> lines = java.nio.file.Files.readAllLines(new File(dir, "alertHistory.csv").toPath());
    // Only the first record was written.
    assertEquals(1, lines.size());
    assertTrue(lines.get(0).contains("PolicyChanged") && lines.get(0).contains("policy 12 changed"), lines.get(0));
  }

  @Test
  void historyKeepsTheLatestSnapshots()
  {
    AlertHistory history = new AlertHistory();
    // Twelve snapshots, with counts 0 to 11, go in.
    for (int i = 0; i < 12; i++)
    {
      AlertExInfo info = new AlertExInfo();
      info.getAlertSummary().setCapacityMajorCount(i);
      history.addAlert(info);
    }
    // At most ten are kept and the oldest go first, so counts 0 and 1 are dropped and the first
    // one kept has 2.
    assertEquals(10, history.getArrAlertInfo().size());
    assertEquals(2, history.getArrAlertInfo().get(0).getAlertSummary().getCapacityMajorCount());
  }

  @Test
  void trendFollowsTheSamplesTowardTheTarget()
  {
    double[] rising = {1, 2, 3, 4, 5, 6, 7, 8};
    // A series rising one step a sample yields a trend with a positive slope and a finite ETA.
    Trend trend = new TrendDetector().getTrend(rising, (short) 0, 20, 2, 60, 0);
    assertTrue(trend.isTrend());
    assertTrue(trend.slope > 0);
    assertTrue(trend.getETA() > 0);

    // A NaN sample means no trend is reported.
    double[] empty = {1, 2, 3, Double.NaN};
    assertFalse(new TrendDetector().getTrend(empty, (short) 0, 20, 2, 60, 0).isTrend());
  }

  @Test
  void trendEtaIsInMinutesForAnySamplePeriod()
  {
    double[] rising = {1, 2, 3, 4, 5, 6, 7, 8};
    // about 16.4 samples to the target: 16 minutes at 60 s a sample, 8 at 30 s
    assertEquals(16, new TrendDetector().getTrend(rising, (short) 0, 20, 2, 60, 0).getETA());
    // Halving the sample period halves the ETA in minutes.
    assertEquals(8, new TrendDetector().getTrend(rising, (short) 0, 20, 2, 30, 0).getETA());

    double[] empty = {1, 2, 3, Double.NaN};
    // Without a trend the ETA is Integer.MAX_VALUE, whatever the sample period.
    assertEquals(Integer.MAX_VALUE, new TrendDetector().getTrend(empty, (short) 0, 20, 2, 120, 0).getETA());
  }

  @Test
  void observerCountsTheAlertsThatTheClientHandsOn()
  {
    // Both observers are singletons, so these are the instances the client notifies.
    EDStoreActiveMultiConditionAlert observer = EDStoreActiveMultiConditionAlert.getInstance();
    pac1.Bean.EDStoreActiveAlert storeObserver = pac1.Bean.EDStoreActiveAlert.getInstance();
    ActiveAlerts alert = new ActiveAlerts();
    alert.setVectorName("StoreTier>srv1");
    alert.setSeverity((byte) 3);
    alert.setEventStatus((byte) 1);
    // A severity 3 alert with event status 1, on a vector whose tier is StoreTier.
    ActiveAlertDataClient.getInstance().updateAlert(alert);
    // Ending the update lets the observers count what the client was handed.
    ActiveAlertDataClient.getInstance().notifyAlertEnded();
    Integer[] counts = observer.getInfraStrAlertMapClone().get("StoreTier");
    assertNotNull(counts);
    // Counts are keyed by the tier, the part of the vector name before ">", and the first entry is
    // 1 for the one alert.
    assertEquals(1, counts[0].intValue());
    assertEquals(1, storeObserver.getInfraStrAlertMapClone().get("StoreTier")[0].intValue());
  }

  @Test
  void rulesAreAppendedToOneObjectStream() throws Exception
  {
    assertTrue(pac1.Bean.AlertEx.RuleUtility.isRuleDirExist());
    pac1.Bean.AlertEx.RuleUtility ruleUtility = new pac1.Bean.AlertEx.RuleUtility();
    AlertExRuleManageDTO dto = new AlertExRuleManageDTO();
    ruleUtility.setAlertRuleManageDTO(dto);
    AlertRule first = new AlertRule(1, "CpuHigh", "T1>S1");
    // The first rule starts the file.
    ruleUtility.writeRuleInFile(new AlertRule[] {first});
    // The rule to add is taken from the DTO; the array passed in holds the current rules.
    dto.getRuleDTO().setAlertRule(new AlertRule(2, "MemHigh", "T1>S2"));
    ruleUtility.addRule(new AlertRule[] {first, null});
    assertTrue(dto.isStatus());
    // The DTO's list holds one rule after the add.
    assertEquals(1, dto.getRuleDTO().getArrAlertRules().size());

    // Both rules read back in write order through one ObjectInputStream; a second stream header in
    // the middle of the file would make the second readObject fail.
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(AlertConstants.ALERT_WORK_PATH + "alertRules.obj")))
    {
      assertEquals("CpuHigh", ((AlertRule) in.readObject()).getRuleName());
      assertEquals("MemHigh", ((AlertRule) in.readObject()).getRuleName());
    }
  }

  @Test
  void baselinesAreSavedAndReadBack() throws Exception
  {
    // Starts without the baseline file.
    new File(AlertConstants.ALERT_WORK_PATH + BaselineConfig.BASELINE_FILE).delete();
    // A missing file reads as an empty list.
    assertTrue(BaselineConfig.readAlertBaselinesFromFile(AlertConstants.ALERT_WORK_PATH + "missing.json").isEmpty());
    // Built from JSON with Jackson, setting only the name, trend type and number of days.
    BaselineConfig weekly = new org.codehaus.jackson.map.ObjectMapper().readValue(
        "{\"baselineName\":\"Weekly\",\"trendType\":2,\"lastNumDays\":14}", BaselineConfig.class);
    StringBuffer history = new StringBuffer();
    assertTrue(BaselineConfig.writeAlertBaseline(weekly, history));
    // Saving the same baseline twice leaves one entry.
    assertTrue(BaselineConfig.writeAlertBaseline(weekly, history));
    ArrayList<BaselineConfig> read = BaselineConfig.readAlertBaselinesFromFile(AlertConstants.ALERT_WORK_PATH + BaselineConfig.BASELINE_FILE);
    assertEquals(1, read.size());
    assertEquals(14, read.get(0).getLastNumDays());

    // a file that cannot be read is left as it is, not replaced by the one baseline saved
    java.nio.file.Path file = new File(AlertConstants.ALERT_WORK_PATH + BaselineConfig.BASELINE_FILE).toPath();
    // Truncated JSON that cannot be parsed.
    java.nio.file.Files.write(file, "[{\"baselineName\":\"Weekly\"".getBytes("UTF-8"));
    // The save reports failure, and the file keeps its content.
    assertFalse(BaselineConfig.writeAlertBaseline(weekly, history));
    assertEquals("[{\"baselineName\":\"Weekly\"", new String(java.nio.file.Files.readAllBytes(file), "UTF-8"));

    Calendar monday = Calendar.getInstance();
    monday.set(2024, Calendar.JANUARY, 8);
    // The day type comes from the calendar's day of the week; a Monday gives 1.
    read.get(0).setCurDayType(monday);
    assertEquals(1, read.get(0).getCurDayType());
  }
}
