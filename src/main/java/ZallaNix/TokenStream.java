package ZallaNix;

/**
 * The tokenizer as the parser makes it, under the name the MERGE statement uses.
 */
public class TokenStream extends SqlTokenizer {
  public TokenStream(String sql) throws ScriptSyntaxException {
    // The text is split here, as SqlTokenizer does.
    super(sql);
  }
}
