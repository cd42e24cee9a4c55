package ZallaNix;

import java.sql.SQLException;
import java.util.Set;

/**
 * Base of the driver: what connect needs beside the URL handling.
 */
public abstract class CDataDriverBase {
  /**
   * @param names the normalised names the driver knows
   * @param name a normalised property name
   * @throws SQLException naming the property when it is unknown
   */
  protected void validatePropertyName(Set<String> names, String name) throws SQLException {
    // Both sides must be normalised the same way, since this is an exact set lookup.
    if (!names.contains(name)) {
      throw new SQLException("Unknown connection property: " + name + ". Prefix the URL's connection string with novalidation: to pass unknown properties.");
    }
  }
}
