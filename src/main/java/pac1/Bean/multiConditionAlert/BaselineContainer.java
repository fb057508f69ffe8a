/*
 * Holds the baseline configurations and the per-key moving baseline data used by behaviour-based
 * alert rules, saves that data to disk with Java serialization and reloads it on start.
 * loadBaselineContainer restores a saved container or makes an empty one. The configuration list
 * is then filled from the user file plus vendor defaults, and createMBDMap makes sure the data map
 * exists. Rules register through createBDForNonLoadBaseline or createBDStructureForLoad, which add
 * MovingBaselineData entries and raise reference counts. Samples then flow through onNewSample
 * (day and hour rollover), addSample and getBaselineData, and saveBaselineContainer writes the
 * result back. Each data entry stores the list index of its configuration, so list positions must
 * stay stable. The remaining methods build load-tier lookup maps and the nested table maps sent to
 * the client.
 */
package pac1.Bean.multiConditionAlert;
import pac1.Bean.AlertEx.BaselineUtility;
import pac1.Bean.AlertEx.AlertConstants;
import pac1.Bean.AlertEx.ActiveAlerts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import pac1.Bean.AlertEx.AlertEventDays;
import pac1.Bean.AlertEx.AlertRuleBaselineDataDTO;
import pac1.Bean.AlertEx.AlertExRuleManageDTO;
import pac1.Bean.AlertEx.AlertSetting;
import pac1.Bean.AlertEx.BaselineConfig;
import pac1.Bean.AlertEx.SpecialDayConfiguration;
import pac1.Bean.DerivedDataProcessor;
import pac1.Bean.DerivedGraphInfo;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphStats;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.ParseDerivedExp;
import pac1.Bean.TimeBasedDataUtils;

/**
 * This class contains baseline configuration object, baseline data objects and
 * basic information required to calculate behaviour.
 */
public class BaselineContainer implements Serializable {

	private static String className = "BaselineContainer";
	/**
	 * Kept fixed so that files written by saveBaselineContainer stay readable. If the stream's
	 * class does not match, readObject throws, the inner catch in readBaselineContainerFromFile
	 * logs it and returns null, and loadBaselineContainer then starts with an empty container.
	 */
	private static final long	serialVersionUID	= 6890778954892361889L;
	/**
	 * Epoch-millisecond boundaries that onNewSample compares each sample time against to detect a
	 * day or hour change. Like every transient field here, they are not written by
	 * saveBaselineContainer. A deserialized container has them at Java defaults (0 or null), not
	 * at the initializers shown, so init and the config-loading calls are needed after a load.
	 */
	private transient long nextDayTS;
	private transient long nextHourTS;
	/**
	 * Hour-of-day index copied into every in-use configuration by setCurrentHourForBaselineConfig.
	 * It is recomputed from the clock on each hour or day rollover.
	 */
	private transient byte currHour;
	/**
	 * A slot's position in this list is the baselineConfigIdx stored in each MovingBaselineData.
	 * Deleting a baseline therefore sets the slot to null instead of removing it, so the indices
	 * of the configurations after it do not shift. That is why nearly every reader checks for null
	 * after get.
	 */
	private transient ArrayList<BaselineConfig> arrBaselineConfig;														/** Baseline information object for all the rule. */
	/**
	 * Position used when a rule asks for the name "Default Baseline"; getBaselineIdxByName treats
	 * -1 as not set. Because the field is transient, a freshly deserialized container holds 0
	 * here, not -1, until setDefaultBaselineIdx runs.
	 */
	private transient short defaultBaselineIdx = -1;																			/** baseline configuration object index in array list */
	/**
	 * Passed to AlertDBHistory.initCavEpochDiffTime when a deletion is written to history; set
	 * through setEpochTime.
	 */
	private transient long epochTime = 0;
	/**
	 * Position of the configuration named "Load Index Based Baseline", found by
	 * setLoadBaselineConfigIdx. Stored as a byte, so the (byte) cast there keeps list positions 0
	 * to 127 unchanged. All load-tier helpers read the list at this position.
	 */
	private transient byte loadBaselineConfigIdx = -1;
	
	/**
	 * The only non-transient instance field, so it is all that the object stream stores. It is
	 * null in a new container until createMBDMap runs, and each rule condition's moving data lives
	 * here under its group, graph, vector and baseline name.
	 */
	private  Map<MovingBaselineDataKey,  MovingBaselineData > baselineDataMap = null;
	
	/**
	 * This function loads object of baseline container 
	 * @return
	 */
	public static BaselineContainer loadBaselineContainer() {
		// Any exception while reading returns null rather than a fresh container. Callers have to
		// handle a null result as well as the empty-container case.
		try {
			BaselineContainer baselineContainerObj = readBaselineContainerFromFile();
			if (baselineContainerObj == null) {
				if (AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className, "loadBaselineContainer", "", "",
							"Baseline Container Object is not available. So creating new object of BaselineConatiner.");
				// A new container has a null data map and default transient fields. The caller
				// still has to run createMBDMap, init and the configuration loaders before use.
				return new BaselineContainer();
			} else {
				if (AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className, "loadBaselineContainer", "", "",
							"Baseline Container is loaded successfully");
				return baselineContainerObj;
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "loadBaselineContainer", "", "", "Exception- ", e);
			return null;
		}
	}

	public byte getLoadBaselineConfigIdx() {
		return loadBaselineConfigIdx;
	}

	/**
	 * Allows the load-baseline position to be set directly, bypassing the name search in the
	 * no-argument overload.
	 */
	public void setLoadBaselineConfigIdx(byte loadBaselineConfigIdx) {
		this.loadBaselineConfigIdx = loadBaselineConfigIdx;
	}

	/**
	 * This function reads the baseline container data from the file
	 * @return
	 */
	private static BaselineContainer readBaselineContainerFromFile() {
		BaselineContainer baselineData = null;
		FileInputStream fis = null;
		ObjectInputStream bis = null;
		try {
			
			String fileName;
			// The same property test picks the file name in saveBaselineContainer. Both must stay
			// in step, or saves and loads would use different files when offline mode is on.
			String isOffline = System.getProperty("BaselineContainer.isOffline");
			if (isOffline != null && isOffline.equals("1"))
				fileName = AlertConstants.ALERT_WORK_PATH + ".baselineContainer.obj_Offline";
			else
				fileName = AlertConstants.ALERT_WORK_PATH + ".baselineContainer.obj";
			
			File file = new File(fileName);
			
			// A missing file is a normal first start: null is returned and loadBaselineContainer
			// creates an empty container.
			if (!file.exists()) {
				if(AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "", "Baseline Conatiner File does not exists at path = "+fileName);
				return baselineData;
			}

			try {
				fis = new FileInputStream(file);
				// readObject rebuilds the whole saved graph, which is the data map. Transient
				// fields come back at Java defaults.
				bis = new ObjectInputStream(fis);
				Object obj = bis.readObject();
				// A file that deserializes to some other type is ignored. baselineData stays null,
				// so the caller starts fresh.
				if (obj instanceof BaselineContainer) {
					if (AlertSetting.alertDebugLevel > 2)
						Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "",
								"Baseline Container Object File found. Going to Load it..");
					baselineData = (BaselineContainer) obj;
				} else {
					if (AlertSetting.alertDebugLevel > 2)
						Log.debugLogAlways(className, "readBaselineContainerFromFile", "", "",
								"Baseline Container Object file does not contain Baseline Container Object.");
				}
				
			} catch (Exception e) {
				// Corrupt data or a class mismatch ends up here. The failure is only logged, and
				// the method still returns the null it started with.
				Log.stackTraceLog(className, "readBaselineContainerFromFile", "", "", "Exception = ", e);
			} finally {
				// The object stream is closed first because it wraps the file stream. The file
				// stream is still closed on its own when the ObjectInputStream constructor threw
				// and bis stayed null.
				try {
					if (bis != null)
						bis.close();
					if (fis != null)
						fis.close();
				} catch (Exception e) {
					Log.stackTraceLog(className, "readBaselineContainerFromFile", "", "", "Exception - ", e);
				}
			}
		} catch (Exception e) {
			// Catches failures outside the inner block, such as building the File, and reports
			// them as a null container.
			Log.errorLog(className, "readBaselineContainerFromFile", "", "", "Exception in opening Baseline Conatiner file." + e);
			return null;
		}

		return baselineData;
	}

	/**
	 * This function initializes the baseline container
	 * @param testStartTime
	 */
	public void init(long testStartTime) {
		// Sets the first rollover boundaries from the test start. currHour is taken from the
		// no-argument getCurrentHourIdx rather than from testStartTime, so it follows the current
		// clock.
		this.nextDayTS = BaselineUtility.nextDayTimeStamp(testStartTime);
		this.nextHourTS = BaselineUtility.nextHourTimeStamp(testStartTime);
		this.currHour = BaselineUtility.getCurrentHourIdx();
	}

	/**
	 * This function loads the baseline configurations from baselineConfig.json file
	 * @param filePath
	 */
	public void loadAlertBaselineConfigFromFile(String filePath) {
		
		// Replaces the whole list with the user file's contents. The vendor merge that follows
		// appends to this list, so it must come after.
		arrBaselineConfig = BaselineConfig.readAlertBaselinesFromFile(filePath);
		loadVendorDefaultAlertBaseline();
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "loadAlertBaselineConfigFromFile", "", "",
					"Total number of Baseline Config =  " + arrBaselineConfig.size());
		}
	}

	/**
	 * This function loads the vendor's baseline configurations from baselineConfig.json file
	 */
	public void loadVendorDefaultAlertBaseline() {
		
		if (AlertSetting.alertDebugLevel > 2) {
			Log.debugLogAlways(className, "loadVendorDefaultAlertBaseline", "", "", "method called.");
		}
		
		// The vendor defaults are read as an array and merged by name. If the user list has "X"
		// and the vendor file has "X" and "Y", only "Y" is appended, so a user entry with the same
		// name takes precedence.
		BaselineConfig[] arrBaselineConfig1 = (BaselineConfig[]) AlertUtility.readJsonFileToObject(new BaselineConfig[0],  AlertConstants.VENDOR_DEFAULT_ALERT_WORK_PATH + "baselineConfig.json");
		boolean isPresent = false;
		BaselineConfig newBaselineConfig = null;
		StringBuffer alertHistoryBuff = new StringBuffer();
		for (int i = 0; i < arrBaselineConfig1.length; i++) {
			newBaselineConfig = arrBaselineConfig1[i];
			isPresent = false;
			
			//Load default baseline from vendor file only if it is not yet loaded
			for (int j = 0; j < arrBaselineConfig.size(); j++) {
				// Names are compared exactly. A vendor entry is added only when no loaded
				// configuration carries the same name.
				if (arrBaselineConfig.get(j).getBaselineName().equals(newBaselineConfig.getBaselineName())) {
					isPresent = true;
					break;
				}
			}
			
			if (!isPresent) {
				// Appending places the vendor entry after every user entry, so user positions
				// already stored in data entries do not move.
				arrBaselineConfig.add(newBaselineConfig);
				BaselineConfig.writeAlertBaseline(newBaselineConfig, alertHistoryBuff);
				if (AlertSetting.alertDebugLevel > 3) {
					Log.debugLogAlways(className, "loadVendorDefaultAlertBaseline", "", "",
							"newBaselineConfig=" + newBaselineConfig);
				}
			}
		}
	}

	/**
	 * This function is used to check if any baseline configuration exists
	 * @return
	 */
	public boolean isAnyBaselineConfigDefined() {
		// A list that has not been loaded throws inside this try, so the answer is also false in
		// that case.
		try {
			if (AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, "isAnyBaselineConfigDefined", "", "", "method called.");
			}
			
			if (arrBaselineConfig.size() <= 0) {
				return false;
			} else {
				if (AlertSetting.alertDebugLevel > 1) {
					Log.debugLogAlways(className, "isAnyBaselineConfigDefined", "", "",
							"Base line Config Objects exists. " + "Total Number of Baseline Config's = "
									+ arrBaselineConfig.size());
				}
				return true;
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "isAnyBaselineConfigDefined", "", "", "Exceptiion", e);
			return false;
		}
	}

	/**
	 * This function sets the default baseline configuration index
	 * @param selectedBaselineName
	 * @return
	 */
	public String setDefaultBaselineIdx(String selectedBaselineName) {
		
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, "setDefaultBaselineIdx", "", "",
					"method called. Default Baseline = " + selectedBaselineName);
		}

		try {
			BaselineConfig baselineConfig = null;
			// Searches by exact name. A match both records its position as the default and returns
			// the stored name.
			for (short i = 0; i < arrBaselineConfig.size(); i++) {
				baselineConfig = arrBaselineConfig.get(i);

				if (baselineConfig != null) {

					if (AlertSetting.alertDebugLevel > 0) {
						Log.debugLogAlways(className, "setDefaultBaselineIdx", "", "",
								"BaselineConfig[" + i + "] = " + baselineConfig);
					}
					if (baselineConfig.getBaselineName().equals(selectedBaselineName)) {
						if (AlertSetting.alertDebugLevel > 0) {
							Log.debugLogAlways(className, "setDefaultBaselineIdx", "", "",
									"Baseline is matched with User selected baseline.");
						}
						this.defaultBaselineIdx = i;
						return baselineConfig.getBaselineName();
					}
				}
			}

			// No match, but a default was set earlier: that earlier position is kept and the
			// generic name is returned.
			if (defaultBaselineIdx >= 0)
				return "Default Baseline";

			// Falls back to position 0 even when the list is empty. In that case
			// getBaselineIdxByName later fails its get inside its try and answers -1.
			this.defaultBaselineIdx = 0;

			/* Size of Arraylist is 0 then can not set default baseline */
			if (arrBaselineConfig.size() <= 0) {
				return "Default Baseline";
			}

			Log.errorLog(className, "setDefaultBaselineIdx", "", "", "Error : Default baseline " + selectedBaselineName
					+ " does not exist. so " + " setting Baseline Config 0th index as Default.");
			// Returns the first configuration's name so callers learn which baseline was really
			// chosen. A null slot at 0 throws, and the catch below gives "Default Baseline".
			return arrBaselineConfig.get(0).getBaselineName();
		} catch (Exception e) {
			Log.stackTraceLog(className, "setDefaultBaselineIdx", "", "", "Exception", e);
		}
		return "Default Baseline";
	}

	/**
	 * This function is used to creates the map in BaselineContainer for storing the behaviour objects
	 */
	public void createMBDMap(){
		try{
			// A map restored from the file is kept as is, so saved baseline data survives a
			// restart. Only a missing map is replaced by a new ConcurrentHashMap.
			if(this.baselineDataMap == null){
				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "createMBDMap", "", "", "No Baseline Data available.");
				}
				
				baselineDataMap = new ConcurrentHashMap<>();
			}else {
				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "createMBDMap", "", "", "Baseline Data available.");
				}
			}
		}catch (Exception e) {
            Log.stackTraceLog(className, "checkBD", "", "", "Exception - ", e);
          }
	}

	/**
	 * This function is used to create object of MovingBaselineDataKey
	 * @param groupId
	 * @param graphId
	 * @param vector
	 * @param baselineName
	 * @return
	 */
	public MovingBaselineDataKey createMBDKey(int groupId, int graphId, String vector, String baselineName){
		
		// Builds a new key for every lookup. Finding stored entries therefore depends on the key
		// type's equality over group, graph, vector and baseline name.
		MovingBaselineDataKey baselineDataKey = new MovingBaselineDataKey();
		baselineDataKey.setGroupId(groupId);
		baselineDataKey.setGraphId(graphId);
		baselineDataKey.setVector(vector);
		baselineDataKey.setBaselineName(baselineName);
		
		return baselineDataKey;
	}
	
	/**
	 * Creates or reuses one data entry per vector for a non-load baseline. It returns the
	 * configuration position, or -1 when the name cannot be resolved or an exception occurs.
	 */
	public short createBDForNonLoadBaseline(int groupId, int graphId, ArrayList<String> vectorNameList, String baselineName) {
		String functionName = "createBDForNonLoadBaseline";
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, functionName, "", "",
					"Method called. groupId = " + groupId + ", graphId = " + graphId + ", vectorNameList = "
							+ vectorNameList + ", Baseline Name = " + baselineName + ", Default Baseline Index = "
							+ defaultBaselineIdx + ", Total Number of Baseline = "
							+ arrBaselineConfig.size());
		}
		
		try {
			BaselineConfig tmpBaselineConfig;
			// Resolves "Default Baseline" through defaultBaselineIdx; any other name is matched
			// against the list.
			short baselineConfigIdx = getBaselineIdxByName(baselineName);
			if(baselineConfigIdx < 0){
				Log.errorLog(className, functionName, "", "", ", baseline " + baselineName
								+ " is not available.");
				return -1;
			}
			
			tmpBaselineConfig = arrBaselineConfig.get(baselineConfigIdx);
			
			// A deleted baseline leaves a null slot, so a position can be valid and still point at
			// nothing.
			if (tmpBaselineConfig == null) {
				Log.errorLog(className, functionName, "", "",
						"Baseline Config has been deleted. Baseline Name = " + baselineName);
				return -1;
			}
			
			//Load based baseline (trend type 4) is handled separately
			if (tmpBaselineConfig.getTrendType() != 4)
				{
					// Each vector gets its own entry. With three vectors, three keys each gain one
					// condition reference.
					for (String vectorName : vectorNameList) {
						setBaselineData(createMBDKey(groupId, graphId, vectorName, baselineName), baselineConfigIdx, tmpBaselineConfig);
					
					}
					
					if (AlertSetting.alertDebugLevel > 0) {
						Log.debugLogAlways(className, functionName, "", "",
								"BaselineConfig = " + tmpBaselineConfig + " is found for Rule with Baseline Name = "
										+ baselineName + ", Before Increasing baselineConfig conditionRefCount= "
										+ tmpBaselineConfig.getRuleRefCount());
					}
					// The configuration's rule count rises once per call, not once per vector:
					// three vectors add 1 here, not 3.
					tmpBaselineConfig.incRuleRefCount();
					if (AlertSetting.alertDebugLevel > 0) {
						Log.debugLogAlways(className, functionName, "", "",
								"After Increasing baselineConfig conditionRefCount= " + tmpBaselineConfig.getRuleRefCount());
					}
				
				
			}
			
			return baselineConfigIdx;

		} catch (Exception e) {
			Log.stackTraceLog(className, functionName, "", "", "Exception- ", e);
		}
		return -1;
	}
	
	public void decrementBaselineDataRefCount(MovingBaselineDataKey baselineDataKey) {
		// Requires createMBDMap to have run, since the map is read without a null check. An
		// unknown key just returns.
		MovingBaselineData baselineData = baselineDataMap.get(baselineDataKey);
		
		if(baselineData == null)
			return;
		
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "decrementBaselineDataRefCount", "", "", "Before decrementing MBD conditionRefCount=" + baselineData.getConditionRefCount());
		}
		baselineData.decConditionRefCount();
		
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "decrementBaselineDataRefCount", "", "", "After decrementing MBD conditionRefCount= " + baselineData.getConditionRefCount());
		}
		
		// When the last condition using an entry lets go, the entry is removed, so the next
		// registration starts with a fresh structure.
		if(baselineData.getConditionRefCount() == 0) {
			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, "decrementBaselineDataRefCount", "", "", "Going to Remove entry from map as No condition is pointing to MBDKey "+baselineDataKey);
			}
			baselineDataMap.remove(baselineDataKey);
			
			if (AlertSetting.alertDebugLevel > 3) {
				Log.debugLogAlways(className, "decrementBaselineDataRefCount", "", "", "baselineDataMap after removing  = "+baselineDataMap);
			}
		}
	}

	/**
	 * This function creates the new Baseline Data object
	 * @param baselineDataKey
	 * @param baselineConfigIdx
	 * @param tmpBaselineConfig
	 */
	private void setBaselineData(MovingBaselineDataKey baselineDataKey, short baselineConfigIdx, BaselineConfig tmpBaselineConfig) {
		// Shared by every vector of createBDForNonLoadBaseline. An existing entry is reused so its
		// collected data and lastSampleTS carry over.
		MovingBaselineData baselineData = baselineDataMap.get(baselineDataKey);
		
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, "setBaselineData", "", "", "Method called. mbdKey = " + baselineDataKey
					+ ", baselineConfigIdx = " + baselineConfigIdx + ", baselineConfig = " + tmpBaselineConfig);
		}
		
		if(tmpBaselineConfig != null){
			if (baselineData == null) {
				baselineData = new MovingBaselineData();

				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "setBaselineData", "", "", "baselineConfig timePeriod = "
							+ tmpBaselineConfig.getTimePeriod());
				}
				//Moving Baseline Data for Specified time period
				boolean isSpecifiedTime = false;
				// For a specified period, lastNumDays is recomputed from the start and end dates
				// before it sizes the new structure.
				if (tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD) {
					getLastNumDayForSpecified(tmpBaselineConfig);
					isSpecifiedTime = true;
				}
				
				//Initialize Baseline data structure
				
				baselineData.init((short) 1,tmpBaselineConfig.getLastNumDays(), tmpBaselineConfig.getTrendType(),(short) tmpBaselineConfig.getArrSpecialDayConfigurationList().size());
				
				if (tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD) {
					// With isSpecifiedTime the first lastSampleTS is the window start. Otherwise
					// it lies lastNumDays before today, and day rollovers fill in from there.
					setLastSampleTSInMBD(baselineData, tmpBaselineConfig, isSpecifiedTime);
				} else {
					// For Moving Baseline Data
					setLastSampleTSInMBD(baselineData, tmpBaselineConfig, isSpecifiedTime);
				}
				
				baselineDataMap.put(baselineDataKey, baselineData);
				
			} else {
				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "setBaselineData", "", "", "MBD object is already exist for mbdKey, so not creating baseline data structure and going to read remaining samples after lastSampleTS for existing MBD object");
				}
			}

			// Runs for new and reused entries alike. Each registering condition adds one
			// reference, and the stored position is refreshed to the one just resolved.
			baselineData.incConditionRefCount();
			baselineData.setBaselineConfigIdx(baselineConfigIdx);
			
		}
		
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, "setBaselineData", "", "", "Method end.");
		}
	}

	/**
	 * This function set the current day type in Baseline Configuration object
	 * @param date
	 */
	public void setCurrentDayType(Calendar date) {
		try {
			// A null date means the current time.
			if (date == null)
				date = Calendar.getInstance();

			BaselineConfig tmpBaselineConfig = null;
			for (int i = 0; i < arrBaselineConfig.size(); i++) {
				tmpBaselineConfig = arrBaselineConfig.get(i);

				if (tmpBaselineConfig == null) {
					Log.errorLog(className, "setCurrentDayType", "", "",
							"Baseline Config has been deleted at index = " + i);
					continue;
				}

				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "setCurrentDayType", "", "",
							"Before BaselineConfig[" + i + "] = " + tmpBaselineConfig 
							+", Reference Count = "+tmpBaselineConfig.getRuleRefCount());
				}
				
				// Configurations that no rule uses are skipped, so their day type is left as it
				// was until a rule attaches.
				if (tmpBaselineConfig.getRuleRefCount() == 0) {
					continue;
				}
				
				tmpBaselineConfig.setCurDayType(date);

				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "setCurrentDayType", "", "",
							"After BaselineConfig[" + i + "] = " + tmpBaselineConfig 
							+", Reference Count = "+tmpBaselineConfig.getRuleRefCount());
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "setCurrentDayType", "", "", "Exception", e);
		}
	}

	/**
	 * This function is used to set current day type and current hour of the day wise in Baseline Config object
	 * @param mbdKey
	 * @param dateTime
	 */
	public void setCurrentDayTypeAndHour(MovingBaselineDataKey mbdKey, long dateTime) {

		BaselineConfig tmpBaselineConfig;

		try {
			if (AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, "setCurrentDayTypeAndHour", "", "",
						"Method called. mbdKey = " + mbdKey + ", TS = " + new Date(dateTime));
			}
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(dateTime);

			// Needs an existing entry to find which configuration to update. Unknown keys are
			// logged and ignored.
			MovingBaselineData baselineData = baselineDataMap.get(mbdKey);

			if (baselineData == null) {
				Log.errorLog(className, "setCurrentDayTypeAndHour", "", "",
						"BaselineData[" + mbdKey + "] = " + baselineData + ", so returning.");
				return;
			}
			
			// The configuration is shared: changing its day type and hour for this key also
			// changes what every other entry of the same configuration reads.
			tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
			if (tmpBaselineConfig == null) {
				Log.errorLog(className, "setCurrentDayTypeAndHour", "", "",
						"BaselineConfig[" + baselineData.getBaselineConfigIdx() + "] = " + tmpBaselineConfig
								+ ", so returning.");
				return;
			}
			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, "setCurrentDayTypeAndHour", "", "",
						"Baseline Config = " + tmpBaselineConfig+"\n baselineConfig condition RefCount = "+tmpBaselineConfig.getRuleRefCount());
			}
			// Day type and hour are updated only while at least one rule holds the configuration.
			if(tmpBaselineConfig.getRuleRefCount() != 0){
				tmpBaselineConfig.setCurDayType(date);
				tmpBaselineConfig.setCurHour(currHour);
			}

			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, "setCurrentDayTypeAndHour", "", "",
						"Method End. baselineConfig = " + tmpBaselineConfig);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "setCurrentDayTypeAndHour", "", "", "Exception", e);

		}

	}

	/**
	 * This function is used to set current hour of the day in Baseline Config object
	 */
	public void setCurrentHourForBaselineConfig() {
		// Pushes currHour into every in-use configuration. Callers run this right after currHour
		// changes.
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "setCurrentHourForBaselineConfig", "", "", "method called.");
		}
		try {
			BaselineConfig baselineConfig;
			for (int i = 0; i < arrBaselineConfig.size(); i++) {
				baselineConfig = arrBaselineConfig.get(i);

				if (AlertSetting.alertDebugLevel > 1) {
					Log.debugLogAlways(className, "setCurrentHourForBaselineConfig", "", "",
							"BaselineConfig[" + i + "] = " + baselineConfig);
				}
				// Null (deleted) slots and unused configurations are skipped.
				if (baselineConfig != null && baselineConfig.getRuleRefCount() > 0) {

					if (AlertSetting.alertDebugLevel > 1) {
						Log.debugLogAlways(className, "setCurrentHourForBaselineConfig", "", "",
								baselineConfig.getRuleRefCount()
										+ ", rules are using this Baseline Config. Going to set current hour index.");
					}
					baselineConfig.setCurHour(currHour);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "setCurrentHourForBaselineConfig", "", "", "Exception - ", e);
		}
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "setCurrentHourForBaselineConfig", "", "", "method end.");
		}

	}

	/**
	 * This function is used to manage time based data for the sample.
	 * @param baselineKey
	 * @param tsMS
	 * @param isSaveBC
	 * @param isRuleSpecific
	 */
	public void onNewSample(MovingBaselineDataKey baselineKey, long tsMS, boolean isSaveBC, boolean isRuleSpecific) {

		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, "onNewSample", "", "",
					"method called. \n Current Time = " + new Date(tsMS) 
					+ ", Next Day Time = "+new Date(nextDayTS)
					+ ", Next Hour Time = "+new Date(nextHourTS));
		}
		// Start time for the profiling log at the end.
		long operationStartTimeNs = System.nanoTime();

		try {
			// The day check comes first and also refreshes the hour boundary. A sample that
			// crosses both midnight and an hour mark is handled once, by this branch.
			if (tsMS >= nextDayTS) {

				//On day change update the day data of the rule or of all baseline data objects
				if (isRuleSpecific) {
					// A rule-specific call rolls over only that key's entry; otherwise every entry
					// in the map is checked.
					onDayChangeOfRule(baselineKey, tsMS);
				} else {
					onDayChange(tsMS);
				}

				// Boundaries are recomputed from the sample time, while the hour index comes from
				// the clock through the no-argument getCurrentHourIdx.
				nextDayTS = BaselineUtility.nextDayTimeStamp(tsMS);
				nextHourTS = BaselineUtility.nextHourTimeStamp(tsMS);
				currHour = BaselineUtility.getCurrentHourIdx();

				// Configurations receive the new hour before any save, so the next addSample
				// buckets by the new hour.
				setCurrentHourForBaselineConfig();
				
				if (isSaveBC) {
					//Save Baseline Container
					saveBaselineContainer();
				}
				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "onNewSample", "", "",
							"Next Day Date = "+new Date(nextDayTS)
							+ ", Next Hour DateTime = "+new Date(nextHourTS)
							+ ", Current Hour = "+currHour);
				}

			} else if (tsMS >= nextHourTS) {

				if (AlertSetting.alertDebugLevel > 1) {
					Log.debugLogAlways(className, "onNewSample", "", "", "Hour is changed." +
																		" Save Baseline data flag, isSaveBCPerHr = "+isSaveBC);
				}

				// Saving here, before the hour boundary moves, writes the same file content,
				// because nextHourTS and currHour are transient and are not part of the saved
				// state.
				if (isSaveBC) {
					//Save Baseline Container
					saveBaselineContainer();
				}
				
				// Only the hour boundary moves; nextDayTS stays until the day branch runs.
				nextHourTS = BaselineUtility.nextHourTimeStamp(tsMS);
				currHour = BaselineUtility.getCurrentHourIdx();

				setCurrentHourForBaselineConfig();
				
				if (AlertSetting.alertDebugLevel > 1) {
					Log.debugLogAlways(className, "onNewSample", "", "",
							"Next Hour DateTime = "+new Date(nextHourTS)
							+ ", Current Hour = "+currHour);
				}
			}
			
			if (AlertSetting.alertProfilingLogLevel > 0) {
				Log.debugLogAlways(className, "onNewSample", "", "",
						"Total time in onNewSample = "
								+ (System.nanoTime() - operationStartTimeNs)
								+ "ns.");
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "onNewSample", "", "", "Exception- ", e);
		}
	}

	/**
	 * This function calls onDayChange of MovingBaselineData when Day Change occurred
	 * @param baselineKey
	 * @param dateTime
	 */
	private void onDayChangeOfRule(MovingBaselineDataKey baselineKey, long dateTime) {
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, "onDayChangeOfRule", "", "",
					"method called. sampleTS = " + new Date(dateTime) + ", mbdKey=" + baselineKey);
		}
		
		long start = System.nanoTime();
		
		try {

			// Kept from the shared rollover pattern; the checks below use dateTime and the entry's
			// own timestamps.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dateTime);
			
			BaselineConfig tmpBaselineConfig;
			
			MovingBaselineData baselineData = baselineDataMap.get(baselineKey);
			
			// An entry with lastSampleTS 0 has never been set up or fed, so there is nothing to
			// roll over.
			if (baselineData == null || baselineData.getLastSampleTS() == 0) {

				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "onDayChangeOfRule", "", "",
							"BaselineData for mbdKey [" + baselineKey+"] is not available.");
				}

			} else {

				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "onDayChangeOfRule", "", "",
							"BaselineData for mbdKey [" + baselineKey + "] = " + baselineData);
				}

				// Each entry keeps its own next-day time, so a container-level day change does not
				// roll over an entry that is not yet due.
				if(dateTime < baselineData.getNextDayTime())
					return;
				
				//Get Baseline Config using baseline Configuration Index
				tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
				// A specified-time baseline stops rolling once its day index has reached the
				// number of days in the window.
				if (tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD
						&& baselineData.getCurDayIdx() == tmpBaselineConfig.getLastNumDays()
						) {
					if (AlertSetting.alertDebugLevel > 0) {
						Log.debugLogAlways(className, "onDayChangeOfRule", "", "",
								"Rule is using Specified Time Period and all days data has been covered. So continuing.");
					}
					return;
				}
				
				// An applied-event-day baseline (trend type 3) stops once every configured special
				// day has been stepped through.
				if(tmpBaselineConfig.getTrendType() == 3 && 
						baselineData.getCurDayIdx() == tmpBaselineConfig.getArrSpecialDayConfigurationList().size()) {
						if (AlertSetting.alertDebugLevel > 0) {
							Log.debugLogAlways(className, "onDayChangeOfRule", "", "",
									"Processing for applied number of days is completed so continueing...");
						}
					return;
				}
				
				// Entries flagged through setActiveModeStatus are left untouched on day change.
				if(baselineData.isBDInActive()) {
					if (AlertSetting.alertDebugLevel > 0) {
						Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "Baseline Data is Inactive so continuing.");
					}
					return;
				}

				
				// The day type is taken from the date of the last sample, not from the new day, so
				// the day being closed is recorded under its own type.
				if(tmpBaselineConfig.getTrendType() == 2){	//Latest Day Type
					Calendar calLastSample = Calendar.getInstance();
					calLastSample.setTimeInMillis(baselineData.getLastSampleTS());
					
					if (AlertSetting.alertDebugLevel > 0) {
						Log.debugLogAlways(className, "onDayChangeOfRule", "", "", "*****Time stamp for setting CurDayType  = "+new Date(calLastSample.getTimeInMillis()));
					}
					tmpBaselineConfig.setCurDayType(calLastSample);
				}
				
				// A negative day type means today is not a day to record, so no rollover is
				// stored. The day count passed is the special-day count for trend type 3 and
				// lastNumDays otherwise.
				if (tmpBaselineConfig.getCurDayType() != -1) {
					if (tmpBaselineConfig.getTrendType() == 3) {	//Using Applied Event Day
						baselineData.onDayChange(tmpBaselineConfig.getArrSpecialDayConfigurationList().size(), tmpBaselineConfig.getCurDayType(),tmpBaselineConfig.getTrendType());
					} else {
						baselineData.onDayChange(tmpBaselineConfig.getLastNumDays(), tmpBaselineConfig.getCurDayType(),tmpBaselineConfig.getTrendType());
					}
				}
				
				// After the normal step, any further whole days between the last sample and
				// dateTime are replayed.
				recoverDayIndex(baselineKey, baselineData, dateTime);
			}
			if (AlertSetting.alertProfilingLogLevel > 0) {
				Log.debugLogAlways(className, "onDayChangeOfRule", "", "",
						"Method End. Total time taken onDayChangeOfRule = "+(System.nanoTime() - start)+"ns.");
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "onDayChangeOfRule", "", "", "Exceptiion", e);
		}
	}

	/**
	 * This function  calls onDayChange of MovingBaselineData when Day Change occurred.
	 * @param dateTime
	 */
	private void onDayChange(long dateTime) {
		// Start time for the profiling log at the end.
		long operationStartTimeNs = System.nanoTime();
		BaselineConfig tmpBaselineConfig;
		MovingBaselineDataKey tmpMBDKey;
		MovingBaselineData baselineData;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dateTime);
		//Update Day Change data in each baseline data object
		for (Map.Entry<MovingBaselineDataKey, MovingBaselineData> entry : baselineDataMap.entrySet()) {

			tmpMBDKey = entry.getKey();
			baselineData = entry.getValue();

			try {
				
				// Entries never fed (lastSampleTS 0) are skipped.
				if (baselineData == null || baselineData.getLastSampleTS() == 0) {
					continue;
				}

				// Only entries whose last sample is not later than dateTime take part, and only
				// once their own next-day time has been reached.
				if(baselineData.getLastSampleTS() <= dateTime) {
					//Check whether day change has been occurred or not
					if(dateTime < baselineData.getNextDayTime()) {
						continue;
					}
					tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
					
					if (AlertSetting.alertDebugLevel > 0) {
						Log.debugLogAlways(className, "onDayChange", "", "",
								"mbdKey = " + tmpMBDKey + ", Data = " + AlertUtility.convertTOJSON(baselineData) 
								+", Baseline Config = "+tmpBaselineConfig);
					}

					// Non-Continuous rules has Specified time period check
					if (tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD
							&& baselineData.getCurDayIdx() == tmpBaselineConfig.getLastNumDays()
							) {
						if (AlertSetting.alertDebugLevel > 0) {
							Log.debugLogAlways(className, "onDayChange", "", "",
									"Rule is using Specified Time Period and all days data has been covered. So continuing.");
						}
						continue;
					}
					
					if (tmpBaselineConfig.getTrendType() == 3
							&& baselineData.getCurDayIdx() == tmpBaselineConfig
									.getArrSpecialDayConfigurationList().size()) {
						if (AlertSetting.alertDebugLevel > 0) {
							Log.debugLogAlways(className, "onDayChange", "", "",
									"Processing for applied number of days is completed so continueing...");
						}
						continue;
					}
					
					if (baselineData.isBDInActive()) {
						if (AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "onDayChange", "", "",
									"Baseline Data is Inactive so continuing.");
						}
						continue;
					}
					
					if(tmpBaselineConfig.getTrendType() == 2){	//Latest Day Type
						Calendar calLastSample = Calendar.getInstance();
						calLastSample.setTimeInMillis(baselineData.getLastSampleTS());
						
						if (AlertSetting.alertDebugLevel > 0){
							Log.debugLogAlways(className, "onDayChange", "", "",
									"*****Time stamp for setting CurDayType  = "+new Date(calLastSample.getTimeInMillis()));
						}
						tmpBaselineConfig.setCurDayType(calLastSample);
					}
					
					// The rollover uses the configuration's day type as it stands now. The second
					// loop below changes configurations only after all entries are done.
					if(tmpBaselineConfig.getCurDayType() != -1) {
						if (tmpBaselineConfig.getTrendType() == 3) {	//Using Applied Event Day
							baselineData.onDayChange(tmpBaselineConfig.getArrSpecialDayConfigurationList().size(), tmpBaselineConfig.getCurDayType(),tmpBaselineConfig.getTrendType());
						} else {
							baselineData.onDayChange(tmpBaselineConfig.getLastNumDays(), tmpBaselineConfig.getCurDayType(),tmpBaselineConfig.getTrendType());
						}
					}
					
					// Replays any extra days missed between the entry's last sample and the change
					// time.
					recoverDayIndex(tmpMBDKey, baselineData, dateTime);
					if (AlertSetting.alertDebugLevel > 0) {
						Log.debugLogAlways(className, "onDayChange", "", "",
								"After BaselineDataKey = " + tmpMBDKey + ", BaselineData = " + AlertUtility.convertTOJSON(baselineData));
					}
				
				}
  
			} catch (Exception e) {
				Log.stackTraceLog(className, "onDayChange", "", "",
						" Exception in onDayChange for BaselineDataKey = " + tmpMBDKey+" is : ", e);
			}

		}
		//Change current day Type in baseline configuration
		for (int i = 0; i < arrBaselineConfig.size(); i++) {
			tmpBaselineConfig = arrBaselineConfig.get(i);

			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, "onDayChange", "", "", "BaselineConfig[" + i + "] = " + tmpBaselineConfig);
			}
			if (tmpBaselineConfig != null && tmpBaselineConfig.getRuleRefCount() != 0) {
				
				tmpBaselineConfig.onDayChange2(cal);
			}
		}
		if (AlertSetting.alertProfilingLogLevel > 0) {
			Log.debugLogAlways(className, "onDayChange", "", "",
					"Total Time taken in =" + (System.nanoTime() - operationStartTimeNs) + "ns.");
		}

		
	}

	private void recoverDayIndex(MovingBaselineDataKey mbdKey, MovingBaselineData baselineData, long currentTimeStamp) {
		
		long nextDayTime;
		if(baselineData == null)
			return;
		
		// Rollover for a missing or deleted configuration is a no-op.
		BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
		
		if(tmpBaselineConfig == null)
			return;
		
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeInMillis(currentTimeStamp);
		// currTime is midnight of the day being entered; earlier days are replayed up to it.
		currentDate.set(Calendar.HOUR_OF_DAY, 0);
		currentDate.set(Calendar.MINUTE, 0);
		currentDate.set(Calendar.SECOND, 0);
		currentDate.set(Calendar.MILLISECOND, 0);
		
		long currTime = currentDate.getTimeInMillis();
		
		// Trend type 3 walks the configured special days from the entry's current day index
		// onward.
		if(tmpBaselineConfig.getTrendType() == 3){
			
			int year = currentDate.get(Calendar.YEAR);
			
			ArrayList<SpecialDayConfiguration> arrSpecialDayConfigurationList = tmpBaselineConfig.getArrSpecialDayConfigurationList();
			//For each day configured by the user 
			for(int specialDayIdx = baselineData.getCurDayIdx(); specialDayIdx < arrSpecialDayConfigurationList.size(); specialDayIdx++){
				
				// Only the first date listed for each special day is used.
				long date = arrSpecialDayConfigurationList.get(specialDayIdx).getDate().get(0);
				Calendar eventDate = Calendar.getInstance();
				eventDate.setTimeInMillis(date);
				eventDate.set(Calendar.HOUR_OF_DAY, 0);
				eventDate.set(Calendar.MINUTE, 0);
				eventDate.set(Calendar.SECOND, 0);
				
				// When a special day's event id equals its own list position, the year is set to
				// the current one before the window test.
				if(arrSpecialDayConfigurationList.get(specialDayIdx).getEventDayID() == specialDayIdx)
					eventDate.set(Calendar.YEAR, year);
				
				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "recoverDayIndex", "", "",
							"Gold Day Date = " + new Date(eventDate.getTimeInMillis()) 
							+ ", lastNumDayTS= " + BaselineUtility.getPrevDateInLong(tmpBaselineConfig.getLastNumDays()));
				}
				//If date is with in Applied Baseline Numbers of Days and less that current date
				if(BaselineUtility.getPrevDateInLong(tmpBaselineConfig.getLastNumDays()) <= eventDate.getTimeInMillis() &&
						 eventDate.getTimeInMillis() < currTime
						){
					tmpBaselineConfig.setCurDayType(eventDate);
					baselineData.onDayChange(tmpBaselineConfig.getArrSpecialDayConfigurationList().size(), tmpBaselineConfig.getCurDayType(),tmpBaselineConfig.getTrendType());
				}
				
			}
		}else{	//Moving Baseline Data
			
			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, "recoverDayIndex", "", "", "MovingBaselineDataKey=" + mbdKey + ", Last Sample TS = "+new Date(baselineData.getLastSampleTS()));
			}
			Calendar lastSampleDate = Calendar.getInstance();
			lastSampleDate.setTimeInMillis(baselineData.getLastSampleTS());
			lastSampleDate.set(Calendar.HOUR_OF_DAY, 0);
			lastSampleDate.set(Calendar.MINUTE, 0);
			lastSampleDate.set(Calendar.SECOND, 0);
			
			// Starts from the next-day boundary after the entry's last sample.
			nextDayTime = BaselineUtility.nextDayTimeStamp(baselineData.getLastSampleTS());
			
			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, "recoverDayIndex", "", "", "nextDayTime = "+new Date(nextDayTime)+", currTime = "+new Date(currTime));
			}
			
			if(tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD){
				// Each pass moves nextDayTime on by one nextDayTimeStamp step, so k boundaries
				// before currTime give k rollovers, fewer if curDayIdx reaches lastNumDays.
				// lastSampleTS moves to each replayed boundary.
				while (nextDayTime < currTime && baselineData.getCurDayIdx() != tmpBaselineConfig.getLastNumDays()) {
					long time = nextDayTime;
					nextDayTime = BaselineUtility.nextDayTimeStamp(nextDayTime);
					
					lastSampleDate.setTimeInMillis(time);
					tmpBaselineConfig.setCurDayType(lastSampleDate);
					baselineData.onDayChange(tmpBaselineConfig.getLastNumDays(), tmpBaselineConfig.getCurDayType(),tmpBaselineConfig.getTrendType());
					
					baselineData.setLastSampleTS(time);
				}
			}else{	//For Numbers of Days
				// The number-of-days case has no completion cap. It replays every missed boundary
				// but leaves lastSampleTS where it was.
				while(nextDayTime < currTime){
					lastSampleDate.setTimeInMillis(nextDayTime);
					nextDayTime = BaselineUtility.nextDayTimeStamp(nextDayTime);
					
					tmpBaselineConfig.setCurDayType(lastSampleDate);
					baselineData.onDayChange(tmpBaselineConfig.getLastNumDays(), tmpBaselineConfig.getCurDayType(),tmpBaselineConfig.getTrendType());
				}
				
			}
			
		}
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, "recoverDayIndex", "", "", "MovingBaselineDataKey=" + mbdKey + ", Day Index = "
					+ baselineData.getCurDayIdx() + "\n BaselineConfig = "
					+ arrBaselineConfig.get(baselineData.getBaselineConfigIdx()));
		}
	}

	/**
	 * This function updates the lastSampleTS of MovingBaselineData accordingly.
	 * @param mbdKey
	 * @param timeStamp
	 * @param status
	 * @param onlyIfSampleAddedInGraph
	 */
	public  void setBaselineTS(MovingBaselineDataKey mbdKey, long timeStamp, byte status, boolean onlyIfSampleAddedInGraph) {

		// Moves an entry's last-sample time without adding data. Unknown keys and entries with no
		// configuration are ignored.
		MovingBaselineData baselineData =  baselineDataMap.get(mbdKey);
		if(baselineData != null){
			short tmpBaselineConfigIdx = baselineData.getBaselineConfigIdx();
			if(tmpBaselineConfigIdx == -1)
				return;
			
			BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(tmpBaselineConfigIdx);
			// Times after the end of a specified window are not recorded, so the window's final
			// day stays the last one.
			if(tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD &&
					timeStamp > tmpBaselineConfig.getEndDateTimeSTR())
				return;
			
			// Advances when the caller forces it, when status is 1, or when status is 0 and every
			// vector of the entry is under maintenance (state 2, see setMBDMaintenanceState).
			if (onlyIfSampleAddedInGraph || status == 1 || (status == 0 && baselineData.getMaintenanceState() == 2)) {
				baselineData.setLastSampleTS(timeStamp);
			} 
		}
	}

	/**
	 * This function is used to add sample in the MovingBaselineData object.
	 * @param stats
	 * @param mbdKey
	 * @param loadTierIdx
	 * @param bucketIndex
	 * @param isCallFromBadTime
	 * @param onlyIfSampleAddedInGraph
	 * @param badSampleModeStatus
	 */
	public  void addSample(GraphStats stats, MovingBaselineDataKey mbdKey, byte loadTierIdx,
			byte bucketIndex, byte isCallFromBadTime,boolean onlyIfSampleAddedInGraph, byte badSampleModeStatus) {
		
		long operationStartTimeNs = System.nanoTime();

		try{
			// Requires an existing entry. A missing key throws inside the try and the sample is
			// dropped with a stack trace in the log.
			MovingBaselineData baselineData =  baselineDataMap.get(mbdKey);
			// The sample time comes from the stats' last-sample value, truncated to a long.
			long timeStamp = (long)stats.getLastSample();
			BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());

			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, "addSample", "", "",
						"Method called. Baseline key = " + mbdKey + ", tierIdx=" + loadTierIdx 
						+ ", isCallFromBadTime = " + isCallFromBadTime
						+ ", bucketIndex = " + bucketIndex + ", Sample TS = " + new Date(timeStamp)+", baselineConfig = "+tmpBaselineConfig);
			}
			
			// With a negative day type, live samples are discarded; bad-time replays still go
			// through.
			if(tmpBaselineConfig == null || (tmpBaselineConfig.getCurDayType() < 0 && isCallFromBadTime == 0 )){
				if (AlertSetting.alertDebugLevel > 2) {
					Log.debugLogAlways(className, "addSample", "", "", "Today is not event day so we are not adding samples.");
				}
			}
			else if (tmpBaselineConfig.getTimePeriod() == 0 ||
					(tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD &&
					tmpBaselineConfig.getStartDateTimeSTR() <= timeStamp && tmpBaselineConfig.getEndDateTimeSTR() >= timeStamp
					)
				){
				
				// Only live samples advance lastSampleTS, so replaying past bad-time data does not
				// move the entry's clock backwards.
				if(isCallFromBadTime == 0)
					baselineData.setLastSampleTS(timeStamp);
				
				// Bucket -1 means the configuration's current hour.
				byte hrIdx = bucketIndex == -1 ? tmpBaselineConfig.getCurHour() : bucketIndex;
				
				int dayIndex = -1;
				if(isCallFromBadTime != 0){ 
					
				  // A bad-time sample is placed by date. getDayIndex finds its day slot and,
				  // except for the load baseline or trend type 0, the hour is recomputed from the
				  // sample time. No matching day drops the sample.
				  dayIndex = getDayIndex(mbdKey, tmpBaselineConfig, timeStamp);
				  if(!tmpBaselineConfig.getBaselineName().equals("Load Index Based Baseline") && tmpBaselineConfig.getTrendType() != 0 ){
					  hrIdx = BaselineUtility.getCurrentHourIdx(timeStamp);
				  }
				  
				  if(AlertSetting.alertDebugLevel > 2){
					  Log.debugLogAlways(className, "addSample", "", "", "dayIndex = " + dayIndex+", bucketIndex = "+hrIdx);
				  }
				    
				  if(dayIndex == -1)
				  return;
				}
				baselineData.addSample(onlyIfSampleAddedInGraph, stats, tmpBaselineConfig.getTrendType(),hrIdx, loadTierIdx,isCallFromBadTime, dayIndex, badSampleModeStatus);
			}
			
			if (AlertSetting.alertProfilingLogLevel > 1) {
				Log.debugLogAlways(className, "addSample", "", "",
						"Total time to add sample = "
								+ (System.nanoTime() - operationStartTimeNs)
								+ "ns.");
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, "addSample", "", "", "Exception", e);
		}
	}

	/**
	 * This function is used to save baseline Container.
	 */
	public  void saveBaselineContainer() {
		
		if(AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "saveBaselineContainer", "", "", "method Called.");
		
		long operationStartTimeNs = System.nanoTime();
		try {

			String fileName;
			// Must match the file choice in readBaselineContainerFromFile.
			String isOffline = System.getProperty("BaselineContainer.isOffline");
			if (isOffline != null && isOffline.equals("1"))
				fileName = AlertConstants.ALERT_WORK_PATH + ".baselineContainer.obj_Offline";
			else
				fileName = AlertConstants.ALERT_WORK_PATH + ".baselineContainer.obj";
			
			File file = new File(fileName);
			
			// The old file is deleted and a new one created. If the process stops between the
			// delete and the write, no file remains, and the next start begins with an empty
			// container.
			if (file.exists()) {
				if(AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className, "saveBaselineContainer", "", "", "Baseline Conatiner File exists at path = "+fileName);
				file.delete();
			}

			if(AlertSetting.alertDebugLevel > 2)
				Log.debugLogAlways(className, "saveBaselineContainer", "", "", "Creating new file for Baseline Container.");
			file.createNewFile();

			FileOutputStream fileOut;

			fileOut = new FileOutputStream(file);

			try {
			// Writes this object; only the data map is stored because all other instance fields
			// are transient or static.
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className, "saveBaselineContainer", "", "", "Saving Baseline Container = "+ this.toString());
			out.writeObject(this);
			out.flush();
			out.close();
			} finally {
				// The file stream is closed even if writing fails. In the normal path closing the
				// object stream has already closed it.
				fileOut.close();
			}

			if (AlertSetting.alertProfilingLogLevel > 2) {
				Log.debugLogAlways(className, "saveBaselineContainer", "", "",
						"method end. Total time taken in saving baseline data = "
								+ (System.nanoTime() - operationStartTimeNs) + "ns.");
			}
		} catch (Exception e1) {
			// Failures are only logged, so a caller cannot tell whether the save succeeded.
			Log.errorLog(className, "saveBaselineContainer", "", "", "Exception = " + e1);
		}

	}

	/**
	 * This function decrements the rule reference count of the baseline configuration used by the baseline data object.
	 * @param baselineDataKey
	 */
	public  void deleteBaselineData(MovingBaselineDataKey baselineDataKey) {
		// Lowers only the configuration's rule count. The map entry and its condition count stay;
		// decrementBaselineDataRefCount is the call that removes entries.
		MovingBaselineData baselineData = baselineDataMap.get(baselineDataKey);
		try {
			if(baselineData == null)
				return;
			
			if (AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, "deleteBaselineData", "", "",
						"Method called. MBDKey = " + baselineDataKey
						+ ", Before BaselineData = "+baselineData);
			}
			
			BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
			if(tmpBaselineConfig != null)
				tmpBaselineConfig.decRuleRefCount();
			
			baselineData = null;
		} catch (Exception e) {
			Log.stackTraceLog(className, "deleteBaselineData", "", "", "Exception - ", e);
		}
		if(baselineData != null && AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "deleteBaselineData", "", "",
					"After BaselineData["+baselineDataKey+"] = "+baselineData);
		}
	}
	
	public boolean deleteBaseline(AlertExRuleManageDTO alertExRuleManageDTO, AlertSetting alertSetting){
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "deleteBaseline", "", "", "Method called.");
		}
		
		boolean status = false;
		
		try {
			BaselineConfig tmpBaselineConf;
			int baselineConfIdx;
			StringBuffer messageBuff = new StringBuffer();
			// Positions to delete come from the request. Each is deleted only when no rule uses
			// it, and status becomes true if at least one deletion happened.
			int[] arrBaselineConfIdx = alertExRuleManageDTO.getBaselineDTO().getBaselineIndex();
			for (int i = 0; i < arrBaselineConfIdx.length; i++) {
				baselineConfIdx = arrBaselineConfIdx[i];
				tmpBaselineConf = arrBaselineConfig.get(baselineConfIdx);
				
				if(tmpBaselineConf.getRuleRefCount() == 0){
					if (AlertSetting.alertDebugLevel > 1) {
						Log.debugLogAlways(className, "deleteBaseline", "", "", "refrence count is 0. so deleting baseline from memory, tmpBaselineConfig = "+tmpBaselineConf);
					}
					// The history record is written while the slot still holds the configuration,
					// so its name is still available.
					addInHistory(arrBaselineConfig.get(baselineConfIdx).getBaselineName() ,alertSetting, alertExRuleManageDTO.getUserName(), alertExRuleManageDTO.getAlertFileNameWithPath());
					// The slot is set to null instead of removed so the positions stored in other
					// data entries stay valid.
					arrBaselineConfig.set(baselineConfIdx, null);
					messageBuff.append("Baseline is successfully deleted.");
					status = true;
				}else{
					messageBuff.append("Baseline is already in used.");
				}
			}
			
			// The request gets the live list, not a copy.
			alertExRuleManageDTO.getBaselineDTO().setArrBaselineConfig(arrBaselineConfig);
			alertExRuleManageDTO.setMessageBuffer(messageBuff);
			return status;
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "addBaseline", "", "", "Exception in deleting rule - ", e);
			return false;
		}
		
	}
	
	private void addInHistory(String baselineName, AlertSetting alertSetting,  String userName, String alertWorkPathWithFileName) {
		
		if(AlertSetting.alertDebugLevel >1)
			Log.debugLogAlways(className, "addIntoHistory", "", "", "Method called. historyFilePath = "+alertWorkPathWithFileName);
		
		// Builds one history record for the deletion, with rule name "-" and id -1 because no rule
		// is involved, then writes it to the given history file.
		AlertDBHistory alertDBHistoryObj = new AlertDBHistory();
		alertDBHistoryObj.setAlertSettingObj(alertSetting);
		ActiveAlerts alertActiveObj  = alertDBHistoryObj.getActiveAlertObjforRuleChanges((byte)2, (byte)3);
		alertActiveObj.setRuleName("-");
		alertActiveObj.setRuleId(-1);
		alertActiveObj.setAlertMsg("Deleteing baseline "+baselineName+" by user "+userName+".");
		
		//Set Test Epoch Diff time
		alertDBHistoryObj.initCavEpochDiffTime(epochTime);
		alertDBHistoryObj.appendAlertToAlertHistoryBuf(alertActiveObj);
		alertDBHistoryObj.setHistoryFilePath(alertWorkPathWithFileName);
		alertDBHistoryObj.writeAlertHistory();
	
	}
	
	public boolean addBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "addBaseline", "", "", "Method called.");
		}
		
		try {
			
			BaselineConfig baselineConf = alertExRuleManageDTO.getBaselineDTO().getBaselineConfig();
			// The name is trimmed before storing, so lookups by name must use the trimmed form.
			baselineConf.setBaselineName(baselineConf.getBaselineName().trim());
			// The new configuration takes position size()-1. Names are not checked for duplicates
			// here, and getBaselineIdxByName returns the first match.
			arrBaselineConfig.add(alertExRuleManageDTO.getBaselineDTO().getBaselineConfig());
			
			//If only one baseline is available then update default baseline index
			if(arrBaselineConfig.size() == 1){
				
				if (AlertSetting.alertDebugLevel > 0) {
					Log.debugLogAlways(className, "addBaseline", "", "", "Only 1 Baseline Config is yet defined so update Default Baseline Index.");
				}
				defaultBaselineIdx = 0;
			}
			
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "addBaseline", "", "", "Exception - ", e);
			return false;
		}
	}
	
	public boolean updateBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		if (AlertSetting.alertDebugLevel > 2) {
			Log.debugLogAlways(className, "updateBaseline", "", "", "Method called. Updating Baseline from Memory. new baselineDTO= " + alertExRuleManageDTO.getBaselineDTO());
		}
		try {
			// Only the first position in the request is updated.
			int baselineConfIdx  = alertExRuleManageDTO.getBaselineDTO().getBaselineIndex()[0];
			BaselineConfig newBaselineConfig = alertExRuleManageDTO.getBaselineDTO().getBaselineConfig();
			BaselineConfig oldBaselineConfig = arrBaselineConfig.get(baselineConfIdx);

			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, "updateBaseline", "", "", "oldBaselineConfig = " + oldBaselineConfig
						+ "\n newBaselineConfig = " + newBaselineConfig);
			}
			
			// check if baseline config property changed or not
			if(!isBaselineConfigChangedExceptName((short) baselineConfIdx, newBaselineConfig)){
				return false;
			}
			
			//Check if Rule is using baseline configuration or not
			if(oldBaselineConfig.getRuleRefCount() > 0){
				
				//Update Rule Reference count in New Baseline Config
				newBaselineConfig.setRuleRefCount(oldBaselineConfig.getRuleRefCount());
				
				
				if (AlertSetting.alertDebugLevel > 2) {
					Log.debugLogAlways(className, "updateBaseline", "", "", oldBaselineConfig.getRuleRefCount() 
							+ " rules are using Baseline Config = " + oldBaselineConfig 
							+ ", so going to delete all baseline data.");
				}
				
				updateBaselineDataForBaselineConfig((short) baselineConfIdx, newBaselineConfig);
				
			}else{

				if (AlertSetting.alertDebugLevel > 2) {
					Log.debugLogAlways(className, "updateBaseline", "", "",
							"No rule is using Baseline Config = " + oldBaselineConfig);
				}

				// Not in use: the new configuration just replaces the slot.
				arrBaselineConfig.set(baselineConfIdx, newBaselineConfig);
			}
			return true;
		} catch (Exception e) {
			Log.errorLog(className, "updateBaseline", "", "",
					"Exception in adding rule " + e);
			return false;
		}
	}
	
	public void addTierInLoadBaselineConfig(AlertExRuleManageDTO alertExRuleManageDTO){
		
		if (AlertSetting.alertDebugLevel > 2) {
			Log.debugLogAlways(className, "addTierInLoadBaselineConfig", "", "", "Method called. "
					+ "Adding load in load baseline config. arrBaselineConfig = " + arrBaselineConfig);
		}
		try {
			// Adds the request's first tier definition to the load configuration, then returns the
			// updated load configuration in the request. Relies on loadBaselineConfigIdx having
			// been set.
			arrBaselineConfig.get(loadBaselineConfigIdx).getArrSpecialDayConfigurationList().
			add(alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0));
			alertExRuleManageDTO.getBaselineDTO().setBaselineConfig(arrBaselineConfig.get(loadBaselineConfigIdx));
			
			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, "addTierInLoadBaselineConfig", "", "", "End of Add load in baseline completed. "
						+ "new arrBaselineConfig = " + arrBaselineConfig);
			}
		} catch (Exception e) {
			Log.errorLog(className, "addTierInLoadBaselineConfig", "", "", "Exception in adding load tier " + e);
			
			// On failure the tier name from the request goes into the error message.
			alertExRuleManageDTO.setMessageBuffer(new StringBuffer("Error:Load Tier '" + alertExRuleManageDTO.getBaselineDTO().getBaselineConfig()
					.getArrSpecialDayConfigurationList().get(0).getVecNameWithTier() + "' is not added due to some error."));
		}
	}
	
	public int editTierInLoadBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		
		if (AlertSetting.alertDebugLevel > 2) {
			Log.debugLogAlways(className, "editLoadInLoadBaseline", "", "", "Method called."
					+ " Editing existing load in load baseline config. arrBaselineConfig = " + arrBaselineConfig);
		}
		try {
			for (int i = 0; i < arrBaselineConfig.size(); i++) {
			// The first config with trend type 4 or the load baseline name is the one used; a
			// deleted config leaves a null slot, which is skipped.
			if(arrBaselineConfig.get(i) != null && (arrBaselineConfig.get(i).getTrendType() == 4 || 
					arrBaselineConfig.get(i).getBaselineName().equals("Load Index Based Baseline"))){
				// The request's first index is used as the position in the load configuration's
				// tier list, not as a list position of configurations.
				SpecialDayConfiguration specialDayConfigObj =  arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().
				get(alertExRuleManageDTO.getBaselineDTO().getBaselineIndex()[0]);	   
				SpecialDayConfiguration specialDayConfigNew = alertExRuleManageDTO.getBaselineDTO().getBaselineConfig().getArrSpecialDayConfigurationList().get(0);
				
			//If there is no change in load value then return -1 else return the index
			if(specialDayConfigObj.getVecNameWithTier().equals(specialDayConfigNew.getVecNameWithTier()) &&
					specialDayConfigObj.getLoadMetric().equals(specialDayConfigNew.getLoadMetric()) &&
					specialDayConfigObj.getMinValue() == specialDayConfigNew.getMinValue() &&
					specialDayConfigObj.getMaxValue() == specialDayConfigNew.getMaxValue() &&
					specialDayConfigObj.getTotalBuckets() == specialDayConfigNew.getTotalBuckets()){
				
				if (AlertSetting.alertDebugLevel > 2) {
					Log.debugLogAlways(className, "editLoadInLoadBaseline", "", "", "No change in Load Value so returning");
				}
				alertExRuleManageDTO.setStatus(false);
				return -1;
			}
			alertExRuleManageDTO.setStatus(true);
			return i;
			}
		}
			// No load configuration found; status is left untouched.
			return -1;
		} catch (Exception e) {
			Log.errorLog(className, "editLoadInLoadBaseline", "", "", "Exception in editing load tier " + e);
			alertExRuleManageDTO.setMessageBuffer(new StringBuffer("Error:Load Tier '" + alertExRuleManageDTO.getBaselineDTO().getBaselineConfig()
					.getArrSpecialDayConfigurationList().get(0).getVecNameWithTier() + "' is not edited due to some error."));
			return -1;
		}

	}
	
	public void deleteTierfromLoadBaseline(AlertExRuleManageDTO alertExRuleManageDTO){
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "deleteLoadfromLoadBaseline", "", "", "Method called."
					+ " Going to delete load from baseline config. arrBaselineConfig = " + arrBaselineConfig
					+ ", loadBaselineConfigIdx = "+loadBaselineConfigIdx);
		}
		try {
			
			// Only a trend type 4 load configuration is edited.
			if(arrBaselineConfig.get(loadBaselineConfigIdx).getTrendType() == 4){

				ArrayList<SpecialDayConfiguration> baselineConfigSpecialDayArrayList = arrBaselineConfig.get(loadBaselineConfigIdx).
				getArrSpecialDayConfigurationList();

				SpecialDayConfiguration specialDayConfig;  

				for (int i = 0; i < baselineConfigSpecialDayArrayList.size(); i++) {
					specialDayConfig = baselineConfigSpecialDayArrayList.get(i);
					// Removes the first tier whose name matches the request's tier and stops
					// there.
					if (specialDayConfig.getVecNameWithTier().equals(alertExRuleManageDTO.getBaselineDTO()
							.getBaselineConfig().getArrSpecialDayConfigurationList().get(0).getVecNameWithTier())) {
						
						baselineConfigSpecialDayArrayList.remove(i);
						break;

					}
				}

				// Status and the success message are set whether or not a tier name matched.
				alertExRuleManageDTO.setStatus(true);
				alertExRuleManageDTO.setMessageBuffer(new StringBuffer("Success:Load Tier '" + alertExRuleManageDTO.getBaselineDTO().getBaselineConfig()
						.getArrSpecialDayConfigurationList().get(0).getVecNameWithTier() + "' is deleted successfully."));
				alertExRuleManageDTO.getBaselineDTO().setBaselineConfig(arrBaselineConfig.get(loadBaselineConfigIdx));
			}
			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, "deleteLoadfromLoadBaseline", "", "", "Deleted load from load baseline completed. "
						+ "new arrBaselineConfig = " + arrBaselineConfig);
			}
		} catch (Exception e) {
			Log.errorLog(className, "deleteLoadfromLoadBaseline", "", "", "Exception in deleting load Tier " + e);
			alertExRuleManageDTO.setMessageBuffer(new StringBuffer("Error:Load Tier '" + alertExRuleManageDTO.getBaselineDTO().getBaselineConfig()
					.getArrSpecialDayConfigurationList().get(0).getVecNameWithTier() + "' is not deleted due to some error."));
		}
	}

	public static boolean isArrayListSame(ArrayList<SpecialDayConfiguration> oldArrayList, ArrayList<SpecialDayConfiguration> newArrayList){
		
		try{
			// The same reference, including both null, is equal.
			if(oldArrayList == newArrayList) {
				if (AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are same.");
				return true;
			}
			
			if(oldArrayList == null && newArrayList == null) {
				
				if (AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are same.");
				return true;
			}
			
			// Exactly one null differs.
			if(oldArrayList == null || newArrayList == null) {
				
				if (AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are not same.");
				return false;
			}
			
			if (oldArrayList.size() != newArrayList.size()) {
				
				if (AlertSetting.alertDebugLevel > 2)
					Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are not same.");
				return false;
			}
			
			// Order is ignored and each old element is looked up by the element type's equals.
			// Duplicates are not counted: old [a, a] against new [a, b] passes both checks and
			// returns true.
			for (int i = 0; i < oldArrayList.size(); i++) {
				
					if (!newArrayList.contains(oldArrayList.get(i))) {
					if (AlertSetting.alertDebugLevel > 2)
						Log.debugLogAlways(className, "isArrayListSame", "", "", "Both ArrayList are not same.");
					return false;
				}
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, "isArrayListSame", "", "", "Exception - ", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Answers true when anything but the name differs. An exception answers false, which
	 * updateBaseline treats as unchanged.
	 */
	private boolean isBaselineConfigChangedExceptName(short oldBaselineConfigIdx, BaselineConfig newbaselineConfig){
		
		try{
			BaselineConfig oldBaselineConfig = arrBaselineConfig.get(oldBaselineConfigIdx);
			
			if(newbaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD){
				// The day count of a specified window is derived from its dates. When the dates
				// are unchanged, the old count is copied so a recomputed count alone is not seen
				// as a change.
				if(oldBaselineConfig.getStartDateTimeSTR() == newbaselineConfig.getStartDateTimeSTR() &&
						oldBaselineConfig.getEndDateTimeSTR() == newbaselineConfig.getEndDateTimeSTR()){
						newbaselineConfig.setLastNumDays(oldBaselineConfig.getLastNumDays());
				}
			}
			
			// Compared: trend type, day count, start, end, time period and the special-day list.
			boolean success = (oldBaselineConfig.getTrendType() == newbaselineConfig.getTrendType() &&
								oldBaselineConfig.getLastNumDays() == newbaselineConfig.getLastNumDays() &&
								oldBaselineConfig.getStartDateTimeSTR() == newbaselineConfig.getStartDateTimeSTR() &&
								oldBaselineConfig.getEndDateTimeSTR() == newbaselineConfig.getEndDateTimeSTR() &&
								oldBaselineConfig.getTimePeriod() == newbaselineConfig.getTimePeriod() && 
								isArrayListSame(oldBaselineConfig.getArrSpecialDayConfigurationList(), 
										newbaselineConfig.getArrSpecialDayConfigurationList()));
			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, "isBaselineConfigChangedExceptName", "", "", "baselineConfigIndex = " + oldBaselineConfigIdx + ", success = " + success
						+ ", newBaselineConfig = " + newbaselineConfig);
			}
			if (success) {

				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "isBaselineConfigChangedExceptName", "", "", "Exception - ", e);
		}
		return false;
	}
	
	private void updateBaselineDataForBaselineConfig(short baselineConfigIdx, BaselineConfig newBaselineConfig){
		if (AlertSetting.alertDebugLevel > 2) {
			Log.debugLogAlways(className, "updateBaselineDataForBaselineConfig", "", "", "method called. Baseline Config Index = " + baselineConfigIdx 
					+ "\n Old Baseline Config[" + baselineConfigIdx + "] = " + arrBaselineConfig.get(baselineConfigIdx) 
					+", New Baseline Config = " + newBaselineConfig );
		}
		// Replaces the slot in place so data entries pointing at this position now read the new
		// configuration.
		arrBaselineConfig.set(baselineConfigIdx, newBaselineConfig);
		
		// Non-load configurations get today's day type and the container's hour at once. Without
		// this, they would wait for the next rollover.
		if(newBaselineConfig.getTrendType() != 4){
			//Set curDay & currHour Type
			newBaselineConfig.setCurDayType(Calendar.getInstance());
			newBaselineConfig.setCurHour(currHour);
		}
	}
	
	public ArrayList<BaselineConfig> getArrBaselineConfig() {
		// The live list is returned; changes made by callers affect this container.
		return arrBaselineConfig;
	}

	public void set(ArrayList<BaselineConfig> arrBaselineConfig) {
		// Replaces the list without reloading vendor defaults or recomputing stored positions.
		this.arrBaselineConfig = arrBaselineConfig;
	}
	
	/**
	 * This function returns the baseline average value 
	 * @param key MovingBaselineData Key (Vector name, Group Id, Graph Id, Baseline Name)
	 * @param baselineDataType 
	 * @param loadTierIndex
	 * @param bucketIndex
	 * @return
	 */
	public double getBaselineData(MovingBaselineDataKey key, byte baselineDataType, byte loadTierIndex, byte bucketIndex){
		
		try{
			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLog(className, "getBaselineData", "", "", 
						"method called. mbdKey = " + key + ", baselineDataType = " + baselineDataType
						+ ", loadTierIdx = " + loadTierIndex + ", bucketIndex = " + bucketIndex);
			}
			
			//Get Baseline data from baseline container map
			MovingBaselineData baselineData = baselineDataMap.get(key);
			
			// -1 means no value, whether the key is unknown or the configuration is missing.
			if(baselineData == null){
				return -1;
			}
			
			//Get BaselineConfigIdx from baseline data
			short baselineConfigIdx = baselineData.getBaselineConfigIdx();
			// An entry with no configuration cannot be evaluated and is removed from the map at
			// once.
			if (baselineConfigIdx == -1) {
				Log.errorLog(className, "getBaselineData", "", "",
						"No Baseline Config is present for this rule so removing baseline data.");		
				baselineDataMap.remove(key);
				return -1;
			}

			//Baseline Data is available, so found baseline config for this rule
			BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(baselineConfigIdx);

			if (tmpBaselineConfig == null) {
				Log.errorLog(className, "getBaselineData", "", "",
						"BaselineConfig[" + baselineConfigIdx + "] = " + tmpBaselineConfig);
				return -1;
			} else {
				// Bucket -1 means the configuration's current hour, as in addSample.
				if (bucketIndex == -1) {
					bucketIndex = tmpBaselineConfig.getCurHour();
				}
				
				// The average is taken for the configuration's current baseline-data type, the
				// chosen bucket, the requested data type and the load tier.
				return baselineData.getBaselineAvg(tmpBaselineConfig.getCurBDType(), 
						bucketIndex, 
						baselineDataType, 
						loadTierIndex);
			}

		}catch (Exception e) {		
			Log.stackTraceLog(className, "getBaselineData", "", "", "Exception - ", e);
		}
		
		return -1;
	}
	
	/**
	 * This function fills the load tier map with all the load per vector of particular tier or all the tiers
	 * @param loadTierMap
	 * @param tmpGraphNames
	 * @param derivedDataProcessor
	 */
	public void fillLoadTierMap(HashMap<String, LoadTierConfiguration> loadTierMap, GraphNames tmpGraphNames,
			DerivedDataProcessor derivedDataProcessor) {

		String functionName = "fillLoadTierMap";
		try {
			if (AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, functionName
				,"","" ,"method called. loadTierMap = " + loadTierMap);
			}

			// Reads the load configuration at loadBaselineConfigIdx, so setLoadBaselineConfigIdx
			// must have run first.
			BaselineConfig loadBaselineConfig = arrBaselineConfig.get(loadBaselineConfigIdx);
			if (AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, functionName
				,"" ,"" ,"loadBasedObject = " + loadBaselineConfig);
			}

			SpecialDayConfiguration specialDayConfiguration;
			LoadTierConfiguration loadTierConfiguration;

			for (int i = 0; i < loadBaselineConfig.getArrSpecialDayConfigurationList().size(); i++) {
				specialDayConfiguration = loadBaselineConfig.getArrSpecialDayConfigurationList().get(i);
				String tmpTierName = specialDayConfiguration.getVecNameWithTier();
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, functionName
					,"" ,"" ,"loadTierName = " + tmpTierName
					+ ", specialDayConfiguration = " + specialDayConfiguration);
				}
				// One tier configuration per defined tier, keyed by tier name. A later tier with
				// the same name replaces an earlier one, and tiers with no valid graphs give null
				// and are left out.
				loadTierConfiguration = createLoadTierConfiguration(specialDayConfiguration, tmpGraphNames, derivedDataProcessor);
				
				if (loadTierConfiguration != null) {
					
					if(AlertSetting.alertDebugLevel > 2){
						Log.debugLogAlways(className, functionName
						,"" ,"" ,
								"Tier = "+tmpTierName+" is added in Load Tier Map = "+loadTierConfiguration);
					}
					
					loadTierMap.put(tmpTierName, loadTierConfiguration);
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, functionName
			,"" ,"" , "Exception - ", e);
		}
	}
	
	private SpecialDayConfiguration getSpecialDayConfig(String tierName){
		String functionName = "getSpecialDayConfig";
		try{
			if(AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, functionName
						,"" ,"" , "method called. tierName = "+tierName);
			}
			// Returns the first tier definition whose name matches, or null when none does or the
			// lookup fails.
			BaselineConfig loadBaselineConfig = arrBaselineConfig.get(loadBaselineConfigIdx);
			if(AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, functionName
						,"" ,"" , "baselineConfig = "+loadBaselineConfig);
			}
			
			SpecialDayConfiguration specialDayConfiguration;
			
			for (int i = 0; i < loadBaselineConfig.getArrSpecialDayConfigurationList().size(); i++) {
				specialDayConfiguration = loadBaselineConfig.getArrSpecialDayConfigurationList().get(i);
				if(specialDayConfiguration.getVecNameWithTier().equals(tierName)){
					return specialDayConfiguration;
				}
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, functionName
					,"" ,"" , "Exception - ", e);
		}
		return null;
	}
	
	public boolean setDerivedGraphs(LoadTierConfiguration loadTierConfiguration,GraphNames tmpGraphNames,SpecialDayConfiguration specialDayConfiguration, 
			DerivedDataProcessor derivedDataProcessor, String tierName){
		
		String functionName = "setDerivedGraphs";
		try{
			if(AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, functionName
						,"" ,"" , "method called."
						+ " loadTierConfiguration = "+loadTierConfiguration
						+ ", specialDayConfiguration = "+specialDayConfiguration
						+ ", tierName = "+tierName
						+", derivedDataProcessor = "+derivedDataProcessor);
			}
			// With no tier definition passed in, the definition is found by tier name; an unknown
			// tier returns false.
			if(specialDayConfiguration == null)
			{
				specialDayConfiguration = getSpecialDayConfig(tierName);
				if(AlertSetting.alertDebugLevel > 1) {
					Log.debugLogAlways(className, functionName
							,"" ,"" , "specialDayConfiguration = "+specialDayConfiguration);
				}
				if(specialDayConfiguration == null)
				{
					if(AlertSetting.alertDebugLevel > 1) {
						Log.debugLogAlways(className, functionName
								,"" ,"" , "No Tier Information is Found for Tier = "+tierName);
					}
					return false;
				}
			}
			StringBuffer errorMsg = new StringBuffer();
			// Splits the tier's load metric into derived expressions. null means no usable graphs,
			// and the parser's message is logged.
			ArrayList<String> derivedGraphExpList  = ParseDerivedExp.getParsedDerivedExpListForDiscontinue(specialDayConfiguration.getLoadMetric(),
					errorMsg, tmpGraphNames, false, false, true);
			
			if(derivedGraphExpList == null){
				if(AlertSetting.alertDebugLevel > 1) {
					Log.errorLog(className, functionName
							,"" ,"" , "No Graphs Exist so returning. errMsg = "+errorMsg);
				}
				return false;
			}
			if(AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, functionName
				,"" ,"" , "Total Number of Dervied Graph Expression - " + derivedGraphExpList.size());
			}
			ArrayList<DerivedGraphInfo> derivedGraphInfoList = new ArrayList<>(derivedGraphExpList.size());
			
			DerivedGraphInfo derivedGraphInfoObj = null;
			
			for(int j =0 ; j < derivedGraphExpList.size() ; j++){
				if(AlertSetting.alertDebugLevel > 2) {
					Log.debugLogAlways(className, functionName
					,"" ,"" ,
							"Going to process derived Expression - " + derivedGraphExpList.get(j));
				}
				
				// One derived-graph object is built per expression, named after the tier.
				derivedGraphInfoObj = derivedDataProcessor.createDerivedGraphInfoObj(
						"Derived Graph - " + specialDayConfiguration.getVecNameWithTier(),
						250000, derivedGraphExpList.get(j), tmpGraphNames);
				
				for(int i = 0 ; i < derivedGraphInfoObj.getArrGraphsList().size() ; i++){
					if(AlertSetting.alertDebugLevel > 2) {
						Log.debugLogAlways(className, functionName
						,"" ,"" , "Before Graph Unique Key DTO = " + derivedGraphInfoObj.getArrGraphsList().get(i));
					}
					
					//Get graph data index from GraphNames using graphUniqueKeyDTO
					int graphDataIndex = tmpGraphNames.getGraphDataIndexByGraphUniqueKeyDTO(derivedGraphInfoObj.getArrGraphsList().get(i));
					
					derivedGraphInfoObj.getArrGraphsList().get(i).setGraphDataIndex(graphDataIndex, 
							tmpGraphNames.getGraphFormula(derivedGraphInfoObj.getArrGraphsList().get(i).getGroupId(), 
									derivedGraphInfoObj.getArrGraphsList().get(i).getGraphId()),
							tmpGraphNames.getDataTypeNum(derivedGraphInfoObj.getArrGraphsList().get(i).getGroupId(), 
									derivedGraphInfoObj.getArrGraphsList().get(i).getGraphId()));
					
					
					if(AlertSetting.alertDebugLevel > 2) {
						Log.debugLogAlways(className, functionName
						,"" ,"" , "After Graph Unique Key DTO = " + derivedGraphInfoObj.getArrGraphsList().get(i));
					}
				}
				derivedGraphInfoList.add(derivedGraphInfoObj);
				
			}
			
			// The list is installed only after every expression is built, so a failure part way
			// leaves the previous list in place.
			loadTierConfiguration.setDerivedGraphInfoList(derivedGraphInfoList);
			
			return true;
		}catch (Exception e) {
			Log.stackTraceLog(className, functionName
					,"" ,"" , "Exception - ", e);
		}
		return false;
	}
	
	public LoadTierConfiguration createLoadTierConfiguration(SpecialDayConfiguration specialDayConfiguration, GraphNames tmpGraphNames, DerivedDataProcessor derivedDataProcessor){
		
		LoadTierConfiguration loadTierConfiguration = new LoadTierConfiguration();
		
		try{
			
			DecimalFormat df = new DecimalFormat("#.###");
			
			if(AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, "createLoadTierConfiguration", "", "" , "Load Type = "+specialDayConfiguration.getLoadType()
																			+", Metric is - "+specialDayConfiguration.getLoadMetric());
			}
			
			//Load Type Dervied
			if(specialDayConfiguration.getLoadType() == 2 && !setDerivedGraphs(loadTierConfiguration, tmpGraphNames, specialDayConfiguration, derivedDataProcessor, null)){
				if(AlertSetting.alertDebugLevel > 2) {
					Log.debugLogAlways(className, "createLoadTierConfiguration", "", "" , " No Derived Graph Information is found. So returning null.");
				}
				return null;
			}
			
			// The list begins with a placeholder entry that has no graph, followed by one entry
			// per resolved graph.
			ArrayList<LoadPerVector>  loadPerVectorList = getAllLoadPerVector(specialDayConfiguration.getLoadType(), 
																				specialDayConfiguration.getLoadMetric(), 
																				tmpGraphNames);
			
			
			//Check for Normal Metric is valid or not
			if(specialDayConfiguration.getLoadType() == AlertConstants.SIMPLE_GRAPH && loadPerVectorList.size()<=1){
				if(AlertSetting.alertDebugLevel > 2) {
					Log.debugLogAlways(className, "createLoadTierConfiguration", "", "" , " No Graph Information is found. So returning null.");
				}
				return null;
			}

			loadTierConfiguration.setAlLoadPerVector(loadPerVectorList);
			
			// Bucket width is (max − min) / buckets, rounded to three decimals. For min 0, max 90
			// and 3 buckets the interval is 30, the first bucket's upper limit 30, and the max
			// limit 90.
			double intervalValue = (specialDayConfiguration.getMaxValue() - 
					specialDayConfiguration.getMinValue()) / specialDayConfiguration.getTotalBuckets();
			loadTierConfiguration.setInterval(Double.valueOf(df.format(intervalValue)));
						
			//Use For Load & Indices Merge
			loadTierConfiguration.setMinLimit(specialDayConfiguration.getMinValue());
			loadTierConfiguration.setMinUpperLimit(Double.valueOf(df.format(specialDayConfiguration.getMinValue() + loadTierConfiguration.getInterval())));
			loadTierConfiguration.setMaxLimit(specialDayConfiguration.getMaxValue());
			
			loadTierConfiguration.setTotalBucket(specialDayConfiguration.getTotalBuckets());
		
		}catch (Exception e) {
			Log.stackTraceLog(className, "createLoadTierConfiguration", "", "" , "Exception - ",e);
		}
		// An exception after creation still returns the partly filled configuration, not null.
		return loadTierConfiguration;
	}
	
	
	/**
	 * This function creates load tier configuration for newly added tiers and adds newly
	 * available derived expressions or graphs to the existing load tier configuration.
	 */
	public void loadNewGraphs(HashMap<String, LoadTierConfiguration> loadTierMap, GraphNames tmpGraphNames, 
			DerivedDataProcessor derivedDataProcessor, boolean isGDFChangeForRule, Set<String> idList){
		
		String functionName = "loadNewGraphs";
		try
		{
			BaselineConfig loadBaselineConfig = arrBaselineConfig.get(loadBaselineConfigIdx);
			
			if(AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, functionName
				,"" ,"" , "isGDFChangeForRule = " + isGDFChangeForRule + ", loadBasedObject = " + loadBaselineConfig);
			}
			SpecialDayConfiguration specialDayConfiguration;
			LoadTierConfiguration loadTierConfiguration;
			for (int i = 0; i < loadBaselineConfig.getArrSpecialDayConfigurationList().size(); i++) {
				specialDayConfiguration = loadBaselineConfig.getArrSpecialDayConfigurationList().get(i);
				String tmpTierName = specialDayConfiguration.getVecNameWithTier();
				
				// After a graph-definition change, only tiers named in idList are refreshed; other
				// tiers are skipped.
				if((isGDFChangeForRule) && (idList != null) && !idList.contains(tmpTierName))
				{
					continue;
				}
				
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, functionName
					,"" ,"" , "loadTierName = " + tmpTierName
					+"" + ", specialDayConfiguration = " + specialDayConfiguration);
				}
				
				loadTierConfiguration = loadTierMap.get(tmpTierName);
	
				// A tier not yet in the map is built from scratch and added if valid.
				if (loadTierConfiguration == null){
						
					//If new Tier is added in baseline config than it create load tier configuration object
					loadTierConfiguration = createLoadTierConfiguration(specialDayConfiguration, tmpGraphNames, derivedDataProcessor);
					
					if(loadTierConfiguration != null){
						if(AlertSetting.alertDebugLevel > 2){
							Log.debugLogAlways(className, functionName
							,"" ,"" ,
									"Tier = "+tmpTierName+" is added in Load Tier Map = "+loadTierConfiguration);
						}
						loadTierMap.put(tmpTierName, loadTierConfiguration);
					}
					
				}else {
					if(specialDayConfiguration.getLoadType() == 2) {
						
						// Existing derived tiers are re-parsed with getParsedDerivedExpList, a
						// different parser entry from the one setDerivedGraphs uses.
						ArrayList<String> derivedGraphExpList  = ParseDerivedExp.getParsedDerivedExpList(specialDayConfiguration.getLoadMetric(), new StringBuffer(), tmpGraphNames, false);
						
						if(derivedGraphExpList != null){
							if(AlertSetting.alertDebugLevel > 2) {
								Log.debugLogAlways(className, functionName
								,"" ,"" , "Total Number of Dervied Graph Expression - " + derivedGraphExpList.size());
							}
							ArrayList<DerivedGraphInfo> derivedGraphInfoList = loadTierConfiguration.getDerivedGraphInfoList();
							
							DerivedGraphInfo derivedGraphInfoObj = null;
							boolean isAlreadyInList = false;
							for(int j =0 ; j < derivedGraphExpList.size() ; j++){
								if(AlertSetting.alertDebugLevel > 2) {
									Log.debugLogAlways(className, functionName
									,"" ,"" ,
											"Going to process derived Expression - " + derivedGraphExpList.get(j));
								}
								
								isAlreadyInList = false;
								// Expressions are matched by formula text; only expressions not
								// already present are appended.
								for(int k = 0; k < derivedGraphInfoList.size(); k++){
									if(derivedGraphInfoList.get(k).getDerivedGraphFormula().equals(derivedGraphExpList.get(j))){
										isAlreadyInList = true;
										break;
									}
								}
								
								if(isAlreadyInList){
									if(AlertSetting.alertDebugLevel > 2) {
									 Log.debugLogAlways(className, functionName
										,"" ,"" ,"Same Graph so continuing.");
									}
									continue;
								}
								derivedGraphInfoObj = derivedDataProcessor.createDerivedGraphInfoObj(
										"Derived Graph - " + specialDayConfiguration.getVecNameWithTier(),
										250000, derivedGraphExpList.get(j), tmpGraphNames);
							
								derivedGraphInfoList.add(derivedGraphInfoObj);
							}
							loadTierConfiguration.setDerivedGraphInfoList(derivedGraphInfoList);
						}
						
					}else { //NORMAL METRIC
						// One probe object is reused for the indexOf searches; found entries are
						// never replaced, only new graphs are appended.
						LoadPerVector loadPerVector = new LoadPerVector();
						ArrayList<GraphUniqueKeyDTO> gukdtoList  = getGUKDTOList(specialDayConfiguration.getLoadMetric(), tmpGraphNames);
						
						int index;
						
						if(AlertSetting.alertDebugLevel > 2){
							Log.debugLogAlways(className, functionName, "", "","loadTierConfiguration = "+loadTierConfiguration );
						}
						
						for (int j = 0; j < gukdtoList.size(); j++) {
							
							//using vector, group and graph id get index from load per vector array list object 
							loadPerVector.setGraphUniqueDTO(gukdtoList.get(j));
							// indexOf relies on LoadPerVector equality to find a graph already
							// present.
							index = loadTierConfiguration.getAlLoadPerVector().indexOf(loadPerVector);
							if(AlertSetting.alertDebugLevel > 2){
								Log.debugLogAlways(className, functionName
								,"" ,"",
										"index in load per vector is " + index +" for GraphUniqueKeyDTO = "+gukdtoList.get(j));
							}
							
							//If new graph is added which is not added in load per vector arraylist then add object in list
							if(index == -1){
								LoadPerVector loadPerVectorObj = new LoadPerVector();
								loadPerVectorObj.setMetricMode(specialDayConfiguration.getLoadType());
								loadPerVectorObj.setGraphUniqueDTO(gukdtoList.get(j));
								
								loadTierConfiguration.getAlLoadPerVector().add(loadPerVectorObj);
			
								if(AlertSetting.alertDebugLevel > 2){
									Log.debugLogAlways(className, functionName
									,"" ,"","loadPerVector = "+loadPerVectorObj);
								}
							}
						}
					}
					
				}
			}

			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, functionName
				,"" ,"", "loadTierMap = "+ loadTierMap);
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, functionName
					,"" ,"", "Exception - ",e);
		}
	}
	
	private ArrayList<LoadPerVector> getAllLoadPerVector(byte loadType, String vecStr, GraphNames tmpGraphNames){
		
		String functionName = "getAllLoadPerVector";
		
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, functionName
			,"" ,"",
					"method called. loadType = "+loadType 
					+ ", vecStr = " + vecStr 
					+ ", AlertConstants.SIMPLE_GRAPH = "+AlertConstants.SIMPLE_GRAPH);
		}
		
		ArrayList<LoadPerVector> alLoadPerVector = new ArrayList<>();
		
		try{
			// The placeholder first entry carries only the metric mode;
			// createLoadTierConfiguration's size check counts on it.
			LoadPerVector loadPerVector = new LoadPerVector();
			loadPerVector.setMetricMode(loadType);
			alLoadPerVector.add(loadPerVector);
			
			if(loadType == AlertConstants.SIMPLE_GRAPH){
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, functionName
					,"" ,"","Load Type is Normal(Non Dervied)" );
				}
				ArrayList<GraphUniqueKeyDTO> gukdtoList  = getGUKDTOList(vecStr, tmpGraphNames);
				
				// Only graphs that getGUKDTOList resolved to a valid data index are listed.
				for (int i = 0; i < gukdtoList.size(); i++) {
					
					loadPerVector = new LoadPerVector();
					loadPerVector.setMetricMode(loadType);
					loadPerVector.setGraphUniqueDTO(gukdtoList.get(i));
					alLoadPerVector.add(loadPerVector);
				}
			}else{	//Advance Metric
				if(AlertSetting.alertDebugLevel > 2){
					Log.debugLogAlways(className, functionName
					,"" ,"","Load Type is Dervied" );
				}
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, functionName
					,"" ,"", "Exception - ", e);
		}
		return alLoadPerVector;
	}
	
	private ArrayList<GraphUniqueKeyDTO> getGUKDTOList(String vecStr,GraphNames tmpGraphNames) {

		String functionName = "getGUKDTOList";
		
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, functionName
			,"" ,"",
					"loadMetric = "+vecStr 
					+ ", graphNames = " + tmpGraphNames);
		}
		
		ArrayList<GraphUniqueKeyDTO> gukdtoList = new ArrayList<>();
		
		try{
			
			//Load metric format is <groupId>.<graphId>.<vectors>
			String[] strArr = vecStr.split("\\.");
			String vecName;
			
			// "NA" is kept as is. Any other vector part loses its first and last character, so a
			// five-character part such as "xABCx" becomes "ABC".
			if(strArr[2].equals("NA")){
				vecName = "NA";
			}else{
				vecName = strArr[2].substring(1, strArr[2].length()-1);
			}
			
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, functionName
				,"" ,"","Group ID = "+strArr[0]+", Graph ID = "+strArr[1] + ", Vector Name = " + vecName);
			}
			
			String[] strArry = null;
			//1 - All indices, 2 - Specified indices, 3 - Pattern indices
			int vectorType;
			// "ALL" selects all vectors (type 1). Text with "PATTERN#" is split after the '#' on
			// '>' (type 3). Anything else is a comma list (type 2), so "a,b" gives a and b.
			if (vecName.equals("ALL")) {
				
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, functionName
					,"" ,"", " All Indices. ");
				}
				vectorType = 1;
			} else if (vecName.contains("PATTERN#")) {
				vectorType = 3;
				
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, functionName
					,"" ,"", " Pattern Indices. ");
				}
				strArry = (vecName.substring(vecName.indexOf("#")+1)).split("\\>");
			} else {
				
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, functionName
					,"" ,"", " Specified Indices. ");
				}
				vectorType = 2;
				strArry = vecName.split("\\,");
			}
			
			ArrayList<String> vectorList = new ArrayList<>();
			if(strArry != null){
				for(int j = 0; j < strArry.length; j++) {
					vectorList.add(strArry[j]);
				}
			}
			
				int groupId = Integer.parseInt(strArr[0]);
				int graphId = Integer.parseInt(strArr[1]);
				
				if(AlertSetting.alertDebugLevel > 1){
					Log.debugLogAlways(className, functionName
					,"" ,"", "Vector Type = "+vectorType+", groupID = " + groupId + ", graphID = " + graphId);
				}
				
				//get valid vector list
				String vectors[] = RuleUtility.getVectorListByGroupGraphID(groupId, graphId, vectorList, (byte) vectorType, tmpGraphNames);
				
				//If return null means vector list is not valid
				if(vectors == null){
					if(AlertSetting.alertDebugLevel > 1){
						Log.debugLogAlways(className, functionName
						,"" ,"", "Vector List is not Valid.");
					}
					return gukdtoList;
				}
				
				GraphUniqueKeyDTO gukdtoObj;
		
				for(int i = 0; i < vectors.length ; i++){
			
					// Each vector becomes a key with its data index, formula and data type filled
					// in. Keys whose index is negative are left out.
					gukdtoObj = new GraphUniqueKeyDTO(groupId, graphId, vectors[i], tmpGraphNames);
					//Set graph data index, data type number and graph formula in graph unique key dto object
					TimeBasedDataUtils.setGraphDataFormulaAndDataTypeIndex(tmpGraphNames, gukdtoObj 
							, tmpGraphNames.getGraphDataIndexByGraphUniqueKeyDTO(gukdtoObj));
					
					if(AlertSetting.alertDebugLevel > 1){
						Log.debugLogAlways(className, functionName
						,"" ,"", "graphUniqueKeyDTO = "+gukdtoObj);
					}
					
					//We are not adding if graph data index is -1
					if(gukdtoObj.getGraphDataIndex() >= 0)
						gukdtoList.add(gukdtoObj);
				}
				
				if(AlertSetting.alertDebugLevel > 3) {
					Log.debugLogAlways(className, functionName
						,"" ,"", "Final GUKDTOList = "+gukdtoList);
				}
			}catch (Exception e) {
				Log.stackTraceLog(className, functionName
					,"" ,"","Exception - ",e);
			}
		return gukdtoList;
	}
	
	/**
	 * This function initialises the baseline data objects for all the tiers
	 * @param isMultiTierDefined
	 * @param loadGroupId
	 * @param loadGraphId
	 * @param loadVectorName
	 * @param baselineName
	 * @param uniqueTierList
	 * @param isAppendTier
	 * @return
	 */
	public short createBDStructureForLoad(boolean isMultiTierDefined, int loadGroupId, int loadGraphId, String loadVectorName, String baselineName,
			ArrayList<String> uniqueTierList, boolean isAppendTier) {

		String functionName = "createBDStructureForLoad";
		try {
			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, functionName,"", "", "groupId = " + loadGroupId + ", graphId = " + loadGraphId + ", vectorName = " + loadVectorName
						+", baselineName =" + baselineName +", uniqueTierList = "+uniqueTierList + ", isAppendTier = "+isAppendTier);
			}

			MovingBaselineDataKey baselineDataKey;

			MovingBaselineData baselineData;

			// A null name means the condition has no behaviour baseline, and -1 tells the caller
			// to skip it.
			if (baselineName == null) {
				Log.debugLogAlways(className, functionName,"", "", "groupId = " + loadGroupId + ", graphId = " + loadGraphId + ", vectorName = " + loadVectorName + " is not behaviour type so returning");
				return -1;  //Means Continue
			}
			
			short baselineConfIdx = getBaselineIdxByName(baselineName);
			
			if(baselineConfIdx < 0){
				Log.errorLog(className, functionName,"", "", "groupId = " + loadGroupId + ", graphId = " + loadGraphId + ", baseline " + baselineName + " is not available.");
				return -1;  //Means Continue
			}
			
			BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(baselineConfIdx);

			// Non-Continuous rules has Specified time period checked
			boolean isSpecifiedTime = false;

			
			// For a specified window the day count is recomputed before any new structure is
			// sized.
			if(tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD){
				getLastNumDayForSpecified(tmpBaselineConfig);
				isSpecifiedTime = true;
			}
			
			// Multi-tier: one entry per tier, keyed with the tier name as its vector, each holding
			// a single tier slot.
			if(isMultiTierDefined){
				
				for (String tierName : uniqueTierList)
				{
					baselineDataKey = getMBDKeyObject(loadGroupId, loadGraphId, tierName, baselineName);
					
					baselineData = baselineDataMap.get(baselineDataKey);
					
					//If no baseline data structure yet initialised then create new
					if (baselineData == null) {
						
						baselineData = new MovingBaselineData();
						// Sized for one tier; initLoadBDStructure then fills slot 0.
						baselineData.initLoadBasedArray(tmpBaselineConfig.getLastNumDays(), 1);
						
						ArrayList<String> tmpTList = new ArrayList<String>(1);
						tmpTList.add(tierName);
						
						initLoadBDStructure((byte)0, tmpBaselineConfig, tmpTList, baselineData);
						
						//Set Last Sample TS in Moving Baseline Data object
						
						setLastSampleTSInMBD(baselineData, tmpBaselineConfig, isSpecifiedTime);
						
						baselineDataMap.put(baselineDataKey, baselineData);
					}
					
					// Runs for new and existing tier entries alike, adding one condition reference
					// each.
					baselineData.incConditionRefCount();
					baselineData.setBaselineConfigIdx(baselineConfIdx);
				}
								
			}else{
				// Calculate the Baseline Data MBD Key
				baselineDataKey = getMBDKeyObject(loadGroupId, 
													loadGraphId, 
													loadVectorName, 
													baselineName);

				baselineData = baselineDataMap.get(baselineDataKey);

				// If no baseline data structure yet initialised then create new
				if (baselineData == null)
				{
					baselineData = new MovingBaselineData();

					baselineData.initLoadBasedArray(tmpBaselineConfig.getLastNumDays(), uniqueTierList.size());
					
					initLoadBDStructure((byte) 0, tmpBaselineConfig, uniqueTierList,
							baselineData);
					
					//Set Last Sample TS in Moving Baseline Data object
					
					setLastSampleTSInMBD(baselineData, tmpBaselineConfig, isSpecifiedTime);
					
					baselineDataMap.put(baselineDataKey, baselineData);
					
				}else if(isAppendTier){
					
					BaselineTierData[] arrBaselineTierData;
					
					arrBaselineTierData = baselineData.getArrBaselineTierData();
					
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, functionName, "", "", "uniqueTierList before removing = "+uniqueTierList);
					}
					// Existing tiers are removed from the caller's list, so the list passed in is
					// changed and afterwards holds only the tiers to add.
					for(BaselineTierData btd : arrBaselineTierData){
						if(btd != null){
							uniqueTierList.remove(btd.getTierName());
						}
					}
					
					// New tiers are placed starting at the current array length. The existing
					// slots keep their positions.
					initLoadBDStructure((byte) arrBaselineTierData.length, tmpBaselineConfig, uniqueTierList
							, baselineData);
					
					// Appending resets the whole entry's lastSampleTS to the start point of the
					// configuration.
					setLastSampleTSInMBD(baselineData, tmpBaselineConfig, isSpecifiedTime);
					
					if(AlertSetting.alertDebugLevel > 0){
						Log.debugLogAlways(className, functionName, "", "", "uniqueTierList before removing = "+uniqueTierList);
					}
				}
					// Runs whether the entry was created, extended or reused.
					baselineData.incConditionRefCount();
					baselineData.setBaselineConfigIdx(baselineConfIdx);
			}
			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, functionName,"", "", "BaselineConfig = " + tmpBaselineConfig 
						+ " is found for Rule with Baseline Name = " + baselineName
						+", Before Increasing baselineConfig conditionRefCount= "+tmpBaselineConfig.getRuleRefCount());
			}
			
			// The configuration's rule count rises once per call, however many tier entries were
			// touched.
			tmpBaselineConfig.incRuleRefCount();
			
			if (AlertSetting.alertDebugLevel > 0) {
				Log.debugLogAlways(className, functionName,"", "", "After Increasing baselineConfig conditionRefCount= "+tmpBaselineConfig.getRuleRefCount());
			}
			return baselineConfIdx;

		} catch (Exception e) {
			Log.stackTraceLog(className, functionName,"", "", "Exception - ", e);
		}
		return -1;
	}
	
	private void setLastSampleTSInMBD(MovingBaselineData baselineData, BaselineConfig tmpBaselineConfig, boolean isSpecifiedTime){
		
		// A specified window starts at its start date. Otherwise the start lies lastNumDays days
		// back, so that many past days can be filled.
		if(isSpecifiedTime){
			//Set StartDateTime in MovingBaselineData If Time Period is Specified
			baselineData.setLastSampleTS(tmpBaselineConfig.getStartDateTimeSTR());
		}else{
			//Set Continuous Rule Start Time
			baselineData.setLastSampleTS(BaselineUtility.getPrevDateInLong(tmpBaselineConfig.getLastNumDays()));
		}
		
		if (AlertSetting.alertDebugLevel > 3) {
			Log.debugLogAlways(className, "setLastSampleTSInMBD", "", "", "MBD lastSampleTS= "+baselineData.getLastSampleTS());
		}
	}

	private void initLoadBDStructure(byte inc, BaselineConfig tmpBaselineConfig,
			ArrayList<String> uniqueTierList,
			MovingBaselineData baselineData) {
		
		String functionName = "initLoadBDStructure";
		
		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, functionName, "", "", "uniqueTierList before removing = "+uniqueTierList);
		}
		SpecialDayConfiguration tmpSpecialDayConfObj;
		
		// Slots follow the configuration's tier order, not the order of uniqueTierList. With tiers
		// [T1, T2, T3], list [T3, T1] and inc 0, T1 gets slot 0 and T3 slot 1.
		for (short i = 0; i < tmpBaselineConfig.getArrSpecialDayConfigurationList().size(); i++) {

			tmpSpecialDayConfObj = tmpBaselineConfig.getArrSpecialDayConfigurationList().get(i);
			
			if (uniqueTierList.contains(tmpSpecialDayConfObj.getVecNameWithTier())) {
				
					if (AlertSetting.alertDebugLevel > 2) {
						Log.debugLogAlways(className, functionName,"", "", "Going to initialize Object for Load Baseline for Tier = "
											+ tmpSpecialDayConfObj.getVecNameWithTier() + ", Number of Days = "
											+ tmpBaselineConfig.getLastNumDays() + ", Total Buckets = "
											+ tmpSpecialDayConfObj.getTotalBuckets());
					}
					
					baselineData.initLoadBasedBTD((short) inc, 
							tmpBaselineConfig.getLastNumDays(), 
							(short) tmpSpecialDayConfObj.getTotalBuckets(),
							tmpSpecialDayConfObj.getVecNameWithTier().trim());		//Vecname Is actually tier name
					
					//Update Last Sample Time
					baselineData.setLastSampleTS(BaselineUtility.getPrevDateInLong(tmpBaselineConfig.getLastNumDays()));
					inc++;
			}
		}
		
		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, functionName, "", "", "created Baseline for "+inc+" number of tiers.");
		}
	}
	
	public short getBaselineIdxByName(String baselineName) {
		
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className, "getBaselineIdxByName", "", "", "Method called. Baseline Name = " + baselineName +", Default Baseline Index = " +defaultBaselineIdx+", arrBaselineConfig = "+arrBaselineConfig);
		
		BaselineConfig  baselineConfig;
		try{
			if(AlertSetting.alertDebugLevel > 0)
				Log.debugLogAlways(className, "getBaselineIdxByName", "", "", "Total Number of Baseline = " + arrBaselineConfig.size());

			// "Default Baseline" maps to defaultBaselineIdx, with -1 when no default is set or the
			// slot was deleted.
			if (baselineName.equals("Default Baseline")) {
				
				if(AlertSetting.alertDebugLevel > 0)
					Log.debugLogAlways(className, "getBaselineIdxByName", "", "", "Baseline Name = "+baselineName);
				
				if(defaultBaselineIdx == -1){
					Log.errorLog(className, "getBaselineIdxByName", "", "", "Default Baseline is not set for Rule");
					return -1;
				}
				
				baselineConfig = arrBaselineConfig.get(defaultBaselineIdx);
				
				if(baselineConfig == null){
					Log.errorLog(className, "getBaselineIdxByName", "", "", "Baseline Config has been deleted. Baseline Name = "+baselineName);
					return -1;
				}
				
				return defaultBaselineIdx;
			}
			
			// Otherwise the first exact name match wins, and deleted slots are skipped. A null
			// name throws inside the try and gives -1.
			for (short i = 0; i < arrBaselineConfig.size(); i++) {
				baselineConfig = arrBaselineConfig.get(i);
					
				if(AlertSetting.alertDebugLevel > 1)
					Log.debugLogAlways(className, "getBaselineIdxByName", "", "", "Baseline Config = "+baselineConfig);
				
				if(baselineConfig == null){
					Log.errorLog(className, "getBaselineIdxByName", "", "", "Baseline Config has been deleted. Baseline Name = "+baselineName);
					continue;
				}
				if(baselineName.equals(baselineConfig.getBaselineName()))
					return i;
			}
	
		}catch (Exception e) {
			Log.stackTraceLog(className, "getBaselineIdxIncRefCount", "", "", "Exception- ", e);
		}
		return -1;
	}
	
	private void getLastNumDayForSpecified(BaselineConfig tmpBaselineConfig){
		
		// The span runs from getDateTS of the start to the end, and any partial day counts as a
		// whole day. Exactly 48 hours gives 2; 48 hours and 1 ms gives 3.
		long diff = tmpBaselineConfig.getEndDateTimeSTR() - (AlertUtility.getDateTS(tmpBaselineConfig.getStartDateTimeSTR()));
		
		//Count Number of days
		short numDays = (short) (diff / 86400000L);
		if(diff % 86400000L > 0)
			numDays += 1;
		
		if(AlertSetting.alertDebugLevel > 0)
			Log.debugLogAlways(className, "getLastNumDayForSpecified", "", "", "Number of Days in Specified Time = "+numDays);
		
		tmpBaselineConfig.setLastNumDays(numDays);
	}
	
	public void setLoadBaselineConfigIdx() {
		String functionName ="setLoadBaselineConfigIdx";
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, functionName, "", "", "method called.");
		}
	
	// No break, so if several configurations carry the load name the last one wins. With no match
	// the field keeps its previous value.
	for (int i = 0; i < arrBaselineConfig.size(); i++) {
		
		try{
			if(arrBaselineConfig.get(i) != null){
				if (arrBaselineConfig.get(i).getBaselineName().equals("Load Index Based Baseline")) {
					loadBaselineConfigIdx = (byte) i;
					
					if(AlertSetting.alertDebugLevel > 2)
						Log.debugLogAlways(className, functionName, "", "", "Load Baseline Config Index in List = "+loadBaselineConfigIdx);					
				}
			}else {
				Log.errorLog(className, functionName, "", "", "Information : BaselineConfig["+i+"] = has been deleted.");
			}
		}catch (NullPointerException e) {
			Log.stackTraceLog(className, functionName, "", "", "null baseline found, so skipping", e);
		}
		}
		
	}
	
	public String[] getLoadBaselineTierArr(boolean isContinuous){
		
		if(AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "getLoadBaselineTierArr", "", "", "method called. isContinuous = "+isContinuous);
		
		try{
			// Outside continuous mode no tier list is offered and null is returned.
			if(!isContinuous){
				Log.errorLog(className, "getLoadBaselineTierArr", "", "", "ERROR : Test is not running in Continuous Mode or either Product is NVSM so cannot find Tier List for Load Baseline.");
				return null;
			}
		
			ArrayList<String> baselineTierList = new ArrayList<String>();
			
			for (int i = 0; i < arrBaselineConfig.size(); i++) {
				try{
					if(arrBaselineConfig.get(i) != null){
						// Tier names come from the first configuration named "Load Index Based
						// Baseline"; null means there is none.
						if (arrBaselineConfig.get(i).getBaselineName().equals("Load Index Based Baseline")) {
							
							if(arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().size() > 0){
								for (int j = 0; j < arrBaselineConfig.get(i).getArrSpecialDayConfigurationList()
										.size(); j++) {
									
									baselineTierList.add(arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().get(j)
											.getVecNameWithTier());
								}
							}
							
							String[] arrBaselineTierName = new String[baselineTierList.size()];
							
							for(int j = 0; j < baselineTierList.size(); j++){
								arrBaselineTierName[j] = baselineTierList.get(j);
								if(AlertSetting.alertDebugLevel > 1){
									Log.debugLogAlways(className, "getLoadBaselineTierArr", "", "", "arrBaselineTierName["+j+"] = "+arrBaselineTierName[j]);	
								}
							}
							
							return arrBaselineTierName;
						}
					}else {
						Log.errorLog(className, "getLoadBaselineTierArr", "", "", "Information : BaselineConfig["+i+"] = has been deleted.");
					}
				}catch (NullPointerException e) {
					Log.stackTraceLog(className, "getLoadBaselineTierArr", "", "", "null baseline found, so skipping", e);
				}
				
			}
		
			}catch (Exception e) {
				Log.stackTraceLog(className, "getLoadBaselineTierArr", "", "", "null baseline found, so skipping", e);
		}
		
		return null;
	}
	
	public Object[] getBaselineNameList(boolean isContinuous){
		
		if(AlertSetting.alertDebugLevel > 1)
			Log.debugLogAlways(className, "getBaselineNameList", "", "", "method called. isContinuous = "+isContinuous);

		ArrayList<String> nameList = new ArrayList<String>();

		for (int i = 0; i < arrBaselineConfig.size(); i++) {
			try{
				if(arrBaselineConfig.get(i) != null){
					// The load baseline is offered only in continuous mode and only once it has at
					// least one tier; all other non-null names are always listed.
					if (arrBaselineConfig.get(i).getBaselineName().equals("Load Index Based Baseline")) {
						
						if(isContinuous && arrBaselineConfig.get(i).getArrSpecialDayConfigurationList().size() > 0)
							nameList.add(arrBaselineConfig.get(i).getBaselineName());
					}else{
						nameList.add(arrBaselineConfig.get(i).getBaselineName());
					}
				}else {
					Log.errorLog(className, "getBaselineNameList", "", "", "Information : BaselineConfig["+i+"] = has been deleted.");
				}
			}catch (NullPointerException e) {
				Log.stackTraceLog(className, "getBaselineNameList", "", "", "null baseline found, so skipping", e);
			}
		}

		Object[] baselineTypes = new Object[nameList.size()];

		for (int i = 0; i < baselineTypes.length; i++) {
			baselineTypes[i] = nameList.get(i);
		}

		return baselineTypes;
	}

	public short getDefaultBaselineIdx(){
		return defaultBaselineIdx;
	}
	
	public byte getBaselineType(short baselineConfigIdx){
		
		try{
			// -1 means no position or a deleted configuration; otherwise the trend type is
			// returned.
			if(baselineConfigIdx == -1){
				return -1;
			}
			BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(baselineConfigIdx);
			
			if(tmpBaselineConfig == null){
				return -1;
			}
			
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "getBaselineName", "", "", "Baseline Config is present");
			}
			return tmpBaselineConfig.getTrendType();
		}catch (Exception e) {		
			Log.stackTraceLog(className, "getBaselineName", "", "", "Exception in flushing BD data -",e);
		}
		
		return -1;
	}
	
	public boolean getBaselineDataForClient(AlertRuleBaselineDataDTO alertRuleBaselineDataDTO, String indiceNameHashCode, SortedSet<MovingBaselineDataKey> mbdKeySet,
			byte baseLineDataViewMode, StringBuffer messageBuff, byte aggrIdx, byte dataTypeMode){
		
		MovingBaselineData baselineData;
	
		try{
			
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "getBaselineDataForClient", "", "", "method called. conditionName="+indiceNameHashCode+", MBDKey = "+mbdKeySet);
			}
			
			boolean success = false;
			// Results are collected per condition under the given hash-code name. A list already
			// there is reused, so repeated calls add to it.
			ArrayList<Object> arrBaselinePerVector = (ArrayList<Object>) alertRuleBaselineDataDTO.getBaselineDataMap().get(indiceNameHashCode);
			if(arrBaselinePerVector == null){
				arrBaselinePerVector = new ArrayList<Object>();
				alertRuleBaselineDataDTO.getBaselineDataMap().put(indiceNameHashCode, arrBaselinePerVector);
			}
			
			// Outcome codes: 0 = no data entry, 1 = configuration deleted, 2 = all converted, 3 =
			// conversion failed. The loop stops at the first failure. An empty key set leaves -1,
			// which gets the "not available" message.
			int baseLineDataClientCode = -1;
			for(MovingBaselineDataKey mbdObj : mbdKeySet) {
				baselineData = baselineDataMap.get(mbdObj);
			
				if (baselineData == null) {

					if (AlertSetting.alertDebugLevel > 1)
						Log.debugLogAlways(className, "getBaselineDataForClient", "", "",
								"Baseline Data is not available for this Rule. May be deleted or Behavior Alert is off.");
					
					baseLineDataClientCode = 0;
					break;
				}
	
				if(arrBaselineConfig.get(baselineData.getBaselineConfigIdx()) == null){

					if (AlertSetting.alertDebugLevel > 1)
						Log.debugLogAlways(className, "getBaselineDataForClient", "", "",
								"Baseline Configuration is not available for this rule.");
					baseLineDataClientCode = 1;
					break;
				} 
				
				success = convertBaselineDataInObject(arrBaselinePerVector, alertRuleBaselineDataDTO, mbdObj, baselineData, baseLineDataViewMode, aggrIdx,
						dataTypeMode);
				
				if(!success){
					baseLineDataClientCode = 3;
					break;
				}
				
				if (AlertSetting.alertDebugLevel > 1)
				Log.debugLogAlways(className, "getBaselineDataForClient", "", "",
						"Baseline Data is received successfully. for mbdKey= "+mbdObj);
				baseLineDataClientCode = 2;
			}
			
			if(baseLineDataClientCode == 3){
				alertRuleBaselineDataDTO.setMsg("Problem occured while fetching Baseline Data for client.");
				alertRuleBaselineDataDTO.setStatus(500);
				return false;
			}else if(baseLineDataClientCode == 2){
				alertRuleBaselineDataDTO.setMsg("Baseline Data is received successfully.");
				alertRuleBaselineDataDTO.setStatus(200);
				return true;
			}else if(baseLineDataClientCode == 1){
				alertRuleBaselineDataDTO.setMsg("Baseline Configuration is not available for this rule.");
				alertRuleBaselineDataDTO.setStatus(500);
			}else{
				alertRuleBaselineDataDTO.setMsg("Baseline Data is not available for this Rule. May be deleted or Behavior Alert is off.");
				alertRuleBaselineDataDTO.setStatus(500);
			}
			return false;
			
		}catch (Exception e) {
			alertRuleBaselineDataDTO.setMsg("Problem occured while fetching Baseline Data.");
			alertRuleBaselineDataDTO.setStatus(500);
			Log.stackTraceLog(className, "getBaselineDataForClient", "", "", "Exception in getting BD data -",e);
		}
		
		return false;
	}
	
	/**
	 * Builds one set of tables per tier slot, and returns false when an exception is caught.
	 */
	private boolean convertBaselineDataInObject(ArrayList<Object> arrBaselinePerVector,
			AlertRuleBaselineDataDTO alertRuleBaselineDataDTO,
			MovingBaselineDataKey baselineDataKey,
			MovingBaselineData baselineData,
			byte baseLineDataViewMode,
			byte expandedRow,
			byte dataTypeMode) {

		if (AlertSetting.alertDebugLevel > 2)
			Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", 
					"method called. baseLineDataViewMode = "+baseLineDataViewMode);
		
	try {
			BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
			
			if (AlertSetting.alertDebugLevel > 2)
				Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", 
						"Current Day Index = "+baselineData.getCurDayIdx()
						+ ", Current Hour = "+baselineConfig.getCurHour());
			
			short baselineTierDataIndex = -1;
			BaselineTierData baselineTierData = null;
			
			LinkedHashMap<String, Object> baselineIndiceLinkedMap = null;
			
			SpecialDayConfiguration tmpSpecialDayConfObj = null;
			
			//Iterate over all the tiers
			for (int i = 0; i < baselineData.getArrBaselineTierData().length; i++) {
				
				//Get baselineIndiceLinkMap
				
				baselineTierDataIndex = -1;
				// Looks for an entry map that holds a key equal to this key's vector string, and
				// the last such map wins. Without one a new map is appended.
				for (int j = 0; j < arrBaselinePerVector.size(); j++) {

					baselineIndiceLinkedMap = (LinkedHashMap<String, Object>) arrBaselinePerVector.get(j);
					if ((String) baselineIndiceLinkedMap.get(baselineDataKey.getVector()) != null) {
						baselineTierDataIndex = (short) j;
					}
				}

				if (baselineTierDataIndex < 0) {
					baselineIndiceLinkedMap = new LinkedHashMap<String, Object>();
					arrBaselinePerVector.add(baselineIndiceLinkedMap);
				} else {
					baselineIndiceLinkedMap = (LinkedHashMap<String, Object>) arrBaselinePerVector
							.get(baselineTierDataIndex);
				}

				// Name, indices name and the four table maps are created only once per entry map,
				// so later tiers add to the same tables.
				if(baselineIndiceLinkedMap.get("baselineName") == null){
					baselineIndiceLinkedMap.put("baselineName", baselineConfig.getBaselineName());
				}
				
				//set indices names
				Object indicesName = baselineIndiceLinkedMap.get("indicesName");
				// Non-load baselines are labelled with the vector; load baselines use the tier
				// name further down.
				if (baselineConfig.getTrendType() != 4 && indicesName == null) {
					baselineIndiceLinkedMap.put("indicesName", baselineDataKey.getVector());
				}
				
				LinkedHashMap<String, Object> currDayDataMap;
				
				Object currDayObject = baselineIndiceLinkedMap.get("currDayData");
				
				if(currDayObject == null) {
					currDayDataMap = new LinkedHashMap<String, Object>();
					baselineIndiceLinkedMap.put("currDayData", currDayDataMap);
				}else
				{
					currDayDataMap = (LinkedHashMap<String, Object>) currDayObject;
				}
				
				LinkedHashMap<String, Object> perDayDataMap;
				
				Object object = baselineIndiceLinkedMap.get("perDayData");
				
				if(object == null){
					perDayDataMap = new LinkedHashMap<String, Object>();
					baselineIndiceLinkedMap.put("perDayData", perDayDataMap);
				}else
				{
					perDayDataMap = (LinkedHashMap<String, Object>) object;
				}
				
					LinkedHashMap<String, Object> baselineDataMap;
				
					Object object1 = baselineIndiceLinkedMap.get("baselineData");
					
					if(object1 == null){
						baselineDataMap = new LinkedHashMap<String, Object>();
						baselineIndiceLinkedMap.put("baselineData", baselineDataMap);
					}else
					{
						baselineDataMap = (LinkedHashMap<String, Object>) object1;
					}

				byte trendType = baselineConfig.getTrendType();
				
				baselineTierData = baselineData.getArrBaselineTierData()[i];
				
				// A load entry whose tier slot is null is logged and skipped, and the next slot
				// goes on.
				if(trendType == 4 && baselineTierData == null){
					Log.errorLog(className, "convertBaselineDataInObject", "", "", 
							"baseline data is not available for "+baselineDataKey);
				}else{
					
				
				BaselineBucketData[] arrCurrDayData = baselineData.getArrBaselineTierData()[i].getArrCurrDayData();
				ArrayList<SpecialDayConfiguration> baselineConfigSpecialDayArrayList = baselineConfig.getArrSpecialDayConfigurationList(); 
				
				double interval = 0;
				String[] firstColumn = new String[arrCurrDayData.length];
				DecimalFormat df = new DecimalFormat("#.###");
				if(trendType == 4){
					
					String tierName = baselineData.getArrBaselineTierData()[i].getTierName();
					if(indicesName == null){
						baselineIndiceLinkedMap.put("indicesName", tierName);
					}
					
					//Use For Load & Indices Merge
					for(int j = 0; j < baselineConfigSpecialDayArrayList.size(); j++)
					{
						if(baselineConfigSpecialDayArrayList.get(j).getVecNameWithTier().equals(baselineData.getArrBaselineTierData()[i].getTierName()))
						{
							tmpSpecialDayConfObj = baselineConfigSpecialDayArrayList.get(j);
							interval=(tmpSpecialDayConfObj.getMaxValue()-tmpSpecialDayConfObj.getMinValue())/(tmpSpecialDayConfObj.getTotalBuckets());
							break;
						}
					}
					
					//Bucket range labels of the load tier
					for(int k =0; k  <arrCurrDayData.length; k++)
					{
							if(k == 0)
							{
								firstColumn[k] = "<= "+AlertUtility.skipZeroDecimal(Double.valueOf(df.format(tmpSpecialDayConfObj.getMinValue()+interval)));
							}else if(k == arrCurrDayData.length-1)
							{
								firstColumn[k] = "> "+AlertUtility.skipZeroDecimal(Double.valueOf(df.format(Double.parseDouble(firstColumn[k-1].replaceAll("[^0-9.]", "")))));
							}else
							{
								firstColumn[k] = "<= "+AlertUtility.skipZeroDecimal(Double.valueOf(df.format(Double.parseDouble(firstColumn[k-1].replaceAll("[^0-9.]", ""))+interval)));
								
							}
						
					}
				}
				
				// Header, current-day, per-day and baseline tables are appended for this tier
				// slot, in that order.
				setTableHeaderForClient(baselineConfig, baselineData, baselineIndiceLinkedMap, i, firstColumn);
				setCurDatDataForClient(baselineConfig, baselineData, currDayDataMap, i, firstColumn, expandedRow, dataTypeMode);
				setPerDayDataForClient(baselineConfig, baselineData, perDayDataMap, i, firstColumn, expandedRow, baselineIndiceLinkedMap, dataTypeMode);
				setBDDataForClient(baselineConfig, baselineData, baselineDataMap, i, firstColumn, expandedRow, dataTypeMode);
				
				if (AlertSetting.alertDebugLevel > 2) {
					Log.debugLogAlways(className, "convertBaselineDataInObject", "", "", "method end.");
				}

				}
			}
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "convertBaselineDataInObject", "", "", "", e);
			return false;
		}
	return true;
	}
	
	
	private void setTableHeaderForClient(BaselineConfig baselineConfig,
			MovingBaselineData baselineData, LinkedHashMap<String, Object> baselineIndiceLinkedMap,
			int btdIdx, String[] firstColumn){
		

		if(AlertSetting.alertDebugLevel> 2)
			Log.debugLogAlways(className, "setTableHeaderForClient", "", "", 
					"method called. btdIdx ="+btdIdx);
		
		ArrayList<HashMap<String, String>> tableHeaderList = (ArrayList<HashMap<String, String>>) baselineIndiceLinkedMap.get("tableHeader");
		if(tableHeaderList == null){
			tableHeaderList = new ArrayList<>();
			baselineIndiceLinkedMap.put("tableHeader", tableHeaderList);
		}
		HashMap<String, String> columnData;
		
		// The table starts with Name and Date columns, followed by one column per bucket. Bucket
		// columns are numbered for normal baselines and use the range labels for load baselines.
		columnData = new HashMap<String, String>();
		columnData.put("field", "Name");
		columnData.put("header", "Name");
		tableHeaderList.add(columnData);
		
		columnData = new HashMap<String, String>();
		columnData.put("field", "Date");
		columnData.put("header", "Date");
		tableHeaderList.add(columnData);
		
		BaselineBucketData[] arrCurrDayData = baselineData.getArrBaselineTierData()[btdIdx].getArrCurrDayData();
		for(int j = 0; j < arrCurrDayData.length; j++) {
			columnData = new HashMap<String, String>();
			
			String fieldId = j+"";
			
			if(baselineConfig.getTrendType() == 4)
				{
				 fieldId = firstColumn[j];
				}
			columnData.put("field", fieldId);
			columnData.put("header", fieldId);
			tableHeaderList.add(columnData);
		}
	
	}
	
	private void setCurDatDataForClient(BaselineConfig baselineConfig,
			MovingBaselineData baselineData, LinkedHashMap<String, Object> currDayDataMap,
			int btdIdx, String[] firstColumn, byte expandedRow, byte dataTypeMode){
		
		if(AlertSetting.alertDebugLevel> 2)
			Log.debugLogAlways(className, "setCurDatDataForClient", "", "", 
					"method called. btdIdx ="+btdIdx);
		
		ArrayList<Object> currDayDataList = (ArrayList<Object>) currDayDataMap.get("data");
		if(currDayDataList == null) {
			currDayDataList = new ArrayList<>();
			currDayDataMap.put("data", currDayDataList);
		}
		
		LinkedHashMap<String, String> columnData;
		
		LinkedHashMap<String, Object> outterMap;
		
		
		// The tree has a "Data Types" root, one row per statistic, and one child per row holding
		// today's values. expandedRow marks which row opens expanded.
		outterMap = new LinkedHashMap<String, Object>();
		
		columnData  = new LinkedHashMap<String, String>();
		columnData.put("Name", "Data Types");
		
		outterMap.put("data",columnData);
		outterMap.put("children", new ArrayList<Object>());
		outterMap.put("expanded", true);
		
		ArrayList<Object> secondLev = (ArrayList<Object>) outterMap.get("children");
		
		int rows;
		// dataTypeMode 0 shows six rows; any other value shows five and leaves out "Indices
		// count".
		if(dataTypeMode==0) {
			rows = 6;
		}else {
			rows = 5;
		}
		
		for (int j = 0; j < rows; j++) {
			
			LinkedHashMap<String, Object> rowMap = new LinkedHashMap<String, Object>();
			LinkedHashMap<String, String> rowData  = new LinkedHashMap<String, String>();
			rowMap.put("data", rowData);
			rowMap.put("children", new ArrayList<Object>());
			if(j == expandedRow) {
				rowMap.put("expanded", true);
			}else {
				rowMap.put("expanded", false);
			}
			
			ArrayList<Object> thirdLev = (ArrayList<Object>) rowMap.get("children");
			
			//==================add data===========================
			LinkedHashMap<String, Object> dayMap = new LinkedHashMap<String, Object>();
			columnData  = new LinkedHashMap<String, String>();
			dayMap.put("data", columnData);
			
			BaselineBucketData[] arrCurrDayData = baselineData.getArrBaselineTierData()[btdIdx].getArrCurrDayData();
			//current date
			columnData.put("Date", getDateWithDay(BaselineUtility.getPrevDate(System.currentTimeMillis(), (short)0)));
			
			if (j == 0) {
				rowData.put("Name", "Average");
			} else if (j == 1) {
				rowData.put("Name", "Sample count");
			} else if (j == 2) {
				rowData.put("Name", "Sum");
			} else if (j == 3) {
				rowData.put("Name", "Min");
			} else if (j == 4) {
				rowData.put("Name", "Max");
			} else {
				rowData.put("Name",  "Indices count");
			}
			
			for (int i = 0; i < arrCurrDayData.length; i++) {
				
				String fieldId = i+"";
				
				if(baselineConfig.getTrendType() == 4)
					{
					 fieldId = firstColumn[i];
					}
					if (j == 0) {
						
						// With no samples the sum is shown as is; otherwise the average is sum /
						// count, so sum 12 with count 4 shows 3.
						if(arrCurrDayData[i].getCount() == 0){
							columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrCurrDayData[i].getSum())));
						}else{
							columnData.put(fieldId + "", AlertUtility.skipZeroDecimal((arrCurrDayData[i].getSum() / arrCurrDayData[i].getCount())));
						}
					} else if (j == 1) {
						columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrCurrDayData[i].getCount())));
					} else if (j == 2) {
						columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrCurrDayData[i].getSum())));
					} else if (j == 3) {
						updateMinValueInMap(columnData, fieldId, (arrCurrDayData[i].getMin()));
					} else if (j == 4) {
						updateMaxValueInMap(columnData, fieldId, (arrCurrDayData[i].getMax()));
					} else {
						columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrCurrDayData[i].getIndicesCount()));
					}
				
			}
			//=====================ends==============================
			thirdLev.add(dayMap);
			
			secondLev.add(rowMap);
			
		}
		
		currDayDataList.add(outterMap);
	}
	
	private void setPerDayDataForClient(BaselineConfig baselineConfig,
			MovingBaselineData baselineData,LinkedHashMap<String, Object> perDayDataMap,
			int btdIdx, String[] firstColumn, byte expandedRow, LinkedHashMap<String, Object> baselineIndiceLinkedMap, byte dataTypeMode){
		
		if(AlertSetting.alertDebugLevel> 2)
			Log.debugLogAlways(className, "setPerDayDataForClient", "", "", 
					"method called. btdIdx ="+btdIdx);
		
		ArrayList<Object> perDayDataList = (ArrayList<Object>) perDayDataMap.get("data");
		if(perDayDataList == null) {
			perDayDataList = new ArrayList<>();
			perDayDataMap.put("data", perDayDataList);
		}
		
		LinkedHashMap<String, Object> outterMap;
		LinkedHashMap<String, String> columnData;
		ArrayList<Object> thirdLev;
		
		outterMap = new LinkedHashMap<String, Object>();
		
		columnData  = new LinkedHashMap<String, String>();
		columnData.put("Name", "Data Types");
		
		outterMap.put("data",columnData);
		outterMap.put("children", new ArrayList<Object>());
		outterMap.put("expanded", true);
		
		ArrayList<Object> firstLev = (ArrayList<Object>) outterMap.get("children");
				
		int rows;
		if(dataTypeMode==0) {
			rows = 6;
		}else {
			rows = 5;
		}
		
		for (int j = 0; j < rows; j++) {
			
			LinkedHashMap<String, Object> rowMap = new LinkedHashMap<String, Object>();
			LinkedHashMap<String, String> rowData  = new LinkedHashMap<String, String>();
			rowMap.put("data", rowData);
			
			thirdLev = new ArrayList<>();
			rowMap.put("children", thirdLev);
			if(j == expandedRow) {
				rowMap.put("expanded", true);
			}else {
				rowMap.put("expanded", false);
			}
			
			// Per-day buckets are indexed by day slot and then by bucket.
			BaselineBucketData[][] arrPdData = baselineData.getArrBaselineTierData()[btdIdx].getArrPerDayData();
			
			short currDayIndex = baselineData.getCurDayIdx();
			long lastSampleTs = baselineData.getLastSampleTS();
			
			int totalDaysToLoop;
			
			// Trend type 3 has one row per special day; other types have one per day of
			// lastNumDays.
			if(baselineConfig.getTrendType() == 3)
			{
				totalDaysToLoop = baselineConfig.getArrSpecialDayConfigurationList().size();
			}else {
				totalDaysToLoop = baselineConfig.getLastNumDays();
			}
			
			int currDayRem = totalDaysToLoop;
			
			if (j == 0) {
				rowData.put("Name", "Average");
			} else if (j == 1) {
				rowData.put("Name", "Sample count");
			} else if (j == 2) {
				rowData.put("Name", "Sum");
			} else if (j == 3) {
				rowData.put("Name", "Min");
			} else if (j == 4) {
				rowData.put("Name", "Max");
			} else {
				rowData.put("Name", "Indices count");
			}
			
			if(baselineConfig.getTrendType() == 3){
				
				int tmpDay =0;
				SpecialDayConfiguration specialDayConfig ;
				for(int day1 = 0; day1 < baselineConfig.getArrSpecialDayConfigurationList().size(); day1++)
				{
					// Only special-day slots with a recorded day type get a row. Dates come from a
					// separate counter, so the k-th recorded slot shows the k-th configured
					// special day.
					if(baselineData.getPdDayType()[day1] != -1)
					{
						LinkedHashMap<String, Object> dayMap = new LinkedHashMap<String, Object>();
						columnData  = new LinkedHashMap<String, String>();
						
						specialDayConfig = baselineConfig.getArrSpecialDayConfigurationList().get(tmpDay);
						columnData.put("Date", getDateWithDay((BaselineUtility.getEventDate(specialDayConfig.getDate().get(0)))));
						
						tmpDay++;

						for (int i = 0; i < arrPdData[0].length; i++) {
							
							String fieldId = i+"";
							
							if(baselineConfig.getTrendType() == 4)
								{
								 fieldId = firstColumn[i];
								}
							if (j == 0) {
									if(arrPdData[day1][i].getCount() == 0){
										columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrPdData[day1][i].getSum())));
									}else{
										columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrPdData[day1][i].getSum() / arrPdData[day1][i].getCount())));
									}
								} else if (j == 1) {
									columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrPdData[day1][i].getCount()));
								} else if (j == 2) {
									columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrPdData[day1][i].getSum()));
								} else if (j == 3) {
									updateMinValueInMap(columnData, fieldId, arrPdData[day1][i].getMin());
								} else if (j == 4) {
									updateMaxValueInMap(columnData, fieldId, arrPdData[day1][i].getMax());
								} else {
									columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrPdData[day1][i].getIndicesCount()));
								}
						 }
						
						dayMap.put("data", columnData);
						
						thirdLev.add(dayMap);
					}
					
				}
				
			}else{
				
				//All days of the specified time period are covered, so dates are shown from the next day of last sample
				if (baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD && baselineData.getCurDayIdx() == baselineConfig.getLastNumDays()) {
					Calendar tmpTime = Calendar.getInstance();
					tmpTime.setTimeInMillis(baselineData.getLastSampleTS());
					tmpTime.add(Calendar.DATE, 1);
					lastSampleTs = tmpTime.getTimeInMillis();
				}
				
				for (int day = 0; day < totalDaysToLoop; day++) {
					
					LinkedHashMap<String, Object> dayMap = new LinkedHashMap<String, Object>();
					columnData  = new LinkedHashMap<String, String>();
					
					// When the cycle is complete, slots before the current index are labelled
					// currDayIndex − day days back, and the rest count down from totalDaysToLoop.
					// With 3 days and index 1 the labels are 1, 3 and 2 days back; before
					// completion they are 3, 2 and 1.
					if(baselineData.isCycleComplete() && day < currDayIndex){
						columnData.put("Date", getDateWithDay(BaselineUtility.getPrevDate(lastSampleTs, (short) (currDayIndex - day))));
					}else{
						columnData.put("Date", getDateWithDay(BaselineUtility.getPrevDate(lastSampleTs, (short) currDayRem)));
						currDayRem--;
					} 

					for (int i = 0; i < arrPdData[0].length; i++) {
						
						if(AlertSetting.alertDebugLevel > 2)
							Log.debugLogAlways(className, "setPerDayDataForClient", "", "", 
							"Day Index = "+day+", Hour Index = "+i
							+", currDayIdxTemp2 = "+currDayRem);
						
						String fieldId = i+"";
						
						if(baselineConfig.getTrendType() == 4)
							{
							 fieldId = firstColumn[i];
							}
						
						
						if (j == 0) {
							
							if(arrPdData[day][i].getCount() == 0){
								columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrPdData[day][i].getSum())));
							}else{
								columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrPdData[day][i].getSum() / arrPdData[day][i].getCount())));
							}
						} else if (j == 1) {
							columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrPdData[day][i].getCount()));
						} else if (j == 2) {
							columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrPdData[day][i].getSum()));
						} else if (j == 3) {
							updateMinValueInMap(columnData, fieldId, arrPdData[day][i].getMin());
						} else if (j == 4) {
							updateMaxValueInMap(columnData, fieldId, arrPdData[day][i].getMax());
						} else {
							columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrPdData[day][i].getIndicesCount()));
						}
					}
					dayMap.put("data", columnData);
					thirdLev.add(dayMap);
				}
			}
			
			
			firstLev.add(rowMap);
			
			// All rows have the same number of children, so the flag ends up saying whether any
			// per-day rows exist.
			if(((ArrayList<Object>)rowMap.get("children")).size() > 0) {
				baselineIndiceLinkedMap.put("hidePDBDData", false);
			}else {
				baselineIndiceLinkedMap.put("hidePDBDData", true);
			}

		}
		
		perDayDataList.add(outterMap);
		
	}
	
	private String getDateWithDay(String date) {
		String dateWithDay = "";
		// Only valid MM/dd/yyyy text gets a weekday suffix; DAY_OF_WEEK 1 is Sunday in Calendar.
		// Anything else is returned unchanged.
		if(ExecutionDateTime.isValidDate(date, "MM/dd/yyyy")) {
		SimpleDateFormat sdf  = new SimpleDateFormat("MM/dd/yyyy");
		int dayOfWeek = 0;
		try {
			Date tmp = sdf.parse(date);
			
			Calendar cal = Calendar.getInstance();
			cal.setTime(tmp);
			dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		}catch (Exception e) {
			Log.stackTraceLog(className, "setPerDayDataForClient", "", "", "Exception in date format conversion .", e);
		}
		
		if (dayOfWeek == 1) {
			dateWithDay = date + " (Sun)";
		} else if (dayOfWeek == 2) {
			dateWithDay = date + " (Mon)";
		}else if (dayOfWeek == 3) {
			dateWithDay = date + " (Tue)";
		}else if (dayOfWeek == 4) {
			dateWithDay = date + " (Wed)";
		}else if (dayOfWeek == 5) {
			dateWithDay = date + " (Thu)";
		}else if (dayOfWeek == 6) {
			dateWithDay = date + " (Fri)";
		}else if (dayOfWeek == 7) {
			dateWithDay = date + " (Sat)";
		} else {
			dateWithDay = date + "";
		}
			
		}else {
			dateWithDay = date+"";
		}
		
		return dateWithDay;
	}
	
	/**
	 * Double.MAX_VALUE marks a bucket with no minimum yet, shown as "-".
	 */
	private void updateMinValueInMap(LinkedHashMap<String, String> columnData, String key, double value1){
		if(value1 == Double.MAX_VALUE){
			columnData.put(key, "-");
		}else{
			columnData.put(key, AlertUtility.skipZeroDecimal((value1)));
		}
	}
	
	/**
	 * Double.MIN_VALUE, the smallest positive double, marks a bucket with no maximum yet, shown as
	 * "-".
	 */
	private void updateMaxValueInMap(LinkedHashMap<String, String> columnData, String key, double value1){
		if(value1 == Double.MIN_VALUE){
			columnData.put(key, "-");
		}else{
			columnData.put(key, AlertUtility.skipZeroDecimal((value1)));
		}
	}
	
	private void setBDDataForClient(BaselineConfig baselineConfig,
			MovingBaselineData baselineData, LinkedHashMap<String, Object> baselineDataMap,
			int btdIdx, String[] firstColumn, byte expandedRow, byte dataTypeMode){
		
		if(AlertSetting.alertDebugLevel> 2)
			Log.debugLogAlways(className, "setBDDataForClient", "", "", 
					"method called. btdIdx ="+btdIdx);
		
		ArrayList<Object> baselineDataList = (ArrayList<Object>) baselineDataMap.get("data");
		if(baselineDataList == null) {
			baselineDataList = new ArrayList<>();
			baselineDataMap.put("data", baselineDataList);
		}
		
		LinkedHashMap<String, Object> outterMap;
		LinkedHashMap<String, String> columnData;
		
		outterMap = new LinkedHashMap<String, Object>();
		
		columnData  = new LinkedHashMap<String, String>();
		columnData.put("Name", "Data Types");
		
		outterMap.put("data",columnData);
		outterMap.put("children", new ArrayList<Object>());
		outterMap.put("expanded", true);
		
		ArrayList<Object> firstLev = (ArrayList<Object>) outterMap.get("children");
		
		int rows;
		if(dataTypeMode==0) {
			rows = 6;
		}else {
			rows = 5;
		}
		for(int j = 0; j < rows; j++) {
			
			LinkedHashMap<String, Object> rowMap = new LinkedHashMap<String, Object>();
			LinkedHashMap<String, String> rowData  = new LinkedHashMap<String, String>();
			rowMap.put("data", rowData);
			
			rowMap.put("children", new ArrayList<Object>());
			if(j == expandedRow) {
				rowMap.put("expanded", true);
			}else {
				rowMap.put("expanded", false);
			}
			
			ArrayList<Object> secondLev = (ArrayList<Object>) rowMap.get("children");
			
			// Baseline rows are indexed by day type and then by bucket; the Date column shows the
			// day-type label from fillDayType.
			BaselineBucketData[][] arrBaselineData = baselineData.getArrBaselineTierData()[btdIdx].getArrBaselineData();
			
			if(AlertSetting.alertDebugLevel > 2)
				Log.debugLogAlways(className, "setBDDataForClient", "", "", "Total number of Days in BD = "+arrBaselineData.length);
			
			if (j == 0) {
				rowData.put("Name", "Average");
			} else if (j == 1) {
				rowData.put("Name", "Sample count");
			} else if (j == 2) {
				rowData.put("Name", "Sum");
			} else if (j == 3) {
				rowData.put("Name", "Min");
			} else if (j == 4) {
				rowData.put("Name", "Max");
			} else {
				rowData.put("Name", "Indices count");
			}
			
			for (int i = 0; i < arrBaselineData.length; i++) {
				
				LinkedHashMap<String, Object> dayMap = new LinkedHashMap<String, Object>();
				columnData  = new LinkedHashMap<String, String>();
				
				columnData.put("Date", BaselineUtility.fillDayType(baselineConfig.getTrendType(), i, baselineConfig.getArrSpecialDayConfigurationList()));
				
				for (int k = 0; k < arrBaselineData[0].length; k++){
					
					String fieldId = k+"";
					
					if(baselineConfig.getTrendType() == 4)
						{
						 fieldId = firstColumn[k];
						}
					
					//Baseline data keeps the average in sum
					if (j == 0) {
						columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrBaselineData[i][k].getSum())));
					} else if (j == 1) {
						columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrBaselineData[i][k].getCount()));
					} else if (j == 2) {
						// The total is rebuilt from the stored average times the count: average
						// 2.5 with count 4 shows a sum of 10.
						columnData.put(fieldId, AlertUtility.skipZeroDecimal((arrBaselineData[i][k].getSum()) * (arrBaselineData[i][k].getCount())));
					} else if (j == 3) {
						updateMinValueInMap(columnData, fieldId, arrBaselineData[i][k].getMin());
					} else if (j == 4) {
						updateMaxValueInMap(columnData, fieldId, arrBaselineData[i][k].getMax());
					} else {
						columnData.put(fieldId, AlertUtility.skipZeroDecimal(arrBaselineData[i][k].getIndicesCount()));
					}
				}
				dayMap.put("data", columnData);
				secondLev.add(dayMap);
			}
			
			firstLev.add(rowMap);
			
		}
		
		
		baselineDataList.add(outterMap);
	}

	public int indexOfBaselineTier(MovingBaselineDataKey mbdKey, String tierName) {
		String functionName = "indexOfBaselineTier";
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, functionName, "", "", "Method called. mbdKey = " + mbdKey + ", tierName = " + tierName);
		}
		try {
			// An unknown key throws inside the try and gives -1, the same as a tier that is not
			// found.
			BaselineTierData[] arrBaselineTierData = baselineDataMap.get(mbdKey).getArrBaselineTierData();
			for (int i = 0; i < arrBaselineTierData.length; i++) {
				if (arrBaselineTierData[i] != null) {
					if (AlertSetting.alertDebugLevel > 1) {
						Log.debugLogAlways(className, functionName, "", "",
								"tierName = " + tierName + ", BD Tier = " + arrBaselineTierData[i].getTierName());
					}
					if (tierName.equals(arrBaselineTierData[i].getTierName())) {
						if (AlertSetting.alertDebugLevel > 1) {
							Log.debugLogAlways(className, functionName, "", "", "Index is found so returning index = " + i);
						}
						return i;
					}
				}
			}
			return -1;
		} catch (Exception e) {
			Log.errorLog(className, functionName, "", "", "Exception - " + e.getMessage());
			return -1;
		}
	}

	public ArrayList<String> getNonNULLTierFromBaselineData(MovingBaselineDataKey mbdKey) {
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "getNonNULLTierFromBaselineData", "", "", "Method called. mbdKey = " + mbdKey);
		}
		ArrayList<String> tierList = new ArrayList<>();
		try {
			// Returns tier names in slot order, leaving out null slots and unnamed tiers; an
			// unknown key gives an empty list.
			MovingBaselineData baselineData = baselineDataMap.get(mbdKey);
			if (baselineData == null) {
				return tierList;
			}
			BaselineTierData[] arrBaselineTierData = baselineData.getArrBaselineTierData();
			if (arrBaselineTierData == null) {
				if (AlertSetting.alertDebugLevel > 1) {
					Log.debugLogAlways(className, "getNonNULLTierFromBaselineData", "", "",
							"No Baseline Tier data is yet Available.");
				}
				return tierList;
			}
			for (int i = 0; i < arrBaselineTierData.length; i++) {
				if (arrBaselineTierData[i] != null && arrBaselineTierData[i].getTierName() != null) {
					tierList.add(arrBaselineTierData[i].getTierName());
				}
			}
		} catch (Exception e) {
			Log.errorLog(className, "getNonNULLTierFromBaselineData", "", "", "Exception - " + e.getMessage());
		}
		return tierList;
	}

	public ArrayList<String> getAllTierListFromBaselineTierData(MovingBaselineDataKey mbdKey) {
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "getAllTierListFromBaselineTierData", "", "",
					"Method called. mbdKey = " + mbdKey);
		}
		ArrayList<String> tierList = new ArrayList<>();
		try {
			MovingBaselineData baselineData = baselineDataMap.get(mbdKey);
			if (baselineData == null) {
				return tierList;
			}
			BaselineTierData[] arrBaselineTierData = baselineData.getArrBaselineTierData();
			if (arrBaselineTierData == null) {
				return tierList;
			}
			//Missing tiers are added as "null" to keep the tier index positions
			for (int i = 0; i < arrBaselineTierData.length; i++) {
				if (arrBaselineTierData[i] == null) {
					tierList.add(arrBaselineTierData[i] + "");
				} else if (arrBaselineTierData[i].getTierName() == null) {
					tierList.add(arrBaselineTierData[i].getTierName() + "");
				} else {
					tierList.add(arrBaselineTierData[i].getTierName());
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getAllTierListFromBaselineTierData", "", "", "Exception - ", e);
		}
		return tierList;
	}

	/**
	 * For a specified period the day count comes from getLastNumDayForSpecified, as for the tiers
	 * already there, which rounds a partial day up. Example: 54 hours gives 3.
	 */
	public void initilizeTierDataObj(MovingBaselineDataKey mbdKey, String tierName, short totalBucket, byte tierType) {
		try {
			if (AlertSetting.alertDebugLevel > 1) {
				Log.debugLogAlways(className, "initilizeTierDataObj", "", "",
						"Method called. mbdKey = " + mbdKey + ", tierName = " + tierName + ", loadBaselineConfigIdx = "
						+ loadBaselineConfigIdx + ", totalBucket = " + totalBucket);
			}
			// The day count comes from the load configuration, so setLoadBaselineConfigIdx must
			// have run first.
			BaselineConfig loadBaselineConfig = arrBaselineConfig.get(loadBaselineConfigIdx);
			if (loadBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD) {
				getLastNumDayForSpecified(loadBaselineConfig);
			}
			short numDays = loadBaselineConfig.getLastNumDays();
			MovingBaselineData baselineData = baselineDataMap.get(mbdKey);
			if (baselineData == null) {
				Log.errorLog(className, "initilizeTierDataObj", "", "", "mbdObj is not available for mbdKey = " + mbdKey);
			}
			// Adds a tier slot sized by the bucket count and the day count.
			baselineData.addNewTierInBaselineTierData(tierName, totalBucket, numDays, tierType);
			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, "initilizeTierDataObj", "", "",
						"After Coppy arrBaselineTierData = " + Arrays.toString(baselineData.getArrBaselineTierData()));
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "initilizeTierDataObj", "", "", "exception ", e);
		}
	}

	public String getTierNameFromSpecialDayConfig(int index) {
		// Tier name at the given position in the load configuration's tier list.
		return arrBaselineConfig.get(loadBaselineConfigIdx)
				.getArrSpecialDayConfigurationList().get(index).getVecNameWithTier();
	}

	public static void main(String[] args) {}

	/**
	 * Forces a day rollover for one key by passing the start of the day after timeStamp. A time
	 * anywhere on one day becomes midnight of the next, which passes every next-day check.
	 */
	public void onDayChangeForSpecifiedBaseline(MovingBaselineDataKey mbdKey, long timeStamp, boolean isSaveBC) {
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, "onDayChangeForSpecifiedBaseline", "", "",
					"Method called. mbdKey = " + mbdKey + ", timeStamp = " + new Date(timeStamp));
		}
		//Start of the next day of given time stamp
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeStamp);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DATE, 1);
		onDayChangeOfRule(mbdKey, cal.getTimeInMillis());
		// Afterwards the container's boundaries and hour are reset from the current time, not from
		// timeStamp.
		setNextDayTSOnSample(Calendar.getInstance().getTimeInMillis());
		if (isSaveBC) {
			saveBaselineContainer();
		}
	}

	public void setEpochTime(long epochTime) {
		this.epochTime = epochTime;
	}

	/**
	 * The live map is returned; callers can change it directly.
	 */
	public Map<MovingBaselineDataKey, MovingBaselineData> getBaselineDataMap() {
		return baselineDataMap;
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

	@Override
	public String toString() {
		// Prints the full data map; saveBaselineContainer logs it at debug level above 0.
		return "BaselineContainer [nextDayTS=" + nextDayTS + ", nextHourTS=" + nextHourTS + ", currHour=" + currHour
				+ ", arrBaselineConfig=" + arrBaselineConfig + ", defaultBaselineIdx=" + defaultBaselineIdx
				+ ", epochTime=" + epochTime + ", loadBaselineConfigIdx=" + loadBaselineConfigIdx + ", baselineDataMap="
				+ baselineDataMap + "]";
	}
	
	/**
	 * This function return the day index of the bad time sample in baseline data
	 * @param baselineDataKey
	 * @param baselineConfig
	 * @param timeStamp
	 * @return
	 */
	private int getDayIndex(MovingBaselineDataKey baselineDataKey, BaselineConfig baselineConfig, long timeStamp) {
		
		// Finds the day slot of a past sample for bad-time replay and needs an existing entry. A
		// full cycle covers lastNumDays days; otherwise only the days filled so far.
		MovingBaselineData baselineData =  baselineDataMap.get(baselineDataKey);
		boolean isCycleComplete = baselineData.isCycleComplete();
		
		int numDays;
		
		if(isCycleComplete){
			numDays = baselineConfig.getLastNumDays();
		}else{
			numDays = (int) baselineData.getCurDayIdx();
		}
		short currDayIdx = baselineData.getCurDayIdx();
		int tmpNumDays = numDays;
		if(AlertSetting.alertDebugLevel> 0){
			Log.debugLogAlways(className, "getDayIndex", "", "",
					"Number of Days = "+numDays
					+ ", currDayIndex = " + currDayIdx);
		}
		
		//Max iteration depend on event baseline or for normal baseline or history
		int maxIterationNumForDaysToGoBack = 0;
		// Trend type 3 tests every special day; moving baselines test numDays + currDayIdx + 1
		// offsets.
		if(baselineConfig.getTrendType() == 3){
			maxIterationNumForDaysToGoBack = baselineConfig.getArrSpecialDayConfigurationList().size() - 1;
		}else{	//Moving Baseline Data Structure
			maxIterationNumForDaysToGoBack = numDays + currDayIdx;
		}
		
		for(int dayIndex = 0; dayIndex <= maxIterationNumForDaysToGoBack; dayIndex++) {
			
			long dateTS = 0;
			
			//Applied special days
			if(baselineConfig.getTrendType() == 3){
				
				long bdTimeMS = AlertUtility.getDateTS(timeStamp);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(bdTimeMS);
				
				SpecialDayConfiguration specialDayConfiguration = baselineConfig.getArrSpecialDayConfigurationList().get(dayIndex);
				
				boolean isEventId = false;
				// A special day matches by event id when both ids are set and equal, using the
				// sample's own date; otherwise by its first configured date.
				byte eventId = AlertEventDays.isEventDay(cal);
				if(specialDayConfiguration.getEventDayID() != -1 &&
						eventId != -1 &&
						specialDayConfiguration.getEventDayID() == eventId
				)
				{
					isEventId = true;
					dateTS = cal.getTimeInMillis();
				}
				
				if(!isEventId)
					dateTS = baselineConfig.getArrSpecialDayConfigurationList().get(dayIndex).getDate().get(0);
				
				if(dateTS == bdTimeMS) {
					return dayIndex;
				}
			}else{	//Moving Baseline Data Structure
				// Mirrors the labelling of setPerDayDataForClient. With a full cycle, slots before
				// the current index lie currDayIdx − dayIndex days before the sample; the rest
				// count down from numDays.
				if(isCycleComplete && dayIndex < currDayIdx){
					dateTS = BaselineUtility.getPrevDateInLong(currDayIdx - dayIndex,timeStamp);
				}else {
					dateTS = BaselineUtility.getPrevDateInLong(tmpNumDays, timeStamp);
					--tmpNumDays;
				}
				
				if(AlertSetting.alertDebugLevel> 0){
					Log.debugLogAlways(className, "getDayIndex", "", "",
							"BD Date = "+new Date(dateTS)
							+ ", TS = " + new Date(timeStamp)
							+", Day Index = "+dayIndex);
				}
				
				// The first slot whose computed date equals the sample time is returned; -1 means
				// no slot matches.
				if(dateTS == timeStamp){
					return dayIndex;
				}
				
			}
		}
		
		return -1;
	}
	
	/**
	 * This function is used to delete baseline data of that tier where bad time sample is added
	 * @param mbdKey
	 * @param timeStamp
	 * @param hourList
	 * @param resetIndicesCount
	 */
	public boolean deleteBadTimeBaselineData(MovingBaselineDataKey mbdKey, long timeStamp, ArrayList<Byte> hourList, byte resetIndicesCount) {
		
		boolean isSamplePresent = false;
		
		try{
			
			if(AlertSetting.alertDebugLevel> 0)
				Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "",
						"Method Called. Date = "+new Date(timeStamp)
						+ ", hourList = " + hourList);
			
			//If baselineDataMap is null means no object is created
			if(baselineDataMap == null){
			
				if(AlertSetting.alertDebugLevel> 0)
					Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "No Baseline Data is present so returning.");
				return isSamplePresent;
			}
			MovingBaselineData baselineData = baselineDataMap.get(mbdKey);
		
		//Not Baseline Data entry means no baseline data entry is here so return to caller
		if(baselineData == null){
			
			if(AlertSetting.alertDebugLevel> 0)
				Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "",
						"Baseline Data for mbdKey = "+mbdKey+" is null so continuing.");
			return isSamplePresent;
		}

		BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
		if(baselineConfig == null){
			
			if(AlertSetting.alertDebugLevel> 0)
				Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Baseline Config  is null so continuing.");
			
			return isSamplePresent;
		}
		
		// Copied so the caller's hour list is left unchanged when it is refilled below.
		ArrayList<Byte> tmpHrList = new ArrayList<Byte>(hourList);
		
			// Tier slots are handled in order. A match on the current day ends the whole method,
			// leaving later tiers untouched.
			for (int i = 0; i < baselineData.getArrBaselineTierData().length; i++) {
			
				//Check whether tier index is null or not if null continue
				if (baselineData.getArrBaselineTierData()[i] == null) {
					continue;
				}
				
				int numDays;
					
				// Same day-count rule as getDayIndex, but dates are computed with the one-argument
				// getPrevDateInLong rather than from the sample time.
				if(baselineData.isCycleComplete()){
					numDays = (int) baselineConfig.getLastNumDays();
				}else{
					numDays = (int) baselineData.getCurDayIdx();
				}
				short currDayIdx = baselineData.getCurDayIdx();
				int tmpNumDays = numDays;
				if(AlertSetting.alertDebugLevel> 0){
					Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "",
							"Number of Days = "+numDays
							+ ", currDayIndex = " + currDayIdx
							+", baselineData.isCycleComplete() = "+baselineData.isCycleComplete());
				}
			
			int maxIterationNumForDaysToGoBack = 0;
			
			if(baselineConfig.getTrendType() == 3){
				maxIterationNumForDaysToGoBack = baselineConfig.getArrSpecialDayConfigurationList().size() - 1;
			}else{	//Moving Baseline Data Structure
				maxIterationNumForDaysToGoBack = numDays + currDayIdx;
			}
			
			for(int dayIndex = 0; dayIndex <= maxIterationNumForDaysToGoBack; dayIndex++) {
				
				long dateTS = 0;
				
				//Applied special days
				if(baselineConfig.getTrendType() == 3){
					
					long bdTimeMS = AlertUtility.getDateTS(timeStamp);
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(bdTimeMS);
					
					SpecialDayConfiguration specialDayConfiguration = baselineConfig.getArrSpecialDayConfigurationList().get(dayIndex);
					
					boolean isEventId = false;
					byte eventId = AlertEventDays.isEventDay(cal);
					if(specialDayConfiguration.getEventDayID() != -1 &&
							eventId != -1 &&
							specialDayConfiguration.getEventDayID() == eventId
							)
					{
						isEventId = true;
						dateTS = cal.getTimeInMillis();
					}
					
					if(!isEventId)
						dateTS = baselineConfig.getArrSpecialDayConfigurationList().get(dayIndex).getDate().get(0);
					
				}else if(baselineData.isCycleComplete() && dayIndex < currDayIdx){	//Moving Baseline Data Structure
					dateTS = BaselineUtility.getPrevDateInLong(currDayIdx - dayIndex);
				}else {
					dateTS = BaselineUtility.getPrevDateInLong(tmpNumDays);
					--tmpNumDays;
				}
				
				// Trend type 0 and the load baseline clear every bucket of the tier instead of
				// only the listed hours.
				if(baselineConfig.getTrendType() == 0 || 
						baselineConfig.getBaselineName().equals("Load Index Based Baseline")){
					tmpHrList.clear();
					for (byte j = 0; j < baselineData.getArrBaselineTierData()[i].getArrCurrDayData().length; j++) {
						tmpHrList.add(j);
					}
				}
				
			if(AlertSetting.alertDebugLevel> 2) {
			 Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Date = "+new Date(timeStamp)
							+ ", BD date = "+new Date(dateTS)
							+ ", dayIndex = "+dayIndex+", tmpHrList= "+tmpHrList);
			}
			
			if(timeStamp == dateTS) {
				
				isSamplePresent = true;
				if(AlertSetting.alertDebugLevel> 0) {
					Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", 
							"Date is Matched so Going to delete BD and Flush PD. currDayIndex = "+currDayIdx
							+", dayIndex = "+dayIndex
							+", numDays = "+maxIterationNumForDaysToGoBack);
				}
				
				// The current day's data is not yet in the baseline. It sits in the current-day
				// buckets, so those are flushed and the method returns.
				if((baselineData.isCycleComplete() && (dayIndex == maxIterationNumForDaysToGoBack)) 
						|| (!baselineData.isCycleComplete() && currDayIdx == dayIndex)) 
				{
					
					if(AlertSetting.alertDebugLevel> 0) {
						Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Going to delete CD Data. ");
					}
					
					for(int j= 0; j < tmpHrList.size(); j++){
						
						baselineData.getArrBaselineTierData()[i].getArrCurrDayData()[tmpHrList.get(j)].flush();
						
						if(resetIndicesCount == 0)
							baselineData.getArrBaselineTierData()[i].getArrCurrDayData()[tmpHrList.get(j)].setIndicesCount(0);
					}
					
					return isSamplePresent;
				}

				BaselineBucketData[][] arrPdData = baselineData.getArrBaselineTierData()[i].getArrPerDayData();
				BaselineBucketData[][] arrBdData = baselineData.getArrBaselineTierData()[i].getArrBaselineData();
				short[] pdDayType = baselineData.getPdDayType();
				
				double basSum;
				long basCount;
				long basIndCount;
				
				double pdSum;
				long pdCount;
				long pdIndCount;
				
				for(int j= 0; j < tmpHrList.size(); j++){
					
					if(AlertSetting.alertDebugLevel> 0){
						Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Hour to be deleted = "+tmpHrList.get(j)
								+ ", dayIndex = "+dayIndex+", BD data rows = "+arrBdData.length+", total buckets= "+arrBdData[0].length
								+", PD Day Type= "+pdDayType[dayIndex]);
					}
					
					// pdDayType[dayIndex] picks the baseline row the removed day was merged into.
					basSum = arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].getSum();
					basCount = arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].getCount();	//Store it for local
					basIndCount = arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].getIndicesCount();
					
					pdSum = arrPdData[dayIndex][tmpHrList.get(j)].getSum();
					pdCount = arrPdData[dayIndex][tmpHrList.get(j)].getCount();	//Store it for local
					pdIndCount = arrPdData[dayIndex][tmpHrList.get(j)].getIndicesCount();
					
					if(AlertSetting.alertDebugLevel> 0){
						Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "Before bdData= "+arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)]
								+ ", pdData= "+arrPdData[dayIndex][tmpHrList.get(j)]);
					}
					
					// A day with no samples in a bucket has nothing to subtract.
					if(pdCount != 0) {
					
					//Subtract per day data from base line data
					
					//Check if Per day data array and Baseline Data arr is same then simple updated with zero
					if(basCount == pdCount){
						
						arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].setSum(0);
						arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].setCount(0);
						
					}else{
						//Get Baseline Back
						double newBaseline  = ((basSum * basCount) - pdSum) / (basCount - pdCount)  ;
						long newBaselineCount = basCount - pdCount;
						
						arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].setSum(newBaseline);
						arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].setCount(newBaselineCount);
					}
					
					//Update per day data
					arrPdData[dayIndex][tmpHrList.get(j)].flush();
					
					// Min and max start at the empty sentinels and are rebuilt from the per-day
					// rows that remain.
					double tmpMin = Double.MAX_VALUE;
					double tmpMax = Double.MIN_VALUE;
					
					// Trend types 2 and 3 rebuild only from days of the same day type; other types
					// use every day.
					if(baselineConfig.getTrendType() == 2 || 
							baselineConfig.getTrendType() == 3)
					{
						
						if(AlertSetting.alertDebugLevel> 2){
							Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "pdDayType["+dayIndex+"]= "
									+ pdDayType[dayIndex]);
						}
						
						for (int a = 0; a < pdDayType.length; a++) {
							
							if(AlertSetting.alertDebugLevel> 2){
								Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "pdDayType["+a+"]= "
										+ pdDayType[a]+ ", pdData["+a+"]["+tmpHrList.get(j)+"]= " 
										+ arrPdData[a][tmpHrList.get(j)]);
							}
							
							if(pdDayType[dayIndex] == pdDayType[a]){

								if (tmpMin > arrPdData[a][tmpHrList.get(j)].getMin()) {
									tmpMin = arrPdData[a][tmpHrList.get(j)].getMin();
								}
								if (tmpMax < arrPdData[a][tmpHrList.get(j)].getMax() || tmpMax == Double.MIN_VALUE) {
									tmpMax = arrPdData[a][tmpHrList.get(j)].getMax();
								}
							}
						}

					}else{
						for (int a = 0; a < arrPdData.length; a++) {
							
							if(AlertSetting.alertDebugLevel> 2){
								Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "pdData["+a+"]["+tmpHrList.get(j)+"]= " 
										+ arrPdData[a][tmpHrList.get(j)]);
							}
							if (tmpMin > arrPdData[a][tmpHrList.get(j)].getMin()) {
								tmpMin = arrPdData[a][tmpHrList.get(j)].getMin();
							}
							if (tmpMax < arrPdData[a][tmpHrList.get(j)].getMax() || tmpMax == Double.MIN_VALUE) {
								tmpMax = arrPdData[a][tmpHrList.get(j)].getMax();
							}
						}
					}

					arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].setMin(tmpMin);
					arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].setMax(tmpMax);
					}
					
					// With resetIndicesCount 0 the day's indices count is also removed from the
					// baseline, and the day's own count is cleared.
					if(resetIndicesCount == 0){
						//Calculate Baseline Indices Count
						if(basIndCount == pdIndCount){
							arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].setIndicesCount(0);
						}else{
							arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)].setIndicesCount(basIndCount - pdIndCount);
						}
						//Update Per Day Data Indices count
						arrPdData[dayIndex][tmpHrList.get(j)].setIndicesCount(0);
					}
					
					
					if(AlertSetting.alertDebugLevel> 0){
						Log.debugLogAlways(className, "deleteBadTimeBaselineData", "", "", "After bdData= "+arrBdData[pdDayType[dayIndex]][tmpHrList.get(j)]
								+ ", pdData= "+arrPdData[dayIndex][tmpHrList.get(j)]);
					}
					
				}
				
				// Only the first matching day of each tier is cleared.
				break;
			}
			}
			}
		
		}catch (Exception e) {
			Log.stackTraceLog(className, "deleteBadTimeBaselineData", "", "", "Exception - ", e);
		}
		
		return isSamplePresent;
	}
	
	/**
	 * This function sets the active mode status in baseline data object
	 * @param baselineKey
	 * @param isActive
	 */
	public void setActiveModeStatus(MovingBaselineDataKey baselineKey, boolean isActive){
		
		if(AlertSetting.alertDebugLevel> 0)
			Log.debugLogAlways(className, "setActiveModeStatus", "", "", "status = "+isActive+", mbdKey = "+baselineKey);
			
		MovingBaselineData baselineData =  baselineDataMap.get(baselineKey);
		
		//Not Baseline Data entry means no baseline data entry is here so return to caller
		if(baselineData == null){
			
			if(AlertSetting.alertDebugLevel> 0)
				Log.debugLogAlways(className, "setActiveModeStatus", "", "", "Baseline Data for mbdKey = "+baselineKey+" is null so continuing.");
			return;
		}
		
		// Sets the flag that the rollover methods check through isBDInActive.
		baselineData.setBDInActive(isActive);
		
	}
	
	/**
	 * This method initializes the next day time of the baseline data object
	 * @param mbdKey
	 */
	public void initNextDayTimeInBDforFirstTime(MovingBaselineDataKey mbdKey) {
		
		MovingBaselineData baselineData =  baselineDataMap.get(mbdKey);
		
		//No Object available return
		if(baselineData == null)
			return;
		
		BaselineConfig tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
		
		//No Configuration pointed return
		if(tmpBaselineConfig == null)
			return;
		
		Calendar cal = Calendar.getInstance();
		
		// A specified window's first rollover is due at the midnight after its start date.
		if(tmpBaselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD){
			cal.setTimeInMillis(tmpBaselineConfig.getStartDateTimeSTR());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}else{
			// Otherwise it is today's midnight minus lastNumDays − 1 days: with 7 days, six days
			// before today's midnight.
			int tmpNumDays = tmpBaselineConfig.getLastNumDays() - 1;
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.DAY_OF_YEAR, -tmpNumDays);
		}
		
		baselineData.setNextDayTime(cal.getTimeInMillis());
	}
	
	public ArrayList<String> getListOfBaselineName(){
		
		ArrayList<String> baselineNameList = new ArrayList<>();
		
		// Lists the names of all non-deleted configurations.
		for (BaselineConfig baselineConfig : arrBaselineConfig) {
			
			if(baselineConfig == null)
				continue;
			
			baselineNameList.add(baselineConfig.getBaselineName());
		}
		return baselineNameList;
	}
	
	public byte getBaselineTrendType(MovingBaselineDataKey mbdKey){
		
		String functionName = "getBaselineTrendType";
		// -1 means an unknown key, no configuration or a deleted one.
		MovingBaselineData baselineData =  baselineDataMap.get(mbdKey);
		
		//Not Baseline Data entry means no baseline data entry is here so return to caller
		if(baselineData == null){
			return -1;
		}
		
		if(baselineData.getBaselineConfigIdx() == -1){
			return -1;
		}
		
		BaselineConfig baselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
		
		if(baselineConfig == null){
			return -1;
		}
		
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, functionName
			,"" ,"" ,"mbdKey = "+mbdKey+",Baseline Name = "+  baselineConfig.getBaselineName() + ", Trend Type = "
					+ baselineConfig.getTrendType());
		}
		
		return baselineConfig.getTrendType();
		
	}
	
	public MovingBaselineDataKey getMBDKeyObject(int groupId, int graphId, String vector, String baselineName){
		
		MovingBaselineDataKey mbKey = new MovingBaselineDataKey();
		mbKey.setGroupId(groupId);
		mbKey.setGraphId(graphId);
		mbKey.setVector(vector);
		mbKey.setBaselineName(baselineName);
		return mbKey;
	}
	
	/**
	 * -1 means no entry for the key.
	 */
	public long getLastSampleTS(int groupId, int graphId, String vector, String baselineName){
		MovingBaselineDataKey mbKey = getMBDKeyObject(groupId, graphId, vector, baselineName);
		MovingBaselineData baselineData =  baselineDataMap.get(mbKey);
		if(baselineData == null)
			return -1;
		
		return baselineData.getLastSampleTS();
	}
	
	public void removeBDNotPointingToRule(){
		
		String functionName = "removeBDNotPointingToRule";
		if(AlertSetting.alertDebugLevel > 0){
			Log.debugLogAlways(className, functionName
			,"" ,"" ,"Method called");
		}
		
		MovingBaselineData baselineData;
		
		// Drops entries that no condition references. A map made by createMBDMap is a
		// ConcurrentHashMap, whose iterators allow removal during the loop.
		for (Map.Entry<MovingBaselineDataKey,  MovingBaselineData> entry : baselineDataMap.entrySet()) {
			
			baselineData = entry.getValue();
			
			if(baselineData == null	|| baselineData.getConditionRefCount() != 0){
				continue;
			}
			
			if(AlertSetting.alertDebugLevel > 0){
				Log.debugLogAlways(className, functionName
				,"" ,"" ,"Going to Remove entry from map as No condition is pointing to MBDKey "+entry.getKey());
			}
			baselineDataMap.remove(entry.getKey());
		}
		
	}
	
	/**
	 * Clears the reference counts of a rule condition's entries and of their configurations. The
	 * configuration's count is reset, not lowered by one.
	 */
	public void resetBDRefCount(RuleDataDTO ruleDataDto, ConditionDTO ruleConditionDto){
		
		MovingBaselineDataKey movingBaselineDataKey ;
		MovingBaselineData baselineData ;
		BaselineConfig tmpBaselineConfig;
		//Level 0 is tier level rule
		if(ruleDataDto.getLevel() == 0){
			for (int i = 0; i < ruleDataDto.getTiers().size(); i++) {
					movingBaselineDataKey = createMBDKey(ruleConditionDto.getGroupInfo().getId(),ruleConditionDto.getGraphInfo().getId(), ruleDataDto.getTiers().get(i), ruleConditionDto.getBaselineName());
					// Tier-level rules decrement first, which can remove the entry; only entries
					// that are still present are reset.
					decrementBaselineDataRefCount(movingBaselineDataKey);
					baselineData = baselineDataMap.get(movingBaselineDataKey);
					if(baselineData == null){
						continue;
					}
					
					baselineData.resetConditionRefCount();
					tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
					if(tmpBaselineConfig != null){
						tmpBaselineConfig.resetRuleRefCount();
					}
				}
		}else{
			// Other rules use the condition's indices name as vector and reset without
			// decrementing first.
			movingBaselineDataKey = createMBDKey(ruleConditionDto.getGroupInfo().getId(),ruleConditionDto.getGraphInfo().getId(), AlertUtility.getIndicesName(ruleConditionDto), ruleConditionDto.getBaselineName());
			baselineData = baselineDataMap.get(movingBaselineDataKey);
			if(baselineData == null){
				return;
			}
			
			baselineData.resetConditionRefCount();
			tmpBaselineConfig = arrBaselineConfig.get(baselineData.getBaselineConfigIdx());
			if(tmpBaselineConfig != null){
				tmpBaselineConfig.resetRuleRefCount();
			}
		}
	}
	
	public void checkForDayChangeOnNewSampleOnRTG (MovingBaselineDataKey mbdKey, long currTS){
		// Rolls over one key if it is due, then saves at once.
		onDayChangeOfRule(mbdKey, currTS);
		saveBaselineContainer();
	}
	
	public void checkForHourChangeOnNewSampleOnRTG (long currTS){
		
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "checkForHourChangeOnNewSampleOnRTG", "", "", "Hour is changed.");
		}

		// Moves the hour boundary and pushes the hour to configurations, as onNewSample's hour
		// branch does but without saving.
		nextHourTS = BaselineUtility.nextHourTimeStamp(currTS);
		currHour = BaselineUtility.getCurrentHourIdx();

		setCurrentHourForBaselineConfig();
		
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "checkForHourChangeOnNewSampleOnRTG", "", "",
					"Next Hour DateTime = "+new Date(nextHourTS)
					+ ", Current Hour = "+currHour);
		}
	}
	
	public void setNextDayTSOnSample(long currTS){
		
		// Resets the day and hour boundaries from currTS through init, then pushes the new hour to
		// configurations.
		init(currTS);
		setCurrentHourForBaselineConfig();
		
		if(AlertSetting.alertDebugLevel > 1){
			Log.debugLogAlways(className, "setNextDayTSOnSample", "", "",
					"nextDayTS data = "+new Date(nextDayTS)
					+ ", Next Hour DateTime = "+new Date(nextHourTS)
					+ ", Current Hour = "+currHour);
		}
	}
	
	public void decBaselineConfigConditionRefCount(short baselineConfIdx){
		
		// A deleted configuration is ignored.
		BaselineConfig  baselineConfig = getArrBaselineConfig().get(baselineConfIdx);
		
		if(baselineConfig == null){
			return;
		}
		
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "decBaselineConfigConditionRefCount", "", "", "Before decrementing baselineConfig= "+baselineConfig);
		}
		baselineConfig.decRuleRefCount();
		
		if (AlertSetting.alertDebugLevel > 1) {
			Log.debugLogAlways(className, "decBaselineConfigConditionRefCount", "", "", "After decrementing baselineConfig conditionRefCount= "+baselineConfig.getRuleRefCount());
		}
	}
	
	public void updateBaselineConfigForRule(Set<MovingBaselineDataKey> setOfRuleMBDKey, long curTime){
		
		String functionName = "updateBaselineConfigForRule";
		if (AlertSetting.alertDebugLevel > 0) {
			Log.debugLogAlways(className, functionName
			,"" ,"" ,	"method called. sampleTS = " + new Date(curTime));
		}
		
		Calendar newCal = Calendar.getInstance();
		newCal.setTimeInMillis(curTime);
		
		MovingBaselineData tmpMBD ;
		BaselineConfig tmpbaselineConfig;
		
		// Applies onDayChange2 to each key's configuration. Several keys sharing one configuration
		// call it once each.
		for (MovingBaselineDataKey rMBDKey : setOfRuleMBDKey) {
			tmpMBD = baselineDataMap.get(rMBDKey);
			if (tmpMBD == null || tmpMBD.getLastSampleTS() == 0) {
				continue;
			}
			
			tmpbaselineConfig = arrBaselineConfig.get(tmpMBD.getBaselineConfigIdx());
			
			if (AlertSetting.alertDebugLevel > 2) {
				Log.debugLogAlways(className, functionName
				,"" ,"" ,"For mbdKey " + rMBDKey
						+ " going to update currDayType & currBDType in baseline config = "
						+ tmpbaselineConfig);
			}
			
			tmpbaselineConfig.onDayChange2(newCal);
			
		}
	}
	
	public ArrayList<MovingBaselineDataKey> getMBDKeyListInRuleCondition(RuleDataDTO ruleDataDto, ConditionDTO ruleConditionDto){
		
		int size = 1;
		//Level 0 is tier level rule
		if(ruleDataDto.getLevel() == 0){
			size = ruleDataDto.getTiers().size();
		}
		ArrayList<MovingBaselineDataKey> mbdKeyList = new ArrayList<>(size);
		
		if(ruleDataDto.getLevel() == 0){
			for (String tierName : ruleDataDto.getTiers()) {
				mbdKeyList.add(createMBDKey(ruleConditionDto.getGroupInfo().getId(), ruleConditionDto.getGraphInfo().getId(), tierName, ruleConditionDto.getBaselineName()));
			}
		}else{
			mbdKeyList.add(createMBDKey(ruleConditionDto.getGroupInfo().getId(), ruleConditionDto.getGraphInfo().getId(), AlertUtility.getIndicesName(ruleConditionDto), ruleConditionDto.getBaselineName()));
		}
		return mbdKeyList;
	}
	
	public long[] getStartEndTSForByBaselineName(String baselineName){
		
		// The window always comes from the load configuration; null means it does not exist.
		short loadBaselineConfIdx = getBaselineIdxByName("Load Index Based Baseline");
		if(loadBaselineConfIdx == -1)
			return null;
		
		BaselineConfig baselineConfig = getArrBaselineConfig().get(loadBaselineConfIdx);
		long[] arrStartEndTS = new long[2];
		
		if(baselineConfig.getTimePeriod() == AlertConstants.SPECIFIED_TIME_RANGE_PERIOD){
			
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "getStartEndTSForByBaselineName", "", "", "Specified Start Time = "+new Date(baselineConfig.getStartDateTimeSTR())
				+ ", End Time = "+new Date(baselineConfig.getEndDateTimeSTR()));
			}
			
			arrStartEndTS[0] = baselineConfig.getStartDateTimeSTR();
			arrStartEndTS[1] = baselineConfig.getEndDateTimeSTR();
			
			if(AlertSetting.alertDebugLevel > 1){
				Log.debugLogAlways(className, "getStartEndTSForByBaselineName", "", "", "Start Time = "+new Date(arrStartEndTS[0])
				+ ", End Time = "+new Date(arrStartEndTS[1]));
			}
		}else{
			// Otherwise the window runs from lastNumDays back up to the previous hour boundary, as
			// BaselineUtility computes it.
			arrStartEndTS[0] = BaselineUtility.getPreviousTimeStamp(baselineConfig.getLastNumDays()).getTimeInMillis();
			arrStartEndTS[1] = BaselineUtility.getPrevHrTimeStamp(0);
		}
		
		return arrStartEndTS;
	}
	
	public void setMBDMaintenanceState(ConditionDTO ruleConditionDto,RuleDataDTO ruleDataDto, GraphNames tmpGraphNames,
			HashMap<Integer, ArrayList<Byte>> mapOfAllVecsForMaintenance) {

		for (MovingBaselineDataKey mbdKey : getMBDKeyListInRuleCondition(ruleDataDto, ruleConditionDto)) {

			MovingBaselineData mbd = baselineDataMap.get(mbdKey);
			if (mbd == null)
				continue;

			// The key's vector text is expanded into the actual vector names before counting.
			Vector<String> mbdVectorList = getMBDVectorList( mbdKey, tmpGraphNames);

			mbd.setNumVectorUnderMaintenance(0);

			for (String mbdVector : mbdVectorList) {

				// A vector counts as under maintenance when its name's hashCode is a key of the
				// maintenance map. With 4 vectors, 4 found gives state 2 and 1 found gives state
				// 1.
				if (mapOfAllVecsForMaintenance.containsKey(mbdVector.hashCode())) {
					mbd.incNumVectorUnderMaintenance();
				}
			}

			//0 - no vector, 1 - some vectors, 2 - all vectors under maintenance
			if (mbd.getNumVectorUnderMaintenance() == 0) {
				mbd.setMaintenanceState((byte) 0);
			} else if (mbd.getNumVectorUnderMaintenance() == mbdVectorList.size()) {
				mbd.setMaintenanceState((byte) 2);
			} else {
				mbd.setMaintenanceState((byte) 1);
			}

			if(AlertSetting.alertDebugLevel > 2){
				Log.debugLogAlways(className, "setMBDMaintenanceState", "", "", "MBDKey= "+mbdKey+", mbdVectorList= "+mbdVectorList
										+ ", num of MBD vector under maintenance= "+mbd.getNumVectorUnderMaintenance()
										+ ", maintenanceState= "+mbd.getMaintenanceState());
			}

		}
	}
	
	private Vector<String> getMBDVectorList(MovingBaselineDataKey mbdKey, GraphNames tmpGraphNames){
		
		ArrayList<String> arrVectorList =  new ArrayList<String>();
		
		// Splits the key's vector text on the rule separator and turns "all" (any case, trimmed)
		// into "*" before expansion.
		String[] arrStr = mbdKey.getVector().split(RuleUtility.vectorSeperator);
		for(int i = 0; i < arrStr.length; i++)
		{
			if(arrStr[i].toLowerCase().trim().equals("all"))
				arrVectorList.add("*");
			else
				arrVectorList.add(arrStr[i]);
		}
		return RuleUtility.getVectorListForAdvance( arrVectorList, mbdKey.getGroupId(), tmpGraphNames);
			
	}
	
}
