/*
 * Parses and holds an UPDATE statement. The parsing constructor reads the target table and then
 * accepts one of two forms. The first is SET assignments, followed by an optional FROM clause and
 * table list, WHERE, and trailing clauses. The second is a parenthesized column list assigned from
 * a SELECT. accept hands each part to a visitor in a fixed order, and clone deep-copies every part
 * through copyFrom.
 */
package ZallaNix;

/**
 * An UPDATE statement.
 */
public class UpdateStatement extends SqlStatement {
    /**
     * Set only by the column-list form, when a SELECT follows the list.
     */
    private SelectQuery selectSource;
    /**
     * In the assignment form, each entry is a ColumnExpression that carries its assigned value
     * expression.
     */
    private NodeList<ColumnRef> updateColumns;
    private Condition whereClause;
    private FromClause fromClause;
    /**
     * Starts as an empty list rather than null.
     */
    private NodeList<TableRef>  fromTables = new NodeList<TableRef>();
    /**
     * Leaves every part unset; clone uses it with a null dialect before copying the parts in.
     */
    public UpdateStatement(SqlDialect dialect) {
        super(dialect);
    }
    public FromClause getFromClause() {
        return fromClause;
    }

    public UpdateStatement(SqlTokenizer parser, SqlDialect dialect)
        throws Exception {
        super(dialect);

        // The parser must be positioned on the UPDATE keyword.
        parser.next(); // skip the UPDATE keyword
        parseTableName(parser);

        // either "SET" or the start of a column list follows the table name
        SqlToken nextToken = parser.current();

        // Accepts "SET col = v, ...", "SET (a, b) = (SELECT ...)", or a column list directly after
        // the table name. Any other token raises a syntax error that quotes it.
        if (nextToken.is("SET")) {
            parser.next();

            // a column list assigned as a whole
            if (parser.current().is(SqlToken.OPEN_PAREN.text)) {
                parseSetSelect(parser, dialect);
            } else {
                // example: "UPDATE ... SET col1 = ...
                parseAssignments(parser);
                // The FROM clause is parsed before the FROM keyword check. If the current token is
                // then FROM, its table list also fills fromTables. WHERE and trailing clauses come
                // last.
                this.fromClause = ParseHelper.parseFromClause(parser , this);
                if (parser.current().is("FROM")) {
                    parser.next(); // skip FROM keyword
                    TableCollector tables = new TableCollector(null);
                    ParseHelper.parseTableList(dialect, tables, parser);
                    this.fromTables = tables.getTables();
                }
                this.whereClause = ParseHelper.parseWhere(parser, this);
                ParseHelper.parseTrailingClauses(this, parser);
            }
        } else if (nextToken.is(SqlToken.OPEN_PAREN.text)) {
            parseSetSelect(parser, dialect);
        } else {
            throw parser.syntaxError(Messages.format("Incorrect syntax near '{0}'.", new Object[]{nextToken.text}));
        }
    }

    /**
     * Skips the token opening the column list, reads the columns, and requires the closing
     * parenthesis; the "=" is optional. This path parses no FROM or WHERE, and when no SELECT
     * follows, selectSource stays null.
     */
    private void parseSetSelect(SqlTokenizer parser, SqlDialect dialect)
        throws Exception {
        parser.next(); // skip the token opening the column list
        updateColumns = ParseHelper.parseColumnList(parser, this);
        // the column list must be closed
        parser.expect(SqlToken.CLOSE_PAREN.text);
        if (parser.current().is("=")) {
            parser.next(); // skip "="
        }
        if (ParseHelper.startsSelect(parser)) {
            this.selectSource = ParseHelper.parseSelect(parser, dialect);
            // The counts must match, so "(a, b) = SELECT x FROM t" is rejected.
            if (this.selectSource.getColumns().size() != updateColumns.size()) {
                throw parser.syntaxError(Messages.get("SQL column count does not match."));
            }
            for (int i = 0; i < updateColumns.size(); i++) {
                // Columns are paired by position; a "*" on either side, as in "(a, *)", is
                // rejected.
                if (updateColumns.get(i).getName().equals("*") ||
                    ((ColumnRef) this.selectSource.getColumns().get(i)).getName().equals("*")) {
                throw Messages.error("Column name '*' cannot be used for UPDATE-SELECT query.");
                }
            }
        }
    }

    /**
     * Accept a visitor to walk an expression tree
     * @param visitor The visitor
     * @exception Exception
     */
    @Override
    public void accept(StatementVisitor visitor) throws Exception {
        // The visit order is: this statement, the target table, the update columns, the where
        // clause (visited even when null), the from tables, and finally the select's own walk.
        visitor.visit(this);
        visitor.visit(super.table);
        // updateColumns is null in a statement built without parsing until setUpdateColumns is
        // called.
        if (updateColumns != null) {
            for (ColumnRef col : updateColumns) {
                visitor.visit(col);
            }
        }
        visitor.visit(whereClause);

        if (fromTables != null) {
            for (TableRef table : fromTables) {
                visitor.visit(table);
            }
        }

        if (selectSource != null) {
            selectSource.accept(visitor);
        }
    }

    @Override
    public NodeList<ColumnRef> getUpdateColumns() {
        if (updateColumns != null) {
            return updateColumns;
        }
        // With no columns of its own, the base class answer is returned.
        return super.getUpdateColumns();
    }

    @Override
    public void setUpdateColumns(NodeList<ColumnRef> updateColumns) {
        this.updateColumns = updateColumns;
    }

    @Override
    public Condition getWhereClause() {
        return whereClause;
    }

    @Override
    public void setWhereClause(Condition where) {
        whereClause = where;
    }

    @Override
    public void addWhereClause(Condition newWhere) {
        // A new condition is ANDed after the existing one. An existing a = 1 plus b = 2 becomes (a
        // = 1) AND (b = 2).
        if (whereClause == null) {
            whereClause = newWhere;
        } else {
            whereClause = new LogicalCondition(whereClause, LogicalOperator.And, newWhere);
        }
    }

    public SelectQuery getSelectSource() {
        return selectSource;
    }

    public NodeList<TableRef> getFromTables() {
        return fromTables;
    }

    public void setFromTables(NodeList<TableRef> fromTables) {
        this.fromTables = fromTables;
    }

    /**
     * Makes a copy of this statement, so it can be changed without affecting the original one
     */
    @Override
    public Object clone() {
        // A dialect-less statement is made first, then every part is copied in, so changes to the
        // copy do not reach the original's parts.
        UpdateStatement cloneStmt = new UpdateStatement(null);
        cloneStmt.copyFrom(this);
        return cloneStmt;
    }

    @Override
    protected void copyFrom(SqlStatement template) {
        super.copyFrom(template);
        UpdateStatement update = (UpdateStatement) template;
        // Each nullable part is cloned only when present.
        selectSource = (update.selectSource == null) ? null : (SelectQuery) update.selectSource.clone();
        updateColumns = (update.updateColumns == null) ? null : (NodeList<ColumnRef>) update.updateColumns.clone();
        whereClause = (update.whereClause == null) ? null : (Condition) update.whereClause.clone();
        // Cloned without a null check, so the template's fromTables must be non-null.
        fromTables = (NodeList<TableRef>) update.fromTables.clone();
        fromClause = (update.fromClause == null) ? null : (FromClause) update.fromClause.clone();
    }

    private void parseTableName(SqlTokenizer parser) throws Exception {
        TableRef tableRef = ParseHelper.parseTableRef(parser, this.driver);
        // A table reference with no name means the statement ended before a table name.
        if (SettingsUtil.isNullOrEmpty(tableRef.getName())) {
            throw parser.syntaxError(Messages
                .get("Expected table name but statement ended prematurely."));
        }

        this.tableName = tableRef.getName();

        // The stored table is rebuilt from the parsed catalog, schema and name.
        this.table = TableRef.builder(tableRef.getCatalog(), tableRef.getSchema(), this.tableName).build();
    }

    private void parseAssignments(SqlTokenizer parser) throws Exception {
        updateColumns = new NodeList<ColumnRef>();
        do {
            // Captured before parsing, so an error message names the first token of the bad item.
            SqlToken tok = parser.current();
            // Each item is parsed as a full expression. "b = c + 2" becomes a binary expression
            // with column b on the left and "c + 2" on the right.
            Expression expr = ParseHelper.parseExpression(parser, this);

            if (!(expr instanceof BinaryExpression) || !(((BinaryExpression) expr).getLeft() instanceof ColumnExpression)) {
                throw parser.syntaxError(Messages.format(
                    "Expected column=value expression but found '{0}'.", new Object[] { tok.text }));
            }

            // An item such as "a > 1" parses as a binary expression but is rejected here, and the
            // message names its operator text.
            if (((BinaryExpression) expr).getOperator() != ComparisonOperator.EQUAL) {
                throw parser.syntaxError(Messages.format("Expected '=' but found '{0}'.",
                    new Object[] { ((BinaryExpression) expr).getOperatorText() }));
            }

            BinaryExpression compare = (BinaryExpression)expr;
            ColumnExpression leftCol = (ColumnExpression)compare.getLeft();

            // The column is stored with the right-hand expression as its value, keeping the table
            // qualifier of the left side.
            ColumnExpression newCol = new ColumnExpression(leftCol.getTable(), leftCol.getName(), compare.getRight());

            updateColumns.add(newCol);

            // A comma continues the list; any other token ends it and is left for the caller to
            // parse.
            if (parser.current().is(",")) {
                parser.next();
            } else {
                break;
            }
        } while (true);
    }
}
