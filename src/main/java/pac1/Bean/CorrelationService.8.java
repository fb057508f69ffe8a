package pac1.Bean;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CorrelationService {
	private static String className = "CorrelationService";

	public String tmpTemplateName = "";
	
	public String generateTemplateNameIfDuplicate(String hostName, String strServiceName, String URL, String strTemplateName) {
		String templateName = strTemplateName;
		Log.debugLog(className, "generateTemplateNameIfDuplicate", "",
				"", "Method started service = " + strServiceName + ", templateName = " + strTemplateName);

		try {
			int i = 1;

			while (isTemplateNameExist(hostName, strServiceName, URL, templateName)) {
				templateName = strTemplateName + "_" + i;
				Log.debugLog(className, "generateTemplateNameIfDuplicate", "",
						"", "new generated template name = " + templateName);
				i++;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "generateTemplateNameIfDuplicate", "",
					"", "Exception - ", e);
			return strTemplateName;
		}
		return templateName;
	}

	public boolean isTemplateNameExist(String hostName, String strServiceName, String URL, String strTemplateName) {
		Log.debugLog(className, "isTemplateNameExist", "", "",
				"Method started service = " + strServiceName + ", templateName = " + strTemplateName);
		boolean isTemplateExist = false;

		try {
			String templateName = strTemplateName;
			String confPath = getServiceConfFilePath(hostName, strServiceName);
			Vector data = readFile(confPath, true);
			String lineName = "";
			if (data == null) {
				Log.debugLog(className, "isTemplateNameExist", "", "",
						"URL File not found, It may be corrupted.");
			}
			else
			{
			for (int i = 0; i < data.size(); i++) {
				lineName = data.elementAt(i).toString();
				if (lineName.indexOf("RESPONSE_TEMPLATE") > -1) {
					// The template name is the second space separated token of the line
					String[] arrLine = rptUtilsBean.strToArrayData(lineName, " ");
					Log.debugLog(className, "isTemplateNameExist", "", "","arrLine[1] = " + arrLine[1] + ", templateName = " + strTemplateName);
					if (arrLine.length > 1) {
						if (arrLine[1].equals(strTemplateName)) {
							return true;
						}

					}
				}
			}
			}

		} catch (Exception e) {
			Log.stackTraceLog(className, "isTemplateNameExist", "", "",
					"Exception - ", e);

		}
		return isTemplateExist;
	}
	
	public void makeDirs(String strPath)
	{
		Log.debugLog(className, "makeDirs", "", "",
				"Method started strPath=" + strPath);
		try
		{
			int i = strPath.lastIndexOf("/");
			if (i > -1) {
				strPath = strPath.substring(0, i);
			}
			
			File f = new File(strPath);
			boolean success = f.mkdirs();
			if (!success) {
				Log.debugLog(className, "makeDirs", "", "",
						"Unable to create directory or it is already there. path = " + strPath);
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "makeDirs", "", "",
					"Exception - ", e);
		}
	}

	public boolean addResponseTemplate(String hostName, String strServiceName, String URL, String tmpTemplateName, String responseCode, String paramFileName, StringBuffer responseBody, StringBuffer requestBody, String status, String templateType) {
		
		return addResponseTemplate(hostName, strServiceName, URL, tmpTemplateName, responseCode, paramFileName, responseBody, requestBody, null, null, false, status, templateType);
		
	}
	
	public boolean addResponseTemplate(String hostName, String strServiceName, String URL, String tmpTemplateName, String responseCode, String paramFileName, StringBuffer responseBody, StringBuffer requestBody, StringBuffer requestContent, StringBuffer responseContent, boolean isCaptured, String status, String templateType) {
		Log.debugLog(className, "addResponseTemplate", "", "", "Method started");
		boolean isFileGenerated = false;
		this.tmpTemplateName = tmpTemplateName;
		try {
			
			if(responseCode.equals("")) {
				responseCode = "NA";
			}
			
			if(isCaptured && responseCode.equals("NA"))
			{
				status = "inactive";
			}
			
			String templateName = generateTemplateNameIfDuplicate(hostName, strServiceName, URL, tmpTemplateName);
						
			String strPath = getServiceConfFilePath(hostName, strServiceName);

			int i = strPath.lastIndexOf("/");
			String path = "";
			if (i > -1) {
				path = strPath.substring(0, i);
			}
			
			File f = new File(path);
			boolean success = f.mkdirs();
			if (!success) {
				Log.debugLog(className, "addResponseTemplate", "", "",
						"Unable to create directory or it is already there. path = " + path);
			}

			File confFile = new File(strPath);
			if (!confFile.exists()) {
				confFile.createNewFile();
			}

			String fileName = generateNewResponseFileName(hostName, strServiceName, URL, paramFileName, templateName);
			
			String strConfData = "";
			
			if(!templateType.startsWith("RequestBased"))
			{
				strConfData = "RESPONSE_TEMPLATE " + templateName + " " + templateType + " " + fileName + " " + status + " " + responseCode;
			}
			else
			{
				strConfData = "RESPONSE_TEMPLATE " + templateName + " " + templateType + " " + fileName + " " + status;
			}

			FileWriter fstream = new FileWriter(strPath, true);
			BufferedWriter out = new BufferedWriter(fstream);
			out.write("\n" + strConfData + "\n");
			out.close();

			File resFile = new File(getServicePath(hostName, strServiceName) + fileName);
			if (!resFile.exists()) {
				resFile.createNewFile();
			}

			File reqFile = new File(getServicePath(hostName, strServiceName) + fileName + ".req");
			if (!reqFile.exists()) {
				reqFile.createNewFile();
			}

			File capturedResFile = null;
			
			File capturedReqFile = null;
			
			if (isCaptured) {
				capturedResFile = new File(getServicePath(hostName, strServiceName) + fileName + ".rep" + ".captured");
				if(!capturedResFile.exists())
					capturedResFile.createNewFile();
				
				capturedReqFile = new File(getServicePath(hostName, strServiceName) + fileName + ".req" + ".captured");
				if(!capturedReqFile.exists())
					capturedReqFile.createNewFile();
				
			}
			
			// If request or response body content is null then only request
			// and response files will be created.
			if (requestContent != null && responseContent != null) {
				
				FileOutputStream resContentOut = new FileOutputStream(resFile);
				
				PrintStream resPrintStram = new PrintStream(resContentOut);
				
				resPrintStram.print(responseContent);
				
				resPrintStram.close();
								
				FileOutputStream reqContentOut = new FileOutputStream(reqFile);
				
				PrintStream reqPrintStram = new PrintStream(reqContentOut);
				
				reqPrintStram.print(requestContent);
				
				reqPrintStram.close();
				
			} else {

				if (requestContent == null)
					Log.debugLog(className, "addResponseTemplate", "", "",
							"Content of request body file is null.");
				else if (responseContent == null)
					Log.debugLog(className, "addResponseTemplate", "", "",
							"Content of response body file is null.");

			}
			
			
			FileOutputStream resOut = null;			
			FileOutputStream reqOut = null;
			
			PrintStream p = null;
			PrintStream p1 = null;
			
			if(!isCaptured)
			{
				resOut = new FileOutputStream(resFile);			
				reqOut = new FileOutputStream(reqFile);
				
			}
			else
			{
				resOut = new FileOutputStream(capturedResFile);			
				reqOut = new FileOutputStream(capturedReqFile);
			}
			
			
			p = new PrintStream(resOut);

			p.print(responseBody.toString());
			p.close();

			p1 = new PrintStream(reqOut);
			if (requestBody != null) {
				p1.print(requestBody.toString());
			} else {
				Log.debugLog(className, "addResponseTemplate", "", "",
						"request data is null.");
			}
			p1.close();
			
			writeToLogFile(hostName, strServiceName);

			isFileGenerated = true;
		} catch (Exception e) {
			Log.stackTraceLog(className, "addResponseTemplate", "", "",
					"Exception - ", e);
			isFileGenerated = false;
		}
		return isFileGenerated;
	}

	public String prettyXMLFormat(String strXML) {
		Log.debugLog(className, "prettyXMLFormat", "", "", "Method started");
		try {
			final int PRETTY_PRINT_INDENT_FACTOR = 2;
			strXML.replaceAll("\"", "'");
			StreamSource xmlInput = new StreamSource(new StringReader(strXML));
			StringWriter stringWriter = new StringWriter();
			StreamResult xmlOutput = new StreamResult(stringWriter);
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			// Do not resolve external DTDs or stylesheets from the input
			transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
			transformerFactory.setAttribute("indent-number",
					PRETTY_PRINT_INDENT_FACTOR);
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(xmlInput, xmlOutput);
			return xmlOutput.getWriter().toString();
		} catch (Exception e) {
			Log.stackTraceLog(className, "prettyXMLFormat", "", "", "Exception - ", e);
		}
		return strXML;
	}

	public boolean deleteAllParameter(String hostName, String strServiceName, String URL, String[] arrSelectedLType) {
		Log.debugLog(
				className,
				"deleteAllParameter",
				"",
				"",
				"Method started. hostName = " + hostName + ", serviceName = "
						+ strServiceName + ", URL = " + URL);

		try {
			
			int[] arrBulkdel = new int[arrSelectedLType.length];
			
			for(int i = 0; i < arrSelectedLType.length; i++)
			{
				Log.debugLog(className, "deleteAllParameter", "",
						"", "Getting Index for delete = "+arrSelectedLType[i]);
				int z = Integer.parseInt(arrSelectedLType[i]);
				arrBulkdel[i] = z;
			}
			
			Arrays.sort(arrBulkdel);
			
			ArrayList arrListbduSearch = new ArrayList();
			
			ArrayList arrListbduScratch = new ArrayList();
			
			ArrayList arrListbduquery = new ArrayList();
			
			ArrayList arrListbduDataset = new ArrayList();
			
			ArrayList arrListbduDateTime = new ArrayList();
			
			ArrayList arrListbduRandomNumber = new ArrayList();

			ArrayList arrListbduRandomString = new ArrayList();
			
			ArrayList arrListbduUniqueNumber = new ArrayList();
			
			ArrayList arrListbduIndexedDataSet = new ArrayList();
			
			ArrayList arrListbduCookie = new ArrayList();
			
			ArrayList arrListbduXMLData = new ArrayList();
			
			ArrayList arrListbduScratchArray = new ArrayList();
			
			ArrayList arrListbduGlobalIndexed = new ArrayList();
			
			ArrayList arrListbduRequestBody = new ArrayList();
			
			String[][] arrAllData = getAllParameters(hostName, strServiceName, URL, 1, 0);
			
			int i = 1;
			
			int countSearch = -1;
			int countQuery = -1;
			
			int countScratch = -1;
			int countDataset = -1;
			int countDateTime = -1;
			
			int countRandomNumber = -1;
			int countRandomString = -1;
			
			int countUniqueNumber = -1;

			int countIndexedDataSet = -1;
			
			int countCookie = -1;
			
			int countXMLData = -1;
			
			int countScratchArray = -1;
			
			int countGlobalIndexed = -1;
			
			int countRequestBody = -1;
			
			for(int j = 0; j < arrAllData.length; j++)
			{
				
				int m = j;
				
				for(int k = 0; k < arrBulkdel.length; k++)
				{
					if (arrAllData[j][1].equals("Search")) {

						if (m == j) {
							countSearch++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduSearch.add(countSearch);
						}

					} else if (arrAllData[j][1].equals("Scratch")) {

						if (m == j) {
							countScratch++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduScratch.add(countScratch);
						}

					}  else if (arrAllData[j][1].equals("Scratch Array")) {

						if (m == j) {
							countScratchArray++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduScratchArray.add(countScratchArray);
						}

					} else if (arrAllData[j][1].equals("Dataset")) {

						if (m == j) {
							countDataset++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduDataset.add(countDataset);
						}

					} else if (arrAllData[j][1].equals("Date Time")) {

						if (m == j) {
							countDateTime++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduDateTime.add(countDateTime);
						}

					} else if (arrAllData[j][1].equals("Query")) {

						if (m == j) {
							countQuery++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduquery.add(countQuery);
						}

					} else if (arrAllData[j][1].equals("Random Number")) {

						if (m == j) {
							countRandomNumber++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduRandomNumber.add(countRandomNumber);
						}

					} else if (arrAllData[j][1].equals("Random String")) {

						if (m == j) {
							countRandomString++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduRandomString.add(countRandomString);
						}

					} else if (arrAllData[j][1].equals("Unique Number")) {

						if (m == j) {
							countUniqueNumber++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduUniqueNumber.add(countUniqueNumber);
						}

					} else if (arrAllData[j][1].equals("Indexed Dataset")) {

						if (m == j) {
							countIndexedDataSet++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduIndexedDataSet.add(countIndexedDataSet);
						}

					} else if (arrAllData[j][1].equals("Cookie")) {

						if (m == j) {
							countCookie++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduCookie.add(countCookie);
						}

					} else if ( arrAllData[j][1].trim().equals("XML") ) {

						if (m == j) {
							countXMLData++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduXMLData.add(countXMLData);
						}

					} else if ( arrAllData[j][1].trim().equals("Global Indexed DataSource") ) {

						if (m == j) {
							countGlobalIndexed++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduGlobalIndexed.add(countGlobalIndexed);
						}

					} else if ( arrAllData[j][1].trim().equals("Request Body") ) {

						if (m == j) {
							countRequestBody++;
							m++;
						}

						if (arrBulkdel[k] == j) {
							arrListbduRequestBody.add(countRequestBody);
						}

					}
					
				}
				
			}
						
			//Delete all search			
			if(arrListbduSearch.size() > 0)
			{				
				Object[] arrSearchIn = arrListbduSearch.toArray();
				int[] ser = new int[arrListbduSearch.size()];
							
				// read all search variable of URL
				String[][] arrSearchPara = getSearchVarByURL(hostName,
						strServiceName, URL, 1, 0);
				
				for (int j = 0; j < arrSearchIn.length; j++) 
				{
					int z = Integer.parseInt(arrSearchIn[j].toString());
					
					ser[j] = Integer.parseInt(arrSearchPara[z][7]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 1, "delete",
						ser, null);
			}
			
			/////End Delete all Search
			
			//Delete all Scratch
			
			if(arrListbduScratch.size() > 0)
			{				
				Object[] arrScratch = arrListbduScratch.toArray();
				int[] scratch = new int[arrListbduScratch.size()];
				
				for (int j = 0; j < arrScratch.length; j++) 
				{
					int z = Integer.parseInt(arrScratch[j].toString());
					
					scratch[j] = z; 
				}
				
				updateServiceObj(hostName, strServiceName, URL, 2, "delete", scratch, null);
			}
			
			//End Delete all Scratch
						
			
			//Delete all Dataset			
			if(arrListbduDataset.size() > 0)
			{				
				Object[] arrDatsetIn = arrListbduDataset.toArray();
				int[] ser = new int[arrListbduDataset.size()];
				
				// read all Dataset variable of URL
				String[][] arrFileParameterModel = getFileParameterByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrDatsetIn.length; j++) 
				{
					int z = Integer.parseInt(arrDatsetIn[j].toString());					
					ser[j] = Integer.parseInt(arrFileParameterModel[z][8]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 6, "delete", ser, null);
			}			
			/////End Delete all Dataset
			
			///Delete all Date Time
			if(arrListbduDateTime.size() > 0)
			{				
				Object[] arrDateTimeIn = arrListbduDateTime.toArray();
				int[] ser = new int[arrListbduDateTime.size()];
				
				// read all Date Time variable of URL
				String[][] arrFileDateTimeModel = getDateTimeParameterByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrDateTimeIn.length; j++) 
				{
					int z = Integer.parseInt(arrDateTimeIn[j].toString());					
					ser[j] = Integer.parseInt(arrFileDateTimeModel[z][4]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 8, "delete", ser, null);
			}
			/////End Delete all Date Time
			
			//Start Delete all Query Variable
			if(arrListbduquery.size() > 0)
			{				
				Object[] arrQueryIn = arrListbduquery.toArray();
				int[] ser = new int[arrListbduquery.size()];
								
				String[][] arrQueryParaModel = getQueryVarByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrQueryIn.length; j++) 
				{
					int z = Integer.parseInt(arrQueryIn[j].toString());					
					ser[j] = Integer.parseInt(arrQueryParaModel[z][4]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 5, "delete", ser, null);
			}
			//End Delete all Query Variable
			
			//Delete Random Number
			if(arrListbduRandomNumber.size() > 0)
			{				
				Object[] arrRandomNumberIn = arrListbduRandomNumber.toArray();
				int[] ser = new int[arrListbduRandomNumber.size()];
								
				String[][] arrRandomNumberModel = getRandomNumberByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrRandomNumberIn.length; j++) 
				{
					int z = Integer.parseInt(arrRandomNumberIn[j].toString());					
					ser[j] = Integer.parseInt(arrRandomNumberModel[z][5]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 9, "delete", ser, null);
			}
			//End Delete Random Number
			
			//Delete Random String
			if(arrListbduRandomString.size() > 0)
			{				
				Object[] arrRandomStringIn = arrListbduRandomString.toArray();
				
				int[] ser = new int[arrListbduRandomString.size()];
								
				String[][] arrRandomStringModel = getRandomStringByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrRandomStringIn.length; j++) 
				{					
					int z = Integer.parseInt(arrRandomStringIn[j].toString());
					
					ser[j] = Integer.parseInt(arrRandomStringModel[z][5]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 10, "delete", ser, null);
			}
			//End Delete Random String
			
			//Delete Unique Number
			if(arrListbduUniqueNumber.size() > 0)
			{				
				Object[] arrUniqueNumberIn = arrListbduUniqueNumber.toArray();
				int[] ser = new int[arrListbduUniqueNumber.size()];
								
				String[][] arrUniqueNumberModel = getUniqueNumberByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrUniqueNumberIn.length; j++) 
				{
					int z = Integer.parseInt(arrUniqueNumberIn[j].toString());					
					ser[j] = Integer.parseInt(arrUniqueNumberModel[z][3]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 11, "delete", ser, null);
			}
			//End Delete Unique Number
			
			//Delete Indexed Data Set
			if(arrListbduIndexedDataSet.size() > 0)
			{				
				Object[] arrIndexedDataSetIn = arrListbduIndexedDataSet.toArray();
				int[] ser = new int[arrListbduIndexedDataSet.size()];
								
				String[][] arrIndexedDataSetModel = getIndexFileParameterByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrIndexedDataSetIn.length; j++) 
				{
					int z = Integer.parseInt(arrIndexedDataSetIn[j].toString());					
					ser[j] = Integer.parseInt(arrIndexedDataSetModel[z][7]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 7, "delete", ser, null);
			}
			//End Delete Indexed Data Set
			
			//Delete Cookie
			if(arrListbduCookie.size() > 0)
			{				
				Object[] arrCookiesIn = arrListbduCookie.toArray();
				int[] ser = new int[arrListbduCookie.size()];
								
				String[][] arrCookiesModel = getCookieVarByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrCookiesIn.length; j++) 
				{
					int z = Integer.parseInt(arrCookiesIn[j].toString());					
					ser[j] = Integer.parseInt(arrCookiesModel[z][10]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 14, "delete", ser, null);
			}
			//End Delete Cookie
			
			//Delete XML Data
			if(arrListbduXMLData.size() > 0)
			{				
				Object[] arrXMLDataIn = arrListbduXMLData.toArray();
				int[] ser = new int[arrListbduXMLData.size()];
								
				String[][] arrXMLDataModel = getXMLParametersByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrXMLDataIn.length; j++) 
				{
					int z = Integer.parseInt(arrXMLDataIn[j].toString());					
					ser[j] = Integer.parseInt(arrXMLDataModel[z][7]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 12, "delete", ser, null);
			}
			//End Delete XML Data
			
			//Delete Scratch Array			
			if(arrListbduScratchArray.size() > 0)
			{				
				Object[] arrScratchArrayIn = arrListbduScratchArray.toArray();
				int[] ser = new int[arrListbduScratchArray.size()];
								
				String[][] arrScratchArrayModel = getScratchArrayByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrScratchArrayIn.length; j++) 
				{
					int z = Integer.parseInt(arrScratchArrayIn[j].toString());					
					ser[j] = Integer.parseInt(arrScratchArrayModel[z][3]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 15, "delete", ser, null);
			}
			/////End Delete Scratch Array
			
			//Delete global Indexed DataSource			
			if(arrListbduGlobalIndexed.size() > 0)
			{				
				Object[] arrGlobalIndexedIn = arrListbduGlobalIndexed.toArray();
				int[] ser = new int[arrListbduGlobalIndexed.size()];
								
				String[][] arrGlobalIndexedModel = getIndexedDataSourceByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrGlobalIndexedIn.length; j++) 
				{
					int z = Integer.parseInt(arrGlobalIndexedIn[j].toString());					
					ser[j] = Integer.parseInt(arrGlobalIndexedModel[z][3]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 16, "delete", ser, null);
			}
			/////End Delete Global Indexed DataSource
			
			//Delete Request Body			
			if(arrListbduRequestBody.size() > 0)
			{				
				Object[] arrRequestBodyIn = arrListbduRequestBody.toArray();
				int[] ser = new int[arrListbduRequestBody.size()];
								
				String[][] arrRequestBodyModel = getRequestParametersByURL(hostName, strServiceName, URL, 1, 0);
								
				for (int j = 0; j < arrRequestBodyIn.length; j++) 
				{
					int z = Integer.parseInt(arrRequestBodyIn[j].toString());					
					ser[j] = Integer.parseInt(arrRequestBodyModel[z][11]);
				}
				
				updateServiceObj(hostName, strServiceName, URL, 17, "delete", ser, null);
			}
			/////End Delete Request Body
			
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "deleteAllParameter", "", "",
					"Exception - ", e);
			return false;
		}

		return true;
	}
	
	public JSONObject importParameterfromOtherSerivce(String hostName,String strSerivceName, String strURL, String serviceToImport, JSONArray selectedPara) {
		Log.debugLog(className, "importParameterfromOtherSerivce", "","", "Host = "+hostName+", Current Service = "+strSerivceName+", Current URL = "+strURL+", Import Service = "+serviceToImport+", parameters "+ selectedPara);
		JSONObject objReponse = new JSONObject();
		try {
			getURLByHostAndService(hostName, serviceToImport);
			String confPathOfService = getServiceConfFilePath(hostName, serviceToImport);
			Log.debugLog(className, "importParameterfromOtherSerivce", "","", "Import Service Conf file path = "+confPathOfService);
			Vector data = readFile(confPathOfService, true);
			String lineName = "";
			
			Vector requiredData = new Vector();
			
			for (Iterator iterator = selectedPara.iterator(); iterator.hasNext();) {
				JSONObject objData = (JSONObject) iterator.next();
				String paraName = (String)objData.get("Name");
				
				Log.debugLog(className, "importParameterfromOtherSerivce", "","", "Import Parameter = "+paraName);
				for (int i = 0; i < data.size(); i++) {
					lineName = (String)data.get(i);
					int j = lineName.lastIndexOf("(");

					int k = lineName.lastIndexOf(")");

					if (j != -1 && k != -1 && k == lineName.length() - 2) 
					{
						String strFL = lineName.substring(lineName.indexOf("(") + 1, k);
								
						String[] arrLine = strFL.split(",");
								
						if (arrLine.length > 0) 
						{
							if (paraName.equals(arrLine[0])) 
							{
								requiredData.add(lineName);
								Log.debugLog(className, "importParameterfromOtherSerivce", "","", "Adding Parameter to import = "+paraName);
								break;
							}
						}
					}
				}
			}
				
			Vector vecOfEXpSetting = readFile(getServiceConfFilePath(hostName, strSerivceName), false);
						
 			for (String line : (Vector<String>) requiredData) {
 				vecOfEXpSetting.add(line);
			}
 			
 			writeToFile(getServiceConfFilePath(hostName, strSerivceName), vecOfEXpSetting, hostName,
					strSerivceName);
 			
 			objReponse.put("Status", "Success");

		} catch (Exception ex) {
			Log.stackTraceLog(className, "importParameterfromOtherSerivce", "","", "Caught exception in importing parameters", ex);
			objReponse.put("Status", "Error");
			objReponse.put("Message", "Exception occurred. "+ex.getMessage());
		}
		return objReponse;
	}
}
