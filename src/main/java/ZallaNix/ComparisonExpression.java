package ZallaNix;

/**
 * A comparison of two operands: columns, literals, or a list after IN.
 */
public class ComparisonExpression extends FilterCondition {
  private final SqlExpression left;
  private final ComparisonOperator operator;
  private final SqlExpression right;

  public ComparisonExpression(SqlExpression left, ComparisonOperator operator, SqlExpression right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  public boolean isComparison() {
    return true;
  }

  public SqlExpression getLeft() {
    return left;
  }

  public ComparisonOperator getOperator() {
    return operator;
  }

  public SqlExpression getRight() {
    return right;
  }

  /**
   * @return the name of the column compared, or null when neither side is a column
   */
  public String getColumnName() {
    if (left instanceof ColumnReference) {
      return ((ColumnReference) left).getName();
    }
    return right instanceof ColumnReference ? ((ColumnReference) right).getName() : null;
  }
}
