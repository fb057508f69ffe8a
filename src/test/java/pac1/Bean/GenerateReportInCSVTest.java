/*
 * Runs GenerateReportInCSV.main on a made four-packet test run, with the report window fed through
 * System.in, and checks the CSV and chart written per panel of a favorite built from an EGP
 * profile. A second test shows that without a favorites folder main leaves _GenerateReports empty.
 * System.in and NS_WDIR are saved before and restored after each test.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.Favorite.Utils.FavoriteUtils;

/** GenerateReportInCSV: a CSV and chart per favorite panel of a made test run. */
class GenerateReportInCSVTest
{
  @TempDir Path workDir;
  private String savedWorkDir;
  private InputStream savedIn;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    savedIn = System.in;
    System.setProperty("NS_WDIR", workDir.toString());
    // CPU srv1 = 10 * i, srv2 = 20 * i for packets 0 .. 3
    GraphDataFixture.makeTestRun(workDir, 4);
  }

  @AfterEach
  void restore()
  {
    System.setIn(savedIn);
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  private void runMain() throws Exception
  {
    // Start and end of the window, read as two lines from standard input; the minute covers the
    // packets at 0, 10, 20 and 30 s.
    String window = "01/01/24 10:00:00\n01/01/24 10:01:00\n";
    System.setIn(new ByteArrayInputStream(window.getBytes(StandardCharsets.UTF_8)));
    GenerateReportInCSV.main(new String[] {"" + GraphDataFixture.TEST_RUN, "0", "Auto"});
  }

  @Test
  void eachPanelOfAFavoriteGetsItsGraphsSamplesAndAverage() throws Exception
  {
    // Panel 0 lists the two CPU vectors of group 2, graph 1; the other panel's formula adds the
    // same two vectors.
    GraphDataFixture.write(workDir.resolve("webapps/profiles/Cpu.egp"), String.join("\n",
        "UPDATED_BY = tester",
        "FAVORITE_DESC = Server CPU",
        "NUMBER_OF_PANELS = 2",
        "NUMBER_OF_MERGED_GROUPS = 0",
        "PANEL|Last_10_Minutes|0|Server CPU|2|G=2,2:H=1,1:T=0,0:V=AppTier>srv1,AppTier>srv2",
        "PANEL|Last_10_Minutes|2|Total CPU|250001|All|{2.1.[AppTier>srv1]}+{2.1.[AppTier>srv2]}", ""));
    String favorite = workDir + "/_GenerateReports/.favorites/Cpu.fav";
    new File(favorite).getParentFile().mkdirs();
    // The favorite is converted from the EGP and written under _GenerateReports/.favorites, the
    // folder main reads favorites from.
    assertTrue(FavoriteUtils.writeFavoriteDTO(FavoriteUtils.createFavoriteDTOFromEGP((byte) 0, workDir + "/webapps/profiles/Cpu.egp"), favorite, (byte) 0, (byte) 0));

    runMain();

    // Names starting with a dot are left out so .favorites isn't counted; exactly one report
    // folder is expected.
    File[] reports = workDir.resolve("_GenerateReports").toFile().listFiles(file -> !file.getName().startsWith("."));
    assertEquals(1, reports.length);
    Path panels = reports[0].toPath().resolve("Cpu");
    List<String> normal = Files.readAllLines(panels.resolve("PANEL_0/RawDaia.csv"));
    assertEquals(3, normal.size());
    // Each row holds a name, four samples and their average, so six fields.
    assertEquals(6, normal.get(0).split(",").length);
    // srv1 is 10 * i for i = 0 to 3, giving 0, 10, 20, 30 and an average of 60 / 4 = 15.
    assertEquals("CPU - AppTier>srv1,0.0,10.0,20.0,30.0,15.0", normal.get(1));
    assertEquals("CPU - AppTier>srv2,0.0,20.0,40.0,60.0,30.0", normal.get(2));
    // the derived panel: its braces group the operands, sum per sample, then the average
    List<String> derived = Files.readAllLines(panels.resolve("PANEL_1/RawDaia.csv"));
    // The sum is 30 * i per sample, average 180 / 4 = 45, and the derived row is named NA.
    assertEquals("NA,0.0,30.0,60.0,90.0,45.0", derived.get(1));
    assertTrue(Files.size(panels.resolve("PANEL_0/Image.jpeg")) > 0);
  }

  @Test
  void withoutAFavoritesFolderNoReportIsMade() throws Exception
  {
    runMain();
    File[] reports = workDir.resolve("_GenerateReports").toFile().listFiles();
    // The folder exists but holds nothing, so listFiles gives a zero-length array.
    assertEquals(0, reports.length);
    assertFalse(new File(workDir + "/_GenerateReports/.favorites").exists());
  }
}
