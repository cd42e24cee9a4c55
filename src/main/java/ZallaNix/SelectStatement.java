/*
 * Parses a SELECT from the tokenizer into its select items, its table, an optional WHERE condition
 * and an optional ORDER BY list, removing the table's name or alias as a qualifier from the items
 * and the condition; toString writes the parsed statement back out as SQL text. The items, table,
 * tableName and where it fills are inherited, not declared here.
 */
package ZallaNix;

/**
 * SELECT items FROM table [WHERE condition] [ORDER BY columns].
 */
public class SelectStatement extends SqlStatement implements SortedStatement {
  private final ItemList<OrderItem> orderBy = new ItemList<OrderItem>();

  public SelectStatement(SqlDriver driver) {
    super(driver);
  }

  /**
   * SELECT * FROM the table WHERE the condition: the rows an UPDATE, DELETE or MERGE works on.
   */
  @SuppressWarnings("unchecked")
  public SelectStatement(SqlDriver driver, TableReference table, SqlCondition where) {
    super(driver);
    this.table = table;
    this.tableName = table.getName();
    this.items.add(new WildcardItem());
    this.where = where;
  }

  /**
   * Parses from the SELECT keyword on.
   */
  public SelectStatement(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    super(driver);
    parser.expect("SELECT");
    // Each pass parses one item; a comma after it is consumed and the loop goes on, so "SELECT a,
    // b FROM t" takes a, then b, and stops at FROM.
    do {
      items.add(SqlParserHelper.parseSelectItem(parser, driver));
    } while (parser.current().is(",") && parser.next() != null);
    parser.expect("FROM");
    table = SqlParserHelper.parseTableRef(parser, driver);
    tableName = table.getName();
    // Both the table name and its alias are given, so t.a and x.a in "FROM t x" both become a.
    String[] qualifiers = { tableName, table.getAlias() };
    for (SelectItem item : getItems()) {
      SqlParserHelper.stripQualifiers(item, qualifiers);
    }
    if (parser.current().is("WHERE")) {
      parser.next();
      where = SqlParserHelper.parseCondition(parser, driver);
      SqlParserHelper.stripQualifiers(where, qualifiers);
    }
    if (parser.current().is("ORDER")) {
      parser.next();
      parser.expect("BY");
      do {
        ColumnReference column = new ColumnReference(SqlParserHelper.parseColumnName(parser));
        column.stripQualifier(qualifiers);
        // Ascending holds when neither DESC nor ASC follows the column.
        SortDirection direction = SortDirection.Asc;
        if (parser.current().is("DESC") || parser.current().is("ASC")) {
          direction = parser.next().is("DESC") ? SortDirection.Desc : SortDirection.Asc;
        }
        orderBy.add(new OrderItem(column.getName(), direction));
      } while (parser.current().is(",") && parser.next() != null);
    }
  }

  public ItemList<OrderItem> getOrderBy() {
    return orderBy;
  }

  /**
   * @return whether the select list is *
   */
  public boolean isSelectAll() {
    // Any wildcard item counts, even beside other items.
    for (SelectItem item : getItems()) {
      if (item instanceof WildcardItem) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the statement as SQL text
   */
  public String toString() {
    StringBuilder text = new StringBuilder("SELECT ");
    for (int i = 0; i < getItems().size(); i++) {
      text.append(i > 0 ? ", " : "").append(getItems().get(i));
    }
    text.append(" FROM ").append(table);
    if (where != null) {
      text.append(" WHERE ").append(where);
    }
    // The first sort item brings the ORDER BY prefix and each later one a comma; ascending writes
    // no keyword, so [name Desc, id Asc] gives " ORDER BY name DESC, id", with each name quoted.
    for (int i = 0; i < orderBy.size(); i++) {
      OrderItem item = orderBy.get(i);
      text.append(i > 0 ? ", " : " ORDER BY ").append(quote(item.getColumnName())).append(item.getDirection() == SortDirection.Desc ? " DESC" : "");
    }
    return text.toString();
  }
}
