package ZallaNix;

/**
 * A CREATE TABLE statement, as QueryBuilder reads it.
 */
public interface IQueryCreateTableStatement {
  ItemList<ColumnDefinition> getColumnDefinitions();
}
