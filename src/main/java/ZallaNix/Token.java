package ZallaNix;

/**
 * A token of SQL text: its kind and text.
 */
public class Token {
  public static final SqlToken LIST_OPEN = new SqlToken(SqlToken.SYMBOL, "(");
  public static final SqlToken LIST_CLOSE = new SqlToken(SqlToken.SYMBOL, ")");

  public final int type;
  public final String text;

  public Token(int type, String text) {
    this.type = type;
    this.text = text;
  }

  /**
   * @return whether this is an unquoted word or symbol with that text, without regard to case
   */
  public boolean is(String word) {
    return (type == SqlToken.WORD || type == SqlToken.SYMBOL) && text.equalsIgnoreCase(word);
  }

  public boolean matches(String word) {
    return is(word);
  }

  /**
   * @return whether this marks the end of the statement
   */
  public boolean isEnd() {
    return type == SqlToken.END;
  }

  public boolean equals(Object other) {
    return other instanceof Token && ((Token) other).type == type && ((Token) other).text.equals(text);
  }

  public int hashCode() {
    return text.hashCode();
  }

  public String toString() {
    return isEnd() ? "end of statement" : text;
  }
}
