package ZallaNix;

/**
 * Two conditions joined, under the name the UPDATE statement uses.
 */
public class LogicalCondition extends LogicalExpression {
  public LogicalCondition(FilterExpression left, LogicalOperator operator, FilterExpression right) {
    super(left, operator, right);
  }
}
