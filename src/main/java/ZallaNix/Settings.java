package ZallaNix;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A bag of named values whose names are matched without regard to case.
 */
public class Settings {
  /**
   * Names are compared without regard to case, so Url and url are one setting; the later set
   * replaces the earlier.
   */
  private final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

  public Settings() {
  }

  /**
   * A copy of the other settings.
   */
  public Settings(Settings other) {
    // Entries are copied but not the objects they hold, so a stored stream is shared by both.
    values.putAll(other.values);
  }

  /**
   * @return the value as text, or null when it is not set
   */
  public String get(String name) {
    Object value = values.get(name);
    // Values that are not text are read through toString.
    return value == null ? null : value.toString();
  }

  /**
   * @return the value as stored, such as a stream, or null when it is not set
   */
  public Object getObject(String name) {
    return values.get(name);
  }

  public void set(String name, Object value) {
    values.put(name, value);
  }

  /**
   * @return the names set, in order without regard to case
   */
  public Set<String> names() {
    return values.keySet();
  }
}
