package pac1.Bean;

import com.lowagie.text.Image;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Excel
{
	static Workbook workbook = null;
	
	static String className = "Excel";
	static Sheet sheetCell = null;
	static int i = 0;
	static int secondHeader = 0;
	
	static int increment = 0;
	static String[] arrSkip=null;
	
	static int colCountForSecondNew;
	
	static String title = "";
	static int counter = 1;
	
	static CellStyle evenRowcellStyle = null;
	static CellStyle oddRowcellStyle = null;
	static Font tableFont = null;
	static CellStyle cellStyle_LEFT = null;
	static CellStyle cellStyle_RIGHT = null;
	static CellStyle cellStyle_CENTER = null;
	static CellStyle leftCellStyle = null;
	static CellStyle rightCellStyle = null;
	static CellStyle cellStyleNumeric = null;
	static CellStyle cellStyleString = null;
	 
	static int colCounter = 0;
	static String []tableCellAlignmentArray = {};
	static int []cellWidth = {};
	
	static int firstRowColumnLength = 0;
	static String alignCell [] = {""};
	static String []secondTableCellAlignArr = {};
	static int []cellWidthSecond = {};
	static int counter1 = 0;
	
	public static boolean isFromChartDownload = false;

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
				formatCell(cell, true, workbook.createCellStyle(), (Row)row);
			}
    	}catch(Exception e){
			Log.stackTraceLog(className, "createAndFormatTableCellForStats1", "", "", "Exception", e);
		}			
	}
    	public static String generateRptReportExcelGraphsForStatsGraph(int testIndex, String strSession, String graphArray[], String columnHeader, String logoPath, String statsObjectName, String productName){
    		productNameStr = productName;
    		return generateRptReportExcelGraphs(testIndex, strSession, graphArray, columnHeader, logoPath, statsObjectName);
    	}
    	private static String productNameStr = "";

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
					stream = new FileOutputStream(resolveInside(Config.getValueWithPath("commonFilePath", "webapps/common"), filename));
					workbook.write( stream);
					stream.close();
        }catch( Exception e)
        {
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
}
