package pac1.Bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Converts a run logic tree (.runlogic.obj, a serialized RLTreeNodeBase) to XML and back, so its
 * flow names can be edited as text. Each node is written as
 * <node>, <name>..</name>, <blockType>..</blockType>, <value>..</value>, its child nodes, </node>,
 * one element a line.
 */
public class RunlogicObjectUtility
{
  private static String className = "RunlogicObjectUtility";
  /** converts XML to the serialized object */
  public static final int XML_TO_OBJECT = 1;
  /** converts the serialized object to XML */
  public static final int OBJECT_TO_XML = 2;

  private int defaultType;

  public RunlogicObjectUtility(int defaultType)
  {
    this.defaultType = defaultType;
  }

  /** type XML_TO_OBJECT or OBJECT_TO_XML (any other: the type given to the constructor); null on error, with the reason in msg. */
  public byte[] getObjectBasedType(int type, byte[] data, StringBuffer msg)
  {
    if(type != XML_TO_OBJECT && type != OBJECT_TO_XML)
      type = defaultType;
    try
    {
      if(type == OBJECT_TO_XML)
      {
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
        RLTreeNodeBase root = (RLTreeNodeBase)ois.readObject();
        ois.close();
        StringBuffer xml = new StringBuffer();
        toXml(root, xml);
        return xml.toString().getBytes("UTF-8");
      }
      String[] lines = new String(data, "UTF-8").split("\n");
      int[] pos = {0};
      RLTreeNodeBase root = fromXml(lines, pos);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(root);
      oos.close();
      return bos.toByteArray();
    }
    catch(Exception e)
    {
      Log.stackTraceLog(className, "getObjectBasedType", "", "", "Error in converting run logic, type = " + type, e);
      msg.append("Error in converting run logic - " + e);
      return null;
    }
  }

  private void toXml(RLTreeNodeBase node, StringBuffer xml)
  {
    xml.append("<node>\n");
    xml.append("<name>" + escape(node.getName()) + "</name>\n");
    xml.append("<blockType>" + escape(node.getBlockType()) + "</blockType>\n");
    xml.append("<value>" + node.getValue() + "</value>\n");
    for(int i = 0; i < node.getChildCount(); i++)
      toXml((RLTreeNodeBase)node.getChildAt(i), xml);
    xml.append("</node>\n");
  }

  private RLTreeNodeBase fromXml(String[] lines, int[] pos) throws Exception
  {
    if(!lines[pos[0]++].trim().equals("<node>"))
      throw new Exception("<node> expected at line " + pos[0]);
    String name = element(lines[pos[0]++], "name");
    String blockType = element(lines[pos[0]++], "blockType");
    double value = Double.parseDouble(element(lines[pos[0]++], "value"));
    RLTreeNodeBase node = new RLTreeNodeBase(name, blockType, value);
    while(!lines[pos[0]].trim().equals("</node>"))
      node.add(fromXml(lines, pos));
    pos[0]++;
    return node;
  }

  private String element(String line, String tag) throws Exception
  {
    line = line.trim();
    if(!line.startsWith("<" + tag + ">") || !line.endsWith("</" + tag + ">"))
      throw new Exception("<" + tag + "> expected - " + line);
    return line.substring(tag.length() + 2, line.length() - tag.length() - 3).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
  }

  private String escape(String str)
  {
    return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
