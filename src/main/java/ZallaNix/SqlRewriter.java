package ZallaNix;

import java.util.ArrayList;

/**
 * Rewrites SQL: parses it, hands each select column and the table to the rewrite hooks, and writes
 * the statement back as SQL text. The hooks keep what they are given; subclasses change it.
 */
public class SqlRewriter {
  /**
   * @return the rewritten SQL text
   * @throws DriverException when the SQL does not parse
   */
  public String rewrite(String sql) {
    try {
      return rewrite(SqlParserHelper.parse(sql, new ParserContext(new ArrayList<Object>()))).toString();
    } catch (Exception ex) {
      // Every failure, whether from parsing or from a hook, leaves as what DriverErrors.wrap makes
      // of it.
      throw DriverErrors.wrap(ex);
    }
  }

  /**
   * Rewrites the statement in place.
   * @return the statement
   */
  @SuppressWarnings("unchecked")
  public QueryStatement rewrite(QueryStatement statement) throws Exception {
    // Statements that are not SqlStatement, or that preProcess declines, come back untouched and
    // the hooks never run.
    if (!(statement instanceof SqlStatement) || !preProcess((SqlStatement) statement)) {
      return statement;
    }
    ItemList<SelectItem> items = statement.getItems();
    // Items are replaced at their own index, so the select list keeps its order; items that are
    // not SelectColumn, such as wildcards, stay as parsed.
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof SelectColumn) {
        SelectColumn column = (SelectColumn) items.get(i);
        SelectColumn rewritten = process(column);
        // A column rebuilt by a hook keeps the flag the column had after processing.
        rewritten.flagged = column.flagged;
        items.set(i, rewritten);
      }
    }
    if (statement.table != null) {
      TableName table = rewriteTable(statement.table);
      // A table the hook returns as a ViewReference also goes through rewriteView. Either result
      // must be a TableReference, or the cast throws.
      statement.table = (TableReference) (table instanceof ViewReference ? rewriteView((ViewReference) table) : table);
    }
    return statement;
  }

  /**
   * @return whether the statement is to be rewritten
   */
  protected boolean preProcess(SqlStatement statement) throws Exception {
    // By default every statement is rewritten.
    return true;
  }

  protected SelectColumn process(SelectColumn column) throws Exception {
    // Only SqlColumn reaches rewriteColumn; any other column is returned as given.
    return column instanceof SqlColumn ? rewriteColumn((SqlColumn) column) : column;
  }

  protected SqlColumn rewriteColumn(SqlColumn column) throws Exception {
    return column;
  }

  protected TableName rewriteTable(TableName table) throws Exception {
    return table;
  }

  protected ViewReference rewriteView(ViewReference view) throws Exception {
    return view;
  }
}
