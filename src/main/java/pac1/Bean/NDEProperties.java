/*
 * updateAllFields fills the fields from a line already split into columns. The numeric columns are
 * parsed with Integer.parseInt, so a blank or non-numeric port, flag or test run throws
 * NumberFormatException and leaves the fields before it already set.
 */
package pac1.Bean;

/**
 * One DC (line) of NDE.csv; the columns are those of NDTestRunMetaData's INDEX_OF_NDE_*
 * constants. Protocol and test run are optional.
 */
public class NDEProperties
{
  String displayName;
  String ndeId;
  String ipAddress;
  int tomcatPort;
  String controllerName;
  String publicIp;
  int publicPort;
  int isCurrent;
  String protocol = "";
  /**
   * -1 marks a line without a test run column.
   */
  int testRun = -1;

  public void updateAllFields(String[] fields)
  {
    displayName = fields[NDTestRunMetaData.INDEX_OF_NDE_DISPLAY_NAME].trim();
    ndeId = fields[NDTestRunMetaData.INDEX_OF_NDE_ID].trim();
    ipAddress = fields[NDTestRunMetaData.INDEX_OF_NDE_IP_ADDRESS].trim();
    tomcatPort = Integer.parseInt(fields[NDTestRunMetaData.INDEX_OF_NDE_TOMCAT_PORT].trim());
    controllerName = fields[NDTestRunMetaData.INDEX_OF_NDE_CONTROLLER_NAME].trim();
    publicIp = fields[NDTestRunMetaData.INDEX_OF_NDE_PUBLIC_IP].trim();
    publicPort = Integer.parseInt(fields[NDTestRunMetaData.INDEX_OF_NDE_PUBLIC_PORT].trim());
    isCurrent = Integer.parseInt(fields[NDTestRunMetaData.INDEX_OF_NDE_IS_CURRENT].trim());
    // An optional column is read only when the line reaches its index, so shorter lines keep the
    // defaults above.
    if(fields.length > NDTestRunMetaData.INDEX_OF_NDE_PROTOCOL)
      protocol = fields[NDTestRunMetaData.INDEX_OF_NDE_PROTOCOL].trim();
    if(fields.length > NDTestRunMetaData.INDEX_OF_NDE_TESTRUN)
      testRun = Integer.parseInt(fields[NDTestRunMetaData.INDEX_OF_NDE_TESTRUN].trim());
  }

  public String getDisplayName()
  {
    return displayName;
  }
}
