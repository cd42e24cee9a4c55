package ZallaNix;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The reader of protected files at levels 0 and 1. Those levels hide files behind keys this driver
 * does not carry, so it refuses: only level 2 (plain) files can be read.
 */
public class DecryptingInputStream extends FilterInputStream {
  public DecryptingInputStream(InputStream in, byte[] key) {
    super(in);
    // This always throws, so no instance is ever made and the stream is never read.
    throw new DriverException("RSB", "Protected files of levels 0 and 1 can't be read: the driver has no keys for them.");
  }
}
