package ZallaNix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The folder an application keeps its files in; relative paths are found there.
 */
public class FileStore {
  private final File root;

  public FileStore(String root) {
    this.root = new File(root);
  }

  /**
   * @param mode fw to write anew, fw+ to append
   * @param createFolders whether missing folders on the path are made
   */
  public OutputStream openOutputStream(String path, String mode, boolean createFolders) throws IOException {
    File file = new File(path).isAbsolute() ? new File(path) : new File(root, path);
    if (createFolders && file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    return new FileOutputStream(file, mode.endsWith("+"));
  }
}
