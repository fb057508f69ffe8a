/*
 * Supplies one shared comparator that orders strings by their text from the last '>' onward, so
 * hierarchical names sort by their final part.
 */
package pac1.Bean;

import java.util.Comparator;

/**
 * Util Class for Orderby Sorting
 */
public class ExtendedTierInfoUtils {

  static Comparator<String> orderbyBTComparator = new Comparator<String> () {
    @Override
    public int compare(String st, String st1) {
      // Each string must contain '>'; otherwise lastIndexOf gives -1 and substring throws.
      return st.substring(st.lastIndexOf('>'), st.length()).compareTo(st1.substring(st1.lastIndexOf('>'), st1.length()));
    }
  };
  public static Comparator<String> getOrderByBTComparator() {
    return orderbyBTComparator;
  }
}
