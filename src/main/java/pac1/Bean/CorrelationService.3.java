package pac1.Bean;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class CorrelationService{

	private static String className="CorrelationService";

	/**
	 * Builds one 19-column row per host/service pair. Returns an empty array when there are no
	 * hosts and null on any exception. filterVal is type%%urlType%%state%%days with an optional
	 * %%text. Fewer than four fields throw, and the method returns null.
	 */
	public String[][] getNOServices(int colNumberToSort,int sortPrefrence,String filterVal){
		Log.debugLog(className, "getNOServices", "", "", "Method started"); 
		try{
			String [] hostNameArr=getHOSTNames();
			if(hostNameArr == null || hostNameArr.length <= 0){
				Log.debugLog(className, "getNOServices", "", "", "No Host Name found ");
				return new String[0][0];
			}
			Log.debugLog(className, "getNOServices", "", "", "Number of host name found = " + hostNameArr.length );

			ArrayList allService = new ArrayList();
			for(int i=0;i<hostNameArr.length;i++){		
				String [] servicesArr=getServicesByHostName(hostNameArr[i]);
				for(int j=0;j<servicesArr.length;j++){
					
					String [][] allArr=new String[1][2];
					allArr[0][0]=hostNameArr[i];
					allArr[0][1]=servicesArr[j];
					allService.add(allArr);
				}	
			}
			String serviceArr[][]=null;
			Log.debugLog(className, "getNOServices", "", "", "Number of services found = " + allService.size() );
			// Column layout: 0 host, 1 service, 2 URL, 3 template count, 4 post fn, 5 pre fn, 6
			// search vars, 7 CR URL headers, 8 decl vars, 9 svc time, 10 query vars, 11 total
			// vars, 12 LMD, 13 LMDM, 14 status, 15 SvcNrs, 16 response type, 17 URL type, 18
			// srv_f_name.
			serviceArr = new String[allService.size()][19];
			
			String hostName="";
			String serviceName="";
			Vector serviceDataInLog=null;
			
			for(int i=0;i<allService.size();i++) {
				String [][] tempList=(String[][])allService.get(i);
				hostName=tempList[0][0];
				serviceName=tempList[0][1];
				
				//add host and service name to array
				serviceArr[i][0]=hostName;
				serviceArr[i][1]=serviceName;
				
				String fileName=getServiceConfFilePath(hostName,serviceName);
				// Read File
				Vector serviceData=readFile(fileName,true);	
				serviceDataInLog=readFile(getServiceLogFilePath(hostName,serviceName),true);
				
				//service file not found
				if(serviceData==null){
					Log.debugLog(className, "getNOServices", "", "", "URL File not found, It may be corrupted. HOST="+hostName+", service="+serviceName);
					serviceArr[i][2]=""; //URL
					serviceArr[i][3]=""; //Response Trmplate
					serviceArr[i][4]="NA"; //POST FUNCTION
					serviceArr[i][5]="NA"; // PRE FUNCTION
					serviceArr[i][6]="0";//SEARCH Variable
					serviceArr[i][7]="0";//SET CR URL Header
					serviceArr[i][8]="0";//DECL VAR
					serviceArr[i][9]="No";// Service Time
					serviceArr[i][10]="0";//Query
					serviceArr[i][11]="0";//Total Variable
					serviceArr[i][12]="NA";//LMD
					serviceArr[i][13]="NA";//LMDM
					serviceArr[i][14]="NA";//Template State
					serviceArr[i][15]="NA";//SvcNrs
					serviceArr[i][16]="NA";//Response Type
					serviceArr[i][17]="NA";//url type
					serviceArr[i][18]="NA";//srv_f_name
				}
				else{
					
					//varible for counting, default will be 0
					String URL="";
					String srv_f_name="NA";
					int ResponseTemplate=0;
					String PostFn="NA";
					String PreFn="NA";
					int SearchVar=0;
					int SetCRURL=0;
					int DeclVar=0;
					String svcTime="No";
					int QueryVar=0;
					int TotalVar=0;
					int CookieVar=0;
					
					String Status="";
					String lmd="NA";
					String lmdm="NA";
					
					String responseType = "HTTP";
					
					//Boolean for only one url, first found url
					boolean isEnabled=false;
					String defaultURL="";
					
					for(int j=0;j<serviceData.size();j++){
						
						//Spliting Space for URL and tag, e.g., URL http://host.example				# URL
						String [] datArr=rptUtilsBean.strToArrayData(serviceData.elementAt(j).toString()," ");
						if(datArr.length>0){	
							
						//---- Determining Disabled or Enable
							
							if(datArr[0].equals("URL")){
								if(isEnabled==false && datArr.length>=2)
								{
									if(datArr.length>2) {
										srv_f_name=datArr[2];
									}
									URL=datArr[1];
									
									Status="enabled";
									isEnabled=true;
								}
							}
							else if(datArr[0].equals("#URL") || datArr[0].equals("#")){
								if(isEnabled==false) {
									if(datArr[0].equals("#URL")) {
										Status="disabled";
										if(datArr.length>=2){
											URL=datArr[1];
											
											if(defaultURL.equals("")) {
												defaultURL=datArr[1];
											}
										}
									}
									else{
										Status="disabled";
										// For the "#" form the URL is the third token, since the
										// second is the keyword.
										if(datArr.length>=3){
											URL=datArr[2];
											
											if(defaultURL.equals("")) {
												defaultURL=datArr[1];
											}
										}
									}
								}
								
							} 
							else if(datArr[0].equals("RESPONSE_TEMPLATE")){
								ResponseTemplate+=1;
							}
							else if(datArr[0].equals("nsl_search_var")){
								SearchVar+=1;
								TotalVar+=1;
							}
							else if(datArr[0].equals("SET_CR_URL_HEADER")){
								SetCRURL+=1;
							}
							else if(datArr[0].equals("POST_RECV_FN")){
								PostFn=datArr[1];
							}
							else if(datArr[0].equals("PRE_SEND_FN")){
								PreFn=datArr[1];
							}
							else if(datArr[0].equals("nsl_decl_var")){
								DeclVar+=1;
								TotalVar+=1;
							}
							else if(datArr[0].equals("SVC_TIME")){
								if(!datArr[1].equals("0")){
									svcTime="Yes";
								}
							}
							else if(datArr[0].equals("QUERY_VAR")){
								QueryVar+=1;
								TotalVar+=1;
							}
							else if(datArr[0].equals("nsl_cookie_var")){
								CookieVar+=1;
								TotalVar+=1;
							}
							else if(datArr[0].startsWith("nsl_request_var")	|| datArr[0].startsWith("nsl_decl_array")	|| 
									datArr[0].equals("nsl_static_var")		|| datArr[0].equals("nsl_index_file_var")	|| 
									datArr[0].equals("nsl_date_var")		|| datArr[0].equals("nsl_random_number_var")|| 
									datArr[0].equals("nsl_random_string_var")|| datArr[0].equals("nsl_unique_number_var")||
									datArr[0].equals("nsl_xml_var")			|| datArr[0].equals("nsl_select_index_datasource")){
								TotalVar+=1;
							}	
						}
					}
					
					String[][] ResponseArr=getResponseTemplateInfoByURL("default",serviceArr[i][1],rptUtilsBean.replaceSpecialCharacter(URL));
					ArrayList conditions=new ArrayList();
					for(int z=0;z<ResponseArr.length;z++) {
						if(ResponseArr[z][5].trim().equals("active")) {
							conditions.add(z);
						}
						
					}
					// Simulate is used when no template row is marked active in column 5.
					String ResType="Simulate";
					if(conditions.size()>0) {
						ResType=ResponseArr[(Integer) conditions.get(0)][1];
					}
					
					// The first active template's type is reduced to Forward, FileBased,
					// RequestBased or Simulate by substring match. Any later active template whose
					// type lacks that word makes the result Mixed, for example Forward plus
					// FileBased.
					String word1=ResType;
					if(word1.contains("Forward")){
						word1="Forward";
					}
					else if(word1.contains("FileBased")){
						word1="FileBased";
					}
					else if(word1.contains("RequestBased")){
						word1="RequestBased";
					}
					else{
						word1="Simulate";
					}
					for(int z=1;z<conditions.size();z++) {
						if(!ResponseArr[(Integer) conditions.get(z)][1].contains(word1)) {
							word1="Mixed";
						}
					}
					
					ResType=word1;
					
					// With no enabled URL, the first recorded commented URL is used instead of the
					// last one seen.
					if(isEnabled==false){
						URL=defaultURL;
					}
					
					//adding value to array index
					serviceArr[i][2]=URL; //URL
					serviceArr[i][3]=ResponseTemplate+""; //Response Trmplate
					serviceArr[i][4]=PostFn; //POST FUNCTION
					serviceArr[i][5]=PreFn; // PRE FUNCTION
					serviceArr[i][6]=SearchVar+"";//SEARCH Variable
					serviceArr[i][7]=SetCRURL+"";//SET CR URL Header
					serviceArr[i][8]=DeclVar+"";//DECL VAR
					serviceArr[i][9]=svcTime;// Service Time
					serviceArr[i][10]=QueryVar+"";//Query
					serviceArr[i][11]=TotalVar+"";//Total Variable
					serviceArr[i][14]=Status;//Template's status
					serviceArr[i][16]=ResType;
					serviceArr[i][18]=srv_f_name;
					
					// determine url type
					responseType=getURLType(rptUtilsBean.replaceSpecialCharacter(URL));
					if(responseType.trim().equals("")){
						responseType="HTTP";
					}
					if(responseType.trim().equals("SPRING")){
						responseType="SPRING REMOTING";
					}
					if(responseType.equals("JAVACLASS")){
						responseType="Java Class";
					}
					serviceArr[i][17]=responseType;//url type
					
					// read lmd and lmdm from the service log, N/A if not found
					if(serviceDataInLog !=null){
						for(int k=0;k<serviceDataInLog.size();k++){
							Log.debugLog(className, "getNOServices", "", "", "serivceLogData="+serviceDataInLog.get(k).toString());
							// Expects LMD=<time>|LMDM=<value>. A later LMD line overwrites an
							// earlier one.
							if(serviceDataInLog.get(k).toString().trim().toUpperCase().startsWith("LMD")){
								String[] temp=rptUtilsBean.strToArrayData(serviceDataInLog.get(k).toString().trim(),"|");
								if (temp != null && temp.length > 0) {
									lmd=rptUtilsBean.strToArrayData(temp[0],"=")[1];
								}
								if (temp != null && temp.length > 1) {
									Log.debugLog(className, "getNOServices", "", "", "temp[1]="+temp[1]);
									String[] temp1=rptUtilsBean.strToArrayData(temp[1],"=");
									if (temp1.length>1)
										lmdm=temp1[1];
								}
									
							}
						}	
					}
					serviceArr[i][12]=lmd;//LMD
					serviceArr[i][13]=lmdm;//LMDM
					serviceArr[i][15]="NA";//SvcNrs
					
				}
			}
			
			if(!filterVal.trim().equals("")){
				String [] tempVal=filterVal.split("%%");
				String type = tempVal[0];
				String urlTypeWt = tempVal[1];
				String states = tempVal[2];
				String days =tempVal[3] ;
				String textTostring="";
				if(tempVal.length>4){
					textTostring=tempVal[4];
				}
				ArrayList newlist=new ArrayList();
				for(int i=0;i<serviceArr.length;i++){
					if(!textTostring.equals("")){
						// The text filter matches service name or URL, ignoring case.
						if(serviceArr[i][1].toLowerCase().contains(textTostring.toLowerCase()) || serviceArr[i][2].toLowerCase().contains(textTostring.toLowerCase())) {
							newlist.add(serviceArr[i]);
						}
					}
					else{
						newlist.add(serviceArr[i]);
					}
				}
				// Each of the type, URL-type and state filters is skipped when its value is "All".
				// It compares trimmed values of columns 16, 17 and 14.
				if(!type.equals("All")){
					ArrayList removeList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						String [] value=(String[]) newlist.get(i);
						if(!((value[16]).trim().equals(type.trim()))){
							removeList.add(i);
						}
					}
					ArrayList finalList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						// removeList holds boxed indexes, so indexOf looks them up by value.
						if(removeList.indexOf(i)<0){
							finalList.add(newlist.get(i));
						}
					}
					newlist.clear();
					for(int i=0;i<finalList.size();i++){
						newlist.add(finalList.get(i));
					}
				}
				
				if(!urlTypeWt.equals("All")) {
					ArrayList removeList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						String [] value=(String[]) newlist.get(i);
						if(!((value[17]).trim().equals(urlTypeWt.trim()))){
							removeList.add(i);
						}
					}
					ArrayList finalList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						if(removeList.indexOf(i)<0){
							finalList.add(newlist.get(i));
						}
					}
					newlist.clear();
					for(int i=0;i<finalList.size();i++){
						newlist.add(finalList.get(i));
					}
				}
				
					
				if(!states.equals("All")){
					ArrayList removeList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						String [] value=(String[]) newlist.get(i);
						if(!((value[14]).trim().equals(states.trim()))){
							removeList.add(i);
						}
					}
					ArrayList finalList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						if(removeList.indexOf(i)<0){
							finalList.add(newlist.get(i));
						}
					}
					newlist.clear();
					for(int i=0;i<finalList.size();i++){
						newlist.add(finalList.get(i));
					}
				}
				
				if(!days.equals("") && !days.trim().equals("0")){
					long dayTime = previousDate(Integer.parseInt(days));
					ArrayList removeList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						long timeValue=0;
						String [] value=(String[]) newlist.get(i);
						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm");
						
						// Rows whose LMD is NA keep time 0, so any day filter removes them. A row
						// is also removed when its time is at or before the cutoff.
						if(!value[12].equals("NA")) {
							calendar.setTime(sdf.parse(value[12]));
							timeValue=calendar.getTimeInMillis();	
						}
						if(timeValue <= dayTime){
							removeList.add(i);
						}
					}
					ArrayList finalList=new ArrayList();
					for(int i=0;i<newlist.size();i++){
						if(removeList.indexOf(i)<0){
							finalList.add(newlist.get(i));
						}
					}
					newlist.clear();
					for(int i=0;i<finalList.size();i++){
						newlist.add(finalList.get(i));
					}
				}
				
				 
				// The declared width of 14 is irrelevant, since each row is replaced by its full
				// 19-column array.
				String[][] mainServiceArr=new String[newlist.size()][14];
				for(int i=0;i<newlist.size();i++){
					mainServiceArr[i]=(String[]) newlist.get(i);
				}
				// Column 12 sorts as a date, columns 11 and 3 as numbers, and all others as
				// strings.
				if(colNumberToSort == 12){
					return sortArray(mainServiceArr,colNumberToSort,sortPrefrence,"DATE");
				}
				else if(colNumberToSort == 11 || colNumberToSort == 3){
					return sortArray(mainServiceArr,colNumberToSort,sortPrefrence,"NEUMERIC");
				}
				else{
					return sortArray(mainServiceArr,colNumberToSort,sortPrefrence,"STRING");
				}

			}
			else{
				if(colNumberToSort == 12){
					return sortArray(serviceArr,colNumberToSort,sortPrefrence,"DATE");
				}
				else if(colNumberToSort == 11 || colNumberToSort == 3){
					return sortArray(serviceArr,colNumberToSort,sortPrefrence,"NEUMERIC");
				}
				else{
					return sortArray(serviceArr,colNumberToSort,sortPrefrence,"STRING");
				}
			}
		}
		catch(Exception ex){
			Log.stackTraceLog(className, "getNOServices", "", "", "Exception - ", ex);
			return null;
		}
	}
	
	/**
	 * Returns the current time minus the given number of days in milliseconds. A negative count
	 * moves the time forward, and an exception returns 0.
	 */
	public long previousDate(int days) throws ParseException{
		Log.debugLog(className, "previousDate", "", "", "method called." ); 
		try{
			Calendar cal = (Calendar) Calendar.getInstance().clone();   
			cal.add(Calendar.DAY_OF_YEAR, -days);
			return cal.getTimeInMillis();
		}catch (Exception e) {
			Log.stackTraceLog(className, "previousDate", "", "", "Exception ", e);
		}
		return 0;
	}
	/**
	 * Returns the second token of the first URL-style line, enabled or commented, with special
	 * characters replaced. Returns "" when the file is missing or empty or no such line exists.
	 */
	public String getURLByHostAndService(String hostName,String service){
		Log.debugLog(className, "getURLByHostAndService", "", "", "Method started host="+hostName+", service="+service); 
		try{
			Vector conf = readFile(getServiceConfFilePath(hostName, service),true);
			if(conf == null || conf.size()<=0){
				Log.debugLog(className, "getURLByHostAndService", "", "", "Service File not found, It may be corrupted. Host="+hostName+", Service="+service);
				return "";
			}else{
				for(int i=0;i<conf.size();i++){
					String [] temp = rptUtilsBean.strToArrayData(conf.elementAt(i).toString()," ");					
					if(temp.length > 0){
						if(temp[0].trim().equals("URL") || temp[0].trim().equals("#URL") || temp[0].trim().equals("# URL")){
							return rptUtilsBean.replaceSpecialCharacter(temp[1]);
						}
					}
				}
			}
		}catch(Exception ex){
			Log.stackTraceLog(className, "getURLByHostAndService", "", "", "Exception - ", ex );
		}
		return "";
	}
	
	/**
	 * Returns 16-column rows: name, LB, RB, ORD, SaveOffset, SaveLen, Method, index, ignoreCase,
	 * lbmatch, search, the LB binary and regex flags, the RB binary and regex flags, and status.
	 */
	public String[][] getSearchVarByURL(String urlValue,String serverName,String staticURL,int colNumberToSort,int sortPreference){
		Log.debugLog(className, "getSearchVarByURL", "", "", "Method started");
		try{
			String[][] searchvar=null;
			ArrayList loader  = new ArrayList();
			System.out.println(" in getSearchVArByURL mehod ----->");
			Vector conf = readFile(getServiceConfFilePath(urlValue, serverName),false);
			if(conf == null || conf.size() <= 0){
				Log.debugLog(className, "getSearchVarByURL", "", "", "Service File not found, It may be corrupted. Host="+urlValue+", Service="+serverName);
				// A missing file gives 16 columns, while an exception gives 10.
				return new String[0][16];
			}
			int ind=-1;
			for(int i=0;i<conf.size();i++){
				String txtLine = conf.elementAt(i).toString();
				String fileLineValue = txtLine.trim();
			      
				// contains() also matches commented and indented lines. Commented ones are kept
				// and marked disable.
				if(fileLineValue.contains("nsl_search_var")==true){
					// Only lines whose last ")" is exactly one character before the end pass, as
					// in nsl_search_var(v, LB="a", RB="b");. The check is on the untrimmed line,
					// so trailing blanks or a missing terminator cause the line to be skipped.
					int lastSep= txtLine.lastIndexOf(")");
					if(lastSep==-1 || lastSep != txtLine.length()-2){
						continue;
					}
					String prmLst=txtLine.substring(txtLine.indexOf("(")+1,lastSep);
					
					String [] params = prmLst.split(",");
					String val="";
					String LB="";
					String RB="";
					String ORD="1";
					String SaveOffset="0";
					String SaveLen="0";
					String Method="";
					String ignoreCase="No";
					String lbmatch="NONE";
					String searchVal="Body";
					String lbBiary="false";
					String lbRegex="false";
					String rbBiary="false";
					String rbRegex="false";
					String status="enable";
					if(fileLineValue.startsWith("#")){
						status = "disable";
					}
					try{
						Vector matchBuffer = new Vector();
						
						val=params[0];
						for(int j=1;j<params.length;j++){
							params[j] = params[j].trim();
							if(params[j].toUpperCase().startsWith("LB=") ||
									params[j].toUpperCase().startsWith("LB/")){
								// Splitting on "=" breaks values that contain "=". Pieces from
								// index 2 on are joined back. For example, LB="a=b" splits into
								// LB, "a and b", which rejoin to "a=b" with its quotes.
								String [] LBArr=params[j].split("=");
								String LBtype=LBArr[0];
								if(LBtype.contains("BINARY")){
									lbBiary = "true";
								}
								if(LBtype.contains("RE")){
									lbRegex = "true";
								}
								
								LBArr[1] = LBArr[1].trim();
								if (LBArr.length > 2) {
									for (int index = 2; index < LBArr.length; index++) {
										LBArr[1] = LBArr[1] + "=" + LBArr[index];
									}
								}
								System.out.println("LBArr[1] =----------------- >> "+ LBArr[1]);
								
								// A value that opens a quote but does not close it within this
								// comma piece is continued by getStrToMatch. A null result skips
								// only this parameter, not the whole variable. Unquoted LB values
								// leave LB empty.
								if(LBArr[1].startsWith("\"")){
									if (!isEndWithQuotes(LBArr[1], true)) {
										String[] parList = {"PAGE", "RB",
												"ORD", "SaveOffset", "SaveLen"};
										LBArr[1] = getStrToMatch(params, parList, LBArr[1], j,matchBuffer);
										if (LBArr[1] == null) {
											continue;
										}
									}
									LBArr[1] = LBArr[1].substring(1, LBArr[1].length() - 1);
									LB = LBArr[1].replace("\\\"", "\"");
								}
								
							}else if(params[j].toUpperCase().startsWith("RB")){
								String [] RBArr=params[j].split("=");
								String RBtype=RBArr[0];
								if(RBtype.contains("BINARY")){
									rbBiary = "true";
								}
								if(RBtype.contains("RE")){
									rbRegex = "true";
								}
								
								RBArr[1] = RBArr[1].trim();
								if (RBArr.length > 2) {
									for (int index = 2; index < RBArr.length; index++) {
										RBArr[1] = RBArr[1] + "=" + RBArr[index];
									}
								}
								if(RBArr[1].startsWith("\"")){
									if (!isEndWithQuotes(RBArr[1], true)) {
										String[] parList = {"PAGE", "LB",
												"ORD", "SaveOffset", "SaveLen"};
										RBArr[1] = getStrToMatch(params, parList, RBArr[1], j,matchBuffer);
										if (RBArr[1] == null) {
											continue;
										}
									}
									RBArr[1] = RBArr[1].substring(1, RBArr[1].length() - 1);
									RB = RBArr[1].replace("\\\"", "\"");
								}
							
							}else if(params[j].toUpperCase().startsWith("ORD")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								// ORD stays "1" unless isValidORDValue accepts the given value.
								if(isValidORDValue(ORDArr[1])){
									ORD=ORDArr[1];
								}
							}else if(params[j].toUpperCase().startsWith("SEARCH")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								searchVal=ORDArr[1];
							}else if(params[j].toUpperCase().startsWith("SAVEOFFSET")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								try{
									SaveOffset = ORDArr[1];
								}catch (Exception e) {
								}
								
							}else if(params[j].toUpperCase().startsWith("IGNORECASE")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								try{
									ignoreCase = ORDArr[1];
								}catch (Exception e) {
								}
							}else if(params[j].toUpperCase().startsWith("SAVELEN")){
								String [] ORDArr=params[j].split("=");
								ORDArr[1]=ORDArr[1].trim();
								try{
									SaveLen = ORDArr[1];
								}catch (Exception e) {
								}
							}else if (params[j].toUpperCase().startsWith("METHOD")) {
								String[] methodList = params[j].split("=");
								if (methodList.length > 1) {
									Method = methodList[1].trim();
								}
							}
							else if(params[j].toUpperCase().startsWith("LBMATCH")){
								String [] ORDArr=params[j].split("=");
								if(ORDArr.length > 1){
								 lbmatch=ORDArr[1].trim();
								}
							} else {
								Log.debugLog(className,"getSearchVarByURL","","","Invalid Parameter = "+params[j]);
							}
						}
					}catch (Exception e) {
						Log.stackTraceLog(className,"getSearchVarByURL","","","Exception - ",e);
						continue;
					}
					if(val.equals("")){
						Log.debugLog(className,"getSearchVarByURL","","","Varibale name is blank");
						continue;
					}else{
						// ind counts only accepted variables, so column 7 holds their file order
						// before sorting. LB and RB are HTML-escaped here.
						String[] searchvarobj={val,FileBean.escapeHTML(LB),FileBean.escapeHTML(RB),ORD,SaveOffset,SaveLen,Method,++ind+"",ignoreCase,lbmatch,searchVal,lbBiary,lbRegex,rbBiary,rbRegex,status};
						loader.add(searchvarobj);
					}
				}
				
				// rebuild result array from the variables collected so far
				searchvar=new String[loader.size()][16];
				for(int k=0;k<loader.size();k++){
					String[] tmp=(String[])loader.get(k);
					for(int m=0;m<tmp.length;m++){
						searchvar[k][m]=tmp[m];
					}
				}
			}
			
			return sortArray(searchvar,colNumberToSort,sortPreference,"STRING");
		}catch (Exception e) {
			Log.stackTraceLog(className, "getSearchVarByURL", "", "", "Exception - ", e);
		}
		return new String[0][10];
		
	}	
}
