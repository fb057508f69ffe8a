/*
 * Uploads one local file to a remote server through the AdminServer client on port 7891. It takes
 * the debug flag from ModuleDebugLevel, sets the timeout only when positive, and opens an .info
 * file under outPutPath named from the address and timestamp. The constructor fixes source,
 * destination, timeout and timestamp, so one instance can serve several server addresses.
 */
package pac1.Bean;

import com.cavisson.cavmon.client.AdminServer;
import com.cavisson.cavmon.client.AdminServerInterf;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import monitor.common.CmonConfig;

public class ServerFTP implements ServerUtilsInterface
{
  private final String className = "ServerFTP";
  private String sourceFile = "";
  private String destinationPath = "";
  private int timeOut = 0;
  private long fileCreationTimeStamp = 0;
  private String outPutPath = "";
  private String commandToExceute = "";
  
  public ServerFTP(String outPutPath, String sourceFile, String destinationPath, int timeOut, long fileCreationTimeStamp)
  {
    this.outPutPath = outPutPath;
    this.sourceFile = sourceFile;
    this.destinationPath = destinationPath;
    this.timeOut = timeOut;
    this.fileCreationTimeStamp = fileCreationTimeStamp;
  }
  
	@Override
	public boolean executeCommand(String ip, StringBuffer errorMsg,Vector<Boolean> v_status)
  {
    Log.debugLogAlways(className, "executeCommand", "", "", "Method Call Start. sourceFile =" + sourceFile + ",destinationPath =" + destinationPath);
  
    boolean status = false;
    AdminServerInterf useClal = null;
    PrintStream stt = null;
    
    try
    {
      //create file to save data of this Server execute. 
      FileOutputStream fos;
      long startTime = System.currentTimeMillis();
      CmonConfig instance2 = new CmonConfig();
      boolean debug = false;
      if(ModuleDebugLevel.commonLogs > 0)
        debug = true;
      Log.debugLogAlways(className, "runNsuServeCommand", "", "", "commonLog = " + debug);
      useClal = new AdminServer(ip, 7891, errorMsg, debug);
      // Zero or negative leaves the client's default timeout in place.
      if(timeOut > 0)
        useClal.setTimeout(timeOut);
      useClal.setIgnoreServer(true);

      // A positive timestamp is appended directly after the address, so "hostA" with 42 gives
      // "serverhostA42.info".
      if(fileCreationTimeStamp > 0)
      {
        fos = new FileOutputStream(outPutPath + "/server" + ip +""+ fileCreationTimeStamp + ".info");
      }
      else
      {
        fos = new FileOutputStream(outPutPath + "/server" + ip + ".info"); 
      }
        
      // uploadFile is not given this stream, so nothing here writes to the .info file; it is still
      // created or emptied on each call.
      stt = new PrintStream(fos);
      
      status = useClal.uploadFile(sourceFile, destinationPath);
      
      fos.flush();
      fos.close();
      
      long endTime = System.currentTimeMillis();
      Log.debugLogAlways(className, "runNsuServeCommand", "", "", "Method Called end. total time in prosessing =" +(endTime-startTime) + ", status = " + status + " err = " +  errorMsg.toString()); 
      
      // Only a completed upload adds its status; an exception returns false without adding to
      // v_status.
      if(v_status != null)
        v_status.add(status);   
      
      return status;
    }
    catch (Exception e)
    {
      Log.stackTraceLog(className, "runNsuServeCommand", "", "", "Error in Getting Response Text from ip = " + ip  + "---->", e);
      return false;
    }
    finally
    {
      if(stt != null)
      {
        stt.flush();
        stt.close();
      }
    }
  }
  
  @Override
  public int getTimeOut() 
  {
      return timeOut;
  }
 
}
