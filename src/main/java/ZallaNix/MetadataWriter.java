package ZallaNix;

/**
 * The output that table listings are written to.
 */
public class MetadataWriter extends OperationContext {
  /**
   * Adds nothing to OperationContext; rows written through it collect in getRows.
   */
  public MetadataWriter(Settings settings, ConnectionInfo connection) {
    super(settings, connection);
  }
}
