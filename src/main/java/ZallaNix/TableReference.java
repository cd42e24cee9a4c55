package ZallaNix;

/**
 * A table under the name the MERGE statement uses.
 */
public class TableReference extends TableRef {
  protected TableReference(String catalog, String schema, String name) {
    // Only subclasses and this package can make one.
    super(catalog, schema, name);
  }
}
