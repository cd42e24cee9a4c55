package ZallaNix;

/**
 * A column named in a statement, with the table it was qualified by, if any, and in INSERT and UPDATE
 * the value it is given.
 */
public class ColumnReference extends SelectColumn {
  private TableName table;
  private String name;

  public ColumnReference(String name) {
    this.name = name;
  }

  public ColumnReference(String name, SqlExpression value) {
    this.name = name;
    setValue(value);
  }

  public ColumnReference(String table, String name, SqlExpression value) {
    // A bare table name becomes a TableName with no catalog or schema; a null table stays null.
    this(table == null ? null : TableName.builder(null, null, table).build(), name, value);
  }

  public ColumnReference(TableName table, String name, SqlExpression value) {
    this.table = table;
    this.name = name;
    setValue(value);
  }

  public ColumnReference(TableName table, String name, String alias, SqlExpression value) {
    this(table, name, value);
    // The alias is set after the three-argument form has set the table, name and value.
    setAlias(alias);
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
  public TableName getTable() {
    return table;
  }

  public String getTableName() {
    return table == null ? null : table.getName();
  }

  protected String getText() {
    // The quoted column name, prefixed by the table's text and a dot when the column is qualified.
    return (table == null ? "" : table.getText() + ".") + quote(name);
  }

  public void accept(SqlVisitor visitor) throws Exception {
    visitor.visit(this);
  }

  /**
   * Drops a leading table name or alias, such as people. in people.name.
   */
  void stripQualifier(String[] prefixes) {
    for (String prefix : prefixes) {
      // The match ignores case and needs the dot, so people.name is stripped but peoplename is
      // not. Only the first matching prefix counts.
      if (prefix != null && name.regionMatches(true, 0, prefix + ".", 0, prefix.length() + 1)) {
        // The found qualifier replaces any table that was set before.
        table = TableName.builder(null, null, prefix).build();
        name = name.substring(prefix.length() + 1);
        return;
      }
    }
  }
}
