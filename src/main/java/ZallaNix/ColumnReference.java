package ZallaNix;

/**
 * A column named in a statement.
 */
public class ColumnReference extends SelectItem {
  private String name;

  public ColumnReference(String name) {
    this.name = name;
  }

  public ColumnReference(String name, SqlExpression value) {
    this.name = name;
    setValue(value);
  }

  public String getName() {
    return name;
  }

  /**
   * Drops a leading table name or alias, such as people. in people.name.
   */
  void stripQualifier(String[] prefixes) {
    for (String prefix : prefixes) {
      if (prefix != null && name.regionMatches(true, 0, prefix + ".", 0, prefix.length() + 1)) {
        name = name.substring(prefix.length() + 1);
        return;
      }
    }
  }
}
