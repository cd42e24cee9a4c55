package ZallaNix;

/**
 * An application's file settings and the store its files are in.
 */
public class AppContext {
  private final FileSettings fileSettings;
  private final FileStore store;

  /**
   * Both are kept as given; neither is checked for null.
   */
  public AppContext(FileSettings fileSettings, FileStore store) {
    this.fileSettings = fileSettings;
    this.store = store;
  }

  public FileSettings getFileSettings() {
    return fileSettings;
  }

  public FileStore getStore() {
    return store;
  }
}
