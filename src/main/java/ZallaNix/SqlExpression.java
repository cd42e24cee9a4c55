package ZallaNix;

/**
 * A node of the statement tree: a column, a literal, a function or a condition.
 */
public abstract class SqlExpression implements Cloneable {
  /**
   * @return the name as SQL text: bare when it is a plain word, else in brackets
   */
  public static String quote(String name) {
    // Names like order_2 stay bare, keywords included; 'a]b' becomes [a]]b], with each closing
    // bracket doubled.
    return name.matches("[A-Za-z_][A-Za-z0-9_]*") ? name : "[" + name.replace("]", "]]") + "]";
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
