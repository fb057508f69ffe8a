package pac1.Bean.AlertEx;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import pac1.Bean.Config;

/** Jobs of the single-condition alert classes, from their starts, on made input. */
class AlertExJobsTest
{
  @Test
  void mainSendsItsGetAndCustomAlertPostToTheDashboardServerOfTheSettings() throws Exception
  {
    List<String> requests = new CopyOnWriteArrayList<String>();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      try (InputStream in = exchange.getRequestBody())
      {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + IOUtils.toString(in, StandardCharsets.UTF_8));
      }
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    try
    {
      String url = "http://127.0.0.1:" + server.getAddress().getPort();
      File sys = new File(Config.getWorkPath(), "webapps/sys");
      sys.mkdirs();
      Files.write(new File(sys, "config.ini").toPath(), ("commandPath = " + new File("stubs/bin").getAbsolutePath()
          + "\ndashboardServerURL = " + url + "\ndashboardServerSecureURL = " + url + "\n").getBytes(StandardCharsets.UTF_8));
      HttpClientReqHandler.main(new String[0]);
    }
    finally
    {
      server.stop(0);
    }
    assertEquals(2, requests.size());
    assertTrue(requests.get(0).startsWith("GET /DashboardServer/web/AlertDataService/setAlertDebugLevel?debugLevel=3"));
    assertTrue(requests.get(1).startsWith("POST /DashboardServer/web/AlertDataService/genCustomAlert"));
    assertTrue(requests.get(1).contains("\"ruleName\":\"ExtRule\""), requests.get(1));
    // nothing listens at a closed port: the response code is 0
    assertEquals(0, HttpClientReqHandler.doGet("http://127.0.0.1:1/x"));
  }
}
