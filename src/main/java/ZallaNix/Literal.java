package ZallaNix;

/**
 * A literal as the parser makes it; the MERGE statement makes one from a typed value.
 */
public class Literal extends SqlLiteral {
  public Literal(LiteralType type, String value) {
    super(type, value);
  }

  public Literal(TypedValue value) {
    super(value.getValue() == null ? LiteralType.NULL : value.getDataType() == DataType.BOOLEAN ? LiteralType.BOOLEAN
        : value.getDataType() == DataType.NUMBER ? LiteralType.NUMBER : LiteralType.STRING,
        value.getValue() == null ? null : value.getValue().toString());
  }
}
