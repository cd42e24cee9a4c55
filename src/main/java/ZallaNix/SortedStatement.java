package ZallaNix;

/**
 * A statement with an ORDER BY clause.
 */
public interface SortedStatement {
  /**
   * Returns the ORDER BY items; the first item is the primary sort key.
   */
  ItemList<OrderItem> getOrderBy();
}
