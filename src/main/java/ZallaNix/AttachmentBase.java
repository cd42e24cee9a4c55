package ZallaNix;

/**
 * Base of message attachments.
 */
public abstract class AttachmentBase {
  /**
   * The content of an attachment that has none.
   */
  protected static final byte[] EMPTY_CONTENT = new byte[0];

  /**
   * @return the charset its content type names, or null
   */
  public abstract String getCharset();
}
