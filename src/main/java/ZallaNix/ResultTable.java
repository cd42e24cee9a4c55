package ZallaNix;

/**
 * The rows of a result.
 */
public class ResultTable extends ItemList<Object[]> {
}
