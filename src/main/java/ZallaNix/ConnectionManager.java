package ZallaNix;

import java.util.Hashtable;
import java.util.Map;

/**
 * Makes the settings of new connections and keeps those of pooled ones (UseConnectionPooling=true),
 * so that a later connection to the same target starts from them.
 */
public class ConnectionManager {
  /**
   * A single instance, so pooled settings are shared by every connection in this class loader.
   */
  private static final ConnectionManager instance = new ConnectionManager();
  /**
   * Hashtable synchronises each get and put and rejects a null target with NullPointerException.
   */
  private final Map<String, ConnectionSettings> pooled = new Hashtable<String, ConnectionSettings>();

  public static ConnectionManager getInstance() {
    return instance;
  }

  /**
   * @return the settings pooled for the target, or null
   */
  public ConnectionSettings find(String target) {
    return pooled.get(target);
  }

  /**
   * @param name what the settings are for
   * @param target the resolved connection string
   * @param chosen the chosen values, defaults included
   * @param supplied the values the user gave
   */
  public Object createSettings(String name, String target, Map<String, Object> chosen, Map<String, Object> supplied) {
    ConnectionSettings previous = pooled.get(target);
    Map<String, Object> values = new Hashtable<String, Object>();
    // Pooled values seed the map, then the chosen values overwrite them, so the new choices win.
    if (previous != null) {
      for (String key : previous.names()) {
        values.put(key, previous.getObject(key));
      }
    }
    values.putAll(chosen);
    ConnectionSettings settings = new ConnectionSettings(name, target, values, supplied);
    // The new settings decide pooling; settings without it are returned but not stored, and an
    // earlier pooled entry stays.
    if (Boolean.parseBoolean(settings.get("useconnectionpooling"))) {
      pooled.put(target, settings);
    }
    return settings;
  }
}
