/*
 * Builds a small test run from GraphDataFixture's six packets and drives the alert readers and
 * baseline code over it. makeRun copies the fixture's run into AlertConstants.TEST_RUN_PATH under
 * a given run number, and each test then reads that run back. One test checks two conditions on
 * one graph's samples. One feeds every packet through an observer into a BaselineContainer, which
 * is saved and printed by its main. One deletes and edits baselines loaded from a JSON file. The
 * tests share the work directory on disk, so each first rewrites or deletes the files it depends
 * on.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;

import pac1.Bean.AlertEx.AlertConstants;
import pac1.Bean.AlertEx.AlertDataPacketObserver;
import pac1.Bean.AlertEx.AlertExRuleManageDTO;
import pac1.Bean.AlertEx.BaselineConfig;
import pac1.Bean.AlertEx.BaselineContainer;
import pac1.Bean.AlertEx.CreateBaselineData;
import pac1.Bean.GraphName.GraphNames;

/**
 * A rule's baseline built from a made test run (GraphDataFixture's run, copied as run 2401): the
 * packets CreateBaselineData reads go, through the engine's observer, into the rules'
 * BaselineContainer, which is saved and then shown by its main.
 */
class AlertBaselineJobsTest
{
  /** GraphDataFixture's run of six packets, as run testRun of the work directory. */
  static void makeRun(Path made, int testRun) throws Exception
  {
    // The fixture's six-packet run is built in the test's own temporary directory, and only its TR
    // directory is used after that.
    GraphDataFixture.makeTestRun(made, 6);
    File run = new File(AlertConstants.TEST_RUN_PATH + testRun);
    // Commons IO copyDirectory merges into an existing directory. Deleting the target first keeps
    // files left by an earlier copy under this run number out of the fresh one.
    FileUtils.deleteDirectory(run);
    FileUtils.copyDirectory(made.resolve("webapps/logs/TR" + GraphDataFixture.TEST_RUN).toFile(), run);
  }

  @Test
  void conditionsAreEvaluatedOnTheTestRunsGraphData(@TempDir Path made) throws Exception
  {
    // Uses run 2402, apart from the 2401 of the baseline test, so the two copies never share a
    // directory.
    makeRun(made, 2402);
    long start = GraphDataFixture.start();
    // The window reaches ten intervals past the first packet, but the run holds only six packets,
    // which the next line checks.
    ArrayList<data> packets = new SessionReportData(2402).getDataPacketsForTimeBack(start, start + 10 * GraphDataFixture.INTERVAL);
    assertEquals(6, packets.size());

    // CPU of AppTier>srv2 is 20 * i: at least 60 from the fourth sample on, and up by 50% over
    // the sample before it from the second to the fourth
    pac1.Bean.multiConditionAlert.ConditionDTO atLeast60 = new pac1.Bean.multiConditionAlert.ConditionDTO();
    atLeast60.setOperator((byte) 6);
    atLeast60.setThreshold(60);
    pac1.Bean.multiConditionAlert.ConditionDTO upByHalf = new pac1.Bean.multiConditionAlert.ConditionDTO();
    upByHalf.setOperator((byte) 3);
    upByHalf.setConditionType((byte) 0);
    upByHalf.setThreshold(50);
    StringBuilder high = new StringBuilder();
    StringBuilder rising = new StringBuilder();
    // NaN marks that there is no earlier sample. The first packet adds a digit only to high, so
    // rising ends one digit shorter.
    double prev = Double.NaN;
    for (data packet : packets)
    {
      GraphNames graphNames = packet.getGraphNames();
      // Each packet carries its own GraphNames, so the key and its data index are resolved again
      // for every packet.
      GraphUniqueKeyDTO cpu = new GraphUniqueKeyDTO(2, 1, "AppTier>srv2", graphNames);
      TimeBasedDataUtils.setGraphDataFormulaAndDataTypeIndex(graphNames, cpu, graphNames.getGraphDataIndexByGraphUniqueKeyDTO(cpu));
      GraphStats stats = new GraphStats();
      packet.getGraphStats(cpu, stats);
      double value = stats.getGraphValue();
      // Against the fixed threshold the second value is unused and passed as 0. Samples 0, 20, 40,
      // 60, 80 and 100 give 0, 0, 0, 1, 1, 1.
      high.append(pac1.Bean.multiConditionAlert.AlertUtility.isValidVector(atLeast60, value, 0) ? 1 : 0);
      // Each value is compared with the one before it. 20 over 0, 40 over 20 (+100%) and 60 over
      // 40 (+50%) pass. 80 over 60 (+33%) and 100 over 80 (+25%) do not. The result is 11100.
      if (!Double.isNaN(prev))
        rising.append(pac1.Bean.multiConditionAlert.AlertUtility.isValidVector(upByHalf, value, prev) ? 1 : 0);
      prev = value;
    }
    assertEquals("000111", high.toString());
    assertEquals("11100", rising.toString());
  }

  @Test
  void baselineIsBuiltFromTheTestRunSavedAndShown(@TempDir Path made) throws Exception
  {
    makeRun(made, 2401);
    // Only one baseline is defined, so Hourly is index 0 of the loaded list and any other name
    // gives -1.
    GraphDataFixture.write(new File(AlertConstants.ALERT_WORK_PATH + BaselineConfig.BASELINE_FILE).toPath(),
        "[{\"baselineName\":\"Hourly\",\"trendType\":1,\"timePeriod\":0,\"lastNumDays\":3}]");
    // Removes a container saved by an earlier run, so the one saved and printed below holds only
    // this test's samples.
    new File(AlertConstants.ALERT_WORK_PATH + ".baselineContainer.obj").delete();

    BaselineContainer container = BaselineContainer.loadBaselineContainer();
    long now = System.currentTimeMillis();
    container.init(now);
    container.loadAlertBaselineConfigFromFile(AlertConstants.ALERT_WORK_PATH + BaselineConfig.BASELINE_FILE);
    container.checkBD(1);
    assertEquals(0, container.getBaselineIdxIncRefCount(0, "Hourly"));
    assertEquals(-1, container.getBaselineIdxIncRefCount(0, "NoSuchBaseline"));
    // Set with the same now that init received, before any sample is added.
    container.setCurrentDayTypeAndHour(0, now);

    // the alert engine's observer: the Running graph of each packet is a sample of rule 0
    ArrayList<Double> values = new ArrayList<Double>();
    CreateBaselineData reader = new CreateBaselineData();
    reader.setTRNum(2401);
    reader.registory(new AlertDataPacketObserver() {
      // This field is set only in resetGraphDataIdxOnGDFChange. The reader must call that before
      // the first processDataPacket, or getGraphStats is handed a null key.
      GraphUniqueKeyDTO running;

      public void resetGraphDataIdxOnGDFChange(GraphNames graphNames, int ruleIndex)
      {
        running = new GraphUniqueKeyDTO(1, 1, "NA", graphNames);
        TimeBasedDataUtils.setGraphDataFormulaAndDataTypeIndex(graphNames, running, graphNames.getGraphDataIndexByGraphUniqueKeyDTO(running));
      }

      public void processDataPacket(data packet, boolean isFromAggr, int ruleIndex, byte calledFrom)
      {
        GraphStats stats = new GraphStats();
        packet.getGraphStats(running, stats);
        // Stamps the sample with the current time, so it is counted in the current hour's bucket
        // chosen above.
        stats.setLastSample(System.currentTimeMillis());
        values.add(stats.getGraphValue());
        // Every sample goes to rule 0, the rule printed below as Rule Id = 0.
        container.addSample(stats, 0, (byte) 1, (byte) -1, (byte) 0);
      }
    });
    long start = GraphDataFixture.start();
    // The window reaches start + 10 * INTERVAL, but the value returned is start + 5 * INTERVAL,
    // five intervals after the first of the six packets counted in values.
    long last = reader.createSessionReportData(false, -1, start, start + 10 * GraphDataFixture.INTERVAL, (byte) 0);
    assertEquals(start + 5 * GraphDataFixture.INTERVAL, last);
    assertEquals(6, values.size());
    // main takes no container, so what it shows is what is saved here.
    container.saveBaselineContainer();

    // the multi-condition reader hands on the packets of a part of the run; a run that does not
    // stand gives none
    ArrayList<Long> times = new ArrayList<Long>();
    pac1.Bean.multiConditionAlert.CreateBaselineData multiReader = new pac1.Bean.multiConditionAlert.CreateBaselineData();
    multiReader.registory(new AlertDataPacketObserver() {
      public void resetGraphDataIdxOnGDFChange(GraphNames graphNames, int ruleIndex) {}

      public void processDataPacket(data packet, boolean isFromAggr, int ruleIndex, byte calledFrom)
      {
        times.add((long) packet.getAbsTimeStamp());
      }
    });
    multiReader.setTRNum(2401);
    // Both ends of the window count. The packets at start, start + INTERVAL and start + 2 *
    // INTERVAL make three, and the last one's time is returned.
    assertEquals(start + 2 * GraphDataFixture.INTERVAL, multiReader.createSessionReportData(false, 0, start, start + 2 * GraphDataFixture.INTERVAL, (byte) 0));
    assertEquals(3, times.size());
    // No run 2499 is made, so the read returns 0, the observer gets nothing, and times keeps its
    // three entries.
    multiReader.setTRNum(2499);
    assertEquals(0, multiReader.createSessionReportData(false, 0, start, start + 2 * GraphDataFixture.INTERVAL, (byte) 0));
    assertEquals(3, times.size());

    PrintStream out = System.out;
    ByteArrayOutputStream shown = new ByteArrayOutputStream();
    // Captures main's printing as UTF-8. The finally restores System.out even if main throws, so
    // later tests still print to the console.
    System.setOut(new PrintStream(shown, true, "UTF-8"));
    try
    {
      BaselineContainer.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    String text = shown.toString("UTF-8");
    assertTrue(text.contains("Rule Id = 0"), text);
    // the current hour's bucket holds the six samples 0..5: their total, count, min and max
    assertTrue(text.contains("avg=15.0, sum = 90.0, count=6, min=0.0, max=5.0"), text);
  }

  @Test
  void baselineOfNoRuleIsDeletedWithAHistoryRecord(@TempDir Path history) throws Exception
  {
    // Defines two baselines: Daily at index 0, and a load-index baseline at index 1 whose tier T1
    // has a tps max of 10.
    GraphDataFixture.write(new File(AlertConstants.ALERT_WORK_PATH + "deleted.json").toPath(),
        "[{\"baselineName\":\"Daily\",\"trendType\":1,\"timePeriod\":0,\"lastNumDays\":3},"
        + "{\"baselineName\":\"Load Index Based Baseline\",\"trendType\":4,\"timePeriod\":0,\"lastNumDays\":3,"
        + "\"arrSpecialDayConfigurationList\":[{\"vecNameWithTier\":\"T1\",\"loadMetric\":\"tps\",\"maxValue\":10}]}]");
    BaselineContainer container = new BaselineContainer();
    container.loadAlertBaselineConfigFromFile(AlertConstants.ALERT_WORK_PATH + "deleted.json");
    // the dashboard's request: the baselines to delete, the user and the history directory
    AlertExRuleManageDTO request = new Gson().fromJson("{\"userName\":\"ops\",\"alertFileNameWithPath\":\"" + history
        + "\",\"baselineDTO\":{\"baselineIndex\":[0]}}", AlertExRuleManageDTO.class);
    assertTrue(container.deleteBaseline(request));
    // deleteBaseline fills the request's config list and leaves a null in slot 0, where Daily was.
    assertNull(request.getBaselineDTO().getArrBaselineConfig().get(0));
    assertTrue(new String(Files.readAllBytes(history.resolve("alertHistory.csv")), "UTF-8").contains("Deleteing baseline Daily by user ops."));

    // the load tier is still edited after the baseline before it was deleted
    AlertExRuleManageDTO edit = new Gson().fromJson("{\"baselineDTO\":{\"baselineIndex\":[0],\"baselineConfig\":"
        + "{\"arrSpecialDayConfigurationList\":[{\"vecNameWithTier\":\"T1\",\"loadMetric\":\"tps\",\"maxValue\":20}]}}}", AlertExRuleManageDTO.class);
    // The edit gives tier T1 a tps max of 20 at index 0. isStatus tells whether it was applied,
    // and the message buffer is shown when it was not.
    container.editTierInLoadBaseline(edit);
    assertTrue(edit.isStatus(), String.valueOf(edit.getMessageBuffer()));
  }
}
