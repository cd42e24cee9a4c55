/*
 * Parses and holds a SQL MERGE statement of the form MERGE INTO table USING table ON condition,
 * followed by WHEN clauses. The table after INTO goes into the inherited table field and the one
 * after USING into targetTable; joins of the USING source are added to the statement's joins. The
 * WHEN clauses become MergeUpdateAction, MergeInsertAction or MergeDeleteAction objects in source
 * order. bindParameters, copyFrom and findTable all work over the two tables, the ON condition and
 * each clause's column list.
 */
package ZallaNix;

import java.util.Iterator;

public class MergeStatement extends SqlStatement {
    private TableReference targetTable;
    private Condition onCondition;
    private ItemList<MergeAction> whenClauses;

    /**
     * Builds a statement with no tables, condition or clauses; clone uses it as the empty target
     * that copyFrom fills.
     */
    public MergeStatement(ParserContext context) {
        super(context);
        this.whenClauses = new ItemList();
    }

    public MergeStatement(TokenStream tokens, ParserContext context) throws Exception {
        super(context);
        this.whenClauses = new ItemList();
        if (tokens.isEmpty()) {
            throw tokens.error(Messages.format("Empty statement.", Boolean.valueOf(tokens.isEmpty())));
        } else {
            // The first token is consumed without checking it, and INTO must follow.
            tokens.next();
            tokens.expect("INTO");
            SourceStatement source = new SourceStatement(this.driver);
            SqlParser.parseTableSource(this.driver, source, tokens);
            this.tableReferences = source.getTableReferences();
            this.table = source.getTable();
            // A missing table, or one with an empty name, after INTO or after USING, is reported
            // as a statement that ended early.
            if (this.table != null && !SettingsUtil.isEmpty(this.table.getName())) {
                tokens.expect("USING");
                source = new SourceStatement(this.driver);
                SqlParser.parseTableSource(this.driver, source, tokens);
                this.targetTable = source.getTable();
                if (this.targetTable != null && !SettingsUtil.isEmpty(this.targetTable.getName())) {
                    ItemList joins = source.getJoins();
                    if (joins != null && joins.size() > 0) {
                        this.getJoins().addAll(joins);
                    }

                    tokens.expect("ON");
                    // After ON, everything up to the first WHEN is one expression; the remaining
                    // tokens must all be WHEN clauses.
                    this.onCondition = parseOnCondition(tokens, this);
                    parseWhenClauses(tokens);
                } else {
                    throw tokens.error(Messages.format("Expected table name but statement ended prematurely."));
                }
            } else {
                throw tokens.error(Messages.format("Expected table name but statement ended prematurely."));
            }
        }
    }

    public void setWhenClauses(ItemList<MergeAction> whenClauses) {
        this.whenClauses = whenClauses;
    }

    public TableReference getTargetTable() {
        return this.targetTable;
    }

    public Condition getOnCondition() {
        return this.onCondition;
    }

    public ItemList<MergeAction> getWhenClauses() {
        return this.whenClauses;
    }

    /**
     * Binds the INTO table, the USING table and the ON condition, then every column of each UPDATE
     * assignment list and INSERT column list; DELETE actions have no columns. This requires a
     * parsed statement, because on an empty instance targetTable and onCondition are null.
     */
    @Override
    public void bindParameters(ParameterSet parameters) throws Exception {
        this.table.bindParameters(parameters);
        this.targetTable.bindParameters(parameters);
        this.onCondition.bindParameters(parameters);

        ItemList columns;
        for(Iterator actions = this.whenClauses.iterator(); actions.hasNext(); columns = null) {
            MergeAction action = (MergeAction)actions.next();
            columns = null;
            if (action instanceof MergeUpdateAction) {
                columns = ((MergeUpdateAction)action).getAssignments();
            } else if (action instanceof MergeInsertAction) {
                columns = ((MergeInsertAction)action).getColumns();
            }

            if (columns != null) {
                Iterator columnIterator = columns.iterator();

                while(columnIterator.hasNext()) {
                    Column column = (Column)columnIterator.next();
                    column.bindParameters(parameters);
                }
            }
        }

    }

    @Override
    public Object clone() {
        MergeStatement copy = new MergeStatement((ParserContext)null);
        copy.copyFrom(this);
        return copy;
    }

    @Override
    protected void copyFrom(SqlStatement other) {
        super.copyFrom(other);
        MergeStatement source = (MergeStatement)other;
        // The USING table and the ON condition are cloned, so the source statement must be fully
        // parsed.
        this.targetTable = (TableReference)source.targetTable.clone();
        this.onCondition = (Condition)source.onCondition.clone();
        Iterator actions = source.whenClauses.iterator();

        MergeAction copy;
        // Clauses are rebuilt in source order: update and insert actions get a clone of their
        // column list, and delete actions get a new instance. They are appended to this object's
        // list, which is empty when called from clone.
        while(actions.hasNext()) {
            MergeAction action = (MergeAction)actions.next();
            copy = null;
            Object columns;
            if (action.getActionType() == MergeActionType.MERGE_UPDATE) {
                columns = ((MergeUpdateAction)action).getAssignments();
                copy = new MergeUpdateAction((ItemList)((ItemList)columns).clone());
            } else if (action.getActionType() == MergeActionType.MERGE_INSERT) {
                columns = ((MergeInsertAction)action).getColumns();
                copy = new MergeInsertAction((ItemList)((ItemList)columns).clone());
            } else if (action.getActionType() == MergeActionType.MERGE_DELETE) {
                copy = new MergeDeleteAction();
            }

            this.whenClauses.add(copy);
        }

    }

    /**
     * Aliases are checked before names, and the USING table before the INTO table. For MERGE INTO
     * a AS x USING b AS a, findTable("a") returns the USING table, because its alias matches
     * before the INTO table's name is tried. Names that match neither table go to the base lookup.
     */
    @Override
    public TableReference findTable(String name) {
        TableReference target = this.getTargetTable();
        TableReference table = this.getTable();
        if (SettingsUtil.namesEqual(target.getAlias(), name)) {
            return target;
        } else if (SettingsUtil.namesEqual(table.getAlias(), name)) {
            return table;
        } else if (SettingsUtil.namesEqual(target.getName(), name)) {
            return target;
        } else {
            return SettingsUtil.namesEqual(table.getName(), name) ? table : super.findTable(name);
        }
    }

    /**
     * Reads clauses until the end token. Each clause must start with WHEN MATCHED THEN or WHEN NOT
     * MATCHED THEN, and anything else raises a syntax error giving the token position.
     */
    private void parseWhenClauses(TokenStream tokens) throws Exception {
        while (true) {
            while (!tokens.peek().isEnd()) {
                if (isWhenMatched(tokens)) {
                    // These three next calls skip WHEN MATCHED THEN, which the lookahead has
                    // already confirmed.
                    tokens.next();
                    tokens.next();
                    tokens.next();
                    SqlToken action = tokens.next();
                    // DELETE ends the clause. UPDATE must be followed by SET and an assignment
                    // list, and any other word is a syntax error.
                    if (action.matches("DELETE")) {
                        this.whenClauses.add(new MergeDeleteAction());
                    } else {
                        if (!action.matches("UPDATE")) {
                            throw tokens.error(Messages.format("Syntax error near [{0}]", Integer.valueOf(tokens.position())));
                        }

                        tokens.expect("SET");
                        ItemList assignments = parseSetList(tokens, this);
                        this.whenClauses.add(new MergeUpdateAction(assignments));
                    }
                } else {
                    if (!isWhenNotMatched(tokens)) {
                        throw tokens.error(Messages.format("Syntax error near [{0}]", Integer.valueOf(tokens.position())));
                    }

                    // These four next calls skip WHEN NOT MATCHED THEN. What follows must be
                    // INSERT (columns) VALUES (values), and the values are attached to the parsed
                    // columns by position.
                    tokens.next();
                    tokens.next();
                    tokens.next();
                    tokens.next();
                    tokens.expect("INSERT");
                    tokens.expect("(");
                    ItemList columns = SqlParser.parseColumnList(tokens, this);
                    tokens.expect(")");
                    tokens.expect("VALUES");
                    tokens.expect("(");
                    parseValues(tokens, columns, this);
                    tokens.expect(")");
                    this.whenClauses.add(new MergeInsertAction(columns));
                }
            }

            return;
        }
    }

    /**
     * A boolean literal false becomes the shared ALWAYS_FALSE comparison. Any other expression
     * that is not already a Condition, such as a bare column reference, is wrapped as expression
     * IS TRUE so callers always get a Condition.
     */
    private static Condition parseOnCondition(TokenStream tokens, SqlStatement statement) throws Exception {
        Expression expression = SqlParser.parseExpression(tokens, statement);
        if (expression instanceof Literal && expression.getType().getDataType() == DataType.BOOLEAN) {
            if (!expression.getType().toBoolean(true)) {
                expression = Comparison.ALWAYS_FALSE;
            }
        } else if (!(expression instanceof Condition)) {
            expression = new Comparison(expression, Operator.IS, "PREDICT TRUE", new Literal(TypedValue.trueValue()));
        }

        return (Condition)expression;
    }

    /**
     * Each item is parsed as a whole expression, so "a = 1" arrives as an equality Comparison
     * whose left side must be a column reference. SET a = 1, b = c + 2 yields two ColumnRefs
     * holding 1 and c + 2 as values. The list ends at the first item that is not followed by a
     * comma, and the token peeked before parsing names the item in error messages.
     */
    private static ItemList<Column> parseSetList(TokenStream tokens, SqlStatement statement) throws Exception {
        ItemList assignments = new ItemList();

        while(true) {
            SqlToken token = tokens.peek();
            Expression expression = SqlParser.parseExpression(tokens, statement);
            if (!(expression instanceof Comparison) || !(((Comparison)expression).getLeft() instanceof ColumnRef)) {
                throw tokens.error(Messages.format("Expected a column name or ','. Found '{0}' instead.", new Object[]{token.text}));
            }

            if (((Comparison)expression).getOperator() != Operator.EQUAL) {
                throw tokens.error(Messages.format("Expected '=' but found '{0}'.", new Object[]{((Comparison)expression).getOperatorText()}));
            }

            ColumnRef column = (ColumnRef)((Comparison)expression).getLeft();
            Expression value = ((Comparison)expression).getRight();
            assignments.add(new ColumnRef(column.getTableName(), column.getColumnName(), value));
            if (!tokens.peek().matches(",")) {
                return assignments;
            }

            tokens.next();
        }
    }

    /**
     * Each column in the list is replaced by a ColumnRef that carries its value. For columns (a,
     * b), VALUES (1, 2) returns after the second value, VALUES (1) breaks out with index 1, and
     * VALUES (1, 2, 3) leaves the loop at index 2; the last two reach the error. An empty column
     * list skips the loop and also throws.
     */
    private static void parseValues(TokenStream tokens, ItemList<Column> columns, SqlStatement statement) throws Exception {
        int index = 0;

        // The loop ends after the last value or on a missing comma. Leaving the loop by the count
        // means there were more values than columns; a missing comma before the last column means
        // fewer. Both are errors.
        while(index < columns.size()) {
            Expression value = SqlParser.parseExpression(tokens, statement);
            if (!(value instanceof Expression)) {
                throw tokens.error(Messages.format("Expected value but statement ended prematurely."));
            }

            if (columns.size() > 0) {
                ColumnRef column = (ColumnRef)columns.get(index);
                columns.set(index, new ColumnRef(column.getTableName(), column.getColumnName(), value));
            }

            ++index;
            if (!tokens.peek().matches(",")) {
                if (index < columns.size()) {
                    break;
                }
                return;
            }

            tokens.next();
        }

        throw tokens.error(Messages.format("VALUES clause does not match with columns list."));
    }

    // Looks ahead for WHEN MATCHED THEN without consuming tokens.
    private static boolean isWhenMatched(TokenStream tokens) throws Exception {
        boolean result = false;
        if (tokens != null && !tokens.isEmpty()) {
            int position = tokens.position();
            if (tokens.next().matches("WHEN") && tokens.next().matches("MATCHED") && tokens.next().matches("THEN")) {
                result = true;
            }

            // The position is restored in every case, so parseWhenClauses can try the other form
            // at the same place and then skip the keywords itself.
            tokens.seek(position);
        }

        return result;
    }

    // Looks ahead for WHEN NOT MATCHED THEN without consuming tokens.
    private static boolean isWhenNotMatched(TokenStream tokens) throws Exception {
        boolean result = false;
        if (tokens != null && !tokens.isEmpty()) {
            int position = tokens.position();
            if (tokens.next().matches("WHEN") && tokens.next().matches("NOT") && tokens.next().matches("MATCHED") && tokens.next().matches("THEN")) {
                result = true;
            }

            tokens.seek(position);
        }

        return result;
    }
}
