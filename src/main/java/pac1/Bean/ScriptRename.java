/*
 * Renames a script directory under the work path, then updates the files inside it that record the
 * script's name. renameScript checks that the old and new paths resolve inside the work path,
 * renames the directory and calls modifyFiles. modifyFiles reads the script type and deletes lock
 * files. For java scripts it rewrites the package line of each top-level Java source, and it
 * replaces the recorded name in one pagesList.html for legacy scripts or in one per flow
 * otherwise. Each rewrite buffers the whole file before writing it back.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class ScriptRename {

	private final String className = "ScriptRename";

	/*
	This method rename the name of the script
	*/
	public boolean renameScript(Vector txVector){
		
		// Only elements 1 to 4 of txVector are read; 1 to 3 hold the directory relative to the
		// work path, the current name and the new name. Returns false when a path lies outside the
		// work path, the rename fails or a Java rewrite fails.
		Log.debugLog(className, "renameScript", "", "", "Method called.");
		String workPath = Config.getWorkPath();
		
		String wd = (String)txVector.get(1);
    	String scriptName = (String)txVector.get(2);
    	String scriptNewName = (String)txVector.get(3);
    	String relscriptName = (String)txVector.get(4);
    	
		// wd is appended to workPath with no separator added, so one of them must already supply
		// it.
		File scriptFileOldName = new File(workPath + wd + "/" + scriptName); 
		File scriptFileNewName = new File(workPath + wd + "/" + scriptNewName);
		
		try
		{
			if(!isInsideWorkPath(workPath, scriptFileOldName) || !isInsideWorkPath(workPath, scriptFileNewName))
			{
				Log.errorLog(className, "renameScript", "", "", "ERROR:script path is outside the work directory");
				return false;
			}
			// If the old path is not a directory the rename is skipped, yet modifyFiles still runs
			// with the new name.
			if(scriptFileOldName.isDirectory() && !scriptFileOldName.renameTo(scriptFileNewName))
			{
				Log.errorLog(className, "renameScript", "", "", "ERROR:in renaming ");
				return false;
			}
		}
		catch(Exception e){
			Log.errorLog(className, "renameScript", "", "", "ERROR:in renaming ");
			Log.stackTraceLog(className, "renameScript", "", "", "EXCEPTION : e = ", e);
			return false;
		}
		
			//called method for modify the packagename according to the scriptnewName in the java file(s)
		try
		{
			// The directory is already renamed here, so a false result below does not move it
			// back. Only IllegalStateException is caught; other runtime exceptions from
			// modifyFiles reach the caller.
			modifyFiles(wd, scriptNewName);
		}
		catch(IllegalStateException e){
			Log.errorLog(className, "renameScript", "", "", "ERROR:in modifying java file(s) ");
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * Canonical paths resolve ".", ".." and symbolic links. The base gets a trailing separator so
	 * that a sibling sharing its prefix fails: with base "/data/work", "/data/workOld/s" does not
	 * start with "/data/work/". An IOException here lands in renameScript's catch, giving false.
	 */
	private boolean isInsideWorkPath(String workPath, File f) throws IOException {
		String base = new File(workPath).getCanonicalPath();
		String target = f.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
	
	/*
	 This method modify the pagelist with the latest name in flows directory
	*/
	private void modifyFiles(String wd, String scriptNewName){
		
		Log.debugLog(className, "modifyFiles", "", "", "Method called. = " + wd);
		
		 // The script key is segments 2 and 3 of wd plus the new name: a split result of
		 // ["a","b","proj","grp"] with new name "s2" gives "proj/grp/s2". wd must split into at
		 // least four segments.
		 String[] arrWD = rptUtilsBean.split(wd, "/");
		 String destiScriptNameWithPath = arrWD[2] + "/" + arrWD[3] + "/" + scriptNewName; 
		 Log.debugLog(className, "modifyFiles", "", "", "The destiScriptNameWithPath = " + destiScriptNameWithPath );
		
		String scriptMode = null;
		String url = null;
		String basePage = null;
		
		//to get the script mode java/c/legacy 
		ScriptFlowUtils scriptFlowUtil =  new ScriptFlowUtils(destiScriptNameWithPath, null);
		scriptMode = scriptFlowUtil.getScriptType();
		
		//method for deleteAllLockfile in script directory
		rptUtilsBean.deleteAllLockFile(Config.getWorkPath() + "/" + wd + "/" + scriptNewName); 
				
		// A java script also reaches the per-flow branch below, since only Legacy takes the
		// single-file path, so it gets both package and pages-list updates.
		if(scriptMode.equalsIgnoreCase("java"))
		changeScriptNameInFile(wd,scriptNewName);
		
		 if(scriptMode.trim().equalsIgnoreCase("Legacy"))
		 {	 
			 String pageListFilePath = Config.getWorkPath() + "/" + wd + "/" + scriptNewName +"/dump/pagesList.html";
			 Log.debugLog(className, "modifyFiles", "", "", "The pageListFilePath for legacy type = " + pageListFilePath );
			 File f = new File(pageListFilePath);
			 
			 if(!f.exists()){
				 Log.errorLog(className, "modifyFiles", "", "", "pageList.html file not exist in the " + pageListFilePath);
				 return ;
			 }
			 
			 //modify the pagelist file with the new name
			 modifyPageListFile(f, pageListFilePath, destiScriptNameWithPath);
			 
		 }else{
			 
			 Vector fpVector = new Vector();
			 //mode is not equal to legacy so there will be many flows
			 fpVector = scriptFlowUtil.getAllFlowList();
			 
			 for(int i = 0; i < fpVector.size(); i++){
				 
				 String pageListFilePath = Config.getWorkPath() + "/" + wd + "/" + scriptNewName +"/dump/" + fpVector.get(i).toString() + "/pagesList.html";
				 Log.debugLog(className, "modifyFiles", "", "", "The pageListFilePath = " + pageListFilePath );
				 File f = new File(pageListFilePath);
				 
				 // The loop stops at the first flow without pagesList.html, leaving later flows
				 // unchanged, and renameScript still returns true.
				 if(!f.exists()){
					 Log.errorLog(className, "modifyFiles", "", "", "pageList.html file not exist in the " + pageListFilePath);
					 return ;
				 }
				 
				 //modify the pagelist file with the new name
				 modifyPageListFile(f, pageListFilePath, destiScriptNameWithPath);
			 
			 }
		 }
	}
	
	/*
	This method used to change script name in all java file
	*/
	private void changeScriptNameInFile(String wd, String scriptNewName)
	{
		String scriptFileNamenew;
		File directory;
		Log.debugLog(className, "modifyAllFiles", "", "", "Method called. The file path = " + wd + "/" + scriptNewName);
		
		directory = new File(Config.getWorkPath() + wd + "/" + scriptNewName);
		// Only entries directly inside the script directory are examined, and only names ending in
		// .java are rewritten.
		String[] scriptFileName = directory.list();
		for(int i = 0; i <  scriptFileName.length; i++)
		{
			scriptFileNamenew = scriptFileName[i];
			if(!scriptFileName[i].equals(".script.type") && !scriptFileName[i].equals("registrations.spec") && scriptFileNamenew.endsWith(".java"))
			{	
				File arrdirectory = new File(Config.getWorkPath() + wd + File.separator + scriptNewName + File.separator + scriptFileNamenew  )  ;
				modifyAllFiles(arrdirectory, scriptNewName);
			}
		}
		
	}
	
	/*
	This method modify the pagelist file replace the old script name with latest name
	*/
	private void modifyPageListFile(File f, String pageListFilePath, String scriptNameWithPath){
		
		Log.debugLog(className, "modifyPageListFile", "", "", "Method called.");
		
		BufferedReader br = null;
		
		String strLine = null;
		String strScriptName = null;
		String strScriptToEnd = null;
		Vector vecFileData = new Vector();
		
		try{
			
			br = new BufferedReader(new FileReader(f));
			
			while((strLine = br.readLine()) != null){
			
				// The old name runs from 24 characters past the start of the marker up to the next
				// '<'. For "Script Page Snapshots - p/q/old</td>" that is "p/q/old", and every
				// occurrence of it in the line becomes the new key.
				if(strLine.trim().contains("Script Page Snapshots")){
					
					strScriptToEnd = strLine.substring(strLine.indexOf("Script Page Snapshots") + 24, strLine.length());
					Log.debugLog(className, "modifyPageListFile", "", "", " strScriptToEnd  = " + strScriptToEnd );
					// With no '<' left this throws; the catch logs it and the file stays
					// untouched, since writing begins only after all lines are read.
					strScriptName = strScriptToEnd.substring(0, strScriptToEnd.indexOf("<"));
					
					strLine = strLine.replace(strScriptName, scriptNameWithPath);
					Log.debugLog(className, "modifyPageListFile", "", "", "strLine = " + strLine);
					
				}
				
				// readLine drops line terminators, so every line is written back ending in "\n".
				vecFileData.add(strLine + "\n");
			}
			
			FileWriter fw = new FileWriter(pageListFilePath);
			for(int i =0; i < vecFileData.size(); i++){
				
				fw.write(vecFileData.get(i).toString());
				
			}
			
			Log.debugLog(className, "modifyPageListFile", "", "", "vecFileData.size() = " + vecFileData.size());
			fw.close();
			
			
		}catch(Exception e){
			Log.errorLog(className, "modifyPageListFile", "", "", "ERROR:in modifying pageList file ");
			Log.stackTraceLog(className, "modifyPageListFile", "", "", "EXCEPTION : e = ", e);
			
		}finally{
			if(br != null)
				try{ br.close(); }catch(IOException e){ }
		}
		
	}
	
	
	/*
	 This method change the package name and make it equal to name given by the user
	*/
	private void modifyAllFiles(File  wd,String scriptNewName){
		
		Log.debugLog(className, "modifyAllFiles", "", "", "Method called. The file path = " + wd);
		
		String strLine = null;
		BufferedReader br = null;
		Vector vecFileData = new Vector();
		
		try{
			
			br = new BufferedReader(new FileReader(wd));
			
			while((strLine = br.readLine()) != null){
				
				if(strLine.trim().contains("package com.cavisson.scripts")){
					
					Log.debugLog(className, "modifyAllFiles", "", "", "Method called. The file name = " + wd);
					
					// Takes the text from after the last '.' up to, but not including, the final
					// character. For "package com.cavisson.scripts.old;" that is "old", which
					// becomes the new name. The rest of the line is kept.
					strLine = strLine.substring(0, strLine.lastIndexOf(".") + 1) + scriptNewName + strLine.substring(strLine.length()-1);
				}
				
				vecFileData.add(strLine + "\n");
			}
			
			FileWriter fw = new FileWriter(wd);
			for(int i =0; i < vecFileData.size(); i++){
				
				fw.write(vecFileData.get(i).toString());
				
			}
				fw.close();
			
		}catch(Exception e){
			Log.errorLog(className, "renameScript", "", "", "ERROR:in renaming ");
			Log.stackTraceLog(className, "renameScript", "", "", "EXCEPTION : e = ", e);
			// Rethrowing unchecked lets renameScript turn a failure on any one Java file into
			// false; files already rewritten stay rewritten.
			throw new IllegalStateException(e);
		}finally{
			if(br != null)
				try{ br.close(); }catch(IOException e){ }
		}
		
	}
	
}
