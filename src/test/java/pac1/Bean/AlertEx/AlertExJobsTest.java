/*
 * Exercises the single-condition alert classes, and for some jobs their multi-condition
 * counterparts, against local listeners and files in the work directory. listen starts an HTTP
 * server on a free loopback port that records each request as method, URI and body, and answers
 * every request with the same status. The HTTP tests point the code at it, through config.ini or a
 * CustomAlertDTO built by custom, and then read the recorded list. The other tests cover external
 * alert mapping, mail settings, vector filtering of a five-level group, and the next hour and day
 * of a baseline threshold.
 */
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

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import pac1.Bean.Config;
import pac1.Bean.GraphName.GraphNames;

/** Jobs of the single-condition alert classes, from their starts, on made input. */
class AlertExJobsTest
{
  /** A listener on this machine that records each request and answers with status. */
  static HttpServer listen(List<String> requests, int status) throws Exception
  {
    // Port 0 lets the system choose a free port, which callers read back through getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      try (InputStream in = exchange.getRequestBody())
      {
        // Handlers run on the server's own threads, so callers pass a thread-safe list.
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + IOUtils.toString(in, StandardCharsets.UTF_8));
      }
      // A response length of -1 sends the status with no body.
      exchange.sendResponseHeaders(status, -1);
      exchange.close();
    });
    server.start();
    return server;
  }

  @Test
  void mainSendsItsGetAndCustomAlertPostToTheDashboardServerOfTheSettings() throws Exception
  {
    List<String> requests = new CopyOnWriteArrayList<String>();
    HttpServer server = listen(requests, 200);
    try
    {
      String url = "http://127.0.0.1:" + server.getAddress().getPort();
      File sys = new File(Config.getWorkPath(), "webapps/sys");
      sys.mkdirs();
      // Before main reads config.ini, the file points both dashboard URLs at the listener and
      // commandPath at the stubs directory.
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

  @Test
  void externalAlertMappingIsClearedOnlyWhenTheSourceClearsTheAlert() throws Exception
  {
    List<String> requests = new CopyOnWriteArrayList<String>();
    HttpServer source = listen(requests, 200);
    HttpServer refusing = listen(requests, 500);
    try
    {
      CustomAlertDTO fromSource = custom(source, 41);
      ExternalAlertMapping mapping = new ExternalAlertMapping();
      // Source alert 41 from this listener is mapped to local alert 7, under a key built from the
      // source address and port.
      mapping.fillAlertMappingInfo(7, fromSource);
      String key = mapping.getSourceMapKey("127.0.0.1", fromSource.getSourcePort());
      assertEquals(7, mapping.getDestAlertID(key, 41));
      assertEquals(-1, mapping.getDestAlertID(key, 42));
      // Force-clearing local alert 7 sends forceClear for alert 41 to its source. The source
      // answers 200, so the mapping is dropped.
      mapping.updateMapOnForceClear(7);
      assertTrue(requests.get(0).startsWith("GET /DashboardServer/web/AlertDataService/forceClear?testRun=2301&client_connection_key=&alertIds=41&alertType=capacity"), requests.get(0));
      assertEquals(-1, mapping.getDestAlertID(key, 41));

      pac1.Bean.multiConditionAlert.ExternalAlertMapping multi = new pac1.Bean.multiConditionAlert.ExternalAlertMapping();
      multi.fillAlertMappingInfo(8L, custom(refusing, 43));
      // The second listener answers 500, so its request is recorded but the mapping stays. One
      // request per listener makes two in all.
      multi.updateMapOnForceClear(8L);
      assertEquals(2, requests.size());
      // the source did not clear the alert: the mapping stays
      assertEquals(8L, multi.getDestAlertID(multi.getSourceMapKey("127.0.0.1", "" + refusing.getAddress().getPort()), 43));
    }
    finally
    {
      source.stop(0);
      refusing.stop(0);
    }
  }

  @Test
  void removingTheOldDestinationKeepsTheSourceAlertsNewMapping()
  {
    CustomAlertDTO refilled = new Gson().fromJson("{\"alertId\":\"41\",\"sourceIP\":\"127.0.0.1\",\"sourcePort\":\"1\"}", CustomAlertDTO.class);
    pac1.Bean.multiConditionAlert.ExternalAlertMapping multi = new pac1.Bean.multiConditionAlert.ExternalAlertMapping();
    // The same source alert is mapped twice, to 7 and then 9. Removing 7 must not remove the entry
    // that now points at 9, in either class.
    multi.fillAlertMappingInfo(7L, refilled);
    multi.fillAlertMappingInfo(9L, refilled);
    multi.removeMapEntry(7L);
    assertEquals(9L, multi.getDestAlertID(multi.getSourceMapKey("127.0.0.1", "1"), 41));
    ExternalAlertMapping mapping = new ExternalAlertMapping();
    mapping.fillAlertMappingInfo(7, refilled);
    mapping.fillAlertMappingInfo(9, refilled);
    mapping.removeMapEntry(7);
    assertEquals(9, mapping.getDestAlertID(mapping.getSourceMapKey("127.0.0.1", "1"), 41));
  }

  static CustomAlertDTO custom(HttpServer source, int alertId)
  {
    // trNum 2301 is sent as testRun in the forceClear request. sourcePort is the listener's own
    // port, so the clear reaches it.
    return new Gson().fromJson("{\"alertId\":\"" + alertId + "\",\"alertType\":\"0\",\"alertSeverity\":\"3\",\"trNum\":\"2301\","
        + "\"sourceProtocol\":\"http\",\"sourceIP\":\"127.0.0.1\",\"sourcePort\":\"" + source.getAddress().getPort() + "\"}", CustomAlertDTO.class);
  }

  @Test
  void mailSettingsAreReadFromTheWorkDirectory() throws Exception
  {
    File sys = new File(Config.getWorkPath(), "webapps/sys");
    sys.mkdirs();
    // The password is empty. The SMS carriers, given as a list, come back joined by commas, and
    // secConn TLS comes back as secure type 1.
    Files.write(new File(sys, "cavMailSms.json").toPath(), ("{\"host\":\"127.0.0.1\",\"port\":2525,\"authReq\":true,\"secAuth\":false,"
        + "\"secConn\":\"TLS\",\"user\":\"alerts@localhost\",\"pwd\":\"\",\"sms\":[\"a@sms\",\"b@sms\"],\"smsCType\":1}").getBytes(StandardCharsets.UTF_8));
    AlertSetting setting = new AlertSetting();
    setting.readAlertMailSMSConfFromJson();
    assertEquals("127.0.0.1", setting.getSMTPHost());
    assertEquals(2525, setting.getSMTPPort());
    assertTrue(setting.isAuthenticateOn());
    assertTrue(setting.isUseSecureCon());
    assertEquals(1, setting.getUseSecureConType());
    assertEquals("a@sms,b@sms", setting.getSMSCarrier());

    // the settings object is saved in the alert directory and read back; none saved gives the defaults
    new File(AlertConstants.ALERT_WORK_PATH + "alertSettings.obj").delete();
    assertNull(AlertSetting.readAlertSettingFromFile().getSMTPHost());
    assertTrue(AlertSetting.writeAlertSettingToFile(setting));
    assertEquals(2525, AlertSetting.readAlertSettingFromFile().getSMTPPort());
  }

  @Test
  void allLevelsOfAFiveLevelGroupGiveOnlyItsVectors()
  {
    // The overrides give the group two vectors of five levels and one of three levels.
    GraphNames names = new GraphNames(34300, true)
    {
      public String[] getVectorNamesArrByGroupId(int groupId) { return new String[] {"T1>S1>I1>P1>X1", "T1>S2>I1>P1>X2", "T1>S1>I1"}; }
      public String getHirarchicalComponentByGroupId(int groupId) { return "Tier>Server>Instance>Pool>Level5"; }
    };
    String[] all = {"All", "All", "All", "All", "All"};
    // The group's vectors are loaded here before validatePattern filters them, so the call order
    // matters. With All at every level, the three-level T1>S1>I1 is left out.
    RuleUtility.getTierServerInstancePerGroupId(1, 1, names);
    assertArrayEquals(new String[] {"T1>S1>I1>P1>X1", "T1>S2>I1>P1>X2"}, RuleUtility.validatePattern(all, new byte[5]));
    pac1.Bean.multiConditionAlert.RuleUtility.getTierServerInstancePerGroupId(1, 1, names);
    assertArrayEquals(new String[] {"T1>S1>I1>P1>X1", "T1>S2>I1>P1>X2"}, pac1.Bean.multiConditionAlert.RuleUtility.validatePattern(all, new byte[5]));
  }

  @Test
  void thresholdsMoveToTheNextHourAndDay()
  {
    BaseLineThreshold threshold = new BaseLineThreshold();
    // Fills the threshold from the clock. The next-hour time falls within an hour of now, the
    // next-day time within a day, and the current hour of day becomes the index.
    AlertScheduleUtility.setNextDayHour(threshold);
    long now = System.currentTimeMillis();
    assertTrue(threshold.getNextHourTimeStamp() > now && threshold.getNextHourTimeStamp() <= now + 3600000L);
    assertTrue(threshold.getNextDayTimeStamp() > now && threshold.getNextDayTimeStamp() <= now + 86400000L);
    assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY), threshold.getCurrHourIndex());
  }
}
