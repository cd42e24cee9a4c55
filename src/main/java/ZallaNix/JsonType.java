package ZallaNix;

/**
 * The kinds of JSON value a path writer writes.
 */
public class JsonType {
  public static final int STRING = 0;
  public static final int NUMBER = 1;
  public static final int BOOLEAN = 2;
  /**
   * JSON text, written as the object or array it holds.
   */
  public static final int JSON = 3;
  public static final int NULL = 4;
}
