/*
 * Writes RTF reports through WordDoc into a temporary folder and checks the table text they
 * contain, flattened by cells() into cell texts separated by "|". One test lists HAR pages that
 * have no statistics; the other writes a comparison report whose trend folder does not exist.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The reports that WordDoc writes. */
class WordDocTest
{
  @TempDir Path work;

  /** The texts of the file's table cells, each followed by "|". */
  private static String cells(String rtf) throws Exception
  {
    // Each \cell control word first becomes "|"; then every other control word (with an optional
    // signed number and one trailing space), braces and line breaks are removed, so "\intbl
    // t1\cell" becomes "t1|".
    return Files.readString(Path.of(rtf)).replaceAll("\\\\cell\\b", "|").replaceAll("\\\\[a-zA-Z]+-?\\d* ?|[{}\\r\\n]", "");
  }

  @Test
  void aPageRowWithoutItsStatisticsKeepsTheNextRowInItsColumns() throws Exception
  {
    String saved = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    try
    {
      Files.createDirectories(work.resolve("webapps/netstorm/images"));
      // A small blank logo, placed where the report looks for it under NS_WDIR.
      ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", work.resolve("webapps/netstorm/images/logo_small_new.png").toFile());
      HashMap<String, HarPageDataInfo> pages = new LinkedHashMap<String, HarPageDataInfo>();
      // LinkedHashMap keeps insertion order, so the rows come out as t1 then t2.
      pages.put("Home_t1", new HarPageDataInfo());
      pages.put("Home_t2", new HarPageDataInfo());
      String name = WordDoc.createTablesForHar("", "", work.resolve("h.rtf").toString(), "Har", pages, "env", "1", "now", "4");
      // An empty page's row shows -1 and NA in its statistics columns, and the next row still
      // starts at its first column.
      assertTrue(cells(name).contains("t1|-1|NA|NA|NA|NA|NA|NA|NA|NA| t2|-1|NA|"));
    }
    finally
    {
      System.setProperty("NS_WDIR", saved);
    }
  }

  @Test
  void aCompareReportWithoutATrendFolderIsStillWritten() throws Exception
  {
    Path logo = work.resolve("logo.png");
    ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", logo.toFile());
    // The last argument names a folder that is never created.
    String name = WordDoc.generateWordDoc("Cmp", "", work.resolve("c.rtf").toString(), null, "", new String[][] {{"A", "B"}, {"1", "2"}}, 2, "",
        null, "", null, 0, "", logo.toString(), work.resolve("none").toString());
    assertTrue(cells(name).endsWith("||Cmp| A|B| 1|2| "));
  }
}
