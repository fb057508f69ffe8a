package jdbq.velocity;

import java.util.ArrayList;

/**
 * Parses a command line of the form " --testrun 123 --limit 10 --correlation_id 'a b'" into a
 * VTArgsModel. A value may be quoted with single quotes; a name with no value is set to "true".
 */
public class VTArgsParser
{
  public VTArgsModel parseArguments(String commandArgs)
  {
    VTArgsModel model = new VTArgsModel();
    ArrayList<String> tokens = tokenize(commandArgs);
    for(int i = 0; i < tokens.size(); i++)
    {
      String token = tokens.get(i);
      if(!token.startsWith("--") || token.length() == 2)
        throw new IllegalArgumentException("Invalid argument '" + token + "' in: " + commandArgs);
      String name = token.substring(2);
      if(i + 1 < tokens.size() && !tokens.get(i + 1).startsWith("--"))
        model.put(name, tokens.get(++i));
      else
        model.put(name, "true");
    }
    return model;
  }

  private ArrayList<String> tokenize(String commandArgs)
  {
    ArrayList<String> tokens = new ArrayList<String>();
    StringBuilder sb = null;
    boolean quoted = false;
    for(char ch : commandArgs.toCharArray())
    {
      if(ch == '\'')
      {
        quoted = !quoted;
        if(sb == null)
          sb = new StringBuilder();
      }
      else if(Character.isWhitespace(ch) && !quoted)
      {
        if(sb != null)
          tokens.add(sb.toString());
        sb = null;
      }
      else
      {
        if(sb == null)
          sb = new StringBuilder();
        sb.append(ch);
      }
    }
    if(quoted)
      throw new IllegalArgumentException("Unclosed quote in: " + commandArgs);
    if(sb != null)
      tokens.add(sb.toString());
    return tokens;
  }
}
