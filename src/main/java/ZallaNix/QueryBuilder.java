package ZallaNix;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Accepts an input statement and translates it to CouchDB selector entries.
 */
public class QueryBuilder {
  /**
   * Replaced by each date conversion in mapInsertValues, so it holds the last date parsed.
   */
  private DateTimeValue dateFormatter = new DateTimeValue();
  private DatabaseInfo databaseInfo = null;
  private ColumnResolver columnResolver = null;
  
  /**
   * Map of selectors with the column name as key and Selector as the value.
   */
  private Hashtable selectors = new Hashtable();
  
  /**
   * Copy of the selectors, taken after the WHERE clause has been parsed.
   */
  private Hashtable allSelectors = new Hashtable();
  
  private Hashtable sortOrders = new Hashtable();
  private char separator = DEFAULT_SEPARATOR;
  private boolean publicFilter = false;
  private ItemList<ColumnDefinition> columns = new ItemList<ColumnDefinition>();
  private boolean isDocumentQuery = false;
  private int maxFieldCount = 0;

  public void setColumnResolver(ColumnResolver value) {
    columnResolver = value;
  }
  
  public void setSeparator(char value) {
    separator = value;
  }
  
  public Hashtable getSortOrders() {
    return sortOrders;
  }
  
  public Hashtable getAllSelectors() {
    return allSelectors;
  }
  
  public Hashtable getSelectors() {
    return selectors;
  }
  
  public boolean hasPublicFilter() {
    return publicFilter;
  }
  
  public ItemList<ColumnDefinition> getColumns() {
    return columns;
  }

  public boolean isDocumentQuery() {
    return isDocumentQuery;
  }
  
  private String partitionKey = null;
  public String getPartitionKey() {
    return partitionKey;
  }
  
  /**
   * Converts the statement into the maps of items needed by the function
   * @param value Input query
   * @param type Type of query (select for example)
   * @throws RSBException
   */
  public void parseStatement(QueryStatement value, 
      StatementType type) throws RSBException { 
    if (type == StatementType.SELECT) {
      // For SELECT, this holds the WHERE filter rather than the column map; collectSelectors fills
      // the member selectors table as it runs.
      selectors = collectSelectors((SelectStatement)value);
    } else if (type == StatementType.INSERT) {
      selectors = mapInsertValues(value.getItems());
    } else if (type == StatementType.UPDATE) {
      selectors = mapInsertValues(value.getItems());
    } else if (type == StatementType.DELETE) {
      buildWhere(value.getWhere(), new Hashtable(), null, false);
    } else if (type == StatementType.CREATE) {
      columns = toColumns(value);
    }
  }
  
  /**
   * Gets the maximum field count
   * @return int count
   */
  public int getMaxFieldCount() {
    return this.maxFieldCount;
  }
  
  /**
   * Converts a create table statement to columns
   * @param stmt The statement
   * @return The columns
   */
  private ItemList<ColumnDefinition> toColumns(QueryStatement stmt) {
    if (stmt instanceof IQueryCreateTableStatement) {
      return ((IQueryCreateTableStatement)stmt).getColumnDefinitions();
    }
    
    return new ItemList<ColumnDefinition>();
  }
  
  /**
   * Converts an insert or update list of
   * column value pairs in to a map.
   * @param values The input list
   * @return The new map
   * @throws RSBException 
   */
  private Hashtable mapInsertValues(
      ItemList<SelectItem> values) throws RSBException {
    // Keys are lowercased, so names differing only in case overwrite each other.
    Hashtable result = new Hashtable();

    for (SelectItem value : values) {
      //parse the value
      FieldValue fe = new FieldValue();
      ConfigParser.parseInto((LiteralValue)value.getValue(), fe);
      
      Selector op = new Selector();
      op.name = value.getName();
      op.value = fe.value;
      
      try {
        op.column = 
          columnResolver.resolve(value.getName());
        // When the column has an internal name, it replaces the statement name; a blank one keeps
        // the original name.
        op.name = 
          op.column.getAttribute("other:internalname");
        
        if (SettingsUtil.isBlank(op.name)) {
          op.name = value.getName();
        }
      } catch (RSBException e) { }
      
      //handle dates here...
      if (op.column != null) {
        // DATE columns are sent in ISO form, e.g. 2020-01-02T03:04:05+0000.
        if (op.column.getDataType() == Types.DATE) {
          //convert to ISO format
          dateFormatter = DateTimeValue.parse(fe.value, false, true);
          op.value = dateFormatter.format(
            "yyyy-MM-dd'T'HH:mm:ssZ");
        }
      }
      
      result.put(op.name.toLowerCase(), op);
    }
    
    return result;
  }

  /**
   * Collects the selected columns of a select statement, then builds
   * the WHERE filter and the sort orders.
   * @param stmt
   * the input query
   * @return
   * a hashtable representation of the where clause
   * @throws RSBException 
   */
  private Hashtable collectSelectors(
      SelectStatement stmt) throws RSBException {
    
    for (SelectItem item : stmt.getItems()) {
      if (item instanceof WildcardItem) {
        // Once a wildcard is seen, later column references are not collected on their own.
        publicFilter = true;
      }else if (!publicFilter && item instanceof ColumnReference) { 
        String originalName = item.getName();
        String internalName = originalName;
        try{    
          internalName = RowUtil.resolveColumnName(originalName, columnResolver);
        }catch(Exception e){
          // A name that cannot be resolved is still added below under its original name, and is
          // also recorded as unsupported.
          unsupportedSelectors.add(originalName);
        }
        String []nameParts = SettingsUtil.split(internalName, separator);
        // Tracks the deepest nested name; with separator '.', "a.b.c" gives a count of 3.
        if(maxFieldCount < nameParts.length){
          maxFieldCount = nameParts.length;
        }
        selectors.put(internalName, new Selector());
      } else if (item instanceof FunctionItem) {
        if (SettingsUtil.namesMatch(item.getName(), "document")) {
          isDocumentQuery = true;
        }
        // The columns a function reads are fetched with the others.
        for (SqlExpression argument : ((FunctionItem)item).getArguments()) {
          if (!publicFilter && argument instanceof ColumnReference) {
            selectors.put(((ColumnReference)argument).getName(), new Selector());
          }
        }
      }
    }
    
    //... Parse "WHERE" here (if any)
    Hashtable queryFilter = new Hashtable();
    if (stmt.getWhere() != null) {
      buildWhere(stmt.getWhere(),
          queryFilter, null, false);
    }
    // Copied after buildWhere, so it also holds the selectors that the WHERE clause added.
    allSelectors = new Hashtable(selectors);
    //Now collecting sort orders...
    collectSortOrders(stmt);
    return queryFilter;
  }
  
  /**
   * Collects the sort orders of the statement.
   * @param stmt the input query
   * @throws RSBException 
   */
  private void collectSortOrders(SortedStatement stmt) throws RSBException {
        for( int i = 0; i< stmt.getOrderBy().size(); i++){
             String orderValue = stmt.getOrderBy().get(i).getDirection() == SortDirection.Asc ? "asc" : "desc";
             // Keys carry the position, e.g. "sort[0]/name" for the first ORDER BY item, which
             // keeps the order.
             sortOrders.put("sort[" + i + "]/" + stmt.getOrderBy().get(i).getColumnName(), orderValue);
        }
  }
  
  /**
   * Walks the filter expression tree and adds its selectors
   * to the given table.
   * @param expr the expression to add to the where clause
   * @param to the result to add to
   * @param path the selector path of the parent expression, or null at the top level
   * @param not true inside a NOT expression
   * @return
   * true if the expression can be included in the query
   * @throws RSBException 
   */
  public boolean buildWhere(
    FilterExpression expr, 
    Hashtable to, 
    String path,
    boolean not) throws RSBException {

    if (expr instanceof LogicalExpression) {
      //handle an embedded case, e.g.,:
      //{$and:[ {"size.uom":"in"}, {"$or":[{"size.w":{"$gt":15}},{"size.h":{"$gt":15}}]}]}
      LogicalExpression logical = (LogicalExpression)expr;

      StringBuilder tmpPath = new StringBuilder();
      if (!SettingsUtil.isBlank(path)) {
        tmpPath.append(path).append(PATH_SEPARATOR);
      }

      // Under NOT, AND and OR swap places (De Morgan), as the operators below are negated.
      String logicalOperator = (((logical.getOperator() == LogicalOperator.And) != not)? "$and" : "$or");
      tmpPath.append(logicalOperator);

      Hashtable result = new Hashtable();
      // The left side is built under "[0]", e.g. "$and[0]", under the parent path.
      boolean lhs = buildWhere(logical.getLeft(), result, tmpPath.toString() + "[0]", not);
      String target = "[1]";
      // A PartitionKey taken from the left side is lifted out, and the right side then takes slot
      // [0] in its place.
      if (lhs && result.containsKey("PartitionKey")) {
        Selector partitionkey = (Selector)result.remove("PartitionKey");
        partitionKey = partitionkey.value;
        target = "[0]";
      }

      boolean rhs = buildWhere(logical.getRight(), result, tmpPath.toString() + target, not);

      // The branch is used only when both sides can be used; a second PartitionKey from the right
      // side drops the whole branch.
      if (lhs && rhs && !result.containsKey("PartitionKey")) {
        //this one is good so move everything
        for (Enumeration enu = result.keys(); enu.hasMoreElements(); ) {
          Object key = enu.nextElement();
          to.put(key, result.get(key));
        }

        return true;
      } else {
        //false tells the parent to not use the filter
        return false;
      }
    } else if (expr instanceof NotExpression) {
      //the NOT is passed down to the operators; a second NOT takes it back
      return buildWhere(
        ((FilterCondition)((NotExpression)expr).getOperand()), to, path, !not);
      } else if (expr instanceof ComparisonExpression) {
      ComparisonExpression comparison = (ComparisonExpression)expr;
      ComparisonOperator operator = comparison.getOperator();

      String selectorOperator = operatorName(operator, not);
      if (selectorOperator == null) {
        unsupportedExpressions.add(
          new UnsupportedExpression(comparison, QueryClause.Where));
        return false;
      }

      // The LIKE type check runs only when the resolver knows columns; it requires a VARCHAR
      // column.
      if (columnResolver.size() > 0) {
        //$regex is only supported for string columns
        if (operator == ComparisonOperator.LIKE) {
          if (columnResolver.resolve(comparison.getColumnName()).getDataType() != Types.VARCHAR) {
            unsupportedExpressions.add(new UnsupportedExpression(comparison, QueryClause.Where));
            return false;
          }
        }
      }

      //column side and value side of the comparison
      FieldValue col = new FieldValue();
      FieldValue val = new FieldValue();
      parseOperands(comparison, col, val, columnResolver, operator);

      //// Add the selector
      String otherName = col.getValue();
      try {
        otherName = RowUtil.resolveColumnName(otherName, this.columnResolver);
      } catch (Exception ex) {
        //don't do anything
      }
      col.setValue(otherName);

      if (val.getType() == ConfigParser.ValueType.UNKNOWN) {
        unsupportedExpressions.add(
          new UnsupportedExpression(comparison, QueryClause.Where));
        return false;
      }

      //an integer column compared with a string is handled as a string column
      if (col.column != null && col.column.getDataType() == Types.INTEGER 
          && val.getType() == ConfigParser.ValueType.STRING) {
        // The column is remapped to VARCHAR with size 2000, so the value is compared as text.
        col.column = new ColumnInfo(col.column.getName(), Types.VARCHAR, 2000);
      }

      String allPath = path;
      String propName =
        SettingsUtil.joinKey(col.value, SettingsUtil.charToString((int)separator), 
                                SettingsUtil.charToString((int)DEFAULT_SEPARATOR));
      boolean useSimpleOperatorFormat = 
        !SettingsUtil.isBlank(databaseInfo.get("other:databaseName"));

      String jsonQuery = null;

      if (useSimpleOperatorFormat) {
        jsonQuery = propName;
      } else if (path == null) {
        // With no parent path, e.g. selector/age/$gt; inside a logical expression the path goes
        // between, e.g. selector/$and[0]/age/$gt.
        jsonQuery = SettingsUtil.format(
          SELECTOR_PATTERN_SHORT, new String[] {propName, selectorOperator});
      } else {
        jsonQuery = SettingsUtil.format(
          SELECTOR_PATTERN_FULL, new String[] {allPath, propName, selectorOperator});
      }

      if (SettingsUtil.matchesKey(col.value, "PartitionKey")) {
        if (val.type == ConfigParser.ValueType.LIST) {
          unsupportedExpressions.add(
            new UnsupportedExpression(comparison, QueryClause.Where));
          return false;
        }
        
        // At the top level the partition key is taken directly; when nested it is passed up to the
        // parent LogicalExpression.
        if (path == null) {
          partitionKey = val.value;
        } else {
          to.put("PartitionKey", new Selector("PartitionKey", col.column, val.value));
        }
      } else {
        if (val.type == ConfigParser.ValueType.LIST) {
          if (useSimpleOperatorFormat && col.column != null) {
            //with the simple format only DocumentId supports list operators
            if (!SettingsUtil.namesMatch(otherName, "DocumentId") ||
                  (operator != ComparisonOperator.IN && operator != ComparisonOperator.NOT_IN)) {
                unsupportedExpressions.add(
                  new UnsupportedExpression(comparison, QueryClause.Where));
                return false;
            }
          }

          //// A list of values
          //// Add on each key...
          StringBuilder joinedValues = new StringBuilder();
          List vals = val.values;

          for (int i = 0; i < vals.size(); i++) {
            String item = (String)vals.get(i);
            // Each list item gets its own indexed key, e.g. key[0], key[1].
            to.put(jsonQuery + "[" + i + "]", new Selector(jsonQuery + "[" + i + "]", col.column, item));

            joinedValues.append((i == 0)? item : ("," + item));
          }

          // Here the list is kept joined with commas, e.g. "a,b".
          this.selectors.put(col.value, new Selector(col.value, col.column, joinedValues.toString()));
        } else {
          if (useSimpleOperatorFormat) {
            //with the simple format only DocumentId supports equality
            if (col.column != null && (!SettingsUtil.namesMatch(otherName, "DocumentId") 
                || operator != ComparisonOperator.EQUAL)) {
                unsupportedExpressions.add(
                  new UnsupportedExpression(comparison, QueryClause.Where));
                return false;
            }
          }
          
          //add the field and value to the selector
          to.put(jsonQuery, new Selector(jsonQuery, col.column, val.value));
          this.selectors.put(col.value, new Selector(col.value, col.column, val.value));                
        }
      }
    } else {
      unsupportedExpressions.add(
        new UnsupportedExpression(expr, QueryClause.Where));
      return false;
    }

    return true;
  }
  
  /**
   * The method parses the operands of the Where clause
   * @param id
   * The Where clause
   * @param column
   * Receives the column side of the comparison
   * @param value
   * Receives the value side of the comparison
   * @param columnResolver
   * Resolver to interpret the column names
   * @param operator
   * The comparison operator
   * @return
   * false in case of an invalid clause
   * @throws RSBException
   * Exception if statement cannot be parsed
   */
  private boolean parseOperands(
    ComparisonExpression id, 
    Operand column, 
    Operand value, 
    ColumnResolver columnResolver,
    ComparisonOperator operator) throws RSBException {
      //// Supported for the time being: Column OPERATOR VALUE
      if (id.getLeft() instanceof ColumnReference) {
        //column name
        //// Save column name
        resolveColumn((ColumnReference)id.getLeft(), column, columnResolver);

        //// Deal with value
        if (id.getRight() instanceof LiteralValue) {
          ConfigParser.parseInto((LiteralValue)id.getRight(), value);

          if (operator == ComparisonOperator.LIKE) {
            // LIKE patterns are turned into the form used by $regex before they are stored.
            value.setValue(RowUtil.toLikePattern(value.getValue()));
          }
        } else if (id.getRight() instanceof ValueExpression) {
          ConfigParser.parseInto((ValueExpression)id.getRight(), value);
        }
      } else if (id.getRight() instanceof ColumnReference && id.getLeft() instanceof LiteralValue) {
        //column name on opposite side
        //// Save column name
        resolveColumn((ColumnReference)id.getRight(), column, columnResolver);

        //// Deal with value.
        ConfigParser.parseInto((LiteralValue)id.getLeft(), value);

        //// Check the operator
        ConfigParser.checkOperator(operator);
      }

      return (column.getType() != ConfigParser.ValueType.UNKNOWN) && (value.getType() != ConfigParser.ValueType.UNKNOWN);
  }  
  
  /**
   * Marks the operand as a column reference, sets the column name
   * and looks the column up in the resolver.
   * @param id The column expression
   * @param type Has the column name after the call
   * @param columnResolver The column resolver.
   * @return The given operand.
   * @throws RSBException 
   */
  public static Operand resolveColumn(
    ColumnReference id, 
    Operand type,
    ColumnResolver columnResolver) throws RSBException {
      type.setType(ConfigParser.ValueType.COLUMN);
      type.setValue(id.getName());

      //// Look up the column in the current context
      try {
        type.setColumn(
          ConfigParser.typeOf(id.getName(), columnResolver));
      } catch (Exception e) { }

      return type;
  }

  /**
   * The method determines the operator name with respect to the operator
   * @param opPred
   * The operator for the comparison of column and value
   * @param not
   * Flag which indicates a NOT in Where expression
   * @return
   * The operator name as string
   */
  private String operatorName(
      ComparisonOperator opPred, 
      boolean not) {
      String rv = null;

      if (ComparisonOperator.EQUAL == opPred) {
          // NOT turns each operator into its opposite, as $eq into $ne.
          rv = (not ? "$ne" : "$eq");
      } else if (ComparisonOperator.BIGGER_EQUAL == opPred) {
          rv = (not ? "$lt" : "$gte");
      } else if (ComparisonOperator.BIGGER == opPred) {
          rv = (not ? "$lte" : "$gt");
      } else if (ComparisonOperator.SMALLER_EQUAL == opPred) {
          rv = (not ? "$gt" : "$lte");
      } else if (ComparisonOperator.SMALLER == opPred) {
          rv = (not ? "$gte" : "$lt");
      } else if (ComparisonOperator.NOT_EQUAL == opPred) {
          rv = (not ? "$eq" : "$ne");
      } else if (ComparisonOperator.LIKE == opPred) {
        if (not) {
          // A negated LIKE cannot be expressed, so null marks it as unsupported.
          rv = null;
        } else {
            rv = "$regex";
        }
      } else if (opPred == ComparisonOperator.IN) {
          rv = (not ? "$nin" : "$in");
      } else if (opPred == ComparisonOperator.NOT_IN) {
          rv = (not ? "$in" : "$nin");
      }

      return rv;
  }

  private static String SELECTOR_PATTERN_FULL = "selector/{0}/{1}/{2}";
  private static String SELECTOR_PATTERN_SHORT = "selector/{0}/{1}";

  private static char DEFAULT_SEPARATOR = '.';
  private static char PATH_SEPARATOR = '/';

  
  private final ArrayList<UnsupportedExpression> unsupportedExpressions = new ArrayList<UnsupportedExpression>();
  public ArrayList<UnsupportedExpression> getUnsupportedExpressions() {
    return this.unsupportedExpressions;
  }

  public boolean isIdLookup(QueryStatement query) {
    FilterCondition cls = query.getWhere();
    if (cls == null || !cls.isComparison()) {
      return false;
    }

    ComparisonExpression comparison = (ComparisonExpression)cls;
    // Only a single top-level equality on _id counts; any compound WHERE clause does not.
    return SettingsUtil.namesMatch(comparison.getColumnName(), "_id") &&
            comparison.getOperator() == ComparisonOperator.EQUAL;
  }
  
  private List<String> unsupportedSelectors = new ArrayList<String>();
  public List<String> getUnsupportedSelectors(){
    return this.unsupportedSelectors;
  }
  
  public void setDatabaseInfo(DatabaseInfo dbInfo){
       this.databaseInfo = dbInfo;
  }
}
