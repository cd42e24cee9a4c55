package ZallaNix;

/**
 * A column under the name the MERGE statement binds parameters through.
 */
public class Column extends ColumnReference {
  public Column(String name) {
    super(name);
  }

  public Column(String name, SqlExpression value) {
    super(name, value);
  }

  public Column(String table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public Column(TableName table, String name, SqlExpression value) {
    super(table, name, value);
  }

  public Column(TableName table, String name, String alias, SqlExpression value) {
    super(table, name, alias, value);
  }

  /**
   * True for every constructor except the one that takes the flag.
   */
  private boolean named = true;

  /**
   * @param alias the name the column is selected under
   * @param named whether the statement named the column
   */
  public Column(String name, String alias, boolean named) {
    super(name);
    setAlias(alias);
    // Set in the body, after the field initialiser has given the default, so the argument wins.
    this.named = named;
  }

  public boolean isNamed() {
    return named;
  }

  /**
   * @return whether the column has that name, without regard to case
   */
  public boolean matches(String name) {
    // A column without a name matches nothing, and so does a null argument.
    return getName() != null && getName().equalsIgnoreCase(name);
  }

  /**
   * @return whether the column may hold no value
   */
  public boolean isNullable() {
    // Always true here; a subclass may answer otherwise.
    return true;
  }

  /**
   * Takes the other column's flag.
   */
  protected void copyFrom(Column other) {
    // Only the flag is copied; the name, alias and value stay as they are.
    flagged = other.flagged;
  }
}
