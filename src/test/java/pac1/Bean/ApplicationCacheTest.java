/*
 * Runs ApplicationCache against a target.csv built under a temporary NS_WDIR. The file's lines are
 * pipe-separated and start with an MM/dd/yyyy date, and the tests use dates relative to today so
 * that a window around the current date can be tested. Each test points NS_WDIR at its own
 * directory before ApplicationCache is used and restores it afterwards. runMain captures what main
 * prints; the other tests check the values read back and the file left behind by writeNewTarget
 * and deleteTarget.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ApplicationCache's main on a made target.csv (NS_WDIR/webapps/profiles) and with the file missing. */
class ApplicationCacheTest
{
  @TempDir Path workDir;
  /**
   * Value of NS_WDIR before the test, or null when it was unset; restoreWorkDir clears the
   * property in that case instead of setting it.
   */
  private String savedWorkDir;

  @BeforeEach
  void setWorkDir()
  {
    savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", workDir.toString());
  }

  @AfterEach
  void restoreWorkDir()
  {
    if(savedWorkDir == null)
      System.clearProperty("NS_WDIR");
    else
      System.setProperty("NS_WDIR", savedWorkDir);
  }

  /**
   * Formats today moved by offset days in the file's date format, so offset -30 gives a date a
   * month back, outside the window that holds today's lines.
   */
  private static String day(int offset)
  {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, offset);
    return new SimpleDateFormat("MM/dd/yyyy").format(c.getTime());
  }

  private static String runMain()
  {
    PrintStream saved = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Autoflush stream, so every println of main reaches the buffer before System.out is put back.
    System.setOut(new PrintStream(out, true));
    try
    {
      ApplicationCache.main(new String[0]);
    }
    finally
    {
      // Restored in finally, so a failing main does not leave System.out pointing at the buffer
      // for later tests.
      System.setOut(saved);
    }
    // Carriage returns are dropped so that the expected text can use \n whatever line separator
    // println wrote.
    return out.toString().replace("\r", "");
  }

  @Test
  void mainKeepsTheLinesOfTheDateWindow() throws Exception
  {
    String today = day(0);
    String hour = today + "|10:00:00|Fri|1|2|0|0|0|0|4|100|200";
    String total = today + "|Total|Fri|1|2|0|0|0|0|4|100|200";
    GraphDataFixture.write(workDir.resolve("webapps/profiles/target.csv"), String.join("\n",
        "#Date|Time|Day|Orders|Revenue", day(-30) + "|10:00:00|Mon|1|1|1|1|1|1|1|10|10", hour, total,
        day(30) + "|10:00:00|Sun|1|1|1|1|1|1|1|10|10", ""));

    String out = runMain();
    assertEquals("[" + hour + ", " + total + "]\nmarkLineNO = 3\nendMarkNO=5\n[" + hour + ", " + total + "]\n", out);

    ApplicationCache cache = new ApplicationCache();
    // Epoch milliseconds of today 10:00:00 in the default time zone, the key expected in both
    // maps.
    long ts = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(today + " 10:00:00").getTime();
    // 7.0 equals 1+2+0+0+0+0+4, the seven fields after the day name, and 300.0 equals 100+200, the
    // last two fields; the Total line adds no entry of its own.
    assertEquals(Collections.singletonMap(ts, 7.0), cache.getArrTargetOrdersValue(today));
    assertEquals(Collections.singletonMap(ts, 300.0), cache.getArrTargetValue(today));
  }

  @Test
  void targetsAddedToAFileWithoutWindowLinesAreWrittenOnce() throws Exception
  {
    Path target = workDir.resolve("webapps/profiles/target.csv");
    String old = day(-30) + "|10:00:00|Mon|1|1|1|1|1|1|1|10|10";
    GraphDataFixture.write(target, old + "\n");
    ApplicationCache cache = new ApplicationCache();
    String later = day(40) + "|10:00:00|Fri|1|2|0|0|0|0|4|100|200", laterTotal = day(40) + "|Total|Fri|1|2|0|0|0|0|4|100|200";
    // The hour and total lines go in one call, joined by &&.
    cache.writeNewTarget(later + "&&" + laterTotal);
    cache.writeNewTarget(day(0) + "|10:00:00|Fri|1|2|0|0|0|0|4|100|200&&" + day(0) + "|Total|Fri|1|2|0|0|0|0|4|100|200");
    cache.deleteTarget(day(0));
    // The pair dated 40 days ahead is kept exactly once, and today's pair, written and then
    // deleted by its date, leaves no line.
    assertEquals(Arrays.asList(old, later, laterTotal), Files.readAllLines(target));
  }

  @Test
  void writtenTargetsAreInTimeOrderWithEachTotalAfterItsDate() throws Exception
  {
    Path target = workDir.resolve("webapps/profiles/target.csv");
    String[] lines = new String[9];
    lines[0] = "#Date|Time|Day|Orders|Revenue";
    int[] days = {-40, -30, 0, 1};
    for(int i = 0; i < days.length; i++)
    {
      lines[1 + 2 * i] = day(days[i]) + "|10:00:00|Fri|1|2|0|0|0|0|4|100|200";
      lines[2 + 2 * i] = day(days[i]) + "|Total|Fri|1|2|0|0|0|0|4|100|200";
    }
    GraphDataFixture.write(target, String.join("\n", lines[0], lines[3], lines[4], lines[5], lines[6], ""));
    ApplicationCache cache = new ApplicationCache();
    // a date outside the window is appended at the end; one inside it makes the file be sorted
    cache.writeNewTarget(lines[1] + "&&" + lines[2]);
    cache.writeNewTarget(lines[7] + "&&" + lines[8]);
    assertEquals(Arrays.asList(lines), Files.readAllLines(target));
  }

  @Test
  void mainWithoutTargetFileHasNoLines() throws Exception
  {
    String out = runMain();
    // With no file, main prints two empty lists and both marks stay 0.
    assertEquals("[]\nmarkLineNO = 0\nendMarkNO=0\n[]\n", out);
    ApplicationCache cache = new ApplicationCache();
    assertTrue(cache.getArrTargetValue(day(0)).isEmpty());

    // the first target of the window makes the file
    Files.createDirectories(workDir.resolve("webapps/profiles"));
    String hour = day(0) + "|10:00:00|Fri|1|2|0|0|0|0|4|100|200", total = day(0) + "|Total|Fri|1|2|0|0|0|0|4|100|200";
    cache.writeNewTarget(hour + "&&" + total);
    // The new file holds just the two lines, with no header line.
    assertEquals(Arrays.asList(hour, total), Files.readAllLines(workDir.resolve("webapps/profiles/target.csv")));
  }
}
