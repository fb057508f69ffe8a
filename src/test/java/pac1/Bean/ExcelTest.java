/*
 * Checks the Excel files that Excel's static generators write. Before each test, NS_WDIR points at
 * a fresh temporary directory with an empty webapps/common folder. Each test calls a generator,
 * then opens the file name it returns from that folder with Apache POI and reads cells, column
 * widths or pictures. Two tests call one generator and then another, to check that the first call
 * leaves nothing, such as column widths or images, that changes the second file. The download and
 * statsReport helpers fix every argument but the data, so each test varies only what it checks.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Excel reports as the report download writes them, into the work directory's webapps/common. */
class ExcelTest
{
  /**
   * A new directory for each test, so files written by one test are never read by another.
   */
  @TempDir Path work;
  /**
   * NS_WDIR as it was before the test, put back after it.
   */
  private String savedWorkDir;

  @BeforeEach
  void setWorkDir()
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    // The generators write into webapps/common under NS_WDIR and the tests read from there, so the
    // folder must exist before the first call.
    work.resolve("webapps/common").toFile().mkdirs();
  }

  @AfterEach
  void restoreWorkDir()
  {
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  /** The sheet of a table downloaded as RestResource's report download writes it. */
  private Sheet download(String[][] table) throws Exception
  {
    ArrayList<String[][]> tables = new ArrayList<String[][]>();
    tables.add(table);
    ArrayList<String[]> filter = new ArrayList<String[]>();
    filter.add(new String[] {"TR 1"});
    // The single filter entry and table name fill the report's header. The returned value is a
    // bare file name, resolved below against webapps/common.
    String name = Excel.generateExcel("Report", "s1", "table", tables, new ArrayList<String[]>(), filter, new String[][] {{""}, {"table"}}, new String[] {""}, "");
    try(FileInputStream in = new FileInputStream(new File(work.toFile(), "webapps/common/" + name)))
    {
      // HSSFWorkbook reads the whole stream when it is built, so the sheet stays usable after the
      // stream is closed.
      return new HSSFWorkbook(in).getSheetAt(0);
    }
  }

  @Test
  void aCountBeyondTheIntRangeKeepsItsValue() throws Exception
  {
    Sheet sheet = download(new String[][] {{"URL", "Bytes"}, {"/a", "12345678901"}});
    // 12345678901 is above Integer.MAX_VALUE (2147483647). Reading it back as exactly
    // 12345678901.0 shows the cell holds the full number. Row 6 holds the first data row.
    assertEquals(12345678901.0, sheet.getRow(6).getCell(1).getNumericCellValue());
  }

  @Test
  void aReportAfterAStatsGraphDownloadKeepsItsColumnWidths() throws Exception
  {
    // Only this call's effect on later downloads matters; its return value is ignored.
    Excel.generateRptReportExcelGraphsForStatsGraph(1, "s1", new String[0], "Stats", "",
        "[{\"otherData\":[\"ff0000\",\"Hits\",\"1\",\"2\",\"3\",\"4\",\"5\",\"6\"]}]", "Product");
    Sheet sheet = download(new String[][] {{"URL", "Bytes"}, {"/a", "12"}});
    // each column as wide as ten characters and a margin, as without the stats graph before it
    assertEquals((10 + 3) * 255, sheet.getColumnWidth(0));
    assertEquals((10 + 3) * 255, sheet.getColumnWidth(1));
  }

  @Test
  void aHarPageWithoutDetailsStillGetsItsAveragesAndSampleSizes() throws Exception
  {
    HSSFWorkbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet();
    ArrayList<HSSFRow> rows = new ArrayList<HSSFRow>();
    // fillRowValue writes into the rows it is given, so eleven rows, indices 0 to 10, are made
    // first.
    for(int i = 0; i < 11; i++)
      rows.add((HSSFRow) sheet.createRow(i));
    HarPageDataInfo page = new HarPageDataInfo();
    page.setStrAverageDOM("1.5");
    page.setStrSessionCount("4");
    // Only the average DOM and the session count are set on the page, and both detail arguments
    // are null.
    Excel.fillRowValue(sheet, workbook.createCellStyle(), workbook, page, null, null, 6, 2, 2, "Home", false, rows);
    // average, then "-" for min .. 95th, then the sample size; the same in the last row
    assertEquals("1.5|-|-|4.0", rows.get(0).getCell(2) + "|" + rows.get(0).getCell(3) + "|" + rows.get(0).getCell(9) + "|" + rows.get(0).getCell(10));
    assertEquals("-1.0|-|4.0", rows.get(10).getCell(2) + "|" + rows.get(10).getCell(3) + "|" + rows.get(10).getCell(10));
  }

  @Test
  void anApiReportOfSomeHundredRowsIsWritten() throws Exception
  {
    ArrayList<HarApiInfoData> apis = new ArrayList<HarApiInfoData>();
    for(int i = 0; i < 450; i++)
      apis.add(new HarApiInfoData("Home", "h", "1x1", "/api/" + i, new ArrayList<Double>(Arrays.asList(0.5, 1.5)), 10));
    String name = Excel.createAPIHarTable(apis, "API", "", "");
    try(FileInputStream in = new FileInputStream(new File(work.toFile(), "webapps/common/" + name)))
    {
      // With 450 APIs the last one, /api/449, lands at row 452, so data rows start at row 3 and
      // none is dropped. Column 3 holds the URL.
      assertEquals("/api/449", new HSSFWorkbook(in).getSheetAt(0).getRow(452).getCell(3).getStringCellValue());
    }
  }

  /** A stats report of one metric table and a second table of errors, as generateExcelForStats writes it. */
  private Sheet statsReport() throws Exception
  {
    ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
    data.add(new ArrayList<String>());
    // Fields within a line are split by #@, giving a Metric/Value header and one row; the first
    // list stays empty.
    data.add(new ArrayList<String>(Arrays.asList("Metric#@Value", "Hits#@5")));
    String name = Excel.generateExcelForStats("TR 1", "Stats_", "Rpt", null, data, new int[] {2, 2}, "", new String[] {"Errors"},
        new String[][] {{"Error", "Count"}, {"Timeout", "3"}}, 2, "", "", "Stats");
    try(FileInputStream in = new FileInputStream(new File(work.toFile(), "webapps/common/" + name)))
    {
      return new HSSFWorkbook(in).getSheetAt(0);
    }
  }

  @Test
  void aStatsReportKeepsItsSecondTable() throws Exception
  {
    Sheet sheet = statsReport();
    // The Timeout row of the errors table sits three rows above the sheet's last row.
    assertEquals("Timeout", sheet.getRow(sheet.getLastRowNum() - 3).getCell(0).getStringCellValue());
  }

  @Test
  void aStatsGraphDownloadWithAMissingGraphImageReturnsNoFileName()
  {
    // No image for the Hits graph exists in the work directory, and the call answers with an empty
    // name rather than an exception.
    assertEquals("", Excel.generateRptReportExcelGraphsForStatsGraph(1, "s1", new String[] {"Hits"}, "Stats", "",
        "[{\"otherData\":[\"ff0000\",\"Hits\",\"1\",\"2\",\"3\",\"4\",\"5\",\"6\"]}]", "Product"));
  }

  /** A hierarchical report with a chart image, as generateExcelHierarchical writes it. */
  private XSSFWorkbook hierarchicalReportWithImage() throws Exception
  {
    // A 4 by 4 JPEG is written into webapps/common first; its file name is the generator's last
    // argument.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", work.resolve("webapps/common/chart.jpg").toFile());
    String[][] rows = {{"12/18/26", "src", "1h", "60", "tier", "env", "Rpt", "NS"}, {"a", "b", "c"}};
    String name = Excel.generateExcelHierarchical("Hier", "h_", "Rpt", null, rows, 3, "", null, null, 0, "", "chart.jpg");
    try(FileInputStream in = new FileInputStream(new File(work.toFile(), "webapps/common/" + name)))
    {
      // This generator writes the .xlsx format, so the file is read with XSSFWorkbook.
      return new XSSFWorkbook(in);
    }
  }

  @Test
  void aHierarchicalReportDrawsItsImage() throws Exception
  {
    assertEquals(1, hierarchicalReportWithImage().getAllPictures().size());
  }

  @Test
  void aStatsReportAfterAReportWithAnImageHasNoImage() throws Exception
  {
    // The report with a picture is written first; the stats report written after it must hold no
    // picture.
    hierarchicalReportWithImage();
    assertEquals(0, statsReport().getWorkbook().getAllPictures().size());
  }
}
