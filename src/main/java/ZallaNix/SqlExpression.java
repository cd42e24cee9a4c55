package ZallaNix;

/**
 * A node of the statement tree: a column, a literal, a function or a condition.
 */
public abstract class SqlExpression implements Cloneable {
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
