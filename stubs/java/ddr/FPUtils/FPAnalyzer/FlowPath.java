/*
 * Stand-in for the flowpath analyzer of the larger product (ddr.FPUtils.FPAnalyzer.FlowPath): a
 * flowpath as the list of its methods, with the cluster it was put in (-1 before clustering).
 */
package ddr.FPUtils.FPAnalyzer;

import java.util.ArrayList;

public class FlowPath
{
  public ArrayList<MethodInstance> methods = new ArrayList<MethodInstance>();
  private int clusterid = -1;

  public int getClusterid()
  {
    return clusterid;
  }

  public void setClusterid(int clusterid)
  {
    this.clusterid = clusterid;
  }

  /** The flowpath's time: the sum of its methods' cumulative self times. */
  public double getTime()
  {
    double time = 0;
    for(MethodInstance method : methods)
      time += method.cst;
    return time;
  }
}
