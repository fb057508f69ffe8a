/*
 * Stand-in for pacRunlogic.RunLogic of the product's run logic library (not available here):
 * only createDefaultRunLogicFile, which writes the default run logic of a script.
 */
package pacRunlogic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import pac1.Bean.Log;
import pac1.Bean.RLTreeNodeBase;
import pac1.Bean.ScriptFlowData;

public class RunLogic
{
  private static String className = "RunLogic";

  /**
   * Writes in scriptFlowData's script folder the default run logic, a sequence of its flows
   * (getAllFlowNames): runlogic.c (or runlogic.java for a JAVA script) and its .mirror copy,
   * .runlogic.obj (the tree: a root holding the sequence block "RunLogic" holding the flows) and
   * .tree.path (one "<id>:<flow path>" line a flow).
   */
  public boolean createDefaultRunLogicFile(ScriptFlowData scriptFlowData)
  {
    return createRunLogicFiles(scriptFlowData, scriptFlowData.getAllFlowNames());
  }

  static boolean createRunLogicFiles(ScriptFlowData scriptFlowData, Vector<String> flows)
  {
    String dir = scriptFlowData.getScriptAbsolPath();
    boolean isJava = "JAVA".equals(scriptFlowData.getScriptType());
    Log.debugLog(className, "createRunLogicFiles", "", "", "dir = " + dir + ", flows = " + flows);
    try
    {
      StringBuffer sb = new StringBuffer();
      if(isJava)
      {
        sb.append("public class runlogic\n{\n  public void execute(java.util.List<NsFlow> flows)\n  {\n");
        sb.append("    //Start - List of used flows in the runlogic\n");
        for(String flow : flows)
          sb.append("    flows.add(new " + flow + "());\n");
        sb.append("    //End - List of used flows in the runlogic\n  }\n}\n");
      }
      else
      {
        for(String flow : flows)
          sb.append("extern FlowReturn " + flow + "(void);\n");
        sb.append("\nint runlogic()\n{\n");
        for(String flow : flows)
          sb.append("    " + flow + "();\n");
        sb.append("    return 0;\n}\n");
      }
      String ext = isJava ? ".java" : ".c";
      for(String name : new String[]{"runlogic" + ext, ".mirror.runlogic" + ext})
      {
        PrintStream ps = new PrintStream(new File(dir, name));
        ps.print(sb);
        ps.close();
      }

      RLTreeNodeBase root = new RLTreeNodeBase("root", "NS_CTRLBLOCK_SEQUENCE", 0);
      RLTreeNodeBase block = new RLTreeNodeBase("RunLogic", "NS_CTRLBLOCK_SEQUENCE", 0);
      root.add(block);
      PrintStream treePath = new PrintStream(new File(dir, ".tree.path"));
      int id = 0;
      for(String flow : flows)
      {
        block.add(new RLTreeNodeBase(flow, "NS_FLOW", 0));
        treePath.println((++id) + ":RunLogic|" + flow);
      }
      treePath.close();
      ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(dir, ".runlogic.obj")));
      oos.writeObject(root);
      oos.close();
      return true;
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "createRunLogicFiles", "", "", "Error in writing run logic in " + dir, e);
      return false;
    }
  }
}
