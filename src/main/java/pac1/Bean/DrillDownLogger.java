/*
 * Appends one pipe-separated record (timestamp, id, from_info, logPath) to a debug, error or query
 * log file in the directory given by DrillDownConfig.getDrillDownLogFilesPath(). Every public log
 * method goes through writeToFile, which appends the line and then rolls the file to a ".prev"
 * copy once it grows past getMaxLogSize. Exception logging also appends the stack trace to the
 * error file after the record. The cgUID and cavPath arguments are accepted but never written.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

//This class is used to write common log data in log files .

public class DrillDownLogger {

	public static final String LOG_FILE_DEBUG = "/drill_down_debug.log";
	public static final String LOG_FILE_ERROR = "/drill_down_error.log";
	public static final String LOG_FILE_QUERY = "/drill_down_query.log";
	private static final String CLASS_NAME = "DrillDownLogger";


	public static void logDebugLog(String id, String from_info, String cgUID, String cavPath, String logPath) 
	{
		// The record has the form "timestamp|id|from_info|logPath".
		writeToFile(DrillDownConfig.getDrillDownLogFilesPath() + LOG_FILE_DEBUG, "Debug", getDateTime()+"|"+id+"|"+from_info+"|"+logPath);
	}

	public static void logErrorLog(String id, String from_info, String cgUID, String cavPath, String logPath) 
	{
		writeToFile(DrillDownConfig.getDrillDownLogFilesPath() + LOG_FILE_ERROR, "Debug", getDateTime()+"|"+id+"|"+from_info+"|"+logPath);
	}

	public static void logExceptionLog(String id, String from_info, String cgUID, String cavPath, String logPath, Exception e) 
	{
		try
		{
			// The record is written first, possibly rolling the file. The stack trace is then
			// appended to the same path, so it follows its record, or lands in the freshly emptied
			// file after a roll.
			writeToFile(DrillDownConfig.getDrillDownLogFilesPath() + LOG_FILE_ERROR, "Error", getDateTime()+"|"+id+"|"+from_info+"|"+logPath);
			
			File exLog = new File(DrillDownConfig.getDrillDownLogFilesPath() + LOG_FILE_ERROR);
			FileOutputStream exLogOutputStream = new FileOutputStream(exLog, true);
			PrintStream ps = new PrintStream(exLogOutputStream);
			e.printStackTrace(ps);
			ps.close();
			exLogOutputStream.close();
		}
		catch(Exception ex)
		{
			// Failures are only printed to stderr and never reach the caller.
			ex.printStackTrace();
		}
	}

	public static void logQueryLog(String id, String from_info, String cgUID, String cavPath, String logPath)
	{
		writeToFile(DrillDownConfig.getDrillDownLogFilesPath() + LOG_FILE_QUERY, "Debug", getDateTime()+"|"+id+"|"+from_info+"|"+logPath);
	}

	public static String getDateTime() 
	{
		Calendar cal = Calendar.getInstance();
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return dateFormatter.format(cal.getTime());   
	}
	
	//Function is used to write into file We have to specify the file path .
	public static void writeToFile(String filePath, String type, String logInfo) 
	{
		try 
		{
			File exLog = new File(filePath);
			FileOutputStream exLogOutputStream = new FileOutputStream(exLog, true);
			PrintStream ps = new PrintStream(exLogOutputStream);
			ps.println(logInfo);
			ps.close();
			exLogOutputStream.close();

			// The size is checked after the append, so a file can pass the limit by one line
			// before it rolls. With a limit of 1048576, a 1048500-byte file plus a 100-byte line
			// reaches 1048600 and is then moved.
			if (exLog.length() > getMaxLogSize()) 
			{
				File prevLog = new File(filePath + ".prev");

				// Removing the old copy first means only one previous generation is ever kept.
				if (prevLog.exists())
					prevLog.delete();

				if (!exLog.renameTo(prevLog)) 
					System.out.println("ERROR in renaming log file to prev file");

				// Opening without append leaves an empty file at the original path, so the next
				// write starts fresh.
				exLogOutputStream = new FileOutputStream(exLog);
				exLogOutputStream.close();
			}
		} 
		catch (Exception e) 
		{
			// Only failures of type "Debug" are reported; other types are dropped silently.
			if (type.equals("Debug")) {
				Log.errorLog(CLASS_NAME, "writeToFile", "", "", "Exception - " + e);
			}
		}
	}

	//Function is used to get the maximum size of file after which we will roll it.
	public static long getMaxLogSize() 
	{
		// A value of zero falls back to 1048576 bytes. A non-numeric value makes parseLong throw,
		// and writeToFile's catch absorbs that.
		long maxLogSize = Long.parseLong(Config.getValue("maxLogSize"));
		if (maxLogSize == 0)
			maxLogSize = 1048576;
		return maxLogSize;
	}
}
