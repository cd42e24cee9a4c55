package ZallaNix;

/**
 * A SELECT as the parser makes it, under the name the UPDATE statement uses.
 */
public class SelectQuery extends SelectStatement {
  public SelectQuery(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    // The parsing is all in SelectStatement; this only gives it the other name.
    super(parser, driver);
  }
}
