/*
 * Stand-in for the flowpath analyzer of the larger product (ddr.FPUtils.FPDataManager.FPMethodTimingStat):
 * reads the method timing rows of flowpaths and groups them by signature or clusters them. Each
 * row is "flowpathinstance|methodid|methodname|count|cumselftime", rows of one flowpath in the
 * order its methods ran; a row with fewer fields or numbers that do not parse is skipped. Only the
 * members RestResource calls are here.
 */
package ddr.FPUtils.FPDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ddr.FPUtils.FPAnalyzer.ClusterAnalyzer;
import ddr.FPUtils.FPAnalyzer.FlowPath;
import ddr.FPUtils.FPAnalyzer.MethodInstance;

public class FPMethodTimingStat
{
  /** The flowpaths of the rows, in order of first appearance. */
  private LinkedHashMap<String, FlowPath> readFlowpaths(ArrayList<String> listRows)
  {
    LinkedHashMap<String, FlowPath> flowpaths = new LinkedHashMap<String, FlowPath>();
    for(String row : listRows)
    {
      String[] fields = row.split("\\|", -1);
      if(fields.length < 5)
        continue;
      try
      {
        MethodInstance method = new MethodInstance(fields[0].trim(), Integer.parseInt(fields[1].trim()), fields[2].trim(), Integer.parseInt(fields[3].trim()), Double.parseDouble(fields[4].trim()));
        FlowPath fp = flowpaths.get(method.flowpath_id);
        if(fp == null)
        {
          fp = new FlowPath();
          flowpaths.put(method.flowpath_id, fp);
        }
        fp.methods.add(method);
      }
      catch(NumberFormatException e)
      {
        System.out.println("Skipping method timing row: " + row);
      }
    }
    return flowpaths;
  }

  /**
   * Flowpaths grouped by signature: the method ids in the order they ran, joined by ','. testRun
   * only names the run the rows came from.
   */
  public HashMap<String, ArrayList<FlowPath>> fpSignature(ArrayList<String> listRows, String testRun)
  {
    HashMap<String, ArrayList<FlowPath>> bySignature = new LinkedHashMap<String, ArrayList<FlowPath>>();
    for(FlowPath fp : readFlowpaths(listRows).values())
    {
      StringBuilder signature = new StringBuilder();
      for(MethodInstance method : fp.methods)
        signature.append(signature.length() == 0 ? "" : ",").append(method.pid);
      ArrayList<FlowPath> group = bySignature.get(signature.toString());
      if(group == null)
      {
        group = new ArrayList<FlowPath>();
        bySignature.put(signature.toString(), group);
      }
      group.add(fp);
    }
    return bySignature;
  }

  public ClusterAnalyzer collectFPMethodDetails(ArrayList<String> listRows, String testRun, int maxIteration, int numberOfClusters)
  {
    return new ClusterAnalyzer(new ArrayList<FlowPath>(readFlowpaths(listRows).values()), maxIteration, numberOfClusters);
  }
}
