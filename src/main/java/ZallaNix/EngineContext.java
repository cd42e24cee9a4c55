package ZallaNix;

import java.util.HashMap;
import java.util.Map;

/**
 * What the engine is working for on this thread, such as the "connection".
 */
public class EngineContext {
  /**
   * Each thread has its own map, so values set on one thread are not seen on another.
   */
  private static final ThreadLocal<Map<String, Object>> values = ThreadLocal.withInitial(HashMap::new);

  public static Object get(String name) {
    return values.get().get(name);
  }

  public static void set(String name, Object value) {
    values.get().put(name, value);
  }

  /**
   * Logs a line through DebugLog, with {0}, {1} ... filled from args.
   * @param level 0 for the lines always kept, higher for more detail
   */
  public static void log(int level, LogCategory category, String message, Object... args) {
    // Category and level form the tag, so a line at level 2 carries a tag ending in (2).
    DebugLog.log(category + "(" + level + ")", new Object[] { SettingsUtil.format(message, args) });
  }
}
