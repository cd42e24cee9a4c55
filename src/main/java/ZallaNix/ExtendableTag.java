package ZallaNix;

/**
 * A TagHandler that is rendered through the element it answers.
 */
interface ExtendableTag extends TagHandler {
    void process(TagElement context) throws DriverException;
}
