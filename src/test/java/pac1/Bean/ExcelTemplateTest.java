/*
 * Writes an .xls template into the automation report folder of a test run made by
 * GraphDataFixture, parses it with ExcelTemplateParser into a cell map, and fills the value cells
 * from ExcelTimeBasedDataUtils. Each cell's value comes from its dc, its time window and its graph
 * type. The tests also check how value cells are numbered and limited to the windows given, and
 * that windows are found in each dc's own samples. They check that empty windows give zeros, and
 * that a template path leading outside the report folder is neither read nor written. NS_WDIR
 * points at a temporary folder for each test and is restored after it.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.Reports.ExcelCellInfo;
import pac1.Bean.Reports.ExcelReportDataDTO;
import pac1.Bean.Reports.ExcelReportUtils;
import pac1.Bean.Reports.ExcelTemplateParser;
import pac1.Bean.Reports.ExcelTimeBasedDataUtils;
import pac1.Bean.dashboard.data.BinaryFileWriter;

/**
 * An Excel report from a made template (sheet Formula1: a DC header row, then per row the dc,
 * graph, statistic, graph type, decimal places and one value cell per time window) on a made
 * test run; the values are filled from ExcelTimeBasedDataUtils as the report writer fills them.
 */
class ExcelTemplateTest
{
  /**
   * The test run and the template are made here for each test.
   */
  @TempDir Path workDir;
  private String savedWorkDir;
  private File template;
  /**
   * Start time of the made run; each window is an offset from it.
   */
  private long start;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    // Response times: average 1000 * (i + 1), max 2000 * (i + 1); CPU srv1 = 10 * i (i = 0 .. 5)
    GraphDataFixture.makeTestRun(workDir, 6);
    start = GraphDataFixture.start();
    // The template sits in the run's automation report folder under the user tester, named
    // tester_daily.xls.
    template = new File(ExcelReportUtils.getAutomationReportPath(GraphDataFixture.TEST_RUN) + "tester/tester_daily.xls");
    template.getParentFile().mkdirs();
    Workbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet("Formula1");
    // The empty cell after User Name is the one the parser marks as a USER_NAME cell.
    row(sheet, 0, "User Name", "");
    // Row 2 is the DC header row; the parser writes a label for each window into columns 5 and 6.
    row(sheet, 2, "DC", "Graph", "Statistic", "Graph Type", "Decimals", "Window 1", "Window 2");
    // Graph 1.2 (Response) with the maximum over each window and 2 decimal places.
    row(sheet, 3, "Controller", "1.2.[NA]", "Max", "Normal", 2.0, "-", "-");
    row(sheet, 4, "Controller", "2.1.[AppTier>srv1]", "Avg", "Percentile(90)", 0.0, "-", "-");
    // A derived graph, given in braces; its value cells get derived graph numbers.
    row(sheet, 5, "Controller", "{1.2.[NA]}", "Max", "Derived", 0.0, "-", "-");
    // Row 6 has three value cells but only two windows will be given.
    row(sheet, 6, "Controller", "1.2.[NA]", "Min", "Normal", 0.0, "-", "-", "-");
    try(FileOutputStream out = new FileOutputStream(template))
    {
      workbook.write(out);
    }
  }

  @AfterEach
  void restoreWorkDir()
  {
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  /**
   * Writes a row of cells: Double values become numeric cells and all others are cast to String.
   */
  private static void row(Sheet sheet, int index, Object... values)
  {
    Row row = sheet.createRow(index);
    for(int i = 0; i < values.length; i++)
    {
      if(values[i] instanceof Double)
        row.createCell(i).setCellValue((Double) values[i]);
      else
        row.createCell(i).setCellValue((String) values[i]);
    }
  }

  @Test
  void templateCellsGetTheirWindowsLabelsAndGraphValues() throws Exception
  {
    // Two windows, 0 to 20 s and 30 to 50 s after start, which take packets 0..2 and 3..5 at 10 s
    // apart.
    ArrayList<String> windows = new ArrayList<String>(Arrays.asList(start + "|" + (start + 20000), (start + 30000) + "|" + (start + 50000)));
    ExcelTemplateParser parser = new ExcelTemplateParser(0, GraphDataFixture.TEST_RUN, "tester", "_daily.xls", false, windows, "Day", "");
    // Index 0 is the map of the template's first sheet.
    LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO> cells = parser.getTotalXLSCellMap().get(0);
    assertEquals(ExcelReportDataDTO.USER_NAME, cells.get(new ExcelCellInfo(0, 1)).getDATA_TYPE());

    ArrayList<GraphUniqueKeyDTO> graphs = new ArrayList<GraphUniqueKeyDTO>();
    for(ExcelReportDataDTO cell : cells.values())
      if(cell.getGraphUniqueKeyDTO() != null)
        graphs.add(cell.getGraphUniqueKeyDTO());
    // Data is loaded only for the graphs the template names, for the whole test run.
    TimeBasedTestRunData data = new ReportData(GraphDataFixture.TEST_RUN).getReqTimeBasedTestRunData(true, "NA", "NA", "NA", -1, 0, false, -1, 9, "tester",
        graphs.toArray(new GraphUniqueKeyDTO[graphs.size()]), new TestRunDataType(TestRunDataType.COMPLETE_TEST_RUN, -1, 0, "NA", "NA", false, false));
    HashMap<String, TimeBasedTestRunData> byDc = new HashMap<String, TimeBasedTestRunData>();
    byDc.put("Controller", data);
    ExcelTimeBasedDataUtils utils = new ExcelTimeBasedDataUtils(byDc, 0);

    try(FileInputStream in = new FileInputStream(template); Workbook workbook = new HSSFWorkbook(in))
    {
      Sheet sheet = workbook.getSheet("Formula1");
      for(Map.Entry<ExcelCellInfo, ExcelReportDataDTO> entry : cells.entrySet())
      {
        ExcelReportDataDTO cell = entry.getValue();
        if(cell.getGraphUniqueKeyDTO() == null)
          continue;
        // The cell's value index selects its window, as "start|end".
        String[] window = windows.get(cell.getValueIndex()).split("\\|");
        ExcelTimeBasedDataUtils.GraphDataStats stats = utils.getGraphDataStatsForGraphUniqueKeyDTO(cell.getDc(), window[0], window[1],
            cell.getGraphUniqueKeyDTO(), cell.getGraphType(), cell.getPercentileNumber());
        // Graph type 1 is a percentile cell; the other cells take the window's maximum.
        double value = (cell.getGraphType() == 1) ? stats.getPercentileValue() : stats.getGraphStats().getMaxData();
        sheet.getRow(entry.getKey().getRowIndex()).getCell(entry.getKey().getColumnIndex()).setCellValue(value);
      }
      try(FileOutputStream out = new FileOutputStream(template))
      {
        workbook.write(out);
      }
    }

    try(FileInputStream in = new FileInputStream(template); Workbook workbook = new HSSFWorkbook(in))
    {
      Sheet sheet = workbook.getSheet("Formula1");
      // the parser wrote each window's label into the DC row
      String label = sheet.getRow(2).getCell(5).getStringCellValue();
      assertEquals(ExecutionDateTime.convertDateTimeStampToFormattedString(start, "dd-MMM", ExecutionDateTime.getSystemTimeZone()), label);
      // max response time of packets 0 .. 2, then 3 .. 5 (each packet's own max, in seconds)
      assertEquals(6.0, sheet.getRow(3).getCell(5).getNumericCellValue());
      // Packet 5's max is 2000 * 6 ms, so 12 s.
      assertEquals(12.0, sheet.getRow(3).getCell(6).getNumericCellValue());
      // 90th percentile of CPU srv1 (0, 10, 20), then (30, 40, 50)
      assertEquals(20.0, sheet.getRow(4).getCell(5).getNumericCellValue());
      assertEquals(50.0, sheet.getRow(4).getCell(6).getNumericCellValue());
    }
  }

  @Test
  void eachValueCellIsTakenOnceAndNoneBeyondTheLastWindow() throws Exception
  {
    ExcelTemplateParser parser = new ExcelTemplateParser(0, GraphDataFixture.TEST_RUN, "tester", "_daily.xls", false,
        new ArrayList<String>(Arrays.asList(start + "|" + (start + 20000), (start + 30000) + "|" + (start + 50000))), "Day", "");
    LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO> cells = parser.getTotalXLSCellMap().get(0);
    // the derived row's two value cells are numbered once each; row 6 has a value cell more than there are windows
    assertEquals(250001, cells.get(new ExcelCellInfo(5, 5)).getDerivedGraphNum());
    assertEquals(250002, cells.get(new ExcelCellInfo(5, 6)).getDerivedGraphNum());
    // The second value cell of row 6 takes window index 1.
    assertEquals(1, cells.get(new ExcelCellInfo(6, 6)).getValueIndex());
    // The third value cell, beyond the last window, is left out of the map.
    assertFalse(cells.containsKey(new ExcelCellInfo(6, 7)));
  }

  @Test
  void eachDcsWindowIsFoundInItsOwnSamples() throws Exception
  {
    // the dc "Late" holds the samples from 30 s on only
    GraphUniqueKeyDTO[] response = {new GraphUniqueKeyDTO(1, 2, "NA", null)};
    HashMap<String, TimeBasedTestRunData> byDc = new HashMap<String, TimeBasedTestRunData>();
    for(String dc : new String[] {"Controller", "Late"})
      byDc.put(dc, new ReportData(GraphDataFixture.TEST_RUN).getReqTimeBasedTestRunData(true, "" + (start + 30000), "" + (start + 50000), "NA", -1, 0, false, -1, 9, "tester",
          response, new TestRunDataType(dc.equals("Late") ? TestRunDataType.SPECIFIED_TIME : TestRunDataType.COMPLETE_TEST_RUN, -1, 0, "NA", "NA", false, false)));
    ExcelTimeBasedDataUtils utils = new ExcelTimeBasedDataUtils(byDc, 0);
    for(String dc : new String[] {"Controller", "Late"})
      assertEquals(12.0, utils.getGraphDataStatsForGraphUniqueKeyDTO(dc, "" + (start + 30000), "" + (start + 50000), response[0], (byte) 0, 0).getGraphStats().getMaxData(), dc);
  }

  @Test
  void aWindowWithoutValuesAveragesZeroAndHasAMaximumOfZero() throws Exception
  {
    // packets 0 .. 2 hold no response (count 0) and no running value
    BinaryFileWriter writer = new BinaryFileWriter(0);
    writer.openFileStreamThroughDataStream(GraphDataFixture.partitionDir(workDir).resolve("rtgMessage.dat").toString(), false);
    for(int i = 0; i < 6; i++)
      writer.writePackets(ByteBuffer.wrap(GraphDataFixture.packet(1, i)).order(ByteOrder.LITTLE_ENDIAN).putDouble(88, i < 3 ? 0 : 2).putDouble(56, i < 3 ? Double.NaN : i).array());
    writer.closeFileAndDataStream();
    GraphUniqueKeyDTO[] graphs = {new GraphUniqueKeyDTO(1, 2, "NA", null), new GraphUniqueKeyDTO(1, 1, "NA", null)};
    HashMap<String, TimeBasedTestRunData> byDc = new HashMap<String, TimeBasedTestRunData>();
    byDc.put("Controller", new ReportData(GraphDataFixture.TEST_RUN).getReqTimeBasedTestRunData(true, "NA", "NA", "NA", -1, 0, false, -1, 9, "tester",
        graphs, new TestRunDataType(TestRunDataType.COMPLETE_TEST_RUN, -1, 0, "NA", "NA", false, false)));
    ExcelTimeBasedDataUtils utils = new ExcelTimeBasedDataUtils(byDc, 0);
    // The 0 to 20 s window covers packets 0..2 only, where the Response count is 0.
    GraphStats stats = utils.getGraphDataStatsForGraphUniqueKeyDTO("Controller", "" + start, "" + (start + 20000), graphs[0], (byte) 0, 0).getGraphStats();
    assertEquals(0, stats.getCount());
    // With count 0 the average is 0, not NaN.
    assertEquals(0.0, stats.getAvgData());
    stats = utils.getGraphDataStatsForGraphUniqueKeyDTO("Controller", "" + start, "" + (start + 20000), graphs[1], (byte) 0, 0).getGraphStats();
    // Running holds only NaN samples here, and its count, average and maximum all come out as
    // zero.
    assertEquals("0 0.0 0.0", stats.getCount() + " " + stats.getAvgData() + " " + stats.getMaxData());
  }

  @Test
  void aTemplateOutsideTheReportFolderIsNeitherReadNorWritten() throws Exception
  {
    File outside = workDir.resolve("webapps/logs/TR" + GraphDataFixture.TEST_RUN + "/x.xls").toFile();
    java.nio.file.Files.copy(template.toPath(), outside.toPath());
    // The modification time is set 10 s back, so any rewrite of the file would change it.
    long modified = outside.lastModified() - 10000;
    outside.setLastModified(modified);
    // The suffix climbs out of the report folder to the copy in the run's log folder.
    ExcelTemplateParser parser = new ExcelTemplateParser(0, GraphDataFixture.TEST_RUN, "tester", "/../../../../x.xls", false,
        new ArrayList<String>(Arrays.asList(start + "|" + start)), "Day", "");
    // No sheet is parsed, so the map is empty.
    assertTrue(parser.getTotalXLSCellMap().isEmpty());
    // An unchanged time shows the file was not written.
    assertEquals(modified, outside.lastModified());
  }
}
