/*
 * Collects KPI report data and turns it into JSON with Gson. table1 holds two rows, each made of
 * four parallel per-column lists. table2 entries each carry three Stats. addT2Object folds entries
 * that share a group name into one entry, and Stats.group accumulates sums, maxima and appended
 * response arrays along the way. After all entries are added, postProcess turns the accumulated
 * values into averages and percentiles and clamps bad values to -1.0. Only then should
 * cnvrtObjToJSONString run. Transient fields are left out of both Java and Gson serialization.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import pac1.Bean.KPI.dto.KPIInfoDataDTO;
import pac1.Bean.Percentile.PercentileDataUtils;

public class ExtendedKPIDataDTO  implements Serializable {

	
	
	/**
	 * Static so the nested classes can use it as the class tag in their log calls too.
	 */
	static String className = "ExtendedKPIDataDTO";
	String dc = null ;		
	String date= null;		
	private String graphTimeLbl = null;
	ArrayList<table2> t2 = new ArrayList<table2>();    
	ArrayList<KPIStatsDBInfo> redisStats = new ArrayList<KPIStatsDBInfo>();
	ArrayList<KPIStatsDBInfo> mongoDbStats = new ArrayList<KPIStatsDBInfo>();
	ArrayList<KPIStatsDBInfo> mySqlStats = new ArrayList<KPIStatsDBInfo>();	
	ArrayList<table2> t3 = new ArrayList<table2>();
	ArrayList<table2> t4 = new ArrayList<table2>();
	table1 t1 = new table1(this);
	/**
	 * Marks a missing value. The table1.data rows reach it through their dto back-reference.
	 */
	transient double DEFAULT_VALUE = -1.0 ; 
	/**
	 * Number of values addDefaultValues appends to each list per call; the capacity of 6 given to
	 * those lists is only a hint and does not limit them.
	 */
	transient int noOfColumns = 8 ;
	/**
	 * Serialized default of 90; it is separate from the transient pctIdx of each table2, which is
	 * what Stats.postProcess actually reads.
	 */
	byte pctIdx = 90;

	public ArrayList<table2> getT3() {
		return t3;
	}

	public void setT3(ArrayList<table2> t3) {
		this.t3 = t3;
	}

	public ArrayList<table2> getT4() {
		return t4;
	}

	public void setT4(ArrayList<table2> t4) {
		this.t4 = t4;
	}



	/**
	 * indexOf relies on table2.equals, which compares gName only, so an entry with a null gName
	 * never matches and is always appended. A later entry with a known gName is merged into the
	 * stored one and is not kept itself.
	 */
	public void addT2Object(table2 t2Obj){
		try{

			int index = t2.indexOf(t2Obj);

			if(index == -1){ // no entry with the same group name yet
				t2.add(t2Obj);
			}else{
				t2.get(index).group(t2Obj);  // merge into the existing group
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, "addT2Object", "", "", "Exception = ", e);
		}
	}



	/**
	 * Covers only the t2 list; any other list of entries goes through the overload below.
	 */
	public void postProcess(){
		try{
			if(ModuleDebugLevel.KPILogs > 2){
				Log.debugLogAlways(className,"postProcess","","", " method called " );
			}
			for(int i = 0 ;i < t2.size(); i++){
				t2.get(i).postProcess();
			}

		}catch (Exception e) {
			Log.stackTraceLog(className, "postProcess", "", "", "Exception = ", e);
		}		

	}

	/**
	 * A null list throws at size() outside the try when KPILogs is above 2; otherwise the failure
	 * is caught and logged.
	 */
	public void postProcess(ArrayList<ExtendedKPIDataDTO.table2> t){
		if(ModuleDebugLevel.KPILogs > 2){
			Log.debugLogAlways(className,"postProcess","","", " method called" + t.size() );
		}
		try{
			for(int i = 0 ;i < t.size(); i++){
				t.get(i).postProcess();
			}

		}catch (Exception e) {
			Log.stackTraceLog(className, "postProcess", "", "", "Exception = ", e);
		}		

	}
	//table1
	public  static class table1
	{
		/**
		 * Both rows start null and must be set before anything reads them.
		 */
		data orders = null ;
		data rev = null ;
		/**
		 * Back-reference that gives data rows access to DEFAULT_VALUE and noOfColumns; the no-arg
		 * constructor leaves it null.
		 */
		transient ExtendedKPIDataDTO dto = null;
		public table1(){

		}
		public table1(ExtendedKPIDataDTO dto){
			this.dto = dto;
		}
		public static  class data{

			/**
			 * Must point to a table1 whose dto is set, otherwise addDefaultValues throws a
			 * NullPointerException that nothing catches.
			 */
			transient table1 obj = null;
			public data(){

			}
			public data(table1 obj){
				this.obj = obj;
			}

			/**
			 * The lists start empty, so addDefaultValues has to run before setDefalutValues or
			 * findSum have slots to write into.
			 */
			ArrayList<Double> l5m = new ArrayList<Double>(6);
			ArrayList<Double> l1h = new ArrayList<Double>(6);
			ArrayList<Double> today = new ArrayList<Double>(6);
			ArrayList<Double> pt = new ArrayList<Double>(6);

			/**
			 * Each call appends another noOfColumns values, so two calls leave 16 entries per
			 * list.
			 */
			public void addDefaultValues(){			//appends the default value for every column to each row
				for(int i = 0 ;i < obj.dto.noOfColumns ; i++){
					l5m.add(obj.dto.DEFAULT_VALUE);
					l1h.add(obj.dto.DEFAULT_VALUE);
					today.add(obj.dto.DEFAULT_VALUE);
					pt.add(obj.dto.DEFAULT_VALUE);
				}

			}

			/**
			 * A col of -1 resets every slot; any other value resets only that index. An index out
			 * of range is caught and logged.
			 */
			public void setDefalutValues(int col){
				try{
					int i=0;
					if(col != -1){
						l5m.set(col, obj.dto.DEFAULT_VALUE);
						l1h.set(col, obj.dto.DEFAULT_VALUE);
						today.set(col, obj.dto.DEFAULT_VALUE);
						pt.set(col, obj.dto.DEFAULT_VALUE);
					}else{
						// The loop is bounded by l5m's size and assumes the other three lists are
						// at least as long.
						for( i=0;i<l5m.size(); i++){
							l5m.set(i, obj.dto.DEFAULT_VALUE);
							l1h.set(i, obj.dto.DEFAULT_VALUE);
							today.set(i, obj.dto.DEFAULT_VALUE);
							pt.set(i, obj.dto.DEFAULT_VALUE);
						}
					}
				}catch (Exception e) {
					Log.stackTraceLog(className, "setDefalutValues", "", "", "Exception = ", e);
				}
			}

			// stores the sum of columns 1..n in column 0; stays -1.0 when every column is -1.0
			public void findSum(){
				// Column 0 is overwritten and not counted. For example, l5m [9, -1.0, 2.0, 3.0]
				// becomes [5.0, -1.0, 2.0, 3.0]. A genuine value of exactly -1.0 is treated as
				// missing. An empty list fails at set(0), which is caught and logged.
				try{
					double sum5m = -1.0;
					double sum1h = -1.0;
					double sumToday = -1.0;
					double sumPeakTime = -1.0;
					for(int i=1;i<l5m.size();i++){
						if(l5m.get(i) != -1.0){
							// The sum switches from -1.0 to 0.0 only on the first real value,
							// which keeps "no data" apart from a true total of zero.
							if(sum5m == -1.0 ){
								sum5m =0.0;
							}
							sum5m = sum5m+l5m.get(i);

						}
						if(l1h.get(i)!= -1.0){
							if(sum1h == -1.0 ){
								sum1h =0.0;
							}
							sum1h = sum1h+l1h.get(i);
						}
						if(today.get(i)!= -1.0){
							if(sumToday == -1.0 ){
								sumToday =0.0;
							}
							sumToday = sumToday+today.get(i);
						}
						if(pt.get(i)!= -1.0){
							if(sumPeakTime == -1.0 ){
								sumPeakTime =0.0;
							}
							sumPeakTime = sumPeakTime+pt.get(i);
						}
					}


					l5m.set(0,sum5m);
					l1h.set(0,sum1h);
					today.set(0,sumToday);
					pt.set(0,sumPeakTime);		
				}catch (Exception e) {
					Log.stackTraceLog(className, "findSum", "", "", "Exception = ", e);
				}
			}	


			public ArrayList<Double> getL5m() {
				return l5m;
			}
			public void setL5m(ArrayList<Double> l5m) {
				this.l5m = l5m;
			}
			public ArrayList<Double> getL1h() {
				return l1h;
			}
			public void setL1h(ArrayList<Double> l1h) {
				this.l1h = l1h;
			}
			public ArrayList<Double> getToday() {
				return today;
			}
			public void setToday(ArrayList<Double> today) {
				this.today = today;
			}
			public ArrayList<Double> getPt() {
				return pt;
			}
			public void setPt(ArrayList<Double> pt) {
				this.pt = pt;
			}			
			public String toString() {
				// pt is not included in this text.
				return "l5m = "+l5m+"\n"+"l1h = "+l1h+"\n"+"today = "+today;
			}
		}
		public data getOrders() {
			return orders;
		}
		public void setOrders(data orders) {
			this.orders = orders;
		}
		public data getRev() {
			return rev;
		}
		public void setRev(data rev) {
			this.rev = rev;
		}


	}


	/**
	 * One report entry keyed by gName. Its three Stats are built with a back-reference to it, so
	 * they can read gCnt, pctIdx and the names.
	 */
	public  static class table2
	{
		String tName = null;
		String acTName = null ;
		String gName = null;
		/**
		 * Starts at 1 and grows by one for each merged entry. Stats.postProcess divides by it when
		 * averaging.
		 */
		int gCnt = 1; //used in postProcess()
		/**
		 * Transient, so a deserialized entry falls back to 90. It selects which percentile slot
		 * becomes pctl.
		 */
		transient byte pctIdx = 90;
		Stats pvs = new Stats(this);
		Stats res = new Stats(this);
		Stats cpu = new Stats(this);


		public void group(table2 inObj){
			try{
				if(inObj == null){
					return;
				}
				// Names are joined with commas, for example "a" merged with "b" gives "a,b". A
				// null name becomes the text "null".
				this.tName += ","+inObj.gettName();
				this.acTName += ","+inObj.getAcTName();
				if(pvs != null){
					// The byte chooses the averaging mode: 0 for pvs, 1 for res, 2 for cpu.
					pvs.group(inObj.getPvs(),(byte)0);

				}
				if(res != null){
					res.group(inObj.getRes(),(byte)1);							

				}
				if(cpu != null){
					cpu.group(inObj.getCpu(),(byte)2);

				}
				// The count is raised even when one of the Stats is null and was skipped.
				this.gCnt++;

			}catch (Exception e) {
				Log.stackTraceLog(className, "group", "", "", "Exception = ", e);
			}

		}
		/**
		 * Failures are swallowed here; each Stats also catches and logs its own.
		 */
		public void postProcess(){
			try{
				pvs.postProcess();
				res.postProcess();
				cpu.postProcess();
			}catch (Exception e) {

			}

		}


		static class Stats {

			/**
			 * Only group sets this. A Stats that was never grouped keeps 0 and is post-processed
			 * in mode 0.
			 */
			transient byte avgType = 0;

			double mint ;
			double hr ;
			double dmax ;
			double jpmint = -1.0 ;
			double jphr = -1.0;
			double jpdmax = -1.0;

			double cerCap = -1.0; 
			double noOfVM = 0.0;
			double lodPerVM = 0.0;

			/**
			 * The raw arrays are not serialized; only the derived percentiles go out.
			 */
			transient double[] arrMax;
			transient double[] arrRes;

			/**
			 * Stays null unless KPILogs is above 4, when it keeps each sorted response array and
			 * its percentiles for debug output.
			 */
			ArrayList<double[] > pctList = null;
			ArrayList<double[] > resList = null;
			
			double[] arrPct = null;
			double[] arrResFinal = null;
			
			double pctl;
			double pctl95;
			double pctl99;

			transient double count;
			transient double totalCount;



			transient table2 obj = null;

			public Stats(){

			}
			public Stats(table2 obj){
				this.obj = obj;
			}
			// copies the first len values, replacing NaN with 0.0
			private double[] getArrayWithSpeSize(double[] inputArr,int len){
				// A len larger than inputArr's length throws ArrayIndexOutOfBoundsException. The d
				// != d test is true only for NaN.
				double arr[] = new double[len];
				for(int i=0;i<arr.length;i++){
					if(inputArr[i] != inputArr[i]){
						arr[i] = 0.0;
					}else{
						arr[i] = inputArr[i];
					}

				}
				return arr;
			}
			public void group(Stats s,byte avgType){
				try{

					// Set before the null check, so even a null s fixes the averaging mode.
					this.avgType = avgType;
					if(s == null){
						return;
					}
					if(ModuleDebugLevel.KPILogs > 4){
						if(this.resList == null){
							this.resList = new ArrayList<double[]>();
							this.pctList = new ArrayList< double[] >();
						}
						if(this.resList.size() == 0){
							// At debug level the receiver's own array is recorded once, on the
							// first merge, before any incoming values are appended.
							if(this.arrRes != null){

								// Sorts the receiver's array in place.
								Arrays.sort(this.arrRes);
								double temp[] = getArrayWithSpeSize(this.arrRes, this.arrRes.length);
								
								this.resList.add(temp);
								this.pctList.add(PercentileDataUtils.getPercentileData(ModuleDebugLevel.KPILogs, temp));

							}
						}
					}	
					mint = mint + s.getMint();
					hr = hr + s.getHr();
					noOfVM += s.getNoOfVM(); 
					jpmint = jpmint + s.getJpmint();
					jphr = jphr + s.getJphr();
					// Adds the incoming count, not its totalCount, and never adds this object's
					// own count.
					totalCount +=s.getCount()  ;
					if(this.dmax < s.getDmax() ){
						this.dmax =s.getDmax();
					}
					if(this.jpdmax < s.getJpdmax() ){
						this.jpdmax =s.getJpdmax();
					}
					// If this object has no arrMax, the incoming one is dropped.
					if(s.getArrMax() != null && this.arrMax != null ){

						double temp[] = s.getArrMax();
						// Element-wise sum; for example [1, 2] plus [3, 4] gives [4, 6]. An
						// incoming array longer than this one throws, and the remaining steps are
						// skipped after the exception is logged.
						for(int i=0;i<temp.length;i++){
							this.arrMax[i] = this.arrMax[i]  +  temp[i]; 
						}
					}
					if(s.getArrRes() != null && this.arrRes != null ){ // response time values are appended to the previous values
						if(ModuleDebugLevel.KPILogs > 4){
							double temp[] = getArrayWithSpeSize(s.getArrRes(), s.getArrRes().length);
							Arrays.sort(temp);
							this.resList.add(temp);
							pctList.add(PercentileDataUtils.getPercentileData(ModuleDebugLevel.KPILogs, temp));
						}
						// For example, [5, 7] plus [6]: copyOf grows it to [5, 7, 0.0], then
						// arraycopy at index 2 gives [5, 7, 6]. The result stays unsorted until
						// postProcess.
						int prevLen = this.arrRes.length;
						this.arrRes = Arrays.copyOf(this.arrRes, this.arrRes.length + s.getArrRes().length );
						System.arraycopy(s.getArrRes(),0, this.arrRes ,prevLen ,s.getArrRes().length); // appends the values

					}

				}catch (Exception e) {
					Log.stackTraceLog(className, "group", "", "", "Exception = ", e);
				}
			}

			public double[] getArrRes() {
				return arrRes;
			}
			public void setArrRes(double[] arrRes) {
				this.arrRes = arrRes;
			}
			public double getPctl() {
				return pctl;
			}
			public void setPctl(double pctl) {
				this.pctl = pctl;
			}
			/**
			 * Mode 0 takes dmax from the largest arrMax value and averages the jp values. A single
			 * ungrouped entry then gets percentiles from its own array and returns. Merged entries
			 * in modes 1 and 2 also average mint, hr, jpmint and jphr before taking percentiles of
			 * the merged array.
			 */
			public void postProcess(){

				try{
					if(avgType == 0){
					
						if(arrMax != null  && arrMax.length > 0){
							double prevDmax = dmax;
							Arrays.sort(arrMax);
							// After the in-place sort, the last element is the largest one; an
							// earlier dmax that was bigger still wins.
							dmax = arrMax[arrMax.length-1];
							if(prevDmax > dmax ){
								dmax = prevDmax;
							}
						}

						// For example, jpmint summed to 9 over gCnt 3 becomes 3.
						jpmint = jpmint/obj.gCnt;
						jphr = jphr/obj.gCnt;
					}

					// With a single entry, mint and hr are kept as they are, with no division.
					if(obj.gCnt ==1){
					
						if(this.arrRes != null ){
							Arrays.sort(this.arrRes);
							double arrPercentileData[] = PercentileDataUtils.getPercentileData(ModuleDebugLevel.KPILogs, this.arrRes);
							if(arrPercentileData != null){
								// Reads slots pctIdx, 95 and 99 of the result, so a shorter array
								// throws. The catch below logs it, and checkDefaultValues still
								// runs.
								pctl = isInfinityOrNaN(arrPercentileData[obj.getPctIdx()]);
							
								pctl95 = isInfinityOrNaN(arrPercentileData[95]);
								pctl99 = isInfinityOrNaN(arrPercentileData[99]);
							}
							if(ModuleDebugLevel.KPILogs > 4){
								if(this.resList == null){
									this.resList = new ArrayList<double[]>();
									this.pctList = new ArrayList< double[] >();
								}
								this.resList.add(this.arrRes);
								this.pctList.add(arrPercentileData);
							}

						}
						 checkDefaultValues();
						return ;
					}

					// Modes 1 and 2 average the sums. For example, mint summed to 30 over gCnt 3
					// becomes 10.
					if(avgType >=1){
						
						mint = mint/obj.gCnt;
						hr = hr/obj.gCnt ;
						jpmint = jpmint/obj.gCnt;
						jphr = jphr/obj.gCnt;
					}

				
					
					if(arrRes != null){
				    	if(ModuleDebugLevel.KPILogs > 4){
				    		Log.debugLogAlways("ExtendedKPIDataDTO Stats", "postProcess Stats", "", "", "tierName = " + obj.getAcTName() + ", grpName = " + obj.getgName() + ", pctlIdx = " + obj.getPctIdx() + ", arrRes: " + rptUtilsBean.doubleArrayToList(arrRes));
				    	}
						
						Arrays.sort(this.arrRes);
						double[] arrPercentileData = PercentileDataUtils.getPercentileData(ModuleDebugLevel.KPILogs, this.arrRes);
						
				    	if(ModuleDebugLevel.KPILogs > 4){
				    		Log.debugLogAlways("ExtendedKPIDataDTO Stats", "postProcess Stats", "", "", "tierName = " + obj.getAcTName() + ", grpName = "+obj.getgName() + ", arrPercentileData: len = " + arrPercentileData.length + ", pctlIdx = " + obj.getPctIdx() +  ", arrPercentileData = " + rptUtilsBean.doubleArrayToList(arrPercentileData));
				    		// At debug level these keep the sorted merged array and its
				    		// percentiles so they are serialized.
				    		this.arrResFinal=this.arrRes;
				    		this.arrPct=arrPercentileData;
				    	}
						
						
						if(arrPercentileData != null){
							pctl = isInfinityOrNaN(arrPercentileData[obj.getPctIdx()]);
							
							pctl95 = isInfinityOrNaN(arrPercentileData[95]);
							pctl99 = isInfinityOrNaN(arrPercentileData[99]);
					
						}
					}else{
						// Logs only; in this case the percentile fields keep whatever values they
						// already had.
						if(ModuleDebugLevel.KPILogs > 3){
							Log.errorLog("ExtendedKPIDataDTO Stats", "postProcess Stats", "", "", "arrRes: null");
						}
					}
				}catch (Exception e) {
					Log.stackTraceLog(className, "postProcess", "", "", "Exception = ", e);
				}	
				 // Runs after the catch as well, so the clamping applies even when the computation
				 // above failed.
				 checkDefaultValues();
			}

			public void  checkDefaultValues(){
				try{
					// isInfinityOrNaN maps NaN and infinity to -1.0, so the < 0 test also catches
					// them.
					if( mint < 0 || isInfinityOrNaN(mint) < 0  )
					{
						mint = -1.0 ;
					}
					if( hr < 0 || isInfinityOrNaN(hr) < 0  )
					{
						hr = -1.0 ;
					}

					if( dmax < 0 || isInfinityOrNaN(dmax) < 0  )
					{
						dmax = -1.0 ;
					}
					if( jpmint < 0 || isInfinityOrNaN(jpmint) < 0  )
					{
						jpmint = -1.0 ;
					}	
					if( jphr < 0 || isInfinityOrNaN(jphr) < 0  )
					{
						jphr = -1.0 ;
					}


					if( jpdmax < 0 || isInfinityOrNaN(jpdmax) < 0  )
					{
						jpdmax = -1 ;
					}

					// pctl was already cleaned by isInfinityOrNaN, so only the sign is checked
					// here.
					if( pctl < 0 ){
						pctl = -1.0;
					}
					
					// After clamping, dmax is raised to at least mint. For example, mint 4 and
					// dmax -1 gives dmax 4; when mint is -1.0, nothing changes.
					if( dmax<mint ){
						dmax = mint;
					}
					
					// The same rule as above for the jp values, logged when KPILogs is above 0.
					if ( jpdmax<jpmint ){
						if(ModuleDebugLevel.KPILogs > 0){
							Log.debugLogAlways(className,"checkDefaultValues","","","jpdmax = "+jpdmax+", jpmint = "+jpmint+", Dmax value is less than last 2 min.");
						}
						jpdmax = jpmint;
					}



				}catch (Exception e) {
					Log.stackTraceLog(className, "checkDefaultValues", "", "", "Exception = ", e);
				}
			}
			public double getCount() {
				return count;
			}


			public void setCount(double count) {
				this.count = count;
			}


			public double getTotalCount() {
				return totalCount;
			}


			public void setTotalCount(double totalCount) {
				this.totalCount = totalCount;
			}



			public double getMint() {
				return mint;
			}
			public void setMint(double mint) {
				this.mint = mint;
			}
			public double getHr() {
				return hr;
			}
			public void setHr(double hr) {
				this.hr = hr;
			}
			public double getDmax() {
				return dmax;
			}
			public void setDmax(double dMax) {
				this.dmax = dMax;
			}
			public double getJpmint() {
				return jpmint;
			}
			public void setJpmint(double jPMin) {
				this.jpmint = jPMin;
			}
			public double getJphr() {
				return jphr;
			}
			public void setJphr(double jPHr) {
				this.jphr = jPHr;
			}
			public double getJpdmax() {
				return jpdmax;
			}
			public void setJpdmax(double jPDMax) {
				this.jpdmax = jPDMax;
			}



			public double[] getArrMax() {
				return arrMax;
			}
			public void setArrMax(double[] arrMax) {
				this.arrMax = arrMax;
			}



			public double getPctl95() {
				return pctl95;
			}

			public void setPctl95(double pctl95) {
				this.pctl95 = pctl95;
			}

			public double getPctl99() {
				return pctl99;
			}

			public void setPctl99(double pctl99) {
				this.pctl99 = pctl99;
			}

			public double getCerCap() {
				return cerCap;
			}

			public void setCerCap(double cerCap) {
				this.cerCap = cerCap;
			}

			public double getNoOfVM() {
				return noOfVM;
			}

			public void setNoOfVM(double noOfVM) {
				this.noOfVM = noOfVM;
			}

			public double getLodPerVM() {
				return lodPerVM;
			}

			public void setLodPerVM(double lodPerVM) {
				this.lodPerVM = lodPerVM;
			}

			private  double isInfinityOrNaN(double d){

				// d != d holds only for NaN.
				if(d != d  || Double.isInfinite(d) ){
					return -1.0;
				}
				return d; 
			}


		}
		//class Stats ends

		public int getgCnt() {
			return gCnt;
		}
		public void setgCnt(int gCnt) {
			this.gCnt = gCnt;
		}
		public String gettName() {
			return tName;
		}
		public void settName(String tName) {
			this.tName = tName;
		}
		public String getgName() {
			return gName;
		}
		public void setgName(String gName) {
			this.gName = gName;
		}
		public Stats getPvs() {
			return pvs;
		}
		public void setPvs(Stats pvs) {
			this.pvs = pvs;
		}
		public Stats getRes() {
			return res;
		}
		public void setRes(Stats res) {
			this.res = res;
		}
		public Stats getCpu() {
			return cpu;
		}
		public void setCpu(Stats cpu) {
			this.cpu = cpu;
		}
		public String getAcTName() {
			return acTName;
		}
		public void setAcTName(String acTName) {
			this.acTName = acTName;
		}



		public byte getPctIdx() {
			return pctIdx;
		}
		public void setPctIdx(byte pctIdx) {
			this.pctIdx = pctIdx;
		}
		/**
		 * Entries match by gName alone. A null gName on either side is never equal, not even to
		 * itself.
		 */
		public boolean equals(Object o ){
			try{
				if(o == null)
					return false;

				if( ! (o instanceof table2) )
					return false;

				table2 value = (table2)o;
				if(this.gName == null || value.getgName() == null)
					return false;
				return this.gName.equals(value.getgName());
			}catch (Exception e) {
				Log.stackTraceLog(className, "equals", "", "", "Exception = ", e);
			}
			return false;
		}
	}
	//Table2 ends

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}

	public ArrayList<table2> getT2() {
		return t2;
	}

	public void setT2(ArrayList<table2> t2) {
		this.t2 = t2;
	}

	public table1 getT1() {
		return t1;
	}

	public void setT1(table1 t1) {
		this.t1 = t1;
	}



	public byte getPctIdx() {
		return pctIdx;
	}

	public void setPctIdx(byte pctIdx) {
		this.pctIdx = pctIdx;
	}

	public String getGraphTimeLbl() {
		return graphTimeLbl;
	}

	public void setGraphTimeLbl(String graphTimeLbl) {
		this.graphTimeLbl = graphTimeLbl;
	}

	public String cnvrtObjToJSONString(){
		try{
			GsonBuilder builder = new GsonBuilder();
			// Gson refuses NaN and infinities unless this is enabled, and Stats fields can still
			// hold them, for example pctl95 when arrRes was null.
			builder.serializeSpecialFloatingPointValues();
			Gson gson = builder.create();
			KPIInfoDataDTO obj = new KPIInfoDataDTO();
			// Wraps this object in a one-element list, so the JSON is an array holding one object.
			obj.setKpiDataDTO(this);
			ArrayList<KPIInfoDataDTO> objList = new ArrayList<KPIInfoDataDTO>(1);
			objList.add(obj);
			return gson.toJson(objList);
		}catch(Exception e){
			Log.stackTraceLog(className, "cnvrtObjToJSONString", "", "", "Exception = ", e);
		}
		
		// Reached only after an exception has been logged; callers get null.
		return null;

	}

	public ArrayList<KPIStatsDBInfo> getRedisStatsDataDtoList() {
		return redisStats;
	}

	public void setRedisStatsDataDtoList(ArrayList<KPIStatsDBInfo> redisStats) {
		this.redisStats = redisStats;
	}

	public ArrayList<KPIStatsDBInfo> getMongoDbStatsDataDtoList() {
		return mongoDbStats;
	}

	public void setMongoDbStatsDataDtoList(ArrayList<KPIStatsDBInfo> mongoDbStats) {
		this.mongoDbStats = mongoDbStats;
	}

	/**
	 * @return the mySqlStats
	 */
	public ArrayList<KPIStatsDBInfo> getMySqlStatsDataDtoList() {
		return mySqlStats;
	}

	/**
	 * @param mySqlStats the mySqlStats to set
	 */
	public void setMySqlStatsDataDtoList(ArrayList<KPIStatsDBInfo> mySqlStats) {
		this.mySqlStats = mySqlStats;
	}

}
