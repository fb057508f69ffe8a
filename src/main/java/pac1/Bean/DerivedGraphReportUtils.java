/*
 * Parses derived-graph formula strings into group/graph/vector keys and merges several
 * derived-graph descriptions into one. getGraphUniqueKeyDTOByDerivedDataDTO hands a DTO's formula
 * array to getUniqueGraphNumbersFromExpressionList, which runs getExpressionGraphNumbers on each
 * formula and keeps the first occurrence of every key. getExpressionGraphNumbers uses getTokens to
 * split a formula into "#$"-separated operand tokens, then getStringArray to split each
 * non-numeric token into three dot-separated parts. mergeDerivedDataDTO and readFile stand on
 * their own: the first concatenates parallel arrays, the second loads the non-comment lines of a
 * file. Failures are logged or printed and come back as null, or as an empty or partial list,
 * rather than being thrown.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Vector;

public class DerivedGraphReportUtils
{
	/**
	 * Class name passed to most of the Log calls here; the error log in getTokens uses a different
	 * tag.
	 */
	String className = "DerivedGraphReportUtils";
	
	/**
	 * Returns null for a null DTO. Otherwise it returns the unique keys of the DTO's formula
	 * array, which is also null when that array is null or empty or yields no key.
	 */
	public GraphUniqueKeyDTO[] getGraphUniqueKeyDTOByDerivedDataDTO(DerivedDataDTO objDerivedDataDTO)
	{
		GraphUniqueKeyDTO[] unqKeyDTOArr = null;
		try
		{
			if(objDerivedDataDTO == null)
			{
				return unqKeyDTOArr;
			}
			else
			{
				unqKeyDTOArr = getUniqueGraphNumbersFromExpressionList(objDerivedDataDTO.getArrDerivedGraphFormula());
				
				return unqKeyDTOArr;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Concatenates the parallel per-graph arrays of each argument, in argument order, into a new
	 * DTO; for example, inputs holding 2 and 3 graphs give arrays of length 5, with the first two
	 * entries from the first input. A null argument, or one whose graph-number array is empty, is
	 * skipped. For the others, index j is read from the name, number, group id, graph id, key and
	 * data-center arrays alike, so each must be at least as long as the graph-number array or the
	 * handler below returns null.
	 */
	public static DerivedDataDTO mergeDerivedDataDTO(int completeTestFlag,DerivedDataDTO... derivedDataDTOArr)
	{
		try
		{			
			DerivedDataDTO arrayDerivedDataDTO=new DerivedDataDTO();
		
			
			ArrayList<String> arrDerivedGraphNameList 		= new ArrayList<String>();
			ArrayList<String> arrDerivedGraphFormulaList 	= new ArrayList<String>();
			
			ArrayList<Integer> arrDerivedGraphNoList 		= new ArrayList<Integer>();
			ArrayList<Integer> arrDerivedGraphGIdList 		= new ArrayList<Integer>();
			ArrayList<Integer> arrDerivedGraphIdList 		= new ArrayList<Integer>();
			
			ArrayList<String> arrDerivedDataKeyList 		= new ArrayList<String>();
			ArrayList<String> arrDerivedDataCenterNameList 	= new ArrayList<String>();
			
			for(int i = 0; i < derivedDataDTOArr.length; i++)
			{
				DerivedDataDTO derivedDataDTO = derivedDataDTOArr[i];
				
				if(derivedDataDTO != null && derivedDataDTO.getArrDerivedGraphNumber().length != 0)
				{
					for(int j = 0; j < derivedDataDTO.getArrDerivedGraphNumber().length; j++)
					{
						arrDerivedGraphNameList.add(derivedDataDTO.getArrDerivedGraphName()[j]);
						
						arrDerivedGraphNoList.add(derivedDataDTO.getArrDerivedGraphNumber()[j]);						
						arrDerivedGraphGIdList.add(derivedDataDTO.getArrDerivedGroupId()[j]);						
						arrDerivedGraphIdList.add(derivedDataDTO.getArrDerivedGraphId()[j]);						
						
						arrDerivedDataKeyList.add(derivedDataDTO.getArrDerivedDataKey()[j]);
						
						arrDerivedDataCenterNameList.add(derivedDataDTO.getArrDerivedDataCenterName()[j]);
					}
				}
			}
			
			arrayDerivedDataDTO.setArrDerivedDataKey(arrDerivedDataKeyList.toArray(new String[arrDerivedDataKeyList.size()]));			
			arrayDerivedDataDTO.setArrDerivedDataCenterName(arrDerivedDataCenterNameList.toArray(new String[arrDerivedDataCenterNameList.size()]));			

			arrayDerivedDataDTO.setArrDerivedGraphFormula(arrDerivedGraphFormulaList.toArray(new String[arrDerivedGraphFormulaList.size()]));
			arrayDerivedDataDTO.setArrDerivedGraphName(arrDerivedGraphNameList.toArray(new String[arrDerivedGraphNameList.size()]));
			
			// The Integer lists are unboxed one by one because the setters take int[].
			int[] derivedGraphArr = new int[arrDerivedGraphNoList.size()];
			for(int z = 0; z < derivedGraphArr.length; z++)
			{
				derivedGraphArr[z] = arrDerivedGraphNoList.get(z);
			}
			arrayDerivedDataDTO.setArrDerivedGraphNumber(derivedGraphArr);
			
			int[] derivedGroupArr = new int[arrDerivedGraphGIdList.size()];
			for(int z = 0; z < derivedGroupArr.length; z++)
			{
				derivedGroupArr[z] = arrDerivedGraphGIdList.get(z);
			}
			arrayDerivedDataDTO.setArrDerivedGroupId(derivedGroupArr);
	
			int[] derivedGraphIdArr = new int[arrDerivedGraphIdList.size()];
			for(int z = 0; z < derivedGraphIdArr.length; z++)
			{
				derivedGraphIdArr[z] = arrDerivedGraphIdList.get(z);
			}
			arrayDerivedDataDTO.setArrDerivedGraphId(derivedGraphIdArr);
			
			return arrayDerivedDataDTO;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}	
	
	/**
	 * Collects the keys of all expressions without duplicates, in first-seen order. Returns null
	 * when the input is null or empty, when no key is found, or when an exception occurs.
	 */
	public GraphUniqueKeyDTO[] getUniqueGraphNumbersFromExpressionList(String[] arrExpression)
	{
		try
		{
			Log.debugLogAlways(className, "getUniqueGraphNumbersFromExpressionList", "", "", "Method Called.");
			
			GraphUniqueKeyDTO[] graphUniqueKeyDTOArr = null;
			ArrayList<GraphUniqueKeyDTO> arrUniqueGraphKeyList = new ArrayList<GraphUniqueKeyDTO>();
			if(arrExpression == null || arrExpression.length == 0)
			{
				Log.debugLogAlways(className, "getUniqueGraphNumbersFromExpressionList", "", "", "Derived Expression List must not be null.");
				return graphUniqueKeyDTOArr;
			}
			for(int i = 0; i < arrExpression.length; i++)
			{
				// getExpressionGraphNumbers returns its list even after an exception, so size()
				// needs no null check.
				ArrayList<GraphUniqueKeyDTO> expressionUniqueGraphKeyList = getExpressionGraphNumbers(arrExpression[i]);
				for(int j = 0; j < expressionUniqueGraphKeyList.size(); j++)
				{
					GraphUniqueKeyDTO graphUniqueKeyDTO = expressionUniqueGraphKeyList.get(j);
					
					// Duplicate detection goes through List.contains and therefore through
					// GraphUniqueKeyDTO.equals.
					if(!arrUniqueGraphKeyList.contains(graphUniqueKeyDTO))
					{
						arrUniqueGraphKeyList.add(graphUniqueKeyDTO);
					}
				}
			}
			if(arrUniqueGraphKeyList.size() == 0)
			{
				return graphUniqueKeyDTOArr;
			}
			graphUniqueKeyDTOArr = arrUniqueGraphKeyList.toArray(new GraphUniqueKeyDTO[arrUniqueGraphKeyList.size()]);
			
			return graphUniqueKeyDTOArr;
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getUniqueGraphNumbersFromExpressionList", "", "", "Exception -", e);
			return null;
		}
	}
	
	/**
	 * Turns one formula into keys. Purely numeric tokens are skipped. A token such as
	 * "10.2.[vec1]" gives group "10", graph "2" and vector name "vec1", with the square brackets
	 * stripped. An exception, such as a non-integer graph id or a null token array from getTokens,
	 * ends parsing, and the keys collected so far are returned.
	 */
	public ArrayList<GraphUniqueKeyDTO> getExpressionGraphNumbers(String derivedGraphExpression)
	{
		Log.debugLogAlways(className, "getExpressionGraphNumbers", "", "", "derivedGraphExpression = "+derivedGraphExpression);
		
		ArrayList<GraphUniqueKeyDTO> arrUnqKeyList = new ArrayList<GraphUniqueKeyDTO>();
		
		try
		{
			String[] token = getTokens(derivedGraphExpression);
			
			for (int i = 0; i < token.length; i++)
			{
				if(PartitionInfoUtils.isNumeric(token[i].trim()) == false)
				{
					String[] data 	= getStringArray(token[i]);
					// getStringArray returns null only when it throws; it returns missing parts as
					// empty strings.
					if (data == null)
					{
						Log.debugLogAlways(className, "getExpressionGraphNumbers", "", "", "Error in Parsing Expression Token = "+token[i]);
						continue;
					}
					// getTokens leaves letters before a group number attached to it, so
					// "avg(10.2.[v])" yields "avg10.2.[v]". Here the first part is passed through
					// ParseDerivedExp.replaceDerivedFunName before it is parsed.
					String groupId 	 = ParseDerivedExp.replaceDerivedFunName(data[0].trim());
					String graphId 	 = data[1].trim();
					String graphName = data[2].trim().replace("[", "").replace("]", "");
					
					Log.debugLogAlways(className, "getExpressionGraphNumbers", "", "", "groupId = "+groupId+", graphId = "+graphId+", vector Name = "+graphName);
					
					// A blank group id adds no key. A non-integer group or graph id throws
					// NumberFormatException, which sends control to the catch below.
					if(groupId != null && !groupId.trim().equals(""))
					{
						arrUnqKeyList.add(new GraphUniqueKeyDTO(Integer.parseInt(groupId), Integer.parseInt(graphId), graphName, null));
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getExpressionGraphNumbers", "", "", "Exception - ", e);
		}
		return arrUnqKeyList;
	}
	
	/**
	 * Scans the formula one character at a time and returns its operands. For "(10.2.[vec1] + 5)"
	 * the buffer becomes "10.2.[vec1]#$5#$", which is trimmed and split into ["10.2.[vec1]", "5"].
	 * Outside square brackets, parentheses, braces, spaces and + - * / are dropped. Inside square
	 * brackets every character is kept up to the next ']'. Returns null for a null expression or
	 * on any exception.
	 */
	public String[] getTokens(String expression)
	{
		try
		{
			Log.debugLogAlways(className,"getTokens","","","Method Called for expression = "+expression);
			// bracketsStarted counts the dots seen outside square brackets in the current operand.
			// internalBracketIsStarted is 1 while inside [...]. digitsFound marks that the digit
			// loop below consumed at least one digit.
			int bracketsStarted 			= 0, 
				internalBracketIsStarted 	= 0,
				digitsFound = 0;
			StringBuffer sBuffer 			= new StringBuffer();

			if (expression == null)
			{
				return null;
			}
			int index = 0;
			while (index < expression.length())
			{
				char ch = expression.charAt(index);
				/*
				 * Skip brackets, blank space and operators outside of a vector name bracket
				 */
				if ((ch == '(' || ch == ')' || ch == '{' || ch == '}' || ch == ' ') && internalBracketIsStarted == 0)
				{
					index++;
					continue;
					
				} else if ((ch == '+' || ch == '-' || ch == '*' || ch == '/') && internalBracketIsStarted == 0)
				{
					index++;
					continue;
				}

				// After two dots that are not followed by '[', exactly two characters are taken as
				// the last part and the token is closed, so "10.2.ab" gives the token "10.2.ab".
				// If only one character remains, charAt(index + 1) throws and the method returns
				// null.
				if (bracketsStarted == 2 && ch != '[')
				{
					sBuffer.append(ch);
					sBuffer.append(expression.charAt(index + 1)	+ "#$");
					index = index + 2;
					bracketsStarted = 0;
					continue;
				}

				if (bracketsStarted == 2 && ch == '[')
				{
					bracketsStarted = 0;
				}

				if (ch == '.' && internalBracketIsStarted == 0)
				{
					bracketsStarted = bracketsStarted+1;
				}

				/*
				 * CODE TO IDENTIFY INTERNAL BRACKETS [ IF FOUND START annd SKIP STRING OCCUR UPTO CHILINT ] bracket.start || end Ex :
				 * [CGI [RegEx:^(?!At Every Server)([a-zA-z0-9].+)(.var.+)$]]
				 */
				if (ch == '[')
				{
					// From here up to the next ']', the skip rules above and the token-closing
					// rules below are off, so spaces, operators and parentheses inside a vector
					// name are kept.
					internalBracketIsStarted = 1;
				}

				if (ch == ']')
				{
					internalBracketIsStarted = 0;
					bracketsStarted = 0;
					sBuffer.append("]" + "#" + "$");
				} else
				{
					// Consumes a whole run of digits before the checks below look at the character
					// that follows it.
					while(Character.isDigit(ch))
					{
						digitsFound = 1;

						sBuffer.append(ch);
						index++;
						
						if(index>=expression.length()){
							break;
						}
						ch = expression.charAt(index);

					}

					// A digit run that ends in anything but a dot, outside brackets, closes a
					// numeric token with "#$". A dot instead counts toward the three-part key.
					if (ch != '.' && internalBracketIsStarted == 0 && digitsFound==1)
					{
						sBuffer.append("#" + "$");
					} else if (ch == '.' && internalBracketIsStarted == 0)
					{
						bracketsStarted = bracketsStarted+1;
					}
					
					digitsFound=0;

					if (ch == ']')
					{
						sBuffer.append("]" + "#" + "$");
						bracketsStarted = 0;
						internalBracketIsStarted = 0;
					} else if((ch == ')' || ch == '(' || ch == '+' || ch == '-' || ch == '*' || ch == '/' || ch== ' ') && internalBracketIsStarted == 0)
					{
						/*
						 * SKIPPING INSERTION IF LEFT PARENTHESIS OR RIGHT PARENTHESIS OR OPERATOR OR BLANK SPACE FOUND OUTSIDE BRACKETS
						 */
					} else
					{
						sBuffer.append(ch);
					}
				}
				index++;
			}

			if (sBuffer.toString().endsWith("#" +	"$"))
			{
				sBuffer.delete(sBuffer.length() - 2, sBuffer.length());
			}

			// The separator is escaped because split takes a regular expression, in which '$' is
			// an end anchor.
			return (sBuffer.toString().split("\\#\\$"));

		} 
		catch (Exception e)
		{
			Log.errorLog("DerivedData", "getTokens", "", "", "Exception : " + expression);
			return null;
		}
	}
		
	/**
	 * Splits a token at its first two dots, so "10.2.[vec1]" gives ["10", "2", "[vec1]"]. Any
	 * later dots stay in the third part. With one dot the second and third parts are empty, and
	 * with none all three parts are empty. Returns null only on an exception, such as a null
	 * input.
	 */
	public String[] getStringArray(String inputString)
	{
		try
		{
			Log.debugLogAlways(className, "getStringArray", "", "", "Method Called. inputString = "+inputString);
			int counter 		= 0;
			String firstPart = "";
			String secondPart = "";
			String thirdPart = "";
			
			for(int i = 0; i < inputString.length(); i++)
			{
				if(("" + inputString.charAt(i)).equals("."))
				{					
					if(counter == 0)
					{
						firstPart = inputString.substring(0, i);
						// Each split removes the consumed part and its dot from the string and
						// resets i. The loop's i++ then resumes the scan at index 1 of the
						// shortened string.
						inputString = inputString.replaceFirst(firstPart + "." , "");
						counter++;
						i = 0;
					}
					else if(counter == 1)
					{
						secondPart = inputString.substring(0, i);
						inputString = inputString.replaceFirst(secondPart + "." , "");
						counter++;
						i = 0;
					}
				}
				// Once both dots are found, whatever remains of the string is the third part. It
				// is reassigned with the same value on every later iteration.
				if(counter == 2)
				{
					thirdPart = inputString;
				}
			}
			String string[]	= new String[3];
			string[0] 		= firstPart;
			string[1] 		= secondPart;
			string[2] 		= thirdPart;
			
			return string;
		}
		catch(Exception e)
		{
			Log.errorLog(className, "getStringArray", "", "", "Exception - " + e);
			return null;
		}
		
	}
	
	/**
	 * Returns the file's lines in order, leaving out empty lines and lines that begin with "#";
	 * lines holding only spaces are kept. Returns null if the file does not exist or if reading
	 * fails.
	 */
	public Vector<String> readFile(String pathname)
	{
		try
		{
		
			Log.debugLogAlways(className, "readFile", "", "", "Method Called pathname = "+pathname);
			File file 				 	= new File(pathname);
			if(!file.exists())
			{
				Log.debugLogAlways(className, "readFile", "", "", "Given file = "+pathname+" does not exists.");
				return null;
			}
			BufferedReader br 		 	= new BufferedReader(new FileReader(file));
			String sCurrentLine 	 	= null;
			Vector<String> vector 		= new Vector<String>();
			
			while ((sCurrentLine = br.readLine()) != null) 
			{
				if(!sCurrentLine.startsWith("#") && sCurrentLine.length() != 0)
				{
					vector.add(sCurrentLine);
				}
			}
			return vector; 
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
	}

	public static void main(String[] args) 
	{
		
	}
}
