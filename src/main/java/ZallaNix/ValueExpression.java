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
}
