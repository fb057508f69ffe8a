/*
 * Stand-in for pacRunlogic.RLReplayAccessLog of the product's run logic library (not available
 * here): the constructor writes the run logic of a script made from an access log replay.
 */
package pacRunlogic;

import pac1.Bean.ScriptFlowData;

public class RLReplayAccessLog
{
  /** Writes the run logic files (as RunLogic does) for the used flows of scriptFlowData (getUsedFlowNames). */
  public RLReplayAccessLog(ScriptFlowData scriptFlowData)
  {
    RunLogic.createRunLogicFiles(scriptFlowData, scriptFlowData.getUsedFlowNames());
  }
}
