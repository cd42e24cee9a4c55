/*
 * Renders SQL fragments for a dialect that quotes identifiers in square brackets. render builds
 * four ALTER TABLE clauses itself: alter column, drop column, rename table and rename column. Each
 * returns a fragment starting with a space, such as " DROP [col]", and every other action goes to
 * the base dialect. renderTop builds a TOP clause with an optional 1-based START AT offset.
 */
package ZallaNix;

class SqlAnywhereDialect extends SqlDialect {

    /**
     * Wraps each identifier as [name] through the "[%s]" pattern; names are escaped with this same
     * quoter before wrapping.
     */
    public static final IdentifierQuoter bracketQuoter = new IdentifierQuoter("[%s]",
            "?", false, true, false,false, false);

    @Override
    public String render(SqlAction action) throws Exception {

        if (action instanceof AlterTableAction) {

            AlterTableAction sqlAction = (AlterTableAction)action;
            AlterType type = sqlAction.getActionType();
            NodeList columns = ((AlterTableAction)action).getColumns();

            if (sqlAction.getActionType() == AlterType.ALTER_COLUMN) {
                // Exactly one column definition is required; an empty list or several columns is
                // rejected.
                if (columns.size() != 1) {
                    throw new DriverException("SQLAnywhere",
                            "Alter column action must have one column definition.");
                }

                StringBuffer out = new StringBuffer();

                out.append(" ALTER");
                ColumnDefinition col = (ColumnDefinition) columns.get(0);

                // For column Price of type integer, this yields " ALTER [Price]", followed by the
                // type that TypeMapper maps from the column's type, size and scale.
                out.append(" ").append(bracketQuoter.quote(IdentifierUtil.escape(col.name, bracketQuoter)));

                out.append(" ").append(TypeMapper.toSqlType(col.dataType,
                                                       col.size,
                                                       col.scale));
                return out.toString();

            }
            else if (type == AlterType.DROP_COLUMN) {
                    if (columns.size() != 1) {
                        throw new DriverException("SQLAnywhere", "Drop column action must have one column definition.");
                    }

                    StringBuffer out = new StringBuffer();

                    out.append(" DROP");
                    ColumnDefinition col = (ColumnDefinition) columns.get(0);

                    out.append(" ").append(bracketQuoter.quote(IdentifierUtil.escape(col.name, bracketQuoter)));

                    return out.toString();

                } else if (type == AlterType.RENAME_TABLE) {
                    // Casts to RenameTableAction, so a RENAME_TABLE action must be that class.
                    // Only the new table name is rendered.
                    RenameTableAction renameTable = (RenameTableAction)sqlAction;
                    StringBuffer out = new StringBuffer();
                    out.append(" RENAME ").append(renderTableName(renameTable.getNewTable()));

                    return out.toString();
                } else if (type == AlterType.RENAME_COLUMN) {
                    RenameColumnAction renameColumn = (RenameColumnAction)sqlAction;
                    StringBuffer out = new StringBuffer();
                    out.append(" RENAME");

                    // Produces " RENAME [old] TO [new]", with both names escaped and bracketed.
                    out.append(" ").append(bracketQuoter.quote(IdentifierUtil.escape(
                            renameColumn.getOldColumn().getName(), bracketQuoter)));

                    out.append(" TO ").append(bracketQuoter.quote(IdentifierUtil.escape(
                            renameColumn.getNewColumn().getName(), bracketQuoter)));

                    return out.toString();
                }
        }

        // Alter types not handled above, and all non-alter actions, fall through to the base
        // dialect.
        return super.render(action);
    }

    @Override
    public String renderTop(Expression topExp, Expression skipExp) throws Exception {
        StringBuilder topSql = new StringBuilder();
        // Without a top expression the result is empty, and any skip expression is ignored.
        if (topExp != null) {
            topSql.append("TOP ").append(topExp.getValue().asString(""));
            if (skipExp != null) {
                // An unparsable skip falls back to 0, and skip values of zero or less add nothing.
                // START AT is 1-based, so top 5 with skip 10 gives "TOP 5 START AT 11 " with a
                // trailing space.
                int skipVal = SettingsUtil.parseInt(skipExp.getValue().asString(""),
                                               0);
                if (skipVal > 0) {
                    topSql.append(" START AT ").append(skipVal+1).append(" ");
                }
            }
        }

        return topSql.toString();
    }

    private String renderTableName(TableRef tb) throws Exception {
        // A fresh formatter is made per call and given the bracket quoter, so table names quote
        // the same way as columns.
        TableNameFormatter quoter = TableNameFormatter.create();
        quoter.setQuoter(bracketQuoter);
        return quoter.format(tb);
    }
}
