/*
 * Extracts parameter names from a method signature string: it takes the text between the first '('
 * and the first ')', cuts out generic type arguments with repeated replaceString calls, then keeps
 * the last word of each comma-separated piece.
 */
package pac1.Bean;

import java.util.ArrayList;

public class GetMethodArgsName {

  private final String className = "GetMethodArgsName";

  public GetMethodArgsName() {

  }

  public ArrayList<String> getMethdoArgsName(String methodBody) {
    Log.debugLog(className, "GetMethodArgsName", "", "", "GetMethodArgsName method called ....methodBody length = " + methodBody.length());
    ArrayList<String> methodArgsNameList = new ArrayList<String>();
    String methodString = "";
    try {
      // A missing ')' makes end -1, so substring throws and the outer catch returns the empty
      // list.
      int start = methodBody.indexOf("(") + 1;
      int end = methodBody.indexOf(")");
      methodString = methodBody.substring(start, end).replaceAll("&lt;", "<").replaceAll("&gt;", ">");
      Log.debugLog(className, "GetMethodArgsName", "", "", "methodString =" + methodString);
      // strip generic type parameters
      for (int i = 0; i < methodString.lastIndexOf(">") && methodString.indexOf("<") != -1 && methodString.indexOf(">") != -1; i++) {
        // Generics are removed before splitting so their inner commas cannot break a parameter;
        // e.g. "Map<String, List<Integer>> m, int n" loses "<String, List<Integer>>" and becomes
        // "Map m, int n", giving "m" and "n".
        methodString = (replaceString(methodString));
      }

      // Splitting an empty string yields one empty piece, so an empty parameter list is mapped to
      // no pieces.
      String[] splitMethodString = methodString.trim().isEmpty() ? new String[0] : methodString.split(",");
      for (String argsType : splitMethodString) {
        try {
          String strVal = argsType.trim();
          methodArgsNameList.add(strVal.substring(strVal.lastIndexOf(" ") + 1));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      Log.debugLog(className, "GetMethodArgsName", "", "", "methodArgsNameList =" + methodArgsNameList);
    } catch (Exception e) {
            Log.stackTraceLog(className, "getMethdoArgsName", "", "", "Exception - ", e);
      e.printStackTrace();
    }
    return methodArgsNameList;
  }

  // removes the first outermost <...> block from the string
  private static String replaceString(String str) {
    int ch2b = 0;
    for (int i = 0; i <= str.length() && (str.indexOf("<") != -1 || str.indexOf(">") != -1); i++) {
      if (str.charAt(i) == '<') {
        ch2b++;
      }
      // The counter tracks '<' nesting depth; the block ends at the '>' that brings it back to
      // zero.
      if (str.charAt(i) == '>' && --ch2b == 0) {
        str = str.replace(str.substring(str.indexOf("<"), i + 1), "");
        break;
      }
    }
    return str;
  }
}
