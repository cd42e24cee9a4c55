package ZallaNix;

/**
 * Codes put before error messages.
 */
public class ErrorCodes {
  /**
   * No code: the message stands alone.
   */
  public static final String DEFAULT = "";
}
