package ZallaNix;

import java.util.ArrayList;
import java.util.List;

/**
 * Where an operation sends its requests and writes its rows: it holds the connection's settings,
 * runs requests through the HTTP handler and the JSON reader, and collects the output rows.
 */
public class OperationContext {
  private final Settings settings;
  private final ConnectionInfo connection;
  private final List<Row> rows = new ArrayList<Row>();
  private Row outputRow = new Row();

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
    return "connection".equals(name) ? connection : null;
  }

  /**
   * Sets a value of the row being written.
   */
  public void put(String name, Object value) {
    outputRow.set(name, value);
  }

  public void writeField(String name, String value) {
    put(name, value);
  }

  /**
   * Adds the row being written to the output and starts a new one.
   */
  public void pushRow() {
    rows.add(outputRow);
    outputRow = new Row();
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
    if (body != null) {
      for (ResultRow row : new JsonResponseReader().read(body, params)) {
        callback.processRow(row);
      }
    }
  }
}
