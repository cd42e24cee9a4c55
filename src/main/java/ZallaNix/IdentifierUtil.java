package ZallaNix;

/**
 * Escapes identifiers for quoting.
 */
public class IdentifierUtil {
  /**
   * @return the name with the quoter's closing quote doubled, as a]b for [a]]b]
   */
  public static String escape(String name, IdentifierQuoter quoter) {
    String close = quoter.getCloseQuote();
    return close.isEmpty() ? name : name.replace(close, close + close);
  }
}
