/*
 * Drives the multi-condition alert engine through its public calls on made input: alert
 * generation, policy and action loading, rule files, prediction and trend data, moving baselines
 * and windows, and the equality of their keys. Several tests write files under the AlertConstants
 * test-run and alert work paths and fill static lists in AlertPolicy, so they share that state.
 * Each test otherwise builds its own objects, and the asserted numbers can be traced from the
 * inputs, for example a three-sample window over 10, 20, 30 and 40 summing to 90.
 */
package pac1.Bean.multiConditionAlert;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.AlertEx.ActiveAlerts;
import pac1.Bean.AlertEx.AlertConstants;
import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.AlertEx.CustomAlertDTO;
import pac1.Bean.multiConditionAlert.prediction.PredictionData;
import pac1.Bean.multiConditionAlert.prediction.TrendDetector;

/** Jobs of the multi-condition alert engine through its public calls, on made input (test runs 2000-2999). */
class AlertJobsTest
{
  /**
   * Makes the parent directories first so the write cannot fail on a missing folder; Files.write
   * with no options creates the file or truncates an existing one.
   */
  static void write(String file, String content) throws Exception
  {
    File f = new File(file);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  void generatorRaisesACustomAlertAndRaisesThenEndsANoDataAlert() throws Exception
  {
    // The run directory has to exist before the generator runs, because the alert ID file is
    // checked inside it further down.
    new File(AlertConstants.TEST_RUN_PATH + "2201").mkdirs();
    AlertGenerator generator = new AlertGenerator(2201, 0);
    AlertExInfo info = new AlertExInfo();
    // Severity 3 with status 1 is expected to land in the capacity list and to be counted as
    // critical in the summary.
    CustomAlertDTO custom = new Gson().fromJson("{\"alertId\":\"5\",\"alertType\":\"0\",\"alertSeverity\":\"3\",\"status\":\"1\","
        + "\"eventType\":\"0\",\"trNum\":\"2201\",\"ruleName\":\"ExtRule\",\"alertValue\":\"20.5\",\"minorThreshold\":\"1\","
        + "\"majorThreshold\":\"2\",\"criticalThreshold\":\"3\",\"tier\":\"T1\",\"vectorName\":\"T1>S1\"}", CustomAlertDTO.class);
    ActiveAlerts raised = generator.generateCustomAlert(custom, info);
    assertEquals("ExtRule", raised.getRuleName());
    assertEquals(20.5, raised.getAlertGenValue());
    assertEquals(1, info.getActiveCapacityAlerts().size());
    assertEquals(1, info.getAlertSummary().getCapacityCriticalCount());
    assertTrue(new File(AlertConstants.TEST_RUN_PATH + "2201/.alert_id").exists());
    // an empty status files nothing and uses up no ID
    CustomAlertDTO noStatus = new Gson().fromJson("{\"alertType\":\"0\",\"alertSeverity\":\"3\",\"status\":\"\",\"trNum\":\"2201\"}", CustomAlertDTO.class);
    // The ID is read before the call, so equality after it shows that a rejected alert consumed no
    // ID.
    long nextID = generator.getAlertID();
    assertNull(generator.generateCustomAlert(noStatus, info));
    assertEquals(1, info.getActiveCapacityAlerts().size());
    assertEquals(nextID, generator.getAlertID());

    RuleDataDTO rule = new RuleDataDTO();
    rule.setRuleId(9);
    rule.setName("NoData");
    rule.setTimeWindow(300);
    rule.setNanSeverity((byte) 2);
    // The expected 30 samples equal 300 * 1000 / 10000, the time window set on the rule against
    // the progress interval passed here.
    ActiveAlerts noData = generator.generateAlertForNaN(info, "T1>S2", null, rule, 10000);
    assertEquals(2, info.getActiveCapacityAlerts().size());
    assertEquals(30, noData.getNumSamples());
    assertTrue(noData.getAlertMsg().startsWith("Alert for no data available"));

    // Passing the alert just raised back for the same vector ends it: event status 3 and severity
    // 0, and it leaves the active list, which drops from 2 to 1.
    generator.generateAlertForNaN(info, "T1>S2", noData, rule, 10000);
    assertEquals(3, noData.getEventStatus());
    assertEquals(0, noData.getSeverity());
    assertEquals(1, info.getActiveCapacityAlerts().size());

    // a progress interval of 0 gives no alert
    assertNull(generator.generateAlertForNaN(info, "T1>S3", null, rule, 0));
  }

  @Test
  void policiesAndActionsAreLoadedAndARemovedRuleDisablesItsPolicy() throws Exception
  {
    write(AlertConstants.ALERT_WORK_PATH + "alertPolicy.json",
        "[{\"name\":\"Ops\",\"id\":1,\"enable\":true,\"policyRuleType\":1,\"ruleList\":[{\"ruleID\":9}],\"actionIdList\":[1]}]");
    write(AlertConstants.ALERT_WORK_PATH + "alertAction.json",
        "[{\"name\":\"Mail ops\",\"id\":1,\"actionTypeList\":[1],\"emailReceiver\":\"ops@localhost\"}]");
    // The policy and action lists are static, so they are cleared before loading; otherwise
    // entries loaded by an earlier test would change the sizes asserted below.
    AlertPolicy.getPolicyList().clear();
    AlertPolicy.getActionList().clear();
    AlertPolicy.loadPolicies();
    AlertPolicy.loadActions();
    assertEquals(1, AlertPolicy.getPolicyList().size());
    assertEquals("ops@localhost", AlertPolicy.getActionList().get(0).getEmailReceiver());
    assertEquals(1, AlertPolicy.getActionList().get(0).getActionType());

    // Rule 8 is not in the policy, so the policy stays enabled; removing rule 9, which the policy
    // lists, disables it.
    AlertPolicy.removeRuleFromPolicy(8);
    assertTrue(AlertPolicy.getPolicyList().get(0).isEnable());
    AlertPolicy.removeRuleFromPolicy(9);
    assertFalse(AlertPolicy.getPolicyList().get(0).isEnable());
  }

  @Test
  void rulesAreWrittenAsJsonAndReadBack() throws Exception
  {
    RuleDataDTO rule = new RuleDataDTO();
    rule.setRuleId(3);
    rule.setName("CpuHigh");
    // The config directory has to exist before the rule file can be written into it.
    assertTrue(RuleUtility.isAlertConfDirExist());
    assertTrue(RuleUtility.writeRuleInFile(new RuleDataDTO[] {rule}));
    // The empty array only tells the reader which type to build from the JSON.
    RuleDataDTO[] read = (RuleDataDTO[]) AlertUtility.readJsonFileToObject(new RuleDataDTO[0], AlertConstants.ALERT_WORK_PATH + "alertRules.json");
    assertEquals(1, read.length);
    assertEquals("CpuHigh", read[0].getName());
  }

  @Test
  void copyingAPatternRuleLeavesTheTiersOfTheOriginal()
  {
    RuleDataDTO rule = new RuleDataDTO();
    // With vector mode 1 the copy swaps the tiers for the "[Select Pattern]" placeholder and
    // leaves the original's list as it was; null tiers give the same placeholder.
    rule.setVectorMode((byte) 1);
    ArrayList<String> tiers = new ArrayList<String>();
    tiers.add("T1");
    rule.setTiers(tiers);
    assertEquals("[Select Pattern]", rule.copyRuleDataDTO().getTiers().toString());
    assertEquals("[T1]", rule.getTiers().toString());
    rule.setTiers(null);
    assertEquals("[Select Pattern]", rule.copyRuleDataDTO().getTiers().toString());
  }

  @Test
  void predictionDataFeedsTheTrendDetector()
  {
    PredictionData prediction = new PredictionData();
    // Eight samples go into a buffer of six, so it wraps. The values rise by 5 every 1000 ms, from
    // 10 to 45, and the ready state reaches 2.
    prediction.setNumSample((short) 6);
    prediction.init();
    for (int i = 0; i < 8; i++)
      prediction.addSample(10 + 5 * i, 1000L * i);
    assertEquals(2, prediction.getDataReadyState());
    // Only the third argument differs between the two checks: 100 reports a trend on this data,
    // while 20 does not.
    assertTrue(new TrendDetector().getTrend(prediction.getArrDataValues(), prediction.getCurrentIdx(), 100, 2, 60, 0).isTrend());
    assertFalse(new TrendDetector().getTrend(prediction.getArrDataValues(), prediction.getCurrentIdx(), 20, 2, 60, 0).isTrend());
  }

  @Test
  void aDayOfSamplesBecomesTheMovingBaseline()
  {
    MovingBaselineData baseline = new MovingBaselineData();
    // One sample with value 40 and count 4 is added, then the day change folds it into the
    // baseline.
    baseline.init((short) 1, (short) 3, (byte) 1, (short) 0);
    GraphStats stats = new GraphStats();
    stats.setGraphValue(40);
    stats.setCount(4);
    stats.setLastSample(System.currentTimeMillis());
    baseline.addSample(false, stats, (byte) 1, (byte) 5, (byte) 0, (byte) 0, -1, (byte) 0);
    baseline.onDayChange(3, (short) 0, (byte) 1);
    // 10 is the value 40 divided by the count 4, and the next line reads back the count 4 itself.
    assertEquals(10, baseline.getBaselineAvg((short) 0, (byte) 5, (byte) 0, (byte) 0));
    assertEquals(4, baseline.getBaselineAvg((short) 0, (byte) 5, (byte) 1, (byte) 0));
    // a tier that does not stand gives -1
    assertEquals(-1, baseline.getBaselineAvg((short) 0, (byte) 5, (byte) 0, (byte) 3));
  }

  @Test
  void movingWindowKeepsTheLastSamples()
  {
    MovingGraphData window = new MovingGraphData();
    window.setGraphUniqueKeyDTO(new pac1.Bean.GraphUniqueKeyDTO(2, 1, "T1>S1", 0, (byte) -1, (byte) 0));
    // A window of three samples. Of the values 10 to 40, the sum keeps 20 + 30 + 40 = 90, the
    // previous sum was 10 + 20 + 30 = 60, and 10 is the sample pushed out.
    window.init(3);
    window.initByZero();
    for (int i = 1; i <= 4; i++)
    {
      GraphStats stats = new GraphStats();
      stats.setGraphValue(10 * i);
      stats.setCount(1);
      stats.setLastSample(1000L * i);
      window.addSample(stats);
    }
    assertEquals(90, window.getMovingSumValue());
    assertEquals(3, window.getMovingSumCount());
    assertEquals(60, window.getPrevMovingSumValue());
    assertEquals(10, window.getOutSampleValue());
  }

  @Test
  void baselineKeysWhoseJoinedTextIsTheSameStayApartInASortedSet()
  {
    // Joined with '_', both keys give the text 1, 2, "T1_S1_Weekly"; a set size of 2 shows the
    // comparison tells them apart.
    MovingBaselineDataKey a = new MovingBaselineDataKey();
    a.setGroupId(1);
    a.setGraphId(2);
    a.setVector("T1_S1");
    a.setBaselineName("Weekly");
    MovingBaselineDataKey b = new MovingBaselineDataKey();
    b.setGroupId(1);
    b.setGraphId(2);
    b.setVector("T1");
    b.setBaselineName("S1_Weekly");
    TreeSet<MovingBaselineDataKey> keys = new TreeSet<MovingBaselineDataKey>();
    keys.add(a);
    keys.add(b);
    assertEquals(2, keys.size());
  }

  @Test
  void aResetWindowCountsItsEmptySamplesFromZero()
  {
    MovingGraphData window = new MovingGraphData();
    window.setGraphUniqueKeyDTO(new pac1.Bean.GraphUniqueKeyDTO(2, 1, "T1>S1", 0, (byte) -1, (byte) 0));
    window.init(3);
    window.initByZero();
    // Three NaN samples, with a reset after the second, so the empty-sample count restarts and
    // only the third one is counted.
    for (int i = 1; i <= 3; i++)
    {
      GraphStats stats = new GraphStats();
      stats.setGraphValue(Double.NaN);
      stats.setLastSample(1000L * i);
      window.addSample(stats);
      if (i == 2)
        window.resetMGD();
    }
    assertEquals(1, window.getLastNANSampleCount());
  }

  /**
   * Builds a derived graph with one graph type added, so that keys carrying it take the derived
   * path.
   */
  static DerivedGraphInfo derived(String formula)
  {
    DerivedGraphInfo info = new DerivedGraphInfo(1, "D1", formula);
    info.getDerivedGraphType().add(1);
    return info;
  }

  @Test
  void derivedGraphKeysMatchByFormulaInAHashMapAndNeverAPlainKey()
  {
    GraphUniqueKeyDTO s1 = new GraphUniqueKeyDTO(2, 1, "T1>S1", 0, (byte) -1, (byte) 0);
    // The second key has a different vector but the same formula, and the map still finds it, so
    // hashing and equality go by the formula rather than the vector.
    MovingGraphDataKey key = new MovingGraphDataKey(300, s1, (byte) 1);
    key.setDerivedGraphInfo(derived("a1*2"));
    MovingGraphDataKey sameFormula = new MovingGraphDataKey(300, new GraphUniqueKeyDTO(2, 1, "T1>S2", 0, (byte) -1, (byte) 0), (byte) 1);
    sameFormula.setDerivedGraphInfo(derived("a1*2"));
    HashMap<MovingGraphDataKey, String> map = new HashMap<MovingGraphDataKey, String>();
    map.put(key, "D1");
    assertEquals("D1", map.get(sameFormula));

    // A key without derived info never equals one that has it, even for the same graph and window.
    MovingGraphDataKey plain = new MovingGraphDataKey(300, s1, (byte) 1);
    assertFalse(plain.equals(key));
    // formula "a1*2" with 3600 s and "a1*23" with 600 s join into the same text
    MovingGraphDataKey hour = new MovingGraphDataKey(3600, s1, (byte) 1);
    hour.setDerivedGraphInfo(derived("a1*2"));
    MovingGraphDataKey tenMinutes = new MovingGraphDataKey(600, s1, (byte) 1);
    tenMinutes.setDerivedGraphInfo(derived("a1*23"));
    assertFalse(hour.equals(tenMinutes));
  }

  @Test
  void aPlainMovingGraphDoesNotMatchADerivedOneOfTheSameGraph()
  {
    GraphUniqueKeyDTO s1 = new GraphUniqueKeyDTO(2, 1, "T1>S1", 0, (byte) -1, (byte) 0);
    MovingGraphData plain = new MovingGraphData();
    plain.setGraphUniqueKeyDTO(s1);
    MovingGraphData derivedData = new MovingGraphData();
    derivedData.setGraphUniqueKeyDTO(s1);
    derivedData.setDerivedGraphInfo(derived("a1*2"));
    // Derived info also takes part in the equality of the moving data, not only of its key.
    assertFalse(plain.equals(derivedData));
  }

  @Test
  void runScriptActionBuildsTheCommandOfTheAlert()
  {
    RunCommandAction action = new RunCommandAction();
    action.setScriptName("notify.sh");
    ActiveAlerts alert = new ActiveAlerts();
    alert.setRuleName("CpuHigh");
    alert.setVectorName("T1>S1");
    AlertSetting setting = new AlertSetting();
    setting.setSMTPHost("127.0.0.1");
    setting.setUserAuthenticate("alerts@localhost");
    setting.setPwdAuthenticate("secret".toCharArray());
    // The command carries the script name and the quoted vector, and ends with the quoted
    // receiver.
    String command = action.getCommand(alert, setting, "ops@localhost");
    assertTrue(command.contains("notify.sh"), command);
    assertTrue(command.contains("'T1>S1'") && command.endsWith("'ops@localhost'"), command);
    setting.setPwdAuthenticate(null);
    command = action.getCommand(alert, setting, "ops@localhost");
    // A null password is written as 'NA' between the user and the receiver.
    assertTrue(command.endsWith("'alerts@localhost' 'NA' 'ops@localhost'"), command);
    action.setCommandType((byte) 3);
    // Command type 3 builds no command and returns an empty string.
    assertEquals("", action.getCommand(alert, setting, ""));
  }
}
