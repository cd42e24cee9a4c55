package ZallaNix;

/**
 * The path helpers under the name the includec tag uses.
 */
public class PathResolver extends ScriptLoader {
}
