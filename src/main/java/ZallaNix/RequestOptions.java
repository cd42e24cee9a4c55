package ZallaNix;

/**
 * How a request's answer is read.
 */
public class RequestOptions extends JsonResponseReader {
  /**
   * @param aggregate whether the raw JSON at aggregatepath goes into the column aggregatename
   */
  public void setAggregate(boolean aggregate) {
    // The flag is kept in a field inherited from JsonResponseReader.
    this.aggregate = aggregate;
  }
}
