package ZallaNix;

/**
 * What a run hands its events to. The run itself is the last listener: it writes them.
 */
public interface EventListener {
  /**
   * DriverException is unchecked, so a listener's failure passes straight to the run.
   */
  void onEvent(RenderContext context, ScriptEvent event) throws DriverException;
}
