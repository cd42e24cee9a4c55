package ZallaNix;

/**
 * A file's full path, split into its directory and name.
 */
public class PathInfo {
  public final String path;
  public final String directory;
  public final String name;

  /**
   * The three parts are stored as given; nothing checks that path is directory plus name.
   */
  public PathInfo(String path, String directory, String name) {
    this.path = path;
    this.directory = directory;
    this.name = name;
  }
}
