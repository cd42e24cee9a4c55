/*
 * Runs a SELECT against a document database's HTTP API and uses one of five request shapes: a
 * _bulk_get revisions lookup, an _all_docs document aggregate, a direct id fetch, a _find query,
 * or a paged _all_docs scan. Rows arrive through handleRow, RevisionsHandler or fetchRows. The
 * scan keeps its RowCursor in the per-context state store under "iterator", so a later call that
 * carries a rows@next bookmark resumes it. With FlexibleSchema on the first page, rows are
 * buffered in pendingRows and written only after the column metadata built from them.
 */
package ZallaNix;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class CouchViewQuery extends BaseOperation implements RowHandler, MessageSource
{
  /**
   * Paging cursor over the _all_docs scan, shared across calls through the state store under
   * "iterator".
   */
  private RowCursor rowIterator;
  /**
   * Bookmark from the rows@next input; it is empty on the first page.
   */
  private String nextBookmark;
  /**
   * True only on the first page with FlexibleSchema set; rows are then buffered instead of pushed.
   */
  private boolean flexibleSchema = false;
  private ColumnTypeMap flatRecord = null;
  /**
   * Rows held back in flexible-schema mode until the metadata has been written.
   */
  private ArrayList<Row> pendingRows = new ArrayList<>();
  /**
   * Value map of the first row received; the first-page alias copy at the end of execute writes
   * into it.
   */
  private HashMap idMap = null;

  @Override
  public void execute(OperationContext context) throws OperationException
  {
    initialize(context, OperationType.SELECT);
    
    nextBookmark = context.getInput("rows@next");
    flexibleSchema = Utils.parseBoolean(properties.get("FlexibleSchema"), false) && Utils.isEmpty(nextBookmark);

    // Raises FlattenArrays to the query's widest field count and turns on object flattening; e.g.
    // a maximum of 3 against a configured 0 sets FlattenArrays to 3, while an equal or higher
    // configured value is left alone.
    int maxDepth = query.getMaxFieldCount();
    if (maxDepth > Utils.parseInt(properties.get("FlattenArrays"), 0))
    {
      properties.set("FlattenArrays", maxDepth + "");
      properties.set("FlattenObjects", "true");
    }

    // A stored cursor with no bookmark ends the call with no request; with a bookmark, the next
    // page is read from it and execute returns before the flexible-schema and alias steps.
    rowIterator = (RowCursor)StateStores.forContext(context).get("iterator");
    if ((rowIterator != null) && (Utils.isEmpty(nextBookmark)))
    {
      return;
    }
    if (rowIterator != null)
    {
      fetchRows();
      return;
    }
    else
    {
      // With no internal view path the table is queried through _all_docs, _find or an id;
      // otherwise requests go to the view path under the server URL, and the id and _find branches
      // are skipped.
      boolean findMethod = Utils.isEmpty(tableInfo.get("other:internalviewpath"));
      String baseUrl = findMethod ? RowUtil.joinPath(serverUrl, new String[] { tableName }) : serverUrl + "/" + tableInfo.get("other:internalviewpath");
      Hashtable selectors = query.getSelectors();
      Hashtable conditions = query.getSortOrders();
      Hashtable fieldsMap = query.getAllSelectors();
      Criterion idField = (Criterion)fieldsMap.get("_id");
      // An _id criterion with an empty value is treated as absent.
      if ((idField != null) && (Utils.isEmpty(idField.value))) {
        idField = null;
      }
      String allQuery = findMethod ? RowUtil.joinPath(baseUrl, new String[] { "_all_docs" }, "include_docs=true") : baseUrl + "?include_docs=true";
  
      String otherdb = tableInfo.get("other:databaseName");
      // A databaseName attribute marks a revisions view: the query must name DocumentId, and each
      // criterion value is sent as a document id to _bulk_get with revs=true.
      if (!Utils.isEmpty(otherdb))
      {
        flexibleSchema = false;
        Hashtable hash = query.getSelectors();
        Enumeration en = SortedEnumeration.of(hash);
        boolean docIdFound = false;
        String invalidColumnName = null;
        // Criteria are scanned in sorted key order and the scan stops at the first one with no
        // column, so only criteria sorting before it count toward docIdFound; the DocumentId error
        // is checked before the unknown-column error.
        while (en.hasMoreElements())
        {
          Criterion criterion = (Criterion)hash.get((String)en.nextElement());
          if (criterion.column == null)
          {
            invalidColumnName = criterion.name;
            break;
          }
          if (Utils.equalsIgnoreCase(criterion.column.getName(), "DocumentId")) {
            docIdFound = true;
          }
        }
        if (!docIdFound)
        {
          throw QueryErrors.create((String)null, "The 'DocumentId' column must be specified in the criteria of the SELECT statement in order to query document revision views.", new Object[0]);
        }
        if (!Utils.isEmpty(invalidColumnName)) {
          throw QueryErrors.wrap(QueryErrors.error(ErrorCodes.DEFAULT, "The column [{0}] does not exist.", invalidColumnName));
        }
        String bulkUrl = Utils.stripTrailingSlash(serverUrl, true) + Utils.format("/{0}/_bulk_get?revs=true", new Object[] { otherdb });
        properties.set("FlattenArrays", "-1");
        properties.set("url", bulkUrl);
        properties.set("requesttype", "post");
        properties.set("postdata", buildBulkJson(hash));
        properties.set("repeatelementxpath", "/json/results/*/");
        // Rows go to RevisionsHandler, which emits one row per revision instead of pushing the raw
        // response.
        context.request(new RequestOptions(), properties, new RevisionsHandler(output));
      }
      else if (query.isDocumentQuery())
      {
        // Each response becomes one row, with the docs under rows aggregated into a single
        // "document" value.
        properties.set("repeatelementxpath", "/json/");
        properties.set("aggregatepath", "/json/rows/");
        properties.set("aggregatename", "document");
        properties.set("requesttype", "get");
        properties.set("url", allQuery);
        RequestOptions con = new RequestOptions();
        con.setAggregate(true);
        context.request(con, properties, this);
      }
      else if ((findMethod) && (query.isIdLookup(filter)))
      {
        // Fetches the one document by id; idField must be set here, because the value is taken
        // from it.
        properties.set("url", RowUtil.joinPath(baseUrl, new String[] { idField.value }));
        properties.set("requesttype", "get");
        properties.set("repeatelementxpath", "/json");
        context.request(new RequestOptions(), properties, this);
      }
      else if ((findMethod) && ((selectors.size() > 0) || (conditions.size() > 0) || (!Utils.isEmpty(query.getPartitionKey()))))
      {
        properties.set("tokenxpath", "/json/bookmark");
        addFindParams(baseUrl, selectors, conditions, fieldsMap);
        context.request(new RequestOptions(), properties, this);
      }
      else
      {
        properties.set("repeatelementxpath", "/json/rows/doc");
        properties.set("requesttype", "get");
        properties.set("url", allQuery);
  
        // Fallback scan: the reader is kept as a cursor in state so that later bookmarked calls
        // continue from the same position, and fetchRows then emits the first page.
        RowReader rs = context.openReader(new RequestOptions(), properties);
        rs.setFetchSize(RowUtil.LARGE_LIMIT.intValue() * 5);
        rowIterator = new RowCursor(rs);
        StateStores.forContext(context).put("iterator", rowIterator);
        fetchRows();
      }
    }
    // Builds the schema from the declared columns plus unsupported selectors typed "unknown", lets
    // each buffered row extend it, writes the metadata, then pushes the rows.
    if (flexibleSchema)
    {
      flatRecord = new ColumnTypeMap();
      for (int i = 0; i < columns.size(); i++)
      {
        ColumnInfo column = columns.get(i);
        flatRecord.addTypedColumn(column.getName(), ConfigParser.toTypeName(column.getDataType()));
      }
      for (String col : query.getUnsupportedSelectors()) {
        flatRecord.addTypedColumn(col, "unknown");
      }
      for (Row record : pendingRows) {
        RowUtil.populateColumns(record, flatRecord, schemaSettings);
      }
      RowUtil.writeColumnMetadata(output, flatRecord, tableInfo.getName(), true, Utils.equalsIgnoreCase(tableInfo.getType(), "VIEW"), Utils.parseBoolean(tableInfo.get("other:partitioned"), false));
      for (int i = 0; i < pendingRows.size(); i++)
      {
        Row record = pendingRows.get(i);
        output.getOutputRow().reset(true);
        // Each output row is rebuilt from the buffered row's values followed by its metadata.
        output.getOutputRow().putAll(record.getValues());
        output.getOutputRow().putAll(record.getMetadata());
        // Only the last buffered row of a cursor-backed read that filled its page gets a
        // continuation token, as in fetchRows.
        if ((rowIterator != null) && (i == pendingRows.size() - 1) && (pendingRows.size() == RowUtil.LARGE_LIMIT.intValue())) {
          output.getOutputRow().set("rows@next", Utils.newToken());
        }
        output.pushRow();
      }
    }
    // On the first page, copy each internal-name value under its alias too; idMap is the first
    // row's value map, so this needs a row to have been read.
    if (Utils.isEmpty(nextBookmark) && idMap != null) {
      // e.g. a column with internal name "_id" and alias "DocumentId" gets idMap["DocumentId"] set
      // to idMap["_id"].
      for (int i = 0; i < columns.size(); i++)
      {
        String internalName = columns.get(i).getAttribute("other:internalname");
        String aliasName = columns.getAlias(i);
        if ((!Utils.isEmpty(internalName)) && (!Utils.stringEquals(aliasName, internalName))) {
          idMap.put(aliasName, idMap.get(internalName));
        }
      }
    }
  }

  /**
   * Turns the query's selector, sort and field maps into a _find POST. Each entry is keyed by its
   * JSON path, and RowUtil.toJson builds the body from the combined table. It writes into the
   * selectors table it is given and sets url, requesttype, postdata and repeatelementxpath.
   */
  private void addFindParams(String baseUrl, Hashtable selectors, Hashtable conditions, Hashtable fieldsMap) throws OperationException
  {
    String key;
    // With no filter, a placeholder _id $gte criterion is added so the body still carries a
    // selector.
    if (selectors.size() == 0)
    {
      key = "selector/$and[0]/_id/$gte";
      selectors.put(key, new Criterion(key, null, ""));
    }
    if (conditions.size() > 0)
    {
      // Sort entries are merged into the same table under their path keys, with the condition
      // value as the criterion value.
      Enumeration keys = conditions.keys();
      while (keys.hasMoreElements())
      {
        key = (String)keys.nextElement();
        String val = (String)conditions.get(key);
        selectors.put(key, new Criterion(key, null, val));
      }
    }
    // Lists the wanted fields as fields[0], fields[1] and so on in sorted name order; e.g. fields
    // {name, age} give fields[0]=age and fields[1]=name. This step is skipped when the query has a
    // public filter.
    if ((fieldsMap.size() > 0) && (!query.hasPublicFilter()))
    {
      String[] keys = Utils.sortedKeys(fieldsMap);
      for (int i = 0; i < keys.length; i++)
      {
        key = keys[i];
        String arrayItem = "fields[" + i + "]";
        
        selectors.put(arrayItem, new Criterion(arrayItem, null, key));
      }
    }
    // Sends the previous page's bookmark so the server continues after it.
    if (!Utils.isEmpty(nextBookmark)) {
      selectors.put("bookmark", new Criterion("bookmark", null, nextBookmark));
    }
    // The _find page size is MEDIUM_LIMIT, unlike the LARGE_LIMIT page of the cursor scan.
    selectors.put("limit", new Criterion("limit", null, RowUtil.MEDIUM_LIMIT + ""));
    properties.set("postdata", RowUtil.toJson(selectors));
    properties.set("repeatelementxpath", "/json/docs");
    properties.set("requesttype", "post");
    String findUrl;
    // A partition key routes the query to base/_partition/<key>/_find.
    if (!Utils.isEmpty(query.getPartitionKey())) {
      findUrl = RowUtil.joinPath(baseUrl, new String[] { "_partition", query.getPartitionKey(), "_find" });
    } else {
      findUrl = RowUtil.joinPath(baseUrl, new String[] { "_find" });
    }
    properties.set("url", findUrl);
  }

  /**
   * Emits up to LARGE_LIMIT rows from the stored cursor and keeps the first row's values in idMap.
   * In flexible mode rows are buffered and the cursor is advanced here; otherwise writeTo sends
   * each row to output. When exactly LARGE_LIMIT rows are read, the last one gets a rows@next
   * token, and a shorter page ends without one.
   */
  private void fetchRows() throws OperationException
  {
    int rowSize = 0;
    try
    {
      while ((rowIterator.reader.hasNext()) && (rowSize < RowUtil.LARGE_LIMIT.intValue()))
      {
        Row rowset = rowIterator.reader.current();
        if (rowSize == 0) {
          idMap = rowset.getValues();
        }
        rowSize++;
        if (debug) {
          RowUtil.logRow(rowset);
        }
        if (flexibleSchema)
        {
          pendingRows.add(rowset);
          rowIterator.reader.advance();
        }
        else
        {
          if (rowSize == RowUtil.LARGE_LIMIT.intValue()) {
            rowset.set("rows@next", Utils.newToken());
          }
          rowIterator.reader.writeTo(output);
        }
      }
    }
    catch (OperationException ex)
    {
      ((StateStore)output.getService("StateStore")).remove("iterator");
      throw ex;
    }
  }

  /**
   * Builds the compact _bulk_get body, one docs entry per criterion in sorted key order; e.g. keys
   * a→"x" and b→"y" give docs[0].id="x" and docs[1].id="y".
   */
  public static String buildBulkJson(Hashtable criteria) throws OperationException
  {
    JsonWriter bulkvt = new JsonWriter();
    bulkvt.setFormatted(false);
    String[] keys = Utils.sortedKeys(criteria);
    for (int i = 0; i < keys.length; i++)
    {
      Criterion field = (Criterion)criteria.get(keys[i]);
      bulkvt.put("/json/docs[" + i + "]/id", field.value, JsonValueType.STRING);
    }
    return bulkvt.toString();
  }

  /**
   * Callback for the request-based branches: the first row seeds idMap, and rows are buffered in
   * flexible mode or pushed to output at once otherwise.
   */
  @Override
  public void handleRow(Row rowset) throws OperationException
  {
    if (idMap == null) {
      idMap = rowset.getValues();
    }
    if (debug) {
      RowUtil.logRow(rowset);
    }
    if (flexibleSchema) {
      pendingRows.add(rowset);
    } else {
      output.pushRow();
    }
  }

  /**
   * No message is supplied to the caller.
   */
  @Override
  public String getMessage()
  {
    return null;
  }

  /**
   * Expands each _bulk_get result into revision rows: the input row is copied into the output row,
   * "*" is removed, and one row is pushed for each non-empty revision id.
   */
  class RevisionsHandler
    implements RowHandler
  {
    private final OperationContext context;

    public RevisionsHandler(OperationContext context) { this.context = context; }

    @Override
    public void handleRow(Row row) throws OperationException
    {
      Row destRow = context.getOutputRow();
      Row sourceRow = context.getInputRow();
      sourceRow.reset(true);
      Utils.copyRow(destRow, sourceRow, false);
      destRow.remove("*");

      // One output row per revision id, numbered down from the start revision
      int rev = Utils.parseInt(sourceRow.get("ok._revisions.start"), 0);
      String[] ids = Utils.toSortedArray(sourceRow.find("ok._revisions.ids.*"));
      // e.g. start 5 with three sorted id keys whose second value is empty pushes RevisionId
      // 5-<first value> and 3-<third value>, because rev drops for every key, including empty
      // ones.
      for (String id : ids)
      {
        String revisionStr = sourceRow.get(id);
        if (!Utils.isEmpty(revisionStr))
        {
          destRow.set("DocumentId", sourceRow.get("ok._id"));
          destRow.set("RevisionId", rev + "-" + revisionStr);
          context.pushRow();
        }
        rev--;
      }
    }
  }
}
