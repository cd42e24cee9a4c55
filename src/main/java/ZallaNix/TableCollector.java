package ZallaNix;

/**
 * Gathers the tables of a table list.
 */
public class TableCollector {
  private final QueryStatement statement;
  /**
   * Tables are kept in the order added, duplicates included. getTables gives this same list.
   */
  private final NodeList<TableRef> tables = new NodeList<TableRef>();

  /**
   * @param statement the statement the tables belong to, or null
   */
  public TableCollector(QueryStatement statement) {
    this.statement = statement;
  }

  public void add(TableRef table) {
    tables.add(table);
  }

  public NodeList<TableRef> getTables() {
    return tables;
  }

  public QueryStatement getStatement() {
    return statement;
  }
}
