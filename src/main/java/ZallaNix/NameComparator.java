package ZallaNix;

import java.util.Comparator;

/**
 * Orders names without regard to case, then by case.
 */
public class NameComparator implements Comparator<String> {
  public int compare(String a, String b) {
    int order = a.compareToIgnoreCase(b);
    // Names equal without regard to case fall back to case order, so "A" and "a" never tie.
    return order != 0 ? order : a.compareTo(b);
  }
}
