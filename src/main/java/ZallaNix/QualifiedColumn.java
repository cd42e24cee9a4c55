/*
 * Plain holder for a column name with its table, schema and alias.
 */
package ZallaNix;

class QualifiedColumn
{
  String tableName;
  String schemaName;
  String alias;
  String columnName;
}
