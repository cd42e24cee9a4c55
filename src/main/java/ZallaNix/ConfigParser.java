package ZallaNix;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Reads connection strings of the form Key=Value;Key='Value';Key="Value".
 */
public class ConfigParser {
  /**
   * @return the driver's version, major.minor
   */
  public static String getVersionInfo() {
    return "26.0";
  }

  /**
   * Splits the connection string at semicolons outside quotes. A value in single or double quotes
   * loses its quotes; a doubled quote inside stands for one. Parts without '=' are skipped.
   */
  public static Hashtable<String, String> parse(String connectionString) {
    Hashtable<String, String> settings = new Hashtable<String, String>();
    StringBuilder part = new StringBuilder();
    char quote = 0;
    String key = null;
    // A null connection string is read as empty and gives an empty table.
    String text = connectionString == null ? "" : connectionString;
    // The loop runs one step past the end, where a ';' is made up, so the last part is stored
    // without a trailing semicolon.
    for (int i = 0; i <= text.length(); i++) {
      char c = i < text.length() ? text.charAt(i) : ';';
      if (quote != 0) {
        // Inside quotes a doubled quote appends one quote and skips the second, so 'it''s' gives
        // it's.
        if (c == quote && i + 1 < text.length() && text.charAt(i + 1) == quote) {
          part.append(c);
          i++;
        } else if (c == quote) {
          // A closing quote ends quoting, but text after it up to the next ';' is still appended
          // to the value.
          quote = 0;
        } else {
          part.append(c);
        }
      } else if ((c == '\'' || c == '"') && key != null && part.toString().trim().isEmpty()) {
        quote = c;
        part.setLength(0);
      } else if (c == '=' && key == null) {
        key = part.toString().trim();
        part.setLength(0);
      } else if (c == ';') {
        // Parts with no '=' or an empty key are dropped, a repeated key keeps its last value, and
        // unquoted values are stored untrimmed.
        if (key != null && !key.isEmpty()) {
          settings.put(key, part.toString());
        }
        key = null;
        part.setLength(0);
      } else {
        part.append(c);
      }
    }
    return settings;
  }

  /**
   * How the columns of a table are found: by scanning rows, or all as strings.
   */
  public enum ReaderType {
    ROW_SCAN, NONE
  }

  /**
   * @return the driver's name of a java.sql.Types value
   */
  public static String toTypeName(int sqlType) {
    switch (sqlType) {
      case Types.BOOLEAN:
        return "boolean";
      case Types.INTEGER:
        return "integer";
      case Types.BIGINT:
        return "bigint";
      case Types.DOUBLE:
        return "double";
      case Types.TIMESTAMP:
        return "timestamp";
      default:
        return "varchar";
    }
  }

  /**
   * @return the java.sql.Types value of a type name, VARCHAR for names it doesn't know
   */
  public static int typeOf(String typeName) {
    // Only these five names map back, matched ignoring case; every other name falls to VARCHAR.
    for (int type : new int[] { Types.BOOLEAN, Types.INTEGER, Types.BIGINT, Types.DOUBLE, Types.TIMESTAMP }) {
      if (toTypeName(type).equalsIgnoreCase(typeName)) {
        return type;
      }
    }
    return Types.VARCHAR;
  }

  /**
   * @return the JsonType a value of the named type is written as, or the default for text types
   */
  public static int toJsonType(String typeName, int defaultType) {
    // Timestamps fall to the default along with the text types.
    switch (typeOf(typeName)) {
      case Types.BOOLEAN:
        return JsonType.BOOLEAN;
      case Types.INTEGER:
      case Types.BIGINT:
      case Types.DOUBLE:
        return JsonType.NUMBER;
      default:
        return defaultType;
    }
  }

  /**
   * The kinds of operand a comparison has.
   */
  public enum ValueType {
    UNKNOWN, COLUMN, STRING, NUMBER, BOOLEAN, NULL, LIST
  }

  /**
   * Reads a literal into the operand: its kind and its text.
   */
  public static void parseInto(LiteralValue literal, Operand operand) {
    // The literal's type name must match a ValueType constant exactly, or valueOf throws
    // IllegalArgumentException.
    operand.setType(ValueType.valueOf(literal.getLiteralType().name()));
    operand.setValue(literal.getText());
  }

  /**
   * Reads a list of literals into the operand as a LIST.
   */
  public static void parseInto(ValueExpression list, Operand operand) {
    operand.setType(ValueType.LIST);
    operand.values = new ArrayList<String>();
    for (LiteralValue value : list.getValues()) {
      operand.values.add(value.getText());
    }
  }

  /**
   * Checks an operator whose column stands on its right: only = and <> read the same both ways.
   * @throws RSBException for any other operator
   */
  public static void checkOperator(ComparisonOperator operator) throws RSBException {
    if (operator != ComparisonOperator.EQUAL && operator != ComparisonOperator.NOT_EQUAL) {
      throw new RSBException("The operator " + operator.text + " needs the column on its left.");
    }
  }

  /**
   * @return the named column of the resolver
   */
  public static ColumnInfo typeOf(String columnName, ColumnResolver resolver) throws RSBException {
    return resolver.resolve(columnName);
  }

  /**
   * @return the file settings of the application
   */
  public static FileSettings settingsFor(AppContext app) {
    return app.getFileSettings();
  }
}
