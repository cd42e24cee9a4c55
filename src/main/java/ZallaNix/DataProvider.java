package ZallaNix;

/**
 * What runs a query step's statements against a data source.
 */
public interface DataProvider {
}
