package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MethodSourceTest
{
  /** Compiles demo.Calc, puts it in app.jar and takes the class back out of the jar, as the service does. */
  private static File classFromJar(Path dir) throws Exception
  {
    // add has a String and an int argument and one local, total = 5, which the local-variable
    // check reads back.
    Path src = dir.resolve("src/demo/Calc.java");
    Files.createDirectories(src.getParent());
    Files.write(src, ("package demo;\npublic class Calc {\n  public int add(String a, int b) {\n    int total = 5;\n"
        + "    return total + b + a.length();\n  }\n}\n").getBytes(StandardCharsets.UTF_8));
    Path classes = Files.createDirectories(dir.resolve("classes"));
    // -g keeps the names of locals and arguments in the class file; the compiler must return 0.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-source", "8", "-target", "8", "-nowarn", "-d", classes.toString(), src.toString()));
    File jar = dir.resolve("app.jar").toFile();
    try(JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
    {
      out.putNextEntry(new JarEntry("demo/Calc.class"));
      out.write(Files.readAllBytes(classes.resolve("demo/Calc.class")));
      out.closeEntry();
    }
    File classFile = dir.resolve("extracted/demo/Calc.class").toFile();
    classFile.getParentFile().mkdirs();
    try(JarFile jarFile = new JarFile(jar); InputStream in = jarFile.getInputStream(jarFile.getEntry("demo/Calc.class")))
    {
      Files.copy(in, classFile.toPath());
    }
    return classFile;
  }

  @Test
  void decompilesClassOfJarAndDownloadsSourceAndReadsVariables(@TempDir Path dir) throws Exception
  {
    File classFile = classFromJar(dir);
    // base is the class path without .class; the Procyon text goes to base.java, and the download
    // reads from base too.
    String base = classFile.getPath().substring(0, classFile.getPath().length() - ".class".length());
    DecompilerJarFile.decompileClassUsingProcyon(classFile.getPath(), base + ".java");
    String procyon = new String(Files.readAllBytes(new File(base + ".java").toPath()), StandardCharsets.UTF_8);
    assertTrue(procyon.contains("public int add("), procyon);
    assertTrue(procyon.contains("/*SL:"), procyon);

    new DecompilerJarFile().decompileClassUsingCFR(classFile.getPath(), dir.resolve("cfr").toString());
    // CFR writes below the given directory under the package folders, demo/Calc.java.
    String cfr = new String(Files.readAllBytes(dir.resolve("cfr/demo/Calc.java")), StandardCharsets.UTF_8);
    assertTrue(cfr.contains("public int add(String a, int b)"), cfr);

    File common = new File(Config.getWorkPath() + "/webapps/common");
    common.mkdirs();
    // With empty code the file is built from base's source and saved as Calc_src.java in the
    // common folder.
    new DownloadSourceCode().downLoadCode("", base, "Calc_src.java", "2");
    String downloaded = new String(Files.readAllBytes(new File(common, "Calc_src.java").toPath()), StandardCharsets.UTF_8);
    assertTrue(downloaded.contains("public int add("));
    assertFalse(downloaded.contains("/*SL:"));

    // class variable count (int) = 5, arguments String and int, thread locals int 511 and char 104
    String method = cfr.substring(cfr.indexOf("public int add("));
    HashMap values = new GetLocalClassMethodArgsVal().getValues("class:%41count%3AI%3A5%2Cname%3ALjava/lang/String;%3Ahello%20world"
        + "%42Ljava/lang/String;%2CI%44[%69nt%3A511%2Cchar%3A104]", method);
    HashMap classVars = (HashMap) values.get("classVariables");
    assertEquals(Arrays.asList("int", "java.lang.String"), classVars.get("type"));
    assertEquals(Arrays.asList("count", "name"), classVars.get("var"));
    assertEquals(Arrays.asList("5", "hello world"), classVars.get("value"));
    HashMap args = (HashMap) values.get("methodVariables");
    assertEquals(Arrays.asList("java.lang.String", "int"), args.get("type"));
    assertEquals(Arrays.asList("a", "b"), args.get("var"));
    HashMap threadLocals = (HashMap) values.get("threadLocalVariables");
    assertEquals(Arrays.asList("int", "char"), threadLocals.get("type"));
    // Thread locals have no names and are numbered ThreadLocal1, ThreadLocal2 by position.
    assertEquals(Arrays.asList("ThreadLocal1", "ThreadLocal2"), threadLocals.get("var"));
    assertEquals(Arrays.asList("511", "104"), threadLocals.get("value"));

    // The local's name and type come from the declaration int total = 5 in the method text.
    HashMap locals = (HashMap) new GetLocalClassMethodArgsVal().getValues("local:%43", method).get("localVariables");
    assertEquals(Arrays.asList("int"), locals.get("type"));
    assertEquals(Arrays.asList("total"), locals.get("var"));
    assertEquals(Arrays.asList("5"), locals.get("value"));
  }

  @Test
  void downloadStaysInsideCommonFolderAndDropsMarks() throws Exception
  {
    File common = new File(Config.getWorkPath() + "/webapps/common");
    common.mkdirs();
    // <mark> tags are stripped from the code before it is written.
    new DownloadSourceCode().downLoadCode("int <mark>x</mark> = 1;", "", "marked.java", "1");
    assertEquals("int x = 1;", new String(Files.readAllBytes(new File(common, "marked.java").toPath()), StandardCharsets.UTF_8));
    // A name leading out of the common folder writes nothing in its parent.
    new DownloadSourceCode().downLoadCode("int x;", "", "../outside.java", "1");
    assertFalse(new File(common.getParentFile(), "outside.java").exists());
  }

  @Test
  void classVariablesStopAtThreadLocals()
  {
    // The class list ends where the thread-local part starts, so only 5 is a class value; the
    // entity &#092; comes back as a backslash.
    HashMap values = new GetLocalClassMethodArgsVal().getValues("class:%41count%3AI%3A5%44[%69nt%3Aa&#092;b]", "");
    assertEquals(Arrays.asList("5"), ((HashMap) values.get("classVariables")).get("value"));
    assertEquals(Arrays.asList("a\\b"), ((HashMap) values.get("threadLocalVariables")).get("value"));
  }

  @Test
  void localValuesKeepTheirEqualsSigns()
  {
    // Index 1 holds names and index 2 values at the same positions; the value is all after the
    // declaration's =, so a == b stays whole.
    ArrayList locals = new GetLocalVarFromMethodBody().getLocalVarFromMethodBody("boolean same = a == b;\nString text =\n");
    assertEquals("a == b", ((ArrayList) locals.get(2)).get(((ArrayList) locals.get(1)).indexOf("same")));
  }

  @Test
  void argumentNamesFromSignature()
  {
    // Commas inside the generic Map type do not split arguments; text with no signature gives an
    // empty list.
    assertEquals(Arrays.asList("map", "count"), new GetMethodArgsName().getMethdoArgsName("void put(Map<String, List<Integer>> map, int count) {"));
    assertEquals(new ArrayList<String>(), new GetMethodArgsName().getMethdoArgsName("no signature"));
  }
}
