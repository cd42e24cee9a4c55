package ZallaNix;

/**
 * A name and its value: an attribute of an element as written, or a variable of a run.
 */
public class TagAttribute {
  private final String name;
  /**
   * The value can change; the name cannot.
   */
  private String value;

  public TagAttribute(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
