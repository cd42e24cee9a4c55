package ZallaNix;

/**
 * A table as the parser makes it.
 */
public class TableSource extends ViewReference {
  TableSource(String catalog, String schema, String name) {
    // Package-private: outside code makes these through TableName.builder.
    super(catalog, schema, name);
  }
}
