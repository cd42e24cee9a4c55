package ZallaNix;

/**
 * The script container, which runs its children as try does.
 */
public class ScriptTag extends TryTag {
  /**
   * These are the names the tag answers to, bare and with each prefix.
   */
  static final TagNames NAME = new TagNames("script", "rsb:script", "api:script", "arc:script");

  public ScriptTag(TagElement element) {
    super(element);
  }
}
