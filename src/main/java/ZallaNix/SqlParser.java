package ZallaNix;

/**
 * The parser under the name the MERGE statement uses.
 */
public class SqlParser extends SqlParserHelper {
}
