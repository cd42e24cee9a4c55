package ZallaNix;

/**
 * The comparison operators under the name the MERGE statement uses.
 */
public class Operator {
  /**
   * These are the same constants as ComparisonOperator's, so identity comparisons against either
   * one hold.
   */
  public static final ComparisonOperator EQUAL = ComparisonOperator.EQUAL;
  public static final ComparisonOperator IS = ComparisonOperator.IS;
}
