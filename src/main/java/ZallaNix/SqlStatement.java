package ZallaNix;

/**
 * A statement under the name INSERT, UPDATE and MERGE extend.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class SqlStatement extends QueryStatement {
  protected SqlStatement(SqlDriver driver) {
    super(driver);
  }

  /**
   * Takes the other statement's state, copying its lists so changes to one don't reach the other.
   */
  protected void copyFrom(SqlStatement source) {
    driver = source.driver;
    // The name is taken as is, not cloned, so both statements hold the same object.
    tableName = source.tableName;
    // table and where may be null and stay null. The lists are cloned without a check, so source
    // must have all of them set.
    table = source.table == null ? null : (TableReference) source.table.clone();
    tableReferences = (ItemList<TableReference>) source.tableReferences.clone();
    joins = (ItemList) source.joins.clone();
    items = (NodeList) source.items.clone();
    where = source.where == null ? null : (SqlCondition) source.where.clone();
  }
}
