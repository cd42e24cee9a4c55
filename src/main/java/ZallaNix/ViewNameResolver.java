package ZallaNix;

/**
 * Resolves numbered view references to names. A reference's database part may carry flags after a
 * '#': p for a partitioned database, s for a single-level reference (database.view), as in
 * orders#ps.0. Numbers count from 0 in the order the database lists its design documents and views.
 */
public abstract class ViewNameResolver {
  public static final int PARTITIONED = 1;
  public static final int SINGLE_LEVEL = 2;

  /**
   * @return the flags the database part carries
   */
  public static int parseFlags(String database) {
    int mark = database.indexOf('#');
    String flags = mark < 0 ? "" : database.substring(mark + 1).toLowerCase();
    return (flags.contains("p") ? PARTITIONED : 0) | (flags.contains("s") ? SINGLE_LEVEL : 0);
  }

  public static boolean isPartitioned(int flags) {
    return (flags & PARTITIONED) != 0;
  }

  public static boolean isSingleLevel(int flags) {
    return (flags & SINGLE_LEVEL) != 0;
  }

  /**
   * @param resolved database/design/view as resolve gives it
   * @return database, design and view
   * @throws DriverException when a numbered part was not found
   */
  public static String[] splitNames(String resolved, int document, int layer1, int layer2) {
    String[] names = resolved == null ? new String[0] : resolved.split("/", 3);
    if (names.length != 3) {
      throw new DriverException("No view is numbered " + document + "/" + layer1 + "/" + layer2 + ".");
    }
    return names;
  }

  /**
   * @param database the database part, with its flags
   * @param document the design document's number, or -1
   * @param layer1 the number of the first layer below the database, or -1 when there is none
   * @param layer2 the number of the last layer, the view, or -1
   * @return database/design/view, or null when a number names nothing
   */
  public abstract String resolve(String database, int document, int layer1, int layer2, boolean partitioned) throws Exception;
}
