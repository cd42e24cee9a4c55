package ZallaNix;

/**
 * A failure of the request and row engine.
 */
public class EngineException extends DriverException {
  public EngineException(String message) {
    super(message);
  }

  /**
   * The source goes before the message, as in DriverException.
   */
  public EngineException(String source, String message) {
    super(source, message);
  }
}
