package pac1.Bean;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Reads the service configuration file for a host and service and extracts one kind of declaration
 * per method, as string rows or lists. Lines commented out with a leading # are still returned,
 * marked through a condition column.
 */
public class CorrelationService {
    private static String className = "CorrelationService";

    /**
     * Returns one 12-column row per nsl_cookie_var declaration, passed through sortArray with the
     * page arguments. Columns: 0 variable name, 1 CookieName, 2 StartOffset ("0" when absent), 3
     * SaveLen ("0" when absent), 4 SpecifiedChars, 5 ActionOnNotFound, 6 DefaultValue, 7 Method, 8
     * Encode, 9 Decode, 10 position among kept rows, 11 condition. A missing or empty file, or an
     * exception, yields zero rows.
     */
    public String[][] getCookieVarByURL(
        String testProjName,
        String URL,
        String unwantsedCookie,
        int pageNo,
        int countPerPage) {

        String[][] cookie_var_list = null;
        Log.debugLog(className, "getCookieVarByURL", "", "", "Method started");
        String line = null;
        try {
            ArrayList<String[]> listOfArray = new ArrayList<String[]>();
            ParameterAPIParsing parameterAPIParsing = new ParameterAPIParsing();

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), false);

            // This returns before sortArray is reached, and the result is a zero-length array
            // rather than null.
            if (fileContentVector == null || fileContentVector.size() <= 0) {
                Log.debugLog(
                    className,
                    "getCookieVarByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);

                String[][] temp = {
                };
                return temp;
            }
            // This starts at -1 so the first kept row gets index "0". Only kept rows advance it:
            // with three declarations where the second has a blank name, the indices are "0" and
            // "1".
            int globalCount = -1;

            for (int i = 0; i < fileContentVector.size(); i++) {
                line = fileContentVector.elementAt(i).toString().trim();

                // The keyword is matched anywhere in the line, so declarations commented out with
                // a leading # are listed too; only their condition value differs.
                if (line.contains("nsl_cookie_var")) {
                    String arrayLevelList[] = new String[12];

                    String cookie_name = "";
                    String offset = "0";
                    String length = "0";
                    String disallowed_characters = "";
                    String on_not_found = "";
                    String default_value = "";
                    String occurrence = "";
                    String varType = "";
                    String upperBound = "";
                    String condition = "enable";

                    if (line.startsWith("#"))
                        condition = "disbale";

                    ArrayList totalParameter = new ArrayList();

                    totalParameter = parameterAPIParsing.parseAPI(line);

                    //Exclude First Two
                    totalParameter.remove(0);
                    // These two removals and the get below need at least three parsed entries.
                    // With fewer they throw outside the inner try, so the outer catch ends the
                    // whole call with an empty result instead of skipping just this line.
                    totalParameter.remove(0);

                    // variable name is the first value of the first remaining parameter
                    String pName = ((ArrayList) totalParameter.get(0)).get(0).toString();
                    // An exception while reading the named parameters is caught here. Only this
                    // declaration is dropped, and globalCount does not advance for it.
                    try {
                        ArrayList insideParameter = null;
                        Iterator params = totalParameter.listIterator();
                        // The entry holding the variable name is visited too. Unless the name
                        // equals one of the keys below, it falls into the final branch and is only
                        // logged.
                        while (params.hasNext()) {
                            insideParameter = new ArrayList();
                            insideParameter = (ArrayList) params.next();

                            if (insideParameter.size() > 0) {

                                // Keys match exactly and case-sensitively after trimming. A key
                                // with no value falls to the final branch, and a repeated key
                                // keeps its last value.
                                if ((insideParameter
                                    .get(0)
                                    .toString()
                                    .trim()
                                    .equals("CookieName"))
                                    && insideParameter.size() > 1) {
                                    cookie_name =
                                        insideParameter.get(1).toString();

                                } else if ((
                                    insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("StartOffset"))
                                    && insideParameter.size() > 1) {
                                    offset = insideParameter.get(1).toString();

                                } else if ((
                                    insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("SaveLen"))
                                    && insideParameter.size() > 1) {
                                    length =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("ActionOnNotFound"))
                                    && insideParameter.size() > 1) {
                                    on_not_found =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("DefaultValue"))
                                    && insideParameter.size() > 1) {
                                    default_value =
                                        insideParameter.get(1).toString();
                                    // Escaped quotes are undone before doubled backslashes. The
                                    // text \"hi\" becomes "hi", and C:\\tmp becomes C:\tmp. The
                                    // text \\" becomes \" because its second backslash pairs with
                                    // the quote first.
                                    default_value =
                                        default_value.replace(
                                            "\\\"",
                                            "\"").replace(
                                            "\\\\",
                                            "\\");
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("Method"))
                                    && insideParameter.size() > 1) {
                                    occurrence =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("Encode"))
                                    && insideParameter.size() > 1) {
                                    varType =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("Decode"))
                                    && insideParameter.size() > 1) {
                                    upperBound =
                                        insideParameter.get(1).toString();
                                } else if (
                                    (insideParameter
                                        .get(0)
                                        .toString()
                                        .trim()
                                        .equals("SpecifiedChars"))
                                    && insideParameter.size() > 1) {
                                    disallowed_characters =
                                        insideParameter.get(1).toString();
                                    disallowed_characters =
                                        disallowed_characters
                                        .replace("\\\"", "\"")
                                        .replace("\\\\", "\\");
                                } else {
                                    //invalid parameters
                                    Log.debugLog(
                                        className,
                                        "getCookieVarByURL",
                                        "",
                                        "",
                                        "Invalid Parameter = "
                                            + insideParameter.get(0).toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.stackTraceLog(
                            className,
                            "getCookieVarByURL",
                            "",
                            "",
                            "Exception - ",
                            e);
                        continue;
                    }

                    // pName is read before the inner try, so a blank name is only caught here,
                    // after all parameters were parsed. The row is dropped without advancing
                    // globalCount.
                    if(pName.equals("")) {
                    	Log.debugLog(
                                className,
                                "getCookieVarByURL",
                                "",
                                "",
                                "Varibale name is blank");
                          continue;
                    }
                    
                    // CookieName defaults to the variable name.
                    if (cookie_name.equals(""))
                        cookie_name = pName;

                    arrayLevelList[0] = pName;
                    arrayLevelList[1] = cookie_name;
                    arrayLevelList[2] = offset;
                    arrayLevelList[3] = length;
                    arrayLevelList[4] = disallowed_characters;
                    arrayLevelList[5] = on_not_found;
                    arrayLevelList[6] = default_value;
                    arrayLevelList[7] = occurrence;
                    arrayLevelList[8] = varType;
                    arrayLevelList[9] = upperBound;
                    // The index records file order among kept rows, taken before sortArray runs.
                    globalCount++;
                    arrayLevelList[10] = String.valueOf(globalCount);

                    arrayLevelList[11] = condition;
                    listOfArray.add(arrayLevelList);
                }

                // This copy sits inside the line loop, so the matrix is rebuilt after every file
                // line, and the one left after the last line holds every kept row. The file has at
                // least one line here, so cookie_var_list is never null when it reaches sortArray.
                cookie_var_list = new String[listOfArray.size()][12];

                for (int i1 = 0; i1 < listOfArray.size(); i1++) {
                    String[] arr = listOfArray.get(i1);
                    for (int j = 0; j < arr.length; j++) {
                        cookie_var_list[i1][j] = arr[j];
                    }
                }

            }

            cookie_var_list =
                sortArray(
                    cookie_var_list,
                    pageNo,
                    countPerPage,
                    "STRING");
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getCookieVarByURL",
                "",
                "",
                "Exception - ",
                e);
            return new String[0][11];
        }

        return cookie_var_list;
    }


    /**
     * Returns the text after the SET_CR_URL_HEADER keyword for each such line, in file order. A
     * missing file or an exception returns null. A file with no such lines returns an empty array.
     */
    public String[] getHeadersByURL(String testProjName, String URL, String unwantsedHeader) {
        Log.debugLog(className, "getHeadersByURL", "", "", "Method started");
        String SET_CR_URL_HEADER = "SET_CR_URL_HEADER";

        String[] headerList = null;

        try {
            ArrayList headers = new ArrayList();

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), true);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getHeadersByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                return null;
            }

            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();

                String[] splitedLine =
                    rptUtilsBean.strToArrayData(line, " ");

                // The keyword must be the exact first token, case-sensitive.
                if (splitedLine.length > 0
                    && splitedLine[0].equals(SET_CR_URL_HEADER)) {
                    String headerValue = "";
                    // Tokens after the keyword are rejoined with single spaces. A line holding
                    // only the keyword adds an empty string.
                    for (int k = 1; k < splitedLine.length; k++) {
                        if (k == 1) {
                            headerValue = splitedLine[k];
                        } else {
                            headerValue += " " + splitedLine[k];
                        }
                    }
                    headers.add(headerValue);
                }
            }

            headerList = new String[headers.size()];

            for (int i1 = 0; i1 < headers.size(); i1++) {
                headerList[i1] = headers.get(i1).toString();
            }
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getHeadersByURL",
                "",
                "",
                "Exception - ",
                e);
            return null;
        }

        return headerList;

    }

    /**
     * Returns one row per nsl_decl_var declaration: 0 variable name, 1 default value, 2 condition
     * ("disable" when the line starts with #). A missing file or an exception yields a zero-length
     * array. Unlike the array and query readers, these rows are not passed to sortArray.
     */
    public String[][] getScratchVarByURL(String testProjectName, String URL, String unwantedScratchVarName) {
        Log.debugLog(
            className,
            "getScratchVarByURL",
            "",
            "",
            "Method started");
        ArrayList finalListOfArray = new ArrayList();
        String[][] scratchVarList = null;

        try {
            int initialProgramCounter = 0;

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjectName, URL), false);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getScratchVarByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjectName
                        + ", Service="
                        + URL);
                return new String[0][0];
            }
            for (int i = 0; i < fileContentVector.size(); i++) {
                String rawLine = fileContentVector.elementAt(i).toString();
                String line = rawLine.trim();
                String variableName = "";
                String defaultValue = "";
                String condition = "enable";
                if (line.contains("nsl_decl_var")) {

                    if (line.startsWith("#"))
                        condition = "disable";

                    // the untrimmed line must end with ");"
                    int paramFinishIndex = rawLine.lastIndexOf(")");
                    if (paramFinishIndex == -1)
                        continue;
                    // The check uses the raw line, so a trailing space after the semicolon makes
                    // the line skip.
                    if (paramFinishIndex != (rawLine.length() - 2))
                        continue;

                    // With no "(" the start index is 0, so the text from the start of the line up
                    // to the last ")" is taken.
                    line =
                        rawLine.substring(
                            rawLine.indexOf("(") + 1,
                            paramFinishIndex);
                    line = line.trim();
                    if (line.equals(""))
                        continue;
                    String[] parameters = null;
                    // Escaped quotes are undone before splitting on commas, so a comma inside a
                    // default value still splits the text. The loop below rejoins those pieces.
                    parameters = rptUtilsBean.split(rptUtilsBean.replace(line, "\\\"", "\""), ",");
                    variableName = parameters[0].trim();
                    boolean defaultVal = false;
                    if (parameters.length > 1)
                        for (int y = 1; y < parameters.length; y++) {
                            parameters[y] = parameters[y].trim();
                            // DefaultValue is recognised by a case-insensitive prefix. Every later
                            // parameter is appended with a comma, since it is taken as part of the
                            // value: "v, DefaultValue=a, b" gives "a,b".
                            if (parameters[y]
                                .toUpperCase()
                                .startsWith("DEFAULTVALUE")) {
                                defaultVal = true;
                                // Splitting on "=" and rejoining every piece after the first keeps
                                // "=" inside the value: "DefaultValue=x=y" gives "x=y".
                                // String.split drops trailing empty pieces, so "DefaultValue=a="
                                // gives "a". "DefaultValue=" has no second piece and throws, and
                                // the outer catch then empties the whole result.
                                String[] values =
                                    (parameters[y].split("="));
                                values[1] = values[1].trim();
                                if (values.length > 2)
                                    for (int k = 2; k < values.length; k++) {
                                        values[1] += "=" + values[k];
                                    }

                                defaultValue = values[1];
                            } else if (defaultVal) {
                                defaultValue +=
                                    "," + parameters[y].trim();
                            } else {
                                parameters[y] = parameters[y].trim();
                                Log.debugLog(
                                    className,
                                    "getScratchVarByURL",
                                    "",
                                    "",
                                    "Invalid Parameter = "
                                        + parameters[y]);
                            }

                        }
                    String[] inner = new String[3];
                    inner[0] = variableName;
                    inner[1] = defaultValue;
                    inner[2] = condition;
                    finalListOfArray.add(inner);
                }
            }

            scratchVarList = new String[finalListOfArray.size()][3];

            for (int i = 0; i < finalListOfArray.size(); i++) {
                String[] arr = (String[]) finalListOfArray.get(i);
                for (int j = 0; j < arr.length; j++) {
                    scratchVarList[i][j] = arr[j];
                }
            }
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getScratchVarByURL",
                "",
                "",
                "Exception - ",
                e);
			scratchVarList = new String[0][0];
			return scratchVarList;
        }

        return scratchVarList;
    }

    /**
     * Returns one row per nsl_decl_array declaration, passed through sortArray with the page
     * arguments: 0 variable name, 1 size, 2 default value, 3 position among kept rows, 4
     * condition. A missing file or an exception yields a zero-length array.
     */
    public String[][] getScratchArrayByURL(String testProjName, String URL, String unwantsedScratchArrayName, int pageNo, int countPerPage) {
        Log.debugLog(
            className,
            "getScratchArrayByURL",
            "",
            "",
            "Method started");

        ArrayList finalListOfArray = new ArrayList();
        String[][] scratchArrayList = null;
        try {
            int initialProgramCounter = 0;

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), false);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getScratchArrayByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                return new String[0][0];
            }

            int globCount=-1;
            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();
                line = line.trim();
                String variableName = "";
                String defaultValue = "";
                String size = "";
                String condition = "enable";
                if (line.contains("nsl_decl_array")) {

                    if (line.startsWith("#"))
                        condition = "disable";

                    String varBuffer = line;

                    // Only a last ")" is required here. Unlike scratch variables, text after it on
                    // the trimmed line does not cause a skip.
                    int paramFinishIndex = varBuffer.lastIndexOf(")");
                    if (paramFinishIndex == -1)
                        continue;

                    varBuffer =
                        varBuffer.substring(
                            varBuffer.indexOf("(") + 1,
                            paramFinishIndex);
                    varBuffer = varBuffer.trim();
                    if (varBuffer.equals(""))
                        continue;

                    String[] parameters =
                        rptUtilsBean.split(rptUtilsBean.replace(varBuffer, "\\\"", "\""),
                            ",");

                    variableName = parameters[0].trim();

                    boolean defaultVal = false;
                    if (parameters.length > 1)
                        for (int y = 1; y < parameters.length; y++) {
                            parameters[y] = parameters[y].trim();
                            // SIZE is tested before DEFAULTVALUE, so a Size parameter after the
                            // default value still sets the size instead of being appended to the
                            // value. The part after "=" is kept untrimmed: "Size = 5" gives " 5".
                            if (parameters[y]
                                .toUpperCase()
                                .startsWith("SIZE")) {
                                String[] values =
                                    (parameters[y].split("="));
                                if (values.length > 1)
                                    size = values[1];
                            } else if (
                                parameters[y]
                                    .toUpperCase()
                                    .startsWith("DEFAULTVALUE")) {
                                defaultVal = true;
                                String[] values =
                                    (parameters[y].split("="));
                                // Without a second piece, as in "DefaultValue=", the default stays
                                // empty but later parameters are still appended to it:
                                // "DefaultValue=, a" gives ",a".
                                if (values.length > 1) {
                                	values[1] = values[1].trim();
                                    if (values.length > 2)
                                        for (int k = 2; k < values.length; k++) {
                                        	values[1] += "=" + values[k];
                                        }
                                	
                                	defaultValue = values[1];
                                }

                            } else if (defaultVal) {
                                defaultValue +=
                                    "," + parameters[y].trim();
                            } else {
                                parameters[y] = parameters[y].trim();
                                Log.debugLog(
                                    className,
                                    "getScratchArrayByURL",
                                    "",
                                    "",
                                    "Invalid Parameter = "
                                        + parameters[y]);
                            }

                        }
                    String[] inner = new String[5];
                    inner[0] = variableName;
                    inner[1] = size;
                    inner[2] = defaultValue;
                    globCount++;
                    inner[3] = String.valueOf(globCount);
                    inner[4] = condition;
                    finalListOfArray.add(inner);
                }
            }

            scratchArrayList = new String[finalListOfArray.size()][5];

            for (int i = 0; i < finalListOfArray.size(); i++) {
                String[] arr = (String[]) finalListOfArray.get(i);
                for (int j = 0; j < arr.length; j++) {
                    scratchArrayList[i][j] = arr[j];
                }
            }

            scratchArrayList =
                sortArray(
                    scratchArrayList,
                    pageNo,
                    countPerPage,
                    "STRING");

        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getScratchArrayByURL",
                "",
                "",
                "Exception - ",
                e);
			scratchArrayList = new String[0][0];
			return scratchArrayList;

        }

        return scratchArrayList;

    }

    /**
     * Returns one 6-column row per query declaration, passed through sortArray: 0 variable name, 1
     * query value, 2 ORD, 3 METHOD, 4 running index, 5 condition. Both QUERY_VAR lines and
     * nsl_query_var calls, commented out with # or not, are read. A missing or empty file yields a
     * zero-length array, and an exception returns null.
     */
    public String[][] getQueryVarByURL(String testProjName, String URL, String countRequired, int pageNo, int countPerPage) {
        Log.debugLog(className, "getQueryVarByURL", "", "", "Method started");

        String[][] queryVarList = null;

        try {
            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), false);

            if (fileContentVector == null
                || fileContentVector.size() <= 0) {
                Log.debugLog(
                    className,
                    "getQueryVarByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                String[][] temp = {
                };
                return temp;
            }
            String[] splitedLine;
            ArrayList listOfQueryVar = new ArrayList();
            int globalCount = -1;
            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();

                splitedLine =
                    rptUtilsBean.strToArrayData(line, " ");

                // Only lines whose first token equals one of these keywords exactly are read.
                if (splitedLine.length > 0
                    && (splitedLine[0].equals("QUERY_VAR")
                        || splitedLine[0].equals("nsl_query_var")
                        || splitedLine[0].equals("#nsl_query_var"))) {

                    String queryCookie = "";

                    // QUERY_VAR tokens are rejoined with single spaces. Unless the entry ends with
                    // ");", it is later read as a name and value with ORD "1" and METHOD "None".
                    if (splitedLine[0].equals("QUERY_VAR")) {
                        for (int k = 1; k < splitedLine.length; k++) {
                            if (k == 1) {
                                queryCookie = splitedLine[k];
                            } else {
                                queryCookie += " " + splitedLine[k];
                            }

                        }
                        listOfQueryVar.add(queryCookie);
                    } else {
                        // The # is kept in front so the condition test below can see it. Tokens
                        // after the keyword are joined with no separator.
                        if (splitedLine[0].equals("#nsl_query_var"))
                            queryCookie = "#";

                        for (int k = 1; k < splitedLine.length; k++) {
                            queryCookie =
                                queryCookie + splitedLine[k];
                        }

                        Log.debugLog(
                            className,
                            "getQueryVarByURL",
                            "",
                            "",
                            "The str query = " + queryCookie);
                        listOfQueryVar.add(queryCookie);
                    }
                }
            }

            queryVarList = new String[listOfQueryVar.size()][6];

            for (int i = 0; i < listOfQueryVar.size(); i++) {
                // The two groups can only both hold when the trimmed entry ends with ");", because
                // no entry starts with both "(" and "#(". So this branch takes exactly the entries
                // ending in ");", and every other entry is read as a plain name and value pair.
                if ((listOfQueryVar
                    .get(i)
                    .toString()
                    .trim()
                    .startsWith("(")
                    || listOfQueryVar
                    .get(i)
                    .toString()
                    .trim()
                    .endsWith(");"))
                    && (listOfQueryVar
                    .get(i)
                    .toString()
                    .trim()
                    .startsWith("#(")
                    || listOfQueryVar
                    .get(i)
                    .toString()
                    .trim()
                    .endsWith(");"))) {

                    String line =
                        listOfQueryVar.get(i).toString().trim();

                    int paramFinishIndex = line.lastIndexOf(")");
                    if (paramFinishIndex == -1)
                        continue;
                    if (paramFinishIndex != (line.length() - 2))
                        continue;

                    line =
                        line.substring(
                            line.indexOf("(") + 1,
                            paramFinishIndex);

                    // The split is on plain commas with no unescaping of quotes, so a comma inside
                    // a value splits it. varName is kept untrimmed.
                    String[] parameters = line.split(",");

                    String staticValue = "";
                    String dynamicValue = "";
                    String ord = "";
                    String method = "";
                    String condition = "enable";
                    if (listOfQueryVar
                        .get(i)
                        .toString()
                        .trim()
                        .startsWith("#"))
                        condition = "disable";

                    String varName = parameters[0];

                    for (int y = 1; y < parameters.length; y++) {
                        parameters[y] = parameters[y].trim();
                        // Prefix tests are case-insensitive and run in the order QUERY, ORD,
                        // METHOD. The Query value is kept untrimmed, while ORD and METHOD values
                        // are trimmed. A parameter with nothing after "=" has no second piece and
                        // throws, which makes the whole call return null.
                        if (parameters[y]
                            .toUpperCase()
                            .startsWith("QUERY")) {
                            String[] valueString =
                                parameters[y].split("=");
                            dynamicValue = valueString[1];
                        } else if (
                            parameters[y].toUpperCase().startsWith("ORD")) {
                            String[] ordValue = parameters[y].split("=");
                            ord = ordValue[1].trim();
                        } else if (
                            parameters[y]
                                .toUpperCase()
                                .startsWith("METHOD")) {
                            String[] methodValue = parameters[y].split("=");
                            method = methodValue[1].trim();
                        } else {
                            parameters[y] = parameters[y].trim();
                            Log.debugLog(
                                className,
                                "getQueryVarByURL",
                                "",
                                "",
                                "Invalid Parameter = "
                                    + parameters[y]);
                        }
                    }
                    queryVarList[i][0] = varName;
                    queryVarList[i][1] = dynamicValue;
                    queryVarList[i][2] = ord;
                    queryVarList[i][3] = method;
                    globalCount++;
                    queryVarList[i][4] = String.valueOf(globalCount);
                    queryVarList[i][5] = condition;

                } else {
                    // This needs at least two tokens. A one-token QUERY_VAR entry throws, and the
                    // whole call returns null.
                    String parameters[] =
                        rptUtilsBean.strToArrayData(
                            listOfQueryVar.get(i).toString(),
                            " ");
                    queryVarList[i][0] = parameters[0];
                    queryVarList[i][1] = parameters[1];
                    queryVarList[i][2] = "1";
                    queryVarList[i][3] = "None";
                    globalCount++;
                    queryVarList[i][4] = String.valueOf(globalCount);
                    queryVarList[i][5] = "enable";

                    if (listOfQueryVar.get(i).toString().trim().startsWith("#"))
                        queryVarList[i][5] = "disable";
                }
            }

            queryVarList =
                sortArray(
                    queryVarList,
                    pageNo,
                    countPerPage,
                    "STRING");

        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getQueryVarByURL",
                "",
                "",
                "Exception - ",
                e);
            return null;
        }

        return queryVarList;

    }

    /**
     * Slot 0 starts as "0" and takes the first value of each SVC_TIME line whose first value is
     * not "0". The next value, and a third when present, are appended. "SVC_TIME 2 100 200" gives
     * ["2", "100", "200"]. With no such line the result is ["0"]. Several matching lines overwrite
     * slot 0 but each appends its values. A missing file or an exception returns null.
     */
    public String[] getServiceTimeByURL(String testProjName, String URL, String releaseLevel) {

        Log.debugLog(
            className,
            "getSearchVarByURL",
            "",
            "",
            "Service File not found, It may be corrupted. Host="
                + testProjName
                + ", Service="
                + URL);
        try {

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), true);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getServiceTimeByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                return null;
            }
            ArrayList searchList = new ArrayList();
            String[] splitedLine = null;
            searchList.add("0");

            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();
                splitedLine = rptUtilsBean.strToArrayData(line, " ");

                // The keyword test is case-insensitive. A matching line whose first value is not
                // "0" needs at least three tokens; otherwise the index access throws and null is
                // returned.
                if (splitedLine.length > 0
                    && splitedLine[0].toUpperCase().equals("SVC_TIME")) {
                    if (!splitedLine[1].equals("0")) {
                        searchList.set(0, splitedLine[1]);
                        searchList.add(splitedLine[2]);
                        if (splitedLine.length > 3)
                                    searchList.add(splitedLine[3]);

                    }
                }

            }

            String[] list = new String[searchList.size()];

            for (int i = 0; i < searchList.size(); i++) {
                list[i] = (String) searchList.get(i).toString();
            }

            return list;
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getServiceTimeByURL",
                "",
                "",
                "Exception - ",
                e);
            return null;
        }

    }

    /**
     * Finds the first TEMPLATE_BASED_SVC_TIME line whose second token equals
     * searchServiceTemplateName. It returns the template name, the first value, and then the next
     * value (plus a fourth when present), or " " when the first value is "0".
     * "TEMPLATE_BASED_SVC_TIME t1 2 100" gives ["t1", "2", "100"], and "TEMPLATE_BASED_SVC_TIME t1
     * 0" gives ["t1", "0", " "]. With no match the result is ["-1"], not null. A missing file or
     * an exception returns null.
     */
    public String[] getTemplateServiceTimeByURL(String testProjName, String URL, String releaseLevel,String searchServiceTemplateName) {

        Log.debugLog(className,"getTemplateServiceTimeByURL","", "", "Method called. Host = "+testProjName+", Service = "+URL+", TEmplateName = "+searchServiceTemplateName);
        try {

            Vector fileContentVector =
                readFile(getServiceConfFilePath(testProjName, URL), true);

            if (fileContentVector == null) {
                Log.debugLog(
                    className,
                    "getTemplateServiceTimeByURL",
                    "",
                    "",
                    "Service File not found, It may be corrupted. Host="
                        + testProjName
                        + ", Service="
                        + URL);
                return null;
            }
            Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service File Date is:"+fileContentVector);

            ArrayList searchList = new ArrayList();
            String[] splitedLine = null;
            searchList.add("-1");
           
            for (int i = 0; i < fileContentVector.size(); i++) {
                String line = fileContentVector.elementAt(i).toString();
                splitedLine = rptUtilsBean.strToArrayData(line, " ");

                // The keyword test is case-insensitive, but the template name must match exactly.
                // A line holding only the keyword throws here, and null is returned. Lines after
                // the first match are never read.
                if (splitedLine.length > 0
                    && splitedLine[0].toUpperCase().equals("TEMPLATE_BASED_SVC_TIME")
                    && splitedLine[1].equals(searchServiceTemplateName)) {
                	 if (!splitedLine[2].equals("0")) {
                	 	searchList.set(0, splitedLine[1]);
                         searchList.add(splitedLine[2]);
                         searchList.add(splitedLine[3]);
                         if (splitedLine.length > 4) {
                             searchList.add(splitedLine[4]);

                         }
                        }
                	 else {
                		 searchList.set(0, splitedLine[1]);
                         searchList.add(splitedLine[2]);
                         searchList.add(" ");
                         	}
                	 break;
                }

            }

            
            String[] list = new String[searchList.size()];

            for (int i = 0; i < searchList.size(); i++) {
            	Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service File Data Value is:"+searchList.get(i));
                list[i] = (String) searchList.get(i).toString();
            }
            if(searchList.size()==0) {
            	Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service Time not present It return null"+list);
            	return null;
            }
            if(searchList.size()==1&&searchList.get(0).toString().equals("0")) {
            	Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service Time not present It return null bezcouse it contain only 0 value"+list);
            	return null;
            }
            Log.debugLog(className,"getTemplateServiceTimeByURL", "", "", "Service File Data is:"+list);
            return list;
        } catch (Exception e) {
            Log.stackTraceLog(
                className,
                "getTemplateServiceTimeByURL",
                "",
                "",
                "Exception - ",
                e);
            return null;
        }

    }
}
