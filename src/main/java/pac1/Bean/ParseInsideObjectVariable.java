package pac1.Bean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * The fields of an object variable's value, for the view that opens an object caught in a
 * method's variables. The value comes as the variables view shows it: fields separated by ','
 * (or %2C), each name:type code:value (':' or %3A); a value may be URL encoded. The result has,
 * like GetLocalClassMethodArgsVal's sections, the lists type, var and value, one entry a field.
 */
public class ParseInsideObjectVariable
{
  private final String className = "ParseInsideObjectVariable";

  public HashMap getInsideObjectJSON(String objectValue)
  {
    HashMap<String, ArrayList<String>> fieldMap = new HashMap<String, ArrayList<String>>();
    ArrayList<String> typeArr = new ArrayList<String>();
    ArrayList<String> varArr = new ArrayList<String>();
    ArrayList<String> valueArr = new ArrayList<String>();
    TypeConstant constantBean = new TypeConstant();

    String fields = objectValue.trim();
    if(fields.indexOf(':') == -1)
      fields = fields.replace("%2C", ",").replace("%3A", ":");
    for(String field : fields.split(","))
    {
      String[] parts = field.split(":", 3);
      if(parts.length < 3)
      {
        Log.debugLog(className, "getInsideObjectJSON", "", "", "Skipping field without name, type and value: " + field);
        continue;
      }
      varArr.add(parts[0]);
      typeArr.add(constantBean.getTypeConstant(parts[1]));
      String value = parts[2];
      try
      {
        if(value.indexOf('%') != -1)
          value = URLDecoder.decode(value, "UTF-8");
      }
      catch(Exception e)
      {
        Log.stackTraceLog(className, "getInsideObjectJSON", "", "", "Exception - ", e);
      }
      valueArr.add(value);
    }
    fieldMap.put("type", typeArr);
    fieldMap.put("var", varArr);
    fieldMap.put("value", valueArr);
    return fieldMap;
  }
}
