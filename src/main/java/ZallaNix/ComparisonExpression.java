package ZallaNix;

/**
 * A comparison of two operands: columns, literals, or a list after IN.
 */
public class ComparisonExpression extends Condition {
  private final Expression left;
  private final ComparisonOperator operator;
  private final Expression right;

  public ComparisonExpression(Expression left, ComparisonOperator operator, Expression right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  public boolean isComparison() {
    return true;
  }

  public Expression getLeft() {
    return left;
  }

  public ComparisonOperator getOperator() {
    return operator;
  }

  public Expression getRight() {
    return right;
  }

  /**
   * @return the name of the column compared, or null when neither side is a column
   */
  public String getColumnName() {
    // When both sides are columns, the left one is returned.
    if (left instanceof ColumnReference) {
      return ((ColumnReference) left).getName();
    }
    return right instanceof ColumnReference ? ((ColumnReference) right).getName() : null;
  }

  public String toString() {
    // Prints as, for example, price >= 10, with each operand printed through its own toString.
    return left + " " + operator.text + " " + right;
  }
}
