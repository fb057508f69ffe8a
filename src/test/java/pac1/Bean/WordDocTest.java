package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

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
    return Files.readString(Path.of(rtf)).replaceAll("\\\\cell\\b", "|").replaceAll("\\\\[a-zA-Z]+-?\\d* ?|[{}\\r\\n]", "");
  }

  @Test
  void aCompareReportWithoutATrendFolderIsStillWritten() throws Exception
  {
    Path logo = work.resolve("logo.png");
    ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", logo.toFile());
    String name = WordDoc.generateWordDoc("Cmp", "", work.resolve("c.rtf").toString(), null, "", new String[][] {{"A", "B"}, {"1", "2"}}, 2, "",
        null, "", null, 0, "", logo.toString(), work.resolve("none").toString());
    assertTrue(cells(name).endsWith("||Cmp| A|B| 1|2| "));
  }
}
