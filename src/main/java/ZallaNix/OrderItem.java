package ZallaNix;

/**
 * A column of an ORDER BY clause and its direction.
 */
public class OrderItem {
  private final String columnName;
  private final SortDirection direction;

  /**
   * Both fields are final, so an item cannot change once it is built.
   */
  public OrderItem(String columnName, SortDirection direction) {
    this.columnName = columnName;
    this.direction = direction;
  }

  public String getColumnName() {
    return columnName;
  }

  public SortDirection getDirection() {
    return direction;
  }
}
