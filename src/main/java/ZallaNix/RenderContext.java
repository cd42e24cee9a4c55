package ZallaNix;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Stack;

/**
 * One run of compiled templates: its output, its variables and options, the handlers a host hands it for
 * tag names, and where in the templates it is. What the run writes goes as events through its listeners;
 * the run itself is the last of them and writes each to the output.
 */
public class RenderContext implements EventListener {
  /**
   * What the running tags share: the outputs of the templates being processed, innermost last.
   */
  public static class State {
    public final Stack<TagOutput> scriptStack = new Stack<TagOutput>();
    /**
     * "info" once a foreach has seen the run's @info option: templates then collect their events.
     */
    public String mode;
  }

  public final State state = new State();
  /**
   * The directory of the template the run started from, which ~ in a path stands for.
   */
  String home;
  private final OutputStream output;
  private final Hashtable<String, TagAttribute> variables = new Hashtable<String, TagAttribute>();
  private final Hashtable<String, TagHandler> handlers = new Hashtable<String, TagHandler>();
  private final Hashtable<String, String> options = new Hashtable<String, String>();
  private final Stack<EventListener> listeners = new Stack<EventListener>();
  private final Stack<Integer> positions = new Stack<Integer>();
  private ScriptEvent current;
  private int position;
  private DriverException reported;

  /**
   * @param output where the run writes, or null to write nothing
   */
  public RenderContext(OutputStream output) {
    this.output = output;
  }

  public OutputStream getOutputStream() {
    return output;
  }

  /**
   * @return the variable of that name, made empty when the run has none
   */
  public TagAttribute getVariable(String name) {
    TagAttribute variable = variables.get(name);
    if (variable == null) {
      // The new variable is stored, so later calls get the same object and any change to it stays.
      variables.put(name, variable = new TagAttribute(name, null));
    }
    return variable;
  }

  /**
   * Has the handler answer each element of that name, as written.
   */
  public void addHandler(String tagName, TagHandler handler) {
    // The key is lowercased, and handle lowercases the lookup too, so tag names match without
    // regard to case.
    handlers.put(tagName.toLowerCase(), handler);
  }

  /**
   * Has the host's handler answer the element; without one, the element is written as it stands.
   */
  void handle(TagElement element) throws DriverException {
    TagHandler handler = handlers.get(element.getTagName().toLowerCase());
    if (handler == null) {
      // With no handler, the element passes through and its children are still processed between
      // its start and end text.
      write(element.startText);
      element.processChildren(this);
      write(element.endText);
      return;
    }
    TagArguments arguments = new TagArguments();
    for (TagAttribute attribute : element.attributes) {
      // Every attribute is evaluated before the handler runs, so the handler sees finished values.
      arguments.put(attribute.getName(), new AttributeExpression(attribute.getValue(), element).evaluate(this));
    }
    // The position is set before the handler runs, so its errors report the element's line.
    setPosition(element.position);
    element.arguments = arguments;
    element.output = output;
    handler.handle(element, arguments);
  }

  /**
   * @return the run's options, such as @info, which a host sets
   */
  public Hashtable<String, String> getOptions() {
    return options;
  }

  public void write(String text) throws DriverException {
    emit(new ScriptEvent("text", text, true));
  }

  /**
   * Hands the event to the listener; it is then the run's current event.
   */
  public void emit(ScriptEvent event) throws DriverException {
    getListener().onEvent(this, event);
    // current is set only after the listener returns; if the listener throws, current keeps the
    // earlier event.
    current = event;
  }

  /**
   * @return the event the run made last, or null before its first
   */
  public ScriptEvent getCurrentEvent() {
    return current;
  }

  /**
   * @return the listener pushed last, or the run itself
   */
  public EventListener getListener() {
    // With no listener pushed, events reach onEvent here; the listener pushed last takes them
    // until it is popped.
    return listeners.isEmpty() ? this : listeners.peek();
  }

  public void pushListener(EventListener listener) {
    listeners.push(listener);
  }

  public void popListener() {
    // Each pop must pair with a push; popping an empty stack throws EmptyStackException.
    listeners.pop();
  }

  /**
   * Writes a live text event's text as UTF-8; a replayed event is written as a line of its name and text.
   */
  @Override
  public void onEvent(RenderContext context, ScriptEvent event) throws EngineException {
    // A replayed event named "text" with text "hi" writes "text: hi\n"; a live event that is not
    // text writes nothing.
    String text = !event.live ? event.name + ": " + event.text + "\n" : "text".equals(event.name) ? event.text : "";
    try {
      // With a null output, events are used up and nothing is written.
      if (output != null) {
        output.write(text.getBytes(StandardCharsets.UTF_8));
      }
    } catch (IOException ex) {
      throw new EngineException("Unable to write the output: " + ex.getMessage());
    }
  }

  /**
   * Sets the line the run is at.
   */
  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * A tag starts at the line last set; when it ends, the run is back at the line of the tag around it.
   */
  public void enterTag(ScriptNode tag) {
    // Every push must be matched by one exitTag.
    positions.push(position);
  }

  public void exitTag(ScriptNode tag) {
    positions.pop();
    position = positions.isEmpty() ? 0 : positions.peek();
  }

  /**
   * Logs a tag's error once, with the line the run was at where it was first reported.
   */
  public void reportError(ScriptNode tag, DriverException ex) {
    // The same exception passed up through nested tags is logged once, at the line where it was
    // first reported.
    if (ex != reported) {
      reported = ex;
      DebugLog.log("template", new Object[] { "line " + position, SettingsUtil.nameOf(tag), ex.getMessage() });
    }
  }
}
