package ZallaNix;

/**
 * An item of a select list, which a rewriter may flag.
 */
public abstract class SelectColumn extends SelectItem {
  /**
   * Marks the column for a rewriter; ExclusiveFlagCorrector keeps the mark only when one column has it.
   */
  public boolean flagged;
}
