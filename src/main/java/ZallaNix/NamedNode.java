package ZallaNix;

/**
 * A source known by its name.
 */
public interface NamedNode extends SourceNode {
  /**
   * The name the source is known by, where PathNode uses a path.
   */
  String getName();
}
