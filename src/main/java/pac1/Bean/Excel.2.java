package pac1.Bean;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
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

/**
 * All state is static and is reset or overwritten by each generateExcel call. Calls must not
 * overlap, or they would share one workbook, row cursor and style set.
 */
public class Excel {
	static Workbook workbook = null;
	static String className = "Excel";
	static Sheet sheetCell = null;
	/**
	 * Current sheet row shared by all helpers. Each step must advance it past the rows it used.
	 */
	static int i = 0;
	static int secondHeader = 0;
	static int increment = 0;
	static String[] arrSkip = null;
	static int colCountForFirstNew;
	static int colCountForSecondNew;
	static String strImageName = "";
	static String title = "";
	static SimpleDateFormat sd = new SimpleDateFormat("dd-MMMMM-yyyy HH:mm aaa");
	/**
	 * Suffix for titled file names. It grows by one for each such file so repeated exports get
	 * distinct names.
	 */
	static int counter = 1;
	static CellStyle evenRowcellStyle = null;
	static CellStyle oddRowcellStyle = null;
	static Font tableFont = null;
	static Font paraFont = null;
	static Font paraFontBI = null;
	static Font paraFontI = null;
	static ArrayList<String[][]> arrDataList = new ArrayList<String[][]>();
	/**
	 * Each entry lists "image" and "table" markers for one block of the graph report. The two
	 * empty entries draw nothing.
	 */
	static String[][] arrExcelPattern = {{},{}};
	static int currentTableIndex = 0;
	public static boolean isFromCompare = false;
	static int imageIndex = 0;
	static int dataIndex = 0;
	static CellStyle cellStyle_LEFT = null;
	static CellStyle cellStyle_RIGHT = null;
	static CellStyle cellStyle_CENTER = null;
	static CellStyle leftCellStyle = null;
	static CellStyle rightCellStyle = null;
	static CellStyle cellStyleNumeric = null;
	static CellStyle cellStyleString = null;
	static int colCounter = 0;
	static int cellWidthCounter = 0;
	static String[] tableCellAlignmentArray = {};
	static int[] cellWidth = {};
	static int firstRowColumnLength = 0;
	static String[] alignCell = {""};
	static String[] secondTableCellAlignArr = {};
	static int[] cellWidthSecond = {};
	static int[] colArray = {};
	public static String Filter = "";
	static String trendImagePath = "";
	static String[] imgChartArr = null;
	static boolean isFromTrend = false;
	/**This method generates excel for Graphs
	 * @param headerName - Header Names
	 * @param fileTitle - Prefix of the generated file name; if empty, fileName is used as the full path
	 * @param fileName - File Name
	 * @return name of the generated file, or an empty string on error
	 */
	@SuppressWarnings("deprecation")
	public static String generateExcel(String headerName, String fileTitle, String fileName) {
		Log.debugLog(className, "generateExcel", "", "", "Method Called");
		String generatedFileName="";
		try {
			headerName = rptUtilsBean.trimQuery(headerName);
			imageIndex = 0;
			dataIndex = 0;
			FileOutputStream out = null;
			try {
				try {
					title = headerName;
					Excel.i = 0;
					// With an empty title, fileName is the full path and is returned unchanged.
					// Any existing file there is removed first.
					if (fileTitle.equals(""))
					{
						generatedFileName = fileName;
						File file = new File(generatedFileName);
						if (file.exists()) {
							file.delete();
						}
						out = new FileOutputStream(generatedFileName);
					}else
				{
						// For example, fileTitle "Rpt_", fileName "Load" and counter 3 give
						// "Rpt_Load3.xls" inside commonFilePath. Only this name, not the full
						// path, is returned.
						generatedFileName = fileTitle + fileName + counter + ".xls";
						File file = new File(Config.getValueWithPath("commonFilePath","webapps/common") +"/" +generatedFileName);
						if (file.exists()) {
							file.delete();
						}
						out = new FileOutputStream(Config.getValueWithPath("commonFilePath","webapps/common") +"/" +generatedFileName);
						counter++;
					}
					workbook = new HSSFWorkbook(); // Excel 2003
					cellStyle_LEFT = workbook.createCellStyle();
					cellStyle_RIGHT = workbook.createCellStyle();
					cellStyle_CENTER = workbook.createCellStyle();
					leftCellStyle = workbook.createCellStyle();
					rightCellStyle = workbook.createCellStyle();
					cellStyleNumeric = workbook.createCellStyle();
					cellStyleString = workbook.createCellStyle();
					Sheet sheet = workbook.createSheet(rptUtilsBean.concatStringToNearerSpace(headerName, 30));
					CellRangeAddress region = new CellRangeAddress(1, 1, 0, 15);
					// Add the region within that sheet
					sheet.addMergedRegion(region);
					sheetCell = sheet;
					tableFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 8));
					paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
					evenRowcellStyle = workbook.createCellStyle();
					oddRowcellStyle = workbook.createCellStyle();
					Drawing drawing = sheet.createDrawingPatriarch();
					setCavissonLogoCell(sheet, drawing);
					int maxColumnCell = 0;
					colArray = new int[arrExcelPattern.length];
					for (int i = 0; i < arrExcelPattern.length; i++) {
						for (int j = 0; j < arrExcelPattern[i].length; j++) {
							if (arrExcelPattern[i][j].trim()=="table") {
								getMaximumCellLength();
							}
						}
					}
					for (int i = 0; i < colArray.length; i++) {
						if (colArray[i] > maxColumnCell) {
							maxColumnCell = colArray[i];
						}
					}
					Excel.i++;
					generateParagraph(sheet, headerName, maxColumnCell);
					Excel.i++;
					dataIndex = 0;
					int columnStartIndex = 0;
					int columnEndIndex = 9;
					int nextRowIncrement = 0;
					int generateDataTable = 0;
					for (int excelPatternIndex = 0; excelPatternIndex < arrExcelPattern.length; excelPatternIndex++) {
						int doIt = 0;
						for (int tableIndex = 0; tableIndex < arrExcelPattern[excelPatternIndex].length; tableIndex++) {
                            if (arrExcelPattern[excelPatternIndex][tableIndex].trim()=="image") {
								doIt = 1;
								Excel.i++;
								// Images are laid side by side. When data tables exist, the first
								// image spans columns 0–5, otherwise 0–9. Each later image starts
								// where the previous one ended and spans 9 more columns, so with
								// data the images cover 0–5, 5–14 and 14–23.
								if (arrDataList.size() > 0 && columnEndIndex == 9) {
									columnEndIndex = 5;
								}
								generateImage(drawing, columnStartIndex,
										columnEndIndex);
								columnStartIndex = columnEndIndex;
								columnEndIndex = columnEndIndex + 9;
								Excel.i = Excel.i + 2;
							}
                            if (arrExcelPattern[excelPatternIndex][tableIndex].trim()=="table") {
								generateDataTable = generateDataTables(Excel.i, sheet,
										maxColumnCell);
								doIt = 2;
							}
						}
						if (doIt == 1) {
							// This reserves rows below a pattern row that contained an image so
							// the next content starts under the pictures.
							Excel.i = Excel.i + 20;
						}
						if (doIt == 2 && generateDataTable > 0) {
							// Applied 1 space between two tables.
							Excel.i = Excel.i + 1;
						}
					}
					CellStyle cellStyle = workbook.createCellStyle();
					// A width of 0 or 1 would give a merge ending at column -1 or 0, so 18 columns
					// are used instead.
					if (maxColumnCell == 1 || maxColumnCell == 0) {
						maxColumnCell = 18;

					}
					CellRangeAddress c8 = new CellRangeAddress(2, 2, 0,
							maxColumnCell - 1);
					sheet.addMergedRegion(c8);
					createAndFormatCell("End of '" + title
							+ "' report (Report generated on "
							+ sd.format(new Date()) + ").", ++currentTableIndex + 1, 0, sheet,
							Excel.i, cellStyle);
					sheet.addMergedRegion(new CellRangeAddress(Excel.i,
							Excel.i, 0, maxColumnCell - 1));
					workbook.write(out);
					// Alignment and width settings are reset so they do not leak into the next
					// report.
					tableCellAlignmentArray = new String[0];
					cellWidth = new int[0];
					Log.debugLog(className, "generateExcel", "", "", "Generated Excel filename is " + generatedFileName);

				} catch (IOException e) {
					generatedFileName = "";
					Log.stackTraceLog(className, "generateExcel", "", "",
							"IOException", e);
				} catch (Exception e) {
					generatedFileName = "";	//Excel is not generated
					Log.stackTraceLog(className, "generateExcel", "", "",
							"Exception", e);
				}

			} finally {
				{
					try {
						if(out != null){
						out.close();
						out = null;
						}
					} catch (IOException e) {
						Log.stackTraceLog(className, "generateExcel", "", "",
								"Exception, ignored", e);
					}
				}
			}

		} catch (Exception ex) {
			Log
					.stackTraceLog(className, "generateExcel", "", "",
							"Exception", ex);
			generatedFileName = "";	//Excel is not generated
		}
		return generatedFileName;
	}

	/**
	 * Generates an excel report with a paragraph, a main data table and an optional second table.
	 * @return name of the generated file, or an empty string on error
	 */
	public static String generateExcel(String headerName, String fileTitle, String fileName, String arrPara[], String arrData[][], int colCountForFirstNew, String firstColumnSkip, String secondDiv[], String arrSecondData[][], int colCountForSecondNew, String secondColumnSkip) {

		Log.debugLogAlways(className, "generateExcel", "", "", "Method Called");
		headerName = rptUtilsBean.trimQuery(headerName);
		headerName = headerName.replaceAll(":","-");
		arrSkip = PDF.split(firstColumnSkip, "|");
		// An empty skip list becomes the sentinel "-1", which no column index matches, so no
		// column is skipped.
		if(firstColumnSkip.equals("")){
			arrSkip = new String[1];
			arrSkip[0] = "-1";
		}
		int newCount;
		// Number of visible columns. For example, 8 columns with skip "2|5" gives 6.
		if(!arrSkip[0].equals("-1")){
			newCount = colCountForFirstNew - arrSkip.length;
		}else{
			newCount = colCountForFirstNew;
		}
		// This keeps merged header and footer rows at least 6 columns wide, even for narrow
		// tables.
		if(newCount <= 3){
			newCount = 5;
		}
		Excel.colCountForFirstNew = colCountForFirstNew;
		int colCountMain = colCountForFirstNew;
		int rowCount = arrData.length;
		int secondTableHead = 0;
		if(arrSecondData != null){
			secondTableHead = arrSecondData[0].length - PDF.split(secondColumnSkip, "|").length;
		}
		int secondHeadLength = 0;
		FileOutputStream out = null;
		String generatedFileName="";
		secondHeader = 0;
		increment = 0;
		title = headerName;
		Excel.i = 0;
        	try {
				if (fileTitle.equals("")) {
					generatedFileName = fileName;
					File file = new File(generatedFileName);
					if (file.exists()) {
						file.delete();
					}
					out = new FileOutputStream(generatedFileName);
				} else
				{
					if(secondColumnSkip.equals("har")){
						generatedFileName = "PageDetailReport_" + counter + ".xls";
					}else{
						generatedFileName = fileTitle + fileName + counter + ".xls";
					}
					File file = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + generatedFileName);
					if (file.exists()) {
						file.delete();
					}
					out = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + generatedFileName);
					counter++;
				}
				workbook = new HSSFWorkbook(); // Excel 2003
				cellStyle_LEFT = workbook.createCellStyle();
				cellStyle_RIGHT = workbook.createCellStyle();
				cellStyle_CENTER = workbook.createCellStyle();
				leftCellStyle = workbook.createCellStyle();
				rightCellStyle = workbook.createCellStyle();
				cellStyleNumeric = workbook.createCellStyle();
				cellStyleString = workbook.createCellStyle();
				Sheet sheet = workbook.createSheet(rptUtilsBean.concatStringToNearerSpace(headerName, 30));
				sheetCell = sheet;
				int rowValue = 0;
				// Trend graphs are drawn first. The row they return later replaces the cursor so
				// the table starts below them.
				if(isFromTrend && imgChartArr != null){
					rowValue = generateRptReportExcelGraphsForTrend(sheet, imgChartArr, trendImagePath);
				}
				tableFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 8));
				evenRowcellStyle = workbook.createCellStyle();
				oddRowcellStyle = workbook.createCellStyle();
				Drawing drawing  = sheet.createDrawingPatriarch();
				Row r = sheet.getRow(0);
				if(r == null) {
					r = sheet.createRow(0);
				}
				// Row height is in twips (1/20 point): 900 gives a 45-point row to hold the logo.
				r.setHeight((short) 900);
				ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
				anchor.setCol1(0);
				anchor.setRow1(0);
				// The logo is read from guiPath first. On any failure it is read from the
				// classpath with a different scale. If both fail, the report is still written
				// without a logo.
				try {
		
					FileInputStream is = new FileInputStream(Config.getValueWithPath("guiPath") + "/images/logo.png");
					byte[] bytes = IOUtils.toByteArray(is);
					int pictureIdx = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
					is.close();
					Picture pict = drawing.createPicture(anchor, pictureIdx);
					pict.resize(1.2, 0.9);
				} catch (Exception ex) {
					Log.debugLogAlways(className, "generateExcel", "", "", "Image is not available in try block so going to load by catch block,");
					try {
						BufferedImage sourceImage = ImageIO.read(Excel.class.getClassLoader().getResource("images/logo.png"));
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(sourceImage, "png", baos);
						baos.flush();
						byte[] bytes = baos.toByteArray();
						baos.close();
						int pictureIdx = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
						Picture pict = drawing.createPicture(anchor, pictureIdx);
						pict.resize(0.5, 0.5);
					}catch(Exception e){
						e.printStackTrace();
						Log.errorLog(className, "generateExcel", "", "", " error in getting URL through ClassLoader");
					}
				}

				// Widths are in 1/256 of a character: 5500 is about 21 characters and 12500 about
				// 48. These are only applied when no custom widths were set.
				if(cellWidth.length == 0){
				for(int i=0; i < colCountForFirstNew; i++)
				{
					if(i == 0 && isFromCompare){
						sheet.setColumnWidth((short)i, 12500);
					}else{
						sheet.setColumnWidth((short)i, 5500);
					}
				}
				// The compare flag is cleared so the wide first column applies to a single report.
				isFromCompare = false;
				}
				int idxRow = Excel.i;
				CellStyle cellStyle1 = workbook.createCellStyle();
				int idxHeader = Excel.i;
				Cell cell = createHSSFCell(sheet, headerName, Excel.i++, 0);

				Row row = sheet.getRow(idxHeader);
				if (row == null) {
					row = sheet.createRow(idxHeader);
				}
				formatCell(cell, false, cellStyle1, row);
				CellRangeAddress c8 = new CellRangeAddress(1, 1, 0, newCount);
				sheet.addMergedRegion(c8);
				Excel.i++;
				if(Filter != ""){
					int idxFilter = Excel.i;
					createHSSFCell(sheet, Filter, Excel.i++, 0);
					Row row1 = sheet.getRow(idxFilter);
					if (row1 == null) {
						row1 = sheet.createRow(idxFilter);
					}
					formatCell(cell, false, cellStyle1, row1);
					CellRangeAddress c9 = new CellRangeAddress(2, 2, 0, newCount);
					sheet.addMergedRegion(c9);					
				}
				Excel.i++;
				if(arrPara != null) {
					int startIdx = 0;
					paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
					paraFontBI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD | java.awt.Font.ITALIC, 10));
					paraFontI = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.ITALIC, 10));
					CellStyle cellStyleNormal = workbook.createCellStyle();
					CellStyle cellStyleNormalBold = workbook.createCellStyle();
					CellStyle cellStyleITalic = workbook.createCellStyle();
					
					for (int idxRowPD = 0; idxRowPD < arrPara.length; idxRowPD++){
						
						int idxPD = Excel.i;
						Cell cellNoDetail = createHSSFCell(sheet, arrPara[idxRowPD], Excel.i++, 0);
						// first line bold, last line italic, the rest bold italic
						if(idxRowPD == 0){
							formatParaCell(cellNoDetail, cellStyleNormalBold, 0);
						}else if(idxRowPD == arrPara.length - 1){
							formatParaCell(cellNoDetail, cellStyleITalic, 2);
						}else{
							formatParaCell(cellNoDetail, cellStyleNormal, 1);
						}
						// Each paragraph line is merged far past the table width so long text is
						// not clipped. A single-line paragraph gets the first-line style.
						CellRangeAddress c9 = new CellRangeAddress(idxPD, idxPD, 0, newCount + 15);
						sheet.addMergedRegion(c9);
					}
					Excel.i++;
				}
				if(!strImageName.equals("")){
					HSSFClientAnchor anchori = new HSSFClientAnchor(0, 0, 0, 255, (short) 0, ++Excel.i, (short) 10, 29);
					anchori.setAnchorType(ClientAnchor.MOVE_DONT_RESIZE);
	
					Log.debugLogAlways(className, "generateExcel", "", "", "image file path = "+Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + strImageName);
					int pictureIdxi = loadPicture(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + strImageName, workbook);
	
					drawing.createPicture(anchori, pictureIdxi);
				}

				if(!strImageName.equals("")){
					if (arrPara != null) {
						// The picture's bottom edge is fixed at row 29, and the paragraph lines
						// already used some rows. For example, with 3 paragraph lines the cursor
						// moves 26 rows.
						Excel.i = Excel.i + 29 - arrPara.length;
					}else{
						Excel.i = Excel.i + 29;
					}
				}
				if(isFromTrend && imgChartArr != null){
					Excel.i = rowValue;
				}
				int idxMainTable = Excel.i;
				int headerListCount = 0;
				int headerMerge = 0;
				int rowNum = 0;
				alignCell = new String[newCount];
				CellStyle cellStyle2 = workbook.createCellStyle();
				for(; rowNum < rowCount; rowNum++)
				{
					int increment = 0;
					colCounter = 0;
					cellWidthCounter = 0;
					for (int j = 0; j < colCountMain; j++)
					{
						if(arrSkip.length > 0){
							// Skip indices must be listed in ascending order. headerListCount
							// walks them in step with j and wraps to 0 after the last one, so a
							// later column never matches again. For example, with 6 columns and
							// skip "1|4", the cells written are 0, 2, 3 and 5. A non-numeric entry
							// makes parseInt throw, and the outer catch then returns an empty file
							// name.
							if(j != Integer.parseInt(arrSkip[headerListCount]) && increment < newCount){
								// Rows shorter than the header are padded with blank cells so the
								// table stays rectangular.
								if(arrData[rowNum].length <= j){
									createAndFormatTableCell(" ", rowNum, increment, sheet, idxMainTable, evenRowcellStyle, newCount);
								}else{
									if(rowNum%2 == 0)
										createAndFormatTableCell(arrData[rowNum][j], rowNum, increment, sheet, idxMainTable, evenRowcellStyle, newCount);
									else
										createAndFormatTableCell(arrData[rowNum][j], rowNum, increment, sheet, idxMainTable, oddRowcellStyle, newCount);
								}
								increment++;
								cellWidthCounter++;
							}else{
								headerListCount++;
								if(headerListCount > arrSkip.length -1){
									headerListCount = 0;
								}
							}
						}

					}

					idxMainTable++;
					
				}
				setTableEndRow(sheet, idxMainTable, newCount);
				CellRangeAddress c9 = new CellRangeAddress(0, 0, 0, newCount);
				sheet.addMergedRegion(c9);
				if(arrSecondData == null){
					CellStyle cellStyle3 = workbook.createCellStyle();
					idxMainTable = idxMainTable + 2;
					String inscription = "End of '" + cell + "' report (report generated on " + sd.format(new Date()) + ").";
					rowNum++;
					createAndFormatCell(inscription, rowNum + 1, 0, sheet, idxMainTable, cellStyle3);
					sheet.addMergedRegion(new CellRangeAddress(idxMainTable, idxMainTable, 0, newCount));
				}				
				int iterator = 0;
				if(arrSecondData != null){
					// The skip list must be switched to the second table's columns before
					// drawSecondTable runs, because both tables read the shared arrSkip.
					arrSkip = null;
					arrSkip = PDF.split(secondColumnSkip, "|");
					if(secondColumnSkip.equals("")){
						arrSkip = new String[1];
						arrSkip[0] = "-1";
					}
					Excel.colCountForSecondNew = colCountForSecondNew;
					drawSecondTable(idxMainTable, colCountForSecondNew, arrSecondData.length, sheet, secondDiv, arrSecondData);
				}
				// Per-report alignment and width settings are cleared so the next report falls
				// back to defaults.
				tableCellAlignmentArray = new String[0];
				cellWidth = new int[0];
				secondTableCellAlignArr = new String[0];
				cellWidthSecond = new int[0];
				firstRowColumnLength = 0;
				workbook.write(out);
				Log.debugLog(className, "generateExcel", "", "", "Generated Excel filename is " + generatedFileName);
				
				

			} catch (IOException e) {
				generatedFileName = "";	//Excel is not generated
				Log.stackTraceLog(className, "generateExcel", "", "", "IOException", e);
			} catch (Exception e) {
				generatedFileName = "";	//Excel is not generated
				Log.stackTraceLog(className, "generateExcel", "", "", "Exception", e);
			} finally {
				try {
					// Trend inputs are cleared in finally, so they apply to one call even when
					// generation fails.
					isFromTrend = false;
					trendImagePath = "";
					imgChartArr = null;
					if(out != null){
					    out.close();
					    out = null;
					  }
						
				} catch (IOException e) {
					Log.stackTraceLog(className, "generateExcel", "", "", "Exception, ignored", e);
				}
			}


		return generatedFileName;
	}

	private static void createAndFormatTableCell(String text, int row, int col, Sheet sheet, int idxRow, CellStyle cellStyle, int columnUpto) {
		Log.debugLog(className, "createAndFormatTableCell", "", "", "Method Called");

		Row r = sheet.getRow(idxRow);
		if(r == null) {
			r = sheet.createRow(idxRow);
		}
		try {
			Cell cell = createHSSFCell(sheet, text, idxRow, col);
			HSSFPalette palette = ((HSSFWorkbook) workbook).getCustomPalette();

			// The first table row is the header: the table loop never advances Excel.i, so only
			// the row at idxMainTable equals it. Every other row is styled as data.
			if (idxRow == Excel.i) {
				formatCell(cell, true, workbook.createCellStyle(), r);
			} else {
				// 375 twips gives data rows 18.75 points high.
				r.setHeight((short)375);
				fillAlignmentArr(columnUpto);
				if(tableCellAlignmentArray.length == 0){
					setDefaultAlignment(cell, columnUpto, palette, row, col);
				}else{
					alignTableCell(cell, palette, row, columnUpto, tableCellAlignmentArray, col);
					// colCounter advances only on the custom-alignment path, where it tracks the
					// position in tableCellAlignmentArray.
					colCounter++;
				}
				if(cellWidth.length > 0){
					setTableCellWidth(columnUpto, cell, cellWidth, idxRow);
				}
			}

		} catch (Exception e) {
			// Failures are logged per cell, so one bad cell does not stop the rest of the table.
			Log.stackTraceLog(className, "createAndFormatTableCell", "", "", "Exception", e);
		}
	}

}
