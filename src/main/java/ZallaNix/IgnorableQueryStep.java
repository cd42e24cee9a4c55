/*
 * Handles a query step without running the statement. It only passes the statement's catalog name
 * to providers that accept one, and then returns a result with zero affected rows. The query is
 * logged as ignored when the provider takes no catalog or when setting the catalog fails with an
 * ignorable error; any other error is rethrown.
 */
package ZallaNix;

class IgnorableQueryStep extends QueryStep {
   @Override
   public QueryResult execute() throws Exception {
      DataProvider provider = this.getProvider();
      if (provider instanceof CatalogAware) {
         try {
            CatalogReference catalog = this.statement.getCatalog();
            if (catalog != null) {
               ((CatalogAware)provider).setCatalog(catalog.getName());
            }
         } catch (EngineException e) {
            if (!ErrorUtil.isIgnorable((Exception)e)) {
               throw e;
            }

            EngineContext.log(0, LogCategory.QUERY, "Query Ignored: \"{0}\". {1}", this.statement.getSql(), ErrorFormatter.describe(e));
         }
      } else {
         EngineContext.log(0, LogCategory.QUERY, "Query Ignored: \"{0}\". ", this.statement.getSql());
      }

      return (new ResultBuilder(this.resultInfo, null)).setAffectedRows(0).build();
   }
}
