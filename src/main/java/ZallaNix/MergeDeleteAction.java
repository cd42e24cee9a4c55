package ZallaNix;

/**
 * WHEN MATCHED THEN DELETE.
 */
public class MergeDeleteAction extends MergeAction {
  /**
   * Always MERGE_DELETE, because a delete clause carries no columns or values.
   */
  public MergeActionType getActionType() {
    return MergeActionType.MERGE_DELETE;
  }
}
