package pac1.Bean;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * All state is static, so each run overwrites the fields left by the previous one.
 */
public class PDF extends PdfPageEventHelper
{
  static String className = "PDF";
  static int counter = 1;
  private static Document document = null;
  private static Float padding = 4f;
  static ArrayList<String[][]> arrDataList = new ArrayList<String[][]>();
  static ArrayList arrImageList = new ArrayList();
  static ArrayList<String[]> arrParaList = new ArrayList<String[]>();
  static String[] arrSkipIndex = {""};
  static String[][] arrPDFPattern = {{}, {}};
  static String strLogoName = "";
  public static boolean isLogoWithCustom = false;
  static int imageIndex = 0;
  static int dataIndex = 0;
  static String alignArr = null;
  static String[] alignCell = {""};
  public static boolean isFromWDLowerPanel = false;
  public static boolean isForAlert = false;

 public static void returnPDFTableForAlertDigestReport(Document document, String[][] data, int rows, int cols)
 {
     Log.debugLog(className, "returnPDFTableForAlertDigestReport", "", "", "Method Called");
     int rowsPerPage = 50;
     int numberOfcolumn = cols;
     int currentRows = 0;
     Font font = FontFactory.getFont("Verdana", 9, Font.NORMAL, Color.black);
     PdfPTable pdfPTable = new PdfPTable(cols);

     try
     {
      // setWidths throws when the array length differs from cols, so the "Report Name" layout
      // needs exactly 5 columns. On any failure here the table keeps equal default widths. The
      // "Count" test reads data[1][0], so two-column data needs at least two rows.
      if(numberOfcolumn == 2 && data[1][0].startsWith("Count"))
        pdfPTable.setWidths(new float[]{100f, 800f});
      else if(data[0][0].startsWith("Report Name"))
         pdfPTable.setWidths(new float[]{150f, 700f, 10f, 200f, 400f});
             else
             {
                 float[] arrColmnlength = new float[numberOfcolumn];

                 for(int k = 0; k < numberOfcolumn; k++)
                    arrColmnlength[k] = 1000f;

                 pdfPTable.setWidths(arrColmnlength);
             }
     }
     catch (Exception ex)
     {
       Log.stackTraceLog(className, "returnPDFTableForAlertDigestReport", "", "", "", ex);
     }

     alignCell = new String [numberOfcolumn];

     pdfPTable.setWidthPercentage(100f);
     pdfPTable.setHorizontalAlignment(Element.ALIGN_CENTER);
     PdfPCell pdfPCell = null;

     try
     {
      // checking the data is number or time
      String numValue = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)";
      String timeValue = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";

      for(int iRow = 0; iRow < rows; iRow++)
      {
        int cellInd = 0;

        // The table is flushed before row iRow is added whenever iRow % 50 == 49. The first chunk
        // holds rows 0 to 48 and each later chunk holds 50 rows, and deleteBodyRows keeps the
        // header row set at row 0.
        if(iRow % rowsPerPage == (rowsPerPage - 1))
        {
          document.add(pdfPTable);
          pdfPTable.deleteBodyRows();
          pdfPTable.setSkipFirstHeader(true);
        }

        for(int iCol = 0; iCol < cols; iCol++)
        {
          pdfPCell = null;
          pdfPCell = new PdfPCell(new Paragraph(data[iRow][iCol], font));
          pdfPCell.setPaddingBottom(padding);
          pdfPCell.setNoWrap(false);

          String cellValue = data[iRow][iCol];
          if(cellValue == null)
             cellValue = "";

          // numeric or time values align right, text aligns left
          if(cellValue.replaceAll("[^a-zA-Z0-9-]", "").matches(numValue) || cellValue.replaceAll("[^a-zA-Z0-9-]", "").matches(timeValue))
          {
             pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             alignArr = "Numeric Value";
          }
          else
          {
            if(cellValue.equals("-"))
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            else
                pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            alignArr = "Text";
          }


          fillAlignmentArr(numberOfcolumn);

         PdfPCell alignedCell = setDefaultAlignment(pdfPCell, cellInd);
         cellInd++;

          if(iRow % 2 == 0)
              alignedCell.setBackgroundColor(new Color(219, 238, 244));
             else
                 alignedCell.setBackgroundColor(new Color(255, 255, 255));

          if(cellValue.replaceAll("[^a-zA-Z0-9-]", "").matches(numValue) || cellValue.replaceAll("[^a-zA-Z0-9-]", "").matches(timeValue))
          {
            pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             alignArr = "Numeric Value";
          }
          else
          {
            if(cellValue.equals("-"))
              pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            else
              pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            alignArr = "Text";
          }

           // These three branches are checked again for every cell. A "Report Name" table gets the
           // borderless blue style on all rows, which overrides the striping. In the other two
           // branches a new cell replaces pdfPCell, dropping the alignment, padding and striping
           // set above.
           if(data[0][0].startsWith("Report Name"))
           {
               pdfPCell.setBorder(Rectangle.NO_BORDER);
               pdfPCell.setPaddingBottom(padding);
               pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
               pdfPCell.setBackgroundColor(new Color(79, 129, 190));
               pdfPCell.setNoWrap(false);
           }
         else if(numberOfcolumn == 2 && data[1][0].startsWith("Count"))
         {
             pdfPCell.setPaddingBottom(padding);
             pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
             Font cntHeadingFont = FontFactory.getFont("Verdana", 10, Font.NORMAL, Color.black);
             cntHeadingFont.setStyle(Font.BOLD);
             pdfPCell = new PdfPCell(new Paragraph(data[iRow][iCol], cntHeadingFont));
             pdfPCell.setBackgroundColor(new Color(135, 206, 235));
             pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
             pdfPCell.setFixedHeight(20f);
             pdfPCell.setBorder(Rectangle.NO_BORDER);
         }
         else if(iRow == 0)
         {
            Font headingFont = FontFactory.getFont("Verdana", 10, Font.NORMAL, Color.WHITE);
            headingFont.setStyle(Font.BOLD);
            pdfPCell = new PdfPCell(new Paragraph(data[iRow][iCol], headingFont));
            pdfPCell.setPaddingBottom(padding);
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setBackgroundColor(new Color(79, 129, 190));
            // Marks row 0 as the header, which is repeated when the table continues on a new page.
            pdfPTable.setHeaderRows(1);
         }

         pdfPCell.setPaddingLeft(8f);
         pdfPCell.setPaddingRight(8f);
         pdfPTable.addCell(pdfPCell);
        }
      }

      document.add(pdfPTable);
     }
      catch(Exception ex)
      {
      Log.stackTraceLog(className, "returnPDFTableForStats", "", "", "Exception", ex);
      }
 }

 private static void returnHeaderTitle(String StatsTitle)
 {
  Log.debugLog(className, "returnHeaderTitle", "", "", "Method Called");
  PdfPCell pdfPCell = null;

  try
  {
    Font titleFont = FontFactory.getFont("Verdana", 12, Font.BOLD, new Color(255, 255, 255));
    PdfPTable titleTable = new PdfPTable(1);
    titleTable.setWidthPercentage(100f);
    pdfPCell = new PdfPCell(new Paragraph(StatsTitle, titleFont));
    pdfPCell.setBackgroundColor(new Color(79, 129, 190));
    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
    pdfPCell.setPaddingBottom(padding);
    pdfPCell.setBorder(Rectangle.NO_BORDER);
    titleTable.addCell(pdfPCell);
    document.add(titleTable);
  }
  catch (Exception ex)
  {
    Log.stackTraceLog(className, "returnHeaderTitle", "", "", "Exception", ex);
  }
  }

  public static void main(String [] args)
  {
    String strData[][] = new String[100][6];
    for(int i = 0; i < 100; i++)
    {
      for(int j = 0; j< 6; j++)
      strData[i][j] = "xyz";
    }

   generatePDF("Local Testing of PDF generation", "","/home/demo/reports/NewFolder/PDF/PDFTest/MyLocalPDF.pdf" ,null,"",strData,6,"2|3",null,"",strData,6,"2|3","");
  }

  /**
   * Stores the arguments in the static fields that generateTable reads, so they stay set after the
   * call and are shared by all callers.
   */
  public static String generatePDFs(String title, String fileName, String graphPath, ArrayList<String[][]> listOfData, ArrayList imageList, ArrayList<String[]> paraList, String [][]arrPDFPattern, String[] skipCol, String logoName,String groupName, String testRunNum, String session, JSONObject  transObj, JSONObject vectObj,JSONObject scalObj)
  {
      try
      {
        arrImageList = imageList;
        arrDataList = listOfData;
        arrParaList = paraList;
        arrSkipIndex = skipCol;
        PDF.arrPDFPattern = arrPDFPattern;
        strLogoName = logoName;
        if(PDF.arrPDFPattern == null)
          PDF.arrPDFPattern = new String[1][1];
        String returnVal = generateTable(title, fileName, graphPath,groupName,testRunNum,session,transObj,vectObj,scalObj);

        Log.debugLog(className, "generatePDF",  "", "", "Returns File : " + returnVal);
        return returnVal;
      }
      catch(Exception ex)
      {
          Log.stackTraceLog(className, "generatePDFs", "", "", "Exception", ex);
          return null;
      }
  }

  /**
   * Both paths are canonicalized first, so ".." segments and symbolic links are resolved before
   * the check. Path.startsWith compares whole name elements, so "logs2" does not count as inside
   * "logs". For example, "TR5/../../x.pdf" under webapps/logs resolves to a path outside it and
   * throws.
   */
  private static File resolveInsideFolder(String baseDir, String relativePath) throws IOException
  {
    File base = new File(baseDir).getCanonicalFile();
    File target = new File(base, relativePath).getCanonicalFile();
    if(!target.toPath().startsWith(base.toPath()))
      throw new IOException("Path is outside of " + base.getPath() + ": " + relativePath);
    return target;
  }

  /**
   * Reads the static lists set by generatePDFs. Returns the PDF file name without its folder, or
   * null on any exception. The document is closed in every case.
   */
  public static String generateTable(String tempTitle, String fileName, String graphPath,String groupName, String testRunNum, String session, JSONObject  transObj, JSONObject vectObj,JSONObject scalObj) throws IOException
  {
    tempTitle = rptUtilsBean.trimQuery(tempTitle);
    String strSubFolder = "";
    dataIndex = 0; //reset value of data index in case of in tracing file
    imageIndex = 0; //reset value of image index in case of in tracing file
    FileOutputStream fos = null;

    try
    {
     String pdfFileName;
     if(fileName.equals(""))
     {
       pdfFileName = graphPath;
       fos = new FileOutputStream(pdfFileName);
     }
     else
     {
	// The test-suite report is opened for writing only when the file does not exist yet.
	if(graphPath.equals("testsuite_report_"+fileName)){
   	   pdfFileName = graphPath+".pdf";
	   File reportFile = resolveInsideFolder(Config.getWorkPath() + "/webapps/logs", "TR"+fileName+"/"+ pdfFileName);
	   if(reportFile.exists() == false) 
	   	fos = new FileOutputStream(reportFile);
	}else{
       	Log.debugLogAlways(className, "generatePDFs",  "", "", "file name"+strSubFolder);
       	
       // counter grows with every file written through this branch, so repeated calls get distinct
       // names. For example, fileName "rep_", graphPath "g" and counter 3 give "rep_g3.pdf".
       pdfFileName = fileName+graphPath+counter+".pdf";
       fos = new FileOutputStream(resolveInsideFolder(Config.getValueWithPath("commonFilePath", "webapps/common"), pdfFileName));
       counter++;
     
     }
     }

   // count the visible columns of the data tables to choose the page size
   int dataColSize = 0;
   int dataSize = 0;
   dataIndex = 0;
   String skipCol = "";
   Image img = null;
   for(int i = 0; i < arrPDFPattern.length; i++)
   {
      for(int j = 0; j < arrPDFPattern[i].length; j++)
      {
        // dataColSize is overwritten for every table, so the last table in the pattern decides the
        // page size. skipCol keeps the previous table's value when arrSkipIndex has no entry for
        // this one.
        if(arrPDFPattern[i][j].trim().equals("table") && dataIndex < arrDataList.size())
        {
          dataColSize = (arrDataList.get(dataIndex)[0]).length;

          if(arrSkipIndex != null && arrSkipIndex.length > dataIndex )
             skipCol = arrSkipIndex[dataIndex].toString();

          String [] skipColArr = split(skipCol, "|");
          if(skipCol.equals(""))
          {
            skipColArr = new String[1];
            skipColArr[0] = "-1";
          }
         // An empty skip string becomes the "-1" marker and nothing is subtracted. Otherwise each
         // "|" field counts as one hidden column, so 14 columns with "2|3" leave 12.
         if(!skipColArr[0].equals("-1"))
           dataColSize = dataColSize- (skipColArr.length);
         else
         {
           dataColSize = dataColSize;
         }

          dataIndex++;
        }
      }
   }
   // The counting pass advanced dataIndex, so it goes back to 0 before the tables are rendered.
   dataIndex = 0;
    Rectangle pageSize = null;

   // Pages are square, sized in points: 1300 under 12 visible columns, 1500 for 12 to 20, 2500 for
   // 21 to 30, and 3500 above 30.
   pageSize = dataColSize < 12 ? new Rectangle(1300f, 1300f) : (dataColSize >= 12 && dataColSize <= 20) ? new Rectangle(1500f, 1500f) : (dataColSize >= 21 && dataColSize <= 30) ? new Rectangle(2500f, 2500f) : new Rectangle(3500f, 3500f);

   // The lower panel shrinks only the smallest size, to 1000; wider tables keep the sizes above.
   if(isFromWDLowerPanel)
       pageSize = dataColSize < 12 ? new Rectangle(1000f, 1000f) : (dataColSize >= 12 && dataColSize <= 20) ? new Rectangle(1500f, 1500f) : (dataColSize >= 21 && dataColSize <= 30) ? new Rectangle(2500f, 2500f) : new Rectangle(3500f, 3500f);

    pageSize.setBackgroundColor(Color.white);
    document = new Document(pageSize);

    document.setMargins(10, 10, 5, 20);

    PdfWriter writer = PdfWriter.getInstance(document, fos);
    // Images keep the order in which they were added instead of being moved behind later text when
    // they do not fit on the current page.
    writer.setStrictImageSequence(true);
    writer.setPageEvent(new PDF());
    document.open();
    Image image1 = null;
    // A custom logo path is used as given. Otherwise strLogoName is appended directly after
    // "webapps", so it has to start with a separator.
    if(isLogoWithCustom)
      image1 = Image.getInstance(strLogoName);
    else if(strLogoName.equals(""))
      image1 = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");
    else
      image1 = Image.getInstance(Config.getWorkPath() + "/" + "webapps" + strLogoName);
   PdfPTable logoTable = returnLogoPdfTable(image1);
     document.add(logoTable);
      document.add(new Paragraph(Chunk.NEWLINE));

    returnScreenTitle(tempTitle, document);

    // When the first image entry is the "isFromLowerPanel" marker, paragraphs are written after
    // the lower-panel data table instead of here.
    if(arrImageList == null || arrImageList.size() == 0)
      generateParagraph();
    else if(!(arrImageList.get(0).equals("isFromLowerPanel")))
          generateParagraph();

    Log.debugLogAlways(className, "generatePDFs",  "", "", "arrpdfpattern size"+arrPDFPattern.length);
    for(int x = 0; x < arrPDFPattern.length; x++)
    {
         // Builds one outer table per pattern row, with one column per pattern entry.
         PdfPTable table = new PdfPTable(arrPDFPattern[x].length);
         table.setWidthPercentage(100f);
         for(int y = 0; y < arrPDFPattern[x].length; y++)
         {
              Log.debugLogAlways(className, "generatePDFs",  "", "", "patternY"+y);
           if(arrPDFPattern[x][y].trim().equals("image"))
           {
             Image img1 = null;
             PdfPCell imgCell = new PdfPCell();

             img1 = generateImageForPDF();
             imgCell.addElement(img1);
             imgCell.setHorizontalAlignment(Element.ALIGN_LEFT);
             imgCell.setBorder(Rectangle.NO_BORDER);
             imgCell.setBorder(Rectangle.NO_BORDER);
             imgCell.setBackgroundColor(NSColor.leftPanelcolor());
             table.addCell(imgCell);
           }

           if(arrPDFPattern[x][y].trim().equals("table"))
           {
             PdfPTable img1 = null;

             PdfPCell cell = new PdfPCell();
             // A data table cell spans as many columns as there are images.
             if(arrImageList.size() > 0 && !arrImageList.get(0).equals("isFromLowerPanel"))
                cell.setColspan(arrImageList.size());
             else
               cell.setColspan(1);
             // code to print data table on graph panel
              if(arrImageList.size() > 0 && arrImageList.get(0).equals("isFromLowerPanel"))
              {   // logic to fill data table for lower panel
                  String[][] strArrSNMPTableData = ((String[][]) null);
                  // Entries after the "isFromLowerPanel" marker are "|"-separated rows. The first
                  // row fixes the column count, and "NA" fields are shown as blanks.
                  for(int j = 1; j < arrImageList.size(); j++)
		          {
		        	  String arrTemp[] = rptUtilsBean.split(arrImageList.get(j)+"","|");

                      if(strArrSNMPTableData == null)
                      {
                          strArrSNMPTableData = new String[arrImageList.size()-1][arrTemp.length];
                      }

                    for(int z = 0; z < arrTemp.length; z++)
                    {
                     if(arrTemp[z].equals("NA"))
                     {
                       strArrSNMPTableData[j-1][z] = " ";
                     }
                     else
                     {
                          strArrSNMPTableData[j - 1][z]= arrTemp[z];
                     }
                    }
                   }

                  PdfPTable dataImgTable = new PdfPTable(strArrSNMPTableData[0].length);
                  dataImgTable.setWidthPercentage(100f);
                  // Four widths are fixed here, so every lower-panel row must split into four
                  // fields. Otherwise setWidths throws and generateTable returns null.
                  dataImgTable.setWidths(new float[] {80f,200f,80f,200f});
                  dataImgTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                  for(int iRow = 0; iRow < strArrSNMPTableData.length; iRow++)
                  {
                    for(int iCol = 0; iCol < strArrSNMPTableData[0].length; iCol++)
                    {
                      Font font = FontFactory.getFont("Verdana", 11, Font.BOLD, Color.black);
                      PdfPCell pdfPCell = new PdfPCell(new Paragraph(strArrSNMPTableData[iRow][iCol], font));
                      pdfPCell.setBorder(Rectangle.NO_BORDER);
                      pdfPCell.setBackgroundColor(new Color(79, 129, 190));
                      pdfPCell.setPaddingBottom(8f);
                      pdfPCell.setPaddingLeft(8f);
                      pdfPCell.setPaddingRight(8f);
                      dataImgTable.addCell(pdfPCell);

                    }
                    }
                    document.add(dataImgTable);
                    document.add(new Paragraph(Chunk.NEWLINE));
                    generateParagraph();
              }

              img1 = generateTablesForPDF();
              cell.addElement(img1);
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              cell.setBorder(Rectangle.NO_BORDER);
              cell.setBorder(Rectangle.NO_BORDER);
              table.addCell(cell);
             }

         }

             document.add(table);
            // Alert reports get no blank line between pattern rows.
            if(!isForAlert)
             document.add(new Paragraph(Chunk.NEWLINE));
        }

      // add the Transaction, Vector and Scalar stats tables to the same PDF
      if (transObj != null) {
        document = getTableData(transObj, document, groupName, testRunNum, session, "Transaction Name");
        Log.debugLogAlways(className, "generatePDFs", "", "", "transaction stat check");
      }
      if (vectObj != null) {
        Log.debugLogAlways(className, "generatePDFs", "", "", "vector group check");
        Iterator vitr = vectObj.keys();
        while (vitr.hasNext()) {
          String vkey = (String) vitr.next();
          System.out.println("key" + vkey);
          // Each vector group whose value is a JSON object gets its own table; other values are
          // skipped.
          if (vectObj.get(vkey) instanceof JSONObject) {
            document = getTableData((JSONObject) vectObj.get(vkey), document, groupName, testRunNum, session, "Indices");
            Log.debugLogAlways(className, "generatePDFs", "", "", "vector stat check");
          }
        }
      }
      if (scalObj != null) {
        Log.debugLogAlways(className, "generatePDFs", "", "", "scalar check");
        document = getScalarTable(scalObj, document, groupName, testRunNum, session);
        Log.debugLogAlways(className, "generatePDFs", "", "", "scalar check");
      }

      return pdfFileName;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "generateTable", "", "", "Exception", ex);
      ex.printStackTrace();
      return null;

    }
    finally
    {
      // Closing writes out the PDF, and the writer also closes the output stream.
      document.close();
    }
  }

}
