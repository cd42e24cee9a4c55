package ZallaNix;

/**
 * Base of the drivers of the databases a connection can cache into: the settings it connects with.
 */
public abstract class DriverBase {
  /**
   * The connection's own settings; settings holds the copy made for each connect.
   */
  protected final ConnectionSettings connectionSettings;
  protected ConnectionSettings settings;
  private boolean connected;

  protected DriverBase(ConnectionSettings settings) {
    this.connectionSettings = settings;
  }

  /**
   * @return the start of the URLs or class names the driver takes
   */
  public abstract String getDriverPrefix();

  /**
   * @return a copy of the connection's settings for the driver to use
   */
  protected ConnectionSettings createSettings() {
    java.util.Map<String, Object> values = new java.util.HashMap<String, Object>();
    for (String name : connectionSettings.names()) {
      values.put(name, connectionSettings.getObject(name));
    }
    // The copy is named by the driver prefix and has no supplied values.
    return new ConnectionSettings(getDriverPrefix(), connectionSettings.getConnectionString(), values, new java.util.HashMap<String, Object>());
  }

  /**
   * Prepares the settings of a first connection or a reconnection.
   */
  protected void onConnect(boolean reconnect) throws Exception {
    // Each connect makes a fresh copy, so changes to the previous one are dropped.
    settings = createSettings();
    connected = true;
  }

  public void connect() throws Exception {
    // connected is false only before the first connect, so every later call passes reconnect as
    // true.
    onConnect(connected);
  }

  public ConnectionSettings getSettings() {
    return settings;
  }
}
