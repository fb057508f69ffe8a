package pac1.Bean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds one dashboard table, built from one header line and any number of cell lines.
 */
public class ExecutiveDashBoardTableInfo {

    private int tableRows = 0;
    private int tableColumns = 0;
    private String infoId = "TABLE_INFO";
    private String tableId = "";
    private ArrayList<Integer> rows = new ArrayList<Integer>();
    private ArrayList<Integer> columns = new ArrayList<Integer>();
    private ArrayList<Integer> graphNumbers = new ArrayList<Integer>();
    private ArrayList<Integer> groupIdList = new ArrayList<Integer>();
    private ArrayList<Integer> graphIdList = new ArrayList<Integer>();
    private ArrayList<Integer> uptoDecimal = new ArrayList<Integer>();
    private ArrayList<String> dataKeyList = new ArrayList<String>();
    private ArrayList<String> dataCenterNamesList = new ArrayList<String>();
    private ArrayList<String> graphNames = new ArrayList<String>();
    private ArrayList<String> tableRowNames = new ArrayList<String>();
    /**
     * This is a regular expression for String.split, so the pipe is escaped. A bare "|" would
     * split between every character. Any value passed to setSeperator is also read as a regex.
     */
    String seperator = "\\|";
    private int rowIndex = 1;
    private int colIndex = 2;
    private int graphNameIndex = 3;
    private int grapNumberIndex = 4;
    private int groupIdndex = 5;
    private int graphIdIndex = 6;
    private int dataKeyIndex = 7;
    private int dataCenterNameIndex= 8;
    private int uptoDeciamlIndex= 9;
    
    
    /**
     * Header lines use their own positions (table id at 4, row names at 3). The detail-line
     * positions above do not apply here.
     */
    private int tableIdIndex = 4;
    private int tableRowNameIndex = 3;

    public ExecutiveDashBoardTableInfo() {
    }

    /**
     * Parses a header line such as "TABLE_INFO|3|2|A,B,C|T1" into tableRows 3, tableColumns 2,
     * tableRowNames [A, B, C] and tableId "T1". Lines without the infoId prefix are ignored.
     * Errors are only printed, so fields set before a failure keep their new values.
     */
    public void init(String InfoLine) {
        try {
            if (!InfoLine.startsWith(this.infoId)) {
                return;
            }
            String[] str = InfoLine.split(seperator);
            tableRows = Integer.parseInt(str[1]);
            tableColumns = Integer.parseInt(str[2]);
            tableId = str[tableIdIndex].trim();
            // Row names are appended, not replaced, so a second call to init adds them again.
            this.tableRowNames.addAll(Arrays.asList(str[tableRowNameIndex] .split(",")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one entry to each parallel list, so the same position refers to one cell in every list.
     * The array needs at least ten elements, and element 0 is never read. If parsing fails,
     * no list is changed.
     */
    public void addTableInfoLine(String[] strArray) {
        try {
            int row = Integer.parseInt(strArray[rowIndex]);
            int col = Integer.parseInt(strArray[colIndex]);
            int graphNumber = Integer.parseInt(strArray[grapNumberIndex]);
            int groupId = Integer.parseInt(strArray[groupIdndex]);
            int graphId = Integer.parseInt(strArray[graphIdIndex]);
            int decimals = Integer.parseInt(strArray[uptoDeciamlIndex]);
            String dataKey = strArray[dataKeyIndex];
            String dataCenterName = strArray[dataCenterNameIndex];
            String graphName = strArray[graphNameIndex];
            rows.add(row);
            columns.add(col);
            graphNumbers.add(graphNumber);
            this.groupIdList.add(groupId);
            this.graphIdList.add(graphId);
            this.uptoDecimal.add(decimals);
            this.dataKeyList.add(dataKey);
            this.dataCenterNamesList.add(dataCenterName);
            
            this.graphNames.add(graphName);
            
        } catch (Exception e) {            
            // Prints the whole row before the stack trace so the line that failed can be
            // identified.
            System.out.println(rptUtilsBean.strArrayToStr(strArray, ","));
            e.printStackTrace();
        }
    }
    
    /**
     * @return the tableRows
     */
    public int getTableRows() {
        return tableRows;
    }

    /**
     * @param tableRows the tableRows to set
     */
    public void setTableRows(int tableRows) {
        this.tableRows = tableRows;
    }

    /**
     * @return the tableColumns
     */
    public int getTableColumns() {
        return tableColumns;
    }

    /**
     * @param tableColumns the tableColumns to set
     */
    public void setTableColumns(int tableColumns) {
        this.tableColumns = tableColumns;
    }

    /**
     * @return the infoId
     */
    public String getInfoId() {
        return infoId;
    }

    /**
     * @param infoId the infoId to set
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    /**
     * @return the tableId
     */
    public String getTableId() {
        return tableId;
    }

    /**
     * @param tableId the tableId to set
     */
    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * @return the seperator
     */
    public String getSeperator() {
        return seperator;
    }

    /**
     * @param seperator the seperator to set
     */
    public void setSeperator(String seperator) {
        this.seperator = seperator;
    }

    /**
     * @return the graphNumbers
     */
    public ArrayList<Integer> getGraphNumbers() {
        // Getters return the live list and setters keep the given reference, so changes made
        // through either are shared with this object.
        return graphNumbers;
    }

    /**
     * @param graphNumbers the graphNumbers to set
     */
    public void setGraphNumbers(ArrayList<Integer> graphNumbers) {
        this.graphNumbers = graphNumbers;
    }

    /**
     * @return the graphNames
     */
    public ArrayList<String> getGraphNames() {
        return graphNames;
    }

    /**
     * @param graphNames the graphNames to set
     */
    public void setGraphNames(ArrayList<String> graphNames) {
        this.graphNames = graphNames;
    }

    /**
     * @return the rows
     */
    public ArrayList<Integer> getRows() {
        return rows;
    }

    /**
     * @param rows the rows to set
     */
    public void setRows(ArrayList<Integer> rows) {
        this.rows = rows;
    }

    /**
     * @return the columns
     */
    public ArrayList<Integer> getColumns() {
        return columns;
    }

    /**
     * @param columns the columns to set
     */
    public void setColumns(ArrayList<Integer> columns) {
        this.columns = columns;
    }

   
    /**
     * @return the uptoDecimal
     */
    public ArrayList<Integer> getUptoDecimal() {
        return uptoDecimal;
    }

    /**
     * @param uptoDecimal the uptoDecimal to set
     */
    public void setUptoDecimal(ArrayList<Integer> uptoDecimal) {
        this.uptoDecimal = uptoDecimal;
    }

    /**
     * @return the tableRowNames
     */
    public ArrayList<String> getTableRowNames() {
        return tableRowNames;
    }

    /**
     * @param tableRowNames the tableRowNames to set
     */
    public void setTableRowNames(ArrayList<String> tableRowNames) {
        this.tableRowNames = tableRowNames;
    }

    /**
     * @param groupIdList the groupIdList to set
     */
    public void setGroupIdList(ArrayList<Integer> groupIdList) {
        this.groupIdList = groupIdList;
    }

    /**
     * @return the groupIdList
     */
    public ArrayList<Integer> getGroupIdList() {
        return groupIdList;
    }

    /**
     * @param graphIdList the graphIdList to set
     */
    public void setGraphIdList(ArrayList<Integer> graphIdList) {
        this.graphIdList = graphIdList;
    }

    /**
     * @return the graphIdList
     */
    public ArrayList<Integer> getGraphIdList() {
        return graphIdList;
    }

    /**
     * @param dataKeyList the dataKeyList to set
     */
    public void setDataKeyList(ArrayList<String> dataKeyList) {
        this.dataKeyList = dataKeyList;
    }

    /**
     * @return the dataKeyList
     */
    public ArrayList<String> getDataKeyList() {
        return dataKeyList;
    }

    /**
     * @param dataCenterNamesList the dataCenterNamesList to set
     */
    public void setDataCenterNamesList(ArrayList<String> dataCenterNamesList) {
        this.dataCenterNamesList = dataCenterNamesList;
    }

    /**
     * @return the dataCenterNamesList
     */
    public ArrayList<String> getDataCenterNamesList() {
        return dataCenterNamesList;
    }

    
}
