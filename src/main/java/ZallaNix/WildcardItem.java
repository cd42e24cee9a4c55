package ZallaNix;

/**
 * The * of a select list.
 */
public class WildcardItem extends SelectItem {
  public String getName() {
    return "*";
  }
}
