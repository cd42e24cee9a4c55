package ZallaNix;

import java.util.Hashtable;

/**
 * The columns of a table, found from the values of its rows.
 */
public class TableModel {
  /**
   * Hashtable rejects null names and null columns, so a null name throws.
   */
  private final Hashtable<String, ColumnInfo> columns = new Hashtable<String, ColumnInfo>();

  /**
   * Adds the column, or widens its type, to fit the value.
   */
  public void addValueColumn(String name, String value) {
    ColumnInfo column = columns.get(name);
    if (column == null) {
      column = new ColumnInfo(name);
      // The first value seen for a name creates its column.
      columns.put(name, column);
    }
    column.setValue(value);
  }

  /**
   * Adds the column with the type named, as ConfigParser.typeOf reads it.
   */
  public void addTypedColumn(String name, String typeName) {
    // This replaces any column of that name, along with what earlier values set on it.
    columns.put(name, new ColumnInfo(name, ConfigParser.typeOf(typeName), 2000));
  }

  /**
   * @return the columns by name
   */
  public Hashtable<String, ColumnInfo> getColumns() {
    return columns;
  }
}
