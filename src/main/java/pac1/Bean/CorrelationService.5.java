package pac1.Bean;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CorrelationService {

	private static String className = "CorrelationService";

	public String[][] getFileParameterByURL(String strUrl, String strTestCaseName, String strUserName, int colNumberToSort, int sortPrefrence) {
		Log.debugLog(className, "getFileParameterByURL", "", "", "Method started");
		try{
			ArrayList<String[]> alSearchVar = new ArrayList<String[]>();
			Vector<String> vecScriptFileContent = this.readFile(this.getServiceConfFilePath(strUrl, strTestCaseName), false);
			if(vecScriptFileContent != null && vecScriptFileContent.size() > 0) {
			} else {
				Log.debugLog(className, "getFileParameterByURL", "", "", "Service File not found, It may be corrupted. Host="+strUrl+", Service="+strTestCaseName);
				return new String[0][12];	
			}
			String[][] arrFileParameter = null;
			int tmpLinkId = -1;
			for(int i=0; i<vecScriptFileContent.size(); i++) {
				String strTmpBodyContent = vecScriptFileContent.elementAt(i).toString();
				String strNewTmpBodyContent = strTmpBodyContent.trim();
				if(strNewTmpBodyContent.contains("nsl_static_var")) {
					Log.debugLog(className, "getFileParameterByURL", "", "", "found nsl_static_var block.");
					String strStatus = "enable";
					if(strNewTmpBodyContent.startsWith("#")) {
						strStatus = "disable";
					}
					int paramEndIndex   = strTmpBodyContent.lastIndexOf(")");
					if(paramEndIndex==-1 || paramEndIndex!= (strTmpBodyContent.length()-2)) /*  [;] char+index */ {
						continue;
					}
					String[] tmpParamArr = strTmpBodyContent.substring(strTmpBodyContent.indexOf("(")+1, paramEndIndex).split(" ");
					String strName 		= "";
					String strFile 		= "";
					String strRefresh 	= "";
					String strMode 		= "";
					String strValue 		= "";
					String strHeadline   = "";
					String strColumndelimiter = ",";
					String strFirstdataLine = "1";
					try {
						Vector<String> vecParams = new Vector<String>();
						for(int j=0; j<tmpParamArr.length; j++) {
							tmpParamArr[j] = tmpParamArr[j].trim();
							
							if(tmpParamArr[j].endsWith(",")) {    /* some value may be last comma separated in service file */
								tmpParamArr[j] = tmpParamArr[j].substring(0, tmpParamArr[j].length()-1);
							}
							if(tmpParamArr[j].toUpperCase().startsWith("FILE") ) {
								Log.debugLog(className, "getFileParameterByURL", "", "", "found FILE = "+tmpParamArr[j]);
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { /* File name contain character '='*/
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strFile = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("REFRESH") ) {
								Log.debugLog(className, "getFileParameterByURL", "", "", "found REFRESH = "+tmpParamArr[j]);
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strRefresh = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("MODE") ) {
								Log.debugLog(className, "getFileParameterByURL", "", "", "found MODE = "+tmpParamArr[j]);
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strMode = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("VAR_VALUE") ) {
								Log.debugLog(className, "getFileParameterByURL", "", "", "found VAR_VALUE = "+tmpParamArr[j]);
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strValue = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("HEADERLINE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strHeadline = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("COLUMNDELIMITER") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								if(tmpValueArr.length >=2 && tmpValueArr[1]!=null) {
									strColumndelimiter = tmpValueArr[1].trim();
								} else { 				/*		ColumnDelimiter = "," */
									strColumndelimiter = ",";
									j++;
								}
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										strColumndelimiter = strColumndelimiter + "=" + tmpValueArr[ik];
									}
								}
							} else if( tmpParamArr[j].toUpperCase().startsWith("FIRSTDATALINE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strFirstdataLine = tmpValueArr[1];
							} else { /* Variable Name */
								Log.debugLog(className, "getFileParameterByURL", "", "", "found variable = "+tmpParamArr[j]);
								tmpParamArr[j] = tmpParamArr[j].trim();
								if(!vecParams.contains(tmpParamArr[j])) {
									if(strName.equals("")) {
										strName = tmpParamArr[j];
									} else {
										strName = strName + "," + tmpParamArr[j];
									}
								}
							}
						}
							
					} catch(Exception e) {
						Log.stackTraceLog(className, "getFileParameterByURL", "", "", "Exception - ", e);
						continue;	
					}
					if(strName.equals("")) {   /*  Variable name is not found, continue */
						continue;
					}
					String strArr[] = new String[10];
					strArr[0] = strName;
					strArr[1] = FileBean.escapeHTML(strFile);
					strArr[2] = FileBean.escapeHTML(strRefresh);
					strArr[3] = FileBean.escapeHTML(strMode);
					strArr[4] = FileBean.escapeHTML(strValue);
					strArr[5] = strFirstdataLine;
					strArr[6] = strColumndelimiter;
					strArr[7] = strHeadline;
					tmpLinkId++;
					strArr[8] = String.valueOf(tmpLinkId);
					strArr[9] = strStatus;	/*   enable/disable*/
					alSearchVar.add(strArr);
				}
				Log.debugLog(className, "getFileParameterByURL", "", "", "alSearchVar.size() = "+alSearchVar.size());
				arrFileParameter = new String[alSearchVar.size()][10];
				for(int k=0; k<alSearchVar.size(); k++) {
					String strArr[] = alSearchVar.get(k);
					for(int j=0; j<strArr.length; j++) {
						arrFileParameter[k][j] = strArr[j];
						Log.debugLog(className, "getFileParameterByURL", "", "", "arrFileParameter[ii][jj] = "+arrFileParameter[k][j]);
					}
				}
			}

			arrFileParameter = this.sortArray(arrFileParameter, colNumberToSort, sortPrefrence, "STRING");
			return arrFileParameter;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getFileParameterByURL", "", "", "Exception - ", e);
			return new String[0][9];	
		}
		
	}

	public String getReqRespFileContents(String strFileName) {
		return getReqRespFileContents(strFileName, true);
	}
	

	public String getReqRespFileContents(String strFileName, boolean showHeaderWithBody) {
		Log.debugLog(className, "getReqRespFileContents", "", "", "Method started");
		String strFileContents = "";
		try{
			FileInputStream fin = null;
			BufferedReader br = null;
			String strFileWithPath = "";
			if(!strFileName.trim().startsWith(this.getHPDPath()+"logs/")) {
				strFileWithPath = this.getHPDPath()+"logs/" + strFileName;
			} else {
				strFileWithPath = strFileName;
			}
			
			File objFile = new File(strFileWithPath);
			if(!isInsideFolder(this.getHPDPath()+"logs/", objFile)) {
				Log.errorLog(className, "getReqRespFileContents", "", "", "File is outside logs directory, filename - "+strFileWithPath);
				return strFileContents;
			}
			if(objFile.exists()) {
				fin = new FileInputStream(strFileWithPath);
			} else {
				Log.errorLog(className, "getReqRespFileContents", "", "", "File not found, filename - "+strFileWithPath);
				return strFileContents;
			}
				
			br = new BufferedReader(new InputStreamReader(fin));
            String nextLine = "";
            while ((nextLine = br.readLine()) != null) {
            	if(strFileContents.equals("")) {
            		strFileContents = nextLine;
            	} else { 
            		strFileContents = strFileContents + "\n" + nextLine;
            	}
            }
			br.close();
            fin.close();
            
            if(strFileContents.contains("x-application/hessian") || strFileContents.contains("application/x-hessian")) {
            	Log.debugLog(className, "getReqRespFileContents", "", "", "Content type - hessian. fileContents = "+strFileContents);
            	String hessianContents = "";
            	String fileWithExtension = strFileWithPath.substring(0, strFileWithPath.lastIndexOf(".dat"));
            	String fileWithPath = fileWithExtension  +".hessian.xml";
            	Log.debugLog(className, "getReqRespFileContents", "", "", "Hessian xml file name. fileWithPath = "+fileWithPath);
            	objFile = new File(fileWithPath);
    			if(objFile.exists() && isInsideFolder(this.getHPDPath()+"logs/", objFile)) {
    				fin = new FileInputStream(fileWithPath);
    			} else {
    				Log.debugLog(className, "getReqRespFileContents", "", "", "File not found, filename - "+fileWithPath);
    				if(showHeaderWithBody) {
    					int subIndex = strFileContents.indexOf("\\n\\n");
    					Log.debugLog(className, "getReqRespFileContents", "", "", "header part does not exist. subIndex = "+subIndex);
    					if(subIndex>-1) { 
    						strFileContents = strFileContents.substring(0, subIndex);
    					}
    				}
    				return strFileContents;
    			}
				br = new BufferedReader(new InputStreamReader(fin));
	            nextLine = "";
	            while ((nextLine = br.readLine()) != null) {
	            	if(hessianContents.equals("")) {
	            		hessianContents = nextLine;
	            	} else { 
	            		hessianContents = hessianContents + "\\n" + nextLine;
	            	}
	            }
				br.close();
	            fin.close();
	            
	            if(showHeaderWithBody) {
            		int subIndex = strFileContents.indexOf("\\n\\n");
					Log.debugLog(className, "getReqRespFileContents", "", "", "header part does not exist. isHeaderWithBody "+showHeaderWithBody+", subIndex = "+subIndex);
					if(subIndex>-1) { 
						strFileContents = strFileContents.substring(0, subIndex);
						strFileContents = strFileContents + "\n\n" + hessianContents;
					}
            	} else { 
            		return hessianContents;
            	}
	            return strFileContents;
	            
            }
		    return strFileContents;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getReqRespFileContents", "", "", "Exception - ", e);
			return strFileContents;	
		}
		
	}

	private static boolean isInsideFolder(String baseDir, File file) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String targetPath = file.getCanonicalPath();
		return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	public String getFileContents(String strUrl, String strTestCaseName, String strUserName, String strFileName) {
		Log.debugLog(className, "getFileContents", "", "", "Method started");
		String strFileContents = "";
		try{
			FileInputStream fin = null;
			BufferedReader br = null;
			String strFileWithPath = strFileName;
			if(!strFileWithPath.startsWith("/")) {
				if(!strTestCaseName.equals("")) {
					strFileWithPath = this.getServicePath(strUrl, strTestCaseName)+strFileName;
				} else {
					strFileWithPath = this.getCorrelationPath() + "data/" + strFileName;
				}
			}
			File objFile = new File(strFileWithPath);
			if(objFile.exists()) {
				fin = new FileInputStream(strFileWithPath);
			} else {
				Log.errorLog(className, "getFileContents", "", "", "File not found, filename - "+strFileWithPath);
				return strFileContents;
			}
				
			br = new BufferedReader(new InputStreamReader(fin));
            String nextLine = "";
            while ((nextLine = br.readLine()) != null) {
            	if(strFileContents.equals("")) {
            		strFileContents = nextLine;
            	} else { 
            		strFileContents = strFileContents + "\\n" + nextLine;
            	}
            }
			br.close();
            fin.close();
		    return strFileContents;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getFileContents", "", "", "Exception - ", e);
			return strFileContents;	
		}
		
	}
	
	public String[][]  getIndexFileParameterByURL(String strUrl, String strTestCaseName, String strUserName, int colNumberToSort, int sortPrefrence) {
		Log.debugLog(className, "getIndexFileParameterByURL", "", "", "Method started");
		try{
			ArrayList<String[]> alSearchVar = new ArrayList<String[]>();
			Vector<String> vecScriptFileContent = this.readFile(this.getServiceConfFilePath(strUrl, strTestCaseName), false);
			if(vecScriptFileContent != null && vecScriptFileContent.size() > 0) {
			} else {
				Log.debugLog(className, "getIndexFileParameterByURL", "", "", "Service File not found, It may be corrupted. Host="+strUrl+", Service="+strTestCaseName);
				return new String[0][8];	
			}
			String[][] arrFileParameter = null;
			int tmpLinkId = -1;
			for(int i=0; i<vecScriptFileContent.size(); i++) {
				String strTmpBodyContent = vecScriptFileContent.elementAt(i).toString();
				String strNewTmpBodyContent = strTmpBodyContent.trim();
				if(strNewTmpBodyContent.contains("nsl_index_file_var")) {
					int paramEndIndex   = strTmpBodyContent.lastIndexOf(")");
					if(paramEndIndex==-1 || paramEndIndex!= (strTmpBodyContent.length()-2)) /*  [;] char+index */ {
						continue;
					}
					String[] tmpParamArr = strTmpBodyContent.substring(strTmpBodyContent.indexOf("(")+1, paramEndIndex).split(" ");
					String strName 		= "";
					String strFile 		= "";
					String strIndexvar 	= "";
					String strValue 	= "";
					String strHeadline  = "";
					String strColumndelimiter = ",";
					String strFirstdataLine = "1";
					String strStatus = "enable";
					if(strTmpBodyContent.startsWith("#")) {
						strStatus = "disable";
					}
					try {
						Vector<String> vecParams = new Vector<String>();
						for(int j=0; j<tmpParamArr.length; j++) {
							tmpParamArr[j] = tmpParamArr[j].trim();
							if(tmpParamArr[j].endsWith(",")) {
								tmpParamArr[j] = tmpParamArr[j].substring(0, tmpParamArr[j].length()-1);
							}
							if(tmpParamArr[j].toUpperCase().startsWith("FILE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strFile = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("INDEXVAR") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strIndexvar = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("VAR_VALUE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strValue = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("HEADERLINE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strHeadline = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("COLUMNDELIMITER") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								if(tmpValueArr.length >=2 && tmpValueArr[1]!=null) {
									strColumndelimiter = tmpValueArr[1].trim();
								} else { 				/*		ColumnDelimiter = "," */
									strColumndelimiter = ",";
									j++;
								}
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										strColumndelimiter = strColumndelimiter + "=" + tmpValueArr[ik];
									}
								}
							} else if( tmpParamArr[j].toUpperCase().startsWith("FIRSTDATALINE") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strFirstdataLine = tmpValueArr[1];
							} else { /* Variable Name */
								tmpParamArr[j] = tmpParamArr[j].trim();	
								if(!vecParams.contains(tmpParamArr[j])) {
									if(strName.equals("")) {
										strName = tmpParamArr[j];
									} else {
										strName = strName + "," + tmpParamArr[j];
									}
								}
							}
						}
							
					} catch(Exception e) {
						continue;	
					}
					if(strName.equals("")) {
						continue;
					}
					String strArr[] = new String[9];
					strArr[0] = strName;
					strArr[1] = FileBean.escapeHTML(strFile);
					strArr[2] = FileBean.escapeHTML(strIndexvar);
					strArr[3] = FileBean.escapeHTML(strValue);
					strArr[4] = strFirstdataLine;
					strArr[5] = strColumndelimiter;
					strArr[6] = strHeadline;
					tmpLinkId++;
					strArr[7] = String.valueOf(tmpLinkId);
					strArr[8] = strStatus;
					alSearchVar.add(strArr);
						
				}
				arrFileParameter = new String[alSearchVar.size()][9];
				for(int k=0; k<alSearchVar.size(); k++) {
					String strArr[] = alSearchVar.get(k);
					for(int j=0; j<strArr.length; j++) {
						arrFileParameter[k][j] = strArr[j];
					}
				}
					
			}

			arrFileParameter = this.sortArray(arrFileParameter, colNumberToSort, sortPrefrence, "STRING");
			return arrFileParameter;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getIndexFileParameterByURL", "", "", "Exception - ", e);
			return new String[0][8];	
		}
		
	}


	public static Vector readXLSFile(String filePath, int intSheetNumber) {
		Vector vectorCellEach = new Vector();
		try {
			File curFile = new File(filePath);
			if (!curFile.exists()) {
				return vectorCellEach;
			}
			FileInputStream fs = new FileInputStream(filePath);
			System.out.println(filePath);
			HSSFWorkbook workbook = new HSSFWorkbook(fs);
			HSSFSheet sheet = workbook.getSheetAt(intSheetNumber);
			Iterator rows = sheet.rowIterator();
			while (rows.hasNext()) {
				HSSFRow row = (HSSFRow) rows.next();
				Iterator cells = row.cellIterator();
				Vector cellStoreVector = new Vector();
				while (cells.hasNext()) {
					HSSFCell cell = (HSSFCell) cells.next();
					cellStoreVector.addElement(cell);
				}
				vectorCellEach.addElement(cellStoreVector);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vectorCellEach;
	}
	
	public  String  printCellDataToConsoleForHLXS(Vector vector, String ColumnDelimiter){
			
		HSSFCell cell=null; 
		String tempstr="";
		String tmpdelimiter = "";
		if(ColumnDelimiter.equals("")){
			tmpdelimiter = ",";
		} else {
			tmpdelimiter	= ColumnDelimiter;
		}
		
		for (int i=0;i<vector.size();i++)
		{
			Vector cellStoreVector=(Vector)vector.elementAt(i);
			for(int j=0;j<cellStoreVector.size();j++)
			{
				cell=(HSSFCell)cellStoreVector.elementAt(j);
				String stringCellValue=cell.toString();				
				if(tempstr.equals("")) {
					tempstr = stringCellValue;
				} else {
					if(j==0) {
						tempstr = tempstr + stringCellValue;
					} else {
						tempstr = tempstr + tmpdelimiter + stringCellValue;
					}
				}
			}
			tempstr = tempstr + "\\n" ;
		}
		
		return tempstr;
			
	}
	public String[][]  getDateTimeParameterByURL(String strUrl, String strTestCaseName, String strUserName, int colNumberToSort, int sortPrefrence) {
		Log.debugLog(className, "getDateTimeParameterByURL", "", "", "Method started");
		try{
			ArrayList<String[]> alSearchVar = new ArrayList<String[]>();
			Vector<String> vecScriptFileContent = this.readFile(this.getServiceConfFilePath(strUrl, strTestCaseName), false);
			if(vecScriptFileContent != null && vecScriptFileContent.size() > 0) {
			} else {
				Log.debugLog(className, "getDateTimeParameterByURL", "", "", "Service File not found, It may be corrupted. Host="+strUrl+", Service="+strTestCaseName);
				return new String[0][5];	
			}
			String[][] arrFileParameter = null;
			int tmpLinkId = -1;
			for(int i=0; i<vecScriptFileContent.size(); i++) {
				String strTmpBodyContent = vecScriptFileContent.elementAt(i).toString();
				String strNewTmpBodyContent = strTmpBodyContent.trim();
				if(strNewTmpBodyContent.contains("nsl_date_var")) {
					/* [ nsl_date_var(NAME,FORMAT = "date format",OFFSET = "offsettime") ] */
					int paramEndIndex   = strTmpBodyContent.lastIndexOf(")");
					if(paramEndIndex==-1 || paramEndIndex!= (strTmpBodyContent.length()-2)) /*  [;] char+index */ {
						continue;
					}
					
					String[] tmpParamArr = strTmpBodyContent.substring(strTmpBodyContent.indexOf("(")+1, paramEndIndex).split(",");
					String strName = "";
					String strFormat = "";
					String strOffset = "";
					String strPage1 = "";
					String strRefresh = "";
					String strStatus = "enable";
					if(strNewTmpBodyContent.startsWith("#")) {
						strStatus = "disable";
					}
					
					try {
						Vector<String> vecParams = new Vector<String>();
						strName = tmpParamArr[0];
						for(int j=1; j<tmpParamArr.length; j++) {
							tmpParamArr[j] = tmpParamArr[j].trim();
							Log.debugLog(className, "getDateTimeParameterByURL", "", "", "paramArr["+j+"] = "+tmpParamArr[j]+", Uppercase = "+tmpParamArr[j].toUpperCase());
							if(tmpParamArr[j].toUpperCase().startsWith("FORMAT") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								if(tmpValueArr[1].startsWith("\"")) {
									strFormat = tmpValueArr[1];
								}
							} else if( tmpParamArr[j].toUpperCase().startsWith("OFFSET") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strOffset = tmpValueArr[1];
							} else if( tmpParamArr[j].toUpperCase().startsWith("REFRESH") ) {
								String[] tmpValueArr = tmpParamArr[j].split("=");
								tmpValueArr[1] = tmpValueArr[1].trim();
								if(tmpValueArr.length>2) { 
									for(int ik=2; ik<tmpValueArr.length; ik++ ) {
										tmpValueArr[1] = tmpValueArr[1] + "=" + tmpValueArr[ik];
									}
								}
								strRefresh = tmpValueArr[1];
							} else {
								tmpParamArr[j] = tmpParamArr[j].trim();
								Log.debugLog(className, "getDateTimeParameterByURL", "", "", "Invalid Parameter = "+tmpParamArr[j]);
							}
						}
						
					} catch(Exception e) {
						continue;	
					}
					if(strName.equals("")) {
						continue;
					}
					String strArr[] = new String[6];
					strArr[0] = strName;
					strArr[1] = FileBean.escapeHTML(strFormat);
					strArr[2] = FileBean.escapeHTML(strOffset);
					strArr[3] = FileBean.escapeHTML(strRefresh);
					tmpLinkId++;
					strArr[4] = String.valueOf(tmpLinkId);
					strArr[5] = strStatus;
					alSearchVar.add(strArr);
				}
				arrFileParameter = new String[alSearchVar.size()][6];
				for(int k=0; k<alSearchVar.size(); k++) {
					String strArr[] = alSearchVar.get(k);
					for(int j=0; j<strArr.length; j++) {
						arrFileParameter[k][j] = strArr[j];
					}
				}
			}

			arrFileParameter = this.sortArray(arrFileParameter, colNumberToSort, sortPrefrence, "STRING");
			return arrFileParameter;
		} catch(Exception e) {
			Log.stackTraceLog(className, "getDateTimeParameterByURL", "", "", "Exception - ", e);
			return new String[0][5];	
		}
		
	}
	
}
