/*
 * Runs the check-rule evaluators against a six-sample test run that GraphDataFixture makes under a
 * temporary NS_WDIR, with rule profiles written into checkprofile/default/default.
 * CheckRuleEvaluator.main writes a pipe-separated text result and CheckProfileEvaluator.main
 * writes a serialized list of CheckRuleResultInstance, both under webapps/logs/TR<run>. Each run
 * is driven by a status file in testcases that names the profile. Other tests call
 * evaluateCheckRules and the run's windowed statistics directly.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CheckRuleEvaluator on a made test run and check profile (NS_WDIR/checkprofile/default/default). */
class CheckRuleEvaluatorTest
{
  @TempDir Path workDir;
  private String savedWorkDir;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    // CPU of srv1 goes 0, 10, ... 50; Running goes 0 .. 5 (average 2.5)
    GraphDataFixture.makeTestRun(workDir, 6);
    // A header line, a rule with too few fields, two enabled rules and one rule whose state column
    // is No.
    GraphDataFixture.write(workDir.resolve("checkprofile/default/default/server.cprof"), String.join("\n",
        "# Rule|id|name|type|definition|% change|expected|state|by|on|-|-|-|-|-|description",
        "Rule|4|Short",
        "Rule|1|CPU peak|Check Rules|MAX(2.1.AppTier>srv1) > 30|0|Pass|Yes|tester|01/01/24|-|-|-|-|-|CPU peak above 30",
        "Rule|2|Users|Check Rules|AVG(1.1.NA) > 10 || MAX(1.1.NA) > 10|0|Pass|Yes|tester|01/01/24|-|-|-|-|-|Users above 10",
        "Rule|3|Off|Check Rules|MIN(1.1.NA) > 100|0|Pass|No|tester|01/01/24|-|-|-|-|-|not checked", ""));
  }

  @AfterEach
  void restoreWorkDir()
  {
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  private List<String> runMain(String profile) throws Exception
  {
    // This is the status file passed with -f; its CHECK_STATUS line names the profile to evaluate.
    GraphDataFixture.write(workDir.resolve("testcases/check.status"), "CHECK_STATUS " + profile + "\n");
    CheckRuleEvaluator.main(new String[] {"-t", "" + GraphDataFixture.TEST_RUN, "-f", "check.status", "-i", "127.0.0.1:8080"});
    // The text result sits under the run's log directory, named after the profile with .result
    // appended.
    Path result = workDir.resolve("webapps/logs/TR" + GraphDataFixture.TEST_RUN + "/checkprofile/default/default/" + profile + ".result");
    return Files.readAllLines(result, StandardCharsets.UTF_8);
  }

  @Test
  void mainWritesWhichEnabledRulesPassAndWhichFail() throws Exception
  {
    List<String> rows = runMain("server.cprof");
    // The header plus one row for each enabled rule with all its fields; the short rule and the
    // disabled rule give none.
    assertEquals(3, rows.size(), rows.toString());
    String[] cpu = rows.get(1).split("\\|");
    assertEquals("CPU peak", cpu[0]);
    // The maximum of 0..50 is 50, above 30, so Pass, with 50 in column 16.
    assertEquals("Pass", cpu[13]);
    assertEquals("50", cpu[16]);
    // the logical operator stays in the rule's definition; neither side holds
    String[] users = rows.get(2).split("\\|", 13);
    assertEquals("Users", users[0]);
    // Running's average 2.5 and maximum 5 are both at most 10, so Fail.
    assertTrue(users[12].startsWith("AVG(1.1.NA) > 10 || MAX(1.1.NA) > 10|Fail|"), users[12]);
  }

  @Test
  void theProfileEvaluatorsMainWritesTheResultsThatReadBack() throws Exception
  {
    // CPU of srv1 0, 10, ... 50 over the whole run: the nearest rank gives 10 at the 33rd percentile, 20 at the 34th;
    // the median is the sorted sample at round(6 * 0.5), 30
    GraphDataFixture.write(workDir.resolve("checkprofile/default/default/pct.cprof"), String.join("\n",
        "Rule|1|CPU p33|Check Rules|Percentile(2.1.AppTier>srv1,33) > 5|0|Pass|Yes|tester|01/01/24|-|-|-|-|-|CPU p33 above 5",
        "Rule|2|Users p90|Check Rules|Percentile(1.1.NA,90) > 10|0|Pass|Yes|tester|01/01/24|-|-|-|-|-|Users p90 above 10",
        "Rule|3|CPU median|Check Rules|Median(2.1.AppTier>srv1) < 60|0|Pass|Yes|tester|01/01/24|-|-|-|-|-|CPU median below 60", ""));
    GraphDataFixture.write(workDir.resolve("testcases/pct.status"), "CHECK_STATUS pct.cprof\n");
    CheckProfileEvaluator.main(new String[] {"-t", "" + GraphDataFixture.TEST_RUN, "-f", "pct.status", "-i", "127.0.0.1:8080"});
    Path result = workDir.resolve("webapps/logs/TR" + GraphDataFixture.TEST_RUN + "/checkprofile/default/default/pct.cprof.result");
    // This evaluator's .result file is a Java-serialized list with one CheckRuleResultInstance per
    // rule, in profile order.
    try(ObjectInputStream in = new ObjectInputStream(Files.newInputStream(result)))
    {
      List<?> results = (List<?>) in.readObject();
      assertEquals(Arrays.asList(10.0), ((CheckRuleResultInstance) results.get(0)).getValue());
      // Running 0..5: nearest rank ceil(0.9 * 6) = 6 picks the sixth sorted value, 5.
      assertEquals(Arrays.asList(5.0), ((CheckRuleResultInstance) results.get(1)).getValue());
      assertEquals(Arrays.asList(30.0), ((CheckRuleResultInstance) results.get(2)).getValue());
    }
  }

  @Test
  void aRuleAfterAMalformedOneIsEvaluatedWithItsOwnGraphs() throws Exception
  {
    // Rule 1's threshold, many, is not a number; rule 2 follows it on a different graph.
    GraphDataFixture.write(workDir.resolve("checkprofile/default/default/bad.cprof"), String.join("\n",
        "Rule|1|Users|Check Rules|MAX(1.1.NA) > many|0|Pass|Yes|tester|01/01/24|-|-|-|-|-|malformed",
        "Rule|2|CPU median|Check Rules|Median(2.1.AppTier>srv1) < 60|0|Pass|Yes|tester|01/01/24|-|-|-|-|-|CPU median below 60", ""));
    GraphDataFixture.write(workDir.resolve("testcases/bad.status"), "CHECK_STATUS bad.cprof\n");
    CheckProfileEvaluator.main(new String[] {"-t", "" + GraphDataFixture.TEST_RUN, "-f", "bad.status", "-i", "127.0.0.1:8080"});
    Path result = workDir.resolve("webapps/logs/TR" + GraphDataFixture.TEST_RUN + "/checkprofile/default/default/bad.cprof.result");
    try(ObjectInputStream in = new ObjectInputStream(Files.newInputStream(result)))
    {
      // Index 1 still holds rule 2, with the srv1 CPU median 30 rather than anything from rule 1's
      // Running graph.
      assertEquals(Arrays.asList(30.0), ((CheckRuleResultInstance) ((List<?>) in.readObject()).get(1)).getValue());
    }
  }

  @Test
  void aProfileThatDoesNotExistGivesOnlyTheHeader() throws Exception
  {
    List<String> rows = runMain("missing.cprof");
    // When the named profile file does not exist, only the header row is written.
    assertEquals(1, rows.size());
    assertTrue(rows.get(0).startsWith("#RuleName|"));
  }

  @Test
  void oneFailClearsAllPassAndOnePassSetsAnyPass()
  {
    TestRunData testRunData = new ReportData(GraphDataFixture.TEST_RUN).getTestRunData(-1, 1, null, "NA", "NA", "NA", "NA");
    ArrayList<String> profiles = new ArrayList<String>(Arrays.asList("server.cprof"));
    // With false, the failing Users rule makes the result false; with true, the passing CPU rule
    // makes it true.
    assertFalse(new CheckRuleEvaluator(testRunData).evaluateCheckRules(testRunData, profiles, false));
    assertTrue(new CheckRuleEvaluator(testRunData).evaluateCheckRules(testRunData, profiles, true));
  }

  @Test
  void defaultDataIsBoundedByTheWindowTheRunDataWasAskedFor() throws Exception
  {
    long start = GraphDataFixture.start();
    // The bounds are epoch milliseconds, 20000 and 40000 after the run's start.
    TestRunData window = new ReportData(GraphDataFixture.TEST_RUN).getTestRunData(-1, 1, null, "" + (start + 20000), "" + (start + 40000), "NA", "NA");
    GraphStats stats = window.getDefaultTimeBasedTestRunData().getGraphStatByGraphUniqueKeyDTO(new GraphUniqueKeyDTO(1, 1, "NA", null));
    // Three of the six Running samples fall in the window and average 3.0, against 2.5 for the
    // whole run.
    assertEquals(3, stats.getCount());
    assertEquals(3.0, stats.getAvgData());
  }
}
