package ZallaNix;

import java.util.Map;

/**
 * A table's metadata, under the name the DDL writers use.
 */
public class TableInfo extends DatabaseInfo {
  public TableInfo(Map<String, Object> metadata) {
    super(metadata);
  }
}
