package pac1.Bean;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Reads service configuration files and the extension type file, and turns matching lines into
 * string tables for display.
 */
public class CorrelationService {
	private static String className = "CorrelationService";

	/**
	 * Builds one 13-column row per nsl_request_var line. The columns are: name, associated object,
	 * ord, start offset, save length, action on not found, default value, method, decode, encode,
	 * specified chars, the order it was read in, and enable/disable. Unset keys keep the defaults
	 * below. A missing or empty file, or an exception, gives an empty table with 13 columns.
	 */
	public String[][] getRequestParametersByURL(String SSK, String myfile, String NA, int colNumberToSort, int sortPreference) {
		
		String csmeth = "getRequestParametersByURL";
		Log.debugLog(className, csmeth, "", "", "Method started");		
		int counter = -1;
		try {
		ArrayList resArrayList = new ArrayList();

		String filepath = getServiceConfFilePath(SSK, myfile);
		Vector v1 = readFile(filepath, false);

		if (v1 != null && v1.size() > 0) {
			String[][] resArray = null;
			for (int i = 0; i < v1.size(); i++) {
				String temp = v1.elementAt(i).toString();
				String temp1 = temp.trim();
				if (temp1.contains("nsl_request_var")) {
					int askip = temp.lastIndexOf(")");
					// the closing parenthesis must be followed by exactly one character
					if (askip == -1 || askip != temp.length() - 2) {
						continue;
					}
					String temp2 = temp.substring(temp.indexOf("(") + 1, askip);
					// Items are cut at every comma, even inside quotes. A piece with no recognised
					// key falls to the else branch, and the last such piece becomes the variable
					// name.
					String[] param = temp2.split(",");
					String varname = "";
					String associatedObject = "";
					String ord = "1";
					String startoffset = "0";
					String savelen = "0";
					String notfoundaction = "None";
					String defaulvalue = "";
					String method = "None";
					String decode = "No";
					String encode = "None";
					String specifiedchars = "";
					String enable = "enable";
					// Lines that are commented out are still listed, marked "disable".
					if (temp1.startsWith("#")) {
						enable = "disable";
					}
					try {
						Vector processedAll = new Vector();
						for (int paramitem = 0; paramitem < param.length; paramitem++) {

							// Keys match without regard to case and after trimming, so " ord=2"
							// and "ORD=2" are the same. Matching is by prefix, and the first
							// branch that matches wins.
							if (param[paramitem].toUpperCase().trim().startsWith("ASSOCIATEDOBJECT=")) {
								// Splitting on "=" also cuts at any "=" inside the value, so the
								// pieces from index 2 on are joined back: "DefaultValue=a=b" gives
								// ["DefaultValue", "a", "b"] and then "a=b". An item with nothing
								// after "=" gives a one-element array, so local[1] throws and the
								// whole line is dropped by the catch below.
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								associatedObject = local[1].trim();
								if (associatedObject.startsWith("\"") && associatedObject.endsWith("\"")) {
									associatedObject = associatedObject.substring(1, associatedObject.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("ORD=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								ord = local[1].trim();
								if (ord.startsWith("\"") && ord.endsWith("\"")) {
									ord = ord.substring(1, ord.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("STARTOFFSET=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								startoffset = local[1].trim();
								if (startoffset.startsWith("\"") && startoffset.endsWith("\"")) {
									startoffset = startoffset.substring(1, startoffset.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("SAVELEN=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								savelen = local[1].trim();
								if (savelen.startsWith("\"") && savelen.endsWith("\"")) {
									savelen = savelen.substring(1, savelen.length() - 1);
								}

							} else if (param[paramitem].toUpperCase().trim().startsWith("ACTIONONNOTFOUND=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								notfoundaction = local[1].trim();
								if (notfoundaction.startsWith("\"") && notfoundaction.endsWith("\"")) {
									notfoundaction = notfoundaction.substring(1, notfoundaction.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("DEFAULTVALUE=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								defaulvalue = local[1].trim();
								// Escapes are undone before the quotes are stripped, so "x\"
								// becomes "x" and then x. Specified chars do it the other way
								// round, so the same text gives x\ there. Keep this order for each
								// key.
								defaulvalue = defaulvalue.replace("\\\"", "\"");
								defaulvalue = defaulvalue.replace("\\\\", "\\");
								if (defaulvalue.startsWith("\"") && defaulvalue.endsWith("\"")) {
									defaulvalue = defaulvalue.substring(1, defaulvalue.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("METHOD=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								method = local[1].trim();
								if (method.startsWith("\"") && method.endsWith("\"")) {
									method = method.substring(1, method.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("DECODE=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								decode = local[1].trim();
								if (decode.startsWith("\"") && decode.endsWith("\"")) {
									decode = decode.substring(1, decode.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("ENCODE=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								encode = local[1].trim();
								if (encode.startsWith("\"") && encode.endsWith("\"")) {
									encode = encode.substring(1, encode.length() - 1);
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("SPECIFIEDCHARS=")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								specifiedchars = local[1].trim();
								if (specifiedchars.startsWith("\"") && specifiedchars.endsWith("\"")) {
									specifiedchars = specifiedchars.substring(1, specifiedchars.length() - 1);
								}
								specifiedchars = specifiedchars.replace("\\\"", "\"");
								specifiedchars = specifiedchars.replace("\\\\", "\\");
							} else {
								param[paramitem] = param[paramitem].trim();
								varname = param[paramitem];

							}
						}
					} catch (Exception ex) {
						// A parse failure skips only this line. The counter is not advanced.
						continue;
					}
					// A line with no unkeyed item yields no row.
					if (varname.equals("")) {
						continue;
					}
					String[] resItem = new String[13];
					resItem[0] = varname;
					resItem[1] = associatedObject;
					resItem[2] = ord;
					resItem[3] = startoffset;
					resItem[4] = savelen;
					resItem[5] = notfoundaction;
					resItem[6] = defaulvalue;
					resItem[7] = method;
					resItem[8] = decode;
					resItem[9] = encode;
					resItem[10] = specifiedchars;
					// The counter advances only for rows that are kept, and it starts at -1. The
					// first kept row gets "0", and the numbers give file order among kept rows
					// before sorting.
					counter++;
					resItem[11] = String.valueOf(counter);
					resItem[12] = enable;
					resArrayList.add(resItem);
				}
				// This copy runs after every scanned line, so once the loop ends it holds all kept
				// rows.
				resArray = new String[resArrayList.size()][13];
				for (int k = 0; k < resArrayList.size(); k++) {
					String[] pList = (String[]) resArrayList.get(k);
					for (int m = 0; m < pList.length; m++) {
						resArray[k][m] = pList[m];
					}
				}

			}

			resArray = sortArray(resArray, colNumberToSort, sortPreference, "STRING");
			return (resArray);
		}
		Log.debugLog(className, csmeth, "", "",
				"Service File not found, It may be corrupted. Host=" + SSK + ", Service=" + myfile);

		return new String[0][13];
		}
		catch(Exception ex) {
			Log.stackTraceLog(className, csmeth, "", "", "Exception - ", ex);
		}
		return new String[0][13];
	}

	/**
	 * Builds one 5-column row per nsl_select_index_datasource line: name, index var, data source
	 * info, the order it was read in, and enable/disable.
	 */
	public String[][] getIndexedDataSourceByURL(String SSK, String myfile, String NA, int colNumberToSort, int sortPreference) {
		
		String csmeth = "getIndexedDataSourceByURL";
		Log.debugLog(className, csmeth, "", "", "Method started");	
		int counter = -1;
		try {
		ArrayList resArrayList = new ArrayList();

		String filepath = getServiceConfFilePath(SSK, myfile);
		Vector v1 = readFile(filepath, false);

		if (v1 != null && v1.size() > 0) {
			String[][] resArray = null;
			for (int i = 0; i < v1.size(); i++) {
				String temp = v1.elementAt(i).toString();
				String temp1 = temp.trim();
				if (temp1.contains("nsl_select_index_datasource")) {
					int askip = temp.lastIndexOf(")");
					// the closing parenthesis must be followed by exactly one character
					if (askip == -1 || askip != temp.length() - 2) {
						continue;
					}
					String temp2 = temp.substring(temp.indexOf("(") + 1, askip);
					String[] param = temp2.split(",");
					String varname = "";
					String associatedIndexVar = "";
					String dsInfo = "";
					String enable = "enable";
					if (temp1.startsWith("#")) {
						enable = "disable";
					}
					try {
						Vector processedAll = new Vector();
						for (int paramitem = 0; paramitem < param.length; paramitem++) {

							if (param[paramitem].toUpperCase().trim().startsWith("INDEX_VAR")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								associatedIndexVar = local[1].trim();
								if (associatedIndexVar.startsWith("\"") && associatedIndexVar.startsWith("\"")) {
									associatedIndexVar = associatedIndexVar.substring(1,
											associatedIndexVar.length() - 1);
								}

							} else {
								param[paramitem] = param[paramitem].trim();
								varname = param[paramitem];

							}
						}
					} catch (Exception ex) {
						continue;
					}
					if (varname.equals("")) {
						continue;
					}
					// The data source entry is found by comparing column 2 with the variable name.
					// dsInfo is column 7 and column 0 joined by ",", and stays "" when nothing
					// matches.
					NFUtils nfu_obj = new NFUtils();
					String[][] arrDefEntry = nfu_obj.getIndexDataSourceDetails(1, 0);
					for(int j = 0; j < arrDefEntry.length; j++) {
						if(arrDefEntry[j][2].equals(varname)){
							dsInfo=arrDefEntry[j][7] + "," + arrDefEntry[j][0];	
							break;
						}
					}
					String[] resItem = new String[5];
					resItem[0] = varname;
					resItem[1] = associatedIndexVar;
					resItem[2] = dsInfo;
					counter++;
					resItem[3] = String.valueOf(counter);
					resItem[4] = enable;
					resArrayList.add(resItem);
				}
				resArray = new String[resArrayList.size()][5];
				for (int k = 0; k < resArrayList.size(); k++) {
					String[] pList = (String[]) resArrayList.get(k);
					for (int m = 0; m < pList.length; m++) {
						resArray[k][m] = pList[m];
					}
				}

			}

			resArray = sortArray(resArray, colNumberToSort, sortPreference, "STRING");
			return (resArray);
		}
		Log.debugLog(className, csmeth, "", "",
				"Service File not found, It may be corrupted. Host=" + SSK + ", Service=" + myfile);

		return new String[0][4];
		}
		catch(Exception ex) {
			Log.stackTraceLog(className, "getXMLParametersByURL", "", "", "Exception - ", ex);
		}
		return new String[0][4];
	}

	/**
	 * Builds one 11-column row per nsl_xml_var line. Column 7 is the order it was read in and
	 * column 10 is enable/disable. The unkeyed item is the table name, and lines without one are
	 * dropped.
	 */
	public String[][] getXMLParametersByURL(String SSK, String myfile, String NA, int colNumberToSort, int sortPreference) {

		String csmeth = "getXMLParametersByURL";
		Log.debugLog(className, csmeth, "", "", "Method started");
		int counter = -1;
		try {
		ArrayList resArrayList = new ArrayList();

		String filepath = getServiceConfFilePath(SSK, myfile);
		Vector v1 = readFile(filepath, false);

		if (v1 != null && v1.size() > 0) {
			String[][] resArray = null;
			for (int i = 0; i < v1.size(); i++) {
				String temp = v1.elementAt(i).toString();
				String temp1 = temp.trim();
				if (temp1.contains("nsl_xml_var")) {
					int askip = temp.lastIndexOf(")");
					// the closing parenthesis must be followed by exactly one character
					if (askip == -1 || askip != temp.length() - 2) {
						continue;
					}
					String temp2 = temp.substring(temp.indexOf("(") + 1, askip);
					String[] param = temp2.split(",");
					String tableName = "";
					String node = "";
					String value = "";
					String where = "";
					String order = "";
					String convert = "";
					String retainPrevValue = "0";
					String bodySkipStartByte = "0";
					String bodySkipEndBytes = "0";
					String enable = "enable";
					if (temp1.startsWith("#")) {
						enable = "disable";
					}
					try {
						Vector processedAll = new Vector();
						for (int paramitem = 0; paramitem < param.length; paramitem++) {

							// These prefixes have no "=", so an unkeyed item starting with NODE,
							// VALUE, WHERE, ORD or CONVERT is read as that key. If it has no "=",
							// the line is dropped. Values keep their quotes here, and only the
							// first "=" piece is trimmed.
							if (param[paramitem].toUpperCase().trim().startsWith("NODE")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								node = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("VALUE")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								value = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("WHERE")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								// Repeated WHERE items are joined with "|": WHERE=a=1,WHERE=b=2
								// gives "a=1|b=2".
								if (where.equals("")) {
									where = local[1];
								} else {
									where = where + "|" + local[1];
								}
							} else if (param[paramitem].toUpperCase().trim().startsWith("ORD")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								order = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("CONVERT")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								convert = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("RETAINPREVALUE")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								retainPrevValue = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("BODYSKIPSTARTBYTES")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								bodySkipStartByte = local[1];
							} else if (param[paramitem].toUpperCase().trim().startsWith("BODYSKIPENDBYTES")) {
								String[] local = param[paramitem].split("=");
								local[1] = local[1].trim();
								if (local.length > 2) {
									for (int nl = 2; nl < local.length; nl++) {
										local[1] = local[1] + "=" + local[nl];
									}
								}
								bodySkipEndBytes = local[1];
							} else {
								param[paramitem] = param[paramitem].trim();
								String temp3 = param[paramitem];

								tableName = temp3;

							}
						}
					} catch (Exception ex) {
						continue;
					}
					if (tableName.equals("")) {
						continue;
					}
					String[] resItem = new String[11];
					resItem[0] = tableName;
					resItem[1] = node;
					resItem[2] = value;
					resItem[3] = where;
					resItem[4] = order;
					resItem[5] = convert;
					resItem[6] = retainPrevValue;
					counter++;
					resItem[7] = String.valueOf(counter);
					resItem[8] = bodySkipStartByte;
					resItem[9] = bodySkipEndBytes;
					resItem[10] = enable;
					resArrayList.add(resItem);
				}
				resArray = new String[resArrayList.size()][11];
				for (int k = 0; k < resArrayList.size(); k++) {
					String[] pList = (String[]) resArrayList.get(k);
					for (int m = 0; m < pList.length; m++) {
						resArray[k][m] = pList[m];
					}
				}

			}

			resArray = sortArray(resArray, colNumberToSort, sortPreference, "STRING");
			return (resArray);
		}
		Log.debugLog(className, csmeth, "", "",
				"Service File not found, It may be corrupted. Host=" + SSK + ", Service=" + myfile);

		return new String[0][11];
		}
		catch(Exception ex) {
			Log.stackTraceLog(className, csmeth, "", "", "Exception - ", ex);
		}
		return new String[0][11];
	}

	/**
	 * Returns the name in column 0 of the first template other than serviceIP whose column 5 is
	 * "active" in any case. An empty string means there is no such template.
	 */
	public String isAllTemplatesInactive(String host, String serviceName, String service, String serviceIP) {
		String retTemp = "";
		String[][] tempArr = getResponseTemplateInfoByURL(host, serviceName, service);
		for (int i = 0; i < tempArr.length; i++) {
			if (!tempArr[i][0].equalsIgnoreCase(serviceIP) && tempArr[i][5].equalsIgnoreCase("active")) {
				retTemp = tempArr[i][0];
				break;
			}
		}
		return retTemp;
	}

	/**
	 * Same as above, but column 6 must also equal "NA" exactly, with case counted.
	 */
	public String isDefaultTemplateInactive(String host, String serviceName, String service, String serviceIP) {
		String retTemp = "";
		String[][] tempArr = getResponseTemplateInfoByURL(host, serviceName, service);
		for (int i = 0; i < tempArr.length; i++) {
			if (!tempArr[i][0].equalsIgnoreCase(serviceIP) && tempArr[i][5].equalsIgnoreCase("active")
					&& tempArr[i][6].equals("NA")) {
				retTemp = tempArr[i][0];
				break;
			}
		}
		return retTemp;
	}

	/**
	 * Returns the second space-separated token of each RESPONSE_TEMPLATE line. A file with no
	 * templates gives an empty array. A missing file or an error gives one empty string.
	 */
	public String[] getResponseTemplateNamesByURL(String SSK, String myfile, String NA) {
		String csmeth = "getResponseTemplateNamesByURL";
		Log.debugLog(className, csmeth, "", "", "Method started");

		try {
			ArrayList tableNamesArray = new ArrayList();
			String filepath = getServiceConfFilePath(SSK, myfile);
			Vector v1 = readFile(filepath, true);

			if (v1 != null && v1.size() > 0) {
				for (int i = 0; i < v1.size(); i++) {
					String[] tempData = rptUtilsBean.strToArrayData(v1.elementAt(i).toString(), " ");
					if (tempData.length <= 0) {
						continue;
					}
					// The length check runs before the keyword check, so any short line is logged,
					// even one that is not a template. The logged number is the index into the
					// lines read.
					if (tempData.length < 5) {
						Log.debugLog(className, csmeth, "", "", "format of response template is not proper at line = " + i);
						continue;
					} else if (!tempData[0].toUpperCase().equals("RESPONSE_TEMPLATE")) {
						continue;
					}
					tableNamesArray.add(tempData[1]);
				}
				String[] tableNames = new String[tableNamesArray.size()];
				for (int i = 0; i < tableNamesArray.size(); i++) {
					tableNames[i] = tableNamesArray.get(i).toString();
				}
				return tableNames;
			}
			Log.debugLog(className, csmeth, "", "",
					"Service File not found, It may be corrupted. HOST=" + SSK + ", Service=" + myfile);
			return new String[] { "" };
		}
		catch(Exception ex) {
			Log.stackTraceLog(className, csmeth, "", "", "Exception - ", ex);
		}

		return new String[] { "" };
		
	}

	public String[][] getAllResponseExtensionTypes() {
		String csmeth = "getAllResponseExtensionTypes";
		Log.debugLog(className, csmeth, "", "", "Method started");
		try {
			
			Vector v1 = readFile(getHPDPath() + "conf/extensionGUI.type", true);
			if (v1 != null && v1.size() > 0) {
				String[] tempData = null;
				// The TreeSet orders rows by the comparator and keeps only one of any rows it
				// finds equal.
				TreeSet tSet = new TreeSet(new CustomComparator());
				for (int i = 0; i < v1.size(); i++) {
					tempData = rptUtilsBean.strToArrayData(v1.elementAt(i).toString(), "|");
					String[] localTemp = new String[2];
					// A line with fewer than two "|" fields still adds a row of two nulls.
					if (tempData.length >= 2) {
						localTemp[0] = tempData[0];
						localTemp[1] = tempData[1];
					}
					tSet.add(localTemp);
				}
				String[][] retValArr = new String[tSet.size()][2];
				Iterator it = tSet.iterator();
				int count = 0;
				while (it.hasNext()) {
					retValArr[count] = (String[]) it.next();
					count++;
				}
				return retValArr;
			}
			Log.debugLog(className, csmeth, "", "", "extension.type not found in conf directory");
			return new String[0][2];
		} catch (Exception ex) {
			Log.stackTraceLog(className, csmeth, "", "", "Exception - ", ex);		
		}
		return new String[0][2];
	}

}
