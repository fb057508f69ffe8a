/*
 * Holds fixed message texts for KPI request failures, covering input checks, test run and tier
 * lookups, configuration file reading and writing, and time range limits. Each constant is the
 * message itself rather than a numeric code.
 */
package pac1.Bean.KPI.constants;

/** Error Codes class for KPI Module**/

public class KPIErrorCodes {

	/* Request level common error Code */
	public static final String TBTRD_GEN_ERROR = "Error in data creation.";
	public static final String FAILURE_IN_VALIDATING_INPUTS = "Input validation failed.";

	public static final String ERROR_IN_GETTING_TEST_RUN_NUMBER = "Error in getting TestRun Number.";
	public static final String ERROR_IN_GETTING_TEST_RUN_DATA = "Error in getting test run data.";
	public static final String ERROR_IN_GETTING_TIER_NAME = "Error in getting tier name.";

	public static final String KPI_TIER_MAPPING_FILES_DOESNOT_EXISTS = "KpiTierMApping files doesn't exists.";

	public static final String KPI_CONFIGURATION_ERROR = "KPI Configuration error occured.Unable to find config directories";
	public static final String JSON_SYNTAX_ERROR = "JsonSyntaxException occured in config file.";
	public static final String JSON_IO_EXCEPTION = "JsonIOException occured while reaading config file.";
	/**
	 * Both of these are strings, not exception types, even though their names match the java.io
	 * exception classes.
	 */
	public static final String FileNotFoundException = "FileNotFoundException occured while trying to read config file.";
	public static final String IOException = "IOException occured while writing config file content from backup file.";
	
	/**
	 * The hour limit goes in place of the placeholder text <variable>. For example,
	 * replace("<variable>", "24") gives "more than 24 hours".
	 */
	public static final String DAY_LIMIT_EXCEED="Not allowed to retrieve large set of data for more than <variable> hours, as it might have impact on the server performance. Please use a smaller time range to fetch the required data.";
	public static final String INVALID_DATE_TIME="Please enter valid date time to proceed.";

}
