package ZallaNix;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where a component reads and writes its archive.
 */
public interface StorageProvider {
  InputStream openInput() throws IOException;

  OutputStream openOutput() throws IOException;

  /**
   * @return the storage of a file
   */
  static StorageProvider ofFile(final String path) {
    return new StorageProvider() {
      public InputStream openInput() throws IOException {
        // Each call opens a new stream, which the caller closes.
        return new FileInputStream(path);
      }

      public OutputStream openOutput() throws IOException {
        // FileOutputStream creates the file or truncates it, so each write replaces the whole
        // archive.
        return new FileOutputStream(path);
      }
    };
  }
}
