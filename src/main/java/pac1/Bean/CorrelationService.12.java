package pac1.Bean;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Vector;

public class CorrelationService {

	private static String className = "CorrelationService";
	public String oldTemplateNameValue="NA";

	public boolean addNOServiceObj(String strServerName, String strServiceName,
			String strBaseDir, int objectName, String[] arrObjVal, StringBuffer varValue) {
		try {
			Log.debugLog(className, "addNOServiceObj", "", "", "Method started service=" + strServiceName + ", objectName="+objectName);
			String strToAdd = "";
			// search variable
			if (objectName == 1) { 
				String strLBVal = "";
				String strRBVal = "";
				String strLBMatchVal = "";
				
				if(!arrObjVal[1].equals("")) {
					strLBVal = ", LB=\""+arrObjVal[1]+"\"";
				}
				if(!arrObjVal[2].equals("")) {
					strRBVal = ", RB=\""+arrObjVal[2]+"\"";
				}
				
				if(! arrObjVal[8].equals("NONE")) {
					strLBMatchVal= ", LBMATCH="+arrObjVal[8];
				}
				
				strToAdd = "nsl_search_var (" + arrObjVal[0] + strLBVal + strRBVal 
					+ ", ORD="+ arrObjVal[3] + ", SaveOffset=" + arrObjVal[4] + ", SaveLen=" + arrObjVal[5]
					+ ", Method=" + arrObjVal[6] + ", IgnoreCase=" + arrObjVal[7]
							+ strLBMatchVal
							+", Search="+arrObjVal[9]+");";
			} else if (objectName == 2) { // declared variable
				strToAdd = "nsl_decl_var ("+ arrObjVal[0] + ");";
			} else if (objectName == 3) { // URL header
				strToAdd = "SET_CR_URL_HEADER " + arrObjVal[0].replaceAll("\\r", "").replaceAll("\\n", "");
			} else if (objectName == 4) { // service time
				strToAdd = "SVC_TIME";
				if(arrObjVal[0].equals("0")) {
					strToAdd = strToAdd + " 0 ";		
					
				} else {
					for(int i=0; i<arrObjVal.length;i++) {
						strToAdd = strToAdd + " "+ arrObjVal[i]; 
					}
				}
			} else if(objectName == 15) { // declared array
				strToAdd = "nsl_decl_array ("+ arrObjVal[0] + ", Size="+arrObjVal[1]+", DefaultValue="+arrObjVal[2]+");";
			} else if (objectName == 5) { // query variable
				strToAdd = "nsl_query_var (" + arrObjVal[0]
						+ ", QUERY=" + arrObjVal[1] + ", ORD="
						+ arrObjVal[2] + ", METHOD=" + arrObjVal[3] + ");";

			} else if (objectName == 6) { // static file variable
				
				String varVal = "";
				if(!(arrObjVal[4].trim()).equals("")) {
					varVal = ", VAR_VALUE="+arrObjVal[4];
				}
				
				strToAdd = "nsl_static_var (" + arrObjVal[0]
						+ ", FILE=" + arrObjVal[1] + ", REFRESH="
						+ arrObjVal[2] + ", MODE=" + arrObjVal[3] + varVal+", FirstDataLine=" + arrObjVal[5] + ", ColumnDelimiter=" + arrObjVal[6] 
											+ ", HeaderLine=" + arrObjVal[7] + ");";

			} else if (objectName == 7) { // index file variable
				
				String varVal = "";
				if(!(arrObjVal[3].trim()).equals("")) {
					varVal = ", VAR_VALUE="+arrObjVal[3];
				}
				
				strToAdd = "nsl_index_file_var (" + arrObjVal[0]
						+ ", FILE=" + arrObjVal[1] + ", IndexVar="
						+ arrObjVal[2] + varVal+", FirstDataLine=" + arrObjVal[4] + ", ColumnDelimiter=" + arrObjVal[5] 
					+ ", HeaderLine=" + arrObjVal[6] + ");";

			}
			else if (objectName == 8) { // date variable
				strToAdd = "nsl_date_var (" + arrObjVal[0]+ ", Format=\"" + arrObjVal[1] + "\", Offset=" + arrObjVal[2] 
							+ ", Refresh=" + arrObjVal[3] +");";
			}
     		else if (objectName == 9) { // random number variable
				strToAdd = "nsl_random_number_var (" + arrObjVal[0]
						+ ", Min=" + arrObjVal[1] + ", Max="
						+ arrObjVal[2] + ", Format=" + arrObjVal[3] + ", Refresh="
						+ arrObjVal[4] + ");";
				
			} else if (objectName == 10) { // random string variable
				strToAdd = "nsl_random_string_var (" + arrObjVal[0]
						+ ", Min=" + arrObjVal[1] + ", Max="
						+ arrObjVal[2] + ", CharSet=" + arrObjVal[3] + ", Refresh="
						+ arrObjVal[4];
				if(arrObjVal.length > 5)
					strToAdd += ", Enable_Encoding=" + arrObjVal[5];
				strToAdd += ");";
			} else if (objectName == 11) { // unique number variable
				strToAdd = "nsl_unique_number_var (" + arrObjVal[0]
						+ ", Format=" + arrObjVal[1] + ", Refresh="
						+ arrObjVal[2] + ");";
			} else if (objectName == 13) { // unique number per vuser variable
				strToAdd = "nsl_unique_number_vuser_var (" + arrObjVal[0]
						+ ", Start=" + arrObjVal[1] + ", End="
					+ arrObjVal[2] + ", Format=" + arrObjVal[3]+ ", Refresh="
						+ arrObjVal[4] + ", OutOfvalue=" + arrObjVal[5] + ");";
				
			} else if (objectName == 16) { // select index datasource
				strToAdd = "nsl_select_index_datasource (" + arrObjVal[0]
						+ ", index_var=\"" + arrObjVal[1] + "\");";
			}   else if(objectName == 12) {  // XML variable
				
				// the WHERE conditions are split by delimiter, one WHERE per condition
				String strXmlObj = "nsl_xml_var (" + arrObjVal[0]+ ", NODE=" + arrObjVal[1] +  ", VALUE=" + arrObjVal[3];

				String strWhereObj = arrObjVal[2];
				if(!strWhereObj.equals("")) {
					String []arrWhereObj = rptUtilsBean.split(strWhereObj, "|");

					for(int i=0; i<arrWhereObj.length; i++)
					{
						strXmlObj += ", WHERE=" + arrWhereObj[i];
					}
				}

				strToAdd = strXmlObj + ", ORD=" + arrObjVal[4];

				if(!arrObjVal[5].equals("")) {
					strToAdd = strToAdd + ", Convert=" + arrObjVal[5];
				}
					
				if(!arrObjVal[6].equals("")) {
					strToAdd = strToAdd + ", RetainPreValue=" + arrObjVal[6];
				}
				if(arrObjVal.length >7 && !arrObjVal[7].equals("")) {
					strToAdd = strToAdd + ", BodySkipStartBytes=" + arrObjVal[7];
				}
				if(arrObjVal.length >8 && !arrObjVal[8].equals("")) {
					strToAdd = strToAdd + ", BodySkipEndBytes=" + arrObjVal[8];
				}
				strToAdd = strToAdd + ");";
				
			}else if(objectName == 14) {  // cookie variable
			
				String strTempValue = "";
				String strCookiStartObj = "nsl_cookie_var (" + arrObjVal[0]+ ", CookieName=" + "\"" + arrObjVal[1] + "\"";
				String defaultValueStr = "";
				String encodetypeStr = "";
				if(arrObjVal[8].equals("Specified")) {
					// escape special characters
					arrObjVal[4] = arrObjVal[4].replace("\\", "\\\\");
					arrObjVal[4] = arrObjVal[4].replace("\"", "\\\"");
					
					encodetypeStr = ", Encode=" + "\"" + arrObjVal[8] + "\"";		
					encodetypeStr =  encodetypeStr + ", SpecifiedChars=" + "\"" + arrObjVal[4] + "\"";
				}else {
					encodetypeStr = ", Encode=" + "\"" + arrObjVal[8] + "\"";
				}
				
				if(!arrObjVal[6].equals("")) {
					// escape special characters
					arrObjVal[6] = arrObjVal[6].replace("\\", "\\\\");
					arrObjVal[6] = arrObjVal[6].replace("\"", "\\\"");
					defaultValueStr = ", DefaultValue="+ "\"" + arrObjVal[6] + "\"";
				}
				
				if(!arrObjVal[2].equals("0")) {
					strCookiStartObj +=  ", StartOffset=" + "\"" + arrObjVal[2] + "\"";
				}
				if(!arrObjVal[3].equals("0")) {
					strCookiStartObj +=  ", SaveLen=" + "\"" + arrObjVal[3] + "\"";
				}
				if(!arrObjVal[5].equals("None")) {
					strCookiStartObj +=  ", ActionOnNotFound=" + "\"" + arrObjVal[5] + "\"";
				}
				if(!arrObjVal[6].equals("")) {
					strCookiStartObj +=  defaultValueStr;
				}
				if(!arrObjVal[7].equals("None")) {
					strCookiStartObj +=  ", Method=" + "\"" + arrObjVal[7] + "\"";
				}
				if(!arrObjVal[8].equals("None")) {
					strCookiStartObj +=  encodetypeStr;
				}
				if(!arrObjVal[9].equals("No")) {
					strCookiStartObj +=  ", Decode=" + "\"" + arrObjVal[9] + "\"";
				}
				
				strToAdd = strCookiStartObj + ");";
			} else if(objectName == 17) { // request variable
				// escape special characters
				if(!arrObjVal[6].equals("")){
					arrObjVal[6] = arrObjVal[6].replace("\\", "\\\\");
					 arrObjVal[6] = arrObjVal[6].replace("\"", "\\\"");
				}
				
				String strReqStartObj = "nsl_request_var (" + arrObjVal[0]+ ", AssociatedObject=" + "\"" + arrObjVal[1] + "\"" 
				+ ", ORD=" + "\"" + arrObjVal[2] + "\""
				+ ", StartOffset=" + "\"" + arrObjVal[3] + "\""
				+ ", SaveLen=" + "\"" + arrObjVal[4] + "\""
				+ ", ActionOnNotFound=" + "\"" + arrObjVal[5] + "\""
				+ ", Method=" + "\"" + arrObjVal[7] + "\""
				+ ", Decode=" + "\"" + arrObjVal[8] + "\"";


				if(!arrObjVal[6].trim().equals(""))
					strReqStartObj +=  ", DefaultValue=" + "\"" + arrObjVal[6] + "\"";



				String encodetype="";
				if(arrObjVal[9].equals("Specified")){
					// escape special characters
					arrObjVal[10] = arrObjVal[10].replace("\\", "\\\\");
					 arrObjVal[10] = arrObjVal[10].replace("\"", "\\\"");
					encodetype=", Encode="+ "\"" + arrObjVal[9] + "\"";
					encodetype= encodetype+", SpecifiedChars="+ "\"" + arrObjVal[10] + "\"";
				}else{
					encodetype=", Encode="+ "\"" + arrObjVal[9] + "\"";
				}
				if(!encodetype.equals(""))
					strReqStartObj = strReqStartObj + encodetype;

				strToAdd = strReqStartObj + ");";

			} 
			
			// JSON variable
			else if(objectName == 19){
				System.out.println("data in jsin parameter---->------>" + objectName);
				String strjsonStartObj = "nsl_json_var (" + arrObjVal[0]+ ", OBJECT_PATH=" 
						+ "\"" + arrObjVal[1] + "\"" + ", ORD=" + "\"" + arrObjVal[2] + "\""
						+ ", SaveOffset=" + "\"" + arrObjVal[3] + "\""
						+ ", SaveLen=" + "\"" + arrObjVal[4] + "\""
						+ ", Convert=" + "\"" + arrObjVal[5] + "\""
						+ ", EncodeMode=" + "\"" + arrObjVal[6] + "\"";
				String encodetype="";
						
					if(arrObjVal[7].equals("Specified")){
					// escape special characters
					arrObjVal[7] = arrObjVal[7].replace("\\", "\\\\");
					arrObjVal[7] = arrObjVal[7].replace("\"", "\\\"");
					encodetype=", Encode="+ "\"" + arrObjVal[7] + "\"";
					encodetype= encodetype+", SpecifiedChars="+ "\"" + arrObjVal[8] + "\"";
				    encodetype= encodetype+", CharsToEncode="+ "\"" + arrObjVal[9] + "\"";
				    encodetype= encodetype+", EncodeSpaceBy="+ "\"" + arrObjVal[10] + "\"";
				}else{
					encodetype=", Encode="+ "\"" + arrObjVal[8] + "\"";
				}
				if(!encodetype.equals(""))
					strjsonStartObj = strjsonStartObj + encodetype;
				strToAdd = strjsonStartObj + ");";
				System.out.println("data whisv=ch should be added in the fields for json parameter------>" + strToAdd);
		
			}

						System.out.println("data in the fields------>" + strToAdd);	
			Log.debugLog(className, "addNOServiceObj", "", "", "strToAdd="
					+ strToAdd);
			File svcDir = new File(getServicePath(strServerName, strServiceName));
			System.out.println("data in the fields file path ----->"+getServicePath(strServerName, strServiceName));
			boolean success = svcDir.mkdirs();
			if (!success) {
				Log
						.debugLog(
								className,
								"addNOServiceObj",
								"",
								"",
								"Unable to create directory or it is already there. path");
			}

			File confFile = new File(getServiceConfFilePath(strServerName,
					strServiceName));

			if (!confFile.exists()) {
				confFile.createNewFile();
			}

			FileWriter fstream = new FileWriter(getServiceConfFilePath(
					strServerName, strServiceName), true);

			BufferedWriter out = new BufferedWriter(fstream);
			out.write("\n" + strToAdd + "\n");
			out.close();
			
			// static and index file variables also write their data file
			if((objectName == 6 || objectName == 7) && varValue != null) { 
				
				File varFile = null;
				if(arrObjVal[1].startsWith("/")) {
					varFile = new File(arrObjVal[1]);
				} else {
					varFile = new File(getServicePath(strServerName, strServiceName)+arrObjVal[1]);		
				}

				int indx = arrObjVal[1].lastIndexOf("/");
				String dirPath = "";
				if(indx > -1) {
					dirPath = arrObjVal[1].substring(0, indx);
				} 
				
				File dir = new File(dirPath);

				boolean success1 = dir.mkdirs();
				if (!success1) {
					Log
							.debugLog(
									className,
									"addNOServices",
									"",
									"",
									"Unable to create directory path or it is already there. = "+dirPath);
				}

				
				if (!varFile.exists()) {
					varFile.createNewFile();
				}
				
				FileOutputStream fstreamData =  new FileOutputStream(varFile);
				
				PrintStream out1 = new PrintStream(fstreamData);
				out1.println(varValue.toString().replaceAll("\\r", ""));
				out1.close();
			}

			writeToLogFile(strServerName, strServiceName);
			return true;

		} catch (Exception ex) {
			Log.stackTraceLog(className, "addNOServiceObj", "", "",
					"Exception - ", ex);
			return false;
		}
	}

	// enables or disables the service URL
	public boolean enableServiceURL(String strServerName,
			String strServiceName, String strBaseDir, String operation) {
		Log.debugLog(className, "enableServiceURL", "", "",
				"Method started service=" + strServiceName + " operation="
						+ operation);
		try {
			Vector serviceFile = readFile(getServiceConfFilePath(strServerName,
					strServiceName), false);
			Vector vctCRServiceFile = new Vector();

			String URLsearch = "";
			String source = "";
			Log.debugLog(className, "enableServiceURL", "", "", "operation= "
					+ operation);

			if (operation.equals("enabled")) {
				URLsearch = "#";
			} else {
				URLsearch = "URL";
			}
			Log.debugLog(className, "enableServiceURL", "", "", "strSearch= "
					+ URLsearch);
			for (int inc = 0; inc < serviceFile.size(); inc++) {
				String tmpRow = (serviceFile.elementAt(inc)).toString();
				String[] tmp = rptUtilsBean.strToArrayData(tmpRow, " ");
				if (tmpRow.trim().startsWith(URLsearch)) {
					String tmpURL = "";
					if (operation.equals("enabled")) {

						if (tmp[0].equals("#") && tmp.length>1 && tmp[1].equals("URL")) {
							tmpURL = "URL " + tmp[2];
							if(tmp.length>3){
								tmpURL = tmpURL + " " + tmp[3];
							} 
						}else if (tmp[0].equals("#URL")) {
							tmpURL = "URL " + tmp[1];
							if(tmp.length>2){
								tmpURL = tmpURL + " " + tmp[2];
							} 
						}
					} else {
						tmpURL = "#URL " + tmp[1];
						if(tmp.length>2){
							tmpURL = tmpURL + " " + tmp[2];
						} 

					}
					if (!tmpURL.equals(""))
						tmpRow = tmpURL;

					Log.debugLog(className, "enableServiceURL", "", "",
							"URL_SERVICE= " + tmpURL);
					vctCRServiceFile.add(tmpRow);
				} else {
					vctCRServiceFile.add(tmpRow);
				}
			}

			if (writeToFile(getServiceConfFilePath(
					strServerName, strServiceName), vctCRServiceFile,strServerName, strServiceName))
				return true;
			else
				return false;

		} catch (Exception ex) {
			Log.stackTraceLog(className, "enableServiceURL", "", "",
					"Exception - ", ex);
			return false;
		}
	}

	// returns the associated keyword field in URL
	public String getRegexKeyword(String strServerName, String strServiceName,
			String strBaseDir) {
		Log.debugLog(className, "getRegexKeyword", "", "", "Method started");

		try {
			String strKeyword = "";
			Vector serviceFile = readFile(getServiceConfFilePath(strServerName,
					strServiceName), true);

			for (int inc = 0; inc < serviceFile.size(); inc++) {
				String tmpRow = (serviceFile.elementAt(inc)).toString();
				String[] tmp = rptUtilsBean.strToArrayData(tmpRow, " ");
				if (tmpRow.trim().startsWith("URL")
						|| tmpRow.trim().startsWith("#URL")) {
					if (tmp.length > 2) {
						strKeyword = tmp[2];						
					}
				}else if (tmpRow.trim().startsWith("#")) {
					if(tmp.length > 2)
						strKeyword = tmp[2];
				}
			}

			return strKeyword;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getRegexKeyword", "", "",
					"Exception - ", ex);
			return "";
		}

	}
	
	//returns the state and mode of a service
	//first element of array: "enabled" if url is enabled, "disabled" otherwise
	//second element of array: "Simulate" or "Forward" for the mode of the active response templates, "Mixed" if they differ
	public String[] getStateAndModeOfService(String strServerName, String strServiceName) {
		Log.debugLog(className, "getStateAndModeOfService", "", "", "Method started");

		String []retVal = {"NA", "NA"};
		try {
			Vector serviceFile = readFile(getServiceConfFilePath(strServerName,strServiceName), true);
						
			if (serviceFile == null || serviceFile.size() <= 0)
				return retVal;
			
			String serviceName = "";

			for (int inc = 0; inc < serviceFile.size(); inc++) {
				String tmpRow = (serviceFile.elementAt(inc)).toString();
				
				String[] tmp = rptUtilsBean.strToArrayData(tmpRow, " ");

				if(tmp.length > 0) {
					if (tmp[0].equals("URL")) {
						retVal[0] = "enabled";
						serviceName = tmp[1];
					}else if (tmp[0].equals("#URL")) {
						retVal[0] = "disabled";
						serviceName = tmp[1];
					}
					
					String [][]templateRows= getResponseTemplateInfoByURL("default", strServiceName, rptUtilsBean.replaceSpecialCharacter(serviceName));
					
					//checks for all active templates and adds their index in arraylist
					ArrayList listAllActive = new ArrayList();
					for(int row=0; row < templateRows.length; row++) {
						if(templateRows[row][5].trim().equals("active")) {
							listAllActive.add(row);
							}
						}
					String tempMode = "Simulate";
						if(listAllActive.size() > 0) {
							tempMode = templateRows[(Integer)listAllActive.get(0)][1];
						}
						if(tempMode.contains("Forward"))
							retVal[1] = "Forward";					
						else
							retVal[1] = "Simulate";
						
						//helps to find whether the active templates are Mixed(Simulate,Forward) or not
						for(int i=1; i < listAllActive.size(); i++) {
							
							String tempMode1 = "";
							if(templateRows[(Integer)listAllActive.get(i)][1].contains("Forward"))
									tempMode1 = "Forward";
							else
								tempMode1 = "Simulate";						
								
							if(!tempMode1.contains(retVal[1])) {
								retVal[1] = "Mixed";
								break;
							}
						}
				}
			}			

			return retVal;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getStateAndModeOfService", "", "",
					"Exception - ", ex);
			return retVal;
		}
	}

	/**
	 * method to updated the service name and url of request conf file according to the latest value
	 */
	public boolean updateServiceAndUrl(String nsuserid, String strServiceName, String strBaseDir, String strURL, String strNewServiceName, String disableOption, String strKeywordSearch){
		Log.debugLog(className, "updateServiceAndUrl", "", "", "Method started new service name ="+strNewServiceName+" new url="+strURL);
		Vector vctCRServiceFile = null;
		try{
			Vector serviceFile = readFile(getServiceConfFilePath(nsuserid, strServiceName), false);
			vctCRServiceFile = new Vector();

			if(!strURL.startsWith("/"))
				strURL = "/" + strURL;

			for (int inc = 0; inc < serviceFile.size(); inc++) {
				String tmpRow = (serviceFile.elementAt(inc)).toString();
				if(tmpRow.trim().startsWith("URL")) {
					String tmpURL = "";
					if(disableOption.equals("Yes")){
						tmpURL = "#URL " + strURL + " "+strKeywordSearch;
					}
					else{
						tmpURL = "URL " + strURL + " "+strKeywordSearch;
					}
					vctCRServiceFile.add(tmpURL);
					Log.debugLog(className, "updateServiceAndUrl", "", "", "URL_SERVICE= " + strURL);
				}else if(tmpRow.trim().startsWith("#URL")) {
					String tmpURL = "#URL " + strURL + " "+strKeywordSearch;;
					vctCRServiceFile.add(tmpURL);
					Log.debugLog(className, "updateServiceAndUrl", "", "", "URL_SERVICE= " + strURL);
				
				}else if(tmpRow.trim().startsWith("# URL")) {
					String tmpURL = "#URL " + strURL + " "+strKeywordSearch;
					vctCRServiceFile.add(tmpURL);
					Log.debugLog(className, "updateServiceAndUrl", "", "", "URL_SERVICE= " + strURL);
				}else {
					vctCRServiceFile.add(tmpRow);
				}
			}
			
			if (!writeToFile(getServiceConfFilePath(nsuserid, strServiceName), vctCRServiceFile, nsuserid, strServiceName))
				return false;

			//rename the service directory
			File fd = new File(getServicePath(nsuserid, strServiceName));
			if(fd.exists()) {
				fd.renameTo(new File(getServicePath(nsuserid,strNewServiceName)));
				Log.debugLog(className, "updateServiceAndUrl", "", "", "New_SERVICE= " + strNewServiceName);
			}

			return true;
		}catch(Exception ex){
			Log.stackTraceLog(className, "updateServiceAndUrl", "", "", "Exception - " , ex);
			return false;
		}

	}

	public boolean updateServiceObj(String strServerName, String strServiceName, String strBaseDir, int objectName, String objectVal, int[] arrObInd, String[] arrObjVal) {
		return updateServiceObj(strServerName, strServiceName, strBaseDir, objectName, objectVal, arrObInd, arrObjVal, null, null);
	}
	
		public boolean getOldTemplateName(String oldTemplateName)
		{
			this.oldTemplateNameValue=oldTemplateName;
			return true;
		}
	
	
}
