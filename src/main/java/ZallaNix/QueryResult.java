package ZallaNix;

/**
 * What running a statement gave: the result's description and the count of rows it changed.
 */
public class QueryResult {
  private final Object resultInfo;
  private final int affectedRows;

  /**
   * Package-private, so only code in this package builds results.
   */
  QueryResult(Object resultInfo, int affectedRows) {
    this.resultInfo = resultInfo;
    this.affectedRows = affectedRows;
  }

  public Object getResultInfo() {
    return resultInfo;
  }

  public int getAffectedRows() {
    return affectedRows;
  }
}
