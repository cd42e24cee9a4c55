package ZallaNix;

/**
 * A connection to a database a connection caches into, through its JDBC driver.
 */
public class JdbcConnection {
  protected final ConnectionSettings settings;

  public JdbcConnection(ConnectionSettings settings) {
    this.settings = settings;
  }

  /**
   * @return a new description of what the database can do; a JDBC database keeps constraints
   */
  public Capabilities getCapabilities() {
    return new Capabilities();
  }
}
