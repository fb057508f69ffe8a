package pac1.Bean;

/*
 * One object id and name as nsi_db_get_obj_name_ids lists them (fields split at ':'). A session
 * line gives id and name; a page or transaction line gives id, name and the name of its script.
 */
public class PageScriptDTO
{
  String id = "";
  String name = "";
  String scriptName = "";

  public PageScriptDTO(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public PageScriptDTO(String id, String scriptName, String name)
  {
    this.id = id;
    this.scriptName = scriptName;
    this.name = name;
  }
}
