package ZallaNix;

import java.util.List;

/**
 * The parser's context as the parser makes it, under the name the MERGE statement uses.
 */
public class ParserContext extends SqlDialect {
  /**
   * The parameters are passed to SqlDialect unchanged.
   */
  public ParserContext(List<Object> parameters) {
    super(parameters);
  }
}
