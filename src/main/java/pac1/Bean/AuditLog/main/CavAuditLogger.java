/*
 * Writes '|'-joined audit lines through a log4j logger that is set up once when the class loads.
 * The setup reads the enableAuditLogger setting and applies cavLog.xml from the work path's
 * webapps/sys directory when that file exists. The log calls then build the message and pick the
 * log4j method by level.
 */
package pac1.Bean.AuditLog.main;

import java.io.File;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

import pac1.Bean.Config;

public class CavAuditLogger {
	public static final String className 		= "CavAuditLogger";
	/**
	 * Shares the class's name, though CavAuditLogger.class below still names the type; stays null
	 * if setup throws before assignment, and then nothing is written.
	 */
	private static Logger CavAuditLogger		= null;
	
	private static final String loggerConfigurationFile ="cavLog.xml";
	/**
	 * These values equal log4j's own level integers for the same levels.
	 */
	public static final int DEBUG = 10000;
	public static final int TRACE = 5000; 
	public static final int INFO = 20000;
	public static final int ERROR = 40000;
	public static final int WARN = 30000;
	
	private static String delimeter = "|";
	private static int loggerEnabled = 1;
	
	
	static {
		 try {
			 // Any value other than 0 enables logging; a non-numeric value throws and leaves the
			 // logger unset.
			 loggerEnabled = Integer.parseInt(Config.getIntValue("enableAuditLogger", "1"));
			 String logConfigFilePath = Config.getWorkPath() + "/webapps/sys/"+loggerConfigurationFile;
			 File f = new File(logConfigFilePath);
			 if(f.exists()) {
				 System.out.println("file exixts...");
				 DOMConfigurator.configure(logConfigFilePath);
			 }
			 CavAuditLogger = LogManager.getLogger(CavAuditLogger.class);
		 } catch(Exception obj) {
		 	obj.printStackTrace();
		 }
	}
	
	/**
	 * Passes a null argument, so the message has four fields.
	 */
	public static void log(int type, String strLoggedInUserName, String strModuleName, String strSessionId, String strDescription) {
		log(type, strLoggedInUserName, strModuleName, strSessionId, strDescription, null);
	}
	
	/**
	 * Fields are joined with '|'. The argument is added as a fifth field only when non-null. Only
	 * TRACE, DEBUG, INFO, WARN and ERROR are written; any other type value writes nothing.
	 */
	public static void log(int type, String strLoggedInUserName, String strModuleName, String strSessionId, String strDescription, String argument) {
		if(loggerEnabled == 0)
			return;
		
		if(CavAuditLogger != null) {
			
			String message = null;
			if(argument != null) {
				message = strLoggedInUserName + delimeter + strModuleName + delimeter + strSessionId + delimeter + strDescription + delimeter + argument;
			} else {
				message = strLoggedInUserName + delimeter + strModuleName + delimeter + strSessionId + delimeter + strDescription; 
			}
			
			// A line reaches output only if the log4j configuration allows its level.
			if(type == TRACE) {
				CavAuditLogger.trace(new String(message));
			} else if(type == DEBUG) {
				CavAuditLogger.debug(new String(message));
			} else if(type == INFO) {
				CavAuditLogger.info(new String(message));
			} else if (type == WARN) {
				CavAuditLogger.warn(new String(message));
			} else if (type == ERROR) {
				CavAuditLogger.error(new String(message));
			}
		}
	}
	
}
