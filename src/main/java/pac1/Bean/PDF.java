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

public class PDF extends PdfPageEventHelper {
	static String className = "PDF";
	static int counter = 1;
	protected BaseFont textFont;
	static String docTitle = "";
	protected PdfTemplate totalPagesTemplate;
	private static Document document = null;
	private static Float padding = 4f;
	private static Float paddingHar = 2f;

	/** GENERATE CELL FOR SUMMARY TABLE WITH GIVEN TEXT AND FONT **/
	
	private static PdfPCell getFormattedHarCell(String text, int R, int G, int B, int AlignUsing, Font font) {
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
	
	static ArrayList<String[][]> arrDataList = new ArrayList<>();

	static ArrayList arrImageList = new ArrayList();

	static ArrayList<String[]> arrParaList = new ArrayList<>();

	static String[] arrSkipIndex = { "" };
	static String[][] arrPDFPattern = { new String[0], new String[0] };
	static int currentTableIndex = 0;
	static String strLogoName = "";
	public static boolean isLogoWithCustom = false;
	public static String strCustomDir = "";
	static int imageIndex = 0;
	static int dataIndex = 0;
	static String alignArr = null;
	public static String[] tableCellAlignmentArray = new String[0];
	public static int[] cellWidth = new int[0];
	static String[] secondTableCellAlignArr = new String[0];
	static int[] cellWidthSecond = new int[0];
	static int firstRowColumnLength = 0;
	static String[] alignCell = { "" };
	static boolean isFragmentFlag = true;
	static boolean isFromChartDownload = false;
	public static boolean isFromCompare = false;
	public static String Filter = "";
	public static boolean isFromWDLowerPanel = false;
	public static boolean isForAlert = false;
	
	/** GENERATE TABLE FOR SUMMARY REPORT HEADER WITH NUMBER OF THE COLUMN **/
	
	private static PdfPTable getTable(int columns) {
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
		Log.debugLog(className, "fillEnvTable", "", "", "Method started");
		Font headerFont = FontFactory.getFont("Verdana", 12, Font.BOLD, Color.black);
		Font ordinaryFont = FontFactory.getFont("Verdana", 12, Font.NORMAL, Color.black);
		// Five columns, so the five header cells and the five value cells each fill exactly one
		// row.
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
			// Date is the first space-separated token and time is the last, so "d1 x t1" gives
			// date "d1" and time "t1". Fewer than two tokens leaves both as "NA". A null
			// startDateTime throws here; the exception is logged and no table is added.
			String[] sArr = startDateTime.split(" ");
			if (sArr.length >= 2) {
				sDate = sArr[0];
				sTime = sArr[sArr.length - 1];
			}
			headerArr[2] = sDate;
			headerArr[3] = sTime;
			headerArr[4] = nsVersion;
			
			int alignType = Cell.ALIGN_LEFT;
			PdfPCell tempCell = null;
			// The first column (environment) is left-aligned and every later column right-aligned;
			// alignType is never reset, so it stays right once i passes 0.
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
	
}
