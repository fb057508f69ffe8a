/*
 * Rewrites a derived-graph formula such as "(10134.1.[V] + 10134.2.[V])/2" into "(a1 + a2)/2". It
 * records each replaced operand, its graph key and its derived-function type in four parallel
 * lists held on the instance. getTokens splits the formula into operand and number tokens.
 * removeBrackets and getStringArray then split each operand into group, graph and vector parts.
 * genDerivedMathExpression rebuilds the lists on every call, and getOriginalFrmulaFromParsedExp
 * relies on the variable names from the last such call to substitute keys back in.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pac1.Bean.GraphName.GraphNameUtils;
import pac1.Bean.GraphName.GraphNames;

public class GenerateDerivedExpression {

	private String className = "GenerateDerivedExpression";
	private int debugLevel = ModuleDebugLevel.webDashboardLogs;
	/**
	 * Variable names a1, a2 and so on; entry i pairs with entry i of listExpVarValue, listGraphs
	 * and listDerivedGraphType.
	 */
	private ArrayList<String> listExpVariable;
	private ArrayList<String> listExpVarValue;
	private ArrayList<GraphUniqueKeyDTO> listGraphs;
	private ArrayList<Integer> listDerivedGraphType;

	// Parsing the main derivedGraphExp(expression) value
	public String genDerivedMathExpression(String derivedGraphExpression,
			GraphNames graphNames) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "genDerivedMathExpression", "",
						"", "Method called. derivedGraphExpression = "
								+ derivedGraphExpression);

			// Fresh lists on every call, so results from an earlier formula never mix with this
			// one.
			listExpVariable = new ArrayList<String>();
			listExpVarValue = new ArrayList<String>();
			listGraphs = new ArrayList<GraphUniqueKeyDTO>();
			listDerivedGraphType = new ArrayList<Integer>();

			// For the example above the tokens are the two bracketed operands plus numeric
			// constants such as "2". If getTokens returns null, the length access below throws and
			// the method returns "".
			String[] arrToken = getTokens(derivedGraphExpression);

			int index = 1;
			int index1 = 2;
			String groupId, graphId, vectName;
			GraphUniqueKeyDTO graphUniqueKeyDTO;
			int derivedFunType;
			for (int i = 0; i < arrToken.length; i++) {
				String lvMsToken = arrToken[i].trim();
				String lvRemovedBraketsToken = removeBrackets(lvMsToken);

				// A token that parses as an integer is a numeric constant and is left untouched in
				// the formula.
				try {
					int value = Integer.parseInt(lvRemovedBraketsToken);
				} catch (Exception e) {
					String inputString = lvRemovedBraketsToken;
					String[] lvArrStr = getStringArray(inputString);

					// getStringArray always returns three slots; the emptiness check below is what
					// rejects operands with fewer than two dots.
					if (lvArrStr.length == 3) {
						// Store Derive Function type
						String derivedFun = lvArrStr[0].trim();
						// The function type and the group id both come from the first part; the
						// group id text must be an integer, because Integer.parseInt below throws
						// otherwise and the outer catch returns "".
						derivedFunType = ParseDerivedExp.getDerivedFunTypeFromFormula(derivedFun, "_");

						derivedFun = ParseDerivedExp.replaceDerivedFunName(derivedFun);
						groupId = derivedFun;
						graphId = lvArrStr[1].trim();
						vectName = lvArrStr[2].trim();

						if (debugLevel > 0)
							Log.debugLogAlways(className, "genDerivedMathExpression", "", "", "vectName = " + vectName);

						vectName = rptUtilsBean.replace(rptUtilsBean.replace(vectName, "[", ""), "]", "");

						if (debugLevel > 0)
							Log.debugLogAlways(className, "genDerivedMathExpression", "", "", 
							        "Group Id = " + groupId + ", Graph Id = " + graphId + ", Vector Name = " + vectName);
						
						// All three parts must be non-blank; other operands are silently skipped
						// and get no variable.
						if (!(groupId.trim().equals("")) && !(graphId.trim().equals("")) && !(vectName.trim().equals("")) && lvArrStr.length > 2) 
						{
							listExpVariable.add("a" + index);
							listExpVarValue.add(lvMsToken);

							// Every occurrence of the original token text, brackets included, that
							// is not the tail of a longer operand becomes the variable name, e.g.
							// "10134.1.[V]" becomes "a1".
							derivedGraphExpression = derivedGraphExpression.replaceAll("(?<![\\w.])" + Pattern.quote(lvMsToken), "a" + index);
							graphUniqueKeyDTO = new GraphUniqueKeyDTO(Integer.parseInt(groupId), Integer.parseInt(graphId),
													vectName, graphNames);
					
							if (debugLevel > 0)
								Log.debugLogAlways(className, "genDerivedMathExpression", "", "", 
									"derivedGraphExpression = "	+ derivedGraphExpression + ", Group Id = " + groupId + 
									", Graph Id = " + graphId + ", Vector Name = " + vectName + ", graphUniqueKeyDTO = " + 
									graphUniqueKeyDTO.toString());
							
							listGraphs.add(graphUniqueKeyDTO);

							listDerivedGraphType.add(derivedFunType);
							// Advances only for accepted operands, so variable numbers have no
							// gaps.
							index++;
						}
					}

				}
			}
			if (debugLevel > 0)
				Log.debugLogAlways(className, "genDerivedMathExpression", "","", "derivedGraphExpression = "+ derivedGraphExpression);
			
			return derivedGraphExpression;
		} catch (Exception e) {
			Log.stackTraceLog(className, "genDerivedMathExpression", "", "","Exception - ", e);
		}
		// Reached only after an exception; the lists may then hold entries for the operands
		// handled before the failure.
		return "";
	}

	/**
	 * Emits a token for each "group.graph.[vector]" operand and each standalone number, with "#$"
	 * as the delimiter in a buffer that is split at the end. Operators, spaces and parentheses
	 * outside square brackets are dropped; inside brackets they are copied, so vector names keep
	 * their spaces.
	 */
	public String[] getTokens(String inputExpression) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getTokens", "", "", "Method Called for expression = " + inputExpression);

			// initialize variable
			int lvIntPrevChar = 0, lvIntBrackets = 0, lvIntNumeric = 0;
			StringBuffer lvStrTemp = new StringBuffer();
			char ch;
			int i = 0;
			if (inputExpression == null) {
				return null;
			}
			// step2: put delimiter #$
			for (i = 0; i < inputExpression.length(); i++) {
				ch = inputExpression.charAt(i);

				// lvIntBrackets is 1 between '[' and ']'; these skips apply only outside a vector
				// name.
				if (((ch == '(') || (ch == ')') || (ch == '{') || (ch == '}')
						|| (ch == ' ')) && lvIntBrackets == 0) {
					continue;
				}

				if (((ch == '+') || (ch == '-') || (ch == '*') || (ch == '/'))
						&& lvIntBrackets == 0) {
					continue;
				}

				// After two dots with no following '[', this character and the next one are taken
				// as the vector part and the token is closed.
				if (lvIntPrevChar == 2 && ch != '[') {
					lvStrTemp.append(ch);
					ch = inputExpression.charAt(i + 1);
					lvStrTemp.append(ch + "#$");
					i++;
					lvIntPrevChar = 0;
					continue;
				}

				if (lvIntPrevChar == 2 && ch == '[') {
					lvIntPrevChar = 0;
				}

				// lvIntPrevChar counts dots outside brackets; two dots mean the group and graph
				// parts are done.
				if (ch == '.' && lvIntBrackets == 0) lvIntPrevChar++;
				
				if (ch == '[') lvIntBrackets = 1;

				if (ch == ']') {
					lvStrTemp.append("]#$");
					lvIntPrevChar = 0;
					lvIntBrackets = 0;
					continue;
				}

				int j = i;
				// Copies a run of digits; j stops on the first non-digit, or on the last index
				// when the input ends.
				while (Character.isDigit(ch)) {
					lvIntNumeric = 1;
					lvStrTemp.append(ch); 
					j++;
					if (j < inputExpression.length()) {
						ch = inputExpression.charAt(j);
					} else {
						break;
					}
				}
				// A digit run not followed by '.' outside brackets is a standalone constant, e.g.
				// "/2)" closes the token "2"; when a dot follows, it counts toward the two
				// separators instead.
				if (ch != '.' && lvIntBrackets == 0 && lvIntNumeric != 0) {
					lvStrTemp.append("#$");
				} else if (ch == '.' && lvIntBrackets == 0) {
					lvIntPrevChar = lvIntPrevChar + 1;
				}

				lvIntNumeric = 0;
				i = j;
				// The lookahead character left by the digit loop is handled here, so a ']' right
				// after digits still closes the token.
				if (ch == ']') {
					lvStrTemp.append("]#$");
					lvIntPrevChar = 0;
					lvIntBrackets = 0;
					continue;
				} else if (ch == ')' || ch == '(' || ch == '+' || ch == '-'
						|| ch == '*' || ch == '/' || ch == ' ') {
					if (lvIntBrackets != 0) {
						lvStrTemp.append(ch);
					}
					continue;
				} else {
					lvStrTemp.append(ch);
				}
			}// for
			// Drops a final delimiter before splitting on "#$".
			if (lvStrTemp.toString().endsWith("#$")) {
				lvStrTemp.delete(lvStrTemp.length() - 2, lvStrTemp.length());
			}
			return lvStrTemp.toString().split("\\#\\$");

		} catch (Exception e) {
			// Any exception is logged and null is returned.
			Log.errorLog("DerivedData", "getTokens", "", "", "Exception : "
					+ inputExpression);
		}
		return null;
	}

	/**
	 * Strips every kind of bracket, so "10134.1.[V]" becomes "10134.1.V" for integer testing and
	 * splitting.
	 */
	private String removeBrackets(String lPtStrBrackets) {
		return lPtStrBrackets.replace("{", "").replace("}", "").replace("(", "").replace(")", "").replace("[", "").replace(
		         "]", "");
	}

	/**
	 * Splits at the first two dots only, e.g. "10134.1.A>B.C" gives ["10134", "1", "A>B.C"]. Each
	 * found prefix and its dot are cut off and the scan restarts. Missing parts stay "", and null
	 * is returned on exception.
	 */
	public String[] getStringArray(String inputString) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "getStringArray", "", "", "Method Called. inputString = " + inputString);

			int idx = 0;
			int i = 0;
			char ch;
			String[] lvArrStr = new String[3];
			String lvStr0 = "";
			String lvStr1 = "";
			String lvStr2 = "";

			for (i = 0; i < inputString.length(); i++) {
				ch = inputString.charAt(i);
				if (("" + ch).equals(".")) {
					if (idx == 0) {
						lvStr0 = inputString.substring(0, i);
						inputString = inputString.replaceFirst(lvStr0 + ".", "");
						idx++;
						i = 0;
					} else if (idx == 1) {
						lvStr1 = inputString.substring(0, i);
						inputString = inputString.replaceFirst(lvStr1 + ".", "");
						idx++;
						i = 0;
					}
				}
				// Once both dots are found, the remainder of the string is the vector part.
				if (idx == 2) {
					lvStr2 = inputString;
				}
			}

			lvArrStr[0] = lvStr0;
			lvArrStr[1] = lvStr1;
			lvArrStr[2] = lvStr2;

			return lvArrStr;
		} catch (Exception e) {
			Log.errorLog(className, "getStringArray", "", "", "Exception - " + e);
			return null;
		}
	}

	public ArrayList<String> getListExpVariable() {
		return listExpVariable;
	}

	public void setListExpVariable(ArrayList<String> listExpVariable) {
		this.listExpVariable = listExpVariable;
	}

	public ArrayList<String> getListExpVarValue() {
		return listExpVarValue;
	}

	public void setListExpVarValue(ArrayList<String> listExpVarValue) {
		this.listExpVarValue = listExpVarValue;
	}

	public ArrayList<GraphUniqueKeyDTO> getListGraphs() {
		return listGraphs;
	}

	public void setListGraphs(ArrayList<GraphUniqueKeyDTO> listGraphs) {
		this.listGraphs = listGraphs;
	}

	public ArrayList<Integer> getListDerivedGraphType() {
		return listDerivedGraphType;
	}

	public void setListDerivedGraphType(ArrayList<Integer> listDerivedGraphType) {
		this.listDerivedGraphType = listDerivedGraphType;
	}

	// For testing purpose
	public static void main(String[] args) {
	  
	  String gdfFileData[][] = GraphNameUtils.readGDFFile("C:/home/demo/work/webapps/logs/TR11127/20160706000000/testrun.gdf");
    GraphNames gName = new GraphNames(11127, gdfFileData, null, null, false);
    String derivedGraphExpression = "(10134.1.[ATG-APP-NORMAL>server01.example>ALL>Overall] + 10134.2.[ATG-APP-NORMAL>server01.example>ALL>Overall])/2";
    GenerateDerivedExpression generateDerivedExpression = new GenerateDerivedExpression();
    // Parses the formula, then restores it using keys whose vector names differ from the parsed
    // ones; the rebuilt string is not used.
    String str = generateDerivedExpression.genDerivedMathExpression(derivedGraphExpression, gName);
    ArrayList<GraphUniqueKeyDTO> listgraph = new ArrayList<GraphUniqueKeyDTO>();
    listgraph.add(new GraphUniqueKeyDTO(10134, 1, "ATG-APP-BURST>server01.example>ALL>Overall", gName)); 
    listgraph.add(new GraphUniqueKeyDTO(10134, 2, "ATG-APP-BURST>server01.example>ALL>Overall", gName));
    
    generateDerivedExpression.getOriginalFrmulaFromParsedExp(listgraph, str);
	}
	
	/**
	 * Rebuilds "group.graph.[vector]" text from each key and substitutes it for the variable of
	 * the same position. For example, "(a1 + a2)/2" with two keys gives "(10134.1.[V] +
	 * 10134.2.[V])/2".
	 */
	public String getOriginalFrmulaFromParsedExp(ArrayList<GraphUniqueKeyDTO> listgraph, String derivedGraphExpression)
	{
	  try
    {
    ArrayList<String> listExpVarValue = new ArrayList<String>();;
    for(int i=0;i<listgraph.size();i++)
    {
      GraphUniqueKeyDTO uniqueKeyDTO = listgraph.get(i);
      listExpVarValue.add(uniqueKeyDTO.getGroupId()+"."+uniqueKeyDTO.getGraphId()+"."+"["+uniqueKeyDTO.getVectorName()+"]");
     
    }
    
    // Replaces the lists produced by the last genDerivedMathExpression call with these arguments.
    this.listExpVarValue = listExpVarValue;
    listGraphs = listgraph;
    String unParsedValue = derivedGraphExpression;
    
    // Variables come from the last genDerivedMathExpression call
    for(int i=0;i<listExpVarValue.size();i++)
    {

      // If listgraph has more entries than that call created variables, or no call was made, the
      // get throws, and the catch logs it and returns null.
      unParsedValue = unParsedValue.replaceAll("(?<!\\w)" + Pattern.quote(listExpVariable.get(i)) + "(?!\\w)", Matcher.quoteReplacement(listExpVarValue.get(i)));
    }
    
    return unParsedValue;
    }
    catch(Exception e)
    {
      Log.errorLog(className, "getOriginalFrmulaFromParsedExp", "", "", "Exception - " + e);
      return null;
    }
	}

}
