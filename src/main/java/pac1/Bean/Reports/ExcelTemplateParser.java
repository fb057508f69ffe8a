/*
 * Reads a user's Excel report template, finds the cells that label report metadata and the rows
 * that describe graph data, and records what should be written into each target cell. The
 * constructor resolves and checks the template path. readCustomerTemplateFile then passes each
 * sheet whose name starts with "Formula" to excelTemplateProcessing, which parses the DC header
 * row and the data rows below it and fills one ExcelReportDataDTO per value cell using
 * setGraphType, getTypeOfData and setGraphUniqueKeyDTO. Results are stored by sheet index in
 * totalXLSCellMap, and the workbook, with period headers written and formulas evaluated, is saved
 * back over the template file.
 */
package pac1.Bean.Reports;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.rptUtilsBean;

public class ExcelTemplateParser implements ExcelReportGraphTypeImp {
    /**
     * Tag passed to every log call as the class name.
     */
    public static String className = "ExcelTemplateParser";
    private String customerTemplateFullPath = null;
    private static final long serialVersionUID = 5350046759880754031L;
    private int debugLevel = ModuleDebugLevel.reportLogs;
    private String aggBy = null;
    /**
     * Shared by all sheets of one parser, so derived graph numbers 250001, 250002, ... stay
     * distinct across the whole workbook rather than restarting per sheet.
     */
    private AtomicInteger derivedNumberCounter = new AtomicInteger();
    /**
     * Maps a sheet's index in the workbook to that sheet's cell map; each cell map keeps insertion
     * order, which is the order cells were found while scanning rows top to bottom and cells left
     * to right.
     */
    private HashMap<Integer, LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO>> totalXLSCellMap = new HashMap<Integer, LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO>>(100);

    /**
     * All parsing runs from the constructor. Once it returns, totalXLSCellMap holds the result, or
     * stays empty if the path check fails or an exception is logged before any sheet is parsed.
     */
    public ExcelTemplateParser(int debugLevel, int productTypeCode, String userName, String customerTemplateFullName, boolean isDerived, ArrayList<String> bookmarkData, String aggBy, String reportScope) {
        try {
            this.debugLevel = debugLevel;
            this.aggBy = aggBy;
            String reportBasePath;
            // "All" in any case selects the other base folder; null or any other scope selects
            // getAutomationReportPath.
            if (reportScope != null && reportScope.equalsIgnoreCase("All")) {
                reportBasePath = ExcelReportUtils.getAutomationReportPathInMD(productTypeCode);
            } else {
                reportBasePath = ExcelReportUtils.getAutomationReportPath(productTypeCode);
            }
            // The user name appears twice, as a folder and as a file name prefix, so user "u1"
            // with template name "_t.xls" gives base + "u1/u1_t.xls".
            customerTemplateFullPath = reportBasePath + userName + "/" + userName + customerTemplateFullName;
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "ExcelTemplateParser", "", "", "customerTemplateFullPath = " + customerTemplateFullPath);
            }
            // Canonical paths are compared, so ".." segments or symbolic links in the user or
            // template name that lead outside reportBasePath stop here, with nothing read or
            // written.
            if (!isInsideFolder(reportBasePath, customerTemplateFullPath)) {
                Log.errorLog(className, "ExcelTemplateParser", "", "", "Template path is outside the report folder. customerTemplateFullPath = " + customerTemplateFullPath);
                return;
            }
            readCustomerTemplateFile(isDerived, bookmarkData);
        } catch (Exception exception) {
            Log.stackTraceLog(className, "XLSParser", "", "", "", exception);
        }
    }


    /**
     * Both paths are made absolute and canonical before comparing, and Path.startsWith compares
     * whole name elements, so "/r/ab" is not inside "/r/a". A null base becomes "", which resolves
     * to the current working directory. Exceptions from canonicalisation reach the constructor's
     * catch.
     */
    private static boolean isInsideFolder(String baseFolder, String path) throws IOException {
        File base = new File(baseFolder == null ? "" : baseFolder).getAbsoluteFile().getCanonicalFile();
        File target = new File(path).getAbsoluteFile().getCanonicalFile();
        return target.toPath().startsWith(base.toPath());
    }

    /**
     * String cells give their text; every other type is read as a number, so 5 becomes "5.0".
     * Types that cannot be read as a number, such as boolean, raise an exception, which is logged
     * and turned into "". Callers compare the result against label text, so "" matches no label.
     */
    private String getCellValue(Cell cell) {
        try {
            String cellValue = "";
            if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
                cellValue = cell.getRichStringCellValue().getString();
            } else {
                cellValue = cell.getNumericCellValue() + "";
            }
            return cellValue;
        } catch (Exception exception) {
            Log.stackTraceLog(className, "getCellValue", "", "", "Exception - ", exception);
            return "";
        }
    }

    /**
     * Needs customerTemplateFullPath to be set. The workbook is loaded fully into memory and the
     * input stream is closed before any sheet is parsed, because the same file is opened for
     * writing at the end.
     */
    private void readCustomerTemplateFile(boolean isDerived, ArrayList<String> bookmarkData) {
        try {
            if (debugLevel > 0) {
                Log.debugLogAlways(className, "readCustomerTemplateFile", "", "", "Method Called.");
            }
            File customerTemplateFile = new File(customerTemplateFullPath);
            FileInputStream customerTemplateInputStream = new FileInputStream(customerTemplateFile);

            Workbook customerTemplateWorkBook = null;
            try {
                // If the file is not a readable workbook, the error is only printed here. The
                // workbook stays null, the next call throws, and the outer catch logs it, so
                // nothing is parsed or written.
                customerTemplateWorkBook = WorkbookFactory.create(customerTemplateInputStream);
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println(ex.getCause());
                System.out.println(ex.getMessage());
            } finally {
                customerTemplateInputStream.close();
            }
            int numberOfSheetsInWB = customerTemplateWorkBook.getNumberOfSheets();
            // i is the sheet's position among all sheets, not among "Formula" sheets, so for
            // sheets "Summary" and "Formula1" the result is stored under key 1.
            for (int i = 0; i < numberOfSheetsInWB; i++) {
                String sheetName = customerTemplateWorkBook.getSheetName(i);
                if (debugLevel > 1) {
                    Log.debugLogAlways(className, "readCustomerTemplateFile", "", "", "sheetName = " + sheetName);
                }
                // The prefix test is case-sensitive, so a sheet named "formula1" is skipped.
                if (!sheetName.startsWith("Formula"))
                    continue;
                Sheet customerIVETemplateSheet = customerTemplateWorkBook.getSheetAt(i);
                LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO> linkedHashMap = excelTemplateProcessing(customerIVETemplateSheet, bookmarkData, isDerived);
                // A null result from a failed sheet parse is stored too, so a key only shows that
                // the sheet was visited.
                totalXLSCellMap.put(i, linkedHashMap);
            }
            // Evaluating after parsing makes formulas compute against the period headers just
            // written, and stores their results in the saved file.
            HSSFFormulaEvaluator.evaluateAllFormulaCells(customerTemplateWorkBook);
            // Overwrites the template in place; after a run the file on disk carries the period
            // headers and the evaluated formula results.
            FileOutputStream out = new FileOutputStream(customerTemplateFile);
            try {
                customerTemplateWorkBook.write(out);
            } finally {
                out.close();
            }
        } catch (Exception exception) {
            Log.stackTraceLog(className, "readCustomerTemplateFile", "", "", "Exception - ", exception);
            exception.printStackTrace();
        }
    }

    /**
     * Parses one sheet. Cells reading "User Name", "Current Date Time", "Report Time Period",
     * "Aggregate" or "View By" map the cell directly to their right to a metadata DTO. A cell
     * reading "DC" marks the header row, and every later row with text in that DC column is read
     * as a data row. Returns the sheet's cell map, or null if an exception escapes the row loop.
     */
    @SuppressWarnings("unchecked")
    private LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO> excelTemplateProcessing(Sheet ddrPPVxxTemplateSheet, ArrayList<String> bookmarkData, boolean isDerived) {
        try {
            LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO> linkedHashMap = new LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO>(1000);

            // Set by the "DC" header cell; -1 means no header has been seen yet, so rows above it
            // are read only for labels.
            int dcCellIndex = -1;
            int dcRowIndex = -1;
            // Becomes true once every bookmark's period header has been written, so later data
            // rows leave the headers alone.
            boolean keySet = false;

            for (Iterator i = ddrPPVxxTemplateSheet.iterator(); i.hasNext(); ) {
                try {
                    Row row = (Row) i.next();
                    // Cleared after a data row has been scanned, which ends the cell loop so the
                    // row is handled once.
                    boolean readNextRow = true;
                    cellLoop:
                    for (Iterator cellIterator = row.cellIterator(); cellIterator.hasNext() && readNextRow; ) {
                        Cell cell = (Cell) cellIterator.next();
                        if (debugLevel > 2) {
                            Log.debugLogAlways(className, "excelTemplateProcessing", "", "", "Iterating cell = " + cell);
                        }
                        if (cell == null) {
                            break;
                        }
                        if (cell.getCellType() == Cell.CELL_TYPE_BLANK)
                            continue;
                        // Labels and "DC" are matched against the whole cell text, ignoring case.
                        String cellValue = getCellValue(cell);
                        if (cellValue.equalsIgnoreCase("User Name")) {
                            ExcelReportDataDTO excelReportDataDTO = new ExcelReportDataDTO();
                            excelReportDataDTO.setDATA_TYPE(ExcelReportDataDTO.USER_NAME);
                            int rowIndex = row.getRowNum();
                            int columnIndex = cell.getColumnIndex();
                            // The value belongs in the next column of the same row: a label in B3
                            // (row 2, column 1, zero-based) registers C3 (row 2, column 2).
                            linkedHashMap.put(new ExcelCellInfo(rowIndex, columnIndex + 1), excelReportDataDTO);
                        } else if (cellValue.equalsIgnoreCase("Current Date Time")) {
                            ExcelReportDataDTO excelReportDataDTO = new ExcelReportDataDTO();
                            excelReportDataDTO.setDATA_TYPE(ExcelReportDataDTO.CURRENT_DATE_TIME);
                            int rowIndex = row.getRowNum();
                            int columnIndex = cell.getColumnIndex();
                            linkedHashMap.put(new ExcelCellInfo(rowIndex, columnIndex + 1), excelReportDataDTO);
                        } else if (cellValue.equalsIgnoreCase("Report Time Period")) {
                            ExcelReportDataDTO excelReportDataDTO = new ExcelReportDataDTO();
                            excelReportDataDTO.setDATA_TYPE(ExcelReportDataDTO.REPROT_TIME_PERIOD);
                            int rowIndex = row.getRowNum();
                            int columnIndex = cell.getColumnIndex();
                            linkedHashMap.put(new ExcelCellInfo(rowIndex, columnIndex + 1), excelReportDataDTO);
                        }
                        // Setting AGGRIGATE_OVER data type into excelReportDataDTO
                        else if (cellValue.equalsIgnoreCase("Aggregate")) {
                            ExcelReportDataDTO excelReportDataDTO = new ExcelReportDataDTO();
                            excelReportDataDTO.setDATA_TYPE(ExcelReportDataDTO.AGGRIGATE_OVER);
                            int rowIndex = row.getRowNum();
                            int columnIndex = cell.getColumnIndex();
                            linkedHashMap.put(new ExcelCellInfo(rowIndex, columnIndex + 1), excelReportDataDTO);
                        }
                        // Setting VIEW_BY data type into excelReportDataDTO
                        else if (cellValue.equalsIgnoreCase("View By")) {
                            ExcelReportDataDTO excelReportDataDTO = new ExcelReportDataDTO();
                            excelReportDataDTO.setDATA_TYPE(ExcelReportDataDTO.VIEW_BY);
                            int rowIndex = row.getRowNum();
                            int columnIndex = cell.getColumnIndex();
                            linkedHashMap.put(new ExcelCellInfo(rowIndex, columnIndex + 1), excelReportDataDTO);
                        }
                        else if (cellValue.equalsIgnoreCase("View By")) {
                            ExcelReportDataDTO excelReportDataDTO = new ExcelReportDataDTO();
                            excelReportDataDTO.setDATA_TYPE(ExcelReportDataDTO.VIEW_BY);
                            int rowIndex = row.getRowNum();
                            int columnIndex = cell.getColumnIndex();
                            linkedHashMap.put(new ExcelCellInfo(rowIndex, columnIndex + 1), excelReportDataDTO);
                        }
                        // This test is not part of the chain above, so it runs for every non-blank
                        // cell; breaking here skips the rest of the header row.
                        if (cellValue.equalsIgnoreCase("DC")) {
                            dcCellIndex = cell.getColumnIndex();
                            dcRowIndex = cell.getRowIndex();
                            break;
                        }
                        // In a data row the first non-blank cell starts the scan. Whether the row
                        // counts is decided by the DC column, not by this cell.
                        if (dcCellIndex != -1) {
                            Cell dcCell = row.getCell(dcCellIndex);
                            // A missing DC cell ends the row. A blank one moves on to the next
                            // cell, which finds the same blank DC cell again, so the row yields
                            // nothing.
                            if (dcCell == null) {
                                break;
                            }
                            if (dcCell.getCellType() == Cell.CELL_TYPE_BLANK) {
                                continue;
                            }
                            // A non-text DC cell throws here, and the row-level catch skips the
                            // whole row.
                            String dc = dcCell.getStringCellValue();
                            boolean shouldSetExpression = false;
                            boolean shouldSetTypeOfData = false;
                            boolean shouldSetDecimalPlace = false;
                            boolean shouldSetGraphType = false;

                            String stringExpressionCellValue = "";
                            String stringTypeOfDataCellValue = "";
                            String stringGraphTypeValue = "";
                            byte decimalNumber = 0;
                            // index advances only when a setting is read successfully, so blank or
                            // unreadable cells never shift the meaning of the cells after them.
                            int index = 0;

                            // Position in bookmarkData for the value cell being read; the n-th
                            // value cell of a row takes bookmark n.
                            int bookmarkIndex = 0;
                            int arrayIndex = dcCellIndex;
                            // Cells after the DC column: expression, type of data, graph type, decimal places, then one value cell per bookmark
                            outerLoop:

                            while (true) {
                                try {
                                    arrayIndex++;
                                    Cell nextCell = row.getCell(arrayIndex);
                                    if (nextCell == null) {
                                        // A cell that was never created ends this scan and the
                                        // reading of this row.
                                        break outerLoop;
                                    } else if (nextCell.getCellType() == nextCell.CELL_TYPE_BLANK) {
                                        // Blank cells between settings or values are skipped
                                        // without using up a slot.
                                        continue;
                                    } else {
                                        int columnIndex = -1;
                                        int rowIndex = -1;
                                        if (index == 0) {
                                            shouldSetExpression = true;
                                            stringExpressionCellValue = nextCell.getStringCellValue();
                                            index++;
                                            continue;

                                        } else if (index == 1) {
                                            shouldSetTypeOfData = true;
                                            stringTypeOfDataCellValue = nextCell.getStringCellValue();
                                            index++;
                                            continue;

                                        } else if (index == 2) {
                                            try {
                                                // A non-text graph type cell is logged and skipped,
                                                // and the next non-blank cell is tried as the graph
                                                // type instead.
                                                stringGraphTypeValue = nextCell.getStringCellValue();
                                                shouldSetGraphType = true;
                                                index++;
                                                continue;

                                            } catch (Exception exception) {
                                                Log.errorLog(className, "excelTemplateProcessing", "", "", "few lines are empty. So continued to read next and found nextCell = " + nextCell);
                                                continue;
                                            }


                                        } else if (index == 3) {
                                            // The number is cast to byte, so 2.7 becomes 2 and
                                            // values above 127 wrap around.
                                            decimalNumber = (byte) nextCell.getNumericCellValue();
                                            shouldSetDecimalPlace = true;
                                            index++;
                                            continue;

                                        } else if (index > 3) {
                                            if (nextCell.getCellType() == Cell.CELL_TYPE_BLANK)
                                                break outerLoop;
                                            // Value cells beyond the number of bookmarks are not
                                            // recorded; with two bookmarks, the third value cell
                                            // ends the scan.
                                            if (bookmarkIndex >= bookmarkData.size()) {
                                                break outerLoop;
                                            }

                                            columnIndex = nextCell.getColumnIndex();
                                            rowIndex = nextCell.getRowIndex();

                                            if (shouldSetTypeOfData && shouldSetExpression && shouldSetGraphType && shouldSetDecimalPlace) {
                                                if (!keySet) {
                                                    // Each bookmark is "from|to", and both parts are
                                                    // parsed as long timestamps.
                                                    String[] bookmarkElem = rptUtilsBean.strToArrayData(bookmarkData.get(bookmarkIndex), "|");
                                                    String fromDate = bookmarkElem[0];
                                                    String toDate = bookmarkElem[1];
                                                    TimeZone timeZone = ExecutionDateTime.getSystemTimeZone();

                                                    String formattedDate = null;

                                                    // aggBy must be non-null here. "Day" shows only the
                                                    // start date, "Week" shows start and end dates, and
                                                    // any other value shows both with hours and minutes
                                                    // and the colons removed, such as "05-Mar 1430 to
                                                    // 05-Mar 1530".
                                                    if (aggBy.equalsIgnoreCase("Day")) {
                                                        formattedDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(fromDate), "dd-MMM", timeZone);
                                                    } else if (aggBy.equalsIgnoreCase("Week")) {
                                                        String fromDateStr = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(fromDate), "dd-MMM", timeZone);
                                                        String toDateStr = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(toDate), "dd-MMM", timeZone);
                                                        formattedDate = fromDateStr + " to " + toDateStr;
                                                    } else {
                                                        String fromDateStr = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(fromDate), "dd-MMM HH:mm", timeZone);
                                                        String toDateStr = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(toDate), "dd-MMM HH:mm", timeZone);

                                                        fromDateStr = fromDateStr.replace(":", "");
                                                        toDateStr = toDateStr.replace(":", "");

                                                        formattedDate = fromDateStr + " to " + toDateStr;
                                                    }


                                                    // The header goes into the DC header row, in the
                                                    // same column as this value cell, so each value
                                                    // column gets its period label.
                                                    ddrPPVxxTemplateSheet.getRow(dcRowIndex).getCell(columnIndex).setCellValue(formattedDate);
                                                }
                                                // All value cells of one row share the settings read
                                                // above; only valueIndex and any derived graph
                                                // number differ between them.
                                                ExcelReportDataDTO excelReportDataDTO = new ExcelReportDataDTO();
                                                excelReportDataDTO.setDecimalPlace(decimalNumber);
                                                // Tells later code which bookmark period fills this
                                                // cell.
                                                excelReportDataDTO.setValueIndex(bookmarkIndex);
                                                excelReportDataDTO.setDc(dc);
                                                excelReportDataDTO.setTypeOfData(getTypeOfData(stringTypeOfDataCellValue.trim()));
                                                setGraphType(stringGraphTypeValue, excelReportDataDTO);

                                                // 0 = normal graph, 1 = percentile graph
                                                if (excelReportDataDTO.getGraphType() == 0 || excelReportDataDTO.getGraphType() == 1) {
                                                    // Normal and percentile graphs are identified by
                                                    // their expression parsed into a graph unique key.
                                                    setGraphUniqueKeyDTO(excelReportDataDTO, stringExpressionCellValue);
                                                } else if (excelReportDataDTO.getGraphType() == 4 && isDerived) {
                                                    // Derived percentile graphs in derived mode keep the
                                                    // expression only and take no derived graph number.
                                                    excelReportDataDTO.setDerivedExp(stringExpressionCellValue);
                                                } else {
                                                    // All other graph types, including slab, derived,
                                                    // and derived percentile outside derived mode, keep
                                                    // the expression and take the next number from the
                                                    // shared counter, starting at 250001.
                                                    excelReportDataDTO.setDerivedExp(stringExpressionCellValue);
                                                    excelReportDataDTO.setDerivedGraphNum(250001 + derivedNumberCounter.get());
                                                    derivedNumberCounter.addAndGet(1);
                                                }
                                                // The key is the value cell itself, so the DTO
                                                // describes what fills that exact cell.
                                                ExcelCellInfo excelCellInfo = new ExcelCellInfo(rowIndex, columnIndex);
                                                bookmarkIndex++;
                                                // keySet turns true only after the last bookmark's
                                                // header is written; a data row with fewer value
                                                // cells than bookmarks leaves it false, so the next
                                                // data row writes headers again.
                                                if (bookmarkIndex == bookmarkData.size()) {
                                                    keySet = true;
                                                }
                                                linkedHashMap.put(excelCellInfo, excelReportDataDTO);
                                            }
                                            // In derived mode control returns to the row's cell
                                            // loop. The next cell from the iterator restarts the
                                            // scan from the DC column with index and bookmarkIndex
                                            // back at 0, so each pass starts again at the first
                                            // value cell.
                                            if (isDerived) {
                                                continue cellLoop;
                                            }
                                            // Outside derived mode the scan moves on to the next
                                            // value cell.
                                            continue;
                                        }

                                    }

                                } catch (Exception exception) {
                                    // A cell that throws, such as a non-text expression, is
                                    // logged, and the scan moves to the next column without
                                    // advancing index.
                                    Log.stackTraceLog(className, "excelTemplateProcessing", "", "", "Exception - ", exception);
                                    continue;

                                }
                            }

                            // Reached only through break outerLoop, once the scan right of DC has
                            // ended.
                            readNextRow = false;
                        }

                    }
                } catch (Exception exception) {
                    // A failing row is logged, and parsing resumes with the next row.
                    Log.stackTraceLog(className, "excelTemplateProcessing", "", "", "Exception - ", exception);
                    continue;
                }
            }
            return linkedHashMap;
        } catch (Exception exception) {
            Log.stackTraceLog(className, "excelTemplateProcessing", "", "", "Exception - ", exception);
        }
        return null;
    }

    /**
     * Needs an expression of at least three "."-separated parts. The first is parsed as int, the
     * second as short, and the third is kept as raw data with one pair of surrounding brackets
     * removed, so "10.2.[abc]" gives 10, 2 and "abc". Empty input, too few parts or unparsable
     * numbers leave the DTO without a key.
     */
    private void setGraphUniqueKeyDTO(ExcelReportDataDTO excelReportDataDTO, String stringExpressionCellValue) {
        try {
            if (debugLevel > 1) {
                Log.debugLogAlways(className, "setGraphUniqueKeyDTO", "", "", "method called for expression = " + stringExpressionCellValue);
            }

            if (stringExpressionCellValue == null || stringExpressionCellValue.trim().length() == 0) {
                Log.errorLog(className, "setGraphUniqueKeyDTO", "", "", "expression may be null or length is zero.");
                return;
            }
            // Expression is split on "." into its int, short and raw data parts.
            String expressionElement[] = rptUtilsBean.strToArrayData(stringExpressionCellValue, ".");
            int vpnCode = Integer.parseInt(expressionElement[0]);
            short pif = Short.parseShort(expressionElement[1]);
            String rawData = expressionElement[2];
            if (rawData.trim().startsWith("[") && rawData.trim().endsWith("]")) {
                // So needs to remove "[" and "]"
                rawData = rawData.trim().substring(rawData.trim().indexOf("[") + 1, rawData.trim().length() - 1);
            }

            excelReportDataDTO.setGraphUniqueKeyDTO(new GraphUniqueKeyDTO(vpnCode, pif, rawData, null));
        } catch (Exception exception) {
            Log.stackTraceLog(className, "setGraphUniqueKeyDTO", "", "", "Exception - ", exception);
        }
    }


    /**
     * Takes the text between the first "(" and the first ")", trims it and parses it as a byte, so
     * "Percentile(90)" gives 90. Missing brackets, non-numeric text or values above 127 all fall
     * back to 95.
     */
    private byte getPercentileNumber(String graphType) {
        try {
            String percentileNo = "";
            int startIdx = graphType.indexOf("(");
            int endIdx = graphType.indexOf(")");
            if (startIdx != -1 && endIdx != -1) {
                percentileNo = graphType.substring(startIdx + 1, endIdx);
            }
            return Byte.parseByte(percentileNo.trim());
        } catch (Exception exception) {
            Log.stackTraceLog(className, "getPercentileNumber", "", "", "Exception - ", exception);
            return 95;
        }
    }

    /**
     * Maps graph type text to the codes that excelTemplateProcessing branches on. "Derived" gives
     * 3. Text starting with "Percentile" gives 1, or 4 if it also contains "Derived" or "derived".
     * "Slab" gives 2 and "Normal" gives 0. The percentile prefix test is case-sensitive. Empty or
     * unmatched text leaves the DTO's graph type unchanged. For example, "Percentile Derived(99)"
     * gives 4 with percentile number 99.
     */
    private void setGraphType(String stringGraphTypeValue, ExcelReportDataDTO excelReportDataDTO) {
        try {
            if (stringGraphTypeValue == null || stringGraphTypeValue.length() == 0)
                return;
            if (stringGraphTypeValue.equalsIgnoreCase("Derived")) {
                // derived graph
                excelReportDataDTO.setGraphType((byte) 3);
            } else if (stringGraphTypeValue.startsWith("Percentile")) {
                if (!stringGraphTypeValue.contains("Derived") && !stringGraphTypeValue.contains("derived")) {
                    // percentile graph
                    excelReportDataDTO.setGraphType((byte) 1);
                } else
                    // derived percentile graph
                    excelReportDataDTO.setGraphType((byte) 4);
                excelReportDataDTO.setPercentileNumber(getPercentileNumber(stringGraphTypeValue));
            } else if (stringGraphTypeValue.equalsIgnoreCase("Slab")) {
                excelReportDataDTO.setGraphType((byte) 2);
            } else if (stringGraphTypeValue.equalsIgnoreCase("Normal")) {
                excelReportDataDTO.setGraphType((byte) 0);
            }
        } catch (Exception exception) {
            Log.stackTraceLog(className, "setGraphType", "", "", "Exception - ", exception);
        }
    }

    /**
     * Matches ignoring case: "Min" gives 1, "Max" 2, "Avg" 3 and "SUM" 5. Null, empty or any other
     * text gives 0. The caller trims first, so " avg " gives 3.
     */
    private byte getTypeOfData(String dataType) {
        try {
            if (dataType == null || dataType.length() == 0)
                return 0;
            if (dataType.equalsIgnoreCase("Min")) {
                return 1;
            } else if (dataType.equalsIgnoreCase("Max")) {
                return 2;
            } else if (dataType.equalsIgnoreCase("SUM")) {
                return 5;
            } else if (dataType.equalsIgnoreCase("Avg")) {
                return 3;
            }
            return 0;
        } catch (Exception exception) {
            Log.stackTraceLog(className, "getTypeOfData", "", "", "Exception - ", exception);
            return 0;
        }
    }

    /**
     * Returns the field itself, so changes made by callers change this parser's result.
     */
    public HashMap<Integer, LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO>> getTotalXLSCellMap() {
        return totalXLSCellMap;
    }

    /**
     * Replaces the parse result wholesale; nothing re-parses afterwards, because parsing runs only
     * in the constructor.
     */
    public void setTotalXLSCellMap(HashMap<Integer, LinkedHashMap<ExcelCellInfo, ExcelReportDataDTO>> totalXLSCellMap) {
        this.totalXLSCellMap = totalXLSCellMap;
    }

    /**
     * Runs one parse from the command line with debug off and derived mode off. aggBy is "-1",
     * which the header code treats as neither "Day" nor "Week", and the empty scope selects
     * getAutomationReportPath.
     */
    @SuppressWarnings("unchecked")
    public static void main(String args[]) {
        ArrayList bookmarkData = null;
        // args: customer template file name, user name
        String fileName = args[0];
        String userName = args[1];
        new ExcelTemplateParser(0, 19593, userName, fileName, false, bookmarkData, "-1", "");
    }

}
