package ZallaNix;

/**
 * One token of SQL text: a word, a quoted name, a string, a number, a symbol, a ? parameter, or the end.
 */
public class SqlToken {
  public static final int WORD = 0;
  public static final int QUOTED = 1;
  public static final int STRING = 2;
  public static final int NUMBER = 3;
  public static final int SYMBOL = 4;
  public static final int PARAMETER = 5;
  public static final int END = 6;
  public static final SqlToken OPEN_PAREN = new SqlToken(SYMBOL, "(");
  public static final SqlToken CLOSE_PAREN = new SqlToken(SYMBOL, ")");

  public final int type;
  public final String text;

  public SqlToken(int type, String text) {
    this.type = type;
    this.text = text;
  }

  /**
   * @return whether this is an unquoted word or symbol with that text, without regard to case
   */
  public boolean is(String word) {
    // Quoted names and strings never match, so a quoted keyword is read as a name, not a keyword.
    return (type == WORD || type == SYMBOL) && text.equalsIgnoreCase(word);
  }

  public boolean matches(String word) {
    return is(word);
  }

  /**
   * @return whether this marks the end of the statement
   */
  public boolean isEnd() {
    return type == END;
  }

  public boolean equals(Object other) {
    // Unlike is, this compares text with case and needs the same type. A WORD and a QUOTED token
    // with the same text are not equal.
    return other instanceof SqlToken && ((SqlToken) other).type == type && ((SqlToken) other).text.equals(text);
  }

  public int hashCode() {
    // Hashing only the text stays consistent with equals, since equal tokens always share their
    // text.
    return text.hashCode();
  }

  public String toString() {
    // END has empty text, so it is named in error messages.
    return isEnd() ? "end of statement" : text;
  }
}
