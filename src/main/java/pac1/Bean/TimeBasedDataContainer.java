/*
 * Keeps time-windowed report data for one test run, covering a last-day window and a
 * last-10-minute window, in a concurrent map keyed by request key. processTimeBasedRequest builds
 * both window requests from the executive dashboard profile's derived data, then fetches each
 * window through ReportData and waits for it before storing the result. Each incoming sample then
 * goes to updateAvailableTimeBasedObjects, which may roll the last-day window over and hands the
 * sample to a new thread that appends it to the stored data. getTimeBasedData copies whichever
 * windows are present into a caller's DTO. Updates have no effect until a fetch has stored a key,
 * because update threads skip keys that are absent.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimeBasedDataContainer implements Serializable {

	private static final long serialVersionUID = 2990324664142318336L;
	private static String className = "ReportTimeBasedDataContainer";
	/**
	 * Written only by the fetch runnable in getTimeBasedTestRunDataOnServer and read by update
	 * threads and getTimeBasedData, so it is touched from several threads.
	 */
	ConcurrentHashMap<String, TimeBasedTestRunData> hmActiveTimeBasedList = new ConcurrentHashMap<String, TimeBasedTestRunData>();
	/**
	 * Each call to initNewTimeBasedRequest appends a last-day request and then a last-10-minute
	 * request, so repeated processing adds further pairs to this list.
	 */
	ArrayList<ReportTimeBasedRequest> arrReportTimeBasedRequest = new ArrayList<>();
	private int testRun;
	private TestRunData testRunDataObj = null;
	
	public TimeBasedDataContainer(int testRun, TestRunData testRunDataObj) {
		this.testRun = testRun;
		this.testRunDataObj = testRunDataObj;
	}
	
	public void initNewTimeBasedRequest() {
		try {
			Log.debugLogAlways(className, "initNewTimeBasedRequest", "", "", "Method Called.");
			// Both requests share this one derived-data DTO and graph key array, which are read
			// from ExecutiveDashboard.fav under the work path.
			DerivedDataDTO fDerivedDataDTO = new ExecutiveFavDTO(Config.getWorkPath() + "/webapps/profiles/ExecutiveDashboard.fav").getDerivedDataDTO();
			GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = new DerivedGraphReportUtils().getGraphUniqueKeyDTOByDerivedDataDTO(fDerivedDataDTO);

			ReportTimeBasedRequest reportTimeBasedRequestLastDay = new ReportTimeBasedRequest(testRun);
			reportTimeBasedRequestLastDay.initTimeBasedRequestForLastDay();
			reportTimeBasedRequestLastDay.setArrGraphUniqueKeyDTO(arrGraphUniqueKeyDTO);
			reportTimeBasedRequestLastDay.setDerivedDataDTO(fDerivedDataDTO);
			arrReportTimeBasedRequest.add(reportTimeBasedRequestLastDay);
			
			ReportTimeBasedRequest reportTimeBasedRequestLast10Minute = new ReportTimeBasedRequest(testRun);
			reportTimeBasedRequestLast10Minute.initLast10MinuteRequest();
			reportTimeBasedRequestLast10Minute.setArrGraphUniqueKeyDTO(arrGraphUniqueKeyDTO);
			reportTimeBasedRequestLast10Minute.setDerivedDataDTO(fDerivedDataDTO);
			arrReportTimeBasedRequest.add(reportTimeBasedRequestLast10Minute);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateAvailableTimeBasedObjects(data d) {
		try {
			Log.debugLogAlways(className, "updateAvailableTimeBasedObjects", "", "", "Method Called. Sequence Number = " + d.getSeqNum() + ", Absolute Time Stamp = " + d.getAbsTimeStamp());
			// The cast drops any fractional part of the timestamp.
			long incomingAbsoluteTS = (long)d.getAbsTimeStamp();
			
			for (int i = 0; i < arrReportTimeBasedRequest.size(); i++) {
				boolean resetTimeBasedData = false;

				ReportTimeBasedRequest reportTimeBasedRequest = arrReportTimeBasedRequest.get(i);
				// Only the last-day request can roll over, and every other request is updated with
				// reset set to false.
				if (reportTimeBasedRequest.getRequestKey().equals(ReportTimeBasedRequest.LAST_DAY_REQUEST)) {
					// A date change timestamp of zero or less schedules no rollover. With a date
					// change at T and a sample at T+1, the data is reset and the next change
					// becomes T+86,400,000, one day in milliseconds. The timestamp moves ahead by
					// only one day per sample.
					if (reportTimeBasedRequest.getDateChangeTimeStamp() > 0 && reportTimeBasedRequest.getDateChangeTimeStamp() < incomingAbsoluteTS) {
						resetTimeBasedData = true;
						
						//Set the new date change timestamp.
						reportTimeBasedRequest.setDateChangeTimeStamp(reportTimeBasedRequest.getDateChangeTimeStamp() + (1000 * 24 * 60 * 60));
					}
				}
				
				updateTimeBasedObject(reportTimeBasedRequest.getRequestKey(), d, resetTimeBasedData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateTimeBasedObject(String requestKey, data d, boolean resetTimeBasedData) {
		try {
			Log.debugLogAlways(className, "updateTimeBasedObject", "", "", "Method Called. Request Key = " + requestKey + ", resetTimeBasedData = " + resetTimeBasedData);
			// Each call starts its own thread, so the caller does not wait. If the key has not
			// been fetched yet, the sample is dropped.
			Runnable updateTimeBasedDataRequest = new Runnable() {
				@Override
				public void run() {
					if (hmActiveTimeBasedList.containsKey(requestKey)) {
						Log.debugLogAlways(className, "updateTimeBasedObject", "", "", "Updating Time Based Data for key = " + requestKey);
						TimeBasedTestRunData timeBasedTestRunData = hmActiveTimeBasedList.get(requestKey);
						// Holding the lock on the stored object keeps the reset and the append
						// together, so another update thread for the same key cannot run in
						// between.
						synchronized (timeBasedTestRunData) {
							if (resetTimeBasedData) {
								Log.debugLogAlways(className, "updateTimeBasedObject", "", "", "Resetting Time Based Data For Request Key = " + requestKey);
								timeBasedTestRunData.resetTimeBasedTestRunData();
							}
							timeBasedTestRunData.putTimeBasedTestRunData(d);
						}
					}
				}
			};
			Thread thread = new Thread(updateTimeBasedDataRequest, "updateTimeBasedDataRequest");
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void processTimeBasedRequest() {
		try {
			Log.debugLogAlways(className, "processTimeBasedRequest", "", "", "Method Called.");
			
			//Fill arrReportTimeBasedRequest object with appropriate request details.
			initNewTimeBasedRequest();
			// This loop walks the whole list, including any requests added by earlier calls.
			for (int i = 0; i < arrReportTimeBasedRequest.size(); i++) {
				Log.debugLogAlways(className, "processTimeBasedRequest", "", "", "Requesting Time Based Data for Request = " + arrReportTimeBasedRequest.get(i));
				
				getTimeBasedTestRunDataOnServer(arrReportTimeBasedRequest.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean getTimeBasedTestRunDataOnServer(ReportTimeBasedRequest reportTimeBasedRequest) {
		try {
			Log.debugLogAlways(className, "getTimeBasedTestRunDataOnServer", "", "", "Method Called.");
			// A null request returns false without starting any work.
			if (reportTimeBasedRequest == null) {
				Log.errorLog(className, "getTimeBasedTestRunDataOnServer", "", "", "Invalid Request.");
				return false;
			}
			
			Runnable getTimeBasedTestRunData = new Runnable() {
				@Override
				public void run() {
					ReportData reportDataObj = new ReportData(reportTimeBasedRequest.getTestRun());
					reportDataObj.reporting = true;
					
					reportDataObj.setDerivedDataDTO(reportTimeBasedRequest.getDerivedDataDTO());
					// A non-null result replaces any earlier entry for this key. A null result
					// leaves the earlier entry in place.
					TimeBasedTestRunData timeBasedTestRunData = reportDataObj.getReqTimeBasedTestRunData(true, reportTimeBasedRequest.getStartTime(), reportTimeBasedRequest.getEndTime(), "NA", reportTimeBasedRequest.getGranularity(), 1, true, reportTimeBasedRequest.getInterval(), 9, "netstorm", reportTimeBasedRequest.getArrGraphUniqueKeyDTO(), reportTimeBasedRequest.getTestRunDataTypeObj());
					if (timeBasedTestRunData == null) {
						Log.errorLog(className, "getTimeBasedTestRunDataOnServer", "", "", "Getting Time Based Data Null. Request = " + reportTimeBasedRequest);
					} else {
						timeBasedTestRunData.logInfo();
						Log.debugLogAlways(className, "getTimeBasedTestRunDataOnServer", "", "", "Putting Time Based Data For key = " + reportTimeBasedRequest.getRequestKey() + ".");
						hmActiveTimeBasedList.put(reportTimeBasedRequest.getRequestKey(), timeBasedTestRunData);
					}
				}
			};
			
			// The thread object serves only as a Runnable here, and its run method executes on a
			// pool thread.
			Thread thread = new Thread(getTimeBasedTestRunData, "RequestTimeBasedThread");
			
			//Run the request on an executor and wait until it has finished.
			ExecutorService executorService = Executors.newCachedThreadPool();
			executorService.execute(thread);
			// After shutdown no further tasks are accepted. The loop below then spins until the
			// single task has finished, so the method returns only after the map has been updated.
			executorService.shutdown();
			
			boolean terminationState = false;
			while (true) {
				terminationState = executorService.isTerminated();
				if (!terminationState) {
					continue;
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// False is returned only for an exception on the calling thread. Failures inside the
			// runnable do not reach here, and a null result still yields true.
			return false;
		}
		return true;
	}
	
	/**
	 * The DTO receives references to the stored objects, not copies. A window that is absent
	 * leaves the DTO's map unchanged for that key.
	 */
	public void getTimeBasedData(TimeBasedDataDTO timeBasedDataDTO) {
		try {
			Log.debugLogAlways(className, "getTimeBasedData", "", "", "Method Called.");
			if (hmActiveTimeBasedList.containsKey(ReportTimeBasedRequest.LAST_DAY_REQUEST)) {
				Log.debugLogAlways(className, "getTimeBasedData", "", "", "Added Last Day Request to DTO.");
				timeBasedDataDTO.getHmTimeBasedDataMap().put(ReportTimeBasedRequest.LAST_DAY_REQUEST, hmActiveTimeBasedList.get(ReportTimeBasedRequest.LAST_DAY_REQUEST));
			} else {
				Log.debugLogAlways(className, "getTimeBasedData", "", "", "Last Day Request Not Found.");
			}
			
			if (hmActiveTimeBasedList.containsKey(ReportTimeBasedRequest.LAST_10_MINUTE_REQUEST)) {
				Log.debugLogAlways(className, "getTimeBasedData", "", "", "Added Last 10 Minute Request to DTO.");
				timeBasedDataDTO.getHmTimeBasedDataMap().put(ReportTimeBasedRequest.LAST_10_MINUTE_REQUEST, hmActiveTimeBasedList.get(ReportTimeBasedRequest.LAST_10_MINUTE_REQUEST));
			} else {
				Log.debugLogAlways(className, "getTimeBasedData", "", "", "Last 10 Minute Request not found.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		
	}
}
