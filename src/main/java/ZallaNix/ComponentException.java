package ZallaNix;

/**
 * A component's failure, with its error code.
 */
public class ComponentException extends DriverException {
  /**
   * The code is kept apart from the message, which carries no code of its own.
   */
  private final int code;

  public ComponentException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
