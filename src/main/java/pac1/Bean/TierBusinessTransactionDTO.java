/*
 * Collects one page of a tier's business transaction rows for the dashboard table and turns it
 * into JSON. Callers fill the paging arrays and time range through the setters and append rows
 * with addRow, addAllRowData or addExtAllRowData. They then call postProcess so that an unset
 * count takes the number of rows gathered, and finally toJSONString. copyObject overwrites another
 * instance with this one's state, so the two can be changed apart at the list and array level.
 */
package pac1.Bean;

import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * The business transactions of a tier as the executive dashboard's table shows them, one row per
 * transaction vector: RowData (count, min, avg, max), AllRowData (counts and averages of the
 * normal, slow, very slow and error transactions) or ExtRowData (calls, cps, response and errors
 * with their samples, and the compared run's in the c-prefixed fields). Per requested entity the
 * rows counted, the vectors there were and where the next page starts. Gson writes the fields as
 * they are named (toJSONString).
 */
public class TierBusinessTransactionDTO
{
  /**
   * The three row lists start empty, and each add method appends to only one of them. The field
   * names are the JSON keys Gson writes, so renaming any field changes what the dashboard
   * receives.
   */
  private ArrayList<Object> allrowdata = new ArrayList<Object>();
  /**
   * The setters keep the caller's array, not a copy, so later changes the caller makes to it show
   * up here and in the JSON; only copyObject clones these arrays.
   */
  private int[] arrCount;
  private int[] arrLastIndex;
  private int[] arrPrevLastIndex;
  private int[] arrTotalVecListLen;
  private String btCategory;
  private int count;
  private long[] ctsArray;
  private ArrayList<Object> data = new ArrayList<Object>();
  private long endTimeStamp;
  private ArrayList<Object> extRowData = new ArrayList<Object>();
  private double hltCriticalPCT;
  private double hltMajorPCT;
  private int lastIndex;
  private long startTimeStamp;
  private String timeZone;
  private int totalCount;
  private long[] tsArray;

  /**
   * The live list is returned, so rows a caller adds to it are serialized as well.
   */
  public ArrayList<Object> getAllrowdata()
  {
    return allrowdata;
  }

  public void setAllrowdata(ArrayList<Object> allrowdata)
  {
    this.allrowdata = allrowdata;
  }

  public int[] getArrCount()
  {
    return arrCount;
  }

  public void setArrCount(int[] arrCount)
  {
    this.arrCount = arrCount;
  }

  public int[] getArrLastIndex()
  {
    return arrLastIndex;
  }

  public void setArrLastIndex(int[] arrLastIndex)
  {
    this.arrLastIndex = arrLastIndex;
  }

  public void setArrPrevLastIndex(int[] arrPrevLastIndex)
  {
    this.arrPrevLastIndex = arrPrevLastIndex;
  }

  public int[] getArrTotalVecListLen()
  {
    return arrTotalVecListLen;
  }

  public void setArrTotalVecListLen(int[] arrTotalVecListLen)
  {
    this.arrTotalVecListLen = arrTotalVecListLen;
  }

  public void setBtCategory(String btCategory)
  {
    this.btCategory = btCategory;
  }

  public int getCount()
  {
    return count;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setCtsArray(long[] ctsArray)
  {
    this.ctsArray = ctsArray;
  }

  public void setData(ArrayList<Object> data)
  {
    this.data = data;
  }

  public void setEndTimeStamp(long endTimeStamp)
  {
    this.endTimeStamp = endTimeStamp;
  }

  public void setExtRowData(ArrayList<Object> extRowData)
  {
    this.extRowData = extRowData;
  }

  public void setHltCriticalPCT(double hltCriticalPCT)
  {
    this.hltCriticalPCT = hltCriticalPCT;
  }

  public void setHltMajorPCT(double hltMajorPCT)
  {
    this.hltMajorPCT = hltMajorPCT;
  }

  public void setLastIndex(int lastIndex)
  {
    this.lastIndex = lastIndex;
  }

  public void setStartTimeStamp(long startTimeStamp)
  {
    this.startTimeStamp = startTimeStamp;
  }

  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
  }

  public int getTotalCount()
  {
    return totalCount;
  }

  public void setTotalCount(int totalCount)
  {
    this.totalCount = totalCount;
  }

  public void setTsArray(long[] tsArray)
  {
    this.tsArray = tsArray;
  }

  public void addRow(RowData rowData)
  {
    data.add(rowData);
  }

  public void addAllRowData(AllRowData rowData)
  {
    allrowdata.add(rowData);
  }

  public void addExtAllRowData(ExtRowData rowData)
  {
    extRowData.add(rowData);
  }

  /** Once the rows are in: where no count was set, the rows gathered are the count. */
  public void postProcess()
  {
    // Zero stands for "not set", so a count a caller set to 0 on purpose is also replaced. A null
    // list counts as no rows. For example, 3 RowData and 2 ExtRowData rows with count 0 give a
    // count of 5, while a count already at 40 stays 40.
    if(count == 0)
      count = ((data == null) ? 0 : data.size()) + ((allrowdata == null) ? 0 : allrowdata.size()) + ((extRowData == null) ? 0 : extRowData.size());
  }

  /** Fills dest with this one's fields (the row lists and index arrays copied, the rows shared) and returns it. */
  public TierBusinessTransactionDTO copyObject(TierBusinessTransactionDTO dest)
  {
    // The row lists are new lists holding the same row objects, so adding or removing rows on dest
    // leaves this one alone, but a setter called on a shared row changes both.
    dest.allrowdata = (allrowdata == null) ? null : new ArrayList<Object>(allrowdata);
    dest.data = (data == null) ? null : new ArrayList<Object>(data);
    dest.extRowData = (extRowData == null) ? null : new ArrayList<Object>(extRowData);
    // clone of a primitive array is a full copy, so changing an index in dest's paging arrays
    // never touches this instance.
    dest.arrCount = (arrCount == null) ? null : arrCount.clone();
    dest.arrLastIndex = (arrLastIndex == null) ? null : arrLastIndex.clone();
    dest.arrPrevLastIndex = (arrPrevLastIndex == null) ? null : arrPrevLastIndex.clone();
    dest.arrTotalVecListLen = (arrTotalVecListLen == null) ? null : arrTotalVecListLen.clone();
    dest.tsArray = (tsArray == null) ? null : tsArray.clone();
    dest.ctsArray = (ctsArray == null) ? null : ctsArray.clone();
    // Strings cannot change, so sharing btCategory and timeZone is enough.
    dest.btCategory = btCategory;
    dest.count = count;
    dest.totalCount = totalCount;
    dest.lastIndex = lastIndex;
    dest.startTimeStamp = startTimeStamp;
    dest.endTimeStamp = endTimeStamp;
    dest.hltCriticalPCT = hltCriticalPCT;
    dest.hltMajorPCT = hltMajorPCT;
    dest.timeZone = timeZone;
    // Every field of this class is assigned above, so nothing of dest's earlier state survives.
    // dest is returned for chaining, and a null dest fails with a NullPointerException at the
    // first assignment.
    return dest;
  }

  public String toJSONString()
  {
    // Gson reads the private fields by reflection, including those of the nested rows and their
    // superclasses, and by default leaves out null fields. A NaN or infinite value in any double
    // field or double array makes a default Gson throw IllegalArgumentException instead of writing
    // the JSON.
    return new Gson().toJson(this);
  }

  /** What every row names: the business transaction and where it runs. */
  static class BTRow
  {
    /**
     * Each row kind extends this class, so every row in the JSON carries bt, instance, server and
     * tier next to its own fields.
     */
    private String bt;
    private String instance;
    private String server;
    private String tier;

    public void setBt(String bt)
    {
      this.bt = bt;
    }

    public void setInstance(String instance)
    {
      this.instance = instance;
    }

    public void setServer(String server)
    {
      this.server = server;
    }

    public void setTier(String tier)
    {
      this.tier = tier;
    }
  }

  /** Counts and averages of the normal, slow, very slow and error transactions and the overall percentage. */
  static class BTHealthRow extends BTRow
  {
    /**
     * This class is package-private and is extended here by AllRowData and ExtRowData, so outside
     * the package its setters are reached through those two public row types.
     */
    private double errorAvg;
    private long errorCount;
    private double normalAvg;
    private long normalCount;
    private double slowAvg;
    private long slowCount;
    private double vslowAvg;
    private long vslowCount;
    /**
     * The setter is spelled setoPct, while the JSON key is the field name oPct.
     */
    private double oPct;

    public void setErrorAvg(double errorAvg)
    {
      this.errorAvg = errorAvg;
    }

    public void setErrorCount(long errorCount)
    {
      this.errorCount = errorCount;
    }

    public void setNormalAvg(double normalAvg)
    {
      this.normalAvg = normalAvg;
    }

    public void setNormalCount(long normalCount)
    {
      this.normalCount = normalCount;
    }

    public void setSlowAvg(double slowAvg)
    {
      this.slowAvg = slowAvg;
    }

    public void setSlowCount(long slowCount)
    {
      this.slowCount = slowCount;
    }

    public void setVslowAvg(double vslowAvg)
    {
      this.vslowAvg = vslowAvg;
    }

    public void setVslowCount(long vslowCount)
    {
      this.vslowCount = vslowCount;
    }

    public void setoPct(double oPct)
    {
      this.oPct = oPct;
    }
  }

  /**
   * The rows of the data list; their count and totalCount are the row's own and are separate from
   * the outer DTO's count and totalCount.
   */
  public static class RowData extends BTRow
  {
    private double avg;
    private long count;
    private double max;
    private double min;
    private long totalCount;

    public void setAvg(double avg)
    {
      this.avg = avg;
    }

    public void setCount(long count)
    {
      this.count = count;
    }

    public void setMax(double max)
    {
      this.max = max;
    }

    public void setMin(double min)
    {
      this.min = min;
    }

    public void setTotalCount(long totalCount)
    {
      this.totalCount = totalCount;
    }
  }

  public static class AllRowData extends BTHealthRow
  {
    private double totalAvg;
    /**
     * Separate from the outer DTO's totalCount; totalTPS is kept as an int, so any fractional rate
     * is gone by the time it is set.
     */
    private long totalCount;
    private int totalTPS;

    public void setTotalAvg(double totalAvg)
    {
      this.totalAvg = totalAvg;
    }

    public void setTotalCount(long totalCount)
    {
      this.totalCount = totalCount;
    }

    public void setTotalTPS(int totalTPS)
    {
      this.totalTPS = totalTPS;
    }

  }

  public static class ExtRowData extends BTHealthRow
  {
    /**
     * The sample arrays are stored as given, one entry per sample, and go to the JSON as plain
     * number arrays.
     */
    private double[] callData;
    private long calls;
    /**
     * Only stored and serialized here; whether the c-prefixed fields are filled does not depend on
     * it in this class.
     */
    private boolean compareFlag;
    private double cps;
    private double cpsMax;
    private double cpsMin;
    private double eps;
    private double epsMax;
    private double epsMin;
    private double[] errorData;
    private String health;
    private long res;
    private double[] resData;
    private double resMax;
    private double resMin;
    /**
     * The c-prefixed fields mirror the fields above for the compared run and keep their exact
     * names as JSON keys, such as cCallData and cResMax.
     */
    private double[] cCallData;
    private long cCalls;
    private double cCps;
    private double cCpsMax;
    private double cCpsMin;
    private double cEps;
    private double cEpsMax;
    private double cEpsMin;
    private double[] cErrorData;
    private long cRes;
    private double[] cResData;
    private double cResMax;
    private double cResMin;

    public void setCallData(double[] callData)
    {
      this.callData = callData;
    }

    public void setCalls(long calls)
    {
      this.calls = calls;
    }

    public void setCompareFlag(boolean compareFlag)
    {
      this.compareFlag = compareFlag;
    }

    public void setCps(double cps)
    {
      this.cps = cps;
    }

    public void setCpsMax(double cpsMax)
    {
      this.cpsMax = cpsMax;
    }

    public void setCpsMin(double cpsMin)
    {
      this.cpsMin = cpsMin;
    }

    public void setEps(double eps)
    {
      this.eps = eps;
    }

    public void setEpsMax(double epsMax)
    {
      this.epsMax = epsMax;
    }

    public void setEpsMin(double epsMin)
    {
      this.epsMin = epsMin;
    }

    public void setErrorData(double[] errorData)
    {
      this.errorData = errorData;
    }

    public void setHealth(String health)
    {
      this.health = health;
    }

    public void setRes(long res)
    {
      this.res = res;
    }

    public void setResData(double[] resData)
    {
      this.resData = resData;
    }

    public void setResMax(double resMax)
    {
      this.resMax = resMax;
    }

    public void setResMin(double resMin)
    {
      this.resMin = resMin;
    }

    public void setcCallData(double[] cCallData)
    {
      this.cCallData = cCallData;
    }

    public void setcCalls(long cCalls)
    {
      this.cCalls = cCalls;
    }

    public void setcCps(double cCps)
    {
      this.cCps = cCps;
    }

    public void setcCpsMax(double cCpsMax)
    {
      this.cCpsMax = cCpsMax;
    }

    public void setcCpsMin(double cCpsMin)
    {
      this.cCpsMin = cCpsMin;
    }

    public void setcEps(double cEps)
    {
      this.cEps = cEps;
    }

    public void setcEpsMax(double cEpsMax)
    {
      this.cEpsMax = cEpsMax;
    }

    public void setcEpsMin(double cEpsMin)
    {
      this.cEpsMin = cEpsMin;
    }

    public void setcErrorData(double[] cErrorData)
    {
      this.cErrorData = cErrorData;
    }

    public void setcRes(long cRes)
    {
      this.cRes = cRes;
    }

    public void setcResData(double[] cResData)
    {
      this.cResData = cResData;
    }

    public void setcResMax(double cResMax)
    {
      this.cResMax = cResMax;
    }

    public void setcResMin(double cResMin)
    {
      this.cResMin = cResMin;
    }

  }
}
