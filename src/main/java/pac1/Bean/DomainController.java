package pac1.Bean;

import java.net.InetAddress;
import java.util.Vector;

/**
 * Information about this machine and the controller (the work directory) it runs: the names of
 * both and the ports that the controller's settings give for a keyword.
 */
public class DomainController
{
  private static String className = "DomainController";
  private int maxPorts;

  /** maxPorts limits how many ports one range may give. */
  public DomainController(int maxPorts)
  {
    this.maxPorts = maxPorts;
  }

  /** "8000,8005-8007" gives 8000, 8005, 8006 and 8007 (as strings). */
  public Vector splitPortWithCommaDash(String ports)
  {
    Vector vecPorts = new Vector();
    String[] parts = rptUtilsBean.strToArrayData(ports, ",");
    for(int i = 0; i < parts.length; i++)
    {
      String part = parts[i].trim();
      if(part.equals(""))
        continue;
      if(part.indexOf("-") != -1)
      {
        int from = Integer.parseInt(part.substring(0, part.indexOf("-")).trim());
        int to = Integer.parseInt(part.substring(part.indexOf("-") + 1).trim());
        for(int port = from; port <= to && port < from + maxPorts; port++)
          vecPorts.add(String.valueOf(port));
      }
      else
        vecPorts.add(String.valueOf(Integer.parseInt(part)));
    }
    return vecPorts;
  }

  /** {machine name, controller name (the work directory's name), machine address}. */
  public String[] getApplianceAndContInfo()
  {
    String host = "localhost";
    String address = "127.0.0.1";
    try
    {
      InetAddress local = InetAddress.getLocalHost();
      host = local.getHostName();
      address = local.getHostAddress();
    }
    catch(Exception e)
    {
      Log.errorLog(className, "getApplianceAndContInfo", "", "", "Error in getting the machine name - " + e);
    }
    return new String[]{host, new java.io.File(Config.getWorkPath()).getName(), address};
  }

  /** The ports of keyword in the settings (config.ini) of the controller on this machine; none where it is not set. */
  public Vector getPortFromController(String address, String controllerName, String keyword)
  {
    Log.debugLog(className, "getPortFromController", "", "", "address = " + address + ", controller = " + controllerName + ", keyword = " + keyword);
    String ports = Config.getValue(keyword);
    return ports.equals("") ? new Vector() : splitPortWithCommaDash(ports);
  }
}
