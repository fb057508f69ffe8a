package pac1.Bean;

import java.util.ArrayList;

/*
 * One flowpath of a transaction flow map, with short field names because the map is sent as JSON
 * for many flowpaths: F flowpath instance, pF previous (parent) flowpath instance ("0" for a root
 * flowpath), jpF the last part of the parent's instance, tI/sI/aI/btI tier, server, instance and
 * business transaction ids, sT start time, D duration, C cpu time, sN sequence number, E error
 * count, ipc callout count and ips the callouts.
 */
public class TRxFlowmapFlowpathInfo
{
  public String F;
  public String pF;
  public String jpF;
  public int tI;
  public int sI;
  public int aI;
  public int btI;
  public String sT;
  public double D;
  public double C;
  public String sN;
  public int E;
  public int ipc;
  public ArrayList<CallOutsDTO> ips;
}
