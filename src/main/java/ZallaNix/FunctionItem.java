package ZallaNix;

import java.util.List;

/**
 * A function called by name with its arguments.
 */
public class FunctionItem extends SelectItem {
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
}
