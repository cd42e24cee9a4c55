package ZallaNix;

/**
 * How a database's SQL quotes identifiers.
 */
public class SqlHelper {
  public static final SqlHelper DEFAULT = new SqlHelper(IdentifierQuoter.DOUBLE_QUOTES);

  private final IdentifierQuoter quoter;

  public SqlHelper(IdentifierQuoter quoter) {
    this.quoter = quoter;
  }

  public SqlHelper copy() {
    // A new helper with the same quoter; the quoter object itself is shared.
    return new SqlHelper(quoter);
  }

  /**
   * @return the identifier, escaped and quoted
   */
  public String quote(String name) {
    return quoter.quote(IdentifierUtil.escape(name, quoter));
  }
}
