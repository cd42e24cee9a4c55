package ZallaNix;

/**
 * A * or table.* of a select list, as the parser makes it.
 */
public class SqlStarColumn extends WildcardItem {
  public SqlStarColumn(TableName table) {
    // For table.* this is the qualifying table.
    super(table);
  }
}
