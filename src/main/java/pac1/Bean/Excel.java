/*
 * Builds spreadsheet reports with Apache POI. The kinds are pattern-driven reports of paragraphs,
 * images and tables, one- or two-table reports, hierarchical and summary reports in .xlsx,
 * statistics and chart-image reports, and page-detail, page-size and API tables built from HAR
 * data. Most entry points put a fresh workbook in the static workbook field, recreate the shared
 * styles on it, and move the static row cursor i down the sheet. Helpers such as createHSSFCell
 * and formatCell write into whichever workbook that field holds. The HAR builders pass their own
 * workbook to helpers that take one. Widths and alignments set through setColWidth and
 * setTableCellAlignment shape the next report's first table and are reset once its file is
 * written.
 */
package pac1.Bean;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.commons.lang.ArrayUtils;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import com.lowagie.text.Image;
import java.io.InputStream;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.IndexedColors;
import java.util.LinkedHashMap;

/**
 * Builds report sheets with Apache POI. All state, including the row cursor i, the table cursor
 * dataIndex and the image cursor imageIndex, lives in static fields shared by every call, so one
 * report must be generated at a time.
 * <p>
 * All state is static and is reset or overwritten by each generateExcel call. Calls must not
 * overlap, or they would share one workbook, row cursor and style set.
 * <p>
 * All state is static, so a single workbook and sheet are built at a time. Counters, styles and
 * alignment arrays carry over between calls until they are reset or set again.
 * <p>
 * Static helpers that build .xls reports with Apache POI HSSF. Every style, font and palette
 * colour is created on the workbook passed in.
 * <p>
 * Writes one page's HAR statistics into eleven pre-created spreadsheet rows. Each row holds one
 * metric and each column one statistic.
 */
public class Excel {
  /**
   * The workbook that every helper without a workbook argument writes into. Each generator
   * replaces it before creating any style or cell, because a style or font made on one workbook
   * cannot be applied to cells of another.
   */
  static Workbook workbook = null;
  static Workbook workbookForExcelGraph = null;
  static String className = "Excel";
  /**
   * Sheet of the report being built. setTableCellWidth sizes its columns, so it must point at the
   * current sheet before any table is written.
   */
  static Sheet sheetCell = null;
  /**
   * Row cursor shared by all helpers: the next free row of the current sheet, reset to 0 by every
   * generator. createAndFormatTableCell and its stats and hierarchical counterparts give the
   * header look to the row equal to i. Callers therefore keep i on a table's first row while
   * writing its rows by their own index, and move i only afterwards.
   */
  static int i = 0;
  /**
   * First data row of the second table, recorded by drawSecondTable and
   * drawSecondTableHierarchical and reset to 0 by generators before a report.
   */
  static int secondHeader = 0;
  /**
   * Row cursor of the second table. drawSecondTable and drawSecondTableHierarchical move it down
   * through titles, data, end band and closing row, and generators reset it to 0. The two-table
   * generator's row loop declares a local of the same name.
   */
  static int increment = 0;

  /**
   * Column indexes to leave out of the table being written, held as strings; the one-entry array
   * {"-1"} means no column is skipped. Table writers walk it with a cyclic pointer that advances
   * only when the current column equals the entry it points at. The indexes must therefore be
   * listed in ascending order, or later ones are passed before they are reached.
   */
  static String[] arrSkip = null;
  /**
   * Raw column counts of the first and second table as given by the caller, before skipped columns
   * are removed; the table loops run over all of them.
   */
  static int colCountForFirstNew, colCountForSecondNew;
  /**
   * Name of an image under the common file path, placed below the paragraph by the two-table,
   * hierarchical and stats reports. The two-table and hierarchical generators clear it in their
   * finally blocks, so it applies to one report. The stats report reads it without clearing it.
   */
  static String strImageName = "";
  /**
   * Report title repeated in the closing "End of ... report" row by the pattern and second-table
   * writers.
   */
  static String title = "";
  static HSSFCell dateTimeCell = null;
  /**
   * Formats the generation time shown in each closing row. SimpleDateFormat keeps mutable state
   * between calls, and this one instance is shared by every report.
   */
  static SimpleDateFormat sd = new SimpleDateFormat("dd-MMMMM-yyyy HH:mm aaa");

  /**
   * Number appended to generated file names and then incremented, so successive reports under the
   * common file path in one run get distinct names. Example: prefix "Rpt_", name "Load" and
   * counter 4 give "Rpt_Load4.xls", and the next such report uses 5.
   */
  static int counter = 1;

	//variables used as global for createAndFormatTableCell function
	static CellStyle evenRowcellStyle, oddRowcellStyle = null;
  static Font tableFont = null; //Font for the Table Data
  static Font paraFont = null; //Font of which paragraph will be written, "Verdana", Bold, size: 10
  static Font paraFontBI = null; //Font of which paragraph will be written, "Verdana", Bold Italic, size: 10
  static Font paraFontI = null; //Font of which paragraph will be written, "Verdana", Italic, size: 10

  /**
   * When true, createHSSFCell turns text that ExecutionDateTime accepts as a time into a TIME
   * formula cell. No method in this class sets it, so by default every value takes the plain
   * number-or-text path.
   */
  static boolean flagForFormat = false;

  /**
   * Data tables, image names and paragraph arrays of the pattern report, stored by reference from
   * the caller. The pattern generator consumes tables and images in the order its layout names
   * them, with dataIndex and imageIndex as cursors.
   */
  static ArrayList<String[][]> arrDataList = new ArrayList<String[][]>();
  static ArrayList arrImageList = new ArrayList();
  static ArrayList<String[]> arrParaList = new ArrayList<String[]>();
  /**
   * One skip string per data table, indexed like arrDataList. A missing entry or an empty string
   * means every column of that table is shown.
   */
  static String[] arrSkipIndex = {""};

  /**
   * Layout of the pattern report. Each inner array is one block, and each "table" or "image" word
   * in it consumes the next data table or image; other words are ignored. Null is replaced by an
   * empty layout, which yields only the logo, heading, paragraphs and closing row.
   */
  static String[][] arrExcelPattern = {{}, {}};
  static int currentTableIndex = 0;

  /**
   * Logo source of the pattern report. With isLogoWithCustom, strLogoName is read as a URL;
   * otherwise a non-empty strLogoName is a path below the webapps directory of the work path, and
   * an empty one selects the default logo file.
   */
  static String strLogoName = "";
  public static boolean isLogoWithCustom = false;
  /**
   * Set by generateExcelFromCompare. The two-table generator then widens column 0 to 12500 units
   * when it applies default widths, and clears the flag in that same step.
   */
  public static boolean isFromCompare = false;
  /**
   * When empty, generateImage prefixes each image name with the common file path; otherwise image
   * names are used as given.
   */
  public static String strCustomDir = "";

  /**
   * Index of the next table in arrDataList. getMaximumCellLength and generateDataTables both
   * advance it, so the pattern generator rewinds it to 0 between its measuring pass and its
   * writing pass.
   */
  static int dataIndex = 0;
  /**
   * Alignment and value-type styles shared by every cell that uses them; each generator recreates
   * them on its new workbook. One style object serves many cells, so changing its alignment or
   * fill changes every cell that already carries it.
   */
  static CellStyle cellStyle_LEFT = null;
  static CellStyle cellStyle_RIGHT = null;
  static CellStyle cellStyle_CENTER = null;
  static CellStyle leftCellStyle = null;
  static CellStyle rightCellStyle = null;
  static CellStyle cellStyleNumeric = null;
  static CellStyle cellStyleString = null;
  static DecimalFormat df = new DecimalFormat("#.###");
  static String pageName = null;
  static String hostName = null;
  static int fillRowNum = 9;
  static int fillColNum = 2;
  static final int GAP_BETWEEN_TABLES = 6;
  static String[] arrPageNames = null;
  static String[] arrHostNames = null;
  /**
   * Position of the current cell among the cells written so far in its row. Table loops reset it
   * per row, and alignTableCell compares against it to pick the entry of tableCellAlignmentArray.
   */
  static int colCounter = 0;
  /**
   * Visible position of the cell being written within its row. Table loops reset it per row and
   * advance it after each cell, and setTableCellWidth uses it to pick the width entry.
   */
  static int cellWidthCounter = 0;
  /**
   * Caller-chosen alignment per visible column: "LEFT" and "RIGHT" choose those, any other text
   * centres, and null falls back to the content-based choice. Empty means every column is aligned
   * by content. Set through setTableCellAlignment and reset after each report.
   */
  static String[] tableCellAlignmentArray = new String[0];
  /**
   * Caller-chosen width per visible column, in 1/256 of a character; an entry of 0 means the 5500
   * default. Empty means the generator works widths out itself. Set through setColWidth and reset
   * after each report.
   */
  static int[] cellWidth = new int[0];
  /**
   * Number of alignCell slots fillAlignmentArr has filled. It is reset only after a report is
   * written or a pattern table is finished, so the first data row of a table decides the alignment
   * of all its columns.
   */
  static int firstRowColumnLength = 0;
	/**
	 * Alignment per column inferred from content: "0" marks a numeric column, shown right aligned,
	 * and "2" a text column, shown left aligned. Each table writer sizes it to its column count
	 * before writing.
	 */
	static String[] alignCell = { "" };
  /**
   * Kind of the value createHSSFCell wrote last, "Numeric Value" or "Text". fillAlignmentArr reads
   * it right after each cell is created, so the two calls must stay in that order.
   */
  static String alignArr = null;
  static String[] secondTableCellAlignArr = new String[0];
  static int[] cellWidthSecond = new int[0];
  /**
   * Visible column count of each table in the pattern report, indexed by table number. It is sized
   * from the number of layout blocks, so a layout may not name more tables than it has blocks.
   */
  static int[] colArray = new int[0];
  /**
   * Row that createAndFormatTableCellForStats1 treats as a header besides the cursor row. It is
   * the row of the last cell reading "Metrics Name", or in chart-download mode the row of the
   * first table row.
   */
  static int counter1 = 0;
  /**
   * Extra line printed in a merged row under the title of the two-table report; while it keeps its
   * initial value no filter row is written.
   */
  public static String Filter = "";
  /**
   * Directory and file names of chart images for a trend report. generateExcelForTrend sets them,
   * and the two-table generator's finally block clears them together with isFromTrend.
   */
  static String trendImagePath = "";
  static String[] imgChartArr = null;
  static boolean isFromTrend = false;
  /**
   * In alert mode, generateDataTables writes a table whose first row has a single cell as a merged
   * heading and writes none of its cells as data.
   */
  public static boolean isForAlert = false;
  /**
   * Chart-download mode of createAndFormatTableCellForStats1: the first table row is a header,
   * column 0 holds a colour and widths are fixed. While it is set, setTableRowColor leaves each
   * style's font alone. The stats wrapper overwrites it on every call.
   */
  public static boolean isFromChartDownload = false;
  /**
   * Product text printed in row 1 of the chart-image report.
   * generateRptReportExcelGraphsForStatsGraph sets it and it keeps its value until set again.
   */
  private static String productNameStr = "";
  /**
   * Headings of the eleven metric blocks of the HAR page-detail sheet. createTablesForHar writes
   * them in this order and fillRowValue fills its rows 0 to 10 in the same order, so the three
   * must change together.
   */
  static String[] arrTitle = {"Response Times - DomContentLoaded (Sec)", "Response Times - OnLoad (Sec)",
      "Response Times - PageLoad (Sec)", "Data Received (KB)", "Data Sent (KB)", " No. of Requests",
      "Browser Cache Requests", "Start Render Time(sec)", "Visually Complete Time(sec)", "Speed Index",
      "Time To Interact"};
  static boolean isFromHierarchicalReports = false;

  /**
   * Generates the Excel report for the trend, with the given trend image path and chart images.
   *
   * @return - the generated file
   */
  public static String generateExcelForTrend(String query, String startTime, String endTime, String[] headers, String[][] riskTempHeaders, int skipIndex, String paraText, String[] excelPattern, String[][] dataArray, int type, String generatingTime, String imageName, String trendImagePath, String[] imgChartArr) {
    // The chart inputs wait in static fields for generateRptReportExcelGraphsForTrend, which the
    // two-table generator calls; that generator's finally block clears them.
    isFromTrend = true;
    Excel.trendImagePath = trendImagePath;
    Excel.imgChartArr = imgChartArr;

    // Goes through the twelve-argument overload, which trims the query and hands every argument on
    // by position to the two-table generator.
    return generateExcel(query, startTime, endTime, headers, riskTempHeaders, skipIndex, paraText, excelPattern, dataArray, type, generatingTime, imageName);

  }

  public static String generateExcelFromCompare(String query, String startTime, String endTime, String[] headers, String[][] riskTempHeaders, int skipIndex, String paraText, String[] excelPattern, String[][] dataArray, int type, String generatingTime, String imageName) {

    // The flag only matters when no widths were set through setColWidth, because the widened first
    // column is part of the default sizing.
    isFromCompare = true;
    return generateExcel(query, startTime, endTime, headers, riskTempHeaders, skipIndex, paraText, excelPattern, dataArray, type, generatingTime, imageName);
  }

  /**
   * @param query     - Query String of the Report
   * @param imageName - name of the image stored for the report
   * @return - the generated file
   */
  public static String generateExcel(String query, String startTime, String endTime, String[] headers, String[][] riskTempHeaders, int skipIndex, String paraText, String[] excelPattern, String[][] dataArray, int type, String generatingTime, String imageName) {

    Log.debugLog(className, "generateExcel", "", "", "Method Called");

    // The two-table generator reads strImageName and clears it in its finally block, so the image
    // applies to this report only.
    strImageName = imageName;
    // Arguments map by position onto the two-table generator. The trimmed query becomes the title,
    // startTime the file prefix and endTime the file name. headers become the paragraph lines,
    // riskTempHeaders the main table, skipIndex its column count and paraText its skip string.
    // excelPattern becomes the second-table titles, dataArray the second table, type its column
    // count and generatingTime its skip string.
    String str = generateExcel(rptUtilsBean.trimQuery(query), startTime, endTime, headers, riskTempHeaders, skipIndex, paraText, excelPattern, dataArray, type, generatingTime);

    Log.debugLog(className, "generateExcel", "", "", "Returns File : " + str);
    return str;
  }

  /**
   * @param arrDataList  - Stores the data tables of the Report
   * @param arrImageList - Stores the filenames of the images to be displayed in the Report
   * @param arrParaList  - Stores the strings to be displayed in paragraph format
   * @return - the generated file
   */
  public static String generateExcel(String query, String startTime, String endTime, ArrayList<String[][]> arrDataList, ArrayList arrImageList, ArrayList<String[]> arrParaList, String[][] arrExcelPattern, String[] arrSkipIndex, String strLogoName) {
    Log.debugLog(className, "generateExcel", "", "", "Method Called");

    // Delegates with isLogoWithCustom false, so the logo comes from strLogoName below the webapps
    // directory, or from the default file when that name is empty.
    String str = generateExcel(query, startTime, endTime, arrDataList, arrImageList, arrParaList, arrExcelPattern, arrSkipIndex, strLogoName, false);

    Log.debugLog(className, "generateExcel", "", "", "Returns File : " + str);
    return str;
  }

  /**
   * @param query        - Query String of the Report
   * @param arrDataList  - Stores the data tables of the Report
   * @param arrImageList - Stores the filenames of the images to be displayed in the Report
   * @param arrParaList  - Stores the strings to be displayed in paragraph format
   * @return - the generated file
   */
  public static String generateExcel(String query, String startTime, String endTime, ArrayList<String[][]> arrDataList, ArrayList arrImageList, ArrayList<String[]> arrParaList, String[][] arrExcelPattern, String[] arrSkipIndex, String strLogoName, boolean isLogoWithCustom) {
    Log.debugLog(className, "generateExcel", "", "", "Method Called");

    String trimQuery = rptUtilsBean.trimQuery(query);
    // These values are kept by reference in static fields that the three-argument generator and
    // its helpers read. The caller must not change them until this call returns.
    Excel.arrImageList = arrImageList;
    Excel.arrDataList = arrDataList;
    Excel.arrParaList = arrParaList;
    Excel.arrSkipIndex = arrSkipIndex;
    Excel.arrExcelPattern = arrExcelPattern;
    Excel.strLogoName = strLogoName;
    Excel.isLogoWithCustom = isLogoWithCustom;

    // A null pattern becomes an empty pattern, so no pattern rows are written.
    if (Excel.arrExcelPattern == null) {
      Excel.arrExcelPattern = new String[0][0];
    }

    // query, startTime and endTime fill the title, file-prefix and file-name parameters of the
    // three-argument generator. An empty startTime makes endTime the full output path; otherwise
    // the file is startTime + endTime + counter + ".xls" under the common file path.
    String str = generateExcel(trimQuery, startTime, endTime);

    Log.debugLog(className, "generateExcel", "", "", "Returns File : " + str);
    return str;
  }

  /**
   * Offsets of the logo picture within its anchor cells, changed through setLogoCoordinates; only
   * the pattern report's logo routine reads them.
   */
  static int x1 = 0;
  static int y1 = 0;
  static int x2 = 1000;
  static int y2 = 1000;

  /**
   * @param x1 - Left position.
   * @param y1 - Top position.
   * @param x2 - Right position.
   * @param y2 - Bottom position.
   *           This is the left top, right bottom corner of the Image.
   */
  public static void setLogoCoordinates(int x1, int y1, int x2, int y2) {
    Excel.x1 = x1;
    Excel.y1 = y1;
    Excel.x2 = x2;
    Excel.y2 = y2;
  }

  private static void setCavissonLogoCell(Sheet sheet, Drawing drawing) {

    Log.debugLog(className, "setCavissonLogoCell", "", "", "Method Called");

    try {

      // Row 0, columns 0 to 2, is merged so the logo has a wide cell; the heading starts in row 1.
      sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 2));

      Row rowForLogo = sheet.getRow(0);

      if (rowForLogo == null) {
        // create Row object
        rowForLogo = sheet.createRow(0);
      }

      // Row heights are in twentieths of a point, so 600 makes the logo row 30 points tall.
      rowForLogo.setHeight((short) 600);

      int orders = 0;

      // Only the offsets are set, so the cell indexes keep the anchor's defaults and the picture
      // is placed from the top-left cell.
      ClientAnchor anchor = new HSSFClientAnchor();
      anchor.setDx1(x1);
      anchor.setDx2(x2);
      anchor.setDy1(y1);
      anchor.setDy2(y2);

      // A custom logo is read through loadLogo from a URL and then resized. The flag is cleared
      // afterwards, so the next pattern report uses a file logo unless the caller sets it again.
      if (isLogoWithCustom) {
        Log.debugLog(className, "setCavissonLogoCell", "", "", "called from Swings, Custom logo path" + strLogoName);

        orders = loadLogo(strLogoName, workbook);
        Picture pict = drawing.createPicture(anchor, orders);
        pict.resize(1.53, .4);
        isLogoWithCustom = false;
      } else if (!strLogoName.equals("")) {
        // A non-empty strLogoName is a path below the webapps directory of the work path, read
        // through loadPicture.
        orders = loadPicture(Config.getWorkPath() + "/" + "webapps/" + strLogoName, workbook);
        drawing.createPicture(anchor, orders);
      } else {
        orders = loadPicture(Config.getWorkPath() + "/webapps/netstorm/images/logo.png", workbook);
        drawing.createPicture(anchor, orders);
      }
    } catch (Exception e) {
      // A missing or unreadable logo is only logged, and the report goes on without it.
      Log.stackTraceLog(className, "setCavissonLogoCell", "", "", "Exception", e);
    }
  }

  /**
   * This function is used to format the logo cell of the summary sheet.
   */
  public static void formatLogoCellForSummary(Cell cell, java.awt.Font font) {
    Log.debugLog(className, "formatLogoCellForSummary", "", "", "Method Called");

    try {
      // The XSSFCellStyle and XSSFFont casts tie this method to an .xlsx workbook; it is reached
      // from the summary report, which creates one.
      XSSFCellStyle style = (XSSFCellStyle) workbook.createCellStyle();
      Font tempFont = createHSSFFont(font);

      style.setWrapText(false);
      style.setAlignment(CellStyle.ALIGN_LEFT);
      style.setAlignment(CellStyle.ALIGN_LEFT);

      // XSSF fonts take an RGB colour directly, so the title-strip colour is copied into a new
      // XSSFColor instead of a palette slot.
      Color color = NSColor.titleStripColor();
      ((XSSFFont) tempFont).setColor(new XSSFColor(new Color(color.getRed(), color.getGreen(), color.getBlue())));
      style.setFont(tempFont);
      style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
      cell.setCellStyle(style);
    } catch (Exception e) {
      Log.stackTraceLog(className, "formatLogoCellForSummary", "", "", "Exception", e);
    }
  }

  private static void setLogoCellForSummary(Sheet sheet) {

    Log.debugLog(className, "setLogoCellForSummary", "", "", "Method Called");
    try {

      Row rowForLogo = sheet.getRow(0);

      if (rowForLogo == null) {
        // create Row object
        rowForLogo = sheet.createRow(0);
      }

      rowForLogo.setHeight((short) 900);

      // The label goes in row i, which is 0 when generateExcelForSummary calls this, so it shares
      // the logo row. i is not advanced here; the caller moves it on.
      Cell cell = createHSSFCell(sheet, "Acme", i, 0);
      java.awt.Font font = new java.awt.Font("Verdana", java.awt.Font.BOLD, 18);

      // The height is set again after the cell is created, because createHSSFCell resets its row
      // to 400; 900 gives a 45-point row.
      rowForLogo.setHeight((short) 900);

      formatLogoCellForSummary(cell, font);

    } catch (Exception e) {
      Log.stackTraceLog(className, "setLogoCellForSummary", "", "", "Exception", e);
    }
  }

  /**
   * This function loads and gives the Index of the specified image.
   *
   * @param path - Complete path of the Image
   * @return -   Index of the Image in the Excel Sheet
   */
  private static int loadLogo(String path, Workbook workbook) {

    Log.debugLog(className, "loadLogo", "", "", "method called. Path of the Image : " + path);


    int index = 0;

    try {

      // path must be a URL string. The image is decoded and re-encoded as PNG, so any format
      // ImageIO can read is stored as a PNG picture.
      BufferedImage image = ImageIO.read(new URL(path));

      ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();

      ImageIO.write(image, "png", byteArrayOut);

      byteArrayOut.flush();

      byte[] bytes = byteArrayOut.toByteArray();
      byteArrayOut.close();

      // The index refers to the workbook passed in. On any failure the stack trace is printed and
      // 0 is returned.
      index = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return index;
  }


  /**
   * This function is used to generate Paragraph in the Excel Sheet.
   *
   * @param sheet       - Sheet reference in which data will be filled
   * @param strTText    - heading written above the paragraphs
   * @param columnMerge - number of columns each paragraph line is merged across
   */
  public static void generateParagraph(Sheet sheet, String strTText, int columnMerge) {
    Log.debugLog(className, "generateParagraph", "", "", "Method Called");

    try {
      Cell cell = null;

      int increRowIndex = 0, img = arrImageList.size() * 9, colCountForParagraph = 10;
      int testinRowIndex = 0;

      if (arrImageList.size() == 0) {
        colCountForParagraph = 10;
        if (arrDataList.size() > 0) {
          colCountForParagraph = arrDataList.get(0).length;
        }
        increRowIndex = colCountForParagraph < 12 ? 12 : colCountForParagraph;
      } else {

        int tableSize = arrImageList.size() * 9;
        increRowIndex = tableSize;
        testinRowIndex = increRowIndex;
        if (arrDataList.size() == 0) {
          increRowIndex = img == 0 ? colCountForParagraph < 12 ? 12 : colCountForParagraph : img;
        } else
          increRowIndex = 0;
      }

      // The heading goes in row i, and the cursor then skips one more row, so paragraph lines
      // start two rows below the heading.
      int headerRow = Excel.i;
      cell = createHSSFCell(sheet, strTText, Excel.i++, 0);
      CellStyle headerCellStyle = workbook.createCellStyle();

      Row rowsForHeader = sheet.getRow(headerRow);

      if (rowsForHeader == null) {
        rowsForHeader = sheet.createRow(headerRow);
      }
      rowsForHeader.setHeight((short) 375);    // HEADER SIZE TO SAVE WRAPPING OF TEXT NAME
      // false selects the title look, which also sets this row to 620, replacing the 375 just set.
      formatCell(cell, false, headerCellStyle, rowsForHeader);

      Excel.i = Excel.i + 1;

      String[] tempArr;

      // This loop's i shadows the static row cursor, which is therefore written as Excel.i inside
      // it.
      for (int i = 0; i < arrParaList.size(); i++) {
        tempArr = arrParaList.get(i);

        if (tempArr != null) {
          // Fonts and the three line styles are created for each non-null paragraph array, so each
          // array gets its own first, middle and last styles. Null entries are skipped without
          // writing a row.
          paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
          paraFontBI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD | java.awt.Font.ITALIC, 10));
          paraFontI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC, 10));


          CellStyle continueCellStyle = workbook.createCellStyle();
          CellStyle startCellStyle = workbook.createCellStyle();
          CellStyle endCellStyle = workbook.createCellStyle();

          // The first line of an array gets the grey first-line look, the last line the pale-blue
          // last-line look, and lines between them the white middle look. A one-line array gets
          // only the first-line look.
          for (int j = 0; j < tempArr.length; j++) {
            cell = createHSSFCell(sheet, tempArr[j], Excel.i++, 0);
            if (j == 0) {
              formatParaCell(cell, startCellStyle, 0);
            }
            else if (j == tempArr.length - 1) {
              formatParaCell(cell, endCellStyle, 2);
            } else
              formatParaCell(cell, continueCellStyle, 1);

            // Each line is merged across columnMerge columns, which the pattern generator sets to
            // the widest visible table.
            sheet.addMergedRegion(new CellRangeAddress(Excel.i - 1, Excel.i - 1, 0, columnMerge - 1));
          }

        }
      }


    } catch (Exception e) {
      Log.stackTraceLog(className, "generateParagraph", "", "", "Exception", e);
    }
  }

  static int imageIndex = 0;

  public static void generateImage(Drawing drawing, int x1, int x2) {

    Log.debugLog(className, "generateImage", "", "", "Method Called");

    try {
      // The slot is used up even when its name is empty, so later images stay paired with their
      // places in the layout. Once the list is exhausted nothing is drawn.
      if (imageIndex < arrImageList.size()) {
        String filename = arrImageList.get(imageIndex).toString();
        if (!filename.equals("")) {
          // The picture spans columns x1 to x2 and the 20 rows from the cursor; dy2 255 is the
          // full height of the last row in HSSF anchor units.
          HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 0, 255, (short) x1, i, (short) x2, i + 20);
          // MOVE_DONT_RESIZE lets the picture move with its cells but keeps its size when rows or
          // columns are resized.
          anchor.setAnchorType(ClientAnchor.MOVE_DONT_RESIZE);
          // without a custom directory the image is read from the common file path
          if (strCustomDir.equals("")) {
            filename = Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + filename;
          }
          drawing.createPicture(anchor, loadPicture(filename, workbook));
        }
        imageIndex++;
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "generateExcel", "", "", "Exception", e);
    }

  }

  /**
   * This function return the max length of the data available in the column.
   *
   * @param tempArr - Array which contain the data.
   * @param i       - column count that is currently under consideration
   * @return - count - maximum length of the string within the column
   */

  public static int getColumnMaxWidth(String[][] tempArr, int i) {

    Log.debugLog(className, "getColumnMaxWidth", "", "", "Method Called");
    // Starts at 10 so narrow columns still get room; rows shorter than column i are passed over.
    // Example: a column holding "abc" and a 19-character value returns 19.
    int count = 10;
    for (int j = 0; j < tempArr.length; j++) {
      if (tempArr[j].length > i &&
          tempArr[j][i].length() > count)
        count = tempArr[j][i].length();
    }
    return count;
  }

  /**
   * Computes the number of columns shown for the current data table (its columns minus the skipped ones),
   * stores it in colArray and moves on to the next data table.
   */

  public static void getMaximumCellLength() {

    if (dataIndex < arrDataList.size()) {

      int t2 = 0;

      // The column count is read from row 0, so each table needs at least one row.
      int colCountForParagraph = arrDataList.get(dataIndex)[0].length;
      int maxLength = 0;

      String arrSkipIndexStr = "";
      if (arrSkipIndex != null && arrSkipIndex.length > dataIndex) {
        arrSkipIndexStr = arrSkipIndex[dataIndex].toString();
      }
      arrSkip = PDF.split(arrSkipIndexStr, "|");

      // An empty skip string becomes {"-1"}, meaning nothing is skipped; otherwise each listed
      // index removes one column. Example: 8 columns with skip string "2|5" leave 6 visible.
      if (arrSkipIndexStr.equals("")) {
        arrSkip = new String[1];
        arrSkip[0] = "-1";
      }

      if (!arrSkip[0].equals("-1"))
        t2 = colCountForParagraph - arrSkip.length;
      else
        t2 = colCountForParagraph;


      // colArray needs an entry for every table, since it is indexed by table number.
      colArray[dataIndex] = t2;
      // The cursor advances on every call, including calls made after the last table, which leave
      // colArray untouched.
      dataIndex++;
    }
  }

  /**
   * This function is used to generate the current Data Table in the sheet.
   *
   * @param x     - not used
   * @param sheet - Sheet reference in which data will be filled
   * @param x1    - number of columns the alert heading is merged across
   * @return - count, if data available then no of rows on count will come
   *           else 0 will be returned
   */
  public static int generateDataTables(int x, Sheet sheet, int x1) {

    Log.debugLog(className, "generateDataTables", "", "", "Method Called");

    try {
      int rows = 0, cols = 0;

      // Once every table has been used, nothing is written and 0 is returned, but dataIndex still
      // advances below.
      if (dataIndex < arrDataList.size()) {
        int count = 0, rowC = Excel.i;
        int rowCountCheck = 0, t = 0, style = 0, t2 = 0;
        String arrSkipIndexStr = "";
        String[][] tempArr = arrDataList.get(dataIndex);

        // In alert mode a first row with a single cell is a heading. It is written at row i and
        // merged across x1 columns, and cols becomes 0, so no cell of the table is written. The
        // cursor still moves past the table's rows.
        if (isForAlert) {
          if (tempArr[0].length == 1) {

            CellStyle tableHeadingCellStyle = workbook.createCellStyle();

            createAndFormatCell(tempArr[0][0], ++currentTableIndex + 1, 0, sheet, Excel.i, tableHeadingCellStyle);

            sheet.addMergedRegion(new CellRangeAddress(Excel.i, Excel.i, 0, x1 - 1));
            cols = 0;
          } else {
            cols = tempArr[0].length;
          }
        } else {
          cols = tempArr[0].length;
        }

        arrSkipIndexStr = "";

        if (arrSkipIndex != null && arrSkipIndex.length > dataIndex) {
          arrSkipIndexStr = arrSkipIndex[dataIndex].toString();
        }

        arrSkip = PDF.split(arrSkipIndexStr, "|");

        if (arrSkipIndexStr.equals("")) {
          arrSkip = new String[1];
          arrSkip[0] = "-1";
        }

        // t2 is the visible column count. Example: 6 columns with skip string "1|3" give 4.
        if (!arrSkip[0].equals("-1"))
          t2 = cols - arrSkip.length;
        else
          t2 = cols;

        colCountForFirstNew = cols;

        rows = tempArr.length;

        int cellWidthLength = 10, tempWidthLength = 0;

        // i counts visible columns and tempWidthLength the skipped columns before it, so visible
        // column i is measured from source column i + tempWidthLength. Example: 6 columns with
        // skip "1|3" size visible columns 0 to 3 from source columns 0, 2, 4 and 5.
        for (int i = 0; i < colCountForFirstNew; i++) {
          if ((arrSkip.length > tempWidthLength) &&
              (i + tempWidthLength == Integer.parseInt(arrSkip[tempWidthLength]))) {
            for (int k = tempWidthLength; k < arrSkip.length &&
                Integer.parseInt(arrSkip[k]) == i + k; k++)
              tempWidthLength = tempWidthLength + 1;
          }
          if ((i + tempWidthLength) < colCountForFirstNew)
          {
            cellWidthLength = getColumnMaxWidth(tempArr, i + tempWidthLength);

            // Measured widths above 40 are cut to 35 while 36 to 40 are kept, so 45 becomes 35 and
            // 38 stays 38. A width w becomes (w + 3) × 255 units, 9690 for 35.
            if (cellWidthLength > 40)
              cellWidthLength = 35;
            // Widths from setColWidth replace the measured ones and must then hold an entry for
            // every visible column.
            if (cellWidth.length > 0)
              sheet.setColumnWidth((short) i, (short) cellWidth[i]);
            else
              sheet.setColumnWidth((short) i, (short) ((cellWidthLength + 3) * 255));
          }
        }
        alignCell = new String[colCountForFirstNew];

        colArray[dataIndex] = t2;

        int j;
        // Row 0 lands on the cursor row and so gets the header look. Later rows alternate between
        // the even and odd style objects, and the fill colour follows the row index handed to
        // setTableRowColor.
        for (j = 0; j < rows; j++) {

          count = 0;
          colCounter = 0;
          cellWidthCounter = 0;

          for (int i = 0; i < colCountForFirstNew; i++) {
            if (arrSkip.length > 0) {
              // A column equal to arrSkip[t] is left out and t moves on, wrapping to 0 after the
              // last entry. After a row that meets every skip index, t is back at 0 for the next
              // row. count < t2 stops writing once the row's visible columns are filled.
              if (i != Integer.parseInt(arrSkip[t]) && count < t2) {

                if (j % 2 == 0)
                  createAndFormatTableCell(tempArr[j][i], j, count, sheet, rowC, evenRowcellStyle, t2);
                else
                  createAndFormatTableCell(tempArr[j][i], j, count, sheet, rowC, oddRowcellStyle, t2);

                count++;
                cellWidthCounter++;
              } else {
                t++;
                if (t > arrSkip.length - 1)
                  t = 0;
              }
            }
          }

          if (colCountForFirstNew == 1) {
            CellRangeAddress cellRef = sheetCell.getMergedRegion(1);
          }
          rowC = rowC + 1;
        }
        // The cursor ends on the row after the table; the pattern loop adds one blank row after a
        // block that wrote one.
        Excel.i = rowC;

        currentTableIndex = j;

        // Reset so the next table infers its own column alignments from its first data row.
        firstRowColumnLength = 0;
      }
      // dataIndex advances even when no table is left, staying in step with the "table" words of
      // the layout.
      dataIndex++;

      // The count includes the header row; the pattern loop only uses it to decide whether to add
      // a spacer row.
      return rows;

    } catch (Exception e) {
      Log.stackTraceLog(className, "generateExcel", "", "", "Exception", e);
      // On any exception the error is logged and 0 returned, so the pattern loop adds no spacer
      // row after this table.
      return 0;
    }
  }

  /**
   * Creates the row and any missing cells in columns 0 to LastCellNumber - 1 and gives them all
   * the style setBG, keeping their existing values.
   */
  public static void setRowBackgroundColor(Sheet sheet, int rowNum, int LastCellNumber, CellStyle setBG) {
    Row row;

    if (sheet.getRow(rowNum) == null) {
      row = sheet.createRow(rowNum);
    } else {
      row = sheet.getRow(rowNum);
    }

    Cell cell = null;

    //loop through cells starting at column 0
    for (int i = 0; i < LastCellNumber; i++) {
      cell = row.getCell((short) i);

      if (cell == null) {
        cell = row.createCell((short) i);
      } else {
        cell = row.getCell((short) i);
      }

      cell.setCellStyle(setBG);
    }
  }
	/**This method generates excel for Graphs
	 * @param headerName - Header Names
	 * @param fileTitle - Prefix of the generated file name; if empty, fileName is used as the full path
	 * @param fileName - File Name
	 * @return name of the generated file, or an empty string on error
	 */
	@SuppressWarnings("deprecation")
	public static String generateExcel(String headerName, String fileTitle, String fileName) {
		Log.debugLog(className, "generateExcel", "", "", "Method Called");
		String generatedFileName="";
		try {
			// The trimmed header becomes the sheet name, the heading and the closing-row title.
			// Sheet names in .xls are limited to 31 characters, so 30 is handed to
			// concatStringToNearerSpace.
			headerName = rptUtilsBean.trimQuery(headerName);
			// The image and table cursors start at the front of their lists for every report.
			imageIndex = 0;
			dataIndex = 0;
			FileOutputStream out = null;
			try {
				try {
					title = headerName;
					Excel.i = 0;
					// An empty fileTitle makes fileName the full output path; otherwise the name
					// is fileTitle + fileName + counter + ".xls" under the common file path, and
					// counter moves on. Any existing file of that name is deleted first.
					if (fileTitle.equals(""))
					{
						generatedFileName = fileName;
						File file = new File(generatedFileName);
						if (file.exists()) {
							file.delete();
						}
						out = new FileOutputStream(generatedFileName);
					}else
				{
						generatedFileName = fileTitle + fileName + counter + ".xls";
						File file = new File(Config.getValueWithPath("commonFilePath","webapps/common") +"/" +generatedFileName);
						if (file.exists()) {
							file.delete();
						}
						out = new FileOutputStream(Config.getValueWithPath("commonFilePath","webapps/common") +"/" +generatedFileName);
						counter++;
					}
					// Everything below relies on HSSF palette indexes, so this report must stay an
					// .xls workbook.
					workbook = new HSSFWorkbook(); // Excel 2003
					// The shared styles are recreated here because the previous report's styles
					// belong to another workbook and cannot be used in this one.
					cellStyle_LEFT = workbook.createCellStyle();
					cellStyle_RIGHT = workbook.createCellStyle();
					cellStyle_CENTER = workbook.createCellStyle();
					leftCellStyle = workbook.createCellStyle();
					rightCellStyle = workbook.createCellStyle();
					cellStyleNumeric = workbook.createCellStyle();
					cellStyleString = workbook.createCellStyle();
					Sheet sheet = workbook.createSheet(rptUtilsBean.concatStringToNearerSpace(headerName, 30));
					// Row 1, columns 0 to 15, is merged in advance; generateParagraph writes its
					// heading there once the cursor has passed the logo row.
					CellRangeAddress region = new CellRangeAddress(1, 1, 0, 15);
					// Add the region within that sheet
					sheet.addMergedRegion(region);
					sheetCell = sheet;
					// paraFont is replaced by generateParagraph before any paragraph line uses it.
					tableFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 8));
					paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
					evenRowcellStyle = workbook.createCellStyle();
					oddRowcellStyle = workbook.createCellStyle();
					Drawing drawing = sheet.createDrawingPatriarch();
					setCavissonLogoCell(sheet, drawing);
					int maxColumnCell = 0;
					// Measuring pass: each "table" word fills one entry of colArray, and the
					// largest entry sets the merge width of the paragraph lines and closing rows.
					colArray = new int[arrExcelPattern.length];
					for (int i = 0; i < arrExcelPattern.length; i++) {
						for (int j = 0; j < arrExcelPattern[i].length; j++) {
							if (arrExcelPattern[i][j].trim().equals("table")) {
								getMaximumCellLength();
							}
						}
					}
					for (int i = 0; i < colArray.length; i++) {
						if (colArray[i] > maxColumnCell) {
							maxColumnCell = colArray[i];
						}
					}
					// Row 0 holds the logo, so the heading starts in row 1.
					Excel.i++;
					generateParagraph(sheet, headerName, maxColumnCell);
					// One blank row separates the paragraph block from the first layout block.
					Excel.i++;
					// Rewinds the table cursor, which the measuring pass moved to the end.
					dataIndex = 0;
					int columnStartIndex = 0;
					// Images of the layout sit side by side. The first spans columns 0 to 9, or 0
					// to 5 when there are tables; each later one starts where the previous ended
					// and spans 9 columns. Example with tables: columns 0 to 5, 5 to 14 and 14 to
					// 23.
					int columnEndIndex = 9;
					int nextRowIncrement = 0;
					int generateDataTable = 0;
					// Each inner array is one block; its "image" and "table" words are handled in
					// order. Each image also moves the cursor down 3 rows, so images in one block
					// start 3 rows apart.
					for (int excelPatternIndex = 0; excelPatternIndex < arrExcelPattern.length; excelPatternIndex++) {
						int doIt = 0;
						for (int tableIndex = 0; tableIndex < arrExcelPattern[excelPatternIndex].length; tableIndex++) {
                            if (arrExcelPattern[excelPatternIndex][tableIndex].trim().equals("image")) {
								doIt = 1;
								Excel.i++;
								if (arrDataList.size() > 0 && columnEndIndex == 9) {
									columnEndIndex = 5;
								}
								generateImage(drawing, columnStartIndex,
										columnEndIndex);
								columnStartIndex = columnEndIndex;
								columnEndIndex = columnEndIndex + 9;
								Excel.i = Excel.i + 2;
							}
                            if (arrExcelPattern[excelPatternIndex][tableIndex].trim().equals("table")) {
								generateDataTable = generateDataTables(Excel.i, sheet,
										maxColumnCell);
								doIt = 2;
							}
						}
						if (doIt == 1) {
							// A block whose last word is an image reserves 20 more rows for its
							// pictures; a block ending in a table that wrote rows adds one blank
							// row instead.
							Excel.i = Excel.i + 20;
						}
						if (doIt == 2 && generateDataTable > 0) {
							// Applied 1 space between two tables.
							Excel.i = Excel.i + 1;
						}
					}
					CellStyle cellStyle = workbook.createCellStyle();
					// When no table is wider than one column, the closing rows merge across 18
					// columns.
					if (maxColumnCell == 1 || maxColumnCell == 0) {
						maxColumnCell = 18;

					}
					// Row 2, which generateParagraph leaves blank between its heading and its
					// lines, is merged across the report width.
					CellRangeAddress c8 = new CellRangeAddress(2, 2, 0,
							maxColumnCell - 1);
					sheet.addMergedRegion(c8);
					// The closing row goes at the cursor, below the last block, and is merged to
					// the same width.
					createAndFormatCell("End of '" + title
							+ "' report (Report generated on "
							+ sd.format(new Date()) + ").", ++currentTableIndex + 1, 0, sheet,
							Excel.i, cellStyle);
					sheet.addMergedRegion(new CellRangeAddress(Excel.i,
							Excel.i, 0, maxColumnCell - 1));
					// Widths and alignments are reset only after a successful write; an exception
					// before this line leaves them set for the next report.
					workbook.write(out);
					tableCellAlignmentArray = new String[0];
					cellWidth = new int[0];
					Log.debugLog(className, "generateExcel", "", "", "Generated Excel filename is " + generatedFileName);

				} catch (IOException e) {
					// Any failure returns an empty name, which tells the caller that generation
					// did not complete.
					generatedFileName = "";
					Log.stackTraceLog(className, "generateExcel", "", "",
							"IOException", e);
				} catch (Exception e) {
					generatedFileName = "";	//Excel is not generated
					Log.stackTraceLog(className, "generateExcel", "", "",
							"Exception", e);
				}

			} finally {
				{
					// The stream is closed on every path; a failure to close is only logged.
					try {
						if(out != null){
						out.close();
						out = null;
						}
					} catch (IOException e) {
						Log.stackTraceLog(className, "generateExcel", "", "",
								"Exception, ignored", e);
					}
				}
			}

		} catch (Exception ex) {
			Log
					.stackTraceLog(className, "generateExcel", "", "",
							"Exception", ex);
			generatedFileName = "";	//Excel is not generated
		}
		return generatedFileName;
	}

	/**
	 * Generates an excel report with a paragraph, a main data table and an optional second table.
	 * @return name of the generated file, or an empty string on error
	 */
	public static String generateExcel(String headerName, String fileTitle, String fileName, String arrPara[], String arrData[][], int colCountForFirstNew, String firstColumnSkip, String secondDiv[], String arrSecondData[][], int colCountForSecondNew, String secondColumnSkip) {

		Log.debugLogAlways(className, "generateExcel", "", "", "Method Called");
		headerName = rptUtilsBean.trimQuery(headerName);
		// Colons are replaced because Excel does not allow them in sheet names.
		headerName = headerName.replaceAll(":","-");
		arrSkip = PDF.split(firstColumnSkip, "|");
		if(firstColumnSkip.equals("")){
			arrSkip = new String[1];
			arrSkip[0] = "-1";
		}
		int newCount;
		if(!arrSkip[0].equals("-1")){
			newCount = colCountForFirstNew - arrSkip.length;
		}else{
			newCount = colCountForFirstNew;
		}
		// newCount is the visible column count, raised to 5 when it is 3 or less so titles and
		// merges keep a minimum span. Example: 7 columns with skip "2|4" give 5, and 4 columns
		// without skips give 4, raised to 5.
		if(newCount <= 3){
			newCount = 5;
		}
		Excel.colCountForFirstNew = colCountForFirstNew;
		int colCountMain = colCountForFirstNew;
		int rowCount = arrData.length;
		int secondTableHead = 0;
		if(arrSecondData != null){
			secondTableHead = arrSecondData[0].length - PDF.split(secondColumnSkip, "|").length;
		}
		int secondHeadLength = 0;
		FileOutputStream out = null;
		String generatedFileName="";
		// The second-table cursors and the row cursor start from 0 for this report.
		secondHeader = 0;
		increment = 0;
		title = headerName;
		Excel.i = 0;
        	try {
				// An empty fileTitle makes fileName the full path. Otherwise the file lives under
				// the common file path, named PageDetailReport_<counter>.xls when secondColumnSkip
				// is "har" and fileTitle + fileName + counter + ".xls" otherwise.
				if (fileTitle.equals("")) {
					generatedFileName = fileName;
					File file = new File(generatedFileName);
					if (file.exists()) {
						file.delete();
					}
					out = new FileOutputStream(generatedFileName);
				} else
				{
					if(secondColumnSkip.equals("har")){
						generatedFileName = "PageDetailReport_" + counter + ".xls";
					}else{
						generatedFileName = fileTitle + fileName + counter + ".xls";
					}
					File file = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + generatedFileName);
					if (file.exists()) {
						file.delete();
					}
					out = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + generatedFileName);
					counter++;
				}
				workbook = new HSSFWorkbook(); // Excel 2003
				cellStyle_LEFT = workbook.createCellStyle();
				cellStyle_RIGHT = workbook.createCellStyle();
				cellStyle_CENTER = workbook.createCellStyle();
				leftCellStyle = workbook.createCellStyle();
				rightCellStyle = workbook.createCellStyle();
				cellStyleNumeric = workbook.createCellStyle();
				cellStyleString = workbook.createCellStyle();
				Sheet sheet = workbook.createSheet(rptUtilsBean.concatStringToNearerSpace(headerName, 30));
				sheetCell = sheet;
				int rowValue = 0;
				// Trend charts are drawn from row 6 down; rowValue is the row after the last chart
				// and later replaces the table's start row.
				if(isFromTrend && imgChartArr != null){
					rowValue = generateRptReportExcelGraphsForTrend(sheet, imgChartArr, trendImagePath);
				}
				tableFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 8));
				evenRowcellStyle = workbook.createCellStyle();
				oddRowcellStyle = workbook.createCellStyle();
				Drawing drawing  = sheet.createDrawingPatriarch();
				Row r = sheet.getRow(0);
				if(r == null) {
					r = sheet.createRow(0);
				}
				// 900 twentieths of a point give a 45-point logo row, but the title written into
				// row 0 below resets it, first to 400 and then to 620.
				r.setHeight((short) 900);
				// The anchor gives only the top-left cell; resize then scales the picture by the
				// given factors from its natural size.
				ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
				anchor.setCol1(0);
				anchor.setRow1(0);
				try {
		
					// The logo file under the GUI path is tried first. If reading it fails, the
					// copy on the classpath is used at half size; if that fails too, the report
					// has no logo.
					FileInputStream is = new FileInputStream(Config.getValueWithPath("guiPath") + "/images/logo.png");
					byte[] bytes = IOUtils.toByteArray(is);
					int pictureIdx = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
					is.close();
					Picture pict = drawing.createPicture(anchor, pictureIdx);
					pict.resize(1.2, 0.9);
				} catch (Exception ex) {
					Log.debugLogAlways(className, "generateExcel", "", "", "Image is not available in try block so going to load by catch block,");
					try {
						BufferedImage sourceImage = ImageIO.read(Excel.class.getClassLoader().getResource("images/logo.png"));
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(sourceImage, "png", baos);
						baos.flush();
						byte[] bytes = baos.toByteArray();
						baos.close();
						int pictureIdx = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
						Picture pict = drawing.createPicture(anchor, pictureIdx);
						pict.resize(0.5, 0.5);
					}catch(Exception e){
						e.printStackTrace();
						Log.errorLog(className, "generateExcel", "", "", " error in getting URL through ClassLoader");
					}
				}

				// Default widths apply only when setColWidth gave none. Column 0 is 12500 units
				// for compare reports, and every other column 5500, about 21 characters.
				if(cellWidth.length == 0){
				for(int i=0; i < colCountForFirstNew; i++)
				{
					if(i == 0 && isFromCompare){
						sheet.setColumnWidth((short)i, 12500);
					}else{
						sheet.setColumnWidth((short)i, 5500);
					}
				}
				isFromCompare = false;
				}
				int idxRow = Excel.i;
				CellStyle cellStyle1 = workbook.createCellStyle();
				int idxHeader = Excel.i;
				// The title shares row 0 with the logo. The cursor then passes row 1, which is
				// merged but left empty, and row 2 is free for the optional filter line.
				Cell cell = createHSSFCell(sheet, headerName, Excel.i++, 0);

				Row row = sheet.getRow(idxHeader);
				if (row == null) {
					row = sheet.createRow(idxHeader);
				}
				formatCell(cell, false, cellStyle1, row);
				CellRangeAddress c8 = new CellRangeAddress(1, 1, 0, newCount);
				sheet.addMergedRegion(c8);
				Excel.i++;
				if(Filter != ""){
					int idxFilter = Excel.i;
					createHSSFCell(sheet, Filter, Excel.i++, 0);
					Row row1 = sheet.getRow(idxFilter);
					if (row1 == null) {
						row1 = sheet.createRow(idxFilter);
					}
					formatCell(cell, false, cellStyle1, row1);
					CellRangeAddress c9 = new CellRangeAddress(2, 2, 0, newCount);
					sheet.addMergedRegion(c9);					
				}
				// One blank row separates the header block from the paragraph lines.
				Excel.i++;
				if(arrPara != null) {
					int startIdx = 0;
					paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
					paraFontBI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD | java.awt.Font.ITALIC, 10));
					paraFontI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC, 10));
					CellStyle cellStyleNormal = workbook.createCellStyle();
					CellStyle cellStyleNormalBold = workbook.createCellStyle();
					CellStyle cellStyleITalic = workbook.createCellStyle();
					
					// The first line gets the first-line look, the last the last-line look and any
					// between the middle look. Each line is merged across newCount + 16 columns so
					// long text has room.
					for (int idxRowPD = 0; idxRowPD < arrPara.length; idxRowPD++){
						
						int idxPD = Excel.i;
						Cell cellNoDetail = createHSSFCell(sheet, arrPara[idxRowPD], Excel.i++, 0);
						// first line bold, last line italic, the rest bold italic
						if(idxRowPD == 0){
							formatParaCell(cellNoDetail, cellStyleNormalBold, 0);
						}else if(idxRowPD == arrPara.length - 1){
							formatParaCell(cellNoDetail, cellStyleITalic, 2);
						}else{
							formatParaCell(cellNoDetail, cellStyleNormal, 1);
						}
						CellRangeAddress c9 = new CellRangeAddress(idxPD, idxPD, 0, newCount + 15);
						sheet.addMergedRegion(c9);
					}
					Excel.i++;
				}
				if(!strImageName.equals("")){
					// The picture starts one row below the cursor, spans columns 0 to 10, and its
					// bottom edge is fixed at row 29.
					HSSFClientAnchor anchori = new HSSFClientAnchor(0, 0, 0, 255, (short) 0, ++Excel.i, (short) 10, 29);
					anchori.setAnchorType(ClientAnchor.MOVE_DONT_RESIZE);
	
					Log.debugLogAlways(className, "generateExcel", "", "", "image file path = "+Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + strImageName);
					int pictureIdxi = loadPicture(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + strImageName, workbook);
	
					drawing.createPicture(anchori, pictureIdxi);
				}

				// The cursor then jumps 29 rows, less one per paragraph line. Example: cursor 8
				// with 3 lines places the picture from row 9 and moves the cursor to 35.
				if(!strImageName.equals("")){
					if (arrPara != null) {
						Excel.i = Excel.i + 29 - arrPara.length;
					}else{
						Excel.i = Excel.i + 29;
					}
				}
				// With trend charts, the main table starts below the last chart instead, replacing
				// any image offset.
				if(isFromTrend && imgChartArr != null){
					Excel.i = rowValue;
				}
				// The first table row is written at Excel.i, so createAndFormatTableCell gives it
				// the header look. Excel.i stays there while idxMainTable walks the remaining
				// rows.
				int idxMainTable = Excel.i;
				int headerListCount = 0;
				int headerMerge = 0;
				int rowNum = 0;
				alignCell = new String[newCount];
				CellStyle cellStyle2 = workbook.createCellStyle();
				for(; rowNum < rowCount; rowNum++)
				{
					// This local shadows the static second-table cursor; it counts the visible
					// cells written in the current row.
					int increment = 0;
					colCounter = 0;
					cellWidthCounter = 0;
					for (int j = 0; j < colCountMain; j++)
					{
						if(arrSkip.length > 0){
							if(j != Integer.parseInt(arrSkip[headerListCount]) && increment < newCount){
								// Rows shorter than the column count get a blank cell, so ragged
								// rows still fill the grid.
								if(arrData[rowNum].length <= j){
									createAndFormatTableCell(" ", rowNum, increment, sheet, idxMainTable, evenRowcellStyle, newCount);
								}else{
									if(rowNum%2 == 0)
										createAndFormatTableCell(arrData[rowNum][j], rowNum, increment, sheet, idxMainTable, evenRowcellStyle, newCount);
									else
										createAndFormatTableCell(arrData[rowNum][j], rowNum, increment, sheet, idxMainTable, oddRowcellStyle, newCount);
								}
								increment++;
								cellWidthCounter++;
							}else{
								headerListCount++;
								if(headerListCount > arrSkip.length -1){
									headerListCount = 0;
								}
							}
						}

					}

					idxMainTable++;
					
				}
				// A band 75 high in the table-header colour closes the table across its visible
				// columns.
				setTableEndRow(sheet, idxMainTable, newCount);
				// Row 0 is merged across newCount + 1 columns for the logo and title.
				CellRangeAddress c9 = new CellRangeAddress(0, 0, 0, newCount);
				sheet.addMergedRegion(c9);
				if(arrSecondData == null){
					CellStyle cellStyle3 = workbook.createCellStyle();
					idxMainTable = idxMainTable + 2;
					String inscription = "End of '" + cell + "' report (report generated on " + sd.format(new Date()) + ").";
					rowNum++;
					createAndFormatCell(inscription, rowNum + 1, 0, sheet, idxMainTable, cellStyle3);
					sheet.addMergedRegion(new CellRangeAddress(idxMainTable, idxMainTable, 0, newCount));
				}				
				int iterator = 0;
				if(arrSecondData != null){
					arrSkip = null;
					arrSkip = PDF.split(secondColumnSkip, "|");
					if(secondColumnSkip.equals("")){
						arrSkip = new String[1];
						arrSkip[0] = "-1";
					}
					Excel.colCountForSecondNew = colCountForSecondNew;
					drawSecondTable(idxMainTable, colCountForSecondNew, arrSecondData.length, sheet, secondDiv, arrSecondData);
				}
				tableCellAlignmentArray = new String[0];
				cellWidth = new int[0];
				secondTableCellAlignArr = new String[0];
				cellWidthSecond = new int[0];
				firstRowColumnLength = 0;
				workbook.write(out);
				Log.debugLog(className, "generateExcel", "", "", "Generated Excel filename is " + generatedFileName);
				
				

			} catch (IOException e) {
				generatedFileName = "";	//Excel is not generated
				Log.stackTraceLog(className, "generateExcel", "", "", "IOException", e);
			} catch (Exception e) {
				generatedFileName = "";	//Excel is not generated
				Log.stackTraceLog(className, "generateExcel", "", "", "Exception", e);
			} finally {
				try {
					// Trend inputs and the image name are cleared in finally, so they apply to one
					// call even when generation fails.
					isFromTrend = false;
					trendImagePath = "";
					imgChartArr = null;
					strImageName = "";
					if(out != null){
					    out.close();
					    out = null;
					  }
						
				} catch (IOException e) {
					Log.stackTraceLog(className, "generateExcel", "", "", "Exception, ignored", e);
				}
			}


		return generatedFileName;
	}

	private static void createAndFormatTableCell(String text, int row, int col, Sheet sheet, int idxRow, CellStyle cellStyle, int columnUpto) {
		Log.debugLog(className, "createAndFormatTableCell", "", "", "Method Called");

		Row r = sheet.getRow(idxRow);
		if(r == null) {
			r = sheet.createRow(idxRow);
		}
		try {
			Cell cell = createHSSFCell(sheet, text, idxRow, col);
			HSSFPalette palette = ((HSSFWorkbook) workbook).getCustomPalette();

			if (idxRow == Excel.i) {
				formatCell(cell, true, workbook.createCellStyle(), r);
			} else {
				r.setHeight((short)375);
				fillAlignmentArr(columnUpto);
				if(tableCellAlignmentArray.length == 0){
					setDefaultAlignment(cell, columnUpto, palette, row, col);
				}else{
					alignTableCell(cell, palette, row, columnUpto, tableCellAlignmentArray, col);
					colCounter++;
				}
				if(cellWidth.length > 0){
					setTableCellWidth(columnUpto, cell, cellWidth, idxRow);
				}
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "createAndFormatTableCell", "", "", "Exception", e);
		}
	}

	/**
	 * Creates the cell width array
	 * @param cellWidth - for first table
	 * @param cellWidthSecond - for second table (if applicable)
	 */
	public static void setColWidth(int[] cellWidth, int[] cellWidthSecond) {
		if (cellWidth != null) {
			Excel.cellWidth = cellWidth;
		}
		if (cellWidthSecond != null) {
			Excel.cellWidthSecond = cellWidthSecond;
		}

	}

	/**
	 * Creates the cell alignment array
	 * @param tableCellAlignmentArray1
	 * @param secondTableCellAlignArr1
	 */
	public static void setTableCellAlignment(String[] tableCellAlignmentArray1, String[] secondTableCellAlignArr1) {
		if (tableCellAlignmentArray1 != null) {
			tableCellAlignmentArray = tableCellAlignmentArray1;
		}
		if (secondTableCellAlignArr1 != null) {
			secondTableCellAlignArr = secondTableCellAlignArr1;
		}

	}

	private static void setTableCellWidth(int length,Cell cell,int[] cellWidth, int j) {
		Log.debugLog(className, "setTableCellWidth", "", "", "Method Called");

		for (int k = 0; k < length; k++) {
			if(k == cellWidthCounter)
			{
				if (cellWidth[k] == 0) {
					sheetCell.setColumnWidth((short) k, 5500);
				}

				else {
					sheetCell.setColumnWidth((short) k, (short) cellWidth[k]);
				}
				break;
			}
		}
	}

	/**
	 * for table cells alignment
	 * @param cell
	 * @param p
	 * @param countRowSheet
	 * @param length
	 * @param tableCellAlignmentArray
	 * @param alignCounter
	 */
	private static void alignTableCell(Cell cell, HSSFPalette p,int countRowSheet, int length,String[] tableCellAlignmentArray,int alignCounter) {
		Log.debugLog(className, "alignTableCell", "", "", "Method Called");

		for (int k = 0; k < length; k++) {
			if(k == colCounter){
				if (tableCellAlignmentArray[k] != null) {
					if (tableCellAlignmentArray[k].equalsIgnoreCase("LEFT")) {
						cellStyle_LEFT.setAlignment(CellStyle.ALIGN_LEFT);
						cell.setCellStyle(cellStyle_LEFT);
						setTableRowColor(cell, cellStyle_LEFT, p,countRowSheet);
					}

					else if (tableCellAlignmentArray[k].equalsIgnoreCase("RIGHT")) {
						cellStyle_RIGHT.setAlignment(CellStyle.ALIGN_RIGHT);
						cell.setCellStyle(cellStyle_RIGHT);
						setTableRowColor(cell, cellStyle_RIGHT, p,countRowSheet);
					}

					else {
						cellStyle_CENTER.setAlignment(CellStyle.ALIGN_CENTER);
						cell.setCellStyle(cellStyle_CENTER);
						setTableRowColor(cell, cellStyle_CENTER, p,countRowSheet);
					}
				}
				else{

					setDefaultAlignment(cell, length, p,countRowSheet,alignCounter);

				}
				break;
			}
		}


	}

	private static void fillAlignmentArr(int l) {
		Log.debugLog(className, "setDefaultAlignmnet", "", "","Method Called");
		if(firstRowColumnLength < l) {
			if (alignArr.equals("Numeric Value")) {
				alignCell[firstRowColumnLength] = "0";
			}
			else {
				alignCell[firstRowColumnLength] = "2";
			}
			firstRowColumnLength = firstRowColumnLength+1;
		}
	}

	/**
	 * for alignment in the cell if there is no value in the
	 * tableCellAlignmentArray[] all the text data will be left-aligned and all
	 * the numbers right-aligned
	 * 
	 * @param cell
	 * @param length
	 */
	private static void setDefaultAlignment(Cell cell, int length, HSSFPalette p,int countRowSheet,int alignCounter) {
		if ( alignCell[alignCounter].equals("0")) {
			rightCellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
			cell.setCellStyle(rightCellStyle);
			setTableRowColor(cell, rightCellStyle, p,countRowSheet);
		} else {
			leftCellStyle.setAlignment(CellStyle.ALIGN_LEFT);
			cell.setCellStyle(leftCellStyle);
			setTableRowColor(cell, leftCellStyle, p,countRowSheet);
		}
	}

	/**
	 * Sets borders, font and the alternating row fill of a table cell
	 * 
	 * @param cell
	 *            - cell to format
	 * @param cellStyle
	 * @param p
	 * @param countRowSheet
	 *            - row index used to alternate the fill colour
	 */
	private static void setTableRowColor(Cell cell, CellStyle cellStyle,HSSFPalette p,int countRowSheet) {
		Log.debugLog(className, "setTableRowColor", "", "", "Method Called");
		try {
			cellStyle.setBorderTop(CellStyle.BORDER_THIN);
			cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
			cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
			cellStyle.setBorderRight(CellStyle.BORDER_THIN);
			cellStyle.setWrapText(true);
			if(countRowSheet % 2 == 0){
				cellStyle.setFillForegroundColor((short) 10);
				p.setColorAtIndex((short) 10, (byte) 219, (byte) 238,(byte) 244);
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			else {
				cellStyle.setFillForegroundColor((short) 12);
				p.setColorAtIndex((short) 12, (byte) 255, (byte) 255,(byte) 255);
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			p.setColorAtIndex((short) 61, (byte) 0, (byte) 0, (byte) 0);
			if(!isFromChartDownload) {
				tableFont.setColor((short) 61);
				cellStyle.setFont(tableFont);
			}
			cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cell.setCellStyle(cellStyle);
		} catch (Exception e) {
			Log.stackTraceLog(className, "setTableRowColor", "", "","Exception", e);
		}
	}

	/**
	 * This function formats the cell in the paragraph
	 * 
	 * @param cell
	 *            - to be formatted
	 * @param style
	 * @param cellNumber
	 */
	public static void formatParaCell(Cell cell, CellStyle style, int cellNumber) {
		Log.debugLog(className, "formatParaCell", "", "", "Method Called");
		try {
			HSSFPalette p = ((HSSFWorkbook) workbook).getCustomPalette();
			style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			if (cellNumber == 1) {
				style.setFillForegroundColor((short) 60);
				p.setColorAtIndex((short) 60, (byte) 255, (byte) 255,
						(byte) 255);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 28, (byte) 0, (byte) 0, (byte) 0);
				paraFont.setColor((short) 28);
				style.setFont(paraFont);
			} else if (cellNumber == 0) {
				style.setFillForegroundColor((short) 46);
				p.setColorAtIndex((short) 46, (byte) 242, (byte) 242,
						(byte) 242);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 49, (byte) 79, (byte) 129, (byte) 190);
				paraFontBI.setColor((short) 49);
				style.setFont(paraFontBI);
			} else {
				style.setFillForegroundColor((short) 57);
				p.setColorAtIndex((short) 57, (byte) 219, (byte) 229,
						(byte) 241);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 63, (byte) 0, (byte) 0, (byte) 0);
				paraFontI.setColor((short) 63);
				style.setFont(paraFontI);
			}
			style.setAlignment(CellStyle.ALIGN_LEFT);
			cell.setCellStyle(style);
		} catch (Exception e) {
			Log.stackTraceLog(className, "formatParaCell", "", "", "Exception",e);
		}
	}

	/**
	 * This function creates the second table in the sheet
	 * 
	 * @param startRow
	 *            - index of the row after which the second table starts
	 * @param length
	 *            - number of columns
	 * @param rowCount
	 *            - number of rows
	 * @param sheet
	 * @param secondTitleArr
	 *            - titles of the second table
	 * @param secondTableDataArr
	 *            - headers and data of the second table
	 */
	@SuppressWarnings("deprecation")
	public static void drawSecondTable(int startRow, int length, int rowCount,
			Sheet sheet, String[] secondTitleArr,
			String[][] secondTableDataArr) throws Exception {
		Log.debugLog(className, "drawSecondTable", "", "", "Method Called");

		try {
			startRow = startRow + 1;
			increment = startRow;
			if (secondTitleArr != null) {
				paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
				paraFontBI = createHSSFFont(new java.awt.Font("Verdana",java.awt.Font.BOLD + java.awt.Font.ITALIC, 10));
				paraFontI = createHSSFFont(new java.awt.Font("Verdana",java.awt.Font.ITALIC, 10));
				CellStyle style = workbook.createCellStyle();
				CellStyle style1 = workbook.createCellStyle();
				CellStyle style2 = workbook.createCellStyle();
				for (int u = 0; u < secondTitleArr.length; u++) {
					int temp = increment;
					Cell cell = createHSSFCell(sheet, secondTitleArr[u],
							increment++, 0);
					if (u == 0) {
						formatParaCell(cell, style1, u);
					} else if (u == secondTitleArr.length - 1) {
						formatParaCell(cell, style2, 2);
					} else {
						formatParaCell(cell, style, 1);
					}
					sheet.addMergedRegion(new CellRangeAddress(temp, temp, 0,
							length - 1));
				}
			}
			increment = increment + 1;
			secondHeader = increment;
			int colCounter1 = 0;
			int tableCol = 0;
			int rowCounter = 0;
			alignCell = new String[length];

			workbook.createCellStyle();

			for (rowCounter = 0; rowCounter < rowCount; rowCounter++) {
				tableCol = 0;
				colCounter = 0;
				cellWidthCounter = 0;
				for (int k = 0; k < colCountForSecondNew; k++) {
					if (arrSkip.length > 0) {
						// columns listed in arrSkip (cyclically) are left out
						if (k == Integer.parseInt(arrSkip[colCounter1])
								|| tableCol >= length) {
							colCounter1 = colCounter1 + 1;
							if (colCounter1 > arrSkip.length - 1) {
								colCounter1 = 0;
							}
						} else {

							if (rowCounter % 2 == 0) {

								createAndFormatTableCell(
										secondTableDataArr[rowCounter][k],
										rowCounter, tableCol, sheet,
										increment, evenRowcellStyle,length);
							} else {

								createAndFormatTableCell(
										secondTableDataArr[rowCounter][k],
										rowCounter, tableCol, sheet,
										increment, oddRowcellStyle,length);

							}
							tableCol = tableCol + 1;
							cellWidthCounter = cellWidthCounter + 1;

						}
					}
				}
				increment = increment + 1;
			}
			setTableEndRow(sheet, increment++, tableCol);
			
			CellStyle style1 = workbook.createCellStyle();
			createAndFormatCell("End of '" + title
					+ "' report (report generated on "+ sd.format(new Date()) + ").",
					++rowCounter + 1, 0, sheet, increment + 1, style1);

			sheet.addMergedRegion(new CellRangeAddress(increment + 1, increment + 1, 0, length));

		} catch (Exception e) {
			Log.stackTraceLog(className, "drawSecondTable", "", "", "Exception", e);
		}
	}
	
	/**
	 * @param text
	 * @param index
	 * @param col
	 * @param sheet
	 * @param rowNum
	 * @param style
	 * This function creates and formates the (single) footer cell
	 */
	private static void createAndFormatCell(String text, int index, int col,
			Sheet sheet, int rowNum, CellStyle style) {
		Log.debugLog(className, "createAndFormatCell", "", "", "Method Called");
		Row row = null;
		Cell cell = null;
		row = sheet.getRow(rowNum);
		if (null == row) {
			row = sheet.createRow(rowNum);
		}
		try {
			cell = createHSSFCell(sheet, text, rowNum, col);
			HSSFPalette p = ((HSSFWorkbook) workbook).getCustomPalette();
			row.setHeight((short) 375);
			style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			style.setFillForegroundColor((short) 56);
			p.setColorAtIndex((short) 56, (byte) 79, (byte) 129, (byte) 190);
			style.setFillPattern(CellStyle.SOLID_FOREGROUND);
			Font hssfFont = createHSSFFont(new java.awt.Font("Vardana",
			java.awt.Font.BOLD, 9));
			p.setColorAtIndex((short) 24, (byte) 255, (byte) 255, (byte) 255);
			hssfFont.setColor((short) 24);
			style.setFont(hssfFont);
			style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cell.setCellStyle(style);
		} catch (Exception e) {
			Log.stackTraceLog(className, "createAndFormatCell", "", "","Exception", e);
		}
	}

	/**
	 * Creates and formats the cells
	 * 
	 * @param sheet
	 * @param text
	 * @param rowNum
	 * @param colNum
	 * @throws Exception
	 */

	private static Cell createHSSFCell(Sheet sheet, String text, int rowNum,
			int colNum) throws Exception {
		Log.debugLog(className, "createHSSFCell", "", "", "Method Called");
		Cell cell = null;
		try {

			Row row = sheet.getRow(rowNum);
			if (null == row) {
				row = sheet.createRow(rowNum);
			}
			cell = row.getCell((short) colNum);
			if (cell == null) {
				cell = row.createCell((short) colNum);
			}
			row.setHeight((short) 400);

			if (text == null)
				text = "";

			String valNum = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
			String valTime = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";

			if ((text.replaceAll("[^a-zA-Z0-9-]", "").matches(valNum) || text
					.replaceAll("[^a-zA-Z0-9-]", "").matches(valTime))
					&& flagForFormat) {
				if (ExecutionDateTime.isValidTimeFormatInHHMMSSsss(text)) {
					CellStyle cellStyle = workbook.createCellStyle();
					cellStyle.setDataFormat(workbook.createDataFormat()
							.getFormat("[h]:mm:ss.000;@"));
					cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
					cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					String s[] = text.split(":");
					cell.setCellFormula("TIME(" + s[0] + "," + s[1] + "," + s[2]
							+ ")");
					cell.setCellType(Cell.CELL_TYPE_FORMULA);
					cell.setCellStyle(cellStyle);
					alignArr = "Numeric Value";
				} else {

					cellStyleNumeric.setAlignment(CellStyle.ALIGN_RIGHT);
					cellStyleNumeric
							.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

					if (text.matches("[0-9]*\\.[0-9]*")) {
						// Digits, with a dot here or alone below, are stored as a double, so a
						// count beyond the int range such as "12345678901" keeps its value.
						double doubleValue = Double.parseDouble(text);
						cell.setCellValue(doubleValue);
					} else {
						if (text.matches("\\d+")) {
							cell.setCellValue(Double.parseDouble(text));
						} else {
							cell.setCellValue(text);
						}

					}
					cell.setCellStyle(cellStyleNumeric);
					alignArr = "Numeric Value";
				}
			} else if (text.replaceAll("[^a-zA-Z0-9-]", "").matches(valNum)
					|| text.replaceAll("[^a-zA-Z0-9-]", "").matches(valTime)) {

				cellStyleNumeric.setAlignment(CellStyle.ALIGN_RIGHT);
				cellStyleNumeric
						.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

				if (text.matches("[0-9]*\\.[0-9]*")) {
					double doubleValue = Double.parseDouble(text);
					cell.setCellValue(doubleValue);
				} else {
					if (text.matches("\\d+")) {
						cell.setCellValue(Double.parseDouble(text));
					} else {
						cell.setCellValue(text);
					}

				}

				cell.setCellStyle(cellStyleNumeric);
				alignArr = "Numeric Value";

			} else {
				cell.setCellType(Cell.CELL_TYPE_STRING);
				cellStyleString.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleString
						.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

				cell.setCellValue(text);
				alignArr = "Text";
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "createHSSFCell", "", "", "Exception",e);
		}
		return cell;
	}

    /**
     * @param cell
     * @param type
     * @param style
     * @param row
     * This function formates the summary table cell.
     */
    public static void formatCellForSummary(Cell cell, boolean type,
                                            XSSFCellStyle style, Row row) {
        Log.debugLog(className, "formatCell", "", "", "Method Called");
        Font font = null;
        try {
            style.setFillForegroundColor(new XSSFColor(new java.awt.Color(220, 246, 248)));
            style.setAlignment(CellStyle.ALIGN_CENTER);
            style.setFillPattern(CellStyle.SOLID_FOREGROUND);
            if (type) {
                row.setHeight((short) 375);
                font = createHSSFFont(new java.awt.Font("Verdana",
                        java.awt.Font.BOLD, 9));
                style.setBorderTop(CellStyle.BORDER_THIN);
                style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                style.setBorderBottom(CellStyle.BORDER_THICK);
                style.setBottomBorderColor((short) 48);
                style.setBorderLeft(CellStyle.BORDER_THIN);
                style.setBorderRight(CellStyle.BORDER_THIN);
                String number = null;
                if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC)
                    number = Double.toString(cell.getNumericCellValue());
                else
                    number = cell.getStringCellValue();
                try {
                    Double.parseDouble(number.replace(",", ""));
                    style.setAlignment(CellStyle.ALIGN_RIGHT);
                } catch (Exception exception) {
                    style.setAlignment(CellStyle.ALIGN_LEFT);
                }
                style.setWrapText(true);
                style.setAlignment(CellStyle.ALIGN_CENTER);
                style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                cell.setCellStyle(style);
                style.setFillForegroundColor(new XSSFColor(new java.awt.Color(79, 129, 190)));
                style.setFillPattern(CellStyle.SOLID_FOREGROUND);
                ((XSSFFont) font).setColor(new XSSFColor(new java.awt.Color(220, 246, 248)));
            } else {
                row.setHeight((short) 620);
                font = createHSSFFont(new java.awt.Font("Verdana",
                        java.awt.Font.BOLD, 16));
                style.setWrapText(false);
                style.setAlignment(CellStyle.ALIGN_CENTER);
                style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                style.setFillForegroundColor(new XSSFColor(new java.awt.Color(248, 251, 255)));
                style.setFillPattern(CellStyle.SOLID_FOREGROUND);
                ((XSSFFont) font).setColor(new XSSFColor(new java.awt.Color(79, 129, 190)));
            }
            style.setFont(font);
            cell.setCellStyle(style);
        } catch (Exception exception) {
            Log.stackTraceLog(className, "formatCell", "", "", "Exception", exception);
        }
    }
	

	/**
	 * @param cell
	 * @param type
	 * @param style
	 * @param row
	 * This function formates the table cell.
	 */
	public static void formatCell(Cell cell, boolean type, CellStyle style,
			Row row) {
		Log.debugLog(className, "formatCell", "", "", "Method Called");
		Font font = null;
		HSSFPalette p = ((HSSFWorkbook) workbook).getCustomPalette();
		try {
			style.setFillForegroundColor((short) 20);
			p.setColorAtIndex((short) 20, (byte) 220, (byte) 246, (byte) 248);
			style.setAlignment(CellStyle.ALIGN_CENTER);
			style.setFillPattern(CellStyle.SOLID_FOREGROUND);
			if (type) {
				row.setHeight((short) 375);
				font = createHSSFFont(new java.awt.Font("Verdana",
						java.awt.Font.BOLD, 9));
				style.setBorderTop(CellStyle.BORDER_THIN);
				style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				style.setBorderBottom(CellStyle.BORDER_THICK);
				style.setBottomBorderColor((short) 48);
				style.setBorderLeft(CellStyle.BORDER_THIN);
				style.setBorderRight(CellStyle.BORDER_THIN);
				String number = null;
				if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC)
					number = Double.toString(cell.getNumericCellValue());
				else
					number = cell.getStringCellValue();
				try {
					Double.parseDouble(number.replace(",", ""));
					style.setAlignment(CellStyle.ALIGN_RIGHT);
				} catch (Exception e) {
					style.setAlignment(CellStyle.ALIGN_LEFT);
				}
				style.setWrapText(true);
				style.setAlignment(CellStyle.ALIGN_CENTER);
				style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cell.setCellStyle(style);
				style.setFillForegroundColor((short) 47);
				p.setColorAtIndex((short) 47, (byte) 79, (byte) 129, (byte) 190);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 51, (byte) 255, (byte) 255,
						(byte) 255);
				font.setColor((short) 51);
			} else {
				row.setHeight((short) 620);
				font = createHSSFFont(new java.awt.Font("Verdana",
						java.awt.Font.BOLD, 16));
				style.setWrapText(false);
				style.setAlignment(CellStyle.ALIGN_CENTER);
				style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				style.setFillForegroundColor((short) 15);
				p.setColorAtIndex((short) 15, (byte) 248, (byte) 251,
						(byte) 255);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 13, (byte) 79, (byte) 129, (byte) 190);
				font.setColor((short) 13);
			}
			style.setFont(font);
			cell.setCellStyle(style);
		} catch (Exception e) {
			Log.stackTraceLog(className, "formatCell", "", "", "Exception", e);
		}
	}

	/**
	 * This functions creates HSSFFont
	 * 
	 * @param fnt
	 * @return
	 */
	private static Font createHSSFFont(java.awt.Font fnt) {
		Log.debugLog(className, "createHSSFFont", "", "", "Method Called");
		Font hssfFont = null;
		try {
			hssfFont = workbook.createFont();
			hssfFont.setFontName(fnt.getName());
			hssfFont.setItalic(fnt.isItalic());
			hssfFont.setBoldweight(fnt.isBold() ? Font.BOLDWEIGHT_BOLD
					: Font.BOLDWEIGHT_NORMAL);
			hssfFont.setFontHeightInPoints((short) fnt.getSize());
			hssfFont.setUnderline(Font.U_NONE);
		} catch (Exception ex) {
			Log.stackTraceLog(className, "createHSSFFont", "", "", "Exception",ex);
		}
		return hssfFont;
	}
	
	public static void main(String[] args) {

		String mainArr[][] = new String[6][6];

		for (int i = 0; i < 2; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "00:02:52.78";
			}
		}
		for (int i = 2; i < 3; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "0.001";
			} 
		}
		for (int i = 3; i < 4; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "99.9";
			} 
		}
		for (int i = 4; i < 5; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "99.aaaaa9.9";
			} 
		}
		for (int i = 5; i < 6; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "abc";
			} 
		}
	
		String str[] = {"This is a local test for excel generation.", " Hello, this is Alex Sample.",
				"Excel is a file type where we can fill up the row in a systematic manner.",
				"This file if generated using methods of poi.jar.", "I am testing for the paragraph's font."};

	}
  private static int loadPicture(String imagePath, Workbook wb) throws IOException {
    Log.debugLog(className, "loadPicture", "", "", "Method Called");
    Log.debugLog(className, "loadPicture", "", "", "Path of the Image : " + imagePath);
    FileInputStream fis = null;
    ByteArrayOutputStream bytesOut = null;
    int my_picture_id = 0;

    try {
      fis = new FileInputStream(imagePath);
      bytesOut = new ByteArrayOutputStream();

      int c;
      while ((c = fis.read()) != -1)
        bytesOut.write(c);

      my_picture_id = wb.addPicture(bytesOut.toByteArray(), Workbook.PICTURE_TYPE_JPEG);
    } catch (Exception e) {
      Log.stackTraceLog(className, "loadPicture", "", "", "Exception", e);
    } finally {
      if (fis != null) fis.close();
      if (bytesOut != null) bytesOut.close();
      Log.debugLog(className, "loadPicture", "", "", "In the finally of loadPicture.");
    }

    Log.debugLog(className, "loadPicture", "", "", "loadPicture method returning picture Index : " + my_picture_id);
    return my_picture_id;
  }

  public static void formatParaCell(HSSFCell cell, CellStyle style) {
    Log.debugLog(className, "formatParaCell", "", "", "Method Called");
    try {
      style.setFont(paraFont);
      cell.setCellStyle(style);
    } catch (Exception e) {
      Log.stackTraceLog(className, "formatParaCell", "", "", "Exception", e);
    }
  }
  //Methods For Styling
  private static void setLogoCell(Sheet sheet) {
    Log.debugLog(className, "setLogoCell", "", "", "Method Called");
    try {
      Cell cell;
      Row row = sheet.getRow(0);
      if (row == null)
        row = sheet.createRow(0);

      row.setHeight((short) 900);

      cell = createHSSFCell(sheet, "Examplesoft", i++, 0);
      java.awt.Font font = new java.awt.Font("Verdana", java.awt.Font.BOLD, 18);
      row.setHeight((short) 900);
      formatLogoCell(cell, font);


    } catch (Exception e) {
      Log.stackTraceLog(className, "setLogoCell", "", "", "Exception", e);
    }
  }

  public static void formatLogoCell(Cell cell, java.awt.Font font) {
    Log.debugLog(className, "formatLogoCell", "", "", "Method Called");
    HSSFPalette palette = ((HSSFWorkbook) workbook).getCustomPalette();
    try {
      CellStyle style = workbook.createCellStyle();
      Font font2 = createHSSFFont(font);
      font2.setColor((short) 12);
      style.setWrapText(false);
      style.setAlignment(CellStyle.ALIGN_LEFT);
      style.setAlignment(CellStyle.ALIGN_LEFT);
      Color awtColor = NSColor.titleStripColor();
      palette.setColorAtIndex((short) 45, (byte) (awtColor.getRed()), (byte) (awtColor.getGreen()), (byte) (awtColor.getBlue()));
      font2.setColor((short) 45);
      style.setFont(font2);
      style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
      cell.setCellStyle(style);
    } catch (Exception e) {
      Log.stackTraceLog(className, "formatLogoCell", "", "", "Exception", e);
    }
  }

  private static void setTableEndRow(Sheet sheet, int startrow, int celllength) {
    Row row = sheet.getRow(startrow);
    Cell cell;
    if (row == null)
      row = sheet.createRow(startrow++);

    row.setHeight((short) 75);
    for (int i = 0; i < celllength; i++) {
      cell = row.getCell((short) i);
      if (cell == null)
        cell = row.createCell((short) i);
      cell.setCellType(Cell.CELL_TYPE_BLANK);
      CellStyle style = workbook.createCellStyle();
      HSSFPalette palette = ((HSSFWorkbook) workbook).getCustomPalette();
      Color awtcolor = NSColor.tableHeaderColor();
      style.setFillForegroundColor((short) 18);
      palette.setColorAtIndex((short) 18, (byte) (awtcolor.getRed()), (byte) (awtcolor.getGreen()), (byte) (awtcolor.getBlue()));
      style.setFillPattern(CellStyle.SOLID_FOREGROUND);
      cell.setCellStyle(style);
    }
  }



  private static void fillHarTable(int startRow, String strName, int envCtr, ArrayList<String> pageNames, Sheet sheet, Workbook wb, String[] hdrs, ArrayList<String> envNameArr) {
    Row row = sheet.createRow((short) startRow);
    sheet.addMergedRegion(new CellRangeAddress(startRow, startRow, 1, 3));
    row.setHeightInPoints(20f);
    Cell cell = row.createCell(1);
    cell.setCellType(HSSFCell.CELL_TYPE_STRING);
    cell.setCellValue(strName);
    startRow++;
    Row row1 = sheet.createRow((short) startRow);
    if (envCtr < 7) {
      int k = 0;
      for (int i = 1; i <= pageNames.size() * 9 + 1; i++) {
        Cell cells = null;

        if (i == 1) {
          cells = row1.createCell((short) i);
          cells.setCellValue("");
        } else {
          sheet.addMergedRegion(new CellRangeAddress(startRow, startRow, i, i + 6));
          cells = row1.createCell((short) i);
          cells.setCellValue(pageNames.get(k++).toString());
        }
      }
      Row row2 = sheet.createRow((short) ++startRow);
      for (int i = 0, pageCtr = 1; i < pageNames.size(); i++) {
        if (i == 0) {
          cell = row2.createCell((short) pageCtr);
        }
        for (int jdx = 0; jdx < 9; jdx++) {
          pageCtr++;
          cell = row2.createCell((short) pageCtr);
          cell.setCellType(HSSFCell.CELL_TYPE_STRING);
          cell.setCellValue(hdrs[jdx]);
          sheet.setColumnWidth((short) pageCtr, 4000);
        }
      }
      startRow++;
      for (int env = 0; env < envNameArr.size(); env++) {
        Row row3 = sheet.createRow((short) startRow);
        row3.setHeightInPoints((float) 20);
        cell = row3.createCell(1);
        cell.setCellType(HSSFCell.CELL_TYPE_STRING);
        cell.setCellValue(envNameArr.get(env).toString());

        for (int m = 2; m <= pageNames.size() * 9 + 1; m++) {
          row3.createCell((short) m).setCellValue("NA");
        }
      }
    }
  }

  public static String createTablesForHar(String title, String reportPage, String defaultreportname, String dataName,
                                          HashMap harDetailMap, String environment, String trNum, String startTime, String appVersion) {
    Log.debugLog(className, "createTablesForHar", "", "", "Method started");
    String[] hdrs;
    String[] avghdrs;
    ArrayList<String> pageNames = new ArrayList<String>();
    ArrayList<String> envNameArr = new ArrayList<String>();
    ArrayList<HSSFRow> rowList = new ArrayList<HSSFRow>();
    // Keys have the form "<page>_<environment>"
    Set set = harDetailMap.entrySet();
    Iterator it = set.iterator();
    while (it.hasNext()) {
      Map.Entry harpage = (Map.Entry) it.next();
      String pagename = (String) harpage.getKey();
      String pname = pagename.substring(0, pagename.indexOf("_"));
      if (!(pageNames.contains(pname)))
        pageNames.add(pname);
      String envname = pagename.substring(pagename.indexOf("_") + 1, pagename.length());
      if (!(envNameArr.contains(envname)))
        envNameArr.add(envname);
    }
    Row row;
    String fileName = "";
    int rowctr = 0;
    int cellnum = 0;
    try {
      FileOutputStream fileOut = null;
      Excel.title = title;
      if (reportPage.equals("")) {
        fileName = defaultreportname;
        File file = new File(fileName);
        if (file.exists())
          file.delete();
        fileOut = new FileOutputStream(fileName);
      } else {
        fileName = "PageAverageReport_" + counter + ".xls";
        File file = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
        if (file.exists())
          file.delete();
        fileOut = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
        counter++;
      }
      hdrs = new String[]{"Average", "VMR", "Std Deviation", "95%tile", "Sample Size(n)"};
      avghdrs = new String[]{"Average", "Min", "Max", "VMR", "Std Deviation", "Median", "90%tile", "95%tile", "Sample Size(n)"};
      Workbook wb = new HSSFWorkbook();
      Sheet sheet = wb.createSheet("Page Detail Report");
      row = sheet.createRow(0);
      row.setHeightInPoints(30f);
      int ttlcols = pageNames.size() * 2;
      sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));
      for (cellnum = 0; cellnum < ttlcols; cellnum++) {
        Cell cell = null;
        CellStyle style = null;
        if (cellnum == 0) {
          cell = row.createCell(0);
          row.setHeight((short) 800);
          cell.setCellType(HSSFCell.CELL_TYPE_STRING);
          cell.setCellValue("Examplesoft");

          style = cellforCavissonLogo(wb, true);
          style.setBottomBorderColor((short) 8);
          style.setBorderBottom(CellStyle.BORDER_MEDIUM);
          style.setRightBorderColor((short) 8);
          style.setBorderRight(CellStyle.BORDER_MEDIUM);
          style.setFillForegroundColor((short) 12);
          style.setFillPattern(CellStyle.SOLID_FOREGROUND);
          cell.setCellStyle(style);
          cell = row.createCell(1);
          cell.setCellStyle(style);
        }
      }
      sheet.addMergedRegion(new CellRangeAddress(0, 0, 2, 4));
      row.setHeightInPoints((float) 30);
      CellStyle cellStyle = wb.createCellStyle();
      Font rowFont = createHarHSSFFont(new java.awt.Font("Califoornian FB", java.awt.Font.BOLD, 12), wb);
      cellStyle.setFont(rowFont);
      HSSFPalette palette = ((HSSFWorkbook) wb).getCustomPalette();
      cellStyle.setFillForegroundColor((short) 12);
      palette.setColorAtIndex((short) 12, (byte) (219), (byte) (229), (byte) (241));
      cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);

      Cell titleCell = row.createCell(2);
      titleCell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
      cellStyle.setBottomBorderColor((short) 8);
      cellStyle.setBorderLeft(CellStyle.BORDER_MEDIUM);
      cellStyle.setLeftBorderColor((short) 8);
      cellStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
      cellStyle.setTopBorderColor((short) 8);
      titleCell.setCellStyle(cellStyle);

      Cell cell = row.createCell(3);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
      cellStyle.setBottomBorderColor((short) 8);
      cellStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
      cellStyle.setTopBorderColor((short) 8);
      cell.setCellStyle(cellStyle);

      cell = row.createCell(4);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
      cellStyle.setBottomBorderColor((short) 8);
      cellStyle.setBorderRight(CellStyle.BORDER_MEDIUM);
      cellStyle.setRightBorderColor((short) 8);
      cellStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
      cellStyle.setTopBorderColor((short) 8);
      cell.setCellStyle(cellStyle);
      titleCell.setCellValue(dataName);
      row = sheet.createRow(2);
      row.setHeightInPoints(20f);
      cellStyle = wb.createCellStyle();
      Font rowFont2 = createHarHSSFFont(new java.awt.Font("Califoornian FB", java.awt.Font.BOLD, 10), wb);
      cellStyle.setFont(rowFont2);
      cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
      palette = ((HSSFWorkbook) wb).getCustomPalette();
      cellStyle.setFillForegroundColor((short) 22);
      cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);

      cell = row.createCell(1);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cellStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
      cellStyle.setTopBorderColor((short) 8);
      cellStyle.setBorderLeft(CellStyle.BORDER_MEDIUM);
      cellStyle.setLeftBorderColor((short) 8);
      cellStyle.setBorderRight(CellStyle.BORDER_MEDIUM);
      cellStyle.setRightBorderColor((short) 8);
      cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
      cellStyle.setBottomBorderColor((short) 8);
      cell.setCellStyle(cellStyle);
      cell.setCellValue("Environment");

      cell = row.createCell(2);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cell.setCellStyle(cellStyle);
      cell.setCellValue("TR Number");

      cell = row.createCell(3);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cell.setCellStyle(cellStyle);
      cell.setCellValue("Start Date");

      cell = row.createCell(4);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cell.setCellStyle(cellStyle);
      cell.setCellValue("Start Time");

      cell = row.createCell(5);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      sheet.addMergedRegion(new CellRangeAddress(2, 2, 5, 6));
      cell.setCellStyle(cellStyle);
      cell.setCellValue("NS Version");

      cell = row.createCell(6);
      cell.setCellStyle(cellStyle);

      row = sheet.createRow((short) 3);
      row.setHeightInPoints((float) 20);
      cell = row.createCell(1);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cell.setCellStyle(cellStyle(true, wb, false, false, false));
      Log.debugLog(className, "createTablesForHar", "", "", "Method. envName = " + environment);
      cell.setCellValue(environment);


      cell = row.createCell(2);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cell.setCellStyle(cellStyle(true, wb, false, false, false));
      cell.setCellValue(trNum);

      String date = "NA";
      String time = "NA";

      String[] dttime = startTime.split(" ");
      if (dttime.length >= 2) {
        date = dttime[0];
        time = dttime[dttime.length - 1];
      }

      cell = row.createCell(3);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cell.setCellStyle(cellStyle(true, wb, false, false, false));
      cell.setCellValue(date);

      cell = row.createCell(4);
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cell.setCellStyle(cellStyle(true, wb, false, false, false));
      cell.setCellValue(time);

      cell = row.createCell(5);
      sheet.addMergedRegion(new CellRangeAddress(3, 3, 5, 6));
      cell.setCellType(HSSFCell.CELL_TYPE_STRING);
      cell.setCellStyle(cellStyle(true, wb, false, false, false));
      cell.setCellValue(appVersion);

      cell = row.createCell(6);
      cell.setCellStyle(cellStyle(true, wb, false, false, false));
      int count = 6;
      rowctr = 0;
      CellStyle hdrStyle = cellStyle(true, wb, false, true);
      hdrStyle.setFont(rowFont2);
      int k = 0;

      for (int j = 1; j <= 11; j++) {
        row = sheet.createRow((short) count);
        sheet.addMergedRegion(new CellRangeAddress(count, count, 1, 3));
        row.setHeightInPoints((float) 20);
        Cell headCell = row.createCell(1);
        headCell.setCellType(HSSFCell.CELL_TYPE_STRING);
        headCell.setCellValue(arrTitle[k++]);

        cellStyle = wb.createCellStyle();
        rowFont = createHarHSSFFont(new java.awt.Font("Califoornian FB", java.awt.Font.BOLD, 10), wb);
        cellStyle.setFont(rowFont);
        cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
        palette = ((HSSFWorkbook) wb).getCustomPalette();
        cellStyle.setFillForegroundColor((short) 12);
        palette.setColorAtIndex((short) 12, (byte) (219), (byte) (229), (byte) (241));
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);

        cell = row.createCell(2);
        cellStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
        cellStyle.setTopBorderColor((short) 8);
        cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
        cellStyle.setBottomBorderColor((short) 8);
        cell.setCellStyle(cellStyle);

        cell = row.createCell(3);
        cellStyle.setBorderTop(CellStyle.BORDER_MEDIUM);
        cellStyle.setTopBorderColor((short) 8);
        cellStyle.setBorderRight(CellStyle.BORDER_MEDIUM);
        cellStyle.setRightBorderColor((short) 8);
        cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
        cellStyle.setBottomBorderColor((short) 8);
        cell.setCellStyle(cellStyle);

        cellStyle.setLeftBorderColor((short) 8);
        cellStyle.setBorderLeft(CellStyle.BORDER_MEDIUM);
        cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
        cellStyle.setBottomBorderColor((short) 8);
        headCell.setCellStyle(cellStyle);

        ++count;
        row = sheet.createRow((short) count);

        row.setHeightInPoints((float) 20);
        if (j < 7 || j == 11) {
          int pageCtr = 0;
          for (int cnt = 1; cnt <= pageNames.size() * 9 + 1; cnt++) {
            Cell cells = null;
            sheet.setColumnWidth((short) cnt, 4000);

            if (cnt == 1) {
              cells = row.createCell((short) cnt);
              cells.setCellValue("");
              cells.setCellStyle(wb.createCellStyle());
            } else {
              // the page name spans its 9 columns; cnt moves to the last of them
              sheet.addMergedRegion(new CellRangeAddress(count, count, cnt, cnt += 8));
              cells = row.createCell((short) (cnt - 8));
              cells.setCellType(HSSFCell.CELL_TYPE_STRING);
              cells.setCellValue(pageNames.get(pageCtr++).toString());
              row.createCell((short) (cnt)).setCellStyle(cellStyle(false, wb, false, false));
            }

            CellStyle style = wb.createCellStyle();
            style.setAlignment(CellStyle.ALIGN_CENTER);
            style.setFillForegroundColor((short) 53);
            style.setFillPattern(CellStyle.SOLID_FOREGROUND);
            style.setAlignment(CellStyle.ALIGN_CENTER);
            style.setBorderRight(CellStyle.BORDER_MEDIUM);
            style.setRightBorderColor((short) 8);
            style.setBorderLeft(CellStyle.BORDER_MEDIUM);
            style.setLeftBorderColor((short) 8);
            style.setBorderTop(CellStyle.BORDER_MEDIUM);
            style.setTopBorderColor((short) 8);
            style.setFont(rowFont2);
            cells.setCellStyle(style);
          }
        } else {
          int pageCtr = 0;
          for (int cnt = 1; cnt <= pageNames.size() * 5 + 1; cnt++) {
            Cell cells = null;
            sheet.setColumnWidth((short) cnt, 4000);

            if (cnt == 1) {
              cells = row.createCell((short) cnt);
              cells.setCellValue("");
              cells.setCellStyle(wb.createCellStyle());
            } else {
              // the page name spans its 5 columns; cnt moves to the last of them
              sheet.addMergedRegion(new CellRangeAddress(count, count, cnt, cnt += 4));
              cells = row.createCell((short) (cnt - 4));
              cells.setCellType(HSSFCell.CELL_TYPE_STRING);
              cells.setCellValue(pageNames.get(pageCtr++).toString());
              row.createCell((short) (cnt)).setCellStyle(cellStyle(false, wb, false, false));
            }

            CellStyle style = wb.createCellStyle();
            style.setAlignment(CellStyle.ALIGN_CENTER);
            style.setFillForegroundColor((short) 53);
            style.setFillPattern(CellStyle.SOLID_FOREGROUND);
            style.setAlignment(CellStyle.ALIGN_CENTER);
            style.setBorderRight(CellStyle.BORDER_MEDIUM);
            style.setRightBorderColor((short) 8);
            style.setBorderLeft(CellStyle.BORDER_MEDIUM);
            style.setLeftBorderColor((short) 8);
            style.setBorderTop(CellStyle.BORDER_MEDIUM);
            style.setTopBorderColor((short) 8);
            style.setFont(rowFont2);
            cells.setCellStyle(style);
          }
        }
        ++count;
        row = sheet.createRow((short) count);
        row.setHeightInPoints((float) 20);
        if (j < 7 || j == 11) {
          int m = 1;
          for (int cnt = 0; cnt < pageNames.size(); cnt++) {
            if (cnt == 0) {
              cell = row.createCell((short) m);
              cell.setCellValue("Page Name");
              cell.setCellStyle(hdrStyle);
            }
            for (int i1 = 0; i1 < 9; i1++) {
              m++;
              cell = row.createCell((short) (m));
              cell.setCellType(HSSFCell.CELL_TYPE_STRING);
              cell.setCellValue(avghdrs[i1]);
              cell.setCellStyle(hdrStyle);
              sheet.setColumnWidth((short) (m), 4000);
            }
          }
          int e = count + 1;
          for (int m1 = 0; m1 < envNameArr.size(); m1++) {
            count++;
            row = sheet.createRow((short) count);
            row.setHeightInPoints((float) 20);
          }
        } else {

          int m = 1;
          for (int cnt = 0; cnt < pageNames.size(); cnt++) {
            if (cnt == 0) {
              cell = row.createCell((short) m);
              cell.setCellValue("Page Name");
              cell.setCellStyle(hdrStyle);
            }
            for (int i1 = 0; i1 < 5; i1++) {
              m++;
              cell = row.createCell((short) (m));
              cell.setCellType(HSSFCell.CELL_TYPE_STRING);
              cell.setCellValue(hdrs[i1]);
              cell.setCellStyle(hdrStyle);
              sheet.setColumnWidth((short) (m), 4000);
            }
          }
          int e = count + 1;
          for (int m1 = 0; m1 < envNameArr.size(); m1++) {
            count++;
            row = sheet.createRow((short) count);
            row.setHeightInPoints((float) 20);
          }
        }
        count = count + 3;
      }


      int exlctr = 9;
      int cellcnt = 2;
      int len = 2;

      Boolean isborder = false;

      for (int env = 0; env < envNameArr.size(); env++) {
        rowList = new ArrayList<HSSFRow>();
        int rctr = exlctr;
        for (int n = 0; n < 11; n++) {
          rowList.add((HSSFRow) sheet.createRow((short) rctr));
          rctr = rctr + envNameArr.size() + 5;
        }

        for (int i1 = 0; i1 < pageNames.size(); i1++) {
          if (i1 == 0)
            isborder = true;
          else if (i1 == pageNames.size() - 1)
            isborder = false;
          else
            isborder = false;

          HarPageDataInfo singlepagehardata = (HarPageDataInfo) harDetailMap.get(pageNames.get(i1).toString() + "_" + envNameArr.get(env).toString());
          fillRowValue(sheet, cellStyle(false, wb, false, true), wb, singlepagehardata, pageNames, envNameArr, 6, cellcnt, len, envNameArr.get(env).toString(), isborder, rowList);
          cellcnt = cellcnt + avghdrs.length;
          len = len + hdrs.length;
        }
        exlctr++;
        cellcnt = 2;
        len = 2;
      }

      createPageSizeTable(wb, harDetailMap);
      wb.write(fileOut);
      fileOut.close();
      return fileName;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
	/* 
	 *	function used to create the page size table in excel sheet
	 *
	 */

	private static void createPageSizeTable(Workbook workbook, HashMap hmpDetails) 
	{
		Row row = null;
		Cell cell = null;
		Sheet sheet = null;

		String str[] = new String[] { "Total Page Size (TPS)", "HTML/Text", "JavaScripts", "CSS", "Images", "Other" };

		try 
		{
			sheet = workbook.createSheet("Page Size");

			// for heading
			row = sheet.createRow(1);
			row.setHeightInPoints((float) 20);

			cell = row.createCell(1);
			cell.setCellValue("Page size of different type content (KB)");
			cell.setCellStyle(getHeaderStyle(workbook, (short) 1));

			row.createCell(2).setCellStyle(getHeaderStyle(workbook, (short) 1));
			row.createCell(3).setCellStyle(getHeaderStyle(workbook, (short) 1));

			sheet.addMergedRegion(new CellRangeAddress(1, 1, 1, 3));

			sheet.setColumnWidth((short) 0, 1000);


			int count = 2;
			row = sheet.createRow(count);
			row.setHeightInPoints((float) 20);

			int nCount = 0;
			int nCellVal = 6;

			for (int i = 1; i < ((str.length) * 3) + 1; i++)
			{
				cell = row.createCell((short) i);
				cell.setCellStyle(cellStyle(true, workbook, false, true));

				if(i==1)
					sheet.setColumnWidth((short) i, 7000);
				else
					sheet.setColumnWidth((short) i, 3000);

				if (i != 1)
					cell.setCellValue(str[nCount]);
				if (i == 3) 
				{
					sheet.addMergedRegion(new CellRangeAddress(count, count,i - 1, i));
					nCount++;
				}
				else if (i == nCellVal) 
				{
					sheet.addMergedRegion(new CellRangeAddress(count, count,i - 2, i));
					nCount++;
					nCellVal += 3;
				}
			}
			count++;
			row = sheet.createRow(count);
			row.setHeightInPoints((float) 20);

			nCount = -1;
			for (int i = 1; i < ((str.length) * 3) + 1; i++) 
			{
				cell = row.createCell((short) i);
				cell.setCellStyle(cellStyle(true, workbook, true, false));

				if(nCount==0)
				{
					cell.setCellValue("# Request");					
					nCount = 1;
				}
				else if(nCount==1)
				{
					cell.setCellValue("Size (KB)");
					nCount = 2;
				}
				else if(nCount==2)
				{
					cell.setCellValue("% of TPS");
					nCount = 0;
				}


				if(i==2)
					cell.setCellValue("# Request");
				else if(i==3)
				{
					cell.setCellValue("Size (KB)");
					nCount = 0;
				}
			}

			count++;

			// Summary Data
			Iterator itr = hmpDetails.entrySet().iterator();
			Map.Entry mapEntry = null;

			// For total
			int totalCount = 0;
			double totalByte = 0;

			int HtmlCount = 0;
			double HtmlByte = 0;
			double HtmlPerc = 0;

			int JSCount = 0;
			double JSByte = 0;
			double JSPerc = 0;

			int CSSCount = 0;
			double CSSByte = 0;
			double CSSPerc = 0;

			int imageCount = 0;
			double imageByte = 0;
			double imagePerc = 0;

			int otherCount = 0;
			double otherByte = 0;
			double otherPerc = 0;

			while (itr.hasNext())
			{
				mapEntry = (Map.Entry) itr.next();	 
				HarPageSizeExcelInfo harPageSizeExcelInfo = ((HarPageDataInfo)mapEntry.getValue()).getHarPageSizeExcelInfo();
				row = sheet.createRow(count);
				row.setHeightInPoints((float) 20);

				for (int i = 1; i < ((str.length) * 3) + 1; i++)
				{
					cell = row.createCell((short) i);
					cell.setCellStyle(cellStyle(true, workbook, true, false));

					switch(i)
					{
					case 1 :
								cell.setCellValue((String) mapEntry.getKey());
								break;
					case 2 :
								cell.setCellValue(harPageSizeExcelInfo.getTotalCount());
								totalCount += harPageSizeExcelInfo.getTotalCount();
								break;
					case 3 :
								cell.setCellValue(harPageSizeExcelInfo.getTotalByte());
								totalByte += Double.parseDouble(harPageSizeExcelInfo.getTotalByte());
								break;
					case 4 :
								cell.setCellValue(harPageSizeExcelInfo.getHTMLCount());
								HtmlCount += harPageSizeExcelInfo.getHTMLCount();
								break;
					case 5 :
								cell.setCellValue(harPageSizeExcelInfo.getHTMLByte());
								HtmlByte += Double.parseDouble(harPageSizeExcelInfo.getHTMLByte());
								break;
					case 6 :
								cell.setCellValue(harPageSizeExcelInfo.getPercHTML());
								HtmlPerc += harPageSizeExcelInfo.getPercHTML();
								break;
					case 7 :
								cell.setCellValue(harPageSizeExcelInfo.getJSCount());
								JSCount += harPageSizeExcelInfo.getJSCount();
								break;
					case 8 :
								cell.setCellValue(harPageSizeExcelInfo.getJSByte());
								JSByte += Double.parseDouble(harPageSizeExcelInfo.getJSByte());
								break;
					case 9 :
								cell.setCellValue(harPageSizeExcelInfo.getPercJS());
								JSPerc += harPageSizeExcelInfo.getPercJS();
								break;
					case 10 :
								cell.setCellValue(harPageSizeExcelInfo.getCSSCount());
								CSSCount += harPageSizeExcelInfo.getCSSCount();
								break;
					case 11 :

								cell.setCellValue(harPageSizeExcelInfo.getCSSByte());
								CSSByte += Double.parseDouble(harPageSizeExcelInfo.getCSSByte());
								break;
					case 12 :

								cell.setCellValue(harPageSizeExcelInfo.getPercCSS());
								CSSPerc += harPageSizeExcelInfo.getPercCSS();
								break;
					case 13 :
								cell.setCellValue(harPageSizeExcelInfo.getImageCount());
								imageCount += harPageSizeExcelInfo.getImageCount();
								break;
					case 14 :
								cell.setCellValue(harPageSizeExcelInfo.getImageByte());
								imageByte += Double.parseDouble(harPageSizeExcelInfo.getImageByte());
								break;
					case 15 :
								cell.setCellValue(harPageSizeExcelInfo.getPercImage());
								imagePerc += harPageSizeExcelInfo.getPercImage();
								break;
					case 16 :
								cell.setCellValue(harPageSizeExcelInfo.getOthersCount());
								otherCount += harPageSizeExcelInfo.getOthersCount();
								break;
					case 17 :
								cell.setCellValue(harPageSizeExcelInfo.getOthersByte());
								otherByte += Double.parseDouble(harPageSizeExcelInfo.getOthersByte());
								break;
					case 18 :
								cell.setCellValue(harPageSizeExcelInfo.getPercOthers());
								otherPerc += harPageSizeExcelInfo.getPercOthers();
								break;

					}
				}
				count++;		
			}
			// total counting
			row = sheet.createRow(count);
			row.setHeightInPoints((float) 20);

			for (int i = 1; i <= 18; i++)
			{
				cell = row.createCell((short) i);
				if(i==1)
				{
					CellStyle style = cellStyle(true, workbook, false, false);
					style.setFillForegroundColor((short) 22);
					Font fontStyle = fontFactory(workbook);
					fontStyle.setColor((short) 9);
					style.setFont(fontStyle);
					cell.setCellStyle(style);
					cell.setCellValue("Total");
				}
				else 
				{
					CellStyle style = cellStyle(false, workbook, true, false);
					style.setFillPattern((short) 1);
					style.setFillForegroundColor((short) 22);
					Font fontStyle = fontFactory(workbook);
					fontStyle.setColor((short) 9);
					style.setFont(fontStyle);
					cell.setCellStyle(style);
					
					switch(i)
					{
					case 2 :
						cell.setCellValue(totalCount);
						break;
					case 3 :
						cell.setCellValue(totalByte);						 
						break;
					case 4 :
						cell.setCellValue(HtmlCount);						
						break;
					case 5 :
						cell.setCellValue(HtmlByte);
						
						break;
					case 6 :
						cell.setCellValue(HtmlPerc);
						break;
					case 7 :
						cell.setCellValue(JSCount);		
						break;
					case 8 :
						cell.setCellValue(JSByte);						
						break;
					case 9 :
						cell.setCellValue(JSPerc);						
						break;
					case 10 :
						cell.setCellValue(CSSCount);	
						break;
					case 11 :
						cell.setCellValue(CSSByte);						
						break;
					case 12 :
						cell.setCellValue(CSSPerc);						
						break;
					case 13 :
						cell.setCellValue(imageCount);	
						break;
					case 14 :
						cell.setCellValue(imageByte);						
						break;
					case 15 :
						cell.setCellValue(imagePerc);					
						break;
					case 16 :
						cell.setCellValue(otherCount);
						break;
					case 17 :
						cell.setCellValue(otherByte);
						break;
					case 18 :
						cell.setCellValue(otherPerc);
						break;					
					}				
				}
			}		
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}



	/*
	 *
	 * give header style
	 */
	private static CellStyle getHeaderStyle(Workbook workbook, short headerType)
	{
		CellStyle style = workbook.createCellStyle();
		style.setFont(createHarHSSFFont(new java.awt.Font("Califoornian FB",java.awt.Font.BOLD, 10),workbook));

		// Set Color
		HSSFWorkbook hs = (HSSFWorkbook) workbook;
		HSSFPalette palette=hs.getCustomPalette();

		style.setFillForegroundColor((short)12);
		palette.setColorAtIndex((short)12,(byte)219, (byte)229, (byte)241);
		style.setFillPattern(CellStyle.SOLID_FOREGROUND);

		style.setAlignment(headerType);

		// Set border
		style.setBorderBottom((short) 2);
		style.setBorderLeft((short) 2);
		style.setBorderRight((short) 2);
		style.setBorderTop((short) 2);

		return style;
	}

	private static Font createHarHSSFFont(java.awt.Font awtFont, Workbook workbook) 
	{            
		Log.debugLog(className, "createHSSFFont", "", "", "Method Called");
		Font font = null;
		try 
		{            
			font = workbook.createFont();

			font.setFontName(awtFont.getName());
			font.setItalic(awtFont.isItalic());
			font.setBoldweight(awtFont.isBold() ? Font.BOLDWEIGHT_BOLD : Font.BOLDWEIGHT_NORMAL);
			font.setFontHeightInPoints ((short)(awtFont.getSize()));
			font.setUnderline (Font.U_NONE);             
		} 
		catch (Exception e) 
		{
			Log.stackTraceLog(className, "createHSSFFont", "", "", "Exception", e);
		}

		return font;        
	}	

	private static boolean barChart(Sheet sheet, String strTitle, Workbook workbook, String strColor, int widthOfChart, int heightOfChart, ArrayList arrData)
	{
		Log.debugLog(className, "barChart", "", "", "Method Called");
		try
		{
			// Convert each bar data entry to a comma separated string
			ArrayList aryDataList = new ArrayList();
			for(int i =0; i < arrData.size(); i++)
			{
				ArrayList arrBarData = (ArrayList)arrData.get(i);
				String strBarDataValue = arrBarData.get(0).toString();
				String[] arrBarData2 = strBarDataValue.split("_");
				String strBarDataValue2 = arrBarData.get(1).toString();
				aryDataList.add(arrBarData2[0]+","+arrBarData2[1]+","+strBarDataValue2);
			}
			GenerateChart gChart=new GenerateChart();				
			gChart.generateBar3dForExcel(sheet, strTitle, workbook, strColor, widthOfChart, heightOfChart, aryDataList);			
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "barChart", "", "", "Exception", e);
			return false;
		}
	}
	private static CellStyle cellforCavissonLogo(Workbook workbook, boolean isHeadingOne) {
		Log.debugLog(className, "cellforCavissonLogo", "", "", "Method Called");
		CellStyle style = null;
		try {			
			HSSFWorkbook hs = (HSSFWorkbook) workbook;
			HSSFPalette palette = hs.getCustomPalette();
			style = workbook.createCellStyle();
			//giving the alignment to the cell..
			style.setAlignment(CellStyle.ALIGN_LEFT);
			style.setAlignment(CellStyle.ALIGN_LEFT);
			// Make fill
			Color color =NSColor.rightPanelcolor();
			style.setFillForegroundColor((short) 48);
			palette.setColorAtIndex((short) 48, (byte) color.getRed(),(byte) color.getGreen(), (byte) color.getBlue());			
			style.setFillPattern(CellStyle.SOLID_FOREGROUND);

			Color color1 =NSColor.titleStripColor();
			palette.setColorAtIndex((short) 45, (byte) color1.getRed(),(byte) color1.getGreen(), (byte) color1.getBlue());

			// Style Data 
			java.awt.Font atfont = null;
			if(isHeadingOne)
				atfont=new java.awt.Font("Califoornian FB", java.awt.Font.BOLD,18);
			else
				atfont=new java.awt.Font("Califoornian FB", java.awt.Font.BOLD,10);
			
			style.setFont(createHarHSSFFont(atfont, workbook));
		} 
		catch (Exception e) {
			Log.stackTraceLog(className, "cellforCavissonLogo", "", "", "Exception", e);
		}
		return style;
	}
	
	
	
	public static String createAPIHarTable(ArrayList arrHarFileData,String strTitle, String isImage, String strGroupBy) 
	{
		Log.debugLog(className, "createAPIHarTable", "", "", "Method Called arrHarFileData = " + arrHarFileData);
		Log.debugLog(className, "createAPIHarTable", "", "", "strTitle = " + strTitle);
		FileOutputStream foutput = null;
		try 
		{
			PercentileBean percentileBean =	new PercentileBean();
			Row row = null;
			Cell cell = null;
			Sheet sheet = null;
			String harFileName = null;
			Excel.title = strTitle;	
			harFileName = "APIDetailReport_"+counter+".xls";
			File excelFile = new File(Config.getValueWithPath("commonFilePath","webapps/common")+"/"+harFileName);		    
			if(excelFile.exists())
				excelFile.delete();
			foutput = new FileOutputStream(Config.getValueWithPath("commonFilePath","webapps/common")+"/"+harFileName);
			counter++;
			
			String[] arrHeader  = {"Page Name","Host Name","Screen Size","URL","Count","Avg. Response Time(sec)", "Data Size","Response Time 95 %tile (sec)","Std Deviation","VMR"};
			Workbook workbook = new HSSFWorkbook();
			int nCellStart = 1;			
			
			sheet = workbook.createSheet("API Tested Report");
			// for heading
			row = sheet.createRow(1);
			row.setHeightInPoints((float) 20);				
			cell = row.createCell(nCellStart);
			cell.setCellValue("MCOM Mobile 2.0 API Performance");
			cell.setCellStyle(getHeaderStyle(workbook, (short) 1));
			sheet.setColumnWidth(0, 1000);	    

			int rowNumber = 2;
			row = sheet.createRow(rowNumber);
			row.setHeightInPoints((float) 30);
			
			int nCount = 0;
			for (int i = 0; i < arrHeader.length; i++)
			{
				cell = row.createCell((short) i);

				// Set Header Style
				CellStyle style = workbook.createCellStyle();
				style.setFillForegroundColor((short) 22);
				Font fontStyle = fontFactory(workbook);
				fontStyle.setColor((short) 8);
				style.setFont(fontStyle);
				cell.setCellStyle(style);

				if(i==3)
				{
					sheet.setColumnWidth((short) i, 15000);
				}
				else
				{
					sheet.setColumnWidth((short) i, 5000);
				}
						
				cell.setCellValue(arrHeader[nCount]);
				nCount++;
			}
			
			rowNumber++;		
			
			Log.debugLog(className, "createAPIHarTable", "", "", "arrHarFileData = " + arrHarFileData);
			// One plain style serves every data cell, as the .xls format caps how many styles a
			// workbook may hold.
			CellStyle dataStyle = workbook.createCellStyle();
			for (int i = 0; i < arrHarFileData.size(); i++)
			{
				HarApiInfoData harApiInfoData = (HarApiInfoData)arrHarFileData.get(i);
				row = sheet.createRow(rowNumber);
				row.setHeightInPoints((float) 25);

				// ****** Print Page Name ****** //
				cell = row.createCell(0);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(harApiInfoData.getPageName());
				// ************************************************************* //
				
				// ****** Print Host Name ****** //
				cell = row.createCell(1);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(harApiInfoData.getHostName());
				// ************************************************************* //
				
				// ****** Print Screen Size ****** //
				cell = row.createCell(2);
				cell.setCellStyle(dataStyle);
				String screenSize = harApiInfoData.getScreenSize();
				
				cell.setCellValue(screenSize);
				// ************************************************************* //
				
				// ****** Print URL ****** //
				cell = row.createCell(3);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(harApiInfoData.getApiStr());
				// ************************************************************* //
				
				// ****** Print Count ****** //
				cell = row.createCell(4);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(harApiInfoData.getApiCount());				
				// ************************************************************* //
				
				// Percentiles of the response times
				Double[] dataArray = harApiInfoData.getRespTimeList().toArray(new Double[harApiInfoData.getRespTimeList().size()]);
				double[] dataArrayd = ArrayUtils.toPrimitive(dataArray);
			    double[] resp = percentileBean.getPercentile(dataArrayd, dataArrayd.length);
			    
				// ****** Print Avg. Response Time ****** //
				cell = row.createCell(5);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(rptUtilsBean.convertTodecimal(harApiInfoData.getRespTime(),3));
				// ************************************************************* //
				
				// ****** Print Data Size ****** //
				cell = row.createCell(6);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(rptUtilsBean.convertTodecimal(harApiInfoData.getDataSize(),3));
				// ************************************************************* //
				
				// ****** Print Response Time 95%tile ****** //
				cell = row.createCell(7);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(rptUtilsBean.convertTodecimal(resp[95],3));
				// ************************************************************* //

							
							
				ArrayList Arr = MathFunctions.calVarianceAndStdDev(resp);
				
				// ****** Print Std Deviation ****** //
				cell = row.createCell(8);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(Arr.get(1).toString());
				// ************************************************************* //
				
				// ****** Print VMR ****** //
				cell = row.createCell(9);
				cell.setCellStyle(dataStyle);
				cell.setCellValue(Arr.get(0).toString());
				// ************************************************************* //

				rowNumber++;
			}					

			workbook.write(foutput);
			foutput.close();
			return harFileName;			
		}
		catch (Exception e)
		{
			Log.stackTraceLog(className, "cellStyle", "", "", "Exception", e);	
		}
		return null;
    }

	private static CellStyle cellStyle(boolean type, Workbook workbook, boolean isAlignRight, boolean isAlignCenter)
	{
		return cellStyle(type, workbook, isAlignRight, isAlignCenter, false); 
	}

	/**
	 * Create cell style for Excel
	 * @param type whether the cell is filled and aligned as requested
	 * @param workbook
	 * @param isAlignRight
	 * @param isAlignCenter
	 * @param isWrapText
	 * @return the created cell style
	 */
	private static CellStyle cellStyle(boolean type, Workbook workbook, boolean isAlignRight, boolean isAlignCenter, boolean isWrapText)
	{
		Log.debugLog(className, "cellStyle", "", "", "Method Called");
		CellStyle style = null;
		createHarHSSFFont(new java.awt.Font("Califoornian FB",java.awt.Font.BOLD, 8),workbook);
		try
		{
			style = workbook.createCellStyle();	    	
			style.setFont(fontFactory(workbook));
			if (type)
			{
				// Set Color
				HSSFWorkbook hs = (HSSFWorkbook) workbook;
				HSSFPalette palette = hs.getCustomPalette();
				style.setFillForegroundColor((short)53);
				palette.setColorAtIndex((short)53, (byte)255, (byte)192, (byte)0);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);

				// Set alignment
				if (isAlignRight)
					style.setAlignment(CellStyle.ALIGN_RIGHT);
				else if (isAlignCenter)
					style.setAlignment(CellStyle.ALIGN_CENTER);
				else 
					style.setAlignment(CellStyle.ALIGN_LEFT);
				style.setBorderBottom((short) 2);
				style.setBottomBorderColor((short) 8);
				style.setBorderLeft((short) 2);
				style.setLeftBorderColor((short) 8);
				style.setBorderRight((short) 2);
				style.setRightBorderColor((short) 8);
				style.setBorderTop((short) 2);
				style.setTopBorderColor((short) 8);

				style.setWrapText(isWrapText);
			}
			else 
			{		
				style.setBorderBottom((short) 2);
				style.setBottomBorderColor((short) 8);
				style.setBorderLeft((short) 2);
				style.setLeftBorderColor((short) 8);
				style.setBorderRight((short) 2);
				style.setRightBorderColor((short) 8);
				style.setBorderTop((short) 2);
				style.setTopBorderColor((short) 8);
				style.setAlignment(CellStyle.ALIGN_RIGHT);
				style.setWrapText(isWrapText);
			}

		}catch (Exception e) 
		{
			Log.stackTraceLog(className, "cellStyle", "", "", "Exception", e);
		}
		return style;
	}	

	/**
	 * @param awtFont
	 * @param workbook
	 * @return the created font
	 */
	private static HSSFFont createHSSFFont(java.awt.Font awtFont, HSSFWorkbook workbook) 
	{            
		Log.debugLog(className, "createHSSFFont", "", "", "Method Called");
		HSSFFont font = null;
		try {
			font = workbook.createFont();
			font.setColor((short) 45);
			font.setFontName(awtFont.getName());
			font.setItalic(awtFont.isItalic());
			font.setBoldweight(awtFont.isBold() ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
			font.setFontHeightInPoints ((short)(awtFont.getSize()));
			font.setUnderline (HSSFFont.U_NONE);             
		} catch (Exception e) {
			Log.stackTraceLog(className, "createHSSFFont", "", "", "Exception", e);
		}

		return font;        
	}

    public static void fillRowValue(Sheet sheet, CellStyle cellStyle, Workbook workbook, HarPageDataInfo objHarPageDataInfo, ArrayList arrHostNames, ArrayList arrPageNames, int rowNum, int col0, int col1, String strPageName, Boolean isPageNamePresent, ArrayList<HSSFRow> rows) {
        Log.debugLog(className, "fillRowValue", "", "", "Method Called arrHostNames = " + arrHostNames + ", arrPageNames = " + arrPageNames);
        try {

            cellStyle.setFont(
                    createHarHSSFFont(
                            new java.awt.Font("Califoornian FB", java.awt.Font.BOLD, 10),
                            workbook));

            HarPageDetailExcelInfo harPageDetailExcelInfo = null;
            if (objHarPageDataInfo != null && objHarPageDataInfo.getHarPageDetailExcelInfo()!= null) {
                harPageDetailExcelInfo = objHarPageDataInfo.getHarPageDetailExcelInfo();
            }
            int initColumn = col0;
            String StrCurrentvalue = "";

            rows.get(0).setHeightInPoints(20.0F);
           if (isPageNamePresent) {
                HSSFCell stdCell3 = rows.get(0).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            HSSFCell stdCell3 = rows.get(0).createCell((short) initColumn);
            // harPageDetailExcelInfo can only be non-null when objHarPageDataInfo is non-null.
            // This test is therefore true exactly when objHarPageDataInfo is null, and the same
            // reduction holds for every such test below. The average comes from
            // objHarPageDataInfo, unlike the detail statistics that follow, which test the detail
            // object alone, so a page without one still gets its averages and sample sizes.
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAverageDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinDom();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", " Min DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxDom();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", " Max DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col0;

            rows.get(1).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                 stdCell3 = rows.get(1).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
            }
            stdCell3 = rows.get(1).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null  ? "NA" : objHarPageDataInfo.getStrAverageOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianOnLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercOnLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "90th Percentile OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercOnLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "95th Percentile OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            initColumn = col0;

            rows.get(2).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(2).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(2).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAveragePageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinPageload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxPageload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            initColumn = col0;

            rows.get(3).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(3).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(3).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAverageByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "-NA" : harPageDetailExcelInfo.getMaxByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null  ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            initColumn = col0;

            rows.get(4).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(4).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(4).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAverageByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinByteSend();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxByteSend();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size Byte Sent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col0;

            rows.get(5).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(5).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(5).createCell((short) initColumn);
            // average requests less the browser average requests
            double avgSTDReq = 0.0;
            double avgISPReq = 0.0;
            if (objHarPageDataInfo != null) {
                avgSTDReq = Double.parseDouble(objHarPageDataInfo.getStrAverageReq());
                avgISPReq = Double.parseDouble(objHarPageDataInfo.getStrBrowserAverageReq());
            }

            StrCurrentvalue = String.valueOf(
                    rptUtilsBean.convertTodecimal(
                            avgSTDReq - avgISPReq, 2));

            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : StrCurrentvalue;
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinRequest();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min Avg Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxRequest();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max Avg Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianAvgReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median AvgReq = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercAvgReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc AvgReq = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col1;

            rows.get(6).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(6).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(6).createCell((short) initColumn);

            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrBrowserAverageReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "BrowserAverage Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(6).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrBrowser();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr Browser = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(6).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevBrowser();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev Browser = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(6).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercbrowser();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc Browser = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(6).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size Browser = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col1;

            rows.get(7).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(7).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(7).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getAverageStartRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average StartRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(7).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrStartRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr StartRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(7).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevStartRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev StartRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(7).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercStartRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc StartRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(7).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            if(objHarPageDataInfo !=null){
                Log.debugLog(className, "fillRowValue", "", "",
                        " Sample Size StartRender = " + objHarPageDataInfo.getStrSessionCount());
            }
            stdCell3.setCellStyle(cellStyle);

            initColumn = col1;

            rows.get(8).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(8).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(8).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getAverageEndRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            stdCell3 = rows.get(8).createCell((short) ++initColumn);

            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrEndRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "VmrEndRender() = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(8).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevEndRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(8).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercEndRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(8).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col1;

            rows.get(9).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(9).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(9).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getAverageSpeedIndex();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average SpeedIndex = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            stdCell3 = rows.get(9).createCell((short) ++initColumn);

            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrSpeedIndex();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "VmrSpeedIndex() = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(9).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdSpeedIndex();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev SpeedIndex = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(9).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercSpeedIndex();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(9).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size Speed Index = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col0;

            rows.get(10).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(10).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(10).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAverageTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

        } catch (Exception e) {
            Log.stackTraceLog(className, "createHSSFFont", "", "", "Exception", e);
        }
    } //this is used for setting cell width in 2nd table 

  private static int getFillRowNum()
  {
    return fillRowNum;
  }

  private static void setFillRowNum(int fillRowNum)
  {
    Excel.fillRowNum = fillRowNum;
  }

  private static int getFillColNum()
  {
    return fillColNum;
  }

  private static void setFillColNum(int fillColNum)
  {
    Excel.fillColNum = fillColNum;
  }

  private static String getPageName()
  {
    return pageName;
  }

  private static void setPageName(String pageName)
  {
    Excel.pageName = pageName;
  }

  private static String getHostName()
  {
    return hostName;
  }

  private static void setHostName(String hostName)
  {
    Excel.hostName = hostName;
  }

  private static int getRowForPage(String pageName)
  {
    int mmenuRowNum = -1;

    for(int i = 0; i < arrPageNames.length; i ++)
    {
      if(arrPageNames[i].trim().equals(pageName.trim()))
      {
        mmenuRowNum = i;
        break;
      }
    }
    return mmenuRowNum;
  }

  private static int getColForHost(String hostName)
  {
    int colocationRowNum = -1;

    for(int i = 0; i < arrHostNames.length; i ++)
    {
      if(arrHostNames[i].trim().equals(hostName.trim()))
      {
        colocationRowNum = i;
        break;
      }
    }
    return colocationRowNum;
  }

  public static Font fontFactory (Workbook wb) {
    try
    {

      java.awt.Font AWTFont = new java.awt.Font("Califoornian FB", java.awt.Font.BOLD, 8);

      Font font = wb.createFont();
      font.setFontName(AWTFont.getName());

      font.setItalic(AWTFont.isItalic());

      if(AWTFont.isBold())
        font.setBoldweight(font.BOLDWEIGHT_BOLD);
      else
        font.setBoldweight(font.BOLDWEIGHT_NORMAL);

      font.setFontHeightInPoints((short) AWTFont.getSize());

      font.setUnderline(font.U_NONE);

      return font;
    }catch (Exception ex) {}
    return null;
  }


  public static String generateExcelHierarchical(String xAxisName, String imgPath, String imgName, String footerLineArr[], String[][] firstRow,int colCntForFirstNew, String firstTableSkipColumns,
                                                 String[] headerArr, String arrSecondTable[][],int colCntForSecondNew,String secondTableSkipColumns,String strImageName)
  {
    Log.debugLog(className,"generateExcelHierarchical","","","Method Called");
    Excel.strImageName = strImageName;
    // first row holds the report scope, the remaining rows are the data of the first table
    String[][] firstSubString = new String[firstRow.length - 1][firstRow[1].length];
    
    for (int i=1; i < firstRow.length; i++)
    {
      for(int j = 0; j<firstRow[i].length; j++)
      {
        firstSubString[i-1][j] = firstRow[i][j];
      }
    }

    xAxisName =  rptUtilsBean.trimQuery(xAxisName.replaceAll(":", "-"));

    String sheetName = xAxisName;
    int  firstTableColCount = 0; //no of columns to show in report excel
    //Columns to skip are separated by | . If no column is chosen arrSkip[0] will be equal to -1
    arrSkip = PDF.split(firstTableSkipColumns,"|");
    if(firstTableSkipColumns.equals(""))
    {
      arrSkip = new String[1];
      arrSkip[0] = "-1";
    }

    if(!arrSkip[0].equals("-1"))
      firstTableColCount = colCntForFirstNew-arrSkip.length;
    else
      firstTableColCount = colCntForFirstNew;
    
    //keep a minimum column count for narrow tables
    if (firstTableColCount <= 3 ){
      firstTableColCount = 5;
    }
    colCountForFirstNew=colCntForFirstNew;

    int arrFirstSubStringLength = firstSubString.length;
    int arrSecondTableLength = 0;
    if(arrSecondTable != null)
    {
        arrSecondTableLength = arrSecondTable[0].length - PDF.split(secondTableSkipColumns, "|").length;
    }

    FileOutputStream fileOut = null;
    secondHeader = 0;
    increment = 0;
    title = sheetName;
    Excel.i = 0;
    
    String finalPath = "";

    try
    {
      if(imgPath.equals(""))
      {
        finalPath = imgName;
        File outFile = new File(imgName);
        if (outFile.exists())
        {
          outFile.delete();
        }
        fileOut = new FileOutputStream(imgName);
      }
      else
      {
        finalPath = imgPath+imgName+counter+".xls";
        File outFile = new File(Config.getValueWithPath("commonFilePath", "webapps/common") +"/"+finalPath);
        if (outFile.exists())
        {
          outFile.delete();
        }
        fileOut = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + finalPath);
        counter ++;
      }
      
      workbook = new XSSFWorkbook();
      
      cellStyle_LEFT=(XSSFCellStyle)workbook.createCellStyle();
      cellStyle_RIGHT=(XSSFCellStyle)workbook.createCellStyle();
      cellStyle_CENTER=(XSSFCellStyle)workbook.createCellStyle();
      leftCellStyle=(XSSFCellStyle)workbook.createCellStyle();
      rightCellStyle=(XSSFCellStyle)workbook.createCellStyle();
      cellStyleNumeric=(XSSFCellStyle)workbook.createCellStyle();
      cellStyleString=(XSSFCellStyle)workbook.createCellStyle();

      Sheet sheet = workbook.createSheet(rptUtilsBean.concatStringToNearerSpace(sheetName, 30));
      
      sheetCell = sheet;

      tableFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 8));

      evenRowcellStyle = workbook.createCellStyle();
      oddRowcellStyle = workbook.createCellStyle();

      Drawing drawing = sheet.createDrawingPatriarch();

      setLogoCellHierarchical(sheet);
      if(cellWidth.length==0){      
        for (int k = 0; k < colCntForFirstNew; k++)
        {
          sheet.setColumnWidth((short) k, (short) (5500));
        }
      }
      
      int titleCellRow = i;
      XSSFCellStyle cellStyleTitle=(XSSFCellStyle)workbook.createCellStyle();
      Cell titleCell = createHSSFCell(sheet, sheetName, i ++, 0);
      Row titleRow=sheet.getRow(titleCellRow);
      if(titleRow==null)
        titleRow=sheet.createRow(titleCellRow);
      formatCellHierarchical(titleCell, false, cellStyleTitle,titleRow);
      sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 10));
      i ++;

      if (footerLineArr != null)
      {
        int rowNumCol = 0;
        paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
        paraFontBI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD | java.awt.Font.ITALIC , 10));
        paraFontI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC , 10));

        XSSFCellStyle cellStyleParaBoldItalic=(XSSFCellStyle)workbook.createCellStyle();
        XSSFCellStyle cellStyleParaBold=(XSSFCellStyle)workbook.createCellStyle();
        XSSFCellStyle cellStyleParaItalic=(XSSFCellStyle)workbook.createCellStyle();

        for(int j = 0; j < footerLineArr.length; j ++)
        {
          int paraCellRow = i;
          Cell paraCell = createHSSFCell(sheet, footerLineArr[j], i ++, 0);
          if(j == 0)
            formatParaCellHierarchical(paraCell, cellStyleParaBold, 0);
          else if(j == footerLineArr.length - 1)
            formatParaCellHierarchical(paraCell, cellStyleParaItalic, 2);
          else
            formatParaCellHierarchical(paraCell, cellStyleParaBoldItalic, 1);

          sheet.addMergedRegion(new CellRangeAddress(paraCellRow, paraCellRow , 0, firstTableColCount - 1));
        }
        i ++;
      }
      if(!Excel.strImageName.equals("")){
        ClientAnchor anchor = new XSSFClientAnchor(0, 0, 0, 255, 0, ++ i, 10, 29);
        anchor.setAnchorType(ClientAnchor.MOVE_DONT_RESIZE);
        drawing.createPicture(anchor, loadPicture(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + Excel.strImageName, workbook));
      }

      // leave room for the image
      if(!Excel.strImageName.equals("")){
        if(footerLineArr != null)
          i = i + 29 - footerLineArr.length;
        else
          i += 29;
      }

      int rowNum = Excel.i; // row currently being written
      int skipCol = 0;
      int headerRowCount = 0;
      int j = 0;
      alignCell = new String[firstTableColCount];

      //in this following loop we generate report scope in excel
      XSSFCellStyle cellStyleColorRed=(XSSFCellStyle)workbook.createCellStyle();
      XSSFColor color=new XSSFColor(new Color(255,0,0));
      cellStyleColorRed.setFillForegroundColor(color);
      
      for (int k = 0; k < firstRow[0].length; k++)
      {
        String colValue = "";
        if (k == 0)
        {
          colValue = "Report time Period : "+firstRow[0][k];
        }
        if (k == 1)
        {
          colValue = "Metrics sources : "+firstRow[0][k];
        }
        if (k == 2 && ((firstRow[0][7]).equalsIgnoreCase("NDE")) )  
        {  
          colValue = "Session Time Period : "+firstRow[0][k];
        }
        
       if (k == 2 && !((firstRow[0][7]).equalsIgnoreCase("NDE")) )  
       {     
          colValue = "Test Time Period : "+firstRow[0][k];
       }
       
        if (k == 3)
        {
          colValue = "Sample Interval : "+firstRow[0][k]+" sec(s)";
        }
        if (k == 4)
        {
          colValue = "View by : "+firstRow[0][k];
        }
        if (k == 5)
        {
          colValue = "Environment Name : "+firstRow[0][k];
        }
        if (k == 6)
        {
          colValue = "Report name : "+firstRow[0][k];
        }
       
        Row row1=sheet.getRow(rowNum);
        if(row1==null)
          sheet.createRow(rowNum).setRowStyle(cellStyleColorRed); 
        else
          row1.setRowStyle(cellStyleColorRed);
        
         try{
             createHSSFCell(sheet, colValue, rowNum, 0).setCellStyle(cellStyleColorRed);
         }catch(Exception e){
             e.printStackTrace();
         }
        cellWidthCounter++;
        rowNum++;
      }
      
      sheet.addMergedRegion(new CellRangeAddress(3, 3, 0, 2));
      sheet.addMergedRegion(new CellRangeAddress(4, 4, 0, 1));
      sheet.addMergedRegion(new CellRangeAddress(5, 5, 0, 2));
      sheet.addMergedRegion(new CellRangeAddress(6, 6, 0, 1));
  
      sheet.addMergedRegion(new CellRangeAddress(8, 8, 0, 1));
      sheet.addMergedRegion(new CellRangeAddress(9, 9, 0, 1));
      
      // the table row written at Excel.i gets the header format
      Excel.i = Excel.i+8;
      for (; j < arrFirstSubStringLength; j++)
      {
         int countColumn = 0; // column count current row after skip
        colCounter=0;
        cellWidthCounter=0;
        for (int k = 0; k < colCntForFirstNew; k++)
        {
        if (arrSkip.length > 0 ) // arrSkip store column which we don't want to show
        {
          
            if(k != Integer.parseInt(arrSkip[skipCol]) && countColumn < firstTableColCount) //skip column from list, show at most firstTableColCount columns
            {
                if(firstSubString[j].length <= k)
                {
                    createAndFormatTableCellHierarchical(" ", j, countColumn, sheet, rowNum, evenRowcellStyle,firstTableColCount);
                }
                else
                { 
                   if( j % 2 == 0){
                          createAndFormatTableCellHierarchical(firstSubString[j][k], j, countColumn, sheet, rowNum, evenRowcellStyle,firstTableColCount);
                        }
                    else{
                          createAndFormatTableCellHierarchical(firstSubString[j][k], j, countColumn, sheet, rowNum, oddRowcellStyle,firstTableColCount);
                    }
                }
                countColumn = countColumn + 1;
                cellWidthCounter++;
            }
            else
            {
              skipCol  ++;
              if(skipCol > arrSkip.length-1)
              {
                skipCol = 0;
              }
             }
         }

      }
      
        rowNum++;
      }
      setTableEndRowHierarchical(sheet, rowNum, firstTableColCount);
      sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, firstTableColCount));
      if (arrSecondTable == null)
      {
        XSSFCellStyle cellStyleLastRowCount=(XSSFCellStyle)workbook.createCellStyle();
        rowNum += 2;
        String info = "End of '" + titleCell + "' report (report generated on "+sd.format(new Date())+").";
        j++;
        createAndFormatCellHierarchical(info, j + 1, 0, sheet, rowNum,cellStyleLastRowCount);
        sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, 0, firstTableColCount));
      }
      
      if(arrSecondTable != null)
      {
        arrSkip = null;
        arrSkip = PDF.split(secondTableSkipColumns,"|");
        if(secondTableSkipColumns.equals(""))
        {
          arrSkip = new String[1];
          arrSkip[0] = "-1";
        }
        if(!arrSkip[0].equals("-1"))
          arrSecondTableLength = colCntForSecondNew-arrSkip.length;
        else
          arrSecondTableLength = colCntForSecondNew;
        
        colCountForSecondNew=colCntForSecondNew;
        
        drawSecondTableHierarchical(rowNum, colCntForSecondNew, arrSecondTable.length, sheet, headerArr, arrSecondTable);
      }
      
      // Set values to default again
      tableCellAlignmentArray=new String[0];
      cellWidth=new int[0];
      secondTableCellAlignArr=new String[0];
      cellWidthSecond=new int[0];
      firstRowColumnLength=0;

      workbook.write(fileOut);
    }
    catch(IOException ex)
    {
      return "";
    }
    catch(Exception ex)
    {
      return "";
    }
    finally
    {
      // the image name applies to this report alone
      Excel.strImageName = "";
      try
      {
        if(fileOut != null)
        {
          fileOut.close();
          fileOut = null;
        }
      }
      catch(IOException ex)
      {
        Log.stackTraceLog(className, "generateExcelHierarchical", "", "", "Exception", ex);
      }
    }
    return finalPath;
  }
  
  private static void setLogoCellHierarchical(Sheet sheet)
  {
    Log.debugLog(className, "setLogoCellHierarchical", "", "", "Method Called");
    try
    {
      Row logoRow=sheet.getRow(0);
      if(logoRow==null)
        logoRow=sheet.createRow(0);
      logoRow.setHeight((short) 900);
      Cell logoCell = createHSSFCell(sheet, "Acme", i ++, 0);
      java.awt.Font font = new java.awt.Font("Verdana", java.awt.Font.BOLD, 18);
      logoRow.setHeight((short) 900);
      formatLogoCellHierarchical(logoCell, font);
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "setLogoCellHierarchical", "", "", "Exception", e);
    }
  }

  public static void formatLogoCellHierarchical(Cell reportStripCell, java.awt.Font font)
  {
    Log.debugLog(className, "formatLogoCellHierarchical", "", "", "Method Called");
    try{
      
      XSSFCellStyle cellStyle = (XSSFCellStyle)workbook.createCellStyle();
      Font headerFont = createHSSFFont(font);
      cellStyle.setWrapText(false);
      cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
      cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
      
      // font color is taken from the title strip color
      Color destColor = NSColor.titleStripColor();

      ((XSSFFont)headerFont).setColor(new XSSFColor(new Color(destColor.getRed(),destColor.getGreen(),destColor.getBlue())));
      cellStyle.setFont(headerFont);
      cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
      reportStripCell.setCellStyle(cellStyle);
 
      
    }catch(Exception ex){
      Log.stackTraceLog(className,"formatLogoCellHierarchical", "", "", "Exception", ex);
    }
  }
  
  public static void formatCellHierarchical(Cell cell, boolean headerOrReportStrip, XSSFCellStyle cellStyle,Row row)
  {
    Log.debugLog(className, "formatCellHierarchical", "", "", "Method Called");
    XSSFColor middleColor = null;
    XSSFColor lightColor = null;
    String tempStr = null;
    try{
    Font headerFont = null;

    cellStyle.setFillForegroundColor(new XSSFColor(new Color(220, 246, 248)));
    cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
    cellStyle.setFillPattern(cellStyle.SOLID_FOREGROUND);

   if(headerOrReportStrip)
   {
    // table header cell
    row.setHeight((short) 375);
    headerFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 9));

    cellStyle.setBorderTop(CellStyle.BORDER_THIN);
    cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
    cellStyle.setBorderBottom(CellStyle.BORDER_THICK);
    
    //Color of bottom border
    cellStyle.setBottomBorderColor((short) 48);
   
    cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
    cellStyle.setBorderRight(CellStyle.BORDER_THIN);
    
    if(cell.getCellType()==Cell.CELL_TYPE_NUMERIC){
      tempStr = Double.toString(cell.getNumericCellValue());
      }else{
        tempStr=cell.getStringCellValue();
      }
    try {
             
            Double.parseDouble(tempStr.replace(",", ""));
            cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
        }
        catch(Exception e) {
            cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
         
        }
     
    //break the line
    cellStyle.setWrapText(true);
    cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
    cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
    
    cell.setCellStyle(cellStyle);
    cellStyle.setFillForegroundColor(new XSSFColor(new Color(79, 129, 190)));
    cellStyle.setFillPattern(cellStyle.SOLID_FOREGROUND);
    
    ((XSSFFont)headerFont).setColor(new XSSFColor(new Color(255, 255, 255)));
    }
   else
    {
    // report title cell
    row.setHeight((short) 620);
     headerFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 16));
    
    cellStyle.setWrapText(false);
    cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
    cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
    cellStyle.setFillForegroundColor(new XSSFColor(new Color(248, 251, 255)));
    cellStyle.setFillPattern(cellStyle.SOLID_FOREGROUND);
  
    ((XSSFFont)headerFont).setColor(new XSSFColor(new Color(79,129,190)));
    }
    cellStyle.setFont(headerFont);
    cell.setCellStyle(cellStyle);
 
    
    }catch(Exception ex){
      Log.stackTraceLog(className,"formatCellHierarchical", "", "", "Exception", ex);
    }
  }

  public static void formatParaCellHierarchical(Cell cell, XSSFCellStyle cellStyle2, int firstLastOrMiddle)
  {
    Log.debugLog(className, "formatParaCellHierarchical", "", "", "Method Called");
    try {
      
    cellStyle2.setVerticalAlignment(CellStyle.VERTICAL_CENTER );
    if(firstLastOrMiddle == 1){      // means middle of all parameter
      cellStyle2.setFillForegroundColor(new XSSFColor(new Color(255, 255, 255)));
      cellStyle2.setFillPattern(cellStyle2.SOLID_FOREGROUND);   
      
      ((XSSFFont)paraFont).setColor(new XSSFColor(new Color(0, 0, 0)));
      cellStyle2.setFont(paraFont);
    }
    else if (firstLastOrMiddle == 0) {      // First of all parameter
      cellStyle2.setFillForegroundColor(new XSSFColor(new Color(242, 242, 242)));
      cellStyle2.setFillPattern(cellStyle2.SOLID_FOREGROUND);
    //Middle Blue color
      ((XSSFFont)paraFontBI).setColor(new XSSFColor(new Color(79,129,190)));
      cellStyle2.setFont(paraFontBI);
    }
    else {     // Last of all the parameters
      cellStyle2.setFillForegroundColor(new XSSFColor(new Color(219, 229, 241)));
      cellStyle2.setFillPattern(cellStyle2.SOLID_FOREGROUND);
      
      ((XSSFFont)paraFontI).setColor(new XSSFColor(new Color(0, 0, 0)));
      cellStyle2.setFont(paraFontI);
    }

    cellStyle2.setAlignment(CellStyle.ALIGN_LEFT);
    cell.setCellStyle(cellStyle2);
    }catch(Exception ex){
      Log.stackTraceLog(className,"formatParaCellHierarchical", "", "", "Exception",ex);
    }
  }

  private static void createAndFormatTableCellHierarchical(String dataString, int j, int k, Sheet sheet, int rowNum, CellStyle cellStyle,int firstTableColCount)
  {
    Log.debugLog(className, "createAndFormatTableCellHierarchical", "", "", "Method Called");
    XSSFCellStyle style=null;
    Row row=null;
    Row rowAvailable = sheet.getRow(rowNum);

    if(rowAvailable==null){
      row=sheet.createRow(rowNum);
    }
    else{
      row=rowAvailable;
    }
    
    try
    {
      Cell newCell = createHSSFCell(sheet, dataString, rowNum, k);
      // the row at Excel.i is the table header
      if(rowNum == Excel.i) 
      {
        style=(XSSFCellStyle)workbook.createCellStyle();
        formatCellHierarchical(newCell, true, style,row);
      }
      else
      {
        row.setHeight((short) 375);
        fillAlignmentArr(firstTableColCount);
      
        if(tableCellAlignmentArray.length==0 )
        {
          setDefaultAlignmentHierarchical(newCell, firstTableColCount, j, k);
        }
        else
        {
          alignTableCellHierarchical(newCell, j, firstTableColCount, tableCellAlignmentArray, k);
          colCounter++;
        }
        
        if(cellWidth.length>0)
          setTableCellWidth(firstTableColCount, newCell, cellWidth, rowNum);
      }
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className,"createAndFormatTableCellHierarchical", "", "", "Exception", ex);
    }
  }

	private static void alignTableCellHierarchical( Cell cell, int colCount, int maxColumnCount, String[] alignCell,int alignCellArrSize)
	{
		int i;
		Log.debugLog(className,"alignTableCellHierarchical","","","Method Called");
		try{	
			XSSFCellStyle cellstyleHierarchicalLeft = (XSSFCellStyle) workbook.createCellStyle();
			XSSFCellStyle cellStyleHierarchicalRight = (XSSFCellStyle) workbook.createCellStyle();
			XSSFCellStyle cellStyleHierarchicalCenter = (XSSFCellStyle) workbook.createCellStyle();
			for (i = 0; i < maxColumnCount; i++) {// perform operation for same column but to get alignment info only //
				if (i == colCounter) {
					if (alignCell[i] != null) {
						if (alignCell[i].equalsIgnoreCase("LEFT")) {
							cellstyleHierarchicalLeft.setAlignment(CellStyle.ALIGN_LEFT);
							cell.setCellStyle(cellstyleHierarchicalLeft);
							setTableRowColorHierarchical(cell,cellstyleHierarchicalLeft,colCount);
						} else if (alignCell[i].equalsIgnoreCase("RIGHT")) {
							cellStyleHierarchicalRight.setAlignment(CellStyle.ALIGN_RIGHT);
							cell.setCellStyle(cellStyleHierarchicalRight);
							setTableRowColorHierarchical(cell,cellStyleHierarchicalRight,colCount);
						} else {
							cellStyleHierarchicalCenter.setAlignment(CellStyle.ALIGN_CENTER);
							cell.setCellStyle(cellStyleHierarchicalCenter);
							setTableRowColorHierarchical(cell,cellStyleHierarchicalCenter,colCount);
						}
						break;
					} else
					{
						setDefaultAlignmentHierarchical( cell, maxColumnCount, colCount, alignCellArrSize);		   
						break;
					}
				}
			}
			
		}catch(Exception e)
		{
			Log.stackTraceLog(className,"alignTableCellHierarchical","","","Exception", e);
		}
	}

	private static void setDefaultAlignmentHierarchical(Cell cell, int maxColumnCount, int colCount, int alignCellArrSize)//right alignment where alignCell holds "0", left otherwise//
	{
		Log.debugLog(className,"setDefaultAlignmentHierarchical","","","Method Called");
		try{
				if(alignCell[alignCellArrSize].equals("0"))
				{
					XSSFCellStyle cellStyleHeader = (XSSFCellStyle) workbook.createCellStyle();
					cellStyleHeader.setAlignment(CellStyle.ALIGN_RIGHT);
					cell.setCellStyle(cellStyleHeader);
					setTableRowColorHierarchical(cell,cellStyleHeader,colCount);
					cellStyleHeader.setFillForegroundColor(new XSSFColor(new Color(248,251,255)));//light blue
				} else
				{
					XSSFCellStyle cellStyleHeader = (XSSFCellStyle) workbook.createCellStyle();
					cellStyleHeader.setAlignment(CellStyle.ALIGN_LEFT);
					cell.setCellStyle(cellStyleHeader);
					setTableRowColorHierarchical(cell,cellStyleHeader,colCount);
					cellStyleHeader.setFillForegroundColor(new XSSFColor(new Color(248,251,255)));//light blue
				}
		
			
		}catch(Exception e)
		{
			Log.stackTraceLog(className,"setDefaultAlignmentHierarchical","","","Exception", e);
		}
	}
	
	private static void setTableRowColorHierarchical(Cell cell, XSSFCellStyle cellStyle,int colCount)
	{
		Log.debugLog(className,"setTableRowColorHierarchical","","","Method Called");
		try{
			cellStyle.setBorderTop(CellStyle.BORDER_THIN);
			cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
			cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
			cellStyle.setBorderRight(CellStyle.BORDER_THIN);
			cellStyle.setWrapText(true);
			if( colCount % 2 == 0) // Changing the color
			{
				cellStyle.setFillForegroundColor(new XSSFColor(new Color(219,238,244))); // sky Blue
			}else
			{
				cellStyle.setFillForegroundColor(new XSSFColor(new Color(255,255,255)));// white
			}
			
			cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			if(!isFromChartDownload){
				((XSSFFont)tableFont).setColor(new XSSFColor(new Color(0,0,0)));//black
				cellStyle.setFont(tableFont);
			}
			cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cell.setCellStyle(cellStyle);
		}catch(Exception e)
		{
			Log.stackTraceLog(className,"setTableRowColorHierarchical","","","Exception", e);
		}
	}
	
	private static void setTableEndRowHierarchical(Sheet sheetCell, int totalRow, int colCount )
	{
		Log.debugLog(className,"setTableEndRowHierarchical","","","Method Called");
		try{
			Row currentRowEnd = null;
			Row row = null;

			row = sheetCell.getRow(totalRow);

			if (row == null) {
				currentRowEnd = sheetCell.createRow(totalRow++);
			} else {
				currentRowEnd = row;
			}

			currentRowEnd.setHeight((short) 75);
			for(int j = 0; j < colCount; j++)
			{
				Cell currentTableEndrowCell = null;
				Cell cell = currentRowEnd.getCell((short) j);
				if (cell == null) {
					currentTableEndrowCell = currentRowEnd.createCell((short) j);
				} else {
					currentTableEndrowCell = cell;
				}
				
				currentTableEndrowCell.setCellType(3);// blank cell
				XSSFCellStyle cellstyleLast = (XSSFCellStyle) workbook.createCellStyle();
			
				Color color = NSColor.tableHeaderColor();
				cellstyleLast.setFillForegroundColor(new XSSFColor(new Color(color.getRed(),color.getGreen(),color.getBlue())));
				cellstyleLast.setFillPattern(CellStyle.SOLID_FOREGROUND);

				currentTableEndrowCell.setCellStyle(cellstyleLast);
				
			}
		}catch(Exception e)
		{
			Log.stackTraceLog(className,"setTableEndRowHierarchical","","","Exception", e);
		}
	}
	
	private static void createAndFormatCellHierarchical(String value, int columnCount, int totalRow,Sheet sheetCell,int currentCell,XSSFCellStyle cellStyle1)//formats the closing row of the table//
	{
		Log.debugLog(className,"createAndFormatCellHierarchical","","","Method Called");
		Cell cell = null;
		Row row = sheetCell.getRow(currentCell);
		if (row == null) {
			row = sheetCell.createRow(currentCell);
		}
		Font font = null;
		
		try {
			cell = createHSSFCell(sheetCell, value, currentCell, totalRow);
			row.setHeight((short) (15*25));
			cellStyle1.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cellStyle1.setFillForegroundColor(new XSSFColor(new Color(79,129,190)));
			cellStyle1.setFillPattern(CellStyle.SOLID_FOREGROUND);
			font = createHSSFFont(new java.awt.Font("Vardana",java.awt.Font.BOLD, 9));
			((XSSFFont)font).setColor(new XSSFColor(new Color(255,255,255)));//white
			cellStyle1.setFont(font);
			cellStyle1.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cell.setCellStyle(cellStyle1);
		} catch (Exception e) {
			Log.stackTraceLog(className,"createAndFormatCellHierarchical","","","Exception", e);
		}	
		
	}
	
	public static void drawSecondTableHierarchical( int rowCounterHeirarchical, int columnCount, int len, Sheet sheetCell, String[] outagesPercentage,String[][] arrSecondTableData) throws Exception
	{
		int counter = 0;
		Log.debugLog(className,"drawSecondTableHierarchical","","","Method Called");
		try{
			rowCounterHeirarchical++;
			
			increment=rowCounterHeirarchical;
			if (outagesPercentage != null) {
				/* FOR MAKING THE TITLE */
				int k1 = 0;
				paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
				paraFontBI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC + java.awt.Font.BOLD, 10));
				paraFontI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC, 10));
				XSSFCellStyle cellStyle2 = (XSSFCellStyle) workbook.createCellStyle();
				XSSFCellStyle cellStyle = (XSSFCellStyle) workbook.createCellStyle();
				XSSFCellStyle cellStyle1 = (XSSFCellStyle) workbook.createCellStyle();
				for (String outagetype : outagesPercentage) {
					int y1 = increment;
					Cell cell = createHSSFCell(sheetCell, outagetype, increment++, 0);
					if (k1 == 0) {
						formatParaCellHierarchical(cell, cellStyle2,0);
					} else if (k1 == outagesPercentage.length - 1) {
						formatParaCellHierarchical(cell, cellStyle1,2);
					} else {
						formatParaCellHierarchical(cell, cellStyle,1);
					}
					sheetCell.addMergedRegion(new CellRangeAddress(y1,  y1,0, columnCount - 1));	// each title line spans the table width
					k1++;
				}
			}
			secondHeader = ++increment;
			int i = 0, cellCount = 0;
			alignCell = new String[columnCount];
			for( ; i < len ; ++i )
			{
				cellCount=0;
				colCounter = 0;
				cellWidthCounter = 0;
				for( int j = 0, ic = colCountForSecondNew; j < ic; ++j )
				{
					if(arrSkip.length > 0)
					{
						if( j != Integer.parseInt(arrSkip[counter]) && cellCount < columnCount)
						{
							//applying different colors to alternate rows//
							if ( i % 2 == 0) // Changing the color
							{
								createAndFormatTableCellHierarchical(arrSecondTableData[i][j],i,cellCount,sheetCell,increment,evenRowcellStyle,columnCount);
							}else
							{
								createAndFormatTableCellHierarchical(arrSecondTableData[i][j],i,cellCount,sheetCell,increment,oddRowcellStyle,columnCount);
							}
							++cellCount;
							cellWidthCounter++;
						}
						else
						{
							counter++;
							if( counter > arrSkip.length-1 )
							{
								counter=0;
							}
						}
					}
				}
				
				increment++;
			}
			
			setTableEndRowHierarchical(sheetCell, increment++, cellCount);
			XSSFCellStyle cellStyleLast = (XSSFCellStyle) workbook.createCellStyle();
			createAndFormatCellHierarchical("End of '" + title + "' report (report generated on " + sd.format(new Date())+ ").", ++i+1, 0, sheetCell, increment+1, cellStyleLast);
			sheetCell.addMergedRegion(new CellRangeAddress(increment+1, increment+1,0,columnCount));
		}catch(Exception e)
		{
			Log.stackTraceLog(className,"drawSecondTableHierarchical","","","Exception", e); 
		}
	}
	
	public static String generateExcelForStats(String reportDetail, String filePrefix, String fileName, String[] paraText,
			ArrayList<ArrayList<String>> arrData, int[] colCount, String skipColumns, String[] secondTableAlign,
			String[][] secondTableData, int colCountForSecondNew, String secondSkipColumns, String reportOption,
			String reportName) {
		Log.debugLog(className, "generateExcelForStats", "", "", "Method Called");
		String reportTitle = reportName + " (" + reportDetail + ")";
		arrSkip = PDF.split(skipColumns, "|");
		if (skipColumns.equals("")) {
			arrSkip = new String[1];
			arrSkip[0] = "-1";
		}
		int secondTableColCount = 0;
		if (secondTableData != null) {
			secondTableColCount = secondTableData[0].length - PDF.split(secondSkipColumns, "|").length;
		}
		FileOutputStream stream = null;
		secondHeader = 0;
		increment = 0;
		title = reportTitle;
		Excel.i = 0;
		String excelFileName;
		try {
			if (filePrefix.equals("")) {
				excelFileName = fileName;
				File file = new File(excelFileName);
				if (file.exists()) {
					file.delete();
				}
				stream = new FileOutputStream(excelFileName);
			} else {
				if (secondSkipColumns.equals("har")) {
					excelFileName = "PageDetailReport_" + counter + ".xls";
				} else {
					excelFileName = filePrefix + fileName + counter + ".xls";
				}
				File file = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + excelFileName);
				if (file.exists()) {
					file.delete();
				}
				stream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + excelFileName);
				counter++;
				Log.debugLog(className, "generateExcelForStats", "", "", "Generated Excel filename is " + excelFileName);
			}
			workbook = new HSSFWorkbook();
			cellStyle_LEFT = workbook.createCellStyle();
			cellStyle_RIGHT = workbook.createCellStyle();
			cellStyle_CENTER = workbook.createCellStyle();
			leftCellStyle = workbook.createCellStyle();
			rightCellStyle = workbook.createCellStyle();
			cellStyleNumeric = workbook.createCellStyle();
			cellStyleString = workbook.createCellStyle();
			Sheet sheet = workbook.createSheet(rptUtilsBean.concatStringToNearerSpace(reportTitle, 30));
			sheetCell = sheet;
			tableFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 8));
			evenRowcellStyle = workbook.createCellStyle();
			oddRowcellStyle = workbook.createCellStyle();
			Drawing drawing = sheet.createDrawingPatriarch();
			setLogoCell(sheet);
			if (cellWidth.length == 0) {
				for (int col = 0; col < 100; col++) {
					if (col == 0) {
						sheet.setColumnWidth(0, 17500);
					} else {
						sheet.setColumnWidth((short) col, 5500);
					}
				}
			}
			CellStyle titleStyle = workbook.createCellStyle();
			int titleRow = Excel.i;
			Cell titleCell = createHSSFCell(sheet, reportTitle, Excel.i++, 0);
			Row row = sheet.getRow(titleRow);
			formatCell(titleCell, false, titleStyle, row == null ? sheet.createRow(titleRow) : row);
			sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, colCount[0]));
			Excel.i++;
			// the first list holds the header lines written above the tables
			ArrayList<String> headerLines = arrData.get(0);
			Excel.i++;
			for (int k = 0; k < headerLines.size(); k++) {
				sheet.createRow(Excel.i).createCell(0).setCellValue(headerLines.get(k));
				Excel.i++;
			}
			Excel.i++;
			if (paraText != null) {
				paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
				paraFontBI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC + java.awt.Font.BOLD, 10));
				paraFontI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC, 10));
				CellStyle cellStyle = workbook.createCellStyle();
				CellStyle cellStyleFirst = workbook.createCellStyle();
				CellStyle cellStyleLast = workbook.createCellStyle();
				for (int k = 0; k < paraText.length; k++) {
					int paraRow = Excel.i;
					Cell paraCell = createHSSFCell(sheet, paraText[k], Excel.i++, 0);
					if (k == 0) {
						formatParaCell(paraCell, cellStyleFirst, 0);
					} else if (k == paraText.length - 1) {
						formatParaCell(paraCell, cellStyleLast, 2);
					} else {
						formatParaCell(paraCell, cellStyle, 1);
					}
					sheet.addMergedRegion(new CellRangeAddress(paraRow, paraRow, 0, colCount[0] + 15));
				}
				Excel.i++;
			}
			if (!strImageName.equals("")) {
				HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 0, 255, (short) 0, ++Excel.i, (short) 10, 29);
				anchor.setAnchorType(ClientAnchor.MOVE_DONT_RESIZE);
				drawing.createPicture(anchor, loadPicture(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + strImageName, workbook));
			}
			if (!strImageName.equals("")) {
				if (paraText != null) {
					Excel.i = Excel.i + 29 - paraText.length;
				} else {
					Excel.i += 29;
				}
			}
			int tableStartRow = Excel.i;
			int indexForArrSkip = 0;
			int refColumn = 0;
			int maxColumnCount = 0;
			for (int k = 0; k < colCount.length; k++) {
				alignCell = new String[colCount[k]];
			}
			workbook.createCellStyle();
			createAndFormatTableCellForStats(arrData, sheet, tableStartRow, colCount, refColumn, indexForArrSkip, colCount, maxColumnCount);
			if (secondTableData != null) {
				arrSkip = PDF.split(secondSkipColumns, "|");
				if (secondSkipColumns.equals("")) {
					arrSkip = new String[1];
					arrSkip[0] = "-1";
				}
				if (!arrSkip[0].equals("-1")) {
					secondTableColCount = colCountForSecondNew - arrSkip.length;
				} else {
					secondTableColCount = colCountForSecondNew;
				}
				Excel.colCountForSecondNew = colCountForSecondNew;
				drawSecondTable(sheet.getLastRowNum() + 1, secondTableColCount, secondTableData.length, sheet, secondTableAlign, secondTableData);
			}
			tableCellAlignmentArray = new String[0];
			cellWidth = new int[0];
			secondTableCellAlignArr = new String[0];
			cellWidthSecond = new int[0];
			firstRowColumnLength = 0;
			workbook.write(stream);
		} catch (IOException e) {
			excelFileName = "";
			Log.stackTraceLog(className, "generateExcelForStats", "", "", "IOException", e);
		} catch (Exception e) {
			excelFileName = "";
			Log.stackTraceLog(className, "generateExcelForStats", "", "", "IOException", e);
		} finally {
			try {
				if (stream != null) {
					stream.close();
					stream = null;
				}
			} catch (IOException e) {
				Log.stackTraceLog(className, "generateExcelForStats", "", "", "IOException", e);
			}
		}
		return excelFileName;
	}
	
	private static void createAndFormatTableCellForStats(ArrayList<ArrayList<String>> arrData, Sheet sheetCell, int currentRow , int colCount[], int refColumn, int indexForArrSkip, int maxColumnOnTable[], int maxColumnCount) {
		
		try{
			Log.debugLog(className,"createAndFormatTableCellForStats","","","Method Called");
		    String[][] rowValues = null;
			String value;
			int j = 0, itemCount = 0, cellCount = 0;
			ArrayList<String> tempArrayList = null;
			ArrayList<String> rowData = null;
			
			for (int ipLoops=1; ipLoops < arrData.size(); ipLoops++) {
				
				itemCount = 0;
				tempArrayList = new ArrayList<String>();
				rowData = arrData.get(ipLoops);
				
			    rowValues = new String[rowData.size()][maxColumnOnTable[ipLoops]];
				for (j = 0; j < rowData.size(); j++) {
					itemCount++;
					cellCount = 0;
					colCounter = 0;
					cellWidthCounter = 0;
					tempArrayList.add(rowData.get(j));
					value = tempArrayList.get(j);
					String[] arrValue = value.split("#@"); // cell values of a row are separated by "#@"
					for (int k = 0; k < arrValue.length; k++) {
						rowValues[j][k] = arrValue[k];
						if (arrSkip.length > 0) {// SKIP LOGIC STARTS FOR CELLS THAT ARE SPECIFIED TO IGNORE //
							if (k != Integer.parseInt(arrSkip[indexForArrSkip])  && cellCount < colCount[ipLoops]) {
								createAndFormatTableCellForStats1(rowValues[j][k], j, cellCount, sheetCell, currentRow, evenRowcellStyle, colCount[ipLoops], itemCount, false);
								++cellCount;
								++cellWidthCounter;
							} else {
								indexForArrSkip++;
								if( indexForArrSkip > arrSkip.length-1 )
								{
									indexForArrSkip=0;
								}
							}
						}// SKIP LOGIC ENDS FOR CELLS THAT ARE SPECIFIED TO IGNORE//
					}
				    currentRow++;
				}
			}
		}catch(Exception e)
		{
			Log.stackTraceLog(className,"createAndFormatTableCellForStats","","","Exception", e);
		}
	}

	private static void createAndFormatTableCellForStats1(String value, int noOfRow, int noOfCell, Sheet sheetCell, int currentRow,
			CellStyle cellStyle, int totalTableWidth, int itemsCount, boolean isFromChartDownload) {
		Excel.isFromChartDownload = isFromChartDownload;
		createAndFormatTableCellForStats1(value, noOfRow, noOfCell, sheetCell, currentRow, cellStyle, totalTableWidth, itemsCount);
	}

    private static void createAndFormatTableCellForStats1(String value, int tableRowIndex, int tableColIndex, Sheet sheet, int headerCell, CellStyle cellStyleFirstTable, int arrLength, int tableCellWidthGrowth){
		Log.debugLog(className, "createAndFormatTableCellForStats1", "", "", "Method Called");
    	Cell cell = null;
    	Row row = sheet.getRow(headerCell);
    	
    	if(row == null)
    		row = sheet.createRow(headerCell);

    	try{
			cell = createHSSFCell(sheet, value, headerCell, tableColIndex);		
			HSSFPalette palette = ((HSSFWorkbook)workbook).getCustomPalette();	
					
			    if(value.equals("Metrics Name"))
					counter1 = headerCell;

			if(isFromChartDownload && 0 == tableRowIndex){
				counter1 = headerCell;
				if(tableColIndex == 1)
					sheetCell.setColumnWidth(tableColIndex, 10000);
				else sheetCell.setColumnWidth(tableColIndex, 3000);
			}	
			
			if(headerCell != i && headerCell != counter1){
				row.setHeight( (short) 375);
				String patternRegex = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
				String patternTime = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";

	        	fillAlignmentArr(arrLength);					
				
				if(value.replaceAll("[^a-zA-Z0-9-]","").matches(patternRegex) || value.replaceAll("[^a-zA-Z0-9-]","").matches(patternTime))
					setTableRowColor(cell, cellStyleNumeric, palette, tableRowIndex);
				else setTableRowColor(cell, cellStyleString, palette, tableRowIndex);
				
				if(cellWidth.length>0){        					
					if(!isFromChartDownload)
						setTableCellWidth(arrLength, cell, cellWidth, headerCell);
				}
				int inc1 = 0;
				if(isFromChartDownload)inc1=1;
				if(isFromChartDownload && 0 == tableColIndex){
					Font tableFont = null;
					CellStyle cs = null;
					java.awt.Font font = new java.awt.Font("Verdana", java.awt.Font.BOLD, 9);
					tableFont = createHSSFFont(font);	
					cs = workbook.createCellStyle();
					cs.setFont(tableFont);
					palette = ((HSSFWorkbook)workbook).getCustomPalette();
					String st = value;
					if(value.indexOf("#") > -1)
						st = value.substring(1,value.length());
					else {
						String hashPrefixed = "#"+value;
					}
					Color awtColor = Color.decode("0X"+st);

					cs.setFillForegroundColor(palette.findSimilarColor((byte) awtColor.getRed(), (byte) awtColor.getGreen(), (byte) awtColor.getBlue()).getIndex());	
					cs.setFillPattern(CellStyle.SOLID_FOREGROUND);
					cell.setCellStyle(cs);
					cell.setCellValue("");
				}
				else if(value.indexOf("ReportSetName:")==inc1){
					Font tableFont = null;
					CellStyle cs = null;
					java.awt.Font font = new java.awt.Font("Verdana", java.awt.Font.BOLD, 9);
					tableFont = createHSSFFont(font);	
					cs = workbook.createCellStyle();
					cs.setFont(tableFont);
					cell.setCellStyle(cs);
				}
			} 
			else {        				
				formatCell(cell, true, workbook.createCellStyle(), row);
			}
    	}catch(Exception e){
			Log.stackTraceLog(className, "createAndFormatTableCellForStats1", "", "", "Exception", e);
		}			
	}
    	public static String generateRptReportExcelGraphsForStatsGraph(int testIndex, String strSession, String graphArray[], String columnHeader, String logoPath, String statsObjectName, String productName){
    		productNameStr = productName;
    		return generateRptReportExcelGraphs(testIndex, strSession, graphArray, columnHeader, logoPath, statsObjectName);
    	}

	private static File resolveInside(String baseDir, String child) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(base, child).getCanonicalFile();
		if(!target.toPath().startsWith(base.toPath()))
			throw new IOException("Invalid file path: " + child);
		return target;
	}
    public static String generateRptReportExcelGraphs(int testIndex, String strSession, String graphArray[], String columnHeader, String logoPath,String statsObjectName){
		Log.debugLog(className, "generateRptReportExcelGraphs", "", "", "Method Called");
    	FileOutputStream stream = null;
        String filename = "";
        try{
        	filename = columnHeader+counter+".xls";
        	filename = filename.replaceAll("/", "_hash_").replaceAll("%", "_per_");
        	
        	workbook = new HSSFWorkbook();
        	Sheet sheet = workbook.createSheet("MYSheet");

        	setCavissonLogoCellInExcel(sheet);

        	cellStyleString = workbook.createCellStyle();
			cellStyleNumeric = workbook.createCellStyle();
			Row rowCell = sheet.createRow(1);
				Cell cell = rowCell.createCell(0);
				cell.setCellValue(productNameStr);
					
				CellStyle cellStyle = workbook.createCellStyle();
				cellStyle.setFillForegroundColor(IndexedColors.BLUE.getIndex());
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				rowCell.setRowStyle( cellStyle);   
				Font fontValue = workbook.createFont();
				fontValue.setColor(IndexedColors.WHITE.getIndex());
				fontValue.setBold(true);
				cellStyle.setFont(fontValue);
				cell.setCellStyle(cellStyle);


					int i = 3;
					for (int tempI = 0; tempI < graphArray.length; tempI++){
						if (tempI == 0){

							Row tempRowLogo = sheet.createRow(2);
							Cell tempLogoCell = tempRowLogo.createCell(0);
							tempLogoCell.setCellValue(columnHeader);
							CellStyle tempCellStyle = workbook.createCellStyle();
							tempCellStyle.setFillForegroundColor(IndexedColors.AQUA.getIndex());
							tempCellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
							tempRowLogo.setRowStyle( tempCellStyle);   
							Font fontValue1 = workbook.createFont();
							fontValue1.setColor(IndexedColors.WHITE.getIndex());
							fontValue1.setBold(true);
							tempCellStyle.setFont(fontValue1);
							tempLogoCell.setCellStyle(tempCellStyle);

						}else{
							Row tempRowLogo = sheet.createRow((short) i + 34);
							Cell tempLogoCell = tempRowLogo.createCell(0);
							tempLogoCell.setCellValue(graphArray[tempI]);
							CellStyle tempCellStyle = workbook.createCellStyle();
							tempCellStyle.setFillForegroundColor(IndexedColors.AQUA.getIndex());
							tempCellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
							tempRowLogo.setRowStyle( tempCellStyle);   
							Font fontValue2 = workbook.createFont();
							fontValue2.setColor(IndexedColors.WHITE.getIndex());
							fontValue2.setBold(true);
							tempCellStyle.setFont(fontValue2);
							tempLogoCell.setCellStyle(tempCellStyle);
						}
								Drawing drawing;

																File file = resolveInside(Config.getValueWithPath("commonFilePath", "webapps/common"), filename);
																if(file.exists())
																{
																	file.delete();
																}

																File fileStatsPath = resolveInside(Config.getWorkPath() + "/webapps/logs/TR"+testIndex+"/reports/statsReports", statsObjectName+"/images/"+"netstorm_"+graphArray[tempI]+".jpg");						
																InputStream is = new FileInputStream(fileStatsPath);							            
																byte[] graphBytes = IOUtils.toByteArray(is);
																int pictureIdx = workbook.addPicture(graphBytes, Workbook.PICTURE_TYPE_PNG);
																is.close();							

								                // add a picture shape
								               CreationHelper helper = workbook.getCreationHelper();
								              drawing = sheet.createDrawingPatriarch();
								                ClientAnchor anchor = helper.createClientAnchor();
								                //set top-left corner of the picture
								                	if(tempI == 0){
									                	anchor.setCol1(0);
									                    anchor.setRow1(3);
									                }else if(tempI < graphArray.length){
									                	anchor.setCol1(0);
									                    i = i + 34;
									                    anchor.setRow1(i);
									                }

								               Picture pict = drawing.createPicture(anchor, pictureIdx);
								               pict.resize(13.30,30);
					}   


					String[][] firstTableTemp1 = null;
					firstTableTemp1 = GraphsPDF.fillLowerDataForStats(statsObjectName, firstTableTemp1);

					evenRowcellStyle = workbook.createCellStyle();

					int inc = 35;
					sheetCell = sheet;
					for(int tableRowIndex=0;tableRowIndex<firstTableTemp1.length;tableRowIndex++){

						alignCell = new String[firstTableTemp1[tableRowIndex].length];
						for(int tableColIndex=0;tableColIndex<firstTableTemp1[tableRowIndex].length;tableColIndex++){
							cellWidth = new int[firstTableTemp1[tableRowIndex].length];
							cellWidth[tableColIndex] = tableColIndex;
							
							createAndFormatTableCellForStats1(firstTableTemp1[tableRowIndex][tableColIndex], tableRowIndex, tableColIndex, sheet, inc, evenRowcellStyle, firstTableTemp1[tableRowIndex].length, 0, true);
							
							colCounter++;
						}
								inc++;
					}
					// The widths are reset so they do not leak into the next report.
					cellWidth = new int[0];
					stream = new FileOutputStream(resolveInside(Config.getValueWithPath("commonFilePath", "webapps/common"), filename));
					workbook.write( stream);
					stream.close();
        }catch( Exception e)
        {
        	filename = "";
        	e.printStackTrace();
		Log.stackTraceLog(className, "generateRptReportExcelGraphs", "", "", "Exception", e);
        } 
    	
    	return filename;
    }
    
	private static void setCavissonLogoCellInExcel(Sheet sheet){
		Log.debugLog(className, "setCavissonLogoCellInExcel", "", "", "Method Called");
		try{
			Drawing drawing = sheet.createDrawingPatriarch();
			Row row = sheet.getRow(0);
			
			if (row == null) {
				row = sheet.createRow(0);
			}
			row.setHeight((short) 600);
			
			CreationHelper helper = workbook.getCreationHelper();
			ClientAnchor anchor = helper.createClientAnchor();
			anchor.setCol1(0);
			anchor.setRow1(0);
			
			FileInputStream inputStream = new FileInputStream(Config.getValueWithPath("guiPath") + "/images/logo.png");
			byte[] bytes = IOUtils.toByteArray(inputStream);
			int pictureIdx = workbook.addPicture(bytes,Workbook.PICTURE_TYPE_PNG);
			inputStream.close();
			
			Picture picture = drawing.createPicture(anchor, pictureIdx);
			picture.resize(2.7 , 1.1);
		}catch(Exception e){
			Log.stackTraceLog(className, "setCavissonLogoCellInExcel", "", "", "Exception", e);
		}
	}
    
    public static int generateRptReportExcelGraphsForTrend(Sheet sheet, String graphArray[], String filePath){
		Log.debugLog(className, "generateRptReportExcelGraphsForTrend", "", "", "Method Called");
    	int nextRowCount = 3;
    	try{
    		Drawing p;
    		p = sheet.createDrawingPatriarch();

    		for (int i = 0; i < graphArray.length; i++) {
    				ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
    				if (i == 0) {
    					anchor.setCol1((short) 0);
    					anchor.setRow1(6);
    					nextRowCount = nextRowCount + 40;
    				} else {
    					if (i < graphArray.length) {
    						anchor.setCol1((short) 0);
    						anchor.setRow1(nextRowCount);
    		        		nextRowCount = nextRowCount + 40;
    					}
    				}
    				File imageFile = resolveInside(filePath, graphArray[i]);
    				FileInputStream inputStream = new FileInputStream(imageFile);
    				byte[] bytes = IOUtils.toByteArray(inputStream);
    				int pictureIdx = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
    				inputStream.close();
    				Picture picture1 = p.createPicture(anchor, pictureIdx);
    				Image img = Image.getInstance(imageFile.getPath());

		    		if(img.width() > 1300){
		    			int xFactor = (((int)img.width()) / 10);
		    			int rightValue = xFactor / 5;
		    			if(rightValue > 250)
		    				picture1.resize(250, 33);
		    			else picture1.resize(rightValue, 33);
		    		}
		    		else picture1.resize(16, 33);
    		}
    	}catch(Exception e){
			Log.stackTraceLog(className, "generateRptReportExcelGraphsForTrend", "", "", "Exception", e);    		
    	}
    	return nextRowCount;
    }

	public static String generateExcelForSummary(String title, String res_reqPath, String basePath, String[] firstTitle, ArrayList<HashMap<String,ArrayList<String>>> firstTable, int[] cellWidth_new, String strSkip, String secondTitle[], String secondTable[][], int secondColCount, String strShowHide, String productName, String headerList[], String columnList){
		Log.debugLog(className, "generateExcelForStats", "", "", "Method Called");
	 	String filename = "";
        FileOutputStream stream = null;
        arrSkip = PDF.split(strSkip, "|");
        if(strSkip.equals(""))
        {
            arrSkip = new String[1];
            arrSkip[0] = "-1";
        }
        
        int firstColCount = 0;
        int aaLen = firstTable.size();
        if(secondTable != null)
        	firstColCount = secondTable[0].length - (PDF.split(strShowHide,"|")).length;
        
        secondHeader = 0;
        increment = 0;
        
        Excel.title = title;
        Excel.i = 0;

        try
        {       	
            if(res_reqPath.equals("")){
                filename = basePath;
                File file = new File(filename);
                if(file.exists())
                    file.delete();
                stream = new FileOutputStream(filename);
            }else {
            	if(strShowHide.equals("har"))
                    filename = "PageDetailReport_" + counter + ".xls";
                else
                    filename = res_reqPath + basePath + counter + ".xls";          
                File file = resolveInside(Config.getValueWithPath("commonFilePath", "webapps/common"), filename);
                if(file.exists())
                    file.delete();
                stream = new FileOutputStream(file);
                counter++;
 				Log.debugLog(className, "generateExcelForStats", "", "", "Generated Excel filename is "+filename);
            }
		
			workbook = new XSSFWorkbook();
        	cellStyle_LEFT = (XSSFCellStyle) workbook.createCellStyle();
        	cellStyle_RIGHT = (XSSFCellStyle) workbook.createCellStyle();
        	cellStyle_CENTER = (XSSFCellStyle) workbook.createCellStyle();
        	leftCellStyle = (XSSFCellStyle) workbook.createCellStyle();
        	rightCellStyle = (XSSFCellStyle) workbook.createCellStyle();
        	cellStyleNumeric = (XSSFCellStyle) workbook.createCellStyle();
        	cellStyleString = (XSSFCellStyle) workbook.createCellStyle();
        	
			Sheet sheet = workbook.createSheet(rptUtilsBean.concatStringToNearerSpace(title, 30));
			sheetCell = sheet;
				
			tableFont = createHSSFFont( new java.awt.Font("Verdana", java.awt.Font.PLAIN, 8));
			evenRowcellStyle = workbook.createCellStyle();
			oddRowcellStyle = workbook.createCellStyle();
			
			setLogoCellForSummary(sheet);
			i++;
			
			for(int col=0;col<100;col++)
				sheet.setColumnWidth((short) col, 10000);
			
			int counter = i;
        	int headerCell = i;
			XSSFCellStyle header = (XSSFCellStyle)workbook.createCellStyle();

			Cell cell = createHSSFCell(sheet, title, i++, 0);
			Row row = sheet.getRow(headerCell);
			
			if (row == null) {
				row = sheet.createRow(headerCell);
			}

		    sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 4));
			formatCellForSummary( cell, false, header, row);

			i++;
			int firstTitleInc = 0;
			int firstTitleCellWidth = 0;
			int firstTitleAlignment = 0;
			
			for(int colCountForCreation=0; colCountForCreation < cellWidth_new.length; colCountForCreation++){
				alignCell = new String[cellWidth_new[colCountForCreation]];			
            }
			
			XSSFCellStyle cellStyleFirstTable = (XSSFCellStyle) workbook.createCellStyle(); 
			//1st Table
			createAndFormatTableCellForSummary(firstTable, sheet, i, cellWidth_new, headerList, columnList);

			int bLen = 0;

			int arrShowHideLen = 0;
			if(secondTable != null){    
				arrSkip = null;
				arrSkip = PDF.split(strShowHide, "|");
				if(strShowHide.equals(""))
				{
					arrSkip = new String[1];
					arrSkip[0] = "-1";
				}
				
				if(!arrSkip[0].equals("-1"))
					arrShowHideLen = secondColCount - arrSkip.length;
				else arrShowHideLen = secondColCount;

				colCountForSecondNew = secondColCount;
				bLen =  secondTable.length;	
			}
			
			tableCellAlignmentArray = new String[0];
			cellWidth = new int[0]; 

			secondTableCellAlignArr = new String[0];
			cellWidthSecond = new int[0];
	
			firstRowColumnLength = 0;
			
		    workbook.write( stream);
		}
		catch(IOException ioe)
		{
				filename = "";
				Log.stackTraceLog(className, "generateExcelForStats", "", "", "IOException", ioe);
		}
		catch( Exception e)
		{
				filename = "";
				Log.stackTraceLog(className, "generateExcelForStats", "", "", "IOException", e);
		}
		finally
		{
		
		try
		{
		if( stream != null)
				stream.close();
		}
		catch( IOException io){
				Log.stackTraceLog(className, "generateExcelForStats", "", "", "IOException", io);
		}
		}   
		
		return filename;       
	}

	private static void createAndFormatTableCellForSummary(ArrayList<HashMap<String, ArrayList<String>>> statsMap, Sheet sheet,int rowNo,int[] columns,String[] headers,String presetNames){
		try{
			Log.debugLog(className, "createAndFormatTableCellForStats", "", "", "Method Called");
			String[][] tableData = null;
			Object[] tableValues=null;
			CellStyle cellStyle_Center = workbook.createCellStyle();
			CellStyle evenRowcellStyle = workbook.createCellStyle();
			CellStyle oddRowcellStyle = workbook.createCellStyle();


			for(int rowCount=0;rowCount<statsMap.size();rowCount++){
				Row row = null;
				ArrayList<String> dataList = new ArrayList();
				tableValues = null;
				row = sheet.getRow(rowNo);
				Cell cell=null;
				if(row==null)
					row=sheet.createRow(rowNo);
				CellStyle cellStyle = cellStyle_LEFT;
				cell = createHSSFCell(sheet,headers[rowCount] ,rowNo,0);
				row.setHeight((short)400);
				sheet.addMergedRegion(new CellRangeAddress(rowNo,rowNo,0,1));
				Font font = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 11));
				cellStyle.setWrapText(true);
				cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cellStyle.setFillForegroundColor(IndexedColors.WHITE.index);
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				font.setColor(IndexedColors.BLACK.index);

				cellStyle.setFont(font);        		
				cell.setCellStyle(cellStyle);			
				++rowNo;
				int col_count =0;
				int columnCount = 0;
				HashMap<String, ArrayList<String>> tableRowMap = statsMap.get(rowCount);
				LinkedHashMap<String,ArrayList<String>> tableMap = new LinkedHashMap<String,ArrayList<String>>();


				if(headers[rowCount].equals("Test Information")){
					if(tableRowMap!=null)
						tableMap.put("TestInformation",tableRowMap.get("TestInformation"));
				}else if(!presetNames.equals("")){
					String names[] = presetNames.split(",");
					if(names.length>0){
						for(int nameCount=0;nameCount<names.length;nameCount++){
							tableMap.put(names[nameCount].trim(),tableRowMap.get(names[nameCount].trim()));
						}
					}else{
						tableMap.putAll(tableRowMap);
					}
				}else{
					tableMap.putAll(tableRowMap);
				}



				for(String key:tableMap.keySet()){
					if(tableMap.get(key)==null){
						Log.errorLog(className, "returnPDFTableForSummary", "", "", "value of map is null for heading = "+headers[rowCount]+" , with preset Name = "+key);
						continue;
					}
					if(!(key.equals("TestInformation")) && !headers[rowCount].equals("Other Information")){
						cellStyle = workbook.createCellStyle();
						cell = createHSSFCell(sheet,key,rowNo,col_count);
						
						sheet.addMergedRegion(new CellRangeAddress(rowNo,rowNo,col_count,col_count+1));	
						Font font1 = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 9));
						cellStyle.setWrapText(true);
						cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
						cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
						cellStyle.setFillForegroundColor(IndexedColors.WHITE.index);
						cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
						font1.setColor(IndexedColors.CORNFLOWER_BLUE.index);

						cellStyle.setFont(font1);      
						cell.setCellStyle(cellStyle);
						col_count = col_count+columns[rowCount]+1;
					}else if(headers[rowCount].equals("Other Information")){
						cellStyle = workbook.createCellStyle();
						cell = createHSSFCell(sheet,key,rowNo,columnCount);
						sheet.addMergedRegion(new CellRangeAddress(rowNo,rowNo,columnCount,columnCount+1));
						Font font1 = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 9));
						cellStyle.setWrapText(true);
						cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
						cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
						cellStyle.setFillForegroundColor(IndexedColors.WHITE.index);
						cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
						font1.setColor(IndexedColors.CORNFLOWER_BLUE.index);

						cellStyle.setFont(font1);      
						cell.setCellStyle(cellStyle);
						columnCount+=5;
					}
				} 
				rowNo++;
				tableValues = null;
				LinkedHashMap<String,String[][]> tableMap1 = new LinkedHashMap<String,String[][]>();

				for(String key:tableMap.keySet()){
					ArrayList<String> valueList = tableMap.get(key);
					if(valueList==null){
						Log.errorLog(className, "returnPDFTableForSummary", "", "", "value of map is null for heading = "+headers[rowCount]+" , with preset Name = "+key);
						continue;
					}
					tableData = new String[valueList.size()][columns[rowCount]];
					// each entry holds the cells of one table row separated by "#@"
					for(int valueCount =0;valueCount<valueList.size();valueCount++){
						tableValues = valueList.get(valueCount).split("#@");
						for(int val1Count=0;val1Count<tableValues.length;val1Count++){
							tableData[valueCount][val1Count] = (String) tableValues[val1Count];
						}
					}
					tableMap1.put(key,tableData);

				}

				rowNo = createAndFormatTableCellForSummaryReport(tableMap1,sheet,rowNo,headers[rowCount],cellStyle_Center,evenRowcellStyle,oddRowcellStyle);
				rowNo++;

			}
		}catch(Exception e){
			Log.stackTraceLog(className, "createAndFormatTableCellForStats", "", "", "Exception", e);
		}
	}

	private static int createAndFormatTableCellForSummaryReport(LinkedHashMap<String,String[][]> tableMap,Sheet hssfSheet,int rowNo,String heading,
			CellStyle cellStyle_Center,CellStyle evenRowcellStyle,CellStyle oddRowcellStyle){
		Log.debugLog(className, "createAndFormatTableCellForStats1", "", "", "Method Called");
		try{
			Cell cell=null;

			if(tableMap.containsKey("TestInformation")){
				String[][] valueObj = tableMap.get("TestInformation");
				for (int i = 0; i < valueObj.length; i++) 
				{
					XSSFCellStyle cellStyleVO = (XSSFCellStyle) workbook.createCellStyle();

					for (int j = 0; j < valueObj[i].length; j++) 
					{	

						if(!(valueObj[i][j].equalsIgnoreCase(" ")))
						{
							cell = createHSSFCell(hssfSheet, valueObj[i][j],rowNo, j);

							if(j==3){
								hssfSheet.addMergedRegion(new CellRangeAddress(rowNo, rowNo, 3, 10));
							}
							setTableRowColorForSummaryReport(cell,cellStyleVO,i,true);

							cellStyleVO.setAlignment(CellStyle.ALIGN_LEFT);
						}
					}
					rowNo ++;
				}
			} else if(heading.equals("Other Information")){
				String[] keys = new String[tableMap.size()];
				int count =0;
				Iterator<String> iterator = tableMap.keySet().iterator();
				while(iterator.hasNext()){
					keys[count]=iterator.next();
					count++;
				}

				if(keys!=null && keys.length>0){
					String[][] valueObj = tableMap.get(keys[0]);
					for (int i = 0; i < valueObj.length; i++) 
					{
						XSSFCellStyle cellStyleVO = (XSSFCellStyle) workbook.createCellStyle();
						int col_count=0;
						int columnCount=0;
						int field=0;
						for(int countValue=0; countValue<keys.length;countValue++){
							String[][] tableData = tableMap.get(keys[countValue]);

							for (int j = 0; j < valueObj[i].length; j++) 
							{	
								{
									if(!(tableData[i][j].equalsIgnoreCase(" "))){
										if(countValue==0){
											cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, j);
											if(j==1){
												col_count=1;
												field=3;
												hssfSheet.addMergedRegion(new CellRangeAddress(rowNo, rowNo, 1, 3));
											}
										}else{
											// later keys are placed in blocks of five columns
											col_count+=5;
											field+=5;
											
											if(j==0){
												columnCount+=5;
												cell = createHSSFCell(hssfSheet, "", rowNo, columnCount);
												cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, columnCount);
											}
											if(j==1){
												cell = createHSSFCell(hssfSheet, "",rowNo, columnCount+1);
												cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, columnCount+1);
												hssfSheet.addMergedRegion(new CellRangeAddress(rowNo, rowNo, col_count, field));
											}
										}
										setTableRowColorForSummaryReport(cell,cellStyleVO,i,true);
										cellStyleVO.setAlignment(CellStyle.ALIGN_LEFT);
									}
								}
							}
						}
						rowNo ++;
					}
				}
			} else if(heading.equals("Detail Transaction Report (All time in seconds)")){
				
				String longestArrayKey = null;
				String[] keys = new String[tableMap.size()];
				int arrayLength=0;
				int count =0;
				// rows are driven by the key holding the most rows
				for(String key:tableMap.keySet()){
					keys[count]=key;
					count++;
					String[][] tableData1 = tableMap.get(key);
					if(tableData1.length>arrayLength){
						arrayLength=tableData1.length;
						longestArrayKey=key;
					}
				}

				if(keys!=null && keys.length>0){
					String[][] valueObj = tableMap.get(longestArrayKey);
					for (int i = 0; i < valueObj.length; i++) 
					{
						XSSFCellStyle cellStyleVO = (XSSFCellStyle) workbook.createCellStyle();
						int colCount=-1;
						for(int countValue=0; countValue<keys.length;countValue++){
							String[][] tableData = tableMap.get(keys[countValue]);

							for (int j = 0; j < valueObj[i].length; j++) 
							{	
								colCount++;

								if(i<tableData.length){
									if(!(tableData[i][j].equalsIgnoreCase(" "))){
										if(countValue==0){
											cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, j);
										}else{
											cell = createHSSFCell(hssfSheet, "", rowNo, colCount+countValue);
											cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, colCount+countValue);
										}
									
										if(i==0){
											setHeaderRowColorForSummaryReport(cell,cellStyle_Center);
										}else if(i%2==0){
											if(j!=0){
												setTableRowColorForSummaryReport(cell, (XSSFCellStyle)evenRowcellStyle, i,false);
												evenRowcellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
												cell.setCellStyle(evenRowcellStyle);
											}else{
												setTableRowColorForSummaryReport(cell, (XSSFCellStyle)Excel.evenRowcellStyle, i,false);
											}
										}else{
											if(j!=0){
												setTableRowColorForSummaryReport(cell, (XSSFCellStyle)oddRowcellStyle, i,false);
												oddRowcellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
												cell.setCellStyle(oddRowcellStyle);
											}else{
												setTableRowColorForSummaryReport(cell, (XSSFCellStyle)Excel.oddRowcellStyle, i,false);
											}
										}
									}
								}
							}
						}
						rowNo ++;
					}
				}
			} 
			else{
				String[] keys = new String[tableMap.size()];
				int count =0;
				Iterator<String> iterator = tableMap.keySet().iterator();
				while(iterator.hasNext()){
					keys[count]=iterator.next();
					count++;
				}

				if(keys!=null && keys.length>0){
					String[][] valueObj = tableMap.get(keys[0]);
					for (int i = 0; i < valueObj.length; i++) 
					{
						XSSFCellStyle cellStyleVO = (XSSFCellStyle) workbook.createCellStyle();
						int colCount=-1;
						for(int countValue=0; countValue<keys.length;countValue++){
							String[][] tableData = tableMap.get(keys[countValue]);

							for (int j = 0; j < valueObj[i].length; j++) 
							{	
								colCount++;
								if(!(tableData[i][j].equalsIgnoreCase(" "))){
									if(countValue==0){
										cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, j);
									}else{
										cell = createHSSFCell(hssfSheet, "", rowNo, colCount+countValue);
										cell = createHSSFCell(hssfSheet, tableData[i][j],rowNo, colCount+countValue);
									}

									if(i==0){
										setHeaderRowColorForSummaryReport(cell,cellStyle_Center);
									}else if(i%2==0){
										if(j!=0){
											setTableRowColorForSummaryReport(cell, (XSSFCellStyle)evenRowcellStyle, i,false);
											evenRowcellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
											cell.setCellStyle(evenRowcellStyle);
										}else{
											setTableRowColorForSummaryReport(cell, (XSSFCellStyle)Excel.evenRowcellStyle, i,false);
										}
									}else{
										if(j!=0){
											setTableRowColorForSummaryReport(cell, (XSSFCellStyle)oddRowcellStyle, i,false);
											oddRowcellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
											cell.setCellStyle(oddRowcellStyle);
										}else{
											setTableRowColorForSummaryReport(cell, (XSSFCellStyle)Excel.oddRowcellStyle, i,false);
										}
									}
								}
							}
						}
						rowNo ++;
					}
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "createAndFormatTableCellForStats1", "", "", "Exception", e);	
		}
		return rowNo;
	}

	private static void setHeaderRowColorForSummaryReport(Cell cell,CellStyle cellStyle){
		{
			
			cellStyle.setBorderTop(CellStyle.BORDER_THIN);
			cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
			cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
			cellStyle.setBorderRight(CellStyle.BORDER_THIN);
			cellStyle.setWrapText(true);
			cellStyle.setFillForegroundColor(IndexedColors.CORNFLOWER_BLUE.index);
			cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			cellStyle.setFont(tableFont);
			cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

			cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
			cell.setCellStyle(cellStyle); 
	}
	}

	private static void setTableRowColorForSummaryReport(Cell cell,XSSFCellStyle cellStyle,int val,boolean removeBorder){
		Log.debugLog(className, "setTableRowColor", "", "", "Method Called");
		try{
			if(removeBorder){
				 
				cellStyle.setBorderTop(CellStyle.BORDER_NONE);
				cellStyle.setBorderBottom(CellStyle.BORDER_NONE);
				cellStyle.setBorderLeft(CellStyle.BORDER_NONE);
				cellStyle.setBorderRight(CellStyle.BORDER_NONE);
				cellStyle.setWrapText(false);
			}else{
				
				cellStyle.setBorderTop(CellStyle.BORDER_THIN);
				cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
				cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
				cellStyle.setBorderRight(CellStyle.BORDER_THIN);
				cellStyle.setWrapText(true);
			}
			
			
			if(val%2==0){
				Color color = new Color(219,238,244);
				cellStyle.setFillForegroundColor(new XSSFColor(color));
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			else
			{
				Color color = new Color(255,255,255);
				cellStyle.setFillForegroundColor(new XSSFColor(color));
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			Color color = new Color(0,0,0);
			XSSFFont f = (XSSFFont) tableFont;
			f.setColor(new XSSFColor(color));
			cellStyle.setFont(tableFont);
			cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cell.setCellStyle(cellStyle);
		}
		catch(Exception tableException){
			Log.stackTraceLog(className,"setTableRowColor","","","Exception",tableException);
		}
	}
}
