package ZallaNix;

/**
 * Something a query reads from: a table, or a path into one.
 */
public interface SourceNode {
}
