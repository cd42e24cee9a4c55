package ZallaNix;

/**
 * The driver's own failure. The other driver exceptions extend it, and DriverUtil turns it into a
 * SQLException at the JDBC boundary.
 */
public class DriverException extends RuntimeException {
  public DriverException(String message) {
    super(message);
  }

  public DriverException(String message, Throwable cause) {
    super(message, cause);
  }
}
