package ZallaNix;

/**
 * The output that column listings and query rows are written to.
 */
public class ScriptOutput extends OperationContext {
  /**
   * This shares the settings and connection handling of the OperationContext it extends.
   */
  public ScriptOutput(Settings settings, ConnectionInfo connection) {
    super(settings, connection);
  }
}
