package pac1.Bean;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Runs at the end time of a thread dump schedule: cancels the schedule's periodic dumps and shuts
 * down its thread pool.
 */
public class ScheduleTDCancel implements Runnable {
	private ArrayList<ScheduledFuture<?>> futureList;
	private ScheduledExecutorService schedulePeriodicService;

	public ScheduleTDCancel(ArrayList<ScheduledFuture<?>> futureList, ScheduledExecutorService schedulePeriodicService) {
		this.futureList = futureList;
		this.schedulePeriodicService = schedulePeriodicService;
	}

	@Override
	public void run() {
		Log.debugLog("ScheduleTDCancel", "run", "", "", "Cancelling " + futureList.size() + " scheduled thread dumps");
		for(ScheduledFuture<?> future : futureList)
			future.cancel(true);
		schedulePeriodicService.shutdown();
	}
}
