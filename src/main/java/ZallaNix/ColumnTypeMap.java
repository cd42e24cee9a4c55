package ZallaNix;

/**
 * The columns of a result, under the name the query operations use.
 */
public class ColumnTypeMap extends TableModel {
}
