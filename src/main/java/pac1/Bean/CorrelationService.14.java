package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class CorrelationService {

	/**
	 * Tag passed to every Log call made by this class.
	 */
	private static String className = "CorrelationService";

	/**
	 * Written as the LMB field of service.log. It stays empty unless set by the caller.
	 */
	public String userName = "";

	
	// removes all blank spaces from the given string
	public static String itrim(String source) {
		// Removes only the space character; tabs and other whitespace remain. A null source
		// throws.
		return source.replaceAll(" ", "");
	} // end of the procedure



	/**
	 * Collects every variable name declared in the service's script file, then appends the first
	 * column of each arrSystemParameters row. An empty or missing file, or any exception while
	 * parsing, makes the method return a single empty string rather than an empty array.
	 */
	public String[] getAllVeriablesName(String ctrl_path,
			String scriptName, String subDirectory) {

		Log.debugLog(className, "getAllVeriablesName", "", "",
				"Method started");

		String fileName = "";
		ArrayList lstAllVeriablesName = new ArrayList();

		try {

			fileName = getServiceConfFilePath(ctrl_path,
					scriptName);

			Vector vtrFileData = readFile(fileName, true);

			if ((vtrFileData != null) && (vtrFileData.size() > 0)) {
				// Now continue with geting the variables name
			} else {
				Log.debugLog(className, "getAllVeriablesName", "", "",
						"Service File not found, It may be corrupted. service="
								+ scriptName);
				// Callers get { "" } here, the same result as on an exception, so the two cases
				// look alike.
				return new String[] { "" };
			}

			for (int i = 0; i < vtrFileData.size(); i++) {

				String strLineOriginal = vtrFileData.elementAt(i).toString();
				String strLine = strLineOriginal.trim();

				// for VAR BEGIN with "("
				if (strLine.startsWith("nsl_search_var")) {
					
					// The untrimmed line is used here, so the ")" must be the second-to-last
					// character. For example, in "nsl_decl_var(x);" (length 16) the ")" sits at 14
					// = 16 - 2. A line with no trailing ";", or with trailing blanks, is skipped
					// without notice.
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");

					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);

						// itrim drops every space inside the arguments before splitting on commas,
						// so "LB=a b" becomes "LB=ab" and names never contain spaces.
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();

							// Anything that is not a known keyword argument and not blank counts
							// as a variable name. The prefixes are compared in upper case, so
							// "lb=" is filtered too.
							if (!(strArrData[di].toUpperCase()
									.startsWith("LB="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("RB="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("ORD="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("SAVEOFFSET="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("SAVELEN="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("METHOD="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("IGNORECASE="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("LBMATCH="))
									&& !(strArrData[di].toUpperCase()
									        .startsWith("SEARCH="))
                                    && !(strArrData[di].trim().equals(""))) {

								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}

				}

				else if (strLine.startsWith("nsl_cookie_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");

						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();

							// These prefixes are case-sensitive, unlike those of the other
							// declarations, so "cookiename=" would be taken as a variable name.
							if (!strArrData[di].startsWith("CookieName=")
									&& !strArrData[di]
											.startsWith("ActionOnNotFound=")
									&& !strArrData[di]
											.startsWith("DefaultValue=")
									&& !strArrData[di].startsWith("StartOffset=")
									&& !strArrData[di].startsWith("SaveLen=")
									&& !strArrData[di].startsWith("Method=")
									&& !strArrData[di].startsWith("Encode=")
									&& !strArrData[di]
											.startsWith("SpecifiedChars=")
									&& !strArrData[di].startsWith("Decode=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}
				}

				else if (strLine.startsWith("nsl_decl_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						// only the first argument is the variable name
						lstAllVeriablesName.add(strArrData[0].trim());

					}

				}

				else if (strLine.startsWith("nsl_index_file_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith(
									"FILE=")
									&& !strArrData[di].toUpperCase()
											.startsWith("REFRESH=")
									&& !strArrData[di].toUpperCase()
											.startsWith("INDEXVAR=")
									&& !strArrData[di].toUpperCase()
											.startsWith("MODE=")
									&& !strArrData[di].toUpperCase()
											.startsWith("VAR_VALUE=")
									&& !strArrData[di].toUpperCase().startsWith(
											"FIRSTDATALINE=")
									&& !strArrData[di].toUpperCase().startsWith(
											"COLUMNDELIMITER=")
									&& !strArrData[di].toUpperCase().startsWith(
											"HEADERLINE=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}

				}

				else if (strLine.startsWith("QUERY_VAR")
						|| strLine.startsWith("nsl_query_var")) {
					// QUERY_VAR watchDueList
					// dbName=DB0
					// ds_1=SELECT job_group_id FROM v_standard_job WHERE
					// {PlanId} = _planid fetch first 10 rows only with
					// ur;ds_2=first_{watchDueList}

					String strArrData[] = rptUtilsBean.strToArrayData(strLine.trim(),
							" ");

					// QUERY_VAR takes the second space-separated token as it is. For
					// nsl_query_var, the name is the text between "(" and the first "," of that
					// token. A line too short for either form throws, and the outer catch then
					// drops the whole result.
					if (strLine.startsWith("QUERY_VAR")) {
						lstAllVeriablesName.add(strArrData[1]);
					} else {
						lstAllVeriablesName.add(strArrData[1].substring(
								strArrData[1].indexOf("(") + 1, strArrData[1]
										.indexOf(",")));
					}

				}

				else if (strLine.startsWith("nsl_decl_array")) {

					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							// Size= and DefaultValue= are matched case-sensitively here.
							if (strArrData[di].startsWith("Size=")) {
								continue;
							}

							if (strArrData[di].startsWith("DefaultValue=")) {
								continue;
							}
							if (!(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}



				}
				
				else if (strLine.startsWith("nsl_static_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							// This list matches the one for nsl_index_file_var except for
							// INDEXVAR=, which is not filtered here.
							if (!strArrData[di].toUpperCase().startsWith(
									"FILE=")
									&& !strArrData[di].toUpperCase()
											.startsWith("REFRESH=")
									
									&& !strArrData[di].toUpperCase()
											.startsWith("MODE=")
									&& !strArrData[di].toUpperCase()
											.startsWith("VAR_VALUE=")
									&& !strArrData[di].toUpperCase().startsWith(
											"FIRSTDATALINE=")
									&& !strArrData[di].toUpperCase().startsWith(
											"COLUMNDELIMITER=")
									&& !strArrData[di].toUpperCase().startsWith(
											"HEADERLINE=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}
						}

					}

				}
				
				
				
				else if (strLine.startsWith("nsl_date_var")) {
					
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");

						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith("FORMAT=")
								&& !strArrData[di].toUpperCase().startsWith("OFFSET=")
								&& !strArrData[di].toUpperCase().startsWith("DAYS=")
								&& !strArrData[di].toUpperCase().startsWith("REFRESH=")
								&& !(strArrData[di].trim().equals(""))) {
									lstAllVeriablesName.add(strArrData[di].trim());
							}	
						}
					}
					
				}
				
				else if (strLine.startsWith("nsl_random_number_var")) {
					
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");

						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith("MIN=")
									&& !strArrData[di].toUpperCase().startsWith("MAX=")
									&& !strArrData[di].toUpperCase().startsWith("FORMAT=")
									&& !strArrData[di].toUpperCase().startsWith("REFRESH=")
									&& !(strArrData[di].trim().equals(""))) {
									
										lstAllVeriablesName.add(strArrData[di].trim());
								}	
						}
					}
					
				}
				
				else if (strLine.startsWith("nsl_random_string_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith("MIN=")
									&& !strArrData[di].toUpperCase().startsWith("MAX=")
									&& !strArrData[di].toUpperCase().startsWith("CHARSET=")
									&& !strArrData[di].toUpperCase().startsWith("REFRESH=")
									&& !strArrData[di].toUpperCase().startsWith("ENABLE_ENCODING=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
								}	
						}
					}
					
				}
				
				
				
				else if (strLine.startsWith("nsl_unique_number_var")) {
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith("MIN=")
									&& !strArrData[di].toUpperCase().startsWith("MAX=")
									&& !strArrData[di].toUpperCase().startsWith("FORMAT=")
									&& !strArrData[di].toUpperCase().startsWith("REFRESH=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
								}	
						}
					}
					
				}
				

				else if (strLine.startsWith("nsl_unique_number_vuser_var")) {

					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().startsWith(
									"START=")
									&& !strArrData[di].toUpperCase()
											.startsWith("END=")
									&& !strArrData[di].toUpperCase()
											.startsWith("FORMAT=")
									&& !strArrData[di].toUpperCase()
											.startsWith("REFRESH=")
									&& !strArrData[di].toUpperCase().startsWith(
											"OUTOFVALUE=")
									
									&& !(strArrData[di].trim().equals(""))) {

								lstAllVeriablesName.add(strArrData[di].trim());
							}

						}

					}


				} else if (strLine.startsWith("nsl_xml_var")) {

					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							// In this block and in nsl_request_var, the extra trim() changes
							// nothing because the element was already trimmed.
							if (!strArrData[di].toUpperCase().trim().startsWith(
									"BODYSKIPSTARTBYTES=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("BODYSKIPENDBYTES=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("NODE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("CONVERT=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("RETAINPREVALUE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("VALUE=")
									
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("WHERE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("ORD=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}

						}

					}
				
				} else if (strLine.startsWith("nsl_request_var")) {
					
					// nsl_request_var(v_id,LB="",RB="\"",ORD=1,IGNORECASE=1,SAVELEN=27)
					// nsl_request_var(Var1,LB=name=\"custname0\" type=\"titlite25upload\" value=\"",RB="\"",SAVELEN=20)
					
					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);
						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();
							if (!strArrData[di].toUpperCase().trim().startsWith(
									"ENCODE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("SPECIFIEDCHARS=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("ASSOCIATEDOBJECT=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("ORD=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("STARTOFFSET=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("SAVELEN=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("ACTIONONNOTFOUND=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("DEFAULTVALUE=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("METHOD=")
									&& !strArrData[di].toUpperCase().trim()
											.startsWith("DECODE=")
									&& !(strArrData[di].trim().equals(""))) {
								lstAllVeriablesName.add(strArrData[di].trim());
							}

						}

					}

				}

			}

			// Script variables come first, in file order, followed by the system parameter names.
			// Duplicates are not removed.
			String strAllVeriablesName[] = new String[lstAllVeriablesName
					.size()+arrSystemParameters.length];
			
			int arrayIndex=0;
			int i=0;
			
			for (i = 0; i < lstAllVeriablesName.size(); i++) {
				strAllVeriablesName[arrayIndex++] = lstAllVeriablesName.get(i)
						.toString();
			}

			for (i = 0; i < arrSystemParameters.length; i++) {
				strAllVeriablesName[arrayIndex++] = arrSystemParameters[i][0];
			}

			return strAllVeriablesName;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getAllVeriablesName", "", "",
					"Exception - ", ex);

			return new String[] { "" };
		}

	}

	/**
	 * Same parsing rule as the nsl_search_var branch of getAllVeriablesName, so the two filter
	 * lists have to be kept in sync. If the file has lines but no search variables, the result is
	 * an empty array. A missing file or an exception gives { "" }.
	 */
	public String[] getSearchVeriablesName(String ctrl_path,
			String scriptName, String subDirectory) {

		Log.debugLog(className, "getSearchVeriablesName", "", "",
				"Method started");

		String fileName = "";
		ArrayList lstSearchVeriablesName = new ArrayList();

		try {

			fileName = getServiceConfFilePath(ctrl_path,
					scriptName);

			Vector vtrFileData = readFile(fileName, true);

			if ((vtrFileData != null) && (vtrFileData.size() > 0)) {
				// Now continue with geting the variables name
			} else {
				Log.debugLog(className, "getSearchVeriablesName", "", "",
						"Service File not found, It may be corrupted. service="
								+ scriptName);
				return new String[] { "" };
			}

			for (int i = 0; i < vtrFileData.size(); i++) {

				String strLineOriginal = vtrFileData.elementAt(i).toString();
				String strLine = strLineOriginal.trim();

				// for VAR BEGIN with "("
				if (strLine.startsWith("nsl_search_var")) {

					int startIndex = strLineOriginal.indexOf("(") + 1;
					int endIndex = strLineOriginal.lastIndexOf(")");

					// The ")" must be the second-to-last character of the untrimmed line, as in
					// getAllVeriablesName.
					if ((endIndex!=-1)&&(endIndex==strLineOriginal.length()-2)
							) {
						String strLineData = strLineOriginal.substring(
								startIndex, endIndex);

						String strArrData[] = itrim(strLineData).split(",");
						for (int di = 0; di < strArrData.length; di++) {
							strArrData[di] = strArrData[di].trim();

							if (!(strArrData[di].toUpperCase()
									.startsWith("LB="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("RB="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("ORD="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("SAVEOFFSET="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("SAVELEN="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("METHOD="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("IGNORECASE="))
									&& !(strArrData[di].toUpperCase()
									        .startsWith("SEARCH="))
									&& !(strArrData[di].toUpperCase()
											.startsWith("LBMATCH="))
									&& !(strArrData[di].trim().equals(""))) {

								lstSearchVeriablesName.add(strArrData[di]
										.trim());
							}
						}

					}

				}
			}

			// System parameters are not appended here, unlike in getAllVeriablesName.
			String strSearchVeriablesName[] = new String[lstSearchVeriablesName
					.size()];
			for (int i = 0; i < lstSearchVeriablesName.size(); i++) {
				strSearchVeriablesName[i] = lstSearchVeriablesName.get(i)
						.toString();
			}

			return strSearchVeriablesName;
		} catch (Exception ex) {
			Log.stackTraceLog(className, "getSearchVeriablesName", "", "",
					"Exception - ", ex);

			return new String[] { "" };
		}

	}

	/**
	 * Returns the file's lines in order, or null if the file is absent or reading fails.
	 */
	public Vector readFile(String fileName, boolean IGNORE_COMMENTED_LINE) {
		Log.debugLog(className, "readFile", "", "",
				"Method called. FIle Name = " + fileName);

		try {
			String line;

			Vector vtrDataLines = new Vector();

			File file = openFile(fileName);

			if (!file.exists()) {
				Log.debugLog(className, "readFile", "", "",
						"File not found, filename - " + fileName);
				return null;
			}

			// Open the file
			FileInputStream fstream = new FileInputStream(fileName);
			// Convert our input stream to a BufferedReader
			BufferedReader d = new BufferedReader(new InputStreamReader(
					fstream));

			// Continue to read lines while there are still some left to read
			while ((line = d.readLine()) != null) {

				if (IGNORE_COMMENTED_LINE) {
					// With the flag set, lines starting with "#" are dropped unless they start
					// with "#URL" or "# URL". Empty lines are dropped too. Whitespace-only lines
					// and indented "#" lines are kept.
					if ((line.startsWith("#") && (!line.startsWith("#URL")) && (!line
							.startsWith("# URL")))
							|| (line.length() == 0)) {
						continue;
					}
				}

				vtrDataLines.add(line);

			}
			d.close();
			fstream.close();

			return vtrDataLines;

		} catch (Exception ex) {
			// Log and return
			Log.stackTraceLog(className, "readFile", "", "", "Exception - ",
					ex);

			return null;
		}

	} // end of readFile method

	/**
	 * Overwrites filePath with one line per element, using toString. After that it rewrites
	 * service.log. The result of writeToLogFile does not change the value returned here.
	 */
	public boolean writeToFile(String filePath, Vector vtrAllLines,
			String ctrl_path, String serviceName) {

		Log.debugLog(className, "writeToFile", "", "",
				"Method called. FIle Name = " + filePath);
		try {

			FileOutputStream out = new FileOutputStream(new File(filePath));

			// print to the file
			PrintStream p = new PrintStream(out);

			for (int i = 0; i < vtrAllLines.size(); i++) {
				p.println(vtrAllLines.get(i).toString());
			} // end of for loop

			p.close();
			out.close();

			writeToLogFile(ctrl_path, serviceName);

			return true;

		} catch (Exception ex) {
			// Log and return false
			Log.stackTraceLog(className, "writeToFile", "", "", "Exception - ",
					ex);

		}

		return false;
	}

	// to write last modified date and time in log file of the service
	public boolean writeToLogFile(String ctrl_path, String serviceName) {

		Log.debugLog(className, "writeToLogFile", "", "", "Method called");
		try {

			// An empty service name skips the log file and still counts as success. A null name
			// throws and returns false.
			if (serviceName.equals("")) {
				return true;
			}

			// The file is truncated, so service.log only ever holds the latest entry.
			FileOutputStream out = new FileOutputStream(new File(
					getServicePath(ctrl_path, serviceName) + "/service.log"));

			// print to the file
			PrintStream p = new PrintStream(out);

			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");

			Date now = new Date();
			// The resulting line has the form "LMD=MM/dd/yyyy HH:mm|LMB=" followed by userName,
			// with the time on a 24-hour clock.
			String strLMD = sdf.format(now) + " "
					+ sdf1.format(now);

			p.println("LMD=" + strLMD + "|LMB=" + userName);

			p.close();
			out.close();

			return true;

		} catch (Exception ex) {
			// Log and return false
			Log.stackTraceLog(className, "writeToLogFile", "", "",
					"Exception - ", ex);

		}

		return false;

	} // end of writeToLogFile() method

	private File openFile(String fileName) {
		try {

			return new File(fileName);

		} catch (Exception ex) {
			// Log and return null
			Log.stackTraceLog(className, "openFile", "", "", "Exception - ", ex);

			return null;

		}
	} // end of openFile method

	/**
	 * With the flag set, a string shorter than 2 characters never counts as ending in a quote.
	 * Without it, a lone "\"" does. A backslash before the final quote marks it as escaped, so
	 * "ab\\\"" is false and "ab\"" is true.
	 */
	private boolean isEndWithQuotes(String strData,
			boolean check_for_single_quotes_also) {
		if (check_for_single_quotes_also && (strData.length() < 2)) {
			return false;
		}

		if (strData.endsWith("\"")) {
			if (strData.length() > 1) {
				if (strData.charAt(strData.length() - 2) == '\\') {
					return false; // '\"' mean not end with quotes, means
					// escaped
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Rebuilds a quoted value that the comma split broke apart. Starting after index, it appends
	 * "," plus each following piece until one ends with an unescaped quote. For example,
	 * ["LB=\"a", "b\"", "RB=x"] with index 0 and strLB "LB=\"a" gives "LB=\"a,b\"".
	 */
	private String getStrToMatch(String strArrData[], String strStopValue[],
			String strLB, int index, Vector vtrAllValuesInside) {
		String strLBNew = strLB;
		// An empty left boundary starts the rebuilt value with a bare quote.
		if (strLBNew.equals("")) {
			strLBNew = "\"";
		}
		try {
			boolean bLBFound = false;
			while (strArrData.length > index) {
				// index moves before the access, so running past the last piece throws. The catch
				// turns that into null.
				index = index + 1;
				String strValue = strArrData[index].trim();
				boolean bStop = false;
				for (int i = 0; i < strStopValue.length; i++) {
					if (strValue.toUpperCase().startsWith(
							strStopValue[i].toUpperCase())) {
						bStop = true;
						break;
					}
				}
				// The piece that starts with a stop prefix is not consumed. It is left for the
				// caller to parse as the next argument.
				if (bStop) {
					break;
				}

				// Pieces are recorded even when the method ends up returning null.
				vtrAllValuesInside.add(strArrData[index]);
				strLBNew = strLBNew + "," + strArrData[index];

				if (isEndWithQuotes(strArrData[index], false)) {
					bLBFound = true;
					break;
				}

			}
			if (bLBFound) {
				return strLBNew;
			} else {
				return null;
			}

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Accepts "ALL" or "ANY" (case-sensitive), or any whole number from 1 to Long.MAX_VALUE. "0",
	 * negative numbers, decimals and values out of long range all give false.
	 */
	private boolean isValidORDValue(String strNo) {
		if (strNo.equals("ALL")) {
			return true;
		}
		if (strNo.equals("ANY")) {
			return true;
		}

		try {
			if (Long.parseLong(strNo) >= 1L) {
				return true;
			}
		} catch (Exception ex) {
		}

		return false;
	}

	public boolean restartHPD() {
		Log.debugLog(className, "restartHPD", "", "", "Method Start.");
		try {
			// Runs the init script named by getHPDWork with "restart" as root. The command's
			// result is ignored, so true only means no exception was thrown. The same holds for
			// stopHPD and startHPD.
			String cmdName = "/etc/init.d/"+ getHPDWork();
			Log.debugLog(className, "restartHPD", "", "", "cmdName = " + cmdName);
			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(cmdName, "restart", 1, null, "root");
			return true;
		}
		catch (Exception ex) {
			Log.stackTraceLog(className, "restartHPD", "", "", "Exception", ex);
			return false;
		}		
	}

	public boolean stopHPD() {
		Log.debugLog(className, "stopHPD", "", "", "Method Start.");
		try {
			String cmdName = "/etc/init.d/"+ getHPDWork();
			Log.debugLog(className, "stopHPD", "", "", "cmdName = " + cmdName);
			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(cmdName, "stop", 1, null, "root");
			
			return true;
		}
		catch (Exception ex) {
			Log.stackTraceLog(className, "stopHPD", "", "", "Exception", ex);
			return false;
		}
	}

	public boolean startHPD() {
		Log.debugLog(className, "startHPD", "", "", "Method Start.");
		try {
			String cmdName = "/etc/init.d/"+ getHPDWork();
			Log.debugLog(className, "startHPD", "", "", "cmdName = " + cmdName);
			CmdExec cmdExec = new CmdExec();
			cmdExec.getResultByCommand(cmdName, "start", 1,null, "root");
	
			return true;
		}
		catch (Exception ex) {
			Log.stackTraceLog(className, "startHPD", "", "", "Exception", ex);
			return false;
		}
	}

	public boolean showHPD() {
		Log.debugLog(className, "showHPD", "", "", "Method Start.");
		String strOutPutStr = "";
		try {
			String cmdName = "/etc/init.d/"+ getHPDWork() ;
			CmdExec cmdExec = new CmdExec();
			Vector vtrOut = new Vector(); 
			// Unlike the other HPD methods, this one returns the command's boolean result. The
			// output lines collected in vtrOut are not read.
			boolean bIsRunning = cmdExec.getResultByCommand(vtrOut, cmdName, "show", 1, null, "root");
			
			Log.debugLog(className, "showHPD", "", "", "HPD running or not = " + bIsRunning);
			return bIsRunning;
		}
		catch (Exception ex) {
			Log.stackTraceLog(className, "showHPD", "", "", "Exception", ex);
			return false;
		}
	}

} // End of class
