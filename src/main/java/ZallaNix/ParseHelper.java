package ZallaNix;

/**
 * The parser under the name the UPDATE statement uses.
 */
public class ParseHelper extends SqlParserHelper {
}
