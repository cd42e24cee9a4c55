/*
 * Compiles template files from a temporary directory and runs them against a render context that
 * collects their output. The tests cover variable text, includes, response handlers, setting
 * variables, conditional and loop tags, finally blocks and the error messages for bad markup. The
 * helpers build on each other: file writes under the temp directory, compile writes main.rsb and
 * compiles it, render runs it with who set to Ann and a rsb:response handler, and error expects a
 * DriverException and returns its message. Each test gets its own directory, so files from one
 * test are not seen by another.
 */
package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Templates compiled and run as a host program runs them.
 */
class TemplateTest {
  /**
   * JUnit gives each test a new directory, and main.rsb and every included path resolve against
   * it.
   */
  @TempDir
  Path dir;

  private Path file(String name, String text) throws IOException {
    Path path = dir.resolve(name);
    // Creates any parent folders, so names such as sub/part.rsb can be written.
    Files.createDirectories(path.getParent());
    return Files.write(path, text.getBytes(StandardCharsets.UTF_8));
  }

  private CompiledTemplate compile(String text) throws IOException {
    // main.rsb is overwritten on each call, since Files.write truncates an existing file.
    CompiledTemplate template = new CompiledTemplate(file("main.rsb", text).toString(), null);
    template.compile();
    return template;
  }

  /**
   * @return what the template writes, run with the variable who=Ann and a handler for rsb:response
   */
  private String render(String text, OutputStream failing) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // When a failing stream is given, output goes there and out stays empty, so the write error is
    // what the test sees.
    RenderContext run = new RenderContext(failing != null ? failing : out);
    run.getVariable("who").setValue("Ann");
    // Both responder methods return the argument map as text, so the output shows the arguments
    // after variable substitution.
    run.addHandler("rsb:response", new StringResponseHandler(new Responder() {
      public String respond(TagRequest request) {
        return "answer " + request.getArguments();
      }

      public String respondToContext(TagRequest request, RenderContext context) {
        return respond(request);
      }
    }));
    compile(text).process(run);
    // Reached only when process returns; a DriverException from process leaves this method without
    // a result.
    return out.toString("UTF-8");
  }

  private String error(String text) {
    return assertThrows(DriverException.class, () -> render(text, null)).getMessage();
  }

  @Test
  void rendersTextIncludesAndResponsesInOrder() throws IOException {
    file("sub/part.rsb", "part:<rsb:include file=\"~/home.rsb\"/>");
    file("home.rsb", "home");
    file("raw.txt", "<rsb:include file=\"x\"/>[who]");
    // The template mixes plain and prefixed tags: an include whose path uses a variable,
    // arc:include, rsb:includec of a raw file, a response, an unknown rsb:other tag and an include
    // with a language set.
    CompiledTemplate template = compile("<b>[who]</b> <include file=\"sub/[p].rsb\"/>,<arc:include file=\"sub/part.rsb\"/> "
        + "<rsb:includec file=\"raw.txt\"/> <rsb:response who=\"[who]\" n=\"2\"/> <rsb:other a=\"1\">x</rsb:other>"
        + "<rsb:include language=\"js\" file=\"raw.txt\"/>");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RenderContext run = new RenderContext(out);
    run.getVariable("p").setValue("part");
    // Registered as RSB:Response yet it answers rsb:response; its context method returns null, and
    // the answer in the output comes from respond.
    run.addHandler("RSB:Response", new StringResponseHandler(new Responder() {
      public String respond(TagRequest request) {
        return "answer " + request.getArguments();
      }

      public String respondToContext(TagRequest request, RenderContext context) {
        return null;
      }
    }));
    template.process(run);
    // Unset [who] stays literal in text but is empty inside an attribute; ~/ resolves from the
    // template directory; includec copies raw.txt without running its tags; rsb:other is echoed;
    // the include with a language set adds nothing.
    assertEquals("<b>[who]</b> part:home,part:home <rsb:include file=\"x\"/>[who] answer {who=, n=2} <rsb:other a=\"1\">x</rsb:other>",
        out.toString());
    // Both includes of part.rsb run the one compiled template.
    TagElement first = template.pageContext.getChildren().get(1);
    // Children 1 and 3 are the two includes of part.rsb, with the comma text between them at index
    // 2.
    TagElement second = template.pageContext.getChildren().get(3);
    assertSame(first.getChildren().get(0), second.getChildren().get(0));
  }

  @Test
  void includeErrors() throws IOException {
    assertEquals("rsb:include at line 2: Unknown attribute colour.", error("\n<rsb:include file=\"a\" colour=\"red\"/>"));
    assertEquals("include at line 1: The file to be included must be specified when language is set.",
        error("<include language=\"js\"/>"));
    String missing = error("<rsb:include file=\"nope.rsb\"/>");
    // Only the text up to the first ". " is compared, because what follows carries the underlying
    // exception's message.
    assertEquals("rsb:include at line 1: Could not include file " + dir.resolve("nope.rsb") + ". ", missing.substring(0, missing.indexOf(". ") + 2));
    // main.rsb including itself is reported as a circular reference instead of recursing.
    assertEquals("rsb:include at line 1: Unable to include file because scripts circular references.",
        error("again <rsb:include file=\"main.rsb\"/>"));
  }

  @Test
  void includecErrorsAndNoOutput() throws IOException {
    assertEquals("rsb:includec at line 1: Unknown attribute x.", error("<rsb:includec file=\"raw.txt\" x=\"1\"/>"));
    assertEquals("rsb:includec at line 1: Could not include file " + dir.resolve("nope.txt") + ". NoSuchFileException: " + dir.resolve("nope.txt"),
        error("<rsb:includec file=\"nope.txt\"/>"));
    // With a null output stream, the same missing file raises no error.
    compile("<rsb:includec file=\"nope.txt\"/>").process(new RenderContext(null));
  }

  @Test
  void responseWriteFailure() {
    OutputStream failing = new OutputStream() {
      public void write(int b) throws IOException {
        throw new IOException("closed");
      }
    };
    DriverException ex = assertThrows(DriverException.class, () -> render("<rsb:response a=\"1\"/>", failing));
    // The fixed text and the IOException message are joined with no separator.
    assertEquals("rsb:repsonse: Unable to write to the response.The write failed because of the following error.closed", ex.getMessage());
  }

  @Test
  void setcSetsAVariableLaterValuesSee() throws IOException {
    file("part.rsb", "the part");
    // setc sets page before the include reads it. The second setc stores "[who]" unreplaced
    // although who is Ann, so the response shows p=[who].
    assertEquals("the part answer {p=[who]}", render("<rsb:setc attr=\"page\" value=\"part\"/><rsb:include file=\"[page].rsb\"/> "
        + "<rsb:setc attr=\"page\" value=\"[who]\"/><rsb:response p=\"[page]\"/>", null));
    // The unprefixed setc accepts attr and value; name is reported as unknown.
    assertEquals("setc at line 1: Unknown attribute name.", error("<setc attr=\"a\" name=\"b\"/>"));
  }

  @Test
  void notexistRendersItsBodyForUnsetOrEmptyVariables() throws IOException {
    // The body renders when the variable is unset, empty or the text null; who holds Ann, so its
    // body is skipped. notexist, null and notexists all work, and notexists reads item instead of
    // attr.
    assertEquals("unset,empty,null,", render("<rsb:notexist attr=\"who\">who</rsb:notexist><notexist attr=\"nobody\">unset,</notexist>"
        + "<rsb:setc attr=\"e\" value=\"\"/><null attr=\"e\">empty,</null><rsb:setc attr=\"n\" value=\"null\"/>"
        + "<notexists item=\"n\">null,</notexists>", null));
    assertEquals("rsb:notexist at line 1: Attribute 'attr' must be specified for rsb:notexist.", error("<rsb:notexist>x</rsb:notexist>"));
    assertEquals("rsb:notexist at line 1: Unknown attribute colour.", error("<rsb:notexist attr=\"a\" colour=\"red\"/>"));
  }

  @Test
  void finallyRendersAfterAFailureInItsContainer() throws IOException {
    // Inside rsb:script, the finally body renders after the text before it.
    assertEquals("a b", render("<rsb:script>a <rsb:finally>b</rsb:finally></rsb:script>", null));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DriverException ex = assertThrows(DriverException.class, () -> compile("<rsb:try>one <rsb:includec file=\"nope\"/>two"
        + "<rsb:finally>three</rsb:finally></rsb:try>").process(new RenderContext(out)));
    // Text before the failing tag and the finally body are written, text after the failure is not,
    // and the failure still propagates.
    assertEquals("one three", out.toString());
    // 46 is the length of this fixed message start, which is followed by the file path.
    assertEquals("rsb:includec at line 1: Could not include file", ex.getMessage().substring(0, 46));
    // finally is refused under notexist even though notexist sits inside rsb:block; at top level
    // the refusal names the file as the parent.
    assertEquals("finally at line 2: finally is not allowed as a child of rsb:notexist.",
        error("<rsb:block><rsb:notexist attr=\"a\">\n<finally/></rsb:notexist></rsb:block>"));
    assertEquals("rsb:finally at line 1: rsb:finally is not allowed as a child of main.rsb.", error("<rsb:finally/>"));
  }

  @Test
  void foreachRunsItsBodyPerItemUntilTheUntilItem() throws IOException {
    // until stops at the item equal to c, so only a and b run, with [_input] holding the current
    // item.
    assertEquals("answer {i=a};answer {i=b};", render("<rsb:setc attr=\"l\" value=\"a,b,c,d\"/>"
        + "<rsb:foreach exp=\"[l]\" until=\"c\"><rsb:response i=\"[_input]\"/>;</rsb:foreach>", null));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RenderContext run = new RenderContext(out);
    // With @info set, each pass is followed by an item line and a text line, and the expected
    // output keeps [_input] unreplaced.
    run.getOptions().put("@info", "1");
    compile("<foreach exp=\"x,y\">[_input]</foreach>").process(run);
    assertEquals("[_input]item: x\ntext: [_input]\n[_input]item: y\ntext: [_input]\n", out.toString());
  }

  @Test
  void endTagsMustMatch() {
    // A wrong end tag reports the end tag's line and where the still-open inner tag began.
    assertEquals("rsb:x at line 3: </rsb:x> does not close <rsb:y>, opened at line 2.", error("<rsb:x>\n<rsb:y>\n</rsb:x>"));
    // A tag left open at the end of the text is reported at its opening line.
    assertEquals("rsb:x at line 1: <rsb:x> is not closed.", error("<rsb:x>a"));
  }
}
