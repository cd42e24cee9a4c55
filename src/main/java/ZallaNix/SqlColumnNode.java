package ZallaNix;

/**
 * A column with its value, under the name the INSERT statement uses.
 */
public class SqlColumnNode extends SqlColumn {
  /**
   * These constructors mirror SqlColumn's one for one, so both names build the same column from
   * the same arguments.
   */
  public SqlColumnNode(String name) {
    super(name);
  }

  public SqlColumnNode(String name, SqlExpression value) {
    super(name, value);
  }

  public SqlColumnNode(String table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public SqlColumnNode(TableName table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public SqlColumnNode(TableName table, String name, String alias, SqlExpression value) {
    super(table, name, alias, value);
  }
}
