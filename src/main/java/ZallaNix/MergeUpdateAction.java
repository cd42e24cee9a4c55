package ZallaNix;

/**
 * WHEN MATCHED THEN UPDATE SET column = value, ...
 */
@SuppressWarnings("rawtypes")
public class MergeUpdateAction extends MergeAction {
  private final ItemList assignments;

  /**
   * The list is stored as given, not copied, so getAssignments returns that same list object.
   */
  public MergeUpdateAction(ItemList assignments) {
    this.assignments = assignments;
  }

  /**
   * @return the columns set, each carrying its value
   */
  public ItemList getAssignments() {
    return assignments;
  }

  public MergeActionType getActionType() {
    return MergeActionType.MERGE_UPDATE;
  }
}
