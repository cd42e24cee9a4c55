package ZallaNix;

/**
 * A host program's answer to a tag it handles, written to the run's output.
 */
public interface Responder {
  /**
   * The returned text is what the run writes to its output.
   */
  String respond(TagRequest request);

  /**
   * @param context the run, or null
   */
  String respondToContext(TagRequest request, RenderContext context);
}
