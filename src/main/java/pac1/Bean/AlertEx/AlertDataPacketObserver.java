package pac1.Bean.AlertEx;

import pac1.Bean.data;
import pac1.Bean.GraphName.GraphNames;

/**
 * Receives the data packets that CreateBaselineData reads back from a test run (its files or
 * packet cache) to build baselines: first the graph names of each new graph definition, then
 * each packet, for one rule (ruleIndex) or all (-1). The alert engine that builds the baselines
 * registers it.
 */
public interface AlertDataPacketObserver
{
  void resetGraphDataIdxOnGDFChange(GraphNames graphNames, int ruleIndex);

  void processDataPacket(data packet, boolean isFromAggr, int ruleIndex, byte calledFrom);
}
