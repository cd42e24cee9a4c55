package ZallaNix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One row of named values, in the order they were set, under the name the column helpers use;
 * Row and ResultRow are this class.
 */
public class RowData {
  /**
   * Insertion order is the order in which find and getValues give the names.
   */
  private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
  private final LinkedHashMap<String, Object> metadata = new LinkedHashMap<String, Object>();

  /**
   * @return the value as text, or null when it is not set
   */
  public String get(String name) {
    Object value = values.get(name);
    // A value set to null reads the same as one never set.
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
    // The whole pattern is quoted and the quote reopened around each *, so a*b becomes
    // \Qa\E.*\Qb\E and other regex characters match literally.
    Pattern regex = Pattern.compile(Pattern.quote(pattern).replace("*", "\\E.*\\Q"));
    List<String> names = new ArrayList<String>();
    for (String name : values.keySet()) {
      // The whole name must match, so a* does not match xa1.
      if (regex.matcher(name).matches()) {
        names.add(name);
      }
    }
    return names;
  }

  /**
   * @return what the engine says of the row beside its values, such as the rows@next paging token
   */
  public LinkedHashMap<String, Object> getMetadata() {
    return metadata;
  }

  /**
   * Sets each value of the map.
   */
  public void putAll(Map<String, Object> map) {
    values.putAll(map);
  }

  /**
   * Removes the values whose names match the pattern, * standing for any run of characters.
   */
  public void remove(String pattern) {
    // find returns a new list, so removing from the map inside this loop is allowed.
    for (String name : find(pattern)) {
      values.remove(name);
    }
  }

  /**
   * Removes every value.
   * @param all whether the metadata goes too
   */
  public void reset(boolean all) {
    // Unless all is set, metadata such as a paging token survives a reset of the values.
    values.clear();
    if (all) {
      metadata.clear();
    }
  }
}
