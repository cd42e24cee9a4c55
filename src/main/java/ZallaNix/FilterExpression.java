package ZallaNix;

/**
 * A condition of a WHERE or ON clause.
 */
public abstract class FilterExpression extends Expression {
  /**
   * @return whether this is a single comparison
   */
  public boolean isComparison() {
    return false;
  }
}
