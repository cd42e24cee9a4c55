package ZallaNix;

/**
 * Messages of the connection checks, and the exceptions made from them.
 */
public class DriverErrors {
  public static final String MISSING_JWT_CREDENTIALS = "JWT authentication needs either JWTSubject, JWTAlgorithm, JWTKeyType and JWTKey, or JWTToken.";
  public static final String KEY_ALGORITHM_MISMATCH = "JWTKeyType does not fit JWTAlgorithm: PEMKEY_FILE and PEMKEY_BLOB go with RS and ES algorithms, SYMMETRIC with HS algorithms.";
  public static final String REQUIRED_PROPERTY = "The connection property {0} is required.";
  public static final String INVALID_VALUE = "The value '{1}' of the connection property {0} is not one of: {2}.";
  public static final String INVALID_URL = "The connection property {0} is not a valid URL: {1}.";

  /**
   * @param message one of the messages above, with {0}, {1} ... filled from args
   */
  public static DriverException create(String message, Object... args) {
    // These messages carry no code; error puts a [code] prefix before its text.
    return new DriverException(SettingsUtil.format(message, args));
  }

  /**
   * @return the failure as the driver's exception, keeping it when it is one
   */
  public static DriverException wrap(Exception ex) {
    // A DriverException is returned as it is; others are wrapped, keeping their message and cause.
    return ex instanceof DriverException ? (DriverException) ex : new DriverException(ex.getMessage(), ex);
  }

  /**
   * @param code the error code, or null for none
   * @param message the message, with {0}, {1} ... filled from args
   */
  public static DriverException create(String code, String message, Object[] args) {
    return error(code, message, args);
  }

  public static DriverException error(String code, String message, Object... args) {
    String text = SettingsUtil.format(message, args);
    // A null or empty code gives the bare text; code X gives "[X] text".
    return new DriverException(code == null || code.isEmpty() ? text : "[" + code + "] " + text);
  }

  /**
   * @return the message with {0}, {1} ... filled from args
   */
  public static String format(String message, Object... args) {
    return SettingsUtil.format(message, args);
  }

  /**
   * @return the message as it stands
   */
  public static String get(String message) {
    return message;
  }

  public static DriverException error(String message) {
    return new DriverException(message);
  }

  /**
   * @return an exception from that source with the message
   */
  public static DriverException create(ErrorSource source, String message) {
    return new DriverException(source.name(), message);
  }

  /**
   * @return the failure as the driver's exception from that source, keeping it when it is one
   */
  public static DriverException wrap(Exception ex, ErrorSource source) {
    // The source prefix is added only to wrapped failures, never to an existing DriverException.
    return ex instanceof DriverException ? (DriverException) ex : new DriverException(source.name() + ": " + ex.getMessage(), ex);
  }

  /**
   * @return whether a statement may pass over the failure: a feature the source doesn't have
   */
  public static boolean isIgnorable(Exception ex) {
    // Walks the whole cause chain, so a wrapped UnsupportedFeatureException counts too.
    for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
      if (cause instanceof UnsupportedFeatureException) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the failure as one line: its kind and message
   */
  public static String describe(Exception ex) {
    // Uses the simple class name, such as "SQLException: message".
    return ex.getClass().getSimpleName() + ": " + ex.getMessage();
  }
}
