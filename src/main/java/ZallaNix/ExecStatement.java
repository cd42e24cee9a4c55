/*
 * Parses EXEC, the procedure name and its arguments up to the statement's end or ";". The
 * procedure's name is kept in tableName.
 */
package ZallaNix;

/**
 * EXEC procedure [arguments], as INSERT ... EXEC names it.
 */
public class ExecStatement extends SqlStatement {
  private final ItemList<SqlExpression> arguments = new ItemList<SqlExpression>();

  public ExecStatement(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    super(driver);
    // Consumes the first word without checking it.
    parser.next();
    tableName = SqlParserHelper.parseColumnName(parser);
    while (parser.current().type != SqlToken.END && !parser.current().is(";")) {
      arguments.add(SqlParserHelper.parseValue(parser, driver));
      // Commas are optional, so arguments separated only by spaces are read the same way.
      if (parser.current().is(",")) {
        parser.next();
      }
    }
  }

  /**
   * @return the procedure's name
   */
  public String getProcedureName() {
    return tableName;
  }

  public ItemList<SqlExpression> getArguments() {
    return arguments;
  }
}
