package ZallaNix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The value of an attribute as written. Evaluated in a run, each [name] in it is the value of the run's
 * variable of that name, or empty when it is not set.
 */
public class AttributeExpression {
  /**
   * Matches a name in brackets with no bracket inside it, such as [user] in "Hi [user]".
   */
  private static final Pattern VARIABLE = Pattern.compile("\\[([^\\[\\]]+)\\]");
  private final String text;

  /**
   * The element isn't kept; evaluation depends only on the text.
   */
  public AttributeExpression(String text, TagElement element) {
    this.text = text;
  }

  public String evaluate(RenderContext context) {
    Matcher m = VARIABLE.matcher(text);
    StringBuffer value = new StringBuffer();
    while (m.find()) {
      String variable = context.getVariable(m.group(1)).getValue();
      // quoteReplacement makes a $ or \ in a value literal text rather than a group reference.
      m.appendReplacement(value, Matcher.quoteReplacement(variable == null ? "" : variable));
    }
    return m.appendTail(value).toString();
  }

  @Override
  public String toString() {
    return text;
  }
}
