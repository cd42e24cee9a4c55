package ZallaNix;

/**
 * A row of named values: RowData under the name the engine and operations use.
 */
public class Row extends RowData {
}
