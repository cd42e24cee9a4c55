package ZallaNix;

import java.util.List;

/**
 * A function called by name with its arguments.
 */
public class FunctionItem extends SelectColumn {
  private final String name;
  private final List<SqlExpression> arguments;

  public FunctionItem(String name, List<SqlExpression> arguments) {
    this.name = name;
    this.arguments = arguments;
  }

  public String getName() {
    return name;
  }

  public List<SqlExpression> getArguments() {
    return arguments;
  }

  protected String getText() {
    StringBuilder text = new StringBuilder(name).append('(');
    for (int i = 0; i < arguments.size(); i++) {
      text.append(i > 0 ? ", " : "").append(arguments.get(i));
    }
    return text.append(')').toString();
  }
}
