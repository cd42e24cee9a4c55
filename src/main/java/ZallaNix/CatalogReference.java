package ZallaNix;

/**
 * A table name as the catalog of a statement, under the name the query steps use.
 */
public class CatalogReference extends TableReference {
  /**
   * Protected, so only subclasses and this package can make one.
   */
  protected CatalogReference(String catalog, String schema, String name) {
    super(catalog, schema, name);
  }
}
