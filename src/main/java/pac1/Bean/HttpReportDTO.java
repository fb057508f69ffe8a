package pac1.Bean;

import java.util.HashMap;
import java.util.Map;

/*
 * One HTTP header of a flowpath's request, response or custom data, with the tier, server and
 * instance it was caught on. The caller keeps adding name=value pairs to one map and makes a
 * DTO after each; the DTO takes the map's pair and empties the map, so that each DTO is the pair
 * just added. objType is 0 for a request header, 1 for a response header, 2 for custom data and
 * 3 for session data.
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
    data.clear();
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
