package ZallaNix;

/**
 * A part of a statement that the request can't carry, to be applied to the rows the server returns.
 */
public class UnsupportedExpression {
  private final FilterExpression expression;
  private final QueryClause clause;

  public UnsupportedExpression(FilterExpression expression, QueryClause clause) {
    this.expression = expression;
    // The clause records where in the statement the expression stood.
    this.clause = clause;
  }

  public FilterExpression getExpression() {
    return expression;
  }

  public QueryClause getClause() {
    return clause;
  }
}
