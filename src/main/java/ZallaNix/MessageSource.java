package ZallaNix;

/**
 * Something that may have a message for the caller.
 */
public interface MessageSource {
  /**
   * @return the message, or null for none
   */
  String getMessage();
}
