package ZallaNix;

/**
 * An expression under the name the expression pairs use.
 */
public abstract class ExpressionNode extends Expression {
}
