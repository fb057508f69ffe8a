package pac1.Bean;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

public class Excel {

	static Workbook workbook = null;
	static String className = "Excel";
	static Sheet sheetCell = null;
	static int i = 0;
	static int secondHeader = 0;
	static int increment = 0;
	static String[] arrSkip = null;
	static int colCountForSecondNew;
	static String strImageName = "";
	static String title = "";
	/**
	 * Five M letters give the full month name. HH is a 24-hour hour, shown together with the aaa
	 * marker.
	 */
	static SimpleDateFormat sd = new SimpleDateFormat("dd-MMMMM-yyyy HH:mm aaa");
	static int counter = 1;
	//variables used as global for createAndFormatTableCell function
	static CellStyle evenRowcellStyle, oddRowcellStyle = null;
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
	static int colCounter = 0;
	static int cellWidthCounter = 0;
	static String[] tableCellAlignmentArray = new String[0];
	static int[] cellWidth = new int[0];
	static int firstRowColumnLength = 0;
	static String[] alignCell = {""};
	static String[] secondTableCellAlignArr = new String[0];
	static int[] cellWidthSecond = new int[0];
	public static boolean isFromChartDownload = false;

	/**
	 * Only the column equal to the static colCounter is styled. A null alignment entry falls back
	 * to setDefaultAlignmentHierarchical. If colCounter is not below maxColumnCount, the cell is
	 * left unchanged.
	 */
	private static void alignTableCellHierarchical( Cell cell, int colCount, int maxColumnCount, String[] alignCell,int alignCellArrSize)
	{
		int i;
		Log.debugLog(className,"alignTableCellHierarchical","","","Method Called");
		try{	
			// The casts require workbook to be an XSSF workbook. Any exception, including a failed
			// cast, is only logged, and the cell keeps its earlier style.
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
				// alignCellArrSize must be a valid index into the static alignCell, not one past
				// its end.
				if(alignCell[alignCellArrSize].equals("0"))
				{
					XSSFCellStyle cellStyleHeader = (XSSFCellStyle) workbook.createCellStyle();
					cellStyleHeader.setAlignment(CellStyle.ALIGN_RIGHT);
					cell.setCellStyle(cellStyleHeader);
					setTableRowColorHierarchical(cell,cellStyleHeader,colCount);
					// This fill is set after setTableRowColorHierarchical, so it replaces the
					// alternating row colour for default-aligned cells.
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
			// With the flag set, no font is assigned and the style keeps the workbook default
			// font. The flag is static and keeps its last value between calls.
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

			// Row height is in twips, so 75 gives a 3.75 pt bar.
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
			// 15*25 = 375 twips, an 18.75 pt row.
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
	
	/**
	 * Needs arrSkip and colCountForSecondNew set beforehand. Each of the first len data rows must
	 * have at least colCountForSecondNew values. Exceptions are logged, not rethrown.
	 */
	public static void drawSecondTableHierarchical( int rowCounterHeirarchical, int columnCount, int len, Sheet sheetCell, String[] outagesPercentage,String[][] arrSecondTableData) throws Exception
	{
		int counter = 0;
		Log.debugLog(className,"drawSecondTableHierarchical","","","Method Called");
		try{
			// Data starts one row below the given row. increment is the static row cursor for the
			// rest of this method.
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
				// The first line gets style 0, the last style 2 and the others style 1. A single
				// line only gets style 0, because the k1 == 0 test comes first.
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
			// The pre-increment leaves one empty row between the title lines and the data.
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
						// The skip index walks arrSkip in order and is never reset per row, so
						// skip columns must be ascending. With skip "1|3" and five values, columns
						// 0, 2 and 4 land in cells 0, 1 and 2, and the index wraps back to 0 for
						// the next row. Once cellCount reaches columnCount, further values also
						// take this else branch and advance the index.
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
			
			// The end bar goes on row increment and the closing text two rows below, leaving one
			// empty row between them. The bar is as wide as the cell count of the last data row.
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
		// An empty skip list becomes {"-1"}. No real column index matches it, and arrSkip.length >
		// 0 still holds, so every column is written.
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
			// With no prefix, fileName is the full output path and is returned as given. Otherwise
			// the file goes to the common directory, and only the bare name is returned. For
			// example, prefix "Stats_", name "Rpt" and counter 3 give "Stats_Rpt3.xls".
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
				// counter is static, so each prefixed file in the same run gets a new number.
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
			// Default widths apply only when no per-column widths are set. Widths are in 1/256 of
			// a character: 17500 is about 68 characters for column 0, and 5500 about 21 characters
			// for columns 1 to 99.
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
				// Same first, middle and last styling as the title lines. Each line is merged over
				// colCount[0] + 16 columns.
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
			// The image reserves 29 rows. Paragraph lines are counted against that, so three lines
			// advance the cursor by 26.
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
			// Only the last colCount entry decides the size of alignCell.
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
			}
			// The static layout arrays are emptied so the next call starts from defaults; an empty
			// cellWidth is what triggers the default widths above.
			tableCellAlignmentArray = new String[0];
			cellWidth = new int[0];
			secondTableCellAlignArr = new String[0];
			cellWidthSecond = new int[0];
			firstRowColumnLength = 0;
			// Writing happens only after the whole sheet is built. On any exception the returned
			// name is "", and the finally block still closes the stream.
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
			
			// List 0 holds the header lines, so table data starts at index 1. colCount must have
			// an entry for every list index used here.
			for (int ipLoops=1; ipLoops < arrData.size(); ipLoops++) {
				
				itemCount = 0;
				tempArrayList = new ArrayList<String>();
				rowData = arrData.get(ipLoops);
				
			    // The row width comes from maxColumnOnTable[ipLoops]. A line with more "#@" parts
			    // than that throws; the catch below logs it, and the remaining rows and lists are
			    // not written.
			    rowValues = new String[rowData.size()][maxColumnOnTable[ipLoops]];
				for (j = 0; j < rowData.size(); j++) {
					itemCount++;
					cellCount = 0;
					colCounter = 0;
					cellWidthCounter = 0;
					tempArrayList.add(rowData.get(j));
					value = tempArrayList.get(j);
					// String.split drops trailing empty parts, so "a#@b#@" yields two values, not
					// three.
					String[] arrValue = value.split("#@"); // cell values of a row are separated by "#@"
					for (int k = 0; k < arrValue.length; k++) {
						rowValues[j][k] = arrValue[k];
						if (arrSkip.length > 0) {// SKIP LOGIC STARTS FOR CELLS THAT ARE SPECIFIED TO IGNORE //
							// Same skip walk as the second table. indexForArrSkip carries over
							// between rows and lists, wrapping to 0 after the last skip column.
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
				    // currentRow is not reset between lists, so each list's rows follow straight
				    // after the previous list's rows.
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
		// Stores the flag in static state before delegating, where setTableRowColorHierarchical
		// reads it.
		Excel.isFromChartDownload = isFromChartDownload;
		createAndFormatTableCellForStats1(value, noOfRow, noOfCell, sheetCell, currentRow, cellStyle, totalTableWidth, itemsCount);
	}

}
