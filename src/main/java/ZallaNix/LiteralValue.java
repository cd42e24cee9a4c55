package ZallaNix;

/**
 * A literal value of a statement, or a bound ? parameter.
 */
public class LiteralValue extends SqlExpression {
  private final LiteralType type;
  private final String value;

  public LiteralValue(LiteralType type, String value) {
    this.type = type;
    this.value = value;
  }

  public LiteralType getType() {
    return type;
  }

  /**
   * @return the value as text, null for NULL
   */
  public String getValue() {
    return value;
  }
}
