package ZallaNix;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A template file compiled into elements. Text is copied as it stands; an element is a tag when its name is
 * one a tag's class lists, or when it has the rsb:, api: or arc: prefix, for a tag a host handles.
 */
public class CompiledTemplate implements TagProcessor {
  /**
   * The tags, each with the names it answers to and how its node is made from its element.
   */
  private static final Map<TagNames, Function<TagElement, ScriptNode>> TAGS = new LinkedHashMap<TagNames, Function<TagElement, ScriptNode>>();
  /**
   * Group 1 is / for a closing tag, group 2 the name, group 3 the quoted attributes, and group 4 /
   * for a self-closing tag.
   */
  private static final Pattern TAG = Pattern.compile(
      "<(/?)([A-Za-z_][\\w.:-]*)((?:\\s+[\\w.:-]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*)\\s*(/?)>");
  private static final Pattern ATTRIBUTE = Pattern.compile("([\\w.:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
  /**
   * Any rsb:, api: or arc: name, in any case, is a tag even without a class, so a host's handler
   * can answer it.
   */
  private static final Pattern HOST_TAG = Pattern.compile("(?i)(rsb|api|arc):.+");

  static {
    // LinkedHashMap keeps this order, and find takes the first entry whose names match.
    TAGS.put(IncludeTag.TAG_NAMES, IncludeTag::new);
    TAGS.put(IncludeTag2.tagInfo, IncludeTag2::new);
    TAGS.put(SetContextFunction.nameAliases, SetContextFunction::new);
    TAGS.put(AttributeTag.notExistAliases, AttributeTag::new);
    TAGS.put(FinallyTag.FINALLY_NAME, FinallyTag::new);
    TAGS.put(TryTag.NAME, TryTag::new);
    TAGS.put(ScriptTag.NAME, ScriptTag::new);
    TAGS.put(ScopeTag.NAME, ScopeTag::new);
    TAGS.put(BlockTag.NAME, BlockTag::new);
    TAGS.put(IteratorTag.NAMES, IteratorTag::foreach);
  }

  /**
   * The root element, which holds the template's top-level elements.
   */
  public TagElement pageContext;
  public TagOutput output = new TagOutput();
  final PathInfo location;
  /**
   * When the file was last changed, as it was compiled.
   */
  long modified;

  /**
   * @param fileName the file, in full or relative to the directory
   */
  public CompiledTemplate(String fileName, String fileDir) {
    location = ScriptLoader.splitPath(null, ScriptLoader.resolvePath(null, fileDir, fileName));
  }

  /**
   * The part of a compiled template under an element, such as the body of a tag.
   */
  public CompiledTemplate(TagElement element) {
    location = element.location;
    pageContext = element;
  }

  public void compile() throws DriverException {
    modified = new File(location.path).lastModified();
    String text = ScriptLoader.readFile(null, location.path);
    // The root has an empty name and collects the top-level elements.
    pageContext = new TagElement("", this, location, 1);
    TagElement current = pageContext;
    ElementStack open = new ElementStack();
    Matcher m = TAG.matcher(text);
    int line = 1;
    int last = 0;
    while (m.find()) {
      String name = m.group(2);
      // Other markup, such as HTML tags, stays part of the surrounding text.
      if (find(name) == null && !HOST_TAG.matcher(name).matches()) {
        continue;
      }
      String before = text.substring(last, m.start());
      addChild(current, new TextToken(before), line);
      // line counts the newlines passed, so each element records the line it starts on.
      line += lines(before);
      last = m.end();
      if (!m.group(1).isEmpty()) {
        // Names close without regard to case. A stray or crossed closing tag fails the compile,
        // naming the line where the open element began.
        if (open.depth() == 0 || !open.peek().equalsIgnoreCase(name)) {
          throw new ScriptSyntaxException(name, "</" + name + "> does not close " + (open.depth() == 0 ? "any element."
              : "<" + open.peek() + ">, opened at line " + current.position + "."), new TagElement(name, this, location, line));
        }
        open.pop();
        current.endText = m.group();
        close(current);
        current = current.getParent();
      } else {
        TagElement element = new TagElement(name, this, location, line);
        element.startText = m.group();
        Matcher a = ATTRIBUTE.matcher(m.group(3));
        while (a.find()) {
          // Group 2 holds a double-quoted value and group 3 a single-quoted one.
          element.attributes.addElement(new TagAttribute(a.group(1), a.group(2) != null ? a.group(2) : a.group(3)));
        }
        current.addChild(element);
        element.setParent(current);
        // Without a trailing /, the element stays open and collects the content that follows as
        // its children.
        if (m.group(4).isEmpty()) {
          open.push(name);
          current = element;
        } else {
          // A self-closing element gets its node at once and has no children.
          close(element);
        }
      }
      // The tag itself may span several lines.
      line += lines(m.group());
    }
    if (open.depth() > 0) {
      // Only the innermost open element is named in the message.
      throw new ScriptSyntaxException(current.getTagName(), "<" + current.getTagName() + "> is not closed.", current);
    }
    // Text after the last tag becomes the final child.
    addChild(current, new TextToken(text.substring(last)), line);
    // The template is cached by path only once compiling has succeeded; any failure throws before
    // this.
    ScriptLoader.compiled.put(location.path, this);
  }

  private static Function<TagElement, ScriptNode> find(String name) {
    for (Map.Entry<TagNames, Function<TagElement, ScriptNode>> tag : TAGS.entrySet()) {
      if (tag.getKey().matches(name)) {
        return tag.getValue();
      }
    }
    return null;
  }

  /**
   * Makes the node of a whole element: its tag's, or else one that has the run's handler answer it.
   */
  private static void close(TagElement element) {
    Function<TagElement, ScriptNode> tag = find(element.getTagName());
    // A name without a tag class reaches here only through HOST_TAG, so the run's handler answers
    // it.
    element.node = tag != null ? tag.apply(element) : context -> context.handle(element);
  }

  private void addChild(TagElement parent, Token token, int line) {
    // Empty text between adjacent tags makes no element.
    if (!token.getText().isEmpty()) {
      TagElement element = new TagElement("", this, location, line);
      element.node = token;
      token.container = element;
      parent.addChild(element);
      element.setParent(parent);
    }
  }

  private static int lines(String text) {
    // Counts only \n, so "a\nb\n" gives 2.
    return text.length() - text.replace("\n", "").length();
  }

  /**
   * Runs the template into the run; a run started here has the template's directory as its home. In the
   * run's info mode, the template's block collects its events.
   */
  @Override
  public void process(RenderContext context) throws DriverException {
    // A run that already has a home keeps it.
    if (context.home == null) {
      context.home = location.directory;
    }
    // Only the mode "info" collects events; any other mode, null included, turns collection off.
    output.getBlock().collectEvents = "info".equals(context.state.mode);
    // The block is reopened on every run.
    output.getBlock().closed = false;
    pageContext.processChildren(context);
  }

  @Override
  public TagOutput getOutput() {
    return output;
  }
}
