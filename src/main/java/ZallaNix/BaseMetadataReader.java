package ZallaNix;

/**
 * Base of the table listers: the request settings, server URL, catalog, schema and separator.
 */
public abstract class BaseMetadataReader {
  protected MetadataWriter sink;
  /**
   * A copy of the connection's settings that the reader may change for each request.
   */
  protected Settings params;
  protected String baseUrl;
  protected String catalog;
  protected String schema;
  /**
   * Joins catalog, schema and table names unless a subclass sets another character.
   */
  protected char separator = '.';

  protected void initialize(MetadataWriter sink) {
    this.sink = sink;
    // A copy, so changes made for one request don't reach the connection's settings.
    this.params = new Settings(sink.getSettings());
    this.baseUrl = SettingsUtil.stripTrailingSlash(params.get("url"), true);
    // Runs after params and baseUrl are set, so a subclass's getCatalogName can use them.
    this.catalog = getCatalogName();
    this.schema = ((ConnectionInfo) sink.getProperty("connection")).getSchema();
  }

  public abstract String getCatalogName();
}
