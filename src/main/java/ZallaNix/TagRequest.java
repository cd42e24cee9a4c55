package ZallaNix;

/**
 * What a responder is asked with: the tag's evaluated arguments.
 */
public class TagRequest {
  private final TagArguments arguments;
  /**
   * A request starts enabled.
   */
  private boolean enabled = true;

  public TagRequest(TagArguments arguments) {
    this.arguments = arguments;
  }

  public TagArguments getArguments() {
    return arguments;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
