package ZallaNix;

/**
 * A source known by its path.
 */
public interface PathNode extends SourceNode {
  /**
   * The parts that lead to the source; NodePath.format joins them.
   */
  NodePath getPath();
}
