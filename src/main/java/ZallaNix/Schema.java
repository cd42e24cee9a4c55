package ZallaNix;

import java.util.Map;
import java.util.TreeMap;

/**
 * The columns of one table, found by name without regard to case.
 */
public class Schema {
  /**
   * Names are compared without regard to case, so Id and ID are one column; the one added later
   * replaces the earlier.
   */
  private final Map<String, ColumnInfo> columns = new TreeMap<String, ColumnInfo>(String.CASE_INSENSITIVE_ORDER);

  public void addColumn(ColumnInfo column) {
    columns.put(column.getName(), column);
  }

  /**
   * @throws EngineException naming the column when the table has none of that name
   */
  public ColumnInfo resolve(String name) throws RSBException {
    ColumnInfo column = columns.get(name);
    if (column == null) {
      throw new RSBException("The column [" + name + "] does not exist.");
    }
    return column;
  }

  /**
   * @return the number of columns
   */
  public int size() {
    return columns.size();
  }
}
