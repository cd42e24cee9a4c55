/*
 * Builds the notexist tag, under whichever alias was used, from a parsed tag element. It accepts
 * only attr, action and item attributes, sets the empty value to "null", and needs attr or item to
 * be present.
 */
package ZallaNix;

import java.util.Enumeration;

class AttributeTag extends TagBase
{
  static final TagNames notExistAliases = new TagNames("notexist", new String[] { "rsb:notexist", "api:notexist", "arc:notexist", "notexists", "null" });
  private String tagName = null;
  
  public AttributeTag(TagElement token) throws TagException
  {
    this.element = token;
    tagName = notExistAliases.resolve(token);
    body = null;
    Enumeration en = this.element.attributes.elements();
    while (en.hasMoreElements())
    {
      TagAttribute arg = (TagAttribute)en.nextElement();
      String key = arg.getName();
      String val = arg.getValue();
      if (key.equalsIgnoreCase("attr")) {
        attribute = new AttributeExpression(val, this.element);
      } else if (key.equalsIgnoreCase("action")) {
        action = val;
      } else if (key.equalsIgnoreCase("item")) {
        item = new AttributeExpression(val, this.element);
      } else {
        // Any other attribute fails construction, and the message names the alias actually used.
        throw new TagException(tagName, "Unknown attribute " + key + ".", this.element);
      }
    }
    emptyValue = "null";
    
    // item alone passes this check, even though the message names only attr.
    if ((attribute == null) && (item == null)) {
      throw new TagException(tagName, "Attribute 'attr' must be specified for " + tagName + ".", this.element);
    }
  }
  
  @Override
  public String getTagName()
  {
    return tagName;
  }
}
