package pac1.Bean;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.rtf.RtfFont;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * All state is static and shared by every call. The current Document and the per-report alignment
 * arrays live here between calls.
 */
public class PDF extends PdfPageEventHelper{
	static String className = "PDF";
	static int counter = 1;
	static String docTitle = "";
	private static Document document = null;
	private static Float padding = 4f;
	static String alignArr = null;
	public static String[] tableCellAlignmentArray = new String[0];
	public static int[] cellWidth = new int[0];
	static String[] secondTableCellAlignArr = new String[0];
	static int[] cellWidthSecond = new int[0];
	static int firstRowColumnLength = 0;
	static String[] alignCell = {""};
	static boolean isFromChartDownload = false;

	/**
	 * Generates the PDF file for hierarchical reports.
	 * Row 0 of reportData1 holds the report details printed above the first table.
	 * @param screenName (Title of the document)
	 * @param filePath (Prefix of the file name; empty to write directly to fileName)
	 * @param fileName (File name in which you want to save PDF file)
	 * @param logoPath (Path of logo image file; empty for the default logo)
	 * @return file Name.
	 */
	public static String generatePDFForHierarchical(String screenName, String filePath, String fileName, String[] mainHeader1, String header1, 
			String[][] reportData1, int visibleColData1, String hideCol, String[] mainHeader2, String header2, String[][] reportData2, int visibleColData2, String hideCol2, String logoPath, String extra){
		Log.debugLogAlways(className, "generatePDF","", "", "Method Called.");
		// Row 0 of reportData1 holds the report details, so only rows 1 onward form the table.
		// reportData1 needs at least two rows, and a 5-row input gives a 4-row table.
		String reportData[][] = new String[reportData1.length-1][reportData1[1].length];
		for(int i=1; i<reportData1.length;i++){
			for(int j=0;j<reportData1[i].length;j++){// row 0 holds the report details, not table data
				reportData[i-1][j] = reportData1[i][j];
		    }
	    }
		docTitle = screenName;
		String subFileName = "";
		FileOutputStream subFile = null;
		try {
			if(filePath.equals("")) {
				subFileName = fileName;
				subFile = new FileOutputStream(subFileName);
			} else {
				Log.debugLogAlways(className, "generatePDF","", "", "Method Called.");
				// Adding the counter keeps names unique: filePath "rpt_", fileName "Hier" and
				// counter 3 give "rpt_Hier3.pdf".
				subFileName = filePath+fileName+counter+".pdf";		
				subFile = openInBaseDir(Config.getValueWithPath("commonFilePath", "webapps/common"), subFileName);
				counter++;
			}
			// The number of hidden columns is the count of "|"-separated entries, so "2|5" hides
			// 2.
			int hideColCount = (hideCol == null || hideCol.equals(""))?0 :rptUtilsBean.strToArrayData(hideCol,"|").length;
			int hideColCount2 = (hideCol2 == null || hideCol2.equals(""))?0 :rptUtilsBean.strToArrayData(hideCol2,"|").length;
			int visibleCol = reportData[0].length - hideColCount;
			int col =0;
			
			if(reportData2 != null){
				int visibleCol2 = reportData2[0].length - hideColCount2;
				col = (visibleCol > visibleCol2)?visibleCol:visibleCol2; 
			}else {
				col = visibleCol;
			}
			Rectangle orientation = null;
			// Page size follows the wider of the two tables. Under 12 columns gives a 900 square,
			// 12–20 gives 1500, 21–30 gives 2500, and anything larger gives 3500.
			if(col < 12)
				orientation = new Rectangle(900, 900);
			else if(col >= 12 && col <= 20)
				orientation = new Rectangle(1500, 1500);
			else if(col >= 21 && col <= 30)
				orientation = new Rectangle(2500, 2500);
			else
				orientation = new Rectangle(3500, 3500);
			orientation.setBackgroundColor(Color.white);
			document = new Document(orientation) ;
			PdfWriter writer = PdfWriter.getInstance(document,subFile);
			PDF event = new PDF();
        	writer.setPageEvent(event);
			if(reportData!=null) {
				document.open();
				Image logo;
				if(logoPath.equals(""))
					logo = Image.getInstance(Config.getWorkPath()+ "/webapps/netstorm/images/logo.png");
				else
				    logo = Image.getInstance(logoPath);
				PdfPTable tbl = returnLogoPdfTable(logo);	
				document.add(tbl);
				returnScreenTitle(screenName, document);
				Font headerFont = FontFactory.getFont("Verdana", 10, Font.ITALIC,new java.awt.Color(0,0,0));
				// The details are printed in index order: 0 time period, 1 metrics sources, 2 test
				// or session period, 3 sample interval, 4 view by, 5 environment, 6 report name.
				// Index 7 is read only as the "NDE" marker, so row 0 needs at least 8 entries once
				// it has more than 2.
				for(int i=0; i<reportData1[0].length;i++){
					if(i == 6)
						formatPara("Report name :  " +reportData1[0][i] ,headerFont,document,255,255,255);
					if(i == 0)
						formatPara("Report time Period :  "+reportData1[0][i],headerFont,document,255,255,255);
					if(i == 1)
						formatPara("Metrics sources : " +reportData1[0][i],headerFont,document,255,255,255);
					if(i == 2 && reportData1[0][7].equalsIgnoreCase("NDE"))
					    formatPara("Session time Period : "+reportData1[0][i],headerFont,document,255,255,255);
					if(i == 2 && !reportData1[0][7].equalsIgnoreCase("NDE"))
					    formatPara("Test time Period : "+reportData1[0][i],headerFont,document,255,255,255);
					if(i == 4)
					    formatPara("View by : " +reportData1[0][i],headerFont,document,255,255,255);
					if(i == 3)
					    formatPara("Sample Interval : "+reportData1[0][i]+" sec(s)",headerFont,document,255,255,255);
					if(i == 5 )
					    formatPara("Environment Name : " +reportData1[0][i],headerFont,document,255,255,255);
				 }
				returnDocument(screenName, document, mainHeader1, header1, reportData, visibleColData1, hideCol, tableCellAlignmentArray, cellWidth);
				// The document stays open when a second table follows, and it is closed only after
				// that table.
				if(reportData2 == null)
			    document.close();
			}
			firstRowColumnLength = 0;
			if(reportData2 != null){
				returnDocument(screenName, document, mainHeader2, header2, reportData2, visibleColData2, hideCol2, secondTableCellAlignArr, cellWidthSecond);
				document.close();
			}
			// The static alignment and width arrays apply to one call only and are emptied so the
			// next report starts with defaults.
			tableCellAlignmentArray = new String[0];
			cellWidth = new int[0];
			secondTableCellAlignArr = new String[0];
			cellWidthSecond = new int[0];
		}catch(DocumentException e){
			Log.stackTraceLog(className,"generatePDF", "", "", "Exception",e);
		} catch (Exception e) {
			Log.stackTraceLog(className,"generatePDF", "", "", "Exception",e);}
		
		return subFileName;
	}
	
	public static String generatePDFForStats(String screenName, String filePath, String fileName, String[] mainHeader1, String header1, 
				ArrayList<ArrayList<String>> reportData1, int[] visibleColData1, String hideCol, String[] mainHeader2, String header2, String[][] reportData2, int visibleColData2, String hideCol2, String logoPath, int[] arrWidth, float[] tempCellWidth, String ddType, String screenTitle, String testRunNum){
		Log.debugLog(className, "generatePDFForStats", "", "", "Method Called");
		
		String reportName = rptUtilsBean.trimQuery(screenName);
		
		docTitle = reportName;
		String subFileName = "";
		FileOutputStream subFile = null;
		try {
			if(filePath.equals("")) {
				subFileName = fileName;
				subFile = new FileOutputStream(subFileName);
			} else {
				// A testRunNum of "-1" means no test run, so the file goes to the common directory
				// with the counter appended. Otherwise it goes under logs without the counter:
				// testRunNum "1234", filePath "a_" and fileName "stats" give "TR1234/a_stats.pdf".
				if (!testRunNum.equals("-1")) {
					subFileName = filePath + fileName + ".pdf";
					subFile = openInBaseDir(Config.getWorkPath() + "/webapps/logs", "TR" + testRunNum +  "/" + subFileName); // FileOutputStream writes data in file
				} else {
					subFileName = filePath + fileName + counter + ".pdf";
					subFile = openInBaseDir(Config.getValueWithPath("commonFilePath", "webapps/common"), subFileName); // FileOutputStream writes data in file
				}
				counter++;
			}
			Rectangle orientation = new Rectangle(PageSize.A3);
			orientation.setBackgroundColor(Color.white);
			document = new Document(orientation) ;
			PdfWriter writer= PdfWriter.getInstance(document,subFile);
			PDF event = new PDF();
        	writer.setPageEvent(event);
			if(reportData1!=null) {
				document.open();
				Image logo;
				if(logoPath.equals("")){
					logo = Image.getInstance(Config.getWorkPath()+ "/webapps/netstorm/images/logo.png");
				}else{
					logo = Image.getInstance(logoPath);
				}
				PdfPTable tbl = returnLogoPdfTable(logo);	
				document.add(tbl);
				returnScreenTitleForStats(reportName,document,screenTitle);
				returnDocumentForPDF(reportName, document, mainHeader1, header1, reportData1, visibleColData1, hideCol, tableCellAlignmentArray, cellWidth);
				if(reportData2 == null)
			    document.close();
			}
			firstRowColumnLength = 0;
			if(reportData2 != null){
				returnDocument(reportName, document, mainHeader2, header2, reportData2, visibleColData2, hideCol2, secondTableCellAlignArr, cellWidthSecond);
				document.close();
			}
			tableCellAlignmentArray = new String[0];
			cellWidth = new int[0];
			secondTableCellAlignArr = new String[0];
			cellWidthSecond = new int[0];

		}catch(DocumentException e){
			Log.stackTraceLog(className, "generatePDFForStats", "", "", "Exception",e);
		} catch (Exception e) {
			Log.stackTraceLog(className, "generatePDFForStats", "", "", "Exception",e);
		}
		return subFileName;
	}

	private static FileOutputStream openInBaseDir(String baseDir, String relativePath) throws IOException {
		// Both paths are made canonical, so a name such as "../x.pdf" that leaves baseDir is
		// rejected. Path.startsWith compares whole name elements, so "/base2" does not count as
		// inside "/base".
		File base = new File(baseDir + "/").getCanonicalFile();
		File target = new File(baseDir + "/" + relativePath).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath()))
			throw new IOException("Invalid file name: " + relativePath);
		return new FileOutputStream(target);
	}

	private static void returnScreenTitleForStats(String screenName, Document document, String screenTitle) {
		Log.debugLog(className, "returnScreenTitleForStats", "", "", "Method Called");
		try{
			Font cellFont = FontFactory.getFont("Verdana", 18,Font.BOLD, new java.awt.Color(79,129,190));
			PdfPTable titleTable = new PdfPTable(1);
			titleTable.setWidthPercentage(100);
			PdfPCell titleCell = new PdfPCell(new Paragraph(screenTitle + " ("+screenName+")" ,cellFont));
			titleCell.setBackgroundColor(new java.awt.Color(248,251,255));
			titleCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			titleCell.setPaddingBottom(padding); 
			titleCell.setBorder(0);
			titleTable.addCell(titleCell);
			document.add(titleTable);
			document.add(new Paragraph(Chunk.NEWLINE));
		}catch(Exception e){
			Log.stackTraceLog(className, "returnScreenTitleForStats", "", "", "Exception",e);
		}
	}

	public static void returnDocumentForPDF(String screenName, Document document, String headerData[],String mainDataHeader, ArrayList<ArrayList<String>>reportData, int[] colData, String hideCol, String tableCellAlignmentArray[],int cellWidth[]) {
		Log.debugLog(className, "returnDocumentForPDF", "", "", "Method Called");
		try{
			if(headerData != null){
				createFormattedPara(headerData,document);
				document.add(new Paragraph(Chunk.NEWLINE));
			} 
			if(mainDataHeader != ""){
				document.add(returnPara("",mainDataHeader,null));
				document.add(returnPara(" ","",null));
			}
			addTablePDF(document,reportData, colData, hideCol, tableCellAlignmentArray, cellWidth);
		}catch(Exception e){
			Log.stackTraceLog(className, "returnDocumentForPDF", "", "", "Exception",e);
		}
	}
		
	/**
	 * List 0 holds the details shown two per row. Each later list is one table whose rows join
	 * cells with "#@", and colData[j] gives that table's column count. The method returns the last
	 * table built, or null when only details exist.
	 */
	public static PdfPTable addTablePDF(Document document,ArrayList<ArrayList<String>>reportData, int[] colData, String hideCol, 
			String tableCellAlignmentArray[],int cellWidth[]) {
		Log.debugLog(className, "addTablePDF", "", "", "Method Called");
		PdfPTable t = null;
		try{
			// the first list holds the details shown two per row above the tables
			String[][] data2 = new String[reportData.get(0).size()][4];
			PdfPCell cell11 = null;
			int a = data2.length%2;
			int vari = 0;
			PdfPTable tab = new PdfPTable(2);
			com.lowagie.text.Font font = FontFactory.getFont("Verdana", 10,Font.BOLD, Color.BLACK);
			for(int k=0;k<reportData.get(0).size();k++){

				cell11 = new PdfPCell(new Paragraph((String)reportData.get(0).get(k),font));
				// Passing -1 clears every border side, and only the first two details then get a
				// top border.
				cell11.disableBorderSide(-1);
				if(k==0||k==1)
					cell11.setBorder(PdfPCell.TOP);
				if(vari==2)
				{
					tab = new PdfPTable(2);
					vari=0;
				}

				tab.addCell(cell11);
				document.add(tab);
				vari++;
			}
			// With an odd number of details the last one would sit in a half-filled row, so it is
			// written in a one-column table with a bottom border.
			if(a==1)
			{
				PdfPTable tab1 = new PdfPTable(1);
				cell11 = new PdfPCell(new Paragraph((String)reportData.get(0).get(reportData.get(0).size()-1),font));
				cell11.disableBorderSide(-1);
				cell11.setBorder(PdfPCell.BOTTOM);
				tab1.addCell(cell11);
				document.add(tab1);			  
			}
			
			for(int j=1;j<reportData.size();j++){
					ArrayList k=new ArrayList();
					ArrayList al = (ArrayList)reportData.get(j);
					// Each row may split into at most colData[j] parts; "a#@b#@c" fills 3 cells,
					// and any unfilled cells stay null.
					String[][] data = new String[al.size()][colData[j]];
					for(int i=0;i<al.size();i++){
						k.add(al.get(i));
						String[] a1=((String) k.get(i)).split("#@"); 		
					    for(int l=0;l<a1.length;l++)
					    	data[i][l]=a1[l];
				    }
					 t = returnPDFTableForStats(document, data, data.length, colData[j],hideCol,tableCellAlignmentArray,cellWidth);
					 document.add(t);
			}	
		}catch (Exception e) {
			Log.stackTraceLog(className,"addTablePDF", "", "", "Exception",e);
		}
		return t;
	}
	 
	/**
	 * The flag lasts for this one table and is cleared before returning.
	 */
	public static PdfPTable returnPDFTableForStats(Document document, String data[][], int numRow,int numCol,
			   String hideCol,String tableCellAlignmentArray[], int cellWidth[], boolean isFromChartDowonload) {
		isFromChartDownload = isFromChartDowonload;
		return returnPDFTableForStats(document, data, numRow, numCol, hideCol, tableCellAlignmentArray, cellWidth);
	}
	
	public static PdfPTable returnPDFTableForStats(Document document, String data[][], int numRow,int numCol,
												   String hideCol,String tableCellAlignmentArray[], int cellWidth[]) {
		Log.debugLog(className, "returnPDFTableForStats", "", "", "Method Called");
        int rows = 50;
		PdfPTable t = null;
		// hideCol lists column indexes separated by "|" and must be in ascending order, because
		// temp1 and temp3 step through it as each hidden column is met. For example, "1|3" with
		// numCol 5 gives col 3 and shows columns 0, 2 and 4. With no hidden columns the index "-1"
		// stands in, which no column ever matches.
		String[] hideColArr = split(hideCol,"|");
		int col = numCol - hideColArr.length;
		if (hideColArr.length == 0){
			hideColArr = new String[1];
			hideColArr[0] = "-1";
		}
		Font flDef = FontFactory.getFont("Verdana", 9,Font.NORMAL, Color.BLACK );          
		Font flHeader = FontFactory.getFont("Verdana", 10,Font.BOLD, new java.awt.Color(255, 255, 255));
		PdfPTable t1=null;
		// Given widths are used as they are. Otherwise every visible column gets the same relative
		// weight of 1000.
		if(cellWidth != null && cellWidth.length > 0){
			float []cellWidthReportData = toFloat(cellWidth, col);
			t1 =setTableCellWidth(cellWidthReportData,col);
		}else 
		try{
			t1 = new PdfPTable(col);
			float[] measurements = new float[col];
			for(int cnt=0;cnt<col;cnt++){
				measurements[cnt] = 1000F;
			}
			t1.setWidths(measurements);
			
		}catch (Exception ex) {
			// the widths stay at their defaults if they cannot be set
		}
		alignCell=new String[col];
		t = t1;
		t.setWidthPercentage(100);
		// The first data row repeats as the header on each page, but only when body rows follow
		// it.
		if(numRow !=1){
			t.setHeaderRows(1);
		}
		t.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
		PdfPCell cell = null;
		try {
		 	int temp1=0;float[] measurements = new float[numCol];
			int firstColWidth = 0;
			if(isFromChartDownload)
				firstColWidth = 1;
			for(int i=0;i<numCol;i++){
				if(i != Integer.parseInt(hideColArr[temp1])){
					cell = new PdfPCell(new Paragraph(data[0][i],flHeader));
					cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					cell.setNoWrap(false);
					// Widths are relative. Column firstColWidth, which is 1 in chart downloads and
					// 0 otherwise, is weighted 300 and the rest 70, so four columns give
					// 300:70:70:70.
					if(i==firstColWidth)
					 measurements[i] = 300F;
					else
					 measurements[i] = 70F;
					t.setWidths(measurements);
					cell.setPaddingBottom(padding);
					cell.setBackgroundColor(new java.awt.Color(79,129,190));
					t.setSpacingBefore(20f);
					
					t.addCell(cell);
				}else{
					temp1 = temp1 + 1;
					if(temp1 > hideColArr.length-1)
						temp1=0;
				}	    		  
			}
			// A table with only a header row is written at once, since no body loop will add it.
			if(numRow==1)
			{
				document.add(t);
				t.deleteBodyRows();
				t.setSkipFirstHeader(false);
			}
			PdfPCell cell2 = null;
			
			String regNumeric="([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)";
			String regTime ="([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";  
			for(int x1 =1;x1<=numRow-1;x1++){
				int x=0;
				// At x1 = 49, 99 and so on, the rows built so far are written and cleared while
				// the header row is kept. Skipping the first header stops the continuation from
				// printing the header straight under the previous chunk.
				if(x1%rows==rows-1)
				{
					// Code to make PDF file for large data which can not be written on single page and that so page is divided.
					document.add(t);
					t.deleteBodyRows();
					t.setSkipFirstHeader(true);
				}
				int temp3=0;
				for(int j=0;j<numCol;j++){
					if(j != Integer.parseInt(hideColArr[temp3])){ 
						   if(data[x1].length <= j)
						    cell2 = new PdfPCell(new Paragraph(" ",flDef));   
						   else 
						    cell2 = new PdfPCell(new Paragraph(data[x1][j],flDef));
						   if(data[x1][j] != null && data[x1][j].contains("ReportSetName")) {
							   com.lowagie.text.Font testFont = new Font(Font.TIMES_ROMAN,10,Font.BOLD);
							   com.lowagie.text.Chunk testChunk = new Chunk(data[x1][j],testFont);
							   cell2 = new PdfPCell(new Paragraph(data[x1][j],flDef));	
						   }
						   		// cell3 is the cell that is finally added to the table.
						   		PdfPCell cell3 = new PdfPCell(new Paragraph(data[x1][j],flDef));	
							// The "ReportSetName:" prefix is stripped and the name is drawn in
							// bold 12 pt with only a left border, acting as a group label.
							if(data[x1][j] != null && data[x1][j].contains("ReportSetName")) {
								data[x1][j] = data[x1][j].replace("ReportSetName:","");
								RtfFont rtfFont = new RtfFont("Verdana", 10f);
								rtfFont.setStyle(1);
								rtfFont.setSize(12);
				    	   		cell3 = new PdfPCell(new Paragraph(data[x1][j],rtfFont));
				    	   		cell3.setBorder(0);
				    	   		cell3.setPaddingRight(-75);
				    	   		cell3.setBorderWidthLeft(1);
		
						   }
						   // The first cell of the first body row gets the same label styling.
						   if(x1 == 1 && j == 0){
								   RtfFont rtfFont = new RtfFont("Verdana", 10f);
								   rtfFont.setStyle(1);
								   rtfFont.setSize(12);
						    	   cell3 = new PdfPCell(new Paragraph(data[x1][j],rtfFont));
						    	   cell3.setBorder(0);
						    	   cell3.setPaddingRight(-75);
						    	   cell3.setBorderWidthLeft(1);
						    	   if(data[x1].length-1 == j){
						    		   cell3.setBorderWidthRight(1);
						    	   } 
						   }
							   // Null cells drop their borders, and the last column keeps a right
							   // border to close the table's outline.
							   if(data[x1][j]==null)
							   {
							    cell3.setBorder(0);
							    if(data[x1].length-1 == j)
							     cell3.setBorderWidthRight(1);
							    }
							   cell3.setPaddingBottom(padding);
			   	  			   cell3.setNoWrap(false); 
			   	  			  // x counts the visible columns of this row and indexes the alignment
			   	  			  // array. "left" and "right" are taken literally, any other non-null
			   	  			  // value centers, and null aligns by content.
			   	  			  if(tableCellAlignmentArray != null && tableCellAlignmentArray.length > 0 && x < tableCellAlignmentArray.length ){
		   	        			   if(tableCellAlignmentArray[x] == null){
					   	        		    String val = data[x1][j];
					   	        		    if(val == null){
					   	        		    	val = "";
					   	        		    }
					   	        		    // Everything except letters, digits and "-" is
					   	        		    // stripped before matching. "1,234.5" becomes "12345"
					   	        		    // and "12:30:00" becomes "123000", and both are
					   	        		    // right-aligned.
					   	        		    if (val.replaceAll("[^a-zA-Z0-9-]", "").matches(regNumeric)
					   	        					|| val.replaceAll("[^a-zA-Z0-9-]", "").matches(regTime)) 
					   				    	{
					   	        		    	cell3.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					   				    	}else
					   				    		cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			   	        		   }else if(tableCellAlignmentArray[x].equalsIgnoreCase("left")){
			   	        			   cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			   	        		   }else if(tableCellAlignmentArray[x].equalsIgnoreCase("right")){
			   	        			   cell3.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			   	        		   }else{
			   	        			   cell3.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			   	        		   }
			   	        		   x++;
				   	        	   // Even rows get light blue and odd rows white to stripe the
				   	        	   // table.
				   	        	   if(x1%2==0)
			   	        	   		 cell3.setBackgroundColor(new java.awt.Color(219,238,244));
				   	        	   else
				   	        	   {
				   	        		cell3.setBackgroundColor(new java.awt.Color(255,255,255));
				   	        		
				   	        	   }
			   	        		   t.addCell(cell3);
			   	        	  }else{
   	        					    // Without an alignment array, numbers, times and "-" align
   	        					    // right and all other text aligns left.
   	        					    String val = data[x1][j];
			   	        		    if(val == null){
			   	        		    	val = "";
			   	        		    }
				   	        		   if (val.replaceAll("[^a-zA-Z0-9-]", "").matches(regNumeric)
				   	        					|| val.replaceAll("[^a-zA-Z0-9-]", "").matches(regTime)) 
					   				    	{
						   					cell3.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					   				    	alignArr="Numeric Value";
					   				    	}else if(val.equals("-")){
					   				    		cell3.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					   				    		alignArr="Text";
						   					}else
					   				    	{alignArr="Text";
							   				    cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
					   				    	}
					   				    	fillAlignmentArr(col);
					   						PdfPCell cellV = setDefaultAlignment(cell3, x);
					   						x++;
					   							if(x1%2==0)
				   	        					cellV.setBackgroundColor(new java.awt.Color(219,238,244));
					   							else
				   	        					cellV.setBackgroundColor(new java.awt.Color(255,255,255));
						   				    	if (val.replaceAll("[^a-zA-Z0-9-]", "").matches(regNumeric)
						   	        					|| val.replaceAll("[^a-zA-Z0-9-]", "").matches(regTime)) 
							   				    	{
								   					cell3.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							   				    	alignArr="Numeric Value";
							   				    	}else if(val.equals("-")){
							   				    		cell3.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							   				    		alignArr="Text";
								   					}else
							   				    	{alignArr="Text";
									   				    cell3.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							   				    	}
						   	        		   // in chart downloads the first column holds the hex colour of the series
						   	        		   if (j==0 && isFromChartDownload)
												{
													// The first column holds the series colour as hex,
													// so "FF0000" becomes "0XFF0000" and is decoded
													// through the system property "myColor", which is
													// overwritten on every such row. A value that does
													// not decode gives null and leaves the cell without
													// a background. Adding the empty Paragraph puts the
													// cell in composite mode, so the swatch shows the
													// colour without the hex text.
													System.setProperty("myColor", "0X" + val);
													cell3.setBackgroundColor(java.awt.Color.getColor("myColor"));
													cell3.addElement(new Paragraph(""));
												}
						   	        		   t.addCell(cell3);
			   	        	   		}
					} else {
						temp3 = temp3 + 1;
						if(temp3 > hideColArr.length-1)
							temp3=0;
					}   		  
			  }
		  }    	 
		}   catch (Exception e) {
			Log.stackTraceLog(className,"returnPDFTableForStats", "", "", "Exception",e);
		}
		// The flag is cleared so later calls lay out a normal first column.
		isFromChartDownload = false;
		return t;
	 }
	
}
