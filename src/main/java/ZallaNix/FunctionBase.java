package ZallaNix;

/**
 * The function base under the name some of the functions extend.
 */
public abstract class FunctionBase extends BaseFunction {
}
