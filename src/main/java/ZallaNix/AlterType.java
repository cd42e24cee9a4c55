package ZallaNix;

/**
 * What an ALTER TABLE action does.
 */
public enum AlterType {
  /**
   * Besides the three column actions, this also covers renaming a table or a column.
   */
  ADD_COLUMN, ALTER_COLUMN, DROP_COLUMN, RENAME_TABLE, RENAME_COLUMN
}
