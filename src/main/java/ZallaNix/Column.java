package ZallaNix;

/**
 * A column under the name the MERGE statement binds parameters through.
 */
public class Column extends ColumnReference {
  public Column(String name) {
    super(name);
  }

  public Column(String name, SqlExpression value) {
    super(name, value);
  }

  public Column(String table, String name, SqlExpression value) {
    super(table, name, value);
  }
}
