package pac1.Bean;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class CorrelationService {
	private static String className ="CorrelationService";

	/**
	 * This function is used for fetching data from recycle bin of corresponding service
	 * 
	 * @param serviceName - corresponding service for which recycle bin entries appear
	 * @return String 2d Array - here coloumn 0 = directory name and coloumn 1 = last modified time
	 */
	public String[][] getServiceFromRecycleBin(String serviceName){
		Log.debugLog(className, "getServiceFromRecycleBin", "", "", "Method started");

		ArrayList arrData = new ArrayList();
		String[] recData;

		try{
			// The recycle folder name differs by platform and has no leading dot on Windows.
			String recyclryString = "/.deletedservices/";
			String OS = System.getProperty("os.name").trim().toLowerCase();

			if(OS.startsWith("win")){
				recyclryString = "/deletedservices/";
			}

			File serviceRecycleBinPath = new File(getCorrelationPath() + serviceName +recyclryString);
			Log.debugLog(className, "getServiceFromRecycleBin", "", "", "recycle path = " + getCorrelationPath() + serviceName + recyclryString);
			File[] servicesList = serviceRecycleBinPath.listFiles();
			// listFiles gives null for a missing path or one that is not a directory. Then an
			// empty array is returned, and null is returned only on an exception.
			if(servicesList != null && servicesList.length > 0 )
			{

				for(int i=0;i<servicesList.length ; i++){

					// Only subdirectories are listed, in the order listFiles gives, which is not
					// sorted.
					if(servicesList[i].isDirectory()){

						recData = new String[2];
						recData[0]= servicesList[i].getName(); 
						long milliSeconds = servicesList[i].lastModified();
						Date currentDate = new Date(milliSeconds);

						// Month/day/year with a 24-hour clock in the default time zone.
						String date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(currentDate);
						recData[1] = date;

						arrData.add(recData);
					}
				}

			}
			else{
				String[][]  arrSet = new String[0][0];
				return arrSet;
			}
			String[][] arrSet1 = new String[arrData.size()][2];
			for (int i=0; i< arrData.size() ; i++){
				arrSet1[i] = (String[])arrData.get(i);
			}

			return arrSet1;

		}catch (Exception e) {
			Log.stackTraceLog(className,"getServiceFromRecycleBin","","","Exception - ",e);
			return (String[][]) null;

		}
	}

	/**
	 * This function is used for updating service time in service.conf file of recorded service
	 * 
	 * @param captureName - captured service Name
	 * @param timeFileName - name of file in which service time is maintained
	 * @param hostName - Recorded service Host Name
	 * @param serviceName - recorded service Name
	 * @return boolean - here if file or service does not exist then return false , if update success return true
	 */
	public boolean updateServiceTimeFromCaptureService(String captureName, String timeFileName,String hostName,String serviceName){
		Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", "Method started");
		String capturePath = getScript_RequestResponsePath("response",captureName);

		String serviceTime= "";
		String serviceTimeType = "2";
		try {

			Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service time file -" + timeFileName);
			Vector timeFileData = readFile(capturePath + timeFileName, true);
			Vector serviceConfFileData = readFile(getServiceConfFilePath(hostName, serviceName), false);

			if (timeFileData == null){
				Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service time file does not exist");
				return false;
			}
			if (serviceConfFileData == null){
				Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service does not exist");
				return false;
			}

			// Only "SVC_TIME 2 <value>" lines count. The keyword is case-insensitive, the type
			// must be exactly 2, and the last such line wins.
			for (int i=0;i< timeFileData.size() ; i++ ) {
				String[] line = rptUtilsBean.strToArrayData(timeFileData.elementAt(i).toString(),	" ");
				if (line.length > 0){
					if (line[0].toUpperCase().equals("SVC_TIME") && line[1].equals("2")){	
						serviceTime = line[2];
						Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service time -" + serviceTime);
					}
				}

			}
			boolean futureBrowseTime = false;
			Vector newServiceConfData = new Vector();
			String serviceTimeName  = "SVC_TIME";
			// Nothing is written unless both files were read and a time was found.
			if (serviceTime.equals("")){
				Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", " service time does not exist");
				return false;
			}

			for (int i = 0; i < serviceConfFileData.size(); i++) {

				String line = serviceConfFileData.elementAt(i).toString();
				String[] lineData = rptUtilsBean.strToArrayData(line, " ");
				// Every line starting with SVC_TIME is replaced with type 2, whatever its old
				// type, and loses its indentation. If there is none, one line is appended at the
				// end.
				if (line.trim().startsWith(serviceTimeName)){
					line = serviceTimeName + " " + serviceTimeType +" "+ serviceTime;
					newServiceConfData.add(line);
					Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", "Add service time in service.conf = "+ line);
					futureBrowseTime = true;
				}else{
					newServiceConfData.add(line);
				}
			}

			if (futureBrowseTime == false){

				String line = serviceTimeName + " " + serviceTimeType +" "+ serviceTime;
				Log.debugLog(className, "updateServiceTimeFromCaptureService", "", "", "Add service time in service.conf = "+ line);
				newServiceConfData.add(line);
			}

			if (writeToFile(getServiceConfFilePath(hostName, serviceName), newServiceConfData, hostName, serviceName)){
				return true;
			}


		} catch (Exception e) {
			Log.stackTraceLog(className,"updateServiceTimeFromCaptureService","","","Exception - ",e);
			return false;

		}
		return false;
	}

	/**
	 * This function is used to get the forward location of capture service from its RECORDING_PARAMETERS line
	 * 
	 * @param captureName - captured service Name
	 * @param timeFileName - name of file in which service time is maintained
	 * @param url - URL name of corresponding recorded service
	 * @return forwardLocation - blank if there is no forward location, NA if the file does not exist or on error
	 */
	public String getForwardLocationFromCaptureService(String captureName, String timeFileName,String url){
		Log.debugLog(className, "getForwardLocationFromCaptureService", "", "", "Method started");
		String capturePath = getScript_RequestResponsePath("response",captureName);
		String forwardLocation= "";
		try {

			Log.debugLog(className, "getForwardLocationFromCaptureService", "", "", " service time file -" + timeFileName);
			Vector timeFileData = readFile(capturePath + timeFileName, true);
			if (timeFileData == null){
				Log.debugLog(className, "getForwardLocationFromCaptureService", "", "", " service time file does not exist");
				return "NA";
			}

			for (int i=0;i< timeFileData.size() ; i++ ) {
				String[] line = rptUtilsBean.strToArrayData(timeFileData.elementAt(i).toString(),	" ");
				if (line.length > 0){
					if (line[0].toUpperCase().equals("RECORDING_PARAMETERS")){
						// The value starts at token 2, or token 1 for JDBC URLs. Later tokens are
						// joined without spaces, e.g. "RECORDING_PARAMETERS x h:80 /p" gives
						// "h:80/p". The last such line wins, and the result is blank if there is
						// none.
						int valIndex = 2;
						if (getURLType(url).trim().equals("JDBC")){
							valIndex = 1;
						}
						if (line.length > valIndex){
							forwardLocation = line[valIndex];
							for(int in = valIndex+1; in < line.length; in++ ){
								forwardLocation = forwardLocation + line[in];
							}    
							Log.debugLog(className, "getForwardLocationFromCaptureService", "", "", " service time -" + forwardLocation);
						}	
					}
				}

			}

			return forwardLocation;


		} catch (Exception e) {
			Log.stackTraceLog(className,"updateServiceTimeFromCaptureService","","","Exception - ",e);
			return "NA";

		}

	}

	/**
	 * used to get all port on which recording is going on
	 * 
	 * @return Vector of recorder ports
	 */
	public Vector getRecoderPortList(){

		Log.debugLog(className, "getRecoderPortList", "", "", "Method called");
		String hpdPath = getHPDPath();
		Vector portVector = new Vector();

		boolean errorFlag = true;
		Vector dataInVector =  rptUtilsBean.readFileInVector(hpdPath+"/conf/hpd.conf");
		DomainController domainControlObject = new DomainController(50);
		String PortKeyword = "RECORDER_PORT";

		if (dataInVector != null){
			for (int i=0; i< dataInVector.size() ; i++){
				String line = dataInVector.get(i).toString().trim();

				// The keyword must be followed by a space. Only the first matching line is used,
				// and the text after the keyword is handed on for splitting.
				if (line.startsWith(PortKeyword+" ")){
					errorFlag = false;
					portVector = domainControlObject.splitPortWithCommaDash(line.substring(PortKeyword.length()).trim()) ;
					break;
				}
			}
		}

		// When hpd.conf is unreadable or has no port line, the ports come from the controller,
		// using fields 2 and 1 of getApplianceAndContInfo.
		if (errorFlag){
			String[] localMachineData = domainControlObject.getApplianceAndContInfo();
			portVector = domainControlObject.getPortFromController(localMachineData[2], localMachineData[1], PortKeyword.trim());
		}


		return portVector;
	}

	/**
	 * used to split a String On the basis of AND and OR
	 * 
	 * @return ArrayList - conditions alternating with the operators AND / OR
	 */
	public static ArrayList<String> splitFromANDandOR(String completeCond){
		Log.debugLog(className, "splitFromANDandOR", "", "", "Method started");

		// flagQuot starts at 1, so an odd value means outside quotes and an even value means
		// inside a quoted value, where AND and OR are not treated as operators.
		int flagQuot  = 1; 	
		int pFlag = 0;
		int lFlag;

		ArrayList<String>finalCondition = new ArrayList<String>();

		for (lFlag = 0; lFlag < completeCond.length(); lFlag++){

			if (completeCond.charAt(lFlag) == ' ' )
				continue;
			if (completeCond.charAt(lFlag) == '\"'){
				// an escaped quote inside a quoted value does not close it
				if (flagQuot % 2 == 0 && completeCond.charAt(lFlag-1) == '\\')
					continue;
				flagQuot++;
			}   
			if (lFlag == 0 || flagQuot % 2 == 0)
				continue;
			// An operator only counts when it follows a space or a closing parenthesis, so a name
			// such as XAND or FOR is not split.
			if ((completeCond.charAt(lFlag) != 'A' && completeCond.charAt(lFlag) != 'O') || (completeCond.charAt(lFlag-1) != ' ' && completeCond.charAt(lFlag-1) != ')'))
				continue;

			if (completeCond.charAt(lFlag) == 'A'){    
				String andptrn = completeCond.substring(lFlag , lFlag+3);
				// AND must be followed by a space or '('. For example "x = 1 AND y = 2 OR z = 3"
				// gives [x = 1, AND, y = 2, OR, z = 3].
				if (andptrn.equals("AND") && (lFlag+3 < completeCond.length()) && ((completeCond.charAt(lFlag+3) == ' ') || completeCond.charAt(lFlag+3)=='(')) {
					String left = completeCond.substring(pFlag,lFlag);

					if (left.trim().equals("") ){
						Log.debugLog(className, "splitFromANDandOR", "", "", "Error in AND Oper Nothing is in Left Side");
						// Breaking here leaves lFlag below the length, so no trailing operand is
						// added and the list ends with the last operator or is empty.
						break;
					}	
					finalCondition.add(left.trim());
					finalCondition.add("AND");
					// pFlag marks where the next operand starts. The loop increment also steps
					// over the character after the keyword, which stays in the next operand and is
					// trimmed away.
					pFlag=lFlag+3;
					lFlag=lFlag+3;
				} 
				else if(andptrn.equals("AND") && (lFlag+3 >= completeCond.length())){
					Log.debugLog(className, "splitFromANDandOR", "", "", "Error: AND at end");
					break;
				}	  
			} 
			else if(completeCond.charAt(lFlag) == 'O'){

				String orptrn = completeCond.substring(lFlag , lFlag+2);
				if (orptrn.equals("OR") && (lFlag+2 < completeCond.length())&& ((completeCond.charAt(lFlag+2) == ' ') || completeCond.charAt(lFlag+2)=='(')){ 
					String left = completeCond.substring(pFlag,lFlag);

					if (left.trim().equals("") ){
						Log.debugLog(className, "splitFromANDandOR", "", "", "Error in OR Oper Nothing is in Left Side");
						break;

					}	

					finalCondition.add(left.trim());
					finalCondition.add("OR");
					pFlag=lFlag+2;
					lFlag=lFlag+2;	    
				}
				else if(orptrn.equals("OR") && (lFlag+2 >= completeCond.length())){
					Log.debugLog(className, "splitFromANDandOR", "", "", "Error: OR at the end");
					break;
				}
			}            

		}

		// This is reached only when the loop ran to the end without a break. An empty final
		// operand is logged and not added, so the list then ends with an operator.
		if (lFlag == completeCond.length()){

			String right = completeCond.substring(pFlag,lFlag);

			if(right.trim().equals("") && pFlag == 0){

				Log.debugLog(className, "splitFromANDandOR", "", "", "Error: Please enter the condition."); 

			}else if(right.trim().equals("") ){
				Log.debugLog(className, "splitFromANDandOR", "", "", "Error: Please enter the right side condition after logical operator AND or OR.");

			}else{
				finalCondition.add(right.trim());
			}

		}

		return finalCondition;
	}

	/**
	 * used to convert template condition into new format.
	 * @param templateCondition - condition of old format
	 * @return String - return condition of new format
	 */
	public String newFormatTemplateCondition(String templateCondition){

		Log.debugLog(className, "newFormatTemplateCondition", "", "", "Method started");
		ArrayList<String> templateConditionArray = splitFromANDandOR(templateCondition);
		int len = templateConditionArray.size();

		String oldFormatCondition = "";

		// Even indexes hold operands and odd indexes hold AND/OR. Each operand is converted and
		// each operator is copied as is, and the result keeps a trailing space.
		for (int count = 0; count < len; count +=2){
			String lineCondition = (String) templateConditionArray.get(count);
			oldFormatCondition += convertCondition(lineCondition) + " ";
			Log.debugLog(className, "newFormatTemplateCondition", "", "", "Converted String = " + oldFormatCondition);

			if (count + 1 < len){
				oldFormatCondition += templateConditionArray.get(count +1) + " ";  
			}

		}

		Log.debugLog(className, "newFormatTemplateCondition", "", "", "Upgrade condition = " + oldFormatCondition);
		return oldFormatCondition;
	}

	/**
	 * This function is used to convert old format template condition into new format
	 * @param line - old format template condition
	 * @return new format condition
	 */
	public String convertCondition(String line){
		Log.debugLog(className, "convertCondition", "", "", "Method started");
		// Only one outer pair of parentheses is removed, and only when the condition both starts
		// and ends with one.
		if(line.startsWith("(") && line.endsWith(")")){
			line = line.substring(1, line.length() - 1).trim();
		}
		String op1= "";
		String op2= "";
		String operator = "";
		String dType = "String";
		// Longer phrases are replaced before their shorter tails. Otherwise "Less Than Equal To"
		// would become "< =" and split on '<'. Matching is case-sensitive.
		line = line.replace("Not Equal To", "!=");
		line = line.replace("Less Than Equal To", "<=");
		line = line.replace("Greater Than Equal TO", ">=");
		line = line.replace("Less Than", "<");
		line = line.replace("Greater Than", ">");
		line = line.replace("Equal To", "=");

		// The first comparison character decides the split, and a following '=' makes a
		// two-character operator. If none is found, op1, op2 and the operator stay empty.
		for (int i=0; i< line.length(); i++){

			if( ((line.charAt(i) == '<') || (line.charAt(i) == '>') || (line.charAt(i) == '!')|| (line.charAt(i) == '=') ) && (i < line.length())){

				if (line.charAt(i+1) == '='){
					op1 = line.substring(0,i).trim();
					op2 = line.substring(i+2).trim();
					operator = line.charAt(i) + ""+ line.charAt(i+1);
				}
				else{
					op1 = line.substring(0,i).trim();
					op2 = line.substring(i+1).trim();
					operator = line.charAt(i) + "";
				}

				break;
			}
		}

		// For Variable(name,type), the text between ',' and ')' becomes the data type and the name
		// is kept. Without a comma the type stays String.
		if(op1.startsWith("Variable")){
			int index1 = op1.indexOf("(");
			int index2 = op1.indexOf(",");
			int index3 = op1.indexOf(")");

			if (index2 > -1 && index3 > -1){
				dType = op1.substring(index2+1, index3).trim();

			}

			if (index1 > -1 && index2 > -1){
				op1 = op1.substring(index1+1, index2);
			}

		}

		// For the right side, the text inside the first pair of parentheses is kept whether or not
		// it starts with Variable.
		if(op2.startsWith("Variable")){
			int index1 = op2.indexOf("(");
			int index2 = op2.indexOf(")");

			if (index1 > -1 && index2 > -1){
				op2 = op2.substring(index1+1, index2);
			}

		} else{

			int index1 = op2.indexOf("(");
			int index2 = op2.indexOf(")");

			if (index1 > -1 && index2 > -1){
				op2 = op2.substring(index1+1, index2);

			}
		}

		// Example: Variable(a,int) = "5" becomes a = 5, but quotes are only dropped when the
		// content parses as an int. Variable(a,String) = Variable(b) becomes a (String) = b.
		if (op2.startsWith("\"")){

			if(dType.equals("String")){
				line = op1 +" "+ operator +" "+ op2;
			}else{

				int check=0;
				String st = op2.trim();
				st= st.substring(1, op2.length()-1);

				if (isNumeric(st)){
					line = op1 +" "+ operator +" "+ st;
				}else{

					line = op1 +" "+operator +" "+ op2;
				}
			}
		}else{
			if(dType.equals("String")){
				line = op1 +" "+ "(String)"+" "+operator +" "+ op2;
			}else{
				line = op1 +" "+operator +" "+ op2;
			}
		}
		Log.debugLog(className, "convertCondition", "", "", "new condition = " + line);

		return line;

	}

	/**
	 * This function is used to migrate template condition of service based on service name
	 * @param hostname - Currently service hostname
	 * @param serviceName - Currently service servicename.service, 
	 * 							if blank then migrate template condition for all cases
	 * @return boolean - false if no host name is found or writing service.conf fails, else true
	 */
	public boolean MigrateTemplateConditionBasedOnService(String hostname, String serviceName){

		Log.debugLog(className, "MigrateTemplateConditionBasedOnService", "", "", "Method started");

		boolean returnValue = true;
		boolean iterateAllService = false;
		// A blank service name means every service of every host.
		if (serviceName.trim().equals("")){
			iterateAllService = true;
		}

		if (iterateAllService){

			String[] arrHostNames = getHOSTNames();
			if(arrHostNames == null || arrHostNames.length <= 0){
				Log.debugLog(className, "MigrateTemplateConditionBasedOnService", "", "", "No Host Name found ");
				return false;
			}

			Log.debugLog(className, "MigrateTemplateConditionBasedOnService", "", "", "Number of host name found = " + arrHostNames.length );

			ArrayList arrHostService =  new ArrayList();
			for (int hCount = 0; hCount < arrHostNames.length; hCount++){

				String[] arrSrvcNames = getServicesByHostName(arrHostNames[hCount]);

				for (int sCount = 0; sCount < arrSrvcNames.length; sCount++){
					String[][] arrData = new String[1][2];
					arrData[0][0] = arrHostNames[hCount];
					arrData[0][1] = arrSrvcNames[sCount];

					arrHostService.add(arrData);

				}

				for(int count =0; count < arrHostService.size(); count++ ){

					String[][] arrHostServiceInfo = (String[][]) arrHostService.get(count);
					String hName = arrHostServiceInfo[0][0];
					String sName = arrHostServiceInfo[0][1];

					Vector vecServiceConfData = readFile(getServiceConfFilePath(hName, sName), false);
					boolean isLog = true;
					String Res_Template = "RESPONSE_TEMPLATE";
					String URL ="";
					String line ="";
					Vector vecNewServiceConfData = new Vector();
					for(int i = 0; i < vecServiceConfData.size(); i++) {

						line = vecServiceConfData.elementAt(i).toString();

						// In this branch the keyword must start the line without leading spaces,
						// while the single-service branch trims first.
						if (line.startsWith(Res_Template)){
							line = line.trim();
							// The service is committed via cvsCommitService at most once, before
							// its first change. isLog guards both the service.conf and the
							// control-file paths.
							if (isLog && line.trim().contains("(Variable")){
								cvsCommitService(hName, sName, "NetStorm", "Migration to new template format");
								isLog = false;

							}
							line = this.upgradeTemplateCondition(line);

						}

						if (!line.equals("")){
							String[] lineData = rptUtilsBean.strToArrayData(line, " ");

							if (lineData.length > 0){

								// The URL is taken from "URL x", "#URL x" or "# URL x" lines. The
								// last one found selects the condition block in the control file.
								if(lineData[0].equals("URL")){
									URL = lineData[1];
								}
								else if (lineData[0].equals("#URL") || lineData[0].equals("#")){
									if(lineData[0].equals("#URL")){
										URL = lineData[1];
									}
									else if (line.trim().startsWith("# URL")){
										URL = lineData[2];
									}
								}
							}
						}

						vecNewServiceConfData.add(line);
					}

					// A failed write makes the result false, but the control-file block is still
					// migrated.
					if (!writeToFile(getServiceConfFilePath(hName, sName), vecNewServiceConfData, hName, sName)){
						returnValue = false;
					}

					StringBuffer condLogicBlock =  getCondLogicBlockFromCtrlFileByService(hName, sName, URL);

					String CondLOgic = condLogicBlock.toString();
					// The control-file block is rewritten only when it still holds the old
					// "(Variable" form.
					if ( CondLOgic.contains("(Variable")) {

						String condLogicBlockNew = migrateConditionBlocks(CondLOgic);
						if (isLog){
							isLog = false;
							cvsCommitService(hName, sName, "NetStorm", "Migration to new template format");
						}

						saveCondLogicBlockInCtrlFileByService(hName, sName, URL, condLogicBlockNew);

					}

				}

			}

		}
		else{

			Vector vecServiceConfData = readFile(getServiceConfFilePath(hostname, serviceName), false);
			String Res_Template = "RESPONSE_TEMPLATE";
			String line = "";
			String URL = "";
			Vector vecNewServiceConfData = new Vector();
			boolean isLog = true;
			for(int i = 0; i < vecServiceConfData.size(); i++) {

				line = vecServiceConfData.elementAt(i).toString();

				if (line.trim().startsWith(Res_Template)){
					line = line.trim();
					if (isLog && line.contains("(Variable")){
						cvsCommitService(hostname, serviceName, "NetStorm", "Migration to new template format");
						isLog = false;
					}
					line = this.upgradeTemplateCondition(line);

				}

				if (!line.equals("")){
					String[] lineData = rptUtilsBean.strToArrayData(line, " ");

					if (lineData.length > 0){

						if(lineData[0].equals("URL")){
							URL = lineData[1];
						}
						else if (lineData[0].equals("#URL") || lineData[0].equals("#")){
							if(lineData[0].equals("#URL")){
								URL = lineData[1];
							}
							else if (line.trim().startsWith("# URL")){
								URL = lineData[2];
							}
						}
					}
				}
				vecNewServiceConfData.add(line);

			}
			if (!writeToFile(getServiceConfFilePath(hostname, serviceName), vecNewServiceConfData, hostname, serviceName)){
				returnValue = false;
			}

			StringBuffer condLogicBlock =  getCondLogicBlockFromCtrlFileByService(hostname, serviceName, URL);

			String CondLOgic = condLogicBlock.toString();
			if ( CondLOgic.contains("(Variable")) {

				String condLogicBlockNew = migrateConditionBlocks(CondLOgic);
				if (isLog){
					isLog = false;
					cvsCommitService(hostname, serviceName, "NetStorm", "Migration to new template format");
				}

				saveCondLogicBlockInCtrlFileByService(hostname, serviceName, URL, condLogicBlockNew);

			}
		}

		return returnValue;
	}

	/**
	 * This function is used to copy file XLS to CSV, the source file is deleted afterwards
	 * @param srcPath - XLS file location
	 * @param destPath - CSV file location
	 * @param isSingleTemplate - passed on when converting the cell data
	 * @return boolean - true if copied, false on I/O error
	 */
	public boolean copyFileXLSToCSV(String srcPath, String destPath, String isSingleTemplate){
		Object workbook = null;
		boolean pendingFileExists = true;
		String data2 ="";
		try {
			File srcFile = new File(srcPath);
			Vector vecData = readXLSFile(srcPath, 0);
			data2 = printCellDataToConsoleForHLXS(vecData,isSingleTemplate);
			System.out.println("destFile" + destPath);
			System.out.println(data2);

			// getBytes uses the platform default charset.
			byte data[] = data2.getBytes();
			File destFile = new File(destPath);
			if (!destFile.exists()){
				destFile.createNewFile();
			}
			// Without append, an existing destination file is overwritten.
			OutputStream out = new FileOutputStream(destFile);
			out.write(data);
			out.close();

			// The source is deleted only after the CSV is written. If writing throws an
			// IOException, the source stays and false is returned.
			if (srcFile.exists()){
				srcFile.delete();

			}

			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;

	}

	/** Function call from: CorrelationService class <br>
	 * This function is used to convert TemplateCondition string of old format into new format
	 * @param line - String of containing old format template condition
	 * @return new format condition
	 */
	public String upgradeTemplateCondition(String line){
		Log.debugLog(className, "upgradeTemplateCondition", "", "", "Method started");
		Log.debugLog(className, "upgradeTemplateCondition", "", "", "line = " + line);
		String condition ="";
		String[] lineData = rptUtilsBean.strToArrayData(line, " ");
		// The condition starts at token 4 on plain lines, 5 on FileBased lines and 6 on Forward
		// lines. The leading tokens are copied back joined by single spaces. Lines whose condition
		// is not in the old Variable form are returned unchanged.
		if(!(line.contains(" Forward ") || line.contains(" FileBased ") )){
			for (int i =4; i < lineData.length ; i++){
				if (i == 4){
					condition = lineData[i];
				} else{
					condition = condition + " " +lineData[i];
				}
			}
			if (condition.trim().startsWith("(Variable")){
				String conditionTemplate= newFormatTemplateCondition(condition);
				String newLine = "";
				for( int i = 0; i < 4; i++){
					newLine +=lineData[i] +" ";
				}
				return newLine +conditionTemplate;
			}
		}

		if(line.contains(" FileBased ")){
			for (int i =5; i< lineData.length; i++){
				if (i == 5){
					condition = lineData[i];
				} else{

					condition = condition + " " +lineData[i];
				}
			}
			// FileBased and Forward lines need "(Variable(", while plain lines only need
			// "(Variable".
			if (condition.trim().startsWith("(Variable(")){
				String newLine = "";
				String conditionTemplate = newFormatTemplateCondition(condition);
				for( int i = 0; i < 5; i++){
					newLine +=lineData[i] +" ";
				}
				return newLine +conditionTemplate;
			}
		}
		if(line.contains(" Forward ")){
			for (int i =6; i< lineData.length; i++){
				if (i == 6){
					condition = lineData[i];
				} else{
					condition = condition + " " +lineData[i];
				}
			}
			if (condition.trim().startsWith("(Variable(")){
				String newLine = "";
				String conditionTemplate = newFormatTemplateCondition(condition);

				for( int i = 0; i < 6; i++){
					newLine +=lineData[i] +" ";
				}
				return newLine +conditionTemplate;

			}

		}

		return line;
	}

	
	/**
	 * Integer.parseInt accepts only whole numbers in int range with an optional sign, so "1.5", ""
	 * and larger values give false.
	 */
	public boolean isNumeric(String str){    

		try{  
			int inte = Integer.parseInt(str);  
		}  
		catch(NumberFormatException e){  
			return false;

		}  

		return true;  
	}  

}
