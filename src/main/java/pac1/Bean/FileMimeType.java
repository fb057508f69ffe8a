package pac1.Bean;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The MIME type of a file or of a buffer, from its first bytes. */
public class FileMimeType
{
  private static String className = "FileMimeType";
  private String filePath = null;

  public FileMimeType()
  {
  }

  public FileMimeType(String filePath)
  {
    this.filePath = filePath;
  }

  /** The MIME type of the buffer: a known signature, else text/plain for text, else application/octet-stream. */
  public String getFileType(byte[] buffer)
  {
    try
    {
      String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(buffer));
      if(type != null)
        return type;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getFileType", "", "", "Exception - ", e);
    }
    return isText(buffer) ? "text/plain" : "application/octet-stream";
  }

  /** True where the file of this object holds text. */
  public boolean checkForTextFile()
  {
    try
    {
      return getFileType(Files.readAllBytes(Paths.get(filePath))).startsWith("text");
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "checkForTextFile", "", "", "Exception - ", e);
      return false;
    }
  }

  private static boolean isText(byte[] buffer)
  {
    for(int i = 0; i < Math.min(buffer.length, 8000); i++)
    {
      int b = buffer[i] & 0xff;
      if(b == 0 || (b < 32 && b != '\n' && b != '\r' && b != '\t' && b != '\f' && b != 27))
        return false;
    }
    return true;
  }
}
