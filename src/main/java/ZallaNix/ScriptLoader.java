package ZallaNix;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

/**
 * Helpers for the maps that rows and settings are kept in.
 */
public class ScriptLoader {
  /**
   * @return the map's keys, in the map's order
   */
  public static Enumeration<String> keys(Map<String, ?> map) {
    return Collections.enumeration(map.keySet());
  }
}
