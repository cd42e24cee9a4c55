package ZallaNix;

/**
 * The block container, which runs its children as try does.
 */
public class BlockTag extends TryTag {
  /**
   * Answers to block, either bare or with one of the three prefixes.
   */
  static final TagNames NAME = new TagNames("block", "rsb:block", "api:block", "arc:block");

  public BlockTag(TagElement element) {
    super(element);
  }
}
