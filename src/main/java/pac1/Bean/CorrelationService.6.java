package pac1.Bean;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Reads variable declarations from a service file and returns one string row per declaration,
 * ordered by sortArray. Each getter recognises one declaration keyword.
 */
public class CorrelationService {
	
	private static String className = CorrelationService.class.getSimpleName();

	/**
	 * Lists the random number variables of the service file as seven-column rows. An unreadable
	 * file or any exception gives an empty array, never null.
	 */
	public String[][] getRandomNumberByURL(String strNode, String strURL, String strMode, int intSitename, int intSortOrder) {
		Log.debugLog(className, "getRandomNumberByURL", "", "", "Method started");
		String strMessage = "";
		String strParamName = "";
		String strRandomMin = "";
		String strRandomMax = "";
		String strRandomFormat = "";
		String strRandomRefresh = "";
		String strStatus = "enable";

		String[] strParams ;
		String[][] strService ;

		try {
			ArrayList<String [] > alstrService = new ArrayList<String [] >();

			Vector<?> vtrLoadfile = readFile(getServiceConfFilePath(strNode, strURL), false);
			
			if(vtrLoadfile != null && vtrLoadfile.size() > 0) {
				int actionCount = -1;
				String loadline = "";
				
				String[][] strServices = null;
				
				for (int i = 0; i < vtrLoadfile.size(); i++, loadline = "") {
					loadline = vtrLoadfile.elementAt(i).toString();
					strMessage = loadline.trim();
					// Using contains rather than startsWith lets commented lines such as
					// "#nsl_random_number_var(...)" through. They are listed as disabled instead
					// of being dropped.
					if (strMessage.contains("nsl_random_number_var")) {
						// The closing parenthesis must be the second last character of the line
						int end = loadline.lastIndexOf(")");
						if (end == -1 || end != loadline.length() - 2)
							continue;
						// The arguments run from the first "(" to the last ")", so parentheses
						// inside values are kept. For "nsl_random_number_var(X, MIN=1)" followed
						// by one more character, the text kept is "X, MIN=1".
						strMessage = loadline.substring(loadline.indexOf("(") + 1, end);
						// Splitting on every comma cuts a value that holds a comma. The part after
						// the comma becomes its own parameter and, unless it begins with a known
						// key, is only logged as invalid.
						strParams = strMessage.split(",");
						strParamName = "";
						strRandomMin = "";
						strRandomMax = "";
						strRandomFormat = "";
						strRandomRefresh = "";
						// Every field is reset for each declaration, so values from an earlier
						// line never carry into this one.
						strStatus = "enable";

						// A commented out declaration is a disabled variable
						if(loadline.trim().startsWith("#")) {
							strStatus = "disable";
						}

						Vector<String []> vtSParams;
						try {
							vtSParams = new Vector<String []>();
							
							// The name is the first argument exactly as written, with no trimming.
							// "(,MIN=1)" gives an empty name, and that declaration is skipped
							// below.
							strParamName = strParams[0];	
							for(int ii=1;ii<strParams.length;ii++){
								strParams[ii]= strParams[ii].trim();
								// Keys are matched by case-insensitive prefix, so "min=1" and
								// "MINIMUM=1" both set the minimum. The first matching branch
								// wins.
								if(strParams[ii].toUpperCase().startsWith("MIN")){
									// Splitting on "=" and rejoining the pieces from index 2 keeps
									// any "=" inside a value, so "FORMAT=a=b" yields "a=b". Only
									// the first piece is trimmed. String.split drops trailing
									// empty pieces, so "MIN=" has no piece at index 1 and throws.
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
										}
									strRandomMin = strSPArr[1] ;
								}else if(strParams[ii].toUpperCase().startsWith("MAX")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
										}
									strRandomMax = strSPArr[1] ;
								}else if(strParams[ii].toUpperCase().startsWith("FORMAT")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
										}
									strRandomFormat = strSPArr[1] ;
								}else  if(strParams[ii].toUpperCase().startsWith("REFRESH")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
										}
									strRandomRefresh = strSPArr[1] ;
								}else{
									strParams[ii]= strParams[ii].trim();
									Log.debugLog(className, "getRandomNumberByURL", "", "", "Invalid Parameter = " + strParams[ii]);
								}
							}
						}catch (Exception e){
							continue ;
						}
						
						
						// Declarations without a parameter name are skipped
						if(strParamName.equals(""))
							continue;

						// Row layout: name, min, max, format, refresh, file position, status. Only
						// the four values are HTML-escaped; the name, position and status go out
						// as read.
						String[] arrList = new String[7];
						arrList[0] = strParamName;
						arrList[1] = FileBean.escapeHTML(strRandomMin);
						arrList[2] = FileBean.escapeHTML(strRandomMax);
						arrList[3] = FileBean.escapeHTML(strRandomFormat);
						arrList[4] = FileBean.escapeHTML(strRandomRefresh);
						// actionCount starts at -1 and is pre-incremented, so the first kept
						// declaration gets "0". It numbers only kept rows, in file order, before
						// sorting reorders them.
						arrList[5] = String.valueOf(++actionCount);
						arrList[6] = strStatus;
						alstrService.add(arrList);
					}							

					// The result array is rebuilt after every file line, so once the loop ends it
					// holds every kept row. Because the file has at least one line, it is never
					// null when sorted.
					strServices=new String[alstrService.size()][7];
					for(int jj=0; jj<alstrService.size(); jj++)
					{
						strParams = (String[])alstrService.get(jj);
						for(int nn=0;nn<strParams.length; nn++)
						{
							strServices[jj][nn] = strParams[nn];
						}
					}
				}			
				strService = strServices;
				// Sorting changes only the row order. Column 5 still holds each declaration's
				// position in the file.
				strServices=sortArray(strService,intSitename,intSortOrder,"STRING");
				return strServices;
			} else {
				Log.debugLog(className, "getRandomNumberByURL", "", "", "Service File not found, It may be corrupted. Host=" + strNode + ", Service=" + strURL);
				return new String[0][7];
			}
		}catch (Exception e) {
			Log.stackTraceLog(className, "getRandomNumberByURL", "", "", "Exception - ", e);
			return new String[0][6];
		}
	}
	
	/**
	 * Lists the random string variables of the service file as eight-column rows. An unreadable
	 * file or any exception gives an empty array, never null.
	 */
	public String[][] getRandomStringByURL(String strNode, String strURL, String strMode, int intSitename, int intSortOrder) {
		Log.debugLog(className, "getRandomStringByURL", "", "",
				"Method started");
		String strMessage = "";
		String strParamName = "";
		String strRandomMin = "";
		String strRandomMax = "";
		String strRandomCharset = "";
		String strRandomRefresh = "";
		String strRandomEnc = "YES";
		String strStatus = "enable";

		String[] strParams ;
		String[][] strService ;

		try
		{
			ArrayList<String [] > alstrService = new ArrayList<String [] >();

			Vector<?> vtrLoadfile = readFile(getServiceConfFilePath(strNode, strURL), false);

			if(vtrLoadfile != null && vtrLoadfile.size() > 0) {
				int actionCount = -1;
				String loadline = "";

				String[][] strServices = null;

				for (int i = 0; i < vtrLoadfile.size(); i++, loadline = "") {
					loadline = vtrLoadfile.elementAt(i).toString();
					strMessage = loadline.trim();
					// As above, commented declarations are matched and later marked disabled.
					if (strMessage.contains("nsl_random_string_var")) {
						// The closing parenthesis must be the second last character of the line
						int end = loadline.lastIndexOf(")");
						if (end == -1 || end != loadline.length() - 2)
							continue;
						strMessage = loadline.substring(loadline.indexOf("(") + 1, end);
						strParams = strMessage.split(",");
						strParamName = "";
						strRandomMin = "";
						strRandomMax = "";
						strRandomCharset = "";
						strRandomRefresh = "";
						// Encoding falls back to "YES" for each declaration that does not set it.
						strRandomEnc = "YES";
						strStatus = "enable";

						// A commented out declaration is a disabled variable
						if(loadline.trim().startsWith("#")) {
							strStatus = "disable";
						}

						Vector<String []> vtSParams;	
						try{
							vtSParams = new Vector<String []>();
							
							strParamName = strParams[0];
							

							for(int ii=1;ii<strParams.length;ii++){
								strParams[ii]= strParams[ii].trim();
								
								if(strParams[ii].toUpperCase().startsWith("MIN")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomMin = strSPArr[1] ;							
								}else	if(strParams[ii].toUpperCase().startsWith("MAX")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomMax = strSPArr[1] ;
								}else	if(strParams[ii].toUpperCase().startsWith("CHARSET")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomCharset = strSPArr[1] ;
								}else if(strParams[ii].toUpperCase().startsWith("REFRESH")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomRefresh = strSPArr[1] ;
								}else	if(strParams[ii].toUpperCase().startsWith("ENABLE_ENCODING")) {
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
										for(int jj=2;jj<strSPArr.length;jj++){
											strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];	
										}
									strRandomEnc = strSPArr[1] ;
								}else	{
									strParams[ii]= strParams[ii].trim();
									Log.debugLog(className, "getRandomStringByURL", "", "", "Invalid Parameter = " + strParams[ii]);				
								}
							}
						}catch(Exception e){
							continue;
						}
						// Declarations without a parameter name are skipped
						if(strParamName.equals(""))
							continue;

						// Row layout: name, min, max, charset, refresh, file position, encoding
						// flag, status. The encoding flag is not HTML-escaped and stays "YES"
						// unless ENABLE_ENCODING is given.
						String[] arrList = new String[8];

						arrList[0] = strParamName;
						arrList[1] = FileBean.escapeHTML(strRandomMin);
						arrList[2] = FileBean.escapeHTML(strRandomMax);
						arrList[3] = FileBean.escapeHTML(strRandomCharset);
						arrList[4] = FileBean.escapeHTML(strRandomRefresh);
						arrList[5] = String.valueOf(++actionCount);
						arrList[6] = strRandomEnc;
						arrList[7] = strStatus;

						alstrService.add(arrList);	
					}												

					strServices=new String[alstrService.size()][8];
					for(int jj=0; jj<alstrService.size(); jj++)
					{
						strParams = (String[])alstrService.get(jj);
						for(int nn=0;nn<strParams.length; nn++)
						{
							strServices[jj][nn] = strParams[nn];
						}
					}
				}			
				strService = strServices;
				// Column 5 keeps the file position whatever order the sort gives.
				strServices=sortArray(strService,intSitename,intSortOrder,"STRING");//sort value base on sitename or other parameter

				return strServices;
			} else {
				Log.debugLog(className, "getRandomStringByURL", "", "", "Service File not found, It may be corrupted. Host=" + strNode + ", Service=" + strURL);
				return new String[0][8];
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "getRandomStringByURL", "", "", "Exception - ", e);
			return new String[0][7];
		}
	}
	
	// Reads the unique number vuser variables declared in the service file
		public String[][] getUniqueNumberVUserByURL(String strNode,String strURL,String strMode,int intSitename,int intSortOrder){
			
			Log.debugLog(className, "getUniqueNumberVUserByURL", "", "", "Method started");
		String strParamName="";
		String strUnqNumMin="";
		String strUnqNumMax="";
		String strUnqNumFormat="";
		String strUnqNumRefresh="";
		String strUnqNumOutofValue="";

		String[] strParams ;
		String[][] strService = null;
			ArrayList<String [] > alstrService = new ArrayList<String [] >();		
			
			try {
				Vector<?> vtrLoadfile = readFile(getServiceConfFilePath(strNode, strURL), true);
				
				if(vtrLoadfile != null && vtrLoadfile.size() > 0) {
						
					String loadline = "";				
							String[][] strServices;
							
							for (int i = 0; i < vtrLoadfile.size(); i++, loadline = "") {
								loadline = vtrLoadfile.elementAt(i).toString();
								// Here the trimmed line must start with the keyword. A line
								// commented out with "#" is therefore never listed, and this
								// method has no status column.
								if(loadline.trim().startsWith("nsl_unique_number_vuser_var")) {
										// The closing parenthesis must be the second last character of the line
										int end = loadline.lastIndexOf(")");
										if (end == -1 || end != loadline.length() - 2)
											continue;
										loadline = loadline.substring(loadline.indexOf("(") + 1, end);
										strParams = loadline.split(",");
										strParamName = "";
										strUnqNumMin="";
										strUnqNumMax="";
										strUnqNumFormat="";
										strUnqNumRefresh="";
										strUnqNumOutofValue="";
										
										Vector<String []> vtSParams;
										try{
											vtSParams = new Vector<String []>();
										
											strParamName = strParams[0];	
											for(int ii=1;ii<strParams.length;ii++){
												strParams[ii]= strParams[ii].trim();
												if(strParams[ii].toUpperCase().startsWith("START")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumMin = strSPArr[1] ;
												}else if(strParams[ii].toUpperCase().startsWith("END")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumMax = strSPArr[1] ;
												}else if(strParams[ii].toUpperCase().startsWith("FORMAT")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumFormat = strSPArr[1] ;
												}
												else  if(strParams[ii].toUpperCase().startsWith("REFRESH")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumRefresh = strSPArr[1] ;
												}
												else  if(strParams[ii].toUpperCase().startsWith("OUTOFVALUE")){
													String [] strSPArr = strParams[ii].split("=");
													strSPArr[1] =strSPArr[1].trim();
													if(strSPArr.length>2)
													for(int jj=2;jj<strSPArr.length;jj++){
														strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
													}
													strUnqNumOutofValue = strSPArr[1] ;
												}
												else	{
													strParams[ii]= strParams[ii].trim();
													Log.debugLog(className, "getUniqueNumberVUserByURL", "", "", "Invalid Parameter = " + strParams[ii]);											
												}
											}
										}catch(Exception e){
											continue;
										}

											// Declarations without a parameter name are skipped
											if(strParamName.equals(""))
												continue;

											// Row layout: name, start, end, format, refresh,
											// out-of-value. Everything but the name is
											// HTML-escaped, and there is no position or status
											// column.
											String[] arrList = new String[6];
											arrList[0] = strParamName;
											arrList[1] = FileBean.escapeHTML(strUnqNumMin);
											arrList[2] = FileBean.escapeHTML(strUnqNumMax);
											arrList[3] = FileBean.escapeHTML(strUnqNumFormat);
											arrList[4] = FileBean.escapeHTML(strUnqNumRefresh);
											arrList[5] = FileBean.escapeHTML(strUnqNumOutofValue);
											alstrService.add(arrList);
								}							
								// Rebuilt after every line as well, so once the loop ends it holds
								// every kept row and is not null.
								strService = new String[alstrService.size()][6];
								for(int row=0; row<alstrService.size(); row++)
								{ 
									String[] s = (String[]) alstrService.get(row);
									for(int col=0;col<s.length; col++)  
									strService[row][col] = s[col];
								}
								
							}
							strServices=sortArray(strService,intSitename,intSortOrder,"STRING");
							return strServices;
					} else {
							Log.debugLog(className, "getUniqueNumberVUserByURL", "", "", "Service File not found, It may be corrupted. Host=" + strNode + ", Service=" + strURL);
							return new String[0][6];
						}
					}catch (Exception e) {
						Log.stackTraceLog(className, "getUniqueNumberVUserByURL", "", "", "Exception - ", e);
						return new String[0][6];
					}
	} 

	
	/**
	 * Lists the unique number variables of the service file as five-column rows. An unreadable
	 * file or any exception gives an empty array, never null.
	 */
	public String[][] getUniqueNumberByURL(String strNode, String strURL,String strMode,int intSitename,int intSortOrder) {
		
		Log.debugLog(className, "getUniqueNumberByURL", "", "", "Method started");
		String strMessage = "";
		String strParamName="";
		String strUnqNumFormat="";
		String strUnqNumRefresh="";
		String strStatus = "enable";

		String[] strParams ;
		String[][] strService = null;
		ArrayList<String [] > alstrService = new ArrayList<String [] >();		

		try {
			Vector<?> vtrLoadfile = readFile(getServiceConfFilePath(strNode, strURL), false);

			if(vtrLoadfile != null && vtrLoadfile.size() > 0) {

				int actionCount = -1;
				String loadline = "";

				String[][] strServices;
				for (int i = 0; i < vtrLoadfile.size(); i++, loadline = "") {
					loadline = vtrLoadfile.elementAt(i).toString();
					strMessage = loadline.trim();
					// "nsl_unique_number_vuser_var" does not contain this text, so vuser
					// declarations are not picked up here.
					if (strMessage.contains("nsl_unique_number_var")) {
						// The closing parenthesis must be the second last character of the line
						int end = loadline.lastIndexOf(")");
						if (end == -1 || end != loadline.length() - 2)
							continue;
						strMessage = loadline.substring(loadline.indexOf("(") + 1, end);
						strParams = strMessage.split(",");
						strParamName = "";
						strUnqNumFormat = "";
						strUnqNumRefresh = "";
						strStatus = "enable";

						// A commented out declaration is a disabled variable
						if(loadline.trim().startsWith("#")){
							strStatus = "disable";
						}

						Vector<String []> vtSParams;
						try{
							vtSParams = new Vector<String []>();
							
						strParamName = strParams[0];	
							for(int ii=1;ii<strParams.length;ii++){
								strParams[ii]= strParams[ii].trim();
								if(strParams[ii].toUpperCase().startsWith("FORMAT")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
									for(int jj=2;jj<strSPArr.length;jj++){
										strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
									}
									strUnqNumFormat = strSPArr[1] ;
								}
								else  if(strParams[ii].toUpperCase().startsWith("REFRESH")){
									String [] strSPArr = strParams[ii].split("=");
									strSPArr[1] =strSPArr[1].trim();
									if(strSPArr.length>2)
									for(int jj=2;jj<strSPArr.length;jj++){
										strSPArr[1] = strSPArr[1] +"="+strSPArr[jj];
									}
									strUnqNumRefresh = strSPArr[1] ;
								}
								else	{
									strParams[ii]= strParams[ii].trim();
									Log.debugLog(className, "getUniqueNumberByURL", "", "", "Invalid Parameter = " + strParams[ii]);											
								}
							}
						}catch(Exception e){
							continue;
						}
							// Declarations without a parameter name are skipped
							if(strParamName.equals(""))
								continue;

							// Row layout: name, format, refresh, file position, status. Only
							// format and refresh are HTML-escaped.
							String[] arrList = new String[5];
							arrList[0] = strParamName;
							arrList[1] = FileBean.escapeHTML(strUnqNumFormat);
							arrList[2] = FileBean.escapeHTML(strUnqNumRefresh);
							arrList[3] = String.valueOf(++actionCount);
							arrList[4] = strStatus;
							alstrService.add(arrList);
					}
			
					strService = new String[alstrService.size()][5];
					for(int row=0; row<alstrService.size(); row++)
					{ 
						String[] s = (String[]) alstrService.get(row);
						for(int col=0;col<s.length; col++)  
							strService[row][col] = s[col];
					}					
				}
				strServices=sortArray(strService,intSitename,intSortOrder,"STRING");			
				return strServices;
			} else {
					Log.debugLog(className, "getUniqueNumberByURL", "", "", "Service File not found, It may be corrupted. Host=" + strNode + ", Service=" + strURL);
					return new String[0][3];
				}
		}catch (Exception e) {
			Log.stackTraceLog(className, "getUniqueNumberByURL", "", "", "Exception - ", e);
			return new String[0][5];
		}
	}
	
}
