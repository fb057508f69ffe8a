package pac1.Bean;

/**
 * A cell of a KPI table whose value is a derived graph: the derived graph's number (from the hash
 * of its name) and its name, as ExtendedKPIUtils reads them.
 */
public interface DBStatsCellInfo
{
  public int getHashCodeForGraphName();

  public String getDerivedGraphName();
}
