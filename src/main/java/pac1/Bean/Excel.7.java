package pac1.Bean;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Excel
{

  static Workbook workbook = null;
  static String className = "Excel";
  static Sheet sheetCell = null;
  static int i = 0;//rowNum for first table
  static int secondHeader = 0;
  static int increment  = 0;
  static String arrSkip[] = null; // String array of columns which we don't want to show in table
  static int colCountForFirstNew; //First table column count
  static int colCountForSecondNew; // Second table column count
  static String strImageName = "";  //Name of footprint image
  static String title = "";  //Report title
  static SimpleDateFormat sd = new SimpleDateFormat("dd-MMMMM-yyyy HH:mm aaa"); // date format to show time at the end of excel
  static int counter = 1; // counter appended to the excel file name
  static CellStyle evenRowcellStyle = null;
  static CellStyle oddRowcellStyle = null;
  static Font tableFont = null;
  static Font paraFont = null;
  static Font paraFontBI = null;
  static Font paraFontI = null;
  static CellStyle cellStyle_LEFT = null;
  static CellStyle cellStyle_RIGHT = null;
  static CellStyle cellStyle_CENTER = null;
  static CellStyle leftCellStyle = null;
  static CellStyle rightCellStyle = null;
  static CellStyle cellStyleNumeric = null;
  static CellStyle cellStyleString = null;
  static String pageName = null;
  static String hostName = null;
 
  static int fillRowNum = 9;
  static int fillColNum = 2;
  static String[] arrPageNames = null;
  static String[] arrHostNames = null;
  
  //used for cell size according to alignment(center,left,right)
  static int colCounter=0;
  static int cellWidthCounter=0;
  
  static String [] tableCellAlignmentArray=new String[0];
  static int[] cellWidth=new int[0];
  
  static int firstRowColumnLength=0;

  static String[] alignCell={""};

  static String [] secondTableCellAlignArr=new String[0];//this used for set cell alignment in 2nd table 
  static int[] cellWidthSecond=new int[0]; //this is used for setting cell width in 2nd table 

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

  /**
   * Returns the index of the first name that matches after trimming both sides, or -1 if none
   * does.
   */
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

  /**
   * Returns the index of the first host name that matches after trimming both sides, or -1 if none
   * does.
   */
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

  /**
   * Builds a POI font from an AWT font description. Any exception yields null.
   */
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

    // Visible column count is the total minus skipped columns. For example, 8 columns with skip
    // "2|5" gives 6. Anything at or below 3 is then raised to 5, so 3 columns with no skips also
    // gives 5.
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
        // This is a provisional width. It is recomputed from colCntForSecondNew before the second
        // table is drawn.
        arrSecondTableLength = arrSecondTable[0].length - PDF.split(secondTableSkipColumns, "|").length;
    }

    FileOutputStream fileOut = null;
    // All report state lives in static fields that persist between calls, so the row cursors are
    // reset here for every report.
    secondHeader = 0;
    increment = 0;
    title = sheetName;
    Excel.i = 0;
    
    String finalPath = "";

    try
    {
      // An empty imgPath means imgName is the full output path. Otherwise the file goes under
      // commonFilePath and the counter is appended. For example, imgPath "rpt/", imgName "Sales",
      // counter 3 gives "rpt/Sales3.xls", and that relative path is what gets returned.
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
        // The counter only advances on this branch, so every call gets a distinct file name here.
        counter ++;
      }
      
      workbook = new XSSFWorkbook();
      
      // Cell styles belong to a workbook, so they are recreated for each new workbook.
      cellStyle_LEFT=(XSSFCellStyle)workbook.createCellStyle();
      cellStyle_RIGHT=(XSSFCellStyle)workbook.createCellStyle();
      cellStyle_CENTER=(XSSFCellStyle)workbook.createCellStyle();
      leftCellStyle=(XSSFCellStyle)workbook.createCellStyle();
      rightCellStyle=(XSSFCellStyle)workbook.createCellStyle();
      cellStyleNumeric=(XSSFCellStyle)workbook.createCellStyle();
      cellStyleString=(XSSFCellStyle)workbook.createCellStyle();

      // Excel limits sheet names to 31 characters, so the name is cut near 30.
      Sheet sheet = workbook.createSheet(rptUtilsBean.concatStringToNearerSpace(sheetName, 30));
      
      sheetCell = sheet;

      tableFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 8));

      evenRowcellStyle = workbook.createCellStyle();
      oddRowcellStyle = workbook.createCellStyle();

      sheet.createDrawingPatriarch();

      // The logo goes in row 0 and advances i to 1. The title is written on row 1, which matches
      // its merge to column 10.
      setLogoCellHierarchical(sheet);
      // When no widths are configured, every column gets 5500 units. POI measures width in 1/256
      // of a character, so this is about 21 characters.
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
          // The first line uses the bold-italic font, the last the italic font, and every line in
          // between the bold font. A single line counts as first.
          if(j == 0)
            formatParaCellHierarchical(paraCell, cellStyleParaBold, 0);
          else if(j == footerLineArr.length - 1)
            formatParaCellHierarchical(paraCell, cellStyleParaItalic, 2);
          else
            formatParaCellHierarchical(paraCell, cellStyleParaBoldItalic, 1);

          // Each footer line is merged across the visible table width, columns 0 through
          // firstTableColCount - 1.
          sheet.addMergedRegion(new CellRangeAddress(paraCellRow, paraCellRow , 0, firstTableColCount - 1));
        }
        i ++;
      }
      if(!Excel.strImageName.equals("")){
        ClientAnchor anchor = new XSSFClientAnchor(0, 0, 0, 255, 0, ++ i, 10, 29);
        anchor.setAnchorType(ClientAnchor.MOVE_DONT_RESIZE);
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
        // firstRow[0][7] is read whenever k is 2, so the scope row needs at least 8 entries. "NDE"
        // (any case) selects the session label instead of the test label.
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
      
      // These fixed merges assume the scope block starts at row 3, which is true only when there
      // are no footer lines and no image. Otherwise they cover rows that hold other content.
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
          
            // Skip indices are compared one at a time, in list order, so they must be ascending
            // integers. A non-numeric entry makes parseInt throw, and the whole report then
            // returns "". With the "-1" sentinel no k matches, so columns are shown until
            // countColumn reaches firstTableColCount.
            if(k != Integer.parseInt(arrSkip[skipCol]) && countColumn < firstTableColCount) //skip column from list, show at most firstTableColCount columns
            {
                // Rows shorter than colCntForFirstNew are padded with a blank cell so every row
                // has the same width.
                if(firstSubString[j].length <= k)
                {
                    createAndFormatTableCellHierarchical(" ", j, countColumn, sheet, rowNum, evenRowcellStyle,firstTableColCount);
                }
                else
                { 
                   // Rows alternate between the even and odd styles by data index, starting with
                   // even.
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
              // The skip pointer is not reset per row. It wraps back to 0 after the last index so
              // the next row starts matching from the first skip column again.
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
      // The merge covers columns 0 through firstTableColCount inclusive, one column wider than the
      // table.
      sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, firstTableColCount));
      if (arrSecondTable == null)
      {
        XSSFCellStyle cellStyleLastRowCount=(XSSFCellStyle)workbook.createCellStyle();
        rowNum += 2;
        // This footer is written only when there is no second table.
        String info = "End of '" + titleCell + "' report (report generated on "+sd.format(new Date())+").";
        j++;
        createAndFormatCellHierarchical(info, j + 1, 0, sheet, rowNum,cellStyleLastRowCount);
        sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, 0, firstTableColCount));
      }
      
      if(arrSecondTable != null)
      {
        // arrSkip is reused for the second table, with the same "-1" sentinel for an empty skip
        // list.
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
      // Any failure yields "" rather than a path. The finally block still closes the stream.
      return "";
    }
    catch(Exception ex)
    {
      return "";
    }
    finally
    {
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
      // Row height is in twips (1/20 pt), so 900 is 45 pt.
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
      cellStyle.setAlignment((short)CellStyle.ALIGN_LEFT);
      cellStyle.setAlignment((short)CellStyle.ALIGN_LEFT);
      
      // font color is taken from the title strip color
      Color destColor = NSColor.titleStripColor();

      ((XSSFFont)headerFont).setColor(new XSSFColor(new Color(destColor.getRed(),destColor.getGreen(),destColor.getBlue())));
      cellStyle.setFont(headerFont);
      cellStyle.setVerticalAlignment((short) CellStyle.VERTICAL_CENTER);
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
    cellStyle.setAlignment((short)CellStyle.ALIGN_CENTER);
    cellStyle.setFillPattern(cellStyle.SOLID_FOREGROUND);

   if(headerOrReportStrip)
   {
    // table header cell
    row.setHeight((short) 375);
    headerFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 9));

    cellStyle.setBorderTop(CellStyle.BORDER_THIN);
    cellStyle.setVerticalAlignment((short)CellStyle.VERTICAL_CENTER);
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
            cellStyle.setAlignment((short)CellStyle.ALIGN_RIGHT);
        }
        catch(Exception e) {
            cellStyle.setAlignment((short)CellStyle.ALIGN_LEFT);
         
        }
     
    //break the line
    cellStyle.setWrapText(true);
    cellStyle.setAlignment((short)CellStyle.ALIGN_CENTER);
    cellStyle.setVerticalAlignment((short) CellStyle.VERTICAL_CENTER);
    
    // The style object is shared by reference, so fill changes made after this call still show on
    // the cell.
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
    cellStyle.setAlignment((short)CellStyle.ALIGN_CENTER);
    cellStyle.setVerticalAlignment((short) CellStyle.VERTICAL_CENTER);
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

  /**
   * 0 means the first footer line, 1 a middle line, and anything else the last line. The paragraph
   * fonts are shared workbook-wide, so setting their colour here affects every cell that uses
   * them.
   */
  public static void formatParaCellHierarchical(Cell cell, XSSFCellStyle cellStyle2, int firstLastOrMiddle)
  {
    Log.debugLog(className, "formatParaCellHierarchical", "", "", "Method Called");
    try {
      
    cellStyle2.setVerticalAlignment((short) CellStyle.VERTICAL_CENTER );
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

    cellStyle2.setAlignment((short) CellStyle.ALIGN_LEFT);
    cell.setCellStyle(cellStyle2);
    }catch(Exception ex){
      Log.stackTraceLog(className,"formatParaCellHierarchical", "", "", "Exception",ex);
    }
  }

  /**
   * Reuses an existing row so that cells written earlier in it are kept. Only the row at Excel.i
   * gets header formatting; every other row gets data alignment and height.
   */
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
          // colCounter only advances when a custom alignment array is in use.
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
}
