package pac1.Bean;

import java.util.Comparator;

/** Orders rows (String[]) by their fields, first field first; null fields come first. */
public class CustomComparator implements Comparator<Object>
{
  public int compare(Object o1, Object o2)
  {
    String[] row1 = (String[])o1;
    String[] row2 = (String[])o2;
    for(int i = 0; i < Math.min(row1.length, row2.length); i++)
    {
      if(row1[i] == null || row2[i] == null)
      {
        if(row1[i] != row2[i])
          return (row1[i] == null) ? -1 : 1;
        continue;
      }
      int result = row1[i].compareTo(row2[i]);
      if(result != 0)
        return result;
    }
    return row1.length - row2.length;
  }
}
