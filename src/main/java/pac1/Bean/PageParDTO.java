package pac1.Bean;

/*
 * One parameter of a page dump: its name, its value as recorded and the value made ready to show.
 */
public class PageParDTO
{
  String name = "";
  String value = "";
  String displayValue = "";

  public PageParDTO(String name, String value, String displayValue)
  {
    this.name = name;
    this.value = value;
    this.displayValue = displayValue;
  }
}
