package pac1.Bean;

/*
 * One callout of a flowpath as the transaction flow map reads it from the flowpath's sequence
 * blob: sn sequence number, i backend id, d duration, t type, st start time and ct the callout
 * category (100 thread, 400 call, 500 error callout).
 */
public class CallOutsDTO
{
  private String sn;
  private long i;
  private double d;
  private int t;
  private int st;
  private int ct;

  public void setSn(String sn)
  {
    this.sn = sn;
  }

  public void setI(long i)
  {
    this.i = i;
  }

  public void setD(double d)
  {
    this.d = d;
  }

  public void setT(int t)
  {
    this.t = t;
  }

  public void setSt(int st)
  {
    this.st = st;
  }

  public void setCt(int ct)
  {
    this.ct = ct;
  }
}
