package pac1.Bean.dashboard.data.tool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import pac1.Bean.Config;
import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.rptUtilsBean;

public class RTGFileUtils {
	final static String className = "RTGFileUtils";
	public static final String AGGR_DIR_PREFIX = "aggr_";
	public static final String AGGR_FILE_STATUS_CODE = "0";
	public static final String AGGR_PARTITION_STATUS_FILE_NAME = ".status";
	
	/**
	 * The test run number is not stored; every method takes the values it needs as arguments.
	 */
	public RTGFileUtils(int tr) {
	}
	
	/**
	 * Return Aggregate Directory Path in given Resolution.
	 * Created / Already Exist Directory Path in success.
	 * Null in failure.
	 * @param tr Test Run Number
	 * @param resolutionHours Number of hours in Resolution. Category will be created for this Resolution
	 * @param aggregateDirInitial Aggregate Directory Prefix
	 * @return
	 */
	public String checkAndCreateAggregateDirectory (int tr, int resolutionHours, String aggregateDirInitial) {
		String methodName = "checkAndCreateAggregateDirectory";
		try {
			ADTLogger.debugLog(className, methodName, "", "", "Method Called. testRun = " + tr + ", resolutionHours = " + resolutionHours + ", aggregateDirInitial = " + aggregateDirInitial );
			String trStr = Config.getWorkPath() + "/webapps/logs/TR" + tr;
			File fTr = new File(trStr);
			if(!fTr.exists()) {
				ADTLogger.errorLog(className, methodName, "TestRun Directory not exist. Path = " + trStr );
				return null;
			}
			
			// If Aggregate Directory Prefix not available then use default. 
			if(aggregateDirInitial == null || aggregateDirInitial.isEmpty()) {
				aggregateDirInitial = AGGR_DIR_PREFIX; 
			}
			
			// Built name is prefix + hours + "h". For example, a null prefix with resolutionHours
			// 4 gives ".../TR<tr>/aggr_4h".
			String aggregateDirStr = aggregateDirInitial + resolutionHours + "h";
			String aggregateDirPath = trStr + "/" + aggregateDirStr;
			File f = new File(aggregateDirPath);
			if(f.exists()) {
				ADTLogger.infoLog(className, methodName, "Aggregate Dirctory already exist. Leaving Directory. Directory Path = " + aggregateDirPath );
				return aggregateDirPath;
			}
			
			// mkdir creates only the last level. The test run directory was confirmed to exist
			// above, so only the aggregate directory is new.
			if(!f.mkdir() && !f.isDirectory()) {
				ADTLogger.errorLog(className, methodName, "Unable to create Aggregate Directory. Path = " + aggregateDirPath );
				return null;
			}
			return aggregateDirPath;
		}catch (Exception e) {
			ADTLogger.errorLog(className, methodName, "Exception while checking directoy. testRun = " + tr + ", resolutionHours = " + resolutionHours + ", aggregateDirInitial = " + aggregateDirInitial);
			ADTLogger
					.exceptionLog(className, methodName, "Exception - ", e);
		}
		return null;
	}
	
	/**
	 * It will create Aggregate Partition Directory if not exist.
	 * @param aggrPartitionName Aggregate Partition Name. Its generally Number of Millies (in this case for eg. 3600000 for 1 hour)
	 * @param aggrDirPath Aggregate Partition Path in which Aggregate Partition Directory create
	 * @param day Day Name for which Partition is created. Used for logging only.
	 * @return returns true if the directory was created, else returns false if it already exists or in any error.
	 */
	public boolean createAggregatePartitionIfNotExist (String aggrPartitionName, String aggrDirPath, String day) {
		String methodName = "createAggregatePartitionIfNotExist";
		boolean isSuccess = false;
		try {
			ADTLogger.debugLog(className, methodName, "", "", "Method Called. aggrPartitionName = " + aggrPartitionName + ", aggrDirPath = " + aggrDirPath + ", day = " + day);
			String aggrDirPathStr = aggrDirPath;
			File f = new File(aggrDirPathStr);
			if(!f.exists()) {
				ADTLogger.errorLog(className, methodName, "Aggregate Directory not exist. Path = " + aggrDirPath);
				return false;
			}
			
			aggrDirPathStr += "/" + aggrPartitionName;
			f = new File(aggrDirPathStr);
			// An existing partition returns false, the same value used for errors. Callers cannot
			// tell "already there" from "failed" by the result alone.
			if(f.exists()) {
				ADTLogger.errorLog(className, methodName, "Aggregate Partition Directory already exist. Leaving Directory. Path = " + aggrDirPathStr + " of Day = " + day);
				return false;
			}
			
			// mkdir creates a single level, which is why the parent aggregate directory is checked
			// first.
			if(!f.mkdir()) {
				ADTLogger.errorLog(className, methodName, "Unable to create Aggregate Partition Directory. Path = " + aggrDirPathStr + " of Day = " + day);
				return false;
			}
			isSuccess = true;
		}catch (Exception e) {
			ADTLogger.errorLog(className, methodName, "Exception while creating aggregate partition directory. aggrPartitionName = " + aggrPartitionName + ", aggrDirPath = " + aggrDirPath + ", day = " + day);
			ADTLogger.exceptionLog(className, methodName, "Exception - ", e);
		}
		return isSuccess;
	}
	
	/**
	 * Create RTG Files in given version
	 * @param aggrFilePath Directory Path on which File Create
	 * @param version File version, 0 for no version suffix
	 * @return returns RTG File Path in success else return null
	 */
	public String createRTGFiles (String aggrFilePath, int version) {
		String methodName = "createRTGFiles";
		ADTLogger.debugLog(className, methodName, "", "", "Method Called. aggrFilePath = " + aggrFilePath + ", fileVersion = " + version);
		try {
			String aggrPartitionPath = aggrFilePath + "/rtgMessage.dat";
			// Version 0 gives "rtgMessage.dat" and version 2 gives "rtgMessage.dat.2". The same
			// path is returned whether the file was created now or already existed.
			if(version != 0) {
				aggrPartitionPath += "." + version;
			}
			File file = new File(aggrPartitionPath);
			if(!file.exists()) {
				file.createNewFile();
			}else {
				ADTLogger.debugLog(className, methodName, "", "", "RTG File already exist. Leaving file. File Path = " + aggrPartitionPath);
			}
			return aggrPartitionPath;
		}catch (Exception e) {
			ADTLogger.errorLog(className, methodName, "Exception while creating RTG file. aggrFilePath = " + aggrFilePath + ", RTG File Version = " + version);
			ADTLogger.exceptionLog(className, methodName, "Exception - ", e);
		}
		return null;
	}
	

	/**
	 * This method will copy testrun.gdf file from test run directory to aggregate folder.
	 * @param testRun Test Run Number for which file copy gdf file. 
	 * @param aggrDirPath Aggregate Directory Path in which gdf file will be copied.
	 * @param type Test Run Partition Name.
	 * @param aggrPartitionName Aggregate Partition Name. Its generally Number of Millies (in this case for eg. 3600000 for 1 hour)
	 * @param gdfVersion if gdf File is versioning then provide version with which file will accessed.
	 * @param aggrGDFVersion aggregateFile are versioned then supply version for same.
	 * @return true for success and false for failure
	 */
	public boolean copyTestRunGDFInAggregatePartition(int testRun, String aggrDirPath, String type, String aggrPartitionName, int gdfVersion, int aggrGDFVersion) {
		String methodName = "copyTestRunGDFInAggregatePartition";
		try {
			ADTLogger.debugLog(className, methodName, "", "", "Method Called. testRun = " + testRun + ", aggrDirPath = " + aggrDirPath + ", partitionName = " + type + ", aggrPartitionName = " + aggrPartitionName + ", gdfVersion = " + gdfVersion + ", aggrGDFVersion = " + aggrGDFVersion );
			String gdfFileTrPartitionPath = Config.getWorkPath() + "/webapps/logs/TR" + testRun;
			// The source is always read from the "aggr_1h" directory, whatever prefix was used for
			// the target, and lives under the given partition name.
			gdfFileTrPartitionPath += "/" + AGGR_DIR_PREFIX + "1h/" + type + "/testrun.gdf";
			if(gdfVersion != 0) {
				gdfFileTrPartitionPath += "." + gdfVersion;
			}
			File gdfFile = new File(gdfFileTrPartitionPath);
			if(!gdfFile.exists()) {
				ADTLogger.errorLog(className, methodName, "testrun.gdf file not exist. Path = " + gdfFileTrPartitionPath);
				return false;
			}
			String acgrPartitionTmpPath = aggrDirPath + "/" + aggrPartitionName;
			File acgrPartitionTmp = new File(acgrPartitionTmpPath);
			if(!acgrPartitionTmp.exists()) {
				acgrPartitionTmp.mkdir();
			}
			
			acgrPartitionTmpPath = aggrDirPath + "/" + aggrPartitionName + "/testrun.gdf";
			if(aggrGDFVersion != 0) {
				acgrPartitionTmpPath += "." + aggrGDFVersion;
			}
			File aggregateFile = new File(acgrPartitionTmpPath);
			// An existing target counts as success and is never overwritten, so a rerun keeps the
			// first copy.
			if(aggregateFile.exists()) {
				ADTLogger.debugLog(className, methodName, "", "", "testrun.gdf file already exist in aggregate partition. Ignoring Copying. Path = " + acgrPartitionTmpPath );
				return true;
			}
			
			List<String> lines = Files.readAllLines(Paths.get(gdfFileTrPartitionPath), StandardCharsets.UTF_8);
			// An empty source returns false before the target is opened, so no empty target file
			// is left behind.
			if(lines == null || lines.size() == 0) {
				ADTLogger.errorLog(className, methodName, "testrun.gdf file data not exist. Ignoring Copying. Path = " + gdfFileTrPartitionPath);
				return false;
			}
			BufferedWriter writer = Files.newBufferedWriter(Paths.get(acgrPartitionTmpPath), StandardCharsets.UTF_8);
			// Lines are written with the platform separator, so line endings may differ from the
			// source and the last line always ends with a separator.
			String newLine = System.getProperty("line.separator");
			for (String line : lines) {
				writer.write(line);
				writer.write(newLine);
            }
			writer.close();
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			ADTLogger.errorLog(className, methodName, "Exception while creating RTG file. testRun = " + testRun + ", aggrDirPath = " + aggrDirPath 
					+ ", partitionName = " + type + ", aggrPartitionName = " + aggrPartitionName + ", gdfVersion = " + gdfVersion + ", aggrGDFVersion = " + aggrGDFVersion);
			ADTLogger.exceptionLog(className, methodName, "Exception - ", e);
		}
		return false;
	}
	
	/**
	 * This method will copy testrun.gdf file from test run directory to the .backup folder of the aggregate partition,
	 * replacing the interval field of the header line with the aggregate interval.
	 * @param testRun Test Run Number for which file copy gdf file. 
	 * @param aggrDirPath Aggregate Directory Path in which gdf file will be copied.
	 * @param type Test Run Partition Name.
	 * @param aggrPartitionName Aggregate Partition Name. Its generally Number of Millies (in this case for eg. 3600000 for 1 hour)
	 * @param aggregateIntervalInMillies  Aggregate Partition frequency in milli seconds.
	 * @param gdfVersion if gdf File is versioning then provide version with which file will accessed.
	 * @param aggrGDFVersion aggregateFile are versioned then supply version for same.
	 * @return true for success and false for failure
	 */
	public boolean copyTestRunGDFInAggregatePartition(int testRun, String aggrDirPath, String type, String aggrPartitionName, int aggregateIntervalInMillies, int gdfVersion, int aggrGDFVersion) {
		String methodName = "copyTestRunGDFInAggregatePartition";
		try {
			ADTLogger.debugLog(className, methodName, "Method Called. testRun = " + testRun + ", aggrDirPath = " + aggrDirPath + ", partitionName = " + type +
					", aggrPartitionName = " + aggrPartitionName + ", gdfVersion = " + gdfVersion + ", aggrGDFVersion = " + aggrGDFVersion +
					", aggregateIntervalInMillies = " + aggregateIntervalInMillies);
			String gdfFileTrPartitionPath = Config.getWorkPath() + "/webapps/logs/TR" + testRun;
			// Unlike the other overload, the source comes straight from the test run directory,
			// not from an aggregate directory.
			gdfFileTrPartitionPath += "/" + type + "/testrun.gdf";
			
			if(gdfVersion != 0) {
				gdfFileTrPartitionPath += "." + gdfVersion;
				
				// A versioned source may also carry a timestamp suffix. With gdfVersion 3 the path
				// is "testrun.gdf.3.<unixtime>" when the lookup returns a positive value, and
				// "testrun.gdf.3" otherwise.
				long unixtime = GraphNameUtils.getGDFFileTimestamp(testRun, type, gdfVersion+"");
				if(unixtime > 0) {
					gdfFileTrPartitionPath += "." + unixtime;
				}
			}
			File gdfFile = new File(gdfFileTrPartitionPath);
			if(!gdfFile.exists()) {
				ADTLogger.errorLog(className, methodName, "testrun.gdf file not exist. Path = " + gdfFileTrPartitionPath);
				return false;
			}
			
			// This overload writes into the ".backup" subdirectory. mkdirs creates the partition
			// directory as well if it is missing.
			String acgrPartitionTmpPath = aggrDirPath + "/" + aggrPartitionName + "/.backup";
			File acgrPartitionTmp = new File(acgrPartitionTmpPath);
			if(!acgrPartitionTmp.exists()) {
				acgrPartitionTmp.mkdirs();
			}
			
			acgrPartitionTmpPath += "/testrun.gdf";
			if(aggrGDFVersion != 0) {
				acgrPartitionTmpPath += "." + aggrGDFVersion;
			}
			
			File aggregateFile = new File(acgrPartitionTmpPath);
			if(aggregateFile.exists()) {
				ADTLogger.debugLog(className, methodName, "", "", "testrun.gdf file already exist in aggregate partition. Ignoring Copying. Path = " + acgrPartitionTmpPath );
				return true;
			}
			
			List<String> lines = Files.readAllLines(Paths.get(gdfFileTrPartitionPath), StandardCharsets.UTF_8);
			if(lines == null || lines.size() == 0) {
				ADTLogger.errorLog(className, methodName, "testrun.gdf file data not exist. Ignoring Copying. Path = " + gdfFileTrPartitionPath);
				return false;
			}
			
			String firstLine = lines.get(0);
			if (firstLine == null || firstLine.isEmpty()) {
				ADTLogger.errorLog(className, methodName, "testrun.gdf Header Line not available. Ignoring Copying. Path = " + gdfFileTrPartitionPath + ", Header data = " + firstLine );
				return false;
			}
			
			// Replace the interval field of the header line with the aggregate interval
			String[] headerLineArr = rptUtilsBean.split(firstLine, "|");
			// The header is rewritten in place at index 6, the seventh '|' field. A header with
			// fewer than seven fields throws here, the catch logs it, and nothing is written. For
			// example, "a|b|c|d|e|f|1000|g" with an interval of 3600000 becomes
			// "a|b|c|d|e|f|3600000|g".
			headerLineArr[6] = aggregateIntervalInMillies + "";
			// Rejoin with '|' between fields only, so no leading or trailing separator is added
			// and the field count stays the same as the source header.
			String firstLineNew = headerLineArr[0];
			for(int i = 1; i < headerLineArr.length; i++) {			
				firstLineNew += "|" + headerLineArr[i];
			}
			lines.set(0, firstLineNew);
			
			if(!aggregateFile.exists()) {
				aggregateFile.createNewFile();
			}
			
			BufferedWriter writer = Files.newBufferedWriter(Paths.get(acgrPartitionTmpPath), StandardCharsets.UTF_8);
			String newLine = System.getProperty("line.separator");
			for (String line : lines) {
				writer.write(line);
				writer.write(newLine);
            }
			writer.close();
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			ADTLogger.errorLog(className, methodName, "Exception while creating RTG file. testRun = " + testRun + ", aggrDirPath = " + aggrDirPath 
					+ ", partitionName = " + type + ", aggrPartitionName = " + aggrPartitionName + ", gdfVersion = " + gdfVersion + ", aggrGDFVersion = " + aggrGDFVersion);
			ADTLogger.exceptionLog(className, methodName, "Exception - ", e);
		}
		return false;
	}
	
	/**
	 * Create file with status code and status message.
	 * @param filePath Directory Path in which file create
	 * @param partitionName Partition directory name inside filePath
	 * @param statusFileName Status File Name like .status
	 * @param code 
	 * @param message
	 * @param day Day Name whose status update.
	 * @return returns true in success and false in failure.
	 */
	public boolean createAggregatePartitionStatusFile(String filePath, String partitionName, String statusFileName, String code, String message, String day) {
		String methodName = "createAggregatePartitionStatusFile";
		try {
			ADTLogger.debugLog(className, methodName, "", "", "Method Called. filePath = " + filePath + ", partitionName = " + partitionName + ", statusCode = " + code + ", message = " + message + ", statusFileName = " + statusFileName + ", day = " + day);
			OutputStream output;
			
			String statusFilePath = filePath + "/" + partitionName + "/" +  statusFileName;
			Properties prop = new Properties();
			// Properties rejects null values, so a null code or message throws, and the method
			// returns false without creating the file.
			prop.put("Status", code);
			prop.put("Message", message);
			// This overwrites any existing status file. It fails when the partition directory does
			// not exist, because nothing here creates it.
			output = new FileOutputStream(statusFilePath);
			// store() writes the comment, a timestamp comment line, and the escaped key=value
			// pairs. checkAndGetStatusOfAggregatePartition reads them back with load().
			try {
				prop.store(output, "Property File of Aggregated Partition");
			} finally {
				output.close();
			}
			return true;
		}catch (Exception e) {
			ADTLogger.errorLog(className, methodName, "Exception while creating status file."
					+ "filePath = " + filePath + ", "
					+ "partitionName = " + partitionName + ", "
					+ "statusCode = " + code + ", "
					+ "message = " + message + ", "
							+ "day = " + day);
			ADTLogger.exceptionLog(className, methodName, "Exception - ", e);
		}
		return false;
	}
	
	/**
	 * @param filePath
	 * @param partitionName
	 * @param statusFileName
	 * @return returns true if the status file is available (an invalid one is only logged and needs manual deletion)
	 * and returns false if file not available or in any error.
	 */
	public boolean checkAndGetStatusOfAggregatePartition(String filePath, String partitionName, String statusFileName) {
		String methodName = "checkAndGetStatusOfAggregatePartition";
		try {
			ADTLogger.debugLog(className, methodName, "", "", "Method Called. filePath = " + filePath + ", partitionName = " + partitionName );
			InputStream input;
			String statusFilePath = filePath + "/" + partitionName + "/" +  statusFileName;
			File f = new File(statusFilePath);
			if(!f.exists()) {
				ADTLogger.errorLog(className, methodName, "Status File Not available on following path = " + statusFilePath);
				return false;
			}
			
			Properties prop = new Properties();
			input = new FileInputStream(statusFilePath);
			try {
				prop.load(input);
			} finally {
				input.close();
			}
			
			// The partition counts as valid only when "Status" is present and equals
			// AGGR_FILE_STATUS_CODE after trimming. An invalid file is only logged, and the method
			// still returns true.
			if(prop == null || prop.size() == 0 || !prop.containsKey("Status") || !prop.get("Status").toString().trim().equals(AGGR_FILE_STATUS_CODE)) {
				ADTLogger.errorLog(className, methodName, "Status File is not vaild on path = " + statusFilePath + ". Need manually delete file from this path to generate again.");
				return true;
			}
			
			ADTLogger.debugLog(className, methodName, "", "", "Valid aggregate partition found at following path = " + statusFilePath + ", value = " + prop.containsKey(AGGR_FILE_STATUS_CODE + ""));
			return true;
		}catch (Exception e) {
			ADTLogger.errorLog(className, methodName, "Exception while Checking status file."
					+ "filePath = " + filePath + ", "
					+ "partitionName = " + partitionName 
					);
			ADTLogger.exceptionLog(className, methodName, "Exception - ", e);
		}
		return false;
	}
	
	/**
	 * It will change owner and group of file
	 * @param filePath - full path of file / folder
	 * @param owner - Owner of file
	 * @param group - Group of file
	 * @return
	 */
	public boolean ChangeOwnerOfFile(String filePath, String owner, String group) {
		try {			
			ADTLogger.debugLog(className, "ChangeOwnerOfFile", "", "", "method called. filePath = " + filePath + ", owner = " + owner + ", group = " + group);
			// Returns true only when chown exits with 0. The owner and group are joined with '.'
			// into one argument.
			Process process = Runtime.getRuntime().exec("chown " + owner + "." + group + " " + filePath);
			int waitForFlag = process.waitFor();			
			if (waitForFlag != 0) 
				return false;			
			return true; 
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "ChangeOwnerOfFile", "Exception = ", e);
		}
		return false;
	}
	
	/**
	 * Provide Permission Value in chmod command type.
	 * @param filePath
	 * @param cmdVal
	 * @return
	 */
	public boolean ChangePermissionOfFile (String filePath, String cmdVal) {
		boolean flag = false;
		try {			
			ADTLogger.debugLog(className, "ChangePermissionOfFile", "", "", "method called. filePath = " + filePath + ", cmdVal = " + cmdVal);
			// An empty cmdVal falls back to 775. A null or empty filePath returns false before any
			// command runs.
			String permission = "775";
			if (filePath == null || filePath.equals("")) {
				return flag;
			}
			
			if(!cmdVal.equals("")) {
				permission = cmdVal;
			}
			Process process = Runtime.getRuntime().exec("chmod " + permission + " " + filePath);				
			int waitForFlag = process.waitFor();
			
			// Any non-zero exit of chmod is reported as false.
			if (waitForFlag != 0) {
				return flag;
			}						
			flag = true;							
			return flag; 
		} catch (Exception e) {
			ADTLogger.exceptionLog(className, "ChangePermissionOfFile", "method called", e);
		}
		return flag;
	}
	
	/**
	 * It will return array of sample interval which are quotients of 24 like 1,2,4,6,8,12,24
	 * if 1 missing its will append this number
	 * @param sampleIntervalArr String array of resolution
	 * @return array of number 
	 */
	public static int[] getResolutionIntervalArray(String[] sampleIntervalArr) {
		try {
			ADTLogger.debugLog("RTGFileUtils", "getResolutionIntervalArray", "sampleIntervalArr = " + Arrays.toString(sampleIntervalArr));
			List<Integer> list = new ArrayList<Integer>(sampleIntervalArr.length);
	
			int[] arr = new int[sampleIntervalArr.length];
			int tmp = 0;
			if(sampleIntervalArr != null) {
				for(int i = 0; i < sampleIntervalArr.length; i++) {
					// A non-numeric entry throws here, and the method returns null from the catch.
					tmp = Integer.parseInt(sampleIntervalArr[i].trim());
					// Only divisors of 24 are kept, so each resolution splits a day evenly. Other
					// values are silently dropped, while duplicates are kept.
					if(tmp == 1 || tmp == 2 || tmp == 4 || tmp == 6 || tmp == 8 || tmp == 12 || tmp == 24) {
						list.add(tmp);
					}
				}
				// Sorting puts the smallest interval at index 0, so a single check decides whether
				// 1 must be prepended.
				Collections.sort(list);
				
				int arri = 0;
				// When no entry is accepted the list is empty and this throws, so the method
				// returns null. For example, {" 12", "2", "5"} keeps [2, 12] and returns [1, 2,
				// 12], while {"4", "4"} returns [1, 4, 4].
				if(list.get(0) != 1) {
					arr = new int[list.size() + 1];
					arr[0] = 1;
					arri = 1;
				}else {
					arr = new int[list.size()];
				}
				
				for(int i = 0; i < list.size(); i++) {
					arr[arri] = list.get(i);
					arri++;
				}
			}
			
			return arr;
		}catch (Exception e) {
			ADTLogger.exceptionLog("RTGFileUtils", "setResolutionIntervalArray", "Exception - ", e);
		}
		return null;
	}
	
	public static void main(String[] args) {
	}
}
