package ZallaNix;

/**
 * A literal under the name the INSERT statement uses.
 */
public class SqlLiteral extends LiteralValue {
  /**
   * Type and text pass to LiteralValue unchanged, so numbers are kept as text.
   */
  public SqlLiteral(LiteralType type, String value) {
    super(type, value);
  }
}
