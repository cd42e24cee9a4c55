package ZallaNix;

/**
 * A comparison as the parser makes it.
 */
public class Comparison extends BinaryExpression {
  /**
   * A condition no row meets.
   */
  public static final Comparison ALWAYS_FALSE = new Comparison(new Literal(LiteralType.NUMBER, "1"), ComparisonOperator.EQUAL,
      new Literal(LiteralType.NUMBER, "0"));

  /**
   * The operator text stays null, so getOperatorText falls back to the operator's own text.
   */
  public Comparison(Expression left, ComparisonOperator operator, Expression right) {
    super(left, operator, right);
  }

  /**
   * @param text how the statement wrote the operator, kept for messages
   */
  public Comparison(Expression left, ComparisonOperator operator, String text, Expression right) {
    super(left, operator, right);
    // Kept so messages can show the operator as the statement wrote it.
    this.operatorText = text;
  }
}
