package ZallaNix;

/**
 * A typed value whose type is fixed to 5.
 */
public class FixedTypeValue extends TypedValue {
  
  /**
   * The type is always set to 5, after the base constructor runs.
   */
  public FixedTypeValue(Object first, Object second) {
    super(first, second);
    this.setType(5);
  }
}
