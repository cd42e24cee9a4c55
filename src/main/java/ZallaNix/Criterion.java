package ZallaNix;

/**
 * An entry of a request's filter, named by its JSON path or column.
 */
public class Criterion extends PseudoColumn {
  /**
   * The no-argument form passes a null name, column and value to the base.
   */
  public Criterion() {
    super(null, null, null);
  }

  public Criterion(String name, ColumnInfo column, String value) {
    super(name, column, value);
  }
}
