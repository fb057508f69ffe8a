package pac1.Bean.GraphName;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

/**
 * Helpers for gdf and pdf files and for the graph data types they name.
 *
 * A test run keeps its graph definitions in NS_WDIR/webapps/logs/TR<n>[/<partition>]/testrun.gdf,
 * later versions in testrun.gdf.<version>, a version may carry the creation time stamp as
 * testrun.gdf.<version>.<time stamp>. The lines are '|' separated:
 * Info|...|...|header length|...|size of one rtg packet|progress interval|start date time,
 * Group|name|id|vector or scalar|number of graphs|number of vectors|hierarchical component|metrics name|description,
 * the group's vector lines (name [message data index]) and its Graph lines
 * Graph|name|id|vector or scalar|data type|message data index|formula|number of vectors|hierarchical component|pdf id|pct data index|-|metrics name|derived formula.
 */
public class GraphNameUtils {

	private static String className = "GraphNameUtils";

	public static final String GDF_LINE_SEPARATOR = "|";

	/** Data type names of Graph lines; the position is the data type number. */
	private static final String[] DATA_TYPE_NAMES = {"sample", "rate", "cumulative", "times", "timesStd", "sum", "rate_4B_1000",
			"times_4B_1000", "sample_2B_100", "sample_4B_1000", "sample_4B", "timesStd_4B_1000", "sample_2B_100_count_4B", "sum_4B",
			"sample_1B", "times_4B_10"};

	/** Bytes one value of each data type takes in a packet, by data type number. */
	private static final int[] DATA_TYPE_SIZES = {8, 8, 8, 32, 40, 8, 4, 16, 2, 4, 4, 20, 6, 4, 1, 16};

	/** Formula names of Graph lines; the position is the formula number, anything else is -1. */
	private static final String[] FORMULA_NAMES = {"SEC", "PM", "PS", "KBPS", "DBH"};

	public static byte getDataTypeNum(String dataType) {
		for (int i = 0; i < DATA_TYPE_NAMES.length; i++) {
			if (DATA_TYPE_NAMES[i].equalsIgnoreCase(dataType.trim()))
				return (byte) i;
		}
		Log.errorLog(className, "getDataTypeNum", "", "", "Unknown graph data type = " + dataType);
		return -1;
	}

	/** Bytes of one value of the data type; 0 for an unknown type. */
	public static int getDataTypeSize(int dataTypeNum) {
		if (dataTypeNum < 0 || dataTypeNum >= DATA_TYPE_SIZES.length)
			return 0;
		return DATA_TYPE_SIZES[dataTypeNum];
	}

	public static byte getFormulaNum(String formula) {
		if (formula != null) {
			for (int i = 0; i < FORMULA_NAMES.length; i++) {
				if (FORMULA_NAMES[i].equalsIgnoreCase(formula.trim()))
					return (byte) i;
			}
		}
		return -1;
	}

	/** The number in the string, or -1 when it is not one. */
	public static int getIntFromStr(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			Log.errorLog(className, "getIntFromStr", "", "", "Not a number = " + str);
		}
		return -1;
	}

	public static GroupInfoBean createGroupInfoBean(String[] lineArr) {
		String hierarchicalComponent = (lineArr.length > 6) ? lineArr[6] : "NA";
		String metricsName = (lineArr.length > 7) ? lineArr[7] : lineArr[1];
		String description = (lineArr.length > 8) ? lineArr[8] : "";
		return new GroupInfoBean(lineArr[1], Integer.parseInt(lineArr[2].trim()), lineArr[3].trim().equalsIgnoreCase("vector"), hierarchicalComponent,
				metricsName, description);
	}

	public static int[] cloneIntArr(int[] arr) {
		return (arr == null) ? null : arr.clone();
	}

	public static short[] cloneShortArr(short[] arr) {
		return (arr == null) ? null : arr.clone();
	}

	/** Appends the values (or -1 for each when appendUnknown is set) to the end of a copy of the array. */
	public static int[] appendIntegerData(ArrayList<Integer> dataToAdd, int[] arr, boolean appendUnknown) {
		if (dataToAdd == null || dataToAdd.size() == 0)
			return arr;
		int length = (arr == null) ? 0 : arr.length;
		int[] result = new int[length + dataToAdd.size()];
		for (int i = 0; i < length; i++)
			result[i] = arr[i];
		for (int i = 0; i < dataToAdd.size(); i++)
			result[length + i] = appendUnknown ? -1 : dataToAdd.get(i);
		return result;
	}

	/** Appends the rows to the end of a copy of the two dimensional array. */
	public static int[][] appendDataInTwoDArray(ArrayList<int[]> dataToAdd, int[][] arr) {
		if (dataToAdd == null || dataToAdd.size() == 0)
			return arr;
		int length = (arr == null) ? 0 : arr.length;
		int[][] result = new int[length + dataToAdd.size()][];
		for (int i = 0; i < length; i++)
			result[i] = arr[i];
		for (int i = 0; i < dataToAdd.size(); i++)
			result[length + i] = dataToAdd.get(i);
		return result;
	}

	public static boolean[] appendBooleanDatas(ArrayList<Boolean> dataToAdd, boolean[] arr) {
		if (dataToAdd == null || dataToAdd.size() == 0)
			return arr;
		int length = (arr == null) ? 0 : arr.length;
		boolean[] result = new boolean[length + dataToAdd.size()];
		for (int i = 0; i < length; i++)
			result[i] = arr[i];
		for (int i = 0; i < dataToAdd.size(); i++)
			result[length + i] = dataToAdd.get(i);
		return result;
	}

	/** Appends one status per added vector, each false (a vector that is not deleted), to the end of a copy of the array. */
	public static boolean[] appendBooleanData(ArrayList<Integer> dataToAdd, boolean[] arr) {
		ArrayList<Boolean> statusToAdd = new ArrayList<Boolean>();
		for (int i = 0; dataToAdd != null && i < dataToAdd.size(); i++)
			statusToAdd.add(false);
		return appendBooleanDatas(statusToAdd, arr);
	}

	/**
	 * Appends one row per added vector to the end of a copy of the [vector][graph] table, each
	 * with numGraphs entries of -1 (no data index).
	 */
	public static int[][] appendDataInTwoDArrays(ArrayList<Integer> dataToAdd, int[][] arr, int numGraphs) {
		ArrayList<int[]> rowsToAdd = new ArrayList<int[]>();
		for (int i = 0; dataToAdd != null && i < dataToAdd.size(); i++) {
			int[] row = new int[numGraphs];
			java.util.Arrays.fill(row, -1);
			rowsToAdd.add(row);
		}
		return appendDataInTwoDArray(rowsToAdd, arr);
	}

	/** The lines of one gdf file as the single element of the result; null when it cannot be read. */
	public static String[][] readGDFFile(String gdfFilePath) {
		Vector<String> lines = rptUtilsBean.readFileInVector(gdfFilePath);
		if (lines == null)
			return null;
		return new String[][] {lines.toArray(new String[lines.size()])};
	}

	public static Vector<String> readPDFFile(int debugLevel, String pdfFilePath) {
		if (debugLevel > 0)
			Log.debugLogAlways(className, "readPDFFile", "", "", "pdf file = " + pdfFilePath);
		if (!new File(pdfFilePath).exists())
			return null;
		return rptUtilsBean.readFileInVector(pdfFilePath);
	}

	/** The test run directory, or the partition (or other sub) directory of it when dirName is not empty. */
	public static String getTestRunDirPath(int testRun, String dirName) {
		String path = Config.getWorkPath() + "/webapps/logs/TR" + testRun;
		if (dirName != null && dirName.length() > 0 && !dirName.equals("null"))
			path = path + "/" + dirName;
		return path;
	}

	private static String getVersionSuffix(String version) {
		if (version == null || version.length() == 0 || version.equals("0") || version.equals("-1"))
			return "";
		return "." + version;
	}

	public static String getPDFFilePath(int debugLevel, int testRun, String partitionDirName, String gdfVersion) {
		return getPDFFilePath(debugLevel, testRun, partitionDirName, gdfVersion, "testrun.pdf");
	}

	public static String getPDFFilePath(int debugLevel, int testRun, String partitionDirName, String gdfVersion, String pdfFileName) {
		String path = getTestRunDirPath(testRun, partitionDirName) + "/" + pdfFileName;
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getPDFFilePath", "", "", "pdf path = " + path + ", gdfVersion = " + gdfVersion);
		return path;
	}

	/**
	 * The time stamp that the gdf of this version carries in its name (testrun.gdf.<version>.<time
	 * stamp>); 0 when it carries none (version 0 never does).
	 */
	public static long getGDFFileTimestamp(int testRun, String partitionDirName, String gdfVersion) {
		String suffix = getVersionSuffix(gdfVersion);
		if (suffix.length() == 0)
			return 0;
		String prefix = "testrun.gdf" + suffix + ".";
		File[] files = new File(getTestRunDirPath(testRun, partitionDirName)).listFiles();
		if (files == null)
			return 0;
		for (File file : files) {
			String name = file.getName();
			if (name.startsWith(prefix) && name.substring(prefix.length()).matches("\\d+"))
				return Long.parseLong(name.substring(prefix.length()));
		}
		return 0;
	}

	public static String[][] getTestRunGdf(int debugLevel, int testRun, String dirName, String gdfVersion) {
		return getTestRunGdf(debugLevel, testRun, dirName, gdfVersion, "0");
	}

	/** Reads testrun.gdf[.version][.time stamp] of the directory; null when it is not there. */
	public static String[][] getTestRunGdf(int debugLevel, int testRun, String dirName, String gdfVersion, String timeStamp) {
		String path = getTestRunDirPath(testRun, dirName) + "/testrun.gdf" + getVersionSuffix(gdfVersion);
		if (timeStamp != null && timeStamp.matches("\\d+") && Long.parseLong(timeStamp) > 0)
			path = path + "." + timeStamp;
		if (debugLevel > 0)
			Log.debugLogAlways(className, "getTestRunGdf", "", "", "gdf path = " + path);
		if (!new File(path).exists()) {
			Log.errorLog(className, "getTestRunGdf", "", "", "gdf file not found = " + path);
			return null;
		}
		return readGDFFile(path);
	}

	/** Every .gdf file of NS_WDIR/etc/gdf (the graph templates), one element each. */
	public static String[][] readAllGDFS(int debugLevel) {
		ArrayList<String[]> gdfs = new ArrayList<String[]>();
		File[] files = new File(Config.getWorkPath() + "/etc/gdf").listFiles();
		if (files != null) {
			java.util.Arrays.sort(files);
			for (File file : files) {
				if (!file.getName().endsWith(".gdf"))
					continue;
				String[][] gdf = readGDFFile(file.getAbsolutePath());
				if (gdf != null)
					gdfs.add(gdf[0]);
			}
		}
		if (debugLevel > 0)
			Log.debugLogAlways(className, "readAllGDFS", "", "", "Number of gdf files = " + gdfs.size());
		return gdfs.toArray(new String[gdfs.size()][]);
	}
}
