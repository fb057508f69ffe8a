/*
 * Builds a small test run and checks the Excel, PDF and RTF reports made from its HAR rows. Setup
 * makes the run's log folder, an image file, the report output folder and the PostgreSQL tables,
 * all named after TR. The main test reads the rows back with harFilesDataFromDBInJson and keeps
 * three fields of each. It then passes them to generateReportForRequestDetail once per report type
 * and opens each returned file name inside common. Setup must finish first, because the report
 * calls read the TR-suffixed tables and write their files into common.
 */
package pac1.Bean.Har;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

import pac1.Bean.Config;

/** HAR table reports (Excel, PDF, Word) of a made test run, written by HarReportsDB. */
class HarReportsDBTest {
	/**
	 * Run number shared by setup and tests: it names the logs/TR folder and is the suffix of every
	 * table, so changing it here keeps both in step.
	 */
	static final int TR = 9741;
	/**
	 * Report output folder, set in setup; generateReportForRequestDetail returns names that the
	 * test resolves against it.
	 */
	static File common;

	@BeforeAll
	static void makeTestRun() throws Exception {
		File trDir = new File(Config.getWorkPath() + "/logs/TR" + TR);
		trDir.mkdirs();
		// Gives the run folder a .cav_epoch.diff file with one numeric line.
		Files.write(new File(trDir, ".cav_epoch.diff").toPath(), "1700000000\n".getBytes(StandardCharsets.UTF_8));
		File images = new File(Config.getWorkPath() + "/webapps/netstorm/images");
		images.mkdirs();
		// Writes a blank 40x20 PNG named logo.png under webapps/netstorm/images in the work path.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(images, "logo.png"));
		common = new File(Config.getValueWithPath("commonFilePath", "webapps/common"));
		common.mkdirs();
		String schema;
		try (Scanner sc = new Scanner(HarReportsDBTest.class.getResourceAsStream("/har-schema.sql"), "UTF-8")) {
			// The \A delimiter makes next() return the whole resource as one token. The schema's
			// tables carry the suffix _53251, which is replaced with this run's suffix.
			schema = sc.useDelimiter("\\A").next().replace("_53251", "_" + TR);
		}
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
				Statement st = c.createStatement()) {
			// Drops the six tables left by an earlier run, so the schema and the inserts start
			// from empty tables.
			for (String t : new String[] { "pagetable", "hosttable", "generatortable", "runprofile", "pagerbudetailrecord", "rbulighthouserecord" })
				st.execute("DROP TABLE IF EXISTS " + t + "_" + TR);
			st.execute(schema);
			// Id 0 rows for page, host and generator, which the detail records below refer to
			// through pageindex, hostid and generatorid.
			st.execute("INSERT INTO pagetable_" + TR + " VALUES (0,'Home',0,'Home')");
			st.execute("INSERT INTO hosttable_" + TR + " VALUES (0,'www.shop.com')");
			st.execute("INSERT INTO generatortable_" + TR + " VALUES (0,'gen1')");
			// Two HAR records for page Home: load times 3000 and 2500, pagestatus 0 and 33. The
			// test expects these to come out as 3.0/Success and 2.5/CVFail.
			st.execute("INSERT INTO pagerbudetailrecord_" + TR + " (partitionid, harfilename, pageindex, hostid, profilename, groupname,"
					+ " generatorid, browsertype, pageloadtime, harfiledatetime, pagestatus) VALUES"
					+ " (1,'p1+Home_1.har',0,0,'prof','g1',0,1,3000,10,0), (1,'p1+Home_2.har',0,0,'prof','g1',0,1,2500,20,33)");
		}
	}

	/** The report request the HAR page sends: the shown columns of the table rows, renamed and ordered. */
	static HarRequestDTO reportRequest(String type, String rows) {
		// arrDataValues, renameArray and colOrder are each a JSON array holding one string. The
		// rename map turns field keys into header labels, and colOrder lists those labels in
		// column order.
		Map<String, String> p = new HashMap<String, String>();
		p.put("reporttitle", "HAR File Report");
		p.put("sessionid", "HarTest_");
		p.put("srcfilename", type);
		p.put("arrDataValues", new JSONArray().put(rows).toString());
		p.put("renameArray", new JSONArray().put("{\"pageName\":\"Page Name\",\"pageLoadTime\":\"Load (sec)\",\"pageStatus\":\"Status\"}").toString());
		p.put("colOrder", new JSONArray().put("Page Name,Load (sec),Status").toString());
		p.put("osname", "Linux");
		p.put("browserType", "Chrome");
		p.put("runTime", "00:10:00");
		p.put("reporttype", type);
		return new HarRequestDTO(p);
	}

	@Test
	void writesTheHarTableAsExcelPdfAndWordReports() throws Exception {
		HarReportsDB db = new HarReportsDB();
		Map<String, String> m = new HashMap<String, String>();
		m.put("testRun", "" + TR);
		m.put("pageName", "Home");
		// The query is filtered by run number and page name and returns a JSON array of record
		// objects.
		JSONArray all = new JSONArray(db.harFilesDataFromDBInJson(new HarRequestDTO(m))), shown = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject r = all.getJSONObject(i);
			// Keeps only the three keys that renameArray maps, so each report gets exactly three
			// columns.
			shown.put(new JSONObject().put("pageName", r.get("pageName")).put("pageLoadTime", r.get("pageLoadTime")).put("pageStatus", r.get("pageStatus")));
		}

		String xls = db.generateReportForRequestDetail(reportRequest("excel", shown.toString()));
		try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(common, xls)))) {
			Sheet s = wb.getSheetAt(0);
			// Row 3 holds the run-time and browser line, row 5 the renamed headers in colOrder
			// order, and rows 6 and 7 the records in query order. For example, 3000 becomes 3.0
			// and status 0 becomes Success, while 2500 becomes 2.5 and status 33 becomes CVFail.
			assertEquals("Run Time : 00:10:00       Browser Type : Chrome", s.getRow(3).getCell(0).toString());
			assertEquals("Page Name|Load (sec)|Status", s.getRow(5).getCell(0) + "|" + s.getRow(5).getCell(1) + "|" + s.getRow(5).getCell(2));
			assertEquals("Home|3.0|Success", s.getRow(6).getCell(0) + "|" + s.getRow(6).getCell(1) + "|" + s.getRow(6).getCell(2));
			assertEquals("Home|2.5|CVFail", s.getRow(7).getCell(0) + "|" + s.getRow(7).getCell(1) + "|" + s.getRow(7).getCell(2));
		}

		String pdf = db.generateReportForRequestDetail(reportRequest("pdf", shown.toString()));
		PdfReader reader = new PdfReader(new File(common, pdf).getPath());
		StringBuilder page = new StringBuilder();
		// Walks the PDF's cross-reference objects from 1 and joins the decoded bytes of every
		// stream. ISO-8859-1 maps each byte to one char, so the text operators can be searched as
		// plain strings.
		for (int i = 1; i < reader.getXrefSize(); i++) {
			PdfObject o = reader.getPdfObject(i);
			if (o instanceof PRStream)
				page.append(new String(PdfReader.getStreamBytes((PRStream) o), StandardCharsets.ISO_8859_1));
		}
		// "(text)Tj" is the PDF operator that draws a literal string, so the check finds the
		// values drawn on the page. On failure, the collected stream text is printed.
		assertTrue(page.indexOf("(Home)Tj") > 0 && page.indexOf("(2.5)Tj") > 0 && page.indexOf("(CVFail)Tj") > 0, page.toString());

		String rtf = db.generateReportForRequestDetail(reportRequest("worddoc", shown.toString()));
		String doc = new String(Files.readAllBytes(new File(common, rtf).toPath()), StandardCharsets.ISO_8859_1);
		// An RTF file begins with {\rtf1; the renamed header and a status text must both appear in
		// it.
		assertTrue(rtf.endsWith(".rtf") && doc.startsWith("{\\rtf1") && doc.contains("Load (sec)") && doc.contains("CVFail"));
	}

	@Test
	void rowsThatAreNotJsonGiveNoReport() {
		// Cut-off JSON in the rows makes the call return an empty name instead of throwing.
		assertEquals("", new HarReportsDB().generateReportForRequestDetail(reportRequest("excel", "[{\"pageName\":")));
	}
}
