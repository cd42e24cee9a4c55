/*
 * Rewrites parsed SQL by dropping the configured name qualifiers from columns and tables and by
 * turning numbered view references into resolved names. ViewNameResolver decodes flags from the
 * database part and resolves the numbers. The base SqlRewriter handles other nodes and the final
 * table and view rewriting.
 */
package ZallaNix;

public class PartitionRewriter extends SqlRewriter
{
  protected ViewNameResolver rewriter = null;
  private boolean stripSchema = false;
  private boolean stripTable = false;
  
  public PartitionRewriter(ViewNameResolver rewriter, boolean stripSchema, boolean stripTables)
  {
    this.rewriter = rewriter;
    this.stripSchema = stripSchema;
    this.stripTable = stripTables;
  }
  
  @Override
  protected SqlColumn rewriteColumn(SqlColumn col)
    throws Exception
  {
    SqlColumn result = col;
    // Star and plain columns get their table reference stripped and are rebuilt with the same
    // name, alias and value; other kinds go to the base rewriter.
    if ((col instanceof SqlStarColumn)) {
      result = new SqlStarColumn(stripNames(((SqlStarColumn)col).getTable()));
    } else if ((col instanceof SqlColumnNode)) {
      SqlColumnNode column = (SqlColumnNode)col;
      if (column.hasAlias()) {
        result = new SqlColumnNode(stripNames(column.getTable()), column.getName(), column.getAlias(), column.getValue());
      } else{
        result = new SqlColumnNode(stripNames(column.getTable()), column.getName(), column.getValue());}
    } else {
      result = super.rewriteColumn(col);}
    return result;
  }
  
  @Override
  protected TableName rewriteTable(TableName table)
    throws Exception
  {
    return super.rewriteTable(stripNames(table));
  }
  
  @Override
  protected ViewReference rewriteView(ViewReference columns)
    throws Exception
  {
    // References without a database part pass through unchanged.
    if (!Utils.isEmpty(columns.database)) {
      int flag = ViewNameResolver.parseFlags(columns.database);
      boolean isPartitioned = ViewNameResolver.isPartitioned(flag);
      String[] names;
      // With the single-level flag, the document number also serves as the second layer and the
      // view is cleared; e.g. document "2" resolves with layer1 -1 and layer2 2.
      if (ViewNameResolver.isSingleLevel(flag))
      {
        names = resolveNames(columns.database, columns.document, null, columns.document, isPartitioned);
        columns.database = names[0];
        columns.document = names[2];
        columns.view = "";
      }
      else
      {
        names = resolveNames(columns.database, columns.document, columns.document, columns.view, isPartitioned);
        columns.database = names[0];
        columns.document = names[1];
        columns.view = names[2];
      }
    }
    return super.rewriteView(columns);
  }
  
  protected String[] resolveNames(String database, String documentName, String layer1, String layer2, boolean isPartitioned)
    throws Exception
  {
    // Non-numeric parts become -1, e.g. a null layer1, and the resolved string is split back into
    // names using the same numbers.
    int documentNumber = Utils.parseInt(documentName, -1);
    int layer1Number = Utils.parseInt(layer1, -1);
    int layer2Number = Utils.parseInt(layer2, -1);
    return ViewNameResolver.splitNames(rewriter.resolve(database, documentNumber, layer1Number, layer2Number, isPartitioned), documentNumber, layer1Number, layer2Number);
  }
  
  private TableName stripNames(TableName table)
  {
    if (table != null)
    {
      String schema = table.getCatalog();
      String tablename = table.getSchema();
      // A part is cleared when its flag is set and kept when it is false.
      if (stripSchema) {
        schema = null;
      }
      if (stripTable) {
        tablename = null;
      }
      // A new reference is built only when a part changed, copying the alias, link, options,
      // hints, partition, index and flags.
      if ((!Utils.equalsIgnoreCase(schema, table.getCatalog())) || (!Utils.equalsIgnoreCase(tablename, table.getSchema()))) {
        table = TableName.builder(schema, tablename, table.getName()).alias(table.getAlias()).with(table.getLinkName()).with(table.getOptions()).with(table.getHints()).with(table.getPartition()).with(table.getIndex()).with(table.getFlags()).build();
      }
    }
    return table;
  }
}
