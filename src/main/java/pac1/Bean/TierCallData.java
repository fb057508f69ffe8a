/*
 * Holds call statistics for a tier as a list of named backends, each with data entries and an
 * optional producer and consumer. Tiers and backends are merged by the group methods, which match
 * backends by name through BackEnd.equals and fold each match into the one already present;
 * backENDSelfGrp does the same within one list. While merging, response times are kept as
 * call-weighted sums. postProcess must then run once to turn them back into averages and round
 * them. copyObject fills a given instance with new backend and data objects, and runTestMethod
 * prints a sample tier as Gson JSON.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**********************************************************
 *  Java Bean 
 ***********************************************************/

public class TierCallData implements Serializable
{
  /**
   * Grows into a comma-separated list of tier names as other tiers are grouped into this one.
   */
  String actualTierName;
  String name;
  /**
   * Used by equals, and after group this tier's name is replaced by the other tier's groupName.
   */
  String groupName;

  /**
   * Backends of this tier; both grouping methods look entries up here by name through
   * BackEnd.equals.
   */
  ArrayList<BackEnd> backEnd = new ArrayList<BackEnd>();

  /**
   * Fills the object passed in and returns it, so a caller passes a fresh instance. Backends and
   * their data entries are rebuilt as new objects, so changing the copy's data entries does not
   * touch this instance's. If this list is null, the target keeps its own list.
   */
  public TierCallData copyObject(TierCallData tierCallData)
  {
    tierCallData.setActualTierName(this.actualTierName);
    tierCallData.setName(this.name);
    tierCallData.setGroupName(this.groupName);
    if(this.backEnd != null)
    {
      ArrayList<TierCallData.BackEnd>tempList = new ArrayList<TierCallData.BackEnd>();

      for(BackEnd backEnd : this.backEnd)
        tempList.add(backEnd.copyObject(new BackEnd()));

      tierCallData.setBackEndList(tempList);
    }
    return tierCallData;
  }

  /*This method will replace the list after merging its own duplicate BackEnd objects*/
  public void backENDSelfGrp()
  {
    try
    {
      ArrayList<BackEnd> tempList = new ArrayList<BackEnd>();

      int index = -1;

      // The first backend with a given name stays as the survivor, and later ones are merged into
      // it, so the order of first appearance is kept. Example: names [a, b, a] give [a, b], with
      // the second a merged into the first.
      for(int i = 0; i < backEnd.size(); i++)
      {
        index = tempList.indexOf(backEnd.get(i));

        if (index == (-1))
          tempList.add(backEnd.get(i));
        else
          tempList.get(index).group(backEnd.get(i));
      }
   
      backEnd = null;

      // The list is swapped only after the loop completes. If an exception stops the loop midway,
      // the old list stays, but survivors already merged keep their changed values because they
      // are the same objects.
      backEnd = tempList;
    }
    catch(Exception ex) {
      Log.errorLog("TierCallData", "backENDSelfGrp", "", "", "Exception " + ex);
    }
  }

  /*******************************************************************************/

  /***************************************************************************
   * <pre> 
   * Class Name: BackEnd
   * 
   * This class contains a backend of a tier with its data list and
   * optional producer and consumer.
   * </pre> 
   ***************************************************************************/
  public static class BackEnd
  {
    String actualTierName;
    String name;

    /**
     * Null until set, or until group takes over another backend's instance by reference.
     */
    Producer producer = null;
    Consumer consumer = null;
  
    ArrayList<BackEndData> data = new ArrayList<BackEndData>();


    /**
     * Fills and returns the given object with the names and a rebuilt data list. The copied
     * entries start with groupedCount 1.
     */
    public BackEnd copyObject(BackEnd be)
    {
      be.setActualTierName(this.actualTierName); 
      be.setName(this.name);

      if(data != null)
      {
        ArrayList<BackEndData>tempList = new ArrayList<BackEndData>();
        for(BackEndData backEndData : this.data)
          tempList.add(backEndData.copyObject(new BackEndData()));

        be.setDataList(tempList);
      }
      return be;
    }

    public String getActualTierName() {
  		return actualTierName;
  	}

  	public void setActualTierName(String actualTierName) {
  		this.actualTierName = actualTierName;
  	}

  	public String getName() {
  		return name;
  	}

  	public void setName(String name) {
  		this.name = name;
  	}

  	public ArrayList<BackEndData> getDataList() {
  		return data;
  	}

  	public void setDataList(ArrayList<BackEndData> dataList) {
  		this.data = dataList;
  	}

    public Producer getProducer() {
      return producer;
    }

    public void setProducer(Producer producer) {
      this.producer = producer;
    }

    public Consumer getConsumer() {
      return consumer;
    }

    public void setConsumer(Consumer consumer) {
      this.consumer = consumer;
    }

    /**
     * Averages and rounds each data entry. The tier-level postProcess handles producer and
     * consumer, not this method.
     */
    public void postProcess()
    {
      try{
         if(data == null || data.size() == 0)
         {
           return;
         }
         for(int i = 0; i < data.size(); i++)
         {
           BackEndData backEndData = data.get(i);
           backEndData.postProcess();
         }
        }catch(Exception ex){
      ex.printStackTrace();
        }
    }

    /**
     * Only the name decides equality, which is what indexOf relies on in both grouping methods;
     * actualTierName and data are ignored.
     */
    @Override
    public boolean equals(Object be){
        if(be == null)
          return false;
        if(!(be instanceof BackEnd)){
          return false;
        }
        BackEnd backENDObj = (BackEnd)be;
        if(this.name.equals(backENDObj.name)){
            return true;
          }   
        return false;
    }

  
    /**
     * Merges a same-named backend into this one. Producer and consumer are grouped when both sides
     * have one, or taken by reference when only the other side has one. Only the first two data
     * entries are merged, pairwise by position, so both data lists need at least two entries.
     */
    public void group(BackEnd backEND)
    {
      ArrayList<BackEndData> backENDdataList = backEND.getDataList();

      // Grouping p'r when both are not null
      if(getProducer() != null && backEND.getProducer() != null)
      {
       this.getProducer().group(backEND.getProducer());
      }

      // Grouping only p'r not null
      if(getProducer() == null && backEND.getProducer() != null)
      {
        this.producer = backEND.getProducer(); // grouped this as current backEND don't have the p'r Object
      }

      // Grouping c'r when both are not null
      if(this.getConsumer() != null && backEND.getConsumer() != null)
      {
       this.getConsumer().group(backEND.getConsumer());
      }

      // Grouping only c'r not null
      if(this.getConsumer() == null && backEND.getConsumer() != null)
      {
        this.consumer = backEND.getConsumer(); // grouped this as current backEND don't have the c'r Object
      }

      // Groups the first two data entries
      getDataList().get(0).group(backENDdataList.get(0));
      getDataList().get(1).group(backENDdataList.get(1));

    }
  }

  /***************************************************************************
  * <pre> 
  * Class Name: BackEndData
  * 
  * This class contains the data of a backend.
  * </pre> 
  ***************************************************************************/
    
  public static class BackEndData
  {
    /**
     * A per-call average while groupedCount is 1; it becomes a call-weighted sum during grouping
     * until postProcess divides it by callCount.
     */
    double resCalls;
    boolean async;
    int errors;
    int totalErrors;
    double calls;


    int callCount;

    /**
     * Being transient, it is skipped by Java serialization and, by default, by Gson.
     */
    transient int groupedCount = 1; // This will hold the grouped count. Initial value 1.

    /**
     * Copies the six stored fields; groupedCount is not copied, so the copy counts as ungrouped.
     */
    public BackEndData copyObject(BackEndData bed)
    {
      bed.setResCalls(this.resCalls);
      bed.setAsync(this.async);
      bed.setErrors(this.errors);
      bed.setTotalErrors(this.totalErrors);
      bed.setCalls(this.calls);
      bed.setCallCount(this.callCount);
      return bed;
    }

  		
  	public double getResCalls() {
  		return resCalls;
  	}
  
    	
  	/**
  	 * Example: this entry has 2.0 with 10 calls and the other has 4.0 with 30 calls, both
  	 * ungrouped. The result is 2*10 + 4*30 = 140 over 40 calls with groupedCount 2, and
  	 * postProcess later gives 140/40 = 3.5. An argument already grouped has its resCalls added as
  	 * a total without multiplying.
  	 */
  	public void group(BackEndData backEndData)
    {
      if(groupedCount == 1)
        resCalls = resCalls * callCount; // multiply if only first time

      // Weighted sum here; the average is taken later in postProcess
      resCalls += (backEndData.groupedCount > 1) ? backEndData.getResCalls() : backEndData.getResCalls()*backEndData.getCallCount();
      errors += backEndData.getErrors();
      totalErrors += backEndData.getTotalErrors();
      callCount += backEndData.getCallCount();
      calls += backEndData.getCalls();
      // Marks resCalls as a sum, so a later merge into this entry skips the first-time
      // multiplication.
      groupedCount++;
  	}
    	
  	public void setResCalls(double resCalls) {
  		this.resCalls = resCalls;
  	}
    	
  	public boolean isAsync() {
  		return async;
  	}
    	
  	public void setAsync(boolean async) {
  		this.async = async;
  	}
    	
  	public int getErrors() {
  		return errors;
  	}
    	
  	public void setErrors(int errors) {
  		this.errors = errors;
  	}
    	
  	public double getCalls() {
  		return calls;
  	}
    	
  	public void setCalls(double calls) {
  		this.calls = calls;
  	}
    	
  	public int getCallCount() {
  		return callCount;
  	}
    	
  	public void setCallCount(int callCount) {
  		this.callCount = callCount;
  	}

    public int getTotalErrors() {
      return totalErrors;
    }

    public void setTotalErrors(int totalErrors) {
      this.totalErrors = totalErrors;
    }

    /**
     * Must run once, after all grouping. groupedCount is left unchanged, so grouping again would
     * treat the averaged resCalls as a sum. When callCount is 0, resCalls is not divided.
     */
    public void postProcess()
    {
      try
      {
        // dividing resCalls with number of calls for avg
        if(callCount != 0 && groupedCount > 1)  // Dividing only when grouped count is more than 1
          resCalls = resCalls/callCount;
        roundOffValues();
      }catch(Exception ex){
      }
    }

    public void roundOffValues()
    {
      try
      {
        // Locale.ROOT makes the text use '.', so Double.parseDouble can read it back; for example
        // 3.14159 becomes 3.142.
        resCalls = Double.parseDouble(new DecimalFormat("##0.000", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(resCalls));
        errors = Math.round(errors);
      }catch(Exception ex){
     ex.printStackTrace();
      }
    }
  }

  /**
   * Merges another tier into this one. Each of its backends is grouped into the same-named backend
   * here, or appended by reference, so appended backends are shared with the other tier. Because
   * the search also covers backends appended in this loop, a second same-named backend from the
   * other tier is grouped into the first one.
   */
  public void group(TierCallData tierCallData)
  {
    ArrayList<BackEnd> backEndlist = tierCallData.getBackEndList();

    int index = -1;

    for(BackEnd backEND:backEndlist)
    {
      index = getBackEndList().indexOf(backEND);

      if (index != (-1))
      {
        getBackEndList().get(index).group(backEND);
      }
      else
      {
        getBackEndList().add(backEND);
      }
    }
    // The name becomes the other tier's groupName, and actualTierName joins both, e.g. "A" and "B"
    // give "A,B"; a null on either side appears as "null".
    this.name = tierCallData.groupName;
    this.actualTierName = this.actualTierName + "," + tierCallData.actualTierName; 
  }

  //This will change the format of HTTP KPIs
  public void postProcess()
  {
    try
    {
      if(backEnd == null || backEnd.size() == 0)
      {
        return;
      }

      // For each backend, the data entries are averaged and rounded first, then the producer and
      // consumer run their own postProcess when present.
      for(int i = 0; i < backEnd.size(); i++)
      {
        backEnd.get(i).postProcess();

        if(backEnd.get(i).getProducer() != null)
          backEnd.get(i).getProducer().postProcess();

        if(backEnd.get(i).getConsumer() != null)
          backEnd.get(i).getConsumer().postProcess();
      }
     }catch(Exception ex){
     ex.printStackTrace();
     }
  }

  public String getActualTierName() {
  		return actualTierName;
  	}
  
  	public void setActualTierName(String actualTierName) {
  		this.actualTierName = actualTierName;
  	}
  
  	public String getName() {
  		return name;
  	}
  
  	public void setName(String name) {
  		this.name = name;
  	}
  
  	public ArrayList<BackEnd> getBackEndList() {
  		return backEnd;
  	}
  
  	public void setBackEndList(ArrayList<BackEnd> backEndList) {
  		this.backEnd = backEndList;
  	}
    
    public String getGroupName() {
      return groupName;
    }
  
    public void setGroupName(String groupName) {
      this.groupName = groupName;
    }

    /**
     * Builds a tier with one backend holding two zero-valued data entries and prints its Gson
     * JSON; groupedCount is absent from the output because it is transient.
     */
    public void runTestMethod()
    {

      TierCallData tierData = new TierCallData();

      tierData.actualTierName = "HTTP_SFRT_qe08-api.shop.example_NA";
      tierData.name = "HTTP_SFRT_qe08-api.shop.example_NA";

      BackEnd b = new BackEnd();
      b.actualTierName = "HTTP_SFRT_qe08-api.shop.example_NA";
      b.name = "HTTP_SFRT_qe08-api.shop.example_NA";

      BackEndData bed1 = new BackEndData();
      bed1.resCalls =  0;
      bed1.async = false;
      bed1.errors =  0;
      bed1.calls = 0;
      bed1.callCount =  0;

      BackEndData bed2 = new BackEndData();
      bed2.resCalls =  0;
      bed2.async = false;
      bed2.errors =  0;
      bed2.calls = 0;
      bed2.callCount =  0;


      b.data.add(bed1);
      b.data.add(bed2);

      tierData.backEnd.add(b);

      Gson gson = new GsonBuilder().create();
      String jsonString = gson.toJson(tierData); 
      
       System.out.println(jsonString);

     } 

    public static void main(String[] aa)
    {
      new TierCallData().runTestMethod();

    }
    /**
     * Unequal when either groupName is null; otherwise equal when the names match or the
     * groupNames match.
     */
    @Override
    public boolean equals(Object o){
        if(o == null)
          return false;
        if(!(o instanceof TierCallData)){
          return false;
        }
        TierCallData tierCallData = (TierCallData)o;
        if(tierCallData.groupName == null)
          return false;
        if(this.groupName == null) 
          return false;
        if(this.name.equals(tierCallData.name)){
            return true;
        }else if(this.groupName.equals(tierCallData.groupName)){
            return true;
        }  
        return false;
    }

}
