package ZallaNix;

/**
 * The scope container, which runs its children as try does.
 */
public class ScopeTag extends TryTag {
  /**
   * These are the names the tag answers to, bare and with each prefix.
   */
  static final TagNames NAME = new TagNames("scope", "rsb:scope", "api:scope", "arc:scope");

  public ScopeTag(TagElement element) {
    super(element);
  }
}
