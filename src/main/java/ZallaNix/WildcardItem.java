package ZallaNix;

/**
 * The * of a select list.
 */
public class WildcardItem extends SqlColumn {
  public WildcardItem() {
    super("*");
  }

  public WildcardItem(TableName table) {
    super(table, "*", null);
  }

  protected String getText() {
    return getTable() == null ? "*" : getTable().getText() + ".*";
  }
}
