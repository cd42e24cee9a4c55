package ZallaNix;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/**
 * The writer of protected files at levels 0 and 1. Those levels hide files behind keys this driver
 * does not carry, so it refuses: only level 2 (plain) files can be written.
 */
public class EncryptingOutputStream extends FilterOutputStream {
  public EncryptingOutputStream(OutputStream out, byte[] key) {
    super(out);
    // This always throws after super, so no instance reaches a caller and nothing is written.
    throw new DriverException("RSB", "Protected files of levels 0 and 1 can't be written: the driver has no keys for them. Use level 2.");
  }
}
