package ZallaNix;

/**
 * SELECT items FROM table [WHERE condition] [ORDER BY columns].
 */
public class SelectStatement extends QueryStatement implements SortedStatement {
  private final ItemList<OrderItem> orderBy = new ItemList<OrderItem>();

  public SelectStatement(SqlDriver driver) {
    super(driver);
  }

  /**
   * Parses from the SELECT keyword on.
   */
  public SelectStatement(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    super(driver);
    parser.expect("SELECT");
    do {
      items.add(SqlParserHelper.parseSelectItem(parser, driver));
    } while (parser.current().is(",") && parser.next() != null);
    parser.expect("FROM");
    tableName = SqlParserHelper.parseTableName(parser);
    if (parser.current().is("AS")) {
      parser.next();
    }
    String alias = parser.current().type == SqlToken.WORD && !SqlParserHelper.isKeyword(parser.current()) ? parser.next().text : null;
    String[] qualifiers = { tableName, alias };
    for (SelectItem item : items) {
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
        SortDirection direction = SortDirection.Asc;
        if (parser.current().is("DESC") || parser.current().is("ASC")) {
          direction = parser.next().is("DESC") ? SortDirection.Desc : SortDirection.Asc;
        }
        orderBy.add(new OrderItem(column.getName(), direction));
      } while (parser.current().is(",") && parser.next() != null);
    }
    SqlParserHelper.parseEnd(parser);
  }

  public ItemList<OrderItem> getOrderBy() {
    return orderBy;
  }

  /**
   * @return whether the select list is *
   */
  public boolean isSelectAll() {
    for (SelectItem item : items) {
      if (item instanceof WildcardItem) {
        return true;
      }
    }
    return false;
  }
}
