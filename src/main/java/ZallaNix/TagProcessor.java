package ZallaNix;

/**
 * A tag that is rendered through a RenderContext.
 */
public interface TagProcessor extends ScriptNode {
    /**
     * Renders the tag for the given context.
     */
    void process(RenderContext context) throws DriverException;

    /**
     * Returns the output of the tag.
     */
    TagOutput getOutput();
}
