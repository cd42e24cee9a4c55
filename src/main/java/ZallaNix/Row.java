package ZallaNix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One row of named values, in the order they were set.
 */
public class Row {
  private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

  /**
   * @return the value as text, or null when it is not set
   */
  public String get(String name) {
    Object value = values.get(name);
    return value == null ? null : value.toString();
  }

  public void set(String name, Object value) {
    values.put(name, value);
  }

  /**
   * @return the row's own map of values; changes to it change the row
   */
  public LinkedHashMap<String, Object> getValues() {
    return values;
  }

  /**
   * @param pattern a name in which * stands for any run of characters
   * @return the names that match, in row order
   */
  public List<String> find(String pattern) {
    Pattern regex = Pattern.compile(Pattern.quote(pattern).replace("*", "\\E.*\\Q"));
    List<String> names = new ArrayList<String>();
    for (String name : values.keySet()) {
      if (regex.matcher(name).matches()) {
        names.add(name);
      }
    }
    return names;
  }
}
