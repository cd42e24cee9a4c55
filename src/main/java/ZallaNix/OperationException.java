package ZallaNix;

/**
 * A failure of an operation that runs a statement against the server.
 */
public class OperationException extends DriverException {
  /**
   * The message is passed to DriverException unchanged.
   */
  public OperationException(String message) {
    super(message);
  }

  /**
   * source and message are handed to DriverException as they are.
   */
  public OperationException(String source, String message) {
    super(source, message);
  }
}
