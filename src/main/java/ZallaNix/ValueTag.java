/*
 * Reads the attr and value attributes once, when the tag is built from its element. On each run it
 * stores the value a subclass computes in the variable that attr names.
 */
package ZallaNix;

/**
 * A tag that sets the variable its attr attribute names to the value resolveValue gives; value is a literal.
 */
public abstract class ValueTag implements ScriptNode {
  protected String literal;
  protected AttributeExpression reference;

  public ValueTag(TagElement element) throws TagException {
    for (TagAttribute attribute : element.attributes) {
      if (attribute.getName().equalsIgnoreCase("attr")) {
        reference = new AttributeExpression(attribute.getValue(), element);
      } else if (attribute.getName().equalsIgnoreCase("value")) {
        literal = attribute.getValue();
      } else {
        // Any attribute other than attr or value, compared without regard to case, stops the build
        // with a TagException.
        throw new TagException(element.getTagName(), "Unknown attribute " + attribute.getName() + ".", element);
      }
    }
    // value may be left out, but without attr the tag has no variable to set.
    if (reference == null) {
      throw new TagException(element.getTagName(), "Attribute 'attr' must be specified for " + element.getTagName() + ".", element);
    }
  }

  public abstract String getTagName();

  protected abstract String resolveValue(RenderContext context) throws OperationException;

  @Override
  public void process(RenderContext context) throws DriverException {
    // The variable is looked up by the attr expression's text, and resolveValue is called again on
    // every run.
    context.getVariable(reference.toString()).setValue(resolveValue(context));
  }
}
