/*
 * Checks the favorite round trip. FavoriteUtils builds a FavoriteDTO from the .egp file written
 * before each test and writes it under webapps/.favorites/user1. FavoriteViewer then reads it back
 * and prints it to standard output, which is captured and searched. Another test resolves the
 * favorite's graphs against a made test run, and a last one checks that a missing file, or a user
 * name that climbs out of the favorites folder, gives null. NS_WDIR points at a temporary
 * directory for each test and is put back, or cleared, afterwards.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.Favorite.Core.DerivedInfo;
import pac1.Bean.Favorite.Core.FavoriteDTO;
import pac1.Bean.Favorite.Core.PanelGraphInfo;
import pac1.Bean.Favorite.Core.PanelInfo;
import pac1.Bean.Favorite.Tools.FavoriteViewer;
import pac1.Bean.Favorite.Utils.FavoriteUniqueTRDType;
import pac1.Bean.Favorite.Utils.FavoriteUtils;
import pac1.Bean.GraphName.GraphNames;

/** Favorites: made from an .egp file, written under the work directory, read back and shown. */
class FavoriteToolsTest
{
  @TempDir Path workDir;
  private String savedWorkDir;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    // The file holds header lines, then one normal panel whose G, H and V lists name two graphs,
    // one derived panel whose graph 250001 adds those two, and one merge group.
    GraphDataFixture.write(workDir.resolve("webapps/profiles/TwoPanels.egp"), String.join("\n",
        "UPDATED_BY = tester",
        "FAVORITE_DESC = Server CPU",
        "NUMBER_OF_PANELS = 2",
        "NUMBER_OF_MERGED_GROUPS = 1",
        "PANEL|Last_10_Minutes|0|Server CPU|2|G=2,2:H=1,1:T=0,0:V=AppTier>srv1,AppTier>srv2",
        "PANEL|Last_10_Minutes|2|Total CPU|250001|All|{2.1.AppTier>srv1}+{2.1.AppTier>srv2}",
        "MERGE_GROUP|CPU merged|CPU of the servers|3|2|G=2,2:H=1,1:T=0,0:V=AppTier>srv1,AppTier>srv2", ""));
  }

  @AfterEach
  void restore()
  {
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  private String writeFavorite()
  {
    // The favorite name is taken from the .egp file's name.
    return writeFavorite(FavoriteUtils.createFavoriteDTOFromEGP((byte) 0, workDir + "/webapps/profiles/TwoPanels.egp"));
  }

  private String writeFavorite(FavoriteDTO favoriteDTO)
  {
    // The user's folder must exist before the favorite is written into it.
    FavoriteUtils.createRecursiveDir((byte) 0, workDir + "/webapps/.favorites/user1");
    String path = FavoriteUtils.getFavoriteFilePath("user1", "TwoPanels", (byte) 0);
    // Asserted so that a failed write stops the test here and not in a later read.
    assertTrue(FavoriteUtils.writeFavoriteDTO(favoriteDTO, path, (byte) 0, (byte) 0));
    return path;
  }

  @Test
  void favoriteWrittenFromAnEgpFileIsReadBackAndShown()
  {
    // the derived panel also holds the normal panel's graphs and a second derived graph after them
    FavoriteDTO favoriteDTO = FavoriteUtils.createFavoriteDTOFromEGP((byte) 0, workDir + "/webapps/profiles/TwoPanels.egp");
    assertEquals("TwoPanels", favoriteDTO.getFavoriteName());
    PanelInfo[] panels = favoriteDTO.getArrPanelInfo();
    // A second derived graph, srv2 minus srv1, numbered 250002 to follow the file's 250001.
    PanelGraphInfo gap = new PanelGraphInfo();
    gap.setDerivedGraph(true);
    gap.setDerivedInfo(new DerivedInfo());
    gap.getDerivedInfo().setAllArgs("CPU gap", -1, "NA", "All", -1, 250002, "{2.1.AppTier>srv2}-{2.1.AppTier>srv1}", "CPU gap", (byte) 1);
    PanelGraphInfo[] normal = panels[0].getArrPanelGraphInfo();
    // The derived panel now holds its own graph, the normal panel's two graphs and the new one, so
    // its count is set to 4 to match the array.
    panels[1].setArrPanelGraphInfo(new PanelGraphInfo[] {panels[1].getArrPanelGraphInfo()[0], normal[0], normal[1], gap});
    panels[1].setNumOfGraphsOnAPanel(4);
    String path = writeFavorite(favoriteDTO);
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream out = System.out;
    // The viewer prints to System.out, so output goes to a buffer until the finally block puts the
    // stream back, even if the viewer throws.
    System.setOut(new PrintStream(buffer, true));
    try
    {
      new FavoriteViewer(path, (byte) 0);
      FavoriteViewer.writeFavFileToText(path);
    }
    finally
    {
      System.setOut(out);
    }
    String text = buffer.toString();
    assertTrue(text.contains("UPDATED_BY = tester"), text);
    assertTrue(text.contains("NUMBER_OF_VISIBLE_PANELS = 2"), text);
    assertTrue(text.contains("| Server CPU | 2 |GrpID= 2,2, :GrphID= 1,1, :VecName=AppTier>srv1,AppTier>srv2,"), text);
    // The derived panel's line lists its 4 graphs: the normal ones with their G, H and V lists,
    // and the derived ones with their formulas.
    assertTrue(text.contains("Total CPU|0|NA|{2.1.AppTier>srv1}+{2.1.AppTier>srv2}|-1, Server CPU | 4 |GrpID= 2,2, :GrphID= 1,1, :VecName=AppTier>srv1,AppTier>srv2, :GenName= :TestNum=, CPU gap|1|NA|{2.1.AppTier>srv2}-{2.1.AppTier>srv1}|-1 |"), text);
    assertTrue(text.contains("MERGE_GROUP    | 1 | CPU merged | CPU of the servers | 3 |"), text);
  }

  @Test
  void graphsOfAFavoriteAreResolvedAgainstTheRunsGdfOncePerPanelTime() throws Exception
  {
    String path = writeFavorite();
    GraphDataFixture.makeTestRun(workDir, 1);
    HashMap<FavoriteUniqueTRDType, ArrayList<GraphUniqueKeyDTO>> graphs = FavoriteUtils.getMapOfGraphUniqueKeyDTOByFavorite(path, new GraphNames(GraphDataFixture.TEST_RUN));
    // both panels have the same time, the derived panel's operands are the normal panel's graphs
    assertEquals(1, graphs.size());
    ArrayList<GraphUniqueKeyDTO> keys = graphs.get(new FavoriteUniqueTRDType(null, null));
    // The operands duplicate the normal panel's graphs and add no keys, so the two vectors srv1
    // and srv2 remain.
    assertEquals(2, keys.size());
    assertEquals("2.1.AppTier>srv1", keys.get(0).getGraphUniqueKey());
    assertEquals(96, keys.get(0).getGraphDataIndex());
    assertEquals(104, keys.get(1).getGraphDataIndex());
  }

  @Test
  void missingOrOutsideFavoriteFilesAreRefused()
  {
    // A favorite file that does not exist deserializes to null rather than throwing.
    assertNull(FavoriteUtils.deSerializeFavorite(workDir + "/webapps/.favorites/none.fav", (byte) 0, (byte) 0));
    // A user name containing ../ gets no path at all.
    assertNull(FavoriteUtils.getFavoriteFilePath("../../sys", "config", (byte) 0));
  }
}
