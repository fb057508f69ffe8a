package pac1.Bean;

import java.io.File;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.xml.DOMConfigurator;
import org.slf4j.LoggerFactory;

/**
 *Class for Logging the Toolkit
 */
public class CavLogger {
	private static org.slf4j.Logger cavLog = null;
	private static final String className = "CavLogger";
	
	private static final String loggerConfigurationFile = "cavLog.xml";

	private static final String debugLogFileName = ".dashboardserverlog.csv";
	
	
	/**
	 * log() acts only on these five exact values; any other level is dropped without output.
	 */
	public static final int DEBUG = 10000;
	public static final int TRACE = 5000;
	public static final int INFO = 20000;
	public static final int ERROR = 40000;
	public static final int WARN = 30000;
	
	static{
		try{
			final String cavLogXml = Config.getWorkPath() + "/webapps/sys/" + loggerConfigurationFile;
			final String cavLogOutputFile = Config.getWorkPath() + "/webapps/netstorm/logs/.serverActionLogs/" + debugLogFileName;
			File f = new File(cavLogXml);
			// Without the XML file, a console appender at DEBUG is attached to the root logger.
			if(f.exists()) {
				DOMConfigurator.configure(cavLogXml);
			} else {
				System.out.println("cavLog.xml File not available in path " + cavLogXml + ". Please check the configuration file existance. Using ConsoleHandler as Default Appender.");
				ConsoleAppender console = new ConsoleAppender(); //create appender
				//configure the appender
				String PATTERN = "%d [%p|%c|%C{1}] %m%n";
				console.setLayout(new PatternLayout(PATTERN)); 
				console.setThreshold(Level.DEBUG);
				console.activateOptions();
				//add appender to any Logger (here is root)
				Logger.getRootLogger().addAppender(console);	
			}
			// Assigned only after configuration succeeds. If configuration throws, cavLog stays
			// null and every log call does nothing.
			cavLog = LoggerFactory.getLogger(CavLogger.class);
			log(DEBUG, className, "LoggerConfiguration", "CavLogger Configured Successfully.");
		} catch (Exception e) {
			System.out.println("Error in configuring Logger for application.");
			e.printStackTrace();
		}
	}
	
	/**
	 * Method log(). Writes into the cavLog.
	 * @param level int.
	 * @param msg String.
	 */
	public static void log(final int level, String className, String methodName, final String msg){
		// Fields this overload does not take are filled with "-" so each line keeps all ten
		// columns.
		log(level,
			"-",
			"-",
			"-",
			"-",
			className,
			methodName,
			"-", 
			msg, 
			"-", 
			"-");
	}
	
	/**
	 * Method log(). Writes into the cavLog.
	 * @param level int.
	 * @param msg String.
	 */
	public static void log(final int level, String className, String methodName, final String msg, Throwable t){
		log(level,
			"-",
			"-",
			"-",
			"-",
			className,
			methodName,
			"-", 
			msg, 
			"-", 
			"-", 
			t);
	}
	/**
	 * Method log(). Writes into the cavLog.
	 * @param level int.
	 * @param timeStr String.
	 * @param userName String.
	 * @param request String.
	 * @param ip String.
	 * @param serverName String.
	 * @param serverId String.
	 * @param testRunNum String.
	 * @param sessionName String.
	 * @param error String.
	 * @param message String.
	 */
	public static void log(final int level, final String timeStr, final String userName, final String request, 
			final String ip, final String serverName, final String serverId, final String testRunNum, 
			final String sessionName, final String error, final String message){
		// Passes a null Throwable, so no stack trace is logged.
		log(level,
			timeStr,
			userName,
			request,
			ip,
			serverName,
			serverId,
			testRunNum, 
			sessionName, 
			error,
			message, 
			null);
	}
	
	/**
	 * Method log(). Writes into the cavLog.
	 * @param level int.
	 * @param timeStr String.
	 * @param userName String.
	 * @param request String.
	 * @param ip String.
	 * @param serverName String.
	 * @param serverId String.
	 * @param testRunNum String.
	 * @param sessionName String.
	 * @param error String.
	 * @param message String.
	 */
	public static void log(final int level, final String timeStr, final String userName, final String request, 
			final String ip, final String serverName, final String serverId, final String testRunNum, 
			final String sessionName, final String error, final String message, Throwable t){
		// Calls made before or without successful configuration are ignored.
		if(CavLogger.cavLog != null){
			if(level == TRACE){
				// The ten fields are written comma-separated in a fixed order, so readers of the
				// log can rely on column positions.
				String[] values = { timeStr, userName, request, ip, serverName, serverId, testRunNum, sessionName, error, message };
				cavLog.trace("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", (Object[])values);
			}else if(level == DEBUG){
				String[] values = { timeStr, userName, request, ip, serverName, serverId, testRunNum, sessionName, error, message };
				cavLog.debug("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", (Object[])values);
			}else if(level == INFO){
				String[] values = { timeStr, userName, request, ip, serverName, serverId, testRunNum, sessionName, error, message };
				cavLog.info("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", (Object[])values);
			}else if(level == WARN){
				String[] values = { timeStr, userName, request, ip, serverName, serverId, testRunNum, sessionName, error, message };
				cavLog.warn("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", (Object[])values);
			}else if(level == ERROR){
				// Only ERROR passes t on, because the message is built as one string and
				// error(String, Throwable) prints the stack trace. The other levels ignore t.
				String str = timeStr + ", " + userName + ", " + request + ", " + ip + ", " + serverName + ", " + serverId + ", " + testRunNum + ", " + sessionName + ", " + error + ", " + message;
				cavLog.error(str, t);
			}
		}
	}
	
	public static void main(String as[]){
		
	}
}
