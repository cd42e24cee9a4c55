/*
 * Lists each comparison operator with the SQL text that ComparisonExpression.toString writes
 * between its operands.
 */
package ZallaNix;

/**
 * The comparisons a condition makes.
 */
public enum ComparisonOperator {
  EQUAL("="), NOT_EQUAL("<>"), BIGGER(">"), BIGGER_EQUAL(">="), SMALLER("<"), SMALLER_EQUAL("<="), LIKE("LIKE"),
  IN("IN"), NOT_IN("NOT IN"), IS("IS");

  public final String text;

  ComparisonOperator(String text) {
    this.text = text;
  }
}
