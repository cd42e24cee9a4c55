package ZallaNix;

import java.util.Map;

/**
 * The metadata of the table a statement works on, as the table listing wrote it: TableName,
 * TableType and the other: values.
 */
public class DatabaseInfo extends Settings {
  /**
   * Every metadata entry is copied in, not only TableName and TableType.
   */
  public DatabaseInfo(Map<String, Object> metadata) {
    for (Map.Entry<String, Object> entry : metadata.entrySet()) {
      set(entry.getKey(), entry.getValue());
    }
  }

  public String getName() {
    return get("TableName");
  }

  /**
   * @return TABLE or VIEW
   */
  public String getType() {
    return get("TableType");
  }
}
