package ZallaNix;

/**
 * Checks on where an element of a template stands.
 */
public class ElementValidator {
  /**
   * Refuses a missing element, such as the parent of a template's root.
   */
  public static void validate(TagElement element) throws ScriptSyntaxException {
    // Only null is refused; any element that is present passes.
    if (element == null) {
      throw new ScriptSyntaxException("An element is missing where the template needs one.");
    }
  }
}
