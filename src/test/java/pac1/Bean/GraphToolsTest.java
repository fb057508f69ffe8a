/*
 * Checks helpers that work over a one-packet test run's gdf. GenerateDerivedExpression turns graph
 * operands into the variables a1 and a2 and keeps their data indexes and function types.
 * ParseDerivedExp handles function prefixes, ReadCollectionAndShowRelatedGraphs picks a vector's
 * graphs from an rcg file, and MappedGroupGraphInfo loads the tier group graph mapping from its
 * backup. NS_WDIR points at a temporary folder for each test and is restored afterwards.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.KPI.dto.TransInfoJSONDataDTO;

/** Derived expressions, related graphs of a collection and the tier graph mapping. */
class GraphToolsTest
{
  @TempDir Path workDir;
  private String savedWorkDir;

  @BeforeEach
  void setWorkDir() throws Exception
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    GraphDataFixture.makeTestRun(workDir, 1);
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
  void derivedExpressionReplacesGraphOperandsWithVariables()
  {
    GenerateDerivedExpression expression = new GenerateDerivedExpression();

    // Operands take the form group.graph.[vector], with or without a function prefix such as SUM_;
    // each operand gets the next variable name in order.
    String parsed = expression.genDerivedMathExpression("(2.1.[AppTier>srv1] + SUM_2.1.[AppTier>srv2])/2", new GraphNames(GraphDataFixture.TEST_RUN));

    assertEquals("(a1 + a2)/2", parsed);
    // srv1 and srv2 map to bytes 96 and 104 from the fixture's vector lines.
    assertEquals(96, expression.getListGraphs().get(0).getGraphDataIndex());
    assertEquals(104, expression.getListGraphs().get(1).getGraphDataIndex());
    // Type 0 for the plain operand, 1 for the SUM_ one.
    assertEquals(0, (int)expression.getListDerivedGraphType().get(0));
    assertEquals(1, (int)expression.getListDerivedGraphType().get(1));
  }

  @Test
  void derivedExpressionKeepsAnOperandThatEndsWithAnother()
  {
    GenerateDerivedExpression expression = new GenerateDerivedExpression();

    // srv1 and SUM_srv1 stay two operands even though one text ends with the other, so they get a1
    // and a2.
    assertEquals("(a1 + a2)/2", expression.genDerivedMathExpression("(2.1.[AppTier>srv1] + SUM_2.1.[AppTier>srv1])/2", new GraphNames(GraphDataFixture.TEST_RUN)));
  }

  @Test
  void derivedFunctionPrefixIsOnlyTakenForKnownFunctions()
  {
    // A known prefix like AVG_ is stripped, a name without a prefix is returned as is, and an
    // unknown prefix like TOP_ gives type -1.
    assertEquals("10134", ParseDerivedExp.replaceDerivedFunName("AVG_10134"));
    assertEquals("10134.1.my_vector", ParseDerivedExp.replaceDerivedFunName("10134.1.my_vector"));
    assertEquals(-1, ParseDerivedExp.getDerivedFunTypeFromFormula("TOP_10134", "_"));
  }

  @Test
  void collectionGivesTheGraphsOfRelatedVectors() throws Exception
  {
    // One collection line naming group 2, graph 1 for the AppTier vectors.
    GraphDataFixture.write(workDir.resolve("webapps/related_graphs/tier.rcg"), "1 GRAPH2.1.[AppTier]\n");
    ReadCollectionAndShowRelatedGraphs related = new ReadCollectionAndShowRelatedGraphs();

    // The vector AppTier>srv2 selects the CPU graph of that vector only.
    ArrayList<GraphUniqueKeyDTO> graphs = related.getCollectionGraphList(new GraphNames(GraphDataFixture.TEST_RUN), "AppTier>srv2", "tier.rcg");

    assertEquals(1, graphs.size());
    assertEquals("AppTier>srv2", graphs.get(0).getVectorName());
    // An empty vector name gives null, and a collection path containing .. gives an empty list.
    assertNull(new ReadCollectionAndShowRelatedGraphs().getCollectionGraphList(new GraphNames(GraphDataFixture.TEST_RUN), "", "tier.rcg"));
    assertEquals(0, new ReadCollectionAndShowRelatedGraphs().getCollectionGraphList(new GraphNames(GraphDataFixture.TEST_RUN), "AppTier", "../x.rcg").size());
  }

  @Test
  void tierGroupGraphMappingIsReadFromTheBackupWhenMissing() throws Exception
  {
    // Only the .bkp copy exists; the mapping is read from it and written to
    // .flowmaps/default/TierGroupGraphMapping.JSON, whose folder is made beforehand.
    GraphDataFixture.write(workDir.resolve("webapps/sys/TierGroupGraphMapping.JSON.bkp"),
        "{\"mappedGraphs\":[{\"displayName\":\"PVS\",\"listMappedTierInfo\":[{\"tierName\":\"AppTier\",\"groupId\":10245,\"graphId\":1,\"derivedFormula\":\"SUM\"},"
        + "{\"tierName\":\"DBTier\",\"groupId\":10131,\"graphId\":29,\"derivedFormula\":\"SUM\"}]}]}");
    workDir.resolve("webapps/.flowmaps/default").toFile().mkdirs();
    TransInfoJSONDataDTO dto = new TransInfoJSONDataDTO();

    // Group 10245 is mapped only for AppTier, so listBTTiers holds that tier alone while the tier
    // map keeps both entries.
    MappedGroupGraphInfo info = new MappedGroupGraphInfo(dto, "10245");

    assertEquals(0, dto.getErrorCode());
    assertEquals(2, info.getTierMap().size());
    assertEquals("[AppTier]", info.getListBTTiers().toString());
    assertTrue(GraphDataFixture.exists(workDir.resolve("webapps/.flowmaps/default/TierGroupGraphMapping.JSON")));

    TransInfoJSONDataDTO noConfig = new TransInfoJSONDataDTO();
    // With NS_WDIR on a missing folder there is neither a mapping file nor a backup, and the DTO
    // records error code 1.
    System.setProperty("NS_WDIR", workDir.resolve("empty").toString());
    new MappedGroupGraphInfo(noConfig, "10245");
    assertEquals(1, noConfig.getErrorCode());
  }
}
