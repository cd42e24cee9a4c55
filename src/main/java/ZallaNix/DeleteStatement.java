/*
 * Parses DELETE with an optional FROM, a table and an optional WHERE.
 */
package ZallaNix;

/**
 * DELETE FROM table [WHERE condition].
 */
public class DeleteStatement extends SqlStatement {
  public DeleteStatement(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    super(driver);
    parser.expect("DELETE");
    if (parser.current().is("FROM")) {
      parser.next();
    }
    table = SqlParserHelper.parseTableRef(parser, driver);
    tableName = table.getName();
    where = SqlParserHelper.parseWhere(parser, this);
    if (where != null) {
      // Drops the table's name and alias from column references, so the condition names plain
      // columns.
      SqlParserHelper.stripQualifiers(where, new String[] { tableName, table.getAlias() });
    }
  }
}
