/*
 * Converts every .rtpl template under the work path's templates directory into a JSON template.
 * main records a start time, reads the debug level from config, makes sure the output directory
 * exists, and then runs preProcessingOfTemplates. That method walks the template tree and, for
 * each file, puts a fresh TemplateJsonDTO into the shared static templateJSONDTO before calling
 * rtplToJsonConverter, which fills that object and hands it to TemplateUtils.saveTemplateJson.
 * Line parsing works as a small state machine. A "Name|Description" header marks the next line as
 * template metadata, and a "Report Description|...|Report Info" header turns on the reading of
 * 12-column report-set lines. Errors are logged and turned into a false return rather than thrown.
 */
package pac1.Bean.Reports;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.PartitionInfoUtils;
import pac1.Bean.Reporting.ReportingUtils;
import pac1.Bean.rptUtilsBean;

public class TemplateJsonConverterTool {
	private static String className = "TemplateJsonConverterTool";
	/**
	 * Set from config by setDebugLevel: above 0 turns on call traces, and above 1 also turns on
	 * the timing log.
	 */
	private static byte debugLevel = 0;
	/**
	 * Column positions within a pipe-split template line; indexReportSet (11) is the last column
	 * of a 12-column report-set line.
	 */
	private static byte indexZero = 0;
	private static byte indexOne = 1;
	private static byte indexTwo = 2;
	private static byte indexThree = 3;
	private static byte indexFour = 4;
	private static byte indexFive = 5;
	private static byte indexSeven = 7;
	private static byte indexEight = 8;
	private static byte indexNine = 9;
	private static byte indexReportSet = 11;

	/**
	 * Read once when the class loads, so templatePath and newTemplatePath are fixed from then on.
	 */
	public static String workPath = Config.getWorkPath();
	public static String templatePath = workPath + "/templates";
	public static String newTemplatePath = workPath + "/templatesJSON";

	/**
	 * Stays -1 until main sets it; the timing log subtracts it from the end time.
	 */
	public static long startProcessTime = -1;
	/**
	 * Shared by preProcessingOfTemplates and rtplToJsonConverter; it must hold a fresh object
	 * before each conversion because the converter writes into it directly.
	 */
	public static TemplateJsonDTO templateJSONDTO = null;

	public static void main(String[] args) {
		try {
			startProcessTime = System.currentTimeMillis();
			Log.debugLogAlways(className, "main method is called . ", "", "", "");
			setDebugLevel();
			createNewDir();
			preProcessingOfTemplates();

		} catch (Exception e) {
			Log.stackTraceLog(className, "main method", "", "", "Exception - ", e);
		}

	}

	public static void preProcessingOfTemplates() {

		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "preProcessingOfTemplates is called . ", "", "", "");

			File file = null;
			String absolutePath = null;
			String[] fileNames = null;
			String templateName = null;

			// FileUtils.listFiles takes extensions without the dot, and true makes it search
			// subdirectories as well.
			String extensions[] = new String[] { "rtpl" };

			List<File> files = (List<File>) FileUtils.listFiles(new File(templatePath), extensions, true);

			for (Object obj : files) {
				file = (File) obj;
				absolutePath = file.getAbsolutePath();
				fileNames = rptUtilsBean.split(file.getName(), ".");
				// The first dot-separated piece of the file name becomes the template name, for
				// example "daily.rtpl" gives "daily".
				templateName = fileNames[indexZero];
				// Replaced for every file so report sets and metadata from the previous template
				// do not carry over.
				templateJSONDTO = new TemplateJsonDTO();

				// A false result is only logged, so one bad template does not stop the rest.
				boolean flagConvert = rtplToJsonConverter(absolutePath, templateName);
				if (!flagConvert) {
					Log.errorLog(className, "preProcessingOfTemplates  ", "", "",
							"template " + "  " + templateName + "  is not converted to json.");
				}
			}
			// Measured from the start time set in main, so the total includes setup; integer
			// division drops the fraction, so 2500 ms is logged as 2 sec.
			long endProcessTime = System.currentTimeMillis();
			if (debugLevel > 1)
				Log.debugLogAlways(className, "", "", "",
						"Total Time Taken by " + " convert template to json= "
								+ ((endProcessTime - startProcessTime) / 1000) + " sec");
		} catch (Exception e) {
			Log.stackTraceLog(className, "preProcessingOfTemplates method", "", "", "Exception - ", e);
		}
	}// end preProcessing method

	public static boolean rtplToJsonConverter(String path, String templateName) {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "rtplToJsonConverter", "", "", "templateName = " + templateName);
			}
			boolean isTemplateNamesSet = false;
			boolean isReportDescRead = false;
			Vector templateInfo = new Vector();
			templateInfo = ReportingUtils.readTemplateFile(debugLevel, path);

			// A null line list means the file could not be read, so this template counts as not
			// converted.
			if (templateInfo == null) {
				Log.errorLog(className, "rtplToJsonConverter", "", "",
						"templateInfo is null for template  " + " =  " + templateName);
				return false;
			}
			int templateInfoSize = templateInfo.size();
			String templateLine = null;
			// Gathers report sets across all lines of the file; it is copied into the DTO as an
			// array after each line.
			ArrayList arrListTemplateReportSet = new ArrayList();
			String[] templateNamesFromRptTemp = null;
			String[] strApprArr = null;
			String repSetAsString = null;
			for (int i = 0; i < templateInfoSize; i++) {
				TemplateJsonDTO.TemplateReportSet templateReportSet = null;
				TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo[] reportSetGraphInfoArr = null;
				boolean isDerivedFormula = false;
				templateLine = (String) templateInfo.get(i);

				// Skip empty and comment lines
				if (templateLine == null || templateLine.length() == 0 || templateLine.startsWith("#")
						|| templateLine == "") {
					Log.errorLog(className, "rtplToJsonConverter", "", "",
							"templateLine = " + templateLine + " not valid in template = " + templateName);
					continue;
				}

				String parseTemplate[] = rptUtilsBean.split(templateLine, "|");
				// This flag was set by the header check at the end of the previous iteration, so
				// this branch parses the line after the header; clearing it makes sure only that
				// one line is read as metadata.
				if (isTemplateNamesSet) {
					isTemplateNamesSet = false;
					templateJSONDTO.setTemplateName(parseTemplate[indexZero]);
					templateJSONDTO.setDescription(parseTemplate[indexOne]);
					templateJSONDTO.setCreationDate(parseTemplate[indexTwo]);
					// Modified date is taken from column 3, or from the creation date column when absent.
					templateJSONDTO.setModifiedDate(parseTemplate.length > indexThree ? parseTemplate[indexThree]
							: parseTemplate[indexTwo]);
					templateJSONDTO.setConverted(true);
					// Column 4 is a test run when numeric, a fixed default owner when it is "null"
					// or "-", and otherwise the owner name. For example, "T|d|c|m|1234" sets test
					// run 1234, while "T|d|c|m|admin|55" sets owner admin and, from column 5, test
					// run 55.
					if (parseTemplate.length > indexFour) {
						if (PartitionInfoUtils.isNumeric(parseTemplate[indexFour])) {
							templateJSONDTO.setTestRun(parseTemplate[indexFour]);
						} else if (parseTemplate[indexFour] == null
								|| parseTemplate[indexFour].equalsIgnoreCase("null")
								|| parseTemplate[indexFour].equalsIgnoreCase("-")) {
							templateJSONDTO.setOwner("netstorm");
						} else {
							templateJSONDTO.setOwner(parseTemplate[indexFour]);
						}
					}
					if (parseTemplate.length > indexFive) {
						templateJSONDTO.setTestRun(parseTemplate[indexFive]);
					}

				} else if (isReportDescRead && parseTemplate.length == 12) {
					templateReportSet = templateJSONDTO.new TemplateReportSet();
					templateReportSet.setReportSetName(parseTemplate[indexZero]);
					// Column 1 carries both codes: the graph type and the chart type are each
					// derived from it.
					int graphType = ReportUtils.getGraphType(parseTemplate[indexOne]);
					int chartType = ReportUtils.getChartType(parseTemplate[indexOne]);

					templateReportSet.setDataType(graphType);
					templateReportSet.setChartType(chartType);

					if (graphType == ReportUtils.NORAMAL_GRAPH) {
						templateReportSet.setFormulaType("0");
					}

					// Threshold columns 7 to 9 are read only for multi-axis charts, and an "NA"
					// value leaves the DTO's own default in place.
					if (chartType == ReportUtils.MultiAxis_CHART) {
						if (!parseTemplate[indexSeven].equalsIgnoreCase("NA"))
							templateReportSet.setMin(parseTemplate[indexSeven]);

						if (!parseTemplate[indexEight].equalsIgnoreCase("NA"))
							templateReportSet.setMajor(parseTemplate[indexEight]);

						if (!parseTemplate[indexNine].equalsIgnoreCase("NA"))
							templateReportSet.setCritical(parseTemplate[indexNine]);
					}

					strApprArr = null;
					repSetAsString = null;

					repSetAsString = parseTemplate[indexReportSet].trim();
					String ReportSet_Apr = repSetAsString;
					// The trimmed column 11 is found again in the raw line and everything from
					// there to the end is kept. As a result, text after a further "|" stays part
					// of the report set: "…|RptGrpId=1:GraphId=2|x" keeps
					// "RptGrpId=1:GraphId=2|x".
					int repSetIndex = templateLine.indexOf(ReportSet_Apr);
					if (repSetIndex != -1) {
						ReportSet_Apr = templateLine.substring(repSetIndex, templateLine.length());
					}

					// The report set is split into colon-separated key=value pieces; whether the
					// first piece starts with RptGrpId= decides between the derived and plain
					// paths below.
					strApprArr = rptUtilsBean.split(ReportSet_Apr, ":");
					// A report set not starting with RptGrpId= is a derived formula
					if (!strApprArr[0].startsWith("RptGrpId=")) {
						isDerivedFormula = true;
					}

					// Set reportSetGraphInfo
					if (isDerivedFormula) {
						// A derived report set yields a single entry named after column 0, with
						// the first piece kept as its formula.
						reportSetGraphInfoArr = new TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo[1];
						TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo reportSetGraphInfoObj = templateReportSet.new ReportSetGraphInfo();
						reportSetGraphInfoObj.setDerived(true);
						reportSetGraphInfoObj.setDerivedName(parseTemplate[indexZero]);
						reportSetGraphInfoObj.setParsedFormula(strApprArr[indexZero]);
						reportSetGraphInfoArr[0] = reportSetGraphInfoObj;
					} else {
						// rptGrpId
						String[] rptGrpId = rptUtilsBean
								.split(rptUtilsBean.split(strApprArr[indexZero], "=")[indexOne], ",");
						String[] graphId = rptUtilsBean
								.split(rptUtilsBean.split(strApprArr[indexOne], "=")[indexOne], ",");
						String[] vectorName = rptUtilsBean
								.split(rptUtilsBean.split(strApprArr[indexThree], "=")[indexOne], ",");

						reportSetGraphInfoArr = new TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo[rptGrpId.length];
						for (int j = 0; j < rptGrpId.length; j++) {
							TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo reportSetGraphInfoObj = templateReportSet.new ReportSetGraphInfo();
							reportSetGraphInfoObj.setDerived(false);
							reportSetGraphInfoObj.setGroupId(Integer.parseInt(rptGrpId[j]));
							reportSetGraphInfoObj.setGraphId(Integer.parseInt(graphId[j]));
							reportSetGraphInfoObj.setVecName(vectorName[j]);
							reportSetGraphInfoArr[j] = reportSetGraphInfoObj;
						}

					}

					// add to array
					templateReportSet.setReportSetGraphInfo(reportSetGraphInfoArr);

					// The percentile list comes from piece 1 for derived sets and from piece 4
					// otherwise. It is turned from semicolons into comma-space text, so "50;90;99"
					// becomes "50, 90, 99".
					if (graphType == ReportUtils.PERCENTILE_GRAPH) {
						String percentile = "50;80;90;95;99";
						if (isDerivedFormula)
							percentile = rptUtilsBean.split(strApprArr[indexOne], "=")[indexOne];
						else
							percentile = rptUtilsBean.split(strApprArr[indexFour], "=")[indexOne];
						templateReportSet.setPercentileSelected(Arrays.toString(rptUtilsBean.split(percentile, ";"))
								.replace("[", "").replace("]", ""));
					}

					// scaling
					if (ReportSet_Apr.contains(":Scaling=")) {
						String scaling = "";
						int index = 0;
						int scaleIndex = ReportSet_Apr.indexOf("Scaling=");
						if (scaleIndex != -1) {
							scaling = ReportSet_Apr.substring(scaleIndex, ReportSet_Apr.length());
						}
						templateReportSet.setScaling(Byte.parseByte(
								rptUtilsBean.split(rptUtilsBean.split(scaling, ":")[indexZero], "=")[indexOne]));
					}
					arrListTemplateReportSet.add(templateReportSet);

				} // end isReportDescRead && parseTemplate.length == 12
				templateJSONDTO.setReportSetArray((TemplateJsonDTO.TemplateReportSet[]) arrListTemplateReportSet
						.toArray(new TemplateJsonDTO.TemplateReportSet[arrListTemplateReportSet.size()]));

				// Check if template name exists , ignore from Report Set
				if (templateLine.startsWith("Name|Description"))
					isTemplateNamesSet = true;

				// Get Description and report set
				if (templateLine.startsWith("Report Description|") && templateLine.endsWith("|Report Info"))
					isReportDescRead = true;

			}
			// save Json on disk
			return TemplateUtils.saveTemplateJson(templateJSONDTO, templateName);
		} catch (Exception e) {
			Log.stackTraceLog(className, "rtplToJsonConverter", "", "", "Exception - ", e);
		}
		// Reached only after an exception has been logged.
		return false;
	}

	/**
	 * Creates the output directory and sets mode 775 and a fixed owner only when the directory is
	 * missing; an existing directory is left untouched.
	 */
	public static void createNewDir() {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "createNewDir", "", "", "Method Called. dirPath = ");
			File directory = null;
			boolean statuts = false;

			directory = new File(newTemplatePath);
			if (!directory.exists()) {
				statuts = directory.mkdirs();
				Log.debugLogAlways(className, "createNewDir", "", "", " dirPath = " + newTemplatePath + ", statuts  "
						+ statuts);

				if (!rptUtilsBean.changeFilePerm(newTemplatePath, "", "netstorm", "775"))
					Log.errorLog(className, "createNewDir", "", "",
							" dirPath = " + newTemplatePath + ",Error in changing permission ");
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "createNewDir", "", "", "Exception - ", e);
		}
	}

	private static void setDebugLevel() {
		try {
			// The cast to byte wraps values above 127, so a configured 200 becomes -56 and turns
			// all debug logging off.
			debugLevel = (byte) getConfigIntVal("netstorm.execution.debugLevel", 0);
		} catch (Exception e) {
			Log.stackTraceLog(className, "setDebugLevel", "", "", "Exception - ", e);
		}

	}

	private static int getConfigIntVal(String configKey, int defaultVal) {
		try {
			// An empty config value falls back to the default; a non-numeric value, or any
			// exception from the lookup, is logged and also yields the default.
			return Integer.parseInt(Config.getValue(configKey).equals("") ? (defaultVal + "") : Config
					.getValue(configKey));
		} catch (Exception e) {
			Log.errorLog(className, "getConfigIntVal", "", "", "in config.ini, " + configKey
					+ " value is not correct.");
			return defaultVal;
		}
	}

}
