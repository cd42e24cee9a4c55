/*
 * Script node for a finally tag, which may be written in any of four tag spellings. The
 * constructor validates the parent element and accepts the tag only under a try, script, scope or
 * block tag. process runs the children's nodes in document order, reports a failing child to the
 * executor before rethrowing, and always calls exitTag so that enterTag and exitTag stay paired.
 */
package ZallaNix;

import java.util.Enumeration;

public class FinallyTag implements ScriptNode {
   static final TagNames FINALLY_NAME = new TagNames("finally", "rsb:finally", "api:finally", "arc:finally");
   private String name = null;
   private TagElement element;

   public FinallyTag(TagElement element) throws ScriptSyntaxException {
      this.element = element;
      this.name = FINALLY_NAME.resolve(this.element);
      ElementValidator.validate(this.element.getParent());
      // Any other parent causes a syntax error that names the parent by its display name.
      if (!TryTag.NAME.matches(this.element.getParent().getTagName()) && !ScriptTag.NAME.matches(this.element.getParent().getTagName()) && !ScopeTag.NAME.matches(this.element.getParent().getTagName()) && !BlockTag.NAME.matches(this.element.getParent().getTagName())) {
         throw new ScriptSyntaxException(this.getName(), this.getName() + " is not allowed as a child of " + this.element.getParent().getDisplayName() + ".", this.element);
      }
   }

   @Override
   public void process(RenderContext executor) throws EngineException {
      executor.setPosition(this.element.position);
      executor.enterTag(this);

      try {
         Enumeration children = this.element.getChildren().elements();

         while(children.hasMoreElements()) {
            ScriptNode node = ((TagElement)children.nextElement()).node;
            // Children that have no script node, such as plain content elements, are skipped.
            if (node != null) {
               node.process(executor);
            }
         }
      } catch (EngineException e) {
         executor.reportError(this, e);
         throw e;
      } finally {
         executor.exitTag(this);
      }

   }

   public String getName() {
      return this.name;
   }
}
