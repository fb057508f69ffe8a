package pac1.Bean;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Converts conditional blocks to the newer text form and reads or rewrites template entries in a
 * service conf file.
 */
public class CorrelationService 
{
	private static String className="CorrelationService";
	public String tmpTemplateName = "";

	public ArrayList parseConditionalBlock(String condition)
	{
		Log.debugLog(className, "parseConditionalBlock", "", "", "Method started");
	
		int whiteSpcs=0;
	
		ArrayList list = new ArrayList();
	
		for(int i=0;i<condition.length();i++)
		{
			if(condition.charAt(i)== ' ')
				whiteSpcs++;
			else if(condition.charAt(i)== '\n')
				whiteSpcs++;
			else
				break;
		}


		// The trailing space lets a keyword at the very end, such as a final "Else", still match
		// the "Else " pattern.
		condition=condition.substring(whiteSpcs,condition.length()).trim()+" ";
		// if condition doesn't start with if statement return blank 
		if(!condition.startsWith("If ") && !condition.startsWith("If(") && !condition.startsWith("If\n"))
		{
			Log.debugLog(className, "parseConditionalBlock", "", "",  "condition block should start with if statement.");
			return list;	
		}
		else
			Log.debugLog(className, "parseConditionalBlock", "", "",  "'If' found");

		// Quote tracking: an odd quotesCount means outside a string literal, and an even one means
		// inside. A quote preceded by a backslash only counts as escaped while inside a literal.
		// Keywords inside quotes never split the block.
		int quotesCount=1;
		int elsefound=0;
		int start=0;
	
		for(int i=0;i<condition.length();i++)
		{
			if(condition.charAt(i) == '\"')
			{
				if(quotesCount % 2 != 0)
				{
					quotesCount++;
				}
				else
				{
					if(condition.charAt(i) == '\"' && condition.charAt(i-1) == '\\')
						continue;
					else
						quotesCount ++;
				}
			}
			// Only the first Else after each If is split off, because elsefound is cleared when
			// the next If is found. The Else must stand alone, preceded by a space or newline and
			// followed by a space or newline. Setting start to i+4 skips the four letters of
			// "Else".
			if(quotesCount % 2 == 1 && condition.charAt(i) == 'E' && elsefound==0 && (condition.charAt(i-1) == ' ' || condition.charAt(i-1) == '\n') && (i+5 <=condition.length() && (condition.substring(i,i+5).equals("Else ")|| condition.substring(i,i+5).equals("Else\n"))))
			{
				int w=0;
				int newlinefound=0;
				for(int j=i-1;j>=0;j--)
				{
					if(condition.charAt(j)!=' ')
					{
						if(condition.charAt(j)=='\n')
						{
							newlinefound=1;
							break;
						}
						else
							break;
					}
				}

				String condition1 = condition.substring(start,i);
				list.add(condition1);
				Log.debugLog(className, "parseConditionalBlock", "", "",  "Condition is :"+condition1);
				elsefound=1;
				start=i+4;
				list.add("Else");
			}
			// A later If starts a new segment only when it is outside quotes, preceded by a space
			// or newline, and followed by a space, "(" or newline. The requirement i != 0 keeps
			// the leading If from producing an empty first segment.
			if(quotesCount % 2 == 1 && condition.charAt(i) == 'I' && i != 0 && (condition.charAt(i - 1) == ' ' || condition.charAt(i - 1) == '\n') && (i+3 <=condition.length() && (condition.substring(i,i+3).equals("If ")|| condition.substring(i,i+3).equals("If(")|| condition.substring(i,i+3).equals("If\n"))))
			{
				Log.debugLog(className, "parseConditionalBlock", "", "",  "'If' found");
				int w=0;
				int newlinefound=0;
				for(int j=i-1;j>=0;j--)
				{
				
					if(condition.charAt(j)!=' ')
					{
						if(condition.charAt(j)=='\n')
						{
							newlinefound=1;
							break;
						}
						else if(condition.charAt(j)=='e')
						{
							if((j-4)>0 && (condition.substring(j-4,j+1).equals(" Else")||condition.substring(j-4,j+1).equals("\nElse")))
							{
								newlinefound=1;
							}
							break;
						}
						else
							break;
					}

				
				}
				elsefound=0;

				String str="";

				String condition1 = condition.substring(start,i);
				// Whitespace-only pieces are dropped. For example, "If (a) Set x Else If (b) Set
				// y" gives "If (a) Set x ", "Else", "If (b) Set y ". The lone " " between Else and
				// If is discarded here.
				if(!condition1.trim().equals(""))
					list.add(condition1);

				Log.debugLog(className, "parseConditionalBlock", "", "",  "Condition is :"+condition1);

				start=i;
			}		
		}	

		String conditionn = condition.substring(start,condition.length());
		Log.debugLog(className, "parseConditionalBlock", "", "",  "Remaining condition is :"+conditionn);
		list.add(conditionn);



	
		ArrayList newlist=new ArrayList();
		for(int k=0;k<list.size();k++)
		{
			String str=list.get(k).toString().trim();
			// Each "If" piece is split into an "If" token and its remainder. Continuing the
			// example above, the final list is "If", "(a) Set x", "Else", "If", "(b) Set y".
			if(str.startsWith("If"))
			{
				int index=str.indexOf("If");
				if(index>-1)
				{
					newlist.add("If");
					str=str.substring(index+2);
					newlist.add(str);
				}
			}
			else newlist.add(str);

		}
	
		return newlist;
	}

	public String migrateConditionBlocks(String condition)
	{
		Log.debugLog(className, "migrateConditionBlocks", "", "",  "Method started");
		String conditionalBlock="";
		condition=condition.trim()+" ";
		ArrayList list = parseConditionalBlock(condition);
			if(list.size() > 0)
			{
				for(int i=0;i<list.size();i++)
				{
					String str = list.get(i).toString().trim();
				
					if(str.equals("If"))
						conditionalBlock+="  "+str;
					else if(str.equals("Else") && i+1 < list.size() && list.get(i+1).toString().trim().equals("If"))
					{
						conditionalBlock+="  "+str+" "+list.get(i+1).toString().trim();
						i++;
					}
					else if(str.equals("Else"))
						conditionalBlock+="  "+str+"\n";
					else if(str.trim().startsWith("(Variable") )
					{	
						// Newlines are flattened so a Set on the line after the condition is still
						// found by the " Set " scan.
						str=str.replace("\n"," ");		
						int quotesCount=1;
						for(int k=0;k<str.length();k++)
						{
							if(str.charAt(k) == '\"')
							{
								if(quotesCount % 2 != 0)
								{
									quotesCount++;
								}
								else
								{
									if(str.charAt(k) == '\"' && str.charAt(k-1) == '\\')
										continue;
									else
										quotesCount ++;
								}
							}
							
							// The condition is cut at the first unquoted "Set " preceded by a
							// space, newline or ")". Everything after the cut is parsed as Set
							// statements, each indented four spaces. A condition token with no
							// such Set adds nothing to the output.
							if(quotesCount % 2 == 1 && str.charAt(k) == 'S' && (str.charAt(k-1) == ' ' || str.charAt(k-1) == '\n' || str.charAt(k-1) == ')') && (k+4 <=str.length() && (str.substring(k,k+4).equals("Set ") )))
							{
								for(int j=i-1;j>=0;j--)
								{
									if(str.charAt(j)!=' '&& str.charAt(j)!=' ')
										break;
								}
								String variableCondition=str.substring(0,k);
								variableCondition=newFormatTemplateCondition(variableCondition);
								conditionalBlock+="( "+variableCondition+")\n";
								
								String setStatement=str.substring(k);//if() and set in same line
								ArrayList setStmtList = parseSetStatements(setStatement);    
								for(int j=0;j<setStmtList.size();j++)
								{
									str=setStmtList.get(j).toString().trim();
									str=convertStatement(str);
									conditionalBlock +="    "+str+"\n";
								}
								break;								
							}	
						}
					}
					else
					{
						// Tokens that are neither keywords nor conditions, such as the body after
						// a plain Else, are treated as a run of Set statements.
						ArrayList setStmtList = parseSetStatements(str);
						for(int j=0;j<setStmtList.size();j++)
						{
							str=setStmtList.get(j).toString().trim();
						
							str=convertStatement(str);
						
							conditionalBlock +="    "+str+"\n";
						}
					}
				
				}
			}
		Log.debugLog(className, "migrateConditionBlocks", "", "",  "new Format of conditional block :"+conditionalBlock);
		return conditionalBlock;
	}
	
	public String convertStatement(String str){
		Log.debugLog(className, "convertStatement", "", "",  "Method started");
		
		if(!str.trim().startsWith("Set"))
			return str;

		// Lines not starting with Set are returned unchanged. Only the first "=" divides target
		// from value. With no "=", both are empty and the result is "Set  = ".
		str= str.substring(str.indexOf("Set")+3).trim();

		String statement="";
		String arg2="";
		String symbol="";		
		for(int j=0;j<str.length();j++)
		{
			if(str.charAt(j)== '=')
			{
				statement=str.substring(0,j).trim();
				arg2=str.substring(j+1).trim();
				symbol=str.charAt(j)+"";
				break;
			}
		}
		
		//statement
		String statementArg1=statement.replace(" ","");
		// An offset of 9 is the length of "Variable(" and also of "Constant(". So "Set Variable(a
		// b) = Constant(x y)" becomes "Set ab = x y": spaces are removed from variable names but
		// kept inside constants.
		int var1st=statementArg1.indexOf("Variable(");
		int var1last=statementArg1.lastIndexOf(")");
		if(var1st>-1 && var1last>-1 && var1st<var1last)
			statementArg1=statementArg1.substring(var1st + 9, var1last);

		// arg2
		if(arg2.startsWith("Constant"))
		{
			int var2st=arg2.indexOf("Constant(");
			int var2last=arg2.lastIndexOf(")");
			if(var2st>-1 && var2last>-1 && var2st<var2last)
				arg2=arg2.substring(var2st + 9, var2last);

		}
		else if(arg2.startsWith("Variable("))
		{
			arg2=arg2.replace(" ","");
			int var2st=arg2.indexOf("Variable(");
			int var2last=arg2.lastIndexOf(")");
			if(var2st>-1 && var2last>-1 && var2st<var2last)
				arg2=arg2.substring(var2st + 9, var2last);
		}
		
		String  newSetstatement = "Set "+statementArg1+" = "+arg2;
		Log.debugLog(className, "convertStatement", "", "",  "New format of Statement is = "+newSetstatement);
		return newSetstatement;
	}
	
	
	public static ArrayList parseSetStatements(String statement)
	{
		Log.debugLog(className, "parseSetStatements", "", "",  "Method started");
		
		int quotesCount=1;
		
		int start=0;
		int end=0;		
		ArrayList list = new ArrayList();
		

		  for(int i=0;i<statement.length();i++)
		  {
			if(statement.charAt(i) == '\"')
			{
				if(quotesCount % 2 != 0)
				{
					quotesCount++;
				}
				else
				{
					if(statement.charAt(i) == '\"' && statement.charAt(i-1) == '\\')
						continue;
					else
						quotesCount ++;
				}
			}
			
			// Splits happen before every unquoted "Set " that follows a space, newline or ")", and
			// also at a bare "Set" that ends the text. The first piece is whatever precedes the
			// first split and may be empty. Empty input gives a one-element list holding "".
			if(quotesCount % 2 == 1 && statement.charAt(i) == 'S' && i!=0 && (statement.charAt(i - 1) == ' ' || statement.charAt(i - 1) == '\n' || statement.charAt(i - 1) == ')' ) && (i+4 <=statement.length() && (statement.substring(i,i+4).equals("Set ") )|| (i+3 ==statement.length() && statement.substring(i,i+3).equals("Set"))))
			  {
				int w=0;
				int newlinefound=0;
				for(int j=i-1;j>=0;j--)
				{
					if(statement.charAt(j)!=' ')
					{
						if(statement.charAt(j)=='\n')
						{
							newlinefound=1;
							break;
						}
						else
							break;
					}
				}

				end=i;
				String setStatement = statement.substring(start,end);
				Log.debugLog(className, "parseSetStatements", "", "",  "Statement is = "+setStatement);
				list.add(setStatement);
				start=i;
			  }
		  }
	
		
			end=statement.length();
		
			String setStatement = statement.substring(start,end);
			Log.debugLog(className, "parseSetStatements", "", "",  "Statement is = "+setStatement);
			list.add(setStatement);

		return list;
	}
		
	/*
	Method: getResponseTemplateInfoByURL
	Purpose: To get all Response Template with their info from conf file.
	Parameters : host (Selected host), serviceName (Selected Service), container (Selected container)
	Return Type: String[][], each row contains details of Response template like name, fileName, request file name etc.
	*/	
	public String[][] getResponseTemplateInfoByURL(String host, String serviceName, String container)
	{
	 Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "Method started");
		try
		{
			ArrayList list = new ArrayList();
			String[][] temp=null;
			String file = getServiceConfFilePath(host,serviceName);
			// When isRtc is "true" and an _rtc.conf variant of the file exists, that variant is
			// read instead.
			if(HPDConfigurations.isRtc.equalsIgnoreCase("true") && new File(file.replace(".conf", "_rtc.conf")).exists())
				file = file.replace(".conf", "_rtc.conf");

			Vector vector = readFile(file,true);
			if(vector == null || vector.size() <= 0)
			{
				Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "Service File not found, It may be corrupted. HOST=" + host + ", Service=" + serviceName);
				return new String[0][0];
			}
			for(int i = 0; i < vector.size(); i++)
			{
				String inputString = vector.elementAt(i).toString();
				String responseTemplateName = "";
				String responseTemplateType = "FileBased";
				String responseFileName ="";
				String responseFileExtension ="";
				String requestDataFileName ="";
				String statusCode = "";
				// The untyped form reads as RESPONSE_TEMPLATE name file status, with request info
				// taken from token 4 onward.
				int lastIndex = 4;
				String reqInfo ="NA";
				String[] resArr = new String [7];
				String [] inputStringArr = rptUtilsBean.strToArrayData(inputString," ");
				if(inputStringArr.length>0 && inputStringArr[0].toUpperCase().equals("RESPONSE_TEMPLATE")) 
				{
					if(inputStringArr.length>1)
						responseTemplateName = inputStringArr[1];
					// The type is picked from the first of FileBased, Simulate, Forward or
					// RequestBased found anywhere in the line. Each type has its own minimum token
					// count, and lines below it are skipped.
					if(inputString.contains(" FileBased "))
					{
						if(inputStringArr.length<6)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " +i);
							continue;
						}
						responseTemplateType = inputStringArr[2];
						responseFileName = inputStringArr[3];
						requestDataFileName = responseFileName +".req";
						statusCode = inputStringArr[4];
						lastIndex = 5;
					}
					else if(inputString.contains(" Simulate "))
					{
						if(inputStringArr.length<7)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " + i);
							continue;
						}
						responseTemplateType = inputStringArr[2] + " " + inputStringArr[3];
						responseFileName = inputStringArr[4];
						requestDataFileName = responseFileName +".req";
						statusCode = inputStringArr[5];
						lastIndex = 6;
					}
					else if(inputString.contains(" Forward "))
					{
						if(inputStringArr.length<7)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " + i);
							continue;
						}
						responseTemplateType = inputStringArr[2] + " " + inputStringArr[3];
						responseFileName = inputStringArr[4];
						requestDataFileName = responseFileName +".req";
						lastIndex = 6;
						statusCode = inputStringArr[5];
					}
					else if(inputString.contains(" RequestBased"))
					{
						if(inputStringArr.length<5)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " + i);
							continue;
						}
						responseTemplateType = "Simulate";
						responseFileName = inputStringArr[3];
						requestDataFileName = responseFileName +".req"; 
						statusCode = inputStringArr[4];
						// RequestBased rows report their type as "Simulate", and a lastIndex of 0
						// marks their reqInfo as "RequestBased".
						lastIndex = 0;
					}
					else
					{
						if(inputStringArr.length<5)
						{
							Log.debugLog(className, "getResponseTemplateInfoByURL", "", "",  "format of response template is not proper at line = " +i);
							continue;
						}
						responseFileName = inputStringArr[2];
						requestDataFileName = responseFileName +".req";
						if(inputStringArr.length>3)
							statusCode = inputStringArr[3];
					}
					
					// The extension keeps its dot, for example ".xml". A file name with no dot
					// reports "None".
					if(responseFileName.lastIndexOf(".")>-1)
						responseFileExtension = responseFileName.substring(responseFileName.lastIndexOf("."));
					else
						responseFileExtension = "None";
					
					if(lastIndex == 0)
						reqInfo ="RequestBased";
					else
					{
						// The remaining tokens are rejoined with single spaces. If no tokens
						// remain, reqInfo stays "NA". For example, "RESPONSE_TEMPLATE t1 FileBased
						// a.xml 200 x y" gives t1, FileBased, a.xml, a.xml.req, .xml, 200, "x y".
						for(int j=lastIndex;j<inputStringArr.length;j++)
						{
							if(j==lastIndex)
								reqInfo = inputStringArr[j];
							else
								reqInfo+= " "+inputStringArr[j];
						}
					}
					
					// Templates with a blank name are left out of the result.
					if(!responseTemplateName.trim().equals("") )
					{
						resArr[0] = responseTemplateName;
						resArr[1] = responseTemplateType;
						resArr[2] = responseFileName;
						resArr[3] = requestDataFileName;
						resArr[4] = responseFileExtension; 
						resArr[5] = statusCode;
						resArr[6] = reqInfo;
						list.add(resArr);
					}
				}
			}
			temp = new String[list.size()][7];
			for(int k=0;k<list.size();k++)
			{
				String []temp1=(String[])list.get(k);
				temp[k][0] = temp1[0];
				temp[k][1] = temp1[1];
				temp[k][2] = temp1[2];
				temp[k][3] = temp1[3];
				temp[k][4] = temp1[4];
				temp[k][5] = temp1[5];
				temp[k][6] = temp1[6];
			}
			return temp;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getResponseTemplateNamesByURL", "", "",  "Exception - ", e);
			return new String[][] { };
		}		
	}

	/*
		Method: updateTemplateBasedStatusCode
		Purpose: To update a status code for template in conf file 
		Parameters : host (Selected host), serviceName (Selected Service), container (Selected container), oldName, tempName, statusCode, decodeFlag
		Return Type: boolean
	*/

	public boolean updateTemplateBasedStatusCode(String host, String serviceName,String container, String oldName, String tempName, String statusCode, String decodeFlag)
	{
		Log.debugLog(className, "updateTemplateBasedStatusCode", "", "",  "Method started");
		try
		{
			String file = getServiceConfFilePath(host,serviceName);
			Vector configData = readFile(file, false);
			Vector newData = new Vector();
			String[]keysArr = {"TEMPLATE_BASED_STATUS_CODE"};
			int alreadyExist=0;
			for(int i = 0; i < configData.size(); i++)
			{
				// Every line is written back trimmed.
				String temp = configData.elementAt(i).toString().trim();
				boolean tpBasedparamFound=false;
				for(int j=0;j<keysArr.length;j++)
				{
					if(temp.startsWith(keysArr[j]))
					{
						String arr[]=rptUtilsBean.split(temp," ");
						// The entry named oldName is rewritten under tempName, or removed when
						// statusCode is empty. Entries for other templates are kept as they are.
						if(arr[1].equals(oldName))
						{
							alreadyExist=1;
							if(!statusCode.equals(""))
							{
								temp = keysArr[j] + " " + tempName + " "+statusCode;
								if(!decodeFlag.equals(""))
									temp+= " "+decodeFlag; 
								tpBasedparamFound=true;
								newData.add(temp);
							}
						}
						else
						{
							tpBasedparamFound=true;
							newData.add(temp);
						}
					}
				}
				if(tpBasedparamFound==false)
					newData.add(temp);
			}
			// When no entry for oldName existed, a new one is appended at the end of the file, but
			// only if a status code is given.
			if(alreadyExist==0 && !statusCode.equals(""))
			{
				String temp = keysArr[0] + " " + tempName + " "+statusCode;
				if(!decodeFlag.equals(""))
					temp+= " "+decodeFlag; 
				newData.add(temp);
			}
			if(writeToFile(getServiceConfFilePath(host,serviceName), newData, host, serviceName))
				return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"updateTemplateBasedStatusCode","","", "Exception - ",e);
		}
		return false;
	}
	
	/*
	Method: updateTemplateBasedHttpHeaders
	Purpose: To update a http headers for template in conf file 
	Parameters : host (Selected host), serviceName (Selected Service), container (Selected container), tempTemplateName (entries to replace), oldName (name to write), headerValue
	Return Type: boolean
	*/

	public boolean updateTemplateBasedHttpHeaders(String host, String serviceName,String container, String tempTemplateName, String oldName, String headerValue)
	{

		Log.debugLog(className, "updateTemplateBasedHttpHeaders", "", "",  "Method started");
		// tmpTemplateName keeps the last name written by this method or by
		// updateTemplateBasedDebugTrace.
		tmpTemplateName = oldName;
		try
		{
			String file = getServiceConfFilePath(host,serviceName);
			Vector configData = readFile(file, false);
			Vector newData = new Vector();
			String[]keysArr = {"TEMPLATE_BASED_HEADER"};
			int alreadyExist=0;
			for(int i = 0; i < configData.size(); i++)
			{
				String temp = configData.elementAt(i).toString().trim();
				boolean tpBasedparamFound=false;
				for(int j=0;j<keysArr.length;j++)
				{
					if(temp.startsWith(keysArr[j]))
					{
						String arr[]=rptUtilsBean.split(temp," ");
						// All header lines of tempTemplateName are removed. The new headers are
						// then appended under oldName, so an empty headerValue only removes.
						if(arr[1].equals(tempTemplateName))
						{
							tpBasedparamFound=true;	
						}
						else
						{
							tpBasedparamFound=true;
							newData.add(temp);
						}	
					}
				}
				if(tpBasedparamFound==false)
					newData.add(temp);
			}
			if(!headerValue.equals(""))
			{
				String line[] = rptUtilsBean.split(headerValue,"\n");
				for(int j=0;j<line.length;j++)
				{
					// Each non-empty line of headerValue becomes its own entry, with carriage
					// returns stripped.
					if(!line[j].equals(""))
						newData.add(keysArr[0] +" "+oldName+" "+line[j].replace("\r",""));
				}
			}
			if(writeToFile(getServiceConfFilePath(host,serviceName), newData, host, serviceName))
				return true;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"updateTemplateBasedHttpHeaders","","", "Exception - ",e);
		}
		return false;
	}
	
    /*
	Method: updateTemplateBasedDebugTrace
	Purpose: To move the debug log, module mask and debug trace entries of a template to a new template name in conf file 
	Parameters : host (Selected host), serviceName (Selected Service), container (Selected container), finalMode (current name), tempName (new name)
	Return Type: boolean
	*/
	
	public boolean updateTemplateBasedDebugTrace(String host, String serviceName,String container, String finalMode, String tempName)
	{

		Log.debugLog(className, "updateTemplateBasedDebugTrace", "", "",  "Method started");
		tmpTemplateName = tempName;
		
		try
		{
			String[] tempBasedArr = {"TEMPLATE_BASED_DEBUG_LOG", "TEMPLATE_BASED_MODULEMASK" , "TEMPLATE_BASED_DEBUG_TRACE"};
			String file = getServiceConfFilePath(host,serviceName);
			Vector configData = readFile(file, false);
			Vector newData = new Vector();
			for(int i = 0; i < configData.size(); i++)
			{
				String temp = configData.elementAt(i).toString().trim();
				for(int j=0;j<tempBasedArr.length;j++)
				 {
					// Entries of the three keys whose text starts with "KEY finalMode" are moved
					// to tmpTemplateName. All other lines are copied through.
					String prefix = tempBasedArr[j]+" "+finalMode;
					if(temp.startsWith(prefix))
					{
						temp =	temp.replace(prefix,tempBasedArr[j]+" "+tmpTemplateName);
					}
				 }
				newData.add(temp);
			}

			return writeToFile(getServiceConfFilePath(host,serviceName), newData, host, serviceName);
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className,"changeModeForService","","", "Exception - ",e);
		}
		return false;
	}

/*
	Method: getTemplateStatusCode
	Purpose: To get status code of the given template from the given conf file 
	Parameters : host (Selected host), serviceName (Selected Service), container (Selected container),templateName (Selected Template)
	Return Type: String[], first string contain status code for given template, second the remaining settings 
	*/

	public String[] getTemplateStatusCode(String hostName, String serviceName,String container, String templateName)
   {

	   Log.debugLog(className, "getTemplateStatusCode", "", "",  "Method started");
	   try
	   {
	     String statusCode="";
		 String decodeFlag="";
	     String[] key ={"TEMPLATE_BASED_STATUS_CODE"};
		     String configFile = getServiceConfFilePath(hostName,serviceName);
		   
		     Vector fileData = readFile(configFile, true);
		
		
		   for(int k=0;k<fileData.size();k++)
		   {
			  String temp=fileData.elementAt(k).toString();
			  temp=temp.trim();
			  if(temp.startsWith(key[0]))
		      {
				String arr[]=rptUtilsBean.strToArrayData(temp," ");
				// The first matching entry wins. Token 2 is the status code, and all later tokens
				// are rejoined as the second element. An entry with only a name throws, and the
				// method then returns two empty strings.
				if((arr.length>1) && arr[1].equals(templateName))
				{
					statusCode=arr[2];
					if(arr.length>3)
						decodeFlag  =arr[3];
					if(arr.length>4)
					{
						for(int ss=4;ss<arr.length;ss++)
							decodeFlag+=" "+arr[ss];
					}
					break;
				}
		      }
		   }

			String finalArr[]={statusCode,decodeFlag};

	 	 return finalArr;
	   }
	   catch(Exception e)
	   {
			Log.stackTraceLog(className,"getTemplateStatusCode","","", "Exception - ",e);
			return new String[]{"",""};
	   }
   }

public String[] getTemplateBasedHttpHeaders(String hostName, String serviceName,String container, String currentTemplateName)
   {
	   Log.debugLog(className, "getTemplateBasedHttpHeaders", "", "",  "Method started");
	   try
	   {
			String[] finalArr=null;
			ArrayList al=new ArrayList();
			String line="";
			String[] keys ={"TEMPLATE_BASED_HEADER"};
			String configFile = getServiceConfFilePath(hostName,serviceName);
			Vector fileData = readFile(configFile, true);
			for(int k=0;k<fileData.size();k++)
			{
				String temp=fileData.elementAt(k).toString();
				temp=temp.trim();
				if(temp.startsWith(keys[0]))
				{
					String arr[]=rptUtilsBean.strToArrayData(temp," ");
					// All header entries of the template are collected in file order, each rebuilt
					// from the tokens after the name. No match gives an empty array, while an
					// exception gives a single empty string.
					if(arr.length>1 && arr[1].equals(currentTemplateName))
					{
						line="";
						if(arr.length>2)
							line=arr[2];	
						if(arr.length>3)
						{
							for(int ss=3;ss<arr.length;ss++)	
								line+=" "+arr[ss];	
						}
						al.add(line);
					}	
				}
			}
			finalArr=new String[al.size()];
			for(int i=0;i<al.size();i++)
				finalArr[i]=al.get(i).toString();
		 return finalArr;
	   }
	   catch(Exception e)
	   {
			Log.stackTraceLog(className,"getDecodeSettings","","", "Exception - ",e);
		}
		return new String[]{""};
   }
}
