/*
 * Hands each constructor form straight to Column and adds nothing of its own, so INSERT code can
 * build a column from a bare name, a value, or a table, alias and value.
 */
package ZallaNix;

/**
 * A column under the name the INSERT statement lists.
 */
public class SqlColumn extends Column {
  public SqlColumn(String name) {
    super(name);
  }

  public SqlColumn(String name, SqlExpression value) {
    super(name, value);
  }

  public SqlColumn(String table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public SqlColumn(TableName table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public SqlColumn(TableName table, String name, String alias, SqlExpression value) {
    super(table, name, alias, value);
  }
}
