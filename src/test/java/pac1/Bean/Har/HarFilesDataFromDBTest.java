/*
 * Loads har-schema.sql into a PostgreSQL database with its tables renamed for test run 9707 and
 * fills pages, a host, generators, a group, four page records and two lighthouse records. It also
 * writes the run's .cav_epoch.diff. The tests read these rows through HarFilesDataFromDB: lists
 * narrowed by page, time window, vector and time period, then averages, report percentiles,
 * lighthouse averages, record counts and table checks for a run with no tables. Setup runs once
 * for the class, so every test sees the same rows, and record times are seconds after CAV_EPOCH.
 */
package pac1.Bean.Har;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pac1.Bean.Config;
import pac1.Bean.HarPageDataInfo;
import pac1.Bean.HarPageDetailExcelInfo;
import pac1.Bean.HarPageSizeExcelInfo;
import pac1.Bean.JSONUtils;

/** HAR data of a made test run (tables from har-schema.sql) read through HarFilesDataFromDB. */
class HarFilesDataFromDBTest {
	static final int TR = 9707;
	/**
	 * Run epoch in seconds; a record's harfiledatetime of 20 is compared as (CAV_EPOCH + 20) *
	 * 1000 ms.
	 */
	static final long CAV_EPOCH = 1700000000L;

	@BeforeAll
	static void makeTestRun() throws Exception {
		File trDir = new File(Config.getWorkPath() + "/logs/TR" + TR);
		trDir.mkdirs();
		Files.write(new File(trDir, ".cav_epoch.diff").toPath(), (CAV_EPOCH + "\n").getBytes(StandardCharsets.UTF_8));
		String schema;
		try (Scanner sc = new Scanner(HarFilesDataFromDBTest.class.getResourceAsStream("/har-schema.sql"), "UTF-8")) {
			// The \A delimiter reads the whole resource at once; the schema's table suffix is
			// replaced with this run's number.
			schema = sc.useDelimiter("\\A").next().replace("_53251", "_" + TR);
		}
		String cols = "(partitionid, harfilename, pageindex, hostid, profilename, groupname, sessioninstance, childindex,"
				+ " generatorid, browsertype, screenwidth, screenheight, domcontenttime, onloadtime, pageloadtime,"
				+ " reqservercount, reqbrowsercachecount, reqtexttypecount, reqtexttypecumsize, reqimagetypecumsize,"
				+ " cookiescavnv, harfiledatetime, pagestatus)";
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
				Statement st = c.createStatement()) {
			// Tables are dropped first so each run of the class starts from the same rows.
			for (String t : new String[] { "pagetable", "hosttable", "generatortable", "runprofile", "pagerbudetailrecord", "rbulighthouserecord" })
				st.execute("DROP TABLE IF EXISTS " + t + "_" + TR);
			st.execute(schema);
			// dummyPage is index 2; its record is left out of the averages.
			st.execute("INSERT INTO pagetable_" + TR + " VALUES (0,'Home',0,'Home'),(1,'Cart',0,'Cart'),(2,'dummyPage',0,'dummyPage')");
			st.execute("INSERT INTO hosttable_" + TR + " VALUES (0,'www.shop.com')");
			st.execute("INSERT INTO generatortable_" + TR + " VALUES (0,'gen1'),(1,'gen2')");
			st.execute("INSERT INTO runprofile_" + TR + " VALUES (0,'g1')");
			// Home has two records (generators 0 and 1, times 10 and 20, status 0 and 33), Cart
			// one with DOM time -1 at 30, and the dummy page one at 40.
			st.execute("INSERT INTO pagerbudetailrecord_" + TR + " " + cols + " VALUES"
					+ " (1,'p1+Home_1.har',0,0,'prof','g1',5,0,0,1,1366,768,1000,2000,3000,10,2,2,1000,3000,'CavNV=abc',10,0),"
					+ " (1,'p1+Home_2.har',0,0,'prof','g1',6,0,1,1,1366,768,2000,4000,5000,20,4,4,3000,5000,'',20,33),"
					+ " (1,'p1+Cart_3.har',1,0,'prof','g1',7,0,0,1,1366,768,-1,1000,1500,5,0,1,500,0,'',30,1),"
					+ " (1,'p1+dummy_4.har',2,0,'prof','g1',8,0,0,1,1366,768,100,100,100,1,0,1,1,1,'',40,0)");
			// Both rows have pwascore -1, which the lighthouse average reports as -1.
			st.execute("INSERT INTO rbulighthouserecord_" + TR + " (partitionid, lighthousefilename, pageindex, hostid, groupname,"
					+ " generatorid, performancescore, pwascore, firstcontentfulpaint, lhfiledatetime) VALUES"
					+ " (1,'lh_1.html',0,0,'g1',0,80,-1,1000,10), (1,'lh_2.html',0,0,'g1',0,90,-1,2000,20)");
		}
	}

	/**
	 * Every request carries testRun; further arguments go in key, value pairs.
	 */
	static HarRequestDTO request(String... keyValues) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("testRun", "" + TR);
		for (int i = 0; i < keyValues.length; i += 2)
			m.put(keyValues[i], keyValues[i + 1]);
		return new HarRequestDTO(m);
	}

	@Test
	void dbConnectionAnswersQueriesAndGivesNullForAFailingOne() throws Exception {
		// The singleton returns a ResultSet for valid SQL and null when the query fails, and it
		// still answers after that failure.
		ResultSet rs = DBConnection.getInstance().getResultSet("SELECT pagename FROM pagetable_" + TR + " WHERE pageindex = 1");
		assertTrue(rs.next());
		assertEquals("Cart", rs.getString(1));
		assertNull(DBConnection.getInstance().getResultSet("SELECT * FROM pagetable_missing"));
		assertTrue(DBConnection.getInstance().getResultSet("SELECT 1").next());
	}

	@Test
	void harFilesOfAPageAreReadInTimeOrderWithTheirGenerator() {
		// Two Home records in time order: Home_1 at 10 before Home_2 at 20.
		ArrayList<HarFileInfoDB> list = new HarFilesDataFromDB().getHarFilesData(request("pageName", "Home"));
		assertEquals(2, list.size());
		HarFileInfoDB first = list.get(0);
		assertEquals("p1+Home_1.har", first.getHarFileName());
		// hostid 0 and generatorid 0 are resolved to names through the host and generator tables.
		assertEquals("www.shop.com", first.getHostName());
		assertEquals("gen1", first.getGeneratorName());
		assertEquals(3000, first.getPageLoadTime(), 0);
		assertEquals(1366, first.getScreenWidth());
		assertEquals("CavNV=abc", first.getCookiesCavNV());
		assertEquals(0, first.getPageStatus());
		assertEquals(33, list.get(1).getPageStatus());
	}

	@Test
	void timeWindowAndGroupPageGeneratorLocationNarrowTheFiles() {
		// A window of 15 to 25 s after the epoch keeps only Home_2, at 20.
		long start = (CAV_EPOCH + 15) * 1000, end = (CAV_EPOCH + 25) * 1000;
		ArrayList<HarFileInfoDB> inWindow = new HarFilesDataFromDB().getHarFilesData(request("pageName", "Home", "startTime", "" + start, "endTime", "" + end));
		assertEquals(1, inWindow.size());
		assertEquals("p1+Home_2.har", inWindow.get(0).getHarFileName());

		// hmMetaData names the parts of vectorName in order, so gen2>g1>Home filters generator,
		// group and page.
		ArrayList<HarFileInfoDB> located = new HarFilesDataFromDB().getHarFilesData(request("vectorName", "gen2>g1>Home", "hmMetaData", "Generator>Group>Page"));
		assertEquals(1, located.size());
		assertEquals("gen2", located.get(0).getGeneratorName());
	}

	@Test
	void averagesLeaveOutDummyPagesAndMissingTimes() {
		// With -1 and empty strings nothing is filtered, and the dummy page is still left out.
		ArrayList<HarPageDataInfo> avg = new HarFilesDataFromDB().getHarFilesAvgData(TR, -1, -1, "", -1, "", "");
		assertEquals(2, avg.size());
		HarPageDataInfo home = avg.get(0), cart = avg.get(1);
		assertEquals("Home", home.getStrPageName());
		assertEquals("2", home.getStrSessionCount());
		// DOM (1000 + 2000) / 2 = 1500 ms shows as 1.500 s; page load (3000 + 5000) / 2 = 4.000.
		assertEquals("1.500", home.getStrAverageDOM());
		assertEquals("4.000", home.getStrAveragePageLoad());
		assertEquals("www.shop.com", home.getEnvName());
		assertEquals("Cart", cart.getStrPageName());
		// Cart's only DOM time is -1, so its average is -1.
		assertEquals("-1", cart.getStrAverageDOM());
		// the averages of one generator, with no page and no time window: gen2 ran Home only
		assertEquals(1, new HarFilesDataFromDB().getHarFilesAvgData(TR, -1, -1, "", -1, "gen2", "Generator").size());
	}

	@Test
	void reportAddsPercentilesAndPageSizeShares() {
		// Report for Home only, keyed by host and page name.
		LinkedHashMap<String, HarPageDataInfo> report = new HarFilesDataFromDB().getHarFilesAvgDataForReport(TR, -1, -1, "Home", -1, "", "");
		assertEquals(1, report.size());
		HarPageDataInfo home = report.get("www.shop.com_Home");
		HarPageDetailExcelInfo detail = home.getHarPageDetailExcelInfo();
		// Over DOM times of 1.0 and 2.0 s: median 1.5, 90th percentile 1.0 + 0.9 × 1.0 = 1.9,
		// sample standard deviation √0.5 = 0.707, and the larger page load 5.0.
		assertEquals("1.500", detail.getMedianDOM());
		assertEquals("1.900", detail.getNinetyPercDOM());
		assertEquals("0.707", detail.getStdDevDOM());
		assertEquals("5.000", detail.getMaxPageload());
		HarPageSizeExcelInfo size = home.getHarPageSizeExcelInfo();
		// Per-record averages: text count (2 + 4) / 2 = 3, text bytes 2000 plus image bytes 4000
		// give 6000, so the shares are 33.33 and 66.67 percent.
		assertEquals(3, size.getHTMLCount());
		assertEquals("6000", size.getTotalByte());
		assertEquals(33.33, size.getPercHTML(), 0);
		assertEquals(66.67, size.getPercImage(), 0);
	}

	@Test
	void lighthouseAveragesSkipScoresThatWereNotMeasured() {
		// Both lighthouse rows are Home: performance (80 + 90) / 2 = 85, first contentful paint
		// 1.500 s, and PWA -1 since neither row measured it.
		ArrayList<HarPageDataInfo> lh = new HarFilesDataFromDB().getLightHouseAvgData(request());
		assertEquals(1, lh.size());
		String json = JSONUtils.convertTOJSONString(lh);
		assertTrue(json.contains("\"strAvgPerfScore\":\"85\""), json);
		assertTrue(json.contains("\"strAvgPwaScrore\":\"-1\""), json);
		assertTrue(json.contains("\"strAvgFrstCPaint\":\"1.500\""), json);
	}

	@Test
	void filterDataTakesATimePeriodFromTheRunStartAndCountsTheRecords() {
		HarFilesDataFromDB db = new HarFilesDataFromDB();
		// The period of 5 to 25 s from run start keeps Home_1 (10) and Home_2 (20); sorted by page
		// load descending, Home_2 with 5000 comes first.
		ArrayList<HarFileInfoDB> list = db.getHarFileFilterData(request("timePeriod", "00:00:05_00:00:25", "pageLoadDescending", "true"));
		assertEquals(2, list.size());
		assertEquals("p1+Home_2.har", list.get(0).getHarFileName());
		// totalRecords counts the records of the same filter.
		assertEquals(2, db.getTotalRecords(request("timePeriod", "00:00:05_00:00:25", "totalRecords", "true")));
		// a period that cannot be read filters nothing
		assertEquals(4, db.getTotalRecords(request("timePeriod", "yesterday", "totalRecords", "true")));
		// An empty period gives -1 for both start and end.
		assertArrayEquals(new long[] { -1, -1 }, HarUtils.getStartEndTime("", TR, false));
	}

	@Test
	void tablesOfAMissingRunAreReportedAbsent() {
		HarFilesDataFromDB db = new HarFilesDataFromDB();
		// This run's tables exist; TR + 1 has none.
		assertTrue(db.isHarfileDataInDB(TR, true));
		assertFalse(db.isHarfileDataInDB(TR + 1, false));
		// Query results come back as CSV text with a header line.
		assertEquals("pageindex,pagename\n1,Cart\n", db.harDataUsingQuery("SELECT pageindex, pagename FROM pagetable_" + TR + " WHERE pageindex = 1"));
		// A query on a missing table returns text naming the exception instead of throwing.
		assertTrue(db.harDataUsingQuery("SELECT * FROM pagetable_" + (TR + 1)).contains("NullPointerException"));
		assertTrue(db.getHarfileList(TR + 1, -1, -1).isEmpty());
	}
}
