package pac1.Bean;

import com.lowagie.text.Anchor;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PDF extends PdfPageEventHelper {
    /**
     * This is shared by all callers and replaced by each download.
     */
    private static Document document = null;
    private static Float padding = 4f;
    static String className = "PDF";
    static int counter = 1;
    static String docTitle = "";

    static String alignArr = null;
    public static String tableCellAlignmentArray[] = new String[0];
    public static int cellWidth[] = new int[0];

    static String secondTableCellAlignArr[] = new String[0];
    static int cellWidthSecond[] = new int[0];
    static int firstRowColumnLength = 0;
    static String[] alignCell = {""};

    /**
     * Writes an A3 PDF with a logo, a title cell taken from the trimmed DirName, and the summary
     * tables. Returns the file name.
     */
    public static String summaryReportDownload(String DirName, String fileName, String testRunNum, ArrayList<HashMap<String, ArrayList<String>>> TableData, int[] rowCountOfTable, String[] tableHeading, String presetName) {
        Log.debugLog(className, "generatePDFForStats", "", "", "Method Called");
        DirName = rptUtilsBean.trimQuery(DirName);
        docTitle = DirName;
        String fileCompairName = "";
        try {
            FileOutputStream fileOutputStream;

            // The summary report always gets the same name inside the run's log directory, so a
            // new download replaces the earlier file.
            if (fileName.equalsIgnoreCase("_SummaryReport")) {
                fileCompairName = fileName + ".pdf";
                fileOutputStream = new FileOutputStream(Config.getWorkPath() + "/webapps/logs/TR" + testRunNum + "/" + fileCompairName);
            } else {
                // The counter keeps repeated downloads from sharing a name: fileName "Stats", run
                // "1234" and counter 1 give "Stats12341.pdf". It only advances on this branch and
                // is shared by all callers.
                fileCompairName = fileName + testRunNum + counter + ".pdf";
                fileOutputStream = new FileOutputStream(Config.getValueWithPath("commonFilePath", "webapps/common") + "/" + fileCompairName);
                counter++;
            }

            Rectangle rect = new Rectangle(PageSize.A3);
            rect.setBackgroundColor(Color.white);
            document = new Document(rect);
            PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);
            writer.setPageEvent(new PDF());
            // With null TableData the document is never opened, but the output file has already
            // been created.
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
                PDF.addTablePDFSummaryReport(document, TableData, rowCountOfTable, "", tableHeading, null, true, presetName);
                document.close();
            }
            // The shared static arrays are reset after every report, even one with null TableData,
            // so the next report starts from empty state.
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
        // The name is set before the stream is opened, so it is returned even when writing failed
        // or TableData was null.
        return fileCompairName;
    }

    public static PdfPTable addTablePDFSummaryReport(Document document, ArrayList<HashMap<String, ArrayList<String>>> TableData, int[] rowCountOfTable, String jsonFilePath, String[] tableHeading, int[] cellCountArr, boolean withoutRowHeading, String presetName) {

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
                    // TableData, rowCountOfTable and tableHeading are read in parallel by index i,
                    // and rowCountOfTable[i] is the column count. "CPU#@12#@3" with a count of 3
                    // gives the row {"CPU","12","3"}. Fewer fields leave nulls. More fields throw,
                    // and the outer catch then drops every remaining table.
                    stringArrayData = new String[value.size()][rowCountOfTable[i]];
                    for (int row = 0; row < value.size(); row++) {
                        str = value.get(row).split("#@");
                        for (int col = 0; col < str.length; col++) {
                            stringArrayData[row][col] = str[col];
                        }
                    }
                    mapForTables.put(key, stringArrayData);
                }
                // For this heading only the "TestInformation" entry is used. A missing entry
                // becomes null and is skipped with a log line.
                if (tableHeading[i].equals("Test Information")) {
                    if (mapForTables != null) {
                        mapForAddTables.put("TestInformation", mapForTables.get("TestInformation"));
                    }
                } else if (!presetName.equals("")) {
                    splitPresetName = presetName.split(",");
                    // A preset string made only of commas, such as ",", splits to an empty array,
                    // so every table is added as if no preset were given.
                    if (splitPresetName.length > 0) {
                        for (int c = 0; c < splitPresetName.length; c++) {
                            mapForAddTables.put(splitPresetName[c].trim(), mapForTables.get(splitPresetName[c].trim()));
                        }
                    } else {
                        mapForAddTables.putAll(mapForTables);
                    }
                } else {
                    // With no preset, tables come out in HashMap iteration order, which is not
                    // fixed.
                    mapForAddTables.putAll(mapForTables);
                }
                returnPDFTableForSummary(document, mapForAddTables, rowCountOfTable[i], tableHeading[i]);
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "addTablePDFSummaryReport", "", "", "Exception", ex);
        }
        // The table is never assigned, so this always returns null. The tables go straight into
        // the document.
        return table;
    }

    /**
     * Draws one table per map entry. rowCountArr is the number of columns.
     */
    public static void returnPDFTableForSummary(Document document, LinkedHashMap<String, String[][]> mapForAddTables, int rowCountArr, String tableHeading) {
        String presetName = "";
        int countForLogo = 0;
        for (String key : mapForAddTables.keySet()) {
            presetName = key;
            String stringArray[][] = mapForAddTables.get(key);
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
                    // These equal placeholder widths are replaced once the column-name row is
                    // processed.
                    firstColumnWidth[i] = 1000;
                }
                table.setWidths(firstColumnWidth);
            } catch (Exception e) {
                // a failed setup leaves the table as it is
            }
            alignCell = new String[colLimit];
            table.setWidthPercentage(100);
            // The first two rows added repeat on every page. For the first drawn table these are
            // the heading row and the preset row, and for later ones the preset row and the
            // column-name row. A single-row array holds only column names.
            if (rowCount != 1) //to set header rows at starting of each table
            {
                table.setHeaderRows(2);
            }
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            float columnWidth[] = null;
            try {
                columnWidth = new float[rowCountArr];
                int firstColumnWidth = 0;
                // Only the first table drawn gets the overall heading row, and never for
                // TestInformation. Null arrays are skipped before the count advances, so the next
                // non-null table takes the heading.
                if (countForLogo == 0 && !presetName.equals("TestInformation")) {
                    for (int col = 0; col < rowCountArr; col++) {
                        int r = 0;

                        // r is always 0, so only column 0 holds the heading text. The other cells
                        // are blank fillers that complete the row.
                        if (col == r) {
                            Font headingFont = FontFactory.getFont("Verdana", 11, Font.NORMAL, Color.black);
                            headingFont.setStyle(Font.BOLD);
                            cell = new PdfPCell(new Paragraph(tableHeading, headingFont));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setNoWrap(true);
                            cell.setPaddingBottom(8f);
                            cell.setBackgroundColor(Color.WHITE);
                            cell.setBorder(Rectangle.NO_BORDER);

                            // This later call wins, so the heading is left-aligned.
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
                        // The TestInformation key is shown as "Test Information" in black bold.
                        // Preset names are shown in blue.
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

                // Row 0 of the array holds the column names. Widths are relative: column 0 is 230,
                // columns 1 to 3 are 70, column 4 is 120, 5 is 100, 6 is 110, 8 is 90, 9 is 190,
                // and the rest are 60. The heading checks below override them.
                for (int col = 0; col < rowCountArr; col++) {
                    pdfCell = new PdfPCell(new Paragraph(stringArray[0][col], pdfCellFont));
                    pdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfCell.setNoWrap(false);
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
                    // This writes columns 0 and 1 directly, so "Other Information" needs at least
                    // two columns. With one, the write throws and the catch below ends this table.
                    if (tableHeading.equalsIgnoreCase("Other Information")) {
                        columnWidth[0] = 100;
                        columnWidth[1] = 400;
                        table.setWidths(columnWidth);
                    }
                    // Information tables never draw their column-name row, so row 0 of their data
                    // is not shown.
                    if (!tableHeading.equalsIgnoreCase("Test Information") && !tableHeading.equalsIgnoreCase("Session Information") && !tableHeading.equalsIgnoreCase("Other Information")) {
                        table.addCell(pdfCell);
                    }
                }

                String isDigitsInStr = "([0-9,]+\\.[0-9]*)|([0-9,]*\\.[0-9]+)|([0-9,]+)";
                String regex = "([0-9]+\\:[0-9]+\\:[0-9]+)|([0-9]+\\/[0-9]+\\/[0-9]+  [0-9]+\\:[0-9]+\\:[0-9]+)";
                for (int row = 1; row <= rowCount - 1; row++) {
                    int alignCellIndex = 0;
                    // Every 50 rows (rows 49, 99, ...) the rows built so far are written and the
                    // body rows cleared, while the header rows stay. Row 49 flushes rows 1 to 48;
                    // later flushes carry 50 rows each. Skipping the first header keeps a
                    // continuation from reprinting the headers right under the previous chunk.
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
                        // Letters, digits and '-' are kept and everything else is stripped before
                        // matching. So "1,234.56" becomes "123456" and is right-aligned, "12 ms"
                        // becomes "12ms" and is left-aligned, and "-5" stays "-5", which has no
                        // pattern match and is left-aligned. Empty or null content matches nothing
                        // and goes left.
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
                        fillAlignmentArr(colLimit);
                        PdfPCell alignedCell = setDefaultAlignment(pdfCell, alignCellIndex);
                        alignCellIndex++;

                        // Data rows alternate colours starting from row 1: odd rows are white and
                        // even rows are tinted.
                        if (row % 2 == 0) {
                            alignedCell.setBackgroundColor(new Color(219, 238, 244));
                        } else {
                            alignedCell.setBackgroundColor(new Color(255, 255, 255));
                        }
                        // The content-based alignment is applied again after setDefaultAlignment,
                        // so it is what pdfCell carries when added.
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
                        // Information tables are borderless and always left-aligned, overriding
                        // the numeric right alignment.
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
                Anchor linkHere = new Anchor("Click this link to open Web Dashboard and get details about the alerts using alert history section", dashboardURLFont);
                linkHere.setReference(ServerURL);
                PdfPCell cell2 = new PdfPCell(new Paragraph(linkHere));
                cell2.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell2);
                document.add(table);

                document.close();
            }
            firstRowColumnLength = 0;

            tableCellAlignmentArray = new String[0];
            cellWidth = new int[0];

            secondTableCellAlignArr = new String[0];
            cellWidthSecond = new int[0];
            // This is true whenever no exception occurred, including when TableData is null.
            status = true;
        } catch (Exception ex) {
            status = false;
            Log.stackTraceLog(className, "returnPDFTableForStats", "", "", "Exception", ex);
        }
        return status;
    }

    /**
     * Each inner list becomes one table. Its strings are rows whose fields are separated by "#@".
     */
    public static PdfPTable addTableInPdfForAlertDigestReport(Document document, ArrayList<ArrayList<String>> TableData) {

        Log.debugLog(className, "addTableInPdfForAlertDigestReport", "", "", "Method Called");
        PdfPTable table = null;
        String str[] = null;
        try {
            String[][] stringArrayData = null;
            for (int i = 0; i < TableData.size(); i++) {
                ArrayList<String> value = TableData.get(i);
                // The column count comes from the first row's field count. An empty inner list
                // throws here and stops the remaining tables.
                stringArrayData = new String[value.size()][value.get(0).split("#@").length];
                for (int row = 0; row < value.size(); row++) {
                    str = value.get(row).split("#@");
                    for (int col = 0; col < str.length; col++) {
                        stringArrayData[row][col] = str[col];
                    }
                }
                returnPDFTableForAlertDigestReport(document, stringArrayData, stringArrayData.length, stringArrayData[0].length);
                // This draws a blank line after each table unless it has exactly two columns or
                // its second row starts with "Count". A one-row table without two columns throws
                // on the [1] index.
                if (stringArrayData[0].length != 2 && !stringArrayData[1][0].startsWith("Count")) {
                    document.add(new Paragraph(Chunk.NEWLINE));
                }
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "addTablePDFSummaryReport", "", "", "Exception", ex);
        }
        // The table is never assigned, so this always returns null.
        return table;
    }

}
