package ZallaNix;

/**
 * A tag whose body, the children of its element, renders only when the variable named by its attribute (or
 * its item) is not set, or is empty.
 */
public abstract class TagBase implements ScriptNode {
  protected TagElement element;
  /**
   * The children of the element, compiled; made on the first run when not set.
   */
  protected TagProcessor body;
  protected AttributeExpression attribute;
  protected AttributeExpression item;
  protected String action;
  /**
   * What an unset variable compares as: a variable holding this text counts as unset.
   */
  protected String emptyValue;

  public abstract String getTagName();

  @Override
  public void process(RenderContext context) throws DriverException {
    // attribute wins over item, and one of the two must be set.
    String value = context.getVariable((attribute != null ? attribute : item).toString()).getValue();
    // A null emptyValue matches nothing, leaving only null or empty as unset.
    if (value == null || value.isEmpty() || value.equals(emptyValue)) {
      if (body == null) {
        // Compiled once on the first run and reused after that.
        body = new CompiledTemplate(element);
      }
      body.process(context);
    }
  }
}
