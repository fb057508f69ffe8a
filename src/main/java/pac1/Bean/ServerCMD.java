/*
 * Runs one command on a remote server at a given address through the AdminServer client on port
 * 7891. It passes runCommand a print stream over a per-server .info file under outPutPath. The
 * constructor fixes the command, output directory, timeout and file-name timestamp, and
 * executeCommand can then be called once per server address.
 */
package pac1.Bean;

import com.cavisson.cavmon.client.AdminServer;
import com.cavisson.cavmon.client.AdminServerInterf;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import monitor.common.CmonConfig;

public class ServerCMD implements ServerUtilsInterface
{
  private final String className = "ServerCMD";
  private String outPutPath = "";
  private String commandToExceute = "";
  /**
   * Zero or less keeps the client's own timeout; only a positive value is passed to setTimeout.
   */
  private int timeOut = 0;
  /**
   * When positive it is appended right after the address with no separator: address "hostA" and 42
   * give "serverhostA42.info". Otherwise the name is "serverhostA.info", and the file is
   * overwritten on each call.
   */
  private long fileCreationTimeStamp = 0;
  
  public ServerCMD(String outPutPath, String commandToExceute, int timeOut, long fileCreationTimeStamp)
  {
    this.outPutPath = outPutPath;
    this.commandToExceute = commandToExceute;
    this.timeOut = timeOut;
    this.fileCreationTimeStamp = fileCreationTimeStamp;

  }
  
	@Override
	public boolean executeCommand(String ip, StringBuffer errorMsg,Vector<Boolean> v_status)
	{
    Log.debugLogAlways(className, "runNsuServeCommand", "", "", "Method Call Start. command =" + commandToExceute + ",outputPath =" + outPutPath);
  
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
      
      if(timeOut > 0)
        useClal.setTimeout(timeOut);
      
      useClal.setIgnoreServer(true);
      
      if(fileCreationTimeStamp > 0)
      {
        fos = new FileOutputStream(outPutPath + "/server" + ip +""+ fileCreationTimeStamp + ".info");
      }
      else
      {
        fos = new FileOutputStream(outPutPath + "/server" + ip + ".info"); 
      }
        
      stt = new PrintStream(fos);
      status = useClal.runCommand(commandToExceute, stt);
      fos.flush();
      fos.close();
      
      long endTime = System.currentTimeMillis();
      Log.debugLogAlways(className, "runNsuServeCommand", "", "", "Method Called end. total time in prosessing =" +(endTime-startTime) + ", status = " + status + " err = " +  errorMsg.toString());       
      
      // The status is added only when the call completes; on an exception false is returned and
      // nothing is added, so a shared vector can hold fewer entries than calls made.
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
