/*
 * Tag whose value is its literal when one is given, otherwise the string form of its reference,
 * otherwise an empty string. Its tag name follows the alias that was used.
 */
package ZallaNix;

public class SetContextFunction extends ValueTag
{
  static final TagNames nameAliases = new TagNames("setc", new String[] { "rsb:setc", "api:setc", "arc:setc" });
  private String setValue = null;
  
  public SetContextFunction(TagElement token) throws TagException
  {
    super(token);
    
    setValue = nameAliases.resolve(token);
  }
  
  @Override
  public String getTagName()
  {
    return setValue;
  }
  
  @Override
  protected String resolveValue(RenderContext con)
    throws OperationException
  {
    String value = "";
    if ((literal == null) && (reference != null)) {
      value = reference.toString();
    } else if (literal != null) {
      value = literal;
    }
    return value;
  }
}
