/*
 * Turns a tabular method-call trace, whose row 0 holds header names, into a 34-column display
 * array for a tree-based sequence diagram. getArrayForTreeBasedSequenceDiagram resets the shared
 * maps, loads method arguments and optional exception names through the query object, then sets a
 * visibility flag in column 30 for each data row and calls handleCurrRowValues once per input
 * column. handleCurrRowValues maps each header to an output column and builds readable labels from
 * the maps. The duration threshold must be set with setFilterGreaterThan before the main call, and
 * the maps and methodNameBuilder are instance state reused by every call.
 */
package pac1.Bean;

import WelreRex.jdbc.MibeLixExecuteQuery;
import WelreRex.operationBean.MibeLix_2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class NDMethodCallTreeHandler 
{
	private  String className = "NDMethodCallTreeHandler";
	/**
	 * Threshold compared with input column 2 of each row; the default of -1 lets any non-negative
	 * value pass.
	 */
	private float filterGreaterThan = -1;
	private int filterTop = -1;
	/**
	 * Header names accepted in row 0 of the input; a header must match a constant exactly after
	 * trimming, and constants with no case in handleCurrRowValues, such as Type or Prev_Fp, are
	 * ignored.
	 */
	enum allHeaders {MethodName, WallTime, Level, FQMethodSignature,MethodId,BCIArg,TimeStamp,ClassName, ResourceId, SubType,PackageName, CpuTime,
		EntrySeqNum,ExitSeqNum,SeqNum,WaitTime,SyncTime,IOTime,SuspensionTime,BackendId,Type,TierCallOut,ThreadId,Async_Call_TaskId,thread_q_time,selftime,Custom_Data_Flag,SourceNetwork,DestNetwork,Callout_SeqNo,Prev_Fp,method_exit_type};
	HashMap<String,String> queryNameMap = null;	
	/**
	 * Maps keys of the form "type:methodId:seqNo" (type 4 for arguments, 5 for return values) to
	 * comma-joined values; it is filled by getMethodArgumentsIntoMap.
	 */
	HashMap<String,String> mIdWithSeqNoMap = null;	
	/**
	 * Exception names keyed by the text after the first '.' of the class column; it stays empty
	 * unless an exception filter is given.
	 */
	HashMap<String,String> seqMap = null;
	/**
	 * Shared across rows and reset with setLength(0) before each method label is built.
	 */
	StringBuilder methodNameBuilder = new StringBuilder();
	/**
	 * Returns one output row per input data row, with the header row dropped, or null if any
	 * exception escapes. runProperties indexes 0, 2, 4, 7 and 9 feed the queries, and indexes 1,
	 * 3, 5, 10 and 11 are copied into columns 12 to 16.
	 */
	public String[][] getArrayForTreeBasedSequenceDiagram( String[][] sequenceArray,String filterThreadId, String filterBci, String filtertimeStamp, int jsRequestID, String[] runProperties, String jsExceptionFilterVal, String jsPlatForm, String runName, String jsMethodLineNumberStatus,NDTestRunMetaData inputModel, MibeLixExecuteQuery tTracingExe,String filtervalue,String jsClassName)
	{
		// Row 0 is the header, so the output has one row fewer; an empty input gives a negative
		// size, whose exception is caught and yields null.
		String[][] outerArray = new String[sequenceArray.length-1][34];
		try 
		{
			if(null==queryNameMap)	
				queryNameMap = new HashMap<String, String>();
			else
				queryNameMap.clear();
			if(null==mIdWithSeqNoMap)	
				mIdWithSeqNoMap = new HashMap<String, String>();
			else
				mIdWithSeqNoMap.clear();
			if(null==seqMap)	
				seqMap = new HashMap<String, String>();
			else
				seqMap.clear();	
			String methodArguments=tTracingExe.getMethodArguments(jsRequestID+"",runProperties[9],runProperties[4]);
			// When the filter is empty the cleared seqMap is kept, so 'e' rows later get
			// "Exception : -".
			if(jsExceptionFilterVal.length()>0)
				seqMap=tTracingExe.getExceptionName(jsRequestID+"",runProperties[7],runProperties[0],runProperties[2],runProperties[4], jsExceptionFilterVal,runName,jsMethodLineNumberStatus);
			// Replaces the cleared map with the parsed one, so entries from an earlier call never
			// leak in.
			mIdWithSeqNoMap = getMethodArgumentsIntoMap(methodArguments);
			
			// Blank, "undefined" and "null" class filters all become "NA" before comparison.
			if((jsClassName==null)||(jsClassName.trim().equals("")) || jsClassName.trim().equalsIgnoreCase("undefined") || jsClassName.trim().equalsIgnoreCase("null")) {
				jsClassName = "NA";
			}
			
			int cmp =0;
			for(int currRow =1; currRow<sequenceArray.length ; currRow++)
			{
				outerArray[currRow-1][30] = "true";
				// cmp < 0 means the value is below the threshold. Example: threshold 5 and value
				// "3.0" give -1, which hides the row unless the next step overrides it.
				cmp=Float.compare(Float.parseFloat(sequenceArray[currRow][2].trim()),filterGreaterThan);
				boolean checkCallOutFlag = checkCallOutType(sequenceArray[currRow][9],filtervalue);
				// Rows whose callout type is selected in filtervalue have checkCallOutFlag false
				// and are forced visible whatever their duration.
				if((!checkCallOutFlag)&&(cmp<0))
					cmp=1;
				if(cmp<0) 
				{
					outerArray[currRow-1][30] = "false";
				}
				
				// Class, thread, BCI and timestamp filters apply only to rows not selected by the
				// callout filter; an empty filter string never hides a row.
				if(checkCallOutFlag)
				{
					// Rows whose input column 4 decodes to 1 are exempt from the class filter;
					// Integer.decode also accepts forms such as "0x1".
					if(!targetdToBeFiltered(sequenceArray[currRow][7], jsClassName) && (Integer.decode(sequenceArray[currRow][4]).intValue()!=1))
					{
						outerArray[currRow-1][30] = "false";
					}
					if(targetdToBeFiltered(sequenceArray[currRow][15], filterThreadId))
					{
						outerArray[currRow-1][30] = "false";
					}
					if(targetdToBeFiltered(sequenceArray[currRow][5], filterBci))
					{
						outerArray[currRow-1][30] = "false";
					}
					if(targetdToBeFiltered(sequenceArray[currRow][6], filtertimeStamp))
					{
						outerArray[currRow-1][30] = "false";
					}
				}
				
				// Each column is dispatched separately, and errors are caught inside, so one bad
				// cell leaves the other columns filled.
				for(int currCol =0; currCol < sequenceArray[currRow].length;currCol++)
					handleCurrRowValues(outerArray, runProperties ,sequenceArray ,currRow, currCol,jsPlatForm,tTracingExe,jsRequestID,inputModel);
				// Run-level values are written after the column pass, so they overwrite anything
				// that pass put in columns 12 to 16.
				outerArray[currRow-1][12] = runProperties[1];
				outerArray[currRow-1][13] = runProperties[3];
				outerArray[currRow-1][14] = runProperties[5];
				// For dotnet, column 15 keeps the thread id written by the ThreadId case.
				if(!jsPlatForm.equalsIgnoreCase("dotnet"))
				{
					outerArray[currRow-1][15] = runProperties[10];
				}
				// Rewrites the caller's runProperties array in place, so later rows and later
				// callers see "" instead of "null".
				if(runProperties[11].equals("null"))
					runProperties[11] = "";
				outerArray[currRow-1][16] = runProperties[11];
				outerArray[currRow-1][17] = runName;
				outerArray[currRow-1][24] = jsPlatForm;
			}
			return outerArray;
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Returns false when the row's callout value is one of those selected in filtervalue, by
	 * substring match. Example: filtervalue "T,E,D" with callOutVal "E" gives false. "T,E", "J,j"
	 * and "a,A" must appear exactly as those substrings.
	 */
	public boolean checkCallOutType(String callOutVal,String filtervalue)
	{
		if( ((filtervalue.indexOf("T,E")!=-1) && ((callOutVal.equals("T") || callOutVal.equals("E")))) ||
			((filtervalue.indexOf("D")!=-1) && (callOutVal.equals("D"))) ||
			((filtervalue.indexOf("e")!=-1) && (callOutVal.equals("e"))) ||
			((filtervalue.indexOf("t")!=-1) && (callOutVal.equals("t"))) || 
			((filtervalue.indexOf("J,j")!=-1) && (callOutVal.equalsIgnoreCase("j"))) ||
			((filtervalue.indexOf("a,A")!=-1) && (callOutVal.equalsIgnoreCase("a")))
		  )
			return false;
		
		return true;
	}
	
	/**
	 * Records are split on '&', fields on '|' and subfields on ':'. Only records whose first field
	 * starts with type 4 or 5 are kept. Example: "4:12:7:arg0=abc|12:7:arg1=xyz" gives key
	 * "4:12:7" with value "abc,xyz". Text after the first '=' is taken, or the whole subfield if
	 * there is no '='. A parse error stops parsing and returns the entries gathered so far.
	 */
	public HashMap<String,String> getMethodArgumentsIntoMap(String methodArguments)
	{  
		String arrayData[] = null;
		String methodInfo[] =null;
		String methodData[] =null;
		String tempType="";
		HashMap<String,String> methodArgMap=new HashMap<String,String>();
		try
		{
			arrayData =methodArguments.split("&");
			for(String rowData : arrayData)
			{
				methodData=rowData.split("\\|");
				// Reset for each record, so fields of a record that doesn't start with 4 or 5 are
				// skipped.
				tempType = "";
				for(int currCol=0;currCol<methodData.length;currCol++) 
				{
					methodInfo=methodData[currCol].split(":");
					// The first field carries the type prefix; shifting left by one lines its
					// subfields up with those of later fields, which lack the prefix.
					if((currCol==0)&&(methodInfo[0].equals("4") || methodInfo[0].equals("5")))
					{
						tempType=methodInfo[0];
						methodInfo[0]=methodInfo[1];
						methodInfo[1]=methodInfo[2];
						methodInfo[2]=methodInfo[3];
					}
					if(tempType.equals("4") || tempType.equals("5"))
					{
						String key = tempType+":"+methodInfo[0]+":"+methodInfo[1];
						String value=methodArgMap.get(key);
						if(value==null){
							methodArgMap.put(key,methodInfo[2].substring(methodInfo[2].indexOf("=")+1,methodInfo[2].length()));
						}
						else{
							methodArgMap.put(key,value+","+methodInfo[2].substring(methodInfo[2].indexOf("=")+1,methodInfo[2].length()));
						}
						
					}		
				} 
			}
		
		}
		catch(Exception e)
		{
			 e.printStackTrace();
		}
		return methodArgMap;
	}


	/**
	 * Collects distinct non-blank values of column 3 in first-seen order and skips "-"; contains
	 * is a linear search, so the work grows with rows times distinct values.
	 */
	public ArrayList<String> getUniqueSignatureForFilterTree(String fullData[][]) 
	{
		ArrayList<String> uniqueClassName = new ArrayList<String>();
		try
		{
			for(int currRow=0;currRow<fullData.length;currRow++)
			{
				String className = fullData[currRow][3];
				if((null!=className) && (className.trim().length()>0))
				{
					if(!uniqueClassName.contains(className) && !(className.equals("-")))
						uniqueClassName.add(className);
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return uniqueClassName;
	}
	
	
	/**
	 * Turns a numeric callout code string into a label for MethodName rows; unknown codes give "".
	 */
	public String  getCallOutType(String calloutInt) 
	{
		String callOutStr ="";
		if(calloutInt.equals("1"))
			callOutStr="HTTP";
		else if(calloutInt.equals("5"))
			callOutStr="MEMCACHE";
		else if(calloutInt.equals("2"))
			callOutStr="JDBC";
		else if(calloutInt.equals("9"))
			callOutStr="Cassandra";
		else if(calloutInt.equals("15"))
			callOutStr="Mongo DB";
		else if(calloutInt.equals("10"))
			callOutStr="ADO.NET";
		else if(calloutInt.equals("16"))
			callOutStr="Redis";
		else if(calloutInt.equals("11")||calloutInt.equals("12")||calloutInt.equals("13")||calloutInt.equals("14"))
			callOutStr="JMS";
		return callOutStr;
	}
	
	public void setFilterGreaterThan(float durationVal) 
	{
		filterGreaterThan = durationVal;
	}
	
	public void setFilterTop(int topVal) 
	{
		filterTop = topVal;
	}

	
	/**
	 * Returns true when the row value fails the filter, meaning the row is hidden. A
	 * comma-separated filter hides a row only when no item matches, and an empty filter never
	 * hides.
	 */
	private boolean targetdToBeFiltered( String filterStr, String jcText)
	{
		int jcTextLen = jcText.length();
		if(jcTextLen <= 0)
			return false;
		else
		{
			if(jcText.indexOf(',') >= 0) // check for multiples
				return handleMultipleItemCase(jcText,filterStr);
			else
				return handleSingleItemCase(jcText,jcTextLen,filterStr);
		}
		
	}
	
	/**
	 * Equal length plus startsWith amounts to exact equality. Example: "12" against "123" differs
	 * in length, so it returns true.
	 */
	private boolean  handleSingleItemCase( String jcText, int jcTextLen, String filterStr)
	{
		int filterStrLen = filterStr.length();
		if(jcTextLen != filterStrLen )
		{
			return true;
		}
		else if(jcText.startsWith(filterStr))
		{
			return false;
		}
		return true;
	}
	
	private boolean  handleMultipleItemCase( String jcText, String filterStr)
	{
		String tmpArr[] = jcText.split(",");
		for( String s :tmpArr)
		{
			int sLen = s.length();
			boolean b = handleSingleItemCase( s, sLen, filterStr);
			if(!b)
				return false;
		}
		return true;
	}
	
	/**
	 * Row 0's header chooses the output column for this cell. An unknown header makes valueOf
	 * throw, which is caught, so the cell is skipped. Column 8 is written by the ResourceId,
	 * SubType, EntrySeqNum, ExitSeqNum and exception cases, so the result depends on column order.
	 */
	private void handleCurrRowValues( String[][] outerArray,String[] runProperties,String[][] sequenceArray,int currRow,int currCol,String jsPlatForm,MibeLixExecuteQuery tTracingExe,int requestID,NDTestRunMetaData inputModel )
	{
		try
		{
			String value = sequenceArray[currRow][currCol];
			switch(allHeaders.valueOf(sequenceArray[0][currCol].trim()))
			{
			case MethodName : 
			{				
				if(null==value || value.equals("-"))
				{
					// These reads are by fixed position (columns 9 to 12), not by header name.
					String sqlVal = sequenceArray[currRow][12].toString();
					String backendId = sequenceArray[currRow][11].toString();
					String jClassName = sequenceArray[currRow][10].toString();
					String typeVal = sequenceArray[currRow][9].toString();
					
					// A "-" code leaves output column 0 unset.
					if(sqlVal.equals("-"))	return;
					String  backendNameAndPattern ="";
					if(!backendId.equals("-") && Integer.decode(backendId).intValue() >= 0 )
					{									
						java.util.Map<Integer,String> backendMap = tTracingExe.getBackendName(requestID,backendId);
						String backEndString = backendMap.get(Integer.parseInt(backendId));
						String tmp = MibeLix_2.getNameFromPropertiesFile(backEndString);
						backendNameAndPattern =": "+tmp+" ("+backEndString+")";
					}
					String calloutStr = getCallOutType(sqlVal);	

					if(typeVal.length()==1) 
					{
						switch(typeVal.charAt(0))
						{
							case 'D': outerArray[currRow-1][0] = calloutStr+" Call "+backendNameAndPattern;
									  break;
							//JMS CALL
							case 'j': outerArray[currRow-1][0] = "JMS Call"+backendNameAndPattern;
									  break;
							case 'J': outerArray[currRow-1][0] = "JMS Call"+backendNameAndPattern;
							  		  break;
							//ASYNC Exit
							case 'A': outerArray[currRow-1][0] = "ASYNC Exit";
							    	  break;
							// ASYNC init
							case 'a': outerArray[currRow-1][0] = "ASYNC init";
							    	  break;
							//Asynchronous Thread Call
							case 't': outerArray[currRow-1][0] = "Asynchronous Thread Call";
							    	  break;		
							case 'T': outerArray[currRow-1][0] = calloutStr+" Call "+backendNameAndPattern;
	  		  							break;
							case 'E': outerArray[currRow-1][0] = calloutStr+" Call "+backendNameAndPattern+"_error";
									  break;
							case 'e': if(!jClassName.equals("-"))
									  {
											// The third '_'-separated part of the exception name
											// goes into column 8.
											String exceptionName=seqMap.get(jClassName.substring(jClassName.indexOf(".")+1,jClassName.length()));
											if(exceptionName!=null && exceptionName.length()>0)
											{
												outerArray[currRow-1][0] ="Exception : "+exceptionName;
												outerArray[currRow-1][8] =exceptionName.split("_")[2];
											}
											else
											{
												outerArray[currRow-1][0] ="Exception : "+"-";
											}
									  }
									  break;
							default: break;
							}
					}
					
				}
				else
				{
					// Column 6 is filled only if the TimeStamp header comes before MethodName in
					// row 0; otherwise it is still null here and this check never matches.
					if("-9".equals(outerArray[currRow-1][6]))
					{
						outerArray[currRow-1][0] = value;
						break;
					}
					// A value containing ")" is split into a name and a descriptor. Platform "NA"
					// leaves column 0 unset, and nodejs only turns ';' into ','.
					int indexOf1 = value.indexOf(")");
					int indexOf2 = value.indexOf("(");
					methodNameBuilder.setLength(0);
					if(indexOf1!=-1) {
						String mName = value.substring(0, indexOf2);
						String sign = value.substring(indexOf2+1,indexOf1);
						try {
							if(!jsPlatForm.equals("NA")) {
								methodNameBuilder.append(mName);
								methodNameBuilder.append("(");
								if(jsPlatForm.equalsIgnoreCase("nodejs")) {
							 		methodNameBuilder.append(sign.replaceAll(";", ","));
									methodNameBuilder.append(")");
								}else {
									// Expands type letters. Example: "foo(ILjava/lang/String;Z)V"
									// becomes "foo(Integer,String,Boolean)". Characters with no
									// case, such as '[', are skipped, so "[I" shows as Integer.
									char[] argArr = sign.toCharArray();
									boolean firstFlag =true;
									String tempStr="";
									for(int i=0;i<argArr.length;i++) {
										switch (argArr[i]) {
										case 'I':
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append("Integer");
											firstFlag =false;
											break;
										case 'S':
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append("Short");
											firstFlag =false;
											break;
										case 'C':
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append("Character");
											firstFlag =false;
											break;
										case 'D':
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append("Double");
											firstFlag =false;
											break;
										case 'J':
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append("Long");
											firstFlag =false;
											break;
										case 'F':
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append("Float");
											firstFlag =false;
											break;
										case 'B':
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append("Byte");
											firstFlag =false;
											break;
										case 'Z':
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append("Boolean");
											firstFlag =false;
											break;
										case 'L':
											// An 'L' with no following ';' makes substring throw;
											// the inner catch leaves column 0 unset.
											int endIndex = sign.indexOf(";", i);
											tempStr = sign.substring(i, endIndex);
											if(!firstFlag)
												methodNameBuilder.append(',');
											methodNameBuilder.append(tempStr.substring(tempStr.lastIndexOf("/")+1));
											firstFlag =false;
											// Jumps to the ';', and the loop's i++ then moves past
											// it.
											i = endIndex;
											break;
										default:
											break;
										}
									}
									methodNameBuilder.append(")");
								}
								outerArray[currRow-1][0] = methodNameBuilder.toString();
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					else
					{
						outerArray[currRow-1][0] = value;
					}
					
				}
				return;
			}
			case WallTime : 
			{				
				// Normalized through double, so "12" is stored as "12.0".
				double n =Double.parseDouble(value);
				outerArray[currRow-1][1] = n +"";
				outerArray[currRow-1][25] = "-";		
				return;
			}
			case Level : 
			{	
				outerArray[currRow-1][2] = value;
				return;
			}
			case FQMethodSignature : 
			{
				outerArray[currRow-1][3] = value;
				outerArray[currRow-1][18] = MibeLix_2.getAPIInfoForPattern(value);
				return;
			}
			case MethodId : 
			{
	    		outerArray[currRow-1][4] = value;
				return;
			}
			case BCIArg: 
			{				
				outerArray[currRow-1][5] = (value==null)?"-":value;
				return;
			}
			case TimeStamp : 
			{
				outerArray[currRow-1][6] = value;
				return;
			}
			case ClassName : 
			{
				outerArray[currRow-1][7] = value;
				return;
			}
			case ResourceId : 
			{
				if(!value.equals("0") && !value.equals("-"))
				{ 
					outerArray[currRow-1][8] = inputModel.getURLName(Integer.toString(requestID), value); 
				}
				return;
			}
			case SubType : 
			{				
				if(!value.equals("0") && !value.equals("-"))
				{
					// The SQL text is looked up with the decoded id, so "0x1F" and "31" find the
					// same entry.
					HashMap<Integer,String> sqlMap = (HashMap) tTracingExe.getSqlIdString(value);
					outerArray[currRow-1][8] = sqlMap.get(Integer.decode(value));
				}
				else
				{
					outerArray[currRow-1][8] = "-";	
				}
				return;
			}
			case PackageName : 
			{	
				outerArray[currRow-1][10] = value;
				return;
			}
			case CpuTime : 
			{				
				outerArray[currRow-1][11] = value;	
				return;
			}
			case EntrySeqNum : 
			{				
				if(!value.equals("0"))
				{
					// Input column 1 is taken by position as the method id, matching the keys
					// built by getMethodArgumentsIntoMap.
					String mIdwithSeqNo="4:"+sequenceArray[currRow][1]+":"+value;
					String methodArg=mIdWithSeqNoMap.get(mIdwithSeqNo);
					if(methodArg!=null){
						// A '%' not followed by two hex digits becomes "%25" and '+' becomes
						// "%2B", so the decoder keeps them literal. Example: "50%+x" decodes back
						// to "50%+x".
						outerArray[currRow-1][8]= "Method Arguments : "+URLDecoder.decode(methodArg.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
					}
				}
				return;
			}
			case ExitSeqNum : 
			{	if(!value.equals("0"))
				{
					String mIdwithSeqNo="5:"+sequenceArray[currRow][1]+":"+value;
					String returnVal=mIdWithSeqNoMap.get(mIdwithSeqNo);
					if(returnVal!=null){
						// Appends to whatever column 8 already holds, usually the arguments text.
						if(outerArray[currRow-1][8]!=null)
							outerArray[currRow-1][8]= outerArray[currRow-1][8]+", Return Value : "+URLDecoder.decode(returnVal.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
						else
							outerArray[currRow-1][8]=" Return Value : "+URLDecoder.decode(returnVal.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
					}
				}
				return;
			}
			case SeqNum : 
			{				
				outerArray[currRow-1][19] = value;
				return;
			}
			case WaitTime : 
			{				
				outerArray[currRow-1][20] = value;
				return;
			}
			case SyncTime : 
			{				
				outerArray[currRow-1][21] = value;
				return;
			}
			case IOTime : 
			{				
				outerArray[currRow-1][22] = value;
				return;
			}
			case SuspensionTime : 
			{				
				outerArray[currRow-1][23] = value;
				return;
			}
			case BackendId : 
			{								
				// Ignored here because the MethodName case reads the backend id by position.
				return;
			}
			case ThreadId : 
			{
				// For dotnet the thread id goes to column 15; otherwise it goes to column 26,
				// which Async_Call_TaskId also writes, so the later column wins.
				if(jsPlatForm.equalsIgnoreCase("dotnet"))
					outerArray[currRow-1][15] = value;
				else
					outerArray[currRow-1][26] = value;
				return;
			}
			case Async_Call_TaskId : 
			{				
				outerArray[currRow-1][26] = value;
				return;
			}
			case thread_q_time : 
			{		
				outerArray[currRow-1][27] = value;
				return;
			}
			case selftime : 
			{			
				outerArray[currRow-1][28] = value;
				return;
			}
			case Custom_Data_Flag : 
			{				
				outerArray[currRow-1][29] = value;
				return;
			}
			case SourceNetwork : 
			{			
				outerArray[currRow-1][31] = value;
				return;
			}
			case DestNetwork : 
			{				
				outerArray[currRow-1][32] = value;
				return;
			}
			case method_exit_type : 
			{				
				outerArray[currRow-1][33] = value;
				return;
			}
			
		}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
}
