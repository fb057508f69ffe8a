/*
 * Splits one recorded flow of a script into two at the first call of a chosen page. The flow file
 * (C or Java), the dump's url_info.list and the per-page header files are divided so that the page
 * and what follows it belong to a new flow. main drives a fixed order: parseOption reads the five
 * mandatory options, createBakFileNames fixes the backup names, setFullScriptPath makes scriptPath
 * a full path under the work path, and modifyFile does the split. modifyFile backs up each
 * original before rewriting it, and a failing step sets the shared rollbackStatus flag. Its
 * finally block then restores the backups and removes the new dump and new flow file, and it
 * deletes the backup files whether or not a rollback ran.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class SplitFlowFile
{
 /**
  * Passed to Getopt as the program name and used as the class tag in log lines.
  */
 private String className = "SplitFlowFile";
 /**
  * Holds the -s value until setFullScriptPath prefixes it; every flow, dump and backup path is
  * built from it afterwards.
  */
 private String scriptPath = "";
 /**
  * Flow file name with its extension, from -f; its base name (see getFileNameWithoutExtention)
  * also names the dump directory, the C function and the Java class that get split.
  */
 private String oldFlowName = "flow";
 /**
  * Page name from -p; the first ns_web_url call for it and its url_info.list line mark where the
  * new flow starts.
  */
 private String strPgName = "";
 /**
  * New flow name from -n, given without extension: the new file is newflowName + "." + flowType
  * and its dump directory is dump/newflowName.
  */
 private String newflowName = "";
 /**
  * 1-based position of the page among url_info.list lines whose second field is "Main" and third
  * is 0, set by parseUrl_info_list; it selects which headers/page_N.txt files move, and 0 means
  * the page was not found.
  */
 private int pgIndex = 0;
 /**
  * modifyFile handles only "c" and "java"; the value also becomes the new flow file's extension.
  */
 private String flowType = "c";	 //flow file type , default will be c.
 /**
  * Becomes "on" only through -D; debugLog prints nothing otherwise.
  */
 private String debugFlag = "off";
 /**
  * Raised by steps that fail inside modifyFile, including creBakFiles; it is read only in
  * modifyFile's finally block, so a failed backup does not stop the steps that follow.
  */
 private boolean rollbackStatus = false;
 /**
  * Lines of the old flow up to and including the function or class declaration, plus the opening
  * lines modifyFile adds after it; createFlowTemplate rewrites them into the new flow's header.
  */
 private Vector<String> flowTemplateDetails = new Vector<String>();
 
 /**
  * Written into the "Splitted By" header line and into each backup file name.
  */
 private String userName = "cavisson";
 /**
  * Backup file names, empty until createBakFileNames runs, so it must run before creBakFiles,
  * rollbackFiles or delBakFile.
  */
 private String FLOW_BAK = "";
 private String URL_INFO_BAK = "";
 private String PG_LIST_BAK = "";
 private String PG_HTML_BAK = "";
 
 /**
  * Reads -s, -p, -f, -n and -t (each needing a value) and the bare -D into the fields. An unknown,
  * duplicated or valueless option, or a missing mandatory one, ends the process through usage, so
  * returning normally means all five values are set; false is returned only if an exception
  * escapes, and main does not check it.
  */
 private boolean parseOption(String args[])
 {
   try
   {
     boolean scriptPathFlag = false, pageNameFlag = false;
     boolean flowFileNameFlag = false, newFlowFileFlag = false, flowTypeFlag = false;
     // A colon after a letter in the option string marks that option as taking an argument, so
     // only -D is a plain switch.
     Getopt cmdArgs = new Getopt(className, args, "s:p:f:n:t:D");  
     int opt;
     // getopt returns -1 once the options are exhausted and '?' for an unrecognised option.
     while ((opt = cmdArgs.getopt()) != -1)
     {
       switch (opt)
       {
         case 's':
           scriptPath = getAndCheckOptArg(scriptPathFlag, opt, cmdArgs);
           scriptPathFlag = true;
           break;
          case 'p':
            strPgName = getAndCheckOptArg(pageNameFlag, opt, cmdArgs);
            pageNameFlag = true;
            break;
          case 'f':
            oldFlowName = getAndCheckOptArg(flowFileNameFlag, opt, cmdArgs);
            flowFileNameFlag = true;
            break;
          case 'n':
            newflowName = getAndCheckOptArg(newFlowFileFlag, opt, cmdArgs);
            newFlowFileFlag = true;
            break;
          case 't':
            flowType = getAndCheckOptArg(flowTypeFlag, opt, cmdArgs);
            flowTypeFlag = true;
            break;
          case 'D':
            // The flag is set mid-loop, so debug messages for options placed before -D on the
            // command line are not printed.
            debugFlag = "on";
            debugLog(className, "getAndCheckOptArg", "", "", "Setting the debug on");
            break;
          case '?':
            debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");
            usage("Invalid option " + opt + " option.");
            break;
          default:
            break;
       }
     }
     
     debugLog(className, "getAndCheckOptArg", "", "", "PageNameFormFlowSplit - " + strPgName + ", FlowNameToBeSplit - " + oldFlowName + ", NewFlowName - " + newflowName + ", flowType - " + flowType + ", scriptPath - " + scriptPath);
    
     // Each flag is set only after its value passed getAndCheckOptArg, so a false flag here means
     // the option never appeared.
     if(!(scriptPathFlag && pageNameFlag && flowFileNameFlag && newFlowFileFlag && flowTypeFlag))
      usage("Mandatory option is missing");
    
    return true;
   }
   catch(Exception e)
   {
     debugErrorLog(className, "parseOption", "", "", "Exception in parsing command arguments. - " + e);
     return false;
   }
 }
 
 /**
  * Returns the current option's value, exiting through usage if the option was already seen
  * (optFlag true) or its value is missing or begins with "-", so "-p -D" is not taken as page name
  * "-D". Because opt is an int, messages show the character code, e.g. 112 for -p.
  */
 private String getAndCheckOptArg(boolean optFlag, int opt, Getopt cmdArgs)
 {
  String optArg = "";
  debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + opt);
  
  if(optFlag)
   usage ("Duplicate " + opt + " option.");
  
  optArg = cmdArgs.getOptarg();
  if(optArg == null || optArg.startsWith("-"))
   usage("Invalid option argument - " + optArg + ", for option " + opt);
  
  debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + opt + " is " + optArg);
  return optArg;
 }
 
 /**
  * Writes one output file in a single write: optional header from createFlowTemplate, then each
  * fileData line with "\n", then closing lines. Java non-template files get "return status;" and
  * the brace closing execute; a named file whose last data line is not "}" gets a final "}"
  * closing the C function or Java class. An empty fileName, as used for url_info.list, skips that
  * check. Returns false on any exception, which callers turn into rollbackStatus.
  */
 private boolean createFile(String filePath, Vector<String> fileData, boolean isTemplate, String fileName)
 {
   debugLog(className, "createFile", "", "", "Method called. FilePath - " + filePath);
   BufferedWriter out = null;
   
   try
   {
     out = new BufferedWriter(new FileWriter(new File(filePath)));
     StringBuffer sBuffer = new StringBuffer();
     
     if(isTemplate)
      sBuffer.append(createFlowTemplate(fileName));
     
     for(int i =0; i<fileData.size(); i++)
      sBuffer.append(fileData.get(i) + "\n");
     
    if(flowType.equals("java"))
    	 if(!isTemplate)
     {
     		sBuffer.append("        return status;\n");
     		sBuffer.append("    }\n");	
    	}	 
     
     // With a non-empty fileName an empty fileData throws here on index -1 and the method returns
     // false.
     if((!fileName.equals("")) && (!fileData.get(fileData.size()-1).trim().equals("}")))
      sBuffer.append("}\n");
     
     out.write(sBuffer.toString());

     out.close();
     return true;
   }
   catch(Exception e)
   {
     // The writer is closed on the error path as well; a failure while closing is only logged.
     try
     {
      if(out != null)
       out.close();
     }
     catch (IOException io)
     {debugErrorLog(className, "createFile", "", "", "Exception in creating file - " + io);}
     debugErrorLog(className, "createFile", "", "", "Exception in creating file - " + e);
     return false;
   }
 }
 
 /**
  * Rebuilds the old flow's header for the new flow: "Name:", "Recorded By" and "Date of recording"
  * lines are replaced with the new name, userName and the current time. The C "void" line becomes
  * "void <newflowName>()" with no newline, so the following "{" entry lands on the same line. The
  * Java "public class" line gets newflowName and is followed by "{" and the execute signature.
  * Other lines pass through unchanged; on an exception the text built so far is returned.
  */
 private String createFlowTemplate(String fileName)
 {
   StringBuffer sBuffer = null;
   debugLog(className, "createFlowTemplate", "", "", "Method Called.");
   
   try
   {
     sBuffer = new StringBuffer();
     
     for(int i = 0; i < flowTemplateDetails.size(); i++)
     {
      if(flowTemplateDetails.get(i).trim().startsWith("Name:"))
       sBuffer.append("    Name:" + fileName + "\n");
      else if(flowTemplateDetails.get(i).trim().startsWith("Recorded By"))
       sBuffer.append("    Splitted By:" + userName + "\n");
      else if(flowTemplateDetails.get(i).trim().startsWith("Date of recording"))
       sBuffer.append("    Date of splitting:" + getDateTime() + "\n");
      else if(flowTemplateDetails.get(i).trim().startsWith("void"))
       sBuffer.append("void " + newflowName + "()");
     else if(flowTemplateDetails.get(i).trim().startsWith("public class"))
	 {
			// replace changes every occurrence in the line, e.g. with oldFlowName "Login.java" and
			// newflowName "Checkout", "public class Login" becomes "public class Checkout".
			String mainClsName = flowTemplateDetails.get(i).replace(getFileNameWithoutExtention(oldFlowName), newflowName);
			sBuffer.append(mainClsName +"\n");
			sBuffer.append("{\n");
			sBuffer.append("    public int execute(NSApi nsApi) throws Exception\n");
	}	       
      else
       sBuffer.append(flowTemplateDetails.get(i) + "\n"); 
     }
   }
   catch(Exception e)
   {
     debugErrorLog(className, "createFlowTemplate", "", "", "Exception in creating flow template. " + e);
   }
   return sBuffer.toString();
 }

 /**
  * Returns the file's lines without terminators, or null when the file is missing or reading
  * fails; callers that index the result then fail inside their own try blocks.
  */
 private Vector<String> readFile(String filePath)
 {
   debugLog(className, "readFile", "", "", "Method Called. filePath - " + filePath);
       
    try
    {
      Vector<String> fileData = new Vector<String>();
      String line = "";
      
      File file = new File(filePath);
      if(!file.exists())
      {
        debugErrorLog(className, "readFile", "", "", "Error: File does not exists - " + filePath);
        return null;
      }
      
      BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
      
      while( (line = in.readLine()) != null)
       fileData.add(line);

      in.close();  
      return fileData;
    }
    catch(Exception e)
    {
      debugErrorLog(className, "readFile", "", "", "Exception in read file - " + e);
      return null;
    }
 }
 
 /**
  * Splits url_info.list into two line lists, [0] for the old flow and [1] for the new one, and
  * sets pgIndex as a side effect. Returns null if the file is missing or a data line cannot be
  * parsed.
  */
 private ArrayList<Vector<String>> parseUrl_info_list(String filePath)
 {
   debugLog(className, "parseUrl_info_list", "", "", "method called. Filepath - " + filePath);
   
   ArrayList<Vector<String>> allLine = null;
   
   try
   {
     File file = new File(filePath);
     if(!file.exists())
     {
      debugLog(className, "parseUrl_info_list", "", "", "Error : File does not exists. File path -" + filePath);
      return null;
     }
       
     Vector<String> fileLines = readFile(filePath);
     Vector<String> oldDumpContent = new Vector<String>();
     Vector<String> newDumpContent = new Vector<String>();
     
     int startStore = 0;
     int count = 0;
     boolean isFound = false;
     String [] temp;
     // The trailing "|" makes the match exact on the first field, so page "cart" does not match a
     // line starting "cart2|".
     String str = strPgName + "|";
     
     for(int i = 0; i < fileLines.size(); i++)
     {
      // startStore is never reset, so the first matching line and every line after it go to the
      // new list.
      if(fileLines.get(i).trim().startsWith(str))
       startStore = 1;
          
      // A "#" line in the first two positions is a header kept in both files; "#" lines elsewhere
      // are split like data.
      if(fileLines.get(i).trim().startsWith("#") && ((i == 0) || (i == 1)))
      {
       oldDumpContent.add(fileLines.get(i));
       newDumpContent.add(fileLines.get(i));
      }
     else
     {
      if(startStore == 0)
       oldDumpContent.add(fileLines.get(i));
      else
       newDumpContent.add(fileLines.get(i));
     
      // Counting stops once the page is found. Example: rows "home|Main|0", "x|Main|1",
      // "cart|Main|0" with page "cart" count home as 1, skip x because its third field is not 0,
      // and count cart as 2, so pgIndex is 2. A data line with fewer than three fields throws and
      // the method returns null.
      if((!isFound) && (!fileLines.get(i).trim().startsWith("#")) && (fileLines.get(i).trim().length() != 0))
     {
      temp = rptUtilsBean.split(fileLines.get(i).trim(), "|");
      debugLog(className, "parseUrl_info_list", "", "", "page name in file = " + temp[0] + ", pagename need to match = " + strPgName);
      
        if((Integer.parseInt(temp[2]) == 0) && (temp[1].equals("Main")))
        {
            count++;
            if(temp[0].equals(strPgName))
            {
              debugLog(className, "parseUrl_info_list", "", "", "Page = " + strPgName + " found in line = " + fileLines.get(i));
              pgIndex = count;
              isFound = true;
            }
        }
     }
     }
   }//end of for loop
     
     allLine = new ArrayList<Vector<String>>();
         
     allLine.add(oldDumpContent);
     allLine.add(newDumpContent);
   }
   catch(Exception e)
   {
     debugErrorLog(className, "parseUrl_info_list", "", "", "Exception in parsing urlInfo file - " + e);
   }
   return allLine;
 }
 
 /**
  * Returns false both for a missing file and for a failed delete.
  */
 private boolean deleteExistingFile(String filePath)
 {
   debugLog(className, "deleteExistingFile", "", "", "Method called for file - " + filePath);
   File f = new File(filePath);
   
   if(!f.exists())
    return false;
   else
    return f.delete();
 }
 
 /**
  * Performs the split and owns the rollback. Order matters: each original is backed up before it
  * is deleted and rewritten, and pgIndex must be known before any header file moves. A failed step
  * sets rollbackStatus and returns, and the finally block then undoes the work.
  */
 private void modifyFile()
 {
  debugLog(className, "modifyFiles", "", "", "Method called.");
  
  try
  {
   ArrayList<Vector<String>> allLine = new ArrayList<Vector<String>>();
   String flowFilePath = scriptPath + "/" + oldFlowName;
      
   // The C template stops at the function declaration line; "{" is added because the original
   // opening line is not copied.
   if(flowType.equals("c"))
    {
     allLine = parseFlowFile(flowFilePath);

     for(int i = 0; i < allLine.get(0).size(); i++)
     {
      if(allLine.get(0).get(i).trim().startsWith("void " + getFileNameWithoutExtention(oldFlowName) + "()"))
       { 
        flowTemplateDetails.add(allLine.get(0).get(i));
        flowTemplateDetails.add("{");
      break;
    }
        else
     flowTemplateDetails.add(allLine.get(0).get(i));
  }	

   }
  else if(flowType.equals("java"))
   {
     // The Java template stops at the class declaration and gains "    {" and "int status = 0;",
     // which createFlowTemplate places after the execute signature it adds, opening that method's
     // body.
     allLine = parseFlowFileForJava(flowFilePath);
    for(int i = 0; i < allLine.get(0).size(); i++)
     {
     if(allLine.get(0).get(i).trim().startsWith("public class " + getFileNameWithoutExtention(oldFlowName)))
     { 
	flowTemplateDetails.add(allLine.get(0).get(i));
	flowTemplateDetails.add("    {");
	flowTemplateDetails.add("        int status = 0;\n");
      break;
     }		     
      else
     flowTemplateDetails.add(allLine.get(0).get(i));
    }
   }
   
   //move the comment from the end of allLine.get(0) to starting of allLine.get(1)
  if(allLine.get(0).get(allLine.get(0).size()-1).trim().startsWith("//"))
   {
    allLine.get(1).add(0, allLine.get(0).get(allLine.get(0).size()-1));
    allLine.get(0).remove(allLine.get(0).size()-1);
   }

  // The backup is taken before the delete; if deleting fails or the flow file is missing, the
  // rollback restores from it.
  creBakFiles(scriptPath, "FLOW");
  if(!deleteExistingFile(flowFilePath))
  {
   debugErrorLog(className, "modifyFiles", "", "", "Error in deleting file - " + flowFilePath);
   rollbackStatus = true;
   return;
  }

   if(!createFile((scriptPath + "/" + oldFlowName), allLine.get(0), false, oldFlowName))
  {
   debugErrorLog(className, "modifyFiles", "", "", "Error in creating file - " + (scriptPath + "/" + oldFlowName));
   rollbackStatus = true;
   return;
  }
      
   // The new flow file is the header template plus the moved lines, named with flowType as
   // extension, e.g. "Checkout.c".
   if(!createFile((scriptPath + "/" + newflowName + "." + flowType), allLine.get(1), true, newflowName))
  {
    debugErrorLog(className, "modifyFiles", "", "", "Error in creating file - " + (scriptPath + "/" + newflowName + "." + flowType)); 
   rollbackStatus = true;
   return;
  }
 
   String dumpPath = scriptPath + "/dump/";
   String urlInfoFilePath = dumpPath + getFileNameWithoutExtention(oldFlowName) + "/url_info.list";
   allLine = parseUrl_info_list(urlInfoFilePath);
   
  // pgIndex stays 0 when url_info.list is missing or has no qualifying "Main" line for the page;
  // before this point nothing under dump has been changed.
  if(pgIndex == 0)
  {
   debugErrorLog(className, "modifyFiles", "", "", "Error: Page index from which pages are to move in new flow is not found.");
   rollbackStatus = true;
   return;
  }
    
  creBakFiles(dumpPath + getFileNameWithoutExtention(oldFlowName), "URL_INFO");
  // If the old url_info.list cannot be deleted, its rewrite is skipped without setting
  // rollbackStatus.
  if(deleteExistingFile(urlInfoFilePath))
  {
    if(!createFile(urlInfoFilePath, allLine.get(0), false, ""))
     {
      debugErrorLog(className, "modifyFiles", "", "", "Error in creating file - " + urlInfoFilePath); 
     rollbackStatus = true;
     return;
     }
  }

  // mkdirs returns false when the directory already exists, and then the new url_info.list is not
  // written.
  if((new File(dumpPath + newflowName)).mkdirs())
  {
   if(!createFile(dumpPath + newflowName + "/url_info.list", allLine.get(1), false, ""))
   {
    debugErrorLog(className, "modifyFiles", "", "", "Error in creating file - " + (dumpPath + newflowName + "/url_info.list"));
    rollbackStatus = true;
    return;
   }
  }
   
  //creating backup for pages.html and pagesList.html
  if(new File(dumpPath + getFileNameWithoutExtention(oldFlowName) + "/pagesList.html").exists())
   creBakFiles(dumpPath + getFileNameWithoutExtention(oldFlowName), "PG_LIST");

  // As with pagesList.html just above, the backup is taken only when the file exists; the PG_LIST
  // backup later decides whether pages are regenerated.
  if(new File(dumpPath + getFileNameWithoutExtention(oldFlowName) + "/pages.html").exists())
   creBakFiles(dumpPath + getFileNameWithoutExtention(oldFlowName), "PG_HTML");
   
  String headerPath = dumpPath + getFileNameWithoutExtention(oldFlowName) + "/" + "headers";
  File headerFile = new File(headerPath);
  if(!headerFile.exists())
  {
   debugErrorLog(className, "modifyFiles", "", "", "Error: headers file does not exists.");
   rollbackStatus = true;
   return;
  }
    
  // This fails when dump/newflowName/headers already exists, which stops the split before any
  // header file moves.
  if(!(new File(dumpPath + newflowName + "/headers")).mkdirs())
  {
   debugErrorLog(className, "modifyFiles", "", "", "Error: Unable to create dir - " + dumpPath + newflowName + "/headers");
   rollbackStatus = true;
   return;
  }
    
   CmdExec cmdExec = new CmdExec();
  File[] fileNames = headerFile.listFiles();
  int pgCount = 0;
    
  // Header files are addressed by number, page_1.txt to page_N.txt where N is the entry count of
  // the headers directory; those from pgIndex on move and are renumbered from 1. Example: with 5
  // files and pgIndex 3, page_3, page_4 and page_5 become page_1, page_2 and page_3 of the new
  // flow.
  for(int i = 0; i < fileNames.length; i++)
  {
   int pageNumber = i + 1;
   if(pageNumber >= pgIndex)
   {
    pgCount++;
    cmdExec.getResultByCommand("mv", (headerPath + "/page_" + pageNumber + ".txt" + "  " + dumpPath + newflowName + "/headers/page_" + pgCount + ".txt"), 1, "cavisson", "cavisson");
   }
  }
  
  File f = new File(dumpPath + getFileNameWithoutExtention(oldFlowName));
  fileNames = f.listFiles();
  
  // Other entries of the old dump directory are shared with the new one through symbolic links.
  // The headers directory, url_info.list and the two HTML pages are not linked, and the HTML pages
  // are deleted so they can be regenerated below. Backup names all contain ".bak", so they are
  // skipped too.
  for(int i = 0; i < fileNames.length; i++)
  {
   String fname = fileNames[i].getName();
   if((fname.equals("headers")) || (fname.equals("url_info.list")) || (fname.equals("pages.html")) || (fname.equals("pagesList.html")) || (fname.contains(".bak")))
   {
    if((fname.equals("pages.html")) || (fname.equals("pagesList.html")))
     fileNames[i].delete();
    continue;
   }
     cmdExec.getResultByCommand("ln", ("-s " + dumpPath + getFileNameWithoutExtention(oldFlowName) + "/" + fname + " " + dumpPath + newflowName + "/"), 1, "cavisson", "cavisson");
  }
  
   //if pageslist.html existed (its backup is present) then create pageslist and pages file both for new and old
   if(new File(dumpPath + getFileNameWithoutExtention(oldFlowName) + "/" + PG_LIST_BAK).exists())
   {
     ScriptPagesHtml old = new ScriptPagesHtml((dumpPath + File.separator + getFileNameWithoutExtention(oldFlowName) + File.separator), "");
     old.writeDataToNsBrowserPage();
     
    ScriptPagesHtml newFLow = new ScriptPagesHtml((dumpPath + File.separator + newflowName + File.separator), "");
     newFLow.writeDataToNsBrowserPage();
   }
  }
  catch(Exception e)
  {
   debugErrorLog(className, "modifyFiles", "", "", "Exception in splitting flow file - " + e);
   rollbackStatus = true;
  }
  finally
  {
    debugLog(className, "modifyFiles", "", "", "In finally block.");
    // Rollback copies the backups back, moves the new flow's header files back and deletes its
    // dump directory, then removes the new flow file; backups are deleted afterwards either way.
    if(rollbackStatus)
    {
      rollbackFiles();
      mvPgToHeaderNdelDump();
      File f = new File(scriptPath + "/" + newflowName + "." + flowType);
    if(f.exists())
     f.delete();
    }
   delBakFile();
  }
 }
 
 /**
  * Splits a C flow file into [0] the lines before the first ns_web_url call for strPgName and [1]
  * that call onward, then moves a transaction's end line back to the old part if its start stayed
  * there. Returns null on any exception, for example when an ns_end_transaction has no open start.
  */
 private ArrayList<Vector<String>> parseFlowFile(String flowFilePath)
 {
  int startStorage = 0;
  String lastApiProcessed = "";
  int startIndex = 0;
  
  ArrayList<Vector<String>> returnData = null;
  debugLog(className, "parseFlowFile", "", "", "Method called.");
   
  try
  {
  ArrayList<String> tranNameList = new ArrayList<String>();
    Vector<String> startTranName = new Vector<String>();
    Vector<String> allLine = readFile(flowFilePath);
    Vector<String> oldFlowCont = new Vector<String>();
    Vector<String> newFlowCont = new Vector<String>();
    
    for(int i=0; i<allLine.size(); i++)
    {
     // Start lines are kept as a stack and each end is paired with the most recent open start, so
     // nested transactions pair inside out.
     if(allLine.get(i).trim().startsWith("ns_start_transaction"))
      startTranName.add(allLine.get(i));
   // Both spellings, with and without a space before "(", are matched; only the first match starts
   // the split.
   if((allLine.get(i).trim().startsWith("ns_web_url (\"" + strPgName + "\"")) || (allLine.get(i).trim().startsWith("ns_web_url(\"" + strPgName + "\"")))
    {
      if(startStorage == 0)
      {
          // At this point oldFlowCont's last line is allLine[i-1]; it is copied to the new part
          // and removed from the old only if it starts a transaction, so any other preceding line
          // ends up in both parts.
          newFlowCont.add(allLine.elementAt(i-1));
          if(oldFlowCont.lastElement().trim().startsWith("ns_start_transaction"))
            oldFlowCont.remove(oldFlowCont.size() - 1);  
          startStorage = 1;
      }
    }
     
     if(allLine.get(i).trim().startsWith("ns_end_transaction"))
     {
        startIndex = (startTranName.size() > 0) ? (startTranName.size() - 1): startTranName.size();
        tranNameList.add(startTranName.get(startIndex) + "|" + allLine.get(i));
        startTranName.remove(startIndex); 
     }
     
      if(startStorage == 0)
       oldFlowCont.add(allLine.get(i));
      else
       newFlowCont.add(allLine.get(i));
    }
    
   // The first transaction whose start line is in the old part but whose end line is not spans the
   // split point; its end line is reinserted in the old part just before its last line and removed
   // from the new part, so the old flow closes the transaction it opened.
   for(int i = 0; i < tranNameList.size(); i++)
    {
     String [] name = tranNameList.get(i).split("\\|");
     
     if((oldFlowCont.contains(name[0])) && (!oldFlowCont.contains(name[1])))
      { 
       startIndex = 1;
           lastApiProcessed = name[1];
       break;
      }
    }

    if(newFlowCont.contains(lastApiProcessed) & !lastApiProcessed.equals(""))
  {
      oldFlowCont.add(oldFlowCont.size() - 1, lastApiProcessed);
      newFlowCont.remove(lastApiProcessed);
    }
       
    //for getting the commented data of oldFlowCont to newFlowCont file.
    int commentStartIndex = oldFlowCont.size() - 1;
    // Scanning back from the old part's end to the closing line of the previous call (a line
    // starting with ")"), comment lines move to the front of the new part; inserting each at index
    // 0 while walking backwards keeps their original order. Index 0 itself is never examined.
    while(commentStartIndex > 0 && !oldFlowCont.get(commentStartIndex).trim().startsWith(")"))
    {
      if(oldFlowCont.get(commentStartIndex).trim().startsWith("//"))
      {
        newFlowCont.add(0, oldFlowCont.get(commentStartIndex));
        oldFlowCont.remove(commentStartIndex);
      }
      commentStartIndex--;
    } 
   
    returnData = new ArrayList<Vector<String>>();
    returnData.add(oldFlowCont);
    returnData.add(newFlowCont);  
   }
   catch(Exception e)
   {
     debugErrorLog(className, "parseFlowFile", "", "", "Exception in parsing flow file - " + e);
   }
   return returnData;
 }
 
 /**
  * Same split as parseFlowFile for a Java flow, except the API calls are recognised with contains
  * on their "nsApi." form, so they match anywhere in the line rather than only at its start.
  */
 private ArrayList<Vector<String>> parseFlowFileForJava(String flowFilePath)
 {
  int startStorage = 0;
  String lastApiProcessed = "";
  int startIndex = 0;
  
  ArrayList<Vector<String>> returnData = null;
  debugLog(className, "parseFlowFileForJava", "", "", "Method called.");
   
  try
  {
   ArrayList<String> tranNameList = new ArrayList<String>();
    Vector<String> startTranName = new Vector<String>();
    Vector<String> allLine = readFile(flowFilePath);
    Vector<String> oldFlowCont = new Vector<String>();
    Vector<String> newFlowCont = new Vector<String>();
    
    for(int i=0; i<allLine.size(); i++)
    {
     if(allLine.get(i).trim().contains("nsApi.ns_start_transaction"))
      startTranName.add(allLine.get(i));
   if((allLine.get(i).trim().contains("nsApi.ns_web_url (\"" + strPgName + "\"")) || (allLine.get(i).trim().contains("nsApi.ns_web_url(\"" + strPgName + "\"")))
    {
      if(startStorage == 0)
      {
          newFlowCont.add(allLine.elementAt(i-1));
          if(oldFlowCont.lastElement().trim().contains("nsApi.ns_start_transaction"))
            oldFlowCont.remove(oldFlowCont.size() - 1);  
          startStorage = 1;
      }
    }
     
     if(allLine.get(i).trim().contains("nsApi.ns_end_transaction"))
     {
        startIndex = (startTranName.size() > 0) ? (startTranName.size() - 1): startTranName.size();
        tranNameList.add(startTranName.get(startIndex) + "|" + allLine.get(i));
        startTranName.remove(startIndex); 
     }
     
      if(startStorage == 0)
       oldFlowCont.add(allLine.get(i));
      else
       newFlowCont.add(allLine.get(i));
    }
    
   for(int i = 0; i < tranNameList.size(); i++)
    {
     String [] name = tranNameList.get(i).split("\\|");
     
     if((oldFlowCont.contains(name[0])) && (!oldFlowCont.contains(name[1])))
      { 
       startIndex = 1;
           lastApiProcessed = name[1];
       break;
      }
    }

    if(newFlowCont.contains(lastApiProcessed) & !lastApiProcessed.equals(""))
  {
      oldFlowCont.add(oldFlowCont.size() - 1, lastApiProcessed);
      newFlowCont.remove(lastApiProcessed);
    }
       
    //for getting the commented data of oldFlowCont to newFlowCont file.
    int commentStartIndex = oldFlowCont.size() - 1;
    while(commentStartIndex > 0 && !oldFlowCont.get(commentStartIndex).trim().startsWith(")"))
    {
      if(oldFlowCont.get(commentStartIndex).trim().startsWith("//"))
      {
        newFlowCont.add(0, oldFlowCont.get(commentStartIndex));
        oldFlowCont.remove(commentStartIndex);
      }
      commentStartIndex--;
    } 
   
    returnData = new ArrayList<Vector<String>>();
    returnData.add(oldFlowCont);
    returnData.add(newFlowCont);  
   }
   catch(Exception e)
   {
     debugErrorLog(className, "parseFlowFileForJava", "", "", "Exception in parsing flow file - " + e);
   }
   return returnData;
 }

 /**
  * Copies the named original in path to its backup name through rptUtilsBean.copyToFile; the
  * recognised fileTypes are "FLOW", "PG_LIST", "PG_HTML" and "URL_INFO". A failed copy only raises
  * rollbackStatus, so modifyFile carries on and rolls back at the end.
  */
 public void creBakFiles(String path, String fileType)
 {
   debugLog(className, "creBakFiles", "", "", "Method called for filetype - " + fileType);
   try
   {
     String bakFileName = "";
     String fileName = "";
     if(fileType.equals("FLOW"))
      {
        bakFileName = (path + "/" + FLOW_BAK);
       fileName = (path + "/" + oldFlowName);
     }
     else if(fileType.equals("PG_LIST"))
     {
        bakFileName = (path + "/" + PG_LIST_BAK);
       fileName = (path + "/" + "pagesList.html");
     }
     else if(fileType.equals("PG_HTML"))
     {
        bakFileName = (path + "/" + PG_HTML_BAK);
       fileName = (path + "/" + "pages.html");
     }
     else if(fileType.equals("URL_INFO"))
     {
        bakFileName = (path + "/" + URL_INFO_BAK);
       fileName = (path + "/" + "url_info.list");
     }
     
     //creating backup file.
     if(!(rptUtilsBean.copyToFile(fileName, bakFileName)))
     {
      debugErrorLog(className, "creBakFiles", "", "", "Error in creating backup file, fileType - " + fileType);
      rollbackStatus = true;
     }
   }
   catch(Exception e)
   {
     rollbackStatus = true; 
     debugErrorLog(className, "creBakFiles", "", "", "Exception in creating backup for file, for file type - " + fileType + "Exception - " + e);
   }
 }
 
 /**
  * Copies each of the four backups back over its original in the script directory and the old
  * flow's dump directory. The copy results are ignored, and all four copies are attempted even
  * when only some backups were made.
  */
 private void rollbackFiles()
 {
   debugLog(className, "rollbackFiles", "", "", "Method called.");
   
   try
   {
     //now copying data to flow file
     rptUtilsBean.copyToFile((scriptPath + "/" + FLOW_BAK), (scriptPath + "/" + oldFlowName));

     //now copying data to url_info.list
     rptUtilsBean.copyToFile((scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + URL_INFO_BAK), (scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + "url_info.list"));
 
     //now copying data to pagesList.html
     rptUtilsBean.copyToFile((scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + PG_LIST_BAK), (scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + "pagesList.html"));
 
     //now copying data to pages.html
     rptUtilsBean.copyToFile((scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + PG_HTML_BAK), (scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + "pages.html"));
   }
   catch(Exception e)
   {
     debugErrorLog(className, "rollbackFiles", "", "", "Exception in rollback files - " + e);
   }
 }
 
 /**
  * Names start with a dot, hiding them from plain directory listings, and include userName, e.g.
  * ".u.script.flow.bak" for userName u; the ".bak" part is what the symlink loop in modifyFile
  * skips on.
  */
 private void createBakFileNames()
 {
   FLOW_BAK = "." + userName + ".script.flow" + ".bak";
   URL_INFO_BAK = "." + userName + ".script.url_info" + ".bak";
   PG_LIST_BAK = "." + userName + ".script.pgsList" + ".bak";
   PG_HTML_BAK = "." + userName + ".script.pgHtml" + ".bak";  
 }
 
 /**
  * Each delete sits in its own try so one failure does not skip the rest; a missing file just
  * makes delete return false.
  */
 public void delBakFile()
 {
  debugLog(className, "delBakFile", "", "", "Method called.");
  
    //deleting backup files
    try
  {
      new File(scriptPath + "/" + FLOW_BAK).delete();
  }catch(Exception e){}
  
  try
  {
    new File(scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + URL_INFO_BAK).delete();
  }catch(Exception e){}
  
  try
  {
    new File(scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + PG_LIST_BAK).delete();
  }catch(Exception e){}
  
  try
  {
    new File(scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/" + PG_HTML_BAK).delete();
  }catch(Exception e){}
 }

 /**
  * Undoes the header move of a failed split: if the new dump directory has a headers folder, its
  * files are moved back into the old flow's headers folder, and the new dump directory is then
  * deleted. Nothing happens when the new dump directory was never made.
  */
 private void mvPgToHeaderNdelDump()
 {
  debugLog(className, "mvPgToHeaderNdelDump", "", "", "Method Called.");
  
  try
  {
    File f = new File(scriptPath + "/dump/" + newflowName);
    
    if(!f.exists())
     return;
  
    f =  new File(scriptPath + "/dump/" + newflowName + "/headers");
  
    if(!(f.exists()))
    {
    f = new File(scriptPath + "/dump/" + newflowName);
    deleteDir(f);
    return;
    }
    CmdExec cmdExe = new CmdExec();
    cmdExe.getResultByCommand("mv", (scriptPath + "/dump/" + newflowName + "/headers/*" + " " + scriptPath + "/dump/" + getFileNameWithoutExtention(oldFlowName) + "/headers/"), 1, "cavisson", "cavisson");
  
    f = new File(scriptPath + "/dump/" + newflowName);
    deleteDir(f);
  }
  catch(Exception e)
  {
   debugErrorLog(className, "mvPgToHeaderNdelDump", "", "", "Exception in moving and deleting pages from new dump to old dump. - " + e);  
  }
 }
 
 /**
  * Deletes depth-first; a symbolic link is removed itself without descending into its target, so
  * the links modifyFile made into the old dump do not cause the old flow's files to be deleted.
  */
 private void deleteDir(File dir) throws IOException
 {
  File[] entries = dir.listFiles();
  if(entries != null && !Files.isSymbolicLink(dir.toPath()))
   for(File entry : entries)
    deleteDir(entry);
  dir.delete();
 }

 /**
  * Strips from the last dot on: "Login.java" gives "Login", "a.b.c" gives "a.b", and a name
  * without a dot is returned unchanged.
  */
 private String getFileNameWithoutExtention(String fileName)
 {
  int index;
  
  index = fileName.lastIndexOf(".");
  
  if(index == -1)
   return fileName;
  else
   return fileName.substring(0, index);
 }
 
  /**
   * Calendar.MONTH counts from 0, hence the +1; HOUR is on the 12-hour clock and no field is
   * zero-padded, so minute 5 prints as "5", not "05".
   */
  private String getDateTime()
  {
   Calendar cal = Calendar.getInstance();
   return (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH) + " " + cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
  }
 
 /**
  * Prints the message and the usage line and ends the process with status -1, so no caller code
  * after a usage call runs.
  */
 private void usage(String puke)
{
  System.out.println("Error: " + puke);
  System.out.println("Error: Usage - nsu_split_flow [-s Script Name] [-p Page Name]  [-D to enable debug log]");
  System.exit(-1);
}

 /**
  * Prints only once -D has been seen, as date, class, method and message separated by "|".
  */
 public void debugLog(String className, String methodName, String param1, String param2, String puke)
 {
  if(!debugFlag.equals("on"))
   return;
   System.out.println(getDateTime() + "|" + className + "|" + methodName + "|" + puke);
 }
 
 /**
  * Error lines go to standard output whatever the debug flag says.
  */
 public void debugErrorLog(String className, String methodName, String param1, String param2, String puke)
 {
   System.out.println("ERROR: " + getDateTime() + "|" + className + "|" + methodName + "|" + puke);
 }
 
 private void setFullScriptPath()
 {
  // All later paths hang off this result, so it runs once, after parseOption has stored the -s
  // value.
  scriptPath = Config.getWorkPath() + "/scripts/" + scriptPath;
 }
 
/**
 * The call order matters: options first, because usage may exit; backup names before modifyFile
 * creates any backup; and the full script path before any path is built.
 */
public static void main(String args[])
 {
  System.out.println("coming in main of SplitFlowFile.");
  
   SplitFlowFile obj = new SplitFlowFile();
   
   obj.parseOption(args);
   obj.createBakFileNames();
   obj.setFullScriptPath();
   obj.modifyFile();
 }
}
