/*
 * Stand-in for the settings class of the monitoring agent package (monitor.common), which is not
 * served by Maven Central. The real class loads the agent's settings when it is made; this program
 * only makes one before it calls the admin server client (stubs/java/com/cavisson/cavmon/client),
 * whose stand-in needs no settings, so this one holds none.
 */
package monitor.common;

public class CmonConfig
{
  public CmonConfig()
  {
  }
}
