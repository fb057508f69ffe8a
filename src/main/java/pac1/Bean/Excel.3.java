package pac1.Bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

/**
 * All state is static, so a single workbook and sheet are built at a time. Counters, styles and
 * alignment arrays carry over between calls until they are reset or set again.
 */
public class Excel {

	static Workbook workbook = null;
	static String className = "Excel";
	static Sheet sheetCell = null;
	static int i = 0;
	static int secondHeader = 0;	
	static int increment = 0;
	static String[] arrSkip = null;
	static int colCountForSecondNew;
	static String title = "";
	/**
	 * Four or more M letters give the full month name. HH is the 24-hour clock, and aaa adds an
	 * AM/PM marker. The one static formatter is shared by every footer.
	 */
	static SimpleDateFormat sd= new SimpleDateFormat("dd-MMMMM-yyyy HH:mm aaa");

	static CellStyle evenRowcellStyle = null;
	static CellStyle oddRowcellStyle = null;
	static Font tableFont = null;
	static Font paraFont = null;
	static Font paraFontBI = null;
	static Font paraFontI = null;
	static boolean flagForFormat = false;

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
	static String[] alignCell = { "" };
	static String alignArr = null;
	
	static String[] secondTableCellAlignArr = new String[0];
	static int[] cellWidthSecond = new int[0];

	public static boolean isFromChartDownload = false;

	/**
	 * Creates the cell width array
	 * @param cellWidth - for first table
	 * @param cellWidthSecond - for second table (if applicable)
	 */
	public static void setColWidth(int[] cellWidth, int[] cellWidthSecond) {
		// A null argument keeps the previous array. The array is stored by reference, so later
		// changes by the caller show up here.
		if (cellWidth != null) {
			Excel.cellWidth = cellWidth;
		}
		if (cellWidthSecond != null) {
			Excel.cellWidthSecond = cellWidthSecond;
		}

	}

	/**
	 * Creates the cell alignment array
	 * @param tableCellAlignmentArray1
	 * @param secondTableCellAlignArr1
	 */
	public static void setTableCellAlignment(String[] tableCellAlignmentArray1, String[] secondTableCellAlignArr1) {
		if (tableCellAlignmentArray1 != null) {
			tableCellAlignmentArray = tableCellAlignmentArray1;
		}
		if (secondTableCellAlignArr1 != null) {
			secondTableCellAlignArr = secondTableCellAlignArr1;
		}

	}

	private static void setTableCellWidth(int length,Cell cell,int[] cellWidth, int j) {
		Log.debugLog(className, "setTableCellWidth", "", "", "Method Called");

		// Only column cellWidthCounter is sized, and only if it is below length. A width of 0
		// falls back to 5500 (in 1/256 of a character). The short cast wraps widths above 32767.
		for (int k = 0; k < length; k++) {
			if(k == cellWidthCounter)
			{
				if (cellWidth[k] == 0) {
					sheetCell.setColumnWidth((short) k, 5500);
				}

				else {
					sheetCell.setColumnWidth((short) k, (short) cellWidth[k]);
				}
				break;
			}
		}
	}

	/**
	 * for table cells alignment
	 * @param cell
	 * @param p
	 * @param countRowSheet
	 * @param length
	 * @param tableCellAlignmentArray
	 * @param alignCounter
	 */
	private static void alignTableCell(Cell cell, HSSFPalette p,int countRowSheet, int length,String[] tableCellAlignmentArray,int alignCounter) {
		Log.debugLog(className, "alignTableCell", "", "", "Method Called");

		// Acts only on column colCounter when it is below length. A null alignment entry falls
		// back to the numeric or text default recorded in alignCell.
		for (int k = 0; k < length; k++) {
			if(k == colCounter){
				if (tableCellAlignmentArray[k] != null) {
					if (tableCellAlignmentArray[k].equalsIgnoreCase("LEFT")) {
						// A CellStyle is applied by reference. Changing a shared style here, or
						// later in setTableRowColor, changes every cell already using it.
						cellStyle_LEFT.setAlignment(CellStyle.ALIGN_LEFT);
						cell.setCellStyle(cellStyle_LEFT);
						setTableRowColor(cell, cellStyle_LEFT, p,countRowSheet);
					}

					else if (tableCellAlignmentArray[k].equalsIgnoreCase("RIGHT")) {
						cellStyle_RIGHT.setAlignment(CellStyle.ALIGN_RIGHT);
						cell.setCellStyle(cellStyle_RIGHT);
						setTableRowColor(cell, cellStyle_RIGHT, p,countRowSheet);
					}

					else {
						cellStyle_CENTER.setAlignment(CellStyle.ALIGN_CENTER);
						cell.setCellStyle(cellStyle_CENTER);
						setTableRowColor(cell, cellStyle_CENTER, p,countRowSheet);
					}
				}
				else{

					setDefaultAlignment(cell, length, p,countRowSheet,alignCounter);

				}
				break;
			}
		}


	}

	private static void fillAlignmentArr(int l) {
		Log.debugLog(className, "setDefaultAlignmnet", "", "","Method Called");
		// Each call records one column, in order, up to l columns: "0" for a numeric cell
		// (right-aligned later) and "2" otherwise. alignCell must be longer than
		// firstRowColumnLength, and alignArr must already be set or equals throws.
		if(firstRowColumnLength < l) {
			if (alignArr.equals("Numeric Value")) {
				alignCell[firstRowColumnLength] = "0";
			}
			else {
				alignCell[firstRowColumnLength] = "2";
			}
			firstRowColumnLength = firstRowColumnLength+1;
		}
	}

	/**
	 * for alignment in the cell if there is no value in the
	 * tableCellAlignmentArray[] all the text data will be left-aligned and all
	 * the numbers right-aligned
	 * 
	 * @param cell
	 * @param length
	 */
	private static void setDefaultAlignment(Cell cell, int length, HSSFPalette p,int countRowSheet,int alignCounter) {
		// alignCounter must be below alignCell.length. "0" gives right alignment, and any other
		// entry gives left.
		if ( alignCell[alignCounter].equals("0")) {
			rightCellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
			cell.setCellStyle(rightCellStyle);
			setTableRowColor(cell, rightCellStyle, p,countRowSheet);
		} else {
			leftCellStyle.setAlignment(CellStyle.ALIGN_LEFT);
			cell.setCellStyle(leftCellStyle);
			setTableRowColor(cell, leftCellStyle, p,countRowSheet);
		}
	}

	/**
	 * Sets borders, font and the alternating row fill of a table cell
	 * 
	 * @param cell
	 *            - cell to format
	 * @param cellStyle
	 * @param p
	 * @param countRowSheet
	 *            - row index used to alternate the fill colour
	 */
	private static void setTableRowColor(Cell cell, CellStyle cellStyle,HSSFPalette p,int countRowSheet) {
		Log.debugLog(className, "setTableRowColor", "", "", "Method Called");
		try {
			cellStyle.setBorderTop(CellStyle.BORDER_THIN);
			cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
			cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
			cellStyle.setBorderRight(CellStyle.BORDER_THIN);
			cellStyle.setWrapText(true);
			// Even rows use index 10 and odd rows use index 12, so fills alternate from the row
			// index passed in.
			if(countRowSheet % 2 == 0){
				// The HSSF custom palette belongs to the whole workbook, so redefining an index
				// recolours everything that uses it. Every index in this class is paired with one
				// colour only, and a new colour needs an unused index.
				cellStyle.setFillForegroundColor((short) 10);
				p.setColorAtIndex((short) 10, (byte) 219, (byte) 238,(byte) 244);
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			else {
				cellStyle.setFillForegroundColor((short) 12);
				p.setColorAtIndex((short) 12, (byte) 255, (byte) 255,(byte) 255);
				cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			p.setColorAtIndex((short) 61, (byte) 0, (byte) 0, (byte) 0);
			// For chart downloads the cell keeps the style's existing font, and tableFont is not
			// recoloured.
			if(!isFromChartDownload) {
				tableFont.setColor((short) 61);
				cellStyle.setFont(tableFont);
			}
			cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cell.setCellStyle(cellStyle);
		} catch (Exception e) {
			Log.stackTraceLog(className, "setTableRowColor", "", "","Exception", e);
		}
	}

	/**
	 * This function formats the cell in the paragraph
	 * 
	 * @param cell
	 *            - to be formatted
	 * @param style
	 * @param cellNumber
	 */
	public static void formatParaCell(Cell cell, CellStyle style, int cellNumber) {
		Log.debugLog(className, "formatParaCell", "", "", "Method Called");
		try {
			// Inside the try, a non-HSSF workbook fails here, and the cell is left without this
			// style.
			HSSFPalette p = ((HSSFWorkbook) workbook).getCustomPalette();
			style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			// 0 formats the first title row, 1 the middle rows, and any other value the last row.
			if (cellNumber == 1) {
				style.setFillForegroundColor((short) 60);
				p.setColorAtIndex((short) 60, (byte) 255, (byte) 255,
						(byte) 255);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 28, (byte) 0, (byte) 0, (byte) 0);
				paraFont.setColor((short) 28);
				style.setFont(paraFont);
			} else if (cellNumber == 0) {
				style.setFillForegroundColor((short) 46);
				p.setColorAtIndex((short) 46, (byte) 242, (byte) 242,
						(byte) 242);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 49, (byte) 79, (byte) 129, (byte) 190);
				paraFontBI.setColor((short) 49);
				style.setFont(paraFontBI);
			} else {
				style.setFillForegroundColor((short) 57);
				p.setColorAtIndex((short) 57, (byte) 219, (byte) 229,
						(byte) 241);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 63, (byte) 0, (byte) 0, (byte) 0);
				paraFontI.setColor((short) 63);
				style.setFont(paraFontI);
			}
			style.setAlignment(CellStyle.ALIGN_LEFT);
			cell.setCellStyle(style);
		} catch (Exception e) {
			Log.stackTraceLog(className, "formatParaCell", "", "", "Exception",e);
		}
	}

	/**
	 * This function creates the second table in the sheet
	 * 
	 * @param startRow
	 *            - index of the row after which the second table starts
	 * @param length
	 *            - number of columns
	 * @param rowCount
	 *            - number of rows
	 * @param sheet
	 * @param secondTitleArr
	 *            - titles of the second table
	 * @param secondTableDataArr
	 *            - headers and data of the second table
	 */
	@SuppressWarnings("deprecation")
	public static void drawSecondTable(int startRow, int length, int rowCount,
			Sheet sheet, String[] secondTitleArr,
			String[][] secondTableDataArr) throws Exception {
		Log.debugLog(className, "drawSecondTable", "", "", "Method Called");

		try {
			startRow = startRow + 1;
			increment = startRow;
			if (secondTitleArr != null) {
				paraFont = createHSSFFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
				paraFontBI = createHSSFFont(new java.awt.Font("Verdana",java.awt.Font.BOLD + java.awt.Font.ITALIC, 10));
				paraFontI = createHSSFFont(new java.awt.Font("Verdana",java.awt.Font.ITALIC, 10));
				CellStyle style = workbook.createCellStyle();
				CellStyle style1 = workbook.createCellStyle();
				CellStyle style2 = workbook.createCellStyle();
				// Each title takes its own row, merged across columns 0 to length-1. One blank row
				// follows before the data.
				for (int u = 0; u < secondTitleArr.length; u++) {
					int temp = increment;
					Cell cell = createHSSFCell(sheet, secondTitleArr[u],
							increment++, 0);
					if (u == 0) {
						formatParaCell(cell, style1, u);
					} else if (u == secondTitleArr.length - 1) {
						formatParaCell(cell, style2, 2);
					} else {
						formatParaCell(cell, style, 1);
					}
					sheet.addMergedRegion(new CellRangeAddress(temp, temp, 0,
							length - 1));
				}
			}
			increment = increment + 1;
			// secondHeader keeps the row where the data rows start.
			secondHeader = increment;
			int colCounter1 = 0;
			int tableCol = 0;
			int rowCounter = 0;
			alignCell = new String[length];

			workbook.createCellStyle();

			for (rowCounter = 0; rowCounter < rowCount; rowCounter++) {
				tableCol = 0;
				colCounter = 0;
				cellWidthCounter = 0;
				// Columns are dropped by walking arrSkip with one pointer that is never reset
				// between rows. A column is skipped when it equals the current entry, and the
				// pointer then advances. Example: arrSkip {"1","3"}, colCountForSecondNew 5,
				// length 3 writes source columns 0, 2 and 4 into table columns 0, 1 and 2. Once
				// tableCol reaches length, every further column is skipped and moves the pointer
				// on.
				for (int k = 0; k < colCountForSecondNew; k++) {
					// If arrSkip is empty, no data cell is written for any row, though the rows
					// are still counted. A null arrSkip or a non-numeric entry throws; the outer
					// catch logs it, and the rest of the table and the footer are not drawn.
					if (arrSkip.length > 0) {
						// columns listed in arrSkip (cyclically) are left out
						if (k == Integer.parseInt(arrSkip[colCounter1])
								|| tableCol >= length) {
							colCounter1 = colCounter1 + 1;
							if (colCounter1 > arrSkip.length - 1) {
								colCounter1 = 0;
							}
						} else {

							// Row styles alternate on the data row index, counted from 0, not on
							// the sheet row.
							if (rowCounter % 2 == 0) {

								createAndFormatTableCell(
										secondTableDataArr[rowCounter][k],
										rowCounter, tableCol, sheet,
										increment, evenRowcellStyle,length);
							} else {

								createAndFormatTableCell(
										secondTableDataArr[rowCounter][k],
										rowCounter, tableCol, sheet,
										increment, oddRowcellStyle,length);

							}
							tableCol = tableCol + 1;
							cellWidthCounter = cellWidthCounter + 1;

						}
					}
				}
				increment = increment + 1;
			}
			// Rows after the data: the end row sits at increment, the next row stays blank, and
			// the footer goes in the row after that. The footer merge spans columns 0 to length,
			// which is one column more than the table.
			setTableEndRow(sheet, increment++, tableCol);
			
			CellStyle style1 = workbook.createCellStyle();
			createAndFormatCell("End of '" + title
					+ "' report (report generated on "+ sd.format(new Date()) + ").",
					++rowCounter + 1, 0, sheet, increment + 1, style1);

			sheet.addMergedRegion(new CellRangeAddress(increment + 1, increment + 1, 0, length));

		} catch (Exception e) {
			Log.stackTraceLog(className, "drawSecondTable", "", "", "Exception", e);
		}
	}
	
	/**
	 * @param text
	 * @param index
	 * @param col
	 * @param sheet
	 * @param rowNum
	 * @param style
	 * This function creates and formates the (single) footer cell
	 */
	private static void createAndFormatCell(String text, int index, int col,
			Sheet sheet, int rowNum, CellStyle style) {
		Log.debugLog(className, "createAndFormatCell", "", "", "Method Called");
		Row row = null;
		Cell cell = null;
		row = sheet.getRow(rowNum);
		if (null == row) {
			row = sheet.createRow(rowNum);
		}
		try {
			cell = createHSSFCell(sheet, text, rowNum, col);
			HSSFPalette p = ((HSSFWorkbook) workbook).getCustomPalette();
			// Must follow createHSSFCell, which sets every row it touches to 400 twips (20 pt).
			// 375 twips is 18.75 pt.
			row.setHeight((short) 375);
			style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			style.setFillForegroundColor((short) 56);
			p.setColorAtIndex((short) 56, (byte) 79, (byte) 129, (byte) 190);
			style.setFillPattern(CellStyle.SOLID_FOREGROUND);
			Font hssfFont = createHSSFFont(new java.awt.Font("Vardana",
			java.awt.Font.BOLD, 9));
			p.setColorAtIndex((short) 24, (byte) 255, (byte) 255, (byte) 255);
			hssfFont.setColor((short) 24);
			style.setFont(hssfFont);
			style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			cell.setCellStyle(style);
		} catch (Exception e) {
			Log.stackTraceLog(className, "createAndFormatCell", "", "","Exception", e);
		}
	}

	/**
	 * Creates and formats the cells
	 * 
	 * @param sheet
	 * @param text
	 * @param rowNum
	 * @param colNum
	 * @throws Exception
	 */

	private static Cell createHSSFCell(Sheet sheet, String text, int rowNum,
			int colNum) throws Exception {
		Log.debugLog(className, "createHSSFCell", "", "", "Method Called");
		Cell cell = null;
		try {

			Row row = sheet.getRow(rowNum);
			if (null == row) {
				row = sheet.createRow(rowNum);
			}
			cell = row.getCell((short) colNum);
			if (cell == null) {
				cell = row.createCell((short) colNum);
			}
			row.setHeight((short) 400);

			if (text == null)
				text = "";

			String valNum = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
			String valTime = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";

			// Before the numeric test, every character except letters, digits and '-' is removed.
			// So "1,234.5" becomes "12345" and counts as numeric, "12:30" becomes "1230", and null
			// (turned into "") stays text. Only a digits-only text or a digits-and-dot text is
			// stored as a number. "-5" and "1,234" are written as strings with the numeric style.
			if ((text.replaceAll("[^a-zA-Z0-9-]", "").matches(valNum) || text
					.replaceAll("[^a-zA-Z0-9-]", "").matches(valTime))
					&& flagForFormat) {
				if (ExecutionDateTime.isValidTimeFormatInHHMMSSsss(text)) {
					CellStyle cellStyle = workbook.createCellStyle();
					cellStyle.setDataFormat(workbook.createDataFormat()
							.getFormat("[h]:mm:ss.000;@"));
					cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
					cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					// The accepted time is split on ':' into a TIME formula, so "00:02:52.78"
					// becomes TIME(00,02,52.78). The [h] format lets hours pass 24.
					String s[] = text.split(":");
					cell.setCellFormula("TIME(" + s[0] + "," + s[1] + "," + s[2]
							+ ")");
					cell.setCellType(Cell.CELL_TYPE_FORMULA);
					cell.setCellStyle(cellStyle);
					// alignArr records the kind of the last cell written. fillAlignmentArr reads
					// it afterwards, so it must run after this method for the same cell.
					alignArr = "Numeric Value";
				} else {

					cellStyleNumeric.setAlignment(CellStyle.ALIGN_RIGHT);
					cellStyleNumeric
							.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

					if (text.matches("[0-9]*\\.[0-9]*")) {
						// A lone "." matches this pattern, and "12345678901" (two lines down) is
						// beyond int range. Both throw while parsing, so the exception is logged
						// and the cell comes back with no value and no style.
						double doubleValue = Double.parseDouble(text);
						cell.setCellValue(doubleValue);
					} else {
						if (text.matches("\\d+")) {
							int intValue = Integer.parseInt(text);
							cell.setCellValue(intValue);
						} else {
							cell.setCellValue(text);
						}

					}
					cell.setCellStyle(cellStyleNumeric);
					alignArr = "Numeric Value";
				}
			} else if (text.replaceAll("[^a-zA-Z0-9-]", "").matches(valNum)
					|| text.replaceAll("[^a-zA-Z0-9-]", "").matches(valTime)) {

				cellStyleNumeric.setAlignment(CellStyle.ALIGN_RIGHT);
				cellStyleNumeric
						.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

				if (text.matches("[0-9]*\\.[0-9]*")) {
					double doubleValue = Double.parseDouble(text);
					cell.setCellValue(doubleValue);
				} else {
					if (text.matches("\\d+")) {
						int intValue = Integer.parseInt(text);
						cell.setCellValue(intValue);
					} else {
						cell.setCellValue(text);
					}

				}

				cell.setCellStyle(cellStyleNumeric);
				alignArr = "Numeric Value";

			} else {
				cell.setCellType(Cell.CELL_TYPE_STRING);
				cellStyleString.setAlignment(CellStyle.ALIGN_LEFT);
				cellStyleString
						.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

				cell.setCellValue(text);
				alignArr = "Text";
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "createHSSFCell", "", "", "Exception",e);
		}
		return cell;
	}

    /**
     * @param cell
     * @param type
     * @param style
     * @param row
     * This function formates the summary table cell.
     */
    public static void formatCellForSummary(Cell cell, boolean type,
                                            XSSFCellStyle style, Row row) {
        Log.debugLog(className, "formatCell", "", "", "Method Called");
        Font font = null;
        try {
            style.setFillForegroundColor(new XSSFColor(new java.awt.Color(220, 246, 248)));
            style.setAlignment(CellStyle.ALIGN_CENTER);
            style.setFillPattern(CellStyle.SOLID_FOREGROUND);
            if (type) {
                row.setHeight((short) 375);
                // createHSSFFont builds the font from the static workbook, so it must be an
                // XSSFWorkbook for the XSSFFont cast below. Otherwise the exception is logged and
                // the cell keeps its old style.
                font = createHSSFFont(new java.awt.Font("Verdana",
                        java.awt.Font.BOLD, 9));
                style.setBorderTop(CellStyle.BORDER_THIN);
                style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                style.setBorderBottom(CellStyle.BORDER_THICK);
                style.setBottomBorderColor((short) 48);
                style.setBorderLeft(CellStyle.BORDER_THIN);
                style.setBorderRight(CellStyle.BORDER_THIN);
                String number = null;
                if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC)
                    number = Double.toString(cell.getNumericCellValue());
                else
                    number = cell.getStringCellValue();
                try {
                    Double.parseDouble(number.replace(",", ""));
                    style.setAlignment(CellStyle.ALIGN_RIGHT);
                } catch (Exception exception) {
                    style.setAlignment(CellStyle.ALIGN_LEFT);
                }
                style.setWrapText(true);
                style.setAlignment(CellStyle.ALIGN_CENTER);
                style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                cell.setCellStyle(style);
                style.setFillForegroundColor(new XSSFColor(new java.awt.Color(79, 129, 190)));
                style.setFillPattern(CellStyle.SOLID_FOREGROUND);
                ((XSSFFont) font).setColor(new XSSFColor(new java.awt.Color(220, 246, 248)));
            } else {
                // 620 twips gives the title row a height of 31 pt.
                row.setHeight((short) 620);
                font = createHSSFFont(new java.awt.Font("Verdana",
                        java.awt.Font.BOLD, 16));
                style.setWrapText(false);
                style.setAlignment(CellStyle.ALIGN_CENTER);
                style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                style.setFillForegroundColor(new XSSFColor(new java.awt.Color(248, 251, 255)));
                style.setFillPattern(CellStyle.SOLID_FOREGROUND);
                ((XSSFFont) font).setColor(new XSSFColor(new java.awt.Color(79, 129, 190)));
            }
            style.setFont(font);
            cell.setCellStyle(style);
        } catch (Exception exception) {
            Log.stackTraceLog(className, "formatCell", "", "", "Exception", exception);
        }
    }
	

	/**
	 * @param cell
	 * @param type
	 * @param style
	 * @param row
	 * This function formates the table cell.
	 */
	public static void formatCell(Cell cell, boolean type, CellStyle style,
			Row row) {
		Log.debugLog(className, "formatCell", "", "", "Method Called");
		Font font = null;
		// The palette is fetched outside the try. A workbook that is not an HSSFWorkbook throws
		// ClassCastException to the caller instead of being logged.
		HSSFPalette p = ((HSSFWorkbook) workbook).getCustomPalette();
		try {
			style.setFillForegroundColor((short) 20);
			p.setColorAtIndex((short) 20, (byte) 220, (byte) 246, (byte) 248);
			style.setAlignment(CellStyle.ALIGN_CENTER);
			style.setFillPattern(CellStyle.SOLID_FOREGROUND);
			if (type) {
				row.setHeight((short) 375);
				font = createHSSFFont(new java.awt.Font("Verdana",
						java.awt.Font.BOLD, 9));
				style.setBorderTop(CellStyle.BORDER_THIN);
				style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				style.setBorderBottom(CellStyle.BORDER_THICK);
				style.setBottomBorderColor((short) 48);
				style.setBorderLeft(CellStyle.BORDER_THIN);
				style.setBorderRight(CellStyle.BORDER_THIN);
				String number = null;
				if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC)
					number = Double.toString(cell.getNumericCellValue());
				else
					number = cell.getStringCellValue();
				try {
					Double.parseDouble(number.replace(",", ""));
					style.setAlignment(CellStyle.ALIGN_RIGHT);
				} catch (Exception e) {
					style.setAlignment(CellStyle.ALIGN_LEFT);
				}
				style.setWrapText(true);
				style.setAlignment(CellStyle.ALIGN_CENTER);
				style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				cell.setCellStyle(style);
				style.setFillForegroundColor((short) 47);
				p.setColorAtIndex((short) 47, (byte) 79, (byte) 129, (byte) 190);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 51, (byte) 255, (byte) 255,
						(byte) 255);
				font.setColor((short) 51);
			} else {
				row.setHeight((short) 620);
				font = createHSSFFont(new java.awt.Font("Verdana",
						java.awt.Font.BOLD, 16));
				style.setWrapText(false);
				style.setAlignment(CellStyle.ALIGN_CENTER);
				style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				style.setFillForegroundColor((short) 15);
				p.setColorAtIndex((short) 15, (byte) 248, (byte) 251,
						(byte) 255);
				style.setFillPattern(CellStyle.SOLID_FOREGROUND);
				p.setColorAtIndex((short) 13, (byte) 79, (byte) 129, (byte) 190);
				font.setColor((short) 13);
			}
			style.setFont(font);
			cell.setCellStyle(style);
		} catch (Exception e) {
			Log.stackTraceLog(className, "formatCell", "", "", "Exception", e);
		}
	}

	/**
	 * This functions creates HSSFFont
	 * 
	 * @param fnt
	 * @return
	 */
	private static Font createHSSFFont(java.awt.Font fnt) {
		Log.debugLog(className, "createHSSFFont", "", "", "Method Called");
		Font hssfFont = null;
		try {
			// The AWT font only carries the name, style and size, and the size is cut to a short.
			// If createFont fails, null is returned, and the caller's setColor throws into its own
			// catch.
			hssfFont = workbook.createFont();
			hssfFont.setFontName(fnt.getName());
			hssfFont.setItalic(fnt.isItalic());
			hssfFont.setBoldweight(fnt.isBold() ? Font.BOLDWEIGHT_BOLD
					: Font.BOLDWEIGHT_NORMAL);
			hssfFont.setFontHeightInPoints((short) fnt.getSize());
			hssfFont.setUnderline(Font.U_NONE);
		} catch (Exception ex) {
			Log.stackTraceLog(className, "createHSSFFont", "", "", "Exception",ex);
		}
		return hssfFont;
	}
	
	public static void main(String[] args) {

		String mainArr[][] = new String[6][6];

		for (int i = 0; i < 2; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "00:02:52.78";
			}
		}
		for (int i = 2; i < 3; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "0.001";
			} 
		}
		for (int i = 3; i < 4; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "99.9";
			} 
		}
		for (int i = 4; i < 5; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "99.aaaaa9.9";
			} 
		}
		for (int i = 5; i < 6; i++){
			for (int j = 0; j < 6; j++) {
				mainArr[i][j] = "abc";
			} 
		}
	
		String str[] = {"This is a local test for excel generation.", " Hello, this is Alex Sample.",
				"Excel is a file type where we can fill up the row in a systematic manner.",
				"This file if generated using methods of poi.jar.", "I am testing for the paragraph's font."};

	}

}
