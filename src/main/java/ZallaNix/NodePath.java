package ZallaNix;

/**
 * The parts of a path into a source, as a document's nested field.
 */
public class NodePath extends ItemList<String> {
  /**
   * @return the parts joined by the separator
   */
  public String format(String separator) {
    // With "." as the separator, parts a and b give "a.b"; no parts give an empty string.
    return String.join(separator, this);
  }
}
