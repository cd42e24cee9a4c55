package ZallaNix;

/**
 * Makes a query result.
 */
public class ResultBuilder {
  private final Object resultInfo;
  /**
   * -1 means no count was set; it stays so unless setAffectedRows is called.
   */
  private int affectedRows = -1;

  /**
   * @param resultInfo the result's description
   * @param rows the rows, or null for a result that has none
   */
  public ResultBuilder(Object resultInfo, Object rows) {
    this.resultInfo = resultInfo;
  }

  public ResultBuilder setAffectedRows(int affectedRows) {
    this.affectedRows = affectedRows;
    return this;
  }

  public QueryResult build() {
    return new QueryResult(resultInfo, affectedRows);
  }
}
