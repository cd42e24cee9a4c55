package ZallaNix;

/**
 * A condition under the name the statements use.
 */
public abstract class FilterCondition extends FilterExpression {
}
