/*
 * Records a column rename as the column definitions before and after it, under the RENAME_COLUMN
 * kind of table change.
 */
package ZallaNix;

/**
 * ALTER TABLE ... RENAME a column.
 */
public class RenameColumnAction extends AlterTableAction {
  private final ColumnDefinition oldColumn;
  private final ColumnDefinition newColumn;

  public RenameColumnAction(ColumnDefinition oldColumn, ColumnDefinition newColumn) {
    // The base gets an empty column list; the two columns are kept in their own fields.
    super(AlterType.RENAME_COLUMN, new NodeList<ColumnDefinition>());
    this.oldColumn = oldColumn;
    this.newColumn = newColumn;
  }

  public ColumnDefinition getOldColumn() {
    return oldColumn;
  }

  public ColumnDefinition getNewColumn() {
    return newColumn;
  }
}
