package ZallaNix;

/**
 * A function under the name some of the functions implement.
 */
public interface SqlFunction extends ScriptFunction {
}
