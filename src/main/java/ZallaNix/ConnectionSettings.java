package ZallaNix;

import java.util.Map;

/**
 * The settings of one connection: the properties chosen for it, with defaults, and those its user
 * supplied.
 */
public class ConnectionSettings extends Settings {
  private final String name;
  private final String connectionString;
  /**
   * Kept apart from the chosen values, so defaults can be told from what the user gave.
   */
  private final Settings supplied = new Settings();
  /**
   * Whether a driver uses these settings once it has connected.
   */
  public boolean enabled;

  public ConnectionSettings(String name, String connectionString, Map<String, Object> chosen, Map<String, Object> supplied) {
    this.name = name;
    this.connectionString = connectionString;
    // Chosen values go into this object itself; supplied ones go only into the separate set.
    for (Map.Entry<String, Object> entry : chosen.entrySet()) {
      set(entry.getKey(), entry.getValue());
    }
    for (Map.Entry<String, Object> entry : supplied.entrySet()) {
      this.supplied.set(entry.getKey(), entry.getValue());
    }
  }

  /**
   * @return what the settings are for, such as "JDBC Driver"
   */
  public String getName() {
    return name;
  }

  /**
   * @return the connection string the settings were read from
   */
  public String getConnectionString() {
    return connectionString;
  }

  /**
   * @return only the values the user gave, without defaults
   */
  public Settings getSupplied() {
    return supplied;
  }
}
