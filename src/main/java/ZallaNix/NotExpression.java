/*
 * Negates one filter condition and prints it as NOT followed by the operand's own text.
 */
package ZallaNix;

/**
 * NOT of a condition.
 */
public class NotExpression extends Condition {
  private final FilterExpression operand;

  public NotExpression(FilterExpression operand) {
    this.operand = operand;
  }

  public FilterExpression getOperand() {
    return operand;
  }

  public String toString() {
    return "NOT " + operand;
  }
}
