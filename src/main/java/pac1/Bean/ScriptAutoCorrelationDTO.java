package pac1.Bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Result of searching a script's dumps for a text to correlate: the status, an error message, the
 * matching dump file and its contents, the pages and URLs it was found in and registrations.spec.
 */
public class ScriptAutoCorrelationDTO
{
  private boolean status = false;
  private StringBuffer errMassage = new StringBuffer();
  private StringBuffer dumpFileContents = null;
  private StringBuffer registrationSpecContents = null;
  private ArrayList dumpPathList = null;
  private ArrayList pageList = null;
  private ArrayList urlList = null;
  private LinkedHashMap pageUrlDumpMap = null;

  public void setStatus(boolean status) { this.status = status; }
  public void setErrMassage(StringBuffer errMassage) { this.errMassage = errMassage; }
  public void setDumpFileContents(StringBuffer dumpFileContents) { this.dumpFileContents = dumpFileContents; }
  public void setRegistrationSpecContents(StringBuffer registrationSpecContents) { this.registrationSpecContents = registrationSpecContents; }
  public void setDumpPathList(ArrayList dumpPathList) { this.dumpPathList = dumpPathList; }
  public void setPageList(ArrayList pageList) { this.pageList = pageList; }
  public void setURLList(ArrayList urlList) { this.urlList = urlList; }
  public void setpageUrlDumpMap(LinkedHashMap pageUrlDumpMap) { this.pageUrlDumpMap = pageUrlDumpMap; }
}
