package ZallaNix;

/**
 * A row a response gave: the engine's Row under the name the row callbacks use.
 */
public class ResultRow extends RowData {
}
