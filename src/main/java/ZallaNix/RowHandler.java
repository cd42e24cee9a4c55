package ZallaNix;

/**
 * Receives each row of a request's answer; the context's output row holds its values.
 */
public interface RowHandler {
  /**
   * An OperationException thrown here passes a failure for the row to the code that delivers the
   * rows.
   */
  void handleRow(Row row) throws OperationException;
}
