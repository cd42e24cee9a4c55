package ZallaNix;

/**
 * Walks the nodes of a statement, under the name the UPDATE statement uses.
 */
public interface StatementVisitor extends SqlVisitor {
}
