package ZallaNix;

/**
 * A column as DDL defines it: name, type name, size and scale, key, auto-increment and default.
 */
public class ColumnDefinition extends ColumnInfo {
  /**
   * Shadows the name that ColumnInfo keeps; both are set from the same argument.
   */
  public String name;
  /**
   * The type's name, as ConfigParser.toTypeName writes it.
   */
  public String dataType;
  public int size;
  public int scale;
  public boolean isKey;
  /**
   * Empty for a column that doesn't count up by itself.
   */
  public String autoIncrement = "";
  public String defaultValue = "";

  public ColumnDefinition(String name, int dataType, int size) {
    super(name, dataType, size);
    this.name = name;
    // The java.sql.Types code stays in ColumnInfo, and this field holds only its name.
    this.dataType = ConfigParser.toTypeName(dataType);
    this.size = size;
  }
}
