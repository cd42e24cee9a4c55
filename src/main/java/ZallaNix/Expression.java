package ZallaNix;

/**
 * A node of the statement tree that has a value or a truth: a column, a literal, a function or a
 * condition.
 */
public abstract class Expression extends SqlExpression {
  /**
   * @return the node's type; a node whose value is known only per row reads as a string
   */
  public TypedValue getType() {
    // Nodes report STRING with no value unless a subclass knows its type.
    return new TypedValue(null, DataType.STRING);
  }

  /**
   * @return the node's value: a literal itself, a column the value it is given
   */
  public Expression getValue() {
    // By default a node stands for itself.
    return this;
  }

  /**
   * @return the node's value as text, or the default when it has none known before a row is read
   */
  public String asString(String defaultValue) {
    return defaultValue;
  }

  /**
   * Binds parameter values into the node. The parser binds each ? as it reads it, so a parsed tree
   * holds none left to bind.
   */
  public void bindParameters(ParameterSet parameters) throws Exception {
  }
}
