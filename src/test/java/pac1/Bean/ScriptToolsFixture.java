package pac1.Bean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * A work directory for the script tools: NS_WDIR/scripts holding copies of the shipped test
 * scripts (scripttools/shop, a C-type script default/default/shop with flow flow1 and pages
 * index_html (two inline URLs), cart_jsp and pay_jsp; scripttools/old, a legacy script with pages
 * Home (two embedded URLs), Login and Cart), webapps/scripts pointing at it, and config.ini.
 * The tools' mains end with System.exit, so they run in a child JVM.
 */
class ScriptToolsFixture
{
  final Path work;

  ScriptToolsFixture(Path work) throws Exception
  {
    this.work = work;
    Files.createDirectories(work.resolve("scripts/default/default"));
    Files.createDirectories(work.resolve("webapps/sys"));
    Files.createSymbolicLink(work.resolve("webapps/scripts"), Paths.get("../scripts"));
    Files.write(work.resolve("webapps/sys/config.ini"), ("sessionPath = scripts\ncommandPath = "
        + Paths.get("stubs/bin").toAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
  }

  /** Copies shipped script name (shop or old) to scripts/<dest>. */
  Path script(String name, String dest) throws Exception
  {
    Path src = Paths.get(ScriptToolsFixture.class.getResource("scripttools/" + name).toURI());
    Path target = work.resolve("scripts/" + dest);
    try(Stream<Path> files = Files.walk(src))
    {
      for(Path p : (Iterable<Path>)files::iterator)
      {
        Path t = target.resolve(src.relativize(p).toString());
        if(Files.isDirectory(p))
          Files.createDirectories(t);
        else
          Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    return target;
  }

  /** Runs pac1.Bean.<tool>.main(args) with NS_WDIR set; returns exit value and output. */
  Result run(String tool, String... args) throws Exception
  {
    List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
        "-DNS_WDIR=" + work, "-cp", System.getProperty("java.class.path"), "pac1.Bean." + tool));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).directory(work.toFile()).redirectErrorStream(true).start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try(InputStream in = p.getInputStream())
    {
      byte[] buf = new byte[8192];
      int n;
      while((n = in.read(buf)) != -1)
        out.write(buf, 0, n);
    }
    if(!p.waitFor(120, TimeUnit.SECONDS))
      p.destroyForcibly();
    return new Result(p.exitValue(), out.toString("UTF-8"));
  }

  /** Sets (or with null clears) a system property; returns the value it had. */
  static String setProperty(String key, String value)
  {
    String old = System.getProperty(key);
    if(value == null)
      System.clearProperty(key);
    else
      System.setProperty(key, value);
    return old;
  }

  static String read(Path file) throws Exception
  {
    return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
  }

  static class Result
  {
    final int exit;
    final String out;
    Result(int exit, String out) { this.exit = exit; this.out = out; }
    public String toString() { return "exit " + exit + ": " + out; }
  }
}
