package ZallaNix;

/**
 * A WHEN clause of MERGE.
 */
public abstract class MergeAction {
  /**
   * Each subclass returns one fixed value, so callers can switch on it instead of checking the
   * class.
   */
  public abstract MergeActionType getActionType();
}
