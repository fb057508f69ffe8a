/*
 * Builds and holds ranked business-transaction tables for one tier and for each of its instances,
 * sorted in descending order by TPS or by RES. initTierBTData fills either the tier lists or one
 * instance's lists from vector lists in ExtendedTierInfo. updateTierBTData later recomputes the
 * tier lists and every stored instance, keyed by the tierName field, which has to be set through
 * setTierName first. Both go through getBTData, which reads per-vector graph statistics from
 * TimeBasedTestRunData and turns each vector into a TierBTTableData row; the nested row type can
 * also merge rows with group and postProcess.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class EDTierNodeBTDTO implements Cloneable {
	String tierName = null;
    /**
     * transient keeps the log name out of default Java serialization.
     */
    transient String className = "EDTierNodeBTDTO";
	ArrayList<TierBTTableData> tierTPSTopList = null;
	ArrayList<TierBTTableData> tierRESTopList = null;
	ConcurrentHashMap<String, ArrayList<TierBTTableData>> instanceTPSTopList = new ConcurrentHashMap<String, ArrayList<TierBTTableData>>();  // key is instance name and value is list
	ConcurrentHashMap<String, ArrayList<TierBTTableData>> instanceRESTopList = new ConcurrentHashMap<String, ArrayList<TierBTTableData>>();  // key is instance name and value is list
	/**
	 * When isTierLevel is true, tierName is a tier name. Otherwise it is a vector name with at
	 * least three '>' parts. The lookup and the stored lists both use part 2 as the instance
	 * key. This method does not set the tierName field. Exceptions
	 * are printed and swallowed, leaving earlier lists in place.
	 */
	public void initTierBTData(String tierName, boolean isTierLevel, ExtendedTierInfo extendedTierInfo, TimeBasedTestRunData data) {
		try {
			ArrayList<String> vecList = null;
			// Both keys start with an empty vector name; getBTData points these same objects at
			// each vector before every lookup.
			GraphUniqueKeyDTO countKey = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
			GraphUniqueKeyDTO pvsKey = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "", extendedTierInfo.graphNames);
			if (isTierLevel) {
				// A tier missing from the business transaction map makes get return null, and the
				// resulting exception is caught below with the lists left as they were.
				vecList = extendedTierInfo.getBusinessTransactionMap().get(tierName).getTierVectorList();
				if (vecList == null || vecList.size() == 0) {
					return;
				}
				tierTPSTopList = getBTData(vecList, countKey, pvsKey, true, data);
				tierRESTopList = getBTData(vecList, countKey, pvsKey, false, data);
			} else {
				// tierName here is a vector name; part 0 is the tier, part 2 the instance
				String[] nameArray = tierName.split(">");
				// A vector name with fewer than three parts makes nameArray[2] throw, which the
				// catch block prints; an unknown instance returns without touching the maps.
				if (extendedTierInfo.getBusinessTransactionMap().get(nameArray[0]).getInstanceVectorList().containsKey(nameArray[2])) {
					vecList = extendedTierInfo.getBusinessTransactionMap().get(nameArray[0]).getInstanceVectorList().get(nameArray[2]);
				} else {
					return;
				}
				ArrayList<TierBTTableData> tpsList = getBTData(vecList, countKey, pvsKey, true, data);
				ArrayList<TierBTTableData> resList = getBTData(vecList, countKey, pvsKey, false, data);
				// Each call replaces that instance's entry, so repeated calls keep one pair of
				// lists per instance.
				instanceTPSTopList.put(nameArray[2], tpsList);
				instanceRESTopList.put(nameArray[2], resList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds avg, min and max of every row to three decimals; TPS and RES were already rounded
	 * when getBTData built the rows.
	 */
	public void roundOffValues(ArrayList<TierBTTableData> list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).roundOffValues();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void updateTierBTData(ExtendedTierInfo extendedTierInfo, TimeBasedTestRunData data) {
		try {
			ArrayList<String> vecList = null;
			// Uses the tierName field, not a parameter; if it is null or absent from the map, the
			// exception is logged and no list changes.
			vecList = extendedTierInfo.getBusinessTransactionMap().get(tierName).getTierVectorList(); 
			GraphUniqueKeyDTO countKey = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_TOTALCOUNT_GRAPHID, "", extendedTierInfo.graphNames);
			GraphUniqueKeyDTO pvsKey = new GraphUniqueKeyDTO(ExtendedTierInfo.BUSINESS_TRANS_GROUPID, ExtendedTierInfo.BUSINESS_PVS_GRAPHID, "", extendedTierInfo.graphNames);
			tierTPSTopList = getBTData(vecList, countKey, pvsKey, true, data);
			tierRESTopList = getBTData(vecList, countKey, pvsKey, false, data);
			// Only instances already stored by initTierBTData are refreshed, and an instance whose
			// vector list is gone keeps its old lists.
			for (String instanceName : this.instanceTPSTopList.keySet()) {
				vecList = extendedTierInfo.getBusinessTransactionMap().get(tierName).getInstanceVectorList().get(instanceName);
				if (vecList == null) {
					continue;
				}
				ArrayList<TierBTTableData> tpsList = getBTData(vecList, countKey, pvsKey, true, data);
				ArrayList<TierBTTableData> resList = getBTData(vecList, countKey, pvsKey, false, data);
				instanceTPSTopList.put(instanceName, tpsList);
				instanceRESTopList.put(instanceName, resList);
			}
			// This pass also reaches instances present only in the RES map; instances present in
			// both maps are recomputed in each pass.
			for (String instanceName : this.instanceRESTopList.keySet()) {
				vecList = extendedTierInfo.getBusinessTransactionMap().get(tierName).getInstanceVectorList().get(instanceName);
				if (vecList == null) {
					continue;
				}
				ArrayList<TierBTTableData> tpsList = getBTData(vecList, countKey, pvsKey, true, data);
				ArrayList<TierBTTableData> resList = getBTData(vecList, countKey, pvsKey, false, data);
				instanceTPSTopList.put(instanceName, tpsList);
				instanceRESTopList.put(instanceName, resList);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className,"updateTierBTData","","","Exception: ",e);
		}
	}
	// TPS comes from the PVS graph, RES and avg/min/max/count from the total count graph
	private ArrayList<TierBTTableData> getBTData(ArrayList<String> vecList, GraphUniqueKeyDTO countKey, GraphUniqueKeyDTO pvsKey, boolean tpsFlag, TimeBasedTestRunData data) {
		ArrayList<TierBTTableData> list = new ArrayList<TierBTTableData>();
		try {
			// Null or empty input yields an empty list, never null.
			if (vecList == null || vecList.size() == 0) {
				return list;
			}
			GraphStats stats;
			double totalTPS = 0, totalRES = 0;
			for (int i = 0; i < vecList.size(); i++) {
				String vectorName = vecList.get(i);
				pvsKey.setVectorName(data.getGraphNamesObj(), vectorName);
				countKey.setVectorName(data.getGraphNamesObj(), vectorName);
				stats = data.getGraphStatByGraphUniqueKeyDTO(pvsKey);
				// Empty or NaN samples count as 0, and rounding happens before the zero test
				// below, so an average under 0.0005 also counts as zero.
				double pvsAvg = TimeBasedDataUtils.isEmptyORNaNSample(stats.getAvgData()) ? 0 : stats.getAvgData();
				pvsAvg = roundUPTO(pvsAvg,3);
				stats = data.getGraphStatByGraphUniqueKeyDTO(countKey);
				double countAvg = TimeBasedDataUtils.isEmptyORNaNSample(stats.getAvgData()) ? 0 : stats.getAvgData();
				countAvg = roundUPTO(countAvg,3);

				// The TPS list drops vectors with no PVS average and the RES list drops those with
				// no count average, so the two lists can hold different transactions.
				if ((tpsFlag && pvsAvg == 0) || (!tpsFlag && countAvg == 0)) {
					continue;
				}
				TierBTTableData vo = new TierBTTableData(tpsFlag);
				// The first part of the vector name becomes the tier name and the last part
				// becomes the transaction name.
				String[] vecNameList = vectorName.split(ExtendedTierInfo.VECTOR_SEPERATOR);
				vo.setBtName(vecNameList[vecNameList.length - 1]);
				vo.setTierName(vecNameList[0]);
				vo.setVecName(vectorName);
				vo.setRES(countAvg);
				// stats now holds the count graph, so avg here is the unrounded value of which RES
				// holds the rounded form.
				vo.setAvg(TimeBasedDataUtils.isEmptyORNaNSample(stats.getAvgData()) ? 0 : stats.getAvgData());
				vo.setMin(TimeBasedDataUtils.isEmptyORNaNSample(stats.getMinData()) ? 0 : stats.getMinData());
				vo.setMax(TimeBasedDataUtils.isEmptyORNaNSample(stats.getMaxData()) ? 0 : stats.getMaxData());
				vo.setCount(stats.getCount());
				vo.setTPS(pvsAvg);
				list.add(vo);
			}
		}catch (Exception e){
			// An exception mid-loop keeps the rows built so far, which are still sorted and
			// returned.
			e.printStackTrace();
		}
		// Order comes from compareTo, driven by the isTPS flag each row took from tpsFlag.
		Collections.sort(list);
		return list;
	}

	/**
	 * Scales by 10^n, rounds to the nearest whole number and scales back; e.g. a = 2.34567 with n
	 * = 3 gives p = 1000, 2345.67 rounds to 2346, result 2.346. An n of zero or less leaves p at
	 * 1, so the value is rounded to a whole number.
	 */
	public static double roundUPTO(double a,int n) {
		double p =1;
		try {
			for (int i = 0; i < n; i++) {
				p *= 10;
			}
			a = a * p;
			a = Math.round(a);
			a /= p;
		}catch(Exception e){
			e.printStackTrace();
			a = Math.round(a);
		}
		return a;
	}

	public String getTierName() {
		return tierName;
	}
	public void setTierName(String tierName) {
		this.tierName = tierName;
	}

	public ArrayList<TierBTTableData> getTierTPSTopList() {
		return tierTPSTopList;
	}

	public void setTierTPSTopList(ArrayList<TierBTTableData> tierTPSTopList) {
		this.tierTPSTopList = tierTPSTopList;
	}

	public ArrayList<TierBTTableData> getTierRESTopList() {
		return tierRESTopList;
	}

	public void setTierRESTopList(ArrayList<TierBTTableData> tierRESTopList) {
		this.tierRESTopList = tierRESTopList;
	}

	public ConcurrentHashMap<String, ArrayList<TierBTTableData>> getInstanceTPSTopList() {
		return instanceTPSTopList;
	}

	public void setInstanceTPSTopList(ConcurrentHashMap<String, ArrayList<TierBTTableData>> instanceTPSTopList) {
		this.instanceTPSTopList = instanceTPSTopList;
	}

	public ConcurrentHashMap<String, ArrayList<TierBTTableData>> getInstanceRESTopList() {
		return instanceRESTopList;
	}

	public void setInstanceRESTopList(ConcurrentHashMap<String, ArrayList<TierBTTableData>> instanceRESTopList) {
		this.instanceRESTopList = instanceRESTopList;
	}

	/**
	 * One row of a ranked table, holding a transaction's TPS, RES and count-graph statistics; its
	 * transient fields stay out of default Java serialization.
	 */
	public static class TierBTTableData implements Comparable<TierBTTableData>,Cloneable {
		String btName;
		transient String instanceName, serverName, tierName;
		transient String vecName = null;
		double TPS, RES;
		long count;
		double min, max, avg;
		transient boolean isTPS = true;
		transient int groupCount = 1;
		
		// accumulates count-weighted RES and avg; postProcess divides by the total count
		public void group(TierBTTableData vo) {
			try {
				// On the first merge this row's RES and avg become count-weighted sums. E.g. RES
				// 10 with count 2 merged with a row of RES 20 and count 3 gives RES 20 + 60 = 80
				// and count 5, and postProcess then yields 16; TPS is summed while min and max are
				// widened.
				if(groupCount == 1) {
					RES = RES * count;
					avg = avg * count;
				}
				TPS = TPS + vo.getTPS();
				RES = RES + (vo.getRES() * vo.getCount());
				if(min > vo.getMin()){
					min = vo.getMin();
				}
				if(max < vo.getMax()){
					max = vo.getMax();
				}
				count += vo.getCount();
				avg = avg + (vo.getAvg() * vo.getCount());
				groupCount++;
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		public void postProcess() {
			try {
				// A row never grouped already holds plain averages and is left unchanged.
				if(groupCount == 1) {
					return;
				}else {
					// Call this once after all group calls, because groupCount is not reset and a
					// second call would divide again; a merged count of zero gives 0/0, which is
					// NaN.
					RES = RES / count;
					avg = avg / count;
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		public void roundOffValues() {
			try {
				avg = roundUPTO(avg,3);
				min = roundUPTO(min,3);
				max = roundUPTO(max,3);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		public String getBtName() {
			return btName;
		}

		public void setBtName(String btName) {
			this.btName = btName;
		}

		public double getTPS() {
			return TPS;
		}

		public void setTPS(double tPS) {
			TPS = tPS;
		}

		public double getRES() {
			return RES;
		}

		public void setRES(double rES) {
			RES = rES;
		}

		public String getInstanceName() {
			return instanceName;
		}

		public void setInstanceName(String instanceName) {
			this.instanceName = instanceName;
		}

		public String getServerName() {
			return serverName;
		}

		public void setServerName(String serverName) {
			this.serverName = serverName;
		}

		public String getTierName() {
			return tierName;
		}

		public void setTierName(String tierName) {
			this.tierName = tierName;
		}

		public long getCount() {
			return count;
		}

		public void setCount(long count) {
			this.count = count;
		}

		public double getMin() {
			return min;
		}

		public void setMin(double min) {
			this.min = min;
		}

		public double getMax() {
			return max;
		}

		public void setMax(double max) {
			this.max = max;
		}

		public double getAvg() {
			return avg;
		}

		public void setAvg(double avg) {
			this.avg = avg;
		}

		public boolean isTPS() {
			return isTPS;
		}

		public void setTPS(boolean isTPS) {
			this.isTPS = isTPS;
		}
		public int getGroupCount() {
			return groupCount;
		}

		public void setGroupCount(int groupCount) {
			this.groupCount = groupCount;
		}
		public TierBTTableData() {
			
		}
		public TierBTTableData(boolean isTPS) {
			this.isTPS = isTPS;
		}

		public String toString() {
			return "TPS = " + TPS + ", RES = " + RES + ", count = " + count + ", btName = " + btName;
		}

		public boolean equals(Object obj) {
			try {
				if (!(obj instanceof TierBTTableData)) {
					return false;
				}
				// Equality looks only at btName; a null btName on the other row throws, which is
				// printed, and the result is false.
				if (!((TierBTTableData) obj).getBtName().equals(btName)) {
					return false;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		
		public String getVecName() {
			return vecName;
		}
		public void setVecName(String vecName) {
			this.vecName = vecName;
		}

		// descending order by TPS or by RES, depending on isTPS
		@Override
		public int compareTo(TierBTTableData other) {
			try {
				// Returns a negative value when this row is larger, so sorting puts larger TPS (or
				// RES) first; e.g. TPS 5 against 3 returns -1. NaN passes none of the tests and
				// falls through to 0.
				if (isTPS) {
					if (other.TPS == TPS) {
						return 0;
					} else if (other.TPS < TPS) {
						return -1;
					} else if (other.TPS > TPS) {
						return 1;
					}
				} else {
					if (other.RES == RES) {
						return 0;
					} else if (other.RES < RES) {
						return -1;
					} else if (other.RES > RES) {
						return 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
	}

}
