/*
 * Pins the string, number and file helpers of rptUtilsBean: splitting keeps empty fields, replace
 * treats its pattern as plain text, decimals round half up, and copying a file overwrites the
 * target or reports failure.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class rptUtilsBeanTest
{
  @Test
  void strToArrayDataKeepsEmptyFieldsAndTakesTheSeparatorLiterally()
  {
    // Both the empty middle field and the empty trailing field are kept, unlike String.split.
    assertArrayEquals(new String[]{"10", "", "page", "1", ""}, rptUtilsBean.strToArrayData("10||page|1|", "|"));
    // The whole of "&&" is the separator and the spaces around it are kept.
    assertArrayEquals(new String[]{"a > 1 ", " b < 2"}, rptUtilsBean.strToArrayData("a > 1 && b < 2", "&&"));
  }

  @Test
  void splitKeepsEmptyFieldsAndSplitsAtEachDelimiterCharacter()
  {
    assertArrayEquals(new String[]{"p1", "", "", "/index.html", ""}, rptUtilsBean.split("p1|||/index.html|", "|"));
    // The delimiter is a set of characters (tab, space, backspace), so the one space here gives
    // two fields.
    assertArrayEquals(new String[]{"10/12/20", "12:30:00"}, rptUtilsBean.split("10/12/20 12:30:00", "\t \t\b"));
  }

  @Test
  void convertTodecimalRoundsHalfUpToTheGivenPlaces()
  {
    assertEquals("0.667", rptUtilsBean.convertTodecimal(2.0 / 3, 3));
    // Results are padded to the given places, so 2.5 gives "2.500".
    assertEquals("2.500", rptUtilsBean.convertTodecimal(2.5, 3));
    assertEquals("1.235", rptUtilsBean.convertTodecimal(1.2345, 3));
    // Half up turns 12.5 into 13 rather than the even 12.
    assertEquals("13", rptUtilsBean.convertTodecimal(12.5, 0));
  }

  @Test
  void copyToFileOverwritesTheTargetAndFailsForAMissingSource(@TempDir Path dir) throws Exception
  {
    Path src = dir.resolve("script.c");
    Path bak = dir.resolve("script.c.bak");
    Files.write(src, "int main() {}\n".getBytes(StandardCharsets.UTF_8));
    // The backup is longer than the source, so the next check shows that no old tail is left after
    // the copy.
    Files.write(bak, "old backup, longer than the source\n".getBytes(StandardCharsets.UTF_8));

    assertTrue(rptUtilsBean.copyToFile(src.toString(), bak.toString()));
    assertEquals("int main() {}\n", new String(Files.readAllBytes(bak), StandardCharsets.UTF_8));
    // A missing source yields false rather than an exception.
    assertFalse(rptUtilsBean.copyToFile(dir.resolve("missing.c").toString(), bak.toString()));
  }

  @Test
  void replaceTakesTheTextLiterally()
  {
    // "*", "[" and "]" are taken as plain text, not as regex.
    assertEquals("a[x]b[x]", rptUtilsBean.replace("a*b*", "*", "[x]"));
    assertEquals("Tier1", rptUtilsBean.replace(rptUtilsBean.replace("[Tier1]", "[", ""), "]", ""));
  }
}
