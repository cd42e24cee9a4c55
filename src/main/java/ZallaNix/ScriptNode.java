package ZallaNix;

/**
 * What an element of a compiled template runs: a tag, a token of text, or a tag a host handles.
 */
public interface ScriptNode {
  /**
   * Renders the node into the run.
   */
  void process(RenderContext context) throws DriverException;
}
