/*
 * Stand-in for the interface of the admin server client of the monitoring agent package
 * (com.cavisson.cavmon.client), which is not served by Maven Central. Only the members that this
 * program calls. See AdminServer for what the stand-in does.
 */
package com.cavisson.cavmon.client;

import java.io.PrintStream;

public interface AdminServerInterf
{
  /** Timeout of the calls in milliseconds. */
  public void setTimeout(int timeout);

  /** Whether the server's own settings file is left unread. */
  public void setIgnoreServer(boolean ignoreServer);

  /** Runs the command on the server and writes its output to out; true where it succeeds. */
  public boolean runCommand(String command, PrintStream out);

  /** Puts the local file sourceFile on the server at destinationPath; true where it succeeds. */
  public boolean uploadFile(String sourceFile, String destinationPath);
}
