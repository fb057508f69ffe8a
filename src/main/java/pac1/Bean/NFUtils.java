package pac1.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * The index data sources of the HPD, one a line in <HPD root>/conf/index_datasource.conf with at
 * least eight '|' separated fields (field 2 is the data source name); # lines are comments.
 */
public class NFUtils
{
  private static String className = "NFUtils";

  /** The data sources sorted by column colNumberToSort, ascending for sortPreference 0, else descending; no rows where the file is missing. */
  public String[][] getIndexDataSourceDetails(final int colNumberToSort, final int sortPreference)
  {
    String file = Config.getHPDRootPath() + "/conf/index_datasource.conf";
    Vector<String> lines = rptUtilsBean.readFileInVector(file);
    ArrayList<String[]> rows = new ArrayList<String[]>();
    if(lines == null)
    {
      Log.debugLog(className, "getIndexDataSourceDetails", "", "", "No index data sources - " + file);
      return new String[0][8];
    }
    for(String line : lines)
    {
      String[] fields = rptUtilsBean.strToArrayData(line.trim(), "|");
      if(line.trim().startsWith("#") || fields.length < 8)
        continue;
      rows.add(fields);
    }
    String[][] arr = rows.toArray(new String[rows.size()][]);
    Arrays.sort(arr, new Comparator<String[]>() {
      public int compare(String[] a, String[] b)
      {
        int result = a[colNumberToSort].compareTo(b[colNumberToSort]);
        return (sortPreference == 0) ? result : -result;
      }
    });
    return arr;
  }
}
