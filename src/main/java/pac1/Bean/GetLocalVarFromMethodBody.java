package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class will return the local variables (type, name and value) of a java method body.
 */
public class GetLocalVarFromMethodBody 
{
  ArrayList<String> localTypeArr = new ArrayList<String>();
  ArrayList<String>  localVarArr = new ArrayList<String>();
  ArrayList<String>  localValueArr = new ArrayList<String>();
  private final String className = "GetLocalVarFromMethodBody";
  /*
   * This method will return name and value from the methodbody.
   */
  public ArrayList getLocalVarFromMethodBody(String methodBody)
  {
    Log.debugLog(className, "getValues", "", "", "GetLocalVarFromMethodBody CASE STARTED ....methodBody= " + methodBody);
  		
    ArrayList finalAlList = new ArrayList();
    
    try {
    
      // Keyed by the text left of "=", so a repeated left side keeps only its last value. HashMap
      // iteration order is not declaration order.
      HashMap localVarList = new HashMap();
      String[] splitLine = methodBody.split("\n");
      for (String line : splitLine) 
            {
              int indexValOf = line.indexOf("=");  // found in declare and datafetch line
              if (indexValOf != -1) {
                // Lines holding "(" are skipped, so assignments from calls never reach the map.
                int indexValOfCall = line.indexOf("(");     // found only in fetchLine 
                if(indexValOfCall == -1){
                  // Split at the first "=" only. "int count = 5;" gives key "int count" and
                  // value "5;".
                  String[] inputKV = line.split("=", 2);
                  localVarList.put(inputKV[0].toString().trim(), inputKV[1].toString().trim());
                }
       
              }else{
                Log.debugLog(className, "getLocalVarFromMethodBody", "", "", "getLocalVarFromMethodBody CASE STARTED ....ignored line= " + line);
              }
            }
      //  store local var list in finalAlList
      Iterator iterator = localVarList.entrySet().iterator();
      ArrayList alFinalArg = new ArrayList();
      while (iterator.hasNext()) {
        Map.Entry mapElement = (Map.Entry) iterator.next();
        String localName = (String) mapElement.getKey();
        String localValue = (String) mapElement.getValue();
        // The last word is the name and the one before it is the type. "final int x" gives type
        // "int" and name "x".
        String[] splitVar = localName.split(" ");
            String localType = " ";
            String localVar = splitVar[splitVar.length - 1];

            //replace values
            localValue = localValue.replaceAll(";", "").replaceAll("\"", "");
            if (splitVar.length > 1){
              localType = splitVar[splitVar.length - 2];
            }
            else {
              // A single word such as "obj.field" is split at the first dot into type "obj" and
              // name "field".
              localType = "";
              try {
                int index = localVar.indexOf(".");
                if (index != -1) {
                  localType = localVar.substring(0, index);
                  localVar = localVar.substring(index + 1);
                }
              } catch (Exception e) {
  		Log.stackTraceLog(className, "getLocalVarFromMethodBody", "", "", "Exception - ", e);
  		e.printStackTrace();
            }
         }

         if (!localVar.equals("") && localType.equals("")){
                localType = "this";
         }
            
         localTypeArr.add(localType);
         localVarArr.add(localVar);
         localValueArr.add(localValue);

        // The three list references are appended once, on the first entry, giving [types, names, values].
        // The result is empty when no line matched.
        if (finalAlList.isEmpty()) {
          finalAlList.add(localTypeArr);
          finalAlList.add(localVarArr);
          finalAlList.add(localValueArr);
        }
        Log.debugLog(className, "GetLocalVarFromMethodBody", "", "", "finalAlList going to calculate ....finalAlList is= " + finalAlList);
       }
     } 
     catch (Exception e) {
           Log.stackTraceLog(className, "GetLocalVarFromMethodBody", "", "", "Exception - ", e);
           e.printStackTrace();
     }	
     return finalAlList;
  }
}
