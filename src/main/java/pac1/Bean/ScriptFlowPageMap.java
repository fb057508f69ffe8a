/*
 * Builds a three-level lookup for a test run's recorded scripts: script name to flow name to page
 * name to a ScriptUrlInfo holding host, url file path, root path, redirection depth and
 * recorded-file path. getScriptList walks the scripts folder, and getFlowList picks the flows of
 * each script. getPageList then finds each flow's dump folder and fills its pages from
 * url_info.list, else from index, else from the flow or page list when no dump exists. Two
 * parallel sets of private methods handle the plain layout scripts/<script> and the project layout
 * scripts/<project>/<subproject>/<script>. isTestRunInProjSubProjFormat chooses between them from
 * testRun, so setTestRun should be called before getScriptList, and getUrlInfoForPage reads the
 * result kept in scriptMap.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public class ScriptFlowPageMap {
	
	String className = "ScriptFlowPageMap";
	/**
	 * Result of the last getScriptList call that found the scripts folder, keyed by script name;
	 * getUrlInfoForPage reads it.
	 */
	HashMap scriptMap;
	/**
	 * Working maps reassigned at the start of each getFlowList, getPageList and reader call;
	 * callers keep the returned reference, so these fields only point at the most recent map.
	 */
	HashMap flowMap;
	HashMap pageMap;
	/**
	 * Working entry shared by the readers: readUrlInfoFile keeps changing the same object across a
	 * Main line and the Inline lines that follow it.
	 */
	ScriptUrlInfo scriptUrlInfo = null;
	/**
	 * Test run id that getScriptList uses to choose the layout; until setTestRun is called the
	 * check runs with NA.
	 */
	private String testRun = "NA";	
	/**
	 * Set to true by getScriptList when the project layout is found; nothing in this class sets it
	 * back to false.
	 */
	public boolean isTRInProjSubProjFormat = false;
	BufferedReader brforUrlInfo = null;
	
	/**
	 * Returns the script map for the test run folder at path, or null when path/scripts/ does not
	 * exist or an exception escapes the walk. path must end with a separator because scripts/ is
	 * appended directly, so tr/ gives tr/scripts/. Only directories count as projects, subprojects
	 * or scripts; plain files at each level are ignored. A script whose flows cannot be read maps
	 * to null instead of failing the whole call.
	 */
	public HashMap getScriptList(String path)
	{
		Log.debugLog(className,"getScriptList","","","Method Called. trPath ==" + path);
		try
		{
			String scriptsPath = path + "scripts/";
			File file = new File(scriptsPath);
			if(!file.exists())
			{
				Log.errorLog(className,"getScriptList","","",scriptsPath + " path not exists");
				return null;
			}
			// Replaced only after the folder check, so a call that returns null early leaves the
			// previous map for getUrlInfoForPage.
			scriptMap = new HashMap();
			// The layout is decided from testRun, not from the given path.
			if(ScriptFlowPageMap.isTestRunInProjSubProjFormat(testRun))
			{
				isTRInProjSubProjFormat = true;
				String scriptName = "";
				
				File[] listDir = file.listFiles();
				String pathTillProject = "";
				String projectName = "";
				int i,j,k;
				// Three nested walks: scripts/<project>, then <project>/<subproject>, then each
				// script folder. Scripts with the same name in different subprojects share one
				// key, so whichever is listed last wins.
				for(i=0;i<listDir.length;i++)
				{
					if(listDir[i].isDirectory())
					{
						projectName = (listDir[i].getName());
						pathTillProject = scriptsPath + projectName;
						Log.debugLog(className,"getScriptList","","","--pathTillProject = " + pathTillProject);
						File pathTillProj = new File(pathTillProject);
						File[] subProjectArray = pathTillProj.listFiles();
						
						for(j=0;j<subProjectArray.length;j++)
						{							
							String pathTillSubProject = "";							
							String subProjectName = "";
							if(subProjectArray[j].isDirectory())
							{
								subProjectName = (subProjectArray[j].getName());
								pathTillSubProject = pathTillProject + "/" + subProjectName;
								Log.debugLog(className,"getScriptList","","","---pathTillSubProject = " + pathTillSubProject);
								
								File pathTillSubProj = new File(pathTillSubProject);
								File[] listOfScripts = pathTillSubProj.listFiles();
								Log.debugLog(className,"getScriptList","","","--listOfScripts.length = " + listOfScripts.length);
								
								for (k=0;k<listOfScripts.length;k++)
								{
									if(listOfScripts[k].isDirectory())
									{
										scriptName = listOfScripts[k].getName();
										Log.debugLog(className,"getScriptList","","","-scriptName = " + scriptName);
										// The subproject folder, without a trailing separator, is
										// the base path, so the project-layout helpers join their
										// parts with /.
										scriptMap.put(scriptName,getFlowList(pathTillSubProject,scriptName,projectName,subProjectName));
									}
								}
							}
						}					
					}				
				}				
			}
			else
			{
				File[] listOfFiles = file.listFiles();
				for(int i=0;i<listOfFiles.length;i++)
				{
					if(listOfFiles[i].isDirectory())
					{
						Log.debugLog(className,"getScriptList","","","listOfFiles[" + i + "] = " + listOfFiles[i].getName());
						// Here the test run root is passed, and getFlowList adds scripts/<name>/
						// itself.
						scriptMap.put(listOfFiles[i].getName(),getFlowList(path,listOfFiles[i].getName()));
					}					
				}				
			}
		}catch (Exception e) {
			Log.errorLog(className,"getScriptList","","","Exception =" + e);
			e.printStackTrace();
			return null;
		}
		return scriptMap;
	}
	
	/**
	 * Maps each flow of one plain-layout script to its page map. Scripts of type C or JAVA list
	 * their flows through getFlowListUsed. Any other type gets a single flow keyed NA, which later
	 * means the dump folder has no flow subfolder. Any exception returns null, which getScriptList
	 * stores as that script's value.
	 */
	private HashMap getFlowList(String path, String scriptName)
	{
		Log.debugLog(className,"getFlowList","","","Method Called.trPath = " + path + " scriptName = " + scriptName);
		flowMap = new HashMap();
		ScriptFlowUtils scriptFlowUtils = null;
		StringBuffer urlInfo = null;
		try
		{
			// A fresh ScriptFlowUtils is created per script, with a null message buffer.
			scriptFlowUtils = new ScriptFlowUtils(urlInfo);
			// Example: path tr/ and script s1 give tr/scripts/s1/.
			String scriptPath = path + "scripts/" + scriptName + "/";
			String scriptType = scriptFlowUtils.getScriptType("","",scriptPath);
			Log.debugLog(className,"getFlowList","","","scriptType = " + scriptType);
			String flowName = "NA";
			Vector vecFlow = null;
			if ( scriptType.equals("C") || scriptType.equals("JAVA")){				   
			   vecFlow = scriptFlowUtils.getFlowListUsed(scriptPath, "");
				Log.debugLog(className,"getFlowList","","","vecFlow = " + vecFlow);
				// Flow names repeated in vecFlow collapse to one key holding the page map of the
				// last occurrence.
				for ( int i = 0 ; i < vecFlow.size() ; i++ ){
					Log.debugLog(className,"getAllFlowList","","","flow file found :" + "flowName = " + (String)vecFlow.get(i));
					flowMap.put(vecFlow.get(i),getPageList(path,scriptName,(String)vecFlow.get(i)));
				}
			}	
			else{
					Log.debugLog(className,"getFlowList","","","it is a LegacyTypeScript.");
					flowMap.put(flowName,getPageList(path,scriptName,flowName));
			}
		}catch (Exception e) {
			Log.errorLog(className,"getFlowList","","","Exception =" + e);
			e.printStackTrace();
			return null; 
		}
	
		return flowMap;
	}
	
	/**
	 * Project-layout twin of the method above. path is the subproject folder, so the script lives
	 * at path/<script>/, and projectName and subProjectName are only carried through to build
	 * recorded-file paths.
	 */
	private HashMap getFlowList(String path, String scriptName,String projectName,String subProjectName)
	{
		Log.debugLog(className,"getFlowList","","","Method Called.trPath = " + path + " scriptName = " + scriptName);
		flowMap = new HashMap();
		ScriptFlowUtils scriptFlowUtils = null;
		StringBuffer urlInfo = null;
		try
		{
			scriptFlowUtils = new ScriptFlowUtils(urlInfo);
			// Example: tr/scripts/p/sp with script s1 gives tr/scripts/p/sp/s1/.
			String scriptPath = path + "/" + scriptName + "/";
			String scriptType = scriptFlowUtils.getScriptType("","",scriptPath);
			Log.debugLog(className,"getFlowList","","","scriptType = " + scriptType);
			String flowName = "NA";
			Vector vecFlow = null;
			if ( scriptType.equals("C") || scriptType.equals("JAVA")){				   
			   vecFlow = scriptFlowUtils.getFlowListUsed(scriptPath, "");
				Log.debugLog(className,"getFlowList","","","vecFlow = " + vecFlow);
				for ( int i = 0 ; i < vecFlow.size() ; i++ ){
					Log.debugLog(className,"getAllFlowList","","","flow file found :" + "flowName = " + (String)vecFlow.get(i));
					flowMap.put(vecFlow.get(i),getPageList(path,scriptName,(String)vecFlow.get(i),projectName,subProjectName));
				}
			}	
			else{
					Log.debugLog(className,"getFlowList","","","it is a LegacyTypeScript.");
					flowMap.put(flowName,getPageList(path,scriptName,flowName,projectName,subProjectName));
			}
		}catch (Exception e) {
			Log.errorLog(className,"getFlowList","","","Exception =" + e);
			e.printStackTrace();
			return null; 
		}
	
		return flowMap;
	}
	
	/**
	 * Builds the page map for one flow. With flow f1 the dump folder is tr/scripts/s1/dump/f1, and
	 * with flow NA it is tr/scripts/s1/dump. When that folder exists, url_info.list takes
	 * precedence over index, and with neither an empty map is returned after an error log. When it
	 * does not exist, page names come from the flow file or, for NA, from GetPageList, and each
	 * entry carries only its page name.
	 */
	private HashMap getPageList(String path, String scriptName,String flowName)
	{		
		// Kept because path is overwritten next and the no-dump fallback needs the test run root
		// to rebuild the script folder.
		String trPath = path;
		path = path + "scripts/" + scriptName + "/dump" + (flowName.equals("NA") ? "" : "/" + flowName);
		Log.debugLog(className,"getPageList","","","Method Called. "  + " path = " + path + "scriptName = " + scriptName + "flowName = " + flowName);
		File file = new File(path);
		File [] listOfFiles = null;
		if ( !file.exists() ){
			GetPageList getPageList = null;
			pageMap = new HashMap();
			Log.debugLog(className,"getPageList","","",path + " file not exists");
			System.out.println(path + " not exists");
			String rootPath = trPath + "scripts/" + scriptName;
			Vector vecPageList = null;
			ScriptFlowUtils scriptFlowUtils = null;
			if ( !flowName.equals("NA") ){
				scriptFlowUtils = new ScriptFlowUtils(null);
				vecPageList = scriptFlowUtils.getPageListFromFlow(rootPath,"",flowName,true);
				Log.debugLog(className,"getFlowList","","","vecPageList = " + vecPageList);
			}
			else{
			  getPageList = new GetPageList(true);	  
			  vecPageList = getPageList.getPageList(rootPath,"");
			  Log.debugLog(className,"getFlowList","","","vecPageList = " + vecPageList);			 
			}
			// If the page list is null this throws; getFlowList catches it and returns null for
			// the whole script.
			for ( int i = 0 ; i < vecPageList.size() ; i++ ){
				scriptUrlInfo = new ScriptUrlInfo();
				scriptUrlInfo.setPageName(vecPageList.get(i).toString());
				pageMap.put(vecPageList.get(i).toString(),scriptUrlInfo);
			}
			return pageMap;
		}
		
		listOfFiles = file.listFiles();
		boolean urlFileFound = false;
		boolean indexFound  = false;
		pageMap = new HashMap();
		// File names are matched ignoring case. The listing order does not matter because index is
		// read only after the loop, and only when no url_info.list was seen.
		for(int i=0;i<listOfFiles.length;i++)
		{
			
			if(listOfFiles[i].getName().equalsIgnoreCase("url_info.list"))
			{
				urlFileFound = true;
				Log.debugLog(className,"getFlowList","","","urlFileFound = "  + urlFileFound);
				pageMap = readUrlInfoFile(path,scriptName,flowName);
			}
			if (listOfFiles[i].getName().equalsIgnoreCase("index"))
			{
				Log.debugLog(className,"getFlowList","","","indexFound = "  + indexFound);
				indexFound = true;			
			}			
			else
			{
				Log.debugLog(className,"getPageList","","","listOfFiles [" + i +  "]" + listOfFiles [i]);	
			}
		}
			// index is the fallback: it is read only when url_info.list is absent.
			if(!urlFileFound && indexFound)
			{
				pageMap = readIndexFile(path,scriptName,flowName);
			}
		
		if(!urlFileFound && !indexFound)
		{
			Log.errorLog(className, "getPageList","","","index and url_info.list file not found.");
		}
		return pageMap;
	}
	
	/**
	 * Same decision as the plain getPageList, but path is the subproject folder, so the dump
	 * folder is tr/scripts/p/sp/s1/dump or tr/scripts/p/sp/s1/dump/<flow>. The project names go to
	 * the readers so that recorded paths include them.
	 */
	private HashMap getPageList(String path,String scriptName,String flowName,String projectName, String subProjectName)
	{
		String trPath = path;
		path = path + "/" + scriptName + "/dump" + (flowName.equals("NA") ? "" : "/" + flowName);
		Log.debugLog(className,"getPageList","","","Method Called. "  + " path = " + path + "scriptName = " + scriptName + "flowName = " + flowName);
		File file = new File(path);
		File [] listOfFiles = null;
		if ( !file.exists() ){
			GetPageList getPageList = null;
			pageMap = new HashMap();
			Log.debugLog(className,"getPageList","","",path + " file not exists");
			System.out.println(path + " not exists");
			String rootPath = trPath + "/" + scriptName;
			Vector vecPageList = null;
			ScriptFlowUtils scriptFlowUtils = null;
			if ( !flowName.equals("NA") ){
				scriptFlowUtils = new ScriptFlowUtils(null);
				vecPageList = scriptFlowUtils.getPageListFromFlow(rootPath,"",flowName,true);
				Log.debugLog(className,"getPageList","","","vecPageList = " + vecPageList);
			}
			else{
			  getPageList = new GetPageList(true);	  
			  vecPageList = getPageList.getPageList(rootPath,"");
			  Log.debugLog(className,"getPageList","","","vecPageList = " + vecPageList);			 
			}
			for ( int i = 0 ; i < vecPageList.size() ; i++ ){
				scriptUrlInfo = new ScriptUrlInfo();
				scriptUrlInfo.setPageName(vecPageList.get(i).toString());
				pageMap.put(vecPageList.get(i).toString(),scriptUrlInfo);
			}
			return pageMap;
		}
		
		listOfFiles = file.listFiles();
		boolean urlFileFound = false;
		boolean indexFound  = false;
		pageMap = new HashMap();
		for(int i=0;i<listOfFiles.length;i++)
		{
			
			if(listOfFiles[i].getName().equalsIgnoreCase("url_info.list"))
			{
				urlFileFound = true;
				Log.debugLog(className,"getPageList","","","urlFileFound = "  + urlFileFound);
				pageMap = readUrlInfoFile(path,scriptName,flowName,projectName,subProjectName);
			}
			if (listOfFiles[i].getName().equalsIgnoreCase("index"))
			{
				Log.debugLog(className,"getPageList","","","indexFound = "  + indexFound);
				indexFound = true;			
			}			
			else
			{
				Log.debugLog(className,"getPageList","","","listOfFiles [" + i +  "]" + listOfFiles [i]);	
			}
		}
			if(!urlFileFound && indexFound)
			{
				pageMap = readIndexFile(path,scriptName,flowName,projectName,subProjectName);
			}
		
		if(!urlFileFound && !indexFound)
		{
			Log.errorLog(className, "getPageList","","","index and url_info.list file not found.");
		}
		return pageMap;
	}
	
	/**
	 * Changes Relative Urls to Absolute urls
	 * */
	private String changeRelativePathToAbsolute(String preUrl,String host,String path)
	{		
		if(! (path.startsWith("http://") || path.startsWith("https://")))
		{			
			if(preUrl.startsWith("http://"))
				path = "http://" + host + path;
			else if(preUrl.startsWith("https://"))
				path = "https://" + host + path;
		}
		return path;		
	}
	
	/**
	 * Reads the pipe-separated url_info.list of a dump folder into a page map, skipping blank
	 * lines and lines starting with #. Fields used: 0 page name, 1 Main or Inline, 3 a url whose
	 * scheme is reused and on which Inline lines are matched, 4 recorded file, 6 redirection
	 * depth, 7 url path, 8 host, 9 url file path, 10 root path, 17 snapshot file. A short line or
	 * a non-numeric depth makes the whole method return null.
	 */
	private HashMap readUrlInfoFile(String path, String scriptName, String flowName)
	{
		Log.debugLog(className,"readUrlInfoFile","","","Method Called.");
		pageMap = new HashMap();
		String mainURL = "";
		String redirectUrl = "";
		// Either flag marks a Main page still waiting for its redirect to resolve. Every test
		// reads them together, so which one is set only records whether the Snapshots folder
		// existed.
		boolean redirectdepthfound = false;
		boolean snapShotFound = false;
		File file = new File(path + "/" + "url_info.list");
		BufferedReader br = null;
		String parenturl = "";
		try	
		{	
			// Its existence decides, for named flows, whether recorded paths may point into
			// Snapshots through field 17.
			File snapShot = new File(path + "/Snapshots");
			br = new BufferedReader(new FileReader(file));
			String line ="";
			while ((line = br.readLine()) != null) 
			{
				Log.debugLog(className,"readUrlInfoFile","","","Reading Line=" + line);
				if(!((line.trim().startsWith("#") || line.trim().equals(""))))
				{
					String[] arrPage = rptUtilsBean.split(line, "|");
					if(arrPage[1].equals("Main")) 
					{
						// A new Main line while a redirect is still pending stores the pending
						// entry under its current page name before starting over.
						if(redirectdepthfound || snapShotFound)
						{
							Log.debugLog(className,"readUrlInfoFile","","","Got main url for" +" page " + arrPage[0] + " while previous main url for page " 
							+ scriptUrlInfo.getPageName() + " was redirected with no inline URLs" );														
							pageMap.put(scriptUrlInfo.getPageName(),scriptUrlInfo);						
						}
						redirectdepthfound = false;
						snapShotFound = false;
						scriptUrlInfo = new ScriptUrlInfo();						
						scriptUrlInfo.setPageName(arrPage[0]);
						scriptUrlInfo.setUrlType(true);
						scriptUrlInfo.setHost(arrPage[8]);
						scriptUrlInfo.setUrlFilePath(arrPage[9]);
						scriptUrlInfo.setRootPath(arrPage[10]);
						scriptUrlInfo.setRedirectionDepth(Integer.parseInt(arrPage[6]));
						Log.debugLog(className,"readUrlInfoFile","","","Setting values for Main url from url_info.list file. Page name="
						+ arrPage[0] + ", Host=" + arrPage[8] + ", UrlFilePath=" + arrPage[9] + ", Root path=" + arrPage[10] +", RedirectionDepth="
						+ arrPage[6]);
						// Depth 0 means the page was served directly, so its recorded path is set
						// now and the entry is stored at the end of the loop body.
						if(scriptUrlInfo.getRedirectionDepth() == 0)
						{
							Log.debugLog(className,"readUrlInfoFile","","","RedirectionDepth=" + scriptUrlInfo.getRedirectionDepth());
							if(flowName.equals("NA"))
							{
								String recordedUrl = "scripts/" + scriptName + "/dump/" + arrPage[4];
								scriptUrlInfo.setRecordedUrl(recordedUrl);		
								mainURL = arrPage[4];
							}							
							else
							{
								
								if(!snapShot.exists())
								{
									String recordedUrl = "scripts/" + scriptName + "/dump/" + flowName + "/" + arrPage[4];
									scriptUrlInfo.setRecordedUrl(recordedUrl);
									mainURL = arrPage[4];
								}
								else
								{
									// Example: script s1, flow f1, field 4 page1.html and field 17
									// snap1.html give scripts/s1/dump/f1/Snapshots/snap1.html;
									// field 17 NA gives scripts/s1/dump/f1/page1.html.
									String recordedUrl = ((arrPage[17].trim().equals("NA")) ? ("scripts/" + scriptName + "/dump/" + flowName + "/" + arrPage[4]) : ("scripts/" + scriptName + "/dump/" + flowName + "/Snapshots/" + arrPage[17]));
									scriptUrlInfo.setRecordedUrl(recordedUrl);
									mainURL = arrPage[4];
								}
							}
						}
						else
						{
							// A redirected Main page is not stored yet. The absolute form of its
							// url (scheme of field 3, host field 8, path field 7) becomes
							// parenturl for matching the following Inline lines, and continue
							// skips the store.
							if(snapShot.exists())
								snapShotFound = true;
							else
								redirectdepthfound = true;
							parenturl = changeRelativePathToAbsolute(arrPage[3],arrPage[8],arrPage[7]);
							mainURL = arrPage[4];
							continue;
						}					
					}
					else if(arrPage[1].equalsIgnoreCase("Inline"))
					{
						// Inline lines change the current ScriptUrlInfo only while a redirect is
						// pending and only when they come from the expected parent url. All other
						// Inline lines are skipped.
						if(redirectdepthfound || snapShotFound)
						{
							// The comparison is exact and case-sensitive against the absolute form
							// held in parenturl.
							if(!arrPage[3].equals(parenturl))
								continue;
							Log.debugLog(className, "readUrlInfoFile", "", "", "Boolean values redirectDepthFound=" + redirectdepthfound + ", SnapShotFound=" + snapShotFound + ", snapShot.exists()=" + snapShot.exists() +"\n\n");
							// The matching Inline line overwrites the pending entry, so the entry
							// ends up with this line's page name and host, not the Main line's.
							scriptUrlInfo.setPageName(arrPage[0]);
							scriptUrlInfo.setUrlType(true);
							scriptUrlInfo.setHost(arrPage[8]);
							scriptUrlInfo.setUrlFilePath(arrPage[9]);
							
							// A root path of NA is replaced by one derived from the url file path
							// in field 9.
							if((arrPage[10].equals("NA")))
							{
								Log.debugLog(className, "readUrlInfoFile", "", "", "RootPath=" + arrPage[10] + " So setting it as=" + ScriptUtilsBean.setRootPath(arrPage[9]) + " from UrlFilePath=" + arrPage[9] + "\n\n");
								scriptUrlInfo.setRootPath(ScriptUtilsBean.setRootPath(arrPage[9]));
							}	
							else
							scriptUrlInfo.setRootPath(arrPage[10]);
							
							
							scriptUrlInfo.setRedirectionDepth(Integer.parseInt(arrPage[6]));				
							Log.debugLog(className, "readUrlInfoFile", "", "", "Setting values for Embded url from url_info.list file. Page name=" + arrPage[0] + ", Host=" + arrPage[8] 
							             + ", UrlFilePath" + arrPage[9] + ", Root path=" + arrPage[10] + ", RedirectionDepth" + arrPage[6]);
							// Depth 0 ends the redirect chain: the flags clear, and the recorded
							// path is set below from this line's fields.
							if(scriptUrlInfo.getRedirectionDepth() == 0 && arrPage[3].equals(parenturl)&&(redirectdepthfound || snapShotFound))	
							{
								redirectdepthfound = false;
								snapShotFound = false;
							}
							else if(arrPage[3].equals(parenturl) && Integer.parseInt(arrPage[6]) != 0 && (redirectdepthfound || snapShotFound))
							{
								// A further redirect moves parenturl on to this hop's absolute url
								// so that the next matching Inline line continues the chain. The
								// entry is still stored below under this line's page name, and
								// since every hop stores the same object, all names of one chain
								// end up showing the last hop's values.
								parenturl = changeRelativePathToAbsolute(arrPage[3],arrPage[8],arrPage[7]);
								mainURL = arrPage[4];
							}
							else if(!arrPage[3].equals(parenturl) && Integer.parseInt(arrPage[6]) != 0 && (redirectdepthfound || snapShotFound))
							{
								continue;
							}						
														
							if(!redirectdepthfound && !snapShotFound)
							{
								if(!flowName.equals("NA"))
								{
									// For named flows the snapshot file is used only when the
									// Snapshots folder exists and field 17 is not NA; otherwise
									// the recorded path is field 4 under the flow folder.
									String recordedUrl = ((snapShot.exists() && !arrPage[17].trim().equals("NA")) ? ("scripts/" + scriptName + "/dump/" + flowName + "/Snapshots/" + arrPage[17]) : ("scripts/" + scriptName + "/dump/" + flowName + "/" + arrPage[4]));
									scriptUrlInfo.setRecordedUrl(recordedUrl);
																		
								}
								else
								{
									String recordedUrl = "scripts/" + scriptName + "/dump/" + arrPage[4];
									scriptUrlInfo.setRecordedUrl(recordedUrl);	
									
								}							
							}
						}
						else
						{
							continue;
						}
					}
					else
					{
						continue;
					}					
				Log.debugLog(className, "readUrlInfoFile", "", "", "\n\nScriptUrlInfo=" + scriptUrlInfo.toString(0));
				// Reached only by depth-0 Main lines and matching Inline lines; a later line with
				// the same page name replaces the earlier entry.
				pageMap.put(arrPage[0],scriptUrlInfo);
			  }			   
			 }			 
		  }	
			catch(Exception e){
				Log.errorLog(className,"readUrlInfoFile","","","Exception = " + e);
				return null;
			}				
			finally{
				// The reader is closed on every exit, including the null return.
				try{ if(br != null) br.close(); }catch(IOException ex){}
			}
	  	return pageMap;
	}

		/**
		 * Project-layout twin of readUrlInfoFile with the same line rules and redirect handling;
		 * recorded paths start with scripts/<project>/<subproject>/<script> instead of
		 * scripts/<script>.
		 */
		private HashMap readUrlInfoFile(String path, String scriptName, String flowName, String projectName, String subProjectName)
	{
		Log.debugLog(className,"readUrlInfoFile","","","Method Called.");
		pageMap = new HashMap();
		String scriptPath = "";
		String mainURL = "";
		String embdedURL = "";
		String redirectUrl = "";
		boolean redirectdepthfound = false;
		boolean snapShotFound = false;
		File file = new File(path + "/" + "url_info.list");
		BufferedReader br = null;
		String parenturl = "";
		try	
		{	
			// Example: project p, subproject sp and script s1 give scripts/p/sp/s1, so a depth-0
			// Main line in flow NA with field 4 page1.html records
			// scripts/p/sp/s1/dump/page1.html.
			scriptPath = "scripts/"+projectName + "/" + subProjectName + "/" + scriptName;
			Log.debugLog(className,"readUrlInfoFile","","","path = " + path + " ---- project=" + projectName + " --- subProject =" + subProjectName);
			File snapShot = new File(path + "/Snapshots");
			br = new BufferedReader(new FileReader(file));
			String line ="";
			while ((line = br.readLine()) != null) 
			{
				Log.debugLog(className,"readUrlInfoFile","","","Reading Line=" + line);
				if(!((line.trim().startsWith("#") || line.trim().equals(""))))
				{
					String[] arrPage = rptUtilsBean.split(line, "|");
					if(arrPage[1].equals("Main")) 
					{
						// A Main line arriving while a redirect is pending first stores the
						// pending entry, as in the plain reader.
						if(redirectdepthfound || snapShotFound)
						{
							Log.debugLog(className,"readUrlInfoFile","","","Got main url for" +" page " + arrPage[0] + " while previous main url for page " 
							+ scriptUrlInfo.getPageName() + " was redirected with no inline URLs" );														
							pageMap.put(scriptUrlInfo.getPageName(),scriptUrlInfo);						
						}
						redirectdepthfound = false;
						snapShotFound = false;
						scriptUrlInfo = new ScriptUrlInfo();						
						scriptUrlInfo.setPageName(arrPage[0]);
						scriptUrlInfo.setUrlType(true);
						scriptUrlInfo.setHost(arrPage[8]);
						scriptUrlInfo.setUrlFilePath(arrPage[9]);
						scriptUrlInfo.setRootPath(arrPage[10]);
						scriptUrlInfo.setRedirectionDepth(Integer.parseInt(arrPage[6]));
						Log.debugLog(className,"readUrlInfoFile","","","Setting values for Main url from url_info.list file. Page name="
						+ arrPage[0] + ", Host=" + arrPage[8] + ", UrlFilePath=" + arrPage[9] + ", Root path=" + arrPage[10] +", RedirectionDepth="
						+ arrPage[6]);
						if(scriptUrlInfo.getRedirectionDepth() == 0)
						{
							Log.debugLog(className,"readUrlInfoFile","","","RedirectionDepth=" + scriptUrlInfo.getRedirectionDepth());
							if(flowName.equals("NA"))
							{
								String recordedUrl = scriptPath + "/dump/" + arrPage[4];
								scriptUrlInfo.setRecordedUrl(recordedUrl);		
								mainURL = arrPage[4];
							}							
							else
							{								
								if(!snapShot.exists())
								{
									String recordedUrl = scriptPath + "/dump/" + flowName + "/" + arrPage[4];
									scriptUrlInfo.setRecordedUrl(recordedUrl);
									mainURL = arrPage[4];
								}
								else
								{
									String recordedUrl = ((arrPage[17].trim().equals("NA")) ? (scriptPath + "/dump/" + flowName + "/" + arrPage[4]) : (scriptPath + "/dump/" + flowName + "/Snapshots/" + arrPage[17]));
									scriptUrlInfo.setRecordedUrl(recordedUrl);
									mainURL = arrPage[4];
								}
							}
						}
						else
						{							
							// The Main entry waits for Inline lines whose field 3 equals the
							// parenturl computed here.
							if(snapShot.exists())
								snapShotFound = true;
							else
								redirectdepthfound = true;
							parenturl = changeRelativePathToAbsolute(arrPage[3],arrPage[8],arrPage[7]);
							mainURL = arrPage[4];
							continue;
						}					
					}
					else if(arrPage[1].equalsIgnoreCase("Inline"))
					{						
						// Inline lines change the current ScriptUrlInfo only while a redirect is
						// pending and only when they come from the expected parent url. All other
						// Inline lines are skipped.
						if(redirectdepthfound || snapShotFound)
						{
							if(!arrPage[3].equals(parenturl))
								continue;
							Log.debugLog(className, "readUrlInfoFile", "", "", "Boolean values redirectDepthFound=" + redirectdepthfound + ", SnapShotFound=" + snapShotFound + ", snapShot.exists()=" + snapShot.exists() +"\n\n");
							scriptUrlInfo.setPageName(arrPage[0]);
							scriptUrlInfo.setUrlType(true);
							scriptUrlInfo.setHost(arrPage[8]);
							scriptUrlInfo.setUrlFilePath(arrPage[9]);
							
							if((arrPage[10].equals("NA")))
							{
								Log.debugLog(className, "readUrlInfoFile", "", "", "RootPath=" + arrPage[10] + " So setting it as=" + ScriptUtilsBean.setRootPath(arrPage[9]) + " from UrlFilePath=" + arrPage[9] + "\n\n");
								scriptUrlInfo.setRootPath(ScriptUtilsBean.setRootPath(arrPage[9]));
							}	
							else
							scriptUrlInfo.setRootPath(arrPage[10]);
							
							scriptUrlInfo.setRedirectionDepth(Integer.parseInt(arrPage[6]));				
							Log.debugLog(className, "readUrlInfoFile", "", "", "Setting values for Embded url from url_info.list file. Page name=" + arrPage[0] + ", Host=" + arrPage[8] 
							             + ", UrlFilePath" + arrPage[9] + ", Root path=" + arrPage[10] + ", RedirectionDepth" + arrPage[6]);
							// A depth-0 matching hop clears both flags, so the recorded-path block
							// below runs for it.
							if(scriptUrlInfo.getRedirectionDepth() == 0 && arrPage[3].equals(parenturl)&&(redirectdepthfound || snapShotFound))	
							{								
								redirectdepthfound = false;
								snapShotFound = false;

							}
							else if(arrPage[3].equals(parenturl) && Integer.parseInt(arrPage[6]) != 0 && (redirectdepthfound || snapShotFound))
							{
								parenturl = changeRelativePathToAbsolute(arrPage[3],arrPage[8],arrPage[7]);
								mainURL = arrPage[4];
							}
							else if(!arrPage[3].equals(parenturl) && Integer.parseInt(arrPage[6]) != 0 && (redirectdepthfound || snapShotFound))
							{
								continue;
							}						
														
							if(!redirectdepthfound && !snapShotFound)
							{
								if(!flowName.equals("NA"))
								{
									// Example: flow f1, Snapshots present, field 17 snap1.html
									// give scripts/p/sp/s1/dump/f1/Snapshots/snap1.html.
									String recordedUrl = ((snapShot.exists() && !arrPage[17].trim().equals("NA")) ? (scriptPath + "/dump/" + flowName + "/Snapshots/" + arrPage[17]) : (scriptPath + "/dump/" + flowName + "/" + arrPage[4]));
									scriptUrlInfo.setRecordedUrl(recordedUrl);
																		
								}
								else
								{										
									String recordedUrl = scriptPath + "/dump/" + arrPage[4];
									scriptUrlInfo.setRecordedUrl(recordedUrl);					
								}							
							}
						}
						else
						{
							continue;
						}
					}
					else
					{
						continue;
					}					
				Log.debugLog(className, "readUrlInfoFile", "", "", "\n\nScriptUrlInfo=" + scriptUrlInfo.toString(0));
				pageMap.put(arrPage[0],scriptUrlInfo);
			  }			   
			 }			 
		  }	
			catch(Exception e){
				Log.errorLog(className,"readUrlInfoFile","","","Exception = " + e);
				return null;
			}				
			finally{
				try{ if(br != null) br.close(); }catch(IOException ex){}
			}
	  	return pageMap;
	}
	

	//Reading  Index file
			
	private HashMap readIndexFile(String path,String scriptName,String flowName){
		// Reads the comma-separated index file. Field 1 is the page name, and fields 2 to 5 give
		// url file path, host, root path and recorded file, each defaulting to NA when the line is
		// shorter; field 0 is not used. For a line split into 0, home, /a.html and h with flow f1,
		// the entry gets url file path /a.html, host h, root path NA and recorded path
		// scripts/s1/dump/f1/NA. A line with fewer than two fields throws an exception not caught
		// here, so getFlowList returns null for that script.
		Log.debugLog(className,"readIndexFile","","","Method Called.");
		pageMap = new HashMap();
		File file = new File(path + "/index");
		BufferedReader br = null;
		try{
			br = new BufferedReader(new FileReader(file));
			String line ="";
			while((line = br.readLine()) != null){
				if(!((line.trim().startsWith("#") || line.trim().equals("")))){
					scriptUrlInfo = new ScriptUrlInfo();					
					String[] arrPage = rptUtilsBean.split(line, ",");
														
					scriptUrlInfo.setPageName(arrPage[1]);
					if(arrPage.length < 3)
							scriptUrlInfo.setUrlFilePath("NA");						
					else
						scriptUrlInfo.setUrlFilePath(arrPage[2]);
					 if(arrPage.length < 4)
							scriptUrlInfo.setHost("NA");
					 else
						 scriptUrlInfo.setHost(arrPage[3]);
					 if(arrPage.length < 5)
						 scriptUrlInfo.setRootPath("NA");
					 else
						 scriptUrlInfo.setRootPath(arrPage[4]);
					 Log.debugLog(className, "readIndexFile", "", "", "arrPage.length = " + arrPage.length);
						 String recordedUrl = "";
												
					if(!flowName.equals("NA"))
					{					
						if(arrPage.length >= 6)
							recordedUrl = "scripts/" + scriptName + "/dump/" + flowName + "/" + arrPage[5];
						else
							recordedUrl = "scripts/" + scriptName + "/dump/" + flowName + "/NA";
						scriptUrlInfo.setRecordedUrl(recordedUrl);	
					
					}					
					else
					{
						if(arrPage.length >= 6)
							recordedUrl = "scripts/" + scriptName + "/dump/" + arrPage[5];
						else
							recordedUrl = "scripts/" + scriptName + "/dump/" + "NA";
						scriptUrlInfo.setRecordedUrl(recordedUrl);
					}
					Log.debugLog(className,"readIndexFile","","","recordedUrl = " + recordedUrl);
					// Duplicate page names keep the entry from the last line.
					pageMap.put(arrPage[1], scriptUrlInfo);					
				}
			} 
			
		}catch (FileNotFoundException e) {
			Log.errorLog(className,"readIndexFile","","","Exception = " + e);
			e.printStackTrace();
			return null;
		}catch (IOException e) {
			Log.errorLog(className,"readIndexFile","","","Exception = " + e);
			e.printStackTrace();
			return null;
		}finally{
			try{ if(br != null) br.close(); }catch(IOException ex){}
		}
		return pageMap;		
	}
	
		/**
		 * Project-layout twin of readIndexFile: recorded paths gain the project and subproject, so
		 * flow f1 and recorded file a.html give scripts/p/sp/s1/dump/f1/a.html.
		 */
		private HashMap readIndexFile(String path,String scriptName,String flowName, String project, String subProject){
		Log.debugLog(className,"readIndexFile","","","Method Called. path =" + path + " scriptName =" + scriptName + "  flowName=" + flowName);
		pageMap = new HashMap();
		File file = new File(path + "/index");
		BufferedReader br = null;
		try{
			String subProjPath = project + "/"+ subProject +"/";
			br = new BufferedReader(new FileReader(file));
			String line ="";
			while((line = br.readLine()) != null){
				if(!((line.trim().startsWith("#") || line.trim().equals("")))){
					scriptUrlInfo = new ScriptUrlInfo();					
					String[] arrPage = rptUtilsBean.split(line, ",");
														
					scriptUrlInfo.setPageName(arrPage[1]);
					if(arrPage.length < 3)
							scriptUrlInfo.setUrlFilePath("NA");						
					else
						scriptUrlInfo.setUrlFilePath(arrPage[2]);
					 if(arrPage.length < 4)
							scriptUrlInfo.setHost("NA");
					 else
						 scriptUrlInfo.setHost(arrPage[3]);
					 if(arrPage.length < 5)
						 scriptUrlInfo.setRootPath("NA");
					 else
						 scriptUrlInfo.setRootPath(arrPage[4]);
					 Log.debugLog(className, "readIndexFile", "", "", "arrPage.length = " + arrPage.length);
						 String recordedUrl = "";
												
					if(!flowName.equals("NA"))
					{					
						if(arrPage.length >= 6)
							recordedUrl = "scripts/" + subProjPath + scriptName + "/dump/" + flowName + "/" + arrPage[5];
						else
							recordedUrl = "scripts/" + subProjPath + scriptName + "/dump/" + flowName + "/NA";
						scriptUrlInfo.setRecordedUrl(recordedUrl);	
					
					}					
					else
					{
						if(arrPage.length >= 6)
							recordedUrl = "scripts/" + subProjPath + scriptName + "/dump/" + arrPage[5];
						else
							recordedUrl = "scripts/" + subProjPath + scriptName + "/dump/" + "NA";
						scriptUrlInfo.setRecordedUrl(recordedUrl);
					}
					Log.debugLog(className,"readIndexFile","","","recordedUrl = " + recordedUrl);
					pageMap.put(arrPage[1], scriptUrlInfo);					
				}
			} 
			
		}catch (FileNotFoundException e) {
			Log.errorLog(className,"readIndexFile","","","Exception = " + e);
			e.printStackTrace();
			return null;
		}catch (IOException e) {
			Log.errorLog(className,"readIndexFile","","","Exception = " + e);
			e.printStackTrace();
			return null;
		}finally{
			try{ if(br != null) br.close(); }catch(IOException ex){}
		}
		return pageMap;		
	}
			
	/**
	 * Looks up one page in the map from the last getScriptList call, using NA as the flow name for
	 * scripts without flows. Before any successful getScriptList it returns an empty
	 * ScriptUrlInfo. An unknown page gives null, while an unknown script or flow, or a script
	 * stored as null, throws NullPointerException.
	 */
	public ScriptUrlInfo getUrlInfoForPage(String scriptName,String flowName,String pageName){
		Log.debugLog(className,"getUrlInfoForPage","","","Method Called for" +  " scriptName=" + scriptName + ", flowName=" + flowName + ", pageName=" + pageName );	
		if(null != scriptMap)
			return (ScriptUrlInfo)((HashMap)((HashMap)scriptMap.get(scriptName)).get(flowName)).get(pageName);
		return new ScriptUrlInfo();
	}
	
	/**
	 * Must be called before getScriptList for the project layout to be detected.
	 */
	public void setTestRun(String str)
	{
		testRun = str;
	}
	
	public String getTestRun()
	{		
		return testRun;
	}
	
	/**
	 * True exactly when scripts.list exists in the work path's logs/TR<id>/scripts folder, so id
	 * 1234 checks <work>/logs/TR1234/scripts/scripts.list. Any exception is logged and treated as
	 * false.
	 */
	public static boolean isTestRunInProjSubProjFormat(String suiteInstanceId)
	{
		String className = "ScriptFlowPageMap";
		String methodName = "isTestRunInProjSubProjFormat ";
		Log.debugLog(className,methodName,"","","Method called. testRun = " + suiteInstanceId);
		
		
		try
		{
			String filePath = Config.getWorkPath() + "/logs/" + "TR" +suiteInstanceId + "/scripts/scripts.list";			
			Log.debugLog(className,methodName,"","","Method called. filePath = " + filePath);			
			File f = new File(filePath);
			
			if(f.exists())
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,methodName,"","","exception in getting test run project subproject type -",e);
			return false;
		}		
	}
}
