package ZallaNix;

/**
 * Something rows come from.
 */
public interface RowSource {
}
