/*
 * Loads dashboardConfig.properties from the sys path into one static Properties object that every
 * caller shares, and answers key lookups with defaults. Lookups load the file lazily on first use,
 * and each constructor call loads it again. If loading fails, the .bkp copy is written over the
 * main file and that file is read instead. On Windows the file is not read at all, so lookups
 * return their defaults.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Properties;

public class DashboardConfigProperties implements Serializable{
	private static final long serialVersionUID = 4101275236020103738L;
	static String className = "DashboardConfigProperties";
	static String workPath = null;
	private static Properties configProp = null;
	/**
	 * Each new instance reloads the file and replaces the shared properties, even when they are
	 * already loaded.
	 */
	public DashboardConfigProperties() {
		try {
			loadConfigFile();
		} catch (Exception ex) {
			Log.stackTraceLog(className, "loadConfigFile:1", "", "", "", ex);
		}
		
	}
		
	public String[] getAllPermissibleViewBy() {
		// Builds a new array on each call, 33 choices from 5 seconds up to 1 year in ascending
		// order, so callers may change it freely.
		return new String[]{"5 Sec", "10 Sec", "15 Sec", "20 Sec", "25 Sec", "30 Sec",
														"35 Sec", "40 Sec", "45 Sec", "50 Sec", "55 Sec",
														"1 Min","2 Min", "4 Min", "5 Min", "10 Min", "15 Min", "30 Min",
														
														"1 Hour", "2 Hours", "4 Hours", "6 Hours", "12 Hours",
														"1 Day", "2 Days", "3 Days",
														"1 Week", "2 Weeks", "3 Weeks",
														"1 Month", "2 Months", "3 Months",
														"1 Year"
													  };
		
	}
	
	public static void loadConfigFile() {
		try {
			
			
			Log.debugLogAlways(className, "loadConfigFile", "", "", "Method Called.");
			// The object is replaced before any reading, so a failed read leaves an empty set
			// rather than null; lookups then return their defaults and do not retry the load.
			configProp = new Properties();
			String fileName = Config.pathToSys() +"dashboardConfig.properties";

			File file = new File(fileName);
			String osName = System.getProperty("os.name");
			// On Windows the method returns with the empty set just created.
			if(osName!=null&&osName.trim().toLowerCase().startsWith("win")){
				Log.debugLogAlways(className, "loadConfigFile", "",
						"", "Preventing configuration files reading in windows enviroment.");
				return;
			}
			InputStream input = new FileInputStream(file);
			configProp.load(input);			
		} catch (Exception ex) {
			Log.stackTraceLog(className, "loadConfigFile:1", "", "", "", ex);
			String fileNameBkp = Config.pathToSys() +"dashboardConfig.properties.bkp";
			File bkpfile = new File(fileNameBkp);
			String fileName = Config.pathToSys() +"dashboardConfig.properties";
			File file = new File(fileName);
			try {
				// Recovery: the backup overwrites the main file, and then the main file is read
				// again; if that also fails, the properties stay empty.
				copyFileUsingStream(bkpfile, file);
				configProp = new Properties();
				InputStream input = new FileInputStream(file);
				configProp.load(input);	
			} catch (IOException e) {
				Log.stackTraceLog(className, "loadConfigFile:2", "", "", "", ex);
			}
					
		}
	}
		
	public static void copyFileUsingStream(File source, File dest) throws IOException {
		Log.debugLog(className, "copyFileUsingStream", "", "", "Method Called.");
	    InputStream is = null;
	    OutputStream os = null;
	    try {
	        is = new FileInputStream(source);
	        os = new FileOutputStream(dest);
	        byte[] buffer = new byte[1024];
	        int length;
	        // Copies in 1024-byte chunks until read signals end of stream; dest was already
	        // truncated when it was opened for output. Errors are logged, not thrown, so the
	        // caller then loads whatever dest holds.
	        while ((length = is.read(buffer)) > 0) {
	            os.write(buffer, 0, length);
	        }
	        is.close();
	        os.close();
	    }catch(Exception ex) {
	    	Log.stackTraceLog(className, "loadConfigFile:2", "", "", "", ex);
	    }
	   
	    
	}
	public static String getKeyWordValue(String keyword, String defaultValue) 
	{ 
	    if (configProp == null) //by this we reduce the chance of reading the file to only one time
	    	loadConfigFile();

	    String value = configProp.getProperty(keyword);
	    // Missing or empty values fall back to defaultValue, and the result is always trimmed, so
	    // defaultValue must not be null when the key can be absent. Example: a key set to " 30 "
	    // returns "30".
	    if ((value == null) || (value.equals(""))) 
	    	value = defaultValue; 
	    
	    return value.trim(); 
	}
	public static Properties getConfigProp() 
	{
		if (configProp == null)
			loadConfigFile();
		return configProp;
	}
}
