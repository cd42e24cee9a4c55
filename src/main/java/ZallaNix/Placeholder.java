package ZallaNix;

/**
 * A ? of a statement whose value is bound later, by its position.
 */
public class Placeholder extends Expression {
  private final int index;
  private Expression value;

  /**
   * @param index the parameter's position, from 0
   */
  public Placeholder(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  /**
   * Takes the value at its position.
   */
  public void bindParameters(ParameterSet parameters) {
    // An index past the end of the parameters leaves the placeholder unbound. For example, index 2
    // with two values prints "?", and a rebind with fewer values clears an earlier value.
    value = index < parameters.size() ? new TypedLiteral(parameters.get(index)) : null;
  }

  /**
   * @return the bound value, or the placeholder while none is bound
   */
  public Expression getValue() {
    // Never returns null: while unbound, callers get the placeholder itself.
    return value == null ? this : value;
  }

  public String asString(String defaultValue) {
    // While unbound, this returns the caller's default.
    return value == null ? defaultValue : value.asString(defaultValue);
  }

  public String toString() {
    return value == null ? "?" : value.toString();
  }

  /**
   * A bound value as a literal of its type.
   */
  private static class TypedLiteral extends Literal {
    TypedLiteral(Object value) {
      super(new TypedValue(value, null));
    }
  }
}
