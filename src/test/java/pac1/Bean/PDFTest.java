/*
 * Tests the stats tables and table helpers of PDF by rendering into real PDFs and reading back the
 * text drawn on the first page. texts() pulls every string shown with a Tj operator on page 1 and
 * joins them with commas, so a whole table layout can be compared as one string. The report-level
 * tests point NS_WDIR at a temporary folder and create the logo and output folders that report
 * generation uses there.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/** The stats tables that PDF adds to a report. */
class PDFTest
{
  /**
   * A fresh temporary directory for each test, used as NS_WDIR or as the place for logos and
   * output files.
   */
  @TempDir Path work;

  /** The texts of the first page, in the order they are drawn. */
  private static String texts(byte[] pdf) throws Exception
  {
    ArrayList<String> texts = new ArrayList<String>();
    // Decoding the content as ISO-8859-1 maps each byte to one char, and the lazy group stops at
    // the nearest ")Tj", so each shown string becomes one entry in drawing order.
    Matcher m = Pattern.compile("\\((.*?)\\)Tj").matcher(new String(new PdfReader(pdf).getPageContent(1), "ISO-8859-1"));
    while(m.find())
      texts.add(m.group(1));
    // A page with no shown strings gives an empty string.
    return String.join(",", texts);
  }

  @Test
  void vectorTableHeadsEachMetricAboveItsOwnValues() throws Exception
  {
    // a HashMap would give Errors before Hits
    JSONObject stats = new JSONObject("{\"MetricName\":[\"Hits\",\"Errors\"],\"vector List\":[\"v1\"],\"Metric Info\":{\"v1\":["
        + "{\"Hits\":{\"SLA\":\"1\",\"Prod\":\"-\",\"Stress\":\"-\",\"Value\":\"10\"}},{\"Errors\":{\"SLA\":\"2\",\"Prod\":\"-\",\"Stress\":\"-\",\"Value\":\"20\"}}]}}");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Document document = new Document();
    PdfWriter.getInstance(document, out);
    document.open();
    // The last argument, 7, is drawn as a header cell in the expected text.
    PDF.getTableData(stats, document, "-1", "-1", "-1", "7");
    document.close();
    // Reading the expected text: a blank corner cell, each metric name once, the 7, a BenchMark
    // and Current pair and an SLA label per metric, then row v1 with the Hits SLA 1 and value 10
    // followed by the Errors SLA 2 and value 20; the Prod and Stress values of - are not drawn.
    assertEquals(" ,Hits,Errors,7,BenchMark,Current,BenchMark,Current,SLA,SLA,v1,1,10,2,20", texts(out.toByteArray()));
  }

  @Test
  void aStatsTableThatFailsLeavesTheOthersAndAFinishedReport() throws Exception
  {
    // Kept so the finally block can put it back after generatePDFs has read its paths from the
    // temporary folder.
    String saved = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    try
    {
      Files.createDirectories(work.resolve("webapps/common"));
      Files.createDirectories(work.resolve("webapps/netstorm/images"));
      // A blank 40x20 PNG is written where the report header looks for its logo.
      ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", work.resolve("webapps/netstorm/images/logo.png").toFile());
      // a vector group without vectors has no table
      JSONObject vectors = new JSONObject("{\"G1\":{\"MetricName\":[\"Hits\"],\"vector List\":[],\"Metric Info\":{}}}");
      JSONObject scalars = new JSONObject("{\"MetricName\":[\"Errors\"],\"Metric Info\":{\"Errors\":{\"SLA\":\"1\",\"Prod\":\"-\",\"Stress\":\"-\",\"Value\":\"5\"}}}");
      // The returned value is a file name, resolved under webapps/common below; the scalar table
      // still follows the Stats title even though group G1 draws nothing.
      String name = PDF.generatePDFs("Stats", "rep_", "g", new ArrayList<String[][]>(), new ArrayList<String>(), new ArrayList<String[]>(), null, null, "",
          "-1", "-1", "-1", null, vectors, scalars);
      assertTrue(texts(Files.readAllBytes(work.resolve("webapps/common/" + name))).contains(",Stats,Metric Name,SLA,Current,Errors,1,5,"));
    }
    finally
    {
      System.setProperty("NS_WDIR", saved);
    }
  }

  @Test
  void aKeyLeftOutOfTheColumnOrderIsLeftOutOfTheTable()
  {
    String rows = "[{\"url\":\"/a\",\"bytes\":\"12\",\"id\":\"7\"}]";
    // The second argument renames the key url to URL and the last one sets the column order; id
    // has no place in that order so it is dropped, and bytes keeps its own name as the header.
    assertEquals("[[URL, bytes], [/a, 12]]", Arrays.deepToString(PDF.get2DArrayFromJSON2Ex(rows, "{\"url\":\"URL\"}", "", "URL,bytes")));
    assertEquals("[[URL, bytes], [/a, 12]]", Arrays.deepToString(PDF.get2DArrayFromJSON2(rows, "{\"url\":\"URL\"}", "", "URL,bytes")));
  }

  @Test
  void aLiteralPercentSignInAnHttpValueIsKeptAndEscapesStillDecode()
  {
    // The HTTP variant URL-decodes each value: %20 becomes a space, while the trailing % of q=100%
    // is not followed by an escape and stays as it is.
    assertEquals("[[h], [q=100%], [a b]]", Arrays.deepToString(PDF.get2DArrayFromJSON2ForHTTP("[{\"h\":\"q=100%\"},{\"h\":\"a%20b\"}]", "{}", "", "h")));
  }

  @Test
  void aHiddenStatsColumnLeavesTheOtherColumnsAndTheirRows() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Document document = new Document();
    PdfWriter.getInstance(document, out);
    document.open();
    // With "1" passed, column B and its cell b1 are absent from the page while A and C keep their
    // header and their row.
    document.add(PDF.returnPDFTableForStats(document, new String[][] {{"A", "B", "C"}, {"a1", "b1", "c1"}}, 2, 3, "1", null, null));
    document.close();
    assertEquals("A,C,a1,c1", texts(out.toByteArray()));
  }

  @Test
  void aCompareReportWithoutATrendFolderIsStillWritten() throws Exception
  {
    Path logo = work.resolve("logo.png");
    ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", logo.toFile());
    // The last argument names a folder that is never created; the report is still written to c.pdf
    // and that path is returned.
    String name = PDF.generatePDFForCompare("Cmp", "", work.resolve("c.pdf").toString(), null, "", new String[][] {{"A", "B"}, {"1", "2"}}, 2, "",
        null, "", null, 0, "", logo.toString(), work.resolve("none").toString());
    // The page begins with a blank cell and the title Cmp, then the header A,B and the row 1,2.
    assertTrue(texts(Files.readAllBytes(Path.of(name))).startsWith(" ,Cmp,A,B,1,2,"));
  }
}
