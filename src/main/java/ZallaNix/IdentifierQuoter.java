package ZallaNix;

/**
 * Quotes identifiers with a pattern such as [%s] or "%s".
 */
public class IdentifierQuoter {
  public static final IdentifierQuoter DOUBLE_QUOTES = new IdentifierQuoter("\"%s\"", "?", false, true, false, false, false);

  private final String pattern;
  private final String parameterMarker;
  private final boolean quoteAlways;
  private final boolean quoteKeywords;
  private final boolean upperCase;
  private final boolean lowerCase;
  private final boolean quoteDots;

  /**
   * @param pattern the quoted form, %s standing for the name
   * @param parameterMarker the text of a statement parameter, which is never quoted
   * @param quoteAlways whether plain words are quoted too
   * @param quoteKeywords whether words that are SQL keywords are quoted
   * @param upperCase whether unquoted names are written in upper case
   * @param lowerCase whether unquoted names are written in lower case
   * @param quoteDots whether each dotted part is quoted on its own
   */
  public IdentifierQuoter(String pattern, String parameterMarker, boolean quoteAlways, boolean quoteKeywords, boolean upperCase,
                          boolean lowerCase, boolean quoteDots) {
    this.pattern = pattern;
    this.parameterMarker = parameterMarker;
    this.quoteAlways = quoteAlways;
    this.quoteKeywords = quoteKeywords;
    this.upperCase = upperCase;
    this.lowerCase = lowerCase;
    this.quoteDots = quoteDots;
  }

  /**
   * @return the pattern's closing quote, as ] or "
   */
  public String getCloseQuote() {
    return pattern.substring(pattern.indexOf("%s") + 2);
  }

  /**
   * @param name an escaped name
   * @return the name as SQL text
   */
  public String quote(String name) {
    if (name.equals(parameterMarker)) {
      return name;
    }
    if (quoteDots && name.contains(".")) {
      StringBuilder parts = new StringBuilder();
      for (String part : name.split("\\.")) {
        parts.append(parts.length() > 0 ? "." : "").append(quote(part));
      }
      return parts.toString();
    }
    boolean plain = name.matches("[A-Za-z_][A-Za-z0-9_]*");
    boolean keyword = SqlParserHelper.isKeyword(new SqlToken(SqlToken.WORD, name));
    if (plain && !quoteAlways && !(keyword && quoteKeywords)) {
      return upperCase ? name.toUpperCase() : lowerCase ? name.toLowerCase() : name;
    }
    return String.format(pattern, name);
  }
}
