package pac1.Bean;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class PDF extends PdfPageEventHelper {

	static String className = "PDF";

	static int counter = 1;

	static String docTitle = "";
	private static Document document = null;
	private static Float padding = (float) 4;

	// For preparing the user given pattern
	static ArrayList<String[][]> arrDataList = new ArrayList<String[][]>();
	static ArrayList arrImageList = new ArrayList();
	static String[] arrSkipIndex = { "" };
	static String[][] arrPDFPattern = new String[2][0];
	static String strLogoName = "";

	public static boolean isLogoWithCustom = false;
	static int imageIndex = 0;
	static int dataIndex = 0;
	static String alignArr = null;
	public static String[] tableCellAlignmentArray = new String[0];
	public static int[] cellWidth = new int[0];
	static String[] secondTableCellAlignArr = new String[0];
	static int[] cellWidthSecond = new int[0];
	static int firstRowColumnLength = 0;
	static String[] alignCell = { "" };
	public static boolean isFromCompare = false;

//	For Showing filter string on report 
	public static String Filter = "";
	public static boolean isFromWDLowerPanel = false;
	public static boolean isForAlert = false;

	// pattern flow generatePDF
	public static String generatePDF(String strQuery, String repose, String pdfFileName) {
		Log.debugLog(className, "generatePDF", "", "", "Method Called");

		String docTitle = rptUtilsBean.trimQuery(strQuery);
		String localPDFFileName = "";
		dataIndex = 0;
		imageIndex = 0;
		FileOutputStream osOut = null;

		try {
			if (repose.equals("")) {
				localPDFFileName = pdfFileName;
				osOut = new FileOutputStream(localPDFFileName);
			} else if (pdfFileName.equals("testsuite_report_"+repose)) {
			    localPDFFileName = pdfFileName + ".pdf";
			    // The test-suite report is written only when the file does not exist yet.
			    // Otherwise no output stream is opened.
			    File f = new File(Config.getWorkPath()+"/webapps/logs/TR"+repose+"/"+localPDFFileName);
			    if(!f.exists()) {
			    	osOut = new FileOutputStream(Config.getWorkPath()+"/webapps/logs/TR"+repose+"/"+localPDFFileName);
			    }
			} else {
				// counter makes each name unique within the process. For example, repose "r", name
				// "rep" and counter 3 give "rrep3.pdf".
				localPDFFileName = repose + pdfFileName + counter + ".pdf";

				osOut = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common")
						+ "/" + localPDFFileName);

				counter++;
			}

			int maxColumsNum = 0;
			String tmpSkipIndex = "";

			dataIndex = 0;

			// Sizing pass. maxColumsNum is overwritten for each table entry, so the page size
			// follows the last table that has data. Its column count is reduced by the number of
			// skip indexes, so 15 columns with "2|5" gives 13.
			for (int i = 0; i < arrPDFPattern.length; i++) {
				for (int j = 0; j < arrPDFPattern[i].length; j++) {
					if (arrPDFPattern[i][j].trim() == "table") {
						if (dataIndex < arrDataList.size()) {
							int colsNum = arrDataList.get(dataIndex)[0].length;

							if (arrSkipIndex != null && arrSkipIndex.length > dataIndex) {

								tmpSkipIndex = arrSkipIndex[dataIndex].toString();
							}

							String[] tempStr = split(tmpSkipIndex, "|");

							// An empty skip string becomes the sentinel "-1", meaning no column is
							// skipped.
							if (tmpSkipIndex.equals("")) {
								tempStr = new String[1];
								tempStr[0] = "-1";
							}

							if (!tempStr[0].equals("-1")) {
								maxColumsNum = (colsNum - tempStr.length);
							} else {
								maxColumsNum = colsNum;
							}

							dataIndex++;
						}
					}
				}
			}
			// The sizing pass advanced dataIndex, so it is reset before the drawing pass walks the
			// data list from the start.
			dataIndex = 0;

			// Square page sizes by printed column count: under 12 gives 1300, 12 to 20 gives 1500,
			// 21 to 30 gives 2500, and above that 3500.
			Rectangle pSize = maxColumsNum < 12 ? new Rectangle(1300f, 1300f)
					: (maxColumsNum >= 12 && maxColumsNum <= 20) ? new Rectangle(1500f, 1500f)
							: (maxColumsNum >= 21 && maxColumsNum <= 30) ? new Rectangle(2500f, 2500f)
									: new Rectangle(3500f, 3500f);
			// The lower-panel report uses a smaller 1000 page when there are fewer than 12
			// columns.
			if (isFromWDLowerPanel) {
				pSize = maxColumsNum < 12 ? new Rectangle(1000f, 1000f)
						: (maxColumsNum >= 12 && maxColumsNum <= 20) ? new Rectangle(1500f, 1500f)
								: (maxColumsNum >= 21 && maxColumsNum <= 30) ? new Rectangle(2500f, 2500f)
										: new Rectangle(3500f, 3500f);
			}
			pSize.setBackgroundColor(Color.white);

			document = new Document(pSize);
			document.setMargins(10.0f, 10.0f, 5f, 20.0f);
			PdfWriter writer = PdfWriter.getInstance(document, osOut);
			// Images are placed in the order they are added instead of being deferred past later
			// content.
			writer.setStrictImageSequence(true);
			writer.setPageEvent(new PDF());
			document.open();

			Image logoImg;
			// A custom logo path is used as given. An empty name selects the default logo, and any
			// other name is appended to the work path after "webapps", so it must start with "/".
			if (isLogoWithCustom) {
				logoImg = Image.getInstance(strLogoName);
			} else if (strLogoName.equals("")) {
				logoImg = Image.getInstance(Config.getWorkPath()+"/webapps/netstorm/images/logo.png");
			} else {
				logoImg = Image.getInstance(Config.getWorkPath() + "/" + "webapps" + strLogoName);
			}
			PdfPTable p = returnLogoPdfTable(logoImg);
			document.add(p);
			document.add(new Paragraph(Chunk.NEWLINE));
			returnScreenTitle(docTitle, document);
			// A first image entry of "isFromLowerPanel" marks that entry as a header-info block,
			// and the paragraph is generated after that block instead.
			if (arrImageList != null && arrImageList.size() != 0) {
				if (!arrImageList.get(0).equals("isFromLowerPanel"))
					generateParagraph();
			} else {
				generateParagraph();
			}
			int i, j;
			// iterate over the pattern array
			for (i = 0; i < arrPDFPattern.length; i++) {
				// creating the outer table

				PdfPTable table1 = new PdfPTable(arrPDFPattern[i].length);
				table1.setWidthPercentage(100f);
				for (j = 0; j < arrPDFPattern[i].length; j++) {

					// if after "," image is found then adding that image
					if (arrPDFPattern[i][j].trim() == "image") {
						PdfPCell cell1 = new PdfPCell();
						cell1.addElement(generateImageForPDF());
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setBorder(0);
						cell1.setBorder(0);
						cell1.setBackgroundColor(NSColor.leftPanelcolor());

						// adding the image in the cell
						table1.addCell(cell1);

					}
					// if after "," table is found then adding that table
					if (arrPDFPattern[i][j].trim() == "table") {
						PdfPCell cell1 = new PdfPCell();
						if (arrImageList.size() > 0 && !arrImageList.get(0).equals("isFromLowerPanel"))
							cell1.setColspan(arrImageList.size());
						else
							cell1.setColspan(1);
						if (arrImageList.size() > 0 && arrImageList.get(0).equals("isFromLowerPanel")) {
							
							String[][] data = null;
							// Each entry after the marker is one "|"-separated row, with "NA"
							// shown blank. The array width comes from the first row.
							for(int k=1; k<arrImageList.size(); k++) {
								String[] msg = rptUtilsBean.split(arrImageList.get(k) + "", "|");
								if(data == null)
									data = new String[arrImageList.size()-1][msg.length];
								for (int l = 0; l < msg.length; l++) 
									if (msg[l].equals("NA"))
										data[k-1][l] = " ";
									else
										data[k-1][l] = msg[l];
							}
							PdfPTable table = new PdfPTable(data[0].length);
							table.setWidthPercentage(100.0f);
							// setWidths needs one width per column, so these rows must have
							// exactly four fields.
							table.setWidths(new float[] {80.0f, 200.0f, 80.0f, 200.0f});
							table.setHorizontalAlignment(Element.ALIGN_CENTER);
							for (int x = 0; x < data.length; x++) {
								for(int y = 0; y < data[0].length; y++) {
									Font font = FontFactory.getFont("Verdana", 11, Font.BOLD, Color.black);
									PdfPCell cell = new PdfPCell(new Paragraph(data[x][y], font));
									cell.setBorder(0);
									cell.setBackgroundColor(new Color(79, 129, 190));
									cell.setPaddingBottom(8);
									cell.setPaddingLeft(8);
									cell.setPaddingRight(8);
									table.addCell(cell);

								}
							}
							document.add(table);
							document.add(new Paragraph(Chunk.NEWLINE));
							
							generateParagraph();
						
						}
						cell1.addElement(generateTablesForPDF());
						cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell1.setBorder(0);
						cell1.setBorder(0);

						table1.addCell(cell1);
					}
				}
				// adding the outer table in the document
				document.add(table1);
				// Alert reports leave out the blank line after each row of the layout.
				if(!isForAlert)
					document.add(new Paragraph(Chunk.NEWLINE));

			}

			document.close();

		} catch (DocumentException de) {
			de.printStackTrace();
			Log.stackTraceLog(className, "generatePDF", "", "", "Exception", de);
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "generatePDF", "", "", "Exception", e);
		}
		return localPDFFileName;
	}

	public static String generatePDF(String strQuery, String repose, String pdfFileName, String[] sCaption,
			String tn_1, String[][] ttData, int rows, String skipIndex, String[] url, String tn_2,
			String[][] ttDataNRDB, int row, String secToSkipTableIndex, String strLogoName) {
		return generatePDF(strQuery, repose, pdfFileName, sCaption, tn_1, ttData, rows, skipIndex, url, tn_2,
				ttDataNRDB, row, secToSkipTableIndex, strLogoName, null, null);

	}

	public static String generatePDF(String strQuery, String repose, String pdfFileName, String[] sCaption,
			String tn_1, String[][] ttData, int rows, String skipIndex, String[] url, String tn_2,
			String[][] ttDataNRDB, int row, String secToSkipTableIndex, String strLogoName, int[] cellwidth,
			float[] cellWidth2) {
		Log.debugLog(className, "generatePDF", "", "", "Method Called");
		docTitle = rptUtilsBean.trimQuery(strQuery);
		String localPDFFileName = "";
		PdfWriter writer = null;
		FileOutputStream outputStream_1 = null;
		int positionOfStyleName = 0;

		try {
			if (repose.equals("")) {
				localPDFFileName = pdfFileName;
				outputStream_1 = new FileOutputStream(localPDFFileName);
			} else {
				localPDFFileName = repose + pdfFileName + counter + ".pdf";

				outputStream_1 = new FileOutputStream(
						Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + localPDFFileName);
				counter++;
			}
			int rowsNRDB = 0;
			int rowsDBnRDB = 0;
			int colSkipLen = skipIndex == null || skipIndex.equals("") ? 0
					: rptUtilsBean.strToArrayData(skipIndex, "|").length;
			int colSkipLenNRDB = secToSkipTableIndex == null || secToSkipTableIndex.equals("") ? 0
					: rptUtilsBean.strToArrayData(secToSkipTableIndex, "|").length;

			// rowsDBnRDB holds a column count: the wider of the two tables after skipped columns
			// are removed. For example, 25 columns with 3 skipped gives 22, which selects a 2500
			// page.
			if (ttDataNRDB != null) {
				rowsDBnRDB = ttData[0].length - colSkipLen;
				if (ttDataNRDB[0].length - colSkipLenNRDB > rowsDBnRDB) {
					rowsDBnRDB = ttDataNRDB[0].length - colSkipLenNRDB;
				}
			} else {
				rowsDBnRDB = ttData[0].length - colSkipLen;
			}
			Rectangle pageSize = null;
			pageSize = (rowsDBnRDB < 12) ? new Rectangle(900f, 900f)
					: ((rowsDBnRDB >= 12 && rowsDBnRDB <= 20) ? new Rectangle(1500f, 1500f)
							: ((rowsDBnRDB >= 21 && rowsDBnRDB <= 30) ? new Rectangle(2500f, 2500f)
									: new Rectangle(3500f, 3500f)));
			pageSize.setBackgroundColor(Color.white);

			document = new Document(pageSize);

			writer = PdfWriter.getInstance(document, outputStream_1);
			writer.setPageEvent(new PDF());

			// The document is closed after the first table when there is no second table, and
			// after the second table otherwise.
			if (ttData != null) {
				document.open();

				Image img1;

				if (strLogoName.equals("")) {
					img1 = Image.getInstance(Config.getWorkPath()+"/webapps/netstorm/images/logo.png");
				} else {
					img1 = Image.getInstance(strLogoName);
				}
				PdfPTable p = returnLogoPdfTable(img1);
				document.add(p);

				returnScreenTitle(docTitle, document);

				if (Filter != "") {
					document.add(returnFormattedPara(Filter, new Font()));
					document.add(returnFormattedPara(" ", new Font()));
				}

				returnDocument(docTitle, document, sCaption, tn_1, ttData, rows, skipIndex, tableCellAlignmentArray, cellWidth);

				if (ttDataNRDB == null) {
					document.close();
				}
			}
			// For 2nd Table table
			firstRowColumnLength = 0;

			if (ttDataNRDB != null) {

				returnDocument(docTitle, document, url, tn_2, ttDataNRDB, row, secToSkipTableIndex, secondTableCellAlignArr, cellWidthSecond);

				document.close();
			}
			// Alignment and width settings are cleared so that values from setColWidth and
			// setTableCellAlignment apply to one report only.
			tableCellAlignmentArray = new String[0];
			cellWidth = new int[0];
			secondTableCellAlignArr = new String[0];
			cellWidthSecond = new int[0];

		} catch (DocumentException de) {
			Log.stackTraceLog(className, "generatePDF", "", "", "Exception", de);

		} catch (Exception e) {
			Log.stackTraceLog(className, "generatePDF", "", "", "Exception", e);
		}
		return localPDFFileName;
	}

	/**
	 * A null argument keeps the current setting.
	 */
	public static void setColWidth(int[] Width1, int[] Width2) {
		if (Width1 != null) {
			cellWidth = Width1;
		}
		if (Width2 != null) {
			cellWidthSecond = Width2;
		}
	}

	public static void setTableCellAlignment(String[] cellAlignArrFor, String[] cellAlignArrSec) {
		if (cellAlignArrFor != null) {
			tableCellAlignmentArray = cellAlignArrFor;
		}
		if (cellAlignArrSec != null) {
			secondTableCellAlignArr = cellAlignArrSec;
		}
	}

	public static PdfPTable returnPDFTable(Document document, String[][] data, int row, int col, String skipIndex) {
		return returnPDFTable(document, data, row, col, skipIndex, null, null);
	}

	/**
	 * Zero widths are replaced with a relative width of 20.
	 */
	private static PdfPTable setTableCellWidth(float[] width, int col) {
		Log.debugLog(className, "setTableCellWidth", "", "", "Method Called");

		for (int i = 0; i < col; i++) {
			if (width[i] == 0) {
				width[i] = 20f;
			}
		}

		return new PdfPTable(width);
	}

	/**
	 * Positions beyond the supplied widths stay 0 and become 20 in setTableCellWidth. For example,
	 * {3, 0, 5} for 3 columns gives {3, 20, 5}.
	 */
	private static float[] toFloat(int[] cellWidthArr, int rows) {
		float floatArr[] = new float[rows];
		for (int i = 0; i < rows; i++) {
			if (i < cellWidthArr.length) {
				floatArr[i] = Float.parseFloat(String.valueOf(cellWidthArr[i]));
			}
		}
		return floatArr;
	}

	public static PdfPTable returnPDFTable(Document document, String[][] data, int row, int col, String skipIndex,
			String[] cellAlignArr, int[] cellWidthArr) {
		Log.debugLog(className, "returnPDFTable", "", "", "Method Called");

		PdfPTable table = null;
		PdfPCell c1 = null;

		int i = 0, j = 0;
		int tempCount = 0;
		int mCount = 50;
		String[] tempAry = split(skipIndex, "|");
		// tempCol is computed before the "-1" sentinel is put in, so an empty split gives the full
		// column count. In the example above it is 6 - 2 = 4.
		int tempCol = col - tempAry.length;
		int secAryIndex = 0;

		if (tempAry.length == 0) {
			tempAry = new String[1];
			tempAry[0] = "-1";
		}
			Font f1 = FontFactory.getFont("Verdana", 9, Font.NORMAL, Color.black);
			Font font1 = FontFactory.getFont("Verdana", 10, Font.BOLD, new Color(255, 255, 255));

		// Explicit widths are used only when their count equals the full column count, skipped
		// columns included. Only the first tempCol values are taken.
		if (cellWidthArr != null && cellWidthArr.length > 0 && cellWidthArr.length == col) {
			table = setTableCellWidth(toFloat(cellWidthArr, tempCol), tempCol);
		} else {
			try {
				table = new PdfPTable(tempCol);

				float[] columnWidths = new float[tempCol];
				// set relative widths for each column
				for (int k = 0; k < tempCol; k++) {
					// In compare mode the first column is 2.5 times as wide as the others. The
					// flag is cleared after use.
					if (k == 0 && isFromCompare) {
						columnWidths[k] = (float) 2500;
					} else {
						columnWidths[k] = (float) 1000;
					}
				}

				table.setWidths(columnWidths);
			} catch (Exception e) {
				// nothing to do
			}
			isFromCompare = false;
		}

		alignCell = new String[tempCol];
		table.setWidthPercentage(100f);
		// The header repeats on each page unless the data holds only the header row.
		if (row != 1) {
			table.setHeaderRows(1);
		}
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		PdfPCell tempCell = null;
		try {
			secAryIndex = 0;
			for (i = 0; i < col; i++) {

				// Skip indexes are matched with a single forward pointer that wraps to 0, so they
				// must be listed in ascending order. With col 6 and skipIndex "1|4", columns 0, 2,
				// 3 and 5 are printed.
				if (i != Integer.parseInt(tempAry[secAryIndex])) {
					c1 = new PdfPCell(new Paragraph(data[0][i], font1));
					c1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					c1.setNoWrap(false);

					c1.setPaddingBottom(padding);
					c1.setBackgroundColor(new Color(79, 129, 190));
					table.addCell(c1);
				} else {
					secAryIndex++;
					if (secAryIndex > tempAry.length - 1) {
						secAryIndex = 0;
					}
				}
			}

			// A header-only table is written immediately.
			if (row == 1) {
				document.add(table);
				table.deleteBodyRows();
				table.setSkipFirstHeader(false);
			}
			secAryIndex = 0;
			String numericPatern = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)",
					datePattern = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
			// Every 50 rows (i = 49, 99, ...) the table built so far is written out and its body
			// cleared, so the first chunk holds rows 1 to 48. setSkipFirstHeader(true) keeps each
			// continuation chunk from repeating the header directly under the previous chunk.
			for (i = 1; i <= row - 1; i++) {
				tempCount = 0;
				if (i % mCount == mCount - 1) {
					document.add(table);
					table.deleteBodyRows();
					table.setSkipFirstHeader(true);
				}
				secAryIndex = 0;

				for (j = 0; j < col; j++) {

					if (j != Integer.parseInt(tempAry[secAryIndex])) {

						// Rows shorter than the header get blank cells.
						if ((data[i].length <= j)) {
							c1 = new PdfPCell(new Paragraph(" ", f1));

						} else {
							c1 = new PdfPCell(new Paragraph(data[i][j], f1));
						}

						c1.setPaddingBottom(padding);
						c1.setNoWrap(false);
						// tempCount counts printed columns, so cellAlignArr is indexed after
						// skipped columns are removed. A null entry guesses from content: numeric
						// or time text goes right. "left" and "right" match in any case, and any
						// other value centers.
						if (cellAlignArr != null && cellAlignArr.length > 0 && tempCount < cellAlignArr.length) {
							if (cellAlignArr[tempCount] == null) {
								String temp = data[i][j];

								if (temp.replaceAll("[^a-zA-Z0-9-]", "").matches(numericPatern)
										|| temp.replaceAll("[^a-zA-Z0-9-]", "").matches(datePattern)) {
									c1.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
								} else {
									c1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
								}
							} else if (cellAlignArr[tempCount].equalsIgnoreCase("left")) {
								c1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							} else if (cellAlignArr[tempCount].equalsIgnoreCase("right")) {
								c1.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							} else {
								c1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
							}
							tempCount++;
							// Even rows are light blue and odd rows are white.
							if (i % 2 == 0)
								c1.setBackgroundColor(new Color(219, 238, 244));
							else
								c1.setBackgroundColor(new Color(255, 255, 255));
							table.addCell(c1);
						} else {
							// Without explicit alignment, the first data row decides each column.
							// fillAlignmentArr records one entry per printed column until
							// firstRowColumnLength reaches tempCol, and setDefaultAlignment then
							// overrides the alignment set just below for this row and every later
							// one.
							String temp = data[i][j];
							if (temp == null)
								temp = "";

							if (temp.replaceAll("[^a-zA-Z]", "").matches(numericPatern)
									|| temp.replaceAll("[^a-zA-Z0-9-]", "").matches(datePattern)
									|| temp.equalsIgnoreCase("-")) {
								c1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
								alignArr = "Numeric Value";
							} else {
								c1.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
								alignArr = "Text";
							}
							fillAlignmentArr(tempCol);
							tempCell = setDefaultAlignment(c1, tempCount);
							tempCount++;
							if (i % 2 == 0)
								tempCell.setBackgroundColor(new Color(219, 238, 244));
							else
								tempCell.setBackgroundColor(new Color(255, 255, 255));
							table.addCell(c1);
						}
					} else {
						secAryIndex++;
						if (secAryIndex > tempAry.length - 1) {
							secAryIndex = 0;
						}
					}

				}
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "returnPDFTable", "", "", "Exception", e);
		}

		return table;
	}

	/**
	 * Records "0" for numeric-looking columns and "2" otherwise, one column per call in printed
	 * order.
	 */
	private static void fillAlignmentArr(int col) {
		Log.debugLog(className, "fillAlignmentArr", "", "", "Method Called");

		if (firstRowColumnLength < col) {
			if (alignArr.equals("Numeric Value"))
				alignCell[firstRowColumnLength] = "0";
			else
				alignCell[firstRowColumnLength] = "2";

			firstRowColumnLength++;
		}

	}

	/**
	 * "0" means right-aligned; anything else, including an unset entry, means left-aligned.
	 */
	private static PdfPCell setDefaultAlignment(PdfPCell c1aligned, int tempCount) {
		Log.debugLog(className, "setDefaultAlignmnet", "", "", "Method Called");

		if (alignCell != null && alignCell[tempCount] != null && alignCell[tempCount].equals("0")) {
			c1aligned.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		} else {
			c1aligned.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		}

		return c1aligned;
	}

	private static void returnScreenTitle(String screenTitle, Document document) {
		Log.debugLog(className, "returnScreenTitle", "", "", "Method Called");

		PdfPCell ll_cell;

		try {
			Font font = FontFactory.getFont("Verdana", 18, Font.BOLD, new Color(79, 129, 190));

			PdfPTable title_table = new PdfPTable(1);
			title_table.setWidthPercentage(100f);
			ll_cell = new PdfPCell(new Paragraph(screenTitle, font));
			ll_cell.setBackgroundColor(new Color(248, 251, 255));
			ll_cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			ll_cell.setPaddingBottom(padding);
			ll_cell.setBorder(0);
			title_table.addCell(ll_cell);

			document.add(title_table);
			document.add(new Paragraph(Chunk.NEWLINE));
		} catch (Exception e) {
			Log.stackTraceLog(className, "returnScreenTitle", "", "", "Exception", e);
		}
	}

}
