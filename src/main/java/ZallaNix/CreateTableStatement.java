/*
 * Parses CREATE TABLE into a table reference and a list of column definitions, each holding a
 * name, a java.sql.Types code and a size. When no parenthesised list follows the table name, the
 * statement keeps no columns.
 */
package ZallaNix;

import java.sql.Types;

/**
 * CREATE TABLE name (column type [(size)] [other words], ...).
 */
public class CreateTableStatement extends SqlStatement implements IQueryCreateTableStatement {
  private final ItemList<ColumnDefinition> definitions = new ItemList<ColumnDefinition>();

  public CreateTableStatement(SqlTokenizer parser, SqlDriver driver) throws ScriptSyntaxException {
    super(driver);
    parser.expect("CREATE");
    parser.expect("TABLE");
    table = SqlParserHelper.parseTableRef(parser, driver);
    tableName = table.getName();
    if (!parser.current().is("(")) {
      return;
    }
    parser.next();
    do {
      String name = SqlParserHelper.parseColumnName(parser);
      // A column with no type word reads as varchar.
      String type = parser.current().type == SqlToken.WORD ? parser.next().text : "varchar";
      // The size stays 2000 when the type has no (size) after it.
      int size = 2000;
      if (parser.current().is("(")) {
        parser.next();
        // Only the first number counts: for decimal(10,2) the size is 10, and ",2" is skipped up
        // to the ")".
        size = Integer.parseInt(parser.next().text);
        while (!parser.current().is(")")) {
          parser.next();
        }
        parser.next();
      }
      // Words after the type, such as NOT NULL, are skipped; the column ends at "," or ")".
      while (!parser.current().is(",") && !parser.current().is(")")) {
        if (parser.next().isEnd()) {
          throw parser.error("Expected ')' but the statement ended.");
        }
      }
      definitions.add(new ColumnDefinition(name, typeOf(type), size));
    } while (parser.current().is(",") && parser.next() != null);
    parser.expect(")");
  }

  /**
   * Maps aliases first: int gives INTEGER, float/real/decimal/numeric give DOUBLE, and bool/bit
   * give BOOLEAN. Other names go to ConfigParser.typeOf, which gives VARCHAR for names it does not
   * know.
   */
  private static int typeOf(String type) {
    switch (type.toLowerCase()) {
      case "int":
        return Types.INTEGER;
      case "float":
      case "real":
      case "decimal":
      case "numeric":
        return Types.DOUBLE;
      case "bool":
      case "bit":
        return Types.BOOLEAN;
      case "date":
        return Types.DATE;
      case "datetime":
        return Types.TIMESTAMP;
      default:
        return ConfigParser.typeOf(type);
    }
  }

  public ItemList<ColumnDefinition> getColumnDefinitions() {
    return definitions;
  }
}
