/*
 * Builds downloadable PDF reports with iText from graph images, text and tables. Each builder
 * takes the next counter value to name the file, sizes a page from fixed rules or from the images'
 * scaled sizes, and opens the output under the common folder. It then adds a logo and title table,
 * sub-heading paragraphs, images and tables, and closes the document. The returnPara, returnPara1
 * and returnDocument helpers differ in which base folder they load images from. Registered as a
 * page event, an instance draws each page's footer and fills in the total page count at close.
 * Static fields such as counter, document, docTitle, the fonts and sd are shared by every call.
 */
package pac1.Bean;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pac1.Bean.Reports.ReportUtils;

/**
 * Extending PdfPageEventHelper lets an instance be set as a writer's page event. Only the builders
 * that call setPageEvent get the drawn footer and the page total.
 */
public class GraphsPDF extends PdfPageEventHelper
{
  private static int FRAGMENT_SIZE =50;
  static String className="GraphsPDF";
  /**
   * Shared by all the static builders. Each call replaces it with a new Document before writing,
   * so it holds the document of the most recent call.
   */
  private static Document document = null;
  static String arrSkip[]=null;
  /**
   * Formats the timestamp in the closing "End of ... report" line. genMultiGraphPDF replaces it
   * with a pattern that stops at minutes, and later calls use whatever pattern it holds at that
   * point.
   */
  static SimpleDateFormat sd= new SimpleDateFormat("dd-MMMMM-yyyy hh:mm:ss:SSS aaa");
  /**
   * Appended to downloadfileName to give each output file its own name. Every builder reads it and
   * then increments it. For example, "rpt" with counter 3 gives "rpt3.pdf" and leaves counter at
   * 4.
   */
  static int counter=1;
  /**
   * Blue bold sub-heading font. genReportPDF replaces it with a 12-point version, which stays in
   * effect for every later call.
   */
  public static Font subTitleFont  = FontFactory.getFont("Tahoma",10, Font.BOLD, new Color(0, 0, 255));
  /**
   * Smaller 8-point sub-heading font, used for the per-section headings in the multi-image
   * generatePDF and in the stats report.
   */
  public static Font subTitleFont1  = FontFactory.getFont("Tahoma",8, Font.BOLD, new Color(0, 0, 255));
  /**
   * Created in onOpenDocument and read by onEndPage and onCloseDocument, so footer drawing depends
   * on the open event having run first.
   */
  protected BaseFont textFont;
  /**
   * Set by the report builders that register a page event. onEndPage draws it on the left of every
   * footer.
   */
  static String docTitle="";
  // Holds the total page count, filled in when the document is closed
  protected PdfTemplate totalPagesTemplate;
 /**
  * Builds a one-graph PDF and returns the path string made from downloadpath, downloadfileName and
  * counter. The path is returned even when building fails, because exceptions are only logged. No
  * page event is registered, so this file gets no drawn footer.
  */
 public static synchronized String generatePDF(String title, String subTitle, String downloadpath,String downloadfileName,String filepath, int rptWidth)
 {
	    Log.debugLog(className,"generatePDF","","","Method Called");
        String status ="";
        int fileNameCounter;
		try
		 {
		 	fileNameCounter=counter;
		 	
			// status is both the return value and the path handed to openOutputFile, which
			// resolves it relative to the common folder.
			status=downloadpath+downloadfileName+counter+".pdf";
			
			counter=counter+1;
			// Only this sub-title widens the page from rptWidth. For example, rptWidth 70 gives
			// 800 + 20*15 = 1100 points. A value of 50 or less, or any other sub-title, gives 842.
			if(subTitle.equals("Average Page Response Time(Each)"))
			{
				if(rptWidth > 50)
				{
					rptWidth = 800 +(rptWidth-50)*15;
				}
				else
				{
					rptWidth=842;
				}
			}
			else
			{
				rptWidth=842;
		    }
			
			Rectangle downLoadPageSize = new Rectangle(rptWidth,625); 
			
			document = new Document(downLoadPageSize);
			document.setMargins(10, 10, 5,20 );
		    FileOutputStream out =openOutputFile(status);
		    Font tit = FontFactory.getFont("Helvetica",8, Font.BOLD, Color.black); 
		    // The writer must be bound to the document before open(). Strict image sequence keeps
		    // images in the order they were added instead of letting text that fits move ahead of
		    // them.
		    PdfWriter PDFwriter = PdfWriter.getInstance(document, out);
		    PDFwriter.setStrictImageSequence(true);
            document.open();
		    Image img = Image.getInstance(Config.getValueWithPath("guiPath")+"/images/logo.png");
	        Paragraph titleText = new Paragraph("");
			titleText.add(img);	
			// The logo and title table is always the first element these reports add.
			PdfPTable logoAndtitleTable=PDF.returnLogoAndScreenTitlePdfTable(title,img);
			document.add(logoAndtitleTable);
		    document.add(returnPara(subTitle,"",subTitleFont));
		    // Loads the graph through returnPara, so filepath is resolved relative to the common
		    // folder.
		    returnDocument(title,document,filepath);
		    document.add(   returnPara("End of '"+title+"' report "+"(report generated on "+sd.format(new Date()) +").","",tit));
	        document.close();
	     }
	     catch(DocumentException e)
		 {
		  	 Log.stackTraceLog(className,"generatePDF","","","Exception",e);	
		 }
	     catch (Exception e) 
	     {  
		      Log.stackTraceLog(className,"generatePDF","","","Exception",e);	
		 } 
	     finally
	     {
	         if(document != null && document.isOpen())
	             document.close();
	     }
	     return status;
	 }
  /**
   * Sizes the page directly from rptWidth and rptHeight, usually taken from getRptWidth and
   * getRptHeight. It also registers a GraphsPDF page event, so pages get the drawn footer as well
   * as the HeaderFooter text.
   */
  public static synchronized String genMultiGraphPDF(String title, String subTitle, String downloadpath,String downloadfileName,String filepath, int rptWidth, int rptHeight)
{
	    Log.debugLog(className,"genMultiGraphPDF", "","","Method Called");
       String status ="";
       int fileNameCounter;
		try
		 {
		 	fileNameCounter=counter;
			status=downloadpath+downloadfileName+counter+".pdf";
			counter=counter+1;
			
			Rectangle downLoadPageSize = new Rectangle(rptWidth,rptHeight); 
			document = new Document(downLoadPageSize);
			document.setMargins(10, 10, 5,20);
		    FileOutputStream out =openOutputFile(status);
		    Font tit = FontFactory.getFont("Helvetica",8, Font.BOLD, Color.black); 
		    PdfWriter PDFwriter = PdfWriter.getInstance(document, out);
		   
		    PDFwriter.setPageEvent(new GraphsPDF());
		    PDFwriter.setStrictImageSequence(true);
		    document.open();
		    Image img = Image.getInstance(Config.getValueWithPath("guiPath")+"/images/logo.png");
	        Paragraph titleText = new Paragraph("");
			titleText.add(img);	
			PdfPTable logoAndtitleTable=PDF.returnLogoAndScreenTitlePdfTable(title, img);
			document.add(logoAndtitleTable);
		    // Replacing the shared formatter changes the timestamp pattern for every report built
		    // later in this process.
		    sd= new SimpleDateFormat("dd-MMMMM-yyyy hh:mm aaa");
	        String headerText = sd.format(new Date())+"  Page  ";
	        // The two-phrase HeaderFooter constructor numbers the footer. The page number is
	        // placed between the date text and the empty trailing phrase, and the whole footer is
	        // aligned right.
	        HeaderFooter footer = new HeaderFooter(new Phrase(8, headerText, tit), new Phrase("")); 
	        footer.setAlignment(Rectangle.ALIGN_RIGHT); 
	        
	        document.setFooter(footer);
		    document.add(returnPara1(subTitle,"",subTitleFont));
		    // returnDocument1 resolves filepath under the work path's webapps folder, unlike
		    // returnDocument.
		    returnDocument1(title,document,filepath);
	        document.close();
	     }
	     catch(DocumentException e)
		 {
		  	 Log.stackTraceLog(className,"genMultiGraphPDF", "","","Exception",e);	
		 }
	     catch (Exception e) 
	     {  
		      Log.stackTraceLog(className,"genMultiGraphPDF","","","Exception",e);	
		 } 
	     return status;
	 }
  /**
   * Returns the scaled height of one image under the work path's webapps folder, truncated to int.
   * If loading fails, the exception is logged and 0 is returned.
   */
  public static int getRptHeight(String filepath)
  {
      Log.debugLog(className,"getRptHeight", "","","Method Called");
	  int rptHeight = 0;
	  try
	  {
	    Image img = Image.getInstance(Config.getWorkPath()+ "/" + "webapps" +filepath);
		rptHeight = (int)img.scaledHeight();  
	  }  
	  catch (Exception e) 
	  {  
	      Log.stackTraceLog(className,"getRptHeight", "","","Exception",e);
	  } 
	  return rptHeight;
	}

  /**
   * Delegates with globalAnalysis false, so each path is resolved under webapps.
   */
  public static int getRptHeight(String[] filepath)
  {
      return getRptHeight(filepath, false);
  }

  /**
   * Sums the scaled heights of all images, since these reports stack graphs vertically. For
   * example, images of 300 and 250 give 550. Any failed load makes the whole result 0 rather than
   * a partial sum, and an empty array also gives 0.
   */
  public static int getRptHeight(String[] filepath, boolean globalAnalysis)
  {
      Log.debugLog(className,"getRptHeight","","","Method Called");
      int rptHeight = 0; 
      try
      {
         for(int i=0; i< filepath.length; i++) 
	     {
             Image img;
             if(globalAnalysis)
             {
                 // For global analysis, the first nine characters of each path are dropped and the
                 // rest is resolved directly under the work path, without webapps.
                 String path = filepath[i].substring(9,filepath[i].length());
                 img = Image.getInstance(Config.getWorkPath()+  "/"  + path);
             }
             else
                 img = Image.getInstance(Config.getWorkPath()+ "/" + "webapps" +filepath[i]);
		 
             rptHeight += (int)img.scaledHeight();
	     }
      }
      catch (Exception e) 
      {  
    	  Log.stackTraceLog(className,"getRptHeight","","","Exception",e);
    	  return 0;
      } 
      return rptHeight;
  }

  public static int getRptWidth(String[] filepath)
  {
      return getRptWidth(filepath, false);
  }

  /**
   * Returns the widest scaled width among the images. For example, 600, 750 and 700 give 750. An
   * empty array or any failed load returns 0.
   */
  public static int getRptWidth(String[] filepath, boolean globalAnalysis)
  {
      Log.debugLog(className,"getRptWidth","","","Method Called");
      int rptWdth = 0; 
      int temp = 0;
      try
      {
         for(int i=0; i< filepath.length; i++) 
	     {
             Image img;
             if(globalAnalysis)
             {
                 String path = filepath[i].substring(9,filepath[i].length());
                 img = Image.getInstance(Config.getWorkPath()+  "/" + path);
             }
             else
                 img = Image.getInstance(Config.getWorkPath()+ "/" + "webapps" +filepath[i]);

             temp = (int)img.scaledWidth();
             // The first image seeds the maximum, and later images replace it only when wider.
             if(i==0)
                  rptWdth = temp;
             else
             {
                  if(temp > rptWdth)
                       rptWdth = temp;
             } 
	     }
      }
      catch (Exception e) 
      {  
          Log.stackTraceLog(className,"getRptWidth","","","Exception",e);
          return 0;
      } 
      return rptWdth;
  }
    
/**
 * Puts one graph per sub-heading into a document sized from all the images. Width is the widest
 * image plus 50. Height is the summed image heights plus 200 for one image, or plus 75 per image
 * and 75 more for several. For example, three images of 200 each give 600 + 225 + 75 = 900.
 * subHead and filepath are paired by index, so filepath needs at least subHead.length entries.
 */
public static synchronized String genRptReportPDF(String title,String[] subHead,String downloadpath,String downloadfileName,String[] filepath)
{
     Log.debugLog(className,"genRptReportPDF","","","Method Called") ;   
     String status ="";
     int fileNameCounter;
     int tempWdth =0;
     int tempHth  =0;
     // Set before the writer is created so that onEndPage draws this title on every page.
     docTitle=title;
     try
     {
      	fileNameCounter=counter;
     	status=downloadpath+downloadfileName+counter+".pdf";	
     	counter=counter+1; 
        int rptHeight = 0;
        int rptWidth  = 0;	
        if(filepath.length == 1)
        {
            tempHth = getRptHeight(filepath);
            rptHeight = tempHth + 200;
        }
        else
        {
            tempHth = getRptHeight(filepath);
            rptHeight = tempHth +(75*filepath.length) +75; 
        }

        tempWdth  = getRptWidth(filepath);
        rptWidth  = tempWdth + 50; 

        Log.debugLog(className,"genRptReportPDF","","","pageWidth = " +rptWidth);
        Log.debugLog(className,"genRptReportPDF","","","pageHeight = " +rptHeight) ;
        Rectangle downLoadPageSize = new Rectangle(rptWidth,rptHeight); 
        downLoadPageSize.setBackgroundColor(NSColor.leftPanelcolor());
	    document = new Document(downLoadPageSize);
		document.setMargins(10, 10, 5,20 );
	    FileOutputStream out =openOutputFile(status);
	    Font tit = FontFactory.getFont("Helvetica",8, Font.BOLD, Color.black); 
		PdfWriter PDFwriter = PdfWriter.getInstance(document, out);
		// Registering the page event before open() makes onOpenDocument run, which creates the
		// font and template the footer needs.
		PDFwriter.setPageEvent(new GraphsPDF());
		PDFwriter.setStrictImageSequence(true);
	    document.open();
	    Image img = Image.getInstance(Config.getValueWithPath("guiPath")+"/images/logo.png");
	    Paragraph titleText1 = new Paragraph("");
		titleText1.add(img);	
		PdfPTable logoAndtitleTable=PDF.returnLogoAndScreenTitlePdfTable(title,img);
		document.add(logoAndtitleTable);
	    for(int m=0;m<subHead.length;m++)
	    {
	      	document.add(returnPara1(subHead[m],"",subTitleFont));
	      	returnDocument1(title,document,filepath[m]);
	    }
	    document.close();
     }
     catch(DocumentException e)
	 {
	 	  Log.stackTraceLog(className,"genRptReportPDF","","","Exception",e);	
	 }
     catch (Exception ex) 
     {
         Log.stackTraceLog(className,"genRptReportPDF","","","Exception",ex);	
     }
     return status;
}
	    
/**
 * Height is based on the first image only. One image gives its height plus 200; more than one
 * gives twice that height plus 180. For example, a first image of 300 gives 780. Width follows the
 * same rule as genRptReportPDF.
 */
public static synchronized String genReportPDF(String title,String[] subHead,String downloadpath,String downloadfileName,String[] filepath) 
{
     Log.debugLog(className,"genReportPDF","","","Method Called") ;   
     String status ="";
     int fileNameCounter;
     int tempWdth =0;
     int tempHth  =0;
     docTitle=title;
     try
     {
      	fileNameCounter=counter;
     	status=downloadpath+downloadfileName+counter+".pdf";	
     	counter=counter+1; 
        int rptHeight = 0;
        int rptWidth  = 0;	
        if(filepath.length == 1)
        {
            tempHth = getRptHeight(filepath[0]);
            rptHeight = tempHth + 200;
        }
        else
        {
             tempHth = getRptHeight(filepath[0]);
             rptHeight = (tempHth *2)+180;
        }
         tempWdth  = getRptWidth(filepath);
         rptWidth  = tempWdth + 50; 
        // The replaced font stays in the static field, so later reports also use the 12-point
        // sub-heading.
        subTitleFont  = FontFactory.getFont("Tahoma",12, Font.BOLD, new Color(0, 0, 255));
        Log.debugLog(className,"genReportPDF","","","pageWidth = " +rptWidth  + ", pageHeight = " +rptHeight);
        Rectangle downLoadPageSize = new Rectangle(rptWidth,rptHeight); 
        downLoadPageSize.setBackgroundColor(NSColor.leftPanelcolor());
	    document = new Document(downLoadPageSize);
	    document.setMargins(10, 10, 5,20 );
	    FileOutputStream out =openOutputFile(status);
		PdfWriter PDFwriter = PdfWriter.getInstance(document, out);
		PDFwriter.setPageEvent(new GraphsPDF());
		PDFwriter.setStrictImageSequence(true);
	    document.open();
	    Image img = Image.getInstance(Config.getValueWithPath("guiPath")+"/images/logo.png");
	    Paragraph titleText1 = new Paragraph("");
		titleText1.add(img);	
		PdfPTable logoAndtitleTable=PDF.returnLogoAndScreenTitlePdfTable(title,img);
		document.add(logoAndtitleTable);
	    for(int m=0;m<subHead.length;m++)
	    {
            // Forces a new page before index 4, 6, 8 and so on. Sections 0 to 3 are added without
            // a forced break, and after that a forced break comes every two sections.
            if(m > 2 && (m % 2 == 0 ))
	            document.newPage();
	      	document.add(returnPara1(subHead[m],"",subTitleFont));
	      	returnDocument1(title,document,filepath[m]);
	    }
	    document.close();
     }
     catch(DocumentException e)
	 {
	 	  Log.stackTraceLog(className,"genReportPDF","","","Exception",e);	
	 }
     catch (Exception ex) 
     {
         Log.stackTraceLog(className,"genReportPDF","","","Exception",ex);	
     }
     return status;
}

   /**
    * Delegates with isCompare false, so page size comes from the images and paths are used
    * unchanged.
    */
   public static String genCmpRptReportPDF(String title,String downloadpath,String downloadfileName,RptDataInfo[] rptDataInfoObj)
   {
       return genCmpRptReportPDFforCompare(title,downloadpath,downloadfileName,rptDataInfoObj, false);
   }

   /**
    * Sizes one page for several RptDataInfo sections. In normal mode, height is the largest summed
    * image height of any section and width is the widest image. In compare mode they are fixed at
    * 500 and 1200 once any section has images. Then 75 and 50 are added, and the result is raised
    * to at least landscape A4. Each section adds its headings, then its images, then its tables.
    * The file path is returned even when building fails.
    */
   public static synchronized String genCmpRptReportPDFforCompare(String title,String downloadpath,String downloadfileName,RptDataInfo[] rptDataInfoObj, boolean isCompare)
   {
      Log.debugLog(className,"genCmpRptReportPDF","","","Method Called") ;   
      String status ="";
      int fileNameCounter;
      docTitle=title;
      try
      {
       	fileNameCounter=counter;
        status=downloadpath+downloadfileName+counter+".pdf";  
        Log.debugLog(className,"genCmpRptReportPDF","","","File Name = " +status);
       	counter=counter+1; 
        String [] subHead=null;
        String [] filepath=null;
        float rptHeight = 0;
        float rptWidth  = 0;
        float height = 0;
        float width = 0;
      	for(int k=0; rptDataInfoObj!=null && k< rptDataInfoObj.length;k++)
      	{
            filepath=rptDataInfoObj[k].getArrImgPath();
            if(filepath!=null)
            {
                if( isCompare)
                {
                    height = 500;
                    width = 1200;
                }
                else
                {
                    // Keeps the largest per-section sum. For example, sections totalling 400 and
                    // 650 give 650.
                    if(height < getRptHeight(filepath))
                        height = getRptHeight(filepath);
                
                    if(width < getRptWidth(filepath))
                        width = getRptWidth(filepath);
                }
            }   
        }
        // In compare mode this gives 575 by 1250. The landscape A4 check then raises the height to
        // 595 and leaves the width at 1250.
        rptHeight = height + 75;
        rptWidth  = width + 50; 
        // Page is never smaller than landscape A4
        Rectangle a4Page = PageSize.A4.rotate();
        if(a4Page.width() > rptWidth)
            rptWidth = a4Page.width();
        if(a4Page.height() > rptHeight)
            rptHeight = a4Page.height();
        Log.debugLog(className,"genCmpRptReportPDF","","","pageWidth = " +rptWidth);
        Log.debugLog(className,"genCmpRptReportPDF","","","pageHeight = " +rptHeight) ;
        Rectangle downLoadPageSize = new Rectangle(rptWidth,rptHeight); 
        downLoadPageSize.setBackgroundColor(NSColor.leftPanelcolor());
	    document = new Document(downLoadPageSize);
    	document.setMargins(10, 10, 5,20 );
		FileOutputStream out =openOutputFile(status);
	    
        Font tit = FontFactory.getFont("Helvetica",8, Font.BOLD, Color.black); 
		PdfWriter PDFwriter = PdfWriter.getInstance(document, out);
        PDFwriter.setPageEvent(new GraphsPDF());
        PDFwriter.setStrictImageSequence(true);
        document.open();
	    Image img = Image.getInstance(Config.getValueWithPath("guiPath")+"/images/logo.png");
        Paragraph lgTitleText = new Paragraph("");
		lgTitleText.add(img);	
        PdfPTable logoTitleTable=PDF.returnLogoAndScreenTitlePdfTable(title,img);
        document.add(logoTitleTable);

        for(int l=0; rptDataInfoObj!=null && l<rptDataInfoObj.length; l++)
        {
    		// A blank paragraph is added before each heading to space the headings apart.
    		subHead=rptDataInfoObj[l].getArrParaInfo();
	    
    		for(int m=0;subHead!=null && m<subHead.length;m++)
    		{
                document.add(returnPara(" ","",null));
                // Only the text before the first "_!" is shown.
                if(subHead[m].indexOf("_!") > -1)
                    subHead[m] = subHead[m].split("_!")[0];
    		  	document.add(returnPara1(subHead[m],"",subTitleFont));
            } 
        
            filepath=rptDataInfoObj[l].getArrImgPath();
    		for(int n=0; filepath!=null && n<filepath.length; n++)
            {
            if(isCompare)
                {
                    // In compare mode the first eight characters of each image path are dropped
                    // before the image is loaded through returnDocument1.
                    String imgPath = filepath[n].substring(8, filepath[n].length());
	                returnDocument1(title, document, imgPath);
                }
                else
	                returnDocument1(title,document,filepath[n]);
            }
            // Declared outside the table loop, so the column count carries over from one table to
            // the next within a section.
            int groupNo = 0;
            String highlightColors = null;
            String[][][] tableData = rptDataInfoObj[l].getArrTableData();

            for(int n=0; tableData!=null && n<tableData.length; n++)
            {
               // Walks the first row's columns. With groupNo starting at 0, the first column of
               // each group of three is skipped and the next two are listed. For example, nine
               // columns give "1|2|4|5|7|8". When a row's width is not a multiple of three, the
               // pattern shifts for the next table.
               if(isCompare)
               {
                  String[][] tempChunkTD = tableData[n];
                  highlightColors = null;
                  // Only the first row is used to build the highlight columns
                  int allowedChunkRows = 0;
                  if(tempChunkTD.length > 0)
                      allowedChunkRows = 1;
                  // allowedChunkRows is 0 for a table with no rows, so the loop does nothing and
                  // highlightColors stays null.
                  for(int chunkRow=0; chunkRow < allowedChunkRows ; chunkRow++)
                  {
                      for(int chunkCol=0; chunkCol < tempChunkTD[chunkRow].length; chunkCol++)
                      {
                          if(groupNo==0 )
                          {
                              groupNo++;
                          }
                          else if(groupNo>0)
                          {
                              groupNo++;
                              if(groupNo==3)
                              {
                                  groupNo = 0;
                              }
                              if(highlightColors == null)
                                  highlightColors = "" + chunkCol;
                              else
                                  highlightColors = highlightColors + "|" + chunkCol;
                           }
                      }   
                  }
               }
               // The column count is read from row 0, so every table needs at least one row.
               // Outside compare mode, highlightColors is null here.
               int row = tableData[n].length;
               int col = tableData[n][0].length;
               PdfPTable table = null;
               table=PDF.returnPDFTable(document, tableData[n], row, col, highlightColors);
               document.add(returnPara(" ","", null));
               document.add(table);
            }
    	}
	    document.close();
     }
     catch(DocumentException e)
	 {
	 	  Log.stackTraceLog(className,"genRptReportPDF","","","Exception",e);	
	 }
     catch (Exception ex) 
     {
         Log.stackTraceLog(className,"genRptReportPDF","","","Exception",ex);	
     }
     return status;
}
	    
	     
	     /**
	      * Adds a table block. The title lines are joined with newlines plus a trailing space, so
	      * {"A","B"} gives "A\nB\n ". An optional subTitle paragraph and a spacer follow, then the
	      * table from PDF.returnPDFTable, whose row count comes from tableData. Exceptions are
	      * logged, so anything added before a failure stays in the document.
	      */
	     public static void returnDocument(Document document,String[] title,String subTitle,String[][] tableData,int col,String endTableValue)
	     {
	     
	     	Log.debugLog(className,"returnDocument","","","Method Called") ;
	     	int row;
	     	row = tableData.length;
	     	String titleName="";
	     	String returnTab1="";
	     	if(title!=null)
	     	{
	     	  for(int i=0;i<title.length;i++)
    		    titleName=titleName+title[i]+"\n";
    		   
    		}
    		String returnTab="";
        
    		String chunk=returnTab1+titleName+returnTab+" ";
       
            Font tit = FontFactory.getFont("Helvetica",8, Font.BOLD, Color.black); 
            try
            {
          	 document.add(returnPara(chunk,"",null));
          	// subTitle is passed as returnPara's filePath, so a non-empty value is loaded as an
          	// image from the common folder, not shown as text.
          	if(subTitle!="")
          	  {
             	document.add( returnPara("",subTitle,null));
	            document.add(returnPara(" ","",null));
              }
	          PdfPTable table = null;
	          table=PDF.returnPDFTable(document,tableData,row,col,endTableValue);
	          document.add( table);
	          
            }
            catch(Exception e)
            {
                Log.stackTraceLog(className,"returnDocument","","","Exception",e);
            }
	     }
	 
	 
	 
	     	/**
	     	 * Like the single-graph generatePDF, except the width rule applies to every sub-title,
	     	 * the height is 595 and the image is loaded from webapps through returnDocument1. For
	     	 * example, rptWidth 51 gives 800 + 1*15 = 815.
	     	 */
	     	public static synchronized String genGraphPDF(String title, String subTitle, String downloadpath,String downloadfileName,String filepath, int rptWidth)
  {
       Log.debugLog(className,"genGraphPDF","","","Method Called") ;   
       String status ="";
       int fileNameCounter;
		try
		 {
		 	fileNameCounter=counter;
			status=downloadpath+downloadfileName+counter+".pdf";
			
			counter=counter+1;
			if(rptWidth > 50)
				rptWidth = 800 +(rptWidth-50)*15;

			else
				rptWidth=842;
			Rectangle downLoadPageSize = new Rectangle(rptWidth,595); 
			document = new Document(downLoadPageSize);
			document.setMargins(10, 10, 5,5);
		    FileOutputStream out =openOutputFile(status);
		    Font tit = FontFactory.getFont("Helvetica",8, Font.BOLD, Color.black); 
			PdfWriter.getInstance(document, out).setStrictImageSequence(true);
            document.open();
		    Image img = Image.getInstance(Config.getValueWithPath("guiPath")+"/images/logo.png");
	         Paragraph titleText = new Paragraph("");
			 titleText.add(img);	
	         PdfPTable logoAndtitleTable=PDF.returnLogoAndScreenTitlePdfTable(title,img);
	         document.add(logoAndtitleTable);
		    document.add(returnPara(subTitle,"",subTitleFont));
		    returnDocument1(title,document,filepath);
		    // A blank paragraph separates the graph from the closing line.
		    document.add(returnPara1(" ","",null));
		    document.add(   returnPara1("End of '"+title+"' report "+"(report generated on "+sd.format(new Date()) +").","",tit));
	        document.close();
	     }
	     catch(DocumentException e)
		 {
		  	 Log.stackTraceLog(className,"genGraphPDF","","","Exception",e);	
		 }
	     catch (Exception ex) 
	     {
	         Log.stackTraceLog(className,"genGraphPDF","","","Exception",ex);	
	     }
	     return status;
	 }
	 
	 
	 /**
	  * Adds each sub-heading and its common-folder image as a pair. Twelve blank paragraphs of
	  * padding follow every section except the last one and the one at index 2. For example, five
	  * sections get padding after indices 0, 1 and 3. rptWidth is scaled the same way as in
	  * genGraphPDF.
	  */
	 public static synchronized String generatePDF(String title, String[] subHead, String downloadpath,String downloadfileName,String[] filepath,int rptWidth)
{
       Log.debugLog(className,"generatePDF","","","Method Called") ;   
       String status ="";
       int fileNameCounter;
		try
		 {
		 	fileNameCounter=counter;
			status=downloadpath+downloadfileName+counter+".pdf";
			
			counter=counter+1;
			if(rptWidth > 50)
				rptWidth = 800 +(rptWidth-50)*15;

			else
				rptWidth=842;
			Rectangle downLoadPageSize = new Rectangle(rptWidth,595); 
			document = new Document(downLoadPageSize);
			document.setMargins(10, 10, 5,5);
		    FileOutputStream out =openOutputFile(status);
		    Font tit = FontFactory.getFont("Helvetica",8, Font.BOLD, Color.black); 
			PdfWriter.getInstance(document, out).setStrictImageSequence(true);
		    document.open();
		    Image img = Image.getInstance(Config.getValueWithPath("guiPath")+"/images/logo.png");
	        Paragraph titleText1 = new Paragraph("");
			titleText1.add(img);	
	        PdfPTable logoAndtitleTable=PDF.returnLogoAndScreenTitlePdfTable(title,img);
	        document.add(logoAndtitleTable);
		    
		     for(int m=0;m<subHead.length;m++)
		     {
		      document.add(returnPara(subHead[m],"",subTitleFont1));
		      returnDocument(title,document,filepath[m]);
		      if(m!=subHead.length-1 && m!=2)
		      {
		       for(int n=0;n<12;n++)
		       {
		        document.add(returnPara(" ","",null));
		        }
		      }
		     }
		     document.add( returnPara("End of '"+title+"' report "+"(report generated on "+sd.format(new Date()) +").","",tit));
	        document.close();
	     }
	     catch(DocumentException e)
		 {
		  	 Log.stackTraceLog(className,"GeneratePDF","","","Exception",e);	
		 }
	     catch (Exception ex) 
	     {
	         Log.stackTraceLog(className,"GeneratePDF","","","Exception",ex);	
	     }
	     return status;
	 }
	     
	  /**
	   * Text paragraphs and common-folder images go through this overload. Stats images need the
	   * full overload, with rptFor set to ReportUtils.STATS_REPORT.
	   */
	  public static Paragraph returnPara(String para ,String filePath,Font subTitle)
      {
	  	return returnPara(para, filePath, subTitle, -1, -1, "");
	  }

	  /**
	   * An empty filePath makes a text paragraph, in the subTitle font when one is given. Any
	   * other value makes an empty paragraph holding one image. For stats reports, the image is a
	   * .jpg under the test run's statsReports folder, named from a fixed prefix and filePath.
	   * Otherwise filePath is relative to the common folder. If the image fails to load, the
	   * paragraph is returned without it. If an exception happens before the paragraph exists,
	   * null is returned.
	   */
	  public static Paragraph returnPara(String para ,String filePath,Font subTitle, int rptFor, int testRunNo, String reportFolderName)
      {
         Log.debugLog(className,"returnPara","","","Method Called") ;   
         Image img;
         Paragraph p=null;
         try
         {
            if(filePath.equals(""))
            {
              if(subTitle==null)
                p = new Paragraph(para);
              else
                p = new Paragraph(para,subTitle);
            }
            else
            {
	    		p =  new Paragraph("");
			  //get the image
                          if(rptFor == ReportUtils.STATS_REPORT)
                          {
                             img = Image.getInstance(Config.getWorkPath()+ "/" + "webapps" +"/logs/TR" +testRunNo + "/reports/statsReports/" + reportFolderName + "/images/" + "netstorm_" + filePath +".jpg");
		             // Only the height is set to 650; the width is left as loaded.
		             img.scaleAbsoluteHeight(650);
                          }
                          else
				img = Image.getInstance(Config.getValueWithPath("commonFilePath","webapps/common") +"/"+filePath);
		        p.add(img);
	    	
             }
	 
       }catch(Exception e )
       {
           Log.stackTraceLog(className,"returnPara","","","Exception",e); 
       }
       return p;
    }      
    
    /**
     * Same text rule as returnPara. Images are resolved as work path + "/webapps" + filePath with
     * no separator added, so "/logs/g.png" becomes workPath/webapps/logs/g.png.
     */
    public static Paragraph returnPara1(String para ,String filePath,Font subTitle)
    {
      Log.debugLog(className,"returnPara1","","","Method Called") ;
	  Image img;
      Paragraph p=null;
      try
      {
           if(filePath.equals(""))
           {
	    	if(subTitle==null)
	      		p = new Paragraph(para);
	      	  else
	      		p = new Paragraph(para,subTitle);
	       }
	       else
	 	   {
	       		 p =  new Paragraph("");
		    	 //get the image
				 img = Image.getInstance(Config.getWorkPath()+ "/" + "webapps" +filePath);
	    		 p.add(img);
	    	
	    	}
	    	
       }catch(Exception e )
       {
           Log.stackTraceLog(className,"returnPara1","","","Exception",e);
       }
	   return p;
	}
	
	public static void returnDocument(String title,Document document,String filePath)
    {
        returnDocument(title, document, filePath, -1, -1);
    }
	/**
	 * Only ReportUtils.STATS_REPORT uses the stats image path, with title passed as the report
	 * folder name. Any other value loads from the common folder.
	 */
	public static void returnDocument(String title,Document document,String filePath, int rptFor, int testRunNo)
	{
    
         Log.debugLog(className,"returnDocument","","","Method Called") ;   
         try
         {   
          if(rptFor == ReportUtils.STATS_REPORT) 
	  document.add(returnPara("",filePath,null, rptFor, testRunNo, title));
    	  else
		document.add(returnPara("",filePath,null));
    	  	
 
        }catch(Exception e )
        {
           Log.stackTraceLog(className,"returnDocument","","","Exception",e); 
   
        }
    }
    
    /**
     * Adds the image from the work path's webapps folder, then a one-space paragraph so that
     * consecutive graphs are separated by a blank line.
     */
    public static void returnDocument1(String title, Document document, String filePath)
    {
    
        Log.debugLog(className,"returnDocument1","","","Method Called") ;   
        try
        {    	  
			document.add(returnPara1("",filePath,null));
			document.add(returnPara1(" ","",null));
 
       }catch(Exception e )
       {
          Log.stackTraceLog(className,"returnDocument1","","","Exception",e); 
   
        }
    }
    
	/**
	 * Runs when the writer opens the document, only for writers given a GraphsPDF page event. It
	 * prepares the 20x10 template that onEndPage places on every page and onCloseDocument fills,
	 * plus the Times bold font both of them use. The template assigned last is the one kept.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) 
	{
		Log.debugLog(className,"onOpenDocument","","","Method Called") ;
		try 
		{
			totalPagesTemplate = writer.getDirectContent()
					.createTemplate(20, 10);
			// The bounding box reaches from -10 to 20 across and from -10 to 10 up, so text drawn
			// at the origin can extend below and to the left of it.
			totalPagesTemplate.setBoundingBox(new Rectangle(-10, -10, 20, 10));

			textFont = BaseFont.createFont(BaseFont.TIMES_BOLD,
					BaseFont.CP1252, true);
			writer.getDirectContent();

			totalPagesTemplate = writer.getDirectContent()
					.createTemplate(20, 10);
			totalPagesTemplate.setBoundingBox(new Rectangle(-10, -10, 20, 10));

		}  catch (Exception e) 
		{
			Log.stackTraceLog(className,"onOpenDocument","","","Exception",e);
		}
	}

	/**
	 * Draws a rule just below the bottom margin edge. It writes docTitle on the left and "date
	 * Page n/" on the right, 10 points below document.bottom(), then places the shared total-page
	 * template after the slash. Every page references the same template, so all pages show the
	 * total written at close.
	 */
	public void onEndPage(PdfWriter writer, Document document) 
	{
	    Log.debugLog(className,"onEndPage","","","Method Called") ;
		SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yy hh:mm aaa");
		try 
		{
			PdfContentByte cb = writer.getDirectContent();

			cb.saveState();

			// Both ends use the same y, so the rule is horizontal, 2 points below the bottom edge
			// of the content area.
			float descent = document.bottom() - 2;
			float baseline = document.bottom() - 2;

			cb.moveTo(document.left(), descent);

			cb.lineTo(document.right(), baseline);

			cb.stroke();
			float margin = -10;
			float y = document.bottom() + margin;
			
			String footerText = format.format(new Date()) + "  Page " + writer.getPageNumber() + "/";

			// Document title on the left of the footer
			cb.beginText();
			cb.setFontAndSize(textFont, 8);
			cb.setTextMatrix(document.left() + 10, y);
			cb.showText(docTitle);
			cb.endText();

			// The footer text's width at 8 points is what lets the page total be placed right
			// after the slash.
			float lengthWidth = textFont.getWidthPoint(footerText, 8);

			cb.beginText();
			cb.setFontAndSize(textFont, 8);
			// The x position also subtracts y. With a bottom margin of 20, y is 10, so the text
			// starts at right - 135. The template then sits at right - 135 + lengthWidth, which is
			// exactly where the text ends.
			cb.setTextMatrix(document.right() - 125 - y , y);
			cb.showText(footerText);
			cb.endText();

			// Total page count is written into this template when the document closes
			cb.addTemplate(totalPagesTemplate, document.right() - 125 + lengthWidth - 10, y);
		} catch (Exception e) 
		{
			Log.stackTraceLog(className,"onEndPage","","","Exception",e);
		}
	}
	
	/**
	 * Writes the total into the template once, at close. The value is the document's page number
	 * minus one at that point. Every footer references this one template, so each page shows the
	 * same total.
	 */
	public void onCloseDocument(PdfWriter writer, Document document) 
	{
	    Log.debugLog(className,"onCloseDocument","","","Method Called") ;   
		try 
		{
			totalPagesTemplate
					.beginText();
			totalPagesTemplate.setFontAndSize(textFont, 8);
			totalPagesTemplate.setTextMatrix(0, 0);
			totalPagesTemplate.showText(String.valueOf(document
					.getPageNumber() - 1));
			totalPagesTemplate.endText();
		} catch (Exception e) 
		{
			Log.stackTraceLog(className,"onCloseDocument","","","Exception",e);
		}
	}
	
		// Builds the lower pane table data from a percentile or slab/frequency graph object
		public static String [][] generateDataForLowerPane(JSONObject jObjLower, String [][] glpDataOfOthers){
			
			Log.debugLog(className,"generateDataForLowerPane", "", "","Method Called");
			try{
				// pctHeader is checked first, so an object that has both headers is built as
				// percentile data. With neither header, the incoming array is returned unchanged.
				if(jObjLower.get("pctHeader") != null){
					
			    	glpDataOfOthers =  generateLowerDataForPer(jObjLower, glpDataOfOthers);
					
				} else if(jObjLower.get("slabHeader") != null){
					
					glpDataOfOthers =  generateLowerDataForSlabFreq(jObjLower, glpDataOfOthers);
					
				}
				
			}catch (Exception e) {
				Log.stackTraceLog(className, "generateDataForLowerPane", "", "","Exception",e);
			}
			return glpDataOfOthers;
		}

		// Builds lower pane data for percentile graphs: header row from pctHeader, then perValues of each entry
		public static String [][] generateLowerDataForPer(JSONObject jOTemp, String [][] glpData){
			
			Log.debugLog(className,"generateLowerDataForPer", "", "","Method Called");
			try{
				JSONArray jAHeader =  (JSONArray)jOTemp.get("pctHeader");
				JSONArray jADataList = (JSONArray)jOTemp.get("statsGraphDataDTOList");
				
				// Builds one header row plus one row per entry, each as wide as the header. For
				// example, 4 headers and 3 entries give a 4x4 array. A cast or index failure is
				// logged and the array filled so far is returned.
				glpData =  new String[jADataList.size()+1][jAHeader.size()];
				
				//set header row
				for(int i = 0 ; i<jAHeader.size();i++){
					glpData[0][i] = (String)jAHeader.get(i);
				}
				//set data rows
				int lineNum =1;
				for(int k=0; k<jADataList.size();k++){
					JSONObject jObj_Data = (JSONObject)jADataList.get(k);
					JSONArray jADataContent = (JSONArray)jObj_Data.get("perValues");
					for(int i =0; i<jADataContent.size();i++){
						glpData[lineNum][i] = (String)jADataContent.get(i);
					}
					lineNum++;
                }
			}catch (Exception e) {
		        Log.stackTraceLog(className, "generateLowerDataForPer","","","Exception",e);
			}
			return glpData;
		}
		
		// Builds lower pane data for slab/frequency graphs: header row from slabHeader, then slabValues of each entry
		public static String [][] generateLowerDataForSlabFreq(JSONObject jOTemp, String [][] glpData){
			
			Log.debugLog(className,"generateLowerDataForSlabFreq", "", "","Method Called");
			try{
				JSONArray jAHeader =  (JSONArray)jOTemp.get("slabHeader");
				JSONArray jADataList = (JSONArray)jOTemp.get("statsGraphDataDTOList");
				
				// Same layout as generateLowerDataForPer, reading slabValues instead of perValues.
				glpData =  new String[jADataList.size()+1][jAHeader.size()];
				
				//set header row
				for(int i = 0 ; i<jAHeader.size();i++){
					glpData[0][i] = (String)jAHeader.get(i);
				}
				//set data rows
				int lineNum =1;
				for(int k=0; k<jADataList.size();k++){
					JSONObject jObj_Data = (JSONObject)jADataList.get(k);
					JSONArray jADataContent = (JSONArray)jObj_Data.get("slabValues");
					for(int i =0; i<jADataContent.size();i++){
						glpData[lineNum][i] = (String)jADataContent.get(i);
					}
					lineNum++;
                }
			}catch (Exception e) {
		        Log.stackTraceLog(className, "generateLowerDataForSlabFreq","","","Exception",e);
			}
			return glpData;
		
		}
		
		// Builds lower pane data for other graphs with one row per entry
		public static String [][] changeJSONForOthersMulti(JSONArray jAHeaderCommon, JSONArray [] jOOtherData,String [][] glpDataOfOthers ){
			
			Log.debugLog(className, "changeJSONForOthersMulti", "", "","Method Called");
			int colLen = 0;
			int i,k;
			 try{	 
			    // colLen is simply the size of the first data array. An empty jOOtherData array
			    // throws here, before any table exists, so the incoming glpDataOfOthers is
			    // returned.
			    for(k = 0 ; k<jOOtherData[0].size(); k++){
			    	colLen++;
			    }
			    
			    // The row count comes from jAHeaderCommon. fillLowerDataForStats passes the same
			    // list that jOOtherData was built from, giving one row per entry after the header.
			    // The header fills columns 0 to 7, so the data arrays need at least eight values.
			    glpDataOfOthers =  new String[jAHeaderCommon.size() + 1][colLen];
					
			    // Header row
				glpDataOfOthers[0][0] = "Color";
				glpDataOfOthers[0][1] = "Report Description, Graph Name(s)";
				glpDataOfOthers[0][2] = "Minimum";
				glpDataOfOthers[0][3] = "Maximum";
				glpDataOfOthers[0][4] = "Average";
				glpDataOfOthers[0][5] = "Std-Dev";
				glpDataOfOthers[0][6] = "Last";
				glpDataOfOthers[0][7] = "Samples";
				
				int lineNum =1;
				for(i = 0; i<jOOtherData.length; i++){
					for(int j= 0; j<jOOtherData[i].size(); j++){
						glpDataOfOthers[lineNum][j] = (String)jOOtherData[i].get(j);
					}
				    lineNum++;
				}
			 } catch (Exception e) {
		            Log.stackTraceLog(className, "changeJSONForOthersMulti","","","Exception",e);
			  }
			 
			 return glpDataOfOthers;
			
		}

		// Parses the lower pane JSON and builds the table data shown below the graphs
		public static String [][] fillLowerDataForStats(String lowerPaneData,  String [][] glpData){
			
			Log.debugLog(className, "fillLowerDataForStats", "", "","Method Called");
			try{
				boolean bollIsOther=false, booIsGlobalAna=false;
				JSONParser parser = new JSONParser();
				JSONArray jASuperList, jATemList = null;

			    jASuperList = (JSONArray) parser.parse(lowerPaneData);
				for(int i=0; i<jASuperList.size(); i++){
					  
					JSONObject jOTemp =  (JSONObject) jASuperList.get(i);
		
					// bollIsOther is never reset inside the loop. Once it is set, every later
					// object skips the Percentile, Slab and Frequency check and goes to the list
					// branch.
					if (jOTemp.get("graphViewType") == null)
			    	  bollIsOther = true;
					if ((bollIsOther == false) &&
			    			(jOTemp.get("graphViewType").toString().indexOf("Percentile") > -1 ||jOTemp.get("graphViewType").toString().indexOf("Slab") > -1 
			    			|| jOTemp.get("graphViewType").toString().indexOf("Frequency") > -1)){
			    	   glpData  =  generateDataForLowerPane(jOTemp, glpData);
					} else {
						// The body reads the same keys on every pass, so the result equals one
						// pass. An empty object leaves jATemList as it was.
						for(int j=0;j<jOTemp.size();j++){
			
						   jATemList =(JSONArray)jOTemp.get("statsGraphDataDTOList");
							   
						   if(jATemList==null){
								jATemList =(JSONArray)jOTemp.get("otherData");
								bollIsOther = true;
							    
							}else{
								booIsGlobalAna =true;
								bollIsOther = true;
							}
						}
       	   	    }
				 
				}

				if(bollIsOther == true){
			    	
  	  	            if(booIsGlobalAna == true ){
  	  	            	JSONObject jObj_All ;
			    		JSONArray [] jOOtherData;
			    		jOOtherData = new  JSONArray [jATemList.size()];
			    		for(int i=0; i<jATemList.size(); i++){
			    			jObj_All  =  (JSONObject) jATemList.get(i);
			    			for(int j=0; j<jObj_All.size(); j++){
			    				// Each entry is an object, and the value of its first key in
			    				// keySet iteration order becomes that entry's data row. The inner
			    				// loop stores the same value on every pass.
			    				jOOtherData[i] = (JSONArray)jObj_All.get(jObj_All.keySet().iterator().next());
			    			}
			    				    		 
			    		}
			    		glpData =  changeJSONForOthersMulti(jATemList, jOOtherData, glpData );
			    		
			    	} else{
			    		
		  	  	            // The column count is the otherData length. Row 0 gets the eight
		  	  	            // header names, and row 1 gets the values by index.
		  	  	            glpData = new String[2][jATemList.size()] ;
			    	       	for(int k = 0 ; k<jATemList.size(); k++){
			    	       		 glpData[0][0] = "Color";
			    	       		 glpData[0][1] = "Report Description, Graph Name(s)";
			    	       		 glpData[0][2] = "Minimum";
			    	       		 glpData[0][3] = "Maximum";
			    	       		 glpData[0][4] = "Average";
			    	       		 glpData[0][5] = "Std-Dev";
			    	       		 glpData[0][6] = "Last";
			    	       		 glpData[0][7] = "Samples";
			    	       		
			    				  glpData[1][k] = (String)jATemList.get(k);
				
			    	       	}
			    } 
			}
		 } catch (Exception e) {
			 Log.stackTraceLog(className, "fillLowerDataForStats","", "" ,"Exception",e);
		 }
		return glpData;
	}

		// Generates the stats graphs PDF: graph images followed by the lower pane table built from lowerPaneData
		public static synchronized String generatePDFForStatsGraphs(String title, String[] subHead, String downloadpath,String downloadfileName,String[] filepath, int rptWidth, int testRun, String lowerPaneData, String tableTitle)
		{
		     Log.debugLog(className,"generatePDFForStatsGraphs","","","Method Called"); 
		     String status ="";
		     // The height is fixed at 800, and the width follows the same rule as genGraphPDF. For
		     // example, rptWidth 60 gives 950.
		     int fileNameCounter, rptHeight = 800;
		     
		     try{
			    	fileNameCounter=counter;
					status=downloadpath+downloadfileName+counter+".pdf";
					counter=counter+1;
					if(rptWidth > 50)
						rptWidth = 800 +(rptWidth-50)*15;
					else
						rptWidth=842;
					Rectangle downLoadPageSize = new Rectangle(rptWidth, rptHeight); 
					document = new Document(downLoadPageSize);
					document.setMargins(10, 10, 5,5);
				    FileOutputStream out =openOutputFile(status);
				    Font tit = FontFactory.getFont("Helvetica",8, Font.BOLD, Color.black);
					PdfWriter.getInstance(document, out).setStrictImageSequence(true);
					document.open();
			                //for Headed logo
			                Image img = Image.getInstance(Config.getValueWithPath("guiPath")+"/images/logo.png");
			                Paragraph titleText1 = new Paragraph("");
			                titleText1.add(img);	
			                // The heading table uses tableTitle. title serves as the stats report
			                // folder name for image paths and appears in the closing line.
			                PdfPTable logoAndtitleTable=PDF.returnLogoAndScreenTitlePdfTable(tableTitle,img);
			                document.add(logoAndtitleTable);
                              		for(int m=0;m<subHead.length;m++)
			                {
			                    // filePath is empty here, so this adds only the sub-heading text;
			                    // the stats arguments matter only for images.
			                    document.add(returnPara(subHead[m],"",subTitleFont1,ReportUtils.STATS_REPORT, testRun, title));
			                    returnDocument(title,document,filepath[m],ReportUtils.STATS_REPORT, testRun);
			                }
			                
					String [][] glpData = null;
					
					glpData = GraphsPDF.fillLowerDataForStats(lowerPaneData, glpData);
					PdfPTable table;
					// The table's dimensions come from glpData itself. If fillLowerDataForStats
					// returns null or an empty array, this line throws, the exception is logged,
					// and the closing line is not added.
					table=PDF.returnPDFTableForStats(document,glpData,glpData.length,glpData[0].length, "", null, null, true);
					document.add(table);
					document.add( returnPara("End of '"+ title+"' report "+"(report generated on "+sd.format(new Date()) +").","",tit, ReportUtils.STATS_REPORT, testRun, title));
					document.close();
			   }catch(DocumentException e){
			    	Log.stackTraceLog(className,"generatePDFForStatsGraphs","","","Exception",e);
			   }
		       catch (Exception ex){
				    Log.stackTraceLog(className,"generatePDFForStatsGraphs","","","Exception",ex);
		       }
		       finally{
				    if(document != null && document.isOpen())
				        document.close();
		       }
			  return status;
		}

	// Opens the output file below the common folder
	private static FileOutputStream openOutputFile(String relativePath) throws IOException
	{
		// Both paths are made absolute and normalized, so ".." segments are resolved before the
		// comparison. The file is opened only when it lies strictly inside the base folder. For
		// example, "pdf/r1.pdf" is accepted, while "../r1.pdf" or "" throws IOException, which the
		// builders catch and log while still returning their path string.
		String baseDir = Config.getValueWithPath("commonFilePath","webapps/common");
		Path basePath = new File(baseDir + "/").getAbsoluteFile().toPath().normalize();
		Path outPath = new File(baseDir + "/" + relativePath).getAbsoluteFile().toPath().normalize();
		if(!outPath.startsWith(basePath) || outPath.equals(basePath))
			throw new IOException("Output file is outside the common folder: " + relativePath);
		return new FileOutputStream(outPath.toFile());
	}

	/**
	 * Builds a five-section sample through the multi-image generatePDF. downloadpath is null, so
	 * the returned name begins with "null". rptWidth 222 gives a page width of 800 + 172*15 =
	 * 3380.
	 */
	public static void main(String arg[] )
	{
	String data[] =new String[]{"OverAll VUsers","Average Page Response Time(OverAll)","Average Page Response Time(OverAll pages)","Average Page Response Time(Each)","Page Time Distribution(Frequency Dis.)"};
	String bData[] =new String[]{"OverAllVUsers.jpeg","AveragePageResTime(OverAll).jpeg","AvgPgRspnsTime(OverAll Pages).jpeg","AvgPgRspnsTime(Each).jpeg","AnalyzePie1.jpeg"};
	 generatePDF("DownLoad Graph", data, null, "rtgDownLoadGraph.jsp",bData,222);
	}
}
