package ZallaNix;

/**
 * One token of SQL text: a word, a quoted name, a string, a number, a symbol, a ? parameter, or the end.
 */
public class SqlToken extends Token {
  public static final int WORD = 0;
  public static final int QUOTED = 1;
  public static final int STRING = 2;
  public static final int NUMBER = 3;
  public static final int SYMBOL = 4;
  public static final int PARAMETER = 5;
  public static final int END = 6;
  public static final SqlToken OPEN_PAREN = new SqlToken(SYMBOL, "(");
  public static final SqlToken CLOSE_PAREN = new SqlToken(SYMBOL, ")");

  public SqlToken(int type, String text) {
    super(type, text);
  }
}
