package ZallaNix;

/**
 * An ALTER TABLE action on columns: add, alter or drop.
 */
public class AlterTableAction extends SqlAction {
  /**
   * Says whether the columns are added, altered or dropped.
   */
  private final AlterType actionType;
  private final NodeList<ColumnDefinition> columns;

  public AlterTableAction(AlterType actionType, NodeList<ColumnDefinition> columns) {
    // The columns list is kept as given, not copied.
    this.actionType = actionType;
    this.columns = columns;
  }

  public AlterType getActionType() {
    return actionType;
  }

  public NodeList<ColumnDefinition> getColumns() {
    return columns;
  }
}
