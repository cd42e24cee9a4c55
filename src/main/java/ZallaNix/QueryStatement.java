package ZallaNix;

/**
 * A parsed statement: the table it works on, its items (select list, or the columns and values it
 * writes) and its WHERE condition.
 */
public abstract class QueryStatement extends SqlExpression {
  protected SqlDriver driver;
  protected String tableName;
  protected ItemList<SelectItem> items = new ItemList<SelectItem>();
  protected FilterCondition where;

  protected QueryStatement(SqlDriver driver) {
    this.driver = driver;
  }

  public String getTableName() {
    return tableName;
  }

  public ItemList<SelectItem> getItems() {
    return items;
  }

  public FilterCondition getWhere() {
    return where;
  }
}
