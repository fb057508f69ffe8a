/*
 * Carries geo-map results for a store view and merges such results together. The constructor
 * starts every collection empty, but setters may replace them with null, so each method
 * null-checks them. group folds another instance into this one: it joins time stamps and DC names,
 * and merges the store, app, tier and app-tier lists. copyObject fills a caller-supplied instance
 * with copies of the lists, and convertTOJSONString serialises the fields with Gson. The two
 * postProcess methods run each list element's own post-processing.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeoStoreDTO
{
	/**
	 * group joins these with commas, so after a merge this holds a comma-separated list rather
	 * than a single stamp.
	 */
	String startTimeStamp;
	String endTimeStamp;
	ArrayList<StoreInfo> storeInfoList = null;
	ArrayList<AppInfo> appInfoList = null;
	Map<String, AppTierDetails> appTierMap = null;
	Set<String> tierList = null;
	String storeName = null;
	String dcName = null;
	String graphTimeLabel = null;
	/**
	 * Maps a store name to a set of tier names. group merges the sets key by key.
	 */
	Map<String,Set<String>> appTierListMap = null; 
	
	
	public GeoStoreDTO() 
	{
		storeInfoList = new ArrayList<>();
		appInfoList = new ArrayList<>();
		appTierMap = new HashMap<>();
		tierList = new HashSet<>();
		appTierListMap = new HashMap<>();
	}
	
	/**
	 * Calls postProcess on each StoreInfo in list order. A null or empty list does nothing.
	 */
	public void postProcessStoreInfoList()
	{
		if(storeInfoList == null || storeInfoList.size() == 0)
			return;
		
		for(int i = 0 ; i < storeInfoList.size() ; i++)
		{
			StoreInfo storeInfo = storeInfoList.get(i);
			storeInfo.postProcess();
		}
	}

	public void postProcessAppInfoList()
	{
		if(appInfoList == null || appInfoList.size() == 0)
			return;
		
		for(int i = 0 ; i < appInfoList.size() ; i++)
		{
			AppInfo appInfo = appInfoList.get(i);
			appInfo.postProcess();
		}
	}

	
	public ArrayList<StoreInfo> getStoreInfoList() {
		return storeInfoList;
	}

	public void setStoreInfoList(ArrayList<StoreInfo> storeInfoList) {
		this.storeInfoList = storeInfoList;
	}

	public ArrayList<AppInfo> getAppInfoList() {
		return appInfoList;
	}

	public void setAppInfoList(ArrayList<AppInfo> appInfoList) {
		this.appInfoList = appInfoList;
	}

	

	public Map<String, AppTierDetails> getAppTierMap() {
		return appTierMap;
	}

	public void setAppTierMap(Map<String, AppTierDetails> appTierMap) {
		this.appTierMap = appTierMap;
	}

	public Set<String> getTierList() {
		return tierList;
	}

	public void setTierList(Set<String> tierList) {
		this.tierList = tierList;
	}

	

	public String getStoreName() {
		return storeName;
	}



	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}



	public String getStartTimeStamp() {
		return startTimeStamp;
	}



	public void setStartTimeStamp(String startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}



	public String getEndTimeStamp() {
		return endTimeStamp;
	}



	public void setEndTimeStamp(String endTimeStamp) {
		this.endTimeStamp = endTimeStamp;
	}



	public String getDcName() {
		return dcName;
	}



	public void setDcName(String dcName) {
		this.dcName = dcName;
	}



	public String getGraphTimeLabel() {
		return graphTimeLabel;
	}



	public void setGraphTimeLabel(String graphTimeLabel) {
		this.graphTimeLabel = graphTimeLabel;
	}



	/**
	 * Returns null when Gson throws, with the stack trace going only to standard error. Gson
	 * serialises every non-static, non-transient field, including the maps and sets.
	 */
	public String convertTOJSONString()
	{
		Gson gson = null;
		String json = null;
		try 
		{
			gson = new GsonBuilder().create();
			json = gson.toJson(this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Fills the given instance and returns it, so src.copyObject(new GeoStoreDTO()) gives a copy
	 * in one call. Store entries, app entries and app tier values are copied through their own
	 * copyObject, and tier strings go into a new set. graphTimeLabel and appTierListMap are not
	 * copied. A null list in this instance leaves the destination's list unchanged.
	 */
	public GeoStoreDTO copyObject(GeoStoreDTO destGeoStoreDTO)
	{
		destGeoStoreDTO.setStartTimeStamp(startTimeStamp);
		destGeoStoreDTO.setEndTimeStamp(endTimeStamp);
		destGeoStoreDTO.setDcName(dcName);
		destGeoStoreDTO.setStoreName(storeName);
		
		if(storeInfoList != null)
		{
			ArrayList<StoreInfo> destStoreInfoList = new ArrayList<StoreInfo>();
			for (StoreInfo storeInfo : storeInfoList) 
			{
				destStoreInfoList.add(storeInfo.copyObject(new StoreInfo()));
			}
			destGeoStoreDTO.setStoreInfoList(destStoreInfoList);
		}

		if(appInfoList != null)
		{
			ArrayList<AppInfo> destAppInfoList = new ArrayList<AppInfo>();
			for (AppInfo appInfo : appInfoList) 
			{
				destAppInfoList.add(appInfo.copyObject(new AppInfo()));
			}
			destGeoStoreDTO.setAppInfoList(destAppInfoList);
		}

		if(appTierMap != null)
		{
			Map<String, AppTierDetails> destAppTierMap = new HashMap<String, AppTierDetails>();
			for (Map.Entry<String, AppTierDetails> entry : appTierMap.entrySet())
			{
				// A null value in appTierMap throws NullPointerException here, because copyObject
				// is called on it.
				destAppTierMap.put(entry.getKey(), entry.getValue().copyObject());
			}
			destGeoStoreDTO.setAppTierMap(destAppTierMap);
		}

		if(tierList != null)
		{
			Set<String> destTierList = new HashSet<String>();
			destTierList.addAll(tierList);
			destGeoStoreDTO.setTierList(destTierList);
		}
		
		return destGeoStoreDTO;
	}
	
	/**
	 * Merges geoStoreDTO into this instance in place. A null argument, or this instance itself,
	 * returns with no change. appTierMap, storeName and graphTimeLabel are not touched.
	 */
	public void group(GeoStoreDTO geoStoreDTO)
	{
		if(geoStoreDTO == null)
		{
			Log.debugLogAlways("GeoStoreDTO", "group", "", "", "group method called. geoStoreDTO = " + geoStoreDTO);
			return;
		}
		
		if(this == geoStoreDTO)
		{
			Log.debugLogAlways("GeoStoreDTO", "group", "", "", "Both objects are same");
			return;
		}
		
		// Mergin Start and end time string
		startTimeStamp = startTimeStamp + "," + geoStoreDTO.getStartTimeStamp();
		// For example, "1000" and "2000" become "1000,2000". A null on either side becomes the
		// text "null".
		endTimeStamp = endTimeStamp + "," + geoStoreDTO.getEndTimeStamp();
		dcName = dcName + "," + geoStoreDTO.getDcName();
		
		List<StoreInfo> speStoreInfoList = geoStoreDTO.getStoreInfoList();
		if(storeInfoList != null && speStoreInfoList != null)
		{
			// Merging Store Information
			for (StoreInfo storeInfo : speStoreInfoList) 
			{
				// indexOf matches by StoreInfo.equals. A match is grouped into the existing entry.
				// Otherwise the other instance's object itself is added, not a copy, so both
				// instances then share it.
				int index = storeInfoList.indexOf(storeInfo);
				if(index < 0)
				{
					storeInfoList.add(storeInfo);	
				}
				else
				{
					StoreInfo nativeStoreInfo = storeInfoList.get(index);
					nativeStoreInfo.group(storeInfo);
				}
			}
		}
		
		List<AppInfo> speAppInfoList = geoStoreDTO.getAppInfoList();
		if(appInfoList != null && speAppInfoList != null)
		{
			// Merging App Information
			for (AppInfo appInfo : speAppInfoList) 
			{
				// App entries follow the same rule as stores: matched by AppInfo.equals, otherwise
				// added by reference.
				int index = appInfoList.indexOf(appInfo);
				if(index < 0)
				{
					appInfoList.add(appInfo);	
				}
				else
				{
					AppInfo nativeAppInfo = appInfoList.get(index);
					nativeAppInfo.group(appInfo);
				}
			}
		}
		
		Set<String> speTierList = geoStoreDTO.getTierList();
		if(tierList != null && speTierList != null)
		{
			tierList.addAll(speTierList);
		}
		
		Map<String,Set<String>> speAppTierListMap = geoStoreDTO.getAppTierListMap();
		if(appTierListMap != null && speAppTierListMap != null)
		{
			for(String storeName : speAppTierListMap.keySet())
			{
				// A store name new to this map takes the other instance's set object itself, so a
				// later merge under that name also changes the other instance's set. For example,
				// {S1:[a]} merged with {S1:[b], S2:[c]} gives {S1:[a,b], S2:[c]}, where the S2 set
				// is shared.
				if(appTierListMap.get(storeName) == null)
				{
					appTierListMap.put(storeName, speAppTierListMap.get(storeName));
				}
				else
				{
					appTierListMap.get(storeName).addAll(speAppTierListMap.get(storeName));
				}
			}
		}
	}
	
	public Map<String, Set<String>> getAppTierListMap()
	{
		return appTierListMap;
	}

	public void setAppTierListMap(Map<String, Set<String>> appTierListMap)
	{
		this.appTierListMap = appTierListMap;
	}
}
