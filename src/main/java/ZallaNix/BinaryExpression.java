package ZallaNix;

/**
 * A comparison under the name the UPDATE statement uses.
 */
public class BinaryExpression extends ComparisonExpression {
  protected String operatorText;

  public BinaryExpression(Expression left, ComparisonOperator operator, Expression right) {
    super(left, operator, right);
  }

  /**
   * @return the operator as the statement writes it
   */
  public String getOperatorText() {
    // Falls back to the operator's standard text, such as <> for NOT_EQUAL, when none was written.
    return operatorText != null ? operatorText : getOperator().text;
  }
}
