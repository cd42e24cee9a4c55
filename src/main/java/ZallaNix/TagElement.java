package ZallaNix;

import java.io.OutputStream;
import java.util.Vector;

/**
 * One element of a compiled template: a tag as written, with its attributes and children, or a run of
 * text. The root element of a template holds its top-level elements.
 */
public class TagElement {
  /**
   * The attributes as written, in order.
   */
  public final Vector<TagAttribute> attributes = new Vector<TagAttribute>();
  /**
   * The line the element starts on.
   */
  public int position;
  /**
   * What the element runs; null while it is compiled.
   */
  public ScriptNode node;
  /**
   * The template file the element is in.
   */
  public PathInfo location;
  /**
   * The run's output, set while a host's handler answers the element.
   */
  public OutputStream output;
  /**
   * The start and end tag as written, for a host's tag that the run has no handler for.
   */
  String startText = "";
  String endText = "";
  TagArguments arguments;
  private final String tagName;
  private final CompiledTemplate template;
  /**
   * Children are kept in the order added.
   */
  private final Vector<TagElement> children = new Vector<TagElement>();
  private TagElement parent;

  public TagElement(String tagName, CompiledTemplate template, PathInfo location, int position) {
    this.tagName = tagName;
    this.template = template;
    this.location = location;
    this.position = position;
  }

  /**
   * @return the name as written, such as rsb:include; empty for text and for a template's root
   */
  public String getTagName() {
    return tagName;
  }

  /**
   * @return the tag's name, or for a template's root the name of its file
   */
  public String getDisplayName() {
    // A root has an empty name, so its location must be set.
    return tagName.isEmpty() ? location.name : tagName;
  }

  public CompiledTemplate getTemplate() {
    return template;
  }

  public TagElement getParent() {
    return parent;
  }

  public void setParent(TagElement parent) {
    this.parent = parent;
  }

  public Vector<TagElement> getChildren() {
    return children;
  }

  public void addChild(TagElement child) {
    // This does not set the child's parent; call setParent as well.
    children.addElement(child);
  }

  /**
   * @return the attributes evaluated for a host's handler in the current run
   */
  public TagArguments getArguments() {
    return arguments;
  }

  /**
   * Runs the children in order.
   */
  public void processChildren(RenderContext context) throws DriverException {
    for (TagElement child : children) {
      // A child with no node yet is skipped.
      if (child.node != null) {
        child.node.process(context);
      }
    }
  }
}
