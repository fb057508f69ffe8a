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

/**
 * Builds report sheets with Apache POI. All state, including the row cursor i, the table cursor
 * dataIndex and the image cursor imageIndex, lives in static fields shared by every call, so one
 * report must be generated at a time.
 */
public class Excel {
  static Workbook workbook = null;
  static Workbook workbookForExcelGraph = null;
  static String className = "Excel";
  static Sheet sheetCell = null;
  static int i = 0;
  static int secondHeader = 0;
  static int increment = 0;

  static String[] arrSkip = null;
  static int colCountForFirstNew, colCountForSecondNew;
  static String strImageName = "";
  static String title = "";
  static HSSFCell dateTimeCell = null;
  static SimpleDateFormat sd = new SimpleDateFormat("dd-MMMMM-yyyy HH:mm aaa");

  static int counter = 1;

  static CellStyle evenRowcellStyle = null;
  static CellStyle oddRowcellStyle = null;
  static Font tableFont = null; //Font for the Table Data
  static Font paraFont = null; //Font of which paragraph will be written, "Verdana", Bold, size: 10
  static Font paraFontBI = null; //Font of which paragraph will be written, "Verdana", Bold Italic, size: 10
  static Font paraFontI = null; //Font of which paragraph will be written, "Verdana", Italic, size: 10

  static boolean flagForFormat = false;

  static ArrayList<String[][]> arrDataList = new ArrayList<String[][]>();
  static ArrayList arrImageList = new ArrayList();
  static ArrayList<String[]> arrParaList = new ArrayList<String[]>();
  static String[] arrSkipIndex = {""};

  static String[][] arrExcelPattern = {{}, {}};
  static int currentTableIndex = 0;

  static String strLogoName = "";
  public static boolean isLogoWithCustom = false;
  public static boolean isFromCompare = false;
  public static String strCustomDir = "";

  static int dataIndex = 0;
  static CellStyle cellStyle_LEFT = null;
  static CellStyle cellStyle_RIGHT = null;
  static CellStyle cellStyle_CENTER = null;
  static CellStyle leftCellStyle = null;
  static CellStyle rightCellStyle = null;
  static CellStyle cellStyleNumeric = null;
  static CellStyle cellStyleString = null;
  /**
   * Up to three decimals with no trailing zeros. 2.5 prints as "2.5" and 1.23456 as "1.235".
   */
  static DecimalFormat df = new DecimalFormat("#.###");
  static String pageName = null;
  static String hostName = null;
  static int fillRowNum = 9;
  static int fillColNum = 2;
  static final int GAP_BETWEEN_TABLES = 6;
  static String[] arrPageNames = null;
  static String[] arrHostNames = null;
  static int colCounter = 0;
  static int cellWidthCounter = 0;
  static String[] tableCellAlignmentArray = new String[0];
  static int[] cellWidth = new int[0];
  static int firstRowColumnLength = 0;
  static String[] alignCell = {""};
  static String alignArr = null;
  static String[] secondTableCellAlignArr = new String[0];
  static int[] cellWidthSecond = new int[0];
  static int[] colArray = new int[0];
  static int counter1 = 0;
  public static String Filter = "";
  static String trendImagePath = "";
  static String[] imgChartArr = null;
  static boolean isFromTrend = false;
  public static boolean isForAlert = false;
  public static boolean isFromChartDownload = false;
  private static String productNameStr = "";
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
    // Set here but not cleared here, so the flag stays on for later calls until reset elsewhere.
    isFromTrend = true;
    Excel.trendImagePath = trendImagePath;
    Excel.imgChartArr = imgChartArr;

    return generateExcel(query, startTime, endTime, headers, riskTempHeaders, skipIndex, paraText, excelPattern, dataArray, type, generatingTime, imageName);

  }

  public static String generateExcelFromCompare(String query, String startTime, String endTime, String[] headers, String[][] riskTempHeaders, int skipIndex, String paraText, String[] excelPattern, String[][] dataArray, int type, String generatingTime, String imageName) {

    // Set here but not cleared here, so later reports still see it as true until it is reset.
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

    // Kept in a static field for the later report-building steps of this class to use.
    strImageName = imageName;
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
    Excel.arrImageList = arrImageList;
    Excel.arrDataList = arrDataList;
    Excel.arrParaList = arrParaList;
    Excel.arrSkipIndex = arrSkipIndex;
    Excel.arrExcelPattern = arrExcelPattern;
    Excel.strLogoName = strLogoName;
    Excel.isLogoWithCustom = isLogoWithCustom;

    // A null pattern becomes a 1x1 array, so later indexing does not hit null.
    if (Excel.arrExcelPattern == null) {
      Excel.arrExcelPattern = new String[1][1];
    }

    String str = generateExcel(trimQuery, startTime, endTime);

    Log.debugLog(className, "generateExcel", "", "", "Returns File : " + str);
    return str;
  }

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

      // The logo area is row 0, merged across columns 0 to 2.
      sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 2));

      Row rowForLogo = sheet.getRow(0);

      if (rowForLogo == null) {
        // create Row object
        rowForLogo = sheet.createRow(0);
      }

      // Row height is in twips (1/20 point), so 600 is 30 points.
      rowForLogo.setHeight((short) 600);

      int orders = 0;

      ClientAnchor anchor = new HSSFClientAnchor();
      anchor.setDx1(x1);
      anchor.setDx2(x2);
      anchor.setDy1(y1);
      anchor.setDy2(y2);

      if (isLogoWithCustom) {
        Log.debugLog(className, "setCavissonLogoCell", "", "", "called from Swings, Custom logo path" + strLogoName);

        orders = loadLogo(strLogoName, workbook);
        Picture pict = drawing.createPicture(anchor, orders);
        pict.resize(1.53, .4);
        // Reset after use, so the next report uses the stored or default logo unless the flag is
        // set again.
        isLogoWithCustom = false;
      } else if (!strLogoName.equals("")) {
        orders = loadPicture(Config.getWorkPath() + "/" + "webapps/" + strLogoName, workbook);
        drawing.createPicture(anchor, orders);
      } else {
        orders = loadPicture(Config.getWorkPath() + "/webapps/netstorm/images/logo.png", workbook);
        drawing.createPicture(anchor, orders);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "setCavissonLogoCell", "", "", "Exception", e);
    }
  }

  /**
   * This function is used to format the logo cell of the summary sheet.
   */
  public static void formatLogoCellForSummary(Cell cell, java.awt.Font font) {
    Log.debugLog(className, "formatLogoCellForSummary", "", "", "Method Called");

    try {
      // The cast requires an XSSF workbook. With any other kind the exception is logged and the
      // cell stays unstyled.
      XSSFCellStyle style = (XSSFCellStyle) workbook.createCellStyle();
      Font tempFont = createHSSFFont(font);

      style.setWrapText(false);
      style.setAlignment(CellStyle.ALIGN_LEFT);
      style.setAlignment(CellStyle.ALIGN_LEFT);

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

      // The height is set on row 0 while the text goes to row Excel.i. Both are the same row only
      // when Excel.i is 0.
      rowForLogo.setHeight((short) 900);

      Cell cell = createHSSFCell(sheet, "Acme", i, 0);
      java.awt.Font font = new java.awt.Font("Verdana", java.awt.Font.BOLD, 18);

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

      // The path is read as a URL, so a custom logo must be given in URL form, such as a file:
      // URL.
      BufferedImage image = ImageIO.read(new URL(path));

      ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();

      // Whatever format ImageIO can read is re-encoded as PNG, so the PICTURE_TYPE_PNG passed
      // below matches the bytes.
      ImageIO.write(image, "png", byteArrayOut);

      byteArrayOut.flush();

      byte[] bytes = byteArrayOut.toByteArray();
      byteArrayOut.close();

      index = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);

    } catch (Exception e) {
      e.printStackTrace();
    }
    // On any failure 0 is returned, and the stack trace is printed.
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

      // The header takes one row and a blank row follows it. The paragraph lines start two rows
      // below the header.
      int headerRow = Excel.i;
      cell = createHSSFCell(sheet, strTText, Excel.i++, 0);
      CellStyle headerCellStyle = workbook.createCellStyle();

      Row rowsForHeader = sheet.getRow(headerRow);

      if (rowsForHeader == null) {
        rowsForHeader = sheet.createRow(headerRow);
      }
      rowsForHeader.setHeight((short) 375);    // HEADER SIZE TO SAVE WRAPPING OF TEXT NAME
      formatCell(cell, false, headerCellStyle, rowsForHeader);

      Excel.i = Excel.i + 1;

      String[] tempArr;

      for (int i = 0; i < arrParaList.size(); i++) {
        tempArr = arrParaList.get(i);

        // Null entries in arrParaList are skipped and use no rows.
        if (tempArr != null) {
          paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
          paraFontBI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD | java.awt.Font.ITALIC, 10));
          paraFontI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC, 10));


          CellStyle continueCellStyle = workbook.createCellStyle();
          CellStyle startCellStyle = workbook.createCellStyle();
          CellStyle endCellStyle = workbook.createCellStyle();

          for (int j = 0; j < tempArr.length; j++) {
            cell = createHSSFCell(sheet, tempArr[j], Excel.i++, 0);
            // A one-line paragraph gets only the start style, because j == 0 is tested first.
            if (j == 0) {
              formatParaCell(cell, startCellStyle, 0);
            }
            else if (j == tempArr.length - 1) {
              formatParaCell(cell, endCellStyle, 2);
            } else
              formatParaCell(cell, continueCellStyle, 1);

            // Each line occupies its own row, merged from column 0 across columnMerge columns.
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
      if (imageIndex < arrImageList.size()) {
        String filename = arrImageList.get(imageIndex).toString();
        if (!filename.equals("")) {
          // The picture spans columns x1 to x2 and rows Excel.i to Excel.i + 20. Excel.i is not
          // moved here, so the caller must leave room below it.
          HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 0, 255, (short) x1, i, (short) x2, i + 20);
          anchor.setAnchorType(ClientAnchor.MOVE_DONT_RESIZE);
          // without a custom directory the image is read from the common file path
          if (strCustomDir.equals("")) {
            // The name is taken as relative to the commonFilePath setting, with webapps/common as
            // the fallback.
            filename = Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + filename;
          }
          drawing.createPicture(anchor, loadPicture(filename, workbook));
        }
        // Advances even for a blank name, so an empty entry keeps its place in arrImageList. Each
        // call places at most one image.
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
    // The result is never below 10. Rows too short to have column i are ignored.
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

      int colCountForParagraph = arrDataList.get(dataIndex)[0].length;
      int maxLength = 0;

      String arrSkipIndexStr = "";
      // Tables beyond the end of arrSkipIndex use an empty skip string, which means no columns are
      // skipped.
      if (arrSkipIndex != null && arrSkipIndex.length > dataIndex) {
        arrSkipIndexStr = arrSkipIndex[dataIndex].toString();
      }
      arrSkip = PDF.split(arrSkipIndexStr, "|");

      if (arrSkipIndexStr.equals("")) {
        arrSkip = new String[1];
        arrSkip[0] = "-1";
      }

      if (!arrSkip[0].equals("-1"))
        t2 = colCountForParagraph - arrSkip.length;
      else
        t2 = colCountForParagraph;


      // colArray must already have an entry for dataIndex. Each call records one table and moves
      // on to the next.
      colArray[dataIndex] = t2;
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

      if (dataIndex < arrDataList.size()) {
        int count = 0, rowC = Excel.i;
        int rowCountCheck = 0, t = 0, style = 0, t2 = 0;
        String arrSkipIndexStr = "";
        String[][] tempArr = arrDataList.get(dataIndex);

        // In alert mode a table whose first row has one column is a heading. It is merged across
        // x1 columns, and with cols = 0 no data cells are written. The rows are still counted and
        // Excel.i still advances by them.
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

        // A lone "-1" means nothing is skipped. Otherwise the shown column count is the source
        // count minus the number of skip entries, for example 6 - 2 = 4.
        if (!arrSkip[0].equals("-1"))
          t2 = cols - arrSkip.length;
        else
          t2 = cols;

        colCountForFirstNew = cols;

        rows = tempArr.length;

        int cellWidthLength = 10, tempWidthLength = 0;

        // Output column i reads source column i + tempWidthLength, where tempWidthLength counts
        // the skipped columns passed so far. Skip indices must be ascending. With 5 columns and
        // skip "1|2", output 0 reads source 0, output 1 reads source 3 and output 2 reads source
        // 4.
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

            // Lengths of 36 to 40 are kept, while anything above 40 drops to 35. Preset widths in
            // cellWidth override the computed value.
            if (cellWidthLength > 40)
              cellWidthLength = 35;
            if (cellWidth.length > 0)
              sheet.setColumnWidth((short) i, (short) cellWidth[i]);
            else
              sheet.setColumnWidth((short) i, (short) ((cellWidthLength + 3) * 255));
          }
        }
        alignCell = new String[colCountForFirstNew];

        colArray[dataIndex] = t2;

        int j;
        for (j = 0; j < rows; j++) {

          count = 0;
          colCounter = 0;
          cellWidthCounter = 0;

          for (int i = 0; i < colCountForFirstNew; i++) {
            if (arrSkip.length > 0) {
              // t walks the skip list, and each matching source column advances it, wrapping to 0
              // after the last entry so the next row starts over. This relies on every skip index
              // being below the column count. With "-1" no column matches, and all of them are
              // written.
              if (i != Integer.parseInt(arrSkip[t]) && count < t2) {

                // Styles alternate by source row, so row 0 takes the even style.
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
        Excel.i = rowC;

        // Stores the number of rows written, which the next alert heading increments before use.
        currentTableIndex = j;

        firstRowColumnLength = 0;
      }
      // dataIndex advances even when no table is left, so each call consumes one slot. An
      // exception returns 0 without advancing it.
      dataIndex++;

      return rows;

    } catch (Exception e) {
      Log.stackTraceLog(className, "generateExcel", "", "", "Exception", e);
      return 0;
    }
  }

  public static void setRowBackgroundColor(Sheet sheet, int rowNum, int LastCellNumber, CellStyle setBG) {
    Row row;

    // Missing rows and cells are created, so the style covers columns 0 to LastCellNumber - 1.
    // Existing cell values are kept.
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

}
