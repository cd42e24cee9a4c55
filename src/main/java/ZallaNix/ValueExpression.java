/*
 * Holds the literals of an IN list and writes them back as SQL text, in parentheses and joined by
 * commas.
 */
package ZallaNix;

import java.util.List;

/**
 * A list of literals, as IN ( ... ) takes.
 */
public class ValueExpression extends Expression {
  private final List<LiteralValue> values;

  public ValueExpression(List<LiteralValue> values) {
    this.values = values;
  }

  public List<LiteralValue> getValues() {
    return values;
  }

  public String toString() {
    StringBuilder text = new StringBuilder("(");
    for (int i = 0; i < values.size(); i++) {
      // A comma goes before each value but the first, so two values give (a, b) and an empty list
      // gives ().
      text.append(i > 0 ? ", " : "").append(values.get(i));
    }
    return text.append(')').toString();
  }
}
