package pac1.Bean.acl.dto;

/** One entry of validateURLs.json: whether the URL's arguments are checked, and its own filters. */
public class URLInformation
{
  private boolean cmdURLVal = false;
  private String filters = null;

  public boolean isCmdURLVal()
  {
    return cmdURLVal;
  }

  public void setCmdURLVal(boolean cmdURLVal)
  {
    this.cmdURLVal = cmdURLVal;
  }

  public String getFilters()
  {
    return filters;
  }

  public void setFilters(String filters)
  {
    this.filters = filters;
  }
}
