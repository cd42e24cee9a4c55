package ZallaNix;

/**
 * A TagHandler that is rendered through a RenderContext.
 */
interface ExtendableTag extends TagHandler {
    void process(RenderContext context) throws DriverException;
}
