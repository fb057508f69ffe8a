/*
 * Runs one scheduled thread dump per call and, when the planned number of runs is reached, writes
 * a final completion status to the log. The pool calls run repeatedly; the first call marks the
 * schedule InProgress. Each call picks the dump path from the DTO's isNDCase text and tallies the
 * result by its "Pass:" or "Fail:" prefix. The agent path also reads the ndc.conf file on every
 * call to find the port. Counters live in the instance, so each scheduled task keeps its own
 * tallies.
 */
package pac1.Bean;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Takes one scheduled thread dump per run and records the completion status once the scheduled count is reached.
 *
 */
public class ScheduleThreadDumpExecutor implements Runnable
{
	ScheduleThreadDumpDTO scheThreadDumpDTO = null;
	TakeThreadDumpProcessor takeTDprocessor;
	/**
	 * Counts every run, including runs where neither dump path applied.
	 */
	int takenCount = 0;
	ScheduleThreadDumpLog scheduleTDLog = null;
	int sucessCount=0;
	int faliedCount=0;

	ScheduleThreadDumpExecutor(ScheduleThreadDumpDTO scheduleDTO, TakeThreadDumpProcessor takeThreadDumpProcessor, ScheduleThreadDumpLog scheduleThreadDumpLog){
		this.scheThreadDumpDTO = scheduleDTO;
		this.takeTDprocessor = takeThreadDumpProcessor;
		this.scheduleTDLog = scheduleThreadDumpLog;
	}

	@Override
	public void run() {
		Log.debugLog("SchduleThreadDumpExecutor", "Scheduling Thread Dump case", "", "", new Date() + "--------with  thread name-----" + Thread.currentThread().getName());
		String status = "";
		// Only the first run writes InProgress; later runs leave the record as is until the final
		// update.
		if(takenCount == 0){
			scheThreadDumpDTO.setCompletionStatus("InProgress");
			scheduleTDLog.updateScheduledThreadDump(scheThreadDumpDTO, scheThreadDumpDTO.getTestRun());
		}
		// A null isNDCase throws here, and an exception thrown by a periodic task stops its later
		// executions.
		if(scheThreadDumpDTO.getIsNDCase().equals("false")){
			status = takeTDprocessor.takeThreadDump(scheThreadDumpDTO.getTestRun(), scheThreadDumpDTO.getTierName(), scheThreadDumpDTO.getServerName(), scheThreadDumpDTO.getInstanceName(),  scheThreadDumpDTO.getProcessId(), scheThreadDumpDTO.getScheduleStartTime()+"", scheThreadDumpDTO.getScheduleEndTime() +"", "1", "NA", scheThreadDumpDTO.getUserName());
			Log.debugLog("SchduleThreadDumpExecutor", "Scheduling Thread Dump cmon case", "", "", status);
		} else if (scheThreadDumpDTO.getIsNDCase().equals("true")){
			// The port is read from ndc.conf again on each run, so a changed file takes effect on
			// the next dump.
			status = takeTDprocessor.takeThreadDumpFromBCIAgent(scheThreadDumpDTO.getTestRun(), scheThreadDumpDTO.getTierName(), scheThreadDumpDTO.getServerName(), scheThreadDumpDTO.getInstanceName(), scheThreadDumpDTO.getScheduleStartTime()+"", scheThreadDumpDTO.getScheduleEndTime() +"", getNDCPort(), "", "1", scheThreadDumpDTO.getProcessId(), scheThreadDumpDTO.getUserName(), scheThreadDumpDTO.getIsCompressed(), "", "", "", "", "", "");
			Log.debugLog("SchduleThreadDumpExecutor", "Scheduling Thread Dump BCIAgent case", "", "", status);
		} else {
			Log.debugLog("SchduleThreadDumpExecutor", "Other case cmon or BCI Agent", "", "", "");
		}
		if(status.startsWith("Fail:")){
			faliedCount++;
		} else if(status.startsWith("Pass:")){
			sucessCount++;
		}
		takenCount++;
		// Equality means the final status is written once, on exactly the planned run; a planned
		// count of 0 never matches, and runs past the count write nothing further.
		if(takenCount == scheThreadDumpDTO.getScheduledCount()){
			updatescheduledTDToLog(status);
		}
	}
	private void updatescheduledTDToLog(String status) {
		// Example: 3 planned runs with 2 passes and 1 failure give "Completed Partially"; 0 passes
		// give "Failed -" plus the last run's status.
		if(sucessCount == scheThreadDumpDTO.getScheduledCount()){
			scheThreadDumpDTO.setCompletionStatus("Completed");
		} else if(sucessCount !=0 && sucessCount < scheThreadDumpDTO.getScheduledCount()){
			scheThreadDumpDTO.setCompletionStatus("Completed Partially");
		} else {
			scheThreadDumpDTO.setCompletionStatus("Failed -"+status);
		}
		scheduleTDLog.updateScheduledThreadDump(scheThreadDumpDTO, scheThreadDumpDTO.getTestRun());
	}
	public String getNDCPort() {
		Log.debugLog("ScheduleThreadDumpExecutor", "getNDCPort", "", "", "getNDCPort method called...");

		String ndcPort = "";
		// The file is read from the ndc/conf folder under Config.getWorkPath().
		File ndcFile = new File(Config.getWorkPath() + "/ndc/conf" + "/"+ "ndc.conf");
		BufferedInputStream bin = null;
		FileInputStream fstream = null;
		DataInputStream in = null;
		String readStr = "";

		try {
			fstream = new FileInputStream(ndcFile);
			bin = new BufferedInputStream(fstream);
			in = new DataInputStream(bin);
			// Any line containing "#" is skipped; a line starting with PORT is split on single
			// spaces and the second token is kept, so "PORT 7000" gives "7000", and the last such
			// line wins.
			while(in.available() !=0) {
				readStr = in.readLine();
				if(!readStr.contains("#")){
					if(readStr.toString().trim().startsWith("PORT")){
						ndcPort = readStr.toString().trim().split(" ")[1];
						Log.debugLog("ScheduleThreadDumpExecutor", "getNDCPort", "","", "NDC PORT IS = "+ndcPort); 
					}
				}
			}
		} catch (IOException e2) {
			Log.stackTraceLog("ScheduleThreadDumpExecutor", "getNDCPort", "","", "Exception - ", e2);
			e2.printStackTrace();
		} finally {
			// All three streams are closed and null-checked separately, since construction may
			// have failed partway.
			try {
				if (fstream != null)
					fstream.close();
				if (bin != null)
					bin.close();
				if (in != null)
					in.close();
			} catch (IOException e1) {
				Log.stackTraceLog("ScheduleThreadDumpExecutor", "getNDCPort", "","", "Exception - ", e1);
				e1.printStackTrace();
			}
		}
		return ndcPort;
	}
}
