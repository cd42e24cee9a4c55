package ZallaNix;

/**
 * ALTER TABLE ... RENAME to a new table name.
 */
public class RenameTableAction extends AlterTableAction {
  private final TableRef newTable;

  public RenameTableAction(TableRef newTable) {
    // The column list is empty; the new name is kept in newTable.
    super(AlterType.RENAME_TABLE, new NodeList<ColumnDefinition>());
    this.newTable = newTable;
  }

  public TableRef getNewTable() {
    return newTable;
  }
}
