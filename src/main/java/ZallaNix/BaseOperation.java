package ZallaNix;

import java.util.List;

/**
 * Base of the operations that run a statement: what initialize takes from the context.
 * The context's properties hand them on: "query" (QueryBuilder), "statement" (QueryStatement),
 * "table" (DatabaseInfo) and "columns" (the statement's result columns).
 */
public abstract class BaseOperation {
  protected OperationType operationType;
  /**
   * A copy of the connection's settings that the operation may change for each request.
   */
  protected Settings properties;
  protected QueryBuilder query;
  protected QueryStatement filter;
  protected DatabaseInfo tableInfo;
  protected String tableName;
  protected String serverUrl;
  protected ColumnList columns;
  protected ScriptOutput output;
  protected ConfigParser.ReaderType schemaSettings;
  protected boolean debug;

  /**
   * The result columns of a statement, each with the alias it is selected under.
   */
  public static class ColumnList extends ItemList<ColumnInfo> {
    /**
     * Runs parallel to the columns: the alias at index i belongs to column i.
     */
    private final List<String> aliases = new ItemList<String>();

    public void add(ColumnInfo column, String alias) {
      add(column);
      aliases.add(alias);
    }

    public String getAlias(int index) {
      // An index past the end of the aliases falls back to the column's own name.
      return index < aliases.size() ? aliases.get(index) : get(index).getName();
    }
  }

  public abstract void execute(OperationContext context) throws OperationException;

  protected void initialize(OperationContext context, OperationType type) {
    this.operationType = type;
    // The context must also be a ScriptOutput, or the cast throws.
    this.output = (ScriptOutput) context;
    // A copy, so the operation can change settings per request without touching the connection's.
    this.properties = new Settings(context.getSettings());
    this.query = (QueryBuilder) context.getProperty("query");
    this.filter = (QueryStatement) context.getProperty("statement");
    this.tableInfo = (DatabaseInfo) context.getProperty("table");
    // The "table" property must be set, because its name is read here at once.
    this.tableName = tableInfo.getName();
    this.columns = (ColumnList) context.getProperty("columns");
    this.serverUrl = SettingsUtil.stripTrailingSlash(properties.get("url"), true);
    // Only RowScan, in any case, turns on row-scan type detection; any other value gives NONE.
    this.schemaSettings = SettingsUtil.equalsIgnoreCase(properties.get("TypeDetectionScheme"), "RowScan")
        ? ConfigParser.ReaderType.ROW_SCAN : ConfigParser.ReaderType.NONE;
    // Verbosity defaults to 1, and 3 or more turns debug on.
    this.debug = SettingsUtil.parseInt(properties.get("Verbosity"), 1) >= 3;
  }
}
