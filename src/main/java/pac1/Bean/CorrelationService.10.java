package pac1.Bean;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Vector;
import org.json.simple.JSONObject;

/**
 * Reads and rewrites settings lines in a service's conf file and maintains its response and
 * request template files. Each update rewrites the whole conf file from trimmed lines.
 */
public class CorrelationService
{
	
	private static String className = "CorrelationService";
	/* 
	 * Rewrites the given templates of the service with the given status,
	 * keeping their current suffix, instance and type.
	 * Returns the result of the last template update.
	 */
	public boolean activeOrInactiveTemplate(String server, String service, String mode, String[] Template, String status)
	{
		Log.debugLog(className, "activeOrInactiveTemplate", "", "", "Method started service="+ service);

		boolean result = false;
		// Columns used per row: [0] template name, [1] type, [4] instance, [6] suffix.
		String[][] responseTemplateDetails = getResponseTemplateInfoByURL(server, service, mode);
		for(int j = 0; j < Template.length; j++){
			Log.debugLog(className, "activeOrInactiveTemplate", "" , "", "get the respective detail of template = "+ Template[j]);
			for(int i=0;i<responseTemplateDetails.length;i++)
			{
				
				if(responseTemplateDetails[i][0].equals(Template[j]))
				{
					String OldTemplateName = responseTemplateDetails[i][2];
					String suffixFileName = responseTemplateDetails[i][6];
					String instance = responseTemplateDetails[i][4];
					
					StringBuffer respTemplateFileContents = getRequestResponseFileContents(server, service, mode, "response", Template[j]);
					getRequestResponseFileContents(server, service, mode, "request", Template[j]);
					String templateType = responseTemplateDetails[i][1];
					// The template name is passed as both old and new name, so only the status
					// changes in the line.
					result = updateResponseTemplate (server, service, mode, "update", Template[j], Template[j], suffixFileName, instance, respTemplateFileContents, null, status, templateType);
					Log.debugLog(className, "activeOrInactiveTemplate", "", "", "template name' " + Template[j] +  "has updated");
					break;
				}
				
			}
		}
		Log.debugLog(className, "activeOrInactiveTemplate", "", "" , " template updated");
		// This is false when no given template matched any row. Otherwise it is the result of the
		// last update made.
		return result;	
	}
	// Rewrites the RESPONSE_TEMPLATE line of the given template in the service conf file.
	// For operation "update" the line is replaced and the response/request files are written;
	// for any other operation the line (and a following blank line) is dropped.
	public boolean updateResponseTemplate(String server, String service, String mode,
			String operation, String templateName, String newTemplateName, 
			String suffixFileName, String instance,
			StringBuffer respTemplateFileContents, StringBuffer reqTemplateFileContents, 
			String status, String templateType)
	{
		Log.debugLog(className, "updateResponseTemplate", "", "", "Method started service="+ service
							+", Template=" + templateName + ", operation=" + operation);
		try
		{
					
			// These are defaults for missing values: an empty type becomes "FileBased", an empty
			// instance becomes "NA", and a suffix of "None" means no suffix.
			if(templateType.equals("")) templateType = "FileBased";
			if(instance.equals("")) instance = "NA";				
			if(suffixFileName.equals("None")) suffixFileName = "";		
			// The request body is read here under the current template name, before the conf file
			// is rewritten. This is the body written to the ".req" file below.
			StringBuffer reqTemplateFileContent = getRequestResponseFileContents(server, service, mode, "request", templateName);
			Vector respTemplateInfoContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newRespTemplateContents = new Vector();
			boolean isFileEncoded = isFileEncoded(server, service, mode);
			if(respTemplateInfoContents == null)
				return false;
			String lineString = "", newLineString="";
			String keyString = "RESPONSE_TEMPLATE";
			String oldFileName = "";
			String newFileName = "";

			boolean isTemplateFound = false;	
			for(int i=0; i<respTemplateInfoContents.size(); i++)
			{
				// Every line is trimmed before it is stored, so the rewritten conf file loses any
				// leading or trailing whitespace.
				lineString = respTemplateInfoContents.elementAt(i).toString().trim();
				newLineString = "";
				if(lineString.startsWith(keyString))
				{
					String [] arrayLine = rptUtilsBean.strToArrayData(lineString, " ");
					isTemplateFound = false;
					if(arrayLine.length >= 2)
					{
						if(arrayLine[1].equals(templateName))
						{
							isTemplateFound = true;
							if(operation.equals("update"))
							{
								// position of the template file name depends on the template type
								int newTFileIndex = 0;
								// The file name column depends on the template type. For example,
								// "RESPONSE_TEMPLATE t1 FileBased a.xml Active NA" puts the file
								// at index 3. Forward, Simulate and RequestBased put it at index
								// 4, and any other line at index 2.
								if(lineString.contains(" FileBased ")|| lineString.contains(" Forward ") || lineString.contains(" RequestBased") || lineString.contains(" Simulate")) {
									if(lineString.contains(" FileBased ")){
										 newTFileIndex = 3;
									}else if(lineString.contains(" Forward ") || lineString.contains(" Simulate"))
									{
										newTFileIndex = 4;
									}
									else if(lineString.contains(" RequestBased")) {
										 newTFileIndex = 4;
									}
								} else {
							    newTFileIndex = 2;
							}
							oldFileName = arrayLine[newTFileIndex];
							// The last extension is replaced by the suffix. For example, "a.xml"
							// with suffix ".txt" becomes "a.txt", and with suffix "None" (mapped
							// to "") it becomes "a". A name without a dot just gets the suffix
							// appended.
							if(arrayLine[newTFileIndex].lastIndexOf(".")>-1)
								newFileName = arrayLine[newTFileIndex].substring(0, arrayLine[newTFileIndex].lastIndexOf(".")) + suffixFileName ;
							else
								newFileName = arrayLine[newTFileIndex] + suffixFileName ;
								
								// RequestBased lines carry no instance column. All other types end
								// with the instance.
								if(!templateType.startsWith("RequestBased")) {
									newLineString = keyString + " " + newTemplateName + " "+templateType+" "+ newFileName +" "+ status + " "+instance;
								} else {
									newLineString = keyString + " " + newTemplateName + " "+templateType+" "+ newFileName +" "+ status;
								}
								
								newRespTemplateContents.add(newLineString);
							}
							else
							{
								// For a non-update operation the matching line is dropped, along
								// with one blank line right after it if present. The blank line is
								// skipped by advancing i.
								if((i+1)<respTemplateInfoContents.size())
								{
									lineString = respTemplateInfoContents.elementAt(i+1).toString().trim();
									if(lineString.equals(""))
									{
										i++;
									}

								}
							}
						}
						// Other templates' RESPONSE_TEMPLATE lines are copied unchanged. A
						// RESPONSE_TEMPLATE line with fewer than two tokens is not copied.
						if(isTemplateFound == false)
							newRespTemplateContents.add(lineString);
					}
				}
				else{
					newRespTemplateContents.add(lineString);
				}
			}
			Vector originialDetails = new Vector();

			String servicePath = getServicePath(server, service);
			// This check runs before the conf file is rewritten and before any file is deleted, so
			// a rejected name leaves everything on disk unchanged.
			if(!isInServiceDir(servicePath, oldFileName) || !isInServiceDir(servicePath, newFileName))
			{
				Log.debugLog(className, "updateResponseTemplate", "", "", "Template file name is outside the service directory. Service=" + service + ", Template=" + templateName);
				return false;
			}

			boolean status1 = writeToFile(getServiceConfFilePath(server, service), 
						newRespTemplateContents, server, service);

			if(status1 == false) 
				return false;
			
			String destTemplate = oldFileName;
			// When the file name changes, the old response file and its ".req" companion are
			// deleted and the contents are written under the new name. Otherwise both files are
			// overwritten in place.
			if(!oldFileName.equals(newFileName))
			{
				File delFile = new File(getServicePath(server, service) + oldFileName);
				if(delFile.exists())
				{
					delFile.delete();
				}				
				delFile = new File(getServicePath(server, service) + oldFileName + ".req");
				if(delFile.exists())
				{
					delFile.delete();
				}
				destTemplate = newFileName;
			}
				

			File respFile = new File(getServicePath(server, service) + destTemplate);
						
			if(!respFile.exists())
				respFile.createNewFile();

			File reqFile = new File(getServicePath(server, service) + destTemplate + ".req");
			if(!reqFile.exists())
				reqFile.createNewFile();

			FileOutputStream outFIS = new FileOutputStream(respFile);
			PrintStream outPS = new PrintStream(outFIS);
			outPS.print(respTemplateFileContents);
			outPS.close();		

			if(reqTemplateFileContent != null)
			{
				outFIS = new FileOutputStream(reqFile);
				outPS = new PrintStream(outFIS);
				// Only the request body is encoded when DECODE_CONTENTS is 1. The response body is
				// always written exactly as given.
				if(isFileEncoded)
					outPS.print(encodeString(reqTemplateFileContent.toString()));
				else
					outPS.print(reqTemplateFileContent);
	
				outPS.close();		
			}
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateResponseTemplate", 
					"", "", "Exception - ", e);
			return false;
		}
	}
	// Checks that the file named by servicePath + fileName lies inside the service directory.
	private static boolean isInServiceDir(String servicePath, String fileName) throws IOException
	{
		// Appending "x" and taking its parent yields the service directory itself, whether or not
		// servicePath ends in a separator. For example, "/a/svc/" and "/a/svc" both give "/a/svc".
		// Canonical form resolves ".." and links before comparing.
		File base = new File(servicePath + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
		File target = new File(servicePath + fileName).getCanonicalFile();
		// Path.startsWith compares whole name elements, so "/a/svc2/f" does not count as inside
		// "/a/svc".
		return target.toPath().startsWith(base.toPath());
	}

	public int getDecodeSettings(String server, String service, String mode)
	{
		Log.debugLog(className, "getDecodeSettings", "", "", "Method started");
		try
		{
			int decodeSettings = 0;
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				if(lineStr.startsWith("DECODE_CONTENTS"))
				{
					// The last DECODE_CONTENTS line wins. A missing or non-numeric value throws
					// and yields 0.
					decodeSettings = Integer.parseInt(rptUtilsBean.strToArrayData(lineStr, " ")[1]);
				}			
				
			}
			return decodeSettings;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getDecodeSettings", "", "", "Exception - ", e);
			return 0;
		}
	}
	
	public boolean updateTemplateBasedTraceLevelSettings(String server, String service, String mode, String templateName, int traceLevel)
	{
		Log.debugLog(className, "updateTraceLevelSettings", "", "", "Method started");
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean found = false;
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// Every matching line is replaced with the new level. If none matches, one line is
				// appended at the end of the file.
				if(lineStr.startsWith("TEMPLATE_BASED_DEBUG_TRACE "+ templateName))
				{
					found = true;
					newContents.add("TEMPLATE_BASED_DEBUG_TRACE "+ templateName +" "+ traceLevel);
				}
				else
					newContents.add(lineStr);
			}
			if(found == false)
				newContents.add("TEMPLATE_BASED_DEBUG_TRACE "+ templateName +" "+ traceLevel);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateTemplateBasedTraceLevelSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public String getTemplateBasedTraceLevelSettings(String server, String service, String mode , String templateName)
	{
		Log.debugLog(className, "getTraceLevelSettings", "", "", "Method started");
		try
		{
			String traceLevelSettings = "";
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				if(lineStr.startsWith("TEMPLATE_BASED_DEBUG_TRACE "+ templateName))
				{
				String[]	arrayTrace = rptUtilsBean.strToArrayData(lineStr, " ");
				// Gives "name/level". For example, "TEMPLATE_BASED_DEBUG_TRACE t1 2" yields
				// "t1/2".
				traceLevelSettings = arrayTrace[1] +"/"+ arrayTrace[2];
				}			
				
			}
			return traceLevelSettings;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getTemplateBasedTraceLevelSettings", "", "", "Exception - ", e);
			return "";
		}
	}
	
	public boolean updateTraceLevelSettings(String server, String service, String mode, int traceLevel)
	{
		Log.debugLog(className, "updateTraceLevelSettings", "", "", "Method started");
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean found = false;
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// Every HPD_DEBUG_TRACE line is replaced. If none exists, the line is appended at
				// the end.
				if(lineStr.startsWith("HPD_DEBUG_TRACE"))
				{
					found = true;
					newContents.add("HPD_DEBUG_TRACE "+ traceLevel);
				}
				else
					newContents.add(lineStr);
			}
			if(found == false)
				newContents.add("HPD_DEBUG_TRACE "+ traceLevel);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateTraceLevelSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public String getTraceLevelSettings(String server, String service, String mode)
	{
		Log.debugLog(className, "getTraceLevelSettings", "", "", "Method started");
		try
		{
			String traceLevelSettings = "";
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				if(lineStr.startsWith("HPD_DEBUG_TRACE"))
				{
					traceLevelSettings = rptUtilsBean.strToArrayData(lineStr, " ")[1];				
				}			
				
			}
			return traceLevelSettings;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getTraceLevelSettings", "", "", "Exception - ", e);
			return "";
		}
	}

	public boolean updateTemplateBasedDebugLevelSettings(String server, String service, String mode , String templateName, String debugLevel, String moduleMask)
	{
			Log.debugLog(className, "updateTemplateBasedDebugLevelSettings", "", "", "Method started, Host = "+ server +", Template = "+ templateName+ "Service = "+ service +", debugLevel = " + debugLevel + ", Module Mask = "+ moduleMask);
			try
			{
				Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
				Vector newContents = new Vector();
				String lineStr = "";
				boolean foundDebugLog = false;
				boolean foundModuleMask = false;
				for(int i=0; i<fileContents.size(); i++)
				{
					lineStr = fileContents.elementAt(i).toString().trim();
					String keyword1 = "TEMPLATE_BASED_DEBUG_LOG "+ templateName;
					String keyword2 = "TEMPLATE_BASED_MODULEMASK "+ templateName;
					if(lineStr.startsWith(keyword1))
					{
						foundDebugLog = true;
						newContents.add("TEMPLATE_BASED_DEBUG_LOG "+ templateName +" "+ debugLevel);
					}
					else if(lineStr.startsWith(keyword2))
					{
						foundModuleMask = true;
						
						// A blank mask removes this template's existing mask lines and adds none.
						if(! moduleMask.trim().equals(""))
							newContents.add("TEMPLATE_BASED_MODULEMASK "+ templateName +" "+ moduleMask);
					}
					else
						newContents.add(lineStr);

				}
				if(foundDebugLog == false)
					newContents.add("TEMPLATE_BASED_DEBUG_LOG "+ templateName +" "+ debugLevel);
				if(foundModuleMask == false && !moduleMask.trim().equals(""))
					newContents.add("TEMPLATE_BASED_MODULEMASK "+templateName +" "+ moduleMask);

				boolean status = writeToFile(getServiceConfFilePath(server, service), 
							newContents, server, service);
				if(status == false)
					return false;
				return true;
			}
			catch(Exception e)
			{
				Log.stackTraceLog(className, "updateTemplateBasedDebugLevelSettings", "", "", "Exception - ", e);
				return false;
			}
		}

	public String getTemplateBasedDebugLevelSettings(String server, String service, String mode, String templateName)
	{
		Log.debugLog(className, "getTemplateBasedDebugLevelSettings", "", "", "Method started");
		
		// These defaults are returned as they are when no matching line exists, and on any
		// exception.
		JSONObject oj= new JSONObject();
		oj.put("debugLevel", "0");
		oj.put("moduleMask", "");
		oj.put("templateName", "");
				
		try
		{
			String moduleMask = "";

			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				String keyword1 = "TEMPLATE_BASED_DEBUG_LOG "+ templateName;
				String keyword2 = "TEMPLATE_BASED_MODULEMASK "+ templateName;
				if(lineStr.startsWith(keyword1))
				{
					String [] arrDebugLogInfo = rptUtilsBean.strToArrayData(lineStr, " ");
					if(arrDebugLogInfo.length > 1)
					{
						System.out.println("value in template debug--- "+ arrDebugLogInfo[1]);
						Log.debugLog(className, "getTemplateBasedDebugLevelSettings", "", "", "debugLevel = " + arrDebugLogInfo[0]);
						oj.put("debugLevel", arrDebugLogInfo[2]);
						oj.put("templateName", arrDebugLogInfo[1]);
					}
				}
				else if(lineStr.startsWith(keyword2))
				{
					String [] arrDebugLogInfo = rptUtilsBean.strToArrayData(lineStr, " ");
					if(arrDebugLogInfo.length > 1)
					{
					
						Log.debugLog(className, "getTemplateBasedDebugLevelSettings", "", "", "Module Mask  = " + arrDebugLogInfo[2]);
						
						// Tokens after the template name are joined with "@". For example,
						// "TEMPLATE_BASED_MODULEMASK t1 A B" gives "A@B".
						moduleMask = arrDebugLogInfo[2];
						if(arrDebugLogInfo.length > 2)
						{
							for(int j=3; j < arrDebugLogInfo.length; j++)
							{
								
								moduleMask += "@"+arrDebugLogInfo[j];
							}
						}
						Log.debugLog(className, "getTemplateBasedDebugLevelSettings", "", "", "Module Mask  = " + moduleMask);
						oj.put("moduleMask", moduleMask);
						oj.put("templateName", arrDebugLogInfo[1]);
					}
				}
			}
			return oj.toJSONString();
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getTemplateBasedDebugLevelSettings", "", "", "Caught exception in reading debug log properties - ",  e);
			return oj.toJSONString();
		}
	}
	
	public boolean updateDebugLevelSettings(String server, String service, String mode, String debugLevel, String moduleMask)
	{
		Log.debugLog(className, "updateDebugLevelSettings", "", "", "Method started, Host = "+ server +", Service = "+ service +", debugLevel = " + debugLevel + ", Module Mask = "+ moduleMask);
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean foundDebugLog = false;
			boolean foundModuleMask = false;
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// The trailing space keeps HPD_DEBUG_TRACE lines from matching here.
				if(lineStr.startsWith("HPD_DEBUG "))
				{
					foundDebugLog = true;
					newContents.add("HPD_DEBUG "+ debugLevel);
				}
				else if(lineStr.startsWith("MODULEMASK "))
				{
					foundModuleMask = true;
					
					// A blank mask removes every existing MODULEMASK line and adds none.
					if(! moduleMask.trim().equals(""))
						newContents.add("MODULEMASK "+ moduleMask);
				}
				else
					newContents.add(lineStr);

			}
			if(foundDebugLog == false)
				newContents.add("HPD_DEBUG "+ debugLevel);
			if(foundModuleMask == false && !moduleMask.trim().equals(""))
				newContents.add("MODULEMASK "+ moduleMask);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateDebugLevelSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public HashMap<String, String> getDebugLevelSettings(String server, String service, String mode)
	{
		Log.debugLog(className, "getDebugLevelSettings", "", "", "Method started");
		// These defaults are returned when the keys are absent. On an exception the map holds
		// whatever was read before it.
		HashMap<String, String> hmDebugLevel = new HashMap<String, String>();
		hmDebugLevel.put("debugLevel", "0");
		hmDebugLevel.put("moduleMask", "");
		
		try
		{
			String moduleMask = "";

			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// The trailing space keeps HPD_DEBUG_TRACE lines from being read as the debug
				// level.
				if(lineStr.startsWith("HPD_DEBUG "))
				{
					String [] arrDebugLogInfo = rptUtilsBean.strToArrayData(lineStr, " ");
					if(arrDebugLogInfo.length > 1)
					{
						Log.debugLog(className, "getDebugLevelSettings", "", "", "debugLevel = " + arrDebugLogInfo[1]);
						hmDebugLevel.put("debugLevel", arrDebugLogInfo[1]);
					}
				}
				else if(lineStr.startsWith("MODULEMASK "))
				{
					String [] arrDebugLogInfo = rptUtilsBean.strToArrayData(lineStr, " ");
					if(arrDebugLogInfo.length > 1)
					{
					
						Log.debugLog(className, "getDebugLevelSettings", "", "", "Module Mask  = " + arrDebugLogInfo[1]);
						
						// Tokens after the key are joined with commas. For example, "MODULEMASK A
						// B C" gives "A,B,C".
						moduleMask = arrDebugLogInfo[1];
						if(arrDebugLogInfo.length > 2)
						{
							for(int j=2; j < arrDebugLogInfo.length; j++)
							{
								
								moduleMask += ","+arrDebugLogInfo[j];
							}
						}
						Log.debugLog(className, "getDebugLevelSettings", "", "", "Module Mask  = " + moduleMask);
						hmDebugLevel.put("moduleMask", moduleMask);
					}
				}
			}
			return hmDebugLevel;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getDebugLevelSettings", "", "", "Caught exception in reading debug log properties - ",  e);
			return hmDebugLevel;
		}
	}
	
	public String getKeepAliveTimeoutSettings(String server, String service, String mode)
	{
		Log.debugLog(className, "getKeepAliveTimeoutSettings", "", "", "Method started");
		try
		{
			// Used when no KEEP_ALIVE_TIMEOUT line exists. On an exception "0" is returned
			// instead.
			String keepAliveTimeout = "450000";
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			String lineStr = "";
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				if(lineStr.startsWith("KEEP_ALIVE_TIMEOUT"))
				{
					keepAliveTimeout = rptUtilsBean.strToArrayData(lineStr, " ")[1];
				}			
				
			}
			return keepAliveTimeout;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getKeepAliveTimeoutSettings", "", "", "Exception - ", e);
			return "0";
		}
	}
	
	public boolean updateKeepAliveTimeoutSettings(String server, String service, String mode, String keepAliveTimeout)
	{
		Log.debugLog(className, "updateKeepAliveTimeoutSettings", "", "", "Method started");
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean found = false;
			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// Every KEEP_ALIVE_TIMEOUT line is replaced. If none exists, the line is appended
				// at the end.
				if(lineStr.startsWith("KEEP_ALIVE_TIMEOUT"))
				{
					found = true;
					newContents.add("KEEP_ALIVE_TIMEOUT "+ keepAliveTimeout);
				}
				else
					newContents.add(lineStr);
			}
			if(found == false)
				newContents.add("KEEP_ALIVE_TIMEOUT "+ keepAliveTimeout);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateKeepAliveTimeoutSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	public boolean updateDecodeSettings(String server, String service, String mode, int decodeSettings)
	{
		Log.debugLog(className, "updateDecodeSettings", "", "", "Method started");
		try
		{
			Vector fileContents = readFile(getServiceConfFilePath(server, service), false);
			Vector newContents = new Vector();
			String lineStr = "";
			boolean found = false;

			for(int i=0; i<fileContents.size(); i++)
			{
				lineStr = fileContents.elementAt(i).toString().trim();
				// Every DECODE_CONTENTS line is replaced. If none exists, the line is appended at
				// the end.
				if(lineStr.startsWith("DECODE_CONTENTS"))
				{
					found = true;
					newContents.add("DECODE_CONTENTS "+ decodeSettings);
				}
				else
					newContents.add(lineStr);

			}
			if(found == false)
				newContents.add("DECODE_CONTENTS "+ decodeSettings);

			boolean status = writeToFile(getServiceConfFilePath(server, service), 
						newContents, server, service);
			if(status == false)
				return false;
			return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "updateDecodeSettings", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public boolean isFileEncoded(String server, String service, String mode)
	{
		Log.debugLog(className, "isFileEncoded", "", "", "Method started");
		Log.debugLog(className, "isFileEncoded", "","", "host name = " +  server);
		try
		{
			// The setting is read from the "default" server's conf file whatever server is passed.
			Vector fileContents = readFile(getServiceConfFilePath("default", service), true);
					if (fileContents != null && fileContents.size()>0)
				{
				for(int i=0; i<fileContents.size(); i++) 
				{
						String [] predictInfo = rptUtilsBean.strToArrayData(fileContents.elementAt(i).toString(), " ");
						if(predictInfo.length > 0) 
						{
							// The first DECODE_CONTENTS line decides, with the key matched
							// case-insensitively. Only the value "1" means encoded. A line with no
							// value throws and ends in false.
							if(predictInfo[0].toUpperCase().equals("DECODE_CONTENTS"))
							{
								boolean isEncoded = false;
								if(predictInfo[1].equals("1")) isEncoded = true;
								return isEncoded; 
							}
						}
				}
				}  else {
				Log.debugLog(className, "isFileEncoded", "", "", "Service File not found, It may be corrupted. Service=" + service);
				return false;
			}
			
			return false;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "isFileEncoded", "", "", "Exception - ", e);
			return false;
		}
	}
}
