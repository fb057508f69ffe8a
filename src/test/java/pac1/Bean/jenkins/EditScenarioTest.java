/*
 * Checks the Jenkins job that edits a scenario before a run. Each test gets a temporary NS_WDIR
 * holding webapps/sys and scenarios/proj/sub/shop.conf, builds a request JSON naming test mode,
 * project, subproject and scenario, and reads the edited files back line by line. In mode "N" the
 * name is the scenario itself. In mode "T" it names a test suite, which leads through a test case
 * to the scenario, to a check profile whose SLA rules change, and to the test case's baseline
 * setting. EditScenario is called directly, or through
 * JenkinsUtilities.fetchAndUpdateScenarioAndSLA.
 */
package pac1.Bean.jenkins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Jenkins scenario job: EditScenario edits a scenario file (and a test suite's check profile
 * and baseline) that the test writes under a temporary NS_WDIR, as JenkinsUtilities asks it to.
 */
class EditScenarioTest
{
  @TempDir
  Path work;
  private String oldWorkDir;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    oldWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    Files.createDirectories(work.resolve("webapps/sys"));
    Files.createDirectories(work.resolve("scenarios/proj/sub"));
    // The five keyword lines the edit test changes or keeps; the 10 in SGRP is the field VUSERS
    // replaces.
    write("scenarios/proj/sub/shop.conf", "TNAME OldName", "SGRP g1 NA 0 shop NA NA 10 0",
        "SCHEDULE ALL DURATION_MODE 1 DURATION 00:10:00", "SERVER_HOST 0 old.host -", "PROGRESS_MSECS 10000");
  }

  @AfterEach
  void restoreWorkDir()
  {
    // setProperty rejects null, so a property that was unset is cleared.
    if(oldWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", oldWorkDir);
  }

  private void write(String file, String... lines) throws Exception
  {
    // Lines are joined with "\n" and end with one, so readAllLines gives them back exactly.
    Files.write(work.resolve(file), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
  }

  private List<String> read(String file) throws Exception
  {
    return Files.readAllLines(work.resolve(file), StandardCharsets.UTF_8);
  }

  /**
   * JSONObject is a raw HashMap, so put() is unchecked.
   */
  @SuppressWarnings("unchecked")
  private JSONObject request(String testMode, String scenario)
  {
    JSONObject json = new JSONObject();
    json.put(JenkinsUtilities.JSONKeys.TESTMODE.getValue(), testMode);
    json.put(JenkinsUtilities.JSONKeys.PROJECT.getValue(), "proj");
    json.put(JenkinsUtilities.JSONKeys.SUBPROJECT.getValue(), "sub");
    json.put(JenkinsUtilities.JSONKeys.SCENARIO.getValue(), scenario);
    return json;
  }

  @Test
  @SuppressWarnings("unchecked")
  void editsScenarioAndKeepsBackup() throws Exception
  {
    // Mode "N" edits the named scenario file directly.
    JSONObject json = request("N", "shop");
    // Each key changes its own line: VUSERS the 10 in SGRP, DURATION the schedule, TNAME the name,
    // SERVER_HOST the host field.
    json.put("VUSERS", "25");
    json.put("DURATION", "00:30:00");
    json.put("TNAME", "Nightly");
    json.put("SERVER_HOST", "new.host");
    StringBuffer err = new StringBuffer();

    // The error buffer is the assertion message, so a failure shows why.
    assertTrue(new EditScenario().updateScenarioAndCheckProfileSlA(json, err), err.toString());
    // PROGRESS_MSECS, which no key names, stays as it was.
    assertEquals(Arrays.asList("TNAME Nightly", "SGRP g1 NA 0 shop NA NA 25 0", "SCHEDULE ALL DURATION_MODE 1 DURATION 00:30:00",
        "SERVER_HOST 0 new.host -", "PROGRESS_MSECS 10000"), read("scenarios/proj/sub/shop.conf"));
    // The previous file is kept beside it as shop_copy.conf.
    assertEquals("TNAME OldName", read("scenarios/proj/sub/shop_copy.conf").get(0));
  }

  @Test
  void missingScenarioIsReported() throws Exception
  {
    StringBuffer err = new StringBuffer();
    JSONObject json = request("N", "nosuch");

    // No scenarios/proj/sub/nosuch.conf exists.
    assertFalse(new EditScenario().updateScenarioAndCheckProfileSlA(json, err));
    assertTrue(err.toString().contains("does not exist"), err.toString());
  }

  /** Test-suite mode: suite -> test case -> scenario; SLA changes go to its check profile, the baseline to the test case. */
  @Test
  @SuppressWarnings("unchecked")
  void jenkinsUpdatesTestSuiteScenarioSlaAndBaseline() throws Exception
  {
    Files.createDirectories(work.resolve("testsuites/proj/sub"));
    Files.createDirectories(work.resolve("testcases/proj/sub/tc1"));
    Files.createDirectories(work.resolve("checkprofile/proj/sub"));
    // The chain: the suite lists test case tc1, whose testcase.conf names the scenario and whose
    // check_status_using_profile names the check profile and the baseline.
    write("testsuites/proj/sub/suite1.conf", "TEST_CASE_NAME tc1");
    write("testcases/proj/sub/tc1/testcase.conf", "SCENARIO_NAME proj/sub/shop");
    write("testcases/proj/sub/tc1/check_status_using_profile", "CHECK_STATUS proj/sub/rules.cprof", "BASELINE_TESTRUN -1");
    // The rule is the fifth line, index 4, after three header lines and a comment.
    write("checkprofile/proj/sub/rules.cprof", "Profile_Last_Updated_By = netstorm", "Profile_Last_Updated_On = 01/01/26 00:00:00",
        "Profile_Description = NA", "# Rule|Rule Id|Rule Name|...", "Rule|1|RespRule|checkRule|Avg (6.1.NA) > 100|50|pass|Yes");
    JSONObject json = request("T", "suite1");
    json.put("TNAME", "SuiteRun");
    JSONArray sla = new JSONArray();
    JSONObject change = new JSONObject();
    // An SLA change maps a rule name to its new threshold; here RespRule goes from 100 to 250.
    change.put("RespRule", "250");
    sla.add(change);
    json.put("SLA_CHANGES", sla);
    // BASELINE_TR given as a string replaces the -1 in BASELINE_TESTRUN.
    json.put("BASELINE_TR", "1234");

    assertTrue(new JenkinsUtilities().fetchAndUpdateScenarioAndSLA(json));
    // Only TNAME is given, so only the scenario's first line is checked.
    assertEquals("TNAME SuiteRun", read("scenarios/proj/sub/shop.conf").get(0));
    assertEquals("Rule|1|RespRule|checkRule|Avg (6.1.NA) > 250|50|pass|Yes", read("checkprofile/proj/sub/rules.cprof").get(4));
    assertEquals(Arrays.asList("CHECK_STATUS proj/sub/rules.cprof", "BASELINE_TESTRUN 1234"),
        read("testcases/proj/sub/tc1/check_status_using_profile"));
  }

  /** A blank rule line is kept, and a baseline of 0 (here a JSON number) means no baseline. */
  @Test
  @SuppressWarnings("unchecked")
  void blankRuleLineAndZeroBaselineOfTestSuite() throws Exception
  {
    Files.createDirectories(work.resolve("testsuites/proj/sub"));
    Files.createDirectories(work.resolve("testcases/proj/sub/tc1"));
    Files.createDirectories(work.resolve("checkprofile/proj/sub"));
    write("testsuites/proj/sub/suite1.conf", "TEST_CASE_NAME tc1");
    write("testcases/proj/sub/tc1/testcase.conf", "SCENARIO_NAME proj/sub/shop");
    write("testcases/proj/sub/tc1/check_status_using_profile", "CHECK_STATUS proj/sub/rules.cprof", "BASELINE_TESTRUN 1111");
    // A blank line sits between the comment and the rule, moving the rule to index 5.
    write("checkprofile/proj/sub/rules.cprof", "Profile_Last_Updated_By = netstorm", "Profile_Last_Updated_On = 01/01/26 00:00:00",
        "Profile_Description = NA", "# Rule|Rule Id|Rule Name|...", "", "Rule|1|RespRule|checkRule|Avg (6.1.NA) > 100|50|pass|Yes");
    JSONObject json = request("T", "suite1");
    JSONArray sla = new JSONArray();
    JSONObject change = new JSONObject();
    change.put("RespRule", "250");
    sla.add(change);
    json.put("SLA_CHANGES", sla);
    // A Long rather than a String, as a JSON parser gives for a number.
    json.put("BASELINE_TR", 0L);
    StringBuffer err = new StringBuffer();

    assertTrue(new EditScenario().updateScenarioAndCheckProfileSlA(json, err), err.toString());
    // The blank line stays at index 4, and the rule at index 5 still gets its new threshold.
    assertEquals(Arrays.asList("", "Rule|1|RespRule|checkRule|Avg (6.1.NA) > 250|50|pass|Yes"), read("checkprofile/proj/sub/rules.cprof").subList(4, 6));
    // 0 turns the existing 1111 into -1.
    assertEquals("BASELINE_TESTRUN -1", read("testcases/proj/sub/tc1/check_status_using_profile").get(1));
  }
}
