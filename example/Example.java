import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * Does the host program's part: opens a connection from a JDBC URL, prints its tables, runs one SQL
 * statement and prints the rows or the update count.
 * Usage: java -cp target/classes example/Example.java URL [SQL]
 */
public class Example {
  public static void main(String[] args) throws Exception {
    // args[0] is the JDBC URL. The try-with-resources closes the connection even when a later step
    // throws.
    try (Connection conn = DriverManager.getConnection(args[0])) {
      System.out.println("Connected.");
      // The pattern "%" matches every table name, and the null catalog, schema and types don't
      // narrow the listing.
      try (ResultSet tables = conn.getMetaData().getTables(null, null, "%", null)) {
        while (tables.next()) {
          System.out.println(tables.getString("TABLE_TYPE") + "\t" + tables.getString("TABLE_NAME"));
        }
      }
      // Without a SQL argument, only the table list is printed.
      if (args.length < 2) {
        return;
      }
      try (Statement stmt = conn.createStatement()) {
        // execute returns false when the first result is an update count rather than rows.
        if (!stmt.execute(args[1])) {
          System.out.println(stmt.getUpdateCount() + " row(s) affected.");
          return;
        }
        ResultSet rows = stmt.getResultSet();
        ResultSetMetaData meta = rows.getMetaData();
        while (rows.next()) {
          StringBuilder line = new StringBuilder();
          // JDBC column indexes start at 1.
          for (int i = 1; i <= meta.getColumnCount(); i++) {
            line.append(i > 1 ? "\t" : "").append(meta.getColumnLabel(i)).append('=').append(rows.getString(i));
          }
          System.out.println(line);
        }
      }
    }
  }
}
