package ZallaNix;

import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Prepares a connection once the driver has made its settings.
 */
public interface ConnectionInitializer {
  /**
   * Checks the settings and readies the connection.
   * @param driver the driver that made the connection
   * @param properties the caller's properties, with normalised names
   */
  void initialize(Driver driver, Properties properties) throws SQLException;

  /**
   * @param url the URL the connection was opened with
   */
  void setUrl(String url);
}
