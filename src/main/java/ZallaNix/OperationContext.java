package ZallaNix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where an operation sends its requests and writes its rows: it holds the connection's settings,
 * runs requests through the HTTP handler and the JSON reader, and collects the output rows.
 */
public class OperationContext {
  private final Settings settings;
  private final ConnectionInfo connection;
  private final List<Row> rows = new ArrayList<Row>();
  private final Row outputRow = new Row();
  private final Row inputRow = new Row();
  private final Map<String, Object> properties = new HashMap<String, Object>();
  private final Map<String, String> inputs = new HashMap<String, String>();
  private final StateStore stateStore = new StateStore();

  public OperationContext(Settings settings, ConnectionInfo connection) {
    this.settings = settings;
    this.connection = connection;
  }

  /**
   * @return the connection's settings
   */
  public Settings getSettings() {
    return settings;
  }

  /**
   * @param name "connection" for the ConnectionInfo
   * @return the named property, or null
   */
  public Object getProperty(String name) {
    // The name "connection" is reserved: it always returns the ConnectionInfo, even after
    // setProperty("connection", ...).
    return "connection".equals(name) ? connection : properties.get(name);
  }

  /**
   * Hands a value to the operation run in this context, such as the statement it runs.
   */
  public void setProperty(String name, Object value) {
    properties.put(name, value);
  }

  /**
   * @return the named input, such as the rows@next paging token, or null
   */
  public String getInput(String name) {
    return inputs.get(name);
  }

  public void setInput(String name, String value) {
    inputs.put(name, value);
  }

  /**
   * @param name "StateStore" for the store kept between the calls of one statement
   */
  public Object getService(String name) {
    // Only "StateStore" is known, and it returns the same store for the life of this context; any
    // other name returns null.
    return "StateStore".equals(name) ? stateStore : null;
  }

  /**
   * @return the row being written; the engine fills it with each row it reads
   */
  public Row getOutputRow() {
    return outputRow;
  }

  /**
   * @return a row an operation may keep values in while it handles a row
   */
  public Row getInputRow() {
    return inputRow;
  }

  /**
   * Sets a value of the row being written.
   */
  public void put(String name, Object value) {
    outputRow.set(name, value);
  }

  /**
   * Keeps, of the row being written, only the values whose names match the pattern (* for any run
   * of characters).
   */
  public void selectColumns(String pattern) {
    // Removes every name from the output row that the pattern's matches do not include.
    outputRow.getValues().keySet().retainAll(outputRow.find(pattern));
  }

  public void writeField(String name, String value) {
    put(name, value);
  }

  /**
   * Adds the row being written to the output and starts a new one.
   */
  public void pushRow() {
    // The row's values are copied into a new Row, because outputRow is reused and reset just
    // below.
    Row row = new Row();
    row.putAll(outputRow.getValues());
    rows.add(row);
    outputRow.reset(true);
  }

  public void endRow() {
    pushRow();
  }

  /**
   * @return the rows written so far
   */
  public List<Row> getRows() {
    return rows;
  }

  /**
   * Sends the request the params describe and hands each row of the answer to the callback.
   */
  public void execute(BaseHttpHandler handler, Settings params, RowCallback callback) throws EngineException {
    String body = handler.send(params);
    // A null body, such as a GET answered 404, gives no rows and no callback calls.
    if (body != null) {
      for (ResultRow row : new JsonResponseReader().read(body, params)) {
        callback.processRow(row);
      }
    }
  }

  /**
   * Sends the request the properties describe. A GET answered 404, such as a missing document, gives
   * no body rather than an error.
   * @return the answer's body, or null
   */
  public String send(Settings properties) throws EngineException {
    // requesttype is compared without regard to case; only GET requests are allowed a silent 404.
    final boolean get = SettingsUtil.equalsIgnoreCase(properties.get("requesttype"), "get");
    return new BaseHttpHandler() {
      public void handleException(Exception ex) {
        // Only a GET answered 404 is ignored, and send then returns null; every other failure goes
        // to the default handling.
        if (!(get && response != null && response.getStatusCode() == 404)) {
          super.handleException(ex);
        }
      }
    }.send(properties);
  }

  /**
   * Sends the request and hands each row of the answer to the handler, with the output row filled
   * from it. When the answer holds a token at tokenxpath and a full page of rows (the limit the
   * request's body asks for), the last row carries the token as rows@next.
   */
  public void request(JsonResponseReader options, Settings properties, RowHandler handler) throws OperationException {
    String body = send(properties);
    if (body == null) {
      return;
    }
    List<ResultRow> answer = options.read(body, properties);
    String postdata = properties.get("postdata");
    // A token is only attached when the reader found one, the request had a body, and at least one
    // row came back, since the last row is indexed.
    if (options.getToken() != null && postdata != null && !answer.isEmpty()) {
      // postdata must be a JSON object. With limit 100, a 100-row answer marks its last row with
      // rows@next; a 99-row answer is the last page.
      com.google.gson.JsonElement limit = com.google.gson.JsonParser.parseString(postdata).getAsJsonObject().get("limit");
      if (limit != null && answer.size() >= limit.getAsInt()) {
        answer.get(answer.size() - 1).getMetadata().put("rows@next", options.getToken());
      }
    }
    for (ResultRow row : answer) {
      // Resetting before filling keeps the previous row's values out; resetting after leaves the
      // output row empty once the loop ends.
      outputRow.reset(true);
      outputRow.putAll(row.getValues());
      // Metadata is put after the values, so a metadata name overrides a value of the same name.
      outputRow.putAll(row.getMetadata());
      handler.handleRow(row);
      outputRow.reset(true);
    }
  }

  /**
   * @return a reader of the pages of the GET request the properties describe
   */
  public RowReader openReader(JsonResponseReader options, Settings properties) {
    // The reader keeps this context and sends its page requests through it.
    return new RowReader(this, options, properties);
  }
}
