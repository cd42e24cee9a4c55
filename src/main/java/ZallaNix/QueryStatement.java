package ZallaNix;

/**
 * A parsed statement: the table it works on, its items (select list, or the columns and values it
 * writes), its WHERE condition and the other tables it joins.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class QueryStatement extends Expression {
  protected SqlDriver driver;
  protected String tableName;
  protected TableReference table;
  protected ItemList<TableReference> tableReferences = new ItemList<TableReference>();
  protected ItemList joins = new ItemList();
  protected NodeList items = new NodeList();
  protected SqlCondition where;
  protected String sql;

  protected QueryStatement(SqlDriver driver) {
    this.driver = driver;
  }

  public String getTableName() {
    return tableName;
  }

  public TableReference getTable() {
    return table;
  }

  public ItemList<TableReference> getTableReferences() {
    return tableReferences;
  }

  public ItemList getJoins() {
    return joins;
  }

  /**
   * @return the select list, or the columns an INSERT or UPDATE writes with their values
   */
  public ItemList<SelectItem> getItems() {
    NodeList assignments = getUpdateColumns();
    // An UPDATE's assignments take the place of the items; every other statement gives the items
    // list.
    return assignments != null ? assignments : (ItemList) getColumns();
  }

  public SqlList<SqlColumn> getColumns() {
    return items;
  }

  public void setColumns(SqlList<SqlColumn> value) {
    // The values are copied into a new list, so later changes to value do not reach the statement.
    items = new NodeList();
    items.addAll(value);
  }

  /**
   * @return the columns an UPDATE sets, or null for other statements
   */
  public NodeList<ColumnRef> getUpdateColumns() {
    return null;
  }

  public void setUpdateColumns(NodeList<ColumnRef> columns) {
    // UPDATE columns are stored as the items, so getColumns returns them too.
    setColumns((SqlList) columns);
  }

  public SqlCondition getWhere() {
    return where;
  }

  public void setWhere(SqlCondition where) {
    this.where = where;
  }

  /**
   * ANDs the condition onto the WHERE condition.
   */
  public void addWhere(SqlCondition condition) {
    where = where == null ? condition : new SqlLogicalCondition(where, LogicalOperator.And, condition);
  }

  public Condition getWhereClause() {
    // Throws ClassCastException when the WHERE condition is not a Condition.
    return (Condition) getWhere();
  }

  public void setWhereClause(Condition where) {
    setWhere(where);
  }

  public void addWhereClause(Condition condition) {
    addWhere(condition);
  }

  /**
   * @return the table of that name or alias, without regard to case, or null
   */
  public TableReference findTable(String name) {
    // The joined references are searched first; the main table only matches if none of them does.
    for (TableReference reference : tableReferences) {
      if (SettingsUtil.namesEqual(reference.getName(), name) || SettingsUtil.namesEqual(reference.getAlias(), name)) {
        return reference;
      }
    }
    return table != null && (SettingsUtil.namesEqual(table.getName(), name) || SettingsUtil.namesEqual(table.getAlias(), name)) ? table : null;
  }

  public void bindParameters(ParameterSet parameters) throws Exception {
    // Only placeholders in the WHERE condition are bound here.
    if (where != null) {
      where.bindParameters(parameters);
    }
  }

  /**
   * Shows the visitor this statement, its table, items and condition.
   */
  public void accept(SqlVisitor visitor) throws Exception {
    // Visit order is the statement, its table, its items, then WHERE, which may be null.
    visitor.visit(this);
    visitor.visitTable(table);
    for (Object item : getItems()) {
      visitor.visit(item);
    }
    visitor.visit(getWhere());
  }

  public void accept(StatementVisitor visitor) throws Exception {
    accept((SqlVisitor) visitor);
  }

  /**
   * @return the SQL text the statement was parsed from, or null
   */
  public String getSql() {
    return sql;
  }

  /**
   * @return the catalog the statement's table names, or null
   */
  public CatalogReference getCatalog() {
    // The catalog is built from the table's catalog alone; the other name parts are null.
    return table == null || table.getCatalog() == null ? null : TableName.builder(null, null, table.getCatalog()).build();
  }
}
