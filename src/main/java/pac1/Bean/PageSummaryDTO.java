/*
 * Builds one page summary row from a string array and a map from header label to column index,
 * with "NA" for any absent label. In a functional report it reads the Status column and looks up
 * its text in errorCodeMap; otherwise it reads the %Fail column instead. The script name is read
 * only when scriptFlag is "true".
 */
package pac1.Bean;

import java.util.HashMap;

public class PageSummaryDTO {

	private final transient  String className = "PageSummaryDTO";
	private String pageName;
	private String pageIndex;
	private String scriptCount;
	private String tried;
	private String success;
	private String fail;
	private String failPercent;
	private String min;
	private String max;
	private String avg;
	private String median;
	private String percent80;
	private String percent90;
	private String percent95;
	private String percent99;
	private String status;
	private String scriptName;
	private String  statusCode;
	
	/**
	 * The flags are compared as the text "true"; a null flag or an out-of-range index throws, and
	 * the catch logs it, leaving every field not yet set null.
	 */
	public PageSummaryDTO(String[] globalArr, HashMap<String, Integer> headerIntegerMap, String isFunctionalReport,String scriptFlag,HashMap<String,String> errorCodeMap) {
		try{
			this.pageName = headerIntegerMap.get("Page Name")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Page Name")];
			this.pageIndex = headerIntegerMap.get("pageindex")==null ? "NA" 
					: globalArr[headerIntegerMap.get("pageindex")];
			this.scriptCount = headerIntegerMap.get("Session Count")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Session Count")];
			this.tried = headerIntegerMap.get("Tried")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Tried")];
			this.success = headerIntegerMap.get("Success")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Success")];
			this.fail = headerIntegerMap.get("Fail")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Fail")];
			this.min = headerIntegerMap.get("Min")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Min")];
			this.max = headerIntegerMap.get("Max")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Max")];
			this.avg = headerIntegerMap.get("Average")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Average")];
			this.median = headerIntegerMap.get("Median")==null ? "NA" 
					: globalArr[headerIntegerMap.get("Median")];
			this.percent80 = headerIntegerMap.get("80%")==null ? "NA" 
					: globalArr[headerIntegerMap.get("80%")];
			this.percent90 = headerIntegerMap.get("90%")==null ? "NA" 
					: globalArr[headerIntegerMap.get("90%")];
			this.percent95 = headerIntegerMap.get("95%")==null ? "NA" 
					: globalArr[headerIntegerMap.get("95%")];
			this.percent99 = headerIntegerMap.get("99%")==null ? "NA" 
					: globalArr[headerIntegerMap.get("99%")];
			// In functional mode failPercent stays null, and in the other mode statusCode and
			// status stay null.
			if(isFunctionalReport.equals("true")){
				System.out.println("errorCodeMap = "+errorCodeMap);
				this.statusCode = headerIntegerMap.get("Status")==null ? "NA" 
						: globalArr[headerIntegerMap.get("Status")];
				if(errorCodeMap != null){
					// status stays null when errorCodeMap lacks the code.
					this.status = errorCodeMap.get(statusCode);
				}
			}else{
				this.failPercent = headerIntegerMap.get("%Fail")==null ? "NA"
						:globalArr[headerIntegerMap.get("%Fail")];
			}

			if(scriptFlag.equals("true")){
				this.scriptName = headerIntegerMap.get("Script Name")==null ? "NA" 
						: globalArr[headerIntegerMap.get("Script Name")];
			}
		}catch (Exception e) {
			Log.errorLog(className, "PageSummaryDTO called ... ", "", "", "Error in PageSummaryDTO = "+ e);
			e.printStackTrace();
		}
		}
}
