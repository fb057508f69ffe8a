package pac1.Bean;
import java.util.Vector;

/**
 * Collects per-type parameter details of a service and removes response templates together with
 * their template-based configuration.
 */
public class CorrelationService {

	/************** PRIVATE DECLARATIONS *******************/
	private static String className = "CorrelationService";

	// ******************GET METHODS*******************************************

	/**
	 * Returns parameter info of all types
	 * 
	 * @param project
	 * @param service
	 * @param srcPth
	 * @param generatePkgFlag
	 * @param collectionIndex
	 * @return
	 */
	public String[][] getAllParameters(String project, String service, String srcPth, int generatePkgFlag, int collectionIndex) {
		// to get search_var_tag info
		String[][] search_Var_Info = getSearchVarByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] search_Parameter_Info = new String[search_Var_Info.length][4];
		// Search rows must have at least 16 columns; column 7 is not shown and column 15 holds the
		// NVExists flag.
		int index1 = 0;
		while (index1 < search_Var_Info.length) {
			search_Parameter_Info[index1][0] = search_Var_Info[index1][0];	// variable
																// name
			search_Parameter_Info[index1][1] = "Search";

			String temp = "Prefix=" + search_Var_Info[index1][1] + ", Suffix=" + search_Var_Info[index1][2] + ", Occurrence="
					+ search_Var_Info[index1][3] + ", StartOffset=" + search_Var_Info[index1][4] + ", MaxLength="
					+ search_Var_Info[index1][5] + ", Transform=" + search_Var_Info[index1][6] + ", IgnoreCase="
					+ search_Var_Info[index1][8] + ", Left Boundary Match=" + search_Var_Info[index1][9] + ", Search="
					+ search_Var_Info[index1][10] + ", lbBinary=" + search_Var_Info[index1][11] + ", lbRegExp="
					+ search_Var_Info[index1][12] + ", rbBinary=" + search_Var_Info[index1][13] + ", rbRegExp="
					+ search_Var_Info[index1][14];
			search_Parameter_Info[index1][2] = temp;
			search_Parameter_Info[index1][3] = search_Var_Info[index1][15];	//NVExists
			index1++;
		}

		// to get Query info
		String[][] query_Info = getQueryVarByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] query_Parameter_Info = new String[query_Info.length][4];
		int index2 = 0;
		while (index2 < query_Info.length) {
			query_Parameter_Info[index2][0] = query_Info[index2][0];	// variable
																// name
			query_Parameter_Info[index2][1] = "Query";

			// An empty ORD is shown as 1 and an empty Method as None. Column 5 is NVExists, so
			// query rows need at least 6 columns.
			String temp = "Query=" + query_Info[index2][1] + ", ORD=" + (query_Info[index2][2].toString().equals("") ? "1" : query_Info[index2][2]) + ", Method="
					+ (query_Info[index2][3].toString().equals("") ? "None" : query_Info[index2][3]);
			query_Parameter_Info[index2][2] = temp;
			query_Parameter_Info[index2][3] = query_Info[index2][5];	// NVExists
			index2++;
		}

		// to get Scratch info
		String[][] scratch_Info = getScratchVarByURL(project, service, srcPth);
		// Get the detail of each parameter
		String[][] scratch_Parameter_Info = new String[scratch_Info.length][4];
		int index3 = 0;
		while (index3 < scratch_Info.length) {
			scratch_Parameter_Info[index3][0] = scratch_Info[index3][0];	// variable
																// name
			scratch_Parameter_Info[index3][1] = "Scratch";
			String temp = "";
			// A blank or whitespace-only default is shown as "NA" on its own, without the
			// "DefaultValue=" label used otherwise.
			if (scratch_Info[index3][1].trim().equals(""))
				temp = "NA";
			else
				temp = "DefaultValue=" + scratch_Info[index3][1];
			scratch_Parameter_Info[index3][2] = temp;
			scratch_Parameter_Info[index3][3] = scratch_Info[index3][2];	//NVExists
			index3++;
		}

		// to get Scratch Array info
		String[][] scratchArray_Info = getScratchArrayByURL(project, service, srcPth, 1, 0);
		// Get the detail of each parameter
		String[][] scratchArray_Parameter_Info = new String[scratchArray_Info.length][4];
		int index3_1 = 0;
		while (index3_1 < scratchArray_Info.length) {
			scratchArray_Parameter_Info[index3_1][0] = scratchArray_Info[index3_1][0];	// variable name
			scratchArray_Parameter_Info[index3_1][1] = "Scratch Array";
			String temp = "";
			if (scratchArray_Info[index3_1][2].trim().equals(""))
				temp = "DefaultValue=NA";
			else
				temp = "DefaultValue=" + scratchArray_Info[index3_1][2];
			// With size 5 and a blank default this yields "Size=5, DefaultValue=NA". NVExists for
			// scratch arrays is column 4.
			scratchArray_Parameter_Info[index3_1][2] = "Size=" + scratchArray_Info[index3_1][1]+", " + temp;
			scratchArray_Parameter_Info[index3_1][3] = scratchArray_Info[index3_1][4];	//NVExists
			index3_1++;
		}

		// to get File info
		String[][] file_Info = getFileParameterByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] file_Parameter_Info = new String[file_Info.length][4];
		int index4 = 0;
		while (index4 < file_Info.length) {
			file_Parameter_Info[index4][0] = file_Info[index4][0];	// variable
																// name
			file_Parameter_Info[index4][1] = "Dataset";

			String temp = "Filename=" + file_Info[index4][1] + ", HeaderLine=" + file_Info[index4][7] + ", FirstDataLine="
					+ file_Info[index4][5] + ", ColumnDelimeter=" + file_Info[index4][6] + ", UpdateOn=" + file_Info[index4][2]
					+ ", RowSelectionMode=" + file_Info[index4][3] + ", ParameterValue(s)=" + file_Info[index4][4];
			file_Parameter_Info[index4][2] = temp;
			file_Parameter_Info[index4][3] = file_Info[index4][9];	// NVExists
			index4++;
		}

		// to get Indexed File info
		String[][] index_File_Info = getIndexFileParameterByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] index_File_Parameter_Info = new String[index_File_Info.length][4];
		int index5 = 0;
		while (index5 < index_File_Info.length) {
			index_File_Parameter_Info[index5][0] = index_File_Info[index5][0];	// variable
																			// name
			index_File_Parameter_Info[index5][1] = "Indexed Dataset";

			String temp = "Index=" + index_File_Info[index5][2] + ", Filename =" + index_File_Info[index5][1] + ", HeaderLine="
					+ index_File_Info[index5][6] + ", FirstDataLine=" + index_File_Info[index5][4] + ", ColumnDelimeter="
					+ index_File_Info[index5][5] + ", ParameterValue(s)=" + index_File_Info[index5][3];
			index_File_Parameter_Info[index5][2] = temp;
			index_File_Parameter_Info[index5][3] = index_File_Info[index5][8];	// NVExists
			index5++;
		}

		// to get DateTime info
		String[][] dateTime_Info = getDateTimeParameterByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] dateTime_Parameter_Info = new String[dateTime_Info.length][4];
		int index6 = 0;
		while (index6 < dateTime_Info.length) {
			dateTime_Parameter_Info[index6][0] = dateTime_Info[index6][0];	// variable
																		// name
			dateTime_Parameter_Info[index6][1] = "Date Time";
			String dateFormatSampleArray[][] = rptUtilsBean.getDateFormatArray();
			String sampleForFormat = "";
			int t = 0;
			
			while (t < dateFormatSampleArray.length) {
				// Quotes and "&quot;" are stripped only for the lookup, so the shown Format keeps
				// them. If several entries match, the last one wins. If none matches, Sample stays
				// empty.
				String temp = dateTime_Info[index6][1].replaceAll("\"", "").replaceAll("&quot;", "");
				if (dateFormatSampleArray[t][0].equals(temp))
					sampleForFormat = dateFormatSampleArray[t][1];
				t++;
			}
			String temp = "Format=" + dateTime_Info[index6][1] + ", Sample=" + sampleForFormat + ", Offset="
					+ dateTime_Info[index6][2] + ", UpdateOn=" + dateTime_Info[index6][3];
			dateTime_Parameter_Info[index6][2] = temp;
			dateTime_Parameter_Info[index6][3] = dateTime_Info[index6][5];	//NVExists
			index6++;
		}

		// to get random number info
		String[][] random_Num_Info = getRandomNumberByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] random_Num_Parameter_Info = new String[random_Num_Info.length][4];
		int index7 = 0;
		while (index7 < random_Num_Info.length) {
			random_Num_Parameter_Info[index7][0] = random_Num_Info[index7][0];	// variable
																// name
			random_Num_Parameter_Info[index7][1] = "Random Number";
			String temp = "Minimum=" + random_Num_Info[index7][1] + ", Maximum=" + random_Num_Info[index7][2] + ", Format="
					+ random_Num_Info[index7][3] + ", UpdateOn=" + random_Num_Info[index7][4];
			random_Num_Parameter_Info[index7][2] = temp;
			random_Num_Parameter_Info[index7][3] = random_Num_Info[index7][6];	//NVExists
			index7++;
		}

		// to get random string info
		String[][] random_String_Info = getRandomStringByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] random_String_Parameter_Info = new String[random_String_Info.length][4];
		int index8 = 0;
		while (index8 < random_String_Info.length) {
			random_String_Parameter_Info[index8][0] = random_String_Info[index8][0];	// variable
																	// name
			random_String_Parameter_Info[index8][1] = "Random String";
			String temp = "Minimum=" + random_String_Info[index8][1] + ", Maximum=" + random_String_Info[index8][2]
					+ ", CharacterSet=" + random_String_Info[index8][3] + ", UpdateOn=" + random_String_Info[index8][4];
			random_String_Parameter_Info[index8][2] = temp;
			random_String_Parameter_Info[index8][3] = random_String_Info[index8][7];	//NVExists
			index8++;
		}

		// to get unique number info
		String[][] unique_Number_Info = getUniqueNumberByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] unique_Number_Parameter_Info = new String[unique_Number_Info.length][4];
		int index9 = 0;
		while (index9 < unique_Number_Info.length) {
			unique_Number_Parameter_Info[index9][0] = unique_Number_Info[index9][0];	// variable
																		// name
			unique_Number_Parameter_Info[index9][1] = "Unique Number";
			String temp = "Format=" + unique_Number_Info[index9][1] + ", UpdateOn=" + unique_Number_Info[index9][2];
			unique_Number_Parameter_Info[index9][2] = temp;
			unique_Number_Parameter_Info[index9][3] = unique_Number_Info[index9][4];	//NVExists
			index9++;
		}

		// to get Cookie info
		String[][] cookie_Info = getCookieVarByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		String[][] cookie_Parameter_Info = new String[cookie_Info.length][4];
		int index10 = 0;
		while (index10 < cookie_Info.length) {
			cookie_Parameter_Info[index10][0] = cookie_Info[index10][0];	//variable name
			cookie_Parameter_Info[index10][1] = "Cookie";
			String decodeCookieValue = "";
			// Comparisons here trim and lower-case first, so " YES " counts as yes. Encoding
			// recognises only "all" and "specified"; any other value, empty included, means no
			// encoding.
			if (cookie_Info[index10][9].trim().toLowerCase().equals("yes"))
				decodeCookieValue = "Decode";
			else
				decodeCookieValue = "Do not decode";
			String encodeInResponseTemplate = "";
			encodeInResponseTemplate = cookie_Info[index10][8];
			if (encodeInResponseTemplate.trim().toLowerCase().equals("all"))
				encodeInResponseTemplate = "Encode All character";
			else if (encodeInResponseTemplate.trim().toLowerCase().equals("specified"))
				encodeInResponseTemplate = "Encode specified character";
			else
				encodeInResponseTemplate = "Do not encode";
			String actionOnNotFound = "";
			if (cookie_Info[index10][5].trim().toLowerCase().equals("warning"))
				actionOnNotFound = "Log massage";
			else
				actionOnNotFound = "Do not log massage";
			String temp = "CookieName=" + cookie_Info[index10][1] + ", StartOffset=" + cookie_Info[index10][2] + ", MaxLength=" + cookie_Info[index10][3]
					+ ", DecodeCookieValue=" + decodeCookieValue + ", Transform=" + cookie_Info[index10][7] + ", EncodeInResponseTemplate="
					+ encodeInResponseTemplate + ", ActionOnNotFound=" + actionOnNotFound + ", DefaultValue="
					+ cookie_Info[index10][6] + ", SpecifiedChars=" + cookie_Info[index10][4];
			cookie_Parameter_Info[index10][2] = temp;
			cookie_Parameter_Info[index10][3] = cookie_Info[index10][11];	//NVExists
			index10++;
		}
		
		// to get XML Parameters info
		String[][] xml_Info = getXMLParametersByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each parameter
		
		String[][] xml_Parameter_Info = new String[xml_Info.length][4];
		
		int index11 = 0;
		while (index11 < xml_Info.length) {
			xml_Parameter_Info[index11][0] = xml_Info[index11][0];	// variable name
			xml_Parameter_Info[index11][1] = "XML";
			
			String valueType = "";
			// "<>" selects the node value. Any other non-empty value is wrapped in one character
			// on each side, which is stripped: "[id]" gives "id". Such a value needs at least two
			// characters, or substring throws. An empty value leaves ValueType blank.
			if(xml_Info[index11][2].equals("<>"))
				valueType = "Node Value";
			else if (!xml_Info[index11][2].equals("") ){
				
				// Strip the first and last character around the attribute name
				String attributeName = xml_Info[index11][2].substring(1,xml_Info[index11][2].length()-1);
				valueType = "Attribute Value, AttributeName="+attributeName;
			}
			
			String nodeSelectionCriteria = ", NodeSelectionCriteria=None";
			if (!xml_Info[index11][3].equals("")) {
				
				// Criteria are stored separated by "|" and shown joined with " AND ", so "a=1|b=2"
				// becomes "a=1 AND b=2".
				String [] criteriaVector = rptUtilsBean.split(xml_Info[index11][3],"|");
				
				nodeSelectionCriteria = ", NodeSelectionCriteria=";
				int ii = 0;
				while(ii < criteriaVector.length){
					if (ii == 0) 
						nodeSelectionCriteria += criteriaVector[ii];
					else 
						nodeSelectionCriteria += " AND " + criteriaVector[ii];
					ii++;
				}
			}
			// Only NodePath, ValueType and the criteria text pass through escapeHTML; Occurrence,
			// Conversion and the skip byte counts are appended as stored.
			String temp = "NodePath=" + FileBean.escapeHTML(xml_Info[index11][1]) + ", Occurrence=" + 
							xml_Info[index11][4] + ", Conversion=" + xml_Info[index11][5] + ", ValueType=" +
							FileBean.escapeHTML(valueType) + FileBean.escapeHTML(nodeSelectionCriteria);						 
						
			xml_Parameter_Info[index11][2] = temp + ",BodySkipStartBytes=" + xml_Info[index11][8] + ",BodySkipEndBytes=" + xml_Info[index11][9];
						
			xml_Parameter_Info[index11][3] = xml_Info[index11][10];	//NVExists

			index11++;
		}
		
		// to get Indexed global datasource
		String[][] indexDS_Info = getIndexedDataSourceByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each indexed global datasource
		String[][] indexDS_Parameter_Info = new String[indexDS_Info.length][4];
		int index12 = 0;
		while (index12 < indexDS_Info.length) {
			// variable name
			indexDS_Parameter_Info[index12][0] = indexDS_Info[index12][2];
			indexDS_Parameter_Info[index12][1] = "Global Indexed DataSource";
			String temp = "Dataset=" + indexDS_Info[index12][0] + ", Index Parameter=" + indexDS_Info[index12][1];
			indexDS_Parameter_Info[index12][2] = temp;
			indexDS_Parameter_Info[index12][3] = indexDS_Info[index12][4];	//NVExists
			index12++;
		}
		// to get request body parameters info
		String[][] reqPardata = getRequestParametersByURL(project, service, srcPth, generatePkgFlag, collectionIndex);
		// Get the detail of each request body parameter
		String[][] dataparam = new String[reqPardata.length][4];
		int index13 = 0;
		while (index13 < reqPardata.length) {
			// Name of variable
			dataparam[index13][0] = reqPardata[index13][0];
			// For request body rows NVExists comes from column 12, so these rows need at least 13
			// columns.
			dataparam[index13][3] = reqPardata[index13][12];
			// Type of variable
			dataparam[index13][1] = "Request Body";
			String decodeAttributeValue = "";
			// Same decode, encode and not-found mapping as for cookies, but read from columns 8, 9
			// and 5 of the request body row.
			if (reqPardata[index13][8].trim().toLowerCase().equals("yes"))
				decodeAttributeValue = "Decode";
			else
				decodeAttributeValue = "Do not decode";
			String encodeInResponseTemplate = "";
			encodeInResponseTemplate = reqPardata[index13][9];
			if (encodeInResponseTemplate.trim().toLowerCase().equals("all"))
				encodeInResponseTemplate = "Encode All character";
			else if (encodeInResponseTemplate.trim().toLowerCase().equals("specified"))
				encodeInResponseTemplate = "Encode specified character";
			else
				encodeInResponseTemplate = "Do not encode";
			String actionOnNotFound = "";
			if (reqPardata[index13][5].trim().toLowerCase().equals("warning"))
				actionOnNotFound = "Log massage";
			else
				actionOnNotFound = "Do not log massage";
			String temp = "AttributeName=" + reqPardata[index13][1] + ", Occurrence=" + reqPardata[index13][2] + ", StartOffset="
					+ reqPardata[index13][3] + ", MaxLength=" + reqPardata[index13][4] + ", ActionOnNotFound=" + actionOnNotFound
					+ ", DefaultValue=" + reqPardata[index13][6] + ", Transform=" + reqPardata[index13][7]
					+ ", DecodeAttributeValue=" + decodeAttributeValue + ", EncodeInResponseTemplate=" + encodeInResponseTemplate;
			dataparam[index13][2] = temp + ", SpecifiedChars=" + reqPardata[index13][10];	
			index13++;
		}

		// Array to store information of all parameter
		String[][] allScenarioParameterInfo = new String[search_Parameter_Info.length
				+ query_Parameter_Info.length + scratch_Parameter_Info.length
				+ file_Parameter_Info.length + index_File_Parameter_Info.length
				+ dateTime_Parameter_Info.length
				+ random_Num_Parameter_Info.length
				+ random_String_Parameter_Info.length
				+ unique_Number_Parameter_Info.length
				+ cookie_Parameter_Info.length + xml_Parameter_Info.length + scratchArray_Parameter_Info.length + indexDS_Parameter_Info.length + dataparam.length][4];

		// index15 is the next free row in the combined array and is never reset. Rows come out in
		// the order the copy loops run, which is not the order the types are read above. Scratch
		// arrays follow Search rows, ahead of Query rows.
		int index14 = 0;
		int index15 = 0;
		while (index14 < search_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = search_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = search_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = search_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = search_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		
		index14 = 0;
		while (index14 < scratchArray_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = scratchArray_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = scratchArray_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = scratchArray_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = scratchArray_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		
		index14 = 0;
		while (index14 < query_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = query_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = query_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = query_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = query_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		
		index14 = 0;
		while (index14 < scratch_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = scratch_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = scratch_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = scratch_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = scratch_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < file_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = file_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = file_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = file_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = file_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < index_File_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = index_File_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = index_File_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = index_File_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = index_File_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < dateTime_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = dateTime_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = dateTime_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = dateTime_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = dateTime_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < random_Num_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = random_Num_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = random_Num_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = random_Num_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = random_Num_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < random_String_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = random_String_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = random_String_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = random_String_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = random_String_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < unique_Number_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = unique_Number_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = unique_Number_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = unique_Number_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = unique_Number_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < cookie_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = cookie_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = cookie_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = cookie_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = cookie_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < xml_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = xml_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = xml_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = xml_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = xml_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		while (index14 < indexDS_Parameter_Info.length) {
			allScenarioParameterInfo[index15][0] = indexDS_Parameter_Info[index14][0];
			allScenarioParameterInfo[index15][1] = indexDS_Parameter_Info[index14][1];
			allScenarioParameterInfo[index15][2] = indexDS_Parameter_Info[index14][2];
			allScenarioParameterInfo[index15][3] = indexDS_Parameter_Info[index14][3];
			index15++;
			index14++;
		}
		index14 = 0;
		//Add entries in allscenariolist
		while (index14 < dataparam.length) {
			allScenarioParameterInfo[index15][0] = dataparam[index14][0];
			allScenarioParameterInfo[index15][1] = dataparam[index14][1];
			allScenarioParameterInfo[index15][2] = dataparam[index14][2];
			allScenarioParameterInfo[index15][3] = dataparam[index14][3];
			index15++;
			index14++;
		}
		return allScenarioParameterInfo;
	}

	

	/**
	 * Maps "%0Nlu" for N from 1 to 9, compared case-insensitively, to the value 1 padded to N
	 * digits: "%04lu" gives "0001". Any other format, including "%10lu" or an empty string, gives
	 * "01". A null format throws.
	 */
	public String getSampleValueByNumberFormat(String format) {
		if (format.equalsIgnoreCase("%01lu"))
			return "1";
		if (format.equalsIgnoreCase("%02lu"))
			return "01";
		if (format.equalsIgnoreCase("%03lu"))
			return "001";
		if (format.equalsIgnoreCase("%04lu"))
			return "0001";
		if (format.equalsIgnoreCase("%05lu"))
			return "00001";
		if (format.equalsIgnoreCase("%06lu"))
			return "000001";
		if (format.equalsIgnoreCase("%07lu"))
			return "0000001";
		if (format.equalsIgnoreCase("%08lu"))
			return "00000001";
		if (format.equalsIgnoreCase("%09lu"))
			return "000000001";
		return "01";
	}


	/**
	 * Delete selected Template
	 * 
	 * @param project
	 * @param service
	 * @param srcPth
	 * @param deletedTemplates
	 * @return
	 */
	public boolean deleteTemplate(String project, String service, String srcPth, String[] deletedTemplates) {
		Log.debugLog(className, "deleteTemplate", "", "", "Method started service=" + service);

		// To get the respective detail of response template
		String[][] responseTemplateInfo = getResponseTemplateInfoByURL(project, service, srcPth);
		// Stays false when the list is empty or no name matches. Otherwise it holds only the
		// status code update result for the last matched template, so an earlier failure is
		// overwritten.
		boolean bStatus = false;

		int x = 0;
		while (x < deletedTemplates.length) {
			Log.debugLog(className, "deleteTemplate", "", "", "get the respective detail of template = " + deletedTemplates[x]);
			int y = 0;
			while (y < responseTemplateInfo.length) {
				// If template name found
				if (responseTemplateInfo[y][0].equals(deletedTemplates[x])) {
					// To get the all parameter having same template name
					String tformat = responseTemplateInfo[y][2];
					String tTransform = responseTemplateInfo[y][6];
					// Both template bodies are read before updateResponseTemplate runs the delete,
					// so their contents can be passed to it.
					StringBuffer responseTemplate = getRequestResponseFileContents(project, service, srcPth, "response", deletedTemplates[x]);
					StringBuffer requestTemplate = getRequestResponseFileContents(project, service, srcPth, "request", deletedTemplates[x]);
					String tEscapeMessageBody = responseTemplateInfo[y][5];
					String tPlaceHold = responseTemplateInfo[y][1];
					updateResponseTemplate(project, service, srcPth, "delete", deletedTemplates[x], "", tformat, tTransform, responseTemplate, requestTemplate, tEscapeMessageBody, tPlaceHold);
					// Disassociate Http headers from this template (If any)
					updateTemplateBasedHttpHeaders(project, service, srcPth, deletedTemplates[x], deletedTemplates[x], "");
					// Disassociate status code from template (if any)
					bStatus = updateTemplateBasedStatusCode(project, service, srcPth, deletedTemplates[x], deletedTemplates[x], "","");
					Log.debugLog(className, "deleteTemplate", "", "", "template name' " + deletedTemplates[x] + "has deleted");
					// Only the first row with this name is processed; duplicate rows with the same
					// name are left untouched.
					break;
				}
				// If template name not found
				y++;
			}
			x++;
		}
		Log.debugLog(className, "deleteTemplate", "", "", " template deleted");
		return bStatus;
	}

	/** Delete all keyword which have some template based information
	 *  @param project
	 *  @param service
	 *  @param srcPth
	 *  @param deletedTemplates
	 * @return status of writing the service configuration file
	 */
	public boolean deleteTemplateBasedKeyword(String project, String service, String srcPth, String[] deletedTemplates) {

		try {
			Log.debugLog(className, "deleteTemplateBasedKeyWord", "", "", "Method started service=" + service);
			Vector VServiceDataContent = readFile(getServiceConfFilePath(project, service), false);
			String string = "";
			String templateBasedDebugTrace = "";
			String templateBasedTimePerTransaction = "";
			String templateBasedDebugText = "";
			String templateBasedModuleMasks = "";
			String templateBasedHttpHeaders = "";
			Vector vFinalDataContent = new Vector();
			int i = 0;
			boolean delete;
			while (i < VServiceDataContent.size()) {
				delete = false;
				// Every line is trimmed before it is kept, so kept lines are written back without
				// leading or trailing whitespace.
				string = VServiceDataContent.elementAt(i).toString().trim();
				int k = 0;
				while (k < deletedTemplates.length) {
					// Matching is by prefix with no delimiter after the name. Deleting template
					// "abc" therefore also drops lines for a template named "abcd".
					templateBasedDebugTrace = "TEMPLATE_BASED_DEBUG_TRACE " + deletedTemplates[k];
					templateBasedTimePerTransaction = "TEMPLATE_BASED_SVC_TIME " + deletedTemplates[k];
					templateBasedDebugText = "TEMPLATE_BASED_DEBUG_LOG " + deletedTemplates[k];
					templateBasedModuleMasks = "TEMPLATE_BASED_MODULEMASK " + deletedTemplates[k];
					templateBasedHttpHeaders = "TEMPLATE_BASED_HEADER " + deletedTemplates[k];
					if (string.startsWith(templateBasedDebugTrace) || string.startsWith(templateBasedTimePerTransaction) || string.startsWith(templateBasedDebugText) || string.startsWith(templateBasedModuleMasks) || string.startsWith(templateBasedHttpHeaders)) {
						delete = true;
					}
					k++;
				}
				// A line is kept only if it matches no keyword for any deleted template. With an
				// empty list, every line is kept.
				if(delete == false){
					vFinalDataContent.add(string);
				}
				i++;
			}

			// for writing the file.
			return writeToFile(getServiceConfFilePath(project, service), vFinalDataContent, project, service);
		} catch (Exception e) {
			// Any exception while reading, filtering or writing is logged, and the method returns
			// false.
			Log.stackTraceLog(className, "deleteTemplateBasedKeyWord", "", "", "Exception - ", e);
		}
		return false;
	}

}
