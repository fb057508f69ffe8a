/*
 * Keeps per-rule baseline statistics together with the list of baseline configurations those rules
 * point at, and moves both forward as samples arrive. A container is read back from a serialized
 * file in the alert work path, or created empty. Callers then load the configs, size the per-rule
 * data array with checkBD, bind each rule to a config with getBaselineIdxIncRefCount, and feed
 * samples through addSample and onNewSample, which run the day and hour rollovers and can write
 * the container back to disk. Only the per-rule data array is serialized; configs, timestamps,
 * indexes and the current hour are transient and must be rebuilt after every load. Each
 * BaselineData stores the position of its config in the config list, so deleted configs leave a
 * null slot instead of shifting the list.
 */
package pac1.Bean.AlertEx;
import pac1.Bean.multiConditionAlert.BaselineTierData;
import pac1.Bean.multiConditionAlert.BaselineBucketData;
import pac1.Bean.multiConditionAlert.AlertDBHistory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import pac1.Bean.DerivedDataProcessor;
import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ParseDerivedExp;
import pac1.Bean.TimeBasedDataUtils;
import pac1.Bean.rptUtilsBean;

public class BaselineContainer implements Serializable {

	/**
	 * Tag passed as the class name to every Log call in this class.
	 */
	private static String className = "BaselineContainer";
	private static final long serialVersionUID = 6890778954892361889L;
	/**
	 * Day boundary after the last processed sample; onNewSample runs a day change once a sample
	 * reaches it. Being transient, it reads 0 after deserialization until init or onNewSample sets
	 * it.
	 */
	private transient long nextDayTS;
	/**
	 * Hour boundary after the last processed sample; reaching it triggers the hourly branch of
	 * onNewSample.
	 */
	private transient long nextHourTS;
	/**
	 * Hour bucket index taken from BaselineUtility.getCurrentHourIdx and copied into every
	 * referenced config by setCurrentHourForBaselineConfig; addSample and getBaselineAvg read the
	 * copy in the config, not this field.
	 */
	private transient byte currHour;
	/**
	 * The only instance field that is written to the file. It is indexed by rule id, and a null
	 * slot means that rule has no baseline data.
	 */
	private BaselineData arrBaselineData[];
	/**
	 * Configs in the order they were loaded or added; BaselineData.getBaselineIdx is a position in
	 * this list. Deleting a config sets its slot to null so later positions keep their meaning.
	 * Transient, so it is null after deserialization until loadAlertBaselineConfigFromFile runs.
	 */
	private transient ArrayList<BaselineConfig> arrBaselineConfig;
	/**
	 * Config position used for rules that ask for "Default Baseline"; -1 means none chosen. Java
	 * does not run field initializers when deserializing, so a container read from the file starts
	 * at 0, not -1.
	 */
	private transient short defaultBaselineIdx = -1;
	/**
	 * When -1, onNewSample runs the day change for every rule; otherwise only for the rule at this
	 * index. A deserialized container starts at 0, which is why loadAlertBaselineConfigFromFile
	 * resets it to -1.
	 */
	private transient int RULE_INDEX =-1;
	/**
	 * Passed to AlertDBHistory.initCavEpochDiffTime when a config deletion is written to history.
	 */
	private transient long epochTime = 0; 
	/**
	 * Position of the config named "Load Index Based Baseline", found by
	 * setLoadBaselineConfigIdx(); all load-tier methods read this config through it. Starts at 0,
	 * not -1, after deserialization.
	 */
	private transient byte loadBaselineConfigIdx = -1;
	/**
	 * Chooses between the offline and online file names in both readBaselineContainerFromFile and
	 * saveBaselineContainer. The field is static, so it is shared by all containers, and transient
	 * has no effect on it.
	 */
	public static transient boolean isOffline = false;
	
	/**
	 * Returns the stored container when the file can be read and holds one, and otherwise a
	 * freshly constructed container. Null is returned only if an exception reaches the outer
	 * catch.
	 */
	public static BaselineContainer loadBaselineContainer(){
		try{
			BaselineContainer baselineContainer=readBaselineContainerFromFile();
			if(baselineContainer == null){
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "loadBaselineContainer", "", "", "Baseline Container Object is not available. So creating new object of BaselineConatiner.");
				}
				// A new object has its field initializers applied (indexes -1), unlike a
				// deserialized one.
				return new BaselineContainer();
			}else{
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "loadBaselineContainer", "", "", "Baseline Container is loaded successfully");
				}
				return baselineContainer;
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "loadBaselineContainer", "", "","Exception- ", e);
		}
		return null;
	}
	
	public byte getLoadBaselineConfigIdx() {
		return loadBaselineConfigIdx;
	}

	public void setLoadBaselineConfigIdx(byte loadBaselineConfigIdx) {
		this.loadBaselineConfigIdx = loadBaselineConfigIdx;
	}

	/**
	 * Calls moveCDPDBDInBaselineTierData on each non-null entry. The try wraps the whole loop, so
	 * an exception in one entry skips every entry after it.
	 */
	private static void makeBaselineDataCompatible(BaselineData[] arrBaselineData){
		String methodName = "makeBaselineDataCompatible";
		if(AlertSetting.alertDebugLevel > 2){
			Log.debugLogAlways(className, methodName, "", "", "method called.");	
		}

		try{

			// Null slots belong to rules without baseline data and are passed over.
			for(int i=0; i<arrBaselineData.length; i++){
				BaselineData baselineData = arrBaselineData[i];
				if(baselineData != null){
					baselineData.moveCDPDBDInBaselineTierData();
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, methodName, "", "", "Exception = ", e);	
		}
	}
	
	/**
	 * Returns the deserialized container, or null when the file is missing, holds a different
	 * object type, or cannot be read. Read errors are logged and never thrown to the caller.
	 */
	private static BaselineContainer readBaselineContainerFromFile(){
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		BaselineContainer baselineContainer = null;
		try{
			String baseLinePath = AlertConstants.ALERT_WORK_PATH;
			String path ="";
			// This path expression must stay identical to the one in saveBaselineContainer, or a
			// saved container would never be found again.
			if(isOffline){
				// offline mode uses a separate file name in the same work directory
				path = baseLinePath + "." + "baselineContainer.obj_Offline";
			}else{
				path = baseLinePath + "." + "baselineContainer.obj";
			}
			File file = new File(path);
			// A missing file is the normal first-run case, so it returns null and the caller
			// creates an empty container.
			if(file.exists() == false ){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "", "Baseline Conatiner File does not exists at path = " + path);
				}
				return baselineContainer;
			}

			try{
				fileInputStream = new FileInputStream(file);
				objectInputStream = new ObjectInputStream(fileInputStream);

				// Deserialization restores only arrBaselineData. All transient fields come back as
				// 0 or null, so init, loadAlertBaselineConfigFromFile and setLoadBaselineConfigIdx
				// must run before the container is used.
				Object object = objectInputStream.readObject();
				if(object instanceof BaselineContainer){
					if(AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "", "Baseline Container Object File found. Going to Load it..");
					}
					baselineContainer = (BaselineContainer)object;
					// Dumps each entry before and after the conversion so the two states can be
					// compared in the log.
					BaselineData[] arrBaselineData = baselineContainer.arrBaselineData;
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "", "*****************************  Before Making Compatibilty  *****************************");
						for(int i=0; i<arrBaselineData.length ; i++){
							if(arrBaselineData[i] != null){
								Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "", "BaselineData[" + i + "] = " + arrBaselineData[i].toStringDumpData(AlertSetting.alertDebugLevel));
							}	
						}
						makeBaselineDataCompatible(arrBaselineData);
						Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "", "*****************************  After Making Compatibilty  *****************************");
						for(int i=0; i<arrBaselineData.length ; i++){
							if(arrBaselineData[i] != null){
								Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "", "BaselineData[" + i + "] = " + arrBaselineData[i].toStringDumpData(AlertSetting.alertDebugLevel));
							}	
						}
					}
				}else{
					if(AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "", "Baseline Container Object file does not contain Baseline Container Object.");
					}
				}
			}catch(Exception e){
				Log.stackTraceLog(className, "readBaselineContainerFromFile", "", "", "Exception = ", e);
			}finally{
				// Streams that were never opened are still null and are skipped. Any exception
				// raised here is caught and logged, and the method still returns whatever was read.
				try {
					if(objectInputStream != null){
						objectInputStream.close(); 
					}
					if(fileInputStream != null){
						fileInputStream.close();
					}
				} catch (Exception e) {
					Log.stackTraceLog(className, "readBaselineContainerFromFile", "", "", "Exception - ",e);	
				} 
			}

		}catch(Exception e){
			Log.errorLog(className, "readBaselineContainerFromFile", "", "", "Exception in opening Baseline Conatiner file." + e);
		}

		return baselineContainer;
	}

	/**
	 * Sets the next day and hour boundaries from sampleTS. The hour index comes from the
	 * no-argument getCurrentHourIdx, so it is not derived from sampleTS.
	 */
	public void init(long sampleTS){
		nextDayTS = BaselineUtility.nextDayTimeStamp(sampleTS);
		nextHourTS = BaselineUtility.nextHourTimeStamp(sampleTS);
		currHour = BaselineUtility.getCurrentHourIdx();
	}

	/**
	 * Replaces the whole config list. Every BaselineData index must match the file's order,
	 * because each BaselineData keeps only a position in this list.
	 */
	public void loadAlertBaselineConfigFromFile(String pathWithFile){
		arrBaselineConfig = BaselineConfig.readAlertBaselinesFromFile(pathWithFile);
		// After deserialization RULE_INDEX is 0, which would send onNewSample down the single-rule
		// path. Resetting it restores the all-rules day change.
		RULE_INDEX =-1;
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "loadAlertBaselineConfigFromFile", "", "", "Total number of Baseline Config =  " + arrBaselineConfig.size());
		}
	}

	/**
	 * Returns false for an empty list, and also when the list has not been loaded, because the
	 * resulting NullPointerException is caught.
	 */
	public boolean isAnyBaselineConfigDefined(){
		try{
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "isAnyBaselineConfigDefined", "", "", "method called.");
			}
			if(arrBaselineConfig.size() <= 0){
				return false;
			}
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "isAnyBaselineConfigDefined", "", "", "Base line Config Objects exists. Total Number of Baseline Config's = " + arrBaselineConfig.size());
			}
			return true;
		}catch(Exception e ){
			Log.stackTraceLog(className, "isAnyBaselineConfigDefined", "", "", "Exceptiion", e);
			return false;
		}
	}

	/**
	 * Picks the config whose name equals defaultBaselineName and returns the name that will be
	 * used. For example, with configs [A, B] and request "B", the index becomes 1 and "B" is
	 * returned. Null slots are skipped.
	 */
	public String setDefaultBaselineIdx(String defaultBaselineName){
		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "setDefaultBaselineIdx", "", "", "method called. Default Baseline = " + defaultBaselineName);
		}
		try{
			// Only the first config with a matching name is used, so duplicate names resolve to
			// the lower index.
			for( short i=0 ; i<arrBaselineConfig.size(); i++ ){
				BaselineConfig baselineConfig = arrBaselineConfig.get(i);
				if(baselineConfig != null){
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "setDefaultBaselineIdx", "", "", "BaselineConfig[" + i + "] = " + baselineConfig);
					}
					if(baselineConfig.getBaselineName().equals(defaultBaselineName)){
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "setDefaultBaselineIdx", "", "", "Baseline is matched with User selected baseline.");
						}
						defaultBaselineIdx = i;
						defaultBaselineName = baselineConfig.getBaselineName();
						return defaultBaselineName;
					}
				}
			}

			// No match, but an index was already set: it is kept and the generic label is
			// returned. A deserialized container starts at 0, so it always takes this branch when
			// nothing matches.
			if(defaultBaselineIdx >= 0){
				return "Default Baseline";
			}else{
				// No match and no earlier index: position 0 becomes the default. The name of
				// config 0 is returned, or "Default Baseline" when the list is empty.
				defaultBaselineIdx = 0;
				if(arrBaselineConfig.size() <= 0){
					return "Default Baseline";
				}
				Log.errorLog(className, "setDefaultBaselineIdx", "", "", "Error : Default baseline " + defaultBaselineName + " does not exist. so " 
						+ " setting Baseline Config 0th index as Default.");
				return arrBaselineConfig.get(0).getBaselineName();
			}
		}catch(Exception e ){
			Log.stackTraceLog(className, "setDefaultBaselineIdx", "", "", "Exception", e);
		}
		return "Default Baseline";
	}

	/**
	 * Allocates the per-rule array only when none exists. A restored array keeps its saved length
	 * even if size differs, so rule ids must stay below that length.
	 */
	public void checkBD(int size){
		try{
			if(this.arrBaselineData == null){
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "checkBD", "", "", "No Baseline Data available.");
				}
				this.arrBaselineData = new BaselineData[size];
			}else{
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "checkBD", "", "", "Baseline Data available.");
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "checkBD", "", "", "Exception - ", e);
		}
	}

	/**
	 * Resolves baselineName to a config position, increments that config's rule reference count
	 * and creates or re-points the rule's BaselineData. Returns -1 when nothing matches or on any
	 * exception. Each successful call must be balanced by deleteBaselineData, or the config can
	 * never be deleted.
	 */
	public short getBaselineIdxIncRefCount(int ruleId ,String baselineName){

		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "getBaselineIdxIncRefCount", "", "", "Method called. Rule Id = " + ruleId + ", Baseline Name = " + baselineName + ", Default Baseline Index = " + defaultBaselineIdx);
		}
		try{
			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, "getBaselineIdxIncRefCount", "", "", "Total Number of Baseline = " + arrBaselineConfig.size());	
			}

			// The literal name "Default Baseline" stands for whatever config defaultBaselineIdx
			// points at, so a config actually named that way is never looked up by name.
			if(baselineName.equals("Default Baseline")){
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "getBaselineIdxIncRefCount", "", "", "Baseline Name = " + baselineName);	
				}
				// -1 means setDefaultBaselineIdx and addBaseline never chose a default.
				if(defaultBaselineIdx == -1){
					Log.errorLog(className, "getBaselineIdxIncRefCount", "", "", "Default Baseline is not set for Rule with rule id = " + ruleId);
					return -1;
				}
				BaselineConfig baselineConfig = arrBaselineConfig.get(defaultBaselineIdx);
				if(baselineConfig == null){
					Log.errorLog(className, "getBaselineIdxIncRefCount", "", "", "Baseline Config has been deleted. Baseline Name = " + baselineName);
					return -1;
				}
				baselineConfig.incRuleRefCount();
				setBaselineData(ruleId, defaultBaselineIdx);
				return defaultBaselineIdx;
			}else{
				// Linear search by exact, case-sensitive name; the first match wins. A null slot
				// logs an error and the search goes on.
				for(short i = 0 ; i< arrBaselineConfig.size() ; i++){
					BaselineConfig baselineConfig = arrBaselineConfig.get(i);
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "getBaselineIdxIncRefCount", "", "", "Baseline Config = " + baselineConfig);	
					}
					if(baselineConfig == null){
						Log.errorLog(className, "getBaselineIdxIncRefCount", "", "", "Baseline Config has been deleted. Baseline Name = " + baselineName);
					}else{
						if(baselineName.equals(baselineConfig.getBaselineName())){
							if(AlertSetting.alertDebugLevel > 0){
								Log.debugLogAlways(className, "getBaselineIdxIncRefCount", "", "", "BaselineConfig = " + baselineConfig + " is found for Rule with Baseline Name = " + baselineName
										+", Before Baseline Reference Count = " + baselineConfig.getRuleRefCount());
							}
							baselineConfig.incRuleRefCount();
							setBaselineData(ruleId,i);
							if(AlertSetting.alertDebugLevel > 0){
								Log.debugLogAlways(className, "getBaselineIdxIncRefCount", "", "", "After BaselineConfig Reference Count = " + baselineConfig.getRuleRefCount());
							}
							return i;
						}
					}
				}
			}

			// No config carries the requested name.
			return -1;
		}catch(Exception e){
			Log.stackTraceLog(className, "getBaselineIdxIncRefCount", "", "", "Exception- ", e);
		}
		return -1;
	}

	/**
	 * Attaches the rule's BaselineData to the config at baselineIdx, creating the data on first
	 * use. Existing data is kept and only re-pointed, so callers that need fresh data null the
	 * slot first, as updateBaselineDataForBaselineConfig does.
	 */
	private void setBaselineData(int ruleId,short baselineIdx ){

		BaselineData baselineData = arrBaselineData[ruleId];
		BaselineConfig baselineConfig = arrBaselineConfig.get(baselineIdx);
		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "setBaselineData", "", "", "Method called. BaselineData Index = " + ruleId + ", Baseline Config Index = " + baselineIdx + ", baselineConfig = " + baselineConfig );	
		}

		if( baselineConfig != null ){
			if(baselineData == null){
				baselineData = new BaselineData();
				arrBaselineData[ruleId] = baselineData;
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "setBaselineData", "", "", "baselineConfig.getTimePeriod() = " + baselineConfig.getTimePeriod() + ", AlertConstants.SPECIFIED_TIME_RANGE_PERIOD = " + AlertConstants.SPECIFIED_TIME_RANGE_PERIOD);
				}
				// For a specified time range, the number of days is derived here and stored in the
				// config before the data arrays are sized from it.
				if(baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD){
					// number of days in the range, a partial day counts as a whole day
					long rangeInMilli =  baselineConfig.getEndDateTimeSTR() - AlertUtility.getDateTS(baselineConfig.getStartDateTimeSTR());
					// Whole days in the range, rounded up by the next check. For example,
					// 129600000 ms (1.5 days) gives 1 here and 2 after rounding.
					short numDays = (short)(rangeInMilli / 86400000L);
					if(((rangeInMilli % 86400000L))>0){
						numDays++;
					}
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "setBaselineData", "", "", "Number of Days in Specified Time = " + numDays);
					}
					baselineConfig.setLastNumDays(numDays);
				}
				// Trend type 4 data is not sized here. Its tier arrays are built later by
				// createBDForMappedTier.
				if(4 != baselineConfig.getTrendType() ){
					arrBaselineData[ruleId].init(baselineConfig.getLastNumDays() , baselineConfig.getTrendType() , (short)baselineConfig.getArrSpecialDayConfigurationList().size());
				}
			}
			// Always refreshed, so data that already existed now follows the new config position.
			arrBaselineData[ruleId].setBaselineIdx(baselineIdx);
		}else{
			// baseline config has been deleted and new baseline config is not created. so no longer need of
			// baseline data.
			arrBaselineData[ruleId] = null;
		}
		if(AlertSetting.alertDebugLevel > 0 ){
			Log.debugLogAlways(className, "setBaselineData", "", "", "Method end.");
		}
	}

	/**
	 * Recomputes the day type of every config that at least one rule references. A null time means
	 * now.
	 */
	public void setCurrentDayType(Calendar currTime){

		try{
			if(currTime == null){
				currTime = Calendar.getInstance();
			}
			
			for(int i=0;i<arrBaselineConfig.size();i++){
				BaselineConfig baselineConfig  =arrBaselineConfig.get(i);
				if(baselineConfig == null){
					Log.errorLog(className, "setCurrentDayType", "", "", "Baseline Config has been deleted at index = " + i);
				}else{
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "setCurrentDayType", "", "","Before BaselineConfig[" + i + "] = " + baselineConfig + ", Reference Count = " + baselineConfig.getRuleRefCount());	
					}
					// Unreferenced configs are left as they are, since no rule reads them.
					if(baselineConfig.getRuleRefCount() == 0){
						// no rule is using this baseline		
					}else{
						baselineConfig.setCurDayType(currTime);
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "setCurrentDayType", "", "","After BaselineConfig[" + i + "] = " + baselineConfig + ", Reference Count = " + baselineConfig.getRuleRefCount());	
						}
					}
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "setCurrentDayType", "", "","Exception", e);
		}
		
	}

	/**
	 * Sets the day type of one rule's config from sampleTS. The hour comes from the container's
	 * currHour field, not from sampleTS.
	 */
	public void setCurrentDayTypeAndHour(int ruleId, long sampleTS){
		try{
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "setCurrentDayTypeAndHour", "", "", "Method called.");
			}
			Calendar currTime = Calendar.getInstance();
			currTime.setTimeInMillis(sampleTS);
			// Rule ids index the array directly, so an id beyond its length throws and is caught
			// below.
			BaselineData baselineData = arrBaselineData[ruleId];
			if(baselineData == null){
				Log.errorLog(className, "setCurrentDayTypeAndHour", "", "", "BaselineData[" + ruleId + "] = " + baselineData + ", so returning.");
				return ;
			}

			BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
			if(baselineConfig == null){
				Log.errorLog(className, "setCurrentDayTypeAndHour", "", "", "BaselineConfig[" + baselineData.getBaselineIdx() + "] = " + baselineConfig + ", so returning.");
				return ;
			}
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "setCurrentDayTypeAndHour", "", "", "Baseline Config = " + baselineConfig  +"\n baselineConfig.getRuleRefCount() = " + baselineConfig.getRuleRefCount());	
			}

			if(baselineConfig.getRuleRefCount() == 0){
				// no rule is using this baseline	
			}else{
				if(AlertSetting.alertDebugLevel > 2){	
					Log.debugLogAlways(className, "setCurrentDayTypeAndHour", "", "", "Method End.");
				}
				// Skipped for unreferenced configs, matching setCurrentDayType.
				baselineConfig.setCurDayType(currTime);
				baselineConfig.setCurHour(currHour);
			}
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "setCurrentDayTypeAndHour", "", "", "baselineConfig = " + baselineConfig + ", Method End.");	
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "setCurrentDayTypeAndHour", "", "", "Exception", e);
		}
	}

	/**
	 * Copies currHour into every referenced config. It must run after currHour changes, because
	 * addSample and getBaselineAvg use the config's copy.
	 */
	public void setCurrentHourForBaselineConfig(){
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "setCurrentHourForBaselineConfig", "", "", "method called.");	
		}
		try{
			for(int i=0;i<arrBaselineConfig.size();i++){
				BaselineConfig baselineConfig = arrBaselineConfig.get(i);
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "setCurrentHourForBaselineConfig", "", "", "BaselineConfig[" + i + "] = " + baselineConfig);	
				}
				if(baselineConfig != null){
					if(baselineConfig.getRuleRefCount() ==0){
						// no rule is using this baseline	
					}else{
						if(AlertSetting.alertDebugLevel > 1){
							Log.debugLogAlways(className, "setCurrentHourForBaselineConfig", "", "", baselineConfig.getRuleRefCount() + ", rules are using this Baseline Config. Going to set current hour index.");	
						}
						baselineConfig.setCurHour( currHour );
					}
					if(AlertSetting.alertDebugLevel > 1){
						Log.debugLogAlways(className, "setCurrentHourForBaselineConfig", "", "", "method end.");	
					}
				}
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "setCurrentHourForBaselineConfig", "", "", "Exception - ", e);
		}
	}
	
	/**
	 * For every rule whose config has trend type 4, calls BaselineData.onNewSample. Data of other
	 * trend types is not touched. One exception ends the loop for the remaining rules.
	 */
	public void moveCDDataIntoBDForLoadBased(){
		
		String methodName = "moveCDDataIntoBDForLoadBased";
		try{
			
			for(int ruleId = 0; ruleId< arrBaselineData.length; ruleId++){
				
				BaselineData baselineData = arrBaselineData[ruleId];
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, methodName, "", "", "baselineData = " + baselineData);
				}
				if(baselineData != null){
					if(AlertSetting.alertDebugLevel > 1){
						Log.debugLogAlways(className, methodName, "", "", "Baseline Config Index = " + baselineData.getBaselineIdx());	
					}
					BaselineConfig baselineConfig  = arrBaselineConfig.get( baselineData.getBaselineIdx() );
					if(AlertSetting.alertDebugLevel > 1){
						Log.debugLogAlways(className, methodName, "", "", "Rule Id = " + ruleId + ", Baseline Config = " + baselineConfig );	
					}

					// The log message treats trend type 4 as the load-based trend; deleted configs
					// are skipped the same way.
					if(baselineConfig == null  ||  baselineConfig.getTrendType() != 4 ){
						// no baseline config or not a load based trend, so continuing
						if(AlertSetting.alertDebugLevel > 1){
							Log.debugLogAlways(className, methodName, "", "", "Not a Load Based Trend so continuing. =  " + baselineConfig );	
						}
					}else{
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, methodName, "", "", "Trend Type = " + baselineConfig.getTrendType()
									+ ", Before BaselineData[" + ruleId + "] = " + baselineData.toStringDumpData(AlertSetting.alertDebugLevel));
						}
						// The before and after dumps around this call show how the data changed.
						baselineData.onNewSample();
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, methodName, "", "", "After BaselineData[" + ruleId + "] = " + baselineData.toStringDumpData(AlertSetting.alertDebugLevel));
						}
					}
				}
			}
			
		}catch(Exception e){
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
	}

	/**
	 * Drives the time-based rollovers for a new sample. A day change takes priority and also
	 * resets the hour, so at most one branch runs per call. isSaveBC controls whether the
	 * container is written to disk at each rollover. alertTestMode is only logged.
	 */
	public void onNewSample(long sampleTS , boolean isSaveBC, byte alertTestMode){

		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "onNewSample", "", "", "method called. \n Current Time = " + new Date(sampleTS) + ", Next Day Time = " + new Date(nextDayTS) + 
					", Next Hour Time = " + new Date(nextHourTS) + ", alertTestMode = " + alertTestMode);	
		}
		long time = System.nanoTime();
		try{

			// Example: nextHourTS is 10:00 and nextDayTS is the following midnight. A sample at
			// 10:05 takes the hour branch and moves nextHourTS to the next hour; a sample after
			// midnight takes this branch instead.
			if(sampleTS >= nextDayTS){
				// RULE_INDEX selects the all-rules day change or the one for a single rule.
				if(RULE_INDEX == -1){
					onDayChange(sampleTS);
				}else{
					onDayChangeOfRule(sampleTS);
				}
				
				// The boundaries are recomputed from sampleTS only once, even if several days were
				// skipped. Missed days are caught up per rule by recoverDayIndex.
				nextDayTS = BaselineUtility.nextDayTimeStamp(sampleTS);
				nextHourTS = BaselineUtility.nextHourTimeStamp(sampleTS);
				currHour = BaselineUtility.getCurrentHourIdx();
				setCurrentHourForBaselineConfig();
				
				if(isSaveBC){
					saveBaselineContainer();
				}
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "onNewSample", "", "", "Next Day Date = "+ new Date(nextDayTS) + ", Next Hour DateTime = " + new Date(nextHourTS)
							+ ", Current Hour = " + currHour);
				}
			}else if(sampleTS >= nextHourTS){
				// In the hour branch the container is saved before the new hour is set, whereas
				// the day branch saves after the day change.
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "onNewSample", "", "", "Hour is changed. Save Baseline data flag, isSaveBCPerHr = " + isSaveBC);
				}
				if(isSaveBC){
					saveBaselineContainer();
				}

				nextHourTS = BaselineUtility.nextHourTimeStamp(sampleTS);
				currHour = BaselineUtility.getCurrentHourIdx();
				setCurrentHourForBaselineConfig();
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "onNewSample", "", "", "Next Hour DateTime = " + new Date(nextHourTS)
							+ ", Current Hour = " + currHour);
				}
			}

			// The elapsed time is logged only when profiling is enabled.
			time = System.nanoTime() - time;
			if(AlertSetting.alertProfilingLogLevel > 0){
				Log.debugLogAlways(className, "onNewSample", "", "", "Total time in onNewSample = " + time + "ns.");
			}

		}catch(Exception e){
			Log.stackTraceLog(className, "onNewSample", "", "", "Exception- ", e);
		}
	}

	/**
	 * Same steps as onDayChange, applied only to the rule at RULE_INDEX; the config day change
	 * also runs here. Each early return skips both the recovery and the config day change.
	 */
	private void onDayChangeOfRule(long sampleTS){
		
		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "method called. sampleTS = " + new Date(sampleTS));
		}
		long time = System.nanoTime();
		try{

			Calendar currTime = Calendar.getInstance();
			currTime.setTimeInMillis(sampleTS);
			BaselineData baselineData = arrBaselineData[RULE_INDEX];
			// A last sample time of 0 means the rule has never recorded a sample, so there is no
			// day to close.
			if(baselineData != null && baselineData.getLastSampleTS() != 0){
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "BaselineData[" + RULE_INDEX + "] = " + baselineData.toStringDumpData(AlertSetting.alertDebugLevel));	
				}
				// Each BaselineData keeps its own next-day time, separate from the container's
				// nextDayTS.
				if(sampleTS < baselineData.getNextDayTime()){
					return;
				}
				BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
				// A specified range is complete once the day index equals the number of days it
				// covers; no more days are closed.
				if( baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD && baselineData.getCurDayIdx() == baselineConfig.getLastNumDays()){
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "Rule is using Specified Time Period and all days data has been covered. So continuing.");	
					}
					return;
				}

				// For trend type 3 the days are the entries of the special day list, so processing
				// ends when the day index reaches its size.
				if(baselineConfig.getTrendType() == 3){
					if(baselineData.getCurDayIdx() == baselineConfig.getArrSpecialDayConfigurationList().size() ){
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "Processing for applied number of days is completed so continueing...");	
						}
						return;
					}
				}

				if(baselineData.isBDInActive() == true){
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "Baseline Data is Inactive so continuing.");	
					}
					return;
				}

				// For trend type 2 the day type is taken from the last sample time, that is, the
				// day being closed rather than the new one.
				if( baselineConfig.getTrendType() == 2){
					Calendar lastSampleTime = Calendar.getInstance();
					lastSampleTime.setTimeInMillis(baselineData.getLastSampleTS());
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "*****Time stamp for setting CurDayType  = " + new Date(lastSampleTime.getTimeInMillis()));
					}
					baselineConfig.setCurDayType(lastSampleTime);
				}
				// A day type of -1 skips closing the day, but the recovery below still runs.
				if( baselineConfig.getCurDayType() !=-1){
					if( baselineConfig.getTrendType() == 3){
						baselineData.onDayChange(baselineConfig.getArrSpecialDayConfigurationList().size(),  baselineConfig.getCurDayType(),
								baselineConfig.getTrendType());					
					}else{
						baselineData.onDayChange(baselineConfig.getLastNumDays(),  baselineConfig.getCurDayType(),
								baselineConfig.getTrendType());
					}
				}

				// Closes every further day that passed without samples.
				recoverDayIndex(RULE_INDEX, sampleTS);
				
				// Unreferenced configs do not get the day change.
				if(baselineConfig.getRuleRefCount() != 0){
					baselineConfig.onDayChange2(currTime);
				}
			}else{
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "BaselineData[" + RULE_INDEX + "] is not available.");	
				}
			}
			
			time =  System.nanoTime() - time;
			if(AlertSetting.alertProfilingLogLevel > 0){
				Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "Method End. Total time taken onDayChangeOfRule = " + time + "ns.");	
			}

		}catch(Exception e){
			Log.stackTraceLog(className, "onDayChangeOfRule", "", "", "Exceptiion", e);
		}
	}

	/**
	 * Runs the day change for every rule that is due, then once for every referenced config. The
	 * config step comes after the rule loop, so a config shared by several rules advances only
	 * once.
	 */
	private void onDayChange(long sampleTS){
		long time = System.nanoTime();

		Calendar currTime = Calendar.getInstance();
		currTime.setTimeInMillis(sampleTS);
		// Each rule has its own try, so one failing rule does not stop the others.
		for(int i=0;i<arrBaselineData.length; i++){
			try{
				BaselineData baselineData = arrBaselineData[i];
				// A rule is due only if it has a sample, that sample is not newer than sampleTS,
				// and its own next-day time has been reached.
				if(baselineData != null && baselineData.getLastSampleTS() !=0 
						&&  baselineData.getLastSampleTS() <= sampleTS && sampleTS >= baselineData.getNextDayTime()){
					BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "onDayChange", "", "", "Baseline Index = " + i + ", Data = " + baselineData +
								", Baseline Config = " + baselineConfig);	
					}
					if( baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD && baselineData.getCurDayIdx() == baselineConfig.getLastNumDays()){
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "onDayChange", "", "", "Rule is using Specified Time Period and all days data has been covered. So continuing.");	
						}
						continue;
					}
					
					if(baselineConfig.getTrendType() == 3){
						if(baselineData.getCurDayIdx() == baselineConfig.getArrSpecialDayConfigurationList().size() ){
							if(AlertSetting.alertDebugLevel > 0){
								Log.debugLogAlways(className, "onDayChange", "", "", "Processing for applied number of days is completed so continueing...");	
							}
							continue;	
						}
					}
					
					if(baselineData.isBDInActive() == true){
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "onDayChange", "", "", "Baseline Data is Inactive so continuing.");	
						}
						continue;
					}

					if( baselineConfig.getTrendType() == 2){
						Calendar lastSampleTime = Calendar.getInstance();
						lastSampleTime.setTimeInMillis(baselineData.getLastSampleTS());
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "onDayChange", "", "", "*****Time stamp for setting CurDayType  = " + new Date(lastSampleTime.getTimeInMillis()));
						}
						baselineConfig.setCurDayType(lastSampleTime);
					}
					if( baselineConfig.getCurDayType() !=-1){
						if( baselineConfig.getTrendType() == 3){
							baselineData.onDayChange(baselineConfig.getArrSpecialDayConfigurationList().size(),  baselineConfig.getCurDayType(),
									baselineConfig.getTrendType());						
						}else{
							baselineData.onDayChange(baselineConfig.getLastNumDays(),  baselineConfig.getCurDayType(),
									baselineConfig.getTrendType());	
						}
					}
					
					recoverDayIndex(i, sampleTS);
					
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "onDayChange", "", "", "After BaselineData[" + i + "] = " + baselineData.toStringDumpData(AlertSetting.alertDebugLevel));	
					}
				}
				
			}catch(Exception e){
				Log.stackTraceLog(className, "onDayChange", "", "" ," Exception in onDayChange for rulrID : " + i + " is : ", e);	
			}
		}

		// Null slots and unreferenced configs are skipped by the check below.
		for(int i=0;i<arrBaselineConfig.size(); i++){
			BaselineConfig baselineConfig = arrBaselineConfig.get(i);
			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, "onDayChange", "", "", "BaselineConfig[" + i + "] = " + baselineConfig );
			}
			if(baselineConfig == null || baselineConfig.getRuleRefCount() == 0){
				// either no baseline config has been defined at this particular index
				// or no rule is using this baseline config
				continue;
			}
			baselineConfig.onDayChange2(currTime);
		}

		time =  System.nanoTime() - time;
		if(AlertSetting.alertProfilingLogLevel > 0){
			Log.debugLogAlways(className, "onDayChange", "", "", "Total Time taken in =" + time + "ns.");
		}

	}

	/**
	 * Closes the days that passed between the rule's last sample and the day of sampleTS. It reads
	 * the rule's data and config, so the caller must pass a rule whose data exists.
	 */
	private void recoverDayIndex(int ruleId, long sampleTS){
		
		BaselineData baselineData = arrBaselineData[ruleId];
		BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
		if(baselineData == null || baselineConfig == null ){
			return;
		}
		
		// The day start (hours, minutes, seconds and milliseconds cleared) of sampleTS is the end
		// point of the catch-up.
		Calendar curTime = Calendar.getInstance();
		curTime.setTimeInMillis(sampleTS);
		curTime.set(Calendar.HOUR_OF_DAY, 0);
		curTime.set(Calendar.MINUTE, 0);
		curTime.set(Calendar.SECOND, 0);
		curTime.set(Calendar.MILLISECOND, 0);
		long currTS = curTime.getTimeInMillis();
		
		// For trend type 3, the special days are walked from the current day index onward.
		if(baselineConfig.getTrendType() == 3 ){
			
			int tmpYear = curTime.get(Calendar.YEAR);
			ArrayList<SpecialDayConfiguration> SpecialDayConfigurationList = baselineConfig.getArrSpecialDayConfigurationList();
			// Every listed day whose date lies before today's start is closed in order, with that
			// date as the day type.
			for(int j = baselineData.getCurDayIdx() ; j < SpecialDayConfigurationList.size(); j++)
			{	
				long desiredDayTime = SpecialDayConfigurationList.get(j).getDate().get(0);
				Calendar tempDesiredDay = Calendar.getInstance();
				tempDesiredDay.setTimeInMillis(desiredDayTime);
				tempDesiredDay.set(Calendar.HOUR_OF_DAY, 0);
				tempDesiredDay.set(Calendar.MINUTE, 0);
				tempDesiredDay.set(Calendar.SECOND, 0);
				
				// When the entry's event day id equals its list position, the year of the stored
				// date is replaced with the year of sampleTS.
				if(SpecialDayConfigurationList.get(j).getEventDayID() == j){ //if it is gold day then set current year
					tempDesiredDay.set(Calendar.YEAR, tmpYear);
				}
				
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "recoverDayIndex", "", "","BaselineData[" + ruleId + "] Gold Day Date = " + new Date(tempDesiredDay.getTimeInMillis()));
				}
				// Dates on or after today's start are left for later day changes.
				if(tempDesiredDay.getTimeInMillis() < currTS ){
					baselineConfig.setCurDayType(tempDesiredDay);
					baselineData.onDayChange(baselineConfig.getArrSpecialDayConfigurationList().size(),  baselineConfig.getCurDayType(),
							baselineConfig.getTrendType());	
				}
			}
			
		}else{
			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, "recoverDayIndex", "", "", "BaselineData[" + ruleId + "] Last Sample TS = " + new Date(baselineData.getLastSampleTS()));
			}
			
			// For other trend types the walk starts at the day boundary after the last sample and
			// closes one day per missing day.
			Calendar lastSampleTime = Calendar.getInstance();
			lastSampleTime.setTimeInMillis(baselineData.getLastSampleTS());
			lastSampleTime.set(Calendar.HOUR_OF_DAY, 0);
			lastSampleTime.set(Calendar.MINUTE, 0);
			lastSampleTime.set(Calendar.SECOND, 0);
			// Example: last sample Monday 15:00, sampleTS Thursday 00:05. nextTime starts at
			// Tuesday 00:00, so Tuesday and Wednesday are closed, and the loop stops at Thursday.
			long nextTime = BaselineUtility.nextDayTimeStamp(baselineData.getLastSampleTS());
			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, "recoverDayIndex", "", "", "nextDayTime = " + new Date(nextTime) + ", currTime = " + new Date(currTS));
			}
			
			// For a specified range the walk also stops once every day in the range is covered.
			// lastSampleTS moves with it, so the data's own last sample follows the catch-up.
			if(baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD ){
				while(nextTime < currTS && baselineData.getCurDayIdx() != baselineConfig.getLastNumDays()){
					long prevTime = nextTime ;
					nextTime = BaselineUtility.nextDayTimeStamp(nextTime);
	
					lastSampleTime.setTimeInMillis(prevTime);
					baselineConfig.setCurDayType(lastSampleTime);
					baselineData.onDayChange(baselineConfig.getLastNumDays(),  baselineConfig.getCurDayType(),
							baselineConfig.getTrendType());
					baselineData.setLastSampleTS(prevTime);
				}
			}else{
				// Without a range limit, every missed day up to today is closed.
				while(nextTime < currTS){
					long prevTime = nextTime ;
					nextTime = BaselineUtility.nextDayTimeStamp(nextTime);
	
					lastSampleTime.setTimeInMillis(prevTime);
					baselineConfig.setCurDayType(lastSampleTime);
					baselineData.onDayChange(baselineConfig.getLastNumDays(),  baselineConfig.getCurDayType(),
							baselineConfig.getTrendType());						
				}
			}
			
		}
		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "recoverDayIndex", "", "", "BaselineData[" + ruleId + "] Day Index = " 
					+ baselineData.getCurDayIdx() + "\n BaselineData = " 
					+ baselineData + "\n BaselineConfig = " + arrBaselineConfig.get(baselineData.getBaselineIdx()));
		}
	}
	
	/**
	 * Records sampleTS as the rule's last sample unless the rule has no data, no config index, or
	 * the sample is past the end of its specified range. In that last case the last sample time
	 * stays at the final in-range value.
	 */
	public void setBaselineTS(long sampleTS , int ruleId ){
		if(arrBaselineData[ruleId] == null){
			return;
		}
		short baselineConfigIdx = arrBaselineData[ruleId].getBaselineIdx();
		if(baselineConfigIdx == -1){
			return;
		}
		BaselineConfig baselineConfig = arrBaselineConfig.get(baselineConfigIdx);
		// Assumes the config slot is not null; a deleted config here throws.
		if(baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD && 
				sampleTS > baselineConfig.getEndDateTimeSTR()){
			return;
		}
		arrBaselineData[ruleId].setLastSampleTS(sampleTS);
	}

	/**
	 * Adds one sample to the rule's data when its config accepts it. isCallFromBadTime 0 is a live
	 * sample. Any other value replays a sample into a past day found by getDayIndex, and the
	 * sample is dropped when no day matches.
	 */
	public void addSample(GraphStats graphStats, int ruleId, byte enableArrivals, byte bucketIndex, byte isCallFromBadTime){

		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "addSample", "", "", "method called. Baseline index = " + ruleId + ", Total Number of Baseline  = "
					+ arrBaselineData.length + ", isCallFromBadTime = " + isCallFromBadTime + ", bucketIndex = " 
					+ bucketIndex);	
		}

		long time = System.nanoTime();
		try{
			if( arrBaselineData[ruleId] != null){

				long sampleTS = (long) graphStats.getLastSample();
				BaselineConfig baselineConfig = arrBaselineConfig.get(arrBaselineData[ruleId].getBaselineIdx());
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "addSample", "", "", "baselineConfig = " + baselineConfig + ", Sample TS = " + new Date(sampleTS));	
				}
				// A live sample needs a current day type of 0 or more. A call with
				// isCallFromBadTime 1 is accepted regardless.
				if(baselineConfig != null && ( baselineConfig.getCurDayType() >= 0 || isCallFromBadTime == 1 )){

					// Accepted when the time period is 0, or when the sample lies inside the
					// inclusive specified range.
					if( (baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD 
							&& baselineConfig.getStartDateTimeSTR() <= sampleTS 
							&& baselineConfig.getEndDateTimeSTR() >= sampleTS) 
							|| baselineConfig.getTimePeriod() == 0){

						// Only live samples move the last sample time, so replays do not shift day
						// changes.
						if(isCallFromBadTime == 0){
							arrBaselineData[ruleId].setLastSampleTS(sampleTS);
						}

						// Shadows the field currHour. bucketIndex -1 means the config's current
						// hour bucket.
						byte currHour = bucketIndex == -1 ? baselineConfig.getCurHour() : bucketIndex ;
						int dayIndx = -1;
						if(AlertSetting.alertDebugLevel > 2){
							Log.debugLogAlways(className, "addSample", "", "", "bucketIndex = " + currHour);
						}
						
						// For replays, dayIndx selects the past day. Live samples pass -1.
						if(isCallFromBadTime != 0){		
							dayIndx = getDayIndex(ruleId, sampleTS);
							// For a replay with flag 1 on a config that is not the load baseline
							// and has a trend type other than 0, the bucket is recomputed from the
							// sample's own hour.
							if( ! baselineConfig.getBaselineName().equals("Load Index Based Baseline") && baselineConfig.getTrendType() !=0 && isCallFromBadTime == 1){
								currHour = BaselineUtility.getCurrentHourIdx(sampleTS);
							}
							if(AlertSetting.alertDebugLevel > 2){
								Log.debugLogAlways(className, "addSample", "", "", "dayIndex = " + dayIndx + ", bucketIndex = " + currHour);
							}
							
							// Replayed samples for dates that are no longer held are discarded.
							if(dayIndx == -1){
								return;
							}
						}
						
						// The bucket, day index and flags are all passed on to
						// BaselineData.addSample.
						arrBaselineData[ruleId].addSample(graphStats, currHour, enableArrivals, isCallFromBadTime,dayIndx);	
					}
				}else{
					if(AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, "addSample", "", "", "Today is not event day so we are not adding samples.");	
					}
				}
			}

			time = System.nanoTime()-time;
			if(AlertSetting.alertProfilingLogLevel > 0){
				Log.debugLogAlways(className, "addSample", "", "", "Total time to add sample = " + time + "ns.");	
			}
		}catch( Exception e){
			Log.stackTraceLog(className, "addSample", "", "", "Exception", e);
		}
	}

	/**
	 * Writes the container to the same file that readBaselineContainerFromFile reads, replacing
	 * any previous file. Only arrBaselineData is written, because all other instance fields are
	 * transient. Errors are logged only.
	 */
	public void saveBaselineContainer(){
		if(AlertSetting.alertDebugLevel > 2 ){
			Log.debugLogAlways(className, "saveBaselineContainer", "", "", "method Called.");
		}

		long time = System.nanoTime();
		try {
			String basePath = AlertConstants.ALERT_WORK_PATH;
			String fileName="";
			if(isOffline){
				// offline mode uses a separate file name in the same work directory
				fileName = basePath + "." + "baselineContainer.obj_Offline";
			}else{
				fileName = basePath + "." + "baselineContainer.obj";
			}
			File file = new File(fileName);

			// The old file is deleted before the new one is created.
			if(file.exists() == true ){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "saveBaselineContainer", "", "", "Baseline Conatiner File exists at path = " + fileName);
				}
				file.delete();
			}
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "saveBaselineContainer", "", "", "Creating new file for Baseline Container.");
			}
			// The file is empty from here until writeObject finishes.
			file.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try{
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);

			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, "saveBaselineContainer", "", "", "Saving Baseline Container = " + this.toString());
			}
			
			// Serializes the whole container graph through arrBaselineData, so every class
			// reachable from it must be Serializable.
			objectOutputStream.writeObject(this);
			objectOutputStream.flush();
			objectOutputStream.close();
			}finally{
				fileOutputStream.close();
			}
			time = System.nanoTime() -time;
			if(AlertSetting.alertProfilingLogLevel > 2){
				Log.debugLogAlways(className, "saveBaselineContainer","", "", "method end. Total time taken in saving baseline data = " + time + "ns.");
			}
		}catch(Exception e){
			Log.errorLog(className, "saveBaselineContainer", "", "", "Exception = " + e);	
		}
	}

	/**
	 * Detaches a rule from its baseline, decrementing the config's reference count. It balances
	 * getBaselineIdxIncRefCount; calling it twice is harmless because the second call finds the
	 * slot null.
	 */
	public void deleteBaselineData(int ruleId ){
		try{
			if(arrBaselineData[ruleId] == null){
				return;
			}
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "deleteBaselineData", "", "", "Method called. Rule Id = " + ruleId + ", Before BaselineData["+ ruleId + "] = " + arrBaselineData[ruleId].toStringDumpData(AlertSetting.alertDebugLevel));
			}
			// A deleted config has no count left to decrement, but the rule's data is still
			// dropped.
			BaselineConfig baselineConfig = arrBaselineConfig.get(arrBaselineData[ruleId].getBaselineIdx());
			if(baselineConfig != null ){
				baselineConfig.decRuleRefCount();
			}
			arrBaselineData[ruleId] = null;
			if(arrBaselineData[ruleId] != null && AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "deleteBaselineData", "", "", "After BaselineData["+ ruleId + "] = " + arrBaselineData[ruleId].toStringDumpData(AlertSetting.alertDebugLevel));	
			}
		}catch(Exception e ){
			Log.stackTraceLog(className, "deleteBaselineData", "", "", "Exception - ", e);
		}
	}

	/**
	 * Deletes each config listed in the DTO that no rule references, writing a history entry for
	 * it. Returns true if at least one was deleted. Example: indexes [2, 5] with 2 unused and 5 in
	 * use produce "Baseline is successfully deleted.Baseline is already in used." and true.
	 */
	public boolean deleteBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "deleteBaseline", "", "", "Method called.");
		}		
		boolean success = false;
		try{

			StringBuffer message = new StringBuffer();
			int[] arrIndex = alertExRuleManageDTO.getBaselineDTO().getBaselineIndex();
			// Messages are appended without separators, one per listed index.
			for(int i=0;i<arrIndex.length;i++){
				int baselineConfigIndex = arrIndex[i];
				BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(baselineConfigIndex);
				// A non-null slot is required here; an index whose slot was already deleted throws
				// and the method returns false.
				if(tmpBaselineConfig.getRuleRefCount() == 0 ){
					if(AlertSetting.alertDebugLevel > 1){
						Log.debugLogAlways(className, "deleteBaseline", "", "", "refrence count is 0. so deleting baseline from memory, tmpBaselineConfig = " + tmpBaselineConfig );
					}
					addInHistory(arrBaselineConfig.get(baselineConfigIndex).getBaselineName(),alertExRuleManageDTO.getUserName(),alertExRuleManageDTO.getAlertFileNameWithPath());
					arrBaselineConfig.set(baselineConfigIndex, null); // the slot is kept and only set to null so other indexes stay valid

					// Any single deletion makes the overall result true, even if other indexes
					// were in use.
					success = true;
					message.append("Baseline is successfully deleted.");
				}else{
					message.append("Baseline is already in used.");
				}
			}
			// Hands the live list, including null slots, back to the caller.
			alertExRuleManageDTO.getBaselineDTO().setArrBaselineConfig(arrBaselineConfig);
			alertExRuleManageDTO.setMessageBuffer(message);
		}catch(Exception e){
			Log.stackTraceLog(className, "addBaseline", "", "", "Exception in deleting rule - ", e);
			return false;
		}

		return success;
	}
	
	/**
	 * Writes one history record for a config deletion. The rule name and rule id are placeholders,
	 * since a deletion is not tied to a rule.
	 */
	private void addInHistory(String baselineName,String userName,String historyPath){
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "addIntoHistory", "", "", "Method called. historyFilePath = "+historyPath);
		}
		AlertDBHistory alertDBHistory = new AlertDBHistory();
		alertDBHistory.setAlertSettingObj(AlertSetting.readAlertSettingFromFile());
		// The numeric arguments are passed through unchanged to AlertDBHistory.
		ActiveAlerts activeAlerts = alertDBHistory.getActiveAlertObjforRuleChanges((byte)2,(byte)3);
		activeAlerts.setRuleName("-");
		activeAlerts.setRuleId("-1");
		activeAlerts.setBaselineName(baselineName);
		activeAlerts.setAlertMsg("Deleteing baseline "+baselineName+" by user "+userName+".");
		
		// epochTime must be set through setEpochTime before deletions, or 0 is used.
		alertDBHistory.initCavEpochDiffTime(epochTime);
		alertDBHistory.appendAlertToAlertHistoryBuf(activeAlerts);
		alertDBHistory.setHistoryFilePath(historyPath);
		alertDBHistory.writeAlertHistory();		
	}

	/**
	 * Appends the DTO's config with its name trimmed. The first config ever appended becomes the
	 * default. Duplicate names are not rejected, and getBaselineIdxIncRefCount then finds the
	 * earlier one.
	 */
	public boolean addBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "addBaseline", "", "", "Method called.");
		}		
		try{
			BaselineConfig baselineConfigObj =  alertExRuleManageDTO.getBaselineDTO().getBaselineConfig();
			// The trimmed name is set on the same object that the next line appends.
			baselineConfigObj.setBaselineName(baselineConfigObj.getBaselineName().trim());
			arrBaselineConfig.add(alertExRuleManageDTO.getBaselineDTO().getBaselineConfig());
			// Null slots left by deletions count toward size, so this holds only while the list
			// has never held anything before.
			if(arrBaselineConfig.size() == 1){
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "addBaseline", "", "", "Only 1 Baseline Config is yet defined so update Default Baseline Index.");
				}
				defaultBaselineIdx = 0;
			}
			return true;
		}catch(Exception e ){
			Log.stackTraceLog(className, "addBaseline", "", "", "Exception - ", e);
		}
		return false;
	}

	/**
	 * Replaces the config at the DTO's first index when any field that affects collected data
	 * changed, and returns true. A change limited to the name returns false, and the new object is
	 * not stored. Rules using a changed config lose their collected data.
	 */
	public boolean updateBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		if(AlertSetting.alertDebugLevel > 2){
			Log.debugLogAlways(className, "updateBaseline", "", "", "Method called. Updating Baseline from Memory.");
		}
		try {
			int baselineIndex =alertExRuleManageDTO.getBaselineDTO().getBaselineIndex()[0];
			BaselineConfig newBaselineConfig = alertExRuleManageDTO.getBaselineDTO().getBaselineConfig();
			BaselineConfig oldBaselineConfig = arrBaselineConfig.get(baselineIndex);
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "updateBaseline", "", "", "oldBaselineConfig = "+ oldBaselineConfig + ", newBaselineConfig = " + newBaselineConfig);
			}
			// Only the first index in the DTO is used.
			if(isBaselineConfigChangedExceptName((short)baselineIndex , newBaselineConfig) == false){
				return false;
			}
			
			// The reference count is copied onto the new object so later deleteBaselineData calls
			// still balance.
			if( oldBaselineConfig.getRuleRefCount() > 0){
				newBaselineConfig.setRuleRefCount(oldBaselineConfig.getRuleRefCount());		
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "updateBaseline", "", "", oldBaselineConfig.getRuleRefCount() + ", rules are using Baseline Config = " + oldBaselineConfig + ", so going to delete all baseline data.");
				}
				updateBaselineDataForBaselineConfig((short)baselineIndex,newBaselineConfig);
			}else{
				
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "updateBaseline", "", "", "No rule is using Baseline Config = " + oldBaselineConfig );
				}
				// With no rule attached, a plain swap is enough.
				arrBaselineConfig.set(baselineIndex, newBaselineConfig);
			}
			return true;
		} catch (Exception e) {
			Log.errorLog(className, "updateBaseline", "", "", "Exception in adding rule " + e);
		}
		return false;
	}
	
	/**
	 * Appends the first tier entry of the DTO's config to the load config and returns the updated
	 * load config in the DTO. Rules' data is not extended here. A message is set only on error.
	 */
	public void addTierInLoadBaselineConfig(AlertExRuleManageDTO alertExRuleManageDTO){
		if(AlertSetting.alertDebugLevel > 2){
			Log.debugLogAlways(className, "addTierInLoadBaselineConfig", "", "", "Method called. Adding load in load baseline config. arrBaselineConfig = " + arrBaselineConfig);
		}
		try {
			// loadBaselineConfigIdx must already point at the load config.
			ArrayList<SpecialDayConfiguration> arrSpecialDayConfigurationList = arrBaselineConfig.get(loadBaselineConfigIdx).getArrSpecialDayConfigurationList();	
			arrSpecialDayConfigurationList.add(alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0));
			// The DTO now holds the live load config object, so edits through it affect the
			// container.
			alertExRuleManageDTO.getBaselineDTO().setBaselineConfig(arrBaselineConfig.get(loadBaselineConfigIdx));
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "addTierInLoadBaselineConfig", "", "", "End of Add load in baseline completed. new arrBaselineConfig = " + arrBaselineConfig);
			}
		} catch (Exception e) {
			Log.errorLog(className, "addTierInLoadBaselineConfig", "", "", "Exception in adding load tier " + e);
			alertExRuleManageDTO
					.setMessageBuffer(new StringBuffer("Error:Load Tier '"	+ alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0)
									.getVecNameWithTier() + "' is not added due to some error."));
		}
	}
	
	/**
	 * Replaces the tier at the DTO's first index in the first config that has trend type 4 or the
	 * load name. The status is false when the five compared fields are all equal.
	 */
	public void editTierInLoadBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		if(AlertSetting.alertDebugLevel > 2){
			Log.debugLogAlways(className, "editLoadInLoadBaseline", "", "", "Method called. Editing existing load in load baseline config. arrBaselineConfig = " + arrBaselineConfig);
		}
		try {
			for (int i = 0; i < arrBaselineConfig.size(); i++) {
				// A deleted config leaves a null slot, which is skipped.
				if(arrBaselineConfig.get(i) != null && (arrBaselineConfig.get(i).getTrendType() == 4 || 
						arrBaselineConfig.get(i).getBaselineName().equals("Load Index Based Baseline"))){
					// get old Special Day Configuration and new special Day configuration 
					SpecialDayConfiguration oldSpecialDayConfiguration = arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().get(alertExRuleManageDTO.getBaselineDTO().getBaselineIndex()[0]);
					SpecialDayConfiguration newSpecialDayConfiguration = alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0);
					// check if some thing is changes in old special day config and new special day config
					if(oldSpecialDayConfiguration.getVecNameWithTier().equals(newSpecialDayConfiguration.getVecNameWithTier())  &&
							oldSpecialDayConfiguration.getLoadMetric().equals(newSpecialDayConfiguration.getLoadMetric()) &&
							oldSpecialDayConfiguration.getMinValue() == newSpecialDayConfiguration.getMinValue() &&
							oldSpecialDayConfiguration.getMaxValue() == newSpecialDayConfiguration.getMaxValue() &&
							oldSpecialDayConfiguration.getTotalBuckets() == newSpecialDayConfiguration.getTotalBuckets()	
							){
						//nothing to be changed so, break the loop
						if(AlertSetting.alertDebugLevel > 2 ){
							Log.debugLogAlways(className, "editLoadInLoadBaseline", "", "", "No change in Load Value so returning");
						}
						// When nothing changed, no message is set and the list is left as it was.
						alertExRuleManageDTO.setStatus(false);
					}else{ 
						// some thing has changed in special day configuration object so replace it whole
						arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().set(alertExRuleManageDTO.getBaselineDTO().getBaselineIndex()[0], alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0));
						alertExRuleManageDTO.setStatus(true);
						alertExRuleManageDTO.setMessageBuffer(
								new StringBuffer("Success:Load Tier '"
										+ alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0).getVecNameWithTier()
										+ "' is edited successfully."));
						alertExRuleManageDTO.getBaselineDTO().setBaselineConfig(arrBaselineConfig.get(i));
					}
					// Only the first matching config is edited.
					break;
				}
			}
			Log.debugLogAlways(className, "editLoadInLoadBaseline", "", "", "Edit load in baseline completed. new arrBaselineConfig = " + arrBaselineConfig);
		} catch (Exception e) {
			Log.errorLog(className, "editLoadInLoadBaseline", "", "", "Exception in editing load tier " + e);
			alertExRuleManageDTO
					.setMessageBuffer(new StringBuffer("Error:Load Tier '"+ alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0)
									.getVecNameWithTier() + "' is not edited due to some error."));
		}
	}
	
	/**
	 * Removes the first tier in the load config whose name matches the DTO's tier. The status is
	 * set to true even if no tier matched. Rules' collected tier data is removed separately by
	 * deleteBaselineTierData.
	 */
	public void deleteTierfromLoadBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "deleteLoadfromLoadBaseline", "", "", "Method called. Going to delete load from baseline config. arrBaselineConfig = " + arrBaselineConfig + ", loadBaselineConfigIdx = " + loadBaselineConfigIdx);
		}
		try {
			// Nothing happens, and no message is set, unless the config at loadBaselineConfigIdx
			// has trend type 4.
			if(arrBaselineConfig.get(loadBaselineConfigIdx).getTrendType() == 4){
				ArrayList<SpecialDayConfiguration> arrSpecialDayConfigurationList = arrBaselineConfig.get(loadBaselineConfigIdx).getArrSpecialDayConfigurationList();
				for (int i = 0; i < arrSpecialDayConfigurationList.size(); i++) {
					if(arrSpecialDayConfigurationList.get(i).getVecNameWithTier().equals(alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0).getVecNameWithTier())){
						// The loop breaks right after removal, so shifting later entries does not
						// skip anything.
						arrSpecialDayConfigurationList.remove(i);
						break;
					}				
				}
				// Returns the updated load config through the DTO.
				alertExRuleManageDTO.setStatus(true);
				alertExRuleManageDTO.setMessageBuffer(
						new StringBuffer("Success:Load Tier '"
								+ alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0).getVecNameWithTier()
								+ "' is deleted successfully."));
				alertExRuleManageDTO.getBaselineDTO().setBaselineConfig(arrBaselineConfig.get(loadBaselineConfigIdx));
			}
			if(AlertSetting.alertDebugLevel > 2 ){
				Log.debugLogAlways(className, "deleteLoadfromLoadBaseline", "", "", "Deleted load from load baseline completed. new arrBaselineConfig = " + arrBaselineConfig);
			}
		} catch (Exception e) {
			Log.errorLog(className, "deleteLoadfromLoadBaseline", "", "", "Exception in deleting load Tier " + e);
			alertExRuleManageDTO.setMessageBuffer(new StringBuffer("Error:Load Tier '"+ alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0)
							.getVecNameWithTier() + "' is not deleted due to some error."));
		}
	}

	/**
	 * Compares two lists as collections, ignoring order. Sizes must match and every old element
	 * must be contained in the new list by equals. Example: [a, a] against [a, b] passes both
	 * checks and returns true. An exception returns false.
	 */
	public static boolean isArrayListSame(ArrayList<SpecialDayConfiguration> arrListOld, ArrayList<SpecialDayConfiguration> arrListNew){
		try{
			// The same reference, including both null, is equal.
			if(arrListOld == arrListNew ){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are same.");
				}
				return true;
			}

			if(arrListOld == null && arrListNew == null){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are same.");
				}
				return true;
			}

			if(arrListOld == null || arrListNew == null){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are not same.");
				}
				return false;
			}

			if(arrListOld.size() != arrListNew.size()){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are not same.");		
				}
				return false;
			}

			// contains uses SpecialDayConfiguration.equals, so that method decides what counts as
			// unchanged.
			for(int i=0;i<arrListOld.size();i++){
				if(arrListNew.contains(arrListOld.get(i)) == false){
					if(AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are not same.");	
					}
					return false;
				}
			}
			return true;
		}catch(Exception e ){
			Log.stackTraceLog(className, "isArrayListSame", "", "", "Exception - ", e);
		}
		return false;
	}

	/*Returns true if baseline configuration is changed except some fields which can be changed without data loss. */
	private boolean isBaselineConfigChangedExceptName(short baselineConfigIndex, BaselineConfig newBaselineConfig){

		try{
			BaselineConfig oldBaselineConfig = arrBaselineConfig.get(baselineConfigIndex);

			// A new specified-range config with the same start and end takes the old stored day
			// count, so the count by itself does not register as a change.
			if(newBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD){
				if( oldBaselineConfig.getStartDateTimeSTR() == newBaselineConfig.getStartDateTimeSTR()
						&& oldBaselineConfig.getEndDateTimeSTR() == newBaselineConfig.getEndDateTimeSTR()){
					newBaselineConfig.setLastNumDays( oldBaselineConfig.getLastNumDays());
				}
			}

			// Changes to trend type, day count, range bounds, time period or special day list
			// count as a change; the name is not compared. An exception returns false, which
			// updateBaseline treats as no change.
			boolean isChanged = oldBaselineConfig.getTrendType() != newBaselineConfig.getTrendType() 
					|| oldBaselineConfig.getLastNumDays() != newBaselineConfig.getLastNumDays()
					|| oldBaselineConfig.getStartDateTimeSTR() != newBaselineConfig.getStartDateTimeSTR()
					|| oldBaselineConfig.getEndDateTimeSTR() != newBaselineConfig.getEndDateTimeSTR()
					|| oldBaselineConfig.getTimePeriod() != newBaselineConfig.getTimePeriod()
					|| isArrayListSame(oldBaselineConfig.getArrSpecialDayConfigurationList(), newBaselineConfig.getArrSpecialDayConfigurationList()) == false;
			if(AlertSetting.alertDebugLevel > 2 ){
				Log.debugLogAlways(className, "isBaselineConfigChangedExceptName", "", "", "baselineConfigIndex = " + baselineConfigIndex + ", success = " + (!isChanged) + ", newBaselineConfig = " + newBaselineConfig);
			}
			if( isChanged == false){
				return false;	
			}
			return true;
		}catch(Exception e ){
			Log.stackTraceLog(className, "isBaselineConfigChangedExceptName", "", "", "Exception - ", e);
		}
		return false; 
	}

	/**
	 * Installs the new config at baselineIndex and rebuilds the data of every rule that uses it.
	 * Reference counts are not touched, since setBaselineData does not change them.
	 */
	private void updateBaselineDataForBaselineConfig(short baselineIndex, BaselineConfig newBaselineConfig){

		if(AlertSetting.alertDebugLevel > 2 ){
			Log.debugLogAlways(className, "updateBaselineDataForBaselineConfig", "", "", "method called. Baseline Config Index = " + baselineIndex + "\n Old Baseline Config[" + baselineIndex + "] = " + arrBaselineConfig.get(baselineIndex) + ", New Baseline Config = " + newBaselineConfig);
		}
		// The config is stored first, because setBaselineData reads it back from the list.
		arrBaselineConfig.set(baselineIndex, newBaselineConfig);
		// Configs other than trend type 4 get their day type set from the current clock and the
		// current hour, so samples are accepted immediately.
		if(newBaselineConfig.getTrendType() != 4){
			newBaselineConfig.setCurDayType( Calendar.getInstance());
			newBaselineConfig.setCurHour(currHour);
		}

		// Rules are matched by the stored config position, not by name.
		for(int ruleId = 0; ruleId< arrBaselineData.length; ruleId++){
			BaselineData tmpBaselineData = arrBaselineData[ruleId]; 
			if(tmpBaselineData != null && baselineIndex == tmpBaselineData.getBaselineIdx()){ 
				if(AlertSetting.alertDebugLevel > 2 ){
					Log.debugLogAlways(className, "updateBaselineDataForBaselineConfig", "", "", "BaselineData[" + ruleId + "] is found using Old Baseline Config[" + baselineIndex + "] = " + arrBaselineConfig.get(baselineIndex) +", so deleting all baseline data.");	
				}
				arrBaselineData[ruleId] = null;
				// Clearing the slot first makes setBaselineData build fresh data, discarding all
				// history.
				setBaselineData(ruleId, baselineIndex);
				// For trend type 4, setBaselineData leaves the tier arrays unsized, so they are
				// built here for every tier of the load config.
				if(newBaselineConfig.getTrendType() == 4){
					int size = arrBaselineConfig.get(loadBaselineConfigIdx).getArrSpecialDayConfigurationList().size();
					ArrayList<String> uniqueTierList = new ArrayList<String>(); 
					for (int i = 0; i < size ; i++) {
						uniqueTierList.add(arrBaselineConfig.get(loadBaselineConfigIdx).getArrSpecialDayConfigurationList().get(i).getVecNameWithTier());
					}
					if(AlertSetting.alertDebugLevel > 2 ){
						Log.debugLogAlways(className, "updateBaselineDataForBaselineConfig", "", "", "uniqueTierList = " + uniqueTierList );
					}
					createBDForMappedTier(uniqueTierList, ruleId, false);	
				}
			}
		}
	}

	public ArrayList<BaselineConfig> getArrBaselineConfig() {
		return arrBaselineConfig;
	}

	/**
	 * Returns the rule's baseline average for the config's current data type, or -1.0 when the
	 * rule has no data or config, or when the lookup fails.
	 */
	public double getBaselineAvg(int ruleId, byte behaviorOpr, byte loadTierIndex,byte bucketIndex) {
		try{
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLog(className, "getBaselineAvg", "", "", "method called. Rule Id = " + ruleId + ", behaviorOpr = " + behaviorOpr + ", loadTierIdx = " + loadTierIndex + ", bucketIndex = " + bucketIndex);
			}
			BaselineData baselineData = arrBaselineData[ruleId];
			if(baselineData == null){
				return -1.0;
			}
			short baselineConfigIndex = baselineData.getBaselineIdx();
			// A rule whose data has no config index has its data dropped at this point.
			if(baselineConfigIndex == -1){
				Log.errorLog(className, "getBaselineAvg", "", "", "No Baseline Config is present for this rule so setting baseline data to null");
				arrBaselineData[ruleId] = null;
				return -1.0;
			}
			BaselineConfig baselineConfig = arrBaselineConfig.get(baselineConfigIndex);
			if(baselineConfig == null){
				Log.errorLog(className, "getBaselineAvg", "", "", "BaselineConfig["+baselineConfigIndex+"] = " + baselineConfig );
				return -1.0;
			}
			// bucketIndex -1 means the config's current hour bucket.
			bucketIndex = bucketIndex == -1 ? baselineConfig.getCurHour() : bucketIndex;
			return baselineData.getBaselineAvg(baselineConfig.getCurBDType(), bucketIndex, behaviorOpr, loadTierIndex);
		}catch( Exception e ){
			Log.stackTraceLog(className, "getBaselineAvg", "", "", "Exception - ", e);
		}
		return -1.0;
	}

	/**
	 * Builds a LoadTierConfiguration for every tier of the load config and stores it by tier name.
	 * Existing entries with the same name are replaced. Tiers whose build returns null are left
	 * out.
	 */
	public void fillLoadTierMap(HashMap<String, LoadTierConfiguration> loadTierMap,GraphNames graphNames,DerivedDataProcessor derivedDataProcessor){	

		String methodName = "fillLoadTierMap";
		try{
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", "method called. loadTierMap = "+ loadTierMap);
			}
			BaselineConfig loadBasedObject = arrBaselineConfig.get(loadBaselineConfigIdx);
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", "loadBasedObject = "+ loadBasedObject);
			}
			for(int i=0;i<loadBasedObject.getArrSpecialDayConfigurationList().size();i++){
				SpecialDayConfiguration specialDayConfiguration = loadBasedObject.getArrSpecialDayConfigurationList().get(i);
				String loadTierName = specialDayConfiguration.getVecNameWithTier();
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, methodName, "", "", "loadTierName = " + loadTierName + ", specialDayConfiguration = " + specialDayConfiguration);
				}

				LoadTierConfiguration loadTierConfiguration = createLoadTierConfiguration(specialDayConfiguration, graphNames, derivedDataProcessor);
				if(loadTierConfiguration != null){
					if(AlertSetting.alertDebugLevel > 2 ){
						Log.debugLogAlways(className, methodName, "", "", "Tier = " + loadTierName + " is added in Load Tier Map = " + loadTierConfiguration);
					}	
					// Tier names act as map keys, so two tiers with the same name keep only the
					// later one.
					loadTierMap.put(loadTierName, loadTierConfiguration);	
				}
			}
		}catch( Exception e ){
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return;
	}
	
	/**
	 * Returns the first tier of the load config with this name, or null when none matches or the
	 * lookup fails.
	 */
	private SpecialDayConfiguration getSpecialDayConfig(String tierName){
		String methodName= "getSpecialDayConfig";
		try{
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "" ,"", "method called. tierName = " + tierName);
			}
			BaselineConfig baselineConfig = arrBaselineConfig.get(loadBaselineConfigIdx);
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", "baselineConfig = " + baselineConfig);
			}
			for(int i=0; i<baselineConfig.getArrSpecialDayConfigurationList().size(); i++){
				SpecialDayConfiguration specialDayConfiguration = baselineConfig.getArrSpecialDayConfigurationList().get(i);
				if(specialDayConfiguration.getVecNameWithTier().equals(tierName)){
					return specialDayConfiguration;
				}
			}
		}catch(Exception e ){
			Log.stackTraceLog(className, methodName,"", "", "Exception - ", e);
		}
		return null;
	}

	/**
	 * Parses the tier's load metric into derived expressions and creates a DerivedGraphInfo for
	 * each, with every member graph's data index, formula and data type resolved from graphNames.
	 * Returns false when the tier or the expressions cannot be found. The tier's previous derived
	 * list is replaced entirely.
	 */
	public boolean setDerivedGraphs(LoadTierConfiguration loadTierConfiguration , GraphNames graphNames ,
			SpecialDayConfiguration specialDayConfiguration, DerivedDataProcessor derivedDataProcessor, String tierName){
		String methodName="setDerivedGraphs";

		try{
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "" ,"", "method called. loadTierConfiguration = "+loadTierConfiguration+", specialDayConfiguration = "+
						specialDayConfiguration + ", tierName = " + tierName + ", derivedDataProcessor = " + derivedDataProcessor);
			}
			// look up the tier configuration by name when it is not given
			if(specialDayConfiguration == null){
				specialDayConfiguration = getSpecialDayConfig(tierName);
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, methodName, "" ,"", "specialDayConfiguration = " + specialDayConfiguration);
				}
				if(specialDayConfiguration == null){
					if(AlertSetting.alertDebugLevel > 1){
						Log.debugLogAlways(className, methodName, "","", "No Tier Information is Found for Tier = " + tierName);
					}
					return false;
				}
			}
			
			StringBuffer errMsg = new StringBuffer();
			// A null result means the expression could not be turned into graphs; errMsg collects
			// the reason.
			ArrayList<String> derivedExpressionList = ParseDerivedExp.getParsedDerivedExpListForDiscontinue(specialDayConfiguration.getLoadMetric() , errMsg ,  graphNames,false,false,true);	
			if(derivedExpressionList == null){
				if(AlertSetting.alertDebugLevel > 1){
					Log.errorLog(className, methodName, "" ,"", "No Graphs Exist so returning. errMsg = " + errMsg);
				}
				return false;
			}
			
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, methodName, "" ,"", "Total Number of Dervied Graph Expression - " + derivedExpressionList.size());
			}
			
			ArrayList<DerivedGraphInfo> derivedGraphInfoList = new ArrayList<DerivedGraphInfo>(derivedExpressionList.size());
			for (int j = 0; j < derivedExpressionList.size(); j++) {
				
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, methodName, "", "", "Going to process derived Expression - " + derivedExpressionList.get(j));
				}
				// The DerivedGraphInfo label is built from the tier name; the numeric argument is
				// passed through unchanged.
				DerivedGraphInfo derivedGraphInfo = derivedDataProcessor.createDerivedGraphInfoObj("Derived Graph - "+specialDayConfiguration.getVecNameWithTier(), 250000, derivedExpressionList.get(j), graphNames);
				for (int k = 0; k < derivedGraphInfo.getArrGraphsList().size(); k++) {
					int graphIndex = -1;
					if( AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, methodName, "" ,"", "Before Graph Unique Key DTO = " + derivedGraphInfo.getArrGraphsList().get(k));
					}
					// Each member graph gets its data index, formula and data type by group and
					// graph id, so values can be read later.
					graphIndex = graphNames.getGraphDataIndexByGraphUniqueKeyDTO(derivedGraphInfo.getArrGraphsList().get(k));
					derivedGraphInfo.getArrGraphsList().get(k).setGraphDataIndex(graphIndex, 
							graphNames.getGraphFormula(derivedGraphInfo.getArrGraphsList().get(k).getGroupId(),derivedGraphInfo.getArrGraphsList().get(k).getGraphId()),
							graphNames.getDataTypeNum(derivedGraphInfo.getArrGraphsList().get(k).getGroupId(),derivedGraphInfo.getArrGraphsList().get(k).getGraphId()));
					if( AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, methodName, "" ,"", "After Graph Unique Key DTO = " + derivedGraphInfo.getArrGraphsList().get(k));
					}
				}	
				derivedGraphInfoList.add(derivedGraphInfo);	
			}
			// Replaces rather than merges the tier's derived graph list.
			loadTierConfiguration.setDerivedGraphInfoList(derivedGraphInfoList);
			
			return true;
		}catch(Exception e ){
			Log.stackTraceLog(className, methodName,"" ,"", "Exception - " , e);
		}
		
		return false;
	}

	/**
	 * Builds the bucket limits and the graph list for one load tier. Returns null when a derived
	 * tier resolves no graphs or a simple tier resolves none. If an exception occurs after
	 * creation, the partly filled object is still returned.
	 */
	public LoadTierConfiguration createLoadTierConfiguration(final SpecialDayConfiguration specialDayConfiguration , GraphNames graphNames ,
			DerivedDataProcessor derivedDataProcessor){
		String methodName="createLoadTierConfiguration";
		LoadTierConfiguration loadTierConfiguration = new LoadTierConfiguration();
		try{
			DecimalFormat dtf = new DecimalFormat("#.###");
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, methodName, "" ,"", "Load Type = " + specialDayConfiguration.getLoadType() + ", Metric is - " + specialDayConfiguration.getLoadMetric());
			}
			
			// Load type 2 takes the derived path, and the graphs are set up before the limits are
			// computed.
			if( specialDayConfiguration.getLoadType() == 2 
					&& setDerivedGraphs( loadTierConfiguration , graphNames, specialDayConfiguration , derivedDataProcessor, null) == false){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, methodName, "" ,"", " No Derived Graph Information is found. So returning null.");
				}
				return null;
			}
			
			// The list always starts with a placeholder entry that carries only the metric mode.
			ArrayList<LoadPerVector> alLoadPerVector = getAllLoadPerVector(specialDayConfiguration.getLoadType() , specialDayConfiguration.getLoadMetric(), graphNames);
			// Size 1 means only the placeholder is present, so no real graph was found.
			if(  specialDayConfiguration.getLoadType() == AlertConstants.SIMPLE_GRAPH && alLoadPerVector.size() <= 1 ){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, methodName, "" ,"", " No Graph Information is found. So returning null.");
				}
				return null;
			}
			loadTierConfiguration.setAlLoadPerVector(alLoadPerVector);
			// Bucket width rounded to three decimals. Example: min 0, max 100, 3 buckets gives
			// 33.333, and the first bucket's upper limit becomes 33.333.
			loadTierConfiguration.setInterval( Double.valueOf( dtf.format( (specialDayConfiguration.getMaxValue() - specialDayConfiguration.getMinValue())/specialDayConfiguration.getTotalBuckets())));
			loadTierConfiguration.setMinLimit(specialDayConfiguration.getMinValue());
			loadTierConfiguration.setMinUpperLimit( Double.valueOf( dtf.format( specialDayConfiguration.getMinValue() + loadTierConfiguration.getInterval()) ) );
			loadTierConfiguration.setMaxLimit(specialDayConfiguration.getMaxValue());
			loadTierConfiguration.setTotalBucket(specialDayConfiguration.getTotalBuckets());

		}catch(Exception e ){
			Log.stackTraceLog(className, methodName,"", "", "Exception - ", e);
		}

		return loadTierConfiguration; 
	}

	/**
	 * Merges new graphs into an existing tier map. Unknown tiers are built from scratch, and known
	 * tiers get only the graphs they lack. When isGraphChangeForRule is true and uniqueTierList is
	 * given, only the listed tiers are processed.
	 */
	public void loadNewGraphs( HashMap<String, LoadTierConfiguration> uniqueTierMap , GraphNames graphNames ,
			DerivedDataProcessor derivedDataProcessor, boolean isGraphChangeForRule, ArrayList<String> uniqueTierList){
		String methodName = "loadNewGraphs";
		try{

			BaselineConfig loadBasedObject = arrBaselineConfig.get(loadBaselineConfigIdx);
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", "isGDFChangeForRule = " + isGraphChangeForRule + ", loadBasedObject = "+ loadBasedObject);
			}
			for(int i=0;i<loadBasedObject.getArrSpecialDayConfigurationList().size();i++){
				SpecialDayConfiguration specialDayConfiguration = loadBasedObject.getArrSpecialDayConfigurationList().get(i);
				String loadTierName = specialDayConfiguration.getVecNameWithTier();

				// Without a rule-specific change, or without a list, every tier is processed.
				if(isGraphChangeForRule == false || uniqueTierList == null || uniqueTierList.contains(loadTierName) ){
					if(AlertSetting.alertDebugLevel > 2 ){
						Log.debugLogAlways(className, methodName, "", "", "loadTierName = " + loadTierName + ", specialDayConfiguration = " + specialDayConfiguration);
					}
					// Existing map entries are updated in place, so other holders of the same
					// object see the additions.
					LoadTierConfiguration loadTierConfiguration = uniqueTierMap.get(loadTierName); 
					if(loadTierConfiguration == null){
						loadTierConfiguration = createLoadTierConfiguration(specialDayConfiguration, graphNames ,derivedDataProcessor );
						if(loadTierConfiguration != null){
							if(AlertSetting.alertDebugLevel > 2){
								Log.debugLogAlways(className, methodName, "", "", "Tier = " + loadTierName + " is added in Load Tier Map = " + loadTierConfiguration);
							}
							uniqueTierMap.put(loadTierName, loadTierConfiguration);
						}
					}else{
						String loadMetric = specialDayConfiguration.getLoadMetric();
						if(specialDayConfiguration.getLoadType() == 2){
							StringBuffer errMsg = new StringBuffer();
							// Derived expressions already present, compared by formula text, are
							// skipped so repeated calls do not add duplicates.
							ArrayList<String> derivedExpressionList = ParseDerivedExp.getParsedDerivedExpList(loadMetric , errMsg ,  graphNames,false);	
							if(derivedExpressionList != null){
								
								if(AlertSetting.alertDebugLevel > 2){
									Log.debugLogAlways(className, methodName, "", "", "Total Number of Dervied Graph Expression - " + derivedExpressionList.size());	
								}
								
								ArrayList<DerivedGraphInfo> derivedGraphInfoList = loadTierConfiguration.getDerivedGraphInfoList();
								boolean skip = false;
								for (int j = 0; j < derivedExpressionList.size(); j++) {
									
									if(AlertSetting.alertDebugLevel > 2){
										Log.debugLogAlways(className, methodName, "", "", "Going to process derived Expression - " + derivedExpressionList.get(j));	
									}
									
									// The flag is reset for each expression before the duplicate
									// search.
									skip = false;
									for (int l = 0; l < derivedGraphInfoList.size(); l++) {
										if(derivedGraphInfoList.get(l).getDerivedGraphFormula().equals(derivedExpressionList.get(j))){
											skip = true;
											break;
										}
									}
									if(skip){
										if(AlertSetting.alertDebugLevel > 2){
											Log.debugLogAlways(className, methodName, "", "", "Same Graph so continuing.");	
										}
										continue;
									}
									DerivedGraphInfo derivedGraphInfo = derivedDataProcessor.createDerivedGraphInfoObj("Derived Graph - "+specialDayConfiguration.getVecNameWithTier(), 250000, derivedExpressionList.get(j), graphNames);
									derivedGraphInfoList.add(derivedGraphInfo);
								}	
								loadTierConfiguration.setDerivedGraphInfoList(derivedGraphInfoList);
							}
						}else{
							// A single probe object is reused for the indexOf lookups; matching
							// therefore depends on LoadPerVector.equals.
							LoadPerVector loadPerVector = new LoadPerVector();
							ArrayList<GraphUniqueKeyDTO> graphUniquekeuDTOList = getGUKDTOList(loadMetric, graphNames);
							if(AlertSetting.alertDebugLevel > 2){
								Log.debugLogAlways(className, methodName, "", "", "loadTierConfiguration = " + loadTierConfiguration);
							}
							for(int k=0;k<graphUniquekeuDTOList.size(); k++){
								if(AlertSetting.alertDebugLevel > 2){
									Log.debugLogAlways(className, methodName, "", "", "Graph Key DTO = " + graphUniquekeuDTOList.get(k));
								}
								loadPerVector.setGraphUniqueDTO(graphUniquekeuDTOList.get(k));
								// -1 means this graph key is not yet in the tier's list.
								int index = loadTierConfiguration.getAlLoadPerVector().indexOf(loadPerVector);
								if(AlertSetting.alertDebugLevel > 2){
									Log.debugLogAlways(className, methodName, "", "", "indexOf = " + index);
								}
								// A fresh object is added, so the probe is never stored in the
								// list.
								if( index == -1 ){
									LoadPerVector loadPerVector2 = new LoadPerVector();
									loadPerVector2.setMetricMode(specialDayConfiguration.getLoadType());
									loadPerVector2.setGraphUniqueDTO(graphUniquekeuDTOList.get(k));
									loadTierConfiguration.getAlLoadPerVector().add(loadPerVector2);
									if(AlertSetting.alertDebugLevel > 2){
										Log.debugLogAlways(className, methodName, "", "", "loadPerVector = " + loadPerVector2);
									}
								}
							}
						}	
					}
				}
			}
			if(AlertSetting.alertDebugLevel > 2 ){
				Log.debugLogAlways(className, methodName, "", "", "loadTierMap = " + uniqueTierMap);
			}
		}catch( Exception e ){
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
	}

	/**
	 * Returns the graph entries for a load metric. The first element is always a placeholder
	 * holding only the metric mode. Simple graphs add one entry per resolved graph key, and
	 * derived metrics add nothing here.
	 */
	private ArrayList<LoadPerVector> getAllLoadPerVector(byte loadType, String loadMetric, GraphNames graphNames){

		String methodName = "getAllLoadPerVector";
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, methodName, "", "", "method called. loadType = " + loadType + ", vecStr = " + loadMetric + ", AlertConstants.SIMPLE_GRAPH = " + AlertConstants.SIMPLE_GRAPH);	
		}
		ArrayList<LoadPerVector> alLoadPerVector = new ArrayList<LoadPerVector>();
		try{
			// Callers rely on this placeholder at index 0, for example the size <= 1 check in
			// createLoadTierConfiguration.
			LoadPerVector loadPerVector = new LoadPerVector();
			loadPerVector.setMetricMode(loadType);
			alLoadPerVector.add(loadPerVector);
			// Only simple graphs are expanded into per-vector entries here; derived graphs are
			// handled by setDerivedGraphs.
			if(loadType == AlertConstants.SIMPLE_GRAPH){  // Non Dervied Graph
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, methodName, "", "", "Load Type is Normal(Non Dervied)");
				}

				ArrayList<GraphUniqueKeyDTO> graphUniquekeuDTOList = getGUKDTOList(loadMetric, graphNames);	
				for(int k=0;k<graphUniquekeuDTOList.size(); k++){
					LoadPerVector loadPerVector2 = new LoadPerVector();
					loadPerVector2.setMetricMode(loadType);
					loadPerVector2.setGraphUniqueDTO(graphUniquekeuDTOList.get(k));
					alLoadPerVector.add(loadPerVector2);
				}
			}else{
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, methodName, "", "", "Load Type is Dervied");	
				}
			}
		}catch( Exception e ){
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return alLoadPerVector;
	}

	/**
	 * Parses a metric of the form group id, graph id and vector part, separated by dots, into
	 * graph keys. Only keys with a data index of 0 or more are kept. A parse failure returns the
	 * keys collected so far, possibly none.
	 */
	private ArrayList<GraphUniqueKeyDTO> getGUKDTOList( String loadMetric , GraphNames graphNames){

		String methodName = "getGUKDTOList";
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, methodName, "", "", "loadMetric = " + loadMetric + ", graphNames = " + graphNames);	

		}
		ArrayList<GraphUniqueKeyDTO> graphUniquekeuDTOList = new ArrayList<GraphUniqueKeyDTO>();
		try{

			// Only the first three fields are read.
			String[] loadMetricArr = loadMetric.split("\\.");
			String vecDivide = null;
			// A vector part of NA marks a graph without vectors.
			if(loadMetricArr[2].equals("NA")){ // if graph is non vectored
				vecDivide = "NA";
			}else{
				// Otherwise one enclosing character is removed from each end of the vector part.
				vecDivide = loadMetricArr[2].substring(1 , loadMetricArr[2].length()-1);
			}		
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", "Group ID = " +loadMetricArr[0]+ ", Graph ID = " +loadMetricArr[1]+ ", Vector Name = " +vecDivide);
			}
			String arrTemp[] = null;
			byte vecMode = -1;
			// ALL selects mode 1, with no list of names.
			if( vecDivide.equals("ALL") ){
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, methodName, "", "", " All Indices. ");	
				}
				vecMode = 1;
			}else if( vecDivide.contains("PATTERN#") ){
				vecMode = 3;
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, methodName, "", "", " Pattern Indices. ");
				}
				// The first # in the part is the split point.
				arrTemp = vecDivide.substring(vecDivide.indexOf("#")+1).split("\\>");
			}else{
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, methodName, "", "", " Specified Indices. ");	
				}
				vecMode = 2;
				// Anything else is mode 2, a comma-separated list of vector names.
				arrTemp = vecDivide.split("\\,");
			}
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", " Vector Type = "  + vecMode );
			}
			ArrayList<String> tmpVecList = new ArrayList<String>();
			if(arrTemp != null){
				for(int k=0; k< arrTemp.length ;k++){
					tmpVecList.add(arrTemp[k]);
				}
			}

			int groupId = Integer.parseInt(loadMetricArr[0]);
			int graphId = Integer.parseInt(loadMetricArr[1]);
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", "groupID = " + groupId + ", graphID = " + graphId);
			}
			// RuleUtility resolves the mode and names into concrete vector names; null means the
			// list is invalid.
			arrTemp  = RuleUtility.getVectorListByGroupGraphID(groupId, graphId, tmpVecList, vecMode, graphNames);
			if(arrTemp == null ){
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, methodName, "", "", "Vector List is not Valid.");
				}
				return graphUniquekeuDTOList; 
			}
			for(int i=0; i<arrTemp.length ; i++ ){
				GraphUniqueKeyDTO graphUniqueKeyDTO = new GraphUniqueKeyDTO(groupId, graphId, arrTemp[i], graphNames);
				TimeBasedDataUtils.setGraphDataFormulaAndDataTypeIndex( graphNames ,  graphUniqueKeyDTO, 
						graphNames.getGraphDataIndexByGraphUniqueKeyDTO( graphUniqueKeyDTO) );
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, methodName, "", "", "graphUniqueKeyDTO = " + graphUniqueKeyDTO);
				}
				// keep only graphs that have a valid data index
				if(graphUniqueKeyDTO.getGraphDataIndex() >= 0){
					graphUniquekeuDTOList.add(graphUniqueKeyDTO);
				}
			}
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", "Final GUKDTOList = " + graphUniquekeuDTOList);		
			}
		}catch( Exception e ){
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
		return graphUniquekeuDTOList;
	}

	/**
	 * Sizes and fills the load tier arrays of one rule from the load config. When isAppendTier is
	 * false, the arrays are rebuilt for the whole list. When true, only tiers beyond the existing
	 * ones are added at the end. uniqueTierList is modified in place in the append case.
	 */
	public void createBDForMappedTier(ArrayList<String> uniqueTierList, int ruleID, boolean isAppendTier){
		String methodName = "createBDForMappedTier";
		try{
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, methodName, "", "", "ruleID = " + ruleID + ", uniqueTierList = " + uniqueTierList + ", baselineConfigIdx = " + loadBaselineConfigIdx + ", isAppendTier = " + isAppendTier);	
			}
			BaselineConfig baselineConfig = arrBaselineConfig.get(loadBaselineConfigIdx);
			
			short idx = 0;
			// A full rebuild starts filling at slot 0. The rule's data must exist, since it is not
			// checked on this path.
			if(isAppendTier == false){
				arrBaselineData[ruleID].initLoadBasedArray(baselineConfig.getLastNumDays(), (byte)uniqueTierList.size());
			}else{
				// Appending requires existing rule data.
				if(arrBaselineData[ruleID] == null){
					Log.errorLog(className, methodName, "", "", "For Rule ID = " + ruleID + " Baseline Data is null. so Returning.");
					return;
				}
				if(arrBaselineData[ruleID].getArrBaselineTierData() == null){
					if(AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, methodName, "", "", "Going to create Baseline Tier Data Structure...");
					}
					arrBaselineData[ruleID].initLoadBasedArray(baselineConfig.getLastNumDays(), (byte)uniqueTierList.size());
				}else{
					// Existing tiers keep their slots, and new ones start right after them.
					idx = (short)arrBaselineData[ruleID].getArrBaselineTierData().length;
					int tmpSize = uniqueTierList.size();
					// Drops the first N names, where N is the existing tier count, so the list
					// must begin with the tiers already present. Example: tiers [A, B] with list
					// [A, B, C] leave [C], and C goes to slot 2.
					for(int i=arrBaselineData[ruleID].getArrBaselineTierData().length-1;i>=0;i--){
						uniqueTierList.remove(i);
					}
					BaselineTierData tmpBaselineTierData[] = arrBaselineData[ruleID].getArrBaselineTierData();

					// Arrays.copyOf grows the array to the original list size; the new slots are
					// null until filled below.
					tmpBaselineTierData = Arrays.copyOf(arrBaselineData[ruleID].getArrBaselineTierData(), tmpSize);
					arrBaselineData[ruleID].setArrBaselineTierData(tmpBaselineTierData);
				}
			}
			// new tiers are added at the end
			for(short i = 0; i < baselineConfig.getArrSpecialDayConfigurationList().size(); i++){
				SpecialDayConfiguration specialDayConfiguration = baselineConfig.getArrSpecialDayConfigurationList().get(i);
				// Slots are filled in the order of the load config's tier list, not the order of
				// uniqueTierList.
				if(uniqueTierList.contains(specialDayConfiguration.getVecNameWithTier()) == true){
					if(AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, methodName, "", "", "Going to initialize Object for Load Baseline for Tier = " + specialDayConfiguration.getVecNameWithTier()
							+", Number of Days = " + baselineConfig.getLastNumDays() + ", Total Buckets = " + specialDayConfiguration.getTotalBuckets());
					}
					arrBaselineData[ruleID].initLoadBasedArrayData( idx, baselineConfig.getLastNumDays(),
							(short)specialDayConfiguration.getTotalBuckets(), specialDayConfiguration.getVecNameWithTier().trim());
					idx++;
				}
			}
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, methodName, "", "", "Method End. Total Baseline Tier Data = " + idx);
			}
		}catch(Exception e){
			Log.stackTraceLog(className, methodName, "", "", "Exception - ", e);
		}
	}
	
	/**
	 * Finds the load config by its fixed name. The loop does not stop, so with duplicate names the
	 * last one wins. If none exists, the previous value stays.
	 */
	public void setLoadBaselineConfigIdx(){
		String methodName = "setLoadBaselineConfigIdx";
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, methodName, "", "", "method called.");
		}
		// Null slots are logged and skipped.
		for(int i =0 ; i< arrBaselineConfig.size() ; i++){
			try{
				if(arrBaselineConfig.get(i) != null){
					if(arrBaselineConfig.get(i).getBaselineName().equals("Load Index Based Baseline")){
						loadBaselineConfigIdx = (byte)i;
						if(AlertSetting.alertDebugLevel > 2){
							Log.debugLogAlways(className, methodName, "", "", "Load Baseline Config Index in List = " + loadBaselineConfigIdx);	
						}
					}
				}else{
					Log.errorLog(className, methodName, "", "", "Information : BaselineConfig[" + i + "] = has been deleted.");
				}
			}catch(NullPointerException ne){			
				Log.stackTraceLog(className, methodName, "", "", "null baseline found, so skipping" , ne);
			}
		}
	}

	/**
	 * Returns the tier names of the load config, or null when not in continuous mode or when no
	 * load config exists. A load config without tiers gives an empty array.
	 */
	public String[] getLoadBaselineTierArr(boolean isContinuous){

		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "getLoadBaselineTierArr", "", "", "method called. isContinuous = " + isContinuous);	
		}

		try{
						
			// Outside continuous mode no tier list is returned at all.
			if(isContinuous == false){
				Log.errorLog(className, "getLoadBaselineTierArr", "", "", "ERROR : Test is not running in Continuous Mode or either Product is NVSM so cannot find Tier List for Load Baseline.");
				return null;
			}
			
			ArrayList<String> arrBaselineTierName = new ArrayList<String>();
			for(int i =0 ; i< arrBaselineConfig.size() ; i++){
				try{
					if(arrBaselineConfig.get(i) != null){
						if(arrBaselineConfig.get(i).getBaselineName().equals("Load Index Based Baseline")){
							if(arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().size() > 0 ){
								for(int j=0 ; j<arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().size() ; j++){
									arrBaselineTierName.add(arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().get(j).getVecNameWithTier());
								}
							}
							String[] arrRetBaselineTierName =  new String[arrBaselineTierName.size()];
							for(int j=0 ; j< arrBaselineTierName.size() ; j++){
								arrRetBaselineTierName[j] = arrBaselineTierName.get(j);
								if(AlertSetting.alertDebugLevel > 1){
									Log.debugLogAlways(className, "getLoadBaselineTierArr", "", "", "arrBaselineTierName[" + j + "] = " +  arrRetBaselineTierName[j]);
								}
							}
							return arrRetBaselineTierName;
						}
					}else{
						Log.errorLog(className, "getLoadBaselineTierArr", "", "", "Information : BaselineConfig[" + i + "] = has been deleted.");
					}
				}catch(NullPointerException ne){			
					Log.stackTraceLog(className, "getLoadBaselineTierArr", "", "", "null baseline found, so skipping", ne );
				}
			}
		}catch(Exception e ){
			Log.stackTraceLog(className, "getLoadBaselineTierArr", "", "","null baseline found, so skipping" , e );
		}
		return null;
	}

	/*Following function is used to find out each baseline config name. Depending on isContinuous mode, this will return 
	 * name accordingly. It will filter out Load Baseline name if not in continuous mode. */
	public Object[] getBaselineNameList(boolean isContinuous){

		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "getBaselineNameList", "", "", "method called. isContinuous = " + isContinuous);	
		}
		ArrayList<String> arrBaselineName = new ArrayList<String>();
		for(int i =0 ; i< arrBaselineConfig.size() ; i++){
			try{
				if(arrBaselineConfig.get(i) != null){
					if(arrBaselineConfig.get(i).getBaselineName().equals("Load Index Based Baseline")){
						// The load baseline is listed only in continuous mode and only when it has
						// at least one tier; all other configs are always listed.
						if(isContinuous && arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().size() > 0 ){
							arrBaselineName.add(arrBaselineConfig.get(i).getBaselineName());
						}
					}else{
						arrBaselineName.add(arrBaselineConfig.get(i).getBaselineName());	
					}
				}else{
					Log.errorLog(className, "getBaselineNameList", "", "", "Information : BaselineConfig[" + i + "] = has been deleted.");
				}
			}catch(NullPointerException ne){			
				Log.stackTraceLog(className, "getBaselineNameList", "", "", "null baseline found, so skipping", ne );
			}
		}
		Object[] objArrBaselineName =  new Object[arrBaselineName.size()];
		for(int i=0 ; i<objArrBaselineName.length ; i++){
			objArrBaselineName[i] = arrBaselineName.get(i);
		}
		return objArrBaselineName;
	}

	public short getDefaultBaselineIdx() {
		return defaultBaselineIdx;
	}

	/**
	 * Returns the config's name, or "Default_Baseline" with an underscore for a deleted slot or an
	 * error. This differs from the "Default Baseline" label used elsewhere, so the two must not be
	 * compared.
	 */
	public String getBaselineName(short baselineConfigIdx){
		try{	
			BaselineConfig tempBaselineConfig= arrBaselineConfig.get(baselineConfigIdx);
			if( tempBaselineConfig != null){
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "getBaselineName", "", "", "Baseline Config is present");
				}
				return tempBaselineConfig.getBaselineName();
			}else{
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "getBaselineName", "", "", "Baseline Config is not present");
				}
				return "Default_Baseline";
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "getBaselineName", "", "", "Exception in flushing BD data -", e);
		}
		return "Default_Baseline";
	}
	/**
	 * Returns the rule's tier names through the DTO, one per tier slot. A missing tier array or a
	 * null slot ends in the catch, which sets a failure message.
	 */
	public void getRuleTierList(AlertExRuleManageDTO alertExRuleManageDTO){
		StringBuffer message = new StringBuffer();
		try{
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "getRuleTierList", "", "", "method called. Rule Id = "+alertExRuleManageDTO.getAlertRuleBaselineDataDTO().getRuleId());
			}

			BaselineData baselineData = arrBaselineData[alertExRuleManageDTO.getAlertRuleBaselineDataDTO().getRuleId()];
			if(baselineData == null){

				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "getBaselineName", "", "", "Baseline Data is not available for this Rule. May be deleted or Behavior Alert is off.");
				}
				message.append("Baseline Data is not available for this Rule. May be deleted or Behavior Alert is off.");
				alertExRuleManageDTO.setMessageBuffer(message);
				alertExRuleManageDTO.setStatus(false);
				return;
			}
			
			// The output array has the same length and order as the tier array.
			String arrBaselineTierName[] = new String[baselineData.getArrBaselineTierData().length];
			for(int i=0;i< arrBaselineTierName.length;i++){
				arrBaselineTierName[i] = baselineData.getArrBaselineTierData()[i].getTierName();
			}
			alertExRuleManageDTO.setLoadBaselineTiers(arrBaselineTierName);
			
			message.append("Tier(s) for Rule "+alertExRuleManageDTO.getAlertRuleBaselineDataDTO().getRuleId()+" fetched successfully.");
			alertExRuleManageDTO.setMessageBuffer(message);
			alertExRuleManageDTO.setStatus(true);

		}catch(Exception e){
			message.append("Problem occured while fetching Baseline Data.");
			alertExRuleManageDTO.setMessageBuffer(message);
			alertExRuleManageDTO.setStatus(false);
			Log.stackTraceLog(className, "getBaselineName", "", "", "Exception in getting BD data -", e);
		}
	}

	/**
	 * Checks that the rule has data and a config, then fills the DTO's display tables. The status
	 * and message report the outcome, and exceptions are reported the same way.
	 */
	public void getBaselineData(AlertExRuleManageDTO alertExRuleManageDTO , boolean isBaselineBasedTier, 
			byte isOffLine, byte baseLineDataViewMode){
		StringBuffer message = new StringBuffer();
		try{
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "getBaselineData", "", "", "method called. Rule Id = "+alertExRuleManageDTO.getAlertRuleBaselineDataDTO().getRuleId()
					+ ", isLoadBaseline = " + isBaselineBasedTier + ", alertTestMode = " + isOffLine);
			}

			BaselineData baselineData = arrBaselineData[alertExRuleManageDTO.getAlertRuleBaselineDataDTO().getRuleId()];
			if(baselineData == null){

				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "getBaselineName", "", "", "Baseline Data is not available for this Rule. May be deleted or Behavior Alert is off.");
				}
				message.append("Baseline Data is not available for this Rule. May be deleted or Behavior Alert is off.");
				alertExRuleManageDTO.setMessageBuffer(message);
				alertExRuleManageDTO.setStatus(false);
				return;
			}

			// A deleted config stops the export with a message instead of failing later.
			BaselineConfig baselineConfig  = arrBaselineConfig.get(baselineData.getBaselineIdx());
			if(baselineConfig == null){
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "getBaselineName", "", "", "Baseline Configuration is not available for this rule.");
				}
				message.append("Baseline Configuration is not available for this rule.");
				alertExRuleManageDTO.setMessageBuffer(message);
				alertExRuleManageDTO.setStatus(false);
				return;
			}

			// The result of the conversion decides the success message.
			if(convertBaselineDataInObject(alertExRuleManageDTO , isBaselineBasedTier, isOffLine, baseLineDataViewMode)){
				message.append("Baseline Data is received successfully.");
				alertExRuleManageDTO.setMessageBuffer(message);
				alertExRuleManageDTO.setStatus(true);
			}else{
				message.append("Problem occured in getting Baseline Data.");
				alertExRuleManageDTO.setMessageBuffer(message);
				alertExRuleManageDTO.setStatus(false);
			} 
		}catch(Exception e){
			message.append("Problem occured while fetching Baseline Data.");
			alertExRuleManageDTO.setMessageBuffer(message);
			alertExRuleManageDTO.setStatus(false);
			Log.stackTraceLog(className, "getBaselineName", "", "", "Exception in getting BD data -", e);
		}
	}

	/**
	 * Builds the display tables for one rule and tier: current day (CD), per day (PD) and baseline
	 * per day type (BD). In each table the first column holds a date or day type and the rest hold
	 * one value per bucket. For tier-based requests the tier is picked by name; otherwise tier 0
	 * is used.
	 */
	private boolean convertBaselineDataInObject( AlertExRuleManageDTO alertExRuleManageDTO , boolean isBaselineBasedTier, 
			byte isOffLine, byte baseLineDataViewMode ){
		
		if(AlertSetting.alertDebugLevel > 2){
			Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "method called. isLoadBaseline = "+ isBaselineBasedTier
					+ ", alertTestMode = " + isOffLine + ", baseLineDataViewMode = " + baseLineDataViewMode);
		}
		try{
			BaselineData baselineData =  this.arrBaselineData[alertExRuleManageDTO.getAlertRuleBaselineDataDTO().getRuleId()];
			BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "convertBaselineDataInObject", "", "",
						"Current Day Index = " + baselineData.getCurDayIdx()+", Current Hour = "+ baselineConfig.getCurHour());

			}
			int tierIndex = 0;
			String tierName = null;
			SpecialDayConfiguration tierBasedObject = null;
			//set the BaseLine Name as user can change it in between the run. Therefore always fill it with current
			//baseline name.
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setBehaviorBaselineName(baselineConfig.getBaselineName());
			// Tier-based requests must name a tier present in the rule's data; if none matches,
			// false is returned.
			if(isBaselineBasedTier){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "Requested Tier Name = "+ alertExRuleManageDTO.getTierName()
							+ ", Baseline Name = " + baselineConfig.getBaselineName() );
				}

				alertExRuleManageDTO.setRuleTiers(getNonNULLTierFromBaselineData(alertExRuleManageDTO.getAlertRuleBaselineDataDTO().getRuleId()));
				// With no tier named, the first non-null tier is chosen and written back into the
				// DTO.
				if(alertExRuleManageDTO.getTierName() == null){
					if(AlertSetting.alertDebugLevel > 2 ){
						Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "Baseline Data Window is opening first Time, so Giving 0th index data to GUI.");
					}
					tierName = alertExRuleManageDTO.getRuleTiers().get(0);

					alertExRuleManageDTO.setTierName(tierName); 
				}
				// tierIndex stays at the matching slot after the break, so it is used as-is below.
				boolean tierFound = false;
				//find out the tier from unique tier list 
				for(tierIndex = 0 ; tierIndex < baselineData.getArrBaselineTierData().length ; tierIndex++){
					BaselineTierData tmpBaselineTierData = baselineData.getArrBaselineTierData()[tierIndex];
					if(AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "baselineTierData = " + tmpBaselineTierData);
					}
					if(tmpBaselineTierData == null || tmpBaselineTierData.getTierName() == null){
						if(AlertSetting.alertDebugLevel > 2){
							Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "baselineTierData = " + tmpBaselineTierData + ", baselineTierData.getTierName() = " + (tmpBaselineTierData == null ? null : tmpBaselineTierData.getTierName()));
						}
					}else{
						if(tmpBaselineTierData.getTierName().equals(alertExRuleManageDTO.getTierName())){
							tierFound = true;
							tierName = baselineData.getArrBaselineTierData()[tierIndex].getTierName();
							if(AlertSetting.alertDebugLevel > 2){
								Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "Matched ==== baselineTierData.getTierName() = " + tmpBaselineTierData.getTierName() + ", alertExRuleManageDTO.getTierName() = " + alertExRuleManageDTO.getTierName());
							}
							break;
						}
					}
				}
				if(tierFound == false){
					return false;
				}
			}
			// Bucket count for every table comes from the current day array of the chosen tier.
			BaselineBucketData arrCurrDayData[] = baselineData.getArrBaselineTierData()[tierIndex].getArrCurrDayData();
			long lastSampleTS = baselineData.getLastSampleTS();
			short currDayIndex = baselineData.getCurDayIdx();
			byte currTrendType = baselineConfig.getTrendType();
			ArrayList<SpecialDayConfiguration> specialDayConfiguration = baselineConfig.getArrSpecialDayConfigurationList();

			// Each table has one extra column in front for the date or day type.
			Object[][] arrCDSum = new Object[1][arrCurrDayData.length+1];
			String[] arrCDSumHeader = new String[arrCurrDayData.length+1];
			// For trend type 4, headers show bucket upper limits. Example: min 0, max 100, 4
			// buckets gives limits 25, 50, 75, 75 and headers Date, <= 25.0, <= 50.0, <= 75.0, >
			// 75.0.
			if(currTrendType == 4){
				double interval = 0.0;
				//find out the tier into specialdayconfiguration
				for(int k=0; k< specialDayConfiguration.size(); k++){
					// tierName is null for requests that are not tier-based, in which case no tier
					// matches and the interval stays 0.
					if( specialDayConfiguration.get(k).getVecNameWithTier().equals(tierName)){
						tierBasedObject = specialDayConfiguration.get(k);
						interval = (tierBasedObject.getMaxValue() - tierBasedObject.getMinValue())/tierBasedObject.getTotalBuckets();
						break;
					}
				}
				double upperLimit[] = new double[arrCurrDayData.length];
				DecimalFormat dtf = new DecimalFormat("#.###");
				double tempInterval = Double.valueOf(dtf.format(interval));
				for (int j = 0; j < arrCurrDayData.length; j++) {
					// The last bucket repeats the previous limit, because its header reads as
					// greater than that limit instead of a new upper bound.
					if(j==0){
						upperLimit[j] = Double.valueOf(dtf.format(tierBasedObject.getMinValue() + tempInterval) );
					}else if(j == arrCurrDayData.length-1 ){
						upperLimit[j] = Double.valueOf(dtf.format(upperLimit[j-1]) );
					}else{
						upperLimit[j] = Double.valueOf(dtf.format(upperLimit[j-1] + tempInterval) );	
					}
				}

				for(int j=0;j<arrCurrDayData.length+1; j++){
					if(j==0){
						arrCDSumHeader[j] = "Date";
					}else if(j == arrCurrDayData.length){
						arrCDSumHeader[j] = " > " + upperLimit[j-1];
					}else{
						arrCDSumHeader[j] = " <= " + upperLimit[j-1];
					}
				}
			}else{   // For configured Day based Baseline and continuous mode.
				// Other trend types label the buckets 0, 1, 2 and so on.
				for (int j = 0; j < arrCurrDayData.length+1; j++) {
					if(j == 0){	
						arrCDSumHeader[j] = "Date";
					}else{ 
						arrCDSumHeader[j] = (j-1)+"";
					}
				}
			}

			// The current day row is dated from the wall clock, not from the last sample time.
			arrCDSum[0][0] = BaselineUtility.getPrevDate(System.currentTimeMillis(), (short)0);
			// View mode 0 shows averages (sum divided by count, or the raw value when the count is
			// 0); any other mode shows the raw sum.
			if(baseLineDataViewMode == 0){
				for(int j=1;j<arrCurrDayData.length+1; j++){
					if(arrCurrDayData[j-1].getCount() == 0 ){
						arrCDSum[0][j] = rptUtilsBean.convertTodecimal(arrCurrDayData[j-1].getSumOrAvg(), 3);	
					}else{
						arrCDSum[0][j] = rptUtilsBean.convertTodecimal((arrCurrDayData[j-1].getSumOrAvg()/arrCurrDayData[j-1].getCount()), 3);	
					}
				}
			}else{
				for(int j=1;j<arrCurrDayData.length+1; j++){
					arrCDSum[0][j] = rptUtilsBean.convertTodecimal(arrCurrDayData[j-1].getSumOrAvg(), 3);	
				}
			}

			Object[][] arrCDCount = new Object[1][arrCurrDayData.length+1];
			arrCDCount[0][0] = BaselineUtility.getPrevDate(System.currentTimeMillis(), (short)0);
			for(int j=1;j<=arrCurrDayData.length; j++){
				arrCDCount[0][j] = arrCurrDayData[j-1].getCount();
			}

			// With only the first day in progress, just the current day tables are returned.
			if(currDayIndex == 0){ // If only 1 day has been processed. Then no need to show the PD and BD as all the BD will show blank(as no sample is there in any bucket)
				alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setCdSum(arrCDSum);
				alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setCdCount(arrCDCount);
				alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setCdHeader(arrCDSumHeader);
				return true;
			}
			// Per-day rows are laid out as [day][bucket].
			BaselineBucketData arrPDData[][] = baselineData.getArrBaselineTierData()[tierIndex].getArrPerDayData();
			int currDayIndexTemp = 0;  
			Object[][] arrPDSumTemp = null;
			
			// Row count: the special day count for trend type 3, the full day count once the cycle
			// is complete, otherwise the days processed so far.
			if(baselineConfig.getTrendType() == 3 ){
				currDayIndexTemp = baselineConfig.getArrSpecialDayConfigurationList().size();
			}else if(baselineData.isCycleComplete()){
				currDayIndexTemp = baselineConfig.getLastNumDays();
			}else{
				currDayIndexTemp = currDayIndex;
			}
			
			// The width is taken from row 0, so all rows are assumed to share its bucket count.
			Object[][] arrPDSum = new Object[currDayIndexTemp][arrPDData[0].length+1];
			String[] arrPDHeader = new String[arrPDData[0].length+1];
			// PD uses the same headers as CD.
			String[] arrPDSumHeader = arrCDSumHeader;
			
			int currDayIdxTemp1 = currDayIndexTemp;
			if( baselineConfig.getTrendType() == 3){
				
				// For trend type 3, rows whose PD day type is -1 stay null. k counts only filled
				// rows, so a row's date comes from the k-th special day, not the i-th.
				int k=-1;
				for (int i = 0; i < baselineConfig.getArrSpecialDayConfigurationList().size(); i++) {
					if(baselineData.getPdDayType()[i] != -1){
						++k;
						arrPDSum[i][0] = BaselineUtility.getEventDate((long)baselineConfig.getArrSpecialDayConfigurationList().get(k).getDate().get(0));
						// add avg data of PD
						if(baseLineDataViewMode == 0){
							for(int j=1;j<=arrPDData[0].length; j++){
								if(arrPDData[i][j-1].getCount() == 0 ){
									arrPDSum[i][j] = rptUtilsBean.convertTodecimal(arrPDData[i][j-1].getSumOrAvg(), 3);
								}else{
									arrPDSum[i][j] = rptUtilsBean.convertTodecimal((arrPDData[i][j-1].getSumOrAvg() / arrPDData[i][j-1].getCount()), 3);
								}
							}
						}else{
							for(int j=1;j<=arrPDData[0].length; j++){
								arrPDSum[i][j] = rptUtilsBean.convertTodecimal(arrPDData[i][j-1].getSumOrAvg(), 3);
							}
						}

					}
				}
			}else{
				
				// When a specified range is complete, the anchor is moved one day past the last
				// sample so the day offsets below end at the last covered day.
				if( baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD 
						&& baselineData.getCurDayIdx() == baselineConfig.getLastNumDays() ){
					Calendar tmpCal = Calendar.getInstance();
					tmpCal.setTimeInMillis(baselineData.getLastSampleTS());
					tmpCal.add(Calendar.DAY_OF_MONTH, 1);
					lastSampleTS = tmpCal.getTimeInMillis();
				}
				
				// Rows are dated back from the anchor. Example: 5 days, cycle complete, current
				// index 2: rows 0 and 1 are 2 and 1 days back, and rows 2, 3 and 4 are 5, 4 and 3
				// days back.
				for (int i = 0; i < currDayIndexTemp; i++) {
					
					// Before the cycle completes, the else branch dates the rows as currDayIndex,
					// currDayIndex-1 and so on days back.
					if(baselineData.isCycleComplete() && i<currDayIndex){
						arrPDSum[i][0] = BaselineUtility.getPrevDate(lastSampleTS, (short)(currDayIndex-i));
					}else{
						arrPDSum[i][0] = BaselineUtility.getPrevDate(lastSampleTS,(short)currDayIdxTemp1);
						currDayIdxTemp1--;	
					}
					
					Log.debugLogAlways(className, "", "", "", "baselineData.isCycleComplete() = " + baselineData.isCycleComplete() +", dayIndex = " +i +", currDayIndex = "+ currDayIndex
							+ ", currDayIdxTemp1 = " + currDayIdxTemp1 + ", arrPDSum["+i+"][0] = " + arrPDSum[i][0]);
					
					// add avg data of PD
					if(baseLineDataViewMode == 0){
						for(int j=1;j<=arrPDData[0].length; j++){
							if(AlertSetting.alertDebugLevel > 2){
								Log.debugLogAlways(className, "", "", "", "Day Index = "+ i + ", Hour Index = " + j + ", currDayIdxTemp2 = " + currDayIdxTemp1 );
							}
							
							if(arrPDData[i][j-1].getCount() == 0 ){
								arrPDSum[i][j] = rptUtilsBean.convertTodecimal(arrPDData[i][j-1].getSumOrAvg(), 3);	
							}else{
								arrPDSum[i][j] = rptUtilsBean.convertTodecimal((arrPDData[i][j-1].getSumOrAvg()/arrPDData[i][j-1].getCount()), 3);	
							}
						}
					}else{
						for(int j=1;j<=arrPDData[0].length; j++){
							if(AlertSetting.alertDebugLevel > 2){
								Log.debugLogAlways(className, "", "", "", "Day Index = "+ i + ", Hour Index = " + j + ", currDayIdxTemp2 = " + currDayIdxTemp1 );
							}
							arrPDSum[i][j] = rptUtilsBean.convertTodecimal(arrPDData[i][j-1].getSumOrAvg(), 3);	
						}
					}
				}
			}
			
			// PD counts repeat the date logic of the PD sums with a separate countdown, so both
			// tables line up row by row.
			int currDayIdxTemp2 = currDayIndexTemp;
			Object[][] arrPDCount = new Object[currDayIndexTemp][arrPDData[0].length+1];
			// set PD Count from arrPDData[day][hour]
			if( baselineConfig.getTrendType() == 3){
				int k=-1;
				for( int i=0 ; i< baselineConfig.getArrSpecialDayConfigurationList().size() ; i++ ){
					if(baselineData.getPdDayType()[i] != -1){
						++k;
						arrPDCount[i][0] = BaselineUtility.getEventDate((long)baselineConfig.getArrSpecialDayConfigurationList().get(k).getDate().get(0));
						for(int j=1;j<=arrPDData[0].length; j++){
							arrPDCount[i][j] = arrPDData[i][j-1].getCount();
						}
					}
				}
			}else{
				// Column 0 holds the date and the remaining columns hold counts.
				for( int i=0 ; i< currDayIndexTemp ; i++ ){
					for(int j=0;j<=arrPDData[0].length; j++){
						if( j == 0){ 
							if(baselineData.isCycleComplete() && i<currDayIndex){
								arrPDCount[i][j] = BaselineUtility.getPrevDate(lastSampleTS, (short)(currDayIndex-i));
							}else{
								arrPDCount[i][j] = BaselineUtility.getPrevDate(lastSampleTS, (short)currDayIdxTemp2);
								currDayIdxTemp2--;	
							}
						}else{
							arrPDCount[i][j] = arrPDData[i][j-1].getCount();
						}
					}
				}
			}

			// BD has one row per day type; it shows stored values without dividing by the count.
			BaselineBucketData arrBDData[][] = baselineData.getArrBaselineTierData()[tierIndex].getArrBaselineData();
			Object[][] arrBDAvg = new Object[arrBDData.length][arrBDData[0].length+1];
			String[] arrBDAvgHeader = new String[arrBDData[0].length+1];

			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "Total number of Days in BD = "+arrBDData.length);	
			}

			// BD also uses the CD headers.
			arrBDAvgHeader = arrCDSumHeader;
			for(int i = 0; i< arrBDData.length ; i++){
				for(int j=0;j<=arrBDData[0].length ; j++){
					if(j == 0 ){
						// Column 0 is labeled by BaselineUtility.fillDayType from the trend type
						// and row index.
						arrBDAvg[i][j] = BaselineUtility.fillDayType(currTrendType, i, specialDayConfiguration);
						continue;
					}
					arrBDAvg[i][j] = rptUtilsBean.convertTodecimal(arrBDData[i][j-1].getSumOrAvg(), 3);
				}
			}

			Object[][] arrBDCount = new Object[arrBDData.length][arrBDData[0].length+1];
			for(int i = 0; i< arrBDData.length ; i++){
				for(int j=0;j<=arrBDData[0].length ; j++){
					if(j == 0 ){
						arrBDCount[i][j] = BaselineUtility.fillDayType(currTrendType, i, specialDayConfiguration);
						continue;
					}
					arrBDCount[i][j] = arrBDData[i][j-1].getCount();
				}
			}

			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setCdSum(arrCDSum);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setCdCount(arrCDCount);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setCdHeader(arrCDSumHeader);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setPdSum(arrPDSum);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setPdCount(arrPDCount);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setPdHeader(arrPDSumHeader);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setBdAvg(arrBDAvg);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setBdCount(arrBDCount);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setBdHeader(arrBDAvgHeader);
			alertExRuleManageDTO.getAlertRuleBaselineDataDTO().setBaselineTrendType(baselineConfig.getTrendType());
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "method end.");	
			}
			
		}catch(Exception e){
			Log.stackTraceLog(className, "convertBaselineDataInObject", "", "", "", e);
			return false;
		}
		return true;
	}

	/**
	 * Removes the named tier from one rule's data; a rule without data is ignored.
	 */
	public void deleteBaselineTierData(int ruleID, String tierName){

		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "deleteBaselineTierData", "", "", "Method called. Rule Id = "+ ruleID + ", TierName = " + tierName + ", Before removing = " + arrBaselineData[ruleID] );
		}
		if(arrBaselineData[ruleID] == null){
			return;
		}
		arrBaselineData[ruleID].removeBaselineTierData(tierName);
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "deleteBaselineTierData", "", "", "Method called. After removing Tier BaselineData= " + arrBaselineData[ruleID] );
		}
		
	}
	
	/**
	 * Returns the tier's index in the rule's data, or -1 when the rule has no data.
	 */
	public int getBselineTierDataIdx(int ruleId, String tierNameFromDTO) {
		if(arrBaselineData[ruleId] == null){
			return -1;
		}
		return arrBaselineData[ruleId].getBaselineTierDataIdx(tierNameFromDTO);
	}

	/**
	 * Linear search for the tier name among non-null slots. Returns -1 when it is absent or when
	 * the rule or its tier array is missing, which is caught and logged.
	 */
	public int indexOfBaselineTier(String baselineTierName, int ruleId){
		
		final String methodName = "indexOfBaselineTier";
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, methodName, "", "", "Method called. ruleId = " + ruleId + ", tierName = " + baselineTierName);
		}
		try{
			BaselineTierData tierData[] = arrBaselineData[ruleId].getArrBaselineTierData();
			for(int i=0 ; i<tierData.length; i++){
				if(tierData[i] == null){
					continue;
				}
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, methodName, "", "", "tierName = " + baselineTierName + ", BD Tier = " + tierData[i].getTierName());
				}
				if(baselineTierName.equals(tierData[i].getTierName())){
					if(AlertSetting.alertDebugLevel > 1){
						Log.debugLogAlways(className, methodName, "", "", "Index is found so returning index = " + i);
					}	
					return i;
				}
			}
		}catch(Exception e){
			Log.errorLog(className, methodName, "", "", "Exception - " + e.getMessage());
		}
		return -1;
	}

	/**
	 * Returns the names of non-null tiers, in slot order, skipping empty slots. List positions can
	 * therefore differ from tier array indexes. An empty list is returned when no tier array
	 * exists or the rule has no data.
	 */
	public ArrayList<String> getNonNULLTierFromBaselineData(int ruleID){
		
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "getNonNULLTierFromBaselineData", "", "", "Method called. ruleId = " + ruleID  );	
		}
		
		ArrayList<String> arrBaselineTier = new ArrayList<String>();
		try{
			BaselineTierData arrBaselineTierData[] = arrBaselineData[ruleID].getArrBaselineTierData();
			if(arrBaselineTierData == null){
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, "getNonNULLTierFromBaselineData", "", "", "No Baseline Tier data is yet Available."  );		
				}
				return arrBaselineTier;
			}
			// Slots with no name are skipped together with null slots.
			for(int i=0 ;i< arrBaselineTierData.length;i++){
				if(arrBaselineTierData[i] != null && arrBaselineTierData[i].getTierName() != null){
					arrBaselineTier.add(arrBaselineTierData[i].getTierName());
				}
			}
		}catch(Exception e ){
			Log.errorLog(className, "getNonNULLTierFromBaselineData", "", "", "Exception - " + e.getMessage());
		}
		return arrBaselineTier;
	}
	
	/**
	 * Returns one entry per tier slot, using the text null for an empty slot or a missing name, so
	 * positions match tier array indexes.
	 */
	public ArrayList<String> getAllTierListFromBaselineTierData(int ruleId){
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "getAllTierListFromBaselineTierData", "", "", "Method called. ruleId = " + ruleId);
		}
		ArrayList<String> tierNames = new ArrayList<String>();
		try{
			BaselineTierData baselineTierData[] = arrBaselineData[ruleId].getArrBaselineTierData();
			if(baselineTierData == null){ // no tier data has been created for this rule
				return tierNames;
			}
			// Null slots are kept as the string null instead of being skipped.
			for( int i=0 ; i<baselineTierData.length; i++ ){
				if(baselineTierData[i] == null){
					tierNames.add(baselineTierData[i]+"");
				}else if(baselineTierData[i].getTierName() == null){
					tierNames.add( null+"");
				}else{
					tierNames.add(baselineTierData[i].getTierName());
				}
			}

		}catch(Exception e){
			Log.stackTraceLog(className, "getAllTierListFromBaselineTierData", "", "", "Exception - ", e);
		}
		return tierNames;
	}

	/**
	 * Adds one tier to a rule's tier data, sized from the load config's day count. The rule's data
	 * must already exist; otherwise the exception is caught and logged.
	 */
	public void initilizeTierDataObj(String tierToBeAdded , int ruleId, short totalBucket){
		try{
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "initilizeTierDataObj", "", "", "Method called. tierName = " + tierToBeAdded + ", ruleIdx = " + ruleId +", loadBaselineConfigIdx = " + loadBaselineConfigIdx + ", totalBucket = " + totalBucket);
			}
			BaselineConfig baselineConfig  = arrBaselineConfig.get(loadBaselineConfigIdx);
			// The day count that createBDForMappedTier gave the other tiers; for a specified range
			// setBaselineData rounds a partial day up. Example: 1.5 days gives 2.
			short numberOfDays = baselineConfig.getLastNumDays();
			
			// The rule id is also passed on to BaselineData.
			arrBaselineData[ruleId].addNewTierInBaselineTierData(tierToBeAdded, ruleId, totalBucket , numberOfDays );
			
			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "initilizeTierDataObj", "", "", "After Coppy arrBaselineTierData = " + Arrays.toString(arrBaselineData[ruleId].getArrBaselineTierData()));	
			}
		}catch(Exception e ){
			Log.stackTraceLog(className, "initilizeTierDataObj" , "", "", "exception ", e);
		}
	}

	/**
	 * Returns the name of the tier at tierIndex in the load config; an out-of-range index throws
	 * to the caller.
	 */
	public String getTierNameFromSpecialDayConfig(int tierIndex){
		return arrBaselineConfig.get(loadBaselineConfigIdx).getArrSpecialDayConfigurationList().get(tierIndex).getVecNameWithTier();
	}

	/**
	 * Prints the stored container's per-rule data to standard output. isOffline is false here, so
	 * the online file is read. Only the first tier's PD and BD arrays are printed.
	 */
	public static void main(String args[]){
		BaselineContainer baselineContainer = BaselineContainer.loadBaselineContainer();
		if(baselineContainer == null || baselineContainer.getArrBaselineData() == null){
			System.out.println("Baseline Container is not yet saved.");
			return;
		}else{
			System.out.println("container = " + baselineContainer);
		}
		BaselineData[] arrBaselineData = baselineContainer.getArrBaselineData();

		for(int ruleID=0;ruleID <arrBaselineData.length ; ruleID++){

			try{
				BaselineData baselineData = arrBaselineData[ruleID];
				if(baselineData == null){
					continue;
				}
				System.out.println("---------------------------------------   Rule Id = "+ruleID+"   --------------------------------------");
				System.out.println("******************************************************************************************************");
				System.out.println("CurrDayData = " + baselineData.toStringDumpDataForTool(1));
				BaselineTierData baselineTierDataArr[] = baselineData.getArrBaselineTierData();
				// Assumes at least one tier exists; otherwise the per-rule catch prints the stack
				// trace and moves on.
				BaselineBucketData[][] arrPDData = baselineTierDataArr[0].getArrPerDayData();
				BaselineBucketData[][] arrBDData = baselineTierDataArr[0].getArrBaselineData();
				System.out.println("PD Day Type = " + Arrays.toString(baselineData.getPdDayType()));

				System.out.println("*************************************PDData for dayIndex = ***************************************** ");
				for (int i = 0; i < arrPDData.length ; i++) {
					System.out.println("DayIndex =" + i + "\n PDData for hourIndex ="+ Arrays.toString(arrPDData[i]));
				}

				System.out.println("\nPD Day Type = " + Arrays.toString(baselineData.getPdDayType()));
				System.out.println("*******************************************BDData for dayType**************************************** ");
				for (int i = 0; i < arrBDData.length; i++) {
					System.out.println("DayIndex="+i+"\nPDData for hourIndex ="+ Arrays.toString(arrBDData[i]));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Prints one rule's BD, PD and CD tables to standard output using the same conversion as
	 * getBaselineData. The config list must be loaded first, because the rule's config is read
	 * from it.
	 */
	public void readBaselineDataForRuleInOffline(int ruleId, byte baseLineDataViewMode){
		try{
			final String methodName = "readBaselineDataForRuleInOffline";
			AlertExRuleManageDTO alertExRuleManageDTO = new AlertExRuleManageDTO();
			AlertRuleBaselineDataDTO alertRuleBaselineDataDTO = new AlertRuleBaselineDataDTO();
			alertRuleBaselineDataDTO.setRuleId(ruleId);
			alertExRuleManageDTO.setAlertRuleBaselineDataDTO(alertRuleBaselineDataDTO);
					
			BaselineData baselineData = getArrBaselineData()[ruleId];
			if(baselineData == null){
				Log.debugLogAlways(className, methodName, "", "", "Baseline Data is not available for ruleId = " + ruleId);	
				return;
			}
	
			short baselineIdx = baselineData.getBaselineIdx();
			BaselineConfig baselineConfig = arrBaselineConfig.get(baselineIdx);
			boolean isBaselineBasedTier=false;
			// For the load baseline, the tier name is read from standard input.
			if(baselineConfig.getBaselineName().equals("Load Index Based Baseline")){ 
				isBaselineBasedTier = true;
				BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
				System.out.println("Provide Tier Name");
				alertExRuleManageDTO.setTierName(br.readLine().trim());		
			}
			
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, methodName, "", "", "BaselineName = "+ baselineConfig.getBaselineName());
			}
			
			// The offline flag passed on is always 0.
			getBaselineData( alertExRuleManageDTO, isBaselineBasedTier, (byte)0, baseLineDataViewMode);
			
			alertRuleBaselineDataDTO = alertExRuleManageDTO.getAlertRuleBaselineDataDTO();
			
			//BaseLine SUM
			System.out.println(Arrays.toString(alertRuleBaselineDataDTO.getBdHeader()));
			Object[][] arrBDSum = alertRuleBaselineDataDTO.getBdAvg();
			if(arrBDSum != null){
				System.out.println("BD Average");
				for(int i=0; i<arrBDSum.length ; i++){
					System.out.println(Arrays.toString(arrBDSum[i]));
				}
			}
			
			Object[][] arrBDCount = alertRuleBaselineDataDTO.getBdCount();			
			if(arrBDCount != null){
				System.out.println("BD Count");
				for(int i=0; i<arrBDCount.length ; i++){
					System.out.println(Arrays.toString(arrBDCount[i]));
				}
			}
			
			System.out.println("\n" + Arrays.toString(alertRuleBaselineDataDTO.getPdHeader()));
			Object[][] arrPDSum = alertRuleBaselineDataDTO.getPdSum();
			if(arrPDSum != null){
				System.out.println("PD Average");
				for(int i=0; i<arrPDSum.length ; i++){
					System.out.println(Arrays.toString(arrPDSum[i]));
				}
			}
			
			Object[][] arrPDCount = alertRuleBaselineDataDTO.getPdCount();			
			if(arrPDCount != null){
				System.out.println("PD Count");
				for(int i=0; i<arrPDCount.length ; i++){
					System.out.println(Arrays.toString(arrPDCount[i]));
				}
			}
			
			System.out.println("\n" + Arrays.toString(alertRuleBaselineDataDTO.getCdHeader()));
			Object[][] arrCDSum = alertRuleBaselineDataDTO.getCdSum();
			if(arrCDSum != null){
				System.out.println("CD Average");
				for(int i=0; i<arrCDSum.length ; i++){
					System.out.println(Arrays.toString(arrCDSum[i]));
				}
			}
			
			Object[][] arrCDCount = alertRuleBaselineDataDTO.getCdCount();			
			if(arrCDCount != null){
				System.out.println("CD Count");
				for(int i=0; i<arrCDCount.length ; i++){
					System.out.println(Arrays.toString(arrCDCount[i]));
				}
			}
			
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		
	}

	/* Fires the day change for the current rule for the day after the given time stamp, then re-initializes
	 * the day and hour time stamps from the current time. */
	public void onDayChangeForSpecifiedBaseline( int ruleId, long graphTS , boolean isSaveBC ){

		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "onDayChangeForSpecifiedBaseline", "", "", "Method called. ruleId = " + ruleId +", timeStamp = " + new Date(graphTS));	
		}

		// Truncates graphTS to its day start and moves one day ahead, giving the day boundary
		// after graphTS.
		Calendar tempCal = Calendar.getInstance();
		tempCal.setTimeInMillis(graphTS);
		tempCal.set(Calendar.HOUR_OF_DAY, 0);
		tempCal.set(Calendar.MINUTE, 0);
		tempCal.set(Calendar.SECOND, 0);
		tempCal.set(Calendar.MILLISECOND, 0);
		tempCal.add(Calendar.DAY_OF_MONTH, 1);

		// The rule processed is the one at RULE_INDEX; ruleId is only logged, so RULE_INDEX must
		// be set first.
		onDayChangeOfRule(tempCal.getTimeInMillis());
		
		// The boundaries and hour are then reset from the current clock, not from graphTS.
		init(Calendar.getInstance().getTimeInMillis());
		setCurrentHourForBaselineConfig();
		
		if(isSaveBC){
			saveBaselineContainer();
		}

	}

	/**
	 * Stored only for history records written by addInHistory.
	 */
	public void setEpochTime( long epochTime ){
		this.epochTime = epochTime;

	}

	/**
	 * -1 means all rules; see onNewSample.
	 */
	public int getRULE_INDEX()	{
		return RULE_INDEX;
	}

	public void setRULE_INDEX(int rULE_INDEX) {
		RULE_INDEX = rULE_INDEX;
	}

	public BaselineData[] getArrBaselineData() {
		return arrBaselineData;
	}

	/**
	 * Calls isAnyBaselineConfigDefined, so building the string can write debug log lines.
	 */
	@Override
	public String toString() {
		return "BaselineContainer [nextDayTS=" + nextDayTS + ", nextHourTS=" + nextHourTS + ", currHour=" + currHour
				+ ", arrBaselineData=" + Arrays.toString(arrBaselineData) + ", arrBaselineConfig=" + arrBaselineConfig
				+ ", defaultBaselineIdx=" + defaultBaselineIdx + ", isAnyBaselineConfigDefined()="
				+ isAnyBaselineConfigDefined() + ", getArrBaselineConfig()=" + getArrBaselineConfig()
				+ ", getDefaultBaselineIdx()=" + getDefaultBaselineIdx() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}

	public long getNextDayTS() {
		return nextDayTS;
	}

	public long getNextHourTS() {
		return nextHourTS;
	}

	public byte getCurrHour() {
		return currHour;
	}

	/**
	 * Maps a date to the day slot that holds it in the rule's data, or returns -1. For trend type
	 * 3, the date is compared with each special day's date, or with itself when its event day
	 * matches the entry's id. Otherwise candidate dates follow the same backward order as
	 * convertBaselineDataInObject. Matching uses exact equality.
	 */
	private int getDayIndex(int ruleId, long dateTS){
		
		BaselineData baselineData = arrBaselineData[ruleId];
		BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
		if(baselineConfig == null ){
			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, "getDayIndex", "", "", "Baseline Config  is null so continuing.");	
			}
			return -1;
		}
		
		// Once the cycle is complete all configured days hold data; before that, only the days
		// processed so far.
		int tmpNumDays = baselineData.isCycleComplete() ? baselineConfig.getLastNumDays() : baselineData.getCurDayIdx();
		short currDayIndex =  baselineData.getCurDayIdx();
		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "getDayIndex", "", "", "Number of Days = " + tmpNumDays + ", currDayIndex = " + currDayIndex);	
		}
		// Countdown of days back for slots at or after the current index.
		int i = tmpNumDays;
		int numDays =0;
		// Trend type 3 checks one candidate per special day.
		if( baselineConfig.getTrendType() == 3 ){
			numDays = baselineConfig.getArrSpecialDayConfigurationList().size()-1;
		}else{
			numDays = tmpNumDays+currDayIndex;
		}
		for(int dayIndex = 0; dayIndex <= numDays; dayIndex++ ){

			long dayTimeStamp = 0 ;
			if( baselineConfig.getTrendType() == 3){

				// The date passed in is converted by AlertUtility.getDateTS before comparison.
				long tmpChkTS = AlertUtility.getDateTS(dateTS);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(tmpChkTS);
				SpecialDayConfiguration specialDayConfiguration = baselineConfig.getArrSpecialDayConfigurationList().get(dayIndex);
				// isEventDay returns -1 when the date is not an event day.
				byte result = AlertEventDays.isEventDay(cal);
				if(specialDayConfiguration.getEventDayID() != -1 
						&& result != -1 
						&& specialDayConfiguration.getEventDayID() == result ){
					dayTimeStamp = cal.getTimeInMillis();
				}else{
					dayTimeStamp = (long)baselineConfig.getArrSpecialDayConfigurationList().get(dayIndex).getDate().get(0);
				}

				if(dayTimeStamp == tmpChkTS){
					return dayIndex;
				}	
			}else{

				// Example: 5 days, cycle complete, current index 2: slot 0 is 2 days back and slot
				// 1 is 1 day back, then the countdown starts at 5 for slot 2.
				if( baselineData.isCycleComplete() && dayIndex < currDayIndex ){
					dayTimeStamp = BaselineUtility.getPrevDateInLong(currDayIndex-dayIndex, dateTS);
				}else{
					dayTimeStamp = BaselineUtility.getPrevDateInLong(i, dateTS);
					i--;	
				}

				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "getDayIndex", "", "", "BD Date = " + new Date(dayTimeStamp) + ", TS = " + new Date(dateTS) + ", Day Index = " + dayIndex);	
				}

				// dateTS must already be aligned exactly as getPrevDateInLong aligns its result,
				// or nothing matches.
				if(dayTimeStamp == dateTS){
					return dayIndex;
				}	
			}
		}

		return -1;
	}

	/**
	 * Removes the bad hours of one date from a rule's data and returns whether the date matched a
	 * held day. Only tier 0 is changed. Load baselines and trend type 0 are skipped. If the date
	 * is the current day, its buckets are zeroed; otherwise the day's contribution is subtracted
	 * from the matching BD row and the PD buckets are flushed.
	 */
	public boolean deleteBadTimeBaselineData(long dateTS, ArrayList<Byte> arrBadHour,int ruleId){

		boolean isFound = false;
		try{

			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Method Called. Date = " + new Date(dateTS) + ", hourList = " + arrBadHour);
			}
			if(this.arrBaselineData == null ){
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "No Baseline Data is present so returning.");	
				}
				return isFound;
			}

			// baseline data can be null for rules which do not use a baseline
			BaselineData baselineData = this.arrBaselineData[ruleId];
			if(baselineData == null ){
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Baseline Data at position = " + ruleId + " is null so continuing.");	
				}
				return isFound;
			}
			BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
			if(baselineConfig == null ){
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Baseline Config  is null so continuing.");	
				}
				return isFound;
			}
			// no need to delete bad times for load index based configs
			if( ! baselineConfig.getBaselineName().equals("Load Index Based Baseline") && baselineConfig.getTrendType() !=0 ){
				// Same day count as getDayIndex.
				int tmpNumDays = baselineData.isCycleComplete() ? baselineConfig.getLastNumDays() : baselineData.getCurDayIdx();
				short currDayIndex =  baselineData.getCurDayIdx();
				if(AlertSetting.alertDebugLevel > 0){
					Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Number of Days = " + tmpNumDays + ", currDayIndex = " + currDayIndex + ", baselineData.isCycleComplete() = " + baselineData.isCycleComplete());	
				}
				int i = tmpNumDays;
				int numDays =0;
				if( baselineConfig.getTrendType() == 3 ){
					numDays = baselineConfig.getArrSpecialDayConfigurationList().size()-1;
				}else{
					numDays = tmpNumDays+currDayIndex;
				}
				// The candidate dates follow the same order as in getDayIndex, but without dateTS
				// as a reference.
				for(int dayIndex = 0; dayIndex <= numDays; dayIndex++ ){

					long dayTimeStamp = 0 ;
					if( baselineConfig.getTrendType() == 3){

						long tmpChkTS = AlertUtility.getDateTS(dateTS);
						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(tmpChkTS);
						SpecialDayConfiguration specialDayConfiguration = baselineConfig.getArrSpecialDayConfigurationList().get(dayIndex);
						byte result = AlertEventDays.isEventDay(cal);

						if(specialDayConfiguration.getEventDayID() != -1 
								&& result != -1 
								&& specialDayConfiguration.getEventDayID() == result ){
							dayTimeStamp = cal.getTimeInMillis();
						}else{
							dayTimeStamp = (long)baselineConfig.getArrSpecialDayConfigurationList().get(dayIndex).getDate().get(0);
						}

					}else{
						// The one-argument getPrevDateInLong is used here, unlike in getDayIndex.
						if( baselineData.isCycleComplete() && dayIndex < currDayIndex ){
							dayTimeStamp = BaselineUtility.getPrevDateInLong(currDayIndex-dayIndex);
						}else{
							dayTimeStamp = BaselineUtility.getPrevDateInLong(i);
							i--;	
						}	
					}

					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Date = " + new Date(dateTS) + ", BD date = " + new Date(dayTimeStamp) + ", dayIndex = " + dayIndex);	
					}

					// The first matching slot is handled and the method returns.
					if(dateTS == dayTimeStamp){
						isFound = true;
						if(AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Date is Matched so Going to delete BD and Flush PD. currDayIndex = " + currDayIndex + ", dayIndex = " + dayIndex + ", numDays = " + numDays);	
						}
						// the matched day is the current day, so only current day data is cleared
						if( (baselineData.isCycleComplete() && dayIndex == numDays) || (! baselineData.isCycleComplete() && currDayIndex == dayIndex)){
							if(AlertSetting.alertDebugLevel > 0){
								Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Going to delete CD Data. ");	
							}
							// The current day is the last slot once the cycle is complete, or the
							// current index before that. Its hour buckets are simply zeroed.
							for(int idx=0;idx < arrBadHour.size() ; idx ++){
								baselineData.getArrBaselineTierData()[0].getArrCurrDayData()[arrBadHour.get(idx)].setSumOrAvg(0);
								baselineData.getArrBaselineTierData()[0].getArrCurrDayData()[arrBadHour.get(idx)].setCount(0);
							}
							return isFound;
						}else{

							// The BD row to correct is chosen by the day type recorded for the
							// matched PD day.
							BaselineBucketData[][] arrPDData = baselineData.getArrBaselineTierData()[0].getArrPerDayData();
							BaselineBucketData[][] arrBDData = baselineData.getArrBaselineTierData()[0].getArrBaselineData();
							short[] pdDayType = baselineData.getPdDayType();
							for(int idx=0;idx < arrBadHour.size() ; idx ++){

								if(AlertSetting.alertDebugLevel > 0){
									Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Hour to be deleted = " + arrBadHour.get(idx) + ", dayIndex = " + dayIndex);	
								}
								if(AlertSetting.alertDebugLevel > 0){
									Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "BD data length = " + arrBDData.length + ", 1st Index = " 
											+ arrBDData[0].length + "PD Day Type = " + pdDayType[dayIndex] );	
								}
								// Hour values index the bucket arrays directly, so each must be
								// below the bucket count.
								double bdSum = arrBDData[pdDayType[dayIndex]][arrBadHour.get(idx)].getSumOrAvg();
								long bdCount = arrBDData[pdDayType[dayIndex]][arrBadHour.get(idx)].getCount();
								double pdSum = arrPDData[dayIndex][arrBadHour.get(idx)].getSumOrAvg();
								long pdCount = arrPDData[dayIndex][arrBadHour.get(idx)].getCount();
								if(AlertSetting.alertDebugLevel > 0){
									Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Before BD Sum  = " + bdSum + ", BD Count = "
											+ bdCount + ", PD Sum = " + pdSum + ", PD Count = " + pdCount);	
								}
								
								// A bucket with no samples that day contributes nothing to
								// subtract.
								if(pdCount != 0){
									// If the day supplied all of the BD samples, the BD bucket is
									// emptied instead of dividing by zero.
									if(bdCount == pdCount){
										arrBDData[pdDayType[dayIndex]][arrBadHour.get(idx)].setSumOrAvg(0);
										arrBDData[pdDayType[dayIndex]][arrBadHour.get(idx)].setCount(0);
									}else{
										
										// Removes the day's sum from the stored average times
										// count. Example: BD average 10 over 4 samples (total 40)
										// and a PD sum of 16 over 2 give (40-16)/(4-2) = 12 over
										// 2.
										double newSum = (bdSum*bdCount - pdSum)/ (bdCount - pdCount);
										long newCount  = bdCount - pdCount;
										arrBDData[pdDayType[dayIndex]][arrBadHour.get(idx)].setSumOrAvg(newSum);
										arrBDData[pdDayType[dayIndex]][arrBadHour.get(idx)].setCount(newCount);
									}
								}
								// The PD bucket is flushed after BD is adjusted, so its values are
								// read first.
								arrPDData[dayIndex][arrBadHour.get(idx)].flush();
								if(AlertSetting.alertDebugLevel > 0){
									Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "After BD Sum  = " 
											+ arrBDData[pdDayType[dayIndex]][arrBadHour.get(idx)].getSumOrAvg() +
											", BD Count = " + arrBDData[pdDayType[dayIndex]][arrBadHour.get(idx)].getCount()
											+ ", PD Sum = " + arrPDData[dayIndex][arrBadHour.get(idx)].getSumOrAvg()
											+ ", PD Count = " + arrPDData[dayIndex][arrBadHour.get(idx)].getCount());	
								}
							}
							return isFound;
						}
					}

				}
			}
		}catch(Exception e ){
			Log.stackTraceLog(className, "deleteBadTimeBaselineData", "", "", "Exception - " ,e);
		}
		return isFound;
	}

	/**
	 * Stores the flag through setBDInActive. Rules whose data reports isBDInActive true are
	 * skipped by both day change paths.
	 */
	public void setActiveModeStatus(boolean isactive, int ruleId){

		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, "setActiveModeStatus", "", "", "status = " + isactive + ", idx = " + ruleId);	
		}
		BaselineData baselineData = arrBaselineData[ruleId];
		if(baselineData == null ){
			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, "setActiveModeStatus", "", "", "Baseline Data at position = " + ruleId + " is null so continuing.");	
			}
			return;
		}

		// A rule without data is ignored.
		baselineData.setBDInActive(isactive);
	}

	/**
	 * Sets the first next-day time of a rule's data. For a specified range it is the day after the
	 * start date; otherwise it is today's start minus (lastNumDays-1) days.
	 */
	public void initNextDayTimeInBDforFirstTime( int ruleId){
		BaselineData baselineData = getArrBaselineData()[ruleId];
		if(baselineData == null){
			return;
		}
		BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
		if(baselineConfig == null ){
			return;
		}
		Calendar cal =Calendar.getInstance();
		// Example: a range starting on the 10th gives the start of the 11th.
		if(baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD){
			cal.setTimeInMillis(baselineConfig.getStartDateTimeSTR());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}else{
			// Example: lastNumDays 7 gives the start of the day six days ago, already in the past,
			// so the first eligible day change passes the next-day check.
			int lastNumDays = baselineConfig.getLastNumDays();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.DAY_OF_YEAR, -(lastNumDays-1));
		}
		// Only the rule's own time is set; the container's nextDayTS is unaffected.
		baselineData.setNextDayTime(cal.getTimeInMillis());
	}

	/**
	 * Returns the trend type of the rule's config, or -1 when the rule has no data, no config
	 * index or a deleted config.
	 */
	public byte getBaselineTrendType(int ruleId){

		final String methodName = "getBaselineTrendType";
		BaselineData baselineData = arrBaselineData[ruleId];
		if(baselineData == null){
			return -1;
		}
		if(baselineData.getBaselineIdx() == -1 ){
			return -1;
		}
		BaselineConfig bConfig = arrBaselineConfig.get(baselineData.getBaselineIdx());
		if(bConfig == null){
			return -1;	
		}
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, methodName, "", "", "Rule Id = " + ruleId + ",Baseline Name = " + bConfig.getBaselineName() + ", Trend Type = " + bConfig.getTrendType());
		}
		return bConfig.getTrendType();
	}
	
}
