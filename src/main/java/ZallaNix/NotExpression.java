package ZallaNix;

/**
 * NOT of a condition.
 */
public class NotExpression extends FilterCondition {
  private final FilterExpression operand;

  public NotExpression(FilterExpression operand) {
    this.operand = operand;
  }

  public FilterExpression getOperand() {
    return operand;
  }
}
