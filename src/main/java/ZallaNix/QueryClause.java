package ZallaNix;

/**
 * The clause of a statement an expression came from.
 */
public enum QueryClause {
  /**
   * WHERE is the only clause named here.
   */
  Where
}
