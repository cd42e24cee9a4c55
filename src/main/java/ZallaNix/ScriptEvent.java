package ZallaNix;

/**
 * One event of a run: text written ("text"), or the start of an item of an iteration ("item", with the
 * item as its text). A live event is one the run makes; a copy that is not live is one replayed afterwards.
 */
public class ScriptEvent {
  public final String name;
  public final String text;
  public final boolean live;

  public ScriptEvent(String name, String text, boolean live) {
    this.name = name;
    this.text = text;
    this.live = live;
  }

  /**
   * The copy keeps the name and text with a new live flag; the event passed in is not changed.
   */
  public static ScriptEvent copy(ScriptEvent event, boolean live) {
    return new ScriptEvent(event.name, event.text, live);
  }
}
