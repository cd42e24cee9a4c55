/*
 * Makes flags on SELECT columns exclusive. preProcess counts the flagged columns before the base
 * class walks the statement, and process then clears the flag on each flagged column whenever more
 * than one was counted, so either exactly one or none stays flagged. This relies on preProcess
 * running before process for each statement; statements that are not SELECT get a count of zero.
 */
package ZallaNix;

import java.util.Iterator;

class ExclusiveFlagCorrector extends PartitionRewriter {
   private int flaggedCount;

   public ExclusiveFlagCorrector(RewriteContext context, boolean first, boolean second) {
      super(context, first, second);
   }

   @Override
   protected boolean preProcess(SqlStatement statement) throws Exception {
      // The count is reset for every statement so that a previous statement's count cannot clear
      // flags here.
      this.flaggedCount = 0;
      if (statement instanceof SelectStatement) {
         SelectStatement select = (SelectStatement)statement;
         Iterator columns = select.getColumns().iterator();

         while(columns.hasNext()) {
            SelectColumn column = (SelectColumn)columns.next();
            if (column.flagged) {
               ++this.flaggedCount;
            }
         }
      }

      return super.preProcess(statement);
   }

   // When more than one column is flagged, the flag is cleared.
   @Override
   protected SelectColumn process(SelectColumn column) throws Exception {
      if (column.flagged && this.flaggedCount > 1) {
         column.flagged = false;
      }

      return super.process(column);
   }
}
