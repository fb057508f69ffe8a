/*
 * Runs real shell commands through CmdExec. The form that fills a Vector returns success and gets
 * the output lines. The form that returns a Vector keeps partial output, reports exit 3 and ends
 * with an ERROR line. An unknown command returns false.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class CmdExecTest
{
  @Test
  void runsCommandAndHandsBackLinesAndExitValue()
  {
    CmdExec cmdExec = new CmdExec();
    Vector out = new Vector();
    assertTrue(cmdExec.getResultByCommand(out, "printf", "'a|b\\nc\\n'", 0, "netstorm", null));
    assertEquals("[a|b, c]", out.toString());
    assertEquals(0, cmdExec.getExitValue());

    Vector failed = cmdExec.getResultByCommand("sh", "-c 'echo partial; exit 3'", 1, null, "root");
    assertEquals(3, cmdExec.getExitValue(failed));
    assertEquals("partial", failed.get(0));
    assertTrue(failed.lastElement().toString().startsWith("ERROR"));
    assertFalse(cmdExec.getResultByCommand(new Vector(), "no_such_command_here", "", 0, null, null));
  }
}
