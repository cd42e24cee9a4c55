package ZallaNix;

/**
 * A piece of a compiled template, held by the element it stands in. Run as a node, it writes its text.
 */
public abstract class Token implements ScriptNode {
  /**
   * Set by the package when the token is placed.
   */
  TagElement container;

  public abstract String getText();

  public abstract String getName();

  public abstract int getKind();

  public abstract CompiledTemplate getOwner();

  /**
   * @return the element that holds this token, or null before it is placed in one
   */
  public TagElement getContainer() {
    return container;
  }

  @Override
  public void process(RenderContext context) throws DriverException {
    // The text is written as is.
    context.write(getText());
  }
}
