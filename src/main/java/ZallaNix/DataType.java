package ZallaNix;

/**
 * The type of a value in the statement tree, by its java.sql.Types code.
 */
public class DataType {
  public static final DataType STRING = new DataType(java.sql.Types.VARCHAR);
  public static final DataType NUMBER = new DataType(java.sql.Types.DOUBLE);
  public static final DataType BOOLEAN = new DataType(java.sql.Types.BOOLEAN);
  public static final DataType NULL = new DataType(java.sql.Types.NULL);
  /**
   * The types that of() can return; a new constant must be listed here or its code reads as
   * STRING.
   */
  private static final DataType[] KNOWN = { STRING, NUMBER, BOOLEAN, NULL };

  private final int code;

  /**
   * Private, so each type has one instance and types can be compared with ==.
   */
  private DataType(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  /**
   * @return the type of that java.sql.Types code; codes it doesn't list read as STRING
   */
  public static DataType of(int code) {
    for (DataType type : KNOWN) {
      if (type.code == code) {
        return type;
      }
    }
    return STRING;
  }
}
