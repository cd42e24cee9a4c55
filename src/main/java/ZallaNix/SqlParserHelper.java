/*
 * Turns a statement's text into a statement tree by recursive descent over a token stream: parse
 * picks the statement class from the first word, and those classes, given the same stream, call
 * back into the static readers here for names, values, conditions, tables and column lists.
 * Conditions bind OR loosest, then AND, then NOT, with comparisons below them, and each level
 * calls the next tighter one. The driver is passed through every reader, so each ? takes the next
 * bound value in reading order. Readers peek with lookAhead, whose first entry is the current
 * token, and consume with next.
 */
package ZallaNix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SQL parser: reads a statement's text into the statement tree.
 */
public class SqlParserHelper {
  /**
   * Words that can't stand as bare names or aliases; isKeyword upper-cases a token before the
   * lookup, so select and Select match too, while a quoted [select] is not a WORD token and
   * passes.
   */
  private static final List<String> KEYWORDS = Arrays.asList("SELECT", "FROM", "WHERE", "ORDER", "BY", "AND", "OR",
      "NOT", "LIKE", "IN", "AS", "ASC", "DESC", "INSERT", "INTO", "VALUES", "UPDATE", "SET", "DELETE", "CREATE",
      "TABLE", "MERGE", "USING", "ON", "WHEN", "MATCHED", "THEN", "NULL", "IS");

  /**
   * Parses one statement.
   * @param driver holds the values of the ? parameters
   */
  public static QueryStatement parse(String sql, SqlDriver driver) throws Exception {
    TokenStream parser = new TokenStream(sql);
    QueryStatement statement;
    // The first token alone picks the statement class; UPDATE needs the driver to be a SqlDialect
    // and MERGE a ParserContext, else the cast throws ClassCastException.
    if (parser.current().is("SELECT")) {
      statement = new SelectQuery(parser, driver);
    } else if (parser.current().is("INSERT")) {
      statement = new InsertStatement(parser, driver);
    } else if (parser.current().is("UPDATE")) {
      statement = new UpdateStatement(parser, (SqlDialect) driver);
    } else if (parser.current().is("DELETE")) {
      statement = new DeleteStatement(parser, driver);
    } else if (parser.current().is("MERGE")) {
      statement = new MergeStatement(parser, (ParserContext) driver);
    } else if (parser.current().is("CREATE")) {
      statement = new CreateTableStatement(parser, driver);
    } else {
      throw parser.error("Incorrect syntax near '" + parser.currentText() + "'.");
    }
    // Runs after the statement class has read its clauses, so any token left over besides one
    // semicolon fails the parse.
    parseEnd(parser);
    // The text is stored only once parsing has succeeded.
    statement.sql = sql;
    return statement;
  }

  static boolean isKeyword(SqlToken token) {
    return token.type == SqlToken.WORD && KEYWORDS.contains(token.text.toUpperCase());
  }

  /**
   * Passes null as the statement, which parseTrailer never reads.
   */
  static void parseEnd(SqlTokenizer parser) throws ScriptSyntaxException {
    parseTrailer(null, parser);
  }

  /**
   * Reads a name: a word or a quoted name, with its dotted parts, such as addr.city or [addr.city].
   */
  static String parseColumnName(SqlTokenizer parser) throws ScriptSyntaxException {
    // Joins dotted parts with single dots: addr . city reads as addr.city.
    StringBuilder name = new StringBuilder(parseName(parser));
    while (parser.current().is(".")) {
      parser.next();
      name.append('.').append(parseName(parser));
    }
    return name.toString();
  }

  private static String parseName(SqlTokenizer parser) throws ScriptSyntaxException {
    SqlToken token = parser.current();
    // Quoted names are taken whatever their text, bare words only when they aren't keywords, so a
    // column called from must be quoted.
    if (token.type != SqlToken.QUOTED && (token.type != SqlToken.WORD || isKeyword(token))) {
      throw parser.error("Expected a name but found '" + token + "'.");
    }
    return parser.next().text;
  }

  /**
   * Reads *, a function call or a column, each with an optional alias.
   */
  static SelectItem parseSelectItem(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    SelectItem item;
    // A star becomes a star column with no table; the alias check below still runs for it.
    if (parser.current().is("*")) {
      parser.next();
      item = new SqlStarColumn(null);
    } else {
      Expression value = parseValue(parser, driver);
      // Values whose node class isn't a SelectItem are refused here.
      if (!(value instanceof SelectItem)) {
        throw parser.error("Incorrect syntax near '" + parser.currentText() + "': a select list takes columns and functions.");
      }
      item = (SelectItem) value;
    }
    // An alias follows AS, or stands bare when the next token is a quoted name or a non-keyword
    // word: in price p FROM t the alias is p, while in price FROM t the keyword stops it.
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
  static Expression parseValue(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    // The checks run in order, so NULL, TRUE and FALSE are taken as literals before the function
    // test, and a token that matches none falls through to a column name.
    SqlToken token = parser.current();
    if (token.type == SqlToken.STRING) {
      return new Literal(LiteralType.STRING, parser.next().text);
    }
    // A minus counts as a sign only when a number follows it; - 5 gives the literal text -5, and a
    // minus before anything else falls through.
    if (token.type == SqlToken.NUMBER || (token.is("-") && parser.lookAhead(2)[1].type == SqlToken.NUMBER)) {
      String sign = token.is("-") ? parser.next().text : "";
      return new Literal(LiteralType.NUMBER, sign + parser.next().text);
    }
    if (token.type == SqlToken.PARAMETER) {
      parser.next();
      // Each ? takes the next bound value, so the parameters must be listed in the order the
      // reader meets the placeholders.
      return driver.nextParameter();
    }
    if (token.is("NULL")) {
      parser.next();
      return new Literal(LiteralType.NULL, null);
    }
    if (token.is("TRUE") || token.is("FALSE")) {
      // The literal keeps the lower-cased text, TRUE becoming true.
      return new Literal(LiteralType.BOOLEAN, parser.next().text.toLowerCase());
    }
    // A word directly followed by an opening parenthesis is a call; index 0 of lookAhead is the
    // current token, so index 1 is the one after it.
    if (token.type == SqlToken.WORD && parser.lookAhead(2)[1].is("(")) {
      String name = parser.next().text;
      parser.next();
      List<SqlExpression> arguments = new ArrayList<SqlExpression>();
      // Arguments are read until one isn't followed by a comma: f() skips the loop, and f(a b)
      // stops after a and then fails at the expect for the closing parenthesis.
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
    // Any other token, keywords included, goes to parseColumnName, whose name check throws for a
    // token that can't be a name.
    return new ColumnExpression(parseColumnName(parser));
  }

  /**
   * Reads a condition: comparisons joined by AND, OR and NOT, with parentheses.
   */
  static Condition parseCondition(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    Expression condition = parseExpression(parser, driver);
    // A lone value such as price parses as an Expression but not a Condition, and is refused.
    if (!(condition instanceof Condition)) {
      throw parser.error("Expected a condition but found '" + parser.currentText() + "'.");
    }
    return (Condition) condition;
  }

  /**
   * Reads a condition, or a single value when no comparison follows it.
   */
  static Expression parseExpression(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    // OR binds loosest: a=1 OR b=2 AND c=3 reads as a=1 OR (b=2 AND c=3), and x OR y OR z nests to
    // the left.
    Expression left = parseAnd(parser, driver);
    while (parser.current().is("OR")) {
      parser.next();
      left = new LogicalExpression(asCondition(parser, left), LogicalOperator.Or, asCondition(parser, parseAnd(parser, driver)));
    }
    return left;
  }

  /**
   * Both sides of AND and OR and the operand of NOT must be conditions; this is where a bare value
   * inside a condition is refused.
   */
  private static Condition asCondition(SqlTokenizer parser, Expression expression) throws ScriptSyntaxException {
    if (!(expression instanceof Condition)) {
      throw parser.error("Expected a condition but found a value before '" + parser.currentText() + "'.");
    }
    return (Condition) expression;
  }

  private static Expression parseAnd(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    Expression left = parseNot(parser, driver);
    while (parser.current().is("AND")) {
      parser.next();
      left = new LogicalExpression(asCondition(parser, left), LogicalOperator.And, asCondition(parser, parseNot(parser, driver)));
    }
    return left;
  }

  private static Expression parseNot(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    // NOT recurses into itself, so NOT NOT a=1 nests two NotExpressions.
    if (parser.current().is("NOT")) {
      parser.next();
      return new NotExpression(asCondition(parser, parseNot(parser, driver)));
    }
    // Grouping parentheses leave no node of their own, as the tree's shape already holds the
    // grouping; a parenthesis followed by SELECT is not taken as grouping.
    if (parser.current().is("(") && !parser.lookAhead(2)[1].is("SELECT")) {
      parser.next();
      Expression inner = parseExpression(parser, driver);
      parser.expect(")");
      return inner;
    }
    Expression left = parseValue(parser, driver);
    // A NOT after a value can only start NOT IN or NOT LIKE; without it and without an operator
    // the value returns alone, which is how parseExpression yields plain values.
    boolean not = parser.current().is("NOT");
    if (not) {
      parser.next();
    } else if (!isOperator(parser.current())) {
      return left;
    }
    SqlToken token = parser.next();
    if (token.is("IN")) {
      parser.expect("(");
      List<LiteralValue> values = new ArrayList<LiteralValue>();
      // IN takes one or more values up to the closing parenthesis, each of which must be a
      // LiteralValue, so a column in the list fails; the next() in the loop test only consumes the
      // comma.
      do {
        Expression value = parseValue(parser, driver);
        if (!(value instanceof LiteralValue)) {
          throw parser.error("IN takes a list of values.");
        }
        values.add((LiteralValue) value);
      } while (parser.current().is(",") && parser.next() != null);
      parser.expect(")");
      // NOT IN has an operator of its own, while NOT LIKE below wraps the LIKE comparison in a
      // NotExpression.
      return new Comparison(left, not ? ComparisonOperator.NOT_IN : ComparisonOperator.IN, new ValueExpression(values));
    }
    if (token.is("LIKE")) {
      Condition like = new Comparison(left, ComparisonOperator.LIKE, parseValue(parser, driver));
      return not ? new NotExpression(like) : like;
    }
    // Walks the operators in declaration order and takes the first whose text matches the symbol;
    // != also maps to NOT_EQUAL, and the written symbol goes into the Comparison beside it. After
    // NOT no plain comparison is allowed, so a NOT = 1 ends in the error below.
    for (ComparisonOperator operator : ComparisonOperator.values()) {
      if (!not && token.type == SqlToken.SYMBOL && (token.text.equals(operator.text) || (token.text.equals("!=") && operator == ComparisonOperator.NOT_EQUAL))) {
        return new Comparison(left, operator, token.text, parseValue(parser, driver));
      }
    }
    throw parser.error("Incorrect syntax near '" + token + "'.");
  }

  private static boolean isOperator(SqlToken token) {
    // A symbol counts when its text occurs anywhere within the listed string, so this is a
    // substring test rather than a match against each operator.
    return token.is("IN") || token.is("LIKE") || (token.type == SqlToken.SYMBOL && "= <> != < <= > >=".contains(token.text));
  }

  static Expression parseExpression(SqlTokenizer parser, QueryStatement statement) throws ScriptSyntaxException {
    return parseExpression(parser, statement.driver);
  }

  /**
   * Reads WHERE and its condition, or nothing when no WHERE follows.
   * @return the condition, or null
   */
  static Condition parseWhere(SqlTokenizer parser, QueryStatement statement) throws ScriptSyntaxException {
    // Leaves the stream untouched when no WHERE comes and returns null, so callers can tell that
    // no filter was given.
    if (!parser.current().is("WHERE")) {
      return null;
    }
    parser.next();
    return parseCondition(parser, statement.driver);
  }

  /**
   * Requires that nothing but an optional semicolon follows.
   */
  static void parseTrailer(QueryStatement statement, SqlTokenizer parser) throws ScriptSyntaxException {
    // At most one semicolon is allowed: SELECT 1;; fails at the second.
    if (parser.current().is(";")) {
      parser.next();
    }
    if (!parser.current().isEnd()) {
      throw parser.error("Incorrect syntax near '" + parser.currentText() + "'.");
    }
  }

  /**
   * Makes the same check as parseTrailer, under another name.
   */
  static void parseTrailingClauses(QueryStatement statement, SqlTokenizer parser) throws ScriptSyntaxException {
    parseTrailer(statement, parser);
  }

  /**
   * Reads a table name, [catalog.][schema.]name, and its alias, with or without AS.
   */
  static TableSource parseTableRef(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    TableName name = parseTableName(parser, driver);
    // Copies the parsed parts into a fresh builder so that an alias can be added.
    TableName.Builder table = TableName.builder(name.getCatalog(), name.getSchema(), name.getName());
    if (parser.current().is("AS")) {
      parser.next();
      table.alias(parseName(parser));
    } else if (parser.current().type == SqlToken.QUOTED || (parser.current().type == SqlToken.WORD && !isKeyword(parser.current()))) {
      table.alias(parser.next().text);
    }
    return table.build();
  }

  /**
   * Reads [catalog.][schema.]name; a quoted part keeps its dots, as [db.design.view] does.
   */
  static TableName parseTableName(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    // At the end of the text the result is a name with all three parts null rather than an error.
    if (parser.current().isEnd()) {
      return TableName.builder(null, null, null).build();
    }
    List<String> names = new ArrayList<String>();
    names.add(parseName(parser));
    while (parser.current().is(".")) {
      parser.next();
      names.add(parseName(parser));
    }
    // Over three parts, the first two become catalog and schema and the rest are joined back with
    // dots as the name: a.b.c.d gives catalog a, schema b and name c.d.
    String[] parts = names.size() <= 3 ? names.toArray(new String[0])
        : new String[] { names.get(0), names.get(1), String.join(".", names.subList(2, names.size())) };
    // Two parts give schema and name, one gives the name alone.
    return parts.length == 3 ? TableName.builder(parts[0], parts[1], parts[2]).build()
        : parts.length == 2 ? TableName.builder(null, parts[0], parts[1]).build() : TableName.builder(null, null, parts[0]).build();
  }

  /**
   * Reads the table of a MERGE's INTO or USING part into the source statement.
   */
  static void parseTableSource(SqlDriver driver, SourceStatement source, SqlTokenizer parser) throws ScriptSyntaxException {
    // Sets the table, its name and its entry in the references together, so the three stay in
    // step.
    source.table = parseTableRef(parser, driver);
    source.tableName = source.table.getName();
    source.tableReferences.add(source.table);
  }

  /**
   * Reads the table an INSERT takes its rows from when it names one before VALUES.
   * @return the table, or null when VALUES follows
   */
  static TableSource parseTableSource(SqlTokenizer parser, QueryStatement statement) throws ScriptSyntaxException {
    // Only peeks: at VALUES nothing is consumed.
    return parser.current().is("VALUES") ? null : parseTableRef(parser, statement.driver);
  }

  /**
   * Reads the names of a column list up to, not including, the closing parenthesis.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  static NodeList parseColumnList(SqlTokenizer parser, QueryStatement statement) throws ScriptSyntaxException {
    NodeList columns = new NodeList();
    // Reads at least one name and stops at the first token that isn't a comma, leaving the closing
    // parenthesis for the caller.
    do {
      columns.add(new ColumnExpression(parseColumnName(parser)));
    } while (parser.current().is(",") && parser.next() != null);
    return columns;
  }

  /**
   * @return whether a SELECT, maybe in parentheses, comes next
   */
  static boolean startsSelect(SqlTokenizer parser) {
    // Peeks at two tokens without consuming either.
    SqlToken[] ahead = parser.lookAhead(2);
    return ahead[0].is("SELECT") || (ahead[0].is("(") && ahead[1].is("SELECT"));
  }

  /**
   * Reads a SELECT, maybe in parentheses.
   */
  static SelectQuery parseSelect(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    // The parentheses are optional, but once one is opened the closing one is required after the
    // SELECT.
    if (parser.current().is("(")) {
      parser.next();
      SelectQuery select = new SelectQuery(parser, driver);
      parser.expect(")");
      return select;
    }
    return new SelectQuery(parser, driver);
  }

  /**
   * Notes the tables a FROM names, without reading them.
   * @return the tables, or null when no FROM follows
   */
  static FromClause parseFromClause(SqlTokenizer parser, QueryStatement statement) {
    if (!parser.current().is("FROM")) {
      return null;
    }
    java.util.List<String> tables = new ArrayList<String>();
    // Scans a window of up to 64 tokens without moving the stream, so the caller still reads FROM
    // and the tables itself.
    SqlToken[] ahead = parser.lookAhead(64);
    // Starts after FROM and steps by two, name then comma: in FROM a, b WHERE, a sits at 1, a
    // comma at 2, b at 3, and WHERE at 4 ends the list as [a, b]. A keyword, a token that isn't a
    // name, or the end of the window also stops it.
    for (int i = 1; i + 1 < ahead.length && (ahead[i].type == SqlToken.WORD || ahead[i].type == SqlToken.QUOTED) && !isKeyword(ahead[i]); i += 2) {
      tables.add(ahead[i].text);
      if (!ahead[i + 1].is(",")) {
        break;
      }
    }
    return new FromClause(tables);
  }

  /**
   * Reads a comma list of tables into the collector.
   */
  static void parseTableList(SqlDriver driver, TableCollector tables, SqlTokenizer parser) throws ScriptSyntaxException {
    // Reads at least one table; the next() in the loop test just consumes each comma.
    do {
      tables.add(parseTableRef(parser, driver));
    } while (parser.current().is(",") && parser.next() != null);
  }

  static Expression parseValue(SqlTokenizer parser, QueryStatement statement) throws ScriptSyntaxException {
    return parseValue(parser, statement.driver);
  }

  /**
   * Drops the table name or alias before the columns of an item or condition.
   */
  static void stripQualifiers(SqlExpression node, String[] qualifiers) {
    // Walks the node tree: columns drop the qualifier, while functions, logical and NOT nodes and
    // comparisons recurse into their parts, and any other node, such as a literal, is left as it
    // is.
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
