/*
 * Builds a made test run under a temporary NS_WDIR and checks the metadata read back from it. The
 * run is made of a summary, data-center CSVs, error codes and PostgreSQL tables filled by
 * FlowDataFixture. Setup clears NDMetaData's static test-log map and URL error list before calling
 * contextInitialized, so each test starts the listener without cache left by an earlier test. The
 * tests then go through the cached NDTestRunMetaData, the static look-ups by time and error name,
 * the id queries of MibeLixExecuteQuery and GetTierServerAppId, and the JSON and template paths of
 * RestResourceMetaData and VTStart. Some of them count the database's open connections through
 * pg_stat_activity.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import WelreRex.jdbc.MibeLixExecuteQuery;
import jdbq.velocity.VTArgsModel;
import jdbq.velocity.VTStart;

/**
 * Test run metadata of a made test run: NDMetaData (the service's listener) with its test logs
 * and error codes, NDTestRunMetaData, the metadata look-ups of MibeLixExecuteQuery,
 * GetTierServerAppId, RestResourceMetaData and the template queries of VTStart.
 */
class FlowMetaDataTest
{
  /**
   * Test run number used in every file path and table name; the summary line and the MultiDC entry
   * of NDE.csv carry the same number.
   */
  static final int TR = 7412;
  @TempDir Path work;
  private String savedWorkDir;

  @BeforeEach
  void makeTestRun() throws Exception
  {
    // Saved so restore can put back what NS_WDIR held before; every fixture file below is written
    // under the temporary directory that replaces it.
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    FlowDataFixture.makeWorkDir(work);
    // One summary.top line of test run, scenario path, start time in MM/dd/yy HH:mm:ss and
    // duration; the time lookup test converts this same start time to milliseconds.
    FlowDataFixture.write(work.resolve("logs/TR" + TR + "/summary.top"), TR + "|default/p/s|12/18/26 10:00:00|01:30:00\n");
    // Two full data-center rows, with only dcB marked current in its eighth field, and a
    // three-field row that the expected DC list shows is skipped.
    FlowDataFixture.write(work.resolve("logs/TR" + TR + "/nd/csv/NDE.csv"), "# name,id,ip,port,controller,public ip,public port,current\n"
        + "dcA,1,10.0.0.1,9922,Default,-,-1,0\ndcB,2,10.0.0.2,9922,Default,-,-1,1,MultiDC,7412\nshort,3,10.0.0.3\n");
    // Tier ids 23 and 28 are listed as remote, so isRemoteTier(28) is expected true and
    // isRemoteTier(24) false.
    FlowDataFixture.write(work.resolve("logs/TR" + TR + "/nd/csv/MultiNDETiers.csv"), "23, x, 28\n");
    // Lines of type|code|name; codes 0, 1 and 2 of type 0 are the ones getErrorCode and
    // getErrorCodeName resolve below, and the type-1 line shows that names repeat across types.
    FlowDataFixture.write(work.resolve("webapps/sys/errorcodes.conf"), "0|0|Success\n0|1|ConFail\n1|0|Success\n0|2|Timeout\n");
    FlowDataFixture.makeTables(TR);
    // Rows are keyed by the ids the tests ask for: tier 1, server 4 and instance 9 give 1:4:9,
    // backends 5 and 6, SQL 11 and 12, URL 3 and generator 1.
    FlowDataFixture.sql(
        "insert into ndtier_" + TR + " values (1, 'AppTier'), (2, 'DbTier')",
        "insert into ndappserver_" + TR + " values (4, 'srv1', 1)",
        "insert into ndappinstance_" + TR + " values (9, 'inst1', 1, 4, 'java')",
        "insert into urltable_" + TR + " values (3, '/checkout')",
        "insert into ndsql_" + TR + " values (11, 'select 1'), (12, 'select 2')",
        "insert into metadata_" + TR + " values (5, 'inventory:8080', 0), (6, 'other(x)', 0)",
        "insert into generatortable_" + TR + " values (1, 'gen1')");
    // NDMetaData holds these as statics, so they are reset before contextInitialized to keep one
    // test's state out of the next.
    NDMetaData.testLogsMap.clear();
    NDMetaData.urlErrorList = null;
    // Null is passed as the context event, so the listener starts directly without a servlet
    // container.
    new NDMetaData().contextInitialized(null);
  }

  @AfterEach
  void restore()
  {
    // Puts the saved work directory back so later test classes see their own setting.
    System.setProperty("NS_WDIR", savedWorkDir);
  }

  @Test
  void testRunMetaDataLoadsTiersFilesAndCachesQueries()
  {
    NDTestRunMetaData meta = NDMetaData.addTestRunEntryIntoMap(TR);
    // The map caches one entry per test run: a second call returns the same object instead of
    // loading again.
    assertSame(meta, NDMetaData.addTestRunEntryIntoMap(TR));
    assertEquals(1, meta.getTierID("AppTier"));
    assertEquals(-1, meta.getTierID("DbTier")); // looked up again on a miss; no app instance joins it
    assertEquals("select 2", meta.getQueryName(12));
    // An unknown query id gives "-" rather than null.
    assertEquals("-", meta.getQueryName(99));
    assertEquals(1, meta.getGeneratorId("gen1"));
    assertEquals(-1, meta.getGeneratorId("gen2"));
    // NDE.csv: the short line is skipped; MultiNDETiers.csv: "x" is skipped
    assertEquals("dcA,dcB", meta.getDCNameToString());
    // The current data center is the row whose eighth field is 1, which is dcB.
    assertEquals("dcB", meta.getCurrentDCInfos().getDisplayName());
    assertTrue(meta.isRemoteTier(28));
    assertFalse(meta.isRemoteTier(24));
  }

  @Test
  void listenerFindsTestRunByTimeAndErrorCodesByName() throws Exception
  {
    // The start time is parsed with the summary's pattern and the default time zone, so the
    // windows below are relative to it: one to two minutes after the start finds the run, a window
    // ending at the start finds none.
    long start = ExecutionDateTime.convertFormattedDateToMilliscond("12/18/26 10:00:00", "MM/dd/yy HH:mm:ss", java.util.TimeZone.getDefault());
    assertEquals(TR, NDMetaData.getTestRunOnBasisOfStartTime(start + 60000, start + 120000, false));
    assertEquals(-1, NDMetaData.getTestRunOnBasisOfStartTime(start - 1000, start, false));
    assertEquals(2, NDMetaData.getErrorCode("Timeout", 0));
    assertEquals("ConFail", NDMetaData.getErrorCodeName(1, 7)); // types above 3 are URL codes
    // An error name that isn't configured comes back as the string -1.
    assertEquals("-1", new DrillDownExecuteQuery("" + TR, "", null).getObjectErrorCodeAndName("0", "NoSuchError", "ErrorName"));
    // Polls for at most about 50 × 10 ms, so a late change of isNDEMode would show before the
    // assertion.
    for(int i = 0; i < 50 && !NDMetaData.isNDEMode && Thread.activeCount() > 0; i++)
      Thread.sleep(10);
    assertFalse(NDMetaData.isNDEMode); // nsi_show_config -t gives NS without a controllerType setting
  }

  @Test
  void idLookupsOfTiersServersAppsAndBackends() throws Exception
  {
    // a test run not cached yet: the name is loaded and returned
    assertEquals("inventory:8080", new MibeLixExecuteQuery("" + TR).getBackendNameOnly(TR, "5"));
    // Ids are joined as tier:server:instance; each part whose name is not found, or is not given,
    // becomes NA.
    assertEquals("1:4:9", new GetTierServerAppId().getTierServerAppId("" + TR, "AppTier", "srv1", "inst1"));
    assertEquals("NA:NA:NA", new GetTierServerAppId().getTierServerAppId("" + TR, "NoTier", "srv9", "inst9"));
    assertEquals("1:4:NA", new GetTierServerAppId().getTierServerAppId("" + TR, "AppTier", "srv1", null));
    MibeLixExecuteQuery query = new MibeLixExecuteQuery("" + TR);
    // getBackendName takes a comma list, spaces allowed, and maps each id to its name.
    assertEquals("inventory:8080", query.getBackendName(TR, "5, 6").get(5));
    // SQL ids come back as one JSON object of id to query text.
    assertEquals("{\"11\":\"select 1\",\"12\":\"select 2\"}", query.getSQLIDString("11,12"));
    // each look-up gives its connection back to the pool, where the next one takes it again
    for(int i = 0; i < 3; i++)
      assertEquals("3", query.getURLIdxFromQuery(TR, "/checkout"));
    // pg_stat_activity holds the last query of each open connection, so exactly one connection
    // having run the URL look-up shows the three calls shared it.
    assertEquals(1, openConnectionsLastRunning("select urlindex from URLTable_" + TR + " %"));
  }

  // the database's open connections whose last statement is like the given pattern
  private static int openConnectionsLastRunning(String pattern) throws Exception
  {
    // A separate connection outside the code under test; it appears in pg_stat_activity too, but
    // its own count statement never matches the patterns used.
    try(Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        PreparedStatement st = con.prepareStatement("select count(*) from pg_stat_activity where query like ?"))
    {
      st.setString(1, pattern);
      ResultSet rs = st.executeQuery();
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  void metaDataJsonFromCommandsAndTemplates() throws Exception
  {
    MultivaluedHashMap<String, String> params = new MultivaluedHashMap<String, String>();
    params.putSingle("testRun", "" + TR);
    RestResourceMetaData metaData = new RestResourceMetaData();
    // The tier command returns a JSON object of tier name to id for the run.
    assertEquals("{\"AppTier\":\"1\",\"DbTier\":\"2\"}", metaData.getMetaDataJSON(params, "tier"));
    params.putSingle("limit", "ten");
    // A non-numeric limit, or a request without testRun, gives the invalid-parameter status with
    // empty data.
    assertEquals("{\"Status\":\"invalid parameter\",\"data\":\"\"}", metaData.getMetaDataJSON(params, "tier"));
    assertEquals("{\"Status\":\"invalid parameter\",\"data\":\"\"}", metaData.getMetaDataJSON(new MultivaluedHashMap<String, String>(), "integrationPoint"));

    // a template query: the url names of the test run
    FlowDataFixture.write(work.resolve("webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates/ResourceMetadata"),
        "select urlindex as \"id\", urlname as \"name\" from urltable_$commandArgument.get('testrun')"
        + " where urlindex = $commandArgument.get('resouceidx')\n");
    NDTestRunMetaData meta = NDMetaData.addTestRunEntryIntoMap(TR);
    assertEquals("/checkout", meta.getURLName("" + TR, "3"));
    // A URL index with no row gives "-".
    assertEquals("-", meta.getURLName("" + TR, "4"));
    String templates = work + "/webapps/netdiagnostics/analyze/drill_down_queries/jdbq_templates";
    // countQuery asks for the row count of the template query: one URL matches index 3.
    VTArgsModel count = new VTStart("postgres").getQueryDataInVector(" --testrun " + TR + " --resouceidx 3", "ResourceMetadata", templates, "countQuery");
    assertEquals("1", count.getCount());
    // the rows stay readable once the query's connection is closed
    ResultSet rows = new VTStart("postgres").getQueryDataInRS(" --testrun " + TR + " --resouceidx 3", "ResourceMetadata", templates);
    assertTrue(rows.next());
    assertEquals("/checkout", rows.getString("name"));
    // No connection still shows this query, so its connection was closed once the rows were handed
    // back.
    assertEquals(0, openConnectionsLastRunning("%from urltable_" + TR + " where urlindex = 3%"));
    // a value without its name is a harmless mistake: no query runs
    assertNull(new VTStart("postgres").getQueryDataInVector(" --testrun " + TR + " 3", "ResourceMetadata", templates).getResult());
  }
}
