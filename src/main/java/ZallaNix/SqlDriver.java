package ZallaNix;

import java.util.ArrayList;
import java.util.List;

/**
 * What the parser is given besides the text: the values bound to the statement's ? parameters, taken
 * in order as the parser meets them.
 */
public class SqlDriver {
  private final List<Object> parameters;
  private int used;

  public SqlDriver() {
    this(new ArrayList<Object>());
  }

  public SqlDriver(List<Object> parameters) {
    this.parameters = parameters;
  }

  /**
   * @return the next parameter as a literal
   * @throws ScriptSyntaxException when no value was bound to it
   */
  public Literal nextParameter() throws ScriptSyntaxException {
    if (used >= parameters.size()) {
      throw new ScriptSyntaxException("No value was bound to parameter " + (used + 1) + ".");
    }
    Object value = parameters.get(used++);
    if (value == null) {
      return new Literal(LiteralType.NULL, null);
    }
    if (value instanceof Number) {
      return new Literal(LiteralType.NUMBER, value.toString());
    }
    return new Literal(value instanceof Boolean ? LiteralType.BOOLEAN : LiteralType.STRING, value.toString());
  }
}
