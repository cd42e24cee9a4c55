package ZallaNix;

/**
 * The names a tag answers to, such as include, rsb:include, api:include and arc:include, compared without
 * regard to case.
 */
public class TagNames {
  private final String[] names;

  public TagNames(String name, String... aliases) {
    // The first name is the main one; aliases follow in order.
    names = new String[aliases.length + 1];
    names[0] = name;
    System.arraycopy(aliases, 0, names, 1, aliases.length);
  }

  public boolean matches(String name) {
    // true makes the comparison ignore case.
    return SettingsUtil.contains(names, name, true);
  }

  /**
   * @return the name as the element was written, when it is one of these; else the first name
   */
  public String resolve(TagElement element) {
    // "RSB:TRY" written gives "RSB:TRY"; a name that is not one of these gives names[0].
    return matches(element.getTagName()) ? element.getTagName() : names[0];
  }
}
