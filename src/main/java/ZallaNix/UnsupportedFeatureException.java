package ZallaNix;

/**
 * A feature the driver does not have.
 */
public class UnsupportedFeatureException extends DriverException {
  public UnsupportedFeatureException(String message) {
    // The message goes to DriverException unchanged.
    super(message);
  }
}
