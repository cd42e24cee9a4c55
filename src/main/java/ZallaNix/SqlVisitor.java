package ZallaNix;

/**
 * Walks the nodes of a statement.
 */
public interface SqlVisitor {
  void visit(Object node) throws Exception;

  /**
   * Tables come in here rather than through visit.
   */
  void visitTable(TableName table) throws Exception;
}
