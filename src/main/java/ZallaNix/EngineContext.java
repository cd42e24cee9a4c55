package ZallaNix;

import java.util.HashMap;
import java.util.Map;

/**
 * What the engine is working for on this thread, such as the "connection".
 */
public class EngineContext {
  private static final ThreadLocal<Map<String, Object>> values = ThreadLocal.withInitial(HashMap::new);

  public static Object get(String name) {
    return values.get().get(name);
  }

  public static void set(String name, Object value) {
    values.get().put(name, value);
  }
}
