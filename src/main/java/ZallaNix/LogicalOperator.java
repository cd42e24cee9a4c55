package ZallaNix;

/**
 * AND and OR.
 */
public enum LogicalOperator {
  /**
   * And is what QueryStatement.addWhere uses to join a new condition onto an existing WHERE.
   */
  And, Or
}
