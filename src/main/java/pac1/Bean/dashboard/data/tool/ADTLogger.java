package pac1.Bean.dashboard.data.tool;

import java.io.File;

import org.apache.log4j.xml.DOMConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pac1.Bean.Config;

/**
 * Writes through SLF4J after an optional log4j XML setup that runs once, when the class is first
 * loaded.
 */
public class ADTLogger
{
    private static final String className = "ADTLogger";
    private static final String loggerConfigurationFile = "cavLog.xml";
    private static Logger aggrLogger = null;
    
    public static void main(String[] args)
    {
    }
    static{
    	// Any exception here is only printed. If it comes before the logger is obtained, the
    	// logger stays null and every later log call is dropped without notice.
    	try {
    		String absFileName = Config.getWorkPath() + "/webapps/sys/" +  loggerConfigurationFile;
    		
    		//Check whether configuration file exists or not
			if ( new File ( absFileName ).exists() )
			{
				DOMConfigurator.configure ( absFileName );
			}
			
			aggrLogger =   LoggerFactory.getLogger(ADTLogger.class);
	
			debugLog (className, "LoggerConfiguration", "ADTLogger Configured Successfully.") ;
		} catch (Exception e) {
			System.out.println("Error in configuring Logger for application.");
			e.printStackTrace();
		}
    }

	/**
	 * These values only pick a branch in logInFile, which compares them for equality. Any other
	 * int logs nothing.
	 */
	public static final int DEBUG	= 10000;	// used for displaying debug messages.
	public static final int TRACE	= 5000;		// used for trace messages.
	public static final int INFO	= 20000;	// used for informative messages.
	public static final int ERROR	= 40000;	// used for displaying error. 
	public static final int WARN	= 30000;	// used for displaying warnings.

	/** Logs a debug message.
	 *  @param className class where debugging information is added
	 *  @param methodName method name
	 *  @param messageText debugging message text 
	 */ 
	public static void debugLog( String className,
			String methodName, String messageText) 
	{
		logInFile ( DEBUG, className, methodName, messageText, null ) ;
	}
	
	/** Logs a debug message; the third and fourth arguments are not logged.
	 *  @param className class where debugging information is added
	 *  @param methodName method name
	 *  @param recordId id of the record being debugged
	 *  @param extraInfo additional information
	 *  @param messageText debugging message text 
	 */ 
	public static void debugLog (String className, String methodName,
			String recordId, String extraInfo, String messageText) 
	{
		logInFile ( DEBUG, className, methodName, messageText, null ) ;
	}

	/** Logs a warning message.
	 *  @param className class where the message is added
	 *  @param methodName method name
	 *  @param messageText message text 
	 */
	public static void warnLog( String className,
			String methodName,  String messageText) 
	{
		logInFile ( WARN, className, methodName, messageText, null ) ;
	}

	/** Logs an informative message.
	 *  @param className class where the message is added
	 *  @param methodName method name
	 *  @param messageText message text 
	 */
	public static void infoLog(String className,
			String methodName, String messageText) 
	{
		logInFile ( INFO, className, methodName, messageText, null ) ;
	}

	/** Logs a trace message.
	 *  @param className class where the message is added
	 *  @param methodName method name
	 *  @param messageText message text 
	 */ 
	public static void traceLog( String className,
			String methodName,  String messageText) 
	{
		logInFile ( TRACE, className, methodName, messageText, null ) ;
	}

	/** Logs an error message.
	 *  @param className class where the message is added
	 *  @param methodName method name
	 *  @param messageText message text 
	 */
	public static void errorLog( String className,
			String methodName,  String messageText)
	{
		logInFile ( ERROR, className, methodName, messageText, null ) ;
	}

	/** Logs an error message together with an exception.
	 *  @param className class where the message is added
	 *  @param methodName method name
	 *  @param messageText message text 
	 *  @param ex exception to log
	 */
	public static void exceptionLog( String className,
			String methodName,  String messageText, Throwable ex) 
	{
		logInFile ( ERROR, className, methodName, messageText, ex ) ;
	}

	public static void logInFile(int logLevel, String className, String methodName,	String messageText, Throwable ex) {
		// The logger is null when the static setup failed, so this guard makes logging a no-op
		// instead of throwing.
		if (aggrLogger == null) {
			return;
		}
		
		if (logLevel == TRACE) {
			aggrLogger.trace("{}, {}, {}", new String[] { className, methodName, messageText });
		} else if (logLevel == DEBUG) {
			aggrLogger.debug("{}, {}, {}", new String[] { className, methodName, messageText });
		} else if (logLevel == INFO) {
			aggrLogger.info("{}, {}, {}", new String[] { className, methodName, messageText });
		} else if (logLevel == WARN) {
			aggrLogger.warn("{}, {}, {}", new String[] { className, methodName, messageText });
		} else if (logLevel == ERROR) {
			// Only ERROR builds the text by hand, so the Throwable goes in as the exception
			// argument and not as a format parameter. It may be null.
			String msgText  = className + ", " + methodName + ", " + messageText;
			aggrLogger.error(msgText, ex);
		}
	}
 
}
