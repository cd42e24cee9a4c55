package ZallaNix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;

/**
 * Helpers between the JDBC entry points and the driver.
 */
public class DriverUtil {
  /**
   * @param target what follows the URL prefix: a connection string, or the path of a file holding one
   * @return the connection string
   */
  public static String resolveConnectionString(String target) throws IOException {
    // Text with an '=' is always a connection string; only non-empty text without one is tried as
    // a file path.
    if (!target.isEmpty() && target.indexOf('=') < 0) {
      Path file = Paths.get(target);
      if (Files.isRegularFile(file)) {
        // The file is read as UTF-8 and trimmed, so surrounding blanks and line breaks are
        // dropped.
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
      }
    }
    return target;
  }

  /**
   * @return the object that initialises the given connection
   */
  public static Object getInitializer(Object connection) {
    // Throws ClassCastException when the connection is no ConnectionInitializer.
    return (ConnectionInitializer) connection;
  }

  /**
   * @return the exception itself when it is a SQLException, else one that carries its message
   */
  public static SQLException toSQLException(Exception ex) {
    if (ex instanceof SQLException) {
      return (SQLException) ex;
    }
    return new SQLException(ex.getMessage(), ex);
  }
}
