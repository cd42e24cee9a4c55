package ZallaNix;

import java.util.Vector;

/**
 * A tag that runs its body once per item of a comma-separated list, until an item equals its until value.
 * The run makes one for each foreach element it meets, over the element's children.
 */
public abstract class IteratorTag implements ScriptNode, EventListener {
  static final TagNames NAMES = new TagNames("foreach", "rsb:foreach", "api:foreach", "arc:foreach");
  protected TagProcessor body;
  /**
   * The current item.
   */
  protected String input;
  /**
   * The events captured from the body for the current item.
   */
  protected Vector<ScriptEvent> events;
  private final String[] items;
  private final String until;

  protected IteratorTag(RenderContext ctx, String exp, String until) throws EngineException {
    this.items = exp.isEmpty() ? new String[0] : exp.split(",", -1);
    this.until = until;
  }

  protected IteratorTag(RenderContext ctx, String exp) throws EngineException {
    this(ctx, exp, null);
  }

  /**
   * Runs the body for the current item.
   * @param emitItemContextBounds whether an item event, the run's current event, starts the item
   */
  public abstract void execute(RenderContext ctx, boolean emitItemContextBounds) throws EngineException;

  @Override
  public void process(RenderContext context) throws DriverException {
    for (String item : items) {
      if (item.equals(until)) {
        break;
      }
      input = item;
      context.emit(new ScriptEvent("item", item, true));
      execute(context, true);
    }
  }

  /**
   * @return the node of a foreach element: exp (and until) are evaluated in the run, which then runs a
   *         ForEachTag over the element's children
   */
  static ScriptNode foreach(TagElement element) throws TagException {
    AttributeExpression exp = null;
    AttributeExpression until = null;
    for (TagAttribute attribute : element.attributes) {
      if (attribute.getName().equalsIgnoreCase("exp")) {
        exp = new AttributeExpression(attribute.getValue(), element);
      } else if (attribute.getName().equalsIgnoreCase("until")) {
        until = new AttributeExpression(attribute.getValue(), element);
      } else {
        throw new TagException(element.getTagName(), "Unknown attribute " + attribute.getName() + ".", element);
      }
    }
    if (exp == null) {
      throw new TagException(element.getTagName(), "Attribute 'exp' must be specified for " + element.getTagName() + ".", element);
    }
    AttributeExpression items = exp;
    AttributeExpression last = until;
    return context -> {
      IteratorTag tag = last == null ? new ForEachTag(context, items.evaluate(context))
          : new ForEachTag(context, items.evaluate(context), last.evaluate(context));
      tag.body = new CompiledTemplate(element);
      tag.process(context);
    };
  }
}
