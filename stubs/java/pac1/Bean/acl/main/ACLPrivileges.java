/*
 * Stand-in for the access control (sign-in) client of the larger product, which asks its
 * dashboard server for a user's privileges. That server is not part of this program, so this
 * stand-in grants no privilege and validates no user; only the client address is real.
 */
package pac1.Bean.acl.main;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class ACLPrivileges
{
  public ACLPrivileges(String protocol, String port)
  {
  }

  public ACLPrivileges(String scheme, String port, String server)
  {
  }

  /** The client address: the first X-Forwarded-For entry where a proxy set one, else the remote address. */
  public static String getClientIpAddr(HttpServletRequest request)
  {
    String forwardedFor = request.getHeader("X-Forwarded-For");
    if(forwardedFor != null && !forwardedFor.trim().isEmpty())
      return forwardedFor.split(",")[0].trim();
    return request.getRemoteAddr();
  }

  /** Tier name to permission: none granted. */
  public HashMap<String, Integer> getTierPermissonMap(String product, String component, String userName)
  {
    return new HashMap<String, Integer>();
  }

  /** Feature name to permission as JSON: none granted. */
  public String getComponentPrivileges(String url, String userName, String product)
  {
    return "{}";
  }

  public String getUserPermissionMap(String product, String component, String userName)
  {
    return "{}";
  }

  public HashMap createPermisssionMap(String permissionJson)
  {
    return new HashMap();
  }

  /** Always refuses: no user is known to this stand-in. */
  public String getUserValidate(String url, String userName, String password)
  {
    return "{\"status\":\"Failure\",\"statusCode\":113}";
  }
}
