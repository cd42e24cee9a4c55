package ZallaNix;

/**
 * A function under the name some of the functions implement.
 */
public interface ValueFunction extends ScriptFunction {
}
