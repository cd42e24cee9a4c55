package ZallaNix;

/**
 * A value with its type.
 */
public class TypedValue {
  private final Object value;
  private DataType type;

  /**
   * @param value the value
   * @param type its DataType, or null to take it from the value
   */
  public TypedValue(Object value, Object type) {
    this.value = value;
    // When type is not a DataType, null included, it is inferred from the value: 42 gives NUMBER,
    // "42" gives STRING, null gives NULL.
    this.type = type instanceof DataType ? (DataType) type
        : value == null ? DataType.NULL : value instanceof Boolean ? DataType.BOOLEAN
        : value instanceof Number ? DataType.NUMBER : DataType.STRING;
  }

  public static TypedValue trueValue() {
    return new TypedValue(Boolean.TRUE, DataType.BOOLEAN);
  }

  /**
   * @param code a java.sql.Types code
   */
  public void setType(int code) {
    this.type = DataType.of(code);
  }

  public DataType getDataType() {
    return type;
  }

  public Object getValue() {
    return value;
  }

  /**
   * @return the value as a boolean, or the default when it is null
   */
  public boolean toBoolean(boolean defaultValue) {
    // parseBoolean gives true only for "true" in any case; "yes" and "1" give false.
    return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
  }

  /**
   * @return a value with no value and no type: a string that is null
   */
  public static TypedValue emptyValue() {
    // Passing STRING keeps the type from being NULL, which a null value alone would give.
    return new TypedValue(null, DataType.STRING);
  }
}
