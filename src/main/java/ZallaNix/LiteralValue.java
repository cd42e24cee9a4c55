package ZallaNix;

/**
 * A literal value of a statement, or a bound ? parameter.
 */
public class LiteralValue extends Expression {
  private final LiteralType type;
  private final String value;

  public LiteralValue(LiteralType type, String value) {
    this.type = type;
    this.value = value;
  }

  public LiteralType getLiteralType() {
    return type;
  }

  public TypedValue getType() {
    Object typed = type == LiteralType.BOOLEAN ? (Object) Boolean.valueOf(value) : type == LiteralType.NUMBER ? (Object) new java.math.BigDecimal(value) : value;
    return new TypedValue(typed, null);
  }

  /**
   * @return the value as text, null for NULL
   */
  public String getText() {
    return value;
  }

  public String asString(String defaultValue) {
    return value == null ? defaultValue : value;
  }

  /**
   * @return the literal as SQL text: quoted for a string, NULL for null
   */
  public String toString() {
    return value == null ? "NULL" : type == LiteralType.STRING ? "'" + value.replace("'", "''") + "'" : value;
  }
}
