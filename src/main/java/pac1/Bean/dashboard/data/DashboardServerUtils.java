/*
 * Reads the dashboard's packet-cache and aggregation settings and turns them into numbers. The
 * cache limit string, shaped like "Last_<n>_<unit>", comes from DashboardConfigProperties for
 * offline test runs and from Config otherwise. getPacketLimitTimeInHours converts that string to
 * hours, and getMaxPacketLimit turns the hours and a packet interval into a packet count. Most
 * failures are logged and answered with the class defaults rather than thrown. isEnableKPI runs an
 * external command and returns the first item of its result.
 */
package pac1.Bean.dashboard.data;

import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.DashboardConfigProperties;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class DashboardServerUtils {

	private static String className = "DashboardServerUtils";
	private static String DEFAULT_PACKET_CACHE_LIMIT = "Last_1_day";
	private static int DEFAULT_PACKET_CACHE_TIME = 24; // 24 Hours = 1 Day
	/**
	 * Equals 24 hours of packets at a 120000 ms interval: 86400000 / 120000 = 720.
	 */
	private static int DEFAULT_MAX_CACHED_PACKETS = 720;
	private static int DEFAULT_AGGR_INTERVAL = 1; // 1 Hour
	private static int MAX_AGGR_INTERVAL = 24; // 24 Hours -> 1 Day
	private int debugLevel = 0;

	public DashboardServerUtils(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	/**
	 * The offline branch passes the default into getKeyWordValue, while the Config branch replaces
	 * a null or empty value itself. Any exception gives "Last_1_day".
	 */
	public String getMaxPacketLimitFromConfig(boolean testRun_OfflineCache) {
		try {
			String maxPacketLimit = null;

			if (testRun_OfflineCache) {
				maxPacketLimit = DashboardConfigProperties.getKeyWordValue("OfflineCacheTestRunMaxCacheLimit",
						DEFAULT_PACKET_CACHE_LIMIT);
				Log.debugLogAlways(className, "getMaxPacketLimitFromConfig", "", "",
						"OfflineCacheTestRunMaxCacheLimit =" + maxPacketLimit);
			} else {
				maxPacketLimit = Config.getValue("netstorm.execution.dashboardServerPacketCacheLimit");
				Log.debugLogAlways(className, "getMaxPacketLimitFromConfig", "", "",
						"Packet Cache Limit = " + maxPacketLimit);
				if (maxPacketLimit == null || maxPacketLimit.isEmpty()) {
					maxPacketLimit = DEFAULT_PACKET_CACHE_LIMIT;
				}
			}

			return maxPacketLimit;
		} catch (Exception e) {
			e.printStackTrace();
			return DEFAULT_PACKET_CACHE_LIMIT;
		}
	}

	public int getMaxPacketLimit(int maxCachedTime, int packetInterval) {
		try {
			Log.debugLogAlways(className, "getMaxPacketLimit", "", "", "Method Called. hours = " + maxCachedTime
					+ ", interval = " + packetInterval);
			// The long literal keeps the multiplication from overflowing int, so packetInterval is
			// taken in milliseconds. For example, 24 hours at 120000 ms gives 720 packets. A zero
			// interval throws ArithmeticException and so returns 720.
			int maxPackets = (int) (maxCachedTime * 60 * 60 * 1000L / packetInterval); // cache time in milliseconds
																						// divided by packet interval
			return maxPackets;
		} catch (Exception e) {
			Log.errorLog(className, "getPacketLimitTimeInMinutes", "", "",
					"Exception in Getting Maximum Packets for Cache.");
			e.printStackTrace();
			return DEFAULT_MAX_CACHED_PACKETS;
		}
	}

	/**
	 * Expects an hour value such as "6h": after trimming, the last character is dropped and the
	 * rest is parsed, giving 6. Only values that divide 24 evenly are returned, so "5h" falls back
	 * to 1. Null, blank, or a value with no 'h' gives -1. "0h" (modulo by zero) or a non-numeric
	 * count throws and returns 1.
	 */
	public int getAggregateResolutionValue(String aggRes) {
		try {
			if (aggRes == null || (aggRes != null && aggRes.trim().isEmpty())) {
				Log.errorLog(className, "getAggregateResolutionValue", "", "",
						"Aggregation Resolution not available.Using Default. aggrResolution = " + aggRes);
				return -1;
			} else if (aggRes != null && !aggRes.contains("h") && !aggRes.contains("H")) {
				Log.errorLog(className, "getAggregateResolutionValue", "", "",
						"Invalid value of Aggregation Resolution. Using Default. aggrResolution = " + aggRes);
				return -1;
			} else {
				aggRes = aggRes.trim().substring(0, aggRes.trim().length() - 1);
				int aggrInterval = Integer.parseInt(aggRes);
				if (MAX_AGGR_INTERVAL % aggrInterval == 0) {
					return aggrInterval;
				} else {
					Log.errorLog(className, "getAggregateResolutionValue", "", "",
							"Invalid value of aggregate sample interval. The value must be in between 1h to 24h.");
					return DEFAULT_AGGR_INTERVAL;
				}
			}
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getAggregateResolutionValue", "", "", "Exception -", ex);
			return DEFAULT_AGGR_INTERVAL;
		}
	}

	public int getPacketLimitTimeInHours(String packetCacheLimitWithoutUnit) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(this.className, "getPacketLimitTimeInHours", "", "",
						"Method Called. packetCacheLimit = " + packetCacheLimitWithoutUnit);

			// For example, "Last_2_Days" splits into count 2 and unit "Days", and the day branch
			// returns 48. An unrecognized unit returns the count unchanged as hours. A missing
			// part or a non-numeric count throws and returns 24.
			String[] limit = rptUtilsBean.split(packetCacheLimitWithoutUnit, "_"); // Last, 10, Minutes
			int packetLimitHours = Integer.parseInt(limit[1]);

			if (limit[2].toLowerCase().trim().startsWith("minute")) {
				// Rounded up to whole hours: "Last_90_Minutes" gives 2, and anything from 1 to 60
				// minutes gives 1. This branch and the hour branch return before the debug log.
				return (packetLimitHours + 59) / 60; // inMinutes = Total Minutes, /60 = Total Hours
			} else if (limit[2].toLowerCase().trim().startsWith("hour")) {
				return packetLimitHours;
			} else if (limit[2].toLowerCase().trim().startsWith("day")) {
				packetLimitHours = packetLimitHours * 24;
			}

			if (debugLevel > 0)
				Log.debugLogAlways(this.className, "getPacketLimitTimeInHours", "", "",
						"Maximum limit of packet cache in hours = " + packetLimitHours + " hours.");
			return packetLimitHours;
		} catch (Exception e) {
			Log.errorLog(className, "getPacketLimitTimeInHours", "", "", "Exception in Getting Max Packet Limit.");
			e.printStackTrace();
			return DEFAULT_PACKET_CACHE_TIME;
		}
	}

	public String isEnableKPI() {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(this.className, "isEnableKPI", "", "", "Method Called.");
			CmdExec cmdExec = new CmdExec();
			// Only the first item of the command result is used and cast to String. An empty
			// result or any failure is logged and answered with "0".
			String enableKPI = (String) cmdExec.getResultByCommand("nsi_show_config", "-n", 0, "netstorm", null).get(0);
			if (debugLevel > 0)
				Log.debugLogAlways(this.className, "isEnableKPI", "", "", "enableKPI = " + enableKPI);
			return enableKPI;
		} catch (Exception e) {
			Log.errorLog(className, "isEnableKPI", "", "", "Exception " + e);
		}
		return "0";
	}
}
