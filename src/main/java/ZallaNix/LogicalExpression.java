package ZallaNix;

/**
 * Two conditions joined by AND or OR.
 */
public class LogicalExpression extends Condition {
  private final FilterExpression left;
  private final LogicalOperator operator;
  private final FilterExpression right;

  public LogicalExpression(FilterExpression left, LogicalOperator operator, FilterExpression right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  public FilterExpression getLeft() {
    return left;
  }

  public LogicalOperator getOperator() {
    return operator;
  }

  public FilterExpression getRight() {
    return right;
  }

  public String toString() {
    return "(" + left + (operator == LogicalOperator.And ? " AND " : " OR ") + right + ")";
  }
}
