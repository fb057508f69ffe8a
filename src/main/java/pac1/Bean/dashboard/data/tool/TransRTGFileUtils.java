/*
 * Manages a "transposed" subdirectory inside test-run partitions: it checks and writes its status
 * properties file, creates the directory and its versioned data files, and sets owner and mode by
 * running chown and chmod. It can also move transposed data up so it replaces the whole partition
 * directory. A status file counts as valid when Status is "0" and CreatedVia is "Transposed",
 * which is exactly what createTransPartitionStatusFile writes; the check methods delete the
 * transposed directory when those values are absent. The create methods build paths as
 * <workPath>/webapps/logs/TR<n>, adding an aggr_<h>h segment in aggregate mode. Exceptions are
 * caught and turned into false or null results.
 */
package pac1.Bean.dashboard.data.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

import pac1.Bean.Config;
import pac1.Bean.Log;

public class TransRTGFileUtils {

	public static String className = "TransRTGFileUtils";
	/**
	 * Same value as the literal "0" that the check methods compare the Status key against.
	 */
	public static final String TRANS_FILE_STATUS_CODE = "0";
	/**
	 * Only MODE_AGG changes the paths built by the create methods; any other mode value uses the
	 * plain test run directory.
	 */
	public static byte MODE_AGG = 1;
	public static byte MODE_NORMAL = 0;
	/**
	 * Compared with the replaceMode argument of checkAndGetStatusOfAggTransPartition to decide
	 * whether valid transposed data is moved over the partition.
	 */
	public static byte REPLACE_AGG_RTG = 1;

	public static final String TRANS_PARTITION_STATUS_FILE_NAME = ".status";

	/**
	 * Returns true only when <testRunPath>/<partitionName>/transposed/<statusFileName> exists and
	 * holds Status 0 and CreatedVia Transposed; a missing or invalid status file, or any
	 * exception, returns false.
	 */
	public static boolean checkAndGetStatusOfTransPartition(int debugLevel,
			String testRunPath, String partitionName, String statusFileName) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className,
						"checkAndGetStatusOfTransPartition", "", "",
						"Method Called. testRunPath = " + testRunPath
								+ ", partitionName = " + partitionName);

			String statusDirPath = testRunPath + "/" + partitionName + "/"
					+ "transposed";

			String statusFilePath = statusDirPath + "/" + statusFileName;
			File statusFile = new File(statusFilePath);
			// When the status file is missing, File.delete removes the transposed directory only
			// if it is empty, unlike the recursive delete used for an invalid file below.
			if (!statusFile.exists()) {
				statusFile = new File(statusDirPath);
				if (statusFile.isDirectory() && statusFile.exists()) {
					statusFile.delete();
				}
				Log.errorLog(className,
						"checkAndGetStatusOfTransPartition", "", "",
						"Status File Not available on following path = "
								+ statusFilePath);
				return false;
			}

			Properties prop = new Properties();
			InputStream input = new FileInputStream(statusFilePath);
			try {
				prop.load(input);
			} finally {
				input.close();
			}
			// A missing Status key or any Status other than "0" (after trimming) counts as
			// invalid, and the whole transposed directory is then deleted recursively before
			// returning false.
			if (prop == null
					|| prop.size() == 0
					|| !prop.containsKey("Status")
					|| !prop.get("Status").toString()
							.trim().equals("0")
					|| !prop.get("CreatedVia")
							.toString().trim()
							.equals("Transposed")) {
				statusFile = new File(statusDirPath);
				if (statusFile.isDirectory() && statusFile.exists()) {
					FileUtils.deleteDirectory(statusFile);
				}
				Log.errorLog(className,
						"checkAndGetStatusOfTransPartition", "", "",
						"Status File is not vaild on path = " + statusFilePath
								+ ", deleting file from this path.");
				return false;
			}

			if (debugLevel > 0)
				Log.debugLogAlways(
						className,
						"checkAndGetStatusOfTransPartition",
						"",
						"",
						"Valid Transposed partition found at following path = "
								+ statusFilePath
								+ ", value = "
								+ prop.containsKey("0"));
			return true;
		} catch (Exception e) {
			Log.errorLog(className,
					"checkAndGetStatusOfTransPartition", "", "",
					"Exception while Checking status file.testRunPath = "
							+ testRunPath + ", partitionName = "
							+ partitionName);
			Log.stackTraceLog(className,
					"checkAndGetStatusOfTransPartition", "", "",
					"Exception - ", e);
			return false;
		}
	}

	/**
	 * A false result means the aggregate partition still needs transposing. True means there is
	 * nothing to do: either a valid transposed status exists, or the aggregate status is missing
	 * or unusable. Exceptions, and in replace mode a failed move of the transposed data, also
	 * return false.
	 */
	public static boolean checkAndGetStatusOfAggTransPartition(int debugLevel,
			String testRunPath, byte replaceMode, String partitionName,
			String statusFileName) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className,
						"checkAndGetStatusOfAggTransPartition", "", "",
						"Method Called. testRunPath = " + testRunPath
								+ ", partitionName = " + partitionName);

			String statusDirPath = testRunPath + "/" + partitionName + "/"
					+ "transposed";

			String statusFilePath = statusDirPath + "/" + statusFileName;
			File statusFile = new File(statusFilePath);
			InputStream input = null;

			// A valid transposed status ends the check here: in replace mode the result of moving
			// the transposed data over the partition is returned, otherwise true.
			if (statusFile.exists()) {
				Properties prop = new Properties();
				input = new FileInputStream(statusFilePath);
				try {
					prop.load(input);
				} finally {
					input.close();
				}
				if (prop == null
						|| prop.size() == 0
						|| !prop.containsKey("Status")
						|| !prop.get("Status")
								.toString().trim()
								.equals("0")
						|| !prop.get("CreatedVia")
								.toString()
								.trim()
								.equals("Transposed")) {
					statusFile = new File(statusDirPath);
					if (statusFile.isDirectory() && statusFile.exists()) {
						FileUtils.deleteDirectory(statusFile);
					}
					Log.errorLog(className,
							"checkAndGetStatusOfAggTransPartition", "", "",
							"Status File is not vaild on path = "
									+ statusFilePath
									+ ", deleting file from this path.");
					return false;
				} else {
					if (replaceMode == REPLACE_AGG_RTG) {
						return copyFiles(testRunPath, partitionName);
					}
					return true;
				}
			}
			// No transposed status yet; check the aggregate partition's own status file
			String aggRTGStatusFilePath = testRunPath + "/" + partitionName
					+ "/" + statusFileName;
			File aggRTGFile = new File(aggRTGStatusFilePath);
			if (!aggRTGFile.exists()) {
				Log.errorLog(className,
						"checkAndGetStatusOfAggTransPartition", "", "",
						".status file is not present for partitionName "
								+ partitionName
								+ " May be Aggreagated data is not there. So cant generate transppsed data");
				return true;
			} else {
				Properties prop = new Properties();
				input = new FileInputStream(aggRTGStatusFilePath);
				try {
					prop.load(input);
				} finally {
					input.close();
				}
				if (prop == null || prop.size() == 0) {
					Log.errorLog(className,
							"checkAndGetStatusOfAggTransPartition", "", "",
							"Bad status file. May be status file for Aggregate partition data is not write properly.So can't transpose data. statusFilePath = "
									+ aggRTGStatusFilePath);
					return true;
				} else if (prop.containsKey("Status")
						&& prop.get("Status").toString()
								.trim()
								.equals("0")
						&& prop.get("CreatedVia") == null) {
					// Only this case, Status 0 with no CreatedVia key, returns false, meaning the
					// aggregate partition is ready to transpose.
					Log.errorLog(className,
							"checkAndGetStatusOfAggTransPartition", "", "",
							"Aggregate RTGs are present , we can transposed it. statusFilePath = "
									+ aggRTGStatusFilePath);
					return false;
				}
			}

			// Reached when the aggregate status file has content but a non-zero Status or a
			// CreatedVia key, so nothing is transposed.
			return true;
		} catch (Exception e) {
			Log.errorLog(className,
					"checkAndGetStatusOfAggTransPartition", "", "",
					"Exception while Checking status file.testRunPath = "
							+ testRunPath + ", partitionName = "
							+ partitionName);
			Log.stackTraceLog(className,
					"checkAndGetStatusOfAggTransPartition", "", "",
					"Exception - ", e);
			return false;
		}
	}

	/**
	 * Writes Status, CreatedVia=Transposed and Message into
	 * <filePath>/<partitionName>/transposed/<statusFileName>. FileOutputStream does not create the
	 * transposed directory, so createTransposedDirIfNotExist has to run first or this returns
	 * false. The results of chown and chmod are ignored, so true means only that the properties
	 * were stored.
	 */
	public static boolean createTransPartitionStatusFile(int debugLevel,
			String filePath, String partitionName, String statusFileName,
			String status, String message) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className,
						"createTransPartitionStatusFile", "", "",
						"Method Called. filePath = " + filePath
								+ ", partitionName = " + partitionName
								+ ", statusCode = " + status + ", message = "
								+ message + ", statusFileName = "
								+ statusFileName);

			String statusFilePath = filePath + "/" + partitionName + "/"
					+ "transposed" + "/" + statusFileName;
			OutputStream output = null;
			Properties prop = new Properties();
			prop.put("Status", status);
			// CreatedVia is always written as "Transposed"; with status "0" this gives exactly
			// what both check methods accept as a valid transposed partition.
			prop.put("CreatedVia", "Transposed");
			prop.put("Message", message);
			output = new FileOutputStream(statusFilePath);
			try {
				prop.store(output, "Property File of Transposed Partition");
			} finally {
				output.close();
			}
			ChangeOwnerOfFile(debugLevel, statusFilePath,
					"netstorm", "netstorm");
			ChangePermissionOfFile(debugLevel, statusFilePath, "");
			return true;
		} catch (Exception e) {
			Log.errorLog(className,
					"createTransPartitionStatusFile", "", "",
					"Exception while creating status file.filePath = "
							+ filePath + ", partitionName = " + partitionName
							+ ", statusCode = " + status + ", message = "
							+ message);
			Log.stackTraceLog(className,
					"createTransPartitionStatusFile", "", "",
					"Exception - ", e);
			return false;
		}
	}

	/**
	 * Runs chown with a user.group argument and waits for it; returns true only on exit code 0,
	 * and false on a non-zero exit or an exception.
	 */
	public static boolean ChangeOwnerOfFile(int debugLevel, String filePath,
			String user, String group) {

		try {
			int value = 0;
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "ChangeOwnerOfFile", "", "",
						"method called. filePath = " + filePath + ", owner = "
								+ user + ", group = " + group);
			}

			Runtime runTime = Runtime.getRuntime();
			// Arguments go as an array, so the path reaches chown as one argument without shell
			// parsing.
			Process proc = runTime.exec(new String[] { "chown",
					user + "." + group, filePath });
			value = proc.waitFor();
			if (value != 0)
				return false;
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "ChangeOwnerOfFile", "", "",
					"Exception = ", e);
		}
		return false;
	}

	/**
	 * Runs chmod with mode 775 unless cmdVal is non-empty; a null or empty path returns false
	 * without starting a process. Success means exit code 0.
	 */
	public static boolean ChangePermissionOfFile(int debugLevel,
			String filePath, String cmdVal) {
		try {
			if (debugLevel > 1) {
				Log.debugLogAlways(className, "ChangePermissionOfFile", "", "",
						"method called. filePath = " + filePath + ", cmdVal = "
								+ cmdVal);
			}

			int value = 0;
			String cmd = "775";
			if (filePath == null || filePath.equals("")) {
				return false;
			} else if (!cmdVal.equals("")) {
				cmd = cmdVal;
			}
			Runtime runTime = Runtime.getRuntime();
			Process proc = runTime.exec(new String[] { "chmod", cmd, filePath });
			value = proc.waitFor();
			if (value != 0)
				return false;
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "ChangePermissionOfFile", "", "",
					"method called", e);
		}
		return false;
	}

	/**
	 * Builds the partition's transposed path, for example testRun 5, MODE_AGG, resolution 4 and
	 * partition P give <workPath>/webapps/logs/TR5/aggr_4h/P/transposed. It creates that path with
	 * mkdir and then sets owner and mode.
	 */
	public static void createTransposedDirIfNotExist(int debugLevel,
			int testRunNum, String partitionName, byte mode, int resolutionHour) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className,
						"createTransposedDirIfNotExist", "", "",
						"Method Called. testRunNum = " + testRunNum
								+ ", partitionName = " + partitionName
								+ ", mode = " + mode + ", resolutionHour = "
								+ resolutionHour);

			String logsPath = pac1.Bean.Config.getWorkPath()
					+ "/webapps/logs/TR" + testRunNum;

			if (mode == MODE_AGG) {
				logsPath = logsPath + "/" + "aggr_"
						+ resolutionHour + "h";
			}

			String rootPath = logsPath + "/" + partitionName + "/"
					+ "transposed";

			File rootDirFile = new File(rootPath);
			// mkdir creates only the last directory level and its boolean result is not checked,
			// so a missing partition directory is not reported here.
			rootDirFile.mkdir();

			ChangeOwnerOfFile(debugLevel, rootPath, "netstorm",
					"netstorm");
			ChangePermissionOfFile(debugLevel, rootPath, "");
			if (debugLevel > 2)
				Log.debugLogAlways(className,
						"createTransposedDirIfNotExist", "", "",
						"Transposed Directory has been created : path = "
								+ rootPath);
		} catch (Exception e) {
			Log.stackTraceLog(className,
					"createTransposedDirIfNotExist", "", "", "Exception - ", e);
		}
	}

	/**
	 * Returns the path of rtgMessage.dat in the transposed directory, with a version suffix when
	 * fileVersion is above 0 (3 gives rtgMessage.dat.3). It returns null on an exception.
	 */
	public static String createRTGFileIfNotExist(int debugLevel,
			int testRunNum, String partitionName, int fileVersion, byte mode,
			int resolutionHour) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className,
						"createRTGFileIfNotExist", "", "",
						"Method Called. testRunNum = " + testRunNum
								+ ", partitionName = " + partitionName
								+ ", fileVersion = " + fileVersion
								+ ", resolutionHour = " + resolutionHour);

			String logsPath = pac1.Bean.Config.getWorkPath()
					+ "/webapps/logs/TR" + testRunNum;

			if (mode == MODE_AGG) {
				logsPath = logsPath + "/" + "aggr_"
						+ resolutionHour + "h";
			}

			String rootPath = logsPath + "/" + partitionName + "/"
					+ "transposed";
			String rtgFileName = rootPath + "/" + "rtgMessage.dat";

			if (fileVersion > 0) {
				rtgFileName = rtgFileName + "." + fileVersion;
			}
			File rtgFile = new File(rtgFileName);
			// createNewFile leaves an existing file untouched, so the path is returned whether the
			// file was created now or already existed.
			rtgFile.createNewFile();
			ChangeOwnerOfFile(debugLevel, rtgFileName, "netstorm",
					"netstorm");
			ChangePermissionOfFile(debugLevel, rtgFileName, "");
			if (debugLevel > 2)
				Log.debugLogAlways(className,
						"createRTGFileIfNotExist", "", "",
						"RTG file has been created path = " + rtgFileName);

			return rtgFileName;
		} catch (Exception e) {
			Log.stackTraceLog(className,
					"createRTGFileIfNotExist", "", "", "Exception - ", e);
		}
		return null;
	}

	/**
	 * Works like createRTGFileIfNotExist but for testrun.gdf: version 0 gives testrun.gdf, version
	 * 2 gives testrun.gdf.2. It returns null on an exception.
	 */
	public static String createGDFFileIfNotExist(int debugLevel, int testRunNum,
			String partitionName, int fileVersion, byte mode, int resolutionHour) {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(
						className,
						"createGDFFileIfNotExist",
						"",
						"",
						"Method Called. testRunNum = " + testRunNum
								+ ", partitionName = " + partitionName
								+ ", fileVersion = " + fileVersion + ", mode = "
								+ mode + ", resolutionHour = " + resolutionHour);
			}

			String logsPath = pac1.Bean.Config.getWorkPath()
					+ "/webapps/logs/TR" + testRunNum;

			if (mode == MODE_AGG) {
				logsPath = logsPath + "/" + "aggr_"
						+ resolutionHour + "h";
			}

			String rootPath = logsPath + "/" + partitionName + "/"
					+ "transposed";
			String gdfFileName = rootPath + "/" + "testrun.gdf";

			if (fileVersion > 0) {
				gdfFileName = gdfFileName + "." + fileVersion;
			}
			File gdfFile = new File(gdfFileName);
			gdfFile.createNewFile();
			ChangeOwnerOfFile(debugLevel, gdfFileName, "netstorm",
					"netstorm");
			ChangePermissionOfFile(debugLevel, gdfFileName, "");

			if (debugLevel > 2)
				Log.debugLogAlways(className,
						"createGDFFileIfNotExist", "", "",
						"GDF file has been created path = " + gdfFileName);

			return gdfFileName;
		} catch (Exception e) {
			Log.stackTraceLog(className,
					"createGDFFileIfNotExist", "", "", "Exception - ", e);
		}
		return null;
	}

	/**
	 * Calls the three-argument copyFiles with source <partition>/transposed, a fixed temp
	 * directory under <workPath>/webapps/temp/transRTG, and the partition directory itself as the
	 * destination.
	 */
	public static boolean copyFiles(String testRunPath, String partitionName) {
		try {
			String partitionPath = testRunPath + "/" + partitionName;
			String currentPartitionPath = partitionPath + "/"
					+ "transposed";
			String tempPath = pac1.Bean.Config.getWorkPath()
					+ "/webapps/temp/transRTG";

			return copyFiles(currentPartitionPath, tempPath, partitionPath);
		} catch (Exception e) {
			Log.stackTraceLog(className, "copyFiles", "", "",
					"Exception - ", e);
		}
		return false;
	}

	/**
	 * Returns false when the source is missing. An existing destination is left as it is and
	 * counts as success. A new copy gets its owner and mode set, and the results of those calls
	 * are ignored.
	 */
	public static boolean copyFile(int debugLevel, String sourceFilePath,
			String destFilePath) {

		try {
			File sourceFile = new File(sourceFilePath);
			if (!sourceFile.exists()) {
				Log.errorLog(className, "copyFile", "", "",
						"File not exist at path sourceFilePath "
								+ sourceFilePath);
				return false;
			}
			File destFile = new File(destFilePath);
			if (destFile.exists()) {
				Log.debugLogAlways(className, "copyFile", "", "",
						"File is already exist at path " + destFilePath);
				return true;
			}
			Path source = Paths.get(sourceFilePath);
			Path dest = Paths.get(destFilePath);
			Files.copy(source, dest, StandardCopyOption.REPLACE_EXISTING);

			ChangeOwnerOfFile(debugLevel, destFilePath, "netstorm",
					"netstorm");
			ChangePermissionOfFile(debugLevel, destFilePath, "");
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "copyFile", "", "",
					"Exception - ", e);
			return false;
		}
	}

	/**
	 * The order matters because sourceDir lies inside destDir. The source is moved out to temp
	 * first, then destDir is wiped and recreated, and temp is moved back in its place. A temp
	 * left with the data of a failed move is kept, and this move then fails.
	 */
	public static boolean copyFiles(String sourceDir, String tempDir, String destDir) {
		try {
			File temp = new File(tempDir);
			File dest = new File(destDir);

			temp.delete();
			temp.mkdirs();

			Path source = Paths.get(sourceDir);
			Path target = Paths.get(tempDir);
			// REPLACE_EXISTING lets the move replace the temp directory created just above when
			// that directory is empty.
			Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);

			// Everything else in the partition directory is removed here; only the data already
			// moved to temp survives.
			FileUtils.deleteDirectory(dest);
			dest.mkdir();

			source = Paths.get(tempDir);
			target = Paths.get(destDir);
			// The freshly recreated, empty destination is replaced by the temp directory, so the
			// transposed contents end up directly in the partition directory.
			Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
			FileUtils.deleteDirectory(temp);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true only when <workPath>/webapps/logs/TR<n>/aggr_<h>h exists as a directory; a
	 * plain file with that name gives false.
	 */
	public static boolean isAggregatedDirectoryExist(int debugLevel,
			int testRunNum, int resolutionHour) {
		try {
			if (debugLevel > 1)
				Log.debugLogAlways(className,
						"isAggregatedPartitionPresent", "", "",
						"testRunNum = " + testRunNum + ", resolutionHour = "
								+ resolutionHour);

			String logsPath = pac1.Bean.Config.getWorkPath()
					+ "/webapps/logs/TR" + testRunNum
					+ "/" + "aggr_" + resolutionHour
					+ "h";

			File file = new File(logsPath);
			if (!file.isDirectory()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.stackTraceLog(className,
					"isAggregatedDirectoryExist", "", "", "Exception - ", e);
		}
		return false;
	}

	public static void main(String[] args) {

	}

}
