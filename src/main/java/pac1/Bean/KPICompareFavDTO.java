/*
 * Reads the compare favorite file under the work path once, during construction. Each
 * pipe-delimited line gives a graph name, a tooltip decimal count and an aggregate formula type,
 * stored in three parallel lists. The getters use the panel number directly as a list position,
 * which counts only lines that had enough fields.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class KPICompareFavDTO implements Serializable {

	int debugLevel = 0;
	String className = "KPICompareFavDTO";
	
	/**
	 * Column positions in each split line; MIN_COLUMNS of 9 makes sure index 8, the aggregate
	 * type, exists.
	 */
	int PANEL_NUM_INDEX = 0;
	int GRAPH_NAME_INDEX = 1;
	int GROUP_ID_INDEX = 2;
	int GRAPH_ID_INDEX = 3;
	int PVS_GRAPH_ID_INDEX = 4;
	int GRAPH_VECTOR_INDEX = 5;
	int DATA_CENTER_NAME_INDEX = 6;
	int TOOLTIP_DECIMALS = 7;
	int AGGREGATE_TYPE_INDEX = 8;
	int MIN_COLUMNS = 9;
	
	private ArrayList<String> graphNamesList = new ArrayList<String>();
	private ArrayList<Integer> toolTipDecimalList = new ArrayList<Integer>();
	private ArrayList<Byte> aggregateFormulaTypeList = new ArrayList<Byte>();
	
	
	public KPICompareFavDTO(int debugLevel) {
		super();
		this.debugLevel = debugLevel;
		readFavorite();
	}
	
	private void readFavorite() {
		String line = null;
		
		try {
			String favFileName = Config.getWorkPath()+"/webapps/dashboard/profiles/compare_fav.fav";
			Vector favLinesVector = rptUtilsBean.readFileInVector(favFileName);
			
			// A missing or empty file leaves every list empty, so any later getter call throws
			// IndexOutOfBoundsException.
			if(favLinesVector == null || favLinesVector.size() == 0) {
				Log.errorLog(className, "readFavorite", "", "", "Error in reading compare favorite "+favFileName);
				return;
			}
			
			for(int i=0; i< favLinesVector.size(); i++) {
				line =  (String) favLinesVector.elementAt(i);
				
				// split takes a regex, hence the escaped pipe, and drops trailing empty fields, so
				// a line ending in blank columns can fall below MIN_COLUMNS.
				String[] lineElements = line.split("\\|");
				
				if(lineElements.length < MIN_COLUMNS) {
					Log.errorLog(className, "readFavorite", "", "", "Error in parsing line = "+line);
					continue;
				}
				String graphName = lineElements[GRAPH_NAME_INDEX].trim();
				graphNamesList.add(graphName);
				try {
					//Parse both values before adding so the lists stay aligned on failure
					int valueDecimals = Integer.parseInt(lineElements[TOOLTIP_DECIMALS].trim());
					byte aggFormulaType = Byte.parseByte(lineElements[AGGREGATE_TYPE_INDEX].trim());
					toolTipDecimalList.add(valueDecimals);
					aggregateFormulaTypeList.add(aggFormulaType);
				} catch (Exception e) {
					Log.stackTraceLog(className, "readFavorite", "", "", "Exception :", e);
					// The fallbacks of 3 decimals and type 2 keep both lists as long as
					// graphNamesList.
					toolTipDecimalList.add(3);
					aggregateFormulaTypeList.add((byte)2);
				}
			}		
		} catch (Exception e) {

			Log.stackTraceLog(className, "readFavorite", "", "", "Exception :", e);
			Log.errorLog(className, "readFavorite", "", "", "Exception in parseing compare line = "+line+", So Existing");
		}
	}
	
	public String getGraphNameByPanelNum(int panelNum) {
		return graphNamesList.get(panelNum);
	}
	public Integer getValueDecimalsByPanelNum(int panelNum) {
		return toolTipDecimalList.get(panelNum);
	}
	public void setToolTipDecimalList(ArrayList<Integer> toolTipDecimalList) {
		this.toolTipDecimalList = toolTipDecimalList;
	}
	
	/**
	 * The stored Byte is unboxed to the primitive return type.
	 */
	public byte getAggFormulaTypeByPanelNum(int panelNum) {
		return aggregateFormulaTypeList.get(panelNum);
	}
	
	public ArrayList<String> getGraphNamesList() {
		return graphNamesList;
	}
	public void setGraphNamesList(ArrayList<String> graphNamesList) {
		this.graphNamesList = graphNamesList;
	}
	
}
