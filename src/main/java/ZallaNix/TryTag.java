package ZallaNix;

/**
 * A container of tags: its children render in order. When one fails, the others are skipped but its finally
 * children still render; the error is then reported and rethrown.
 */
public class TryTag implements ScriptNode {
  static final TagNames NAME = new TagNames("try", "rsb:try", "api:try", "arc:try");
  private final TagElement element;

  public TryTag(TagElement element) {
    this.element = element;
  }

  @Override
  public void process(RenderContext context) throws DriverException {
    // The position is set first, so errors point at this tag's line.
    context.setPosition(element.position);
    context.enterTag(this);
    DriverException failure = null;
    try {
      for (TagElement child : element.getChildren()) {
        // After a failure, only FinallyTag children still run.
        if (child.node != null && (failure == null || child.node instanceof FinallyTag)) {
          try {
            child.node.process(context);
          } catch (DriverException ex) {
            // A later failure, such as one from a finally child, never replaces the first.
            failure = failure != null ? failure : ex;
          }
        }
      }
      if (failure != null) {
        context.reportError(this, failure);
        throw failure;
      }
    } finally {
      // exitTag always pairs with enterTag, even when the failure is rethrown.
      context.exitTag(this);
    }
  }
}
