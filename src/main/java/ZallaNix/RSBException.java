package ZallaNix;

/**
 * A failure while reading or running a statement.
 */
public class RSBException extends DriverException {
  /**
   * The message is passed to DriverException unchanged.
   */
  public RSBException(String message) {
    super(message);
  }

  /**
   * source and message are handed to DriverException as they are.
   */
  public RSBException(String source, String message) {
    super(source, message);
  }
}
