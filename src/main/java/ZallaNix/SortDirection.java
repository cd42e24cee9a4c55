package ZallaNix;

/**
 * The direction of an ORDER BY item.
 */
public enum SortDirection {
  /**
   * Asc sorts lowest values first and Desc highest first, as in SQL.
   */
  Asc, Desc
}
