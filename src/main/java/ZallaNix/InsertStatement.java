/*
 * Parses and models an SQL INSERT: INTO a table, then either DEFAULT VALUES or an optional column
 * list followed by a SELECT, an EXEC, or a VALUES list of tuples. The parsing constructor fills
 * the fields in that order, and parseValues ties each tuple's expressions back to the column list.
 * Visitors see the statement, its columns, the table and any nested query. clone rebuilds every
 * part through copyFrom.
 */
package ZallaNix;

import java.util.ArrayList;

public class InsertStatement extends SqlStatement
{
  protected String keyword = "INSERT";
	/**
	 * Nested SELECT or EXEC that supplies the rows; null for VALUES inserts.
	 */
	protected SqlStatement selectStatement;
  private SqlList<SqlColumn> columnList;
  private boolean defaultValues = false;
  private SqlCondition whereClause;
  /**
   * One array of expressions per VALUES tuple.
   */
  private SqlList<SqlExpression[]> valueSets = new SqlList();
  private TableSource source;
  
	public InsertStatement(SqlDriver driver)
	{
		super(driver);
	}
  
  @Override
	public void accept(SqlVisitor visitor) throws Exception
	{
		visitor.visit(this);
		
		if (columnList != null)
		{
			for (SqlColumn col : columnList)
			{
				col.accept(visitor);
			}
		}
		visitor.visitTable(table);
    if (this.selectStatement != null)
    {
      this.selectStatement.accept(visitor);
    }
	}
  
  @Override
	public SqlList<SqlColumn> getColumns() {
    // An explicit column list wins; otherwise the base statement's columns are used.
    if (this.columnList != null)
    {
      return this.columnList;
    }
		return super.getColumns();
	}
  
  @Override
	public void setColumns(SqlList<SqlColumn> value)
	{
		columnList = value;
	}

	public void setValueSets(SqlList<SqlExpression[]> valueSets)
	{
		this.valueSets = valueSets;
	}
  
  /**
   * When no tuples were parsed but columns carry values, builds a single tuple from them and
   * stores it, so later calls return the same list.
   */
  public SqlList<SqlExpression[]> getValueSets()
  {
    if ((valueSets.size() == 0) && (columnList != null))
    {
      SqlExpression[] values = new SqlExpression[columnList.size()];
      for (int i = 0; i < values.length; i++) {
        values[i] = columnList.get(i).getValue();
      }
      valueSets.add(values);
    }
    return valueSets;
  }
  
  public String getKeyword()
  {
    return keyword;
  }
  
  public TableSource getSource() {
    return source;
  }
  
  /**
   * Parsing constructor; the first token is consumed unread as the statement keyword before INTO
   * is required.
   */
  public InsertStatement(SqlTokenizer parser, SqlDriver driver)
    throws Exception
	{
		super(driver);
		
		parser.next();
		
		parseInto(parser);

    // Looks two tokens ahead to tell "(col, …)" from "(SELECT …", so that a parenthesised query is
    // not read as a column list.
    SqlToken[] tokens = parser.lookAhead(2);
    if (tokens[0].is("DEFAULT"))
		{
			parser.next();
			parser.require("VALUES");
      defaultValues = true;
			// DEFAULT VALUES ends the statement with no columns, values or source.
			return;
		}
		if ((tokens[0].equals(SqlToken.OPEN_PAREN)) && (!tokens[1].is("SELECT")))
		{
			parser.expect(SqlToken.OPEN_PAREN.text);
      this.columnList = SqlParserHelper.parseColumnList(parser, this);
			parser.expect(SqlToken.CLOSE_PAREN.text);
		}
		else
		{
			// An empty list means there is no column list, which turns off the per-tuple count
			// checks in parseValues.
			this.columnList = new SqlList();
		}
    
    tokens = parser.lookAhead(2);
		if ((tokens[0].is("SELECT")) || ((tokens[0].type == SqlToken.OPEN_PAREN.type) && (tokens[1].is("SELECT"))))
		{
      selectStatement = SqlParserHelper.parseSelect(parser, driver);
      // The column count must match the select list unless the select uses *.
      if ((columnList.size() > 0) && (selectStatement.getColumns().size() != columnList.size()) && (((SelectStatement)selectStatement).isSelectAll() == false))
      {
        throw parser.error(Messages.format("SQL column count does not match."));
      }
		}
    else
    if (tokens[0].is("EXEC"))
    {
      selectStatement = new ExecStatement(parser, driver);
    }
		else
		{
      // A table source may come before VALUES.
      source = SqlParserHelper.parseTableSource(parser, this);
			if (!parser.next().is("VALUES")) {
				throw parser.error(Messages.format("Expected 'VALUES'. Found: {0}", new Object[] { parser.currentText() }));
			}
			// Reads comma-separated tuples until no comma follows.
			while (true)
			{
				ArrayList list = new ArrayList();
        
				parseValues(parser, list);
				valueSets.add((SqlExpression[])list.toArray(new SqlExpression[0]));
				if (!parser.peek().is(",")) {
					break;
				}
				parser.next();
			}
			
      SqlParserHelper.parseTrailer(this, parser);
		}
	}
  
  @Override
  public SqlCondition getWhere()
  {
    return this.whereClause;
  }
  
  @Override
  public void setWhere(SqlCondition where)
  {
    whereClause = where;
  }
  
  @Override
  public void addWhere(SqlCondition where)
  {
    // Successive conditions are combined with AND; e.g. adding a and then b gives (a AND b).
    if (whereClause == null) {
      whereClause = where;
    } else {
      whereClause = new SqlLogicalCondition(whereClause, LogicalOperator.And, where);
    }
  }
  
  @Override
  public Object clone()
  {
    // The copy has no driver; copyFrom calls clone on each non-null part.
    InsertStatement result = new InsertStatement(null);
    result.copyFrom(this);
    
    return result;
  }
  
  @Override
  protected void copyFrom(SqlStatement source) {
    super.copyFrom(source);
    InsertStatement isource = (InsertStatement)source;
    keyword = isource.keyword;
    selectStatement = (isource.selectStatement == null ? null : (SelectStatement)isource.selectStatement.clone());
    columnList = (isource.columnList == null ? null : (SqlList)isource.columnList.clone());
    valueSets = (isource.valueSets == null ? null : (SqlList)isource.valueSets.clone());
    defaultValues = isource.defaultValues;
    whereClause = (isource.whereClause == null ? null : (SqlCondition)isource.whereClause.clone());
    this.source = (isource.source == null ? null : (TableSource)isource.source.clone());
  }
  
  /**
   * Reads INTO and a possibly qualified table name, keeping the plain name in tableName and a
   * catalog/schema/name reference in table.
   */
  public void parseInto(SqlTokenizer parser) throws Exception
	{
		parser.expect("INTO");
    TableName to = SqlParserHelper.parseTableName(parser, driver);
		if (Utils.isEmpty(to.getName())) {
			throw parser.error(Messages.format("Expected table name but statement ended prematurely."));
		}
		tableName = to.getName();
		table = TableName.builder(to.getCatalog(), to.getSchema(), tableName).build();
	}
  
  private void parseValues(SqlTokenizer parser, ArrayList<SqlExpression> list)
    throws Exception
	{
		if (!parser.next().is("(")) {
			throw parser.error(Messages.format("Expected '('. Found: {0}", new Object[] { parser.currentText() }));
		}
		int count = 0;
		while (true)
		{
			// Fails as soon as a tuple has more values than there are listed columns.
			if ((this.columnList.size() > 0) && (count >= this.columnList.size())) {
				throw parser.error(Messages.format("VALUES clause does not match with columns list."));
			}
      SqlExpression val = SqlParserHelper.parseValue(parser, this);
			if (val == null) {
				throw parser.error(Messages.format("Expected value but statement ended prematurely."));
			}
      // A bare identifier among the values is stored as a string literal of its name.
      if ((val instanceof SqlColumnNode))
      {
        val = new SqlLiteral(LiteralType.STRING, ((SqlColumnNode)val).getName());
      }
			list.add(val);
			// Replaces the column entry with one that carries this value, so after several tuples
			// each column holds its value from the last tuple.
			if (this.columnList.size() > 0)
			{
        SqlColumnNode oldCol = (SqlColumnNode)this.columnList.get(count);
        SqlColumnNode col = new SqlColumnNode(oldCol.getName(), val);
				this.columnList.set(count, col);
			}
			count++;
			if (!parser.peek().is(",")) {
				break;
			}
			parser.next();
		}
		
		parser.expect(SqlToken.CLOSE_PAREN.text);
		// Fails when a tuple has fewer values than columns; e.g. columns (a, b, c) with VALUES (1,
		// 2) are rejected here.
		if ((this.columnList.size() > 0) && (count < this.columnList.size())) {
			throw parser.error(Messages.format("VALUES clause does not match with columns list."));
		}
	}
    
  public SelectStatement getSelect() {
    return (SelectStatement)selectStatement;
  }
  
  public void setSelect(SelectStatement select) {
    selectStatement = select;
  }
  
  public boolean isDefaultValues()
  {
    return defaultValues;
  }
}
