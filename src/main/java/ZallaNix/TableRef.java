package ZallaNix;

/**
 * A table under the name the UPDATE statement uses.
 */
public class TableRef extends TableName {
  protected TableRef(String catalog, String schema, String name) {
    // Only subclasses and this package can make one.
    super(catalog, schema, name);
  }
}
