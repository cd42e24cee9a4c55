package ZallaNix;

/**
 * Lists the tables of a data source as rows written to a sink.
 */
public interface MetadataReader {
  /**
   * Each table becomes a row written to the sink; a failure throws MetadataException.
   */
  void readTables(MetadataWriter sink) throws MetadataException;

  /**
   * @return the catalog the tables belong to, or null for none
   */
  String getCatalogName();
}
