package ZallaNix;

import java.util.ArrayList;
import java.util.List;

/**
 * What the parser is given besides the text: the values bound to the statement's ? parameters, taken
 * in order as the parser meets them.
 */
public class SqlDriver {
  private final List<Object> parameters;
  /**
   * Counts the parameters taken so far; it is also the index the next call reads.
   */
  private int used;

  public SqlDriver() {
    // An empty list, so the first ? parameter throws ScriptSyntaxException.
    this(new ArrayList<Object>());
  }

  public SqlDriver(List<Object> parameters) {
    // The list is kept by reference, not copied, so values added later are still seen.
    this.parameters = parameters;
  }

  /**
   * @return the next parameter as a literal
   * @throws ScriptSyntaxException when no value was bound to it
   */
  public Literal nextParameter() throws ScriptSyntaxException {
    if (used >= parameters.size()) {
      // The message counts from 1: a third ? with two values bound reports parameter 3.
      throw new ScriptSyntaxException("No value was bound to parameter " + (used + 1) + ".");
    }
    Object value = parameters.get(used++);
    if (value == null) {
      return new Literal(LiteralType.NULL, null);
    }
    if (value instanceof Number) {
      // Any Number keeps its toString text, such as 2.5 or 10.
      return new Literal(LiteralType.NUMBER, value.toString());
    }
    // Anything that is not a Number or a Boolean becomes a STRING of its toString text.
    return new Literal(value instanceof Boolean ? LiteralType.BOOLEAN : LiteralType.STRING, value.toString());
  }

  /**
   * Writes an ALTER TABLE action as SQL text: ADD, ALTER and DROP a column, RENAME the table or a
   * column; a dialect writes the actions its database words otherwise.
   */
  public String render(SqlAction action) throws Exception {
    if (!(action instanceof AlterTableAction)) {
      throw new DriverException("SqlDialect", "Only ALTER TABLE actions are written.");
    }
    AlterTableAction alter = (AlterTableAction) action;
    IdentifierQuoter quoter = IdentifierQuoter.DOUBLE_QUOTES;
    switch (alter.getActionType()) {
      case ADD_COLUMN:
      case ALTER_COLUMN:
      case DROP_COLUMN:
        StringBuilder out = new StringBuilder();
        for (Object item : alter.getColumns()) {
          ColumnDefinition column = (ColumnDefinition) item;
          // Two dropped columns give ' DROP COLUMN "a", DROP COLUMN "b"'; a comma goes before
          // every item after the first.
          out.append(out.length() > 0 ? "," : "").append(' ').append(alter.getActionType().name().replace("_COLUMN", "")).append(" COLUMN ")
              .append(quoter.quote(IdentifierUtil.escape(column.name, quoter)));
          // DROP writes only the name; ADD and ALTER also write the SQL type.
          if (alter.getActionType() != AlterType.DROP_COLUMN) {
            out.append(' ').append(TypeMapper.toSqlType(column.dataType, column.size, column.scale));
          }
        }
        return out.toString();
      case RENAME_TABLE:
        return " RENAME TO " + TableNameFormatter.create().format(((RenameTableAction) alter).getNewTable());
      default:
        // Every remaining action type is read as a column rename.
        RenameColumnAction rename = (RenameColumnAction) alter;
        return " RENAME COLUMN " + quoter.quote(IdentifierUtil.escape(rename.getOldColumn().getName(), quoter)) + " TO "
            + quoter.quote(IdentifierUtil.escape(rename.getNewColumn().getName(), quoter));
    }
  }

  /**
   * @return the row limit as the database writes it before the select list: here none, as the
   *         limit goes at the end of the statement in standard SQL
   */
  public String renderTop(Expression topExp, Expression skipExp) throws Exception {
    return "";
  }
}
