package ZallaNix;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows of a GET request page by page, fetchSize rows a page, with limit and skip.
 */
public class RowReader {
  private final OperationContext context;
  private final JsonResponseReader options;
  private final Settings properties;
  private int fetchSize = 1000;
  private List<ResultRow> page = new ArrayList<ResultRow>();
  private int index;
  private int skipped;
  private boolean last;

  public RowReader(OperationContext context, JsonResponseReader options, Settings properties) {
    this.context = context;
    this.options = options;
    // This copy keeps the caller's settings unchanged when each request is built.
    this.properties = new Settings(properties);
  }

  public void setFetchSize(int fetchSize) {
    this.fetchSize = fetchSize;
  }

  /**
   * @return whether a row is left, reading the next page when this one is done
   */
  public boolean hasNext() throws OperationException {
    // A fetch happens only when the page is used up and the previous page came back full.
    if (index >= page.size() && !last) {
      Settings request = new Settings(properties);
      String url = properties.get("url");
      // With fetchSize 1000 the third request adds limit=1000&skip=2000, joined with & when the
      // URL already has a query.
      request.set("url", url + (url.contains("?") ? "&" : "?") + "limit=" + fetchSize + "&skip=" + skipped);
      String body = context.send(request);
      // No body counts as an empty page, which ends the reading.
      page = body == null ? new ArrayList<ResultRow>() : options.read(body, request);
      skipped += page.size();
      // A short page is the last one; a page of exactly fetchSize rows is followed by one more
      // request.
      last = page.size() < fetchSize;
      index = 0;
    }
    return index < page.size();
  }

  /**
   * @return the current row
   */
  public Row current() {
    return page.get(index);
  }

  public void advance() {
    index++;
  }

  /**
   * Writes the current row, values and metadata, to the output and moves past it.
   */
  public void writeTo(OperationContext output) {
    Row row = output.getOutputRow();
    // This clears the values and metadata left from the previous row.
    row.reset(true);
    row.putAll(current().getValues());
    // Metadata is added after the values, so a metadata entry replaces a value of the same name.
    row.putAll(current().getMetadata());
    output.pushRow();
    advance();
  }
}
