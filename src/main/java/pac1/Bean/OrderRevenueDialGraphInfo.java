package pac1.Bean;

import java.util.ArrayList;

/**
 * This class is used to hold the Red, yellow and Green value along with TargetValue.
 * If no target values are available then the default value is used.
 * 
 * type = 1: ORDER
 * type = 2: REVENUE (default can be configured with netstorm.dashboard.KPIPublic.defaultRevenue)
 */

public class OrderRevenueDialGraphInfo {
	
	String className = "OrderRevenueDialGraph";
	int debugLevel = 4;
	ArrayList<String> arrTargetValue = null;
	
	private final byte TARGET_TYPE_ORDERS = 1;
	private final byte TARGET_TYPE_REVENUE = 2;

	double redValuePCT = 0.50;
	double yellowValuePCT = 0.85;
	double greenValuePCT = 1.25;
	
	String seperator = "\\|";
	
	ExecutiveFavDTO executiveFavDTO = null;  
	
	byte type = 0;
	
	/**
	 * Thresholds are not recomputed when this field is assigned directly.
	 */
	public long targetValue = 0;
	
	double redValue = 0.0;
	double yellowValue = 0.0;
	double greenValue = 0.0;
	
	/**
	 * CONSTRUCTOR
	 * @param type:- type of Order or Revenue
	 * @param debugLog:- defines debugLog level
	 * 
	 */
	public OrderRevenueDialGraphInfo(byte type, int debugLog,ExecutiveFavDTO executiveFavDTO, String reportName) {
		
		// Only types 1 and 2 get a default target; any other type leaves targetValue and all three
		// thresholds at 0.
		if(type == TARGET_TYPE_ORDERS) {	//ORDERS
			targetValue = 1000000;
		} else if(type == TARGET_TYPE_REVENUE) { // REVENUE
			targetValue = 5000000;
			// The configured value replaces the revenue default and must parse as a long,
			// otherwise the constructor throws.
			String defaultRevenueFromCONF = Config.getIntValue("netstorm.dashboard.KPIPublic.defaultRevenue",targetValue+"");
			if(defaultRevenueFromCONF != null && !defaultRevenueFromCONF.isEmpty()) {
				targetValue = Long.parseLong(defaultRevenueFromCONF);
			}
		}
		
		this.type = type;
		debugLevel = debugLog;
		
		// executiveFavDTO must be non-null. When a target list exists, the default is dropped
		// because initGraphInfo adds onto targetValue.
		arrTargetValue = executiveFavDTO.getTargetValueByDate(reportName);
		if(arrTargetValue == null) { 
			arrTargetValue = new ArrayList<String>();	//If no target values are available
		} else {
			//Target value is summed up from arrTargetValue in initGraphInfo
			targetValue = 0;
		}
		
		initGraphInfo(type);	//Setting/initilising value according to the type
		
		if(ModuleDebugLevel.KPILogs > 0) {
			Log.debugLogAlways(className, "constructor", "", "", "method called arrTargetValue = " + arrTargetValue + ", type = " + type);
		}
		
		if(ModuleDebugLevel.KPILogs > 0) {
			Log.debugLogAlways(className,"constructor", "", "", "Object initailized with parameter type= "+type);	
		}
	}
	
	/**
	 * This function initlized value for RED, YELLLOW and GREEN according to type and percentage
	 * @param byte type
	 */
	public void initGraphInfo(byte type) {
		
		//get total targetValue from Array arrTargetValue
		try {
			
			// Entries 0-6 hold order targets and entries 7-13 hold revenue targets; a shorter list
			// sums only what it has. The sum adds onto the current targetValue, so repeated calls
			// accumulate. A non-numeric entry stops the loop and keeps the partial sum.
			if(type == TARGET_TYPE_ORDERS) {
				for (int i = 0; (i < 7) && (i < arrTargetValue.size()); i++) {
					targetValue += Long.parseLong(arrTargetValue.get(i));
				}
			} else if(type == TARGET_TYPE_REVENUE) {
				for (int i = 7; (i < 14) && (i < arrTargetValue.size()); i++) {
					targetValue += Long.parseLong(arrTargetValue.get(i));
				}
			} else {
				if(ModuleDebugLevel.KPILogs > 0) {
					Log.debugLog(className, "initGraphInfo.", "Method Called", "", "We are not able to get data from target file. Type "+type);
				}
			}
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways(className, "initGraphInfo.", "Method Called", "", "type = "+type+", one = " + (type==1)+", targetValue = " + targetValue);
			}
			
		} catch (Exception ex) {
			Log.stackTraceLog(className, "initGraphInfo","","","Exception- ",ex);
		}
		
		if(ModuleDebugLevel.KPILogs > 1) {
			Log.debugLogAlways(className, "initGraphInfo", "", "", "targetValue = " + targetValue);
		}
		
		// A zero total falls back to fixed bases of 1000000 or 5000000, not the configured revenue
		// default. Example: a target of 2000000 gives red 1000000, yellow 1700000 and green
		// 2500000.
		if( type == TARGET_TYPE_ORDERS) {
			if(targetValue != 0) {
				//Setting Red percentage Value
				setRedValue(redValuePCT * targetValue);
				//Setting Yellow percentage Value
				setYellowValue(yellowValuePCT * targetValue);
				//Setting Green percentage Value
				setGreenValue(greenValuePCT * targetValue);
			} else {
				setRedValue(redValuePCT * 1000000);
				//Setting Yellow percentage Value
				setYellowValue(yellowValuePCT * 1000000);
				//Setting Green percentage Value
				setGreenValue(greenValuePCT * 1000000);
			}
		} else if(type == TARGET_TYPE_REVENUE) {
			if(targetValue != 0) {
				//Setting Red percentage Value
				setRedValue(redValuePCT * targetValue);
				//Setting Yellow percentage Value
				setYellowValue(yellowValuePCT * targetValue);
				//Setting Green percentage Value
				setGreenValue(greenValuePCT * targetValue);
			} else {
				setRedValue(redValuePCT * 5000000);
				//Setting Yellow percentage Value
				setYellowValue(yellowValuePCT * 5000000);
				//Setting Green percentage Value
				setGreenValue(greenValuePCT * 5000000);
			}
		}
		
		if(ModuleDebugLevel.KPILogs > 1) {
			Log.debugLogAlways(className, "initGraphInfo", "", "", "redValue = " + redValuePCT * targetValue);
			Log.debugLogAlways(className, "initGraphInfo", "", "", "yellowValue = " + yellowValuePCT * targetValue);
			Log.debugLogAlways(className, "initGraphInfo", "", "", "greeenValue = " + greenValuePCT * targetValue);
		}
	}
	
	public String toString() {
		return "Type: "+this.type +", DebugLog: "+debugLevel+
				", RedValue= "+getRedValue()+", YellowValue= "+getYellowValue()+", GreenValue= "+getGreenValue()+", TargetValue: " +targetValue;
	}

	
	/**
	 * getters and seters of variables
	 */

	public double getRedValue() {
		return redValue;
	}

	public void setRedValue(double redValue) {
		this.redValue = redValue;
	}


	public double getYellowValue() {
		return yellowValue;
	}


	public void setYellowValue(double yellowValue) {
		this.yellowValue = yellowValue;
	}


	public double getGreenValue() {
		return greenValue;
	}

	public void setGreenValue(double greenValue) {
		this.greenValue = greenValue;
	}
	
	public Object collectRangeObject() {
		return this;
	}
	
	
	/**
	 * Sets the target value to the sum of the last samples of the order graphs (groupNo 1)
	 * or the revenue graphs (any other groupNo).
	 */
	public void setOrderRevenueObjByGraphs(int groupNo,TimeBasedTestRunData timeBasedTestRunData) {
		
		try {
			
			// Keys are read in array order; the -1 slot and any key without data add nothing.
			GraphUniqueKeyDTO group[] = new GraphUniqueKeyDTO[5];
			TimeBasedDTO timeBasedDTO = null;
			if(groupNo == 1) {
				group[0] = new GraphUniqueKeyDTO(10277, 1, "NA", null);
				group[1] = new GraphUniqueKeyDTO(10277, 2, "NA", null);
				group[2] = new GraphUniqueKeyDTO(-1, -1, "NA", null);
				group[3] = new GraphUniqueKeyDTO(10277, 4, "NA", null);
				group[4] = new GraphUniqueKeyDTO(10277, 5, "NA", null);
			} else {
				group[0] = new GraphUniqueKeyDTO(10277, 11, "NA", null);
				group[1] = new GraphUniqueKeyDTO(10277, 12, "NA", null);
				group[2] = new GraphUniqueKeyDTO(-1, -1, "NA", null);
				group[3] = new GraphUniqueKeyDTO(10277, 14, "NA", null);
				group[4] = new GraphUniqueKeyDTO(10277, 15, "NA", null);
			}
			
			long groupTotalValue = 0;
			for (int i = 0; i < group.length; i++) {
				timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(group[i]);
				if(timeBasedDTO != null) {
					groupTotalValue += timeBasedDTO.getLastSampleData();
				}
			}
			
			// Unlike initGraphInfo there is no fallback base, so with no data all thresholds
			// become 0.
			targetValue = groupTotalValue;
			//Setting Red percentage Value
			setRedValue(redValuePCT * targetValue);
			//Setting Yellow percentage Value
			setYellowValue(yellowValuePCT * targetValue);
			//Setting Green percentage Value
			setGreenValue(greenValuePCT * targetValue);
			
		} catch (Exception ex) {
			Log.stackTraceLog(className, "setOrderRevenueObjByGraphs", "", "", "Exception = ", ex);
		}
	}
	
	
	/**
	 * For orders, green is first scaled by ordersDivident percent. If the result does not exceed
	 * rangeValue, green grows by 10% once per call; red and yellow never change here. Example:
	 * green 1250000 and ordersDivident 50 give 625000; with rangeValue 700000, green becomes
	 * 1375000.
	 */
	public void chkAndUpdateDialRange(int ordersDivident, double rangeValue) {

		try {
			double tmpGreenValue = greenValue;
			// A zero green returns early, since growing it by 10% would leave it at zero anyway.
			if( greenValue == 0) return; 
 
			if(type == 1) {
				// Multiplying by a double keeps this in floating point, so the division by 100
				// does not truncate.
				tmpGreenValue = (greenValue * ordersDivident)/100;
			}
			
			if(ModuleDebugLevel.KPILogs > 0) {
				Log.debugLogAlways("RightPane", "isDialYAxisInRange", "", "", "greenValue = " + (long)greenValue + ", rangeValue = " + (long)rangeValue + 
						", type = " + type + ", ordersDivident = " + ordersDivident + ", tmpGreenValue = " + tmpGreenValue + ", ordersDivident = " + ordersDivident);
			}
			
			if(tmpGreenValue <= rangeValue) {
				greenValue += 0.1 * greenValue;
				if(ModuleDebugLevel.KPILogs > 0) {
					Log.debugLogAlways("RightPane", "isDialYAxisInRange", "", "", "Changed value = "+greenValue);
				}
			}
		} catch (Exception ex) {
			Log.stackTraceLog(className, "chkAndUpdateDialRange", "", "", "Exception = ", ex);
		}
	}
	
	public static void main(String[] args) {
		
		ExecutiveFavDTO executiveFavDTO = new ExecutiveFavDTO("C:\\home\\netstorm\\work\\webapps\\profiles\\kpi_gui_data.fav");
		System.out.println(new OrderRevenueDialGraphInfo((byte)2, 2, executiveFavDTO, null));
	}
}
