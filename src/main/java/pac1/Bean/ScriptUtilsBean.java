package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Helpers shared by the script tools: file-system names for recorded URLs, dump folders, dump
 * index lines, header files and the page list of a dump folder.
 * Scripts are under NS_WDIR/webapps/scripts/.
 */
public class ScriptUtilsBean
{
  private static String className = "ScriptUtilsBean";

  /**
   * Set by getIndexStrFromUrl for the URL it was given: its dump file (encoded, relative to the
   * dump folder), its host and the root path of its dump file.
   */
  public static String dumpFileName = "";
  public static String hostName = "";
  public static String rootPath = "";

  private static String getScriptsPath()
  {
    return Config.getWorkPath() + "/webapps/scripts/";
  }

  /**
   * A name that can be used in the file system: every character but letters, digits, '.', '-'
   * and '_' becomes '_'. For a folder path (isDir true) '/' is kept, so "www.a.com:80/x y/" gives
   * "www.a.com_80/x_y/"; for a file name it is replaced too.
   */
  public static String getParsedPath(String path, boolean isDir)
  {
    if(path == null)
      return "";
    StringBuffer parsed = new StringBuffer();
    for(int i = 0; i < path.length(); i++)
    {
      char c = path.charAt(i);
      if(Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' || (isDir && c == '/'))
        parsed.append(c);
      else
        parsed.append('_');
    }
    return parsed.toString();
  }

  /**
   * The root path of a dump file, the way from its folder back to the dump folder, from the path
   * part of its URL (as url_info.list holds it): "./" and one "../" for the host folder and one per
   * folder of the path, so "/index.html" gives "./../" and "/img/a.gif" gives "./../../".
   */
  public static String setRootPath(String urlFilePath)
  {
    String path = urlFilePath;
    if(path.indexOf("?") != -1)
      path = path.substring(0, path.indexOf("?"));
    StringBuffer root = new StringBuffer("./../");
    for(int i = 1; i < path.length(); i++)
      if(path.charAt(i) == '/')
        root.append("../");
    return root.toString();
  }

  /**
   * Works out where the dump of strUrl goes under dumpPath: folder <host>/<path folders>/ and a
   * file named after the last part of the path with its query ("index.html" when the path ends
   * with '/'). A file name already taken in mapForDump by another URL gets "_<n>" added. Null
   * where the URL cannot be read.
   */
  public static ScriptParsingData parseFileNameAndPath(String strUrl, String dumpPath, String pageName, HashMap mapForDump, boolean isCType)
  {
    Log.debugLog(className, "parseFileNameAndPath", "", "", "url = " + strUrl + ", dumpPath = " + dumpPath + ", page = " + pageName);
    try
    {
      URL url = new URL(strUrl);
      String file = url.getPath();
      if(file.equals(""))
        file = "/";
      String dir = file.substring(0, file.lastIndexOf("/") + 1);
      String fileName = file.substring(file.lastIndexOf("/") + 1);
      if(fileName.equals(""))
        fileName = "index.html";
      if(url.getQuery() != null)
        fileName = fileName + "?" + url.getQuery();
      String parsedPath = getParsedPath(url.getAuthority(), true) + getParsedPath(dir, true);
      String parsedFileName = getParsedPath(fileName, false);
      String key = parsedPath + parsedFileName;
      if(mapForDump != null)
      {
        int n = 0;
        while(mapForDump.containsKey(key) && !mapForDump.get(key).equals(strUrl))
        {
          n++;
          key = parsedPath + parsedFileName + "_" + n;
        }
        if(n > 0)
          parsedFileName = parsedFileName + "_" + n;
        mapForDump.put(key, strUrl);
      }
      return new ScriptParsingData(parsedPath, parsedFileName, (url.getQuery() == null) ? file : file + "?" + url.getQuery());
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "parseFileNameAndPath", "", "", "Error in parsing url " + strUrl, e);
      return null;
    }
  }

  /** The build version written in the headers of generated files: setting buildVersion, else "NA". */
  public static String getBuildVersion(String userName)
  {
    Log.debugLog(className, "getBuildVersion", "", "", "user = " + userName);
    return Config.getIntValue("buildVersion", "NA");
  }

  /**
   * The URL of a server line of script.capture, such as URL=http://h/a.html", or
   * SMTP_SERVER=mail:25", (servers without a scheme are taken as http). Null if it is no URL.
   */
  public static URL setUrlObjFromCapture(String strLine, String pageName)
  {
    String value = strLine.substring(strLine.indexOf("=") + 1).trim();
    if(value.endsWith(","))
      value = value.substring(0, value.length() - 1).trim();
    if(value.endsWith("\""))
      value = value.substring(0, value.length() - 1);
    if(value.indexOf("://") == -1)
      value = "http://" + value;
    try
    {
      return new URL(value);
    }
    catch(Exception e)
    {
      Log.errorLog(className, "setUrlObjFromCapture", "", "", "Invalid url for page " + pageName + " - " + strLine);
      return null;
    }
  }

  /**
   * The dump index line of a page, "<index>,<page>,<url path>,<host>" and ",0" (its event count)
   * for index files with five fields. It also sets dumpFileName, hostName and rootPath for url.
   */
  public static String getIndexStrFromUrl(URL url, int index, String pageName, boolean isEvCnt, String scriptName, String origPageName, int embUrlNum, String flowName)
  {
    Log.debugLog(className, "getIndexStrFromUrl", "", "", "url = " + url + ", index = " + index + ", page = " + pageName + ", script = " + scriptName
        + ", original page = " + origPageName + ", embedded url = " + embUrlNum + ", flow = " + flowName);
    ScriptParsingData parsingData = parseFileNameAndPath(url.toString(), "", pageName, null, false);
    hostName = url.getAuthority();
    dumpFileName = rptUtilsBean.encode(parsingData.getUnParsedPath());
    rootPath = setRootPath(url.getPath());
    String file = url.getFile().equals("") ? "/" : url.getFile();
    return index + "," + pageName + "," + file + "," + hostName + (isEvCnt ? ",0" : "");
  }

  /**
   * Writes the header file of a page made by a tool: its request line and Host header. hostAndPath
   * is the URL without its scheme, as "127.0.0.1:8080/a/b.html".
   */
  public static boolean genIndexPage(String headerFile, String method, String hostAndPath)
  {
    Log.debugLog(className, "genIndexPage", "", "", "file = " + headerFile + ", method = " + method + ", url = " + hostAndPath);
    String host = hostAndPath.split("/")[0];
    String path = hostAndPath.substring(host.length());
    try
    {
      PrintStream ps = new PrintStream(headerFile);
      ps.print("--Request\n");
      ps.print(method + " " + (path.equals("") ? "/" : path) + " HTTP/1.1\n");
      ps.print("Host: " + host + "\r\n");
      ps.print("--Response\n");
      ps.print("Response is not applicable, as this is generated by nsu_append_page.\n");
      ps.close();
      return true;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "genIndexPage", "", "", "Error in writing " + headerFile, e);
      return false;
    }
  }

  /**
   * Copies the dump files of page origPageName (the dump files of its lines in url_info.list) from
   * the source script's dump folder to the same paths in the destination's. The flows are empty
   * for scripts without flows. Returns "Success" or an error message.
   */
  public static String createDumpsForAppendPage(String srcFlowName, String destFlowName, String srcScriptName, String destScriptName, String origPageName, String newPageName)
  {
    Log.debugLog(className, "createDumpsForAppendPage", "", "", "From " + srcScriptName + "/" + srcFlowName + " page " + origPageName + " to " + destScriptName + "/" + destFlowName + " page " + newPageName);
    String srcDump = getScriptsPath() + srcScriptName + "/dump/" + (srcFlowName.equals("") ? "" : rptUtilsBean.replace(srcFlowName, ".c", "") + "/");
    String destDump = getScriptsPath() + destScriptName + "/dump/" + (destFlowName.equals("") ? "" : rptUtilsBean.replace(destFlowName, ".c", "") + "/");
    File urlInfo = new File(srcDump + "url_info.list");
    if(!urlInfo.exists())
      return "Error: url_info.list not found in " + srcDump;
    try(BufferedReader br = new BufferedReader(new FileReader(urlInfo)))
    {
      String line;
      while((line = br.readLine()) != null)
      {
        if(line.startsWith("#") || line.trim().equals(""))
          continue;
        String[] fields = rptUtilsBean.split(line, "|");
        if(fields.length < 5 || !fields[0].equals(origPageName) || fields[4].equals("NA"))
          continue;
        File destFile = new File(destDump + fields[4]);
        destFile.getParentFile().mkdirs();
        if(new File(srcDump + fields[4]).exists() && !rptUtilsBean.copyToFile(srcDump + fields[4], destFile.getPath()))
          return "Error: dump file " + fields[4] + " can not be copied";
      }
      return "Success";
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "createDumpsForAppendPage", "", "", "Exception - ", e);
      return "Error: " + e;
    }
  }

  /** Writes pagesList.html of dump folder dumpPath; 0 when written, 1 when not. */
  public int modifyPageListFile(String dumpPath, String scriptName)
  {
    return new ScriptPagesHtml(dumpPath, scriptName).writeDataToPage() ? 0 : 1;
  }
}
