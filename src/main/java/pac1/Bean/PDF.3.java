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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All report state is static, so each generatePDF call replaces the lists and indexes left by the
 * previous one.
 */
public class PDF extends PdfPageEventHelper {
  static String className = PDF.class.getSimpleName();
  /**
   * Static, so report numbers keep rising for as long as the class stays loaded:
   * PageAverageReport_1.pdf, then PageAverageReport_2.pdf.
   */
  static int counter = 1;
  private static Document document = null;
  private static Float padding = 4f;  
  static ArrayList<String[][]> arrDataList = new ArrayList<String[][]>();
  static ArrayList arrImageList = new ArrayList();
  static ArrayList<String[]> arrParaList = new ArrayList<String[]>();
  static  String[] arrSkipIndex = {""};
  static String[][] arrPDFPattern = {{},{}};
  static String strLogoName = "";
  public static String strCustomDir = "";
  static int imageIndex = 0;
  static int dataIndex = 0;
  /**
   * When non-empty, these widths are applied to every table built by generateTablesForPDF.
   */
  public static int[] cellWidth = (int[]) new int[0];
  static int firstRowColumnLength = 0;
  static String[] alignCell = {""};
  static boolean isFragmentFlag = true;
  public static boolean isFromWDLowerPanel = false;
  public static boolean isForAlert = false;

  public static String createTablesForHar(String page_name, String tier_name, String server_name, String instance_name, HashMap page_hash_map, String strGroupName, String strGraphName, String strCurrTime, String strFromTime) {
    Log.debugLog(className, "createTablesForHar", "", "", "Method started");
    FileOutputStream fileOutputStream = null;
    String fileName = "";

    int isOnlyHost = 0;
    int isOnlyPage = 0;

    ArrayList<String> host_names = new ArrayList<String> ();
    ArrayList<String> page_names = new ArrayList<String> ();

    // Keys are of the form <host>_<page>
    for(Map.Entry<String, HarPageDataInfo> e : ((Map<String, HarPageDataInfo>)(page_hash_map)).entrySet()) {
      String key = e.getKey();
      // Keys split at the first "_", so a host name holds no underscore while a page name may; a
      // key without "_" makes indexOf return -1 and substring throw before the try below.
      String host_name = key.substring(0,key.indexOf("_"));
      if(!host_names.contains(host_name))
        host_names.add(host_name);
      String page_name_ = key.substring(key.indexOf("_") + 1,key.length());
      if(!page_names.contains(page_name_))
        page_names.add(page_name_);
    }

    try {
      File file = null; 
      // An empty tier name means server_name is the full output path; otherwise the file goes into
      // the common directory with a numbered name.
      if(tier_name.equals("")) {
        fileName = server_name;
        file = new File (fileName);
        if(file.exists()) 
          file.delete();
        fileOutputStream = new FileOutputStream(fileName);
      } else {
        fileName = "PageAverageReport_" + counter + ".pdf";
        file = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
        if(file.exists()) 
          file.delete();
        fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
        counter++;
      }

      // Table position matters: the 1-based number i decides the header set below and is passed to
      // fillHarTableData, so reordering shifts both.
      String[] tables = {"Response Times - DomContentLoaded (Sec)", "Response Times - OnLoad (Sec)", "Response Times - PageLoad (Sec)", "Data Received (KB)", "Data Sent (KB)", " No. of Requests", "Browser Cache Requests", "Start Render Time(sec)", "Visually Complete Time(Sec)", "Speed Index", "Time To Interact(sec)"};
      String[] data_header_names = {"Average", "VMR", "Std Deviation", "95%tile", "Sample Size(n)"};
      String[] data_header_names1 = {"Average", "Min", "Max", "VMR", "Std Deviation", "Median", "90%tile", "95%tile", "Sample Size(n)"};

      Rectangle myPageSize = null;

      // Each host adds a block of columns, so the page grows with the host count.
      if(host_names.size() == 1)
        myPageSize = new Rectangle(900, 900);
      else if(host_names.size() == 2)
        myPageSize = new Rectangle(1500, 1500);
      else
        myPageSize = new Rectangle(3500, 3500);

      myPageSize.setBackgroundColor(Color.white);
      document = new Document(myPageSize);
      PdfWriter docwriter = PdfWriter.getInstance(document, fileOutputStream);

      PDF pdf = new PDF();

      docwriter.setPageEvent(pdf);

      document.open();
      Image logo = null;

      logo = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");
      PdfPTable topTable = null;

      topTable = returnLogoPdfTable(logo);

      document.add(topTable);

      returnScreenTitle(instance_name,document); 

      fillEnvTable(strGroupName,strGraphName,strCurrTime,strFromTime,document); 

      Font subHeading = FontFactory.getFont("Verdana", 12, Font.BOLD, Color.black); 
      Font cellFont = FontFactory.getFont("Verdana", 12, Font.NORMAL,  Color.black); 
      Font forHostFont = FontFactory.getFont("Verdana", 12, Font.BOLD,  new Color(255, 255 , 255)); 


      for(int i=1;i<= tables.length; i++) {
        document.add(new Paragraph(Chunk.NEWLINE));
        PdfPTable table = getTable(1);

        PdfPCell cell1 = getFormattedHarCell(tables[i-1], 192, 192, 192, Element.ALIGN_LEFT, subHeading);
        cell1.setNoWrap(false);
        table.addCell(cell1);

        document.add(table);
       
        String[] data_headers = null;
        // Tables 7 to 10 use the 5 column header; all others, including table 11, use the 9 column
        // header.
        if(i > 6 && i != 11) {
          data_headers= data_header_names;
        } else {
          data_headers = data_header_names1;
        } 

        // One page name column plus one block per host; 2 hosts with 9 headers give 19 columns.
        PdfPTable table1 = getTable(data_headers.length * host_names.size() + 1);
        float[] columnWidth = new float[data_headers.length * host_names.size() + 1];
        for(int j=0;j<columnWidth.length;j++) {
          // All columns get the same value, so only their ratio matters and they come out equal.
          columnWidth[j] = 7000f;
        }
        table1.setWidths(columnWidth);

        // Blank corner cell above the Page Name column keeps the host headers aligned with their
        // data blocks.
        PdfPCell cell11 = getFormattedHarCell("", 48, 84, 150, Element.ALIGN_LEFT, forHostFont);
        cell11.setNoWrap(false);
        table1.addCell(cell11);
        for(int k=0;k<host_names.size();k++) {
          PdfPCell cell2 = getFormattedHarCell(host_names.get(k), 48, 84, 150, Element.ALIGN_CENTER, forHostFont);
          cell2.setColspan(data_headers.length);
          cell2.setNoWrap(false);
          table1.addCell(cell2);
         } 

         PdfPCell cell111 = getFormattedHarCell("Page Name", 189, 215, 238, Element.ALIGN_CENTER, subHeading);
         cell111.setNoWrap(false);
         table1.addCell(cell111);

         for(int p=0;p<host_names.size();p++) {
           for(int q=0;q<data_headers.length;q++) {
             PdfPCell cell3 = getFormattedHarCell(data_headers[q], 189, 215, 238, Element.ALIGN_CENTER, subHeading);
             cell3.setNoWrap(false);
             table1.addCell(cell3);
           }
         }
 
         int iTemp = 0;
         for(int k=0;k<page_names.size();k++) {
           PdfPCell cell4 = getFormattedHarCell(page_names.get(k), 189, 215, 238, Element.ALIGN_CENTER, subHeading);
           cell4.setNoWrap(false);
           table1.addCell(cell4);
           for(int m=0;m<host_names.size();m++) {
             HarPageDataInfo gpi = null;
             // A host with no data for this page still gets exactly data_headers.length NA cells
             // so the row stays aligned.
             gpi = (HarPageDataInfo) page_hash_map.get(host_names.get(m) + "_" + page_names.get(k));
             if(gpi != null) {
               fillHarTableData(table1, i, gpi, iTemp);
             } else {
                 // Alternate row shading
                 int R = iTemp%2 == 0?255:231;
                 int G = iTemp%2 == 0?255:231;
 
                 for(int n=0;n<data_headers.length;n++) {
                   PdfPCell cellTemp = getFormattedHarCell("NA", R, G, 255, Element.ALIGN_RIGHT, cellFont);
                   cellTemp.setNoWrap(false);
                   table1.addCell(cellTemp);
                 }
               }
           }
           // Counts page rows, not hosts, so every host block in a row shares one shade.
           iTemp++;
         }
         document.add(table1);
      }
      document.close();
      fileOutputStream.close();
    } catch(Exception e) {
      Log.stackTraceLog(className, "createTablesForHar", "", "", "Exception", e);
      return null;
    }

    return fileName;
  }


  /**
   * One column: the logo row above the title strip.
   */
  public static PdfPTable returnLogoAndScreenTitlePdfTable(String screenTitle, Image logo) {
    Log.debugLog(className, "returnLogoAndScreenTitlePdfTable", "", "", "Method Called");

    PdfPTable table = null;
    try {
      table = new PdfPTable(1);
      table.setWidthPercentage(100);

      //for logo      
      PdfPCell logoHeading = new PdfPCell();
      logoHeading.setImage(logo);
      logoHeading.setHorizontalAlignment(Element.ALIGN_LEFT);
      logoHeading.setBorder(Rectangle.NO_BORDER);
      logoHeading.setBackgroundColor(NSColor.leftPanelcolor());
      logoHeading.setBorder(Rectangle.NO_BORDER);
      logoHeading.setFixedHeight(48f);


      //for screen title      
      PdfPCell title = new PdfPCell();
      Font f = FontFactory.getFont("Tahoma", 10, Font.BOLD, Color.white);
      title.setHorizontalAlignment(Element.ALIGN_MIDDLE);
      title.addElement(returnPara(screenTitle, "", f));
      title.setMinimumHeight(15f);
      title.setBorder(Rectangle.NO_BORDER);
      title.setBackgroundColor(NSColor.titleStripColor());
      title.setFixedHeight(20f);
      
      table.addCell(logoHeading); 
      table.addCell(title);

    } catch(Exception e)
    {
      Log.stackTraceLog(className, "returnLogoAndScreenTitlePdfTable", "", "", "Exception", e);
      return null;
    }  
    return table;

  }
  
  /**
   * If strToArrayData throws, null is returned.
   */
  public static String[] split(String data, String Seperator) {
    Log.debugLog(className, "split", "", "", "Method Called");
    Log.debugLog(className, "split", "", "", "String to be separated : " + data);
    Log.debugLog(className, "split", "", "", "Separater : " + Seperator);
    String ar[] = null;

    try {
      ar = rptUtilsBean.strToArrayData(data, Seperator);
      Log.debugLog(className, "split", "", "", "Token Array length = " + ar.length);
      for(int j = 0 ; j < ar.length ; j++ ) {
        Log.debugLog(className, "split", "", "", "Array data[" + j + "] = " + ar[j]);
      } 
    } catch (Exception e) {
      Log.stackTraceLog(className, "generatePDF", "", "", "Exception", e);
    }
    return ar;
  }

  public static Image generateImageForPDF() { 
    Log.debugLog(className, "generateImageForPDF", "", "", "Method Called");
    Image image = null;

    try {
      // imageIndex advances on every call, even for an empty path or an index past the list, so
      // images stay paired with the call order.
      if(imageIndex < arrImageList.size()) {
         String imagePath = arrImageList.get(imageIndex).toString();

         if(!imagePath.equals("")) {
           // With no custom directory the entry is relative to the common file path; otherwise it
           // is used as given.
           if(strCustomDir.equals(""))
             imagePath = Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + imagePath;
           image = Image.getInstance(imagePath);
           // When the first data set has more than 6 columns, images are scaled up to 130 by 120
           // percent instead of 100 by 80.
           if(arrDataList.size() > 0 && arrDataList.get(0).length > 6)
             image.scalePercent(130, 120);
           else
             image.scalePercent(100, 80);
         }
      }
      imageIndex++;
   } catch(Exception e) {
     Log.stackTraceLog(className, "generateImageForPDF", "", "", "Exception", e);
   }

   return image;
  }

  public static String generatePDF(String outputDir, String path, String fileName, ArrayList<String[][]> arrDataList, ArrayList arrImageList, ArrayList<String[]> arrParaList, String[][] arrPDFPattern, String[] arrSkipIndex, String strLogoName,boolean isFragmentFlag)  { 
    // Stored statically, so the flag stays in effect for later calls of the other overload too.
    PDF.isFragmentFlag = isFragmentFlag;
    return generatePDF(outputDir, path, fileName, arrDataList, arrImageList, arrParaList, arrPDFPattern, arrSkipIndex, strLogoName);
  }

  public static String generatePDF(String outputDir, String path, String fileName, ArrayList<String[][]> arrDataList, ArrayList arrImageList, ArrayList<String[]> arrParaList, String[][] arrPDFPattern, String[] arrSkipIndex, String strLogoName)  {
    Log.debugLog(className, "generatePDF", "", "", "Method Called");

    PDF.arrImageList = arrImageList;
    PDF.arrDataList = arrDataList;
    PDF.arrParaList = arrParaList;
    PDF.arrSkipIndex = arrSkipIndex;
    PDF.arrPDFPattern = arrPDFPattern;
    PDF.strLogoName = strLogoName;
    // A null pattern is replaced by a 1 by 1 array.
    if(PDF.arrPDFPattern == null)
      PDF.arrPDFPattern = new String[1][1];

    String fName = generatePDF(outputDir, path, fileName);
    Log.debugLog(className, "generatePDF", "", "", "Returns File : " + fName);
    return fName;
 }  
 
 /**
  * Four columns: the logo takes one and the heading spans the other three.
  */
 public static PdfPTable generateCavissonLogoForPDF(String heading, Image xFileImage) { 

    Log.debugLog(className, "generateCavissonLogoForPDF", "", "", "Method Called");  
    PdfPCell cell = null ;
    PdfPCell headingCell = null;
    PdfPTable table = null;

    try {
      table= new PdfPTable(4);
      table.setWidthPercentage(100);

      cell = new PdfPCell();
      cell.setFixedHeight(35f);
      xFileImage.scalePercent(100);
      cell.addElement(xFileImage) ;
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.NO_BORDER);
      cell.setBackgroundColor(NSColor.leftPanelcolor());
 
      Font f = FontFactory.getFont("Verdana", 14, Font.BOLD, new Color(0, 0, 102));
      headingCell = new PdfPCell(new Paragraph(heading, f));
      headingCell.setFixedHeight(35f);    
      headingCell.setColspan(3);      
      headingCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);
      headingCell.setVerticalAlignment(Element.ALIGN_CENTER);
      headingCell.setBorder(Rectangle.NO_BORDER);
      headingCell.setPadding(10f); 
      headingCell.setBackgroundColor(NSColor.leftPanelcolor());
      table.addCell(cell);
      table.addCell(headingCell);
    }catch(Exception e)
    {
      Log.stackTraceLog(className, "generateCavissonLogoForPDF", "", "", "Exception", e);
      return null;
    } 
    return table;
   } 

  public static void generateParagraph() {
    Log.debugLog(className, "generateParagraph", "", "", "Method Called");
    String para = "";
    try {
      for(int index=0; index< arrParaList.size(); index++) {
        String[] data = null;
        data = arrParaList.get(index);
        // Null entries are skipped and add no blank line.
        if(data != null) {
          createFormattedPara(data, document);
          document.add(new Paragraph(Chunk.NEWLINE));
        }
      } 
    } catch (Exception e) {
      Log.stackTraceLog(className, "generateParagraph", "", "", "Exception", e);
    }
  }

  private static void createFormattedPara(String[] data, Document document) {
    Log.debugLog(className, "createFormattedPara", "", "", "Method Called");
    try {
      Font paraTitle = FontFactory.getFont("Verdana", 10, Font.BOLDITALIC, new Color(79, 129, 190));
      Font paraData = FontFactory.getFont("Verdana", 10, Font.BOLD, Color.black);
      Font paraData1 = FontFactory.getFont("Verdana", 10, Font.ITALIC, Color.black);
      
      // First entry is the title, last entry is the footer, the rest is body text
      for(int index=0; index< data.length; index++) {
        // A one-element array yields only a title; two elements yield a title and a footer with no
        // body.
        if(index == 0)
          formatPara(data[index], paraTitle, document, 242, 242, 242);
        else if(index == (data.length - 1)) 
          formatPara(data[index], paraData1, document, 219, 229, 241);
        else
           formatPara(data[index], paraData, document, 255, 255, 255);
      }
    } catch (Exception e) {
      Log.stackTraceLog(className, "createFormattedPara", "", "", "Exception", e);
    }
  }

  /**
   * Any failure drops this one block without logging.
   */
  private static void formatPara(String data, Font font, Document document,  int r, int g, int b) {
    try {
      PdfPTable table= new PdfPTable(1);
      table.setWidthPercentage(100);
      PdfPCell cell = new PdfPCell(returnFormattedPara(data,font));
      cell.setBackgroundColor(new Color(r, g , b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setPaddingBottom(PDF.padding);
      cell.setNoWrap(false); 
      cell.setBorder(Rectangle.NO_BORDER);
      table.addCell(cell);
      document.add(table);
    } catch (Exception e) {
    }
  }

  public static PdfPTable generateTablesForPDF() { 

    Log.debugLog(className, "generateTablesForPDF", "", "", "Method Called");

    PdfPTable table = null;
    int limit = 50;//Limit for spliting table into fragments
    int noOfHeader = 1;
    int k = 0;
    String strSkipArr = "";
    int skipIndex = 0;
    // Reset on each call so a previous table's value does not carry over.
    firstRowColumnLength = 0; 
    int columnLength_table = 0;

    try {
      if(dataIndex < arrDataList.size()) {
        String[][] tempData = arrDataList.get(dataIndex);
        if(isForAlert) {
          if(tempData[0].length == 1) {
            //For Alert Report _Lower Panel, we got header in first index and following index row store table data.
            returnHeaderTitle(tempData[0][0]);
            dataIndex++;
          } else
            columnLength_table = tempData[0].length;
        } else
          columnLength_table = tempData[0].length;

        if(arrSkipIndex != null && arrSkipIndex.length > dataIndex)
          strSkipArr = arrSkipIndex[dataIndex].toString();

        // The skip entry is a '|' separated list of column indexes, matched in order and wrapping
        // to the first after the last, so it must be ascending; "1|3" on a 5 column table keeps
        // columns 0, 2 and 4.
        String[] arr = split(strSkipArr, "|"); 
        if(strSkipArr.equals(""))
        {
          // An empty skip entry becomes the sentinel "-1", which never equals a column index, so
          // every column is kept.
          arr = new String[1]; 
          arr[0] = "-1";
        }  

        int columnLength_NewTbl = 0;
        if(!arr[0].equals("-1")){
           // Each listed index must be distinct and below columnLength_table, or the column count
           // will not match the cells added.
           columnLength_NewTbl = columnLength_table - arr.length;
        } else
           columnLength_NewTbl = columnLength_table;

        alignCell = new String[columnLength_NewTbl];
 
        Font fdata = FontFactory.getFont("Verdana", 9, Font.NORMAL, Color.black); 
        Font headerFont = FontFactory.getFont("Verdana", 11, Font.BOLD, new Color(255, 255 , 255));    
        
        // Cell text is first stripped of every character other than letters, digits and '-', then
        // matched; "1,234.5" becomes "12345" and is right aligned, while "12 ms" becomes "12ms"
        // and stays left aligned.
        String numPattern = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
        String timePattern = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
  
        if(columnLength_NewTbl > 0) {
          if(cellWidth.length > 0) {
            table = setTableCellWidth(toFloat(cellWidth,columnLength_NewTbl), columnLength_NewTbl);
          } else {
            table = new PdfPTable(columnLength_NewTbl);
          }
        }
        
        table.setWidthPercentage(100);
       
        // The header row repeats on each page; a header-only table gets no repeating header.
        if(tempData.length != 1)
          table.setHeaderRows(noOfHeader);

        table.setHorizontalAlignment(Element.ALIGN_CENTER);

        // Header row, skipping the columns listed in the skip array
        int index = 0;
        for(int i = 0; i < columnLength_table; i++) {
          if(i != Integer.parseInt(arr[index])) {
            PdfPCell cell = new PdfPCell(new Paragraph(tempData[0][i], headerFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBackgroundColor(new Color(79, 129, 190));
            cell.setNoWrap(false); 
            if(isFromWDLowerPanel)
              cell.setPaddingBottom(6f);
            table.addCell(cell);
          } else {
            index++ ;
            if (index > arr.length - 1)
              index = 0;
          }
        }
        // A header-only data set is written at once and holds no body rows.
        if(tempData.length == 1) { 
          document.add(table);
          table.deleteBodyRows();
          table.setSkipFirstHeader(false);
        }
        int index1 = 0 ;
        for(int j = 1; j <= tempData.length - 1; j++) { 
          index1 = 0 ;
          if (isFragmentFlag) { 
            // With limit 50 the table is flushed before rows 49, 99, 149 and so on, so the first
            // fragment holds rows 1 to 48 and later ones hold 50 rows each.
            if(j % limit == limit -1) {
            document.add(table);
            table.deleteBodyRows();
            // Later fragments continue the same printed table, so the header is not drawn again at
            // their start; page breaks still repeat it through setHeaderRows.
            table.setSkipFirstHeader(true);
            }
          }

          for(int i = 0; i < columnLength_table; i++) {
            if(i != Integer.parseInt(arr[index1])) {
              PdfPCell cell = new PdfPCell(new Paragraph(tempData[j][i], fdata));
              cell.setPaddingBottom(padding);
              cell.setNoWrap(false);
              String strCellData = tempData[j][i];
              if(strCellData != null) {
                //Check the number value
                if(strCellData.replaceAll("[^a-zA-Z0-9-]","").matches(numPattern) || strCellData.replaceAll("[^a-zA-Z0-9-]","").matches(timePattern)) {
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                } else {
                  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                }  
              } 
 
              // Even data rows are light blue and odd rows white.
              if (j % 2 == 0) {
                cell.setBackgroundColor(new Color(219, 238, 244));
              } else {
                cell.setBackgroundColor(new Color(255, 255, 255));
              }   
              table.addCell(cell);
            } else {
              index1++ ;
              if (index1 > arr.length - 1)
                index1 = 0;
            }
          }
        }
      } 
      // Advances once per call so successive calls render successive data sets; when an exception
      // is thrown it is not advanced.
      dataIndex++; 
    } catch(Exception e) {
      Log.stackTraceLog(className, "generateTablesForPDF", "", "", "Exception", e);
    }
    // Holds only the rows added since the last flush; earlier fragments are already in the
    // document.
    return table;
  }
}
