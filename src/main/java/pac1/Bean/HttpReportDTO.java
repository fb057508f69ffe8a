package pac1.Bean;

import java.util.HashMap;
import java.util.Map;

/*
 * One HTTP header of a flowpath's request, response or custom data, with the tier, server and
 * instance it was caught on. The caller keeps adding name=value pairs to one map and makes a
 * DTO after each; the DTO takes the map's last pair in the map's order, which is the pair just
 * added while the map holds one pair. objType is 0 for a request header, 1 for a response header
 * and 2 for custom data.
 */
public class HttpReportDTO
{
  private String HTTPHeaderName = "";
  private String HTTPHeaderValue = "";
  private String HTTPObjType = "";
  private String tierName = "";
  private String serverName = "";
  private String appName = "";

  public HttpReportDTO(HashMap<String, String> data, String objType, String tierName, String serverName, String appName)
  {
    this.HTTPObjType = objType;
    this.tierName = tierName;
    this.serverName = serverName;
    this.appName = appName;
    for(Map.Entry<String, String> entry : data.entrySet())
    {
      HTTPHeaderName = entry.getKey();
      HTTPHeaderValue = entry.getValue();
    }
  }

  public String getHTTPHeaderName()
  {
    return HTTPHeaderName;
  }

  public String getHTTPHeaderValue()
  {
    return HTTPHeaderValue;
  }

  public String getHTTPObjType()
  {
    return HTTPObjType;
  }
}
