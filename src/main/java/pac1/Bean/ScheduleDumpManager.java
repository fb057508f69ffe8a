/*
 * Handles GET requests that stop, cancel, schedule, reschedule or resume periodic thread dumps for
 * one or more processes. doGet parses the request dates, cancels an existing run by looking up its
 * future in scheduleMap, then builds one ScheduleThreadDumpDTO per process entry and hands each to
 * schedulingThreadDump. That method starts a ScheduleThreadDumpExecutor at a fixed rate on a pool
 * made for the request and records the future under the DTO's index. ScheduleThreadDumpLog records
 * are created or updated along the way, and a ScheduleTDCancel task is queued at the end time with
 * all of the request's futures.
 */
package pac1.Bean;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * It gets the schedule thread dump information and schedule them at fixed rate and fixed count.
 *
 */
public class ScheduleDumpManager extends HttpServlet {

	/**
	 * Created once in init and passed to every executor, so all schedules write through the same
	 * log object.
	 */
	private ScheduleThreadDumpLog scheduledTDLog = null;
	/**
	 * Maps a schedule index to its running future; the servlet instance serves all requests, so
	 * doGet and schedulingThreadDump lock on the map itself around each get and put.
	 */
	HashMap<Integer, ScheduledFuture<?>> scheduleMap = null;
	private String successMesage;
	private String errorMessage;

	public HashMap<Integer, ScheduledFuture<?>> getScheduleMap() {
		return scheduleMap;
	}
	public void setScheduleMap(HashMap<Integer, ScheduledFuture<?>> scheduleMap) {
		this.scheduleMap = scheduleMap;
	}

	/**
	 * It initializes the result messages, the schedule log and the schedule map.
	 *
	 * @throws ServletException the servlet exception
	 */

	public void init() throws ServletException {
		System.out.println("initialization case----");
		successMesage = "Thread Dump Scheduled/Rescheduled/Resumed Successfully";
		errorMessage = "Error while Scheduling/Rescheduling/Resuming Thread Dump.";
		if (null == scheduledTDLog) {
			scheduledTDLog = new ScheduleThreadDumpLog();
		}
		if (null == scheduleMap) {
			scheduleMap = new HashMap<Integer, ScheduledFuture<?>>();
		}
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

		String testRun = req.getParameter("testRun");
		System.out.println("testRun vlaue-----------" + testRun);
		String tierName = req.getParameter("tierName");
		System.out.println("tiername vlaue-----------" + tierName);
		String serverName = req.getParameter("serverName");
		System.out.println("serverName vlaue-----------" + serverName);
		String processIdWithInstance = req.getParameter("processIdWithInstance");
		System.out.println("processidWithAppName vlaue-----------" + processIdWithInstance);
		String isNDCase = req.getParameter("isFromND");
		System.out.println("isFromND vlaue-----------" + isNDCase);
		String loginUserName = req.getParameter("loginUserName");
		System.out.println("loginUserName vlaue-----------" + loginUserName);
		String isCompressed = req.getParameter("isCompressed");
		System.out.println("isCompressed vlaue-----------" + isCompressed);
		String count = req.getParameter("count");
		System.out.println("count vlaue-----------" + count);
		String tdInterval = req.getParameter("interval");
		System.out.println("tdInterval vlaue-----------" + tdInterval);
		String scheduleStartDateTime = req.getParameter("strDate");
		System.out.println("scheduleStartDateTime vlaue-----------" + scheduleStartDateTime);
		String scheduleEndDateTime = req.getParameter("endDate");
		String actionn = req.getParameter("action");
		String index = req.getParameter("index");
		String agentType = req.getParameter("agentType");
		String prevStr = req.getParameter("prevStrDate");
		String prevEnd = req.getParameter("prevEndDate");
		long prevStrDate = 0;
		long prevEndDate = 0;
		System.out.println("actionn -----"+actionn);
		// An absent agent type, the literal text "null" or "undefined", or an empty value all fall
		// back to "Java".
		if(null == agentType || agentType.equalsIgnoreCase("null") ||  agentType.equalsIgnoreCase("undefined") || agentType.length() == 0){
			agentType = "Java";
		}
		PrintWriter out = res.getWriter();
		// Both dates are read with the pattern MM/dd/yy HH:mm:ss in the server's default time
		// zone.
		Long scheduleStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(scheduleStartDateTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		Long scheduleEndDateTime1 = ExecutionDateTime.convertFormattedDateToMilliscond(scheduleEndDateTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

		// The previous dates stay 0 when not sent, and a 0 end time can never make isReschedule
		// true.
		if(prevStr != null)
			prevStrDate = ExecutionDateTime.convertFormattedDateToMilliscond(prevStr, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

		if(prevEnd != null)
			prevEndDate = ExecutionDateTime.convertFormattedDateToMilliscond(prevEnd, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

		res.setContentType("text/html");
		// A reschedule cancels the old run only while its previous end time is still ahead; an
		// already finished schedule is left alone and only a new one is started by the block
		// below.
		Boolean isReschedule = (actionn != null && actionn.equals("Rescheduled") && prevEndDate > System.currentTimeMillis());
		System.out.print("is reschedule case value---" + isReschedule);
		// This block runs before the scheduling block, so for a reschedule the old future is
		// cancelled and its record marked before the new schedule is created.
		if(actionn != null && (actionn.equals("Stopped") || actionn.equals("Cancelled") || isReschedule)){
			System.out.println("action case-------------"+actionn);
			System.out.println("unique id-----------------"+index);
			// Here processIdWithInstance must hold a single "pid:instance" pair; a value without a
			// colon makes processArray[1] throw.
			String[] processArray = processIdWithInstance.split(":");
			ScheduledFuture<?> future;
			synchronized (scheduleMap) {
				// The index parameter is the map key; a missing or non-numeric value throws
				// NumberFormatException.
				future = scheduleMap.get(Integer.parseInt(index));
			}

			ScheduleThreadDumpDTO scheduleDTO = new ScheduleThreadDumpDTO();
			scheduleDTO.setIndex(Integer.parseInt(index));
			scheduleDTO.setTestRun(testRun);
			scheduleDTO.setTierName(tierName);
			scheduleDTO.setServerName(serverName);
			scheduleDTO.setInstanceName(processArray[1]);
			scheduleDTO.setProcessId(processArray[0]);
			scheduleDTO.setUserName(loginUserName);
			scheduleDTO.setIsNDCase(isNDCase);
			scheduleDTO.setInterval(Long.parseLong(tdInterval));
			scheduleDTO.setScheduledCount(Integer.parseInt(count));
			scheduleDTO.setIsCompressed(isCompressed);
			scheduleDTO.setStatus("--");

			// A reschedule records the old run as Stopped with its previous window, while stop or
			// cancel stores the action itself with the window sent in the request.
			if(isReschedule){
				scheduleDTO.setCompletionStatus("Stopped");
				scheduleDTO.setScheduleStartTime(prevStrDate);
				scheduleDTO.setScheduleEndTime(prevEndDate);
			} else {
				scheduleDTO.setCompletionStatus(actionn);
				scheduleDTO.setScheduleStartTime(scheduleStartTime);
				scheduleDTO.setScheduleEndTime(scheduleEndDateTime1);
			}
			scheduleDTO.setAgentType(agentType);

			// The future is null when nothing was stored under this index in this servlet's map,
			// and then no log update is made.
			if(future != null){
				future.cancel(true);
				scheduledTDLog.updateScheduledThreadDump(scheduleDTO, scheduleDTO.getTestRun());
				out.println("Scheduled Thread Dump Stopped/Cancelled Successfully.");
			} else {
				Log.debugLog("ScheduleDumpManager", "Future null while cancelling thread ", "", "", "");
				out.println("Error while Stopping/Cancelling Thread Dump.");
			}
		}

		if(actionn != null && (actionn.equals("Rescheduled") || actionn.equals("Resumed") || actionn.equals("Scheduled"))){
			ArrayList<ScheduledFuture<?>> futureList = new ArrayList<ScheduledFuture<?>>();

			// Entries are comma separated, each in "pid:instance" form, and each entry gets its
			// own schedule.
			String[] processIdWithAppName = processIdWithInstance.split(",");
			Boolean validFlag = true;
			// One pool thread per process entry, created per request, so concurrent runs of
			// different entries don't wait on each other.
			ScheduledExecutorService schedulePeriodicService = Executors.newScheduledThreadPool(processIdWithAppName.length);
			Long timeDifference = new Long(0);
			Long initialDelay = new Long(0);
			for (int i = 0; i < processIdWithAppName.length; i++) {
				String[] appNameArray = processIdWithAppName[i].split(":");

				ScheduleThreadDumpDTO scheduleDTO = new ScheduleThreadDumpDTO();
				// getCount reads the class-wide static counter, so incrementing and writing it
				// back hands out indexes 1, 2, 3 and so on across all requests.
				int recordCount = scheduleDTO.getCount();
				recordCount++;
				scheduleDTO.setCount(recordCount);
				scheduleDTO.setTestRun(testRun);
				scheduleDTO.setTierName(tierName);
				scheduleDTO.setServerName(serverName);
				scheduleDTO.setInstanceName(appNameArray[1]);
				scheduleDTO.setProcessId(appNameArray[0]);
				scheduleDTO.setScheduleStartTime(scheduleStartTime);
				scheduleDTO.setScheduleEndTime(scheduleEndDateTime1);
				scheduleDTO.setUserName(loginUserName);
				scheduleDTO.setIsNDCase(isNDCase);
				scheduleDTO.setInterval(Long.parseLong(tdInterval));
				scheduleDTO.setScheduledCount(Integer.parseInt(count));
				scheduleDTO.setIsCompressed(isCompressed);
				scheduleDTO.setStatus("--");
				scheduleDTO.setCompletionStatus(actionn);
				scheduleDTO.setAgentType(agentType);
				try {
					timeDifference = scheduleDTO.getScheduleEndTime() - scheduleDTO.getScheduleStartTime();
					initialDelay = scheduleDTO.getScheduleStartTime() - System.currentTimeMillis();
					// Resume keeps the index sent by the client so the new future replaces the old
					// map entry and the existing record is updated rather than a new one created.
					if(actionn.equals("Resumed")){
						System.out.println("resumed case-----------");
						scheduleDTO.setIndex(Integer.parseInt(index));
						timeDifference = scheduleDTO.getScheduleEndTime() - System.currentTimeMillis();
						initialDelay = 0L;
						// The remaining runs come from integer division: with the end 65000 ms
						// away and an interval of 10000 ms the count is 6; an interval of 0 throws
						// ArithmeticException.
						scheduleDTO.setScheduledCount(Integer.parseInt((timeDifference/scheduleDTO.getInterval()) + ""));
						scheduledTDLog.updateScheduledThreadDump(scheduleDTO, scheduleDTO.getTestRun());
					} else {
						scheduleDTO.setIndex(recordCount);
						// A record is created only when the start time is still ahead; a start in
						// the past is rejected below.
						if (initialDelay >= 0)
							scheduledTDLog.createschduleThreadDumpLog(scheduleDTO);
					}
					// A negative delay means the start time has passed; the loop stops there,
					// entries already scheduled stay scheduled, and the error message is sent.
					if (initialDelay >= 0) {
						futureList.add(schedulingThreadDump(scheduleDTO, schedulePeriodicService, scheduledTDLog, initialDelay));
					} else {
						validFlag = false;
						break;
					}
				} catch (ExecutionException e) {
					e.printStackTrace();
				}	
			}
			//To stop schedule threadPool
			timeDifference = scheduleEndDateTime1 - System.currentTimeMillis();
			// The delay runs to the request's end time; when that time has already passed the
			// delay is negative and the executor runs the task at once.
			schedulePeriodicService.schedule(new ScheduleTDCancel(futureList, schedulePeriodicService), timeDifference, TimeUnit.MILLISECONDS);

			// validFlag reflects only the start-time check, not whether every entry was scheduled.
			if(validFlag){
				out.println(successMesage);
			} else {
				out.println(errorMessage);
			}
		}
	}

	/**
	 * This method schedules Thread Dump on Schedule thread pool.
	 *
	 */

	private ScheduledFuture<?> schedulingThreadDump(ScheduleThreadDumpDTO scheduleDTO, ScheduledExecutorService schedulePeriodicService, ScheduleThreadDumpLog scheduleLog, long initialDelay)
			throws ExecutionException {
		// The first dump runs after initialDelay ms and then every interval ms; fixed-rate runs of
		// one task never overlap, so the executor's counters are touched by one run at a time.
		ScheduledFuture<?> future = schedulePeriodicService.scheduleAtFixedRate(new ScheduleThreadDumpExecutor(scheduleDTO, new TakeThreadDumpProcessor(), scheduleLog), initialDelay,
				scheduleDTO.getInterval(), TimeUnit.MILLISECONDS);

		// A put under an existing index replaces the stored future, which is how a resumed
		// schedule takes over its old key.
		synchronized (scheduleMap) {
			scheduleMap.put(scheduleDTO.getIndex(), future);
		}
		return future;
	}
}
