/*
 * Runs ACLContainerRequestFilter and UserSessionHandler against proxies of the servlet context,
 * servlet request, UriInfo and request context, so no server hosts the filter. Sessions are stored
 * in the attribute map behind the context proxy, which both classes share within one test.
 * filter() builds a request for a path and query, runs the filter on it, and returns the response
 * passed to abortWith, the URI passed to setRequestUri, or null when neither was called. Further
 * tests cover the validated URL list read from NS_WDIR, a session key naming another node, and the
 * login path.
 */
package pac1.Bean.acl.main;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * Sessions kept in the servlet context by UserSessionHandler, and the ACL filter that lets the
 * requests of a session through, with the servlet context and request the container would give.
 */
class ACLContainerRequestFilterTest
{
  private final Map<String, Object> attributes = new HashMap<String, Object>();
  /**
   * getContext returns the proxy itself, so a lookup of another context reaches the same
   * attributes; setAttribute and getAttribute go to the map, and every other method returns null.
   */
  private final ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ServletContext.class},
      (proxy, method, args) -> method.getName().equals("getContext") ? proxy : method.getName().equals("getAttribute") ? attributes.get(args[0])
          : method.getName().equals("setAttribute") ? attributes.put((String) args[0], args[1]) : null);
  /**
   * Not final, because one test points it at a local HTTP server.
   */
  private String base = "http://localhost:8080/app/";

  /** The request's outcome: the response it was refused with, or the URI it was rewritten to, or null where it passed as it was. */
  private Object filter(String query) throws Exception
  {
    return filter("ddr/getJavaInstances", query);
  }

  private Object filter(String path, String query) throws Exception
  {
    URI uri = UriBuilder.fromUri(base + path).replaceQuery(query).build();
    MultivaluedHashMap<String, String> params = new MultivaluedHashMap<String, String>();
    // Each query pair must contain "=", otherwise split()[1] throws.
    for(String pair : uri.getQuery().split("&"))
      params.add(pair.split("=")[0], pair.split("=")[1]);
    UriInfo uriInfo = (UriInfo) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UriInfo.class},
        (proxy, method, args) -> method.getName().equals("getBaseUri") ? URI.create(base)
            : method.getName().equals("getRequestUri") ? uri : method.getName().equals("getQueryParameters") ? params : null);
    // A one-element array lets the lambda store the outcome, since captured locals must be
    // effectively final.
    Object[] outcome = new Object[1];
    ContainerRequestContext request = (ContainerRequestContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ContainerRequestContext.class},
        (proxy, method, args) -> {
          // If both calls happen, the later one wins.
          if(method.getName().equals("abortWith") || method.getName().equals("setRequestUri"))
            outcome[0] = args[0];
          return method.getName().equals("getUriInfo") ? uriInfo : method.getName().equals("getHeaders") ? new MultivaluedHashMap<String, String>() : null;
        });
    ACLContainerRequestFilter filter = new ACLContainerRequestFilter();
    filter.context = context;
    // The remote address matches the IP in the session keys used below.
    filter.requestContext = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpServletRequest.class},
        (proxy, method, args) -> method.getName().equals("getRemoteAddr") ? "10.0.0.5" : null);
    filter.filter(request);
    return outcome[0];
  }

  @Test
  void letsRequestOfRegisteredSessionThroughAndRefusesOthers() throws Exception
  {
    // A session key of user, IP and time stamp, separated by colons.
    String key = "admin:10.0.0.5:12-18-2026 10-00-00";
    // Status "0" means the session was registered.
    assertEquals("0", new UserSessionHandler(key, context).registerUserSessionInfo().get("status"));
    assertTrue(new UserSessionHandler(key, context).isValidSession());

    assertNull(filter("productKey=" + key));
    // A key of another user and IP, never registered.
    Response refused = (Response) filter("productKey=guest:10.0.0.6:12-18-2026 10-00-00");
    assertEquals(400, refused.getStatus());
    // 117 in the body marks the missing session.
    assertEquals("{\"status\":\"117\"}", refused.getEntity());
  }

  @Test
  void refusesAListedURLWhoseFilterCannotBeRead(@TempDir Path work) throws Exception
  {
    String key = "admin:10.0.0.5:12-18-2026 10-00-00", savedWorkDir = System.getProperty("NS_WDIR");
    assertEquals("0", new UserSessionHandler(key, context).registerUserSessionInfo().get("status"));
    System.setProperty("NS_WDIR", work.toString());
    try
    {
      Files.createDirectories(work.resolve("webapps/sys"));
      // The listed URL is the one filter() requests, with validation on and a filters value the
      // filter cannot read.
      Files.write(work.resolve("webapps/sys/validateURLs.json"), "{\"urlList\": [{\"url\": \"/app/ddr/getJavaInstances\", \"isValCmd\": true, \"filters\": \"[;&|\"}]}".getBytes());
      // Clears the static map so the file just written is read.
      ACLContainerRequestFilter.urlInfoMap = null;
      Response refused = (Response) filter("productKey=" + key);
      assertNotNull(refused, "the request passed");
      assertEquals("{\"msg\":\"Invalid Arguments\",\"status\":\"411\"}", refused.getEntity());
    }
    finally
    {
      System.setProperty("NS_WDIR", savedWorkDir);
      // Cleared again so later tests do not see this test's list.
      ACLContainerRequestFilter.urlInfoMap = null;
    }
  }

  @Test
  void refusesASessionOfAnotherNodeThatDoesNotRegisterIt() throws Exception
  {
    // Port 0 takes a free port; the node answers every request with 500 and no body.
    HttpServer node = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    node.createContext("/", exchange -> {
      exchange.sendResponseHeaders(500, -1);
      exchange.close();
    });
    node.start();
    try
    {
      base = "http://localhost:" + node.getAddress().getPort() + "/app/";
      // A fourth key part names another node; that node does not register the session, so the
      // request is refused.
      Response refused = (Response) filter("productKey=admin:10.0.0.5:12-18-2026 10-00-00:othernode.8080");
      assertNotNull(refused, "the request passed");
      assertEquals(400, refused.getStatus());
    }
    finally
    {
      node.stop(0);
    }
  }

  @Test
  void loginGetsSessionKeyAndUserGetsOneSession() throws Exception
  {
    // On the login path the filter rewrites the URI, appending newProductKey built from the user,
    // the remote address and the current time.
    URI login = (URI) filter("DashboardServer/acl/user/authenticateJenkinUser", "productKey=admin&isRequestFrmLogin=true");
    assertTrue(login.getQuery().matches("productKey=admin&isRequestFrmLogin=true&newProductKey=admin:10\\.0\\.0\\.5:\\d\\d-\\d\\d-\\d{4} \\d\\d-\\d\\d-\\d\\d"), login.getQuery());

    // With the third argument true, the admin session made by the login keeps other IPs of admin
    // out, while a user with no session yet is accepted.
    assertTrue(new UserSessionHandler("admin:10.0.0.5:t1", context, true).isValidSession());
    assertFalse(new UserSessionHandler("admin:10.0.0.7:t2", context, true).isValidSession());
    assertTrue(new UserSessionHandler("guest:10.0.0.7:t2", context, true).isValidSession());
  }

  @Test
  void loginFlagOnAnotherRequestStillNeedsASession() throws Exception
  {
    // The same query on another path gets no new key and is refused.
    Response refused = (Response) filter("productKey=admin&isRequestFrmLogin=true");
    assertEquals(400, refused.getStatus());
    assertEquals("{\"status\":\"117\"}", refused.getEntity());
  }
}
