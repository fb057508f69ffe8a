package pac1.Bean;

import java.util.Vector;

/*
 * The frames of a thread's stack trace as the flowpath thread dump view shows them. parseData takes
 * the frames joined by '|' (an '@' and the URL part may follow; they are not frames), each frame
 * "package.Class.method(Source:line)" (Java) or "function (file.js:line:col)" style text for other
 * agents, and gives one StackTraceDTO per frame, outermost frame last as in the trace.
 */
public class StackTraceDTO
{
  private int depth;
  private String className = "-";
  private String methodName = "-";
  private String source = "-";
  private String lineNumber = "-";
  private String instanceType = "-";

  public Vector<StackTraceDTO> parseData(String stackTrace, String instanceType)
  {
    Vector<StackTraceDTO> frames = new Vector<StackTraceDTO>();
    String[] entries = stackTrace.split("@")[0].split("\\|");
    for(int i = 0; i < entries.length; i++)
    {
      String frame = entries[i].trim();
      if(frame.equals(""))
        continue;
      StackTraceDTO dto = new StackTraceDTO();
      dto.depth = i;
      dto.instanceType = instanceType;
      String method = frame;
      int argIdx = frame.indexOf("(");
      if(argIdx != -1)
      {
        method = frame.substring(0, argIdx).trim();
        String location = frame.substring(argIdx + 1, frame.endsWith(")") ? frame.length() - 1 : frame.length());
        int colonIdx = location.indexOf(":");
        dto.source = colonIdx == -1 ? location : location.substring(0, colonIdx);
        if(colonIdx != -1)
          dto.lineNumber = location.substring(colonIdx + 1);
      }
      int dotIdx = method.lastIndexOf(".");
      if(dotIdx != -1)
      {
        dto.className = method.substring(0, dotIdx);
        dto.methodName = method.substring(dotIdx + 1);
      }
      else
        dto.methodName = method;
      frames.add(dto);
    }
    return frames;
  }
}
