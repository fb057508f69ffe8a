/*
 * Reads the gdf written by GraphDataFixture through GraphNameRequestHandler and GraphNames,
 * checking groups, graphs, vectors, message size, interval and each graph's byte index in an rtg
 * packet. Further tests cover a gdf ending in a comment, a diff gdf merged into a base, a vector
 * marked deleted with #-, a run with no gdf, ReportData reaching the current partition, and
 * TestRunDataUtils returning only the first line of summary.top. Each test runs in its own NS_WDIR
 * with a three-packet run.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.GraphName.GraphNameRequestHandler;
import pac1.Bean.GraphName.GraphNames;

class GraphNamesTest
{
  @TempDir Path workDir;
  private String savedWorkDir;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    GraphDataFixture.makeTestRun(workDir, 3);
  }

  @AfterEach
  void restoreWorkDir()
  {
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  @Test
  void gdfOfATestRunGivesGroupsGraphsVectorsAndDataIndexes()
  {
    // Only the run and partition are given; the nulls, the empty string and false leave the other
    // options unset.
    GraphNames graphNames = GraphNameRequestHandler.createGraphNames(GraphDataFixture.TEST_RUN, null, null, GraphDataFixture.PARTITION, "", false);

    assertArrayEquals(new int[]{1, 2}, graphNames.getGroupIdArray());
    // 112 and 10000 are the message size and interval fields of the gdf's Info line.
    assertEquals(112, graphNames.getSizeOfMsgData());
    assertEquals(10000, graphNames.getInterval());
    assertEquals("Server", graphNames.getGroupNameByGroupId(2));
    assertEquals(2, graphNames.getGroupIdByGroupName("Server"));
    assertEquals("Response", graphNames.getGraphNameByGroupIdGraphId(1, (short)2));
    assertArrayEquals(new String[]{"AppTier>srv1", "AppTier>srv2"}, graphNames.getVectorNamesArrByGroupId(2));
    // Four keys: Running and Response of group 1, and CPU for each of the two vectors of group 2.
    assertEquals(4, graphNames.getArrGraphUniqueKeyDTO().length);
    // Response starts at byte 64, as its Graph line gives.
    assertEquals(64, graphNames.getGraphDataIndexByGraphUniqueKeyDTO(new GraphUniqueKeyDTO(1, 2, "NA", null)));
    GraphUniqueKeyDTO srv2 = new GraphUniqueKeyDTO(2, 1, "AppTier>srv2", graphNames);
    assertEquals(104, srv2.getGraphDataIndex());
    // A vector missing from the gdf gives -1.
    assertEquals(-1, graphNames.getGraphDataIndexByGraphUniqueKeyDTO(new GraphUniqueKeyDTO(2, 1, "AppTier>srv9", null)));
  }

  @Test
  void gdfEndingInACommentKeepsItsLastGroup() throws Exception
  {
    // A comment after the last Graph line must not drop the Server group.
    GraphDataFixture.write(GraphDataFixture.partitionDir(workDir).resolve("testrun.gdf"), GraphDataFixture.GDF + "# end\n");

    assertEquals("Server", GraphNameRequestHandler.createGraphNames(GraphDataFixture.TEST_RUN, null, null, GraphDataFixture.PARTITION, "", false).getGroupNameByGroupId(2));
  }

  @Test
  void diffGdfAddsNewVectorsToTheBaseAndDeletedVectorsKeepOnlyTheirRtgSlot() throws Exception
  {
    // The diff lists only srv3 at byte 112 and raises the message size to 120, one more 8-byte
    // double after srv2's slot at 104.
    GraphDataFixture.write(GraphDataFixture.partitionDir(workDir).resolve("testrun.gdf.diff.1"), String.join("\n",
        "Info|1|0|56|0|120|10000|01/01/24 10:00:00",
        "Group|Server|2|vector|1|1|Tier>Server|CPU|CPU usage",
        "AppTier>srv3 112",
        "Graph|CPU|1|vector|sample|-|-|0|NA|-1|-1|-|CPU|NA", ""));
    // The base comes from the partition's testrun.gdf, and the diff from testrun.gdf.diff.1 in the
    // same partition.
    GraphNames base = new GraphNames(GraphDataFixture.TEST_RUN);
    GraphNames diff = GraphNameRequestHandler.createDiffGraphNames(0, GraphDataFixture.TEST_RUN, GraphDataFixture.PARTITION, "1", false);

    GraphNames merged = GraphNameRequestHandler.applyDiff(0, base, diff, true);

    assertArrayEquals(new String[]{"AppTier>srv1", "AppTier>srv2", "AppTier>srv3"}, merged.getVectorNamesArrByGroupId(2));
    assertEquals(112, merged.getGraphDataIndexByGraphUniqueKeyDTO(new GraphUniqueKeyDTO(2, 1, "AppTier>srv3", null)));
    assertEquals(120, merged.getSizeOfMsgData());
    // The base still has two vectors, so applyDiff leaves the base's vector list unchanged.
    assertEquals(2, base.getVectorNamesArrByGroupId(2).length);

    // Prefixing #- marks srv2 deleted: it loses its index for graph lookups but keeps 104 as its
    // rtg slot.
    String deletedGdf = GraphDataFixture.GDF.replace("AppTier>srv2 104", "#-AppTier>srv2 104");
    GraphNames withDeleted = new GraphNames(GraphDataFixture.TEST_RUN, new String[][]{deletedGdf.split("\n")}, null, "", false);
    GraphUniqueKeyDTO srv2 = new GraphUniqueKeyDTO(2, 1, "AppTier>srv2", null);
    assertEquals(-1, withDeleted.getGraphDataIndexByGraphUniqueKeyDTO(srv2));
    assertEquals(104, withDeleted.getRTGGraphDataIndexByGraphDTO(srv2));
  }

  @Test
  void missingGdfGivesNoGroupsAndReportDataReadsTheCurrentPartition() throws Exception
  {
    // A run without a gdf gives an empty group map.
    assertEquals(0, new GraphNames(2002).getGroupGraphMap().size());
    // With 7 as the third argument no GraphNames is made.
    assertNull(new PartitionInfoUtils().createGraphNamesObj(GraphDataFixture.TEST_RUN, GraphDataFixture.PARTITION, "7"));

    // Given only the run number, ReportData still reaches the partition's gdf; the fixture records
    // that partition in .curPartition.
    GraphNames graphNames = new ReportData(GraphDataFixture.TEST_RUN).createGraphNamesObj();
    assertNotNull(graphNames);
    assertEquals("AppTier>srv1", graphNames.getNameOfGroupIndicesByGroupId(2)[0]);
  }

  @Test
  void testRunSummaryIsTheFirstLineOfSummaryTop() throws Exception
  {
    GraphDataFixture.write(workDir.resolve("logs/TR55/summary.top"), "55|default/default/s1|01/01/24 10:00:00|0|Available_New\nsecond\n");

    assertEquals("55|default/default/s1|01/01/24 10:00:00|0|Available_New", TestRunDataUtils.getTestRunSummary_Top(55));
    // A run with no summary.top gives an empty string.
    assertTrue(TestRunDataUtils.getTestRunSummary_Top(56).isEmpty());
  }
}
