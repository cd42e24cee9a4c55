package ZallaNix;

/**
 * A failure to read from a byte source.
 */
public class SourceException extends DriverException {
  /**
   * Uses DriverException's one-argument form, passing only the message.
   */
  public SourceException(String message) {
    super(message);
  }
}
