package ZallaNix;

/**
 * A type extensions hook into.
 */
public interface ExtensionPoint {
}
