package ZallaNix;

/**
 * What the driver reports about itself.
 */
public class ProductInfo {
  public static final String productName = "Apache CouchDB JDBC Driver";

  /**
   * @param key "Edition" or "Version"
   * @return the value, or an empty string for any other key
   */
  public static String lookup(String key) {
    // Keys are compared without regard to case, so "version" also matches; any other key returns
    // "", never null.
    if ("Edition".equalsIgnoreCase(key)) {
      return "JDBC";
    }
    if ("Version".equalsIgnoreCase(key)) {
      return ConfigParser.getVersionInfo();
    }
    return "";
  }
}
