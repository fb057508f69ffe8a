/*
 * Stand-in for the admin server client of the monitoring agent package (com.cavisson.cavmon.client),
 * which is not served by Maven Central. The real client talks to the admin server (port 7891) of
 * another machine, which runs commands and takes files there. This stand-in has no such server:
 * it does the work on this machine. runCommand runs the command through pac1.Bean.CmdExec (so the
 * product's commands come from the commandPath setting, stubs/bin) and uploadFile copies the file.
 * The server address is only logged.
 */
package com.cavisson.cavmon.client;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import pac1.Bean.CmdExec;
import pac1.Bean.Log;

public class AdminServer implements AdminServerInterf
{
  private String server;
  private int port;
  private StringBuffer errorMsg;
  private boolean debug;
  private int timeout = 0;
  private boolean ignoreServer = false;

  public AdminServer(String server, int port, StringBuffer errorMsg, boolean debug)
  {
    this.server = server;
    this.port = port;
    this.errorMsg = errorMsg;
    this.debug = debug;
  }

  /** Kept only; a command run here is not timed out. */
  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  public void setIgnoreServer(boolean ignoreServer)
  {
    this.ignoreServer = ignoreServer;
  }

  public boolean runCommand(String command, PrintStream out)
  {
    if(debug)
      Log.debugLogAlways("AdminServer", "runCommand", "", "", "server = " + server + ":" + port + ", command = " + command);
    String cmd = command.trim();
    int space = cmd.indexOf(' ');
    CmdExec cmdExec = new CmdExec();
    Vector output = cmdExec.getResultByCommand(space == -1 ? cmd : cmd.substring(0, space), space == -1 ? "" : cmd.substring(space + 1), 0, null, null);
    for(Object line : output)
      out.println(line);
    out.flush();
    if(cmdExec.getExitValue() != 0)
    {
      errorMsg.append("Command failed on server " + server + " with exit value " + cmdExec.getExitValue());
      return false;
    }
    return true;
  }

  public boolean uploadFile(String sourceFile, String destinationPath)
  {
    try
    {
      File source = new File(sourceFile);
      File destination = new File(destinationPath);
      if(destination.isDirectory())
        destination = new File(destination, source.getName());
      Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    }
    catch(Exception e)
    {
      errorMsg.append("Upload of " + sourceFile + " to server " + server + " failed: " + e);
      return false;
    }
  }
}
