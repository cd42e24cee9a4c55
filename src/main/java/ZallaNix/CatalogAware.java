package ZallaNix;

/**
 * A data provider that works in one catalog at a time.
 */
public interface CatalogAware extends DataProvider {
  /**
   * Changes the catalog for later work; a failure throws EngineException.
   */
  void setCatalog(String catalog) throws EngineException;
}
