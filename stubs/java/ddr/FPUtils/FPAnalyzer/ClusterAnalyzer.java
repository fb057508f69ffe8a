/*
 * Stand-in for the flowpath analyzer of the larger product (ddr.FPUtils.FPAnalyzer.ClusterAnalyzer):
 * k-means clustering of flowpaths by the cumulative self time of each method (one attribute a
 * method name, in order of first appearance; Euclidean distance). The first k flowpaths start the
 * centroids; at most maxIteration rounds of assigning and averaging; clusters left empty are
 * dropped. Only the members RestResource reads are here.
 */
package ddr.FPUtils.FPAnalyzer;

import java.util.ArrayList;

public class ClusterAnalyzer
{
  /** A method attribute (its name). */
  public static class Attribute
  {
    private String name;

    Attribute(String name)
    {
      this.name = name;
    }

    public String name()
    {
      return name;
    }
  }

  /** A centroid: the mean cumulative self time of each method over the cluster's flowpaths. */
  public static class Centroid
  {
    private ArrayList<Attribute> attributes;
    private double[] values;

    Centroid(ArrayList<Attribute> attributes, double[] values)
    {
      this.attributes = attributes;
      this.values = values;
    }

    public int numAttributes()
    {
      return attributes.size();
    }

    public Attribute attribute(int idx)
    {
      return attributes.get(idx);
    }

    public double value(int idx)
    {
      return values[idx];
    }
  }

  public static class Centroids
  {
    private ArrayList<Centroid> centroids = new ArrayList<Centroid>();

    public int numInstances()
    {
      return centroids.size();
    }

    public Centroid get(int idx)
    {
      return centroids.get(idx);
    }
  }

  public static class ClusterModel
  {
    private Centroids centroids = new Centroids();

    public Centroids getClusterCentroids()
    {
      return centroids;
    }
  }

  public ClusterModel Model = new ClusterModel();
  /** Mean flowpath time of each cluster. */
  public double[] avgFPtimeperCluster;
  /** Index of the attribute with the largest centroid value of each cluster. */
  public int[] topContributor;
  /** Mean flowpath time over all flowpaths. */
  public double averageflowpathtiming;
  /** Mean call count of each method (first index) in each cluster (second index). */
  public Double[][] countperCluster;
  /** Mean cumulative self time of each method over all flowpaths. */
  public double[] OverallClusters;
  /** Mean call count of each method over all flowpaths. */
  public double[] countoverall;

  private ArrayList<ArrayList<FlowPath>> allClusters = new ArrayList<ArrayList<FlowPath>>();

  public ArrayList<ArrayList<FlowPath>> getAllClusters()
  {
    return allClusters;
  }

  public ClusterAnalyzer(ArrayList<FlowPath> flowpaths, int maxIteration, int numberOfClusters)
  {
    ArrayList<String> names = new ArrayList<String>();
    for(FlowPath fp : flowpaths)
      for(MethodInstance m : fp.methods)
        if(!names.contains(m.name))
          names.add(m.name);
    ArrayList<Attribute> attributes = new ArrayList<Attribute>();
    for(String name : names)
      attributes.add(new Attribute(name));
    int numAttr = names.size();
    int numFP = flowpaths.size();
    double[][] times = new double[numFP][numAttr];
    double[][] counts = new double[numFP][numAttr];
    for(int f = 0; f < numFP; f++)
      for(MethodInstance m : flowpaths.get(f).methods)
      {
        times[f][names.indexOf(m.name)] += m.cst;
        counts[f][names.indexOf(m.name)] += m.count;
      }

    int k = Math.max(1, Math.min(numberOfClusters, numFP));
    double[][] centroids = new double[k][];
    for(int c = 0; c < k; c++)
      centroids[c] = (numFP == 0) ? new double[numAttr] : times[c].clone();
    int[] assignment = new int[numFP];
    for(int iter = 0; iter < Math.max(1, maxIteration); iter++)
    {
      boolean changed = (iter == 0);
      for(int f = 0; f < numFP; f++)
      {
        int best = 0;
        double bestDist = Double.MAX_VALUE;
        for(int c = 0; c < k; c++)
        {
          double dist = 0;
          for(int a = 0; a < numAttr; a++)
            dist += (times[f][a] - centroids[c][a]) * (times[f][a] - centroids[c][a]);
          if(dist < bestDist)
          {
            bestDist = dist;
            best = c;
          }
        }
        if(assignment[f] != best)
          changed = true;
        assignment[f] = best;
      }
      for(int c = 0; c < k; c++)
        centroids[c] = mean(times, assignment, c, numAttr);
      if(!changed)
        break;
    }

    ArrayList<Integer> kept = new ArrayList<Integer>();
    for(int c = 0; c < k; c++)
      for(int f = 0; f < numFP; f++)
        if(assignment[f] == c)
        {
          kept.add(c);
          break;
        }
    avgFPtimeperCluster = new double[kept.size()];
    topContributor = new int[kept.size()];
    countperCluster = new Double[numAttr][kept.size()];
    for(int i = 0; i < kept.size(); i++)
    {
      int c = kept.get(i);
      ArrayList<FlowPath> members = new ArrayList<FlowPath>();
      double timeSum = 0;
      for(int f = 0; f < numFP; f++)
        if(assignment[f] == c)
        {
          flowpaths.get(f).setClusterid(i);
          members.add(flowpaths.get(f));
          timeSum += flowpaths.get(f).getTime();
        }
      allClusters.add(members);
      avgFPtimeperCluster[i] = timeSum / members.size();
      Model.getClusterCentroids().centroids.add(new Centroid(attributes, centroids[c]));
      double[] countMean = mean(counts, assignment, c, numAttr);
      for(int a = 0; a < numAttr; a++)
      {
        countperCluster[a][i] = countMean[a];
        if(centroids[c][a] > centroids[c][topContributor[i]])
          topContributor[i] = a;
      }
    }
    OverallClusters = new double[numAttr];
    countoverall = new double[numAttr];
    double total = 0;
    for(int f = 0; f < numFP; f++)
    {
      total += flowpaths.get(f).getTime();
      for(int a = 0; a < numAttr; a++)
      {
        OverallClusters[a] += times[f][a] / numFP;
        countoverall[a] += counts[f][a] / numFP;
      }
    }
    averageflowpathtiming = (numFP == 0) ? 0 : total / numFP;
  }

  private static double[] mean(double[][] rows, int[] assignment, int cluster, int numAttr)
  {
    double[] sum = new double[numAttr];
    int n = 0;
    for(int f = 0; f < rows.length; f++)
      if(assignment[f] == cluster)
      {
        n++;
        for(int a = 0; a < numAttr; a++)
          sum[a] += rows[f][a];
      }
    for(int a = 0; a < numAttr && n > 0; a++)
      sum[a] /= n;
    return sum;
  }
}
