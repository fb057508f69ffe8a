package pac1.Bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** A row of the page views table of a run logic: its cells (name, pvs) and its child rows. */
public class RLTreeTableDTO
{
  private LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();
  private List<RLTreeTableDTO> children = new ArrayList<RLTreeTableDTO>();

  public LinkedHashMap<String, Object> getData() { return data; }
  public List<RLTreeTableDTO> getChildren() { return children; }
}
