package ZallaNix;

/**
 * The columns of the table a statement works on, under the name QueryBuilder uses.
 */
public class ColumnResolver extends Schema {
}
