package ZallaNix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SQL parser: reads a statement's text into the statement tree.
 */
public class SqlParserHelper {
  private static final List<String> KEYWORDS = Arrays.asList("SELECT", "FROM", "WHERE", "ORDER", "BY", "AND", "OR",
      "NOT", "LIKE", "IN", "AS", "ASC", "DESC", "INSERT", "INTO", "VALUES", "UPDATE", "SET", "DELETE", "CREATE",
      "TABLE", "MERGE", "USING", "ON", "WHEN", "MATCHED", "THEN", "NULL", "IS");

  /**
   * Parses one statement.
   * @param driver holds the values of the ? parameters
   */
  public static QueryStatement parse(String sql, SqlDriver driver) throws ScriptSyntaxException {
    SqlTokenizer parser = new SqlTokenizer(sql);
    if (parser.current().is("SELECT")) {
      return new SelectStatement(parser, driver);
    }
    throw parser.error("Incorrect syntax near '" + parser.currentText() + "'.");
  }

  static boolean isKeyword(SqlToken token) {
    return token.type == SqlToken.WORD && KEYWORDS.contains(token.text.toUpperCase());
  }

  /**
   * Requires the end of the statement, after an optional semicolon.
   */
  static void parseEnd(SqlTokenizer parser) throws ScriptSyntaxException {
    if (parser.current().is(";")) {
      parser.next();
    }
    if (parser.current().type != SqlToken.END) {
      throw parser.error("Incorrect syntax near '" + parser.currentText() + "'.");
    }
  }

  /**
   * Reads a name: a word or a quoted name, with its dotted parts, such as addr.city or [addr.city].
   */
  static String parseColumnName(SqlTokenizer parser) throws ScriptSyntaxException {
    StringBuilder name = new StringBuilder(parseName(parser));
    while (parser.current().is(".")) {
      parser.next();
      name.append('.').append(parseName(parser));
    }
    return name.toString();
  }

  private static String parseName(SqlTokenizer parser) throws ScriptSyntaxException {
    SqlToken token = parser.current();
    if (token.type != SqlToken.QUOTED && (token.type != SqlToken.WORD || isKeyword(token))) {
      throw parser.error("Expected a name but found '" + token + "'.");
    }
    return parser.next().text;
  }

  static String parseTableName(SqlTokenizer parser) throws ScriptSyntaxException {
    return parseName(parser);
  }

  /**
   * Reads *, a function call or a column, each with an optional alias.
   */
  static SelectItem parseSelectItem(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    SelectItem item;
    if (parser.current().is("*")) {
      parser.next();
      item = new WildcardItem();
    } else {
      SqlExpression value = parseValue(parser, driver);
      if (!(value instanceof SelectItem)) {
        throw parser.error("Incorrect syntax near '" + parser.currentText() + "': a select list takes columns and functions.");
      }
      item = (SelectItem) value;
    }
    if (parser.current().is("AS")) {
      parser.next();
      item.setAlias(parseName(parser));
    } else if (parser.current().type == SqlToken.QUOTED || (parser.current().type == SqlToken.WORD && !isKeyword(parser.current()))) {
      item.setAlias(parser.next().text);
    }
    return item;
  }

  /**
   * Reads a literal, a bound parameter, a function call or a column.
   */
  static SqlExpression parseValue(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    SqlToken token = parser.current();
    if (token.type == SqlToken.STRING) {
      return new LiteralValue(LiteralType.STRING, parser.next().text);
    }
    if (token.type == SqlToken.NUMBER || (token.is("-") && parser.lookAhead(2)[1].type == SqlToken.NUMBER)) {
      String sign = token.is("-") ? parser.next().text : "";
      return new LiteralValue(LiteralType.NUMBER, sign + parser.next().text);
    }
    if (token.type == SqlToken.PARAMETER) {
      parser.next();
      return driver.nextParameter();
    }
    if (token.is("NULL")) {
      parser.next();
      return new LiteralValue(LiteralType.NULL, null);
    }
    if (token.is("TRUE") || token.is("FALSE")) {
      return new LiteralValue(LiteralType.BOOLEAN, parser.next().text.toLowerCase());
    }
    if (token.type == SqlToken.WORD && parser.lookAhead(2)[1].is("(")) {
      String name = parser.next().text;
      parser.next();
      List<SqlExpression> arguments = new ArrayList<SqlExpression>();
      while (!parser.current().is(")")) {
        arguments.add(parseValue(parser, driver));
        if (!parser.current().is(",")) {
          break;
        }
        parser.next();
      }
      parser.expect(")");
      return new FunctionItem(name, arguments);
    }
    if (token.type == SqlToken.END) {
      throw parser.error("Expected a value but the statement ended.");
    }
    return new ColumnReference(parseColumnName(parser));
  }

  /**
   * Reads a condition: comparisons joined by AND, OR and NOT, with parentheses.
   */
  static FilterCondition parseCondition(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    FilterCondition left = parseAnd(parser, driver);
    while (parser.current().is("OR")) {
      parser.next();
      left = new LogicalExpression(left, LogicalOperator.Or, parseAnd(parser, driver));
    }
    return left;
  }

  private static FilterCondition parseAnd(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    FilterCondition left = parseNot(parser, driver);
    while (parser.current().is("AND")) {
      parser.next();
      left = new LogicalExpression(left, LogicalOperator.And, parseNot(parser, driver));
    }
    return left;
  }

  private static FilterCondition parseNot(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    if (parser.current().is("NOT")) {
      parser.next();
      return new NotExpression(parseNot(parser, driver));
    }
    if (parser.current().is("(")) {
      parser.next();
      FilterCondition inner = parseCondition(parser, driver);
      parser.expect(")");
      return inner;
    }
    SqlExpression left = parseValue(parser, driver);
    boolean not = parser.current().is("NOT");
    if (not) {
      parser.next();
    }
    SqlToken token = parser.next();
    if (token.is("IN")) {
      parser.expect("(");
      List<LiteralValue> values = new ArrayList<LiteralValue>();
      do {
        SqlExpression value = parseValue(parser, driver);
        if (!(value instanceof LiteralValue)) {
          throw parser.error("IN takes a list of values.");
        }
        values.add((LiteralValue) value);
      } while (parser.current().is(",") && parser.next() != null);
      parser.expect(")");
      return new ComparisonExpression(left, not ? ComparisonOperator.NOT_IN : ComparisonOperator.IN, new ValueExpression(values));
    }
    if (token.is("LIKE")) {
      FilterCondition like = new ComparisonExpression(left, ComparisonOperator.LIKE, parseValue(parser, driver));
      return not ? new NotExpression(like) : like;
    }
    for (ComparisonOperator operator : ComparisonOperator.values()) {
      if (!not && token.type == SqlToken.SYMBOL && (token.text.equals(operator.text) || (token.text.equals("!=") && operator == ComparisonOperator.NOT_EQUAL))) {
        return new ComparisonExpression(left, operator, parseValue(parser, driver));
      }
    }
    throw parser.error("Incorrect syntax near '" + token + "'.");
  }

  /**
   * Drops the table name or alias before the columns of an item or condition.
   */
  static void stripQualifiers(SqlExpression node, String[] qualifiers) {
    if (node instanceof ColumnReference) {
      ((ColumnReference) node).stripQualifier(qualifiers);
    } else if (node instanceof FunctionItem) {
      for (SqlExpression argument : ((FunctionItem) node).getArguments()) {
        stripQualifiers(argument, qualifiers);
      }
    } else if (node instanceof LogicalExpression) {
      stripQualifiers(((LogicalExpression) node).getLeft(), qualifiers);
      stripQualifiers(((LogicalExpression) node).getRight(), qualifiers);
    } else if (node instanceof NotExpression) {
      stripQualifiers(((NotExpression) node).getOperand(), qualifiers);
    } else if (node instanceof ComparisonExpression) {
      stripQualifiers(((ComparisonExpression) node).getLeft(), qualifiers);
      stripQualifiers(((ComparisonExpression) node).getRight(), qualifiers);
    }
  }
}
