package ZallaNix;

import java.util.List;

/**
 * The tables a FROM clause names.
 */
public class FromClause extends SqlExpression {
  private final List<String> tables;

  public FromClause(List<String> tables) {
    this.tables = tables;
  }

  public List<String> getTables() {
    return tables;
  }
}
