/*
 * Builds per-session audit activity for a time window from the '|'-separated files in the audit
 * log directory, with optional user and module filters. fillAllUsersActivityLogs drives the work.
 * It picks files dated inside the window and reads lines inside the window into a map keyed by
 * product key. When some session lacks a login or logout, it widens the window by a configured
 * lookup duration and rereads to add lines from outside the original window for those sessions.
 * The map, module list and filters are instance fields shared by the readers, so they are set by
 * fillAllUsersActivityLogs before any file is read.
 */
package pac1.Bean.AuditLog.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import pac1.Bean.AuditLog.dto.AuditLogDTO;
import pac1.Bean.AuditLog.dto.UserActivityLogs;
import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.acl.dto.UniqueUserInfo;

public class AuditLogProcessor {
	
	/**
	 * Window bounds in dateTimeFormat, read by both passes of fillAllUsersActivityLogs.
	 */
	String startDate 				= null;
	String endDate 					= null;
	String logFilePath 				= null;
	/**
	 * Window checks compare timestamps as strings put year first (sortableDate), so the start, the
	 * end and each log time field must use exactly this pattern.
	 */
	String dateTimeFormat			= "MM-dd-yyyy HH:mm";
	/**
	 * Set on each fill call; null lets every line through, otherwise the line's field must be
	 * exactly equal.
	 */
	private String module			= null;
	private String userToFilter		= null;
	
	/**
	 * Indexes into a log line split on '|'; USER_ACTIVITY and DESCRIPTION share index 5, so both
	 * name the same field.
	 */
	public static final byte TIME_PERIOD 		= 0;
	public static final byte LOG_PRIORITY 		= 1;
	public static final byte USER_NAME 			= 2;
	public static final byte PRODUCT_KEY 		= 3;
	public static final byte PRODUCT_MODULE 	= 4;
	public static final byte USER_ACTIVITY 		= 5;
	public static final byte DESCRIPTION 		= 5;
	
	private ArrayList<String> moduleList 			= null;
	/**
	 * Stays null until a line passes the first-pass checks and is never cleared, so a second fill
	 * on the same instance adds to earlier entries.
	 */
	private HashMap<String, UniqueUserInfo> hmUniqueUser 	= null;
	
	public AuditLogProcessor(String startDate, String endDate) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		logFilePath = Config.getWorkPath() + "/.productLogs/.auditLogs/";
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Returns the session map, or null when no line matched or a step threw.
	 */
	public HashMap<String, UniqueUserInfo> fillAllUsersActivityLogs(AuditLogDTO logs, String module, String userToFilter) {
		try {
			ArrayList<String> fileList = getSortedFileListPresentInLogDir();
			
			ArrayList<String> fileToReadFromList = getListOfFilesToRead(fileList, startDate, endDate);
			
			ArrayList<UserActivityLogs> logList = logs.getLogs();
			moduleList = logs.getModuleList();
			this.module = module;
			this.userToFilter = userToFilter;
	
			if(logList == null) {
				logs.setLogs(new ArrayList<UserActivityLogs>());
			}
			
		    for(int i = 0; i < fileToReadFromList.size(); i++) {
		    	BufferedReader bReader = new BufferedReader(new FileReader(logFilePath + "/" + fileToReadFromList.get(i)));
		    	readLogFile(bReader);
		    	bReader.close();
		    	
		    }
		    
		    if(hmUniqueUser == null)
		    	return null;
		    
		    Iterator itrLoginUser = hmUniqueUser.entrySet().iterator();
		    boolean defaultValue = true;
		    String newStartDate = startDate;
		    String newEndDate = endDate;
		    int defaultSessionTime = 0; 
		    while (itrLoginUser.hasNext()) {
		    	Map.Entry pairs = (Map.Entry) itrLoginUser.next();
		    	UniqueUserInfo user = (UniqueUserInfo) pairs.getValue();

		    	// A session with no LOGIN inside the window may have logged in earlier, so the
		    	// start moves back by the lookup duration; the equals check makes that shift
		    	// happen at most once.
		    	if(user.getLoginTime() == null) { // if user not found login in between logs time frame
		    		defaultValue = true;
		    		long startTime = ExecutionDateTime.convertFormattedDateToMilliscond(startDate, this.dateTimeFormat, TimeZone.getDefault());
		    		
		    		if(startDate.equals(newStartDate)) {
		    			newStartDate = getStartEndDateTimeActivity(startTime, defaultValue);
		    		}
		    		continue; // login time not found, logout time is not checked
		    	}
		    	// Likewise a session with a login but no LOGOUT moves the end forward, also at
		    	// most once.
		    	if(user.getLogoutTime() == null) { // if user not found logout in between logs time frame
		    		defaultValue = false;
		    		long endTime = ExecutionDateTime.convertFormattedDateToMilliscond(endDate, this.dateTimeFormat, TimeZone.getDefault());
		    		
		    		if(endDate.equals(newEndDate)) {
		    			newEndDate = getStartEndDateTimeActivity(endTime, defaultValue);
		    		}
		    	}
		    }
		    
		    // The file list is rebuilt only when a bound moved; otherwise the second pass rereads
		    // the same files.
		    if(!(startDate.equals(newStartDate) && endDate.equals(newEndDate))) {  
		    	fileToReadFromList = getListOfFilesToRead(fileList, newStartDate, newEndDate);
		    }
		    
			// Second pass, which only extends sessions already in the map.
			for(int i = 0; i < fileToReadFromList.size(); i++) {
		    	readAndFillActivityLogs(fileToReadFromList.get(i));
		    }
			
		    	
		} catch (Exception e) {
			hmUniqueUser = null;
			e.printStackTrace();
		}
		
		return hmUniqueUser;
	}

	private void readAndFillActivityLogs(String fileName) {
		try {
			BufferedReader bReader = new BufferedReader(new FileReader(logFilePath + "/" +fileName));
			readUserActivities(bReader);
			bReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readUserActivities(BufferedReader reader) {
		try {
			String line = null;
			String array[] = null;
			while ((line = reader.readLine()) != null) {
				array = line.split("\\|");
				// Lines inside the original window were already taken by the first pass, so only
				// lines outside it that pass both filters go on.
				if((sortableDate(startDate).compareTo(sortableDate(array[AuditLogProcessor.TIME_PERIOD])) <= 0 && sortableDate(endDate).compareTo(sortableDate(array[AuditLogProcessor.TIME_PERIOD])) >= 0) || 
						!(checkIfUserFilterApplied(array)) || !(checkIfModuleFilterApplied(array)))
					continue;
				
				fillcompleteSessions(array);
			}
		} catch( Exception e) {
			e.printStackTrace();
		}
	}

	private void fillcompleteSessions(String[] array) {
		try {
			UniqueUserInfo uniqueUserObj = hmUniqueUser.get(array[AuditLogProcessor.PRODUCT_KEY]);
			if(uniqueUserObj != null) {
				ArrayList<UserActivityLogs> logList = uniqueUserObj.getLogs();
				// A line is added only while the session still lacks a login or a logout; the IP
				// is the text after the first ':' in the product key.
				if(uniqueUserObj.getLoginTime() == null || uniqueUserObj.getLogoutTime() == null) {
					UserActivityLogs obj = new UserActivityLogs();
					String moduleName = array[AuditLogProcessor.PRODUCT_MODULE];
					obj.setActivityTime(array[AuditLogProcessor.TIME_PERIOD]);
					obj.setUserName(array[AuditLogProcessor.USER_NAME]);
					obj.setSessionId(array[AuditLogProcessor.PRODUCT_KEY]);
					obj.setModuleName(moduleName);
					obj.setActivityName(array[AuditLogProcessor.USER_ACTIVITY]);
					obj.setIp(array[AuditLogProcessor.PRODUCT_KEY].split(":")[1]);
									
					// moduleList is non-null here, since a session exists only after
					// getUsersListAndFiles created the list.
					if(!moduleList.contains(moduleName))
						moduleList.add(moduleName);
					
					logList.add(obj);
				}
				Collections.sort(logList, new UserActivityLogs());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Shifts a time in ms by the auditLogLookUpDuration setting in minutes, back when defaultValue
	 * is true and forward otherwise; any failure, such as a non-numeric setting, returns null.
	 */
	private String getStartEndDateTimeActivity(long startTime, boolean defaultValue) {
		String dateTimeFormated = null;
		try {
			long time = 0;
			// The 60L makes the product long; the default 1440 gives 1440 * 60 * 1000 = 86,400,000
			// ms.
			long sessionTimeOut = Integer.parseInt(Config.getIntValue("auditLogLookUpDuration", "1440")) * 60L * 1000;
			
			if(defaultValue) {
				time = startTime - sessionTimeOut ; // minutes * seconds * milliseconds
			} else {
				time = startTime + sessionTimeOut ; // minutes * seconds * milliseconds
			}
			dateTimeFormated = ExecutionDateTime.convertDateTimeStampToFormattedString(time, dateTimeFormat, TimeZone.getDefault());
		} catch (Exception e) {}
		
		return dateTimeFormated;
	}

	/**
	 * A line that throws, such as one with too few fields, ends reading of this file only; the
	 * caller still reads later files.
	 */
	private void readLogFile(BufferedReader reader) {
		try {
			String line = null;
			String array[] = null;
			while ((line = reader.readLine()) != null) {
				array = line.split("\\|");
				if(!(sortableDate(startDate).compareTo(sortableDate(array[AuditLogProcessor.TIME_PERIOD])) <= 0 && sortableDate(endDate).compareTo(sortableDate(array[AuditLogProcessor.TIME_PERIOD])) >= 0) || 
						!(checkIfUserFilterApplied(array)) || !(checkIfModuleFilterApplied(array))) {
					continue;
				}
				getUsersListAndFiles(array);
			}
		} catch( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records one line, creating a session named after the line's user for a new product key. Each
	 * LOGIN or LOGOUT (any case) overwrites the stored time, so the last one read wins, and every
	 * line updates the last access time. A product key without ':' throws when the IP is taken.
	 */
	public void getUsersListAndFiles(String[] array) {

		String dateTime         = array[AuditLogProcessor.TIME_PERIOD];
        String userName         = array[AuditLogProcessor.USER_NAME];
        String productKey       = array[AuditLogProcessor.PRODUCT_KEY];
        String moduleName 		= array[AuditLogProcessor.PRODUCT_MODULE];
        String activityName 	= array[AuditLogProcessor.USER_ACTIVITY];
        
        if(moduleList == null)
        	moduleList = new ArrayList<String>();
        
        if(!moduleList.contains(moduleName))
        	moduleList.add(moduleName);

        if(hmUniqueUser == null)
        	hmUniqueUser = new HashMap<String, UniqueUserInfo>();

        UniqueUserInfo uniqueUserObj = hmUniqueUser.get(productKey);
        if(uniqueUserObj == null) {
        	uniqueUserObj = new UniqueUserInfo();
        	uniqueUserObj.setProductKey(productKey);
        	uniqueUserObj.setName(userName);
        	hmUniqueUser.put(productKey, uniqueUserObj);
        }
        if(activityName.equalsIgnoreCase("LOGIN")) {
        	uniqueUserObj.setLoginTime(dateTime);
        }
        if(activityName.equalsIgnoreCase("LOGOUT")) {
        	uniqueUserObj.setLogoutTime(dateTime);
        }

        uniqueUserObj.setLastAccessTime(dateTime);
        
        ArrayList<UserActivityLogs> listUserLog = uniqueUserObj.getLogs();
        
        if(listUserLog == null) {
        	listUserLog = new ArrayList<UserActivityLogs>();
        	uniqueUserObj.setLogs(listUserLog);
        }
        
        UserActivityLogs userActivity = new UserActivityLogs();
        userActivity.setActivityName(activityName);
        userActivity.setActivityTime(dateTime);
        userActivity.setIp(productKey.split(":")[1]);
        userActivity.setSessionId(productKey);
        userActivity.setModuleName(moduleName);
        userActivity.setUserName(userName);
        
        listUserLog.add(userActivity);
        
	}

	/**
	 * Compares date parts only, inclusive at both ends. A dated name's third '.'-separated piece,
	 * up to its first space, is read as MM-dd-yyyy. A name with fewer pieces throws, and the files
	 * chosen so far are returned.
	 */
	private ArrayList<String> getListOfFilesToRead(ArrayList<String> fileList, String startDate2, String endDate2) { // startDate, endDate
		ArrayList<String> finalfileList = null;
		try {
			
			String fileName = null;
			finalfileList = new ArrayList<String>();
			String startDateTime[] = null;
			String endDateTime[] = null;
			for(int i = 0; i < fileList.size(); i++) {
				fileName = fileList.get(i);
				String startDateSplit = null;
				String endDateSplit = null;
				startDateTime = startDate2.split(" ");
				endDateTime = endDate2.split(" ");
				startDateSplit = startDateTime[0];
				endDateSplit = endDateTime[0];
					
				// The undated current file is kept only when today's date equals a start or end
				// date of the given range or of the instance window.
				if(fileName.equals(".auditLog")) {
					String currentDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(System.currentTimeMillis(), this.dateTimeFormat, TimeZone.getDefault());
					String array[] = currentDateTime.split(" ");
					currentDateTime = array[0];
					
					if(!(currentDateTime.equals(startDateSplit) || currentDateTime.equals(endDateSplit))) {
						if(currentDateTime.equals(startDate.split(" ")[0]) || currentDateTime.equals(endDate.split(" ")[0]))
							finalfileList.add(fileList.get(i));	
					} else {
						finalfileList.add(fileList.get(i));
					}
				} else {
					String array[] = fileName.split("\\.");

					String dateInFileName = array[2].split(" ")[0];
					if(sortableDate(dateInFileName).compareTo(sortableDate(startDateSplit)) >= 0 && sortableDate(dateInFileName).compareTo(sortableDate(endDateSplit)) <= 0) {
						finalfileList.add(fileList.get(i));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return finalfileList;
	}
	
	/**
	 * Lexicographic name order sets the read order of both passes. A missing directory makes
	 * listFiles return null, and null is returned.
	 */
	private ArrayList<String> getSortedFileListPresentInLogDir() {
		
		ArrayList<String> listOfFiles = null;
		try {
			File folder = new File(logFilePath);
			File[] listOfFilesArr = folder.listFiles(); 
			
			listOfFiles = new ArrayList<String>();
			for (int i = 0; i < listOfFilesArr.length; i++) 
			{
				if (listOfFilesArr[i].isFile()) 
				{
					listOfFiles.add(listOfFilesArr[i].getName());
				}
			}
			Collections.sort(listOfFiles);
		} catch (Exception e) {
			e.printStackTrace();
			listOfFiles = null;
		}
		return listOfFiles;
	}

	/**
	 * Appends in the map's iteration order, not by time; returns null on failure, such as a null
	 * map.
	 */
	public ArrayList<UserActivityLogs> getUserActivitiesForUsers(HashMap<String, UniqueUserInfo> hmUser, ArrayList<UserActivityLogs> listUserActivityLogs) {
		try {

			Iterator itrLoginUser = hmUser.entrySet().iterator();
			while (itrLoginUser.hasNext()) {
				Map.Entry pairs = (Map.Entry) itrLoginUser.next();
				UniqueUserInfo user = (UniqueUserInfo) pairs.getValue();
				listUserActivityLogs.addAll(user.getLogs());
			}
		} catch (Exception e) {
			e.printStackTrace();
			listUserActivityLogs = null;
		}
		return listUserActivityLogs;
	}
	
	private boolean checkIfUserFilterApplied(String[] array) {
		return this.userToFilter == null ? true : this.userToFilter.equals(array[AuditLogProcessor.USER_NAME]) ? true : false;
	}

	private boolean checkIfModuleFilterApplied(String[] array) {
		return this.module == null ? true : this.module.equals(array[AuditLogProcessor.PRODUCT_MODULE]) ? true : false;
	}

	public ArrayList<String> getModuleList() {
		return moduleList;
	}

	/**
	 * Reorders a "MM-dd-yyyy..." value to "yyyy-MM-dd..." so that string order follows time order.
	 */
	public static String sortableDate(String s) {
		if(s == null || s.length() < 10)
			return s;
		// For example "MM-dd-yyyy HH:mm" becomes "yyyy-MM-dd HH:mm"; a value shorter than ten
		// characters, or null, comes back unchanged.
		return s.substring(6, 10) + "-" + s.substring(0, 5) + s.substring(10);
	}
}
