/*
 * Reads the settings shipped in src/main/work by pointing NS_WDIR there and restoring it
 * afterwards. A path value comes back prefixed with the work directory, and an unknown key reads
 * as an empty string.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class ConfigTest
{
  @Test
  void readsShippedSettings()
  {
    String saved = System.getProperty("NS_WDIR");
    String work = new File("src/main/work").getAbsolutePath();
    try
    {
      System.setProperty("NS_WDIR", work);
      assertEquals("0", Config.getValue("netstorm.execution.debugLevel"));
      assertEquals(work + "/webapps/common", Config.getValueWithPath("commonFilePath", "x"));
      assertEquals("60", Config.getIntValue("SESSION_EXPIRE_DURATION_IN_MIN", "60"));
      assertEquals("", Config.getValue("no.such.key"));
    }
    finally
    {
      System.setProperty("NS_WDIR", saved);
    }
  }
}
