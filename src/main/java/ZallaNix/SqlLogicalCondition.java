package ZallaNix;

/**
 * Two conditions joined, under the name the INSERT statement uses.
 */
public class SqlLogicalCondition extends LogicalExpression {
  /**
   * The same node as LogicalExpression: the operator joins left and right.
   */
  public SqlLogicalCondition(FilterExpression left, LogicalOperator operator, FilterExpression right) {
    super(left, operator, right);
  }
}
