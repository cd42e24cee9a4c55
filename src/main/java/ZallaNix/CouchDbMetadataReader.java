/*
 * Publishes table metadata rows describing a CouchDB server. readTables either writes one writable
 * TABLE row for each configured public database, or fetches the _all_dbs list and then queries
 * each database in turn. Each reachable database gets a writable TABLE row plus a read-only
 * revisions VIEW row. When ListViews is enabled, the reader also lists that database's design
 * documents and writes one VIEW row for each view that has no reduce step. Every request runs
 * through sink.execute with the shared params object rewritten before the call, and the results
 * come back through the inner RowCallback classes. Those callbacks share one usedNames set for
 * naming.
 */
package ZallaNix;

import java.util.HashSet;
import java.util.Vector;

public class CouchDbMetadataReader extends BaseMetadataReader implements MetadataReader {
    /**
     * Overwritten from the ListViews setting on each readTables call, so its initial value has no
     * effect there.
     */
    public boolean listViews = false;

    /**
     * Handed by reference to every collector, so all generated table and view names pass through
     * SettingsUtil.uniqueName against the same set.
     */
    private final HashSet<String> usedNames = new HashSet<String>();
    class DatabaseTableCollector implements RowCallback {
        private final MetadataWriter sink;
        private final String catalog;
        private final String schema;
        private final ForbiddenAwareHandler handler;
        private final HashSet<String> usedNames;

        public DatabaseTableCollector(MetadataWriter sink, String catalog, String schema, ForbiddenAwareHandler handler, HashSet<String> usedNames){
            this.sink = sink;
            this.catalog = catalog;
            this.schema = schema;
            this.handler = handler;
            this.usedNames = usedNames;
        }

        @Override
        public void processRow(ResultRow row) throws MetadataException {
            // A 403 is swallowed by ForbiddenAwareHandler, so this flag is what keeps a forbidden
            // database from producing rows.
            if(!handler.forbidden) {
                String table = row.get("db_name");
                table = SettingsUtil.uniqueName(usedNames, table, true, "_");
                writeTableMetadata(sink, catalog, schema, table, SettingsUtil.getBoolean(row.get("props.partitioned"), false), "TABLE", null);
                // The revisions name is built from the already adjusted table name, e.g. "orders"
                // becomes "orders_DocumentRevisions", but the raw db_name is passed on so the
                // description and other:databaseName name the real database.
                String revTable = SettingsUtil.uniqueName(usedNames, table + "_DocumentRevisions", true, "_");
                writeViewMetadata(sink, catalog, schema, revTable, row.get("db_name"));
            }
        }
    }

    /**
     * Collects the first value of each row, taking every element when that value is a Vector and
     * the value itself otherwise; non-string elements fail the casts.
     */
    class StringListCollector implements RowCallback{
        private Vector<String> names = new Vector<String>();

        public Vector<String> getNames(){
            return names;
        }

        @Override
        public void processRow(ResultRow row) throws MetadataException {
            // Assumes each row has at least one value; an empty row makes next() throw
            // NoSuchElementException.
            Object names = row.getValues().values().iterator().next();
            if(names instanceof Vector){
                for(Object name : (Vector)names){
                    this.names.add((String)name);
                }
            }else{
                this.names.add((String)names);
            }
        }
    }

    class DesignDocCollector implements RowCallback {
        private Vector<String> designDocs = new Vector<String>();

        public Vector<String> getDesignDocs(){
            return designDocs;
        }

        @Override
        public void processRow(ResultRow row) throws MetadataException {
            // Strips the id prefix, e.g. "_design/users" becomes "users"; replace removes every
            // occurrence, not just the leading one.
            designDocs.add(row.get("id").replace("_design/",""));
        }
    }

    class ViewTableCollector implements RowCallback{
        private final String database;
        private final String designName;
        private final MetadataWriter sink;
        private final String catalog;
        private final String schema;
        private final HashSet<String> usedNames;
        private final char separator;

        public ViewTableCollector(String database, String designName, char separator, MetadataWriter sink, String catalog, String schema, HashSet<String> usedNames ){
            this.database = database;
            this.designName = designName;
            this.separator = separator;
            this.sink = sink;
            this.catalog = catalog;
            this.schema = schema;
            this.usedNames = usedNames;
        }

        @Override
        public void processRow(ResultRow row) throws MetadataException {
            Vector<String> views = new Vector<String>();
            Vector<String> mapReduceViews = new Vector<String>();
            for(String view : row.find("views*")) {
                // Offset 6 skips "views" (5 characters) plus the separator. With separator '.',
                // the key "views.byName.map" gives end 6 + "byName.map".indexOf('.') = 12, so
                // viewName is "byName".
                int start = 6;
                int end = start + view.substring(start).indexOf(separator);
                String viewName = view.substring(start,end);
                // A key ending in "reduce" marks the whole view as map/reduce. The check tests
                // only the ending, so any key under that view ending in "reduce" has the same
                // effect.
                if(view.endsWith("reduce")){
                    mapReduceViews.add(viewName);
                }else if(!views.contains(viewName)){
                    views.add(viewName);
                }
            }
            // Removal happens after the scan because a view's map key can be seen before or after
            // its reduce key; contains above keeps views free of duplicates, so one remove is
            // enough.
            for(String mapReduce : mapReduceViews){
                views.remove(mapReduce);
            }
            for(String view : views){
                String path = RowUtil.joinPath(SettingsUtil.toUrl(database), new String[] { "_design", designName, "_view", view});
                // The table name joins database, design document and view with the separator, e.g.
                // "orders.byName.byDate" before uniqueness adjustment.
                String name = database+separator+designName+separator+view;
                name = SettingsUtil.uniqueName(usedNames, name, true, "_");
                writeTableMetadata(sink, catalog, schema, name, false, "VIEW", path);
            }
        }
    }

    class ForbiddenAwareHandler extends BaseHttpHandler{
        public Boolean forbidden = false;

        @Override
        public void handleException(Exception ex) throws MetadataException {
            // A 403 returns without rethrowing, so one forbidden database does not abort the whole
            // listing; other errors go to the base handler.
            if(response.getStatusCode() == 403)
              return;
            super.handleException(ex);
        }

        @Override
        public void onHttpError(String message, int responseCode, String contentType){
            // The flag is set before delegating, so it is already visible to the collector and to
            // readTables after execute returns.
            if(responseCode == 403)
                this.forbidden = true;
            super.onHttpError(message, responseCode, contentType);
        }
    }

    @Override
    public void readTables(MetadataWriter sink) throws MetadataException {
        // Runs before params is read, since every setting below comes from params.
        initialize(sink);
        listViews = SettingsUtil.getBoolean(params.get("ListViews"), false);
        // Only the first character is used; an empty setting throws
        // StringIndexOutOfBoundsException.
        separator = params.get("SeparatorCharacter").charAt(0);
        //use the configured public databases, otherwise list all databases
        String[] publicDbs = SettingsUtil.splitSetting(params.get("PublicDatabases"), true, ",");
        // Configured databases are written without any HTTP call, so they get no revisions view,
        // no view listing, and no entry in usedNames.
        if(publicDbs != null && publicDbs.length > 0){
            for(String db : publicDbs){
                writeDatabaseTable(sink, catalog, schema, db);
            }
        }else {
            StringListCollector nameCollector = new StringListCollector();
            // params is shared by all later requests; each one overwrites url and
            // repeatelementxpath, while requesttype and the flattening settings set here carry
            // over.
            params.set("url", RowUtil.joinPath(baseUrl, new String[]{"_all_dbs"}));
            params.set("requesttype", "get");
            params.set("repeatelementxpath", "/json");
            params.set("FlattenArrays", "0");
            params.set("FlattenObjects", "true");
            sink.execute(new BaseHttpHandler(), params, nameCollector);

            for (String database : nameCollector.getNames()) {
                params.set("url", RowUtil.joinPath(baseUrl, new String[]{database}));
                params.set("repeatelementxpath", "/json");
                // A new handler for each database keeps one database's 403 from affecting the
                // next.
                ForbiddenAwareHandler handler = new ForbiddenAwareHandler();
                // The collector writes through the inherited sink field, while the request itself
                // runs through the sink argument.
                sink.execute(handler, params, new DatabaseTableCollector(this.sink, catalog, schema, handler, usedNames));

                if (listViews && !handler.forbidden) {
                    //get all design docs
                    DesignDocCollector designDocCollector = new DesignDocCollector();
                    params.set("url", RowUtil.joinPath(baseUrl, new String[]{database, "_design_docs"}));
                    // Each element under rows is one design document, giving one callback row per
                    // design document.
                    params.set("repeatelementxpath", "/json/rows");
                    sink.execute(new BaseHttpHandler(), params, designDocCollector);
                    for (String designName : designDocCollector.getDesignDocs()) {
                        params.set("url", RowUtil.joinPath(baseUrl, new String[]{database, "_design", designName}));
                        params.set("repeatelementxpath", "/json");
                        sink.execute(new BaseHttpHandler(), params, new ViewTableCollector(database, designName, separator, this.sink, catalog, schema, usedNames));
                    }
                }
            }
        }
    }

    /**
     * TABLE rows get the database description and full write flags; any other type gets the
     * design-document description and read-only flags. internalPath is null for database rows.
     */
    private static void writeTableMetadata(MetadataWriter sink, String catalog, String schema,
                                           String tableName, boolean partitioned, String tableType, String internalPath) throws MetadataException {
        sink.writeField("TableName", tableName);
        sink.writeField("BaseSchemaName", schema);
        sink.writeField("BaseCatalogName", catalog);
        sink.writeField("TableType", tableType);
        String description = "";
        if(SettingsUtil.equalsIgnoreCase(tableType, "TABLE")){
            description = "Read and write documents in the '"+tableName+"' database.";
        }else{
            description = "Read data in the '"+tableName+"' design document.";
        }
        sink.writeField("Description", description);

        writeUpdateFlags(sink, !SettingsUtil.equalsIgnoreCase(tableType, "TABLE"));

        sink.writeField("other:inetrnaltablename", tableName);
        sink.writeField("other:partitioned", partitioned + "");
        sink.writeField("other:internalviewpath", internalPath);
        sink.writeField("IsStandardTable", "false");
        sink.endRow();
    }

    /**
     * Writes the same core fields as writeTableMetadata for a TABLE, but omits other:partitioned
     * and other:internalviewpath.
     */
    private static void writeDatabaseTable(MetadataWriter sink, String catalog, String schema, String tableName) throws MetadataException {
        sink.writeField("TableName", tableName);
        sink.writeField("BaseSchemaName", schema);
        sink.writeField("BaseCatalogName", catalog);
        sink.writeField("TableType", "TABLE");

        sink.writeField("Description", "Read and write documents in the '"+tableName+"' database.");

        sink.writeField("other:inetrnaltablename", tableName);
        sink.writeField("IsStandardTable", "false");
        writeUpdateFlags(sink, false);
        sink.endRow();
    }

    /**
     * Revision views are always read-only and record the underlying database name rather than a
     * view path.
     */
    private static void writeViewMetadata(MetadataWriter sink, String catalog, String schema,
                                          String tableName, String database) throws MetadataException {
        sink.writeField("BaseCatalogName", catalog);
        sink.writeField("BaseSchemaName", schema);

        sink.writeField("TableName", tableName);
        sink.writeField("TableType", "VIEW");
        sink.writeField("Description", "Query revision metadata for documents in the '" + database +"' database." );

        sink.writeField("other:databaseName", database);
        sink.writeField("IsStandardTable", "false");
        writeUpdateFlags(sink, true);
        sink.endRow();
    }

    /**
     * All three capability flags share one value, so a table is either fully writable or fully
     * read-only.
     */
    private static void writeUpdateFlags(MetadataWriter sink, boolean readOnly) throws MetadataException {
        if(readOnly)
        {
            sink.writeField("IsInsertable", "false");
            sink.writeField("IsUpdateable", "false");
            sink.writeField("IsDeletable", "false");
        }
        else
        {
            sink.writeField("IsInsertable", "true");
            sink.writeField("IsUpdateable", "true");
            sink.writeField("IsDeletable", "true");
        }
    }

    @Override
    public String getCatalogName(){
        //no catalogs in CouchDB
        return null;
    }

}
