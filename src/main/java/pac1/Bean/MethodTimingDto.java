/*
 * Holds one row of timing statistics for a method, class or package, built from a positional
 * string array. The constructor parses the raw numbers, derives formatted CPU and self-time
 * strings and averages, and finally splits the entity name into package, class and method
 * according to scope. The accessors read or overwrite single fields without recomputing any
 * derived value. Any parse failure is caught and printed, so fields assigned before the failing
 * item keep their values and later ones stay at Java defaults.
 */
package pac1.Bean;

public class MethodTimingDto {
	  private int entityType;
	  private int entityCount;
	  private String entityName;
	  private String groupName;
	  private String className;
	  private String packageName;
	  private String methodName;
	  private long selfTime;
	  private long min;
	  private long max;
	  private long variance;
	  private long ID;
	  /**
	   * Never set by the constructor; it stays 0.0 until setPercentage is called.
	   */
	  private double percent;

	  private double avgSelfTime;
	  private double totWaitTime;
	  private double avgWaitTime;
	  private String cpuTime;
	  private String avgCpuTime;
	  private String cumCpuSelfTime;
	  private String avgCpuSelfTime;
	  private String selfTimeOrg;

	  private String waitTime;
	  private String syncTime;
	  private String iotime;
	  private String suspensiontime;



	  /**
	   * Expects at least 17 items: 0 type, 1 id, 2 name, 3 group, 4 self time, 5 CPU time, 6
	   * count, 7 average self time, 8 min, 9 max, 10 variance, 11 total wait, 12 CPU self time and
	   * 13 to 16 kept as text. Fewer items throw inside the try and are only printed.
	   */
	  public MethodTimingDto(String[] items, String scope)
	  {

	     try
	     {
	        this.entityType = Integer.parseInt(items[0]);
	        this.ID = Long.parseLong(items[1]);
	        this.entityName = items[2];
	        this.groupName = items[3];
	        this.selfTime = Long.parseLong(items[4]);
	        // The raw self time divided by 1000 and kept to two places, for example "2500" gives
	        // 2.5.
	        this.selfTimeOrg  = rptUtilsBean.convertTodecimal(Double.parseDouble(items[4])/1000, 2)+"";
	        // The total CPU time is divided by 1e9, for example 1500000000 gives 1.5.
	        this.cpuTime = rptUtilsBean.convertTodecimal(Double.parseDouble(items[5])/1e9, 3)+"";
	        // The average divides by count times 1e6, not by 1e9, for example 6000000000 over a
	        // count of 3 gives 2000. A count of 0 gives a non-finite double here rather than an
	        // exception.
	        this.avgCpuTime = rptUtilsBean.convertTodecimal(Double.parseDouble(items[5])/(Double.parseDouble(items[6])*1e6), 3);
	        this.entityCount = Integer.parseInt(items[6]);
	        this.avgSelfTime = Double.parseDouble(items[7]);
	        this.min = Long.parseLong(items[8]);
	        this.max = Long.parseLong(items[9]);
	        this.variance = Long.parseLong(items[10]);
	        this.totWaitTime = Long.parseLong(items[11]);
	        // Both operands are widened to double, so 900 over a count of 4 gives 225.0, and a
	        // count of 0 gives a non-finite value instead of throwing.
	        this.avgWaitTime = totWaitTime/entityCount;
	        
	        // Uses the same divisors as the CPU time pair above, but reads column 12.
	        this.cumCpuSelfTime = rptUtilsBean.convertTodecimal(Double.parseDouble(items[12])/1e9, 3)+"";
	        this.avgCpuSelfTime = rptUtilsBean.convertTodecimal(Double.parseDouble(items[12])/(Double.parseDouble(items[6])*1e6), 3);

	        waitTime = items[13];
	        syncTime = items[14];
	        iotime = items[15];
	        suspensiontime = items[16];
	        // Must run last because it reads entityName. If an earlier item fails to parse, this
	        // call is skipped and the three name fields stay null.
	        setMethodClassPackage(entityName,scope);


	     }catch(Exception e){
	        e.printStackTrace();
	     }

	  }

	  /**
	   * Cuts the dotted name at its last dot. For example, "pkg.sub.Cls.run" in method scope gives
	   * method "run" and lastPackage "pkg.sub.Cls", then class "Cls" and package "pkg.sub".
	   */
	  private void setMethodClassPackage(String entityName,String scope)
	  {
	   int percentCount = 0;
	  String lastPackage = "";
	   // A doubled dot also drops the character before the last dot. For example, "a.B..c" has its
	   // last dot at index 4, so lastPackage is "a.B".
	   if (entityName.indexOf("..") > -1)
	     {
	         percentCount  = entityName.lastIndexOf(".");
	         lastPackage  = entityName.substring(0,percentCount-1);
	     }
	     else if (entityName.indexOf(".") != -1)
	     {
	         percentCount  = entityName.lastIndexOf(".");
	         lastPackage  = entityName.substring(0,percentCount);
	     }
	   // With no dot in the name, lastPackage stays empty and lc is -1. Method scope then throws
	   // on the package substring, and the constructor's catch absorbs the exception.
	   int lc =lastPackage.lastIndexOf(".");
	     if(scope.equals("method"))
	     {
	        methodName = entityName.substring(percentCount+1,entityName.length());
	        className = lastPackage.substring(lc+1,lastPackage.length());
	        packageName = lastPackage.substring(0,lastPackage.lastIndexOf("."));
	     }
	     else if(scope.equals("class"))
	     {
	        methodName = "-";
	         className = entityName.substring(percentCount+1,entityName.length());
	         packageName = entityName.substring(0,percentCount);
	     }
	     else
	     {
	         methodName = "-";
	         className = "-";
	         packageName = entityName;
	     }
	  }

	  
	  public String getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	  public String getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	public String getIOTime() {
		return iotime;
	}

	public void setIOTime(String iotime) {
		this.iotime = iotime;
	}

	public String getSuspensionTime() {
		return suspensiontime;
	}

	public void setSuspensionTime(String suspensiontime) {
		this.suspensiontime = suspensiontime;
	}

	public double getAvgWT() {
	  return avgWaitTime;
	}

	public void setAvgWT(double avgWT) {
	  this.avgWaitTime = avgWT;
	}

	public int getEntityType() {
	   return entityType;
	}
	public void setEntityType(int entityType) {
	   this.entityType = entityType;
	}
	public int geteC() {
	   return entityCount;
	}
	public void seteC(int eC) {
	   this.entityCount = eC;
	}
	public Long getID() {
	   return ID;
	}
	public void setID(long l) {
	   this.ID = l;
	}

	public String getEN() {
	   return entityName;
	}
	public void setEN(String eN) {
	   this.entityName = eN;
	}

	public String getfG() {
	   return groupName;
	}
	public void setfG(String fG) {
	   this.groupName = fG;
	}

	public long getST() {
	   return selfTime;
	}
	public void setSelfTime(long selfTime) {
	   this.selfTime = selfTime;
	}

	public String getCpuTime() {
	  return cpuTime;
	  }
	public void setCT(String cT) {
	  this.cpuTime = cT;
	 }

	public String getAvgCpuTime() {
	  return avgCpuTime;
	  }
	public void setAvgCT(String avgCPU) {
	  this.avgCpuTime = avgCPU;
	 }

	public double getAvgST() {
	   return avgSelfTime;
	  }
	public void setAvgSelfTime(double avgST) {
	   this.avgSelfTime = avgST;
	 }

	public long getMin() {
	   return min;
	}
	public void setMin(long min) {
	   this.min = min;
	}
	public long getMax() {
	   return max;
	}
	public void setMax(long max) {
	   this.max = max;
	}
	public long getVariance() {
	   return variance;
	}
	public void setVariance(long variance) {
	   this.variance = variance;
	}

	public double getTotWT() {
	   return totWaitTime;
	}
	public void setTotWT(double totWT) {
	   this.totWaitTime = totWT;
	}


	public double getPercent() {
	   return percent;
	}
	public void setPercentage(double percentage) {

	   this.percent = percentage;
	  }

	public String getCumCPUST() {
	  return cumCpuSelfTime;
	}

	public void setCumCPUST(String cumCPUST) {
	  this.cumCpuSelfTime = cumCPUST;
	 }

	public String getAvgCPUST() {
	 return avgCpuSelfTime;
	  }
	public void setAvgCPUST(String avgCPUST) {
	 this.avgCpuSelfTime = avgCPUST;
	 }



}
