/*
 * Checks ThreadDumpParser against one handwritten HotSpot-style dump with four threads. worker-1
 * and worker-2 are BLOCKED in a deadlock on each other's monitors, worker-3 repeats worker-1's
 * stack, and main is sleeping. The tests cover the per-thread JSON parse, the summary hot stacks
 * and deadlocks, and the hot stack, top method and common method counts. They also cover merging
 * several dumps by thread id, including a gzipped one, error and empty inputs, and reading a
 * gzipped dump relative to the work path.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThreadDumpParserTest
{
  /**
   * worker-1 and worker-3 both use this block, so they share one four-line stack, which is what
   * the hot stack tests count.
   */
  static final String STACK_PUT = "\tat app.Store.put(Store.java:10)\n\t- waiting to lock <0x0a> (a java.lang.Object)\n"
      + "\tat app.Worker.run(Worker.java:20)\n\tat java.lang.Thread.run(Thread.java:748)\n\n";
  /**
   * The threads are separated by blank lines. They are followed by the deadlock section, the "Java
   * stack information" section, and the closing line "Found 1 deadlock.".
   */
  static final String DUMP = "2026-12-18 11:00:00\nFull thread dump Java HotSpot(TM) 64-Bit Server VM (25.0 mixed mode):\n\n"
      + "\"worker-1\" #12 prio=5 os_prio=0 tid=0x01 nid=0x101 waiting for monitor entry [0x7f]\n"
      + "   java.lang.Thread.State: BLOCKED (on object monitor)\n" + STACK_PUT
      + "\"worker-2\" #13 daemon prio=5 os_prio=0 tid=0x02 nid=0x102 waiting for monitor entry [0x7f]\n"
      + "   java.lang.Thread.State: BLOCKED (on object monitor)\n"
      + "\tat app.Store.get(Store.java:30)\n\t- waiting to lock <0x0b> (a java.lang.Object)\n\tat java.lang.Thread.run(Thread.java:748)\n\n"
      + "\"worker-3\" #14 prio=5 os_prio=0 tid=0x04 nid=0x104 waiting for monitor entry [0x7f]\n"
      + "   java.lang.Thread.State: WAITING (on object monitor)\n" + STACK_PUT
      + "\"main\" #1 prio=5 os_prio=0 tid=0x03 nid=0x103 waiting on condition [0x7f]\n"
      + "   java.lang.Thread.State: TIMED_WAITING (sleeping)\n\tat java.lang.Thread.sleep(Native Method)\n\tat app.Main.main(Main.java:5)\n\n"
      + "Found one Java-level deadlock:\n=============================\n"
      + "\"worker-1\":\n  waiting to lock monitor 0x1 (object 0x0a, a java.lang.Object),\n  which is held by \"worker-2\"\n"
      + "\"worker-2\":\n  waiting to lock monitor 0x2 (object 0x0b, a java.lang.Object),\n  which is held by \"worker-1\"\n\n"
      + "Java stack information for the threads listed above:\n===================================================\n"
      + "\"worker-1\":\n\tat app.Store.put(Store.java:10)\n\t- waiting to lock <0x0a> (a java.lang.Object)\n\t- locked <0x0b> (a java.lang.Object)\n"
      + "\"worker-2\":\n\tat app.Store.get(Store.java:30)\n\t- waiting to lock <0x0b> (a java.lang.Object)\n\t- locked <0x0a> (a java.lang.Object)\n\n"
      + "Found 1 deadlock.\n";

  @Test
  void parsesDumpFileIntoThreadsStatesGroupsAndDeadlock(@TempDir Path dir) throws Exception
  {
    Path file = dir.resolve("td.txt");
    Files.write(file, DUMP.getBytes(StandardCharsets.UTF_8));
    JsonObject json = JsonParser.parseString(ThreadDumpParser.parsedThreadDump(ThreadDumpParser.readFile(file.toString()))).getAsJsonObject();

    // Only the four thread headers count as threads; the quoted names in the deadlock sections add
    // none.
    assertEquals(4, json.getAsJsonArray("data").size());
    JsonObject first = json.getAsJsonArray("data").get(0).getAsJsonObject();
    assertEquals("worker-1", first.get("threadName").getAsString());
    // threadId comes from tid and nativeId from nid.
    assertEquals("0x01", first.get("threadId").getAsString());
    assertEquals("0x101", first.get("nativeId").getAsString());
    assertEquals("BLOCKED", first.get("threadState").getAsString());
    assertTrue(first.get("stackTrace").getAsString().contains("at app.Store.put"));
    // Only worker-1 and worker-2 are BLOCKED; worker-3's state line says WAITING even though its
    // header says monitor entry.
    assertEquals(2, json.getAsJsonObject("aggregateState").get("BLOCKED").getAsInt());
    // Only worker-2 is marked daemon, which gives 1 daemon and 3 non-daemon threads.
    assertEquals("[1,3,0]", json.get("daemonOrNonDaemonCount").toString());
    // Threads are grouped by the name part before the hyphen, so the three worker-N threads count
    // as worker.
    assertEquals(3, json.getAsJsonObject("threadGroup").get("worker").getAsInt());
    assertEquals(1, json.getAsJsonObject("threadGroup").get("main").getAsInt());
    // The deadlocked names are joined with their quotes and no separator, under the key names as
    // the parser writes them.
    assertEquals("\"worker-1\"\"worker-2\"", json.get("deadloackThreadList").getAsString());
    assertEquals("Found 1 deadlock.", json.get("adlockMessage").getAsString());
  }

  @Test
  void summarizesHotStacksAndDeadlocks()
  {
    ThreadDumpParser parser = new ThreadDumpParser();
    // 3 or more matching stack lines are needed to make a hot stack, and the shared STACK_PUT
    // block has 4.
    parser.setHotstackMatchedCount(3);
    // Gives parsedDeadlockForSummary a map to fill; the results are read back through
    // getSummarizedDeadlockMap.
    parser.setSummarizedDeadlockMap(new HashMap<String, ArrayList<DeadlockInfoDTO>>());
    // The thread list returned here is the input that getHotStackCountForSummary reads.
    ArrayList<ThreadDumpParserDTO> threads = ThreadDumpParser.parsedThreadDumpForSummary(DUMP);
    parser.parsedDeadlockForSummary(DUMP);
    parser.getHotStackCountForSummary(threads);

    assertEquals(4, threads.size());
    assertEquals(1, parser.getSummaryHotStackDTO().size());
    SummaryHotStackDTO hot = parser.getSummaryHotStackDTO().values().iterator().next();
    assertEquals(2, hot.getAggregateCount());
    assertEquals("worker-1", hot.getSummarizedTD().get(0).getThreadName());
    // The threads sharing the hot stack are listed in dump order.
    assertEquals("worker-3", hot.getSummarizedTD().get(1).getThreadName());

    // The key is each deadlocked thread name followed by an underscore.
    ArrayList<DeadlockInfoDTO> deadlock = parser.getSummarizedDeadlockMap().get("worker-1_worker-2_");
    assertEquals(2, deadlock.size());
    // Holder names keep the leading space and the quotes taken from the "which is held by" line.
    assertEquals(" \"worker-2\"", deadlock.get(0).getLockedheldBy());
    // worker-1 waits for <0x0a> and holds <0x0b>, as in the stack information section, angle
    // brackets included.
    assertEquals("<0x0a>", deadlock.get(0).getWaitingObject());
    assertEquals("<0x0b>", deadlock.get(0).getLockedObject());
    assertEquals("<0x0b>", deadlock.get(1).getWaitingObject());

    // a higher match count leaves no hot stack: the shared run is 4 frames
    parser.setHotstackMatchedCount(5);
    parser.getHotStackCountForSummary(threads);
    assertTrue(parser.getSummaryHotStackDTO().isEmpty());
  }

  @Test
  void countsHotStacksCommonMethodsAndTopMethods()
  {
    ThreadDumpParser parser = new ThreadDumpParser();
    // Fills the parser's own hot stack map from the raw dump text.
    parser.getHotStackCount(DUMP);
    // The key is the stack with its leading tabs removed, one frame or lock line per newline.
    String shared = "at app.Store.put(Store.java:10)\n- waiting to lock <0x0a> (a java.lang.Object)\nat app.Worker.run(Worker.java:20)\nat java.lang.Thread.run(Thread.java:748)\n";
    assertEquals(Integer.valueOf(2), parser.getHotStackMap().get(shared));
    // Only the shared stack is counted; stacks seen in a single thread are left out.
    assertEquals(1, parser.getHotStackMap().size());

    parser.getTopNMethodCount(DUMP);
    // Store.put appears three times: in worker-1, in worker-3, and again in the stack information
    // section.
    assertEquals(Integer.valueOf(3), parser.getTopMethodCountMap().get("at app.Store.put(Store.java:10)"));
    assertEquals(Integer.valueOf(1), parser.getTopMethodCountMap().get("at app.Main.main(Main.java:5)"));

    // blocks matched by getHotStackCount stay marked on the same parser
    parser.getCommonMethodsCount(DUMP);
    assertTrue(parser.getTDComMethodMap().isEmpty());
    ThreadDumpParser fresh = new ThreadDumpParser();
    fresh.getCommonMethodsCount(DUMP);
    // A new parser, with no blocks marked yet, finds the shared block in both worker-1 and
    // worker-3.
    assertEquals(2, fresh.getTDComMethodMap().get(shared).getMatchCount());
  }

  @Test
  void mergesThreadsOfSeveralDumpsIncludingGzipped(@TempDir Path dir) throws Exception
  {
    Path plain = dir.resolve("td1.txt");
    Files.write(plain, DUMP.getBytes(StandardCharsets.UTF_8));
    File gz = dir.resolve("td2.txt.gz").toFile();
    try(GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gz)))
    {
      // The second dump differs from the first only in main's state.
      out.write(DUMP.replace("TIMED_WAITING (sleeping)", "RUNNABLE").getBytes(StandardCharsets.UTF_8));
    }
    // The file paths are merged into one JSON object keyed by thread id.
    JsonObject json = JsonParser.parseString(new ThreadDumpParser().statisticsThreadDump(new String[] {plain.toString(), gz.getPath()})).getAsJsonObject();

    // The gzip file is unpacked beside itself without its .gz suffix.
    assertTrue(dir.resolve("td2.txt").toFile().isFile());
    // Both dumps use the same four thread ids, so the merge gives four entries.
    assertEquals(4, json.size());
    // The states are listed in file order, one per dump.
    assertEquals("[\"TIMED_WAITING\",\"RUNNABLE\"]", json.getAsJsonObject("0x03").get("threadStateList").toString());
    assertEquals("main", json.getAsJsonObject("0x03").get("threadName").getAsString());
  }

  @Test
  void missingOrNoInputIsReported(@TempDir Path dir)
  {
    // A missing file gives this fixed text, not an exception.
    assertEquals("Error in reading file", ThreadDumpParser.readFile(dir.resolve("none.txt").toString()));
    assertNull(ThreadDumpParser.parsedThreadDump(null));
    assertNull(new ThreadDumpParser().statisticsThreadDump(null));
    // a state line before any thread header fails the parse
    assertEquals("", ThreadDumpParser.parsedThreadDump("   java.lang.Thread.State: RUNNABLE\n"));
    // a file with no thread header gives no thread
    assertEquals("{}", new ThreadDumpParser().statisticsThreadDump(new String[] {dir.resolve("none.txt").toString()}));
    // Text without any thread header gives an empty data array.
    assertEquals("[]", JsonParser.parseString(ThreadDumpParser.parsedThreadDump("no header\n")).getAsJsonObject().get("data").toString());
  }

  @Test
  void gzippedDumpUnderWebappsIsReadFromTheWorkPath() throws Exception
  {
    // This file lies under the real work path, not in a JUnit temp directory, so it has to be
    // removed by hand.
    File gz = new File(Config.getWorkPath(), "webapps/thread_dump_test/td.txt.gz");
    gz.getParentFile().mkdirs();
    try(GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gz)))
    {
      out.write(DUMP.getBytes(StandardCharsets.UTF_8));
    }
    try
    {
      // A path starting with /webapps/ is resolved under the work path, and the gzip is read back
      // to exactly the original text.
      assertEquals(DUMP, ThreadDumpParser.readFile("/webapps/thread_dump_test/td.txt.gz"));
    }
    finally
    {
      // The deletion sits in finally, so the directory is removed even if the assertion fails.
      FileUtils.deleteDirectory(gz.getParentFile());
    }
  }
}
