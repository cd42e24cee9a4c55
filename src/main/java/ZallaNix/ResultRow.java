package ZallaNix;

/**
 * A row a response gave, under the name the row callbacks use.
 */
public class ResultRow extends Row {
}
