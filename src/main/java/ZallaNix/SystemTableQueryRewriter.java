/*
 * Rewrites SQL text by replacing each of a fixed list of system-table SELECT queries with the
 * query a subclass returns from resolveSystemTable. Entries are tried in list order against the
 * current text, and only the matched text is replaced, so trailing clauses such as a WHERE stay
 * after the replacement. quoteJoin helps subclasses build quoted value lists for those
 * replacements.
 */
package ZallaNix;

abstract class SystemTableQueryRewriter extends SqlRewriter {
   private static final String[] SYSTEM_TABLE_QUERIES = new String[]{"SELECT * FROM ASYS_TABLES", "SELECT * FROM ASYS_VIEWS", "SELECT * FROM ASYS_TABLECOLUMNS", "SELECT * FROM ASYS_VIEWCOLUMNS", "SELECT * FROM ASYS_PROCEDURES", "SELECT * FROM ASYS_FUNCTIONS", "SELECT * FROM ASYS_PROCEDUREPARAMETERS", "SELECT * FROM ASYS_FUNCTIONPARAMETERS", "SELECT * FROM ASYS_CONSTRAINTS", "SELECT * FROM ASYS_CHECKCONSTRAINTS", "SELECT * FROM ASYS_CONSTRAINTCOLUMNS", "SELECT * FROM ASYS_FOREIGNKEYCONSTRAINTS", "SELECT * FROM ASYS_FOREIGNKEYS", "SELECT * FROM ASYS_VIEWCONSTRAINTS", "SELECT * FROM ASYS_VIEWCONSTRAINTCOLUMNS", "SELECT * FROM ASYS_VIEWFOREIGNKEYS"};
   protected DbConnection connection;

   public SystemTableQueryRewriter(DbConnection connection) {
      this.connection = connection;
   }

   @Override
   public String rewrite(String sql) {
      for(int i = 0; i < SYSTEM_TABLE_QUERIES.length; ++i) {
         if (SettingsUtil.containsText(sql, SYSTEM_TABLE_QUERIES[i], true)) {
            // resolveSystemTable is called only for entries actually found, once per matching
            // entry.
            String replacement = this.resolveSystemTable(SYSTEM_TABLE_QUERIES[i]);
            sql = SettingsUtil.replaceText(sql, SYSTEM_TABLE_QUERIES[i], replacement);
         }
      }

      return sql;
   }

   // Returns the query that replaces the given system table query.
   protected abstract String resolveSystemTable(String query);

   /**
    * Wraps each value in single quotes and joins them with ", ", so {"a", "b"} gives 'a', 'b'. A
    * null or empty array returns null rather than an empty string.
    */
   protected static String quoteJoin(String[] values) {
      if (values != null && values.length != 0) {
         StringBuilder builder = new StringBuilder();

         for(int i = 0; i < values.length; ++i) {
            if (builder.length() > 0) {
               builder.append(", ");
            }

            builder.append("'").append(values[i]).append("'");
         }

         return builder.toString();
      } else {
         return null;
      }
   }
}
