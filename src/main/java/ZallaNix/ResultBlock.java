package ZallaNix;

import java.util.Vector;

/**
 * The block of a template's output. In the run's info mode it collects the events of its template, and once
 * the template has run, they are replayed through it.
 */
public class ResultBlock {
  public boolean collectEvents;
  boolean closed;

  public boolean isClosed() {
    return closed;
  }

  /**
   * Closes the block, so that it collects no more, and hands the events in order to the run's listener.
   */
  public void replay(RenderContext context, Vector<ScriptEvent> events) throws DriverException {
    // The block is marked closed before replay, so it already counts as closed while its events
    // pass through the listener.
    closed = true;
    for (ScriptEvent event : events) {
      context.getListener().onEvent(context, event);
    }
  }
}
