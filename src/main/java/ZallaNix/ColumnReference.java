package ZallaNix;

/**
 * A column named in a statement, with the table it was qualified by, if any, and in INSERT and UPDATE
 * the value it is given.
 */
public class ColumnReference extends SelectItem {
  private String table;
  private String name;

  public ColumnReference(String name) {
    this.name = name;
  }

  public ColumnReference(String name, SqlExpression value) {
    this.name = name;
    setValue(value);
  }

  public ColumnReference(String table, String name, SqlExpression value) {
    this.table = table;
    this.name = name;
    setValue(value);
  }

  public String getName() {
    return name;
  }

  public String getColumnName() {
    return name;
  }

  /**
   * @return the table or alias the column was qualified by, or null
   */
  public String getTable() {
    return table;
  }

  public String getTableName() {
    return table;
  }

  public void accept(SqlVisitor visitor) throws Exception {
    visitor.visit(this);
  }

  /**
   * Drops a leading table name or alias, such as people. in people.name.
   */
  void stripQualifier(String[] prefixes) {
    for (String prefix : prefixes) {
      if (prefix != null && name.regionMatches(true, 0, prefix + ".", 0, prefix.length() + 1)) {
        table = prefix;
        name = name.substring(prefix.length() + 1);
        return;
      }
    }
  }
}
