/*
 * A command-line tool that copies a script directory under <work path>/webapps/scripts to a new
 * project/subproject/script path, then rewrites names inside the copy. main runs the steps in a
 * fixed order. The constructor loads the config and sets the scripts root, and parseOption fills
 * the source, destination and user fields. isValidArgs checks both paths and creates the
 * ScriptFlowUtils used for name checks. copyScriptDir runs cp, and modifyFiles updates Java
 * package lines and pagesList.html files. Most error paths print a message and end the process
 * with status -1 instead of returning.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

public class ScriptCopyUtils
{
  private String className = "ScriptCopy";
  private String debugFlag="off";
  private String projName="";
  private String subProjName="";
  private String scriptName="";
  private String srcScriptNameWithPath="";
  private String destiScriptNameWithPath="";
  private BufferedReader br = null;
  private ScriptFlowUtils scriptFlowUtils = null;
  /**
   * User passed to the cp command run; the -u option overrides it.
   */
  private String userName = "netstorm";
  /**
   * Root under which both source and destination script paths are resolved; the constructor sets
   * it once.
   */
  private String strScriptPath = "";

  public ScriptCopyUtils()
  {
    getAndSetScriptPath();
  }

  /**
   * With the Getopt spec "s:d:u:D", options -s, -d and -u take an argument and -D takes none. A
   * bad, duplicate or missing mandatory option ends the process through usage, so returning true
   * only means parsing finished.
   */
  private boolean parseOption(String[] args)
  {
    try
    {
      boolean sFlag = false, dFlag = false, uFlag = false;
      int opt;
      Getopt g = new Getopt(className, args, "s:d:u:D");
  
      while ((opt = g.getopt()) != -1)
      {
        switch(opt)
        {
          case 's':  // Source Script Name
            srcScriptNameWithPath = getAndCheckOptArg(sFlag, opt, g);
            sFlag = true;
            break;
          case 'd':  // Destination Script Name
            destiScriptNameWithPath = getAndCheckOptArg(dFlag, opt, g);
            dFlag = true;
            break;
          case 'u':
            userName = getAndCheckOptArg(uFlag, opt, g);
            uFlag = true;
            Log.debugLog(className, "getAndCheckOptArg", "", "", "Setting the userName = " + userName);
            break;
          case 'D':  // Debug
            debugFlag = "on";
            Log.debugLog(className, "getAndCheckOptArg", "", "", "Setting the debug on");
            break;
          case '?':
            Log.debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");
            // opt is an int, so the message prints a character code, e.g. 63 for '?'.
            usage("Invalid option " + opt + " option.");
            break;
          default:
            break;
        }
      }
    
      if(!sFlag || !dFlag)
        usage("Mandatory option is missing");
      
      return true;
    }
    
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Must run before any path is built: loading the config lets getWorkPath resolve, and the log
   * prefix is set to this tool's name.
   */
  private void getAndSetScriptPath()
  {
    Config.loadConfigFile();
    Config.logFilePrefix = "nsu_copy_Script";
    String scriptPath = Config.getWorkPath();
    strScriptPath = scriptPath + "/webapps/scripts";
  }
  
  /**
   * Checks run in order and stop at the first failure. The source must exist, the destination is
   * split into names, and the two paths must differ. Each name and every segment of both paths
   * must pass isValidPageName, and the destination must not exist yet. A destination with fewer
   * than three segments makes the split throw, which is reported as invalid arguments.
   */
  public boolean isValidArgs()
  {
    Log.debugLog(className, "isValidArgs", "", "", "Method called");
    StringBuffer infoVal = null;
    try
    {
      File fileName = new File(strScriptPath  + "/" + srcScriptNameWithPath);
      Log.debugLog(className, "isValidArgs", "", "", "srcScriptNameWithPath  = " + srcScriptNameWithPath + " " + "destiScriptNameWithPath = " + destiScriptNameWithPath);
      
      if(!fileName.exists())
      {
        System.out.println("Script - '" + srcScriptNameWithPath + "' not exist.");
        return false;
      }
     
      extractScriptProjectSubProject(destiScriptNameWithPath);
     
      if(srcScriptNameWithPath.equals(destiScriptNameWithPath))
      {
        System.out.println(srcScriptNameWithPath +" and "+ destiScriptNameWithPath + " can not be same.");
        Log.errorLog(className, "isValidArgs", "", "", destiScriptNameWithPath + " and " + srcScriptNameWithPath + "can not be same");
        return false;
      }
      
      // Created before the name checks below and isValidScriptPath, which both call it.
      scriptFlowUtils = new ScriptFlowUtils(destiScriptNameWithPath, infoVal);
     
      if(! scriptFlowUtils.isValidPageName(projName))
      {
        System.out.println("Please enter valid project name.\r\n" + projName + " name is of maximum 32 characters.\r\nFirst character must be Alpha.\r\nOther characters are Alpha, Numeric or Underscore");
        Log.errorLog(className, "isValidArgs", "", "", "project name is not correct");
        return false;
      }
      if(! scriptFlowUtils.isValidPageName(subProjName))
      {
        System.out.println("Please enter valid subproject name.\r\n" + subProjName + " name is of maximum 32 characters.\r\nFirst character must be Alpha.\r\nOther characters are Alpha, Numeric or Underscore");
        Log.errorLog(className,"isValidArgs", "", "", " sub project name is not correct");
        return false;
      }
      if(! scriptFlowUtils.isValidPageName(scriptName))
      {
        System.out.println("Please enter valid Script name.\r\n" + scriptName + " name is of maximum 32 characters.\r\nFirst character must be Alpha.\r\nOther characters are Alpha, Numeric or Underscore");
        Log.errorLog(className,"isValidArgs", "", "", "Script name is not correct");
        return false;
      }
      if(!isValidScriptPath(srcScriptNameWithPath) || !isValidScriptPath(destiScriptNameWithPath))
      {
        System.out.println("Please enter valid Script name.\r\nEach part of the script path is of maximum 32 characters.\r\nFirst character must be Alpha.\r\nOther characters are Alpha, Numeric or Underscore");
        Log.errorLog(className,"isValidArgs", "", "", "Script path is not correct");
        return false;
      }
      
      fileName = new File(strScriptPath + "/" +  destiScriptNameWithPath);
      if(fileName.exists())
      {
        System.out.println("Script - '" + destiScriptNameWithPath + "'exist. so please specify the another name of the script");
        return false; 
      }
    }catch(Exception e)
    {
        System.out.println("Error: invalid arguments - " + e);
        return false;
    }
    return true;
  }

  /**
   * Checks every '/'-separated segment, so segments past the third are validated too; for example
   * "P/S/Sc/x" fails if "x" is not a valid name.
   */
  private boolean isValidScriptPath(String scriptNameWithPath)
  {
    for(String part : scriptNameWithPath.split("/"))
    {
      if(!scriptFlowUtils.isValidPageName(part))
        return false;
    }
    return true;
  }

/**
 * Reads only the first three segments: "Proj/Sub/Scr" sets projName=Proj, subProjName=Sub and
 * scriptName=Scr; scriptName is later written into Java package lines.
 */
public void extractScriptProjectSubProject(String projSubProjScriptName)
  {
    Log.debugLog(className,"exctractScriptProjectSubProject", "", "", "Method Starts = ");
    String arrProjectSubProjectScriptName[] = projSubProjScriptName.split("/");
    
    projName = arrProjectSubProjectScriptName[0];
    subProjName = arrProjectSubProjectScriptName[1];
    scriptName = arrProjectSubProjectScriptName[2]; 
  }

  /**
   * A repeated option, or an argument that is missing or starts with '-', exits through usage; "-s
   * -d" hands "-d" to -s as its value and is rejected here. opt prints as a code, e.g. 115 for
   * 's'.
   */
  private String getAndCheckOptArg(boolean bflag, int opt, Getopt g)
  {
    Log.debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + opt);

    if(bflag)
      usage("Duplicate " + opt + " option.");

    String optval = g.getOptarg();

    if (optval == null || optval.startsWith("-"))
      usage("Invalid option argument - " + optval + ", for option " + opt);

    Log.debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + opt + " is " + optval);

    return optval;  
  }
  
  /**
   * Ends the JVM with status -1 after printing, so no caller continues past an invalid option.
   */
  private void usage(String msg)
  {
    System.out.println("Error: " + msg);
    System.out.println("Error: Usage - nsu_copy_script [-s Source Script Name] [-d desti Script Name]");
    System.exit(-1);
  }

  /**
   * Returns false if the source directory is gone, if mkdirs fails (for example because the
   * destination already exists), if cp prints anything, or on any exception.
   */
  private boolean copyScriptDir()
  {
    Log.debugLog(className, "copyScriptDir", "", "", "Method called.");
    CmdExec cm = null;
    String srcDirPath = "";
    String destiDirPath = "";
    
    try
    {
      cm = new CmdExec();
      Log.debugLog(className, "copyScriptDir", "", "", strScriptPath + "/" +  srcScriptNameWithPath);
      srcDirPath = strScriptPath + "/" +  srcScriptNameWithPath;
     
      File file = new File(srcDirPath);
      if(!file.exists())
      {
        Log.errorLog(className, "copyScriptDir", "", "", "script dir not exists in " +  srcScriptNameWithPath);
        return false;
      }

      Log.debugLog(className, "copyScriptDir", "", "", strScriptPath + "/" +  destiScriptNameWithPath);
      destiDirPath = strScriptPath + "/" +  destiScriptNameWithPath + "";
   
      file = new File(destiDirPath);
      if(!file.mkdirs())
      {
        System.out.println("can not make" + destiScriptNameWithPath + "dir ");  
        return false;
      }
     
      StringBuilder command = new StringBuilder();
      // Copying "src/." with -rf moves the directory's contents, hidden files included, into the
      // destination instead of nesting a second directory inside it.
      command.append("-rf ");
      command.append(strScriptPath);
      command.append("/");
      command.append(srcScriptNameWithPath);
      command.append("/.");
      command.append(" ");
      command.append(strScriptPath);
      command.append("/");
      command.append(destiScriptNameWithPath);
      command.append("/");
      // any output from cp means the copy failed
      if(!cm.getResultByCommand("cp", command.toString(), 1 ,userName ,"root").isEmpty())
        return false;
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return true;
  }
  
  /**
   * Reopens the copied script through a new ScriptFlowUtils to read its type. Java scripts get
   * their package lines renamed, and lock files under the copy are deleted for every type. Then
   * pagesList.html is rewritten: one under dump for a Legacy script, otherwise one under
   * dump/<flow> for each flow. A missing page list is only logged, but any exception exits with -1
   * while the copy stays on disk.
   */
  private void modifyFiles()
  {
    Log.debugLog(className, "modifyFiles", "", "", "Method called.");
    StringBuffer infoVal = null;
    
    try
    {
      String pageListPath = null;
      
      File fPageListPath = null;
      this.scriptFlowUtils = new ScriptFlowUtils(destiScriptNameWithPath, infoVal);
      String scriptType = this.scriptFlowUtils.getScriptType();
      
      if(scriptType.equalsIgnoreCase("java"))
        changeScriptNameInFile();
  
      rptUtilsBean.deleteAllLockFile(strScriptPath+"/"+destiScriptNameWithPath);
      
      if(scriptType.trim().equalsIgnoreCase("Legacy"))
      {
        pageListPath = strScriptPath + "/" + destiScriptNameWithPath  + "/dump/pagesList.html";
        fPageListPath = new File(pageListPath);
        if(fPageListPath.exists())
          modifyPageListFile(fPageListPath, pageListPath);
        else
          Log.errorLog(className, "modifyFiles", "", "", "pageList.html file not exist in the " + pageListPath);
      }
      else
      {
        Vector<String> vecFlowListName = new Vector<String>();
        vecFlowListName = scriptFlowUtils.getAllFlowList();
        for(int i=0; i < vecFlowListName.size(); i++)
        {
          pageListPath = strScriptPath + "/" + destiScriptNameWithPath  + "/dump/" + vecFlowListName.get(i).toString() +"/pagesList.html";
          fPageListPath = new File(pageListPath);
          if(fPageListPath.exists())
            modifyPageListFile(fPageListPath, pageListPath);
          else
          {
            Log.errorLog(className, "modifyFiles", "", "", "pageList.html file not exist in the " + pageListPath);
            continue;
          }
        }
      }
    }
    catch(Exception e)
    {
      Log.errorLog(className, "modifyFiles", "", "", "ERROR:in modify pagelist file");
      Log.stackTraceLog(className, "modifyFiles", "", "", "EXCEPTION : e = ", e);
      System.out.println("Error: in modifying files of script " + destiScriptNameWithPath);
      System.exit(-1);
    }
  }
  
  /**
   * Scans only the top-level entries of the copy and rewrites each file ending in .java, without
   * entering subdirectories; neither of the two names skipped explicitly ends in .java.
   */
  private void changeScriptNameInFile()
  {
    Log.debugLog(className, "changeScriptNameInFile", "", "", "Method called. The scriptType is java");
    String scriptPath = strScriptPath + "/" + destiScriptNameWithPath;
    String[] arrFileName = null;
    //Get the list of file
    File file = new File(scriptPath);
    if( file.isDirectory() )
    {
      arrFileName = file.list();
    }
    
    for(int i = 0; i < arrFileName.length; i++)
    {
      if(arrFileName[i].equals(".script.type"))
      {
        continue;
      }
      else if(arrFileName[i].equals("registrations.spec"))
        continue;
      
      if(arrFileName[i].endsWith(".java"))
      {
        String path = strScriptPath + "/" + destiScriptNameWithPath + "/" + arrFileName[i];
        File fileScript = new File(path);
        modifyAllFiles(fileScript, path);
      }
    }
  }
  /**
   * Reads the whole file into memory, renames the last component of the package declaration to
   * scriptName, and writes every line back with "\n" endings. Failures are logged, and the rest of
   * the copy is left as it is.
   */
  private void modifyAllFiles(File file, String path)
  {
    Log.debugLog(className, "modifyAllFiles", "", "", "Method called. The file path = " + file);
    String strLine = "";
    String strScriptToEnd = "";
    String modifyLine = "";
    FileWriter fWriteNewFile = null;
    int i = 0, len =0;
    Vector<String> vecFileData = new Vector<String>();
    BufferedReader br = null;
    
    try
    {
      br = new BufferedReader(new FileReader(file));
      while ((strLine = br.readLine()) != null)
      {
        if(strLine.trim().contains("package com.cavisson.scripts"))
        {
          // len drops the final character, taken to be ';'. In a matching line ending
          // ".oldScript;", the text between the last '.' and ';' is "oldScript". replace then
          // swaps every occurrence of that text on the line for scriptName.
          len = strLine.length() -1;
          strScriptToEnd = strLine.substring(strLine.lastIndexOf(".") + 1 , len);
          Log.debugLog(className, "modifyAllFiles", "", "", " strScriptToEnd  = " + strScriptToEnd);
          modifyLine = strLine.replace(strScriptToEnd,scriptName); 
          
          strLine = modifyLine;
          Log.debugLog(className, "modifyAllFiles", "", "", "strLine = " + strLine);
        }
        strLine += "\n";
        vecFileData.add(strLine);
      }

      // The file is rewritten in full even when no package line matched; closeQuietly in finally
      // covers the case where writing throws.
      fWriteNewFile = new FileWriter(path);
      for(i = 0; i < vecFileData.size(); i++)
      {
        fWriteNewFile.write(vecFileData.get(i).toString());   
      }
      Log.debugLog(className, "modifyPageListFile", "", "", "vecFileData.size() = " + vecFileData.size());
      fWriteNewFile.close();
      
    }catch (Exception e) 
    {
      Log.stackTraceLog(className, "modifyAllScriptFiles", "", "", "ERROR in Modifying File. File name = " + file.toString(), e);
    }
    finally
    {
      closeQuietly(br);
      closeQuietly(fWriteNewFile);
    }
  }

  /**
   * Replaces the script path that follows the "Script Page Snapshots" marker with
   * destiScriptNameWithPath. Offset 24 skips the 21-character marker plus the next three
   * characters. The old path runs from there to the first '<', and every occurrence of it on that
   * line is replaced.
   */
  private void modifyPageListFile(File file, String path)
  {
    Log.debugLog(className, "modifyPageListFile", "", "", "Method called.");
    String strLine = "";
    int idx;
    String strScriptToEnd = "";
    String modifyLine = "";
    FileWriter fWriteNewFile = null;
    Vector<String> vecFileData = new Vector<String>();
    int i = 0;
    String projScrName = "";
    BufferedReader br = null;
    
    try
    {
      br = new BufferedReader(new FileReader(file));
      while ((strLine = br.readLine()) != null)
      {
        if(strLine.trim().contains("Script Page Snapshots"))
        {
          idx = strLine.indexOf("Script Page Snapshots");
          strScriptToEnd = strLine.substring(idx +24 , strLine.length());
          
          Log.debugLog(className, "modifyPageListFile", "", "", " strScriptToEnd  = " + strScriptToEnd);
          modifyLine = "";
          
          // If no '<' follows, indexOf returns -1 and substring throws; the trace is printed and
          // the file stays unchanged because nothing has been written yet.
          idx = strScriptToEnd.indexOf("<");
          projScrName = strScriptToEnd.substring(0,idx); 
          Log.debugLog(className, "modifyPageListFile", "", "", "srcScriptNameWithPath = " + srcScriptNameWithPath + " destiScriptNameWithPath = " + destiScriptNameWithPath + " projSubProjScriptName = " + projScrName);
          
          modifyLine = strLine.replace(projScrName,destiScriptNameWithPath); 
          strLine = modifyLine;
          Log.debugLog(className, "modifyPageListFile", "", "","strLine = " + strLine);
        }
        strLine += "\n";
        vecFileData.add(strLine);
      }

      fWriteNewFile = new FileWriter(path);
      for(i = 0; i < vecFileData.size(); i++)
      {
        fWriteNewFile.write(vecFileData.get(i).toString());
      }
      Log.debugLog(className, "modifyPageListFile", "", "", "vecFileData.size() = " + vecFileData.size());
      fWriteNewFile.close();
    }   
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      closeQuietly(br);
      closeQuietly(fWriteNewFile);
    }
  }

  /**
   * Swallows close errors so cleanup in finally cannot hide the failure that caused it.
   */
  private void closeQuietly(java.io.Closeable c)
  {
    try
    {
      if(c != null)
        c.close();
    }
    catch(Exception e)
    {
    }
  }
  
  /**
   * parseOption either returns or exits, so its result is simply replaced by isValidArgs; only a
   * failed validation or a failed copy stops the run before modifyFiles. Success is printed even
   * if some pagesList.html files were missing, since modifyFiles only logs that case.
   */
  public static void main(String args[]) 
  {
    ScriptCopyUtils copyScriptObj =  new ScriptCopyUtils();
    boolean result = false;
    
    result = copyScriptObj.parseOption(args);
    result = copyScriptObj.isValidArgs();
    
    if(result == true)
    {
      if(!copyScriptObj.copyScriptDir())
      {
        System.out.println("Error: script :" + copyScriptObj.srcScriptNameWithPath + " could not be copied to " + copyScriptObj.destiScriptNameWithPath);
        System.exit(-1);
      }
      copyScriptObj.modifyFiles();
    }
    else
    {
      System.exit(-1);
    }
    System.out.println("script :" + copyScriptObj.srcScriptNameWithPath + " copied to " + copyScriptObj.destiScriptNameWithPath + " successfully");
  }
}
