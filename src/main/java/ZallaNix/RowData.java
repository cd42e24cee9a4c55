package ZallaNix;

/**
 * A row of a document's values: the engine's Row under the name the column helpers use.
 */
public class RowData extends Row {
}
