package ZallaNix;

import java.nio.charset.Charset;
import java.util.zip.ZipEntry;

/**
 * One entry of an archive: its name, its bytes and the attributes it was stored with.
 */
public class ZipEntryInfo {
  private ZipEntry attributes;
  private byte[] bytes = new byte[0];
  private Charset charset = Charset.forName("UTF-8");

  void fill(ZipEntry attributes, byte[] bytes, Charset charset) {
    this.attributes = attributes;
    this.bytes = bytes;
    this.charset = charset;
  }

  public String getName() {
    return attributes.getName();
  }

  /**
   * @return the entry's bytes as text in the component's charset
   */
  public String getData() {
    return new String(bytes, charset);
  }

  public byte[] getBytes() {
    return bytes;
  }

  /**
   * @return the entry as the archive stored it: time, comment, extra fields
   */
  public ZipEntry getAttributes() {
    return attributes;
  }
}
