package ZallaNix;

/**
 * The driver's own failure. The other driver exceptions extend it, and DriverUtil turns it into a
 * SQLException at the JDBC boundary.
 */
public class DriverException extends RuntimeException {
  private final String detail;

  public DriverException(String message) {
    super(message);
    // With no source, the detail and the message are the same text.
    this.detail = message;
  }

  /**
   * @param source what failed, such as a function or formatter, put before the message
   */
  public DriverException(String source, String message) {
    // For source RSB and message m, getMessage gives "RSB: m" while getDetail gives m.
    super(source + ": " + message);
    this.detail = message;
  }

  /**
   * @return the message without the name of what failed
   */
  public String getDetail() {
    return detail;
  }

  public DriverException(String message, Throwable cause) {
    super(message, cause);
    this.detail = message;
  }
}
