package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Runs a command with its arguments through the shell and hands back its output lines. A command
 * found in the bin directory of the setting commandPath (by default NS_WDIR/bin) runs from there,
 * any other from the PATH. NS_WDIR is set in the command's environment. The user and role
 * arguments name who the command runs for; it runs as the user of this process.
 */
public class CmdExec
{
  private static String className = "CmdExec";
  private int exitValue = -1;

  /** Mode 0: the output lines. Mode 1: stdout and stderr lines, and where the command fails a last line ERROR: exit value = N. */
  public Vector getResultByCommand(String cmdName, String cmdArgs, int mode, String userName, String role)
  {
    Vector result = new Vector();
    exitValue = -1;
    String command = getCommandPath(cmdName) + ((cmdArgs == null || cmdArgs.trim().equals("")) ? "" : " " + cmdArgs);
    Log.debugLog(className, "getResultByCommand", "", "", "Running command = " + command + ", user = " + userName + ", role = " + role);
    try
    {
      ProcessBuilder processBuilder = new ProcessBuilder("/bin/sh", "-c", command);
      processBuilder.environment().put("NS_WDIR", Config.getWorkPath());
      processBuilder.redirectErrorStream(mode == 1);
      if(mode != 1)
        processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
      Process process = processBuilder.start();
      process.getOutputStream().close();
      try(BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")))
      {
        String line;
        while((line = reader.readLine()) != null)
          result.add(line);
      }
      exitValue = process.waitFor();
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getResultByCommand", "", "", "Error in running command = " + command, e);
    }
    if(mode == 1 && exitValue != 0)
      result.add("ERROR: exit value = " + exitValue);
    return result;
  }

  /** Runs the command for a named owner as well; the owner is only logged. */
  public Vector getResultByCommand(String cmdName, String cmdArgs, int mode, String userName, String role, String owner)
  {
    Log.debugLog(className, "getResultByCommand", "", "", "Owner = " + owner);
    return getResultByCommand(cmdName, cmdArgs, mode, userName, role);
  }

  /** Adds the output lines to vecOut (where it is not null); true where the command exits with 0. */
  public boolean getResultByCommand(Vector vecOut, String cmdName, String cmdArgs, int mode, String userName, String role)
  {
    Vector result = getResultByCommand(cmdName, cmdArgs, mode, userName, role);
    if(vecOut != null)
      vecOut.addAll(result);
    return exitValue == 0;
  }

  /** Exit value of the last command run, -1 where it could not run. */
  public int getExitValue()
  {
    return exitValue;
  }

  /** Exit value of the command whose output is cmdOutput, the last one run. */
  public int getExitValue(Object cmdOutput)
  {
    return exitValue;
  }

  /** Writes a shell script that runs the command with its arguments; its path, or "" on error. */
  public String createCmdWrapper(String cmdName, String cmdArgs, int mode, String userName, String role)
  {
    try
    {
      File wrapper = File.createTempFile("cmd_wrapper_", ".sh");
      wrapper.deleteOnExit();
      try(FileWriter writer = new FileWriter(wrapper))
      {
        writer.write("#!/bin/sh\nNS_WDIR='" + Config.getWorkPath() + "'\nexport NS_WDIR\n" + getCommandPath(cmdName) + " " + cmdArgs + "\n");
      }
      return wrapper.getAbsolutePath();
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "createCmdWrapper", "", "", "Error in creating wrapper for command = " + cmdName, e);
      return "";
    }
  }

  private static String getCommandPath(String cmdName)
  {
    File cmdFile = new File(Config.getValueWithPath("commandPath", "bin"), cmdName);
    return cmdFile.isFile() ? cmdFile.getAbsolutePath() : cmdName;
  }
}
