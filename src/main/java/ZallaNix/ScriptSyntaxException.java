package ZallaNix;

/**
 * A statement that does not parse.
 */
public class ScriptSyntaxException extends RSBException {
  public ScriptSyntaxException(String message) {
    super(message);
  }

  /**
   * A template element that is not where it may stand.
   */
  public ScriptSyntaxException(String name, String message, TagElement element) {
    super(name + " at line " + element.position, message);
  }
}
