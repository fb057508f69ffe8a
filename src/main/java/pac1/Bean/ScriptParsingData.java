package pac1.Bean;

/**
 * Where the dump of one recorded URL goes, as worked out by ScriptUtilsBean.parseFileNameAndPath:
 * the folder under the dump folder (parsedPath, e.g. "www.a.com_8080/img/"), the file name in it
 * (parsedFileName), both joined (unParsedPath, the path written in the index and url_info.list)
 * and the path part of the URL (urlForFile, e.g. "/img/a.gif").
 */
public class ScriptParsingData
{
  private String parsedPath = "";
  private String parsedFileName = "";
  private String unParsedPath = "";
  private String urlForFile = "";
  private boolean checkParsed = false;

  public ScriptParsingData(String parsedPath, String parsedFileName, String urlForFile)
  {
    this.parsedPath = parsedPath;
    this.parsedFileName = parsedFileName;
    this.unParsedPath = parsedPath + parsedFileName;
    this.urlForFile = urlForFile;
    this.checkParsed = true;
  }

  public String getParsedPath() { return parsedPath; }
  public String getParsedFileName() { return parsedFileName; }
  public String getUnParsedPath() { return unParsedPath; }
  public String getUrlForFile() { return urlForFile; }
  public boolean isCheckParsed() { return checkParsed; }
}
