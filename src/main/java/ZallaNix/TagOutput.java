package ZallaNix;

/**
 * The output of a compiled template, which a run keeps on its script stack while it processes the template.
 */
public class TagOutput {
  /**
   * Each output makes its own block.
   */
  private final ResultBlock block = new ResultBlock();

  public ResultBlock getBlock() {
    return block;
  }
}
