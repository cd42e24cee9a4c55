package ZallaNix;

/**
 * The function base under the name some of the functions extend.
 */
public abstract class MultiArgFunction extends BaseFunction {
}
