package ZallaNix;

/**
 * An item of a select list or of a column list, with its alias and, in INSERT and UPDATE, the value
 * it is given.
 */
public abstract class SelectItem extends Expression {
  private String alias;
  private Expression value;

  /**
   * @return the name the item is known by: a column's name, a function's name, or *
   */
  public abstract String getName();

  /**
   * @return the alias, or the name when there is none
   */
  public String getAlias() {
    return alias == null ? getName() : alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  /**
   * @return whether the statement gave the item an alias
   */
  public boolean hasAlias() {
    // This is true only for an alias set explicitly; getAlias falls back to the name.
    return alias != null;
  }

  /**
   * @return the item's SQL text with its alias
   */
  public String toString() {
    // Only an explicit alias is written, quoted, so an item without one prints as its bare text.
    return hasAlias() ? getText() + " AS " + SqlExpression.quote(alias) : getText();
  }

  /**
   * @return the item's SQL text without its alias
   */
  protected abstract String getText();

  public Expression getValue() {
    return value;
  }

  public void setValue(SqlExpression value) {
    this.value = (Expression) value;
  }
}
