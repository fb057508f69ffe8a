package pac1.Bean;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.apache.commons.lang.ArrayUtils;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Static helpers that build .xls reports with Apache POI HSSF. Every style, font and palette
 * colour is created on the workbook passed in.
 */
public class Excel 
{
	static Workbook workbook = null;
	static String className = "Excel";	
	static int i = 0;
	static String title="";
	static int  counter=1;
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

			// Cells 2 and 3 get the same style as cell 1 so that the border is drawn across the
			// whole merged title.
			sheet.addMergedRegion(new CellRangeAddress(1, 1, 1, 3));

			sheet.setColumnWidth((short) 0, 1000);


			int count = 2;
			row = sheet.createRow(count);
			row.setHeightInPoints((float) 20);

			int nCount = 0;
			int nCellVal = 6;

			// Builds the group headings over columns 1 to 18. Column 1 stays blank for the page
			// names. "Total Page Size (TPS)" spans only columns 2-3, and each other entry of str
			// spans three columns (4-6, 7-9, ... 16-18). The bound str.length * 3 + 1 is 19,
			// giving 1 + 2 + 5 * 3 = 18 columns, so changing str changes this layout, and the data
			// switch and total row below must still match it.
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
				// nCount moves to the next str entry only at the last column of a group, so every
				// cell in the group holds the same label before the merge.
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

			// Starting at -1 keeps column 1 empty. Columns 2 and 3 are set by the checks below,
			// and resetting nCount to 0 at column 3 starts the "# Request", "Size (KB)", "% of
			// TPS" cycle at column 4.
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
								// Byte values arrive as strings and are parsed here. A non-numeric
								// one throws into the outer catch, which leaves the sheet holding
								// only the rows written so far and no total row.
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
								// Percentages are summed over pages, not averaged: two pages at 40
								// and 60 % HTML give 100 in the total row.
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

			// Must cover the same 18 columns as the heading layout above.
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
					// Styles made with type false carry no fill pattern, so one is set here for
					// the fill colour to show.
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
		// Palette entries are shared by the whole workbook, so redefining index 12 recolours every
		// style that uses it.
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

		// Returns null if createFont fails, or a partly set font if a later setter fails.
		return font;        
	}	

	/**
	 * Reformats each bar entry and hands the list to GenerateChart. Returns false, after logging,
	 * if any entry cannot be read or the chart fails.
	 */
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
				// Element 0 of each entry must contain at least one "_", or the split has no
				// second part and the method returns false. Example: "home_1" with value 2.5
				// becomes "home,1,2.5". Parts after a second "_" are dropped.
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
			// This style does not use index 45. Setting it here fixes the colour that
			// createHSSFFont gives its fonts.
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
		// Returns null if the style itself could not be created, or a partly set style if a later
		// step fails.
		return style;
	}
	
	
	
	/**
	 * Writes the API report to a numbered .xls file under the common file path and returns its
	 * file name, or null on any failure. Each element of arrHarFileData must be a HarApiInfoData.
	 */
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
			// The counter is static and grows by one per call, so files are numbered in call
			// order. It restarts at 1 when the class is loaded again, and the file already holding
			// that name is replaced.
			harFileName = "APIDetailReport_"+counter+".xls";
			File excelFile = new File(Config.getValueWithPath("commonFilePath","webapps/common")+"/"+harFileName);		    
			if(excelFile.exists())
				excelFile.delete();
			foutput = new FileOutputStream(Config.getValueWithPath("commonFilePath","webapps/common")+"/"+harFileName);
			// The counter moves only after the stream has opened, so a failed open reuses the same
			// number on the next call.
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
			// i and nCount stay equal, so each header lands in the column of the same index.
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
			for (int i = 0; i < arrHarFileData.size(); i++)
			{
				HarApiInfoData harApiInfoData = (HarApiInfoData)arrHarFileData.get(i);
				row = sheet.createRow(rowNumber);
				row.setHeightInPoints((float) 25);

				// ****** Print Page Name ****** //
				cell = row.createCell(0);
				// Every cell adds a new style to the workbook, and the .xls format caps how many
				// styles a workbook may hold.
				cell.setCellStyle(workbook.createCellStyle());
				cell.setCellValue(harApiInfoData.getPageName());
				// ************************************************************* //
				
				// ****** Print Host Name ****** //
				cell = row.createCell(1);
				cell.setCellStyle(workbook.createCellStyle());
				cell.setCellValue(harApiInfoData.getHostName());
				// ************************************************************* //
				
				// ****** Print Screen Size ****** //
				cell = row.createCell(2);
				cell.setCellStyle(workbook.createCellStyle());
				String screenSize = harApiInfoData.getScreenSize();
				
				cell.setCellValue(screenSize);
				// ************************************************************* //
				
				// ****** Print URL ****** //
				cell = row.createCell(3);
				cell.setCellStyle(workbook.createCellStyle());
				cell.setCellValue(harApiInfoData.getApiStr());
				// ************************************************************* //
				
				// ****** Print Count ****** //
				cell = row.createCell(4);
				cell.setCellStyle(workbook.createCellStyle());
				cell.setCellValue(harApiInfoData.getApiCount());				
				// ************************************************************* //
				
				// Percentiles of the response times
				Double[] dataArray = harApiInfoData.getRespTimeList().toArray(new Double[harApiInfoData.getRespTimeList().size()]);
				double[] dataArrayd = ArrayUtils.toPrimitive(dataArray);
			    // resp[95] is read below as the 95th percentile, so getPercentile must return at
			    // least 96 values.
			    double[] resp = percentileBean.getPercentile(dataArrayd, dataArrayd.length);
			    
				// ****** Print Avg. Response Time ****** //
				cell = row.createCell(5);
				cell.setCellStyle(workbook.createCellStyle());
				cell.setCellValue(rptUtilsBean.convertTodecimal(harApiInfoData.getRespTime(),3));
				// ************************************************************* //
				
				// ****** Print Data Size ****** //
				cell = row.createCell(6);
				cell.setCellStyle(workbook.createCellStyle());
				cell.setCellValue(rptUtilsBean.convertTodecimal(harApiInfoData.getDataSize(),3));
				// ************************************************************* //
				
				// ****** Print Response Time 95%tile ****** //
				cell = row.createCell(7);
				cell.setCellStyle(workbook.createCellStyle());
				cell.setCellValue(rptUtilsBean.convertTodecimal(resp[95],3));
				// ************************************************************* //

							
							
				ArrayList Arr = MathFunctions.calVarianceAndStdDev(resp);
				
				// ****** Print Std Deviation ****** //
				cell = row.createCell(8);
				cell.setCellStyle(workbook.createCellStyle());
				cell.setCellValue(Arr.get(1).toString());
				// ************************************************************* //
				
				// ****** Print VMR ****** //
				cell = row.createCell(9);
				cell.setCellStyle(workbook.createCellStyle());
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
			// On any failure the caller gets null instead of a file name.
			Log.stackTraceLog(className, "cellStyle", "", "", "Exception", e);	
		}
		return null;
    }

	private static CellStyle cellStyle(boolean type, Workbook workbook, boolean isAlignRight, boolean isAlignCenter)
	{
		// Wrap text is always off through this overload.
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
			// Only filled styles honour the alignment flags. Unfilled ones are always
			// right-aligned, and both kinds get the same borders.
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
			// Shows whatever colour cellforCavissonLogo has put at palette index 45. Before that
			// call runs, the palette's default for this index applies.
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

}
