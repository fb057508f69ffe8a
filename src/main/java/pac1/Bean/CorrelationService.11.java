package pac1.Bean;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Vector;

public class CorrelationService {
	
	private static String className = "CorrelationService";
	
	public String tmpTemplateName = "";

	public StringBuffer getRequestResponseFileContents(String strHost, String strService, String strURL, String id, String templateName) {
		String methodName = "getRequestResponseFileContents";
        
		Log.debugLog(className, methodName, "", "", "Method started service=" + strService);
		String serviceName = strService;
		boolean encoded = isFileEncoded(strHost, serviceName, strURL);
		StringBuffer sb = new StringBuffer();
		try {
			String [][] tmpArray = getResponseTemplateInfoByURL(strHost, serviceName, strURL);
			String responseFileName = "";
			for(int i=0; i<tmpArray.length; i++){
				if(tmpArray[i][0].equals(templateName)){
					responseFileName = tmpArray[i][2];
				}
			}
			if(responseFileName.equals("")) {
				Log.debugLog(className, methodName, "", "", "Response File name didn't found");
				return sb;
			} else {
				Log.debugLog(className, methodName, "", "", "Response File found" + " responseFile = " + responseFileName);
			}
			
			// Only request files may be encoded
			if(id.equals("request")) 
				responseFileName = responseFileName + ".req";
			else
				encoded = false;
				
			if(!responseFileName.equals("")) {
				Vector<String> tmpV = readFile(getServicePath(strHost, serviceName) + responseFileName, false);
				if(tmpV != null) {
					for(int i=0; i<tmpV.size(); i++) {
						if(!encoded)
							sb.append(tmpV.elementAt(i).toString() + "\n");
						else
							sb.append(decodeString(tmpV.elementAt(i).toString()) + "\n");
					}
				}
			}
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return sb;
	}
		
	public StringBuffer getServiceComments(String strHost, String strService, String strUrl) {
		String methodName = "getServiceComments";
        
		Log.debugLog(className, methodName, "", "", "Method started service=" + strService);
		String serviceName = strService;
		StringBuffer sb = new StringBuffer();
		try {
			Vector<String> tmpV = readFile(getServicePath(strHost, serviceName) + "service.comments", false);
			if(tmpV == null) {
				Log.debugLog(className, methodName, "", "", "service.comments File not found, It may be corrupted. service=" + serviceName);
				return sb;
			} 
			for(int i=0; i<tmpV.size(); i++) {
				sb.append(tmpV.elementAt(i).toString() + "\n");
			}
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return sb;
	}
	
	public boolean updateServiceComments(String strHost, String strService, String strUrl, StringBuffer sb) {
		String methodName = "updateServiceComments";
        
		Log.debugLog(className, methodName, "", "", "Method started service=" + strService);
		String serviceName = strService;
		try {
			FileOutputStream fileOut = null;
			PrintStream printer = null;
			File file = new File(getServicePath(strHost, serviceName) + "service.comments");
			if(!file.exists())
				file.createNewFile();
			fileOut = new FileOutputStream(file);
			printer = new PrintStream(fileOut);
			printer.println(sb.toString().replaceAll("\\r", ""));
			printer.close();
			writeToLogFile(strHost, strService);
			return true;
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
			return false;
		}
	}
		
	public boolean updateRequestResponseFileContents(String strHost, String strService, String strURL, String id, String templateName, StringBuffer sb) {
		String methodName = "updateRequestResponseFileContents";
        
		Log.debugLog(className, methodName, "", "", "Method started service=" + strService + ", objectName=" + id + ", templateName=" + templateName);
		tmpTemplateName = templateName;
		String serviceName = strService;
		boolean encoded = isFileEncoded(strHost, serviceName, strURL);
		try {
			Vector<String> tmpV1 = readFile(getServiceConfFilePath(strHost, serviceName), false);
			if(tmpV1 == null) {
				Log.debugLog(className, methodName, "", "", "service File not found, It may be corrupted. service=" + serviceName);
				return false;
			} 
			
			String [][] tmpArray = getResponseTemplateInfoByURL(strHost, serviceName, strURL);
			String responseFileName = "";
			for(int i=0; i<tmpArray.length; i++){
				if(tmpArray[i][0].equals(templateName)){
					responseFileName = tmpArray[i][2];
				}
			}
			if(responseFileName.equals("")) {
				Log.debugLog(className, methodName, "", "", "Response File name didn't found");
				return false;
			} else {
				Log.debugLog(className, methodName, "", "", "Response File found" + " responseFile = " + responseFileName);
			}
			
			// Only request files may be encoded
			if(id.equals("request")) 
				responseFileName = responseFileName + ".req";
			else
				encoded = false;
				
			if(!responseFileName.equals("")) {
				FileOutputStream fileOut = new FileOutputStream(new File(getServicePath(strHost, serviceName) + responseFileName)); 
				PrintStream printer = new PrintStream(fileOut); 
				if(!encoded)
					printer.print(sb.toString().replaceAll("\\r", ""));
				else
					printer.print(encodeString(sb.toString()).replaceAll("\\r", ""));
				printer.close();
			}
			writeToLogFile(strHost, strService);
			return true;
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
			return false;
		}
	}
	
	public boolean isServiceAlreadyExist(String serviceName) {
		String methodName = "isServiceAlreadyExist";
		Log.debugLog(className, methodName, "", "", "Method started service=" + serviceName);
		try {
			String[] hostList = getHOSTNames();
			for(int i=0; i<hostList.length; i++) {
				String tmpStrHost = hostList[i];
				String[] serviceList = getServicesByHostName(tmpStrHost);
				for(int j=0; j<serviceList.length; j++) {
					if(serviceList[j].equals(serviceName))
						return true;
				}
			}
			return false;
		} catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
			return false;
		}
	}

	public String isHOSTAndURLAlreadyExist(String strHost, String strURL) {
		return isHOSTAndURLAlreadyExist(strHost, strURL, "");
	}
	
	/**
	 * Returns the name of the service on the given host whose conf file has the given URL,
	 * or an empty string. With "duplicate", disabled (commented) URLs count as well.
	 */
	public String isHOSTAndURLAlreadyExist(String strHost, String strURL, String checkForIgnoreCase) {
		String methodName = "isHOSTAndServiceAlreadyExist";
		Log.debugLog(className, methodName, "", "", "Method started host=" + strHost + ", URL=" + strURL);
		String serviceName = "";
		try {
			String tmpStrHost = strHost;
			String tmpStrURL = strURL; 
			String[] hostList = getHOSTNames();
			for(int i=0; i<hostList.length; i++) {
				if(hostList[i].equals(tmpStrHost)) {
					String[] serviceList = getServicesByHostName(tmpStrHost);
					for(int j=0; j<serviceList.length; j++) {
						Vector<String> tmpV = readFile(getServiceConfFilePath(tmpStrHost, serviceList[j]), true);
						if(tmpV != null) {
							for(int k=0; k<tmpV.size(); k++) {
								String[] tmpArray = rptUtilsBean.strToArrayData(tmpV.elementAt(k).toString(), " ");
								if(tmpArray.length > 0) {
									if(tmpArray[0].equals("URL")) {
										if(tmpArray[1].equals(tmpStrURL))
											return serviceList[j];
									} else if(checkForIgnoreCase.equals("duplicate")){
										if(tmpArray[0].equals("#URL") || tmpArray[0].equals("# URL")){
											if(tmpArray[1].equals(tmpStrURL))
												return serviceList[j];											
										}
									}
								}
							}
						}
					}
				}
			}	
			return serviceName;
		} catch (Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
			return serviceName;
		}
	}
		
	public boolean addNOService(String strHost, String strService, String strReqUrl, String strReply, String fileExt, StringBuffer sbReply, StringBuffer sbRequest, String reqType, StringBuffer statusInfo, String checkForIgnoreCase, String strQueryParams, String strTemplateType) {
		return addNOService(strHost, strService, strReqUrl, strReply, fileExt, sbReply, sbRequest, reqType, null, null, false, statusInfo, checkForIgnoreCase, strQueryParams,strTemplateType);
	}

	public boolean addNOService(String strHost, String strService, String strReqUrl, String strReply, String fileExt, StringBuffer sbReply, StringBuffer sbRequest, String reqType, StringBuffer sbRTCRequest, StringBuffer sbRTCResponse, boolean isCaptured, StringBuffer statusInfo) {
		return addNOService(strHost, strService, strReqUrl, strReply, fileExt, sbReply, sbRequest, reqType, null, null, false, statusInfo, "NA", "", "Simulate NA");
	}
	
	public boolean addNOService(String strHost, String strService, String strReqUrl, String strReply, String fileExt, StringBuffer sbReply, StringBuffer sbRequest, String reqType, StringBuffer sbRTCRequest, StringBuffer sbRTCResponse, boolean isCaptured, StringBuffer statusInfo, String checkForIgnoreCase, String strQueryParams, String strTemplateType) {
		String methodName = "addNOServices";
		try {
			Log.debugLog(className, methodName, "", "", "Method started service=" + strService + ", responseFileExtension=" + fileExt);
			
			if(!strReqUrl.startsWith("/"))
				strReqUrl = "/" + strReqUrl;
			String tmpServiceName = isHOSTAndURLAlreadyExist(strHost, strReqUrl, checkForIgnoreCase);
			
			// URL already known on this host: add a template to the existing service instead
			if(!tmpServiceName.equals("")) {
				Log.debugLog(className, methodName, "", "", "Host and Service already exist. Calling addResponseTemplate method");
				boolean bean = addResponseTemplate(strHost, tmpServiceName, strReqUrl, strReply,"NA", fileExt, sbReply, sbRequest, sbRTCRequest, sbRTCResponse, isCaptured, reqType, strTemplateType);
				if(bean) {
					if(!checkForIgnoreCase.equals("duplicate"))
						statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - URL is already there. So added as a new template in existing service - '"+tmpServiceName+"'\n");
					else
						statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - URL is already there and ENABLE_URL_IGNORE_CASE is enabled. So added as a new template in existing disabled service - '"+tmpServiceName+"'\n");
					return true;
				} else {
					statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - Not added succussfully due to some problem\n");
					return false;
				}
			}
			
			String newFileName = generateNewResponseFileName(strHost, strService, strReqUrl, fileExt, strReply);
			
			String strControlPath = getServiceConfFilePath(strHost, strService);
			Log.debugLog(className, methodName, "", "", "strControlPath="+strControlPath);
			int x = strControlPath.lastIndexOf("/");
			String serviceDirectory = "";
			if(x > -1)
				serviceDirectory = strControlPath.substring(0, x);
			
            File dirObj = new File(serviceDirectory);
            if(!dirObj.mkdirs()) {
                Log.debugLog(className, "addNOServiceObj", "", "","Unable to create directory or it is already there. path = "+ serviceDirectory);
            }
            
            File dir = new File(strControlPath);

            if (!dir.exists())
				dir.createNewFile();
            
            String strInfoLine = "RESPONSE_TEMPLATE" + " " + strReply + " " + strTemplateType + " " + newFileName +" active" + " "+"NA";
            
            FileWriter output = new FileWriter(strControlPath, true);
            BufferedWriter bufWriter = new BufferedWriter(output);
            
            // The URL is written disabled if an enabled service already has it
			String [][] tmpArray = getNOServices();
			int flag=1;
			for(int i=0; i<tmpArray.length; i++) {
				if(strReqUrl.trim().equals(tmpArray[i][2].trim()) && tmpArray[i][14].trim().equals("enabled")) {
					flag=0;
					break;
				}
			}
			String tmpURL = strReqUrl;
			if(!strQueryParams.equals(""))
				tmpURL = tmpURL + " " + strQueryParams;
			if(flag !=0)
			bufWriter.write("\n" + "URL" + " " + tmpURL + "\n");
			else
				bufWriter.write("\n" + "#" + "URL" + " " + tmpURL + "\n");
			bufWriter.write("\n" + strInfoLine + "\n");
            bufWriter.close();

            if(HPDConfigurations.isRtc.equalsIgnoreCase("true") && !strControlPath.endsWith("_rtc.conf")) {
            	String rtcStrControlPath = strControlPath.replace(".conf", "_rtc.conf");

            	File rtcDir = new File(strControlPath);

            	if (!rtcDir.exists())
            		rtcDir.createNewFile();

            	FileWriter rtcOutput = new FileWriter(rtcStrControlPath, true);
            	BufferedWriter rtcBufWriter = new BufferedWriter(rtcOutput);
            	if(flag !=0)
            		rtcBufWriter.write("\n" + "URL" + " "
            				+ tmpURL + "\n");
            	else
            		rtcBufWriter.write("\n" + "#" + "URL"
            				+ " " + tmpURL + "\n");
            	rtcBufWriter.write("\n" + strInfoLine + "\n");
            	rtcBufWriter.close();
            }
            
            // Create the response and request template files
			File repFileObj = null;
			File reqFileObj = null;

            repFileObj = new File(getServicePath(strHost, strService) + newFileName);

            if (!repFileObj.exists())
            	repFileObj.createNewFile();

            reqFileObj = new File(getServicePath(strHost, strService) + newFileName + ".req");

            if (!reqFileObj.exists())
            	reqFileObj.createNewFile();
            
            File capturedReponsefileObj = null;
    		File capturedRequestfileObj = null;
    		
    		if(isCaptured) {
        		
    			capturedReponsefileObj = new File(getServicePath(strHost, strService) + newFileName + ".rep" + ".captured");  
    			if (!capturedReponsefileObj.exists())
    				capturedReponsefileObj.createNewFile();
    			
    			capturedRequestfileObj = new File(getServicePath(strHost, strService) + newFileName + ".req" + ".captured");  	    			
    			if (!capturedRequestfileObj.exists())
    				capturedRequestfileObj.createNewFile();
    			
    		}              
    		
    		if(sbRTCRequest != null && sbRTCResponse != null) {
    		
	            FileOutputStream fileOut = new FileOutputStream(repFileObj); 
	            PrintStream printer = new PrintStream(fileOut); 
	            printer.print(sbRTCResponse); 
	            printer.close();
	            
	            fileOut = new FileOutputStream(reqFileObj); 
	            printer = new PrintStream(fileOut); 
	            printer.print(sbRTCRequest); 
	            printer.close();
	            
	            if(HPDConfigurations.isRtc.equalsIgnoreCase("true")) {
	            
		            File rtcRepFileObj = new File(getServicePath(strHost, strService) + newFileName + "_rtc");  
		
		            if (!rtcRepFileObj.exists())
		            	rtcRepFileObj.createNewFile();    
	
		            fileOut = new FileOutputStream(rtcRepFileObj); 
		            printer = new PrintStream(fileOut); 
		            printer.print(sbRTCResponse); 
		            printer.close();
		            
		            File rtcReqFileObj = new File(getServicePath(strHost, strService) + newFileName + "_rtc" + ".req");  
		
		            if (!rtcReqFileObj.exists())
		            	rtcReqFileObj.createNewFile();    
	
		            fileOut = new FileOutputStream(rtcReqFileObj); 
		            printer = new PrintStream(fileOut); 
		            printer.print(sbRTCRequest); 
		            printer.close();
		            
		            File tempRepFileObj = new File(getServicePath(strHost, strService) + newFileName +".temp");
		            
		            if (!tempRepFileObj.exists())
		            	tempRepFileObj.createNewFile(); 
		            fileOut = new FileOutputStream(tempRepFileObj); 
	  	            printer = new PrintStream(fileOut); 
	  	            printer.print(sbRTCResponse); 
	  	            printer.close();
	  	            
	  	            File tempReqFileObj = new File(getServicePath(strHost, strService) + newFileName + "_rtc" + ".temp");
	  	            if(!tempReqFileObj.exists()){
	  	          		tempReqFileObj.createNewFile(); 
	  	            }
	  	          	fileOut = new FileOutputStream(tempReqFileObj); 
	  	          	printer = new PrintStream(fileOut); 
	  	          	printer.print(sbRTCRequest); 
	  	          	printer.close();
	            }
	            
    		}

            FileOutputStream fileOut = null;
            FileOutputStream reqFileOut = null;
            
    		if(!isCaptured) {
	            fileOut = new FileOutputStream(repFileObj); 
	            reqFileOut = new FileOutputStream(reqFileObj); 
    		} else {
    			fileOut = new FileOutputStream(capturedReponsefileObj); 
    			reqFileOut = new FileOutputStream(capturedRequestfileObj); 
    		}
            PrintStream printer = new PrintStream(fileOut); 
			printer.print(sbReply); 
			printer.close();
    			
            printer = new PrintStream(reqFileOut); 
            printer.print(sbRequest); 
            printer.close();
            
			if(!checkForIgnoreCase.equals("duplicate"))
				statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - Successfully added\n");
			else
				statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - ENABLE_URL_IGNORE_CASE is enabled. So Successfully added in disable mode.\n");
			
			writeToLogFile(strHost, strService);
			
            return true;
		} catch(Exception ex) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", ex);
			statusInfo.append("Service - '"+strService+"', URL - '"+strReqUrl+"'\nStatus - Not added successfully due to some problem\n");
			return false;
		}
	}
		
	public String generateNewResponseFileName(String strHost, String strService, String url, String fileExt, String responseTemplate) {
		String methodName = "generateNewResponseFileName";
		Log.debugLog(className, methodName, "", "", "Method Started. serivce = " + strService);
		try {
			String responseFile = "";
			String newResponseFile = "service_"+responseTemplate+fileExt;
			Log.debugLog(className, methodName, "", "", "generated response body File = " + newResponseFile);
			int y = 1;
			File tmpFile = new File(getServicePath(strHost, strService) + newResponseFile);
			// Append a counter until the name is free
			while(tmpFile.exists()) {
				newResponseFile = "service_"+responseTemplate+(y++)+fileExt;
				Log.debugLog(className, methodName, "", "", "new generated responseFile = " + newResponseFile);
				tmpFile = new File(getServicePath(strHost, strService) + newResponseFile);
			}
			responseFile = newResponseFile;
			return responseFile;
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception in generating response file name", e);
			return "";
		}

	}
	
	public boolean deleteNOServices(String strHost, String strService, String strUrl){
		String methodName = "deleteNOServices";
		Log.debugLog(className, methodName, "", "", "Method started hostname="+strHost+", Service Name="+strService);
		try {
			if(!isKnownService(strHost, strService)) {
				Log.debugLog(className, methodName, "", "", "Service not found. hostname="+strHost+", Service Name="+strService);
				return false;
			}
			String commd = "nou_recycle";
			String query = "-o delete -s " + getServicePath(strHost, strService);

			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(commd, query, 1, null, "root");
			
			return true;
		} catch(Exception e) {
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return false;
	}
	
	private boolean isKnownService(String strHost, String strService) throws Exception {
		if(strHost == null || strService == null || strHost.matches("(?s).*\\s.*") || strService.matches("(?s).*\\s.*"))
			return false;
		String[] hostList = getHOSTNames();
		for(int i=0; i<hostList.length; i++) {
			if(hostList[i].equals(strHost)) {
				String[] serviceList = getServicesByHostName(strHost);
				for(int j=0; j<serviceList.length; j++) {
					if(serviceList[j].equals(strService))
						return true;
				}
			}
		}
		return false;
	}

	public boolean deleteDirectory(File path) {
		String methodName = "deleteDirectory";
		Log.debugLog(className, methodName, "", "", "path="+path);
		 try {
			 if( path.exists() ) {
				 File[] files = path.listFiles();
				 for(int i=0; i<files.length; i++) {
					 if(files[i].isDirectory()) {
						 deleteDirectory(files[i]);
					 }
					 else {
						 files[i].delete();
					 }
				 }
				 path.delete();
			 }
			 return true;
		 } catch(Exception e) {
				Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		 }
		 return false;
 	}

	public boolean addNOServiceObj(String hostName, String serviceName, String strReqUrl, int objectNumber, String[] tmpObjectArray) {
		return addNOServiceObj(hostName, serviceName, strReqUrl, objectNumber, tmpObjectArray, null);
	}
}
