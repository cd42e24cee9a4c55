package ZallaNix;

/**
 * One step of running a query: a statement, the provider it runs against, and the description of
 * its result.
 */
public abstract class QueryStep {
  protected QueryStatement statement;
  protected Object resultInfo;
  private DataProvider provider;

  public void setStatement(QueryStatement statement) {
    this.statement = statement;
  }

  public void setResultInfo(Object resultInfo) {
    this.resultInfo = resultInfo;
  }

  public DataProvider getProvider() {
    return provider;
  }

  public void setProvider(DataProvider provider) {
    this.provider = provider;
  }

  /**
   * statement, resultInfo and provider start as null and are not checked, so set them before this
   * runs.
   */
  public abstract QueryResult execute() throws Exception;
}
