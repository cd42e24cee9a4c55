package ZallaNix;

/**
 * A named value bound for a request or a document, with the column it belongs to if known.
 */
public class PseudoColumn {
  public String name;
  public String value;
  /**
   * The column whose type the value takes, or null to guess the type from the value.
   */
  public ColumnInfo column;

  /**
   * The arguments come as name, column, value, which is not the order the fields are declared in.
   */
  public PseudoColumn(String name, ColumnInfo column, String value) {
    this.name = name;
    this.column = column;
    this.value = value;
  }
}
