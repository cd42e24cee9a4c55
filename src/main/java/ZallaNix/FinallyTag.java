package ZallaNix;

import java.util.Enumeration;

public class FinallyTag implements ScriptNode {
   /**
    * The same tag is recognised under several prefixed element names.
    */
   static final ElementName FINALLY_NAME = new ElementName("finally", "rsb:finally", "api:finally", "arc:finally");
   private String name = null;
   private ScriptElement element;

   public FinallyTag(ScriptElement element) throws ScriptSyntaxException {
      this.element = element;
      this.name = FINALLY_NAME.resolve(this.element);
      ElementValidator.validate(this.element.getParent());
      // finally is accepted only directly inside a try, script, scope or block element.
      if (!TryTag.NAME.matches(this.element.getParent().getTagName()) && !ScriptTag.NAME.matches(this.element.getParent().getTagName()) && !ScopeTag.NAME.matches(this.element.getParent().getTagName()) && !BlockTag.NAME.matches(this.element.getParent().getTagName())) {
         throw new ScriptSyntaxException(this.getName(), this.getName() + " is not allowed as a child of " + this.element.getParent().getDisplayName() + ".", this.element);
      }
   }

   @Override
   public void execute(ScriptExecutor executor) throws EngineException {
      executor.setPosition(this.element.position);
      executor.enter(this);

      try {
         Enumeration children = this.element.getChildren().elements();

         while(children.hasMoreElements()) {
            ScriptNode node = (ScriptNode)((ScriptElement)children.nextElement()).node;
            if (node != null) {
               node.execute(executor);
            }
         }
      } catch (EngineException e) {
         // Errors are reported with this node and then rethrown. exit always runs, so enter and
         // exit stay balanced.
         executor.reportError(this, e);
         throw e;
      } finally {
         executor.exit(this);
      }

   }

   public String getName() {
      return this.name;
   }
}
