package ZallaNix;

/**
 * A filter entry under the name QueryBuilder uses.
 */
public class Selector extends Criterion {
  /**
   * This sets no name, column or value, leaving Criterion's defaults.
   */
  public Selector() {
  }

  public Selector(String name, ColumnInfo column, String value) {
    super(name, column, value);
  }
}
