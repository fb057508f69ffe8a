/*
 * Parses an encoded variable description into type, name and value lists for class variables,
 * method arguments, thread-local values and local variables, and returns them grouped in one map.
 * getValues finds each section by its marker, splits entries on COMMA_CHAR and splits their parts
 * on COLLON_CHAR. It turns type codes into names through TypeConstant and unescapes values before
 * URL-decoding them. Argument names come from the method body through GetMethodArgsName, and local
 * variables through GetLocalVarFromMethodBody. The lists are instance fields that are never
 * cleared, so each call on one instance appends to the results of earlier calls.
 */
package pac1.Bean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class GetLocalClassMethodArgsVal{
	
	 private final String className = "GetLocalClassMethodArgsVal";
	
	//Example : proc HP_init_decode_data_class class:%41HP_init_decode local:%43i%3A760%2Cj%3A144%2Ck%3A512%3A86446 %2CthisORB%2CportOffset%2Crd%2CRequestObj%3A58700%2Cpm%2Cctx%3A11488%2C0%2Cul%3A0%2Cpos%3A7204632%2Cboxlen%3A20%2Ckpu%3ANULL%3A0%2Cspu%3ANULL%3A0%2Cdpu%3A47668%2Csuccess%3A2200%2Ctemp%3A512%2Cmj%3A0%2Cmn%3A1%2Cmtmp%3A512%2C0 1727 58700
	private static final String CLASS_VARS = "%41";
	private static final String METHOD_ARGS = "%42";
	private static final String METHOD_LOCAL_VAR = "%43";
	private static final String COMMA_CHAR = "%2C";
	private static final String COLLON_CHAR = "%3A";
	private static final String THREAD_LOCAL_VAR = "%44[";
	/**
	 * Result of getValues, under the keys classVariables, methodVariables, localVariables and
	 * threadLocalVariables, each holding one of the section maps below.
	 */
	HashMap<String,HashMap> varArgumentsMap = new HashMap<>();
	
	/**
	 * Each section map holds index-aligned lists under "type", "var" and "value"; the thread-local
	 * map adds "valueLength".
	 */
	HashMap<String,ArrayList<String>> classMap = new HashMap<>();
	HashMap<String,ArrayList<String>> methodMap = new HashMap<>();
	HashMap<String,ArrayList<String>> localMap = new HashMap<>();	
	HashMap<String, ArrayList<String>> threadLocalMap = new HashMap<>();
	
	ArrayList<String> classTypeArr = new ArrayList<>();
	ArrayList<String> classVarArr = new ArrayList<>();
	ArrayList<String> classValueArr = new ArrayList<>();
	
	ArrayList<String> methodTypeArr = new ArrayList<>();
	ArrayList<String> methodVarArr = new ArrayList<>();
	ArrayList<String> methodValueArr = new ArrayList<>();
	
	ArrayList<String> localTypeArr = new ArrayList<>();
	ArrayList<String> localVarArr = new ArrayList<>();
	ArrayList<String> localValueArr = new ArrayList<>();

	ArrayList<String> threadLocalTypeArr = new ArrayList<>();
	ArrayList<String> threadLocalVarArr = new ArrayList<>();
	ArrayList<String> threadLocalValueArr = new ArrayList<>();
	ArrayList<String> threadLocalValueLengthArr = new ArrayList<>();

	
	/**
	 * methodBody must be non-null, because its length is read before the try. Any later exception
	 * is logged, and the shared map is returned with whatever had been filled into it.
	 */
	public HashMap getValues(String varInfo, String methodBody){
		String getValues = "getValues";	
		Log.debugLog(className, getValues,"", "", "getVariableAndArguments CASE STARTED ....methodBody length = " + methodBody.length());
		
		try {
				String COMPLETE = "";
				String[] varArr = null;
				 
				// A value of -1 means the marker is absent. Three of the markers are three
				// characters long, so their section text starts at index + 3. The thread-local
				// marker includes a bracket and is four characters long, so its text starts at +
				// 4.
				int classIndex = varInfo.indexOf(CLASS_VARS);
				int methodIndex = varInfo.indexOf(METHOD_ARGS);
				int localVarIndex = varInfo.indexOf(METHOD_LOCAL_VAR);
				int threadLocalindex = varInfo.indexOf(THREAD_LOCAL_VAR);
				String threadLocalVal = "";
				
				TypeConstant constantBean = new TypeConstant();
				GetMethodArgsName getMethodArgsName = new GetMethodArgsName();
				
				String methodArgsName = "";
				
				/*********************  CASE 1 ****************/
				// class:%41proc_startup class:%2CbsnTCB:%3A-59218068%2Crc:%3A-5588%2CNOT_MODIFIED:%3A131 0 1 1 96 1966 
				// CASE It will get all the class Variable Name which is defined around CLASS_VARS
				if(classIndex >= 0)
				{ 
					// The class section ends at the method marker if present, else at the local
					// marker, else at the thread-local marker, else at the end of varInfo. It must come before that marker, or
					// substring throws and the outer catch skips every later section.
					if(methodIndex > 0)
					{ 
						// There are Arguments Present
						 String classVarSubString = varInfo.substring(classIndex+3, methodIndex);
						 // Each entry splits into name, type code and value at indexes 0, 1 and 2.
						 // For example, "rc%3A7%3A5" gives name "rc", type code "7" and value "5".
						 // An entry with fewer than three parts throws out of bounds, and the
						 // catch skips only that entry.
						 varArr = classVarSubString.split(COMMA_CHAR);
						 String varType = "";
						 for (String class_var : varArr) {
							 try {
													 
								 String[] classVarName = class_var.split(COLLON_CHAR);
								 // The chained replacements turn escaped forms ending in Z or z
								 // into percent codes first, so that the URL decode below converts
								 // them too. replaceAll treats these as regexes, but they contain
								 // no metacharacters.
								 String classVal= classVarName[2].replaceAll("%3Z", "%3A").replaceAll("%2Z", "%2C").replaceAll("%7z", "%7C").replaceAll("%0z", "%40").replaceAll("%1z", "%41").replaceAll("%2z", "%42").replaceAll("%3z","%43").replaceAll("%4z","%44");
								 varType = constantBean.getTypeConstant(classVarName[1]);
								 classTypeArr.add(varType);
								 classVarArr.add(classVarName[0]);
								 // The one-argument URLDecoder.decode uses the platform default
								 // charset and turns each plus sign into a space.
								 classValueArr.add(URLDecoder.decode(classVal));
							} catch (Exception e) {
								 Log.stackTraceLog(className, getValues, "", "", "Exception - ", e);
					    	    e.printStackTrace();
								
							}
							
						 }
					}else if(localVarIndex > 0)
					{
						 // there are no Arugement Present
						 String classVarSubString = varInfo.substring(classIndex+3, localVarIndex);
						 // Parses each entry the same way as the branch above; here the class
						 // section ends at the local marker instead.
						 varArr = classVarSubString.split(COMMA_CHAR);
						 String varType = "";
						 for (String class_var : varArr) {
							 try {
								 String[] classVarName = class_var.split(COLLON_CHAR);
								 String classVar= classVarName[2].replaceAll("%3Z", "%3A").replaceAll("%2Z", "%2C").replaceAll("%7z", "%7C").replaceAll("%0z", "%40").replaceAll("%1z", "%41").replaceAll("%2z", "%42").replaceAll("%3z","%43").replaceAll("%4z","%44");
								 varType = constantBean.getTypeConstant(classVarName[1]);
								 classTypeArr.add(varType);
								 classVarArr.add(classVarName[0]);
								 classValueArr.add(URLDecoder.decode(classVar));
							} catch (Exception e) {
								 Log.stackTraceLog(className, getValues, "", "", "Exception - ", e);
					    	    e.printStackTrace();
								
							}
							
						 }
					}else{ 
						 // there are no Args Present
						 String classVarSubString = threadLocalindex > classIndex ? varInfo.substring(classIndex+3, threadLocalindex) : varInfo.substring(classIndex+3);
						 	 varArr = classVarSubString.split(COMMA_CHAR);
						 	String varType = "";
							 for (String class_var : varArr) {
							 try {
								 String[] classVarName = class_var.split(COLLON_CHAR);
								 String classVar= classVarName[2].replaceAll("%3Z", "%3A").replaceAll("%2Z", "%2C").replaceAll("%7z", "%7C").replaceAll("%0z", "%40").replaceAll("%1z", "%41").replaceAll("%2z", "%42").replaceAll("%3z","%43").replaceAll("%4z","%44");
								 varType = constantBean.getTypeConstant(classVarName[1]);
								 classTypeArr.add(varType);
								 classVarArr.add(classVarName[0]);
								 classValueArr.add(URLDecoder.decode(classVar));
							} catch (Exception e) {
								 Log.stackTraceLog(className, getValues, "", "", "Exception - ", e);
					    	    e.printStackTrace();
								
							}
						 }
					}
				}// CASE 1 ends.
				
				/******************* CASE 2 **************************/
				// class:%2CbsnTCB:%3A-59218068%2Crc:%3A-5588%2CNOT_MODIFIED:%3A131 0 1 1 96 1966 
				// CASE It will get all the Method Arugements Name which is defined around METHOD_ARGS variable
				if(methodIndex >= 0){
					
				// Each piece between commas is only a type code, and its value is the placeholder
				// "-". The section ends at the local marker if present, else at the thread-local
				// marker, else at the end of the text.
				if(localVarIndex > 0){
					String methodIndexSubString = varInfo.substring(methodIndex+3,localVarIndex);
					 varArr = methodIndexSubString.split(COMMA_CHAR);
					 String varType = "";
					 // This try wraps the whole loop, so the first failing piece stops the rest of
					 // this section. The two branches below have no try, so their failures reach
					 // the outer catch, which skips every later section.
					 try {
					  for (int i = 0; i < varArr.length; i++) {
						    COMPLETE = varArr[i];
						    String methodValueVal = "-";
						 	varType = constantBean.getTypeConstant(COMPLETE);
						 	methodTypeArr.add(varType);
						 	methodValueArr.add(methodValueVal);						 
						 
					}
					 } catch (Exception e) {
						 Log.stackTraceLog(className, getValues, "", "", "Exception - ", e);
			    	    e.printStackTrace();
						
					}
					  
				}else if( threadLocalindex > 0){
					
					String methodIndexSubString = varInfo.substring(methodIndex+3,threadLocalindex);
					 varArr = methodIndexSubString.split(COMMA_CHAR);
					 String varType = "";
					 
					 for (int i = 0; i < varArr.length; i++) {
						 
						 	
						    COMPLETE = varArr[i];
						    String methodValueVal = "-";
						 	varType = constantBean.getTypeConstant(COMPLETE);
						 	methodTypeArr.add(varType);
						 	methodValueArr.add(methodValueVal);
					}
					 
				}
				else{
					String methodIndexSubString = varInfo.substring(methodIndex+3);
					 varArr = methodIndexSubString.split(COMMA_CHAR);
					 String varType = "";
					 for (int i = 0; i < varArr.length; i++) {
						 	COMPLETE = varArr[i];
						 
						    String methodValueVal = "-";
						 	varType = constantBean.getTypeConstant(COMPLETE);
						 	methodTypeArr.add(varType);
						 	methodValueArr.add(methodValueVal);
					}
					 
				}
			}// CASE 2 ends.
				
				/******************* CASE 3 **************************/
				// %44[%69nt%3A511%2Char%3A104%2CEVENT_REC%3A745
				// %44[%69nt%3A674%2Char%3A93%2CEVENT_REC%3A1616%2C%69nt%3A200 
				if(threadLocalindex >= 0)
				{
					// Skips the four-character marker and drops the last character of varInfo.
					threadLocalVal = varInfo.substring(threadLocalindex+4,varInfo.length()-1);
					Log.debugLog(className, getValues,"", "", "all arays are .... ThreadLocal val is= "+threadLocalVal);
					varArr = threadLocalVal.split(COMMA_CHAR);
					 String varType = "";
					 String value = "-" , varName = "" , varNameString = "";
					 for (int i = 0; i < varArr.length; i++) {
						 try{
							 	String threadLocallVar= varArr[i];
							 	String[] varKeyVal = threadLocallVar.split(COLLON_CHAR);
							 	value =  "-";
							 	varNameString = "ThreadLocal";
							 	// Names are positional: the first entry is ThreadLocal1, the
							 	// second ThreadLocal2, and so on.
							 	varName = varNameString + (i+1);
							 	
							 	//CASE:1 - This case will cover - if the value is not present and it is ending over here
							 	// It will exit, means it will not go inside below 2 conditions.
							 	
							 	if(varKeyVal.length == 2){
							 		value = varKeyVal[1];
							 	}
							 	
							 	//%44[%69nt%3A511%2Char%3A104%2CEVENT_REC%3A745%2Cint%3A 
							 	// CASE:2 -- This case covers if the value is blank but in between array length i,s there, varKeyVal.length 3
							 	if(varKeyVal.length ==3 ){
							 		value = varKeyVal[1];
							 		// When the third part holds both the %2X and %2Y separators,
							 		// it belongs to the value rather than being a length. For
							 		// example, parts [t, ab, c%2Xd%2Ye] give the value
							 		// "abc%2Xd%2Ye" before decoding.
							 		if( varKeyVal[2].indexOf("%2X") != -1 && varKeyVal[2].indexOf("%2Y") != -1){
							 		 value = varKeyVal[1]+varKeyVal[2];
							 		}
							 		else{
							 			// Means there is a value length called   varKeyVal[2]
							 			threadLocalValueLengthArr.add(varKeyVal[2]);
							 		}
							 	}
								
							 	
							 	//char%3A104%2CEVENT_REC%3A13%2Carr%0C%2Eacc%0B%20cntTM%0A%20reqTM%0A%20filterFALSE%0E%20%2Clix%0A%2C%20excludXYZ%28%29 )
							 	// CASE:3 -- This case covers if the value has some string like above arr=%0C%2Eacc%0B%20cntTM%0A%20reqTM. etc 
							 	if(varKeyVal.length ==4 ){
							 		
							 		// With four parts, the third is the length and the value joins
							 		// the second and fourth parts; [t, ab, 4, cd] gives value
							 		// "abcd" and length "4". Entries with one part, or five or
							 		// more, keep the value "-".
							 		threadLocalValueLengthArr.add(varKeyVal[2]);
							 		value = varKeyVal[1]+varKeyVal[3];
							 		
							 	}
							 	value = value.replaceAll("%3Z", "%3A").replaceAll("%2Z", "%2C").replaceAll("%7z", "%7C").replaceAll("%0z", "%40").replaceAll("%1z", "%41").replaceAll("%2z", "%42").replaceAll("%3z","%43").replaceAll("%4z","%44");
							 	// The separators become plain-text markers before decoding,
							 	// because URLDecoder throws IllegalArgumentException on a percent
							 	// sign followed by non-hex characters such as X or Y.
							 	value = URLDecoder.decode(value.replaceAll("%2X", "#2X_Separator").replaceAll("%2Y", "#2Y_Separator").replaceAll("%3Y", "#3Y_Separator"));
							 	// The type comes from the first part. The entry's name is its
							 	// positional ThreadLocal name, not this part.
							 	varType = constantBean.getTypeConstant(varKeyVal[0]);
							 	
							 	// This below method decode the html bracket called here encodeHTMLStr(value).
							 	threadLocalTypeArr.add(varType);
							 	// The three adds run only after every step above succeeds, so
							 	// type, var and value stay aligned. A failing entry adds to none
							 	// of them, but may already have added a length.
							 	threadLocalValueArr.add(encodeHTMLStr(value));
							 	threadLocalVarArr.add(varName);
							 	
						 }catch(Exception e){
							 Log.stackTraceLog(className, getValues, "", "", "Exception - ", e);
				    	    e.printStackTrace();
						 	
						 }
							 
						}
					
				}
				
				
				/******************* CASE 4 **************************/
				// Means it is s Non -J2ee method which has local variables. LIKE CORBA OR  SCL PROCEDURES
				if(localVarIndex != -1){
					GetLocalVarFromMethodBody  getLocalVarFromMethodBody = new GetLocalVarFromMethodBody();
					// The helper's result is read by position as types, names and values. An empty
					// result leaves the field lists as they were. The local marker only triggers
					// this step; the local-variable text inside varInfo itself is not parsed.
					ArrayList localVariableList = getLocalVarFromMethodBody.getLocalVarFromMethodBody(methodBody);
					if(localVariableList.size()>0){ 
					localTypeArr =  (ArrayList<String>) localVariableList.get(0);
					localVarArr = (ArrayList<String>) localVariableList.get(1);
					localValueArr =  (ArrayList<String>) localVariableList.get(2);
					}
					
				}
				
				classMap.put("type", classTypeArr);
				classMap.put("var", classVarArr);
				classMap.put("value", classValueArr);
				
				methodMap.put("type", methodTypeArr);
				
				// When a method section exists, names come from parsing methodBody rather than
				// varInfo, and they pair with methodTypeArr by index.
				if(methodIndex >= 0)
				{
					methodArgsName = methodBody;
					ArrayList<String> methodBodyVar = getMethodArgsName.getMethdoArgsName(methodArgsName);
					methodMap.put("var",methodBodyVar );
				}
				else
				{
					methodMap.put("var",methodVarArr);
				}										
				methodMap.put("value", methodValueArr);
				
				localMap.put("type", localTypeArr);
				localMap.put("var", localVarArr);
				localMap.put("value", localValueArr);
				
				threadLocalMap.put("type", threadLocalTypeArr);
				threadLocalMap.put("var", threadLocalVarArr);
				threadLocalMap.put("value", threadLocalValueArr);
				// Lengths are added only for some three- or four-part entries, so this list does
				// not line up index by index with the value list.
				threadLocalMap.put("valueLength", threadLocalValueLengthArr);
				
				varArgumentsMap.put("classVariables", classMap);
				varArgumentsMap.put("methodVariables", methodMap);
				varArgumentsMap.put("localVariables", localMap);
				varArgumentsMap.put("threadLocalVariables", threadLocalMap);
				
				Log.debugLog(className, getValues,"", "", "all arays are .... classTypeArr is= "+classTypeArr+" classVarArr is = "+classVarArr+
									   "classValueArr is ="+classValueArr+
									   "methodTypeArr is ="+methodTypeArr+
									   "methodVarArr= "+methodVarArr+
									   "methodValueArr ="+methodValueArr+
									   "localTypeArr = "+localTypeArr+
									   "localVarArr = "+localVarArr+
									   "localValueArr = "+localValueArr);
				
				
				
		} catch (Exception e) {
	    	    Log.stackTraceLog(className, getValues, "", "", "Exception - ", e);
	    	    e.printStackTrace();
		}
		// Every call returns the same map and lists, so a caller that changes them changes this
		// instance's state.
		return varArgumentsMap;
			
	}
	
	/**
	 * Converts numeric entity codes back to characters. Null or empty input gives "". The
	 * three-digit codes 123 to 126 are replaced before the shorter "&#12" and "&#11", which would
	 * otherwise strip their prefix.
	 */
	private String encodeHTMLStr(String str){
		
		String result = "";
		if(str !=  null && !str.equals("")){
			result = str.toString();
			result= result.replaceAll("&#044;",",");
			result= result.replaceAll("&#58;",":");
			result= result.replaceAll("&#46;",".");
			result= result.replaceAll("&#010","\n");
			result= result.replaceAll("&#039;","'");
			result= result.replaceAll("&#034;","\"");
			// Uses replace, not replaceAll, because a lone backslash as a replaceAll replacement
			// throws IllegalArgumentException.
			result= result.replace("&#092;","\\");
			result= result.replaceAll("&#124;","|");
			result= result.replaceAll("&#123;","{");
			result= result.replaceAll("&#125;","}");
			result= result.replaceAll("&#126;","~");
			result= result.replaceAll("&#11","");
			result= result.replaceAll("&#12","");
		}
		return result;
	}
}
