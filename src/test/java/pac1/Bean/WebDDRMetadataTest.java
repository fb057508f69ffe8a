/*
 * Drives WebDDRHandler through Jersey's ApplicationHandler in process, without a servlet
 * container. Each call builds a resource config with the handler, the gzip interceptor and the
 * application filter, binds a proxy servlet request, and writes the response body into a buffer.
 * Test data goes into the database through FlowDataFixture, and both the answer and the
 * per-test-run cache file under NS_WDIR are checked. The first test shows flag=0 answering from
 * the cache and flag=1 reading the tables again; the second shows a test run with no tables
 * answering "NA" and caching a failure marker.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.http.HttpServletRequest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The fetchAllMetaData endpoint of WebDDRHandler (registered as ApplicationConfig does) on a made
 * test run: tiers, servers and instances from the database through MetadataModel, cached per test
 * run and fetched again with flag=1.
 */
class WebDDRMetadataTest
{
  /**
   * Test run number used in the table names (ndtier_7413 and so on) and in the cache path.
   */
  static final int TR = 7413;
  @TempDir Path work;
  private String savedWorkDir;

  @BeforeEach
  void makeWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    FlowDataFixture.makeWorkDir(work);
  }

  @AfterEach
  void restore()
  {
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  // GET of the path under the application path, with the servlet request the container would give
  private String get(String path, String query) throws Exception
  {
    String url = "http://localhost/v1/cavisson/netdiagnostics/" + path;
    // The proxy answers getQueryString and getRequestURL only; every other method returns null.
    HttpServletRequest servletRequest = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletRequest.class},
        (proxy, method, args) -> method.getName().equals("getQueryString") ? query : method.getName().equals("getRequestURL") ? new StringBuffer(url) : null);
    // The binder makes injected HttpServletRequest fields resolve to the proxy above.
    ResourceConfig config = new ResourceConfig(WebDDRHandler.class, GZIPWriterInterceptor.class, DDRApplicationFilter.class).register(new AbstractBinder()
    {
      protected void configure()
      {
        bind(servletRequest).to(HttpServletRequest.class);
      }
    });
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // The first URI is the base URI and the second the full request URI; get() waits until the
    // response has been written into body.
    new ApplicationHandler(config).apply(new ContainerRequest(URI.create("http://localhost/v1/cavisson/netdiagnostics/"), URI.create(url + "?" + query), "GET", null, new MapPropertiesDelegate()), body).get();
    return body.toString("UTF-8");
  }

  @Test
  void tiersServersInstancesFromDatabaseThenFromCache() throws Exception
  {
    // Creates the tier, server and instance tables for this test run.
    FlowDataFixture.makeTables(TR);
    FlowDataFixture.sql("insert into ndtier_" + TR + " values (1, 'AppTier')",
        "insert into ndappserver_" + TR + " values (4, 'srv1', 1)",
        "insert into ndappinstance_" + TR + " values (9, 'inst1', 1, 4, 'java'), (10, 'inst2', 1, 4, 'java')");
    // a request without a query string reads the database as well
    assertTrue(get("webddr/fetchAllMetaData/" + TR, null).contains("\"AppTier\""));
    // flag=1 forces a database read.
    JsonObject answer = JsonParser.parseString(get("webddr/fetchAllMetaData/" + TR, "flag=1")).getAsJsonObject();
    // Instances nest under their server (server id 4 in each instance row), and servers nest under
    // their tier (tier id 1). Every level is keyed by name, and instance names map to their ids.
    assertEquals(JsonParser.parseString("{\"AppTier\":{\"tierId\":1,\"serverHashMap\":{\"srv1\":{\"serverId\":4,\"instanceHashMap\":{\"inst1\":9,\"inst2\":10}}}}}"), answer.get("tiers"));
    assertEquals(JsonParser.parseString("{\"keymetadata\":0}"), answer.get("key"));
    // The answer was cached on disk for this test run.
    assertTrue(Files.exists(work.resolve("webapps/logs/TR" + TR + "/nd/.ddrCache/15/151.mtdr")));

    // flag=0 answers from the cache; flag=1 reads the database again
    FlowDataFixture.sql("insert into ndtier_" + TR + " values (2, 'WebTier')", "insert into ndappinstance_" + TR + " values (11, 'web1', 2, 4, 'java')");
    // The new tier and instance are in the database, but the cached answer is returned.
    assertFalse(get("webddr/fetchAllMetaData/" + TR, "flag=0").contains("WebTier"));
    assertTrue(get("webddr/fetchAllMetaData/" + TR, "flag=1").contains("\"WebTier\":{\"tierId\":2"));
  }

  @Test
  void testRunWithoutTablesFailsAndIsNotServedFromCache() throws Exception
  {
    int noTables = TR + 1;
    // Makes sure the next test run number has no tables, whatever earlier runs left behind.
    FlowDataFixture.sql("DROP TABLE IF EXISTS ndtier_" + noTables, "DROP TABLE IF EXISTS ndappserver_" + noTables, "DROP TABLE IF EXISTS ndappinstance_" + noTables);
    assertEquals("NA", get("webddr/fetchAllMetaData/" + noTables, "flag=0"));
    // The failure is still written to the cache file, as this literal marker.
    assertEquals("{stat:fail}", new String(Files.readAllBytes(work.resolve("webapps/logs/TR" + noTables + "/nd/.ddrCache/15/151.mtdr")), StandardCharsets.UTF_8));
  }
}
