package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/** This class is used to load global values from KPIConfig.ini file
*/
public class EDConfig 
{
	String className = "EDConfig";
	private static boolean isStateChanged = false; 
									//If config data is changed by setValue then it will be true there by allowing a call to 
									//saveIfCurrentStateChaged to do the file update.
	private static  String  kpiConfigPath = "";
	private static Properties kpiProps = null;
	private static String configFileName = "KPIConfig.ini";
	public static int debugLevel=0;
	//Observed file object
	private static File kpiConfigfileObj = null;
	//Last file modification timestamp
	private static long lastModifiedTS = 0;
	public static int ordersDivident = 60;

	private EDConfig()
	{
		
	}
	
	/*
	 * This is the static block which is called when the class is loaded
	 */

	static
	{
		// Runs once at class load. It creates an empty KPIConfig.ini if absent, then loads it.
		init();
	}

	public static void init()
	{
		try
		{
			// The path is computed only once, and later init calls reuse it.
			if (kpiConfigPath == null || kpiConfigPath.length() == 0)
				kpiConfigPath = Config.getWorkPath() + "/webapps/sys/" + configFileName;

			kpiProps = new Properties();
			kpiConfigfileObj = new File(kpiConfigPath);
			if(!kpiConfigfileObj.exists()) {
				kpiConfigfileObj.createNewFile();	
			}
			loadConfig();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

 
	/**
	 * Holder idiom: the instance is built on the first getInstance call. All state is static, so
	 * the instance carries none.
	 */
	private static class SingletonEDConfig 
	{
		private static final EDConfig EDCONFIG_INSTANCE = new EDConfig();
	}
 
	public static EDConfig getInstance() 
	{
		return SingletonEDConfig.EDCONFIG_INSTANCE;
	}
 
	/**
	 * To load the config file values into the properties member.
	 */

	public static void loadConfig()
	{
		try
		{
			//Update the last modification timestamp.
			lastModifiedTS = kpiConfigfileObj.lastModified();

			if (kpiProps == null)
				kpiProps = new Properties();

			FileInputStream fis = new FileInputStream(kpiConfigfileObj);
			try
			{
				kpiProps.load(fis);
			}
			finally
			{
				fis.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The finally block runs even if loading failed, so both values are refreshed from
			// whatever kpiProps holds. ordersDivident comes from Config, not this file, with a
			// default of 60.
			debugLevel = EDConfig.getIntValue("netstorm.dashboard.KPIPublic.debugLevel",0);
			ordersDivident = Integer.parseInt(Config.getIntValue("netstorm.dashboard.KPIPublic.ordersDivident", "60"));

		}
	}

	/**
	 * Returns config value. 
	 * @param key (e.g; 'netstorm.dashboard.property')
	 * @return String Value
	 */

	public static String getStringValue(String key, String defaultValue)
	{
		String value = defaultValue;
		try
		{
			value = kpiProps.getProperty(key, defaultValue);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Returns config value, reloading the config file first if it was modified.
	 * @param key (e.g; 'netstorm.dashboard.property')
	 * @param defaultValue (Value passed if config value is not present)
	 * @param loadIfFileModified (Reloads the file if its timestamp differs from the last modification timestamp)
	 * @return String Value
	 */
	public static String getStringValue(String key, String defaultValue, boolean loadIfFileModified)
	{
		String value = defaultValue;
		try
		{
			System.out.println("EDConfig: lastModifiedTS = " + ExecutionDateTime.convertDateTimeStampToFormattedString(lastModifiedTS, "MM/dd/yyyy HH:mm:ss", null)
					+ ", CurrModifiedTS = " +  ExecutionDateTime.convertDateTimeStampToFormattedString(kpiConfigfileObj.lastModified(), "MM/dd/yyyy HH:mm:ss", null)
					+ ", loadIfFileModified = " + loadIfFileModified);
			// Any timestamp difference reloads, not only a newer one. No reload happens when the
			// flag is false.
			if (loadIfFileModified && lastModifiedTS != kpiConfigfileObj.lastModified())
				loadConfig();

			value = kpiProps.getProperty(key, defaultValue);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Returns config value. 
	 * @param key (e.g; 'netstorm.dashboard.property')
	 * @return int Value
	 */

	public static int getIntValue(String key, int defaultValue)
	{
		int value = defaultValue;
		try
		{
			// A non-numeric value throws, and the default is returned.
			value = Integer.parseInt(kpiProps.getProperty(key, defaultValue+""));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Saves Config value. 
	 * Note: Saves only in memory copy and do not update on the file. 
	 * One need to call saveCurrentState function to make the changes persistent.
	 * @param key (e.g; 'netstorm.dashboard.property')
	 * @param value
	 * @return boolean value Value
	 */

	public static boolean setValue(String key, String value)
	{
		boolean status = false;
		String prevValue = null;
		try
		{
			prevValue = kpiProps.getProperty(key);
			kpiProps.setProperty(key,value);
			isStateChanged = isStateChanged || !value.equals(prevValue);
			status = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * Saves current values to file. 
	 * After this saving value wont be local only but will be visible to outside world as well.
	 * @return boolean value Value
	 */
	public static boolean saveCurrentState()
	{
		boolean status = false;

		try
		{
			// store rewrites the whole file, dropping comments and original ordering.
			// lastModifiedTS is not updated, so the next timestamp check reloads what was just
			// written.
			FileOutputStream fos = new FileOutputStream(kpiConfigPath);
			kpiProps.store(fos, null);
			fos.close();
			status = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * Saves current values to file only if there is any variation in saved state and more recent changes. 
	 * After this saving value wont be local only but will be visible to outside world as well.
	 * @return boolean value Value
	 */
	public static boolean saveIfCurrentStateChaged()
	{
		boolean status = false;

		try
		{
			if  (isStateChanged)
			{
				FileOutputStream fos = new FileOutputStream(kpiConfigPath);
				kpiProps.store(fos, null);
				fos.close();
				// The flag is cleared only after a successful write. The method returns true even
				// when there was nothing to save.
				isStateChanged = false;
			}

			status = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * Returns current debug value, reloading the config file if it was modified.
	 * @return Int
	 */
	public static int getDebugLevel() 
	{
		try
		{
			// Reloads when the file timestamp changed, which also refreshes debugLevel through
			// loadConfig's finally block.
			if(lastModifiedTS != kpiConfigfileObj.lastModified()) 
			{
				loadConfig();
			}
			else 
			{
				return debugLevel;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return debugLevel;
	}

	/**
	 * sets current debug value.
	 * @return void
	 */
	public static void setDebugLevel(int debugLevel) 
	{
		EDConfig.debugLevel = debugLevel;
	}

	public static void main(String[] args) 
	{
	}
}
