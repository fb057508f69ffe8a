package pac1.Bean;
import java.util.ArrayList;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Writes one page's HAR statistics into eleven pre-created spreadsheet rows. Each row holds one
 * metric and each column one statistic.
 */
public class Excel {

    /**
     * Tag passed as the class name to every log call from this class.
     */
    static String className = "Excel";

    /**
     * Fills rows.get(0) through rows.get(10) for a single page. rows must hold at least eleven
     * entries; the first missing index throws IndexOutOfBoundsException, which the catch below
     * absorbs, and the earlier rows stay written. Rows 0 to 5 and row 10 start at col0 and take
     * nine cells: average, min, max, vmr, std dev, median, 90th, 95th and sample size. Rows 6 to 9
     * start at col1 and take five cells. When isPageNamePresent is true, column 1 of every row
     * gets strPageName. col0 and col1 therefore need to differ from 1, or the first value cell
     * created at that index replaces the name. isPageNamePresent is unboxed, so a null Boolean
     * throws at the first check, and no value cell in any row is written.
     */
    public static void fillRowValue(Sheet sheet, CellStyle cellStyle, Workbook workbook, HarPageDataInfo objHarPageDataInfo, ArrayList arrHostNames, ArrayList arrPageNames, int rowNum, int col0, int col1, String strPageName, Boolean isPageNamePresent, ArrayList<HSSFRow> rows) {
        Log.debugLog(className, "fillRowValue", "", "", "Method Called arrHostNames = " + arrHostNames + ", arrPageNames = " + arrPageNames);
        try {

            // The font is set on the caller's style object itself. Every cell that shares
            // cellStyle therefore takes the bold 10-point font, including cells written before
            // this call. All value cells below use this same style.
            cellStyle.setFont(
                    createHarHSSFFont(
                            new java.awt.Font("Califoornian FB", java.awt.Font.BOLD, 10),
                            workbook));

            // Stays null when objHarPageDataInfo is null or carries no detail object. The min,
            // max, vmr, std dev, median and percentile cells read from this object. The averages
            // and the sample size read from objHarPageDataInfo directly.
            HarPageDetailExcelInfo harPageDetailExcelInfo = null;
            if (objHarPageDataInfo != null && objHarPageDataInfo.getHarPageDetailExcelInfo()!= null) {
                harPageDetailExcelInfo = objHarPageDataInfo.getHarPageDetailExcelInfo();
            }
            // Column cursor. It is pre-incremented for each following cell and reset to col0 or
            // col1 at the start of each row. Example: col0 = 2 puts row 0 in columns 2 to 10, with
            // the sample size at column 10.
            int initColumn = col0;
            // Holds the raw string for the current cell. "NA", "-NA" and the empty string are
            // written as the text "-". Anything else must parse with Double.parseDouble. A value
            // such as "12 ms", or a null from a getter, throws and stops the rest of the fill.
            String StrCurrentvalue = "";

            // Row 0 holds the DOM statistics. Every row in this block is given a height of 20
            // points.
            rows.get(0).setHeightInPoints(20.0F);
           if (isPageNamePresent) {
                // The page name always goes to column 1, regardless of col0 and col1. It is styled
                // through cellStyle(true, workbook, false, false) rather than the shared value
                // style.
                HSSFCell stdCell3 = rows.get(0).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            // Column indexes are cast to short, so col0 + 8 and col1 + 4 must stay within the .xls
            // column range of 0 to 255. This first cell gets no explicit type; the type follows
            // from whichever setCellValue overload runs.
            HSSFCell stdCell3 = rows.get(0).createCell((short) initColumn);
            // harPageDetailExcelInfo can only be non-null when objHarPageDataInfo is non-null.
            // This test is therefore true exactly when objHarPageDataInfo is null, and the same
            // reduction holds for every such test below. The average comes from
            // objHarPageDataInfo, unlike the detail statistics that follow.
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAverageDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                // The parsed value is stored as a double, not as text. Only the placeholder cases
                // become string cells.
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            // Writing "-" switches the cell to string type, so this numeric type only holds when a
            // number is written.
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinDom();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", " Min DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxDom();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", " Max DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercDOM();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(0).createCell((short) ++initColumn);
            // Sample size is the session count from objHarPageDataInfo. The same value closes
            // every one of the eleven rows.
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size DOM = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            // Row 1 (onload) uses the same nine-column layout, starting again at col0.
            initColumn = col0;

            rows.get(1).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                 stdCell3 = rows.get(1).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
            }
            stdCell3 = rows.get(1).createCell((short) initColumn);
            // Only objHarPageDataInfo is tested here. By the reduction noted for row 0, this
            // matches the two-part test used elsewhere.
            StrCurrentvalue = objHarPageDataInfo == null  ? "NA" : objHarPageDataInfo.getStrAverageOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevOnload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianOnLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercOnLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "90th Percentile OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercOnLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "95th Percentile OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(1).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size OnLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            initColumn = col0;

            // Row 2 holds the page load statistics, in nine columns from col0.
            rows.get(2).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(2).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(2).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAveragePageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinPageload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxPageload();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercPageLoad();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(2).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            initColumn = col0;

            // Row 3 holds the bytes-received statistics, in nine columns from col0.
            rows.get(3).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(3).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(3).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAverageByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            // This cell falls back to "-NA" where the others use "NA". Both become "-", so the
            // cell is the same either way.
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "-NA" : harPageDetailExcelInfo.getMaxByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercByteRec();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(3).createCell((short) ++initColumn);
            // The single test on objHarPageDataInfo is equivalent to the two-part test in the
            // other sample size cells.
            StrCurrentvalue = objHarPageDataInfo == null  ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            initColumn = col0;

            // Row 4 holds the bytes-sent statistics, in nine columns from col0.
            rows.get(4).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(4).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(4).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAverageByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinByteSend();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min ByteRec = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxByteSend();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercByteSent();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc ByteSent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(4).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size Byte Sent = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col0;

            // Row 5 holds the request counts, in nine columns from col0. Only its first cell is
            // computed; the rest are read from the detail object.
            rows.get(5).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(5).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(5).createCell((short) initColumn);
            // average requests less the browser average requests
            double avgSTDReq = 0.0;
            // Both stay 0.0 when objHarPageDataInfo is null. The result is then replaced by "NA"
            // below, so the cell shows "-" rather than 0.
            double avgISPReq = 0.0;
            if (objHarPageDataInfo != null) {
                // These two strings are parsed before any placeholder check. "NA", "-NA" or an
                // empty string from either getter throws NumberFormatException here, and no later
                // cell in rows 5 to 10 is written.
                avgSTDReq = Double.parseDouble(objHarPageDataInfo.getStrAverageReq());
                avgISPReq = Double.parseDouble(objHarPageDataInfo.getStrBrowserAverageReq());
            }

            // Example: an average of 42.5 and a browser average of 12.25 give 30.25, which is
            // passed to convertTodecimal with 2. The result is turned back into a string so it
            // passes through the same placeholder check and parse as the other cells.
            StrCurrentvalue = String.valueOf(
                    rptUtilsBean.convertTodecimal(
                            avgSTDReq - avgISPReq, 2));

            // The "NA" override applies only when objHarPageDataInfo is null, which is the same
            // case that left both operands at 0.0.
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : StrCurrentvalue;
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinRequest();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min Avg Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxRequest();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max Avg Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianAvgReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median AvgReq = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercAvgReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc AvgReq = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(5).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            // Rows 6 to 9 switch to col1 and write five cells each: average, vmr, std dev, 95th
            // percentile and sample size. These rows have no min, max, median or 90th cell, so
            // nothing from col1 + 5 onward is created here. Example: col1 = 3 fills columns 3 to
            // 7.
            initColumn = col1;

            // Row 6 holds the browser request statistics. Its average is the same
            // getStrBrowserAverageReq value that is subtracted in row 5.
            rows.get(6).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(6).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(6).createCell((short) initColumn);

            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrBrowserAverageReq();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "BrowserAverage Req = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(6).createCell((short) ++initColumn);
            // Vmr, std dev and 95th percentile come from the detail object, while the average
            // above comes from objHarPageDataInfo.
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrBrowser();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr Browser = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(6).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevBrowser();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev Browser = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(6).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercbrowser();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc Browser = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(6).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size Browser = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col1;

            // Row 7 holds start render, in five cells from col1.
            rows.get(7).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(7).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(7).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getAverageStartRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average StartRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(7).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrStartRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr StartRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(7).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevStartRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev StartRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(7).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercStartRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc StartRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(7).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            // The log reads the session count directly from objHarPageDataInfo, so it needs its
            // own null guard.
            if(objHarPageDataInfo !=null){
                Log.debugLog(className, "fillRowValue", "", "",
                        " Sample Size StartRender = " + objHarPageDataInfo.getStrSessionCount());
            }
            stdCell3.setCellStyle(cellStyle);

            initColumn = col1;

            // Row 8 holds end render, in five cells from col1.
            rows.get(8).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(8).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(8).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getAverageEndRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            stdCell3 = rows.get(8).createCell((short) ++initColumn);

            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrEndRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "VmrEndRender() = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(8).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdDevEndRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(8).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercEndRender();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(8).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            initColumn = col1;

            // Row 9 holds speed index, in five cells from col1.
            rows.get(9).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(9).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(9).createCell((short) initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getAverageSpeedIndex();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average SpeedIndex = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);
            stdCell3 = rows.get(9).createCell((short) ++initColumn);

            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrSpeedIndex();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "VmrSpeedIndex() = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(9).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdSpeedIndex();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev SpeedIndex = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(9).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercSpeedIndex();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc EndRender = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(9).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size Speed Index = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            // Row 10 returns to col0 and the nine-column layout for the time-to-interact values.
            initColumn = col0;

            rows.get(10).setHeightInPoints(20.0F);
            if (isPageNamePresent) {
                stdCell3 = rows.get(10).createCell((short) 1);
                stdCell3.setCellType(HSSFCell.CELL_TYPE_STRING);
                stdCell3.setCellValue(strPageName);
                stdCell3.setCellStyle(cellStyle(true, workbook, false, false));
                Log.debugLog(className, "fillRowValue", "", "", "Method Called for Setting Page Name = " + strPageName);
            }
            stdCell3 = rows.get(10).createCell((short) initColumn);
            // As in the other col0 rows, the average comes from objHarPageDataInfo and the
            // remaining statistics come from the detail object.
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrAverageTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Average PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMinTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Min PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            stdCell3.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMaxTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Max PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getVmrTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Vmr PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getStdTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "StdDev PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getMedianTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Median PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyPercTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyPerc PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : harPageDetailExcelInfo.getNinetyFifthPercTimeToInteract();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "NinetyFifthPerc PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

            stdCell3 = rows.get(10).createCell((short) ++initColumn);
            StrCurrentvalue = objHarPageDataInfo == null && harPageDetailExcelInfo == null ? "NA" : objHarPageDataInfo.getStrSessionCount();
            if (StrCurrentvalue.equals("NA") || StrCurrentvalue.equals("-NA") || StrCurrentvalue.equals("")) {
                stdCell3.setCellValue("-");
            } else {
                stdCell3.setCellValue(Double.parseDouble(StrCurrentvalue));
            }
            Log.debugLog(className, "fillRowValue", "", "", "Sample Size PageLoad = " + StrCurrentvalue);
            stdCell3.setCellStyle(cellStyle);

        } catch (Exception e) {
            // Any exception from any cell ends the method here. Rows and cells already written
            // stay in the workbook, and the remaining cells are left uncreated. Nothing is
            // rethrown, so the caller sees a normal return.
            Log.stackTraceLog(className, "createHSSFFont", "", "", "Exception", e);
        }
    }
}
