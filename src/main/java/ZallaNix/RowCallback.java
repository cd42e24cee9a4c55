package ZallaNix;

/**
 * Receives each row a request gives.
 */
public interface RowCallback {
  /**
   * This is called once for each row, in turn.
   */
  void processRow(ResultRow row) throws MetadataException;
}
