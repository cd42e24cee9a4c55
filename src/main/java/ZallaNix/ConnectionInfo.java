package ZallaNix;

/**
 * The catalog and schema a connection reports its tables under.
 */
public class ConnectionInfo {
  private final String catalog;
  private final String schema;

  /**
   * Both values are kept as given, null included, and reported unchanged.
   */
  public ConnectionInfo(String catalog, String schema) {
    this.catalog = catalog;
    this.schema = schema;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }
}
