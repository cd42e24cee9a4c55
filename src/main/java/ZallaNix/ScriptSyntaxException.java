package ZallaNix;

/**
 * A statement that does not parse.
 */
public class ScriptSyntaxException extends RSBException {
  public ScriptSyntaxException(String message) {
    super(message);
  }
}
