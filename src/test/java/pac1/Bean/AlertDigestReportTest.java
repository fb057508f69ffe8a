/*
 * Generates alert digest reports, in Word and Excel, from four alert history rows inserted into a
 * fresh table for run 6012, then checks the cells that were written. setWorkDir points NS_WDIR at
 * a temporary work directory, copies in the logos and grouping template the generator reads from
 * there, and rebuilds the history table from alert-schema.sql before each test. restoreWorkDir
 * puts the property back afterwards. Each test builds an AlertDigestReportGeneration for a report
 * name, a time window counted from start and a report type. It then runs
 * processStartForReportGeneration and either reads the file written under the run's report path or
 * checks that none was written.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.Reporting.ReportingUtils;
import pac1.Bean.Reports.AlertDigestReportGeneration;
import pac1.Bean.Reports.ReportUtils;

/**
 * The alert digest report of made alerts in the test run's alert history table (loaded from the
 * shipped alert-schema.sql), written as a Word report with the shipped placeholder logos.
 */
class AlertDigestReportTest
{
  /**
   * The run number names both the history table and the directory the reports go to.
   */
  private static final int TEST_RUN = 6012;
  @TempDir Path workDir;
  private String savedWorkDir;
  /**
   * Ten o'clock local time on 01/01/24, in milliseconds. Every test's window is counted from it.
   */
  private long start;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    // The old value is saved before being replaced, so restoreWorkDir can put back the caller's
    // setting or clear it.
    System.setProperty("NS_WDIR", workDir.toString());
    Path images = workDir.resolve("webapps/netstorm/images");
    Files.createDirectories(images);
    for(String logo : new String[] {"logo.png", "logo_small_new.png"})
      Files.copy(Paths.get("src/main/work/webapps/netstorm/images", logo), images.resolve(logo));
    Path templates = workDir.resolve("webapps/templates/alertDigestTemplates");
    Files.createDirectories(templates);
    Files.copy(Paths.get("src/main/work/webapps/templates/alertDigestTemplates/AlertDigestReportWithGrouping.xls"), templates.resolve("AlertDigestReportWithGrouping.xls"));
    String schema;
    try(Scanner scanner = new Scanner(getClass().getResourceAsStream("/alert-schema.sql"), "UTF-8"))
    {
      // The \A delimiter matches only at the start of the input, so next() returns the whole
      // schema as one token.
      schema = scanner.useDelimiter("\\A").next();
    }
    // history times are milliseconds after the test run's epoch (01/01/2014 00:00:00 local)
    long epoch = ExecutionDateTime.getEpochTimeStamp("2014", ExecutionDateTime.getSystemTimeZone());
    start = ExecutionDateTime.convertFormattedDateToMilliscond("01/01/24 10:00:00", "MM/dd/yy HH:mm:ss", null);
    // History times are relative to the run's epoch: start minus epoch, plus 60000 ms, is one
    // minute past start. All four rows, 0 to 3 s after that, fall in the one-hour windows and none
    // in the window two to three hours on.
    long at = start - epoch + 60000;
    String columns = "insert into alerthistory_" + TEST_RUN + " (alertid, timestamp, severity, type, status, rulename, ruleid, alertmessage, tier, server, instance) values ";
    // The table is dropped and created again through alert_create_history_table, so rows from an
    // earlier test never add to these counts.
    FlowDataFixture.sql(schema, "drop table if exists alerthistory_" + TEST_RUN, "select alert_create_history_table(" + TEST_RUN + ")",
        // alert 1 rises from major to critical on T1>S1; alert 2 is a minor one on T1>S2; alert 3 ended (status 0)
        columns + "(1, " + at + ", 2, 0, 1, 'CpuHigh', 4, 'cpu high', 'T1', 'S1', '-')",
        columns + "(1, " + (at + 1000) + ", 3, 0, 1, 'CpuHigh', 4, 'cpu very high', 'T1', 'S1', '-')",
        columns + "(2, " + (at + 2000) + ", 1, 0, 1, 'CpuHigh', 4, 'cpu high', 'T1', 'S2', '-')",
        columns + "(3, " + (at + 3000) + ", 3, 0, 0, 'CpuHigh', 4, 'cpu ended', 'T1', 'S3', '-')");
  }

  @AfterEach
  void restoreWorkDir()
  {
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  @Test
  void activeAlertsAreCountedPerRuleAndVectorAtTheirHighestSeverity() throws Exception
  {
    // The empty last argument names no template of its own. The window is the hour starting at
    // start.
    AlertDigestReportGeneration report = new AlertDigestReportGeneration("Daily", "" + TEST_RUN, "Custom", start, start + 3600000,
        ReportUtils.ALERT_DIGEST_WORD_REPORT, "http://127.0.0.1:8080", "");
    assertTrue(report.processStartForReportGeneration());
    Path rtf = Paths.get(ReportingUtils.getWordReportPath(TEST_RUN), "alertDigestReports/Daily/Daily.rtf");
    String text = new String(Files.readAllBytes(rtf), StandardCharsets.ISO_8859_1);
    // the table cells' texts in order (black, and white in header rows): one table for the rule, its rows the vectors with critical, major and minor counts
    StringBuilder cells = new StringBuilder();
    // In the RTF, each cell's text follows a colour switch, \cf0 or \cf1, and a space, and runs to
    // the next backslash or line end. Each match is trimmed and joined with a bar.
    java.util.regex.Matcher cell = java.util.regex.Pattern.compile("\\\\cf[01] ([^\\\\\n]*)").matcher(text);
    while(cell.find())
      cells.append(cell.group(1).trim()).append('|');
    // Two alerts are counted: alert 1 once, though it has two rows, and alert 2. Alert 3 has ended
    // and is left out.
    assertTrue(cells.toString().contains("Overall Alert Count:-|2|"), cells.toString());
    // Alert 1 is counted once, at its highest severity, critical, and not also as major.
    assertTrue(cells.toString().contains("|Critical|Major|Minor|T1>S1|1|0|0|T1>S2|0|0|1|"), cells.toString());
    assertFalse(text.contains("T1>S3"));
  }

  @Test
  void theWordReportGivesTheCountsInTheTemplatesOrderOfSeverities() throws Exception
  {
    Path templates = workDir.resolve("webapps/templates/alertDigestTemplates");
    try(Workbook workbook = new HSSFWorkbook(Files.newInputStream(templates.resolve("AlertDigestReportWithGrouping.xls")));
        java.io.OutputStream out = Files.newOutputStream(templates.resolve("MinorFirst.xls")))
    {
      // Row 6 of the first sheet holds the severity headings. Swapping columns 1 and 3 makes the
      // order Minor, Major, Critical.
      workbook.getSheetAt(0).getRow(6).getCell(1).setCellValue("Minor");
      workbook.getSheetAt(0).getRow(6).getCell(3).setCellValue("Critical");
      workbook.write(out);
    }
    AlertDigestReportGeneration report = new AlertDigestReportGeneration("Daily", "" + TEST_RUN, "Custom", start, start + 3600000,
        ReportUtils.ALERT_DIGEST_WORD_REPORT, "http://127.0.0.1:8080", "MinorFirst.xls");
    assertTrue(report.processStartForReportGeneration());
    String text = new String(Files.readAllBytes(Paths.get(ReportingUtils.getWordReportPath(TEST_RUN), "alertDigestReports/Daily/Daily.rtf")), StandardCharsets.ISO_8859_1);
    // T1>S1 has one critical alert, T1>S2 one minor alert: the columns are minor, major, critical
    assertTrue(text.replaceAll("(?s).*?\\\\cf0 ([^\\\\\n]*)", "$1|").contains("T1>S1|0|0|1|T1>S2|1|0|0|"));
  }

  @Test
  void theExcelReportFillsTheShippedTemplateWithOneTablePerRule() throws Exception
  {
    AlertDigestReportGeneration report = new AlertDigestReportGeneration("Daily", "" + TEST_RUN, "Custom", start, start + 3600000,
        ReportUtils.ALERT_DIGEST_EXCEL_REPORT, "http://127.0.0.1:8080", "");
    assertTrue(report.processStartForReportGeneration());
    StringBuilder cells = new StringBuilder();
    try(Workbook workbook = new HSSFWorkbook(Files.newInputStream(Paths.get(ReportingUtils.getWordReportPath(TEST_RUN), "alertDigestReports/Daily/Daily.xls"))))
    {
      // DataFormatter returns each cell's text as displayed, so counts read as 2 and 1 rather than
      // 2.0 and 1.0.
      for(Row row : workbook.getSheetAt(0))
        for(Cell cell : row)
          cells.append(new DataFormatter().formatCellValue(cell)).append('|');
    }
    assertTrue(cells.toString().contains("Overall Alert Count|2|"), cells.toString());
    assertTrue(cells.toString().contains("Rule Name|CpuHigh|Count|2|Vector Name|Critical|Major|Minor|T1>S1|1|0|0|T1>S2|0|0|1|"), cells.toString());
  }

  @Test
  void aReportNameOutsideTheReportFolderWritesNothing() throws Exception
  {
    // A report name that climbs out of the report folder is refused, and nothing is created where
    // it would have pointed.
    AlertDigestReportGeneration report = new AlertDigestReportGeneration("../../Daily", "" + TEST_RUN, "Custom", start, start + 3600000,
        ReportUtils.ALERT_DIGEST_WORD_REPORT, "http://127.0.0.1:8080", "");
    assertFalse(report.processStartForReportGeneration());
    assertFalse(Files.exists(Paths.get(ReportingUtils.getWordReportPath(TEST_RUN), "../Daily")));
  }

  @Test
  void aWindowWithoutAlertsWritesNoReportAndFails() throws Exception
  {
    // A window two to three hours after start holds none of the rows, which all lie in the first
    // minute and a few seconds after it.
    AlertDigestReportGeneration report = new AlertDigestReportGeneration("Quiet", "" + TEST_RUN, "Custom", start + 7200000, start + 10800000,
        ReportUtils.ALERT_DIGEST_EXCEL_REPORT, "http://127.0.0.1:8080", "");
    assertFalse(report.processStartForReportGeneration());
    assertFalse(Files.exists(Paths.get(ReportingUtils.getWordReportPath(TEST_RUN), "alertDigestReports/Quiet/Quiet.xls")));
  }
}
