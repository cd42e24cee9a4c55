package ZallaNix;

/**
 * A column with its value, under the name the UPDATE and MERGE statements use.
 */
public class ColumnRef extends SqlColumnNode {
  /**
   * Constructors pass straight to SqlColumnNode; this class adds only its name.
   */
  public ColumnRef(String name) {
    super(name);
  }

  public ColumnRef(String name, SqlExpression value) {
    super(name, value);
  }

  public ColumnRef(String table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public ColumnRef(TableName table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public ColumnRef(TableName table, String name, String alias, SqlExpression value) {
    super(table, name, alias, value);
  }
}
