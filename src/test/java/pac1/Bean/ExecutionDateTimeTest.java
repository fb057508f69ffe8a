/*
 * Checks ExecutionDateTime's conversions between epoch milliseconds, formatted dates and elapsed
 * times. It also checks how Scenario reads a test run's summary.top and sorted_scenario.conf from
 * a temporary NS_WDIR, which is put back or cleared afterwards.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExecutionDateTimeTest
{
  /**
   * A fixed zone keeps the expected text the same on any host.
   */
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  @Test
  void formattedDateRoundTrips()
  {
    String text = ExecutionDateTime.convertDateTimeStampToFormattedString(1700000000000L, "MM/dd/yy HH:mm:ss", UTC);
    assertEquals("11/14/23 22:13:20", text);
    assertEquals(1700000000000L, ExecutionDateTime.convertFormattedDateToMilliscond(text, "MM/dd/yy HH:mm:ss", UTC));
    // Text that does not match the pattern throws instead of giving a value.
    assertThrows(IllegalArgumentException.class, () -> ExecutionDateTime.convertFormattedDateToMilliscond("NA", "MM/dd/yy HH:mm:ss", UTC));
  }

  @Test
  void isValidDateRejectsDaysThatDoNotExist()
  {
    // February 2020 has no 30th, so strict parsing must not roll the date into March. Trailing
    // characters are refused too, while the 29th of that leap year passes.
    assertFalse(ExecutionDateTime.isValidDate("02/30/2020", "MM/dd/yyyy"));
    assertFalse(ExecutionDateTime.isValidDate("02/20/2020x", "MM/dd/yyyy"));
    assertTrue(ExecutionDateTime.isValidDate("02/29/2020", "MM/dd/yyyy"));
  }

  @Test
  void elapsedTimeKeepsHoursPastADay()
  {
    // 26 hours plus 5 seconds is 93605000 ms; the hours are not wrapped at 24.
    assertEquals("26:00:05", ExecutionDateTime.getTimeInFormattedString(26 * 3600000L + 5000));
    // 1 hour 30 minutes is 5400000 ms, with fields split on the given separator.
    assertEquals(5400000L, ExecutionDateTime.convertFormattedTimeToMillisecond("01:30:00", ":"));
  }

  @Test
  void scenarioReadsKeywordsAndStartTimeOfTestRun(@TempDir Path workDir) throws Exception
  {
    Path testRunDir = Files.createDirectories(workDir.resolve("logs/TR1234"));
    // The fields are separated by pipes: run number, scenario name, a start time with two spaces
    // between date and time, and a duration.
    Files.write(testRunDir.resolve("summary.top"), Arrays.asList("1234|default/default/scen1|11/14/23  22:13:20|00:10:00"), StandardCharsets.UTF_8);
    // The comment line is skipped. The whitespace-separated fields after a keyword come back as an
    // array.
    Files.write(testRunDir.resolve("sorted_scenario.conf"), Arrays.asList("# comment", "CAV_EPOCH_YEAR 2014", "HIERARCHICAL_VIEW 1 topo >"), StandardCharsets.UTF_8);
    String oldWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
    try
    {
      assertArrayEquals(new String[] {"1", "topo", ">"}, Scenario.getKeywordValues("HIERARCHICAL_VIEW", 1234));
      // A keyword that is not in the file gives null.
      assertNull(Scenario.getKeywordValues("SHOW_GROUP_DATA", 1234));
      assertEquals("default/default/scen1", Scenario.getScenarioName(1234));
      // Callers parse the start time with a single space in the pattern.
      assertEquals(ExecutionDateTime.convertFormattedDateToMilliscond("11/14/23 22:13:20", "MM/dd/yy HH:mm:ss", null),
          ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(1234), "MM/dd/yy HH:mm:ss", null));
    }
    finally
    {
      // NS_WDIR was unset before the test, so it is cleared rather than set to null.
      if(oldWorkDir == null)
        System.clearProperty("NS_WDIR");
      else
        System.setProperty("NS_WDIR", oldWorkDir);
    }
  }
}
