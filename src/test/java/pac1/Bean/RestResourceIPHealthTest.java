/*
 * Tests the ddr/iphealth endpoint by running RestResource in an in-process Jersey
 * ApplicationHandler with a proxied HttpServletRequest. FlowDataFixture prepares the work
 * directory and database; each test inserts URL, backend metadata and flowpath rows whose sequence
 * blobs carry the callouts, and then parses the answer, whose parts are separated by %%%: the JSON
 * rows first and the scenario label fourth. All requests share one threshold suffix in the query
 * string.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.file.Path;

import javax.servlet.http.HttpServletRequest;

import com.google.gson.JsonArray;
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
 * The iphealth endpoint of RestResource on a made test run: the callouts in the flowpaths'
 * sequence blobs summed per backend, with the health the thresholds give; a run without tables
 * gives no rows.
 */
class RestResourceIPHealthTest
{
  /**
   * The run whose urltable, metadata and flowpath tables the first test fills.
   */
  static final int TR = 7415;
  /**
   * Appended to every request; strGraphKey=WholeScenario gives the Whole Scenario label checked in
   * the fourth part.
   */
  static final String THRESHOLDS = "&strGraphKey=WholeScenario&rt=500&rtt=1&tps=100&tpst=1&es=10&est=1&critical=2&major=1&health=All";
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
    String url = "http://localhost/app/" + path;
    // The proxy answers only getQueryString and getRequestURL; every other method returns null.
    HttpServletRequest servletRequest = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletRequest.class},
        (proxy, method, args) -> method.getName().equals("getQueryString") ? query : method.getName().equals("getRequestURL") ? new StringBuffer(url) : null);
    // A new config per call binds this request's proxy as the HttpServletRequest the resource is
    // injected with.
    ResourceConfig config = new ResourceConfig(RestResource.class).register(new AbstractBinder()
    {
      protected void configure()
      {
        bind(servletRequest).to(HttpServletRequest.class);
      }
    });
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    new ApplicationHandler(config).apply(new ContainerRequest(URI.create("http://localhost/app/"), URI.create(url + "?" + query), "GET", null, new MapPropertiesDelegate()), body).get();
    return body.toString("UTF-8");
  }

  @Test
  void backendsOfTheFlowpathCalloutsWithTheirHealth() throws Exception
  {
    FlowDataFixture.makeTables(TR);
    // From the assertions: OrdersDB (5) has callouts of 30 and 50, for an average of 40;
    // PaymentAPI (6) has an E entry of 900 and a T entry of 100, so one error in two calls, 50.00
    // percent.
    FlowDataFixture.sql("insert into urltable_" + TR + " values (1, '/checkout'), (2, '/home')",
        "insert into metadata_" + TR + " values (5, 'OrdersDB', 1), (6, 'PaymentAPI', 1)",
        "insert into flowpath_" + TR + " (flowpathinstance, urlindex, flowpathbegintimestamp, flowpathendtimestamp, flowpathsequenceblob) values"
        + " (101, 1, 1000, 1002, 'T1:5:30:1:10_E2:6:900:2:50'), (102, 1, 1100, 1101, 'T1:5:50:1:5'), (103, 2, 1200, 1201, 'T1:6:100:2:7')");
    String answer = get("ddr/iphealth", "testRun=" + TR + THRESHOLDS);
    String[] parts = answer.split("%%%");
    assertEquals("Whole Scenario", parts[3]);
    JsonArray rows = JsonParser.parseString(parts[0]).getAsJsonObject().getAsJsonArray("data");
    assertEquals(2, rows.size());
    JsonObject orders = rows.get(0).getAsJsonObject();
    assertEquals("OrdersDB", orders.get("backendName").getAsString());
    assertEquals(2, orders.get("calls").getAsInt());
    assertEquals("40.000", orders.get("avgResponseTime").getAsString());
    assertEquals("Normal", orders.get("health").getAsString());
    JsonObject payment = rows.get(1).getAsJsonObject();
    assertEquals(1, payment.get("errors").getAsInt());
    assertEquals("50.00", payment.get("errorPct").getAsString());
    assertEquals("Major", payment.get("health").getAsString());

    // btName=/checkout keeps only the flowpaths of URL 1 (101 and 102), so PaymentAPI keeps only
    // its 900 callout.
    JsonObject onlyCheckout = JsonParser.parseString(get("ddr/iphealth", "testRun=" + TR + THRESHOLDS + "&btName=/checkout").split("%%%")[0]).getAsJsonObject();
    assertEquals(JsonParser.parseString("[\"OrdersDB\",\"PaymentAPI\"]"), names(onlyCheckout.getAsJsonArray("data")));
    assertEquals("900.000", onlyCheckout.getAsJsonArray("data").get(1).getAsJsonObject().get("avgResponseTime").getAsString());
  }

  @Test
  void runWithoutTablesGivesNoBackends() throws Exception
  {
    // Dropping the tables makes run 7416 a run without tables, which answers with a total count of
    // 0.
    FlowDataFixture.sql("DROP TABLE IF EXISTS flowpath_7416", "DROP TABLE IF EXISTS metadata_7416");
    JsonObject answer = JsonParser.parseString(get("ddr/iphealth", "testRun=7416" + THRESHOLDS).split("%%%")[0]).getAsJsonObject();
    assertEquals(0, answer.get("totalCount").getAsInt());
  }

  /**
   * The backend names in row order, as a JSON array that can be compared in one step.
   */
  private static JsonArray names(JsonArray rows)
  {
    JsonArray names = new JsonArray();
    for(int i = 0; i < rows.size(); i++)
      names.add(rows.get(i).getAsJsonObject().get("backendName").getAsString());
    return names;
  }
}
