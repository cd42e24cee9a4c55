package ZallaNix;

/**
 * A tag node under the name the includec tag uses.
 */
public interface TemplateTag extends ScriptNode {
}
