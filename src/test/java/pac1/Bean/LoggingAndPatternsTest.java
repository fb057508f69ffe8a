/*
 * Checks CavLogger's ten-column messages and level filter, ModuleDebugLevel's reading of
 * moduleDebugLevel.properties and the log files its init creates, and IALParser's wildcard
 * PatternMatcher and start-time order of AccessLogFileDTO.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

import pac1.Bean.IALParser.AccessLogFileDTO;
import pac1.Bean.IALParser.PatternMatcher;

class LoggingAndPatternsTest
{
  @Test
  void cavLoggerWritesTenColumnsAtKnownLevelsOnly()
  {
    final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
    // Keeps every event in a list so level, message and throwable can be read back.
    AppenderSkeleton capture = new AppenderSkeleton()
    {
      protected void append(LoggingEvent event) { events.add(event); }
      public void close() {}
      public boolean requiresLayout() { return false; }
    };
    // Logged before the appender is added, so it is not among the two events counted below.
    CavLogger.log(CavLogger.DEBUG, "Init", "start", "loaded");
    Logger logger = Logger.getLogger(CavLogger.class);
    // The level is saved and set to ALL so configuration filters nothing; the finally block
    // restores it and removes the appender.
    Level saved = logger.getLevel();
    logger.setLevel(Level.ALL);
    logger.addAppender(capture);
    try
    {
      // Ten values are joined with ", " in the order given.
      CavLogger.log(CavLogger.INFO, "11:00", "admin", "GET /x", "127.0.0.1", "srv", "7", "1234", "s1", "-", "done");
      // With fewer values the rest of the ten columns are -, putting the two names in columns five
      // and six and the text in column eight; the exception rides on the event.
      CavLogger.log(CavLogger.ERROR, "Job", "run", "failed", new IllegalStateException("boom"));
      // An unknown level number produces no event.
      CavLogger.log(12345, "Job", "run", "dropped");
    }
    finally
    {
      logger.removeAppender(capture);
      logger.setLevel(saved);
    }
    assertEquals(2, events.size());
    assertEquals(Level.INFO, events.get(0).getLevel());
    assertEquals("11:00, admin, GET /x, 127.0.0.1, srv, 7, 1234, s1, -, done", events.get(0).getRenderedMessage());
    assertEquals("-, -, -, -, Job, run, -, failed, -, -", events.get(1).getRenderedMessage());
    assertEquals("boom", events.get(1).getThrowableInformation().getThrowable().getMessage());
  }

  @Test
  void moduleDebugLevelsComeFromPropertiesAndLogFilesAreMade() throws Exception
  {
    File props = new File(ModuleDebugLevel.pathToSys() + "moduleDebugLevel.properties");
    props.getParentFile().mkdirs();
    // Spaces around = are accepted for cacheLog; reportLogs=x is not a number.
    Files.write(props.toPath(), "cacheLog = 2\nKPILogs=1\nreportLogs=x\ncommonLogs=3\n".getBytes(StandardCharsets.UTF_8));
    try
    {
      ModuleDebugLevel.init();
      assertEquals(2, ModuleDebugLevel.cacheLog);
      assertEquals(1, ModuleDebugLevel.KPILogs);
      // a bad value stops the reading: this key and those after it keep their defaults
      assertEquals(0, ModuleDebugLevel.reportLogs);
      assertEquals(0, ModuleDebugLevel.commonLogs);
      // A key absent from the file keeps its default of -1.
      assertEquals(-1, ModuleDebugLevel.txSuccessNotBySuccessPerSec);
      // init also creates the audit and extensions log files under the work path.
      assertTrue(new File(ModuleDebugLevel.getWorkPath() + "/.productLogs/.auditLogs/.auditLog").isFile());
      assertTrue(new File(ModuleDebugLevel.getWorkPath() + "/webapps/netstorm/logs/extensions.log").isFile());
    }
    finally
    {
      props.delete();
      // Reading again without the file brings cacheLog back to 0, as checked after the finally.
      ModuleDebugLevel.init();
    }
    assertEquals(0, ModuleDebugLevel.cacheLog);
  }

  @Test
  void accessLogNamesMatchWildcardsAndFilesSortByStart()
  {
    // * matches any run of characters.
    assertTrue(new PatternMatcher("access*.log").matches("access_2026_12.log"));
    // ? also matches no character at all.
    assertTrue(new PatternMatcher("app?.log").matches("app.log"));
    assertFalse(new PatternMatcher("access*.log").matches("error.log"));
    // + is taken as a plain character: as a regex quantifier log+ would match log.
    assertFalse(new PatternMatcher("log+").matches("log"));

    AccessLogFileDTO late = new AccessLogFileDTO("b.log");
    // These extremes would make a compare by subtraction overflow; the sort must still put a.log
    // first.
    late.setStartTimeInMile(Long.MAX_VALUE);
    AccessLogFileDTO early = new AccessLogFileDTO("a.log");
    early.setStartTimeInMile(Long.MIN_VALUE);
    List<AccessLogFileDTO> files = new ArrayList<AccessLogFileDTO>();
    files.add(late);
    files.add(early);
    java.util.Collections.sort(files);
    assertEquals("a.log", files.get(0).getFileName());
  }
}
