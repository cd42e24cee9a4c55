package ZallaNix;

import java.util.List;

/**
 * One side of a comparison as QueryBuilder reads it: a column, a value or a list of values.
 */
public class Operand {
  /**
   * Starts as UNKNOWN; the type says which of value, values or column this operand holds.
   */
  public ConfigParser.ValueType type = ConfigParser.ValueType.UNKNOWN;
  public String value;
  public List<String> values;
  public ColumnInfo column;

  public ConfigParser.ValueType getType() {
    return type;
  }

  public void setType(ConfigParser.ValueType type) {
    this.type = type;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setColumn(ColumnInfo column) {
    this.column = column;
  }
}
