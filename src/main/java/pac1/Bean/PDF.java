/*
 * Builds PDF reports with iText from in-memory tables, images, JSON metric data and HAR page
 * statistics. Each public entry point opens an output stream and picks a square page size from the
 * widest visible table. The stream goes either to a path the caller gives or to a counter-numbered
 * name under the common folder. The entry point then registers a fresh PDF instance as the
 * writer's page-event handler and adds a logo, a title, optional paragraphs and tables before
 * closing the document. The table builders share static state: the current document, skip-column
 * lists, the dataIndex and imageIndex cursors over the pattern lists, and per-column alignment
 * learned from the first data row. Callers set widths and alignments through setColWidth and
 * setTableCellAlignment before generating, and most entry points clear them afterwards; large
 * tables are written in chunks of 50 rows.
 */
package pac1.Bean;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;

import java.awt.Color;
import java.util.ArrayList;
import com.lowagie.text.Chunk;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.lowagie.text.PageSize;
import com.lowagie.text.rtf.RtfFont;
import com.lowagie.text.Anchor;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

/**
 * Page-event helper for the PDF report. Its methods append cells to iText tables, and PdfPTable
 * lays cells out left to right, starting a new row each time the column count is filled. So every
 * method that adds cells must add exactly as many cells per row as the target table has columns.
 * <p>
 * All report state is static, so each generatePDF call replaces the lists and indexes left by the
 * previous one.
 * <p>
 * All state is static and shared by every call. The current Document and the per-report alignment
 * arrays live here between calls.
 * <p>
 * All state is static, so each run overwrites the fields left by the previous one.
 * <p>
 * Static builders that append metric tables to an iText Document. Each returns the same document
 * on success and null after any exception, so callers must check the result before adding more
 * content.
 */
public class PDF extends PdfPageEventHelper {
	static String className = "PDF";
	/**
	 * Appended to generated file names and incremented after each such name is used, so repeated
	 * calls in one JVM produce names ending in 1.pdf, 2.pdf and so on. Every entry point shares
	 * it, so the number in a name reflects how many counter-numbered files were made before, of
	 * any report kind.
	 */
	static int counter = 1;
	/**
	 * Created in onOpenDocument and used for all footer text. It belongs to the instance, and
	 * every entry point registers a new PDF instance with its writer, so each document gets its
	 * own font and page-total template.
	 */
	protected BaseFont textFont;
	/**
	 * Printed at the left of every footer by onEndPage. Most entry points store their title here
	 * before writing. The pattern-flow generatePDF and generateTable keep their title in a local
	 * variable instead, so their footer shows whatever an earlier call stored here.
	 */
	static String docTitle = "";
	/**
	 * Placed after "Page n/" in every footer while the total is still unknown. onCloseDocument
	 * writes the final count into it once, and because a template is drawn by reference, every
	 * page then shows that same number.
	 */
	protected PdfTemplate totalPagesTemplate;
	/**
	 * The document being built. Each entry point replaces it, and helpers such as
	 * generateParagraph, generateTablesForPDF and returnHeaderTitle write to this field rather
	 * than to a parameter, so only one report can be in progress at a time.
	 */
	private static Document document = null;
	/**
	 * Bottom padding, in points, for most header, body and title cells.
	 */
	private static Float padding = (float) 4;
	/**
	 * Bottom padding, in points, for the HAR report cells made by getFormattedHarCell.
	 */
	private static Float paddingHar = 2f;

	/** GENERATE CELL FOR SUMMARY TABLE WITH GIVEN TEXT AND FONT **/
	
	private static PdfPCell getFormattedHarCell(String text, int R, int G, int B, int AlignUsing, Font font) {
		// Wraps the text in a Paragraph with the given font and puts it in a wrapping cell with
		// background (R, G, B). AlignUsing is an iText alignment value; the literal 2 passed by
		// fillHarTableData is Element.ALIGN_RIGHT. Any exception is logged and null is returned.
		Log.debugLog(className, "getFormattedHarCell", "", "", "Method started");
		PdfPCell harCell = null;
		try {

			Paragraph p = new Paragraph(text, font);
			harCell = new PdfPCell(p);
			harCell.setHorizontalAlignment(AlignUsing);
			harCell.setNoWrap(false);
			harCell.setPaddingBottom(paddingHar);
			harCell.setBackgroundColor(new Color(R, G, B));
			return harCell;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getFormattedHarCell", "", "", "Exception", ex);
		}
		return null;
	}
	
	/**
	 * Tables for the pattern flow, one String[][] per "table" slot in pattern order, with row 0 of
	 * each as the header. generateTablesForPDF takes them one after another through dataIndex.
	 */
	static ArrayList<String[][]> arrDataList = new ArrayList<>();

	/**
	 * Image file names for the "image" slots, taken in order through imageIndex. When element 0 is
	 * the string "isFromLowerPanel", the remaining elements are instead '|'-separated rows of a
	 * small grid drawn before the slot's table.
	 */
	static ArrayList arrImageList = new ArrayList();

	/**
	 * Paragraph groups written by generateParagraph; within each array the first entry is styled
	 * as a title, the last as a footer and the rest as body.
	 */
	static ArrayList<String[]> arrParaList = new ArrayList<>();

	/**
	 * One entry per table, at the same index as arrDataList: '|'-separated column indexes to leave
	 * out, compared in ascending order. An empty entry means that no column is skipped.
	 */
	static String[] arrSkipIndex = { "" };
	/**
	 * Layout of the pattern flow. Each row becomes an outer table with one column per entry, and
	 * each entry is "image" or "table" after trimming; any other word adds no cell.
	 */
	static String[][] arrPDFPattern = { new String[0], new String[0] };
	static int currentTableIndex = 0;
	/**
	 * Logo for the pattern flow. It is used as a full path when isLogoWithCustom is set, appended
	 * to the work path after "webapps" when not empty, and replaced by the default logo when
	 * empty.
	 */
	static String strLogoName = "";
	public static boolean isLogoWithCustom = false;
	public static String strCustomDir = "";
	/**
	 * Cursors into arrImageList and arrDataList. The pattern entry points reset both to 0 before
	 * reading, and each image or table slot moves its cursor on by one.
	 */
	static int imageIndex = 0;
	static int dataIndex = 0;
	/**
	 * Classification of the most recently examined cell, "Numeric Value" or "Text";
	 * fillAlignmentArr reads it right after each cell sets it.
	 */
	static String alignArr = null;
	/**
	 * Alignments and widths for the first table, set by setTableCellAlignment and setColWidth
	 * before a generate call. The two-table entry points reset them to empty arrays at the end, so
	 * they apply to one report only.
	 */
	public static String[] tableCellAlignmentArray = new String[0];
  public static int[] cellWidth = new int[0];
	/**
	 * The same pair of settings for the second table of a two-table report.
	 */
	static String[] secondTableCellAlignArr = new String[0];
	static int[] cellWidthSecond = new int[0];
	/**
	 * Number of alignCell entries already filled. fillAlignmentArr fills one entry per call until
	 * the table's visible column count is reached, so only the first data row decides each
	 * column's default alignment. Entry points reset it to 0 before building a second table.
	 */
	static int firstRowColumnLength = 0;
	/**
	 * Default alignment per visible column: "0" means right and "2" means left. A null entry is
	 * treated as left by setDefaultAlignment.
	 */
	static String[] alignCell = { "" };
	/**
	 * When true, generateTablesForPDF writes its table into the document every 50 rows. It is set
	 * by the generatePDF overload that takes it and stays as set for later calls.
	 */
	static boolean isFragmentFlag = true;
	/**
	 * Makes returnPDFTableForStats weight column 1 instead of column 0 and colour first-column
	 * cells from their hex value; that method clears it at the end.
	 */
	static boolean isFromChartDownload = false;
	/**
	 * Gives column 0 a weight of 2500 against 1000 for the other columns in returnPDFTable's
	 * equal-width branch, which then clears the flag.
	 */
	public static boolean isFromCompare = false;
	/**
	 * Text printed above the first table by the two-table generatePDF.
	 */
	public static String Filter = "";
	/**
	 * Lower-panel mode gives the pattern flows a 1000-point smallest page tier and adds extra
	 * bottom padding to header cells in generateTablesForPDF.
	 */
	public static boolean isFromWDLowerPanel = false;
	/**
	 * Alert mode treats a one-column first row of a pattern table as a title, and it leaves out
	 * the blank line after each pattern row.
	 */
	public static boolean isForAlert = false;
	
	/** GENERATE TABLE FOR SUMMARY REPORT HEADER WITH NUMBER OF THE COLUMN **/
	
	private static PdfPTable getTable(int columns) {
		// Creates a full-width, centred table with the given column count; if iText rejects the
		// count, the exception is logged and null is returned.
		Log.debugLog(className, "getTable", "", "", "Method started");
		PdfPTable table = null;
		try {

			table = new PdfPTable(columns);
			table.setWidthPercentage(100f);
			table.setHorizontalAlignment(Element.ALIGN_CENTER);
			return table;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getTable", "", "", "Exception", ex);
		}
		return null;
	}
	
	/** GENERATE SUMMARY TABLE WITH ENVIRONMENT, TR NUMBER, START DATE AND TIME AND NS VERSION **/
	
	private static void fillEnvTable(String env, String trNo, String startDateTime, String nsVersion, Document documentRef) {
		// Adds a five-column table to documentRef, made of a shaded header row and one value row
		// built from the arguments. Failures are logged.
		Log.debugLog(className, "fillEnvTable", "", "", "Method started");
		Font headerFont = FontFactory.getFont("Verdana", 12, Font.BOLD, Color.black);
		Font ordinaryFont = FontFactory.getFont("Verdana", 12, Font.NORMAL, Color.black);
		PdfPTable EnvTable = getTable(5);
		try {
			String[] headerArr = { "Environment", "TR Number", "Start Date", "Start Time", "NS Version" };
			for (int i = 0; i < headerArr.length; i++) {
				EnvTable.addCell(getFormattedHarCell(headerArr[i], 180, 198, 231, Cell.ALIGN_CENTER, headerFont));
			}

			// Reuse the header array for the value row
			headerArr[0] = env;
			headerArr[1] = trNo;
			String sDate = "NA";
			String sTime = "NA";
			// The start value is split on single spaces: the first token becomes the date and the
			// last token the time, so "A B C" gives date "A" and time "C". With fewer than two
			// tokens both stay "NA".
			String[] sArr = startDateTime.split(" ");
			if (sArr.length >= 2) {
				sDate = sArr[0];
				sTime = sArr[sArr.length - 1];
			}
			headerArr[2] = sDate;
			headerArr[3] = sTime;
			headerArr[4] = nsVersion;
			
			// Only the first value is left-aligned; alignType switches to right at index 1 and
			// keeps that value for the rest of the row.
			int alignType = Cell.ALIGN_LEFT;
			PdfPCell tempCell = null;
			for (int i = 0; i < headerArr.length; i++) {
				if (i != 0) {
					alignType = Cell.ALIGN_RIGHT;
				}
				EnvTable.addCell(getFormattedHarCell(headerArr[i], 255, 255, 255, alignType, ordinaryFont));
			}
			documentRef.add(EnvTable);
		} catch (Exception e) {
			Log.stackTraceLog(className, "fillEnvTable", "", "", "Exception", e);
		}

	}

    // Adds one row of HAR statistics cells for the given table type; rows alternate background colour
    private static void fillHarTableData(PdfPTable mainTable1, int tableType,
            HarPageDataInfo tabledata, int cellIndex) {
        // Appends one data row for tableType, which runs from 1 to 11 in the section order of
        // createTablesForHar, to mainTable1. Cases 1 to 6 and 11 add eight metric cells and cases
        // 7 to 10 add four. With the sample-size cell added after the switch, a row has nine or
        // five cells, the widths of the two header lists chosen by the caller. Any other tableType
        // adds only the sample-size cell. Exceptions are logged, and cells added before the
        // failure stay in the table.
        Log.debugLog(className, "fillHarTableData", "", "", "Method started");
        try {
            Font pgHeaderFont = FontFactory.getFont("Verdana", 12f, Font.BOLD,
                    Color.black);
            Font pgHeaderFont1 = FontFactory.getFont("Verdana", 12f,
                    Font.NORMAL, Color.black);
           
            int currentPage = 0;
            int currentSession = 0;
            final PdfPTable table = null;
            int backgroundcolor = 231;
            int bordercolor = 231;
            // Row shading: the red and green parts come from these two values and blue is fixed at
            // 255 in every call, so rows with an even cellIndex are (255, 255, 255) and odd rows
            // are (231, 231, 255).
            if ((cellIndex % 2) == 0) {

                backgroundcolor = 255;
                bordercolor = 255;
            }
            switch (tableType) {
            case 1:

                PdfPCell mincell36 = getFormattedHarCell(
                        tabledata.getStrAverageDOM(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell36.setNoWrap(false);
                mainTable1.addCell(mincell36);
                PdfPCell mincell14 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinDom(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell14.setNoWrap(false);
                mainTable1.addCell(mincell14);
                PdfPCell maxcell13 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxDom(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell13.setNoWrap(false);
                mainTable1.addCell(maxcell13);

                PdfPCell vmrcell15 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell15.setNoWrap(false);
                mainTable1.addCell(vmrcell15);
                PdfPCell stdcell18 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell18.setNoWrap(false);
                mainTable1.addCell(stdcell18);
                PdfPCell mediancell19 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell19.setNoWrap(false);
                mainTable1.addCell(mediancell19);
                PdfPCell b2acell21 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell21.setNoWrap(false);
                mainTable1.addCell(b2acell21);
                PdfPCell sfscell22 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercDOM(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell22.setNoWrap(false);
                mainTable1.addCell(sfscell22);

                break;
            case 2:
                PdfPCell mincell361 = getFormattedHarCell(
                        tabledata.getStrAverageOnload(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell361.setNoWrap(false);
                mainTable1.addCell(mincell361);
                PdfPCell mincell141 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinOnload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell141.setNoWrap(false);
                mainTable1.addCell(mincell141);
                PdfPCell maxcell131 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxOnload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell131.setNoWrap(false);
                mainTable1.addCell(maxcell131);
              

                PdfPCell vmrcell151 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrOnload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell151.setNoWrap(false);

                mainTable1.addCell(vmrcell151);
               
                PdfPCell stdcell181 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevOnload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell181.setNoWrap(false);
                mainTable1.addCell(stdcell181);
                PdfPCell mediancell191 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianOnLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell191.setNoWrap(false);

                mainTable1.addCell(mediancell191);
               
                PdfPCell b2acell211 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercOnLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell211.setNoWrap(false);

                mainTable1.addCell(b2acell211);
              
                PdfPCell sfscell221 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercOnLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell221.setNoWrap(false);

                mainTable1.addCell(sfscell221);

                break;
            case 3:
                PdfPCell mincell362 = getFormattedHarCell(
                        tabledata.getStrAveragePageLoad(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell362.setNoWrap(false);
                mainTable1.addCell(mincell362);
             
                PdfPCell mincell142 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinPageload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell142.setNoWrap(false);
                mainTable1.addCell(mincell142);
               
                PdfPCell maxcell132 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxPageload(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell132.setNoWrap(false);
                mainTable1.addCell(maxcell132);
               

                PdfPCell vmrcell152 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell152.setNoWrap(false);

                mainTable1.addCell(vmrcell152);
              
                PdfPCell stdcell182 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell182.setNoWrap(false);
                mainTable1.addCell(stdcell182);
             
                PdfPCell mediancell192 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell192.setNoWrap(false);

                mainTable1.addCell(mediancell192);
                
                PdfPCell b2acell212 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell212.setNoWrap(false);

                mainTable1.addCell(b2acell212);
              
                PdfPCell sfscell222 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercPageLoad(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell222.setNoWrap(false);

                mainTable1.addCell(sfscell222);

                break;
            case 4:
                PdfPCell mincell363 = getFormattedHarCell(
                        tabledata.getStrAverageByteRec(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell363.setNoWrap(false);
                mainTable1.addCell(mincell363);
               
                PdfPCell mincell143 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell143.setNoWrap(false);
                mainTable1.addCell(mincell143);
               
                PdfPCell maxcell133 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell133.setNoWrap(false);
                mainTable1.addCell(maxcell133);
               

                PdfPCell vmrcell153 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell153.setNoWrap(false);

                mainTable1.addCell(vmrcell153);
               
                PdfPCell stdcell183 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell183.setNoWrap(false);
                mainTable1.addCell(stdcell183);
           
                PdfPCell mediancell193 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell193.setNoWrap(false);

                mainTable1.addCell(mediancell193);
            
                PdfPCell b2acell213 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell213.setNoWrap(false);

                mainTable1.addCell(b2acell213);
               
                PdfPCell sfscell223 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercByteRec(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell223.setNoWrap(false);

                mainTable1.addCell(sfscell223);

                break;
            case 5:
                PdfPCell mincell364 = getFormattedHarCell(
                        tabledata.getStrAverageByteSent(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell364.setNoWrap(false);
                mainTable1.addCell(mincell364);
            
                PdfPCell mincell144 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinByteSend(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell144.setNoWrap(false);
                mainTable1.addCell(mincell144);
               
                PdfPCell maxcell134 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxByteSend(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell134.setNoWrap(false);
                mainTable1.addCell(maxcell134);
               

                PdfPCell vmrcell154 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell154.setNoWrap(false);

                mainTable1.addCell(vmrcell154);
                
                PdfPCell stdcell184 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell184.setNoWrap(false);
                mainTable1.addCell(stdcell184);
            
                PdfPCell mediancell194 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell194.setNoWrap(false);

                mainTable1.addCell(mediancell194);
                
                PdfPCell b2acell214 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell214.setNoWrap(false);

                mainTable1.addCell(b2acell214);
               
                PdfPCell sfscell224 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercByteSent(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell224.setNoWrap(false);

                mainTable1.addCell(sfscell224);

                break;
            // Non-browser requests: the browser-cache average is subtracted from the average
            // request count and the result is rounded through convertTodecimal to 2 places. For
            // "12.5" and "3.25" the difference is 9.25. A value that is not a number makes
            // parseDouble throw, and the catch at the end logs it.
            case 6:
                PdfPCell mincell365 = getFormattedHarCell(
                        String.valueOf(rptUtilsBean.convertTodecimal(Double.parseDouble(tabledata.getStrAverageReq()) -
                                Double.parseDouble(tabledata.getStrBrowserAverageReq()), 2)),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell365.setNoWrap(false);
                mainTable1.addCell(mincell365);
               
                PdfPCell mincell145 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinRequest(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell145.setNoWrap(false);
                mainTable1.addCell(mincell145);
                
                PdfPCell maxcell135 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxRequest(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell135.setNoWrap(false);
                mainTable1.addCell(maxcell135);
               

                PdfPCell vmrcell155 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell155.setNoWrap(false);

                mainTable1.addCell(vmrcell155);
                
                PdfPCell stdcell185 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell185.setNoWrap(false);
                mainTable1.addCell(stdcell185);
              
                PdfPCell mediancell195 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianAvgReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell195.setNoWrap(false);

                mainTable1.addCell(mediancell195);
               
                PdfPCell b2acell215 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercAvgReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell215.setNoWrap(false);

                mainTable1.addCell(b2acell215);
               
                PdfPCell sfscell225 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercReq(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell225.setNoWrap(false);

                mainTable1.addCell(sfscell225);

                break;
            case 7:
                PdfPCell mincell366 = getFormattedHarCell(
                        tabledata.getStrBrowserAverageReq(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell366.setNoWrap(false);
                mainTable1.addCell(mincell366);
               
                PdfPCell vmrcell156 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrBrowser(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell156.setNoWrap(false);

                mainTable1.addCell(vmrcell156);
              
                PdfPCell stdcell186 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevBrowser(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell186.setNoWrap(false);
                mainTable1.addCell(stdcell186);
               

                PdfPCell sfscell226 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercbrowser(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell226.setNoWrap(false);
                mainTable1.addCell(sfscell226);
              
                break;
            case 8:
                PdfPCell mincell367 = getFormattedHarCell(
                        tabledata.getAverageStartRender(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell367.setNoWrap(false);
                mainTable1.addCell(mincell367);
              

                PdfPCell vmrcell157 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrStartRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell157.setNoWrap(false);

                mainTable1.addCell(vmrcell157);
              
                PdfPCell stdcell187 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevStartRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell187.setNoWrap(false);
                mainTable1.addCell(stdcell187);
                

                PdfPCell sfscell227 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercStartRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell227.setNoWrap(false);
                mainTable1.addCell(sfscell227);
                break;
            case 9:
                PdfPCell mincell368 = getFormattedHarCell(
                        tabledata.getAverageEndRender(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell368.setNoWrap(false);
                mainTable1.addCell(mincell368);
             
                PdfPCell vmrcell158 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrEndRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell158.setNoWrap(false);

                mainTable1.addCell(vmrcell158);
               
                PdfPCell stdcell188 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdDevEndRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell188.setNoWrap(false);
                mainTable1.addCell(stdcell188);
               
                PdfPCell sfscell228 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercEndRender(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell228.setNoWrap(false);
                mainTable1.addCell(sfscell228);
               
                break;
            case 10:
                PdfPCell mincell369 = getFormattedHarCell(
                        tabledata.getAverageSpeedIndex(), backgroundcolor,
                        bordercolor, 255, 2, pgHeaderFont1);
                mincell369.setNoWrap(false);
                mainTable1.addCell(mincell369);
              
                PdfPCell vmrcell159 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrSpeedIndex(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell159.setNoWrap(false);

                mainTable1.addCell(vmrcell159);
               
                PdfPCell stdcell189 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdSpeedIndex(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell189.setNoWrap(false);
                mainTable1.addCell(stdcell189);
              
                PdfPCell sfscell229 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercSpeedIndex(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell229.setNoWrap(false);
                mainTable1.addCell(sfscell229);

                break;
            case 11:
                PdfPCell mincell310 = getFormattedHarCell(
                        tabledata.getStrAverageTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell310.setNoWrap(false);
                mainTable1.addCell(mincell310);
              
                PdfPCell mincell1410 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMinTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mincell1410.setNoWrap(false);
                mainTable1.addCell(mincell1410);
               
                PdfPCell maxcell1310 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMaxTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                maxcell1310.setNoWrap(false);
                mainTable1.addCell(maxcell1310);
              

                PdfPCell vmrcell1510 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getVmrTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                vmrcell1510.setNoWrap(false);

                mainTable1.addCell(vmrcell1510);
               
                PdfPCell stdcell1810 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getStdTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                stdcell1810.setNoWrap(false);
                mainTable1.addCell(stdcell1810);
               
                PdfPCell mediancell1910 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getMedianTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                mediancell1910.setNoWrap(false);

                mainTable1.addCell(mediancell1910);
               
                PdfPCell b2acell2110 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyPercTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                b2acell2110.setNoWrap(false);

                mainTable1.addCell(b2acell2110);
                

                PdfPCell sfscell2210 = getFormattedHarCell(
                        tabledata.getHarPageDetailExcelInfo().getNinetyFifthPercTimeToInteract(),
                        backgroundcolor, bordercolor, 255, 2, pgHeaderFont1);
                sfscell2210.setNoWrap(false);

                mainTable1.addCell(sfscell2210);

                break;

            }

            // Sample size closes the row whatever tableType was, so every row ends with the same
            // last column.
            PdfPCell sfscell2311 = getFormattedHarCell(
                    tabledata.getStrSessionCount(), backgroundcolor, bordercolor,
                    255, 2, pgHeaderFont1);
            sfscell2311.setNoWrap(false);
            mainTable1.addCell(sfscell2311);

        } catch (Exception e) {
            Log.stackTraceLog(className, "fillHarTableData", "", "",
                    "Exception", e);
        }
    }

  /**
   * Writes a HAR comparison PDF with eleven metric sections, each a table of pages against hosts,
   * and returns the file name, or null when writing fails. page_hash_map maps "<host>_<page>" keys
   * to HarPageDataInfo; the other string arguments fill the title and the environment table.
   */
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
      // The key splits at its first '_', so "h1_home_v2" gives host "h1" and page "home_v2", and a
      // host name cannot contain '_'. A key with no '_' makes substring throw here, before the
      // try, so the exception reaches the caller. Hosts and pages each appear once, in the map's
      // iteration order.
      String host_name = key.substring(0,key.indexOf("_"));
      if(!host_names.contains(host_name))
        host_names.add(host_name);
      String page_name_ = key.substring(key.indexOf("_") + 1,key.length());
      if(!page_names.contains(page_name_))
        page_names.add(page_name_);
    }

    try {
      File file = null; 
      // An empty tier_name means server_name is the full output path, and it is also the returned
      // name. Otherwise the file is PageAverageReport_<counter>.pdf in the common folder and only
      // that bare name is returned. In both cases an existing file is deleted first.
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

      // Section titles; section i, counted from 1, is filled by fillHarTableData case i.
      String[] tables = {"Response Times - DomContentLoaded (Sec)", "Response Times - OnLoad (Sec)", "Response Times - PageLoad (Sec)", "Data Received (KB)", "Data Sent (KB)", " No. of Requests", "Browser Cache Requests", "Start Render Time(sec)", "Visually Complete Time(Sec)", "Speed Index", "Time To Interact(sec)"};
      String[] data_header_names = {"Average", "VMR", "Std Deviation", "95%tile", "Sample Size(n)"};
      String[] data_header_names1 = {"Average", "Min", "Max", "VMR", "Std Deviation", "Median", "90%tile", "95%tile", "Sample Size(n)"};

      Rectangle myPageSize = null;

      // The square page grows with the host count because each host adds a block of columns: one
      // host gives 900 points, two give 1500, and any other count, an empty map included, gives
      // 3500.
      if(host_names.size() == 1)
        myPageSize = new Rectangle(900, 900);
      else if(host_names.size() == 2)
        myPageSize = new Rectangle(1500, 1500);
      else
        myPageSize = new Rectangle(3500, 3500);

      myPageSize.setBackgroundColor(Color.white);
      document = new Document(myPageSize);
      PdfWriter docwriter = PdfWriter.getInstance(document, fileOutputStream);

      // This instance receives the page events, so it draws the footer and fills in the page total
      // at close.
      PDF pdf = new PDF();

      docwriter.setPageEvent(pdf);

      document.open();
      Image logo = null;

      logo = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");
      PdfPTable topTable = null;

      topTable = returnLogoPdfTable(logo);

      document.add(topTable);

      returnScreenTitle(instance_name,document); 

      // The arguments are passed by position as environment, TR number, start date-time and
      // version, whatever their names are here.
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
        // Sections 7 to 10 use the five-column header list and the other sections the nine-column
        // one, matching the cell counts that fillHarTableData adds for each case.
        if(i > 6 && i != 11) {
          data_headers= data_header_names;
        } else {
          data_headers = data_header_names1;
        } 

        // One column per header per host, plus the page-name column: with 2 hosts and 9 headers
        // the table has 19 columns.
        PdfPTable table1 = getTable(data_headers.length * host_names.size() + 1);
        float[] columnWidth = new float[data_headers.length * host_names.size() + 1];
        // All columns get the same weight; iText widths are relative, so only the ratios between
        // them matter.
        for(int j=0;j<columnWidth.length;j++) {
          columnWidth[j] = 7000f;
        }
        table1.setWidths(columnWidth);

        // The host row holds an empty corner cell, then each host name spanning its block of
        // metric columns.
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
 
         // Counts pages, so all host blocks of one page share the shading chosen from the parity
         // of iTemp.
         int iTemp = 0;
         for(int k=0;k<page_names.size();k++) {
           PdfPCell cell4 = getFormattedHarCell(page_names.get(k), 189, 215, 238, Element.ALIGN_CENTER, subHeading);
           cell4.setNoWrap(false);
           table1.addCell(cell4);
           for(int m=0;m<host_names.size();m++) {
             HarPageDataInfo gpi = null;
             gpi = (HarPageDataInfo) page_hash_map.get(host_names.get(m) + "_" + page_names.get(k));
             // A host without data for this page gets one "NA" cell per header, shaded like
             // fillHarTableData rows, so the row keeps the table's column count.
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
           iTemp++;
         }
         document.add(table1);
      }
      document.close();
      fileOutputStream.close();
    } catch(Exception e) {
      Log.stackTraceLog(className, "createTablesForHar", "", "", "Exception", e);
      // Any failure, including a missing logo image, is logged and returns null instead of a file
      // name.
      return null;
    }

    return fileName;
  }


  /**
   * Builds a one-column table with a logo row of fixed height 48 and a title row of fixed height
   * 20. The title uses returnPara's plain-text form. If anything throws, it logs and returns null.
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
   * An empty string gives no fields (the callers put their own "-1", skip nothing, then). If
   * strToArrayData throws, null is returned.
   */
  public static String[] split(String data, String Seperator) {
    Log.debugLog(className, "split", "", "", "Method Called");
    Log.debugLog(className, "split", "", "", "String to be separated : " + data);
    Log.debugLog(className, "split", "", "", "Separater : " + Seperator);
    String ar[] = null;

    try {
      ar = "".equals(data) ? new String[0] : rptUtilsBean.strToArrayData(data, Seperator);
      Log.debugLog(className, "split", "", "", "Token Array length = " + ar.length);
      for(int j = 0 ; j < ar.length ; j++ ) {
        Log.debugLog(className, "split", "", "", "Array data[" + j + "] = " + ar[j]);
      } 
    } catch (Exception e) {
      Log.stackTraceLog(className, "generatePDF", "", "", "Exception", e);
    }
    return ar;
  }

  /**
   * Returns the image for the next "image" slot. The cursor moves on once the lookup completes,
   * whether or not an image was found, so a missing entry or an empty name still uses up a slot
   * and yields null. A failed load is logged, returns null and leaves the cursor where it was.
   */
  public static Image generateImageForPDF() { 
    Log.debugLog(className, "generateImageForPDF", "", "", "Method Called");
    Image image = null;

    try {
      if(imageIndex < arrImageList.size()) {
         String imagePath = arrImageList.get(imageIndex).toString();

         if(!imagePath.equals("")) {
           // Without a custom folder, names are relative to the common folder; with one, the entry
           // is used as it stands.
           if(strCustomDir.equals(""))
             imagePath = Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + imagePath;
           image = Image.getInstance(imagePath);
           // Scaling follows the row count of the first data table: more than 6 rows gives 130%
           // width and 120% height, otherwise 100% and 80%.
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

  /**
   * Sets the fragmenting flag and delegates. The flag stays set for later calls that do not pass
   * it.
   */
  public static String generatePDF(String outputDir, String path, String fileName, ArrayList<String[][]> arrDataList, ArrayList arrImageList, ArrayList<String[]> arrParaList, String[][] arrPDFPattern, String[] arrSkipIndex, String strLogoName,boolean isFragmentFlag)  { 
    PDF.isFragmentFlag = isFragmentFlag;
    return generatePDF(outputDir, path, fileName, arrDataList, arrImageList, arrParaList, arrPDFPattern, arrSkipIndex, strLogoName);
  }

  /**
   * Stores the lists and layout in the static fields, where the next run replaces them, and then
   * runs the pattern flow.
   */
  public static String generatePDF(String outputDir, String path, String fileName, ArrayList<String[][]> arrDataList, ArrayList arrImageList, ArrayList<String[]> arrParaList, String[][] arrPDFPattern, String[] arrSkipIndex, String strLogoName)  {
    Log.debugLog(className, "generatePDF", "", "", "Method Called");

    PDF.arrImageList = arrImageList;
    PDF.arrDataList = arrDataList;
    PDF.arrParaList = arrParaList;
    PDF.arrSkipIndex = arrSkipIndex;
    PDF.arrPDFPattern = arrPDFPattern;
    PDF.strLogoName = strLogoName;
    // A null pattern is replaced by an empty pattern, so no pattern rows are written.
    if(PDF.arrPDFPattern == null)
      PDF.arrPDFPattern = new String[0][0];

    // The arguments become strQuery, repose and pdfFileName there: outputDir is used as the title,
    // path picks the output mode and fileName is the base name.
    String fName = generatePDF(outputDir, path, fileName);
    Log.debugLog(className, "generatePDF", "", "", "Returns File : " + fName);
    return fName;
 }  
 
 /**
  * Builds a four-column header table with the image in the first column and the heading spanning
  * the other three, so both fit one row 35 high. The image is scaled to 100% in place. It returns
  * null after logging, for instance when xFileImage is null.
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

  /**
   * Writes each non-null paragraph group from arrParaList into the static document, with a blank
   * line after each group; null entries are skipped. An exception is logged and stops the
   * remaining groups.
   */
  public static void generateParagraph() {
    Log.debugLog(className, "generateParagraph", "", "", "Method Called");
    String para = "";
    try {
      for(int index=0; index< arrParaList.size(); index++) {
        String[] data = null;
        data = arrParaList.get(index);
        if(data != null) {
          createFormattedPara(data, document);
          document.add(new Paragraph(Chunk.NEWLINE));
        }
      } 
    } catch (Exception e) {
      Log.stackTraceLog(className, "generateParagraph", "", "", "Exception", e);
    }
  }

  /**
   * Each entry becomes its own full-width table. A one-entry array gets only the title style, and
   * a two-entry array gets the title and footer styles.
   */
  private static void createFormattedPara(String[] data, Document document) {
    Log.debugLog(className, "createFormattedPara", "", "", "Method Called");
    try {
      Font paraTitle = FontFactory.getFont("Verdana", 10, Font.BOLDITALIC, new Color(79, 129, 190));
      Font paraData = FontFactory.getFont("Verdana", 10, Font.BOLD, Color.black);
      Font paraData1 = FontFactory.getFont("Verdana", 10, Font.ITALIC, Color.black);
      
      // First entry is the title, last entry is the footer, the rest is body text
      for(int index=0; index< data.length; index++) {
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
   * Puts one string in a borderless, full-width cell with the given background and adds it to the
   * document. Any exception is ignored without logging.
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

  /**
   * Builds the table for the next "table" slot from arrDataList[dataIndex]. Body rows are written
   * into the static document in chunks while they are added, and the returned table holds the rows
   * after the last chunk for the caller to place. It returns null when the list is exhausted, and
   * dataIndex still advances in that case.
   */
  public static PdfPTable generateTablesForPDF() { 

    Log.debugLog(className, "generateTablesForPDF", "", "", "Method Called");

    PdfPTable table = null;
    int limit = 50;//Limit for spliting table into fragments
    int noOfHeader = 1;
    int k = 0;
    String strSkipArr = "";
    int skipIndex = 0;
    firstRowColumnLength = 0; 
    int columnLength_table = 0;

    try {
      if(dataIndex < arrDataList.size()) {
        String[][] tempData = arrDataList.get(dataIndex);
        // In alert mode a first row with a single column is a title. It is written as a title bar,
        // dataIndex moves past the entry, and no column count is taken from it.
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

        // A missing or empty skip entry becomes the sentinel "-1", which no column index equals.
        String[] arr = split(strSkipArr, "|"); 
        if(strSkipArr.equals(""))
        {
          arr = new String[1]; 
          arr[0] = "-1";
        }  

        int columnLength_NewTbl = 0;
        // The visible column count is the data width minus the number of skipped indexes, so a
        // two-entry skip list on 6 columns leaves 4.
        if(!arr[0].equals("-1")){
           columnLength_NewTbl = columnLength_table - arr.length;
        } else
           columnLength_NewTbl = columnLength_table;

        alignCell = new String[columnLength_NewTbl];
 
        Font fdata = FontFactory.getFont("Verdana", 9, Font.NORMAL, Color.black); 
        Font headerFont = FontFactory.getFont("Verdana", 11, Font.BOLD, new Color(255, 255 , 255));    
        
        // Both patterns are matched after every character other than letters, digits and '-' has
        // been removed. "1,234.5" therefore becomes "12345" and is right-aligned, "-3" matches the
        // last group, and text such as "abc1" stays left-aligned.
        String numPattern = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)|([-0-9,]+)";
        String timePattern = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
  
        if(columnLength_NewTbl > 0) {
          // Widths from setColWidth are cut or padded to the visible count by toFloat, and
          // setTableCellWidth turns zero entries into 20.
          if(cellWidth.length > 0) {
            table = setTableCellWidth(toFloat(cellWidth,columnLength_NewTbl), columnLength_NewTbl);
          } else {
            table = new PdfPTable(columnLength_NewTbl);
          }
        }
        
        table.setWidthPercentage(100);
       
        // When the table has body rows, row 0 repeats at the top of every page the table spans.
        if(tempData.length != 1)
          table.setHeaderRows(noOfHeader);

        table.setHorizontalAlignment(Element.ALIGN_CENTER);

        // Header row, skipping the columns listed in the skip array
        int index = 0;
        // index walks the skip list, which is assumed to be ascending. With 6 columns and skip
        // list [2, 3], columns 0 and 1 are shown and column 2 is skipped, moving index to 1.
        // Column 3 is also skipped, and index wraps past the end back to 0. Columns 4 and 5 are
        // then compared with 2 again and shown. An entry that is not a number makes parseInt
        // throw, which ends this table.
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
        // A table with only a header row is written at once and its body rows are cleared.
        if(tempData.length == 1) { 
          document.add(table);
          table.deleteBodyRows();
          table.setSkipFirstHeader(false);
        }
        int index1 = 0 ;
        for(int j = 1; j <= tempData.length - 1; j++) { 
          index1 = 0 ;
          // When fragmenting, rows 49, 99, 149 and so on (j % 50 == 49) first flush what has been
          // built and clear the body. skipFirstHeader is then set, so the header is not drawn
          // again at the very start of the next part.
          if (isFragmentFlag) { 
            if(j % limit == limit -1) {
            document.add(table);
            table.deleteBodyRows();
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
 
              // Even rows get the shaded colour (219, 238, 244) and odd rows white, with the first
              // body row counted as 1.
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
      // Moves to the next table, also when no table was left.
      dataIndex++; 
    } catch(Exception e) {
      Log.stackTraceLog(className, "generateTablesForPDF", "", "", "Exception", e);
    }
    return table;
  }

	// pattern flow generatePDF
	public static String generatePDF(String strQuery, String repose, String pdfFileName) {
		// Pattern flow: writes a PDF laid out by arrPDFPattern from the static lists that callers
		// set, and returns its file name. Failures are logged, and the computed name is returned
		// anyway.
		Log.debugLog(className, "generatePDF", "", "", "Method Called");

		// This local title is used only for the screen title; the footer reads the static
		// docTitle, which this method leaves unchanged.
		String docTitle = rptUtilsBean.trimQuery(strQuery);
		String localPDFFileName = "";
		dataIndex = 0;
		imageIndex = 0;
		FileOutputStream osOut = null;

		try {
			// There are three output modes. An empty repose means pdfFileName is the full path. A
			// name equal to "testsuite_report_" plus repose writes <name>.pdf into
			// logs/TR<repose>, and only when that file does not exist yet. Otherwise the file is
			// repose + name + counter + ".pdf" in the common folder.
			if (repose.equals("")) {
				localPDFFileName = pdfFileName;
				osOut = new FileOutputStream(localPDFFileName);
			} else if (pdfFileName.equals("testsuite_report_"+repose)) {
			    localPDFFileName = pdfFileName + ".pdf";
			    File f = new File(Config.getWorkPath()+"/webapps/logs/TR"+repose+"/"+localPDFFileName);
			    if(!f.exists()) {
			    	osOut = new FileOutputStream(Config.getWorkPath()+"/webapps/logs/TR"+repose+"/"+localPDFFileName);
			    }
			} else {
				localPDFFileName = repose + pdfFileName + counter + ".pdf";

				osOut = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common")
						+ "/" + localPDFFileName);

				counter++;
			}

			int maxColumsNum = 0;
			String tmpSkipIndex = "";

			dataIndex = 0;

			// Scans the pattern in the order the tables will be read, to size the page. Each
			// "table" slot takes the visible column count of its data entry, so maxColumsNum ends
			// with the count of the last table scanned.
			for (int i = 0; i < arrPDFPattern.length; i++) {
				for (int j = 0; j < arrPDFPattern[i].length; j++) {
					if (arrPDFPattern[i][j].trim().equals("table")) {
						if (dataIndex < arrDataList.size()) {
							int colsNum = arrDataList.get(dataIndex)[0].length;

							if (arrSkipIndex != null && arrSkipIndex.length > dataIndex) {

								tmpSkipIndex = arrSkipIndex[dataIndex].toString();
							}

							String[] tempStr = split(tmpSkipIndex, "|");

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
			// Resets the cursor, because the scan advanced it, so generateTablesForPDF starts
			// again from the first table.
			dataIndex = 0;

			// The page side depends on the visible columns: under 12 gives 1300 points, 12 to 20
			// gives 1500, 21 to 30 gives 2500 and more gives 3500, so 15 columns get a 1500 × 1500
			// page. Lower-panel mode uses 1000 for the smallest tier.
			Rectangle pSize = maxColumsNum < 12 ? new Rectangle(1300f, 1300f)
					: (maxColumsNum >= 12 && maxColumsNum <= 20) ? new Rectangle(1500f, 1500f)
							: (maxColumsNum >= 21 && maxColumsNum <= 30) ? new Rectangle(2500f, 2500f)
									: new Rectangle(3500f, 3500f);
			if (isFromWDLowerPanel) {
				pSize = maxColumsNum < 12 ? new Rectangle(1000f, 1000f)
						: (maxColumsNum >= 12 && maxColumsNum <= 20) ? new Rectangle(1500f, 1500f)
								: (maxColumsNum >= 21 && maxColumsNum <= 30) ? new Rectangle(2500f, 2500f)
										: new Rectangle(3500f, 3500f);
			}
			pSize.setBackgroundColor(Color.white);

			document = new Document(pSize);
			// Margins are in iText's order left, right, top, bottom; onEndPage changes them to 10,
			// 10, 20, 20 for the pages after the first.
			document.setMargins(10.0f, 10.0f, 5f, 20.0f);
			PdfWriter writer = PdfWriter.getInstance(document, osOut);
			// Keeps images in the order they are added relative to text, rather than letting iText
			// move an image that does not fit to a later point.
			writer.setStrictImageSequence(true);
			writer.setPageEvent(new PDF());
			document.open();

			Image logoImg;
			// Logo source: a custom full path, the default logo when no name is given, or a name
			// under the work path's webapps folder.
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
			// Paragraphs come before the pattern, except in lower-panel mode, where they follow
			// the grid inside the table slot.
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
				// One outer table is made per pattern row, with one column per entry; entries
				// other than "image" and "table" add no cell.
				table1.setWidthPercentage(100f);
				for (j = 0; j < arrPDFPattern[i].length; j++) {

					// if after "," image is found then adding that image
					if (arrPDFPattern[i][j].trim().equals("image")) {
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
					if (arrPDFPattern[i][j].trim().equals("table")) {
						// In normal mode the table cell spans as many columns as there are image
						// entries; in lower-panel mode it spans one column.
						PdfPCell cell1 = new PdfPCell();
						if (arrImageList.size() > 0 && !arrImageList.get(0).equals("isFromLowerPanel"))
							cell1.setColspan(arrImageList.size());
						else
							cell1.setColspan(1);
						// Lower-panel grid: the list entries after the marker are '|'-separated
						// rows, "NA" becomes a blank, and the grid is sized from the first row.
						// setWidths gives four weights, 80:200:80:200, so each row is expected to
						// have four fields, since iText rejects a width list that does not match
						// the column count.
						if (arrImageList.size() > 0 && arrImageList.get(0).equals("isFromLowerPanel")) {
							
							String[][] data = null;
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
				// Alert reports stack pattern rows without a blank line between them.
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

	/**
	 * Two-table report without explicit widths; it delegates with null width arrays.
	 */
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
		// Writes up to two tables from String[][] data and returns the file name, which is also
		// returned after a logged failure. Widths and alignments come from the static arrays set
		// by setColWidth and setTableCellAlignment, and those arrays are cleared at the end.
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
			// Number of skipped columns, counted from the '|'-separated skip strings; null or
			// empty means none.
			int colSkipLen = skipIndex == null || skipIndex.equals("") ? 0
					: rptUtilsBean.strToArrayData(skipIndex, "|").length;
			int colSkipLenNRDB = secToSkipTableIndex == null || secToSkipTableIndex.equals("") ? 0
					: rptUtilsBean.strToArrayData(secToSkipTableIndex, "|").length;

			// The page is sized by the wider of the two tables, measured in visible columns.
			if (ttDataNRDB != null) {
				rowsDBnRDB = ttData[0].length - colSkipLen;
				if (ttDataNRDB[0].length - colSkipLenNRDB > rowsDBnRDB) {
					rowsDBnRDB = ttDataNRDB[0].length - colSkipLenNRDB;
				}
			} else {
				rowsDBnRDB = ttData[0].length - colSkipLen;
			}
			Rectangle pageSize = null;
			// Same tiers as the pattern flow, except that fewer than 12 columns give 900 points.
			pageSize = (rowsDBnRDB < 12) ? new Rectangle(900f, 900f)
					: ((rowsDBnRDB >= 12 && rowsDBnRDB <= 20) ? new Rectangle(1500f, 1500f)
							: ((rowsDBnRDB >= 21 && rowsDBnRDB <= 30) ? new Rectangle(2500f, 2500f)
									: new Rectangle(3500f, 3500f)));
			pageSize.setBackgroundColor(Color.white);

			document = new Document(pageSize);

			writer = PdfWriter.getInstance(document, outputStream_1);
			writer.setPageEvent(new PDF());

			// The logo, title, filter text and first table are written only when ttData is given.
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

				// The arguments are positional: sCaption becomes the formatted message, tn_1 an
				// image name, rows the total column count, and skipIndex the skip list.
				returnDocument(docTitle, document, sCaption, tn_1, ttData, rows, skipIndex, tableCellAlignmentArray, cellWidth);

				// Without a second table the document is closed here; otherwise the second table
				// is added and the document is closed after it.
				if (ttDataNRDB == null) {
					document.close();
				}
			}
			// For 2nd Table table
			firstRowColumnLength = 0;

			// The alignment counter was reset just above, so the second table learns its column
			// defaults from its own first row.
			if (ttDataNRDB != null) {

				returnDocument(docTitle, document, url, tn_2, ttDataNRDB, row, secToSkipTableIndex, secondTableCellAlignArr, cellWidthSecond);

				document.close();
			}
			// Clears the per-report settings so that the next call starts from the defaults.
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
	 * A null argument keeps the current width array. Call this before a generate method, which
	 * uses the arrays and then clears them.
	 */
	public static void setColWidth(int[] Width1, int[] Width2) {
		if (Width1 != null) {
			cellWidth = Width1;
		}
		if (Width2 != null) {
			cellWidthSecond = Width2;
		}
	}

	/**
	 * A null argument keeps the current array. Entries are "left", "right", any other text for
	 * centre, or null to align by content.
	 */
	public static void setTableCellAlignment(String[] cellAlignArrFor, String[] cellAlignArrSec) {
		if (cellAlignArrFor != null) {
			tableCellAlignmentArray = cellAlignArrFor;
		}
		if (cellAlignArrSec != null) {
			secondTableCellAlignArr = cellAlignArrSec;
		}
	}

	/**
	 * Delegates with no alignment or width array, so alignment is learned from the first data row.
	 */
	public static PdfPTable returnPDFTable(Document document, String[][] data, int row, int col, String skipIndex) {
		return returnPDFTable(document, data, row, col, skipIndex, null, null);
	}

	/**
	 * Replaces zero widths with 20 in place, which changes the caller's array, and builds a table
	 * with those relative widths; width needs at least col entries.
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
	 * Converts the first rows entries to floats; positions beyond cellWidthArr stay 0, which
	 * setTableCellWidth turns into 20. For {100, 0} and 3 columns the result is {100, 0, 0}, and
	 * later {100, 20, 20}.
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
		// Builds a table from data with row 0 as the header, leaving out the columns in skipIndex,
		// and adds each full 50-row chunk to document as it goes. The returned table holds the
		// remaining rows for the caller to add. col is the full column count, skipped columns
		// included.
		Log.debugLog(className, "returnPDFTable", "", "", "Method Called");

		PdfPTable table = null;
		PdfPCell c1 = null;

		int i = 0, j = 0;
		int tempCount = 0;
		int mCount = 50;
		String[] tempAry = split(skipIndex, "|");
		// The visible count is taken before the empty-skip sentinel is put in, so an empty skip
		// list leaves tempCol equal to col, and a two-entry list on 6 columns gives 4.
		int tempCol = col - tempAry.length;
		int secAryIndex = 0;

		if (tempAry.length == 0) {
			tempAry = new String[1];
			tempAry[0] = "-1";
		}
			Font f1 = FontFactory.getFont("Verdana", 9, Font.NORMAL, Color.black);
			Font font1 = FontFactory.getFont("Verdana", 10, Font.BOLD, new Color(255, 255, 255));

		// Custom widths apply only when the array has one entry for every column of the full
		// width, and then its first tempCol entries are used. Otherwise every visible column
		// weighs 1000, except column 0, which weighs 2500 for compare reports.
		if (cellWidthArr != null && cellWidthArr.length > 0 && cellWidthArr.length == col) {
			table = setTableCellWidth(toFloat(cellWidthArr, tempCol), tempCol);
		} else {
			try {
				table = new PdfPTable(tempCol);

				float[] columnWidths = new float[tempCol];
				// set relative widths for each column
				for (int k = 0; k < tempCol; k++) {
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
			// The compare flag is cleared here, so it affects one table only.
			isFromCompare = false;
		}

		alignCell = new String[tempCol];
		table.setWidthPercentage(100f);
		if (row != 1) {
			table.setHeaderRows(1);
		}
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		PdfPCell tempCell = null;
		try {
			secAryIndex = 0;
			// Header cells skip columns with the same wrapping walk over the skip list as
			// generateTablesForPDF.
			for (i = 0; i < col; i++) {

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

			// With only a header row, the table is written now and the returned table is empty.
			if (row == 1) {
				document.add(table);
				table.deleteBodyRows();
				table.setSkipFirstHeader(false);
			}
			secAryIndex = 0;
			String numericPatern = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)",
					datePattern = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
			for (i = 1; i <= row - 1; i++) {
				tempCount = 0;
				// Each row with i % 50 == 49 first flushes the rows built so far and clears the
				// body.
				if (i % mCount == mCount - 1) {
					document.add(table);
					table.deleteBodyRows();
					table.setSkipFirstHeader(true);
				}
				secAryIndex = 0;

				for (j = 0; j < col; j++) {

					if (j != Integer.parseInt(tempAry[secAryIndex])) {

						// A row shorter than the header gets blank cells for its missing columns.
						if ((data[i].length <= j)) {
							c1 = new PdfPCell(new Paragraph(" ", f1));

						} else {
							c1 = new PdfPCell(new Paragraph(data[i][j], f1));
						}

						c1.setPaddingBottom(padding);
						c1.setNoWrap(false);
						// With an alignment array, its entries follow visible column positions
						// (tempCount): null aligns by content, "left" and "right" in any case
						// align as named, and any other value centres. Visible columns past the
						// end of the array fall to the other branch.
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
							if (i % 2 == 0)
								c1.setBackgroundColor(new Color(219, 238, 244));
							else
								c1.setBackgroundColor(new Color(255, 255, 255));
							table.addCell(c1);
						} else {
							// Without an alignment array, the first data row sets each column's
							// default through fillAlignmentArr, and setDefaultAlignment applies it
							// to every row. A "0" entry right-aligns the cell and any other entry
							// left-aligns it, replacing the alignment set just before. A first-row
							// cell holding "-" is recorded as numeric, so that column is
							// right-aligned.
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
							// setDefaultAlignment returns the same cell object, so the background
							// set through tempCell lands on c1.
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
	 * Records alignArr for the next unfilled column, "0" for numeric and "2" for text, until col
	 * entries are filled. After that, calls do nothing until firstRowColumnLength is reset.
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
	 * Right-aligns when the column's entry is "0" and left-aligns otherwise, including for a null
	 * entry; it returns the same cell it was given.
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
		// Adds the title as a borderless, centred, full-width bar followed by a blank line;
		// failures are only logged.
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
	
	//function to return pdf table for Logo
	public static PdfPTable returnLogoPdfTable(Image logo){
		
		// Builds a single-column, full-width table with the logo in one borderless cell of fixed
		// height 32; it returns null after logging a failure.
		Log.debugLog(className, "returnLogoPdfTable", "", "", "Method Called");
		PdfPTable logoTable   = null;
		PdfPCell cell1		  = null;

		try {
			
			logoTable	= new PdfPTable(1);
			logoTable.setWidthPercentage(100);
			
			cell1 	 	 = new PdfPCell();
			cell1.setImage(logo);
			cell1.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
			cell1.setBorder(com.lowagie.text.Rectangle.NO_BORDER);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell1.setFixedHeight(32);
			logoTable.addCell(cell1);
			
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "returnLogoPdfTable", "", "", "Exception",e);
			return  null;
		}	
		return logoTable;
	}
	
	//Function to return paragraph for LOGO/Formatted message
	public static Paragraph returnPara(String str, String logo, Font formattedFont){
		
		// An empty logo gives a text paragraph, with the default font when formattedFont is null.
		// Otherwise str is ignored and the paragraph holds the image of that name from the common
		// folder. If the image cannot be loaded, the empty paragraph created before it is
		// returned.
		Log.debugLog(className, "returnPara", "", "", "Method Called");
		
		Paragraph para 			= null;
		Image img  				= null;
		
		try {
			
			if (logo.equals("")){
				if(formattedFont==null){
					para=new Paragraph(str);
				}
				else {
					para=new Paragraph(str,formattedFont);
				}
			}
			else{
				para=new Paragraph("");
				img=Image.getInstance(Config.getValueWithPath("commonFilePath","webapps/common")+"/"+logo);
				
				para.add(img);
			}
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "returnPara", "", "", "Exception",e);
		}	
		return para;
	}
	
	//Function to create a document
	public static void returnDocument(String title, Document document, String[] formattedMessage, String logo, String[][] tableData, int col, 
										String tableHeaders, String[] cellAlignmentArray, int[] cellWidth){
		
		// Adds, in this order: the formatted message group and a blank line, the image named by
		// logo with a spacer line, and the table from returnPDFTable. col is the full column count
		// and tableHeaders the skip list. tableData is read before the try, so it must not be
		// null.
		Log.debugLog(className, "returnDocument", "", "", "Method Called");
		int rows = tableData.length;
		int cols=col;
		
		try {
			
	//For More than one formated Message
			if(formattedMessage!=null){
				
		        createFormattedPara(formattedMessage, document);
		        document.add(new Paragraph(Chunk.NEWLINE));
			}
			
			if(logo!="") {
		        document.add(returnPara("",logo,null));
		        document.add(returnPara(" ","",null));
		    }
	        document.add(returnPDFTable(document, tableData, rows,cols,tableHeaders,cellAlignmentArray, cellWidth));
		}
		catch (Exception e) {
			Log.stackTraceLog(className, "returnDocument", "", "", "Exception",e);
		}
	}
	
	//Function to return formatted paragraph
	private static Paragraph returnFormattedPara(String str, Font formattedFont){
		
		// Returns the paragraph, or null after logging if construction throws.
		Log.debugLog(className, "returnFormattedPara", "", "", "Method Called");
		Paragraph para = null;
		
		try {
			
			para=new Paragraph(str,formattedFont);
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "returnFormattedPara", "", "", "Exception",e);
		}	
		return para;
	}
	
	//Function to set up the footer font and the total pages template
	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		
		// Runs when the document opens. It loads an embedded Times Bold font with the CP1252
		// encoding for the footer and creates the 20 × 10 template that later receives the page
		// total. The template's bounding box is widened to start at -10, so text can extend left
		// of and below its origin.
		Log.debugLog(className, "onOpenDocument", "", "", "Method Called");
		PdfContentByte cb = null;
		
		try {

			textFont = BaseFont.createFont(BaseFont.TIMES_BOLD, BaseFont.CP1252, BaseFont.EMBEDDED);

			cb = writer.getDirectContent();
			totalPagesTemplate = writer.getDirectContent().createTemplate(20, 10);
			totalPagesTemplate.setBoundingBox(new Rectangle(-10, -10, 20, 10));
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "onOpenDocument", "", "", "Exception",e);
		}
	}
	
	//Function to be called at the end of the page
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		
		// Draws the footer of each finished page: a rule 2 points below the bottom margin,
		// docTitle at the left, then "<date time>  Page n/". The total-pages template is placed
		// right after that text, so the count can be filled in at close.
		Log.debugLog(className, "onEndPage", "", "", "Method Called");
		PdfContentByte cb 						= null;
		// Day, abbreviated month, two-digit year, 24-hour time and an AM/PM marker.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yy HH:mm aaa");
		
		try {
			
			cb 	 	= writer.getDirectContent();
			cb.saveState();
			//Draw line
			float x1 = document.left();
			float y1 = document.bottom()-2;
			float x2 = document.right();
			float y2 = document.bottom()-2;
			cb.moveTo(x1, y1);
			cb.lineTo(x2, y2);
			cb.stroke();
			//Set position
			float yPosition = document.bottom()-10;
			
			String txt="";
			txt	= df.format(new Date()) + "  Page "+writer.getPageNumber()+"/";
			
			cb.beginText();
			cb.setFontAndSize(textFont, 8);
			cb.setTextMatrix(document.left() + 10 ,  yPosition);
			cb.showText(docTitle);
			cb.endText();
		
			// The width of the text in the 8-point font positions the template right after the
			// slash.
			float len=textFont.getWidthPoint(txt, 8);
			cb.beginText();
			cb.setFontAndSize(textFont, 8);
			cb.setTextMatrix(document.right() - 125 -yPosition ,yPosition);
			cb.showText(txt);
			cb.endText();
			cb.addTemplate(totalPagesTemplate, document.right() - 125+len -10 , yPosition);
			// Margins set here take effect from the next page: 10 on the left and right, 20 at the
			// top and bottom.
			document.setMargins(10,10,20,20);
			
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "onEndPage", "", "", "Exception",e);
		}
	}
	
	//Function to be called on close of the document
	@Override
	public void onCloseDocument(PdfWriter writer, Document document) {
		// Writes the document's page number at close, minus one, into the template, so every
		// footer shows the same total.
		Log.debugLog(className, "onCloseDocument", "", "", "Method Called");
		
		try {
			
			totalPagesTemplate.beginText();
			totalPagesTemplate.setFontAndSize(textFont, 8);
			totalPagesTemplate.setTextMatrix(0,0);
			totalPagesTemplate.showText(String.valueOf(document.getPageNumber()-1));
			totalPagesTemplate.endText();
		} 
		
		catch (Exception e) {
			Log.stackTraceLog(className, "onCloseDocument", "", "", "Exception",e);
		}
	}
	
	
	/**
	* This is function for generation 2d array from json
	*/
	
	public static String[][] get2DArrayFromJSON(String jsonTableData,String keysJSON,String skipFieldsArr) 
	{
		// Turns a JSON array of objects into rows. Row 0 holds the first object's keys, each
		// renamed when keysJSON maps it to a string, and each object then adds one row of values
		// converted with toString. Values are read in each object's own key iteration order, so
		// columns line up only when the objects iterate their keys in the same order.
		// skipFieldsArr is only logged. On failure the rows built so far are returned.
		Log.debugLog(className, "get2DArrayFromJSON", "", "", "Method Called , skipFields = "+skipFieldsArr);
		
		ArrayList<Object[]>  dataList = new ArrayList<Object[]>();
		
		try 
		{
			JSONArray obj = new JSONArray(jsonTableData.trim());
		   
			for(int inc=0;inc<obj.length(); inc++)
			{
				JSONObject jsonObject = (JSONObject)obj.get(inc);
				Iterator<?> keys = jsonObject.keys();
			   
				ArrayList<String> tempKeysList = new ArrayList<String>();
				ArrayList<String> tempDataList = new ArrayList<String>();
				
				JSONObject keysFromJSON = null;
				
				// keysJSON is parsed again for every object; a parse failure is ignored here and
				// leaves keysFromJSON null.
				try{
					keysFromJSON = new JSONObject(keysJSON);
				}catch(JSONException jse){}

				while(keys.hasNext()) 
				{
	               String key = (String) keys.next();
	                    
	               if(inc == 0)
	               {
	            	   String keyValue = null;
	            	   try{
	            		   keyValue = (String) keysFromJSON.get( key.toString());
	            	   }catch(JSONException jse){}
	            	   
	            	   if(keysFromJSON != null && keyValue != null)
	                   {
	                		tempKeysList.add(keyValue);
	                   }
	                   else 
	                   {
			               	tempKeysList.add(key);
						}
	               }// if
				   tempDataList.add(jsonObject.get(key).toString());
				} 
				
				if(inc == 0)
				{
					dataList.add(tempKeysList.toArray());
				}
				dataList.add(tempDataList.toArray());
			} 
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Copies each Object[] row into a String row of the same length, so rows can differ in
		// length.
		String tempfinalData[][] = new String[dataList.size()][];
		
		for(int i=0;i<dataList.size();i++)
		{
			Object[] temp = dataList.get(i);
			
			tempfinalData[i] = new String[temp.length];
			
			for(int j=0;j<temp.length;j++)
			{
				tempfinalData[i][j] = temp[j].toString();
			}
		}
		return tempfinalData;
		
	}
	
	/**
	* This is function for generation 2d array from json by order
	*/
	
	public static String[][] get2DArrayFromJSON2(String jsonTableData,String keysJSON,String skipFieldsArr,String colOrder) 
	{
		// Works like get2DArrayFromJSON, then keeps and orders columns by colOrder. The order map
		// is built once, from the first object's header names after renaming, and applied to the
		// header and to every value row by position. colOrder is split on ',' without trimming, so
		// names must match exactly, spaces included.
		Log.debugLog(className, "get2DArrayFromJSON2", "", "", "Method Called , skipFields = "+skipFieldsArr);
		
		ArrayList<Object[]>  dataList = new ArrayList<Object[]>();
		HashMap<Integer,Integer> orderMap = new HashMap<Integer,Integer>();
		
		String colArr[] = colOrder.split(",");
		try 
		{
			JSONArray obj = new JSONArray(jsonTableData.trim());
		   
			for(int inc=0;inc<obj.length(); inc++)
			{
				JSONObject jsonObject = (JSONObject)obj.get(inc);
				Iterator<?> keys = jsonObject.keys();
			   
				ArrayList<String> tempKeysList = new ArrayList<String>();
				ArrayList<String> tempDataList = new ArrayList<String>();
				
				JSONObject keysFromJSON = null;
				
				try{
					keysFromJSON = new JSONObject(keysJSON);
				}catch(JSONException jse){}

				while(keys.hasNext()) 
				{
	               String key = (String) keys.next();
	                    
	               if(inc == 0)
	               {
	            	   String keyValue = null;
	            	   try{
	            		   keyValue = (String) keysFromJSON.get( key.toString());
	            	   }catch(JSONException jse){}
	            	   
	            	   if(keysFromJSON != null && keyValue != null)
	                   {
	                		tempKeysList.add(keyValue);
	                   }
	                   else 
	                   {
			               	tempKeysList.add(key);
						}
	               }// if
				   tempDataList.add(jsonObject.get(key).toString());
				} 
				
				if(inc == 0)
				{
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "headerList : "+tempKeysList);
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "colArr : "+colArr);
					
					//Do Munipulation based on colArr
					orderMap = createOrderMap(tempKeysList,colArr);
					
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "orderMap : "+orderMap);
					
					// The header is reordered with the map just built from it; the data rows below
					// reuse that map, which assumes their keys come in the header's order. Header
					// names missing from colOrder are dropped from every row.
					dataList.add(reorderElements(orderMap,tempKeysList));

				}
				dataList.add(reorderElements(orderMap,tempDataList));
			} 
		}catch(Exception ex){
			Log.stackTraceLog(className, "get2DArrayFromJSON2", "", "", "Exception = ",ex);
		}
		
		String tempfinalData[][] = new String[dataList.size()][];
		
		for(int i=0;i<dataList.size();i++)
		{
			Object[] temp = dataList.get(i);
			
			tempfinalData[i] = new String[temp.length];
			
			for(int j=0;j<temp.length;j++)
			{
				tempfinalData[i][j] = temp[j].toString();
			}
		}
		return tempfinalData;
		
	}
	
	/**
	* This is function for generation 2d array from json by order, with URL-decoded values
	*/
	
	public static String[][] get2DArrayFromJSON2ForHTTP(String jsonTableData,String keysJSON,String skipFieldsArr,String colOrder) 
	{
		// Same as get2DArrayFromJSON2, except that every output cell is URL-decoded at the end.
		Log.debugLog(className, "get2DArrayFromJSON2", "", "", "Method Called , skipFields = "+skipFieldsArr);
		
		ArrayList<Object[]>  dataList = new ArrayList<Object[]>();
		HashMap<Integer,Integer> orderMap = new HashMap<Integer,Integer>();
		
		String colArr[] = colOrder.split(",");
		try 
		{
			JSONArray obj = new JSONArray(jsonTableData.trim());
		   
			for(int inc=0;inc<obj.length(); inc++)
			{
				JSONObject jsonObject = (JSONObject)obj.get(inc);
				Iterator<?> keys = jsonObject.keys();
			   
				ArrayList<String> tempKeysList = new ArrayList<String>();
				ArrayList<String> tempDataList = new ArrayList<String>();
				
				JSONObject keysFromJSON = null;
				
				try{
					keysFromJSON = new JSONObject(keysJSON);
				}catch(JSONException jse){}

				while(keys.hasNext()) 
				{
	               String key = (String) keys.next();
	                    
	               if(inc == 0)
	               {
	            	   String keyValue = null;
	            	   try{
	            		   keyValue = (String) keysFromJSON.get( key.toString());
	            	   }catch(JSONException jse){}
	            	   
	            	   if(keysFromJSON != null && keyValue != null)
	                   {
	                		tempKeysList.add(keyValue);
	                   }
	                   else 
	                   {
			               	tempKeysList.add(key);
						}
	               }// if
				   tempDataList.add(jsonObject.get(key).toString());
				} 
				
				if(inc == 0)
				{
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "headerList : "+tempKeysList);
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "colArr : "+colArr);
					
					//Do Munipulation based on colArr
					orderMap = createOrderMap(tempKeysList,colArr);
					
					Log.debugLog(className, "get2DArrayFromJSON2", "", "", "orderMap : "+orderMap);
					
					dataList.add(reorderElements(orderMap,tempKeysList));

				}
				dataList.add(reorderElements(orderMap,tempDataList));
			} 
		}catch(Exception ex){
			Log.stackTraceLog(className, "get2DArrayFromJSON2", "", "", "Exception = ",ex);
		}
		
		String tempfinalData[][] = new String[dataList.size()][];
		
		for(int i=0;i<dataList.size();i++)
		{
			Object[] temp = dataList.get(i);
			
			tempfinalData[i] = new String[temp.length];
			
			for(int j=0;j<temp.length;j++)
			{
				// The one-argument URLDecoder.decode uses the platform default charset and turns
				// "+" into a space. It is applied to the header row as well as the data rows. A "%"
				// not followed by two hex digits is kept as it is, so "q=100%" stays "q=100%".
				tempfinalData[i][j] = URLDecoder.decode(temp[j].toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25"));
			}
		}
		return tempfinalData;
		
	}
	
	
	/**
	* This is function for generation 2d array from json by order, allowing repeated column names
	*/
	
	public static String[][] get2DArrayFromJSON2Ex(String jsonTableData,String keysJSON,String skipFieldsArr,String colOrder) 
	{
		// Same as get2DArrayFromJSON2, but the map comes from createOrderMap2, so a name repeated
		// in both the header and colOrder keeps a separate column for each occurrence.
		Log.debugLog(className, "get2DArrayFromJSON2Ex", "", "", "Method Called , skipFields = "+skipFieldsArr);
		
		ArrayList<Object[]>  dataList = new ArrayList<Object[]>();
		HashMap<Integer,Integer> orderMap = new HashMap<Integer,Integer>();
		
		String colArr[] = colOrder.split(",");
		
		try 
		{
			JSONArray obj = new JSONArray(jsonTableData.trim());
		   
			for(int inc=0;inc<obj.length(); inc++)
			{
				JSONObject jsonObject = (JSONObject)obj.get(inc);
				Iterator<?> keys = jsonObject.keys();
			   
				ArrayList<String> tempKeysList = new ArrayList<String>();
				ArrayList<String> tempDataList = new ArrayList<String>();
				
				JSONObject keysFromJSON = null;
				
				try{
					keysFromJSON = new JSONObject(keysJSON);
				}catch(JSONException jse){}

				while(keys.hasNext()) 
				{
	               String key = (String) keys.next();
	                    
	               if(inc == 0)
	               {
	            	   String keyValue = null;
	            	   try{
	            		   keyValue = (String) keysFromJSON.get( key.toString());
	            	   }catch(JSONException jse){}
	            	   
	            	   if(keysFromJSON != null && keyValue != null)
	                   {
	                		tempKeysList.add(keyValue);
	                   }
	                   else 
	                   {
			               	tempKeysList.add(key);
						}
	               }// if
				   tempDataList.add(jsonObject.get(key).toString());
				} 
				
				if(inc == 0)
				{
					Log.debugLog(className, "get2DArrayFromJSON2Ex", "", "", "headerList : "+tempKeysList);
					Log.debugLog(className, "get2DArrayFromJSON2Ex", "", "", "colArr : "+colArr);
					
					//Do Munipulation based on colArr
					orderMap = createOrderMap2(tempKeysList,colArr);
					
					Log.debugLog(className, "get2DArrayFromJSON2Ex", "", "", "orderMap : "+orderMap);
					
					dataList.add(reorderElements(orderMap,tempKeysList));

				}
				dataList.add(reorderElements(orderMap,tempDataList));
			} 
		}catch(Exception ex){
			Log.stackTraceLog(className, "get2DArrayFromJSON2Ex", "", "", "Exception = ",ex);
		}
		
		String tempfinalData[][] = new String[dataList.size()][];
		
		for(int i=0;i<dataList.size();i++)
		{
			Object[] temp = dataList.get(i);
			
			tempfinalData[i] = new String[temp.length];
			
			for(int j=0;j<temp.length;j++)
			{
				tempfinalData[i][j] = temp[j].toString();
			}
		}
		return tempfinalData;
		
	}
	

	//Maps each element index to its position in order; repeated names take the next unused position
	public static HashMap<Integer,Integer> createOrderMap2(ArrayList elements, String[] order) 
	{
		// Maps each element index to a position in order. count marks positions already taken, and
		// a name whose first position is taken moves to the next equal, untaken position. Elements
		// [a, b, a] with order [a, b, a] give {0:0, 1:1, 2:2}. When every equal position is taken,
		// the first one is reused: [a, a] with order [a] give {0:0, 1:0}.
		Log.debugLog(className, "createOrderMap2", "", "", "Method Called");
		
		int count[] = new int[order.length];
		
		HashMap<Integer,Integer> orderMap = new HashMap<>();
		for(int i=0; i < elements.size(); i++) 
		{
			int position;
			
			String eleVal = (String) elements.get(i);
			
			position = Arrays.asList(order).indexOf(eleVal);
			
			if(position != -1 && count[position] == 1)
			{
				for(int j=0;j < order.length; j++)
				{	
					if(eleVal.equals(order[j]))
					{
						if(count[j] != 1)
						{
							position = j;
							count[position] = 1;
							break;
						}	
					}	
				}
				
			}else if(position != -1){
				count[position] = 1;
			}
			
			if (position != -1)
			{
				orderMap.put(i, position);
			}
		}
		return orderMap;
	}
	
	public static HashMap<Integer,Integer> createOrderMap(ArrayList elements, String[] order) 
	{
		// Maps each element index to the first position of its name in order, and names not in
		// order get no entry. Elements [b, a, c] with order [a, b] give {0:1, 1:0}, so c is
		// dropped. Duplicate names map to the same position.
		Log.debugLog(className, "createOrderMap", "", "", "Method Called");
		
		HashMap<Integer,Integer> orderMap = new HashMap<>();
		for(int i=0; i<elements.size(); i++) 
		{
			int position;
			
			String eleVal = (String) elements.get(i);
			
			position = Arrays.asList(order).indexOf(eleVal);
				
			if (position != -1)
			{
				orderMap.put(i, position);
			}
		}
		return orderMap;
	}
	
	public static String[] reorderElements(HashMap<Integer,Integer> orderMap,ArrayList elements)
	{
    	Log.debugLog(className, "reorderElements", "", "", "Method Called");
    	// The result has one slot per map entry; a slot that no element maps to stays null.
    	String[] newList = new String[orderMap.size()];
		for (int i = 0; i < elements.size(); i++) 
		{
			// Each element i goes to slot orderMap.get(i), and one without an entry (a name not in
			// the order) is left out, so every position must be below the number of entries. For
			// example, elements [b,a,c] with map {0:1,1:0,2:2} give [a,b,c], and with {0:1,1:0}
			// give [a,b].
			if (orderMap.containsKey(i))
				newList[orderMap.get(i)] = (String) elements.get(i);
		}
		return newList;
	}
	
	/**
	  * This is function for gnerate pdf report for compare for reports
	  */
	  public static String generatePDFForCompare(String title,String path,String fileName,String[] formattedMessage, String topLogo,
			  String[][] data, int col, String headers,String[] cellAlignmentArray,String bottomLogo,String[][] tableDataSecond, int colSecond,String headersSecond,String logoPath, String trendReportPath){
		
		// Marks the next table as a compare table, which gives its first column a weight of 2500
		// against 1000, and delegates.
		isFromCompare = true ;
		return generatePDF(title,path,fileName,formattedMessage, topLogo,
				  data, col, headers,cellAlignmentArray,bottomLogo,tableDataSecond, colSecond,headersSecond,logoPath, trendReportPath);
	  } 
		
	//Function to generate pdf
	public static String generatePDF(String title,String path,String fileName,String[] formattedMessage, String topLogo,
			 	String[][] data, int col, String headers,String[] cellAlignmentArray,String bottomLogo,String[][] tableDataSecond, int colSecond,
			 	String headersSecond,String logoPath,  String trendReportPath) {
		
		// Writes up to two tables, optionally preceded by trend images, and returns the path or
		// name used; failures are logged and the same value is returned.
		Log.debugLogAlways(className, "generatePDF", "", "", "Method Called.");
		
		title = rptUtilsBean.trimQuery(title);
		
		docTitle=title;
		
		FileOutputStream fos 					= null;
		String pdfFilePath						="";
		
		String headerArray[] = null;
		int totalColumn = 0;
		
		String headerArraySecond[] = null;
		
		try{
			
			// An empty path makes fileName the full output path. Otherwise path + fileName +
			// counter + ".pdf" is resolved inside the common folder by resolveInBase, which
			// rejects any result outside it, such as one reached through "../".
			if(path.equals("")){
				pdfFilePath=fileName;
				fos = new FileOutputStream(pdfFilePath);
			}else{
				Log.debugLogAlways(className, "generatePDF", "", "", "Method Called.");
				
				pdfFilePath=path + fileName + counter + ".pdf";
				fos = new FileOutputStream(resolveInBase(Config.getValueWithPath("commonFilePath","webapps/common"), pdfFilePath));
							
				counter++;
			}
			
			int col1=0; 
			int col2=0;
			
			// Here headers and headersSecond are the '|'-separated skip lists; their entry counts
			// are subtracted to get the visible columns.
			if(headers != null && !headers.equals(""))
			{
				headerArray = rptUtilsBean.strToArrayData(headers, "|");
				col1 = headerArray.length;	
			}
			else
			{
				col1 = 0;
			}
			
			if(headersSecond != null && !headersSecond.equals(""))
			{
				headerArraySecond = rptUtilsBean.strToArrayData(headersSecond, "|");
				col2 = headerArraySecond.length;	
			}
			else
			{
				col2 = 0;
			}
			
			// The page is sized for the wider of the two tables, measured in visible columns, with
			// the same tiers as the other two-table reports.
			if(tableDataSecond != null)
			{	
				if((data[0].length - col1) > (tableDataSecond[0].length - col2)) {
					totalColumn = (data[0].length - col1);
				}
				else {
					totalColumn = (tableDataSecond[0].length - col2);
				}
			}
			else
			{
				totalColumn = (data[0].length - col1);
			}
			
			Rectangle rect = null;
			if(totalColumn < 12) {
				 rect = new Rectangle(900, 900);
			}
			
			else if(totalColumn >= 12 && totalColumn <=20 ) {
				 rect = new Rectangle(1500, 1500);
			}
			else if(totalColumn >= 21 && totalColumn <=30 ) {
				 rect = new Rectangle(2500, 2500);
			}
			else {
				 rect = new Rectangle(3500, 3500);
			}
			 
    		rect.setBackgroundColor(Color.white);
    		document = new Document(rect);
    		
			PdfWriter writer=PdfWriter.getInstance(document,fos);
			writer.setPageEvent(new PDF());	
			
			if(data!=null)
			{
				
				 document.open();
				 Image topLogoImg =null;
				 
				 if(logoPath.equals(""))
				 {
					topLogoImg = Image.getInstance(Config.getWorkPath()+"/webapps/netstorm/images/logo.png");
				 }
				 else
				 {
					topLogoImg = Image.getInstance(logoPath);
				 }
					PdfPTable topLogoTable = returnLogoPdfTable(topLogoImg);
					document.add(topLogoTable);
					
					// listFiles returns null when trendReportPath is not a readable folder, which
					// then counts as a folder without trend images. Files are taken in whatever
					// order the file system lists them.
					File[] listOfFiles = new File(trendReportPath).listFiles();
					// A Trend_Analysis_ file anywhere in the folder switches the title to "Trend
					// Compare Report"; listFiles gives no particular order.
					if(listOfFiles == null)
						listOfFiles = new File[0];
					
					Boolean isTrendReport = false;
					for(int i=0; i<listOfFiles.length; i++) {
						if(listOfFiles[i].getName().startsWith("Trend_Analysis_")) {
							isTrendReport = true;
							break;
						}
					}
					
					if(isTrendReport) {
						returnScreenTitle("Trend Compare Report", document);	
					}else {
						returnScreenTitle(title, document);
					}
							
					// Each Trend_Analysis_ file becomes its own full-width image table, in listing
					// order.
					for(int i=0; i<listOfFiles.length; i++){
						
						if(listOfFiles[i].getName().startsWith("Trend_Analysis_")) {
							
							Image trendImage = Image.getInstance(trendReportPath+"/"+listOfFiles[i].getName());
																											
							//Scale wide trend images down before adding them
							if(trendImage.width()>1200) 
							{
									// Images wider than 1200 are redrawn at exactly 1300 × 700
									// without keeping the aspect ratio. The result is saved as
									// temp1.jpg in the same folder, replacing any earlier one, and
									// loaded from there.
									BufferedImage originalImage = ImageIO.read(new File(trendReportPath+"/"+listOfFiles[i].getName()));
									
									 int maxImageWidth=1300;
									 int maxImageHeight=700;
								
									BufferedImage dest = new BufferedImage(maxImageWidth, maxImageHeight, BufferedImage.TYPE_INT_RGB);
								
								   		Graphics2D g = dest.createGraphics();
								   		g.drawImage(originalImage, 0, 0, maxImageWidth, maxImageHeight,null);	
								   								
								   		ImageIO.write(dest, "JPG", new File(trendReportPath+"/"+"temp1.jpg"));
								   
								   		trendImage = Image.getInstance(trendReportPath+"/"+"temp1.jpg");
							}
							

							// Ten columns with one cell spanning all of them make a full-width row
							// at least 620 high.
							PdfPTable trendTable = new PdfPTable(10);
							trendTable.setWidthPercentage(100);
							trendTable.setSpacingBefore(0f);
							trendTable.setSpacingAfter(0f);

							PdfPCell trendCell = new PdfPCell();
							trendCell.setColspan(10);
							trendCell.setImage(trendImage);
							trendCell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
							trendCell.setBorder(com.lowagie.text.Rectangle.NO_BORDER);
							trendCell.setMinimumHeight(620f);
							trendCell.setBorder(Rectangle.NO_BORDER);
							trendTable.addCell(trendCell);

							document.add(trendTable);
						}
				}  
				       
			        
			        // The first table uses the static alignment and width arrays; the
			        // cellAlignmentArray argument is passed to the second table as its formatted
			        // message group.
			        returnDocument(title,document,formattedMessage,topLogo,data,col,headers,tableCellAlignmentArray,cellWidth);
				
				if(tableDataSecond == null )
				{
					document.close();
				}
			}
			
			// Reset so that the second table learns its own column defaults from its first row.
			firstRowColumnLength = 0;
			if(tableDataSecond != null)
			{
				returnDocument(title,document,cellAlignmentArray,bottomLogo,tableDataSecond,colSecond,headersSecond,secondTableCellAlignArr,cellWidthSecond);
				
				document.close();
			}	
			tableCellAlignmentArray = new String [0];
			cellWidth= new int [0];
			secondTableCellAlignArr = new String [0];
			cellWidthSecond= new int [0];
			
		}catch(DocumentException de){
			Log.stackTraceLog(className, "generatePDF", "", "", "Exception",de);
		}
		catch (Exception e) {
			Log.stackTraceLog(className, "generatePDF", "", "", "Exception",e);
		}
	return pdfFilePath;
	}

	//Resolves a relative file path under the given base folder, rejecting paths that leave it
	private static File resolveInBase(String base, String relativePath) throws IOException {
		// Both paths are made canonical, which removes ".." and follows links, before they are
		// compared. Path.startsWith compares whole name elements, so a sibling folder such as
		// common2 is not inside common, while "a/../b.pdf" resolves inside and is allowed.
		File baseDir = new File(base + "/").getCanonicalFile();
		File target = new File(base + "/" + relativePath).getCanonicalFile();
		if (!target.toPath().startsWith(baseDir.toPath())) {
			throw new IOException("Output path is outside the common folder: " + relativePath);
		}
		return target;
	}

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
		// Same structure as the two-table generatePDF, with a block of report details before the
		// first table.
		Log.debugLogAlways(className, "generatePDF","", "", "Method Called.");
		// Copies rows 1 onward of reportData1 into a table as wide as row 1, because row 0 holds
		// the details; reportData1 therefore needs at least two rows.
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
				subFileName = filePath+fileName+counter+".pdf";		
				// The counter-numbered file is opened inside the common folder through
				// openInBaseDir.
				subFile = openInBaseDir(Config.getValueWithPath("commonFilePath", "webapps/common"), subFileName);
				counter++;
			}
			// Skip counts come from the '|'-separated hide lists, and the visible columns of the
			// wider table choose the page tier.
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
				// Details are printed in index order 0 to 6: time period, metric sources, session
				// or test period, sample interval, view by, environment and report name. Index 7
				// decides the label at index 2: "NDE" in any case gives the session wording, so
				// row 0 needs at least eight entries.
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
				// visibleColData1 is passed as the full column count and hideCol as the skip list.
				returnDocument(screenName, document, mainHeader1, header1, reportData, visibleColData1, hideCol, tableCellAlignmentArray, cellWidth);
				if(reportData2 == null)
			    document.close();
			}
			firstRowColumnLength = 0;
			if(reportData2 != null){
				returnDocument(screenName, document, mainHeader2, header2, reportData2, visibleColData2, hideCol2, secondTableCellAlignArr, cellWidthSecond);
				document.close();
			}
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
		// Writes an A3 report whose first part comes from list data and whose optional second part
		// is a String[][] table, and returns the file name.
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
				// With a test run number, the file goes into that run's folder under logs with no
				// counter in its name; with "-1" it is counter-numbered in the common folder. The
				// counter is incremented in both cases.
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
				// The title is shown as "screenTitle (reportName)".
				returnScreenTitleForStats(reportName,document,screenTitle);
				// visibleColData1 gives a column count for each list of reportData1, indexed by
				// list.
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
		// Opens the target only if its canonical path lies inside the canonical base folder;
		// otherwise it throws an IOException naming the relative path.
		File base = new File(baseDir + "/").getCanonicalFile();
		File target = new File(baseDir + "/" + relativePath).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath()))
			throw new IOException("Invalid file name: " + relativePath);
		return new FileOutputStream(target);
	}

	private static void returnScreenTitleForStats(String screenName, Document document, String screenTitle) {
		// Same bar as returnScreenTitle, showing screenTitle with the screen name in parentheses.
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
		// Adds the header group and a blank line, then the image named by mainDataHeader with a
		// spacer, then the list tables through addTablePDF.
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
			// List 0 holds detail strings shown two per row. A two-column table gets one detail at
			// a time and is added to the document after each one, and a fresh table is started
			// after every second detail. The first two details get a top border.
			PdfPTable tab = new PdfPTable(2);
			com.lowagie.text.Font font = FontFactory.getFont("Verdana", 10,Font.BOLD, Color.BLACK);
			for(int k=0;k<reportData.get(0).size();k++){

				cell11 = new PdfPCell(new Paragraph(reportData.get(0).get(k),font));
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
			// With an odd number of details, the last one is also written alone in a one-column
			// table with a bottom border; with five details, that is the fifth.
			if(a==1)
			{
				PdfPTable tab1 = new PdfPTable(1);
				cell11 = new PdfPCell(new Paragraph(reportData.get(0).get(reportData.get(0).size()-1),font));
				cell11.disableBorderSide(-1);
				cell11.setBorder(PdfPCell.BOTTOM);
				tab1.addCell(cell11);
				document.add(tab1);			  
			}
			
			// Lists 1 onward are tables: each string is one row with fields separated by "#@", and
			// colData[j] sets the width of the table for list j. The method returns the last table
			// built, which has already been added.
			for(int j=1;j<reportData.size();j++){
					ArrayList k=new ArrayList();
					ArrayList al = (ArrayList)reportData.get(j);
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
	 
	public static PdfPTable returnPDFTableForStats(Document document, String data[][], int numRow,int numCol,
			   String hideCol,String tableCellAlignmentArray[], int cellWidth[], boolean isFromChartDowonload) {
		// Sets the chart-download flag for the next table only; the delegate clears it when done.
		isFromChartDownload = isFromChartDowonload;
		return returnPDFTableForStats(document, data, numRow, numCol, hideCol, tableCellAlignmentArray, cellWidth);
	}
	
	public static PdfPTable returnPDFTableForStats(Document document, String data[][], int numRow,int numCol,
												   String hideCol,String tableCellAlignmentArray[], int cellWidth[]) {
		// Builds a table like returnPDFTable, with numCol the full column count and hideCol the
		// skip list, and writes each 50-row chunk to document as it goes. It also styles
		// "ReportSetName" group rows and, for chart downloads, colours the first column.
		Log.debugLog(className, "returnPDFTableForStats", "", "", "Method Called");
        int rows = 50;
		PdfPTable t = null;
		String[] hideColArr = split(hideCol,"|");
		int col = numCol - hideColArr.length;
		if (hideColArr.length == 0){
			hideColArr = new String[1];
			hideColArr[0] = "-1";
		}
		Font flDef = FontFactory.getFont("Verdana", 9,Font.NORMAL, Color.BLACK );          
		Font flHeader = FontFactory.getFont("Verdana", 10,Font.BOLD, new java.awt.Color(255, 255, 255));
		PdfPTable t1=null;
		// Widths come from cellWidth, cut or padded to the visible count, or else are equal
		// weights of 1000; the header loop below then replaces them with the 300/70 weights.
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
		if(numRow !=1){
			t.setHeaderRows(1);
		}
		t.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
		PdfPCell cell = null;
		try {
		 	int temp1=0;float[] measurements = new float[col];int visible=0;
			int firstColWidth = 0;
			if(isFromChartDownload)
				firstColWidth = 1;
			for(int i=0;i<numCol;i++){
				if(i != Integer.parseInt(hideColArr[temp1])){
					cell = new PdfPCell(new Paragraph(data[0][i],flHeader));
					cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					cell.setNoWrap(false);
					// Widths are relative and kept for the shown columns only. Column
					// firstColWidth, which is 1 in chart downloads and 0 otherwise, is weighted 300
					// and the rest 70, so four columns give 300:70:70:70.
					if(i==firstColWidth)
					 measurements[visible++] = 300F;
					else
					 measurements[visible++] = 70F;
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
				// Each row with x1 % 50 == 49 first flushes the rows built so far.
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
						   		PdfPCell cell3 = new PdfPCell(new Paragraph(data[x1][j],flDef));	
							// A cell containing "ReportSetName" is a group label. The
							// "ReportSetName:" prefix is removed from data itself, and the text is
							// shown bold at size 12 with no border except on the left.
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
						   // The first cell of the first body row gets the same group-label style,
						   // plus a right border when it is the last column of its row.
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
							   // An empty cell has no border, except a right border in the last
							   // column of its row.
							   if(data[x1][j]==null)
							   {
							    cell3.setBorder(0);
							    if(data[x1].length-1 == j)
							     cell3.setBorderWidthRight(1);
							    }
							   cell3.setPaddingBottom(padding);
			   	  			   cell3.setNoWrap(false); 
			   	  			  // With an alignment array, its entries follow visible column
			   	  			  // positions x: null aligns by content, "left" or "right" in any case
			   	  			  // align as named, and any other value centres.
			   	  			  if(tableCellAlignmentArray != null && tableCellAlignmentArray.length > 0 && x < tableCellAlignmentArray.length ){
		   	        			   if(tableCellAlignmentArray[x] == null){
					   	        		    String val = data[x1][j];
					   	        		    if(val == null){
					   	        		    	val = "";
					   	        		    }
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
				   	        	   if(x1%2==0)
			   	        	   		 cell3.setBackgroundColor(new java.awt.Color(219,238,244));
				   	        	   else
				   	        	   {
				   	        		cell3.setBackgroundColor(new java.awt.Color(255,255,255));
				   	        		
				   	        	   }
			   	        		   t.addCell(cell3);
			   	        	  }else{
   	        					    // Without an alignment array, the first row sets the column
   	        					    // defaults through fillAlignmentArr and setDefaultAlignment
   	        					    // applies them. The classification is then repeated, so the
   	        					    // cell's own content decides in the end: numbers and "-" go
   	        					    // right, other text goes left.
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
													// Color.getColor reads the system property as an
													// integer, so a value "FF0000" is decoded from
													// 0XFF0000 into the background colour, while a value
													// that is not hex gives null and no background. The
													// property is JVM-wide.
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
		// Clears the chart flag so it applies to one table only.
		isFromChartDownload = false;
		return t;
	 }

    public static String summaryReportDownload(String DirName, String fileName, String testRunNum, ArrayList<HashMap<String, ArrayList<String>>> TableData, int[] rowCountOfTable, String[] tableHeading, String presetName) {
        // Writes the A3 summary report: a logo, a title bar with the trimmed DirName, then one
        // section per TableData entry. It returns the file name.
        Log.debugLog(className, "generatePDFForStats", "", "", "Method Called");
        DirName = rptUtilsBean.trimQuery(DirName);
        docTitle = DirName;
        String fileCompairName = "";
        try {
            FileOutputStream fileOutputStream;

            // The name "_SummaryReport", in any case, goes into the run's folder under logs; any
            // other name gets the run number and the counter and goes into the common folder.
            if (fileName.equalsIgnoreCase("_SummaryReport")) {
                fileCompairName = fileName + ".pdf";
                fileOutputStream = new FileOutputStream(Config.getWorkPath() + "/webapps/logs/TR" + testRunNum + "/" + fileCompairName);
            } else {
                fileCompairName = fileName + testRunNum + counter + ".pdf";
                fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileCompairName);
                counter++;
            }

            Rectangle rect = new Rectangle(PageSize.A3);
            rect.setBackgroundColor(Color.white);
            document = new Document(rect);
            PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);
            writer.setPageEvent(new PDF());
            if (TableData != null) {
                document.open();
                Image png = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");
                PdfPTable logoTable = PDF.returnLogoPdfTable(png);
                document.add(logoTable);
                Font tableContentFont = FontFactory.getFont("Verdana", 18, Font.BOLD, new Color(79, 129, 190));
                PdfPTable table = new PdfPTable(1);
                table.setWidthPercentage(100);
                PdfPCell cell = new PdfPCell(new Paragraph(DirName, tableContentFont));
                cell.setBackgroundColor(new Color(248, 251, 255));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setPaddingBottom(padding);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
                document.add(table);
                document.add(new Paragraph(Chunk.NEWLINE));
                // Sections are written straight into the document, so the returned table is not
                // needed.
                PDF.addTablePDFSummaryReport(document, TableData, rowCountOfTable, "", tableHeading, null, true, presetName);
                document.close();
            }
            firstRowColumnLength = 0;

            tableCellAlignmentArray = new String[0];
            cellWidth = new int[0];

            secondTableCellAlignArr = new String[0];
            cellWidthSecond = new int[0];
        } catch (DocumentException ex) {
            Log.stackTraceLog(className, "generatePDFForStats", "", "", "Exception", ex);
        } catch (Exception ex) {
            Log.stackTraceLog(className, "generatePDFForStats", "", "", "Exception", ex);
        }
        return fileCompairName;
    }

    public static PdfPTable addTablePDFSummaryReport(Document document, ArrayList<HashMap<String, ArrayList<String>>> TableData, int[] rowCountOfTable, String jsonFilePath, String[] tableHeading, int[] cellCountArr, boolean withoutRowHeading, String presetName) {

        // For each section i, converts every preset's rows ("#@"-separated) into a table
        // rowCountOfTable[i] wide, chooses which presets to print and in what order, and hands
        // them to returnPDFTableForSummary. It returns null, because the tables go straight into
        // the document.
        Log.debugLog(className, "addTablePDFSummaryReport", "", "", "Method Called");
        PdfPTable table = null;
        String str[] = null;
        try {
            String[][] stringArrayData = null;
            String[] splitPresetName = null;
            for (int i = 0; i < TableData.size(); i++) {
                HashMap<String, String[][]> mapForTables = new HashMap<String, String[][]>();
                LinkedHashMap<String, String[][]> mapForAddTables = new LinkedHashMap<String, String[][]>();
                HashMap<String, ArrayList<String>> table_Data = TableData.get(i);

                for (String key : table_Data.keySet()) {
                    ArrayList<String> value = table_Data.get(key);
                    stringArrayData = new String[value.size()][rowCountOfTable[i]];
                    for (int row = 0; row < value.size(); row++) {
                        str = value.get(row).split("#@");
                        for (int col = 0; col < str.length; col++) {
                            stringArrayData[row][col] = str[col];
                        }
                    }
                    mapForTables.put(key, stringArrayData);
                }
                // The "Test Information" section prints only its "TestInformation" preset.
                // Otherwise a non-empty presetName lists the presets to print, comma-separated,
                // trimmed and in that order, and a listed name with no data is logged and skipped
                // later. An empty presetName, or one made only of commas (split then gives no
                // names), prints every preset in map order.
                if (tableHeading[i].equals("Test Information")) {
                    if (mapForTables != null) {
                        mapForAddTables.put("TestInformation", mapForTables.get("TestInformation"));
                    }
                } else if (!presetName.equals("")) {
                    splitPresetName = presetName.split(",");
                    if (splitPresetName.length > 0) {
                        for (int c = 0; c < splitPresetName.length; c++) {
                            mapForAddTables.put(splitPresetName[c].trim(), mapForTables.get(splitPresetName[c].trim()));
                        }
                    } else {
                        mapForAddTables.putAll(mapForTables);
                    }
                } else {
                    mapForAddTables.putAll(mapForTables);
                }
                returnPDFTableForSummary(document, mapForAddTables, rowCountOfTable[i], tableHeading[i]);
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "addTablePDFSummaryReport", "", "", "Exception", ex);
        }
        return table;
    }

    /**
     * Writes one table per preset of a section, with rowCountArr as the column count. Before the
     * first printed preset, unless its key is "TestInformation", a row with the section heading is
     * added. Every table then has a preset-name row and, outside the information sections, a row
     * of column names taken from row 0 of the data.
     */
    public static void returnPDFTableForSummary(Document document, LinkedHashMap<String, String[][]> mapForAddTables, int rowCountArr, String tableHeading) {
        String presetName = "";
        int countForLogo = 0;
        for (String key : mapForAddTables.keySet()) {
            presetName = key;
            String stringArray[][] = mapForAddTables.get(key);
            // A preset with no data is logged and skipped, and it does not count as the first
            // table of the section.
            if (stringArray == null) {
                Log.errorLog(className, "returnPDFTableForSummary", "", "", "value of map is null for heading = " + tableHeading + " , with preset Name = " + presetName);
                continue;
            }
            int rowCount = stringArray.length;

            Log.debugLog(className, "returnPDFTableForStats", "", "", "Method Called");
            PdfPCell cell = null;
            PdfPCell pdfCell = null;
            int eachTableRowLimit = 50;
            int colLimit = rowCountArr;

            Font tableContentFont = FontFactory.getFont("Verdana", 9, Font.NORMAL, Color.black);
            Font pdfCellFont = FontFactory.getFont("Verdana", 10, Font.BOLD, new Color(255, 255, 255));

            PdfPTable table = null;
            try {
                table = new PdfPTable(colLimit);
                float firstColumnWidth[] = new float[colLimit];
                for (int i = 0; i < colLimit; i++) {
                    firstColumnWidth[i] = 1000;
                }
                table.setWidths(firstColumnWidth);
            } catch (Exception e) {
                // a failed setup leaves the table as it is
            }
            alignCell = new String[colLimit];
            table.setWidthPercentage(100);
            if (rowCount != 1) //to set header rows at starting of each table
            {
                // With more than one data row, the first two rows added repeat on every page the
                // table spans.
                table.setHeaderRows(2);
            }
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            float columnWidth[] = null;
            try {
                columnWidth = new float[rowCountArr];
                int firstColumnWidth = 0;
                // Section heading row: the heading text in column 0, with empty borderless cells
                // filling the rest of the row.
                if (countForLogo == 0 && !presetName.equals("TestInformation")) {
                    for (int col = 0; col < rowCountArr; col++) {
                        int r = 0;

                        if (col == r) {
                            Font headingFont = FontFactory.getFont("Verdana", 11, Font.NORMAL, Color.black);
                            headingFont.setStyle(Font.BOLD);
                            cell = new PdfPCell(new Paragraph(tableHeading, headingFont));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setNoWrap(true);
                            cell.setPaddingBottom(8f);
                            cell.setBackgroundColor(Color.WHITE);
                            cell.setBorder(Rectangle.NO_BORDER);

                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            table.setSpacingBefore(20f);

                        } else {
                            pdfCell = new PdfPCell(new Paragraph("", pdfCellFont));
                            pdfCell.setBackgroundColor(Color.WHITE);
                            pdfCell.setBorder(Rectangle.NO_BORDER);
                            cell = pdfCell;
                        }
                        table.addCell(cell);
                    }
                }
                //one heading will always in column 0
                for (int col = 0; col < rowCountArr; col++) {
                    int r = 0;

                    if (col == r) {
                        Font headingFont = FontFactory.getFont("Verdana", 11, Font.NORMAL, Color.black);
                        headingFont.setStyle(Font.BOLD);
                        Font pdfCellFont2 = FontFactory.getFont("Verdana", 11, Font.NORMAL, Color.blue);
                        headingFont.setStyle(Font.BOLD);
                        // The Test Information preset is shown under its spaced name in black;
                        // other preset names are shown in blue.
                        if (presetName.equalsIgnoreCase("TestInformation")) {
                            presetName = "Test Information";
                            cell = new PdfPCell(new Paragraph(presetName, headingFont));
                        } else {
                            cell = new PdfPCell(new Paragraph(presetName, pdfCellFont2));
                        }
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setNoWrap(true);
                        cell.setPaddingBottom(padding);
                        cell.setBackgroundColor(Color.WHITE);
                        cell.setBorder(Rectangle.NO_BORDER);

                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.setSpacingBefore(20f);

                    } else {
                        pdfCell = new PdfPCell(new Paragraph("", pdfCellFont));
                        pdfCell.setBackgroundColor(Color.WHITE);
                        pdfCell.setBorder(Rectangle.NO_BORDER);
                        cell = pdfCell;
                    }
                    table.addCell(cell);
                }

                for (int col = 0; col < rowCountArr; col++) {
                    pdfCell = new PdfPCell(new Paragraph(stringArray[0][col], pdfCellFont));
                    pdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfCell.setNoWrap(false);
                    // Column weights by index: 230 for column 0, 70 for columns 1 to 3, 120 for 4,
                    // 100 for 5, 110 for 6, 90 for 8, 190 for 9 and 60 for the rest. The section
                    // types below override them.
                    if (col == firstColumnWidth) {
                        columnWidth[col] = 230;
                    } else if (col >= 1 && col < 4) {
                        columnWidth[col] = 70;
                    } else if (col == 4) {
                        columnWidth[col] = 120;
                    } else if (col == 5) {
                        columnWidth[col] = 100;
                    } else if (col == 6) {
                        columnWidth[col] = 110;
                    } else if (col == 9) {
                        columnWidth[col] = 190;
                    } else if (col == 8) {
                        columnWidth[col] = 90;
                    } else {
                        columnWidth[col] = 60;
                    }
                    table.setWidths(columnWidth);
                    pdfCell.setPaddingBottom(padding);
                    pdfCell.setBackgroundColor(new Color(79, 129, 190));
                    table.setSpacingBefore(20f);
                    if ((tableHeading.equalsIgnoreCase("Test Summary") || tableHeading.equalsIgnoreCase("Session Summary"))) {
                        if (col == firstColumnWidth) {
                            columnWidth[col] = 300;
                        } else {
                            columnWidth[col] = 200;
                        }
                        table.setWidths(columnWidth);
                    }
                    if (tableHeading.equalsIgnoreCase("Test Information") || tableHeading.equalsIgnoreCase("Session Information")) {
                        if (col == 0 || col == 1) {
                            columnWidth[col] = 180;
                        } else {
                            columnWidth[col] = 230;
                        }
                        table.setWidths(columnWidth);
                    }
                    if (tableHeading.equalsIgnoreCase("Other Information")) {
                        columnWidth[0] = 100;
                        columnWidth[1] = 400;
                        table.setWidths(columnWidth);
                    }
                    // Information sections get no column-name row, so their row 0 is not printed.
                    if (!tableHeading.equalsIgnoreCase("Test Information") && !tableHeading.equalsIgnoreCase("Session Information") && !tableHeading.equalsIgnoreCase("Other Information")) {
                        table.addCell(pdfCell);
                    }
                }

                String isDigitsInStr = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)";
                String regex = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
                for (int row = 1; row <= rowCount - 1; row++) {
                    int alignCellIndex = 0;
                    // Each row with row % 50 == 49 first flushes the rows built so far.
                    if (row % eachTableRowLimit == (eachTableRowLimit - 1)) {
                        document.add(table);
                        table.deleteBodyRows();
                        table.setSkipFirstHeader(true);
                    }
                    for (int col = 0; col < rowCountArr; col++) {
                        pdfCell = new PdfPCell(new Paragraph(stringArray[row][col], tableContentFont));
                        pdfCell.setPaddingBottom(padding);
                        pdfCell.setNoWrap(false);
                        String content = stringArray[row][col];
                        if (content == null) {
                            content = "";
                        }
                        if (content.replaceAll("[^a-zA-Z0-9-]", "").matches(isDigitsInStr) || content.replaceAll("[^a-zA-Z0-9-]", "").matches(regex)) {
                            pdfCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            alignArr = "Numeric Value";
                        } else {
                            if (content.equals("-")) {
                                pdfCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            } else {
                                pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            }
                            alignArr = "Text";
                        }
                        // Column defaults are recorded and applied, then the classification is
                        // repeated so that each cell's own content sets its alignment.
                        fillAlignmentArr(colLimit);
                        PdfPCell alignedCell = setDefaultAlignment(pdfCell, alignCellIndex);
                        alignCellIndex++;

                        if (row % 2 == 0) {
                            alignedCell.setBackgroundColor(new Color(219, 238, 244));
                        } else {
                            alignedCell.setBackgroundColor(new Color(255, 255, 255));
                        }
                        if (content.replaceAll("[^a-zA-Z0-9-]", "").matches(isDigitsInStr) || content.replaceAll("[^a-zA-Z0-9-]", "").matches(regex)) {
                            pdfCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            alignArr = "Numeric Value";
                        } else {
                            if (content.equals("-")) {
                                pdfCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            } else {
                                pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            }
                            alignArr = "Text";
                        }
                        // Information sections are borderless and left-aligned.
                        if (tableHeading.equalsIgnoreCase("Test Information") || tableHeading.equalsIgnoreCase("Session Information") || tableHeading.equalsIgnoreCase("Other Information")) {
                            pdfCell.setBorder(Rectangle.NO_BORDER);
                            pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        }
                        table.addCell(pdfCell);
                    }
                }
                document.add(table);
            } catch (Exception ex) {
                Log.stackTraceLog(className, "returnPDFTableForStats", "", "", "Exception", ex);
            }
            countForLogo++;
        }
    }

    public static boolean alertDigestReportDownload(ArrayList<ArrayList<String>> TableData, String dirPath, String fileName, String ServerURL) {
        // Writes the alert digest PDF to dirPath/fileName.pdf. It returns true when every step
        // completed without an exception, and false otherwise.
        boolean status = false;
        try {
            Log.debugLog(className, "alertDigestReportDownload", "", "", "Method Called");
            FileOutputStream fileOutputStream;
            fileOutputStream = new FileOutputStream(dirPath + "/" + fileName + ".pdf");
            Rectangle rect = new Rectangle(PageSize.A3);
            rect.setBackgroundColor(Color.white);
            document = new Document(rect);
            PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);
            writer.setPageEvent(new PDF());
            if (TableData != null) {
                document.open();

                Image png = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");

                // Header: the logo and the report title side by side in a two-column row.
                PdfPTable logoTable = new PdfPTable(2);
                logoTable.setWidthPercentage(100);
                PdfPCell cell = new PdfPCell();
                cell.setImage(png);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setFixedHeight(32);
                cell.setBackgroundColor(new Color(248, 251, 255));
                logoTable.addCell(cell);
                Font tableTitleFont = FontFactory.getFont("Verdana", 18, Font.BOLD, new Color(79, 129, 190));
                cell = new PdfPCell(new Paragraph("Alert Digest Report", tableTitleFont));
                cell.setBackgroundColor(new Color(248, 251, 255));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setPaddingBottom(padding);
                cell.setBorder(Rectangle.NO_BORDER);
                logoTable.addCell(cell);
                document.add(logoTable);
                document.add(new Paragraph(Chunk.NEWLINE));
                addTableInPdfForAlertDigestReport(document, TableData);
                PdfPTable table = new PdfPTable(1);
                table.setWidthPercentage(100);

                Font dashboardURLFont = FontFactory.getFont("Verdana", 10, Font.NORMAL, Color.red);
                dashboardURLFont.setStyle(Font.BOLD);
                dashboardURLFont.setStyle(Font.UNDERLINE);
                // The closing line is a link to ServerURL.
                Anchor linkHere = new Anchor("Click this link to open Web Dashboard and get details about the alerts using alert history section", dashboardURLFont);
                linkHere.setReference(ServerURL);
                PdfPCell cell2 = new PdfPCell(new Paragraph(linkHere));
                cell2.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell2);
                document.add(table);

                document.close();
            }
            // Clears the shared alignment and width settings.
            firstRowColumnLength = 0;

            tableCellAlignmentArray = new String[0];
            cellWidth = new int[0];

            secondTableCellAlignArr = new String[0];
            cellWidthSecond = new int[0];
            status = true;
        } catch (Exception ex) {
            status = false;
            Log.stackTraceLog(className, "returnPDFTableForStats", "", "", "Exception", ex);
        }
        return status;
    }

    public static PdfPTable addTableInPdfForAlertDigestReport(Document document, ArrayList<ArrayList<String>> TableData) {

        // Turns each list into a table, with fields separated by "#@" and a width taken from the
        // first row, and writes it. The method returns null.
        Log.debugLog(className, "addTableInPdfForAlertDigestReport", "", "", "Method Called");
        PdfPTable table = null;
        String str[] = null;
        try {
            String[][] stringArrayData = null;
            for (int i = 0; i < TableData.size(); i++) {
                ArrayList<String> value = TableData.get(i);
                stringArrayData = new String[value.size()][value.get(0).split("#@").length];
                for (int row = 0; row < value.size(); row++) {
                    str = value.get(row).split("#@");
                    for (int col = 0; col < str.length; col++) {
                        stringArrayData[row][col] = str[col];
                    }
                }
                returnPDFTableForAlertDigestReport(document, stringArrayData, stringArrayData.length, stringArrayData[0].length);
                // A blank line follows a table only when its width is not 2 and its second row
                // does not start with "Count". A table that is not two columns wide therefore
                // needs a second row for this check.
                if (stringArrayData[0].length != 2 && !stringArrayData[1][0].startsWith("Count")) {
                    document.add(new Paragraph(Chunk.NEWLINE));
                }
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "addTablePDFSummaryReport", "", "", "Exception", ex);
        }
        return table;
    }

 public static void returnPDFTableForAlertDigestReport(Document document, String[][] data, int rows, int cols)
 {
     // Writes one alert digest table in one of three styles chosen from the data. A two-column
     // table whose row 1 starts with "Count" gets widths 100:800 and bold cells with a fixed
     // height of 20. A table whose row 0 starts with "Report Name" gets five weights,
     // 150:700:10:200:400, which iText accepts only for five columns; otherwise the error is
     // logged and default widths remain. Any other table is plain, with equal widths and row 0 as
     // a repeated header.
     Log.debugLog(className, "returnPDFTableForAlertDigestReport", "", "", "Method Called");
     int rowsPerPage = 50;
     int numberOfcolumn = cols;
     int currentRows = 0;
     Font font = FontFactory.getFont("Verdana", 9, Font.NORMAL, Color.black);
     PdfPTable pdfPTable = new PdfPTable(cols);

     try
     {
      if(numberOfcolumn == 2 && data[1][0].startsWith("Count"))
        pdfPTable.setWidths(new float[]{100f, 800f});
      else if(data[0][0].startsWith("Report Name"))
         pdfPTable.setWidths(new float[]{150f, 700f, 10f, 200f, 400f});
             else
             {
                 float[] arrColmnlength = new float[numberOfcolumn];

                 for(int k = 0; k < numberOfcolumn; k++)
                    arrColmnlength[k] = 1000f;

                 pdfPTable.setWidths(arrColmnlength);
             }
     }
     catch (Exception ex)
     {
       Log.stackTraceLog(className, "returnPDFTableForAlertDigestReport", "", "", "", ex);
     }

     alignCell = new String [numberOfcolumn];

     pdfPTable.setWidthPercentage(100f);
     pdfPTable.setHorizontalAlignment(Element.ALIGN_CENTER);
     PdfPCell pdfPCell = null;

     try
     {
      // checking the data is number or time
      String numValue = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)";
      String timeValue = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";

      for(int iRow = 0; iRow < rows; iRow++)
      {
        int cellInd = 0;

        // Each row with iRow % 50 == 49 first flushes the rows built so far; here the count
        // includes row 0.
        if(iRow % rowsPerPage == (rowsPerPage - 1))
        {
          document.add(pdfPTable);
          pdfPTable.deleteBodyRows();
          pdfPTable.setSkipFirstHeader(true);
        }

        for(int iCol = 0; iCol < cols; iCol++)
        {
          pdfPCell = null;
          pdfPCell = new PdfPCell(new Paragraph(data[iRow][iCol], font));
          pdfPCell.setPaddingBottom(padding);
          pdfPCell.setNoWrap(false);

          String cellValue = data[iRow][iCol];
          if(cellValue == null)
             cellValue = "";

          // numeric or time values align right, text aligns left
          if(cellValue.replaceAll("[^a-zA-Z0-9-]", "").matches(numValue) || cellValue.replaceAll("[^a-zA-Z0-9-]", "").matches(timeValue))
          {
             pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             alignArr = "Numeric Value";
          }
          else
          {
            if(cellValue.equals("-"))
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            else
                pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            alignArr = "Text";
          }


          // Column defaults from the first row are applied, then content-based alignment is set
          // again on the same cell.
          fillAlignmentArr(numberOfcolumn);

         PdfPCell alignedCell = setDefaultAlignment(pdfPCell, cellInd);
         cellInd++;

          if(iRow % 2 == 0)
              alignedCell.setBackgroundColor(new Color(219, 238, 244));
             else
                 alignedCell.setBackgroundColor(new Color(255, 255, 255));

          if(cellValue.replaceAll("[^a-zA-Z0-9-]", "").matches(numValue) || cellValue.replaceAll("[^a-zA-Z0-9-]", "").matches(timeValue))
          {
            pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             alignArr = "Numeric Value";
          }
          else
          {
            if(cellValue.equals("-"))
              pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            else
              pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            alignArr = "Text";
          }

           // The style branches below either restyle this cell or replace it with a new one, which
           // drops the alignment and background set so far.
           if(data[0][0].startsWith("Report Name"))
           {
               pdfPCell.setBorder(Rectangle.NO_BORDER);
               pdfPCell.setPaddingBottom(padding);
               pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
               pdfPCell.setBackgroundColor(new Color(79, 129, 190));
               pdfPCell.setNoWrap(false);
           }
         else if(numberOfcolumn == 2 && data[1][0].startsWith("Count"))
         {
             pdfPCell.setPaddingBottom(padding);
             pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
             Font cntHeadingFont = FontFactory.getFont("Verdana", 10, Font.NORMAL, Color.black);
             cntHeadingFont.setStyle(Font.BOLD);
             pdfPCell = new PdfPCell(new Paragraph(data[iRow][iCol], cntHeadingFont));
             pdfPCell.setBackgroundColor(new Color(135, 206, 235));
             pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
             pdfPCell.setFixedHeight(20f);
             pdfPCell.setBorder(Rectangle.NO_BORDER);
         }
         else if(iRow == 0)
         {
            Font headingFont = FontFactory.getFont("Verdana", 10, Font.NORMAL, Color.WHITE);
            headingFont.setStyle(Font.BOLD);
            pdfPCell = new PdfPCell(new Paragraph(data[iRow][iCol], headingFont));
            pdfPCell.setPaddingBottom(padding);
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setBackgroundColor(new Color(79, 129, 190));
            pdfPTable.setHeaderRows(1);
         }

         // Every cell gets 8 points of padding on the left and the right.
         pdfPCell.setPaddingLeft(8f);
         pdfPCell.setPaddingRight(8f);
         pdfPTable.addCell(pdfPCell);
        }
      }

      document.add(pdfPTable);
     }
      catch(Exception ex)
      {
      Log.stackTraceLog(className, "returnPDFTableForStats", "", "", "Exception", ex);
      }
 }

 private static void returnHeaderTitle(String StatsTitle)
 {
  // Writes a shaded, left-aligned title bar into the static document; it is used for alert-mode
  // titles.
  Log.debugLog(className, "returnHeaderTitle", "", "", "Method Called");
  PdfPCell pdfPCell = null;

  try
  {
    Font titleFont = FontFactory.getFont("Verdana", 12, Font.BOLD, new Color(255, 255, 255));
    PdfPTable titleTable = new PdfPTable(1);
    titleTable.setWidthPercentage(100f);
    pdfPCell = new PdfPCell(new Paragraph(StatsTitle, titleFont));
    pdfPCell.setBackgroundColor(new Color(79, 129, 190));
    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
    pdfPCell.setPaddingBottom(padding);
    pdfPCell.setBorder(Rectangle.NO_BORDER);
    titleTable.addCell(pdfPCell);
    document.add(titleTable);
  }
  catch (Exception ex)
  {
    Log.stackTraceLog(className, "returnHeaderTitle", "", "", "Exception", ex);
  }
  }

  public static void main(String [] args)
  {
    // Sample run: a 100-row, 6-column table of "xyz" is used for both tables, with columns 2 and 3
    // skipped in each, and written to a full path because the prefix is empty.
    String strData[][] = new String[100][6];
    for(int i = 0; i < 100; i++)
    {
      for(int j = 0; j< 6; j++)
      strData[i][j] = "xyz";
    }

   generatePDF("Local Testing of PDF generation", "","/home/demo/reports/NewFolder/PDF/PDFTest/MyLocalPDF.pdf" ,null,"",strData,6,"2|3",null,"",strData,6,"2|3","");
  }

  public static String generatePDFs(String title, String fileName, String graphPath, ArrayList<String[][]> listOfData, ArrayList imageList, ArrayList<String[]> paraList, String [][]arrPDFPattern, String[] skipCol, String logoName,String groupName, String testRunNum, String session, JSONObject  transObj, JSONObject vectObj,JSONObject scalObj)
  {
      // Stores the lists and layout in the static fields, as the nine-argument generatePDF does,
      // then builds the pattern PDF and the optional stats tables through generateTable. It
      // returns null on failure.
      try
      {
        arrImageList = imageList;
        arrDataList = listOfData;
        arrParaList = paraList;
        arrSkipIndex = skipCol;
        PDF.arrPDFPattern = arrPDFPattern;
        strLogoName = logoName;
        if(PDF.arrPDFPattern == null)
          PDF.arrPDFPattern = new String[0][0];
        String returnVal = generateTable(title, fileName, graphPath,groupName,testRunNum,session,transObj,vectObj,scalObj);

        Log.debugLog(className, "generatePDF",  "", "", "Returns File : " + returnVal);
        return returnVal;
      }
      catch(Exception ex)
      {
          Log.stackTraceLog(className, "generatePDFs", "", "", "Exception", ex);
          return null;
      }
  }

  private static File resolveInsideFolder(String baseDir, String relativePath) throws IOException
  {
    // Resolves relativePath against baseDir, makes the result canonical, and throws an IOException
    // if it is not inside the canonical base.
    File base = new File(baseDir).getCanonicalFile();
    File target = new File(base, relativePath).getCanonicalFile();
    if(!target.toPath().startsWith(base.toPath()))
      throw new IOException("Path is outside of " + base.getPath() + ": " + relativePath);
    return target;
  }

  public static String generateTable(String tempTitle, String fileName, String graphPath,String groupName, String testRunNum, String session, JSONObject  transObj, JSONObject vectObj,JSONObject scalObj) throws IOException
  {
    // Builds a pattern-flow PDF like generatePDF(strQuery, repose, pdfFileName), with fileName in
    // the role of repose and graphPath as the base name, followed by Transaction, Vector and
    // Scalar stats tables. It returns the name, or null on failure; the finally block closes the
    // document in both cases.
    tempTitle = rptUtilsBean.trimQuery(tempTitle);
    String strSubFolder = "";
    dataIndex = 0; //reset value of data index in case of in tracing file
    imageIndex = 0; //reset value of image index in case of in tracing file
    FileOutputStream fos = null;

    try
    {
     String pdfFileName;
     // Output modes: an empty fileName makes graphPath the full path. A graphPath equal to
     // "testsuite_report_" + fileName writes into logs/TR<fileName>, and only when the file does
     // not exist yet. Otherwise the file is counter-numbered inside the common folder.
     if(fileName.equals(""))
     {
       pdfFileName = graphPath;
       fos = new FileOutputStream(pdfFileName);
     }
     else
     {
	if(graphPath.equals("testsuite_report_"+fileName)){
   	   pdfFileName = graphPath+".pdf";
	   File reportFile = resolveInsideFolder(Config.getWorkPath() + "/webapps/logs", "TR"+fileName+"/"+ pdfFileName);
	   if(reportFile.exists() == false) 
	   	fos = new FileOutputStream(reportFile);
	}else{
       	Log.debugLogAlways(className, "generatePDFs",  "", "", "file name"+strSubFolder);
       	
       pdfFileName = fileName+graphPath+counter+".pdf";
       fos = new FileOutputStream(resolveInsideFolder(Config.getValueWithPath("commonFilePath", "webapps/common"), pdfFileName));
       counter++;
     
     }
     }

   // count the visible columns of the data tables to choose the page size
   int dataColSize = 0;
   int dataSize = 0;
   dataIndex = 0;
   String skipCol = "";
   Image img = null;
   // As in the pattern flow, the scan leaves dataColSize at the visible width of the last table
   // found, and that picks the page tier.
   for(int i = 0; i < arrPDFPattern.length; i++)
   {
      for(int j = 0; j < arrPDFPattern[i].length; j++)
      {
        if(arrPDFPattern[i][j].trim().equals("table") && dataIndex < arrDataList.size())
        {
          dataColSize = (arrDataList.get(dataIndex)[0]).length;

          if(arrSkipIndex != null && arrSkipIndex.length > dataIndex )
             skipCol = arrSkipIndex[dataIndex].toString();

          String [] skipColArr = split(skipCol, "|");
          if(skipCol.equals(""))
          {
            skipColArr = new String[1];
            skipColArr[0] = "-1";
          }
         if(!skipColArr[0].equals("-1"))
           dataColSize = dataColSize- (skipColArr.length);
         else
         {
           dataColSize = dataColSize;
         }

          dataIndex++;
        }
      }
   }
   dataIndex = 0;
    Rectangle pageSize = null;

   pageSize = dataColSize < 12 ? new Rectangle(1300f, 1300f) : (dataColSize >= 12 && dataColSize <= 20) ? new Rectangle(1500f, 1500f) : (dataColSize >= 21 && dataColSize <= 30) ? new Rectangle(2500f, 2500f) : new Rectangle(3500f, 3500f);

   if(isFromWDLowerPanel)
       pageSize = dataColSize < 12 ? new Rectangle(1000f, 1000f) : (dataColSize >= 12 && dataColSize <= 20) ? new Rectangle(1500f, 1500f) : (dataColSize >= 21 && dataColSize <= 30) ? new Rectangle(2500f, 2500f) : new Rectangle(3500f, 3500f);

    pageSize.setBackgroundColor(Color.white);
    document = new Document(pageSize);

    document.setMargins(10, 10, 5, 20);

    PdfWriter writer = PdfWriter.getInstance(document, fos);
    writer.setStrictImageSequence(true);
    writer.setPageEvent(new PDF());
    document.open();
    Image image1 = null;
    if(isLogoWithCustom)
      image1 = Image.getInstance(strLogoName);
    else if(strLogoName.equals(""))
      image1 = Image.getInstance(Config.getWorkPath() + "/webapps/netstorm/images/logo.png");
    else
      image1 = Image.getInstance(Config.getWorkPath() + "/" + "webapps" + strLogoName);
   PdfPTable logoTable = returnLogoPdfTable(image1);
     document.add(logoTable);
      document.add(new Paragraph(Chunk.NEWLINE));

    returnScreenTitle(tempTitle, document);

    // Paragraphs go first unless the image list starts with the lower-panel marker.
    if(arrImageList == null || arrImageList.size() == 0)
      generateParagraph();
    else if(!(arrImageList.get(0).equals("isFromLowerPanel")))
          generateParagraph();

    Log.debugLogAlways(className, "generatePDFs",  "", "", "arrpdfpattern size"+arrPDFPattern.length);
    for(int x = 0; x < arrPDFPattern.length; x++)
    {
         PdfPTable table = new PdfPTable(arrPDFPattern[x].length);
         table.setWidthPercentage(100f);
         for(int y = 0; y < arrPDFPattern[x].length; y++)
         {
              Log.debugLogAlways(className, "generatePDFs",  "", "", "patternY"+y);
           if(arrPDFPattern[x][y].trim().equals("image"))
           {
             Image img1 = null;
             PdfPCell imgCell = new PdfPCell();

             img1 = generateImageForPDF();
             imgCell.addElement(img1);
             imgCell.setHorizontalAlignment(Element.ALIGN_LEFT);
             imgCell.setBorder(Rectangle.NO_BORDER);
             imgCell.setBorder(Rectangle.NO_BORDER);
             imgCell.setBackgroundColor(NSColor.leftPanelcolor());
             table.addCell(imgCell);
           }

           if(arrPDFPattern[x][y].trim().equals("table"))
           {
             PdfPTable img1 = null;

             PdfPCell cell = new PdfPCell();
             if(arrImageList.size() > 0 && !arrImageList.get(0).equals("isFromLowerPanel"))
                cell.setColspan(arrImageList.size());
             else
               cell.setColspan(1);
             // code to print data table on graph panel
              if(arrImageList.size() > 0 && arrImageList.get(0).equals("isFromLowerPanel"))
              {   // logic to fill data table for lower panel
                  // Lower-panel grid, built as in the pattern flow: the rows after the marker,
                  // with "NA" blanked and four fixed width weights.
                  String[][] strArrSNMPTableData = ((String[][]) null);
                  for(int j = 1; j < arrImageList.size(); j++)
		          {
		        	  String arrTemp[] = rptUtilsBean.split(arrImageList.get(j)+"","|");

                      if(strArrSNMPTableData == null)
                      {
                          strArrSNMPTableData = new String[arrImageList.size()-1][arrTemp.length];
                      }

                    for(int z = 0; z < arrTemp.length; z++)
                    {
                     if(arrTemp[z].equals("NA"))
                     {
                       strArrSNMPTableData[j-1][z] = " ";
                     }
                     else
                     {
                          strArrSNMPTableData[j - 1][z]= arrTemp[z];
                     }
                    }
                   }

                  PdfPTable dataImgTable = new PdfPTable(strArrSNMPTableData[0].length);
                  dataImgTable.setWidthPercentage(100f);
                  dataImgTable.setWidths(new float[] {80f,200f,80f,200f});
                  dataImgTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                  for(int iRow = 0; iRow < strArrSNMPTableData.length; iRow++)
                  {
                    for(int iCol = 0; iCol < strArrSNMPTableData[0].length; iCol++)
                    {
                      Font font = FontFactory.getFont("Verdana", 11, Font.BOLD, Color.black);
                      PdfPCell pdfPCell = new PdfPCell(new Paragraph(strArrSNMPTableData[iRow][iCol], font));
                      pdfPCell.setBorder(Rectangle.NO_BORDER);
                      pdfPCell.setBackgroundColor(new Color(79, 129, 190));
                      pdfPCell.setPaddingBottom(8f);
                      pdfPCell.setPaddingLeft(8f);
                      pdfPCell.setPaddingRight(8f);
                      dataImgTable.addCell(pdfPCell);

                    }
                    }
                    document.add(dataImgTable);
                    document.add(new Paragraph(Chunk.NEWLINE));
                    generateParagraph();
              }

              img1 = generateTablesForPDF();
              cell.addElement(img1);
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              cell.setBorder(Rectangle.NO_BORDER);
              cell.setBorder(Rectangle.NO_BORDER);
              table.addCell(cell);
             }

         }

             document.add(table);
            if(!isForAlert)
             document.add(new Paragraph(Chunk.NEWLINE));
        }

      // add the Transaction, Vector and Scalar stats tables to the same PDF; one that fails is
      // left out, and the document is kept for the others
      if (transObj != null) {
        // getTableData receives groupName, testRunNum and session as the baseline, previous and
        // initial run ids, where "-1" leaves that column out, and "Transaction Name" as its first
        // header label. A table that fails returns null and is left out.
        getTableData(transObj, document, groupName, testRunNum, session, "Transaction Name");
        Log.debugLogAlways(className, "generatePDFs", "", "", "transaction stat check");
      }
      if (vectObj != null) {
        Log.debugLogAlways(className, "generatePDFs", "", "", "vector group check");
        Iterator vitr = vectObj.keys();
        while (vitr.hasNext()) {
          String vkey = (String) vitr.next();
          System.out.println("key" + vkey);
          // Each key of vectObj whose value is a JSONObject becomes its own vector table, with
          // "Indices" as that label; other values are skipped.
          if (vectObj.get(vkey) instanceof JSONObject) {
            getTableData((JSONObject) vectObj.get(vkey), document, groupName, testRunNum, session, "Indices");
            Log.debugLogAlways(className, "generatePDFs", "", "", "vector stat check");
          }
        }
      }
      if (scalObj != null) {
        Log.debugLogAlways(className, "generatePDFs", "", "", "scalar check");
        getScalarTable(scalObj, document, groupName, testRunNum, session);
        Log.debugLogAlways(className, "generatePDFs", "", "", "scalar check");
      }

      return pdfFileName;
    }
    catch(Exception ex)
    {
      Log.stackTraceLog(className, "generateTable", "", "", "Exception", ex);
      ex.printStackTrace();
      return null;

    }
    finally
    {
      document.close();
    }
  }
	
	/**
	 * creates the vector metric data table and adds it to the document
	 * @param jsonObject
	 * @param document
	 * @param baseline_tr
	 * @param previous_tr
	 * @param initial_tr
	 * @param current_tr
	 * @return the document, or null on error
	 */
	public static Document getTableData(JSONObject jsonObject,Document document, String baseline_tr,String previous_tr,String initial_tr,String current_tr) {
		
		
		// Builds a vector-by-metric table and adds it to document, followed by a blank line, then
		// returns document; any failure is logged and null is returned. org.json's get throws
		// JSONException for an absent key, so a missing "MetricName", "vector List" or "Metric
		// Info" ends in the catch.
		try{
			JSONArray metricName =new JSONArray();			
			if(jsonObject.get("MetricName")!=null){
				 metricName=(JSONArray) jsonObject.get("MetricName");
			}
			
			JSONArray vector = new JSONArray();
			if(jsonObject.get("vector List")!=null){
				 vector=(JSONArray) jsonObject.get("vector List");
			}
			
			JSONObject metric_info=new JSONObject();
			if(jsonObject.get("Metric Info")!=null)
				metric_info=(JSONObject) jsonObject.get("Metric Info");
			// The column labels come from the first vector's data only, and every vector is later
			// filled using them.
			JSONArray metric_data=(JSONArray)metric_info.get((String) vector.get(0));
			
			metricName.length();
			HashMap<String,ArrayList<String> > metric_col=new LinkedHashMap<String,ArrayList<String> >();
			for(int mNo_index=0;mNo_index < metricName.length();mNo_index++)
			{
				String colName= (String) metricName.get(mNo_index);
				ArrayList<String> metricCol=new ArrayList<String>();
				for(int i=0;i<metric_data.length();i++)
				{
					JSONObject metricDataObject=metric_data.getJSONObject(i);
					Iterator < String > keys = metricDataObject.keys(); 
					while(keys.hasNext()){
						String key = keys.next();
						if(key.equals(colName))
						{ 
							JSONObject metricDataJsonObject=(JSONObject) metricDataObject.get(colName);
							String prod=(String) metricDataJsonObject.get("Prod");
							String stress=(String) metricDataJsonObject.get("Stress");
							
							// For each metric, SLA is always shown, Prod and Stress unless they
							// are "0.0" or "-", and one column for each run id that is not "-1".
							metricCol.add("SLA");
							if(!(prod.equals("0.0") || prod.equals("-")))
							metricCol.add("Prod");
							if(!(stress.equals("0.0") || stress.equals("-")))
							metricCol.add("Stress");
							if(!baseline_tr.equals("-1"))
							metricCol.add("Baseline TR ("+baseline_tr+")");
							if(!previous_tr.equals("-1"))
							metricCol.add("Previous TR ("+previous_tr+")");
							if(!initial_tr.equals("-1"))
							metricCol.add("Initial TR ("+initial_tr+")");
						}
					}
				}
				metric_col.put(colName, metricCol);
			}
			
			// Each metric takes its labels plus a Current column, and one more column holds the
			// vector name. A metric with SLA and Prod and one with only SLA give (2 + 1) + (1 + 1)
			// = 5, so the table has 6 columns.
			int k=0;
			for(Entry < String, ArrayList<String>> e: metric_col.entrySet()) {
				k += e.getValue().size()+1;
			}
			
			PdfPTable table = new PdfPTable(k+1);
			table.setWidthPercentage(100f);
			
			PdfPCell blankcell = new PdfPCell(new Paragraph(""));
			blankcell.setBackgroundColor(new Color(79,129,190));
			blankcell.setPaddingBottom(8);
			blankcell.setPaddingLeft(8);
			blankcell.setPaddingRight(8);
			table.addCell(blankcell);
			

			Font f1 = FontFactory.getFont("Verdana", 11, Font.BOLD, Color.white);
			// The three header rows each iterate the same unchanged map, in MetricName order like the
			// vector rows, so their cells line up column for column. Here the metric name spans its
			// labels plus Current.
			for(Entry < String, ArrayList<String>> e: metric_col.entrySet()) {
				ArrayList<String> avv= e.getValue();
				PdfPCell ac11=new PdfPCell(new Paragraph(e.getKey(),f1));
				ac11.setColspan(avv.size()+1);
				ac11.setBackgroundColor(new Color(79,129,190));
				ac11.setPaddingBottom(8);
				ac11.setPaddingLeft(8);
				ac11.setPaddingRight(8);
				ac11.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(ac11);
			}
			
			// The second header row starts with current_tr in the vector-name column, then
			// "BenchMark" over each metric's labels and "Current" after them.
			PdfPCell blankcell1 = new PdfPCell(new Paragraph(current_tr,f1));
			blankcell1.setBackgroundColor(new Color(79,129,190));
			blankcell1.setPaddingBottom(8);
			blankcell1.setPaddingLeft(8);
			blankcell1.setPaddingRight(8);
			table.addCell(blankcell1);
			
			for(Entry < String, ArrayList<String>> e: metric_col.entrySet()) {
			PdfPCell ac12=new PdfPCell(new Paragraph("BenchMark",f1));
			ac12.setColspan(e.getValue().size());
			ac12.setBackgroundColor(new Color(79,129,190));
			ac12.setPaddingBottom(8);
			ac12.setPaddingLeft(8);
			ac12.setPaddingRight(8);
			ac12.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			PdfPCell ac13=new PdfPCell(new Paragraph("Current",f1));
			ac13.setBackgroundColor(new Color(79,129,190));
			ac13.setPaddingBottom(8);
			ac13.setPaddingLeft(8);
			ac13.setPaddingRight(8);
			ac13.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(ac12);
			table.addCell(ac13);
			}
			
			// The third header row holds a blank corner, each label, and a blank cell under each
			// Current.
			PdfPCell blankcell2 = new PdfPCell(new Paragraph("",f1));
			blankcell2.setBackgroundColor(new Color(79,129,190));
			blankcell2.setPaddingBottom(8);
			blankcell2.setPaddingLeft(8);
			blankcell2.setPaddingRight(8);
			table.addCell(blankcell2);
			for(Entry < String, ArrayList<String>> e: metric_col.entrySet()) {
			ArrayList<String> av= e.getValue();
			for(int i=0;i < av.size();i++)
			{
				PdfPCell ac15=new PdfPCell(new Paragraph(av.get(i),f1));
				ac15.setBackgroundColor(new Color(79,129,190));
				ac15.setPaddingBottom(8);
				ac15.setPaddingLeft(8);
				ac15.setPaddingRight(8);
				ac15.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(ac15);
			}
			PdfPCell blankcell6 = new PdfPCell(new Paragraph("",f1));
			blankcell6.setBackgroundColor(new Color(79,129,190));
			table.addCell(blankcell6);
			}
			Font f2 = FontFactory.getFont("Verdana", 10, Font.ITALIC, Color.BLACK);
			// One body row per vector: its name, then, for each metric in MetricName order, a cell
			// per label and a final Value cell, taken from the vector's objects that contain that
			// metric.
			for(int i=0;i<vector.length();i++){
				String vectorName=(String) vector.get(i);
				PdfPCell acv1=new PdfPCell(new Paragraph(vectorName,f2));
				table.addCell(acv1);
			for(int k_m=0;k_m<metricName.length();k_m++)
			{
				
				String colName=(String) metricName.get(k_m);
				Iterator<String> iterator=metric_info.keys();
				while(iterator.hasNext())
				{

					String key=iterator.next();
					
					if(key.equals(vectorName))
					{
						JSONArray metric_array=(JSONArray) metric_info.get(vectorName);
						for(int j=0;j < metric_array.length();j++)
						{
						JSONObject metricDataObject=metric_array.getJSONObject(j);
						Iterator < String > keys = metricDataObject.keys(); 
						while(keys.hasNext()){
							String key1 = keys.next();
							if(key1.equals(colName))
							{
								JSONObject metricDataJsonObject=(JSONObject) metricDataObject.get(colName);
								ArrayList<String> av= metric_col.get(colName);
								for(int i1=0;i1 < av.size();i1++)
								{
								if(av.get(i1).equals("SLA"))
								{
									String sla=(String) metricDataJsonObject.get("SLA");
									PdfPCell ac3=new PdfPCell(new Paragraph(sla,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Prod"))
								{
									String prod=(String) metricDataJsonObject.get("Prod");
									PdfPCell ac3=new PdfPCell(new Paragraph(prod,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Stress"))
								{
									String stress=(String) metricDataJsonObject.get("Stress");
									PdfPCell ac3=new PdfPCell(new Paragraph(stress,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Baseline TR ("+baseline_tr+")"))
								{
									String baseline=(String) metricDataJsonObject.get("Baseline Value ");
									// Text from the last "(" onward is dropped together with the
									// character before it, so "12.5 (3%)" becomes "12.5".
									if(baseline.lastIndexOf("(") != -1)
										baseline=baseline.substring(0, baseline.lastIndexOf("(") -1);
									PdfPCell ac3=new PdfPCell(new Paragraph(baseline,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Previous TR ("+previous_tr+")"))
								{
									String previous=(String) metricDataJsonObject.get("Prev Test Value ");
									if(previous.lastIndexOf("(") != -1)
										previous=previous.substring(0, previous.lastIndexOf("(") -1);
									PdfPCell ac3=new PdfPCell(new Paragraph(previous,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								else if(av.get(i1).equals("Initial TR ("+initial_tr+")"))
								{
									String initial=(String) metricDataJsonObject.get("Initial Value ");
									if(initial.lastIndexOf("(") != -1)
										initial=initial.substring(0, initial.lastIndexOf("(") -1);
									PdfPCell ac3=new PdfPCell(new Paragraph(initial,f2));
									ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(ac3);
								}
								}
								
								// Value fills the Current column and is trimmed the same way.
								String stress=(String) metricDataJsonObject.get("Value");
								if(stress.lastIndexOf("(") != -1)
									stress=stress.substring(0, stress.lastIndexOf("(") -1);
								PdfPCell ac3=new PdfPCell(new Paragraph(stress,f2));
								ac3.setHorizontalAlignment(Element.ALIGN_RIGHT);
								table.addCell(ac3);
				
							}
						}
					}
				}
				
			}
				
			}
				
		}
			
			document.add(table);
			Paragraph blankspace = new Paragraph(Chunk.NEWLINE);
			document.add(blankspace);
			return document;
			
		}catch(Exception e)
		{
			Log.stackTraceLog(className,"getTableData","","","Exception",e);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * creates the scalar metric table and adds it to the document
	 * @return the document, or null on error
	 */
	public static Document getScalarTable(JSONObject jsonObject, Document document,String baseline_tr,String previous_tr,String initial_tr)
	{
		// Builds the scalar table, with metric names down the side and benchmark and run columns
		// across, adds it to document with a blank line, and returns document. On failure it
		// prints the stack trace and returns null.
		try{
			
			JSONObject Metric_Info=(JSONObject) jsonObject.get("Metric Info");
			JSONArray metricName=(JSONArray) jsonObject.get("MetricName");
			ArrayList<String> columnData =new ArrayList<String>();
			int k=0;
			int i=0;
			int j=0;
			Iterator<String> iterator=Metric_Info.keys();
			while(iterator.hasNext())
			{
				JSONObject temp1=(JSONObject) Metric_Info.get(iterator.next());
				String prod=(String)temp1.get("Prod");
				String stress=(String)temp1.get("Stress");
				// k and j count the metrics with a usable Prod or Stress value; one such metric is
				// enough to show that column for all metrics.
				if(!(prod.equals("-") || prod.equals("0.0")))
					 k++;
				if(!(stress.equals("-") || stress.equals("0.0")))
					 j++;
			}
			columnData.add("SLA");
			int k1=0;
			if(k > 0)
			{
				columnData.add("Prod (BenchMark)");
				k1++;
			}
			if(j > 0)
			{
				columnData.add("Stress (BenchMark)");
				k1++;
			}
			
			if(!baseline_tr.equals("-1"))
			{
				columnData.add("Baseline TR ("+baseline_tr+")");
				k1++;
			}
			if(!previous_tr.equals("-1"))
			{
				columnData.add("Previous TR ("+previous_tr+")");
				k1++;
			}
			if(!initial_tr.equals("-1"))
			{
				columnData.add("Initial TR ("+initial_tr+")");
				k1++;
			}
			columnData.add("Current");
			// Metric Name, SLA and Current plus k1 optional columns: with Prod and a baseline run,
			// k1 is 2 and the table has 5 columns.
			PdfPTable table = new PdfPTable(k1+3);
			table.setWidthPercentage(100f);
			
			Font f1 = FontFactory.getFont("Verdana", 11, Font.BOLD, Color.white);
			PdfPCell ac2=new PdfPCell(new Paragraph("Metric Name",f1));
			ac2.setBackgroundColor(new Color(79,129,190));
			ac2.setPaddingBottom(8);
			ac2.setPaddingLeft(8);
			ac2.setPaddingRight(8);
			table.addCell(ac2);
			for(i=0;i < columnData.size();i++)
			{
				ac2=new PdfPCell(new Paragraph(columnData.get(i),f1));
				ac2.setBackgroundColor(new Color(79,129,190));
				ac2.setPaddingBottom(8);
				ac2.setPaddingLeft(8);
				ac2.setPaddingRight(8);
				table.addCell(ac2);
			}
			Font f2 = FontFactory.getFont("Verdana", 10, Font.ITALIC, Color.BLACK);
			
			// One row per name in MetricName; a name missing from Metric Info gets only its name
			// cell.
			for(i=0;i < metricName.length();i++)
			{
				String MName=(String) metricName.get(i);	
				ac2=new PdfPCell(new Paragraph(MName,f2));
				table.addCell(ac2);
				iterator=Metric_Info.keys();
				while(iterator.hasNext())
				{
					String key=iterator.next();
					if(key.equals(MName))
					{
						JSONObject temp1=(JSONObject) Metric_Info.get(key);
						
						String sla=(String)temp1.get("SLA");
						ac2=new PdfPCell(new Paragraph(sla,f2));
						table.addCell(ac2);
						if(k > 0)
						{
							String prod=(String)temp1.get("Prod");
							ac2=new PdfPCell(new Paragraph(prod,f2));
							table.addCell(ac2);
						}
						if(j > 0)
						{
							String stress=(String)temp1.get("Stress");
							ac2=new PdfPCell(new Paragraph(stress,f2));
							table.addCell(ac2);
						}
						if(!baseline_tr.equals("-1"))
						{
							String baseline=(String)temp1.get("Baseline Value ");
							// Run values lose their trailing "(...)" part, as in getTableData.
							if(baseline.lastIndexOf("(") != -1)
								baseline=baseline.substring(0, baseline.lastIndexOf("(") -1);
							
							ac2=new PdfPCell(new Paragraph(baseline,f2));
							ac2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(ac2);
						}
						if(!previous_tr.equals("-1"))
						{
							String previous=(String)temp1.get("Prev Test Value ");
							if(previous.lastIndexOf("(") != -1)
								previous=previous.substring(0, previous.lastIndexOf("(") -1);
							
							ac2=new PdfPCell(new Paragraph(previous,f2));
							ac2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(ac2);
						}
						if(!initial_tr.equals("-1"))
						{
							String initial=(String)temp1.get("Initial Value ");
							if(initial.lastIndexOf("(") != -1)
								initial=initial.substring(0, initial.lastIndexOf("(") -1);
				
							ac2=new PdfPCell(new Paragraph(initial,f2));
							ac2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(ac2);
						}
						String Value=(String)temp1.get("Value");
						if(Value.lastIndexOf("(") != -1)
							Value=Value.substring(0, Value.lastIndexOf("(") -1);
						ac2=new PdfPCell(new Paragraph(Value,f2));
						ac2.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table.addCell(ac2);
					}
						
				}
				
			}
			
			document.add(table);
			Paragraph blankspace = new Paragraph(Chunk.NEWLINE);
			document.add(blankspace);
			return document;
			
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
