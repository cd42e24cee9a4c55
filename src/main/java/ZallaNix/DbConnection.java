package ZallaNix;

/**
 * The connection an operation runs for, as the engine sees it: named values it keeps for later
 * requests, such as the signed-in session's token.
 */
public interface DbConnection {
  /**
   * A value stays under its name for later requests on the same connection.
   */
  void setProperty(String name, Object value);

  Object getProperty(String name);
}
