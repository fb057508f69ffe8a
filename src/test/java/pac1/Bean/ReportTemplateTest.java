/*
 * Drives the report template pipeline end to end on a test run made by GraphDataFixture with six
 * packets of CPU and user counts. Setup writes the run's summary.top, copies two logos from the
 * source tree and writes two templates: ServerReport, with line, multi-axis, percentile and
 * derived report sets, and Broken, which has too few lines. The main test converts the templates
 * to JSON, parses ServerReport, builds time and percentile data sets for each report set, charts
 * them into an RTF document and checks both the values and the RTF text. The other tests cover a
 * preset longer than the run, the converter skipping a short template, derived-expression
 * expansion by vector pattern and tier privileges, and percentile lookup by formula.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.rtf.RtfWriter2;
import com.lowagie.text.rtf.field.RtfTableOfContents;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Percentile.PanelDataInfo;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Percentile.PercentileDataKey;
import pac1.Bean.Percentile.PercentileDataProcessor;
import pac1.Bean.Reporting.SaveWordReportUtils;
import pac1.Bean.Reports.PresetOption;
import pac1.Bean.Reports.ReportChartDataSetGenerator;
import pac1.Bean.Reports.ReportDerivedExpParser;
import pac1.Bean.Reports.ReportTemplateDTO;
import pac1.Bean.Reports.ReportTemplateGraphInfo;
import pac1.Bean.Reports.ReportTemplateParser;
import pac1.Bean.Reports.ReportUtils;
import pac1.Bean.Reports.TemplateJsonConverterTool;

/**
 * Report templates on a made test run: NS_WDIR/templates/*.rtpl converted to JSON, parsed into
 * report sets, their data sets built and written as a Word report. The template classes keep the
 * work directory they first see, so the whole class shares one.
 */
class ReportTemplateTest
{
  /**
   * Static, so that every test in the class sees the same directory.
   */
  @TempDir static Path workDir;
  private static String savedWorkDir;
  /**
   * The run number under which the fixture writes its logs and data.
   */
  private static final int TEST_RUN = GraphDataFixture.TEST_RUN;

  @BeforeAll
  static void makeWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    // Set before the fixture call, which writes the run under this path.
    System.setProperty("NS_WDIR", workDir.toString());
    // CPU srv1 = 10 * i, srv2 = 20 * i, Running = i for packets 0 .. 5
    GraphDataFixture.makeTestRun(workDir, 6);
    // The third field is the run start time that getTestRunStartTime reports in the main test; the
    // five fields are separated by |.
    GraphDataFixture.write(workDir.resolve("logs/TR" + TEST_RUN + "/summary.top"), TEST_RUN + "|default/default/s1|01/01/24 10:00:00|00:01:00|Available_New\n");
    Path images = workDir.resolve("webapps/netstorm/images");
    Files.createDirectories(images);
    for(String logo : new String[] {"logo.png", "cavi_logo_new.png"})
      Files.copy(Paths.get("src/main/work/webapps/netstorm/images", logo), images.resolve(logo));
    // Group 2 graph 1 is the CPU graph with vectors AppTier>srv1 and srv2, and group 1 graph 1 is
    // Running; Primary=All:Vector=All gives one series per vector, the Multi Axis set carries the
    // 5, 10 and 20 thresholds, the two percentile sets name srv1 with the percentiles 34, 67, 99
    // or only 99, and the last set is a derived expression doubling each AppTier vector.
    GraphDataFixture.write(workDir.resolve("templates/ServerReport.rtpl"), String.join("\n",
        "# name line, report description line, then one 12-field line per report set",
        "Name|Description|Creation Date|Modified Date|Owner",
        "ServerReport|CPU and users|01/01/24 10:00:00|01/01/24 10:00:00|tester",
        "Report Description|Type|-|-|-|-|-|Min|Major|Critical|-|Report Info",
        "Server CPU|Normal Line|NA|NA|NA|NA|NA|NA|NA|NA|NA|RptGrpId=2:GraphId=1:Primary=All:Vector=All",
        "Running users|Multi Axis|NA|NA|NA|NA|NA|5|10|20|NA|RptGrpId=1:GraphId=1:Primary=NA:Vector=NA",
        "CPU percentiles|Percentile|NA|NA|NA|NA|NA|NA|NA|NA|NA|RptGrpId=2:GraphId=1:Primary=All:Vector=AppTier>srv1:Percentile=34;67;99",
        "CPU percentile area|Percentile Stacked Area|NA|NA|NA|NA|NA|NA|NA|NA|NA|RptGrpId=2:GraphId=1:Primary=All:Vector=AppTier>srv1:Percentile=99",
        "Double CPU|Normal Line|NA|NA|NA|NA|NA|NA|NA|NA|NA|2.1.[PATTERN#AppTier>ALL] * 2", ""));
    // Only two lines, fewer than the header lines and report sets a template has.
    GraphDataFixture.write(workDir.resolve("templates/Broken.rtpl"), "Name|Description\nBroken|two lines only\n");
  }

  @AfterAll
  static void restoreWorkDir()
  {
    // System.setProperty does not accept a null value, so a property that was unset before is
    // cleared.
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  /**
   * Level 5 on All is the grant under which both AppTier vectors are expanded below; level 2 on
   * AppTier without an All entry yields no graphs.
   */
  private static HashMap<String, Integer> allTiers()
  {
    HashMap<String, Integer> privileges = new HashMap<String, Integer>();
    privileges.put("All", 5);
    return privileges;
  }

  @Test
  void templateIsConvertedParsedAndWrittenAsAWordReport() throws Exception
  {
    TemplateJsonConverterTool.main(new String[0]);
    assertTrue(Files.exists(workDir.resolve("templatesJSON/ServerReport.json")));

    ReportTemplateParser parser = new ReportTemplateParser((byte) 0, "ServerReport", null, (byte) ReportUtils.TEMPLATE_GRAPH_REPORT, "", TEST_RUN);
    // readtemplateFile has to come before parsing, and the privileges are set before parsing
    // because they decide which vectors the report sets keep.
    parser.readtemplateFile();
    parser.setPrivilages(allTiers());
    // The run's graph names, used to resolve group and graph ids and vectors in every step that
    // follows.
    GraphNames graphNames = new ReportData(TEST_RUN).createGraphNamesObj();
    parser.parseListOfReportTemplateGraphInfo(graphNames, false, null, ReportUtils.TEMPLATE_GRAPH_REPORT, false);
    ReportTemplateDTO template = parser.getReportTemplateDTO();
    assertEquals("CPU and users", template.getTemplateDesc());

    PresetOption preset = new PresetOption();
    // The Total Run window is taken from the run's summary.top.
    preset.calculateStartEndDateTime("Total Run", "" + TEST_RUN, "false");
    assertEquals("01/01/24 10:00:00", preset.getTestRunStartTime());

    // A complete-run data type; its getHMapKey is the key under which both the time data and the
    // percentile data are looked up.
    TestRunDataType wholeRun = new TestRunDataType(TestRunDataType.COMPLETE_TEST_RUN, -1, 0, "NA", "NA", false, false);
    ReportData reportData = new ReportData(TEST_RUN);
    // The derived data must be set before the request so the derived report set has data.
    reportData.setDerivedDataDTO(template.getDerivedDataDTO());
    ArrayList<GraphUniqueKeyDTO> keys = template.getAllGraphUniqueKeyDTOList();
    // Requests data for every graph key the template needs, in one call.
    TimeBasedTestRunData data = reportData.getReqTimeBasedTestRunData(true, "NA", "NA", "NA", -1, 0, true, -1, 9, "tester",
        keys.toArray(new GraphUniqueKeyDTO[keys.size()]), wholeRun);
    PercentileDataDTO[] percentiles = parser.setAndGetPercentileData(graphNames, TEST_RUN, wholeRun, new ArrayList<String>());

    ReportChartDataSetGenerator generator = new ReportChartDataSetGenerator((byte) 0);
    String reportPath = workDir + "/ServerReport.rtf";
    Document document = new Document();
    RtfWriter2.getInstance(document, new FileOutputStream(reportPath));
    // The header is set before open so that the first page carries it.
    document.setHeader(SaveWordReportUtils.AddHeader((byte) 0));
    document.open();
    assertTrue(SaveWordReportUtils.createTitleOfPage((byte) 0, document, "tester", "-", "ServerReport",
        preset.getTestRunStartTime() + " - " + preset.getTestRunEndTime()));
    // Inserts the TOC field that is checked for in the RTF at the end.
    document.add(new Paragraph(new RtfTableOfContents("Contents", new Font())));
    ArrayList<String> lastValues = new ArrayList<String>(), percentileValues = new ArrayList<String>();
    for(ReportTemplateGraphInfo reportSet : template.getReportTemplateGraphInfoList())
    {
      // Each report set heading becomes a contents entry, seen as {\tc Double CPU} for the last
      // one.
      document.add(SaveWordReportUtils.mainHeading((byte) 0, reportSet.getGraphName()));
      ByteArrayOutputStream chart = new ByteArrayOutputStream();
      if(reportSet.getGraphType() == ReportUtils.PERCENTILE_GRAPH)
      {
        DefaultCategoryDataset dataSet = generator.createDataSetForPercentileCategoryGraph(data, percentiles, wholeRun.getHMapKey(), graphNames, reportSet, true);
        // Records the column count and the srv1 values at the 34th, 67th and 99th percentiles as
        // count:v34,v67,v99.
        percentileValues.add(dataSet.getColumnCount() + ":" + dataSet.getValue("AppTier>srv1", "34") + "," + dataSet.getValue("AppTier>srv1", "67")
            + "," + dataSet.getValue("AppTier>srv1", "99"));
        ChartUtils.writeChartAsPNG(chart, ChartFactory.createBarChart(reportSet.getGraphName(), "", "", dataSet), 400, 200);
      }
      else
      {
        TimeSeriesCollection[] series = generator.createDataSetForTimeSeriesGraph(reportSet, data, graphNames, true);
        for(TimeSeriesCollection one : series)
          lastValues.add(one.getSeriesKey(0) + "=" + one.getSeries(0).getValue(5));
        // Only the first collection is charted; all of them are checked through lastValues.
        ChartUtils.writeChartAsPNG(chart, ChartFactory.createTimeSeriesChart(reportSet.getGraphName(), "", "", series[0]), 400, 200);
      }
      // The PNG bytes are embedded as an image, which gives the \pict checked below.
      document.add(Image.getInstance(chart.toByteArray()));
    }
    document.close();

    // Server CPU gives srv1 50 and srv2 100, Running gives 5, and Double CPU doubles each vector
    // to 100 and 200; the two percentile sets add nothing to this list.
    assertEquals(Arrays.asList("AppTier>srv1=50.0", "AppTier>srv2=100.0", "Running=5.0", "AppTier>srv1=100.0", "AppTier>srv2=200.0"), lastValues);
    // CPU srv1 0, 10, ... 50: the nearest rank gives 20 at the 34th, 40 at the 67th and 50 at the 99th percentile,
    // as the configured percentiles and in the stacked area of the percentiles 1 to 100
    assertEquals(Arrays.asList("3:20.0,40.0,50.0", "100:20.0,40.0,50.0"), percentileValues);
    // Read as ISO-8859-1 so that the RTF control words can be searched as plain text.
    String rtf = new String(Files.readAllBytes(Paths.get(reportPath)), StandardCharsets.ISO_8859_1);
    assertTrue(rtf.contains("TOC"), "table of contents field");
    assertTrue(rtf.contains("{\\tc Double CPU}"), "contents entry of the last report set");
    assertTrue(rtf.contains("\\pict"), "logo and charts");
  }

  @Test
  void aPresetLongerThanTheRunStartsAtTheRunsElapsedStart()
  {
    PresetOption preset = new PresetOption();
    // Yesterday covers more time than the one-minute run.
    preset.calculateStartEndDateTime("Yesterday", "" + TEST_RUN, "false");
    preset.setTestRunStartEndTimeInElapsedFormat(TEST_RUN, "Yesterday");
    // The elapsed start is the run's start date with 00:00:00, followed by the run start time
    // itself.
    assertEquals(preset.getTestRunStartTime().split(" ")[0] + " 00:00:00 " + preset.getTestRunStartTime(), preset.getTestRunStartTimeInElapsedFormat());
  }

  @Test
  void aTemplateOfTooFewLinesIsNotConverted()
  {
    // The converter runs again over both templates; it skips Broken and still writes ServerReport.
    TemplateJsonConverterTool.main(new String[0]);
    assertFalse(Files.exists(workDir.resolve("templatesJSON/Broken.json")));
    assertTrue(Files.exists(workDir.resolve("templatesJSON/ServerReport.json")));
  }

  @Test
  void aVectorPatternGivesOneDerivedGraphPerVectorOfPermittedTiers()
  {
    GraphNames graphNames = new ReportData(TEST_RUN).createGraphNamesObj();
    ReportDerivedExpParser parser = new ReportDerivedExpParser((byte) 0);
    parser.setPrivilages(allTiers());
    // The pattern srv.* matches both vectors, each of which becomes one graph named after it, with
    // the pattern replaced in its formula; the 1.1.[NA] term is left as it is.
    parser.parseDerivedExp("2.1.[PATTERN#AppTier>srv.*] + 1.1.[NA]", graphNames, false);
    assertEquals(Arrays.asList("AppTier>srv1", "AppTier>srv2"), parser.getDerGraphName());
    assertEquals("2.1.[AppTier>srv2] + 1.1.[NA]", parser.getDerGraphFormula().get(1));
    // Graph numbers are given in increasing order, one per expanded vector.
    assertTrue(parser.getDerGraphNum().get(0) < parser.getDerGraphNum().get(1));

    HashMap<String, Integer> restricted = allTiers();
    // AppTier at level 2 and no All entry.
    restricted.put("AppTier", 2);
    restricted.remove("All");
    parser.setPrivilages(restricted);
    // With only level 2 on AppTier, the pattern over all vectors gives no graphs, and named
    // vectors give no graph numbers either.
    parser.parseDerivedExp("2.1.[PATTERN#ALL]", graphNames, false);
    assertEquals(0, parser.getDerGraphFormula().size());
    assertEquals(0, ReportUtils.getExpressionGraphNumbers("2.1.[AppTier>srv1] + 2.1.[AppTier>srv2]", graphNames, restricted).size());

    // without a pattern the expression is one graph under the default name
    parser.parseDerivedExp("1.1.[NA] * 2", graphNames, true);
    // Only one name, as no pattern is expanded.
    assertEquals(Arrays.asList("Derived Graph"), parser.getDerGraphName());
  }

  @Test
  void percentilesOfADerivedExpressionAreKeyedByItsFormula()
  {
    // A panel with no graph keys and a single derived expression.
    PanelDataInfo panel = new PanelDataInfo(0);
    TestRunDataType wholeRun = new TestRunDataType(TestRunDataType.COMPLETE_TEST_RUN, -1, 0, "NA", "NA", false, false);
    panel.setAllParams(new ArrayList<GraphUniqueKeyDTO>(), new ArrayList<String>(Arrays.asList("2.1.[AppTier>srv1] + 2.1.[AppTier>srv2]")), "NA", "NA",
        "NA", wholeRun, wholeRun.getHMapKey(), new ArrayList<String>(), 0);
    PercentileDataDTO request = new PercentileDataDTO(TEST_RUN, new ArrayList<PanelDataInfo>(Arrays.asList(panel)), 0);
    // Percentiles are computed for the one request, and the resulting array is searched by key
    // below.
    PercentileDataDTO[] done = new PercentileDataProcessor(new PercentileDataDTO[] {request}).getArrPercentileDataDTO();
    // The key carries the expression as its formula with the derived flag true; the array index is
    // the percentile, 0 to 100.
    double[] values = ReportUtils.getPercentileDataForPercentileDataKey(
        new PercentileDataKey(0, wholeRun.getHMapKey(), null, "2.1.[AppTier>srv1] + 2.1.[AppTier>srv2]", true, "CONTROLLER"), done).getArrPercentileData();
    // sums 0, 30, ... 150: median 60 and maximum 150
    assertArrayEquals(new double[] {0.0, 60.0, 150.0}, new double[] {values[0], values[50], values[100]});
  }
}
