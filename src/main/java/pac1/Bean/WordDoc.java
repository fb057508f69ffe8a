/*
 * Builds RTF report files with the lowagie iText RTF writer: HAR page-average tables,
 * paragraph/image/table reports, chart reports, compare and hierarchical reports, stats, summary
 * and alert digest documents. Each generator opens a new Document into the shared static field
 * document and adds a logo band. It then calls helpers such as addTable, createFormattedPara or
 * returnChartWordDoc, which write straight into that field, registers a footer through setFooter
 * and closes the document. Column alignments and widths are staged in static arrays through
 * setTableCellAlignment and setColWidth before a generator runs, and are reset to empty
 * afterwards, so they apply to one document only. Files written under the common directory get the
 * static counter appended to their name, and the counter is incremented after each one.
 */
package pac1.Bean;

import com.lowagie.text.Anchor;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.rtf.RtfWriter2;
import com.lowagie.text.rtf.field.RtfPageNumber;
import com.lowagie.text.rtf.headerfooter.RtfHeaderFooter;
import com.lowagie.text.rtf.headerfooter.RtfHeaderFooterGroup;
import com.lowagie.text.rtf.style.RtfFont;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import pac1.Bean.Reports.ReportUtils;

/**
 * All state is static and every helper writes into the single static document, so one report must
 * be finished and closed before another generator starts. Callers stage options through the public
 * static fields and setters, then call exactly one generate method.
 */
public class WordDoc {
	/**
	 * Tag passed as the class name to every Log call.
	 */
	static String className ="WordDoc";
	/**
	 * Suffix for generated file names in the common directory. Each generator that writes there
	 * appends it and then increments it, so two calls with folder "rpt/" and name "Report" give
	 * "rpt/Report4.rtf" and then "rpt/Report5.rtf".
	 */
	static int counter = 1;
	/**
	 * Row period at which the add-table methods write the table built so far and clear its rows: a
	 * split happens when row index % FRAGMENT_SIZE == FRAGMENT_SIZE - 1, so rows 49, 99 and so on
	 * with the default. returnDocument overwrites it, and the new value stays in force for every
	 * later call.
	 */
	private static int FRAGMENT_SIZE = 50;
	/**
	 * Document currently being built. Each generator assigns it and all helpers read it, so
	 * helpers must only run between a generator's open and close.
	 */
	private static Document document = null;
	private static Float padding = 3f;
	/**
	 * Data tables for the pattern-driven generateWordDoc. Each entry is row-major with row 0 as
	 * the header, and the entries are consumed in order through dataIndex.
	 */
	static ArrayList<String[][]> arrDataList = new ArrayList<String[][]>();
	/**
	 * Image file names for the pattern-driven report, consumed in order through imageIndex. An
	 * empty name yields no image but still uses up its slot.
	 */
	static ArrayList arrImageList = new ArrayList();
	/**
	 * Paragraph blocks written before any pattern content. Each String[] becomes one shaded block
	 * via createFormattedPara, and null entries are skipped.
	 */
	static ArrayList<String[]> arrParaList = new ArrayList<String[]>();
	/**
	 * Per-table column skip lists, indexed like arrDataList. Each entry is a pipe-separated list
	 * of zero-based column indices to leave out.
	 */
	static String[] arrSkipIndex = { "" };
	/**
	 * Layout rows for the pattern-driven report. Each inner array is one row of tokens that
	 * generateWordDoc walks in order.
	 */
	static String[][] arrWordPattern  = {new String[0], new String[0]};
	static int currentTableIndex = 0;
	/**
	 * Logo selector. Empty picks a default image under the work path; otherwise the value is
	 * appended to the work path plus "webapps". When isLogoWithCustom is true it is used as a full
	 * path instead.
	 */
	static String strLogoName = "";
	public static boolean isLogoWithCustom = false;
	/**
	 * When empty, pattern images are read from the common file path; otherwise each image name is
	 * used as a full path.
	 */
	public static String strCustomDir = "";
	/**
	 * Cursor into arrImageList, reset to 0 at the start of each pattern-driven document.
	 */
	static int imageIndex = 0;
	/**
	 * Cursor into arrDataList and arrSkipIndex. It is reset to 0 at the start of each
	 * pattern-driven document and advanced once per table written.
	 */
	static int dataIndex = 0;
	/**
	 * Result of the last automatic alignment test, either "Numeric Value" or "Text".
	 * fillAlignmentArr reads it right after it is set.
	 */
	static String alignArr = null;
	/**
	 * Per-column alignment for the first table of a report: "left", "right", any other text to
	 * centre, or null to decide from each value. Set by setTableCellAlignment and reset to empty
	 * after every document.
	 */
	static String[] tableCellAlignmentArray = new String[0] ;
	/**
	 * Relative column widths for the first table; a 0 entry falls back to 7000. Set by setColWidth
	 * and reset after every document.
	 */
	static int[] cellWidth = new int[0] ;
	/**
	 * Alignment for the second table of the two-table generateWordDoc variants. The same rules
	 * apply as for the first-table array.
	 */
	static String[] secondTableCellAlignArr = new String[0] ;
	/**
	 * Widths for the second table, with the same 0-means-7000 rule as cellWidth.
	 */
	static int[] cellWidthSecond = new int[0] ;
	/**
	 * Number of alignCell entries filled since the current table started. fillAlignmentArr stops
	 * recording once it reaches the column count.
	 */
	static int firstRowColumnLength = 0;
	/**
	 * Per-column default alignment learned from the first data cells of a table: "0" means right
	 * and "2" means left.
	 */
	static String[] alignCell = {""};
	/**
	 * Set by setOSName and read by the logo-table builders to choose logo scaling. Those builders
	 * clear it, so it affects one logo only.
	 */
	private static String osName = null;
	private static Float paddingHar = 4f;
	/**
	 * Marks a chart legend table in addTableForStats: the wide column moves to index 1, and column
	 * 0 is painted with the hex colour it holds. Cleared in that method's finally block.
	 */
	public static boolean isFromChartDownload = false;
	/**
	 * Gives addTable a default width layout when no widths are staged. Set by
	 * generateWordDocFromCompare and cleared at the end of every addTable call that reaches its
	 * end.
	 */
	public static boolean isFromCompare = false;
	/**
	 * Filter description that the two-table generateWordDoc writes as a plain paragraph under the
	 * logo band.
	 */
	public static String Filter="";
  /**
   * Alert mode for the pattern-driven report. A data table whose first row has one column is
   * written as a title band, and no spacer paragraph follows each pattern row.
   */
  public static boolean isForAlert = false;
	
	/**
	 * A null argument keeps the previous value, so the next logo build still sees the last
	 * non-null name.
	 */
	public static void setOSName(String osNameArg) {
		if (osNameArg != null) {
			osName = osNameArg;
		}
	}
	
	/**
	 * Builds one wrapping, vertically centred cell with the given horizontal alignment, font and
	 * background. The red, green and blue arguments are plain colour components from 0 to 255.
	 * Returns null if building the cell throws.
	 */
	private static Cell getFormattedHarCell(String val, int red, int green, int blue, int alignmentArg, RtfFont rEFont)
	{
		Log.debugLog(className, "getFormattedHarCell", "", "", "Method started");
		
		try {
			Cell cell = new Cell(new Paragraph(val,rEFont));
				
			cell.setHorizontalAlignment(alignmentArg);
			cell.setNoWrap(false);
			cell.setVerticalAlignment(Cell.ALIGN_CENTER);
			cell.setBackgroundColor(new Color(red,green,blue));
			return cell;
		} catch (Exception e) {
			Log.stackTraceLog(className, "getFormattedHarCell", "", "", "Exception", e);
			return null;
		}
	}
	
	/**
	 * Creates a table spanning 100 percent of the page width. On failure it logs and returns null.
	 */
	private static Table getTable(int columnSize) {
		Log.debugLog(className, "getTable", "", "", "Method started");

		Table table = null;
		try {
			table = new Table(columnSize);
			table.setWidth(100);
		}catch(Exception e) { Log.stackTraceLog(className, "getTable", "", "", "Exception", e); }
		return table;
	}
	
	/**
	 * Writes a two-row, five-column table straight into the given document. The first row holds
	 * bold labels on a light blue band and the second holds the values on white, with the
	 * environment name left aligned and the rest right aligned.
	 */
	private static void fillEnvTable(String ENV_NAME, String TR_NUM, String START_DATE_TIME, String NS_VER, Document document) {
		Log.debugLog(className, "fillEnvTable", "", "", "Method started");
		
		// Labels are bold and values normal, both in 12-point black Verdana.
		RtfFont rHeaderFont = new RtfFont("Verdana", 12);
		rHeaderFont.setColor(new Color(0, 0, 0));
		rHeaderFont.setStyle(Font.BOLD);
		
		RtfFont rValueFont = new RtfFont("Verdana", 12);
		rValueFont.setColor(new Color(0, 0, 0));
		rValueFont.setStyle(Font.NORMAL);
		
		Table table = getTable(5);

		try {
			// Red, green and blue components of the label background.
			int header_row = 180;
			int header_col = 198;
			int header_blue = 231;
			
			String arrVal[] = {"Environment", "TR Number", "Start Date", "Start Time", "NS Version"};
			
			// Label row, centred on the light blue band.
			for(int i = 0 ; i < arrVal.length ;i++)
			{
				table.addCell(getFormattedHarCell(arrVal[i], header_row, header_col, header_blue, Cell.ALIGN_CENTER,rHeaderFont));
			}

			String startDate = "NA";
			String startTime = "NA";
			// START_DATE_TIME is split on single spaces. With two or more tokens the first is the
			// date and the last is the time, so "d x t" gives date d and time t; a single token
			// leaves both as NA.
			String arrTmpStartDt[] = START_DATE_TIME.split(" ");
			if(arrTmpStartDt.length >= 2){
				startDate = arrTmpStartDt[0];
				startTime = arrTmpStartDt[arrTmpStartDt.length-1];
			}
			
			// The label array is reused for the value row, so each value lines up with its label
			// by index.
			arrVal[0] = ENV_NAME;
			arrVal[1] = TR_NUM;
			arrVal[2] = startDate;
			arrVal[3] = startTime;
			arrVal[4] = NS_VER;
			
			int i = 0;
			for(; i < arrVal.length ;i++)
			{
				int cellAlignment = Cell.ALIGN_RIGHT;
				if(i == 0)
				{
					cellAlignment = Cell.ALIGN_LEFT;
				}
				table.addCell(getFormattedHarCell(arrVal[i], 255, 255, 255, cellAlignment,rValueFont));
			}
			
			// The table goes directly into the document passed in.
			document.add(table);
		}catch(Exception e) { Log.stackTraceLog(className, "fillEnvTable", "", "", "Exception", e); }
	}
	
	/**
	 * Appends one row's value cells for metric group type, which is 1 to 11 and matches the
	 * heading number in createTablesForHar, and then the sample-size cell. Groups 1 to 6 and 11
	 * write eight statistics and groups 7 to 10 write four, so with the session count the row
	 * fills the nine- or five-column sub-heading layout after the caller's time label.
	 */
	private static void fillVal(Table table , int type, HarPageDataInfo harPageDataObj, int rowCount)
	{
		// Any exception, for instance a non-numeric average in group 6 or missing statistics,
		// keeps the cells already added and ends the row with NA cells in the row's shading, so
		// the next row starts in the first column.
		try{
			RtfFont rEFont = new RtfFont("Verdana", 12);
			rEFont.setColor(new Color(0, 0, 0));
			rEFont.setStyle(Font.BOLD);
			
			RtfFont rValueFont = new RtfFont("Verdana", 12);
			rEFont.setColor(new Color(0, 0, 0));
			rEFont.setStyle(Font.NORMAL);
			
			// Only group 6 computes this difference.
			double S = 0.0;
			
			Cell cell = null;
			
			int rowColor = 231;
			int columnColor = 255;
			
			// Zebra shading by row. Even rows are white (255,255,255) and odd rows use
			// (231,231,255), because the red and green components take the same value and blue is
			// always 255.
			int color = 0;
			if(rowCount % 2 == 0) {
				color = 255;
			} else {
				color = 231;
			}
			rowColor = color;
			columnColor = color;

			switch(type) {
				case 1:
					
					table.addCell(getFormattedHarCell(harPageDataObj.getStrAverageDOM(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMinDom(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMaxDom(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrDOM(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevDOM(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMedianDOM(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyPercDOM(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercDOM(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 2:
					
					table.addCell(getFormattedHarCell(harPageDataObj.getStrAverageOnload(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMinOnload(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMaxOnload(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrOnload(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevOnload(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMedianOnLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyPercOnLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercOnLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 3:
					
					table.addCell(getFormattedHarCell(harPageDataObj.getStrAveragePageLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMinPageload(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMaxPageload(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrPageLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevPageLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMedianPageLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyPercPageLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercPageLoad(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 4:
					
					table.addCell(getFormattedHarCell(harPageDataObj.getStrAverageByteRec(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMinByteRec(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMaxByteRec(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrByteRec(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevByteRec(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMedianByteRec(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyPercByteRec(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercByteRec(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 5:
				
					table.addCell(getFormattedHarCell(harPageDataObj.getStrAverageByteSent(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMinByteSend(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMaxByteSend(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrByteSent(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevByteSent(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMedianByteSent(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyPercByteSent(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercByteSent(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 6:

					// Group 6 shows requests not served from the browser cache: average requests
					// minus the browser-cache average, e.g. 12.5 - 3.25 = 9.25, passed to
					// rptUtilsBean.convertTodecimal with 2.
					S = Double.parseDouble(harPageDataObj.getStrAverageReq()) - Double.parseDouble(harPageDataObj.getStrBrowserAverageReq());
					table.addCell(getFormattedHarCell(String.valueOf(rptUtilsBean.convertTodecimal(S,2)), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMinRequest(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMaxRequest(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrReq(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevReq(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMedianAvgReq(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyPercAvgReq(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercReq(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 7:
					
					// Group 7 and the three groups after it write only the average, VMR, standard
					// deviation and 95th percentile, matching the five-column layout.
					table.addCell(getFormattedHarCell(harPageDataObj.getStrBrowserAverageReq(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrBrowser(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevBrowser(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercbrowser(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 8:
					
					table.addCell(getFormattedHarCell(harPageDataObj.getAverageStartRender(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrStartRender(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevStartRender(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercStartRender(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 9:
					
					table.addCell(getFormattedHarCell(harPageDataObj.getAverageEndRender(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrEndRender(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdDevEndRender(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercEndRender(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 10:
					
					table.addCell(getFormattedHarCell(harPageDataObj.getAverageSpeedIndex()	, rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrSpeedIndex(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdSpeedIndex(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercSpeedIndex(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
					
				case 11:
					
					table.addCell(getFormattedHarCell(harPageDataObj.getStrAverageTimeToInteract()	, rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMinTimeToInteract(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMaxTimeToInteract(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getVmrTimeToInteract(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getStdTimeToInteract(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getMedianTimeToInteract(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyPercTimeToInteract(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					table.addCell(getFormattedHarCell(harPageDataObj.getHarPageDetailExcelInfo().getNinetyFifthPercTimeToInteract(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont));
					break;
			}
			
			// The last column of every group is the session count, which fills the "Sample
			// Size(n)" sub-heading.
			cell = getFormattedHarCell(harPageDataObj.getStrSessionCount(), rowColor, columnColor, 255, Cell.ALIGN_RIGHT,rValueFont);
			cell.setNoWrap(false);
			table.addCell(cell);
		} catch(Exception e) {
			Log.stackTraceLog(className, "fillVal", "", "", "Exception", e);
			int color = rowCount % 2 == 0 ? 255 : 231;
			while(table.getNextColumn() != 0)
				table.addCell(getFormattedHarCell("NA", color, color, 255, Cell.ALIGN_RIGHT, new RtfFont("Verdana", 12)));
		}

	}
	
	/**
	 * Writes the HAR page-average report: logo band, environment table, then, for each of eleven
	 * metric headings, one table per page with one row per time slot. hmResponse maps
	 * "<page>_<time>" keys to HarPageDataInfo. Returns the output name, which is relative to the
	 * common directory when strLogoDir is non-empty, or null on failure.
	 */
	public static String createTablesForHar(String strLogoDir, String strCustomDir, String fileName, String title, HashMap hmResponse, 
			String ENV_NAME, String TR_NUM, String START_DATE_TIME, String NS_VER) {
		
		Log.debugLog(className, "createTablesForHar", "", "", "Method started");
		FileOutputStream fileOutputStream = null;
		String strFileName = "";
		
		Cell cell = null;
		int rowTemp = 231;
		int columnTemp = 255;
		// Distinct page names and time slots, in first-seen map iteration order. They become the
		// tables' titles and rows.
		ArrayList<String> arrListPage = new ArrayList<String>();
		ArrayList<String> arrListTime = new ArrayList<String>();
		
		// Keys are "<page>_<time>"
		for (Map.Entry<String,HarPageDataInfo> entry: (Set<Map.Entry<String,HarPageDataInfo>>)hmResponse.entrySet()) {
			String strPageName = entry.getKey();
			// The key splits at its first underscore, so "Home_a_b" gives page "Home" and time
			// "a_b". A key without an underscore makes substring throw here, before the try block,
			// so the exception reaches the caller.
			String pageName = strPageName.substring(0,strPageName.indexOf("_"));
			if (!arrListPage.contains(pageName))
				arrListPage.add(pageName);
			
			String time = strPageName.substring(strPageName.indexOf("_") + 1,strPageName.length());
			if (!arrListTime.contains(time))
				arrListTime.add(time);
		}
		
		try {
			fileOutputStream = null;
			Boolean isCommonDir = true;
			
			// An empty strLogoDir writes to fileName as a full path. Otherwise the file is
			// PageAverageReport_<counter>.rtf in the common directory, e.g. counter 3 gives
			// PageAverageReport_3.rtf, and only that short name is returned.
			if(strLogoDir.equals("")){
				isCommonDir = false;
				strFileName = fileName;
				File aFile = new File(strFileName);
				// An existing file with the same name is deleted first.
				if (aFile.exists())
					aFile.delete();
				fileOutputStream = new FileOutputStream(strFileName);	
			} else {
				fileName = "PageAverageReport_" + counter + ".rtf";
				File aFile = new File(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
				if (aFile.exists())
					aFile.delete();
				fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
				strFileName = fileName;
				counter++;	
			}
			
			Image image = null;
			
			String sW = "Response Times - DomContentLoaded (Sec)";
			String soW = "Response Times - OnLoad (Sec)";
			String sLD = "Response Times - PageLoad (Sec)";
			String bwB = "Data Received (KB)";
			String bwOW = "Data Sent (KB)";
			String respC = " No. of Requests";
			String pvC = "Browser Cache Requests";
			String StartRender = "Start Render Time(sec)";
			String EndRender = "Visually Complete Time(Sec)";
			// Headings in the same order as fillVal's group numbers: heading i, counting from 1,
			// is group i.
			String arrHeading[] = {sW, soW, sLD, bwB, bwOW, respC, pvC, StartRender,EndRender, "Speed Index", "Time To Interact(sec)"};
			// Five-column layout for headings 7 to 10, which have no min, max, median or 90th
			// percentile.
			String arrSubHeading[] = {"Average", "VMR", "Std Deviation", "95%tile", "Sample Size(n)"};
			String arrSubHeading1[] = {"Average", "Min", "Max", "VMR", "Std Deviation", "Median", "90%tile", "95%tile", "Sample Size(n)"};
			
			Rectangle pageSize = null;
			// Square page of 900 by 900 points.
			pageSize = new Rectangle(900, 900); 		
			pageSize.setBackgroundColor(Color.white);
			
			document = new Document(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			// Margins of 20 points left and right and 5 points top and bottom.
			document.setMargins(20,20,5,5);
			document.open();
			
			// The logo is a custom full path, the default small logo, or a path under the work
			// directory's webapps folder.
			if(isLogoWithCustom)
				image = Image.getInstance(strLogoName);
			else
			{
				if(strLogoName.equals(""))
					image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo_small_new.png");
				else
					image = Image.getInstance(Config.getWorkPath() + "/" + "webapps" + strLogoName);
			}
			
			// isCommonDir is false only when writing to a caller-given path, which changes logo
			// scaling in returnLogoTable.
			Table table = returnLogoTable(image, title,isCommonDir);
			document.add(table);
			
			fillEnvTable(ENV_NAME, TR_NUM, START_DATE_TIME, NS_VER, document);
			
			String arrVal[] = null;
			int count = 1;
			int rowCount = 0;
			
			RtfFont rHeaderFont = new RtfFont("Verdana", 10);
			rHeaderFont.setColor(new Color(0, 0, 0));
			rHeaderFont.setStyle(Font.BOLD);
			
			RtfFont rValueFont = new RtfFont("Verdana", 10);
			rValueFont.setColor(new Color(0, 0, 0));
			rValueFont.setStyle(Font.NORMAL);
			
			RtfFont rTitleFont = new RtfFont("Verdana", 10);
			rTitleFont.setColor(new Color(255, 255, 255));
			rTitleFont.setStyle(Font.BOLD);
			
			
			// One section per heading, with i running from 1 to 11. The if-chain picks that
			// heading's label for a grey title band.
			for (int i = 1; i <= arrHeading.length; i++) {
				// A blank line separates each heading section from the one before it.
				document.add(new Paragraph(Chunk.NEWLINE));
				Table tableTopTitle = getTable(1);
								
				if (i == 1) {
					tableTopTitle.addCell(getFormattedHarCell(sW, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 2) {
					tableTopTitle.addCell(getFormattedHarCell(soW, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 3) {
					tableTopTitle.addCell(getFormattedHarCell(sLD, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 4) {
					tableTopTitle.addCell(getFormattedHarCell(bwB, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 5) {
					tableTopTitle.addCell(getFormattedHarCell(bwOW, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 6) {
					tableTopTitle.addCell(getFormattedHarCell(respC, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 7) {
					tableTopTitle.addCell(getFormattedHarCell(pvC, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 8) {
					tableTopTitle.addCell(getFormattedHarCell(StartRender, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 9) {
					tableTopTitle.addCell(getFormattedHarCell(EndRender, 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else if (i == 10) {
					tableTopTitle.addCell(getFormattedHarCell("Speed Index", 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				} else {
					tableTopTitle.addCell(getFormattedHarCell("Time To Interact(sec)", 192, 192, 192, Cell.ALIGN_LEFT,rHeaderFont));
				}
				
				document.add(tableTopTitle);
				int noOfSubHeading = 0;
				// Headings 7 to 10 use the five-column layout and the rest, including 11, use
				// nine. rowCount carries the heading number to fillVal as its group type.
				if (i >= 7 && i != 11) {
					noOfSubHeading = arrSubHeading.length;
					arrVal = arrSubHeading;
					rowCount = i;
				} else {
					noOfSubHeading = arrSubHeading1.length;
					arrVal = arrSubHeading1;
					rowCount = i;
				}
				
				for(int j = 0; j < arrListPage.size(); j++){
				
					// One extra column for the time label that starts each row.
					Table table1 = getTable(noOfSubHeading + 1);
					
					// All columns get the same relative width, so they share the full table width
					// equally.
					float[] widths = new float[arrVal.length + 1];
					
					for (int m = 0; m < widths.length; m++) {
						widths[m] = 7000;
					}
					
					table1.setWidths(widths);
					
					// Title row: a blank corner cell, then the page name spanning every statistics
					// column.
					Cell uCell = getFormattedHarCell(String.valueOf(""), 48, 84, 150, Cell.ALIGN_LEFT,rTitleFont);
					uCell.setNoWrap(false);
					table1.addCell(uCell);
					
					uCell = getFormattedHarCell(arrListPage.get(j), 48, 84, 150, Cell.ALIGN_CENTER,rTitleFont);
					uCell.setColspan(noOfSubHeading);
					uCell.setNoWrap(false);
					table1.addCell(uCell);
					
					// Column header row: "Page Name" above the time labels, then the sub-headings.
					uCell = getFormattedHarCell("Page Name", 189, 215, 238, Cell.ALIGN_CENTER,rHeaderFont);
					uCell.setNoWrap(false);
					table1.addCell(uCell);
					
					for (int k = 0; k < arrVal.length; k++) {
						uCell = getFormattedHarCell(arrVal[k], 189, 215, 238, Cell.ALIGN_CENTER,rHeaderFont);
						uCell.setNoWrap(false);
						table1.addCell(uCell);
					}
		
					count = 0;
					
					// row restarts at 0 for every page table, so each table's first data row is
					// white.
					int row = 0;
					for(int k = 0; k< arrListTime.size(); k++){
												
						// The time label cell, in header colours, starts each data row.
						cell = getFormattedHarCell(String.valueOf(arrListTime.get(k)), 189, 215, 238, Cell.ALIGN_CENTER,rHeaderFont);
						cell.setNoWrap(false);
						table1.addCell(cell);
						
						// Looks up the exact page and time pair. A pair missing from the map gets
						// a row of NA cells with the same zebra shading that fillVal would use.
						HarPageDataInfo harPageDatObj = (HarPageDataInfo) hmResponse.get(String.valueOf(arrListPage.get(j)) +"_" + String.valueOf(arrListTime.get(k)));
						if(harPageDatObj != null){
							fillVal(table1, rowCount, harPageDatObj, row);
						}else {
							if(row % 2 == 0) {
								rowTemp = 255;
								columnTemp = 255;
							} else {
								rowTemp = 231;
								columnTemp = 231;
							}
							
							for(int l = 0; l < noOfSubHeading; l++) {
								cell = getFormattedHarCell("NA", rowTemp, columnTemp, 255, Cell.ALIGN_RIGHT,rValueFont);
								cell.setNoWrap(false);
								table1.addCell(cell);
							}
						}
						
						row++;
						count++;
					}
					
					// Each page's table is added as soon as its rows are complete.
					document.add(table1);
				}
			}			
			// The footer label is strLogoDir; the footer is set after the content, just before
			// close.
			setFooter(strLogoDir,0,false);		
			
			document.close();
			// Closing the document and then the stream finishes the file before the name is
			// returned.
			fileOutputStream.close();
			fileOutputStream = null;
			return strFileName;
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "createTablesForHar", "", "", "Exception", e);
		} finally {
			try { if(fileOutputStream != null) fileOutputStream.close(); } catch (Exception ex) { }
		}
		return null;
	}
	
	/**
	 * Stores the report content in the static lists used by the pattern-driven generator and runs
	 * it. It then clears the staged alignment and width arrays so they do not carry into the next
	 * report. Returns the path produced by the three-argument overload.
	 */
	public static String generateWordDoc(String fileName, String strFolder, String strFileName, ArrayList<String[][]> arrFinalData, ArrayList arrImage, ArrayList<String[]> arrFinalPara, String[][] arrFinalWordPattern, String arrSkipIndex[], String strLogo) {
		Log.debugLog(className, "generateWordDoc", "", "", "Method Called");
		
		WordDoc.arrImageList = arrImage;
		WordDoc.arrDataList = arrFinalData;
		WordDoc.arrParaList = arrFinalPara;
		WordDoc.arrSkipIndex = arrSkipIndex;
		WordDoc.arrWordPattern = arrFinalWordPattern;
		WordDoc.strLogoName = strLogo; 
		
		// A null pattern is replaced by an empty pattern, so no pattern rows are written.
		if(WordDoc.arrWordPattern == null)
			WordDoc.arrWordPattern = new String[0][0];
		
		strFileName = generateWordDoc(fileName,strFolder,strFileName);
		
		// Reset here as well as in the other generators, so staged settings apply to one report
		// only.
		tableCellAlignmentArray = new String[0] ;
		cellWidth = new int[0] ;
		secondTableCellAlignArr = new String[0];
		cellWidthSecond = new int[0] ;
		
		Log.debugLog(className, "generateWordDoc", "", "", "Returns File : "+strFileName);
		return strFileName; 
	}
	
	/**
	 * Builds the borderless three-column logo band with relative widths 100:40:250: the scaled
	 * logo, an empty spacer, and the title in 14-point bold blue. Returns null if any step throws.
	 */
	public static Table returnLogoTable(Image image, String title,Boolean isCommonDir) {
		Log.debugLog(className, "returnLogoTable", "", "", "Method Called");
		Cell cell = null;
		Table table = null;

		try {
			table = new Table(3);
			table.setWidths(new int[] { 100, 40, 250 });
			table.setWidth(100);
			table.setBorder(Rectangle.NO_BORDER);
		    
			Paragraph pic = new Paragraph("");
			pic.add(image);
			
			cell = new Cell();

		    // Without an OS name the logo stays at 100 percent. With one, and unless the title
		    // contains both "Transaction" and "Details", Linux scales it to 280 by 15 percent, a
		    // caller-given output path to 450 by 400, and the common directory to 100 by 100. A
		    // title with both words leaves the logo unscaled.
		    if(osName != null)
		    {
		    	if(!title.contains("Transaction") || !title.contains("Details"))
		    	{
		    		if(osName.contains("Linux"))
					   image.scalePercent(280,15);
		    		else if(!isCommonDir){
		    			image.scalePercent(450f, 400f);
		    		}else if(isCommonDir){
		    			image.scalePercent(100f, 100f);
		    		} else {
		    			image.scalePercent(280f,150f);
		    		}
		    	}
		    }else image.scalePercent(100f, 100f);
		    image.setBorderColor(new Color(255,255,255));
						
			cell.addElement(pic);
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setBorder(Rectangle.NO_BORDER);
			
			Cell spacerCell = new Cell();
			spacerCell.setBorderColor(new Color(255,255,255));
			
			RtfFont rEFont = new RtfFont("Verdana", 14);
			rEFont.setColor(new Color(79,129,190));
			rEFont.setStyle(Font.BOLD);
			
			Cell titleCell = new Cell(new Paragraph(title,rEFont));
			titleCell.setBorderColor(new Color(255,255,255));
			titleCell.setVerticalAlignment(Cell.ALIGN_CENTER);

			table.addCell(cell);
			table.addCell(spacerCell);
			table.addCell(titleCell);
			
			// Clears the OS name, so the next logo uses default scaling unless setOSName is called
			// again.
			osName = null;
			return table;
		} catch (Exception e) {
			Log.stackTraceLog(className, "returnLogoTable", "", "", "Exception", e);
			return null;
		}
	}
	
	/**
	 * Builds a five-column band. The logo, scaled to 300 percent, sits in the first column and the
	 * title spans the other four, both on the left panel colour with no borders. Returns null on
	 * failure.
	 */
	public static Table generateCavissonLogoForWordDoc(String title, Image image) {
		Log.debugLog(className, "generateCavissonLogoForWordDoc", "", "", "Method Called");
		Cell cell = null;
		Table table = null;

		try {
			table = new Table(5);
			table.setWidth(100);
			table.setPadding(10);
			
			cell = new Cell();
			
		    image.scalePercent(300f, 300f);
		    cell.addElement(image);		    
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setBorder(Rectangle.NO_BORDER);
		    cell.setBackgroundColor(NSColor.leftPanelcolor());
		    
			Color blue = new Color(0, 0, 102);
			RtfFont rEFont = new RtfFont("Verdana", 12, Font.BOLD, blue);
		    			
			Cell titleCell = new Cell(new Paragraph(title, rEFont));
			titleCell.setColspan(4);
			titleCell.setHorizontalAlignment(Cell.ALIGN_MIDDLE);
			titleCell.setVerticalAlignment(Cell.ALIGN_CENTER);
			titleCell.setBorder(Rectangle.NO_BORDER);
			titleCell.setUseBorderPadding(true);
			titleCell.setBackgroundColor(NSColor.leftPanelcolor());

			table.addCell(cell);
			table.addCell(titleCell);
			
			return table;
		} catch (Exception e) {
			e.printStackTrace();
			Log.stackTraceLog(className, "generateCavissonLogoForWordDoc", "", "", "Exception", e);
			return null;
		}
	}

	/**
	 * Returns the next image in arrImageList, scaled to fit a width of (page width + 100) divided
	 * by the image count and a height of 550. For an A4 landscape page of 842 points with two
	 * images that width is (842 + 100) / 2 = 471. Returns null when the list is exhausted, the
	 * name is empty or loading fails.
	 */
	public static Image generateImageForWordDoc() {
		Log.debugLog(className, "generateImageForWordDoc", "", "", "Method Called");
		
		String fileName = "";
		Image image = null;
		
		try { 
			if(imageIndex < arrImageList.size()){
				fileName = arrImageList.get(imageIndex).toString();
				if(!(fileName.equals(""))){
					if(strCustomDir.equals(""))
						image = Image.getInstance(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileName);
					else
						image = Image.getInstance(fileName);
					image.scaleToFit((document.getPageSize().width()+100)/arrImageList.size(), 550f);
				}
			}
			// The cursor moves on even when the list is exhausted or the name is empty, keeping
			// later images in step with their pattern slots.
			imageIndex++;
		} catch (Exception e) {	e.printStackTrace(); Log.stackTraceLog(className, "generateImageForWordDoc", "", "", "Exception", e);	}
		
		return image;
	}
	
	/**
	 * Writes every paragraph block in arrParaList, in order, as a shaded one-column table. Null
	 * blocks are skipped.
	 */
	public static void generateParagraph()
	{
		Log.debugLog(className, "generateParagraph", "", "", "Method Called");
		
		String[] arrParaIndex = null;
		
		try {
			for(int i = 0 ; i < arrParaList.size() ; i++)
			{
				arrParaIndex = arrParaList.get(i);
				if(arrParaIndex != null)
				{
					createFormattedPara(arrParaIndex, document); 
				}
			}
		} catch (Exception e) { e.printStackTrace(); Log.stackTraceLog(className, "generateParagraph", "", "", "Exception", e); }
	}

	/**
	 * Writes the data table at dataIndex. Row 0 becomes a header in white bold on blue, and the
	 * data rows follow with zebra shading, leaving out the columns listed in the matching
	 * arrSkipIndex entry. Advances dataIndex when done.
	 */
	public static void generateTablesForWordDoc() {
		Log.debugLog(className, "generateTablesForWordDoc", "", "", "Method Called");
		
		Cell cell = null;
		int rLength = 150;
		String[][] rowColumns = null;
		String strSkipIndex = "";
		String[] arrSkip;
		Table table = null;

		try{
			// This local hides the static field of the same name; the column count comes from the
			// header row length.
			int currentTableIndex = 0;
			firstRowColumnLength = 0;
			
			if(dataIndex < arrDataList.size())
			{
				rowColumns = arrDataList.get(dataIndex);
				// In alert mode, a single-cell first row is a section title: it is written as a
				// band and the cursor moves past it.
				if(isForAlert){
				  if(rowColumns[0].length == 1) {
				    returnHeaderTitle(rowColumns[0][0]);
				    dataIndex++;
				  } else  { 
				    currentTableIndex = rowColumns[0].length; 
				  } 
				} else {
				  currentTableIndex = rowColumns[0].length;
				}
			
				// A missing or short skip list means no column is skipped for this table.
				if(arrSkipIndex != null && arrSkipIndex.length > dataIndex)
					strSkipIndex = arrSkipIndex[dataIndex].toString();
				
				// Skip indices must be ascending, because one pointer into arrSkip moves forward
				// each time a column matches. With "2|3" and five columns, columns 2 and 3 are
				// skipped and the pointer wraps back to 0. Columns 0, 1 and 4 remain, so
				// columnLength is 5 - 2 = 3.
				arrSkip = PDF.split(strSkipIndex, "|");
				
				// An empty skip string becomes -1, which matches no column, so all columns are
				// kept.
				if(strSkipIndex.equals(""))
				{
					arrSkip = new String[1];
					arrSkip[0] = "-1";
				}
				
				int columnLength = 0;
				if(!arrSkip[0].equals("-1"))
					columnLength = currentTableIndex - arrSkip.length;
				else 
					columnLength = currentTableIndex;
				
				RtfFont rEFont = new RtfFont("Verdana", 10);
				rEFont.setColor(new Color(255, 255, 255));
				rEFont.setStyle(Font.BOLD);
				
				RtfFont rValFont = new RtfFont("Verdana", 10);
				rValFont.setColor(Color.black);
				
				// Number test applied to the value after every character other than letters,
				// digits and hyphens is removed. "1,234.5" becomes "12345" and "-12%" becomes
				// "-12", so both are right aligned; "v1.2" keeps a letter and is left aligned.
				String strNumber = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
				String strTime = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
				
				if(columnLength > 0)
				{
					table = new Table(columnLength);
					// Staged widths apply only when present. A 0 or missing entry means 7000.
					if(cellWidth.length > 0)
					{
						int[] colWidth = new int[columnLength];
						for(int i = 0 ; i < columnLength ; i++)
						{
							if(cellWidth.length <= i || cellWidth[i] == 0)
								colWidth[i] = 7000;
							else
								colWidth[i] = cellWidth[i];
						}
						table.setWidths(colWidth);
					}
				}
				table.setWidth(100);
				table.setAlignment(Table.ALIGN_CENTER);
				
				alignCell = new String[columnLength];
				
				int counter = 0;
				// Header row: each kept column gets a white bold label on blue.
				for(int j = 0 ; j < currentTableIndex ; j++)
				{
					if(j != Integer.parseInt(arrSkip[counter]))
					{	
						cell = new Cell(new Paragraph(rowColumns[0][j], rEFont));				
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						cell.setVerticalAlignment(Cell.ALIGN_CENTER);
						cell.setBackgroundColor(new Color(79, 129, 190));
						table.addCell(cell);
					} else {
						counter++;
						if(counter > arrSkip.length - 1)
							counter = 0;
					}
				}
				
				int align = 0;
				// Data rows start at index 1; row 0 is the header.
				for(int i = 1 ; i <= (rowColumns.length - 1); i++)
				{	
					align = 0;
					if(i % rLength == rLength - 1)
					{
						document.add(table);
						table.deleteAllRows();
					}
					
					counter = 0;
					for(int j = 0 ; j < currentTableIndex ; j++)
					{
						if(j != Integer.parseInt(arrSkip[counter]))
						{
							cell = new Cell(new Paragraph(rowColumns[i][j], rValFont));
							cell.setVerticalAlignment(Cell.ALIGN_CENTER);
							
							String temp = rowColumns[i][j];
							// When staged alignments exist they are used column by column,
							// counting kept columns only. A null entry falls back to the number
							// test, "left" and "right" match in any case, and any other value
							// centres the cell.
							if(tableCellAlignmentArray.length > 0 && align < tableCellAlignmentArray.length)
							{
								if(tableCellAlignmentArray[align] == null)
								{
									if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime))
										cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
									else
										cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								}
								else if(tableCellAlignmentArray[align].equalsIgnoreCase("left"))
									cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								else if(tableCellAlignmentArray[align].equalsIgnoreCase("right"))
									cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								else
									cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
								
								// align advances only while staged alignments exist, so it indexes
								// the visible columns.
								align++;
							}
							else if(temp != null)
							{
								if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime))
								{
									cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
									alignArr = "Numeric Value";
								}
								else 
								{
									cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
									alignArr = "Text";
								}
							}
							
							// Zebra shading: even data rows are light blue (219,238,244) and odd
							// rows are white.
							if(i%2 == 0)
							{   
								cell.setBackgroundColor(new Color(219, 238, 244));
							}
							else
							{
								cell.setBackgroundColor(new Color(255, 255, 255));
							}
							
							table.addCell(cell);
							
						} else {
							counter++;
							if(counter > arrSkip.length - 1)
								counter = 0;
						}
					}
				}
			}
			// The table is added once all rows are in, and then the cursor moves to the next data
			// set.
			document.add(table);
			dataIndex++;
			
		}catch (Exception e) { 
			e.printStackTrace(); Log.stackTraceLog(className, "generateTablesForWordDoc", "", "", "Exception", e); 
			}
	}
	
	/**
	 * Writes the pattern-driven report: logo band, every paragraph block, then the pattern rows,
	 * which draw images and tables from the static lists through imageIndex and dataIndex. Output
	 * goes to strFileName as a full path when strFolder is empty. Otherwise it goes to strFolder +
	 * strFileName + counter + ".rtf" under the common file path; e.g. "rpt/", "Summary" and
	 * counter 4 give "rpt/Summary4.rtf", which is the returned value.
	 */
	public static String generateWordDoc(String fileName, String strFolder, String strFileName) {
		Log.debugLog(className, "generateWordDoc", "", "", "Method Called");
		
		FileOutputStream fileOutputStream = null;
		String fileNameWithDir = "";
		// Both cursors restart so each document reads its lists from the beginning.
		dataIndex = 0;
		imageIndex = 0;
		Cell cell = null;
		
		try {
			Boolean isCommonDir = false;
			if(strFolder.equals("")){
				fileNameWithDir = strFileName;
				fileOutputStream = new FileOutputStream(fileNameWithDir); 
			} else {
				fileNameWithDir = strFolder + strFileName + counter + ".rtf";
				fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
				isCommonDir = true;
				counter++;
			}
			
			Image image = null;
	
			// A4 turned to landscape, 842 by 595 points.
			Rectangle pageSize = new Rectangle(PageSize.A4.rotate());
			
			document = new Document(pageSize);
			// Margins of 10 points left and right and 5 points top and bottom.
			document.setMargins(10, 10, 5, 5);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.open();
			
			// Logo choice as in createTablesForHar, but with the larger default image.
			if(isLogoWithCustom)
				image = Image.getInstance(strLogoName);
			else
			{
				if(strLogoName.equals(""))
					image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");
				else {
					image = Image.getInstance(Config.getWorkPath() + "/" + "webapps" + strLogoName);
				}
			}
			
			
			// The report name doubles as the logo band title.
			Table table = returnLogoTable(image, fileName, isCommonDir);
			document.add(table);
			
			generateParagraph();
			
			table = null;
			for(int i = 0 ; i < arrWordPattern.length ; i++)
			{   
				// Each pattern row gets a fresh table with one column per token.
				table = new Table(arrWordPattern[i].length);
				table.setWidth(100);
				boolean hasImage = false;
				for(int j = 0 ; j < arrWordPattern[i].length ; j++)
				{   
					if(arrWordPattern[i][j].trim().equals("image"))
					{   
						cell = new Cell();
						cell.addElement(generateImageForWordDoc());
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table.addCell(cell);
						hasImage = true;
					}
					if(arrWordPattern[i][j].trim().equals("table"))
						generateTablesForWordDoc();
					
				}
				if(hasImage)
					document.add(table);
				// Outside alert mode, an empty paragraph follows each pattern row as spacing.
				if(!isForAlert) {
				  Paragraph para = new Paragraph();
				  document.add(para);
				}
			}
			
			// The footer label is the report name; it is set after the content and before close.
			setFooter(fileName,0,false);
				
			document.close();
			
		} catch (DocumentException de) { de.printStackTrace(); Log.stackTraceLog(className, "generatePDF", "", "", "Exception", de); }
		catch (Exception e) { e.printStackTrace(); Log.stackTraceLog(className, "generatePDF", "", "", "Exception", e); }
		
		// The name is returned even when generation failed and the failure was only logged.
		return fileNameWithDir;
	}
	
	/**
	 * Writes a report of up to two sections. Each section is an optional paragraph block, an
	 * optional image and a table, and the two sections use the first- and second-table alignment
	 * and width arrays respectively. The output location follows the same folder and counter rule
	 * as the pattern-driven generator.
	 */
	public static String generateWordDoc(String fileName, String strFolder, String strFileName, String arrParaIndex[], String strImageIndex,
			String rowColumns[][], int cellLength, String strSkipIndex, String arrParaIndex1[], String strImageIndex1,
			String rowColumns1[][], int cellLength1, String strSkipIndex1, String strLogoDir) {
		
		Log.debugLog(className, "generateWordDoc", "", "", "Method Called");
		
		FileOutputStream fileOutputStream = null;
		String fileNameWithDir = "";
		Boolean isCommonDir = false;
		
		try {
			if(strFolder.equals("")){
				fileNameWithDir = strFileName;
				fileOutputStream = new FileOutputStream(fileNameWithDir); 
			}
			else{
				fileNameWithDir = strFolder + strFileName + counter + ".rtf";
				fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
				isCommonDir = true;
				counter++;
			}
			
			Image image = null;
	
			Rectangle pageSize = new Rectangle(PageSize.A4.rotate());
			
			document = new Document(pageSize);
			document.setPageSize(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(20,20,5,5);
			
			// Here the footer is registered before the document is opened.
			setFooter(fileName,0,false);
						
			// The document is opened, and the logo and first section written, only when the first
			// table is present.
			if(rowColumns != null)
			{
				document.open();
				
				// An empty strLogoDir selects the default logo; otherwise the value is a full path
				// to the image.
				if(strLogoDir.equals(""))
					image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/cavi_logo_new.png");
				else
					image = Image.getInstance(strLogoDir);
			
				Table table = returnLogoTable(image, fileName,isCommonDir);
				document.add(table);
				if(Filter!="")
				{
					// Filter text is written in a default Font.
					Paragraph para = returnFormattedPara(Filter, new Font());
					document.add(para);
				}
				// cellLength is the column count of rowColumns before skipped columns are removed.
				returnDocument( arrParaIndex, strImageIndex, rowColumns,cellLength, strSkipIndex , tableCellAlignmentArray, cellWidth);
				
				// Whichever section comes last closes the document.
				if(rowColumns1 == null)
					document.close();
			}
			
			if(rowColumns1 != null){
				// The second section uses its own arguments and the second-table arrays.
				returnDocument( arrParaIndex1, strImageIndex1, rowColumns1,cellLength1, strSkipIndex1 , secondTableCellAlignArr, cellWidthSecond);
				Log.debugLog(className, "WordDoc", "", "", "rowColumnsForSecond != null");
				document.close();
			}
			
			
			// Staged settings are cleared so the next report starts from defaults.
			tableCellAlignmentArray = new String[0] ;
			cellWidth = new int[0] ;
			secondTableCellAlignArr = new String[0] ;
			cellWidthSecond = new int[0] ;
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "generateWordDoc", "", "", "Exception", e); }
		
		return fileNameWithDir;
	}
	
	/**
	 * Builds a one-cell, full-width table holding the title in 18-point bold blue with a white
	 * border. Returns null if the table cannot be created, or a table without the cell if a later
	 * step fails.
	 */
	private static Table returnScreenTitle(String scrTitle) {
		Log.debugLog(className, "returnScreenTitle", "", "", "Method Called");
		
		RtfFont rEFont = null;
		Cell cell = null;
		Table screenTitleTable = null;
		
		try{
			rEFont = new RtfFont("Verdana", 18);
			rEFont.setColor(new Color(79, 129, 190));
			rEFont.setStyle(Font.BOLD);
			
			screenTitleTable = new Table(1);
			screenTitleTable.setWidth(100);
			
			cell = new Cell(new Paragraph(scrTitle, rEFont));
			cell.setBorderColor(new Color(255, 255, 255));
			cell.setVerticalAlignment(Cell.ALIGN_CENTER);
			
			screenTitleTable.addCell(cell);
			
		}catch (Exception e) { Log.stackTraceLog(className, "returnScreenTitle", "", "", "Exception", e); }
		
		return screenTitleTable;
	}
	
	
	/**
	 * Writes one chart per text entry, with text[i] as a caption above imagePath[i], on a page
	 * sized to the charts, so imagePath needs at least as many entries as text. The file is always
	 * strFolder + strFileName + counter + ".rtf" under the common path.
	 */
	public static String generateRptReportWordDoc(String title, String[] text, String strFolder, String strFileName, String imagePath[]){
		Log.debugLog(className, "generateRptReportWordDoc", "", "", "Method Called");
		
		Image image = null;
		String fileNameWithDir = "";
		FileOutputStream fileOutputStream = null;
	
		try{
			fileNameWithDir = strFolder + strFileName + counter + ".rtf";
			counter++;
			fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
			
			// Page width: when the widest chart is exactly 900 the page is 800 points wide. Any
			// other width, including 0 when an image fails to load, gives 1000.
			int pageWidth = getRptWidth(imagePath);
			if(pageWidth == 900)
				pageWidth = 800;
			else
				pageWidth = 1000;
			
			int pageHeight = 0;
			Rectangle pageSize = null;
			
			// Tiled charts, meaning any image taller than 400, get a fixed 3100-point page height;
			// otherwise the first chart's height is used. 100 points are then added, so a
			// 380-point chart gives a 480-point page.
			Boolean isTiled = setTileFlag(imagePath);
			if(isTiled){ 
				pageHeight = 3100;
			}
			else
				pageHeight = getRptChartHeight(imagePath[0]);
			
			pageSize = new Rectangle(pageWidth, pageHeight+100); 
			Log.debugLog(className, "generateRptReportWordDoc", "", "", "pageHeight : "+(pageHeight+100));
			Log.debugLog(className, "generateRptReportWordDoc", "", "", "pageWidth : "+pageWidth);
			
			document = new Document(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(15,15,5,5);
			
			// isGDF true makes the footer width depend on the page width: 800 gives 130 percent
			// and 1000 gives 160.
			setFooter(title,pageWidth,true);
			
			document.open();
			
			// The small default logo heads every chart report, inside the title strip built by
			// setLogoAndTitle.
			image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo_small_new.png");
			Table table = setLogoAndTitle(title, image);
			document.add(table);
			
			// Captions are 8-point bold blue Tahoma.
			Font textFont = new RtfFont("Tahoma", 8);
		    textFont.setColor(Color.blue);
		    textFont.setStyle(Font.BOLD);
			
		    for(int i = 0; i < text.length; i++)
		    {
		    	document.add(returnPara(text[i],"",textFont));
		    	// Each chart follows its caption and is followed by a spacer line.
		    	returnChartWordDoc(title, document,imagePath[i]);
		    	
		    	// With a single chart, the document is closed and the name returned right after
		    	// it.
		    	if(text.length == 1)
		    	{
		    		document.close();
		    		return fileNameWithDir;
		    	}
		    	
		    	// New page between charts, only for non-tiled images
		    	if(isTiled==false && i != text.length-1){
			    	// newPage returns false when no page is started; that case is only logged.
			    	boolean returnVal = document.newPage(); 
		    		if(returnVal==false)
			    		Log.debugLog(className, "generateRptReportWordDoc", "", "", "Error in creating new page.");
		    	}
		    }
		    
		    document.close();
		}catch (DocumentException de) { Log.stackTraceLog(className, "generateRptReportWordDoc", "", "", "Exception", de); }
		catch (Exception e) { Log.stackTraceLog(className, "generateRptReportWordDoc", "", "", "Exception", e); }
		
		return fileNameWithDir;
	}
	
	
	/**
	 * Delegates with isStatsReport false.
	 */
	public static String generateCmpRptReportWordDoc(String title, String strFolder, String strFileName, RptDataInfo [] rptDataInfo) {
		return generateCmpRptReportWordDoc(title, strFolder, strFileName, rptDataInfo, false);
	}
	
	/**
	 * Writes a comparison report from several RptDataInfo sections, each with captions, charts and
	 * tables. The page is sized to fit the tallest and widest chart across all sections, but never
	 * smaller than A4 landscape.
	 */
	public static String generateCmpRptReportWordDoc(String title, String strFolder, String strFileName, RptDataInfo [] rptDataInfo, boolean isStatsReport){
		Log.debugLogAlways(className, "generateCmpRptReportWordDoc", "", "", "Method Called.");
		
		Table table;
		Rectangle pageSize = null;
		Image image = null;
		String fileNameWithDir = "";
		FileOutputStream fileOutputStream = null;
	
		try{
			// Output always goes under the common path with the counter suffix.
			fileNameWithDir = strFolder + strFileName + counter + ".rtf";
			counter++;
			Log.debugLog(className, "generateCmpRptReportWordDoc", "", "", "File Name = "+fileNameWithDir);
			fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
			
			float pageWidth = 0;
			float pageHeight = 0;
			String [] tempImgPath;
			boolean isTiled = false;
			// The first pass only measures images; sections without image paths are skipped.
			for(int i = 0; rptDataInfo != null && i < rptDataInfo.length; i++) {
			  tempImgPath = rptDataInfo[i].getArrImgPath();
			  if(tempImgPath == null) continue;
			  
			  // Stats reports use a fixed 1200 by 500 size before the A4 minimum is applied.
			  if(isStatsReport) {
			    if(setTileFlag(tempImgPath, true)) isTiled = true;
		      pageHeight = 500;
		      pageWidth = 1200;
			  } else {
			    if(setTileFlag(tempImgPath)) isTiled = true;
			    
			    // Keeps the tallest chart height across all sections.
			    for(int j = 0; j < tempImgPath.length; j++) {
	        
	        // Take the maximum chart height
	        if(pageHeight < getRptChartHeight(tempImgPath[j]))
	          pageHeight = getRptChartHeight(tempImgPath[j]);
	          
	      }

	      // Keeps the widest chart across all sections.
	      if(pageWidth < getRptWidth(tempImgPath)) {
	        pageWidth = getRptWidth(tempImgPath);
	      } 
			  }			
			}	
			
			//If the image is tiled then we should take max height		
			if(isTiled) pageHeight = 3100;
			// A4 landscape is 842 by 595, so non-tiled charts 700 wide and 300 tall give an 842 by
			// 695 page once 100 points are added.
			Rectangle rect = PageSize.A4.rotate();
			
			if(rect.width() > pageWidth)
	      pageWidth = rect.width();
	    if(rect.height() > pageHeight)
	      pageHeight = rect.height();
			
			pageSize = new Rectangle(pageWidth, pageHeight + 100); 
			Log.debugLog(className, "generateCmpRptReportWordDoc", "", "", "pageHeight : "+(pageHeight+100));
			Log.debugLog(className, "generateCmpRptReportWordDoc", "", "", "pageWidth : "+pageWidth);
			
			document = new Document(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(15,15,5,5);
			
			// With isGDF true, widths below 1000 give a 130 percent footer and larger widths give
			// 160 percent.
			setFooter(title,(int)pageWidth,true);
			
			document.open();
			
			image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo_small_new.png");
			table = setLogoAndTitle(title, image);
			document.add(table);
			
			Font textFont = new RtfFont("Tahoma", 8);
		  textFont.setColor(Color.blue);
		  textFont.setStyle(Font.BOLD);
		  
		  String []tempTxt;
			// The second pass writes each section in turn: captions first, then charts, then
			// tables.
			for(int i = 0; rptDataInfo != null && i < rptDataInfo.length; i++)
		  {
	      tempTxt = rptDataInfo[i].getArrParaInfo();
	      
	      // display text first  regardless of images.
	      for(int j = 0; tempTxt != null && j < tempTxt.length; j++) {
	        //Increasing the gap between the paragraphs
	        document.add(returnPara(" ", "", null));
	        
	        // Keep only the text before "_!"
	        if(tempTxt[j].indexOf("_!") > -1)  tempTxt[j] = tempTxt[j].split("_!")[0];
	        
	        // Example of the "_!" cut: "CPU_!x" is written as "CPU".
	        document.add(returnPara(tempTxt[j], "", textFont));
	      }
	      
	      //Display images
	      tempImgPath = rptDataInfo[i].getArrImgPath();
	      for(int j = 0; tempImgPath != null && j < tempImgPath.length; j++) {
	        String imagePath = tempImgPath[j];
	        // Stats image paths drop their first eight characters before lookup.
	        if(isStatsReport)  imagePath = imagePath.substring(8, imagePath.length());
	        returnChartWordDoc(title, document,imagePath);
	      }
	      
	      //display tables
	      String [][][]tableData = rptDataInfo[i].getArrTableData();
	      
	      for(int j = 0; tableData != null && j < tableData.length; j++) {
	        String [][]tmpTableData = tableData[j];
	        // Each table's row count and its header row's column count drive addTable, so each
	        // table needs at least one row.
	        int tableHeight = tmpTableData.length; 
	        int tableWidth = tmpTableData[0].length;
	        //Increasing the gap between paragraph and table.
	        document.add(returnPara(" ", "", null));
	        // No skip list is passed, and the first-table alignment and width arrays apply to
	        // every table.
	        addTable( tmpTableData, tableHeight, tableWidth, "", tableCellAlignmentArray, cellWidth);
	      }
		  } 
			
			document.close();
		}catch (DocumentException de) { Log.stackTraceLog(className, "generateRptReportWordDoc", "", "", "Exception", de); }
		catch (Exception e) { Log.stackTraceLog(className, "generateRptReportWordDoc", "", "", "Exception", e); }
		
		return fileNameWithDir;
	}
	
	/**
	 * Non-stats lookup of paths under the work path's webapps folder.
	 */
	public static int getRptWidth(String[] strImagePath) {
		return getRptWidth(strImagePath, false);
	}
	
	public static int getRptWidth(String[] strImagePath, boolean isFirstImgPath) {
		return getRptWidth(strImagePath, isFirstImgPath, -1, null, -1);
	}
	//Only In case of stats, all arguments will be sent
	public static int getRptWidth(String[] strImagePath, boolean isFirstImgPath , int rptType, String chartType, int TR) {
		// Returns the widest scaled image width among the paths, or 0 if any image fails to load.
		// For stats reports the path is built from TR and chartType: TR 1234, chart type "x" and
		// name "cpu" give logs/TR1234/reports/statsReports/x/images/netstorm_cpu.jpg under
		// webapps. Otherwise each path is appended to the webapps folder.
		Log.debugLog(className, "getRptWidth", "", "", "Method Called");
		
		Image image = null;
		String imagePath = "";
		String basePath = "";
		int imgWidth = 0;
		int tempWidth = 0;
		
		try{
			basePath = Config.getWorkPath() + "/webapps";
			for(int i = 0 ; i < strImagePath.length ; i++)
			{
				// Strip the 8-character prefix from the image path
				String tempImgPath = strImagePath[i];
				if(isFirstImgPath)  tempImgPath = tempImgPath.substring(8, tempImgPath.length());
				if(rptType == ReportUtils.STATS_REPORT)
					imagePath = basePath + "/logs/TR" + TR + "/reports/statsReports/" + chartType + "/images/" + "netstorm_" + tempImgPath + ".jpg"  ;
				else
					imagePath = basePath + tempImgPath;
				image = Image.getInstance(imagePath);
				tempWidth = (int)image.scaledWidth();
				// The first image seeds the maximum, and later images replace it only when wider.
				if(i == 0)
				{
					imgWidth = tempWidth;
				}
				else
				{
					if(tempWidth > imgWidth)
						imgWidth = tempWidth;
				}
			}
			return imgWidth;
		}catch (Exception e) {
			Log.stackTraceLog(className, "getRptWidth", "", "", "Exception", e);
			return 0;
		}
	}
	
	/**
	 * Delegates to the full overload as a non-stats report.
	 */
	public static boolean setTileFlag(String[] arrPath) {
		return setTileFlag(arrPath, false);
	}
	
	public static boolean setTileFlag(String[] arrPath, boolean isFirstImgPath) {
		return setTileFlag(arrPath, isFirstImgPath, -1, -1, "");
	}
	//In case of stats report we need all arguments only, else in other case we will pass -1
	public static boolean setTileFlag(String[] arrPath, boolean isFirstImgPath, int rptType, int TR, String chartType) {
		// Returns true as soon as any image's scaled height exceeds 400 points, which callers
		// treat as a tiled chart needing a tall page. Stats paths are built as in getRptWidth. If
		// an image fails to load, the method returns false, because the loop stops at the first
		// tall image.
		Log.debugLog(className, "setTileFlag", "", "", "Method Called");
		
		boolean isTiled = false;
		Image image = null;
		
		try{
			for(int i = 0 ; i < arrPath.length ; i++)
			{
				String temp = arrPath[i];
				// Strip the 8-character prefix from the image path
				if(isFirstImgPath)  temp = temp.substring(8, temp.length());
				
				if(rptType == ReportUtils.STATS_REPORT)
					image = Image.getInstance(Config.getWorkPath() + "/webapps/logs/TR" + TR + "/reports/statsReports/" + chartType + "/images/" + "netstorm_" + temp + ".jpg"  );
				else
					image = Image.getInstance(Config.getWorkPath() + "/webapps" + temp);	
				if((int)image.scaledHeight() > 400)
				{
					Log.debugLog(className, "setTileFlag", "", "", "Setting tileGraphFlag true.");
					isTiled = true;
					break;
				}
			}
		}catch (Exception e) { Log.stackTraceLog(className, "setTileFlag", "", "", "Exception", e); }
		
		return isTiled;
	}
	
	/**
	 * Non-stats lookup under the work path's webapps folder.
	 */
	public static int getRptChartHeight(String strImagePath) {
		return getRptChartHeight(strImagePath, -1, -1, "");
	}
	
	//In case of stats report we need all arguments only, else in other case we will pass -1
	public static int getRptChartHeight(String strImagePath, int rptType, int TR, String chartType) {
		// Returns the chart's scaled height in points, or 0 if it cannot be loaded. Stats paths
		// are built from TR and chartType as in getRptWidth.
		Log.debugLog(className, "getRptChartHeight", "", "", "Method Called");
		
		Image image = null;
		int imgHeight = 0;
		
		try{
			if(rptType == ReportUtils.STATS_REPORT)
				image = Image.getInstance(Config.getWorkPath() + "/webapps/logs/TR"+ TR +"/reports/statsReports"+"/" + chartType+"/images/"+"netstorm_"+strImagePath+".jpg");
			else
				image = Image.getInstance(Config.getWorkPath() + "/webapps" + strImagePath);
			imgHeight = (int)image.scaledHeight();		
			Log.debugLog(className, "getRptChartHeight(String)", "", "", "Height of Chart : "+imgHeight);
			return imgHeight;
		}catch (Exception e) {
			Log.stackTraceLog(className, "getRptChartHeight", "", "", "Exception", e);
			return 0;
		}
	}

	/**
	 * Stages column widths for the next report's first and second tables; a null argument leaves
	 * that array unchanged.
	 */
	public static void setColWidth( int tempWidth[],int tempSecond[] ){
		if(tempWidth != null) cellWidth = tempWidth;
		if(tempSecond != null) cellWidthSecond  = tempSecond;
	}

	/**
	 * Records the default alignment of the next column from alignArr, for the first length cells
	 * after firstRowColumnLength is reset, so the first data row fixes each column's default. For
	 * example, a first row of "12" and "abc" gives {"0", "2"}.
	 */
	private static void fillAlignmentArr( int length ) {
		Log.debugLog(className, "fillAlignmentArr", "", "", "Method Called");
		
		if(firstRowColumnLength < length){
			if(alignArr.equals("Numeric Value")){
				alignCell[firstRowColumnLength] = "0"; // 0 is for Right Align
			} else {
				alignCell[firstRowColumnLength] = "2"; // 2 is for Left Align
			}
			firstRowColumnLength++;
		}
	}

	/**
	 * Applies the learned default to a cell, "0" as right and anything else as left, and returns
	 * the same cell.
	 */
	private static Cell setDefaultAlignment( Cell cell , int cellIndex ) {
		Log.debugLog(className, "setDefaultAlignmnet", "", "", "Method Called");
		
		if(alignCell[cellIndex].equals("0")){
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		} else {
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
		}
		return cell;
	}
	
	/**
	 * Stages per-column alignments for the first and second tables; a null argument leaves the
	 * current array.
	 */
	public static void setTableCellAlignment(String temp[], String second[] ){
		if(temp != null) tableCellAlignmentArray = temp ;
		if(second != null) secondTableCellAlignArr = second ;
	}

	/**
	 * Writes rowColumns as a table: row 0 as a blue header, rows 1 to rLength - 1 as zebra-shaded
	 * data, and currentTableIndex columns minus those in the pipe-separated skip list. Staged
	 * alignments win when present; otherwise the first data row's number test sets each column's
	 * alignment for every later row.
	 */
	public static void addTable( String[][] rowColumns , int rLength , int currentTableIndex, String strSkipIndex, String[] tableCellAlignmentArray, 
			int[] cellWidth) {
		Log.debugLog(className, "addTable", "", "", "Method Called");
		 
		Cell cell = null;
		String[] arrSkip;
		Table table = null;
		
		arrSkip = PDF.split(strSkipIndex, "|");
		// The column count subtracts the skip entries returned by PDF.split. If the split yields
		// no entries, -1 is substituted, which matches no column.
		int columnLength = currentTableIndex - arrSkip.length;
		if(arrSkip.length == 0) // no skip index
		{
			arrSkip = new String[1];
			arrSkip[0] = "-1";
		}
		
		int counter = 0;
		// firstRowColumnLength restarts so the first data row of this table sets the column
		// defaults.
		firstRowColumnLength = 0;
		
		RtfFont rEFont = new RtfFont("Verdana", 10);
		rEFont.setColor(new Color(255, 255, 255));
		rEFont.setStyle(Font.BOLD);
		
		RtfFont rValFont = new RtfFont("Verdana", 10);
		rValFont.setColor(Color.black);
		
		try{
			if(columnLength > 0)
			{
				table = new Table(columnLength);
				// Staged widths apply, with 0 meaning 7000.
				if(cellWidth.length > 0)
				{
				  int[] colWidth = new int[columnLength];
				  for(int i = 0 ; i < columnLength ; i++) {
					  if(cellWidth.length<=i) colWidth[i] = 7000;
					  else if(cellWidth[i] == 0) colWidth[i] = 7000;
					  else colWidth[i] = cellWidth[i];	  
				  }
				  table.setWidths(colWidth);
				}
				//providing default column width for compare
				if(isFromCompare && cellWidth.length == 0) {
				  // Compare tables with no staged widths give the first column 16000 and the rest
				  // 7000, so with four columns the first takes 16/37, about 43 percent, of the
				  // width.
				  int colWidth[] = new int[columnLength];
				  for(int i = 0  ; i < columnLength ; i++){
				    if(i == 0)  colWidth[i] = 16000;
				    else colWidth[i] = 7000;
				  }
				  table.setWidths(colWidth);
				}
			}
		} catch(Exception e) { Log.stackTraceLog(className, "addTable", "", "", "Exception", e); }
		
		table.setWidth(100);
		table.setAlignment(Table.ALIGN_CENTER);
		
		// One default slot per kept column.
		alignCell = new String[columnLength];
		int align = 0;
		
		try{
		  for(int j = 0 ; j < currentTableIndex ; j++)
		  {
			  // Same ascending-pointer skip rule as generateTablesForWordDoc: with "2|3", columns
			  // 2 and 3 are dropped.
			  if(j != Integer.parseInt(arrSkip[counter]))
			  {	
				  cell = new Cell(new Paragraph(rowColumns[0][j], rEFont));				
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setVerticalAlignment(Cell.ALIGN_CENTER);
				  cell.setBackgroundColor(new Color(79, 129, 190));
				  table.addCell(cell);
			  } else {
				  counter++;
				  if(counter > arrSkip.length - 1)
					  counter = 0;
			  }
		  }
		  // A header-only table is written and the method returns here, leaving isFromCompare set.
		  if(rLength == 1) { 
			  document.add(table);
			  return;
		  }
		  
		  align = 0;
		  
		  int tableColumnLength = columnLength;
		  // The number test works on the value with everything but letters, digits and hyphens
		  // removed. "1,234.5" becomes "12345" and is right aligned; "v1.2" keeps a letter and is
		  // left aligned.
		  String strNumber = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
		  String strTime = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
		  for(int i = 1 ; i <= (rLength - 1); i++)
		  {	
			  align = 0;
			  // Every FRAGMENT_SIZE rows the table so far is written and its rows removed, so the
			  // next piece starts without the header row. returnDocument sets FRAGMENT_SIZE to
			  // rLength + 1, which means no split happens there.
			  if (i % FRAGMENT_SIZE == FRAGMENT_SIZE - 1) {
				  document.add(table);
				  table.deleteAllRows();
			  }

			  counter = 0;
			  for(int j = 0 ; j < currentTableIndex ; j++)
			  {
				  if(j != Integer.parseInt(arrSkip[counter]))
				  {
					  // A column beyond the header row's length gets a blank cell.
					  if( rowColumns[0].length <=  j){
						  cell = new Cell(new Paragraph(" ", rValFont));
					  } else {
						  cell = new Cell(new Paragraph(rowColumns[i][j], rValFont));
					  }
					  cell.setVerticalAlignment(Cell.ALIGN_CENTER);

					  // Staged alignments are used while entries remain; null entries fall back to
					  // the number test.
					  if(tableCellAlignmentArray.length > 0 && align < tableCellAlignmentArray.length)
					  {
						  if(tableCellAlignmentArray[align] == null){
							  String temp = rowColumns[i][j];
							  if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime))
								  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							  else
								  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						  } else if(tableCellAlignmentArray[align].equalsIgnoreCase("left"))
							  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						  else if(tableCellAlignmentArray[align].equalsIgnoreCase("right"))
							  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						  else
							  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);

						  // align counts kept columns only, so staged alignments index the visible
						  // columns.
						  align++;
					  
						  if(i%2 == 0) cell.setBackgroundColor(new Color(219, 238, 244));
						  else cell.setBackgroundColor(new Color(255, 255, 255));

						  table.addCell(cell);

					  } else {
						  String temp = rowColumns[i][j];
						  // A null value is treated as empty text, which fails the number test and
						  // is left aligned.
						  if(temp == null) temp = "";
						 
						  if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime)){
							  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						      alignArr = "Numeric Value";
						  }  else  {
							  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							  alignArr = "Text";
						  }
						  
						  // Records this cell's result as the column default while still within
						  // the first row, then applies the column default, so later rows follow
						  // the first row's alignment.
						  fillAlignmentArr(tableColumnLength);
						  Cell tempCell = null;
						  if(alignCell[align] != null ){
							  tempCell = setDefaultAlignment(cell, align);
						  } else {
							  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							  tempCell = cell;
						  }
						  
						  align++;
						  if(i%2 == 0) tempCell.setBackgroundColor(new Color(219, 238, 244));
						  else tempCell.setBackgroundColor(new Color(255, 255, 255));
						  table.addCell(tempCell);
					  }

				  } else {
					  counter++;
					  if(counter > arrSkip.length - 1)
						  counter = 0;
				  }
			  }
		  }
		  // Writes the final piece, or the whole table when no split happened.
		  document.add(table);

		} 
		catch(Exception e) { Log.stackTraceLog(className, "addTable", "", "", "Exception", e); }
		
		// The compare flag lasts for one table.
		isFromCompare = false;
	}
	
	/**
	 * Delegates as a non-stats paragraph.
	 */
	public static Paragraph returnPara(String strText, String imgPath, Font font){
		return returnPara(strText, imgPath, font, -1);
	}
	
	/**
	 * Returns a text paragraph when imgPath is empty, using the default font when font is null.
	 * Otherwise it returns a paragraph holding only the image from the common file path; both
	 * report types use that same path. If the image cannot be loaded, the paragraph stays empty.
	 */
	public static Paragraph returnPara(String strText, String imgPath, Font font, int RPT_TYPE){
		Log.debugLog(className, "returnPara", "", "", "Method Called");
		Image image = null;
		Paragraph paragraph = null;
		try{
			if(imgPath.equals(""))
			{
				if(font == null)
					paragraph = new Paragraph(strText);
				else
					paragraph = new Paragraph(strText, font);
			}
			else{
				paragraph = new Paragraph("");
				if(RPT_TYPE == ReportUtils.STATS_REPORT)
					image = Image.getInstance(Config.getValueWithPath("commonFilePath", "webapps/common")+"/"+imgPath);
				else
					image = Image.getInstance(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + imgPath);
				paragraph.add(image);
			}
		}catch(Exception e) { Log.stackTraceLog(className, "returnPara", "", "", "Exception", e); }
		return paragraph;
	}
	
	/**
	 * Delegates as a non-stats chart.
	 */
	public static Paragraph returnChartPara(String strText, String imgPath, Font font) {
		return returnChartPara(strText, imgPath, font, -1, -1, "");
	}
	
	/**
	 * Like returnPara, but chart images come from the work path's webapps folder. Stats charts use
	 * the netstorm_<name>.jpg path built from TR and chartType and are stretched to an absolute
	 * height of 950 points. On a load failure the paragraph stays empty.
	 */
	public static Paragraph returnChartPara(String strText, String imgPath, Font font, int RPT_TYPE, int TR, String chartType){
		Log.debugLog(className, "returnChartPara", "", "", "Method Called");
		Image image = null;
		Paragraph paragraph = null;
		try{
			if(imgPath.equals(""))
			{
				if(font == null)
					paragraph = new Paragraph(strText);
				else
					paragraph = new Paragraph(strText, font);
			}
			else{
				paragraph = new Paragraph("");
				if(RPT_TYPE == ReportUtils.STATS_REPORT){
					image = Image.getInstance(Config.getWorkPath() + "/webapps/logs/TR"+ TR +"/reports/statsReports"+"/" + chartType+"/images/"+"netstorm_"+imgPath+".jpg");
					image.scaleAbsoluteHeight(950);
				} 
				else
					image = Image.getInstance(Config.getWorkPath() + "/webapps" + imgPath);
				paragraph.add(image);
			}
		}catch(Exception e) { Log.stackTraceLog(className, "returnChartPara", "", "", "Exception", e); }
		return paragraph;
	}

	/**
	 * Writes one section: an optional paragraph block, an optional image followed by a blank line,
	 * then the whole table through addTable.
	 */
	public static void returnDocument( String[] paraIndex, String imgIndex, String[][] rowColumns, int cellLength, String strSkipIndex , String[] tableCellAlignmentArray, int[] cellWidth) {
		Log.debugLog(className, "returnDocument", "", "", "Method Called");
		
		int rLength = rowColumns.length;
		int currentTableIndex = cellLength;
		// Setting FRAGMENT_SIZE to rLength + 1 keeps addTable from splitting: for 200 rows the
		// split would happen at index 200, but data rows stop at 199. The value stays in force for
		// later calls of the other table writers.
		FRAGMENT_SIZE = rLength + 1;
		
		String strPath = "";
	
		try{
			if(paraIndex != null)
				createFormattedPara(paraIndex, document); 
			
			if(imgIndex != "")
			{
				strPath = imgIndex;
				document.add(returnPara("", strPath,null));
				document.add(returnPara(" ", "", null));
			}
			
			addTable(rowColumns, rLength, currentTableIndex, strSkipIndex, tableCellAlignmentArray, cellWidth);

		}catch (Exception e) { Log.stackTraceLog(className, "returnDocument", "", "", "Exception", e); }
	}
	
	/**
	 * Writes the lines as one full-width, single-column table. The first line is bold italic blue
	 * on light grey (242,242,242), the last is italic on pale blue (219,229,241), and the rest are
	 * bold black on white. A single line gets only the first-line style, and two lines get the
	 * first- and last-line styles.
	 */
	private static void createFormattedPara(String paraIndex[], Document document) {
		Log.debugLog(className, "createFormattedPara", "", "", "Method Called");
		
		try{
			RtfFont rHeadFont = new RtfFont("Verdana", 10);
			rHeadFont.setColor(new Color(79, 129, 190));
			rHeadFont.setStyle(Font.BOLDITALIC);
			
			RtfFont rEFont = new RtfFont("Verdana", 10);
			rEFont.setColor(new Color(0, 0, 0));
			rEFont.setStyle(Font.BOLD);
			
			RtfFont rBodyFont = new RtfFont("Verdana", 10);
			rBodyFont.setColor(new Color(0, 0, 0));
			rBodyFont.setStyle(Font.ITALIC);
			
			Table table = new Table(1);
			table.setWidth(100);
					
			for(int i = 0 ; i < paraIndex.length ; i++)
			{   
				if(i == 0) 
				{
					formatPara(paraIndex[i], rHeadFont, document, table, 242, 242, 242); // header color 
				}
				else if(i == paraIndex.length - 1)
				{
					formatPara(paraIndex[i], rBodyFont, document, table, 219, 229, 241);// last line color 
				}
				else formatPara(paraIndex[i], rEFont, document, table, 255, 255, 255); // Body Color 
			}
			document.add(table);
		} catch(Exception e) { Log.stackTraceLog(className, "createFormattedPara", "", "", "Exception", e); }
	}

	/**
	 * Adds one line to the table as a shaded cell with a white border. Any failure is ignored and
	 * the line is left out.
	 */
	private static void formatPara(String paraName, Font font, Document document, Table table, int red , int green, int blue){ 
		
		try {	
			Cell cell = new Cell(new Paragraph(paraName,font));
			cell.setBackgroundColor(new Color(red,green,blue));
			cell.setVerticalAlignment(Cell.ALIGN_CENTER);
			cell.setBorderColor(new Color(255, 255, 255));
			Cell spacerCell = new Cell(new Paragraph(""));
			spacerCell.setBorderColor(new Color(255, 255, 255));
			table.addCell(cell);
		}catch(Exception e) {} 
	}
	
	/**
	 * Returns null if the paragraph cannot be built.
	 */
	private static Paragraph returnFormattedPara(String paraName, Font font) {
		Log.debugLog(className, "returnFormattedPara", "", "", "Method Called");
		
		Paragraph paragraph = null;

		try{
			paragraph = new Paragraph(paraName,font);
		} catch(Exception e) { Log.stackTraceLog(className, "returnFormattedPara", "", "", "Exception", e); }
		
		return paragraph;
	}

	/**
	 * Delegates as a non-stats chart.
	 */
	public static void returnChartWordDoc(String title, Document document, String strImagePath) {
		returnChartWordDoc(title,document,strImagePath, -1, -1, "");
	}
	//For stats reports pass STATS_REPORT, the TR number and the chart type
	public static void returnChartWordDoc(String title, Document document, String strImagePath, int RPT_TYPE, int TR, String chartType) {
		// Adds the chart paragraph and then a one-space paragraph as spacing below it.
		Log.debugLog(className, "returnChartWordDoc", "", "", "Method Called");
		
		try{		
			if(RPT_TYPE == ReportUtils.STATS_REPORT){
				document.add(returnChartPara("",strImagePath,null, RPT_TYPE, TR, chartType ));
				document.add(returnPara(" ", "", null,RPT_TYPE));
			}
			else{
				document.add(returnChartPara("",strImagePath,null));
				document.add(returnPara(" ", "", null));
			}
		}catch (Exception e) { Log.stackTraceLog(className, "returnChartWordDoc", "", "", "Exception", e); }
	}
	
	/**
	 * Builds a one-column band: the logo on the left panel colour, then a title strip. Returns
	 * null on BadElementException.
	 */
	public static Table setLogoAndTitle(String strText, Image image) {
		Log.debugLog(className, "setLogoAndTitle", "", "", "Method Called");
		
		Paragraph paragraph = new Paragraph("");
		paragraph.add(image);
		Table logoTable = null;
		Cell logoTitleCell = null;
		try{
			logoTable = new Table(1);
		}catch(BadElementException badElement) {
			Log.stackTraceLog(className, "setLogoAndTitle", "", "", "BadElementException", badElement);
			return null;
		}		
		
		logoTable.setWidth(100);
		logoTitleCell = new Cell(); 
		logoTable.setBorder(0);
		logoTable.setBorderColor(NSColor.leftPanelcolor());
		try{
			logoTitleCell.addElement(paragraph);
		}catch(BadElementException badElement) {
			Log.stackTraceLog(className, "setLogoAndTitle", "", "", "BadElementException", badElement);
			return null;
		}
		logoTitleCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		logoTitleCell.setBorder(0);
		logoTitleCell.setBackgroundColor(NSColor.leftPanelcolor());
		logoTitleCell.setBorder(0);
		
		Cell cell = new Cell();
		RtfFont titleFont = new RtfFont("Verdana", 12);
		titleFont.setColor(Color.white);
		titleFont.setStyle(Font.BOLD);
		// The " * " line uses the strip's own colour at 4 points, so it is invisible and only adds
		// space above the title.
		RtfFont whiteFont = new RtfFont("Verdana", 4);
		whiteFont.setColor(NSColor.titleStripColor());
		
		try{
			cell.addElement(returnPara(" * ", "", whiteFont));
			cell.addElement(returnPara(strText, "", titleFont));
		}catch(BadElementException badElement) {
			Log.stackTraceLog(className, "setLogoAndTitle", "", "", "BadElementException", badElement);
			return null;
		}
				
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setBorder(0);
		cell.setBackgroundColor(NSColor.titleStripColor());
		logoTable.addCell(logoTitleCell);
		logoTable.addCell(cell);
		return logoTable;
	}
	
	/**
	 * Registers a three-cell footer: the label on the left, the print time with the system time
	 * zone in the centre, and "Page" followed by a live page number on the right. The table is 142
	 * percent wide for normal reports; with isGDF it is 130 percent below a page width of 1000 and
	 * 160 percent otherwise.
	 */
	public static void setFooter(String str,int width, boolean isGDF)
	{
		Log.debugLog(className, "setFooter", "", "", "Method Called");
		
		Cell leftCell = null;
		Cell centerCell = null;
		Cell rightCell = null;
		RtfHeaderFooterGroup headerGroup = null;

		String reportPrintedDate = "";
		
		// Day, short month name, two-digit year, 24-hour time and an AM/PM marker.
		SimpleDateFormat sdfPrint = new SimpleDateFormat("dd-MMM-yy HH:mm aaa");
		
		// Header Footer font 
		RtfFont rfFont = new RtfFont("Verdana", 8);
		rfFont.setColor(Color.BLACK);
		
		try{				
			Table table = new Table(3);
			table.setBorder(-1);
			table.setBorderColor(Color.WHITE);
			if(isGDF)
			{
				if(width < 1000)
					table.setWidth(130);
				else
					table.setWidth(160);
			}
			else
				table.setWidth(142);
			leftCell = new Cell();
			
			leftCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			leftCell.setBorder(Rectangle.NO_BORDER);
			leftCell.setBorder(-1);
			leftCell.setBorderColor(Color.WHITE);
			leftCell.addElement(returnPara(str,"",rfFont));
			
			reportPrintedDate = sdfPrint.format(new Date()) + ExecutionDateTime.getSystemTimeZoneInStr();
			
			centerCell = new Cell();
			centerCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	  	centerCell.setBorder(Rectangle.NO_BORDER);
			centerCell.setBorder(-1);
	  	centerCell.setBorderColor(Color.WHITE);
	  	centerCell.addElement(returnPara(reportPrintedDate,"",rfFont));
			
			Paragraph rff = returnPara("Page","",rfFont);  
			rff.add(new RtfPageNumber());  
			
			rightCell = new Cell();
			rightCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			rightCell.setBorder(Rectangle.NO_BORDER);
			rightCell.setBorder(-1);
			rightCell.setBorderColor(Color.WHITE);
			rightCell.addElement(rff);
			
			table.addCell(leftCell);
			table.addCell(centerCell);
			table.addCell(rightCell);
			
			table.setBackgroundColor(Color.WHITE);
			
			headerGroup = new RtfHeaderFooterGroup();
			// The same footer table is registered under two display modes of the group.
			headerGroup.setHeaderFooter(new RtfHeaderFooter(table), 2);
			headerGroup.setHeaderFooter(new RtfHeaderFooter(table), 4);
			document.setFooter(headerGroup);
			
			
		}catch (Exception e) { Log.stackTraceLog(className, "setFooter", "", "", "Exception", e); }
	}
	
	
	//***********************************************For Compare **************************************************
	
	public static String generateWordDocFromCompare(String fileName, String strFolder, String strFileName, String arrParaIndex[], String strImageIndex,
			String rowColumns[][], int cellLength, String strSkipIndex, String arrParaIndex1[], String strImageIndex1,
			String rowColumns1[][], int cellLength1, String strSkipIndex1, String strLogoDir, String compareFileList) {
	  
	  // Marks the next addTable call as a compare table, then writes the report with the
	  // trend-analysis generator.
	  isFromCompare = true;
	  return generateWordDoc(fileName, strFolder, strFileName, arrParaIndex, strImageIndex,
      rowColumns, cellLength, strSkipIndex, arrParaIndex1, strImageIndex1,
      rowColumns1, cellLength1, strSkipIndex1, strLogoDir, compareFileList);
	}
	
	
	/*****************************************For Compare trend Analysis*********************************************/
	
	public static String generateWordDoc(String fileName, String strFolder, String strFileName, String arrParaIndex[], String strImageIndex,
			String rowColumns[][], int cellLength, String strSkipIndex, String arrParaIndex1[], String strImageIndex1,
			String rowColumns1[][], int cellLength1, String strSkipIndex1, String strLogoDir, String compareFileList) {
		
		// Writes a compare report: logo band, every Trend_Analysis_ image found in the
		// compareFileList directory, then up to two table sections as in the two-table
		// generateWordDoc. When any such image exists, the band title is "Trend Compare Report"
		// instead of the file name.
		Log.debugLogAlways(className, "generateWordDoc", "", "", "Method Called");
		
		FileOutputStream fileOutputStream = null;
		String fileNameWithDir = "";
		Boolean isCommonDir = false;
		
		try {
			if(strFolder.equals("")){
				fileNameWithDir = strFileName;
				fileOutputStream = new FileOutputStream(fileNameWithDir); 
			}
			else{
				fileNameWithDir = strFolder + strFileName + counter + ".rtf";
				fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
				isCommonDir = true;
				counter++;
			}
			
			Image image = null;
	
			Rectangle pageSize = new Rectangle(PageSize.A4.rotate());
			
			document = new Document(pageSize);
			document.setPageSize(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(10,10,3,3);
			
			setFooter(fileName,0,false);
						
			if(rowColumns != null)
			{
				document.open();
				if(strLogoDir.equals(""))
					image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");
				else
					image = Image.getInstance(strLogoDir);
				
				// compareFileList is read as a directory path. listFiles returns null for a path
				// that is not a readable directory, which then counts as one without trend images.
				File [] listOfFiles = new File(compareFileList).listFiles();
				if(listOfFiles == null)
					listOfFiles = new File[0];
				
				Boolean isTrendCompare = false;
				
				for(int i=0;i<listOfFiles.length;i++){
					if(listOfFiles[i].getName().startsWith("Trend_Analysis_")) {
						isTrendCompare = true;
						break;
					}
				}
				
				Table table;
				if(isTrendCompare) {
					table = returnLogoTable(image, "Trend Compare Report",isCommonDir);
				} else {
					table = returnLogoTable(image, fileName,isCommonDir);
				}
				
				document.add(table);
				
				for(int i=0;i<listOfFiles.length;i++){
					if(listOfFiles[i].getName().startsWith("Trend_Analysis_")) {
						image = Image.getInstance(compareFileList + "/" + listOfFiles[i].getName());
						// Images wider than 1200 pixels are redrawn at 1300 by 600 into temp1.jpg
						// in the same directory, which is overwritten for each wide image, and
						// that copy is inserted instead.
						if(image.width() > 1200){
							BufferedImage specImage = ImageIO.read(new File(compareFileList + "/" + listOfFiles[i].getName()));
					        final BufferedImage resizedImage = new BufferedImage(1300, 600, BufferedImage.TYPE_INT_RGB);
					        resizedImage.createGraphics().drawImage(specImage, 0, 0, 1300, 600, null);
					        ImageIO.write(resizedImage, "JPG", new File(compareFileList+"/temp1.jpg"));
							image = Image.getInstance(compareFileList+"/temp1.jpg");
						}
						
						// If the image table cannot be built, the method returns null instead of a
						// file name.
						try {
							table = new Table(1);
							
							Cell cell = new Cell();
							cell.addElement(image);
							
							table.setWidth(100);
							
							table.addCell(cell);
										
							document.add(table);
						} catch(Exception e) { Log.stackTraceLog(className, "returnLogoTable", "", "", "Exception", e); return null; }
					}
				}
								
				// The first section's table follows the images, with its own paragraph block and
				// image.
				returnDocument(arrParaIndex, strImageIndex, rowColumns,cellLength, strSkipIndex , tableCellAlignmentArray, cellWidth);
				
				if(rowColumns1 == null)
					document.close();
		 }
			
			if(rowColumns1 != null){
				returnDocument( arrParaIndex1, strImageIndex1, rowColumns1,cellLength1, strSkipIndex1 , secondTableCellAlignArr, cellWidthSecond);
				Log.debugLog(className, "WordDoc", "", "", "rowColumnsForSecond != null");
				document.close();
			}
			
			
			tableCellAlignmentArray = new String[0] ;
			cellWidth = new int[0] ;
			secondTableCellAlignArr = new String[0] ;
			cellWidthSecond = new int[0] ;
			
		} catch (Exception e) { Log.stackTraceLog(className, "generateWordDoc", "", "", "Exception", e); }
		
		return fileNameWithDir;
	}
	
	//***********************************************************************************************************
	
	// For Hierarchical Compare
	public static String generateWordDocforHierarchical(String fileName, String strFolder, String strFileName, String arrParaIndex[], String strImageIndex,
			String rowColumns[][], int cellLength, String strSkipIndex, String arrParaIndex1[], String strImageIndex1,
			String rowColumns1[][], int cellLength1, String strSkipIndex1, String strLogoDir) {
		
		// Writes a hierarchical compare report: logo band, optional paragraph block, the header
		// fields from row 0 of rowColumns as labelled lines, then the remaining rows as a table,
		// followed by an optional second section.
		Log.debugLog(className, "generateWordDoc", "", "", "Method Called");
		
		FileOutputStream fileOutputStream = null;
		String fileNameWithDir = "";
		Boolean isCommonDir = false;
		
		// First row holds the report header fields, the rest is table data
		String [][] actualRowColumns = new String[rowColumns.length - 1][rowColumns[1].length];
		// Copies rows 1 onward, so the copy's row 0, which addTable uses as column headers, is
		// rowColumns[1]. rowColumns needs at least two rows; this copy runs before the try block,
		// so a shorter array throws to the caller.
		for (int i = 1; i < rowColumns.length; i++) {
			for (int j = 0; j < rowColumns[i].length; j++) {
				actualRowColumns[i - 1][j] = rowColumns[i][j];
			}
		}
		
		try {
			if(strFolder.equals("")){
				fileNameWithDir = strFileName;
				fileOutputStream = new FileOutputStream(fileNameWithDir); 
			}
			else{
				fileNameWithDir = strFolder + strFileName + counter + ".rtf";
				fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
				isCommonDir = true;
				counter++;
			}
			
			Image image = null;
	
			Rectangle pageSize = new Rectangle(PageSize.A4.rotate());
			
			document = new Document(pageSize);
			document.setPageSize(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(20,20,5,5);
			
			setFooter(fileName,0,false);
						
			if(actualRowColumns != null)
			{
				document.open();
				if(strLogoDir.equals(""))
					image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");
				else
					image = Image.getInstance(strLogoDir);

				Table table = returnLogoTable(image, fileName,isCommonDir);
				document.add(table);
				
				if(arrParaIndex != null)
					createFormattedPara(arrParaIndex, document);				
				
				// Row 0 of the original array is printed as labelled lines.
				returnFixedPart(rowColumns[0] , document);				
								
				// cellLength gives the column count, and the rows come from the copy.
				addTable(actualRowColumns, actualRowColumns.length, cellLength, strSkipIndex, tableCellAlignmentArray, cellWidth);
				
				if(rowColumns1 == null)
					document.close();
		 }
			
			if(rowColumns1 != null){
				returnDocument( arrParaIndex1, strImageIndex1, rowColumns1,cellLength1, strSkipIndex1 , secondTableCellAlignArr, cellWidthSecond);
				Log.debugLog(className, "WordDoc", "", "", "rowColumnsForSecond != null");
				document.close();
			}
			
			
			tableCellAlignmentArray = new String[0] ;
			cellWidth = new int[0] ;
			secondTableCellAlignArr = new String[0] ;
			cellWidthSecond = new int[0] ;
			
		} catch (Exception e) { Log.stackTraceLog(className, "generateWordDoc", "", "", "Exception", e); } 
		
		return fileNameWithDir;
	}
	
	/**
	 * Prints header fields as labelled lines in index order: 0 time period, 1 metric sources, 2
	 * time period labelled "Session" when field 7 is "NDE" in any case and "Test" otherwise, 3
	 * sample interval in seconds, 4 view by, 5 environment, 6 report name. Field 7 must exist when
	 * index 2 is reached. Any exception ends the printing silently, so a seven-field array stops
	 * after the first two lines.
	 */
	private static void returnFixedPart(String returnHeader[], Document document)
	{
		try {
			for (int i = 0; i < returnHeader.length; i++) {
				if (i == 6 ) {  
					Paragraph pr1 = new Paragraph();
					pr1.add(new Chunk(
							"Report Name :" + returnHeader[6]));
					document.add(pr1);
				}

				if (i == 0) {
					Paragraph pr3 = new Paragraph();
					pr3.add(new Chunk("Report time Period :"
							+ returnHeader[0]));
					document.add(pr3);
				}

				if (i == 1) {
					Paragraph pr2 = new Paragraph();
					pr2.add(new Chunk("Metrics sources :"
							+ returnHeader[1]));
					document.add(pr2);
				}
				if (i == 2) {
					Paragraph pr2 = null;
					pr2 = new Paragraph();
					if ( returnHeader[7].equalsIgnoreCase("NDE") )
					{
						pr2.add(new Chunk("Session time Period    :  "
								+ returnHeader[2]));
					} else {
					   pr2.add(new Chunk("Test time Period    :  "
								+ returnHeader[2]));
					}
					document.add(pr2);
				}
				if (i == 4) {
					Paragraph pr4 = new Paragraph();
					pr4.add(new Chunk("View by :" + returnHeader[4]));
					document.add(pr4);
				}
				if (i == 3) {

					Paragraph pr5 = new Paragraph();
					pr5.add(new Chunk("Sample Interval :"
							+ returnHeader[3] + "sec(s)"));
					document.add(pr5);
				}
				if (i == 5) {
					Paragraph pr6 = new Paragraph();
					pr6.add(new Chunk("Environment Name :"
							+ returnHeader[5]));
					document.add(pr6);
				}
				
			}
		}
		catch (Exception e)
		{
			
		}
	}
	//**************************************** For All Stats Report **************************************
	
	
public static String generateWordDocForStats(String fileName, String strFolder, String strFileName, String arrParaIndex[], String strImageIndex,
		ArrayList<ArrayList<String>> arrayListFinalData, int[] columnLength, String strSkipIndex, String arrParaIndex1[], String strImageIndex1,
		String rowColumns1[][], int cellLength1, String strSkipIndex1, String strLogoDir, String compareFileList, String reportName) { 
		// Writes a stats report: a logo band titled "reportName (fileName)", then the header items
		// and data tables from arrayListFinalData through returnDocumentForStats. Output naming
		// follows the folder and counter rule of the other generators.
		Log.debugLogAlways(className, "generateWordDocForStats", "", "", "Method Called");
		
		FileOutputStream fileOutputStream = null;
		String fileNameWithDir = "";
		Boolean isCommonDir = false;
		
		try {
			if(strFolder.equals("")){
				fileNameWithDir = strFileName;
				fileOutputStream = new FileOutputStream(fileNameWithDir); 
			}
			else{
				fileNameWithDir = strFolder + strFileName + counter + ".rtf";
				fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
				isCommonDir = true;
				counter++;
			}
			
			Image image = null;
	
			Rectangle pageSize = new Rectangle(PageSize.A4.rotate());
			
			document = new Document(pageSize);
			document.setPageSize(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(20,20,5,5);
			
			setFooter(fileName,0,false);
						
			if(arrayListFinalData != null)
			{
				document.open();
				if(strLogoDir.equals(""))
					image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo_small_new.png");
				else
					image = Image.getInstance(strLogoDir);
				

				Table table = returnLogoTableForStats(image, fileName, isCommonDir, reportName);
				document.add(table);
				
				returnDocumentForStats( arrParaIndex, strImageIndex, arrayListFinalData,columnLength, strSkipIndex , tableCellAlignmentArray, cellWidth);
				
				if(rowColumns1 == null)
					document.close();
		 }
			
			if(rowColumns1 != null){
				returnDocument( arrParaIndex1, strImageIndex1, rowColumns1,cellLength1, strSkipIndex1 , secondTableCellAlignArr, cellWidthSecond);
				Log.debugLog(className, "generateWordDocForStats", "", "", "rowColumnsForSecond != null");
				document.close();
			}
			
			// Staged settings are cleared for the next report.
			tableCellAlignmentArray = new String[0] ;
			cellWidth = new int[0] ;
			secondTableCellAlignArr = new String[0] ;
			cellWidthSecond = new int[0] ;
			
		} catch (Exception e) { Log.stackTraceLog(className, "generateWordDocForStats", "", "", "Exception", e); }
		
		return fileNameWithDir; 
	}
	
	
	/**
	 * Writes an optional paragraph block and image, then all stats tables. Unlike returnDocument
	 * it leaves FRAGMENT_SIZE unchanged, so splitting uses the default 50 or whatever the last
	 * returnDocument call set.
	 */
	public static void returnDocumentForStats( String[] paraIndex, String imgIndex, ArrayList<ArrayList<String>> arrayListFinalData, int[] columnLength, String strSkipIndex , String[] tableCellAlignmentArray, int[] cellWidth) {
		Log.debugLog(className, "returnDocumentForStats", "", "", "Method Called");
		
		String strPath = "";
		
		try{
			if(paraIndex != null)
				createFormattedPara(paraIndex, document); 
			
			if(imgIndex != "")
			{
				strPath = imgIndex;
				document.add(returnPara("", strPath,null));
				document.add(returnPara(" ", "", null));
			}
			
			
			addTableStats(arrayListFinalData,strSkipIndex, tableCellAlignmentArray, cellWidth, columnLength);

		}catch (Exception e) { Log.stackTraceLog(className, "returnDocumentForStats", "", "", "Exception", e); }
	}
	
	/**
	 * Entry 0 of arrayListFinalData holds header items shown two per row. Entries 1 onward each
	 * become a table whose rows are "#@"-separated strings and whose column count is
	 * columnLength[i].
	 */
	public static void addTableStats(ArrayList<ArrayList<String>> arrayListFinalData, String strSkipIndex, String[] tableCellAlignmentArray, 
			int[] cellWidth, int[] columnLength) {
		Log.debugLog(className, "addTableStats", "", "", "Method Called");
		
		String[][] data =null;
		
		ArrayList<String> secondRow;
		int columns = 0;
		
		try{
			
			secondRow= arrayListFinalData.get(0);
			data = new String[secondRow.size()][4];				
			Cell columnCell = null;
			Table table;
			int lastColumns=0;
			
			columns = 2;
			table = new Table(columns);//two column table for the header items
			// 1 when the item count is odd, in which case the last item gets a single-column table
			// of its own.
			int evenColumns = secondRow.size() % columns;
			

			Font font;
			font = FontFactory.getFont("Verdana", 10, Font.BOLD, Color.black);
			
			for(int index = 0; index< secondRow.size(); index++)			{
			 
			   columnCell = new Cell(new com.lowagie.text.Paragraph(secondRow.get(index), font));
				 columnCell.disableBorderSide(-1);
			
				// A full pair is written when the next item arrives, so five items give the tables
				// [0,1], [2,3] and a one-column [4].
				if(  (lastColumns==columns) ){//if double column reached
					document.add(table);
					table = new Table(columns);
					lastColumns=0;
				}
				if( ( evenColumns==1) && (index == ( secondRow.size()-1)) ){//odd count and last item: single column table
					table = new Table(1);
				}
				
				table.addCell(columnCell);
				
				if( ( evenColumns==1) && (index == ( secondRow.size()-1)) ){
					document.add(table);
				}
				
				lastColumns++;				
			}
			Log.debugLogAlways(className, "addTableStats", "", "", "collectionAllList Logs for issue = "+ arrayListFinalData);
			int cellIndex =0;
			for( int i = 1 ; i < arrayListFinalData.size() ; i++){
				
				ArrayList<String> arrayOfString = new ArrayList<String>(); 
				ArrayList<String> arrayList=null;
				
				arrayList = arrayListFinalData.get(i);
				// columnLength needs an entry for every list index, at least as large as the
				// number of parts in each of that list's rows.
				String[][] arrayValues =  new String[arrayList.size()][columnLength[i]];
				
				for(int index=0 ;index<arrayList.size(); index++){
					
					arrayOfString.add(arrayList.get(index));
					
					// "CPU#@12#@15" splits into the three cells "CPU", "12" and "15". A row with
					// more parts than columnLength[i] throws, and the remaining lists are not
					// written.
					String[] string = arrayOfString.get(index).split("#@");
					for(int j =0;j<string.length;j++)
						arrayValues[index][j] = string[j];
					
					cellIndex++;
					
				}
				 // Row 0 of each list is that table's header, and no columns are skipped.
				 addTableForStats(arrayValues, arrayValues.length, columnLength[i], "", tableCellAlignmentArray, cellWidth);	
			}
		} catch(Exception e) { Log.stackTraceLog(className, "addTableStats", "", "", "Exception", e); }

	}
	
	/**
	 * Runs addTableForStats with isFromChartDownload set for that one call; the flag is cleared in
	 * that method's finally block.
	 */
	public static void addTableForStats(String[][] rowColumns , int rLength , int currentTableIndex, String strSkipIndex, String[] tableCellAlignmentArray, 
			int[] cellWidth, boolean isInChartDownload) {
		WordDoc.isFromChartDownload=isInChartDownload;
		addTableForStats( rowColumns , rLength , currentTableIndex, strSkipIndex, tableCellAlignmentArray, cellWidth);
	}
	/**
	 * Stats version of addTable. Header widths favour one column, "ReportSetName:" rows become
	 * bold group labels, null cells lose their borders, and in chart-download mode column 0 shows
	 * its hex value as a colour swatch.
	 */
	public static void addTableForStats(String[][] rowColumns , int rLength , int currentTableIndex, String strSkipIndex, String[] tableCellAlignmentArray, 
			int[] cellWidth) {
		Log.debugLog(className, "addTableForStats", "", "", "Method Called");
		 
		Cell cell = null;
		String[] arrSkip;
		Table table = null;
		
		arrSkip = PDF.split(strSkipIndex, "|");
		// Skip handling is the same as in addTable.
		int columnLength = currentTableIndex - arrSkip.length;
		if(arrSkip.length == 0) // no skip index
		{
			arrSkip = new String[1];
			arrSkip[0] = "-1";
		}
		
		int counter = 0;
		firstRowColumnLength = 0;
		
		RtfFont rEFont = new RtfFont("Verdana", 10);
		rEFont.setColor(new Color(255, 255, 255));
		rEFont.setStyle(Font.BOLD);
		
		RtfFont rValFont = new RtfFont("Verdana", 10);
		rValFont.setColor(Color.black);
		
		String strNumber = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
		String strTime = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
		
		try{
			if(columnLength > 0)
			{
				table = new Table(columnLength);
				if(cellWidth.length > 0)
				{
				  int[] colWidth = new int[columnLength];
				  for(int i = 0 ; i < columnLength ; i++) {
					  if(cellWidth.length<=i || cellWidth[i] == 0) colWidth[i] = 7000;
					  else colWidth[i] = cellWidth[i];	  
				  }
				  table.setWidths(colWidth);
				}
			}
		} catch(Exception e) { Log.stackTraceLog(className, "addTableForStats", "", "", "Exception", e); }
		
		table.setWidth(100);
		table.setAlignment(Table.ALIGN_CENTER);
		
		alignCell = new String[columnLength];
		int align = 0;
		
		try{
			int counterTemp = 0;
			// Header widths are relative: the chart column gets 300 and the others 70, so four
			// columns give 300:70:70:70, with the wide one taking 300/510 of the width.
			float[] widths = new float[currentTableIndex];
			
			int chartGraphIndex = 0;
			// In chart-download mode column 1 is the wide one, because column 0 is a colour
			// swatch.
			if(isFromChartDownload) chartGraphIndex = 1;
			
			for(int j = 0 ; j < currentTableIndex ; j++)
			{
				if(j != Integer.parseInt(arrSkip[counter]))
				{	
					cell = new Cell(new Paragraph(rowColumns[0][j], rEFont));				
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setVerticalAlignment(Cell.ALIGN_CENTER);
					cell.setBackgroundColor(new Color(79, 129, 190));
					table.addCell(cell);
					
					if(j == chartGraphIndex){
						widths[j] = 300;
					}else{
						widths[j] = 70;
					}
					table.setWidths(widths);
				} else {
					counter++;
					if(counter > arrSkip.length - 1)
						counter = 0;
				}
			}
			// Header-only tables are written at once.
			if(rLength == 1) { 
				document.add(table);
				return;
			}
		  
			int tableColumnLength = columnLength;
			
			for(int i = 1 ; i <= (rLength - 1); i++)
			{	
				align = 0;
				// Same split rule as addTable; FRAGMENT_SIZE is whatever the last returnDocument
				// call set, or 50.
				if (i % FRAGMENT_SIZE == FRAGMENT_SIZE - 1) {
					document.add(table);
					table.deleteAllRows();
				}

				counter = 0;
				for(int j = 0 ; j < currentTableIndex ; j++)
				{
					if(j != Integer.parseInt(arrSkip[counter]))
					{
						// A row shorter than the header gets blank cells.
						if( rowColumns[i].length <=  j){
							cell = new Cell(new Paragraph(" ", rValFont));
						} else {
							cell = new Cell(new Paragraph(rowColumns[i][j], rValFont));
						}
						
						// A value containing "ReportSetName" is a group label: the prefix is
						// removed and the cell becomes bold 12 point with only a left border. The
						// removal also writes back into the rowColumns array passed in.
						if(rowColumns[i][j] != null && rowColumns[i][j].contains("ReportSetName")){
							rowColumns[i][j] = rowColumns[i][j].replace("ReportSetName:", "");
							RtfFont rFcellFont = new RtfFont("Verdana", 10);
							rFcellFont.setStyle(Font.BOLD);
							rFcellFont.setSize(12);
							cell = new Cell(new Paragraph(rowColumns[i][j], rFcellFont));
							cell.setBorder(0);
							cell.setBorderWidthLeft(1);
						}
						// The first data cell is also a bold 12-point label with a left border,
						// plus a right border when the row has only one column.
						if(i == 1 && j == 0){
							RtfFont rFcellFont = new RtfFont("Verdana", 10);
							rFcellFont.setStyle(Font.BOLD);
							rFcellFont.setSize(12);
							cell = new Cell(new Paragraph(rowColumns[i][j], rFcellFont));
							cell.setBorder(0);
							cell.setBorderWidthLeft(1);
							if(rowColumns[i].length-1 == j)
								cell.setBorderWidthRight(1);
						}
						// Null cells have no border except a right edge when they close the row.
						if(rowColumns[i][j] == null){
							cell.setBorder(0);
							if(rowColumns[i].length-1 == j)
								cell.setBorderWidthRight(1);
						}
						
						cell.setVerticalAlignment(Cell.ALIGN_CENTER);
						if(tableCellAlignmentArray.length > 0 && align < tableCellAlignmentArray.length)
						{
							if(tableCellAlignmentArray[align] == null){
								String temp = rowColumns[i][j];
								if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime))
									cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								else
									cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							} else if(tableCellAlignmentArray[align].equalsIgnoreCase("left"))
								cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							else if(tableCellAlignmentArray[align].equalsIgnoreCase("right"))
								cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							else
								cell.setHorizontalAlignment(Cell.ALIGN_CENTER);

							align++;
						
							if(i%2 == 0) cell.setBackgroundColor(new Color(219, 238, 244));
							else cell.setBackgroundColor(new Color(255, 255, 255));

							//for chart graph: first column holds the series color
							if(j == 0 && isFromChartDownload){
								// Color.getColor decodes the "myColor" system property with
								// Integer.decode, so a value "FF0000" becomes 0XFF0000, pure red.
								// The cell text is then cleared so only the colour shows.
								System.setProperty("myColor", "0X"+rowColumns[i][j]);
								cell.setBackgroundColor(Color.getColor("myColor"));
								cell.clear();
							}
							table.addCell(cell);
							
						} else {
							String temp = rowColumns[i][j];
							if(temp == null) temp = "";
							 
							if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime)){
								cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								alignArr = "Numeric Value";
							}  else  {
								cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								alignArr = "Text";
							}
							  
							fillAlignmentArr(tableColumnLength);
							// The first row's default is applied and then overridden just below by
							// this cell's own test, so every cell ends up aligned by its own
							// value.
							Cell tempCell = setDefaultAlignment(cell, align);
							  
							align++;
							if(i%2 == 0) tempCell.setBackgroundColor(new Color(219, 238, 244));
							else tempCell.setBackgroundColor(new Color(255, 255, 255));
							
							if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime)){
								tempCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								alignArr = "Numeric Value";
							}  else  {
								tempCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								alignArr = "Text";
							}
							//for chart graph: first column holds the series color
							if(j == 0 && isFromChartDownload){
								System.setProperty("myColor", "0X"+temp);
								tempCell.setBackgroundColor(Color.getColor("myColor"));
								tempCell.clear();
							}
							table.addCell(tempCell);
						}

					} else {
						counter++;
						if(counter > arrSkip.length - 1)
							counter = 0;
					}
				}
			}
			document.add(table);

		} catch(Exception e) { Log.stackTraceLog(className, "addTableForStats", "", "", "Exception", e); }
		finally {
			// Cleared whether or not the table was written.
			isFromChartDownload = false;
		}

	}
	
	/**
	 * For Logo Table
	 * @param image
	 * @param title
	 * @param isCommonDir
	 * @param reportName
	 * @return Table
	 */
	public static Table returnLogoTableForStats(Image image, String title,Boolean isCommonDir, String reportName) {
		// Like returnLogoTable, but with widths 80:10:200, a 200 percent logo for the common
		// directory, no title-word check and an 18-point title "reportName (title)". Clears
		// osName, and returns null on failure.
		Log.debugLog(className, "returnLogoTableForStats", "", "", "Method Called");
		Cell cell = null;
		Table table = null;

		try {
			table = new Table(3);
			table.setWidths(new int[] { 80, 10, 200 });
			table.setWidth(100);
		    
			Paragraph pic = new Paragraph("");
			pic.add(image);
			
			cell = new Cell();

		    if(osName != null)
		    {
		    	if(osName.contains("Linux"))
					   image.scalePercent(280,15);
		    		else if(!isCommonDir){
		    			image.scalePercent(450f, 400f);
		    		}else if(isCommonDir){
		    			image.scalePercent(200f, 200f);
		    		} else {
		    			image.scalePercent(280f,150f);
		    		}
		    }else image.scalePercent(100f, 100f);
		    image.setBorderColor(new Color(255,255,255));
						
			cell.addElement(pic);
			cell.setBorderColor(new Color(255,255,255));
			
			Cell spacerCell = new Cell();
			spacerCell.setBorderColor(new Color(255,255,255));
			
			RtfFont rEFont = new RtfFont("Verdana", 18);
			rEFont.setColor(new Color(79,129,190));
			rEFont.setStyle(Font.BOLD);
			
			Cell titleCell = new Cell(new Paragraph(reportName + " ("+ title + ")" ,rEFont));
			titleCell.setBorderColor(new Color(255,255,255));
			titleCell.setVerticalAlignment(Cell.ALIGN_CENTER);

			table.addCell(cell);
			table.addCell(spacerCell);
			table.addCell(titleCell);
			
			osName = null;
			return table;
		} catch (Exception e) {
			Log.stackTraceLog(className, "returnLogoTableForStats", "", "", "Exception", e);
			return null;
		}
	}
	
	//*********************************************************************************************
	
	/*****************************************For Stats Report***************************************/
	
	public static String generateRptReportWordDocForStatsGraphs(String title, String[] text, String strFolder, String strFileName, String imagePath[], 
			int TR, String chartType, String headerTitle){
		// Writes stats charts with captions, then a legend table from
		// GraphsPDF.fillLowerDataForStats in chart-download mode. title names the chart folder
		// when image paths and sizes are built, chartType is passed only to the legend builder,
		// and headerTitle is shown in the band.
		Log.debugLog(className, "generateRptReportWordDocForStatsGraphs", "", "", "Method Called");
		
		String[][] lowerData = null;
		String[] arrLegend = new String[0];
		int[] arrRowInt = new int[0];
		
		Image image = null;
		String fileNameWithDir = "";
		FileOutputStream fileOutputStream = null;
	
		try{
			fileNameWithDir = strFolder + strFileName + counter + ".rtf";
			counter++;
			fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
			
			float pageWidth = 0;
			
		  // Width of the widest chart, raised below to at least the A4 landscape width.
		  pageWidth = getRptWidth(imagePath, false, ReportUtils.STATS_REPORT, title, TR);
			float pageHeight = 0;
			Rectangle pageSize = null;
			
			// Tiled charts force a 3100-point page height; otherwise the first chart's height is
			// used, raised to at least 595, plus 100.
			Boolean isTiled = setTileFlag(imagePath, false, ReportUtils.STATS_REPORT, TR, title);
			if(isTiled){ 
				pageHeight = 3100;
			}
			else
				pageHeight = getRptChartHeight(imagePath[0], ReportUtils.STATS_REPORT, TR, title);
		
		  Rectangle rect = PageSize.A4.rotate();
		  
		  if(rect.width() > pageWidth)
		    pageWidth = rect.width();
		  if(rect.height() > pageHeight)
		    pageHeight = rect.height();
		 
			
			pageSize = new Rectangle(pageWidth, pageHeight+100); 
			Log.debugLog(className, "generateRptReportWordDocForStatsGraphs", "", "", "pageHeight : "+(pageHeight+100));
			Log.debugLog(className, "generateRptReportWordDocForStatsGraphs", "", "", "pageWidth : "+pageWidth);
			
			document = new Document(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(15,15,5,5);
			
			setFooter(title,(int)pageWidth,true);
			
			document.open();
			
			image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo_small_new.png");
			Table table = setLogoAndTitle(headerTitle, image);
			document.add(table);
			
			Font textFont = new RtfFont("Tahoma", 8);
		  textFont.setColor(Color.blue);
		  textFont.setStyle(Font.BOLD);
			
		  for(int i = 0; i < text.length; i++)
		  {
		  	document.add(returnPara(text[i],"",textFont,ReportUtils.STATS_REPORT));
		  	returnChartWordDoc(title, document,imagePath[i], ReportUtils.STATS_REPORT, TR, title);
		  	
		  	if(text.length == 1)
		  	{
		  		// With one chart, the legend follows it and the document closes here.
		  		lowerData = GraphsPDF.fillLowerDataForStats(chartType, (String[][]) null);
		  		
		  		// Empty alignment and width arrays leave alignment to each value and widths to the
		  		// 300/70 header rule.
		  		addTableForStats(lowerData,lowerData.length,lowerData[0].length,"",arrLegend,arrRowInt, true );
		  		document.close();
		  		
		  		return fileNameWithDir;
		  	}
		  	
		  //document.newPage returns false if new page is not created
		  //Only if there are more than 1 chart and last chart we don't want to open new page
		  	if(isTiled==false && i != text.length-1){
			  	boolean returnVal = document.newPage(); 
		  		if(returnVal==false)
		  			Log.debugLog(className, "generateRptReportWordDocForStatsGraphs", "", "", "Error in creating new page.");
		  	}
		  }
		  
			// After several charts, the legend is written once at the end.
			lowerData = GraphsPDF.fillLowerDataForStats(chartType, (String[][]) null);
	  	
	  	addTableForStats(lowerData,lowerData.length,lowerData[0].length,"",arrLegend,arrRowInt, true );
		  
		  document.close();
		  return fileNameWithDir;
			
		}catch (DocumentException de) { Log.stackTraceLog(className, "generateRptReportWordDocForStatsGraphs", "", "", "Exception", de); }
		catch (Exception e) { Log.stackTraceLog(className, "generateRptReportWordDocForStatsGraphs", "", "", "Exception", e); }
		
		return fileNameWithDir;
		}
	/************************************************************************************************************/
	/*********************************For Summary And Info*****************************************/
	
	public static String generateWordDocForSummary(String fileName, String strFolder, String strFileName, ArrayList<HashMap<String, ArrayList<String>>> arrayListFinalData, int[] columnLength, String[] arrPatternWordHeading, String strFilteredPreset) { 
		// Writes a summary report: an inline logo band, like returnLogoTableForStats but with the
		// file name in 15 point, then one section per entry of arrayListFinalData via
		// addTableSummary. arrPatternWordHeading gives the section titles.
		Log.debugLogAlways(className, "generateWordDocForStats", "", "", "Method Called");
		
		FileOutputStream fileOutputStream = null;
		String fileNameWithDir = "";
		Boolean isCommonDir = false;
		
		try {
			if(strFolder.equals("")){
				fileNameWithDir = strFileName;
				fileOutputStream = new FileOutputStream(fileNameWithDir); 
			}
			else{
				fileNameWithDir = strFolder + strFileName + counter + ".rtf";
				fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileNameWithDir);
				isCommonDir = true;
				counter++;
			}
			
			Image image = null;
	
			Rectangle pageSize = new Rectangle(PageSize.A4.rotate());
			
			document = new Document(pageSize);
			document.setPageSize(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(20,20,5,5);
			
			setFooter(fileName,0,false);
						
			if(arrayListFinalData != null)
			{
				document.open();
				image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo_small_new.png");
				
				Table table = new Table(3);
				
				table = new Table(3);
				table.setWidths(new int[] { 80, 10, 200 });
				table.setWidth(100);
			    
				Paragraph pic = new Paragraph("");
				pic.add(image);
				
				Cell cell = new Cell();

			    // Same scaling rule as returnLogoTableForStats, and osName is cleared afterwards.
			    if(osName != null)
			    {
			    	if(osName.contains("Linux"))
						   image.scalePercent(280,15);
			    		else if(!isCommonDir){
			    			image.scalePercent(450f, 400f);
			    		}else if(isCommonDir){
			    			image.scalePercent(200f, 200f);
			    		} else {
			    			image.scalePercent(280f,150f);
			    		}
			    }else image.scalePercent(100f, 100f);
			    image.setBorderColor(new Color(255,255,255));
							
				cell.addElement(pic);
				cell.setBorderColor(new Color(255,255,255));
				
				Cell spacerCell = new Cell();
				spacerCell.setBorderColor(new Color(255,255,255));
				
				RtfFont rEFont = new RtfFont("Verdana", 15);
				rEFont.setColor(new Color(79,129,190));
				rEFont.setStyle(Font.BOLD);
				
				Cell titleCell = new Cell(new Paragraph(fileName,rEFont));
				titleCell.setBorderColor(new Color(255,255,255));
				titleCell.setVerticalAlignment(Cell.ALIGN_CENTER);

				table.addCell(cell);
				table.addCell(spacerCell);
				table.addCell(titleCell);
					
				osName = null;
				
				document.add(table);
				
				addTableSummary(arrayListFinalData,"", arrPatternWordHeading, null, columnLength, strFilteredPreset);
				
				document.close();
		 }
			
			tableCellAlignmentArray = new String[0] ;
			cellWidth = new int[0] ;
			secondTableCellAlignArr = new String[0] ;
			cellWidthSecond = new int[0] ;
			
		} catch (Exception e) { Log.stackTraceLog(className, "generateWordDocForStats", "", "", "Exception", e); }
		
		return fileNameWithDir;
	}
	
	/**
	 * Converts each section's map of preset name to "#@" rows into arrays of columnLength[i]
	 * columns, orders the presets and writes them with addTableForSummary. arrPatternWordHeading
	 * and columnLength need an entry per section, and fileName and arrRows are not read.
	 */
	public static void addTableSummary(ArrayList<HashMap<String, ArrayList<String>>> arrayListFinalData,String fileName, String[] arrPatternWordHeading, int[] arrRows, int[] columnLength, String strFilteredPreset) {
		Log.debugLog(className, "addTableStats", "", "", "Method Called");
		
		int cellIndex =0;
		
		try{
			for( int i = 0 ; i < arrayListFinalData.size() ; i++){
				HashMap<String, ArrayList<String>> rowsByPreset=null;
				HashMap<String, String[][]> temp1 = new HashMap<String, String[][]>();
				LinkedHashMap<String, String[][]> orderedHmap = new LinkedHashMap<String, String[][]>();
				rowsByPreset = arrayListFinalData.get(i);
				
				for(String key : rowsByPreset.keySet()){
					ArrayList<String> arrayOfString = new ArrayList<String>(); 
					ArrayList<String> arr = null;
					arr = rowsByPreset.get(key);
					// Rows with fewer parts than the column count leave nulls, which
					// addTableForSummary draws as borderless cells.
					String [][]valuesInArr = new String[arr.size()][columnLength[i]];
					
					for(int index=0 ;index<arr.size(); index++){
						
						arrayOfString.add(arr.get(index));
						
						String[] string = arrayOfString.get(index).split("#@");
						
						for(int j =0 ;j<string.length;j++)
							valuesInArr[index][j] = string[j];
						cellIndex++;
					}
					temp1.put(key, valuesInArr);
				}
				
				// Test Information shows only its own preset; otherwise the filtered presets in the given order
				if(arrPatternWordHeading[i].equals("Test Information")){
					// A "Test Information" section shows only the TestInformation preset.
					if(temp1 != null)
						orderedHmap.put("TestInformation", temp1.get("TestInformation"));
				} else if(!strFilteredPreset.equals("")) 
				{
					// Filtered presets appear in the listed order with names trimmed, so "A, B"
					// gives A and then B. A name missing from the map is kept with a null value,
					// which addTableForSummary logs and skips.
					String[] strSplitPreset = strFilteredPreset.split(",");
					if(strSplitPreset.length >0)
					{
						for(int s=0;s<strSplitPreset.length;s++) {
							orderedHmap.put(strSplitPreset[s].trim(), temp1.get(strSplitPreset[s].trim()));
						}
					}else{
						orderedHmap.putAll(temp1);
					}
				} else {
					// Without a filter, all presets are written in the map's iteration order.
					orderedHmap.putAll(temp1);
				}
								
				addTableForSummary(orderedHmap, columnLength[i], arrPatternWordHeading[i]);
			}
		} catch(Exception e) { Log.stackTraceLog(className, "addTableStats", "", "", "Exception", e); }

	}
	
	/**
	 * For each preset, writes a section heading (once per section, never for TestInformation), a
	 * preset title row, a column header row and the data rows. Column widths depend on the section
	 * title, and Information sections drop the column header row.
	 */
	public static void addTableForSummary(LinkedHashMap<String, String[][]> hmap , int currentTableIndex, String headerText) {
		Log.debugLog(className, "addTableForStats", "", "", "Method Called");
		 
		Cell cell = null;
		Table table = null, superTable = null, headingTable = null;
		// Counts presets handled so far; the section heading is written only before the first.
		int altTableCount = 0;
		for(String presetName : hmap.keySet()){
			String[][] rowColumns = hmap.get(presetName);
			if(rowColumns == null)
				Log.errorLog(className, "returnPDFTableForSummary", "", "" , "value of map is null for heading = "+ headerText + " , with preset Name = "+ presetName);
			else{			
				int rLength = rowColumns.length;
				int cellLength = currentTableIndex;
				int columnLength = cellLength;
				
				int counter = 0;
				firstRowColumnLength = 0;
				
				RtfFont rEFont = new RtfFont("Verdana", 9);
				rEFont.setColor(new Color(255, 255, 255));
				rEFont.setStyle(Font.BOLD);
				
				RtfFont rValFont = new RtfFont("Verdana", 9);
				rValFont.setColor(Color.black);
				
				try{
					// table holds the preset title row first and is rebuilt below for the data;
					// headingTable holds the section heading.
					table = new Table(columnLength);
					superTable = new Table(1);
					headingTable = new Table(columnLength);
					
				} catch(Exception e) { Log.stackTraceLog(className, "addTableForStats", "", "", "Exception", e); }
				
				table.setWidth(100);
				table.setAlignment(Table.ALIGN_CENTER);
				table.setBorderWidth((float)0);
				headingTable.setWidth(100);
				headingTable.setAlignment(Table.ALIGN_CENTER);
				headingTable.setBorderWidth((float)0);
				superTable.setWidth(100);
				superTable.setAlignment(Table.ALIGN_CENTER);
				
				alignCell = new String[columnLength];
				int align = 0;
				
				try{
					int counterTemp = 0;
					float[] widths = new float[currentTableIndex];

				// Section heading is written once, before the first preset
				if(altTableCount == 0 && !presetName.equals("TestInformation")){
					// Heading row: the section title in the first cell with relative width 200,
					// and empty cells of width 20 after it.
					for(int k = 0 ; k < currentTableIndex ; k++)
							{
								RtfFont rEFont1 = new RtfFont("Verdana", 11);
								rEFont1.setColor(Color.black);
								rEFont1.setStyle(Font.BOLD);

								if( k == 0){
									cell = new Cell(new Paragraph(headerText, rEFont1));				
									cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
									cell.setBackgroundColor(Color.WHITE);
									cell.setBorderColor(new Color(255,255,255));
									widths[k] = 200;
									cell.setBorder(Rectangle.NO_BORDER);
									headingTable.addCell(cell);
								}else{
									cell = new Cell(new Paragraph("", rEFont1));				
									cell.setBackgroundColor(Color.WHITE);
									cell.setBorderColor(Color.GREEN);
									cell.setBorder(Rectangle.NO_BORDER);
									widths[k] = 20;
									headingTable.addCell(cell);
								}
								
								headingTable.setWidths(widths);
							}
	
						document.add(headingTable);
				}
				
				for(int k = 0 ; k < currentTableIndex ; k++)
				{
					RtfFont rEFont1 = new RtfFont("Verdana", 11);
					rEFont1.setColor(Color.black);
					rEFont1.setStyle(Font.BOLD);
					
					RtfFont rColorFont1 = new RtfFont("Verdana", 11);
					rColorFont1.setColor(Color.blue);
					rColorFont1.setStyle(Font.BOLD);

					if( k == 0){
						// TestInformation is renamed for display and shown in black; other preset
						// names are blue.
						if(presetName.equalsIgnoreCase("TestInformation")){
							presetName = "Test Information";
							cell = new Cell(new Paragraph(presetName, rEFont1));				
						}else{
							cell = new Cell(new Paragraph(presetName, rColorFont1));
						}
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cell.setBackgroundColor(Color.WHITE);
						widths[k] = 200;
						table.addCell(cell);
						cell.setBorder(Rectangle.NO_BORDER);
					}else{
						cell = new Cell(new Paragraph("", rEFont1));
						cell.setBackgroundColor(Color.WHITE);
						cell.setBorder(Rectangle.NO_BORDER);
						widths[k] = 20;
						table.addCell(cell);
					}
					table.setWidths(widths);
					
				}
				// The preset title row is written as its own table.
				document.add(table);
				
				try{
					table = new Table(columnLength);
				} catch(Exception e) { Log.stackTraceLog(className, "addTableForStats", "", "", "Exception", e); }
				
				table.setWidth(100);
				table.setAlignment(Table.ALIGN_CENTER);
				if(rLength != 1){
					table.setLastHeaderRow(2);
				}
				
				for(int j = 0 ; j < columnLength ; j++)
				{
						// Default widths by column index: 245, then 60 for columns 1 to 3, then
						// 120, 100, 110, 60, 90 and 190 for columns 4 to 9, and 60 for any further
						// columns.
						cell = new Cell(new Paragraph(rowColumns[0][j], rEFont));				
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						cell.setVerticalAlignment(Cell.ALIGN_CENTER);
						cell.setBackgroundColor(new Color(79, 129, 190));
						//for table first col
						if( j==0 ){
							widths[j] = 245;
						}
						// for table second and other main data columns
						else if( j>=1  && j<4 ){
							widths[j] = 60;
						}
						else if( j==4){
							widths[j] = 120;
						}
						else if( j==5){
							widths[j] = 100;
						}
						else if( j==6){
							widths[j] = 110;
						}
						else if( j==9){
							widths[j] = 190;
						}
						else if( j==8){
							widths[j] = 90;
						}
						else{
							widths[j] = 60;
						}
						table.setWidths(widths);
	
						// Summary sections use 260 for the first column and 230 for the rest.
						if( headerText.equalsIgnoreCase("Test Summary") ||   headerText.equalsIgnoreCase("Session Summary")  ){
	
								//for table first col
							if( j==0 ){
								widths[j] = 260;
							}
							//for other main data columns
							else{
								widths[j] = 230;
							}
							table.setWidths(widths);
						}
	
					// Information sections have no column header row
					if( headerText.equalsIgnoreCase("Test Information") || headerText.equalsIgnoreCase("Session Information") ){
	
						// Information sections alternate label and value widths of 150 and 250 and
						// add no header cells, so rowColumns[0] is never shown.
						if( j==0 || j==2 ){
							widths[j] = 150;
						}
						else{
							widths[j] = 250;
						}
						table.setWidths(widths);
					}
					else if( headerText.equalsIgnoreCase("Other Information")){
	
						// Other Information uses two columns, 100 and 350, so it needs at least
						// two.
						widths[0] = 100;
						widths[1] = 350;
						table.setWidths(widths);
					}
					else{
						table.addCell(cell);
					}
				}
				
				int tableColumnLength = columnLength;
				String strNumber = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
				String strTime = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
				// Data rows: each cell is aligned by its own value after the default step, shaded
				// in zebra stripes, and made borderless and left aligned in Information sections.
				for(int i = 1 ; i <= (rLength - 1); i++)
				{	
					align = 0;
					// Long presets are split every FRAGMENT_SIZE rows, with the later pieces
					// lacking the header row.
					if(i % FRAGMENT_SIZE == FRAGMENT_SIZE - 1)
					{
						document.add(table);
						table.deleteAllRows();
					}
					
					counter = 0;
					for(int j = 0 ; j < currentTableIndex ; j++)
					{
							// A row shorter than the column count gets blank cells.
							if( rowColumns[i].length <=  j){
								cell = new Cell(new Paragraph(" ", rValFont));
							} else {
								cell = new Cell(new Paragraph(rowColumns[i][j], rValFont));
							}
							
							if(rowColumns[i][j] == null){
								cell.setBorder(0);
								if(rowColumns[i].length - 1 == j)
									cell.setBorderWidthRight(1);
							}	
							cell.setVerticalAlignment(Cell.ALIGN_CENTER);
							String temp = rowColumns[i][j];
							if(temp == null) temp = "";
							 
							if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime)){
								cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								alignArr = "Numeric Value";
							}  else  {
								cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								alignArr = "Text";
							}
							
							fillAlignmentArr(tableColumnLength);
							Cell tempCell = setDefaultAlignment(cell, align);
							  
							align++;
							if(i%2 == 0) tempCell.setBackgroundColor(new Color(219, 238, 244));
							else tempCell.setBackgroundColor(new Color(255, 255, 255));
							
							if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime)){
								tempCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								alignArr = "Numeric Value";
							}  else  {
								tempCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								alignArr = "Text";
							}
							// Information sections show plain label and value text: no borders and
							// left aligned.
							if( headerText.equalsIgnoreCase("Test Information") || headerText.equalsIgnoreCase("Session Information")  || headerText.equalsIgnoreCase("Other Information") ){
								
							  tempCell.setBorder(0);
							  tempCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		
								}
							table.addCell(tempCell);
					}
				}
				// Final or only piece of the preset's data.
				document.add(table);

				}catch(Exception e) { Log.stackTraceLog(className, "addTableForStats", "", "", "Exception", e); }
				
				// Counted even when a later step for this preset failed.
				altTableCount++;
			}
		}
	}
	
	/******************************************************************************************************************************************/
	/*******************For Alert Digest*********/
	public static boolean alertDigestReportDownload(ArrayList<ArrayList<String>> arrGetUrl, String strLogoDir,String fileName, String strDomainForWeb){
		// Writes the alert digest to strLogoDir/fileName.rtf: a logo band on a pale background
		// titled "Alert Digest Report", one table per list in arrGetUrl, then a link to
		// strDomainForWeb. Returns true when no exception was thrown.
		Log.debugLogAlways(className, "alertDigestReportDownload", "", "", "Method Called");
		boolean isDownload = false;
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(strLogoDir + "/" + fileName + ".rtf");
			counter++;
			
			Image image = null;
	
			Rectangle pageSize = new Rectangle(PageSize.A4.rotate());
			
			document = new Document(pageSize);
			document.setPageSize(pageSize);
			RtfWriter2.getInstance(document, fileOutputStream);
			document.setMargins(20,20,5,5);
			
			setFooter("Alert Digest Report",0,false);
						
			if(arrGetUrl != null)
			{
				document.open();

				image = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo_small_new.png");
				
				
				Table table = new Table(3);
				
				table = new Table(3);
				table.setWidths(new int[] { 80, 40, 200 });
				table.setWidth(100);
			    
				Paragraph pic = new Paragraph("");
				pic.add(image);
				
				Cell cell = new Cell();
		    
		    // The logo keeps its natural size here, whatever osName holds.
		    image.scalePercent(100f, 100f);
		    image.setBorderColor(new Color(255,255,255));
						
			cell.addElement(pic);
			cell.setBorder(0);
		  cell.setBackgroundColor(new Color(248, 251, 255));
			
			Cell spacerCell = new Cell();
			spacerCell.setBorder(0);
    	  spacerCell.setBackgroundColor(new Color(248, 251, 255));
			
			RtfFont rEFont = new RtfFont("Verdana", 15);
			rEFont.setColor(new Color(79,129,190));
			rEFont.setStyle(Font.BOLD);
			
			Cell titleCell = new Cell(new Paragraph("Alert Digest Report",rEFont));
			titleCell.setBackgroundColor(new Color(248, 251, 255));
			titleCell.setVerticalAlignment(Cell.ALIGN_CENTER);
			titleCell.setBorder(0);

			table.addCell(cell);
			table.addCell(spacerCell);
			table.addCell(titleCell);
			
			document.add(table);
			
			// The tables follow the logo band, one per list.
			addTableInWordForAlertDigestReport(arrGetUrl);
			
			table = new Table(1);
			
		    table.setWidth(100);
		    table.setBorder(0);
			
		  // The link is red, underlined Verdana text whose target is strDomainForWeb.
		  RtfFont rLinkFont = new RtfFont("Verdana", 10, Font.NORMAL, Color.RED);
		    rLinkFont.setStyle(Font.BOLD);
		    rLinkFont.setStyle(Font.UNDERLINE);
		    Anchor link = new Anchor("Click this link to open Web Dashboard and get details about the alerts using alert history section", rLinkFont);
		    link.setReference(strDomainForWeb);
		    cell  = new Cell(new Paragraph(link));
		    cell.setBorder(0);
		    table.addCell(cell);
			document.add(table);
				document.close();
		 }
			
			
			// Staged settings are cleared for the next report.
			tableCellAlignmentArray = new String[0] ;
			cellWidth = new int[0] ;
			secondTableCellAlignArr = new String[0] ;
			cellWidthSecond = new int[0] ;
			isDownload = true;
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "alertDigestReportDownload", "", "", "Exception", e);
			isDownload = false;
		}
		
		return isDownload;
	}

	/**
	 * Turns each list of "#@" rows into an array and writes it as one table. The column count
	 * comes from the first row, so a later row with more parts throws and ends the remaining
	 * tables.
	 */
	public static void addTableInWordForAlertDigestReport(ArrayList<ArrayList<String>> arrayListFinalData) {
		Log.debugLog(className, "addTableInWordForAlertDigestReport", "", "", "Method Called");
		
		try{
				
			for( int i = 0 ; i < arrayListFinalData.size() ; i++){
				
				ArrayList<String> arrayOfString = new ArrayList<String>();
				ArrayList<String> arrayList=null;
				
				arrayList = arrayListFinalData.get(i);
				// Column count taken from the first row of the list.
				String[][] arrayValues =  new String[arrayList.size()][arrayList.get(0).split("#@").length];
				
				for(int index=0 ;index<arrayList.size(); index++){
					
					arrayOfString.add(arrayList.get(index));
					
					String[] string = arrayOfString.get(index).split("#@");
					
					for(int j =0 ;j<string.length;j++)
						arrayValues[index][j] = string[j];
				}
				 addWordTableForAlertDigestReport(arrayValues, arrayValues.length,arrayValues[0].length);
			}
		} catch(Exception e) { Log.stackTraceLog(className, "addTableStats", "", "", "Exception", e); }

	}
	/**
	 * Writes an alert digest table in one of three layouts chosen from its content: a "Report
	 * Name" block, a two-column count block whose second row starts with "Count", or a regular
	 * table with row 0 as its header.
	 */
	public static void addWordTableForAlertDigestReport(String[][] rowColumns , int rLength , int currentTableIndex) {
		Log.debugLog(className, "addWordTableForAlertDigestReport", "", "", "Method Called");
		 
		Cell cell = null;
		Table table = null;
		
		int columnLength = currentTableIndex;
		int counter = 0;
		firstRowColumnLength = 0;
		
		RtfFont rEFont = new RtfFont("Verdana", 10);
		rEFont.setColor(new Color(255, 255, 255));
		rEFont.setStyle(Font.BOLD);
		
		RtfFont rValFont = new RtfFont("Verdana", 10);
		rValFont.setColor(Color.black);
		
		// One default slot per column, filled from row 0, since every row goes through
		// fillAlignmentArr.
		alignCell = new String[columnLength];
		
		try{
			try{
				table = new Table(columnLength);
			} catch(Exception e) { Log.stackTraceLog(className, "addTableForStats", "", "", "Exception", e); }

			table.setWidth(100);
			table.setAlignment(Table.ALIGN_CENTER);
			// Report Name block: column 1 is 150 wide and every other column is 100.
			if( rowColumns[0][0].startsWith("Report Name")){
				
				float[] widths = new float[columnLength];
				for (int ii = 0; ii < widths.length; ii++) {
					if (ii == 1)
						widths[ii] = 150;
					else
						widths[ii] = 100;
				}
				table.setWidths(widths);
				
			}else if((columnLength == 2) && rowColumns[1][0].startsWith("Count")){
				
				// Count block: a narrow first column and a wide second, in the ratio 100 to 800.
				table.setWidths(new float[] { 100, 800 });
				
			}else{
				// Regular tables share the width equally.
				float[] widths = new float[columnLength];
				for (int ii = 0; ii < widths.length; ii++) {
					widths[ii] = 1000;
				}
				table.setWidths(widths);
			}
			
			int align = 0;
			String strNumber = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
			String strTime = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
			// Every row, including row 0, goes through the same cell steps; the layout checks
			// below restyle them.
			for(int j = 0 ; j < rLength ; j++)
			{
				align = 0;
		      // With the default FRAGMENT_SIZE of 50, the table is written and emptied before rows
		      // 49, 99 and so on.
		      if (j % FRAGMENT_SIZE == FRAGMENT_SIZE - 1) {
				  document.add(table);
				  table.deleteAllRows();
			 }

			  counter = 0;
			  for(int k = 0 ; k < currentTableIndex ; k++)
			  {
				// Every row needs at least currentTableIndex entries.
				cell = new Cell(new Paragraph(rowColumns[j][k], rValFont));				
				cell.setVerticalAlignment(Cell.ALIGN_CENTER);
				cell.setNoWrap(false);
				String temp = rowColumns[j][k];
				if(temp == null) temp = "";
				 
				if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime)){
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					  alignArr = "Numeric Value";
				  }  else  {
					  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					  alignArr = "Text";
				  }
				  
				  fillAlignmentArr(columnLength);
				  Cell tempCell = setDefaultAlignment(cell, align);
				  
				  align++;
				  // Zebra shading counts row 0 as even, so it starts light blue.
				  if(j%2 == 0) tempCell.setBackgroundColor(new Color(219, 238, 244));
				  else tempCell.setBackgroundColor(new Color(255, 255, 255));
				  
				  if(temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strNumber) || temp.replaceAll("[^a-zA-Z0-9-]", "").matches(strTime)){
					  tempCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					  alignArr = "Numeric Value";
				  }  else  {
					  tempCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					  alignArr = "Text";
				  }
				  
				  // Report Name blocks: every cell is borderless, left aligned and on blue.
				  if( rowColumns[0][0].startsWith("Report Name")){
				    tempCell.setBorder(0);
				    tempCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				    tempCell.setBackgroundColor(new Color(79, 129, 190));
				  }else if((columnLength == 2) && rowColumns[1][0].startsWith("Count")){
					  Font rEFont1 = FontFactory.getFont("Verdana", 14, Font.NORMAL, Color.black);
					  rEFont1.setStyle(Font.BOLD);
					  tempCell.clear();
					  tempCell.addElement(new Paragraph(rowColumns[j][k], rEFont1));
					  tempCell.setBackgroundColor(new Color(135, 206, 235));
					  tempCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					  tempCell.setBorder(0);
				  }else if(j==0){
                      // Regular tables: row 0 cells are centred on blue and row 0 is marked as the
                      // header row.
                      Font rEFont1 = FontFactory.getFont("Verdana", 14, Font.NORMAL, Color.WHITE);
					  rEFont1.setStyle(Font.BOLD);
					  tempCell.clear();
					  tempCell.addElement(new Paragraph(rowColumns[j][k], rEFont1));
					  tempCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					  tempCell.setBackgroundColor(new Color(79, 129, 190));
					  table.setLastHeaderRow(1);
				  }
				  
				  table.addCell(tempCell);
				  
			  }

		  }
		  document.add(table);

		} catch(Exception e) { Log.stackTraceLog(className, "addTableForStats", "", "", "Exception", e); }

	}
	
	/**
	 * Writes headerTitle as a full-width band in 12-point white bold on blue without a border. The
	 * alert-mode table writer uses it for single-column title rows.
	 */
	private static void returnHeaderTitle(String headerTitle) {
	  Log.debugLog(className, "returnHeaderTitle", "", "", "Method Called");
	  
	  RtfFont rEFont = null;
	  Table table = null;
	  Cell cell = null;
	  
	  try {
	    rEFont = new RtfFont("Verdana", 12);
	    rEFont.setColor(new Color(255, 255, 255));
	    rEFont.setStyle(Font.BOLD);
	      
	    table = new Table(1);
	    table.setWidth(100);
	    
	    cell = new Cell(new Paragraph(headerTitle,rEFont));
	    cell.setBackgroundColor(new Color(79, 129, 190));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setBorder(0);
	    
	    table.addCell(cell);
	    document.add(table);
	    
	  }catch (Exception e) {
	    Log.stackTraceLog(className, "returnHeaderTitle", "", "", "Exception", e);
	  }
	}
	
	/**
	 * Local run: a 200 by 6 table of "xyz" cells is written in both sections, each with a
	 * four-line paragraph block and an image name. Columns 2 and 3 are skipped, so four remain,
	 * and the empty folder makes the third argument the output path.
	 */
	public static void main(String[] args) {
		String[][] tempTable = new String[200][6];
		for(int i = 0 ; i < 200 ; i++)
		{
			for(int j = 0 ; j < 6 ; j++)
			{
				tempTable[i][j] = "xyz";
			}
		}
		
		String[] para = {"This","is","a","test."};
		

		generateWordDoc("Local Testing of rtf generation", "", "/tmp/example/MyLocalRTF.rtf", para, "xyz.png", tempTable, 6, "2|3", para, "xyz.png", tempTable, 6, "2|3", "");
	}
}
