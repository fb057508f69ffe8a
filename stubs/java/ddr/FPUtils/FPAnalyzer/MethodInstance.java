/*
 * Stand-in for the flowpath analyzer of the larger product (ddr.FPUtils.FPAnalyzer.MethodInstance):
 * one method of one flowpath, with only the members RestResource reads.
 */
package ddr.FPUtils.FPAnalyzer;

public class MethodInstance
{
  public String flowpath_id;
  /** Method id. */
  public int pid;
  public String name;
  /** Times the method ran in the flowpath. */
  public int count;
  /** Cumulative self time (ms) of the method in the flowpath. */
  public double cst;

  public MethodInstance(String flowpath_id, int pid, String name, int count, double cst)
  {
    this.flowpath_id = flowpath_id;
    this.pid = pid;
    this.name = name;
    this.count = count;
    this.cst = cst;
  }
}
