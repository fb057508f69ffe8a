package pac1.Bean;

import java.util.ArrayList;

/**
 * Splits the call of a script API such as
 * nsl_cookie_var(SessId, CookieName="JSESSIONID", DefaultValue="a,b");
 * into a list of lists: [api name], [argument text], then one list per argument, [key, value] for
 * key=value arguments and [value] for the others. Quotes around values are removed; commas inside
 * quotes or parentheses do not split.
 */
public class ParameterAPIParsing
{
  public ArrayList parseAPI(String line)
  {
    ArrayList result = new ArrayList();
    String text = line.trim();
    if(text.startsWith("#"))
      text = text.substring(1).trim();
    int open = text.indexOf("(");
    int close = text.lastIndexOf(")");
    ArrayList apiName = new ArrayList();
    apiName.add((open == -1) ? text : text.substring(0, open).trim());
    result.add(apiName);
    String args = (open == -1) ? "" : text.substring(open + 1, (close > open) ? close : text.length());
    ArrayList argText = new ArrayList();
    argText.add(args);
    result.add(argText);

    ArrayList<String> arguments = new ArrayList<String>();
    StringBuffer current = new StringBuffer();
    boolean inQuotes = false;
    int depth = 0;
    for(int i = 0; i < args.length(); i++)
    {
      char c = args.charAt(i);
      if(c == '\\' && inQuotes && i + 1 < args.length())
      {
        current.append(c).append(args.charAt(++i));
        continue;
      }
      if(c == '"')
        inQuotes = !inQuotes;
      else if(!inQuotes && c == '(')
        depth++;
      else if(!inQuotes && c == ')')
        depth--;
      if(c == ',' && !inQuotes && depth == 0)
      {
        arguments.add(current.toString());
        current = new StringBuffer();
      }
      else
        current.append(c);
    }
    if(current.toString().trim().length() > 0)
      arguments.add(current.toString());

    for(String argument : arguments)
    {
      ArrayList entry = new ArrayList();
      int eq = argument.indexOf("=");
      if(eq != -1 && !argument.trim().startsWith("\""))
      {
        entry.add(argument.substring(0, eq).trim());
        entry.add(unquote(argument.substring(eq + 1).trim()));
      }
      else
        entry.add(unquote(argument.trim()));
      result.add(entry);
    }
    return result;
  }

  private String unquote(String value)
  {
    if(value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
      return value.substring(1, value.length() - 1);
    return value;
  }
}
