package ZallaNix;

/**
 * A reader kept between the calls that read the pages of one statement.
 */
public class RowCursor {
  /**
   * It is kept between calls, so each page picks up where the previous one stopped.
   */
  public final RowReader reader;

  public RowCursor(RowReader reader) {
    this.reader = reader;
  }
}
