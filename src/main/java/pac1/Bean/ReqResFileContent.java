package pac1.Bean;

import java.io.File;
import java.nio.file.Files;

/**
 * One recorded file of a script's request/ and response/ folders. fileType tells which one:
 * 0 request (request line and headers, each line with its line end, in upperData; any body after
 * the blank line in body),
 * 1 request body, 2 response headers (upperData), 3 response body (body, raw bytes in
 * responseData), 4 service file (lines KEY=VALUE: PROTOCOL and REQUEST-TIME, the time of the
 * request in ms; without it the file's modification time).
 * Fields stay empty where the file does not exist.
 */
public class ReqResFileContent
{
  private static String className = "ReqResFileContent";

  public String scriptName;
  public String filePath;
  public int fileType;
  public String fileName;
  public boolean isExists;

  public String upperData = "";
  public String body = "";
  public byte[] responseData = null;
  public String contentType = "";
  public String protocol = "HTTP";
  public long requestTimeStamp = 0;

  public ReqResFileContent(String scriptName, String filePath, int fileType, String fileName, boolean isExists)
  {
    this.scriptName = scriptName;
    this.filePath = filePath;
    this.fileType = fileType;
    this.fileName = fileName;
    this.isExists = isExists;
  }

  /**
   * Reads the file into the fields of its type. contentTypeToExtension holds rows
   * {content type, file extension}; a body file's content type is the one of its extension.
   * False where the file cannot be read.
   */
  public boolean getRequestResponseFileContentsForScript(String[][] contentTypeToExtension)
  {
    Log.debugLog(className, "getRequestResponseFileContentsForScript", "", "", "file = " + filePath + ", type = " + fileType);
    try
    {
      File file = new File(filePath);
      responseData = Files.readAllBytes(file.toPath());
      String text = new String(responseData, "UTF-8");
      if(fileType == 0 || fileType == 2)
      {
        int idx = text.indexOf("\r\n\r\n");
        int sepLen = 4;
        if(idx == -1)
        {
          idx = text.indexOf("\n\n");
          sepLen = 2;
        }
        upperData = (idx == -1) ? text : text.substring(0, idx + sepLen / 2);
        body = (idx == -1) ? "" : text.substring(idx + sepLen);
        for(String line : upperData.split("\r?\n"))
          if(line.toLowerCase().startsWith("content-type:"))
            contentType = line.substring(line.indexOf(":") + 1).trim();
      }
      else if(fileType == 1 || fileType == 3)
      {
        body = text;
        String ext = (fileName.lastIndexOf(".") == -1) ? "" : fileName.substring(fileName.lastIndexOf(".") + 1);
        if(contentTypeToExtension != null)
          for(int i = 0; i < contentTypeToExtension.length; i++)
            if(contentTypeToExtension[i][1] != null && contentTypeToExtension[i][1].equalsIgnoreCase(ext))
              contentType = contentTypeToExtension[i][0];
      }
      else
      {
        requestTimeStamp = file.lastModified();
        for(String line : text.split("\r?\n"))
        {
          int idx = line.indexOf("=");
          if(idx == -1)
            continue;
          String key = line.substring(0, idx).trim();
          String value = line.substring(idx + 1).trim();
          if(key.equals("PROTOCOL"))
            protocol = value;
          else if(key.equals("REQUEST-TIME"))
            requestTimeStamp = Long.parseLong(value);
        }
      }
      return true;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getRequestResponseFileContentsForScript", "", "", "Error in reading " + filePath, e);
      return false;
    }
  }
}
