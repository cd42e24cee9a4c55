package ZallaNix;

/**
 * A failure while listing tables or columns.
 */
public class MetadataException extends DriverException {
  /**
   * Thrown from MetadataReader.readTables; the message is passed to DriverException unchanged.
   */
  public MetadataException(String message) {
    super(message);
  }
}
