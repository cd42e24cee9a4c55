package ZallaNix;

/**
 * A tag of a template that is written wrongly or fails in a run.
 */
public class TagException extends EngineException {
  /**
   * @param name the tag's name as written
   * @param element the element, whose line is put before the message
   */
  public TagException(String name, String message, TagElement element) {
    super(name + " at line " + element.position, message);
  }
}
