/*
 * Static helpers for document-style rows. They serialize pseudo columns to JSON and build table
 * columns from row values. They write column metadata rows, giving _id, _rev and PartitionKey
 * special key and access flags, order column names, derive PartitionKey from _id, build URLs from
 * encoded path segments, and turn SQL LIKE patterns into anchored regular expressions.
 */
package ZallaNix;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RowUtil {
    
    /**
     * These are reported as standard columns. Of them, only _id is a key, while _rev and
     * PartitionKey are always read-only when flags are written.
     */
    private static final String[] KEY_FIELDS = new String[] {
        "_id",
        "_rev",
        "PartitionKey"
    };
    
    public static final Integer SMALL_LIMIT = 50;    
    public static final Integer LARGE_LIMIT = 1000;
    public static final Integer MEDIUM_LIMIT = 200;

    public static String toJson(Hashtable pseudoColumns) throws EngineException {
        
        JsonBuilder json = new JsonBuilder();
        JsonParser contentParser = new JsonParser();
        Enumeration columnNames = pseudoColumns.keys();
        while(columnNames.hasMoreElements()) {
            // Each value's JSON type is chosen in this order: JSON if it parses as an object or
            // array; otherwise a type guessed from the value when there is no column, or else the
            // column's type name. STRING is the fallback.
            PseudoColumn pseudoColumn = (PseudoColumn) pseudoColumns.get((String) columnNames.nextElement());
            int jsonType = JsonType.STRING;
            if(pseudoColumn.value != null 
                && ((pseudoColumn.value.startsWith("{") && pseudoColumn.value.endsWith("}")) 
                    || (pseudoColumn.value.startsWith("[") && pseudoColumn.value.endsWith("]")))) {
                // A bracketed value that fails to parse stays a string. It does not fall through
                // to the type-based branches.
                try {
                    contentParser.reset();
                    contentParser.parse(pseudoColumn.value);
                    jsonType = JsonType.JSON;
                } catch (Exception ex) {
                    //Ignore, not well formatted JSON, treat as string.
                }
            } else if(pseudoColumn.column == null) {
                ColumnInfo guess = new ColumnInfo("");
                guess.setValue(pseudoColumn.value);
                jsonType = ConfigParser.toJsonType(ConfigParser.toTypeName(guess.getDataType()), jsonType);
            } else {
                String typeName = pseudoColumn.column.getTypeName();
                jsonType = ConfigParser.toJsonType(typeName, jsonType);

            }
            // Each value is stored under the path /json/ plus the pseudo column's name.
            json.put("/json/"+pseudoColumn.name, pseudoColumn.value, jsonType);
        }
        
        return json.toString();
    }
    
    public static void populateColumns(RowData rowData,TableModel tm,ConfigParser.ReaderType readerType) throws EngineException {
        HashMap map = rowData.getValues();
        Enumeration en = ScriptLoader.keys(map);
        // Keys are first copied into an array sized to the map, then turned into columns.
        String[] cols = new String[map.size()];
        int i = 0;
        while(en.hasMoreElements()) {
           cols[i] = (String)en.nextElement();
           i++;
        }
        for(String col : cols) {
            // A row-scan reader adds each column with its value; any other reader type adds every
            // column typed as string.
            if(readerType == ConfigParser.ReaderType.ROW_SCAN) {
                String value = rowData.get(col);
                tm.addValueColumn(col, value);
            } else {
                tm.addTypedColumn(col, "string");
            }
        }
    }
    
    public static void writeColumnMetadata(ScriptOutput output, 
                                        TableModel tm,
                                        String tableName,
                                        boolean isSchema,
                                        boolean readOnly,
                                        boolean idRequired) throws EngineException {
        Hashtable htable = tm.getColumns();
        ConnectionInfo m = (ConnectionInfo)output.getProperty("connection");
        // One metadata row is written per column, in sortedKeys order and closed by endRow. The
        // connection's catalog and schema repeat on every row.
        for (String key : sortedKeys(htable.keys())) { 
            ColumnInfo f = (ColumnInfo)(htable.get(key));
            String columnName = f.getName();
            
            output.put("BaseCatalogName", m.getCatalog());
            output.put("BaseSchemaName", m.getSchema());
            output.put("ColumnName", columnName);
            output.put("DataTypeName", f.getDataType());
            output.put("TableName", tableName);
            
            // Only the exact name _id is marked as a key.
            output.put("IsKey", (columnName.equals("_id")) + "");
            
            output.put("other:internalname", columnName);
                
            output.put("IsStandardColumn",SettingsUtil.format(SettingsUtil.contains(KEY_FIELDS, columnName)));
            // readOnly marks every column read-only and skips the per-column access flags.
            if(readOnly) {
                output.put("IsReadOnly","true");
            } else {
                writeAccessFlags(output, columnName, idRequired);
            }
            if(isSchema) {
                output.put("@isschema","true");
            }
            output.endRow();
        }
    }
    
    private static void writeAccessFlags(ScriptOutput output, String columnName, boolean idRequired) throws EngineException {
        // PartitionKey and _rev are read-only. _id is insertable but not updatable, and required
        // only when idRequired is set. Every other column is insertable, updatable and optional.
        if(SettingsUtil.contains(new String[]{"PartitionKey","_rev"}, columnName)) {
            output.put("IsReadOnly","true");
        } else if(SettingsUtil.sameText("_id", columnName)) {
            output.put("IsInsertable","true");
            output.put("IsUpdateable","false");
            output.put("IsRequired",SettingsUtil.format(idRequired));
        } else {
            output.put("IsInsertable","true");
            output.put("IsUpdateable","true");
            output.put("IsRequired","false");
        }
    }
    
    /**
     * Sorts names, then moves _id first and _rev second. If _id is absent, _rev goes second, or
     * first when it is the only name.
     */
    public static Vector<String> sortedKeys(Enumeration keyEnumeration) {
        Vector<String> els = new Vector<String>();
        while(keyEnumeration.hasMoreElements()) {
            els.add((String) keyEnumeration.nextElement());
        }
        Collections.sort(els, new NameComparator());
        if(els.removeElement("_id")) {
            els.add(0, "_id");
        }
        if(els.removeElement("_rev")) {
            els.add(Math.min(1, els.size()), "_rev");
        }
        return els;
    }
    
    public static void prefillPartitionKey(RowData data) throws EngineException {
        String idAsPartition = data.get("_id");
        // Text before the first colon of _id becomes PartitionKey; for example, _id orders:17 sets
        // PartitionKey to orders. An _id without a colon, or an empty one, leaves PartitionKey
        // untouched.
        if(!SettingsUtil.isNullOrEmpty(idAsPartition) && idAsPartition.indexOf(":") > -1) {
            data.set("PartitionKey", idAsPartition.substring(0, idAsPartition.indexOf(":")));
        }
    }
    
    public static String joinPath(String baseURL, String[] segments, String queryString) {
        // Each segment is URL-encoded and prefixed with a slash, and the query follows a ? only
        // when it is non-empty. For example, base B with segments x and y and query q=1 gives
        // B/x/y?q=1.
        StringBuilder url = new StringBuilder(baseURL);
        for(String s : segments) {
            url.append("/").append(SettingsUtil.urlEncode(s));
        }
        if(!SettingsUtil.isNullOrEmpty(queryString))
            url.append("?").append(queryString);
        return url.toString();
    }
    
    public static String joinPath(String baseURL, String[] segments) {
        return joinPath(baseURL, segments, null);
    }
    
    public static String resolveColumnName(String colName, Schema sch) throws EngineException {
        // Uses the column's other:internalname attribute, which writeColumnMetadata sets, when it
        // is non-empty, and otherwise the name as given.
        String mappedName = sch.resolve(colName).getAttribute("other:internalname");
        return SettingsUtil.isNullOrEmpty(mappedName) ? colName : mappedName;
    }
    
    public static String toLikePattern(String inLikeString) {
        // First, every listed regex metacharacter in the input gets a backslash prefix.
        Matcher m = Pattern.compile("[\\{\\}\\(\\)\\[\\]\\.\\+\\*\\?\\^\\$\\|]").matcher(inLikeString);
        String escaped = m.replaceAll("\\\\$0");
        // Next, unescaped % becomes .* and unescaped _ becomes a dot. Backslash-escaped ones stay
        // literal.
        escaped = replaceUnescaped(escaped, "%", ".*");
        escaped = replaceUnescaped(escaped, "_",".");
        // Brackets and caret are unescaped again, so LIKE character classes such as [a-c] or [^x]
        // pass through as regex classes.
        escaped = escaped.replace("\\[","[").replace("\\]","]").replace("\\^", "^");
        // The result is anchored at both ends and prefixed with (*UTF8). For example, a%b_ gives
        // (*UTF8)^a.*b.$.
        return "(*UTF8)^" + escaped + "$";
    }
    
    private static String replaceUnescaped(String src, String find, String replace) {
        int escapeCount = 0;
        // idx points at the backslash before the first backslash-prefixed occurrence of find. The
        // loop counts the run of backslashes ending there.
        int idx = src.indexOf("\\" + find);
        int i=idx;
        while(i >= 0
            && src.substring(i, i+1).equals("\\")){
            escapeCount++;
            i--;
        }
        // An odd run means find is escaped. The backslash is dropped, find is kept literal, text
        // before it is replaced and the rest is handled recursively. For example, % on a%\%b gives
        // a.*%b.
        if(escapeCount % 2 > 0) {
            String begin = src.substring(0,idx);
            String end = replaceUnescaped(src.substring(idx+2), find, replace);
            begin = begin.replace(find,replace);
            return begin + find + end;
        }
        // With no backslash-prefixed occurrence, or an even run, every occurrence is replaced.
        return src.replace(find,replace);
    }
    
    /**
     * Writes the row's values to the debug log.
     */
    public static void logRow(Row row) {
        // The values go in as a single argument, so the log shows them wrapped in brackets.
        DebugLog.log("row", new Object[] { row.getValues() });
    }
}
