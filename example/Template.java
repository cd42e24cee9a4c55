import ZallaNix.CompiledTemplate;
import ZallaNix.DriverException;
import ZallaNix.RenderContext;
import ZallaNix.Responder;
import ZallaNix.StringResponseHandler;
import ZallaNix.TagRequest;

/**
 * Does the host program's part for templates: compiles the template file, makes each name=value argument a
 * variable of the run (an option when the name starts with @, such as @info=1), hands it a handler for rsb:response that answers with the arguments it got, and
 * renders the template to standard output.
 * Usage: java -cp target/classes example/Template.java FILE [name=value ...] [@option=value ...]
 */
public class Template {
  public static void main(String[] args) {
    // Everything the template renders goes straight to standard output.
    RenderContext run = new RenderContext(System.out);
    // Argument 0 is the template file, so the variables start at index 1.
    for (int i = 1; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      if (args[i].startsWith("@")) {
        // The key keeps its @, so @info=1 is stored under @info with the value 1.
        run.getOptions().put(args[i].substring(0, eq), args[i].substring(eq + 1));
      } else {
        run.getVariable(args[i].substring(0, eq)).setValue(args[i].substring(eq + 1));
      }
    }
    run.addHandler("rsb:response", new StringResponseHandler(new Responder() {
      public String respond(TagRequest request) {
        // This answers with the arguments' own text after "response ".
        return "response " + request.getArguments();
      }

      public String respondToContext(TagRequest request, RenderContext context) {
        return respond(request);
      }
    }));
    try {
      CompiledTemplate template = new CompiledTemplate(args[0], null);
      template.compile();
      template.process(run);
      System.out.flush();
    } catch (DriverException ex) {
      // Flushes what was rendered so far, so it comes out before the message on standard error.
      System.out.flush();
      System.err.println(ex.getMessage());
      // Exit status 1 marks a failed compile or render.
      System.exit(1);
    }
  }
}
