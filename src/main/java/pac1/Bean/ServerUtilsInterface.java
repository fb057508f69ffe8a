package pac1.Bean;

import java.util.Vector;

/**
 * A job done on a server through the admin server client (run a command, upload a file).
 */
public interface ServerUtilsInterface
{
  /** Does the job on the server ip; errors go to errorMsg and, where v_status is not null, the result is added to it. */
  public boolean executeCommand(String ip, StringBuffer errorMsg, Vector<Boolean> v_status);

  /** Timeout of the job; zero or less leaves the client's default. */
  public int getTimeOut();
}
