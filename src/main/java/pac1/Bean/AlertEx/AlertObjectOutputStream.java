package pac1.Bean.AlertEx;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * An object stream that can append to a file of serialized objects: on a file that already
 * holds data it writes no second stream header, so one ObjectInputStream reads all the objects.
 */
public class AlertObjectOutputStream extends ObjectOutputStream
{
  /** Whether the stream being built appends; set before the super constructor writes the header. */
  private static final ThreadLocal<Boolean> appending = new ThreadLocal<Boolean>();

  public AlertObjectOutputStream(FileOutputStream out) throws IOException
  {
    super(markAppend(out));
  }

  private static OutputStream markAppend(FileOutputStream out) throws IOException
  {
    appending.set(out.getChannel().position() > 0);
    return out;
  }

  @Override
  protected void writeStreamHeader() throws IOException
  {
    if (Boolean.TRUE.equals(appending.get()))
      reset();
    else
      super.writeStreamHeader();
  }
}
