package ZallaNix;

/**
 * WHEN NOT MATCHED THEN INSERT (columns) VALUES (values).
 */
@SuppressWarnings("rawtypes")
public class MergeInsertAction extends MergeAction {
  private final ItemList columns;

  /**
   * The list is stored as given, not copied, so getColumns returns that same list object.
   */
  public MergeInsertAction(ItemList columns) {
    this.columns = columns;
  }

  /**
   * @return the columns inserted, each carrying its value
   */
  public ItemList getColumns() {
    return columns;
  }

  public MergeActionType getActionType() {
    return MergeActionType.MERGE_INSERT;
  }
}
