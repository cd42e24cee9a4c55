package ZallaNix;

/**
 * A list of nodes under the name the INSERT statement uses.
 */
public class SqlList<T> extends ItemList<T> {
}
