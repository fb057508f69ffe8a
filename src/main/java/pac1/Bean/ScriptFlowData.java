/*
 * Holds one script's state as plain fields read and written through accessors, and can be
 * serialized as a whole. The four name vectors and the registrations text start null, so null
 * tells a caller that a value was never set, unlike an empty one. The static API list is not part
 * of the serialized state and is handed out only as a copy.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.Vector;

/**
 * What the script tools know about one script: where it is, its type, its flows and pages, the
 * registrations.spec text, the run logic state and the last error message.
 */
public class ScriptFlowData implements Serializable
{
  /**
   * Names of the API calls that start a page in a flow file; a flow line holding one of them
   * followed by ("<page>" is the start of that page.
   */
  private static final String[] NS_API_LIST = {"ns_web_url", "ns_smtp_send", "ns_pop_get", "ns_pop_stat", "ns_pop_list", "ns_ftp_get", "ns_dns_query", "ns_jrmi_page", "ns_jrmi_sub_step_start"};

  private String projName = "";
  private String subProjName = "";
  private String scriptName = "";
  /**
   * Null until set, unlike the string fields above, which start empty.
   */
  private String scriptType = null;
  private String subScriptType = null;
  private String scriptAbsolPath = "";
  private String errMsg = "";
  /**
   * Each of these four vectors is stored and returned as the same object, so changes a caller
   * makes to it show here.
   */
  private Vector<String> allFlowNames = null;
  private Vector<String> usedFlowNames = null;
  private Vector<String> allPageNames = null;
  private Vector<String> usedPageNames = null;
  private StringBuffer registrationsSpecFile = null;
  /**
   * Both run logic flags start false and have setters only.
   */
  private boolean runLogicDataPresent = false;
  private boolean runLogicModified = false;

  /**
   * Returns a clone, so a caller that changes the array cannot change the list shared by every
   * instance.
   */
  public String[] getNsApiList()
  {
    return NS_API_LIST.clone();
  }

  /**
   * Plain accessors; the setters store the value as given, with no check for null.
   */
  public String getProjName() { return projName; }
  public void setProjName(String projName) { this.projName = projName; }
  public String getSubProjName() { return subProjName; }
  public void setSubProjName(String subProjName) { this.subProjName = subProjName; }
  public String getScriptName() { return scriptName; }
  public void setScriptName(String scriptName) { this.scriptName = scriptName; }
  public String getScriptType() { return scriptType; }
  public void setScriptType(String scriptType) { this.scriptType = scriptType; }
  public String getSubScriptType() { return subScriptType; }
  public void setSubScriptType(String subScriptType) { this.subScriptType = subScriptType; }
  public String getScriptAbsolPath() { return scriptAbsolPath; }
  public void setScriptAbsolPath(String scriptAbsolPath) { this.scriptAbsolPath = scriptAbsolPath; }
  public String getErrMsg() { return errMsg; }
  public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
  public Vector<String> getAllFlowNames() { return allFlowNames; }
  public void setAllFlowNames(Vector<String> allFlowNames) { this.allFlowNames = allFlowNames; }
  public Vector<String> getUsedFlowNames() { return usedFlowNames; }
  public void setUsedFlowNames(Vector<String> usedFlowNames) { this.usedFlowNames = usedFlowNames; }
  public Vector<String> getAllPageNames() { return allPageNames; }
  public void setAllPageNames(Vector<String> allPageNames) { this.allPageNames = allPageNames; }
  public Vector<String> getUsedPageNames() { return usedPageNames; }
  public void setUsedPageNames(Vector<String> usedPageNames) { this.usedPageNames = usedPageNames; }
  public void setRegistrationsSpecFile(StringBuffer registrationsSpecFile) { this.registrationsSpecFile = registrationsSpecFile; }
  public void setRunLogicDataPresent(boolean runLogicDataPresent) { this.runLogicDataPresent = runLogicDataPresent; }
  public void setRunLogicModified(boolean runLogicModified) { this.runLogicModified = runLogicModified; }
}
