package pac1.Bean;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class Excel {

  static Workbook workbook = null;
  static String className = "Excel";
  static int i = 0;
  static String title = "";
  static int counter = 1;
  /**
   * This copies the file byte by byte and registers it as JPEG whatever its real format. If
   * reading or adding fails, the exception is logged and 0 is returned. A failing close still
   * throws.
   */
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

  /**
   * This applies the static paraFont, which starts null.
   */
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

  /**
   * This needs the static workbook set to an HSSFWorkbook. The cast for the palette sits outside
   * the try, so a null or other workbook throws to the caller. Palette index 45 is redefined for
   * the whole workbook.
   */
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

  static Font paraFont = null;

  /**
   * This draws a 75-twip (3.75 point) strip across the first celllength columns, filled with the
   * table header colour. Palette index 18 is redefined for the whole workbook on each cell.
   */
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



  /**
   * This writes strName in a merged cell across columns 1 to 3 of startRow. The rows below are
   * written only when envCtr is below 7, and hdrs must then hold at least 9 entries.
   */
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
      // An empty reportPage writes to defaultreportname as given. Any other value writes a
      // numbered file under the common path and returns only its bare name. An existing file at
      // the target is deleted first.
      if (reportPage.equals("")) {
        fileName = defaultreportname;
        File file = new File(fileName);
        if (file.exists())
          file.delete();
        fileOut = new FileOutputStream(fileName);
      } else {
        // counter is static, so numbering runs on across calls and starts at 1 in each run.
        fileName = "PageAverageReport_" + counter + ".xls";
        File file = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
        if (file.exists())
          file.delete();
        fileOut = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
        counter++;
      }
      // The loop bounds 9 and 5 below match the lengths of avghdrs and hdrs, so changing either
      // array means changing those bounds.
      hdrs = new String[]{"Average", "VMR", "Std Deviation", "95%tile", "Sample Size(n)"};
      avghdrs = new String[]{"Average", "Min", "Max", "VMR", "Std Deviation", "Median", "90%tile", "95%tile", "Sample Size(n)"};
      Workbook wb = new HSSFWorkbook();
      Sheet sheet = wb.createSheet("Page Detail Report");
      row = sheet.createRow(0);
      row.setHeightInPoints(30f);
      // The loop does work only when cellnum is 0. With no pages, ttlcols is 0 and the logo cell
      // in row 0 is never created.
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
      // The palette is shared by the whole workbook. Redefining index 12 also recolours every
      // other style that fills with index 12, including the logo cell above.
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
      // One style object is reused for cells 2 to 4, so every border set on it ends up on all
      // three cells when the file is written.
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

      // This splits on single spaces. The first token is the date and the last is the time, so any
      // middle tokens are dropped. Fewer than two tokens leaves both as "NA".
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

      // Each of the 11 blocks takes a title row, a page-name row, a header row, one row per
      // environment and three blank rows. Blocks are therefore envNameArr.size() + 5 rows apart.
      // With 3 environments the first block starts at row 6 and the second at row 14. arrTitle
      // needs at least 11 entries.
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
        // Blocks 1 to 6 and block 11 give each page 9 columns headed by avghdrs. Blocks 7 to 10
        // give each page 5 columns headed by hdrs.
        if (j < 7 || j == 11) {
          int pageCtr = 0;
          // With 2 pages this loop covers columns 1 to 19. Column 1 stays blank, the first page
          // merges 2 to 10 and the second merges 11 to 19. The style built below goes only on the
          // first cell of each span; the last cell gets its own style.
          for (int cnt = 1; cnt <= pageNames.size() * 9 + 1; cnt++) {
            Cell cells = null;
            // 4000 is in 1/256 of a character width, about 15.6 characters.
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


      // Row 9 is the first environment row of the first block (title 6, page names 7, headers 8).
      // It must change together with the starting count of 6.
      int exlctr = 9;
      int cellcnt = 2;
      int len = 2;

      Boolean isborder = false;

      for (int env = 0; env < envNameArr.size(); env++) {
        rowList = new ArrayList<HSSFRow>();
        // Each environment gets its own row in every block, offset by its index from the block's
        // first data row.
        int rctr = exlctr;
        for (int n = 0; n < 11; n++) {
          rowList.add((HSSFRow) sheet.createRow((short) rctr));
          // This stride must equal the block height built above. With 3 environments, environment
          // e lands on rows 9+e, 17+e, 25+e and so on.
          rctr = rctr + envNameArr.size() + 5;
        }

        for (int i1 = 0; i1 < pageNames.size(); i1++) {
          // Only the first page is passed with isborder true.
          if (i1 == 0)
            isborder = true;
          else if (i1 == pageNames.size() - 1)
            isborder = false;
          else
            isborder = false;

          // This is null when the map has no key for this page and environment pair.
          HarPageDataInfo singlepagehardata = (HarPageDataInfo) harDetailMap.get(pageNames.get(i1).toString() + "_" + envNameArr.get(env).toString());
          fillRowValue(sheet, cellStyle(false, wb, false, true), wb, singlepagehardata, pageNames, envNameArr, 6, cellcnt, len, envNameArr.get(env).toString(), isborder, rowList);
          // cellcnt tracks the 9-wide layout and len the 5-wide one, both starting at column 2.
          // For the third page they are 20 and 12.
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
}
