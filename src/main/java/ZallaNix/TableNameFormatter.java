package ZallaNix;

/**
 * Writes a table name as SQL text with a quoter.
 */
public class TableNameFormatter {
  /**
   * Double quotes are used unless setQuoter changes them.
   */
  private IdentifierQuoter quoter = IdentifierQuoter.DOUBLE_QUOTES;

  public static TableNameFormatter create() {
    return new TableNameFormatter();
  }

  public void setQuoter(IdentifierQuoter quoter) {
    this.quoter = quoter;
  }

  /**
   * @return [catalog.][schema.]name, each part quoted
   */
  public String format(TableName table) {
    StringBuilder text = new StringBuilder();
    for (String part : new String[] { table.getCatalog(), table.getSchema(), table.getName() }) {
      if (part != null) {
        // Each part is escaped for the quoter and then quoted. Null parts are skipped, so catalog
        // with no schema gives catalog.name.
        text.append(text.length() > 0 ? "." : "").append(quoter.quote(IdentifierUtil.escape(part, quoter)));
      }
    }
    return text.toString();
  }
}
