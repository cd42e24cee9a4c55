package ZallaNix;

/**
 * Writes a column definition of CREATE TABLE as SQL text.
 */
public abstract class ColumnRenderer {
  protected IdentifierQuoter quoter = IdentifierQuoter.DOUBLE_QUOTES;

  public abstract String render(ColumnDefinition column) throws Exception;

  /**
   * @return the name with each closing quote doubled
   */
  protected String escapeIdentifier(String name, String open, String close) {
    // With double quotes, a"b becomes a""b.
    return name.replace(close, close + close);
  }
}
