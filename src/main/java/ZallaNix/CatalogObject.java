package ZallaNix;

/**
 * An entry of a query's catalog.
 */
public interface CatalogObject extends Cloneable {
  String getName();

  boolean isReadOnly();

  /**
   * Redeclared public so copies can be made through the interface, since Object.clone is
   * protected.
   */
  Object clone();
}
