package ZallaNix;

import java.util.List;

/**
 * The parser's context under the name the UPDATE statement uses.
 */
public class SqlDialect extends SqlDriver {
  /**
   * With no list given, every ? parameter fails as unbound.
   */
  public SqlDialect() {
  }

  public SqlDialect(List<Object> parameters) {
    super(parameters);
  }
}
