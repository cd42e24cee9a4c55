package ZallaNix;

import java.sql.Types;
import java.util.Hashtable;

/**
 * A column: its name, SQL type (java.sql.Types), size and named attributes such as
 * other:internalname. setValue widens the type to fit each value seen.
 */
public class ColumnInfo {
  private final String name;
  private int dataType = Types.VARCHAR;
  /**
   * An untyped column starts as VARCHAR(2000) until it sees a value.
   */
  private int size = 2000;
  private boolean typed;
  private final Hashtable<String, String> attributes = new Hashtable<String, String>();

  public ColumnInfo(String name) {
    this.name = name;
  }

  public ColumnInfo(String name, int dataType, int size) {
    this.name = name;
    this.dataType = dataType;
    this.size = size;
    // A declared type counts as already seen, so values can only widen it.
    this.typed = true;
  }

  public String getName() {
    return name;
  }

  /**
   * @return the SQL type, a java.sql.Types value
   */
  public int getDataType() {
    return dataType;
  }

  public int getSize() {
    return size;
  }

  /**
   * @return the driver's name of the SQL type
   */
  public String getTypeName() {
    return ConfigParser.toTypeName(dataType);
  }

  /**
   * Widens the type so the value fits: boolean, integer, bigint and double as the text allows,
   * timestamp for ISO date-times, varchar for anything else. Null values leave the type as it is.
   */
  public void setValue(String value) {
    if (value == null) {
      return;
    }
    int found = typeOf(value);
    // The first non-null value sets the type outright; later values only widen it.
    if (!typed) {
      dataType = found;
      typed = true;
    } else if (found != dataType) {
      // INTEGER with BIGINT gives BIGINT, and any number with DOUBLE gives DOUBLE. Every other
      // mismatch gives VARCHAR, which never narrows back.
      boolean numbers = isNumber(found) && isNumber(dataType);
      dataType = numbers ? widerNumber(found, dataType) : Types.VARCHAR;
    }
  }

  private static int typeOf(String value) {
    // Only lower-case true and false count as booleans; TRUE stays text.
    if (value.equals("true") || value.equals("false")) {
      return Types.BOOLEAN;
    }
    try {
      long number = Long.parseLong(value);
      // A value that fits in 32 bits is INTEGER: 2147483647 is INTEGER, 2147483648 is BIGINT.
      return number == (int) number ? Types.INTEGER : Types.BIGINT;
    } catch (NumberFormatException ex) {
      // not a whole number
    }
    try {
      Double.parseDouble(value);
      // The character check keeps out NaN, Infinity, padded text and forms such as 1d or 0x1p3,
      // all of which parseDouble accepts.
      return value.matches("[-+0-9.eE]+") ? Types.DOUBLE : Types.VARCHAR;
    } catch (NumberFormatException ex) {
      // not a number
    }
    // Expects yyyy-MM-ddTHH:mm:ss with an optional fraction and an optional Z or ±hh:mm offset; a
    // date without a time stays VARCHAR.
    return value.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(\\.\\d+)?(Z|[+-]\\d{2}:\\d{2})?") ? Types.TIMESTAMP : Types.VARCHAR;
  }

  private static boolean isNumber(int type) {
    return type == Types.INTEGER || type == Types.BIGINT || type == Types.DOUBLE;
  }

  private static int widerNumber(int a, int b) {
    // This is reached only for two different numeric types, so a pair without DOUBLE is INTEGER
    // and BIGINT.
    return a == Types.DOUBLE || b == Types.DOUBLE ? Types.DOUBLE : Types.BIGINT;
  }

  /**
   * @return the named attribute, or null
   */
  public String getAttribute(String attribute) {
    return attributes.get(attribute);
  }

  /**
   * Sets the attribute; a null value removes it.
   */
  public void setAttribute(String attribute, String value) {
    // Hashtable rejects null values, so null means removal instead.
    if (value == null) {
      attributes.remove(attribute);
    } else {
      attributes.put(attribute, value);
    }
  }
}
