/*
 * Drives GitOperationHandler against a bare repository made with the git command in a temporary
 * NS_WDIR: clone, commit of a new file and refresh. It then reads the origin's log to confirm the
 * commit message arrived. The failure cases check the error strings for a commit with nothing to
 * commit and for a refresh of a repository never cloned.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GitOperationHandlerTest
{
  @Test
  void clonesCommitsAndRefreshesRepository(@TempDir Path work) throws Exception
  {
    String saved = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    try
    {
      Files.createDirectories(work.resolve("webapps/sys"));
      // commandPath in config.ini points at stubs/bin, resolved against the current directory.
      Files.write(work.resolve("webapps/sys/config.ini"), ("commandPath = " + new File("stubs/bin").getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
      Path origin = work.resolve("origin.git");
      assertEquals(0, new ProcessBuilder("git", "init", "-q", "--bare", origin.toString()).inheritIO().start().waitFor());

      GitOperationHandler git = new GitOperationHandler();
      assertEquals("cloning done successfully.", git.handleCloneEventFromGIT("scenarios", origin.toString(), "scenarios"));
      // The clone lands under NS_WDIR/git/scenarios, where the new file is placed before the
      // commit.
      Files.write(work.resolve("git/scenarios/s1.conf"), "users 10\n".getBytes(StandardCharsets.UTF_8));
      // The message holds an apostrophe; the log check below shows it reaches the origin intact.
      assertEquals("commited successfully.", git.commitFilesInGIT("it's new", "scenarios", "s1.conf", "-", "scenarios"));
      assertEquals("refresh successfully.", git.handleRefeshFromGIT("scenarios", origin.toString(), "scenarios"));

      Process log = new ProcessBuilder("git", "--git-dir", origin.toString(), "log", "--format=%s", "--", "s1.conf").start();
      assertEquals("it's new", IOUtils.toString(log.getInputStream(), StandardCharsets.UTF_8).trim());

      // nothing left to commit, and a repository never cloned
      assertEquals("error while commiting file.", git.commitFilesInGIT("again", "scenarios", "-", "s1.conf", "groups"));
      assertEquals("error while refreshing file.", git.handleRefeshFromGIT("unknown", "", "scenarios"));
    }
    finally
    {
      // Restores the saved work directory even when an assertion fails.
      System.setProperty("NS_WDIR", saved);
    }
  }
}
