/*
 * Gives the parser its own column class; each constructor hands its arguments unchanged to
 * ColumnRef, with or without a table, alias and value.
 */
package ZallaNix;

/**
 * A column as the parser makes it.
 */
public class ColumnExpression extends ColumnRef {
  public ColumnExpression(String name) {
    super(name);
  }

  public ColumnExpression(String name, SqlExpression value) {
    super(name, value);
  }

  public ColumnExpression(String table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public ColumnExpression(TableName table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public ColumnExpression(TableName table, String name, String alias, SqlExpression value) {
    super(table, name, alias, value);
  }
}
