package ZallaNix;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits SQL text into tokens and walks them: current (or peek) is the next token to read, next
 * reads it.
 */
public class SqlTokenizer {
  private final List<SqlToken> tokens = new ArrayList<SqlToken>();
  private int position;

  /**
   * The whole text is split up front. The list always ends with one END token.
   */
  public SqlTokenizer(String sql) throws ScriptSyntaxException {
    int i = 0;
    while (i < sql.length()) {
      char c = sql.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
      } else if (c == '\'' || c == '"' || c == '[' || c == '`') {
        // [ closes with ]; every other quote closes with itself.
        char close = c == '[' ? ']' : c;
        StringBuilder text = new StringBuilder();
        int j = i + 1;
        for (; ; j++) {
          // The text ended before the closing character.
          if (j >= sql.length()) {
            throw new ScriptSyntaxException("Unclosed quotation mark after '" + sql.substring(i) + "'.");
          }
          if (sql.charAt(j) == close) {
            // A doubled closing character stands for one, so 'it''s' gives it's.
            if (j + 1 < sql.length() && sql.charAt(j + 1) == close) {
              j++;
            } else {
              break;
            }
          }
          text.append(sql.charAt(j));
        }
        // Single quotes make a STRING; ", [ and ` make a QUOTED name. The quotes are not kept in
        // the text.
        tokens.add(new SqlToken(c == '\'' ? SqlToken.STRING : SqlToken.QUOTED, text.toString()));
        i = j + 1;
      } else if (Character.isDigit(c) || (c == '.' && i + 1 < sql.length() && Character.isDigit(sql.charAt(i + 1)))) {
        int j = i;
        while (j < sql.length() && (Character.isDigit(sql.charAt(j)) || sql.charAt(j) == '.'
            || ((sql.charAt(j) == 'e' || sql.charAt(j) == 'E') && j > i))) {
          j++;
        }
        tokens.add(new SqlToken(SqlToken.NUMBER, sql.substring(i, j)));
        i = j;
      } else if (Character.isLetter(c) || c == '_' || c == '@' || c == '$') {
        int j = i;
        // # may follow but not start a word, so a leading # reaches the symbol branch and throws.
        while (j < sql.length() && (Character.isLetterOrDigit(sql.charAt(j)) || "_@$#".indexOf(sql.charAt(j)) >= 0)) {
          j++;
        }
        tokens.add(new SqlToken(SqlToken.WORD, sql.substring(i, j)));
        i = j;
      } else if (c == '?') {
        tokens.add(new SqlToken(SqlToken.PARAMETER, "?"));
        i++;
      } else {
        // At the last character there is no pair, so only the single character is tried.
        String two = i + 1 < sql.length() ? sql.substring(i, i + 2) : "";
        // <>, !=, <= and >= are taken whole; anything else is one character.
        String symbol = two.equals("<>") || two.equals("!=") || two.equals("<=") || two.equals(">=") ? two : String.valueOf(c);
        // Any character outside this set is a syntax error.
        if ("()<>=!,.*;+-/".indexOf(symbol.charAt(0)) < 0) {
          throw new ScriptSyntaxException("Incorrect syntax near '" + symbol + "'.");
        }
        tokens.add(new SqlToken(SqlToken.SYMBOL, symbol));
        i += symbol.length();
      }
    }
    // END is the last entry, so current() and lookAhead always have a token to return.
    tokens.add(new SqlToken(SqlToken.END, ""));
  }

  /**
   * @return the token to read next, without reading it
   */
  public SqlToken current() {
    return tokens.get(position);
  }

  public SqlToken peek() {
    return current();
  }

  /**
   * Reads the current token.
   * @return the token read
   */
  public SqlToken next() {
    SqlToken token = tokens.get(position);
    // Reading past the end keeps returning END without moving.
    if (token.type != SqlToken.END) {
      position++;
    }
    return token;
  }

  /**
   * @return the next count tokens, without reading them
   */
  public SqlToken[] lookAhead(int count) {
    SqlToken[] ahead = new SqlToken[count];
    for (int i = 0; i < count; i++) {
      // Places past the end give END, so count may be larger than the tokens left.
      ahead[i] = tokens.get(Math.min(position + i, tokens.size() - 1));
    }
    return ahead;
  }

  /**
   * Reads the current token, which must be the word or symbol given.
   */
  public SqlToken expect(String text) throws ScriptSyntaxException {
    if (!current().is(text)) {
      throw error("Expected '" + text + "' but found '" + current() + "'.");
    }
    return next();
  }

  public SqlToken require(String text) throws ScriptSyntaxException {
    return expect(text);
  }

  /**
   * @return the text of the token to read next
   */
  public String currentText() {
    return current().toString();
  }

  /**
   * @return a syntax error with the message
   */
  public ScriptSyntaxException error(String message) {
    return new ScriptSyntaxException(message);
  }

  public ScriptSyntaxException syntaxError(String message) {
    return error(message);
  }

  /**
   * @return whether the text held no tokens
   */
  public boolean isEmpty() {
    // Only END is present: the text was empty or all whitespace.
    return tokens.size() == 1;
  }

  /**
   * @return the index of the current token
   */
  public int position() {
    return position;
  }

  /**
   * Goes back or forth to the token at that index.
   */
  public void seek(int position) {
    // Any index is taken. Pass one that position() returned, since current() past END throws.
    this.position = position;
  }
}
