package ZallaNix;

import java.util.List;

/**
 * The context a query is read in, under the name the catalog uses.
 */
public class QueryContext extends ParserContext {
  /**
   * The parameters are passed to ParserContext unchanged.
   */
  public QueryContext(List<Object> parameters) {
    super(parameters);
  }
}
