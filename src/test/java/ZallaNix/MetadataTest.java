package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tables, views and columns through DatabaseMetaData.
 */
class MetadataTest {
  @BeforeAll
  static void databases() throws Exception {
    Couch.database("meta_people", "{\"_id\":\"p1\",\"name\":\"Ann\",\"age\":40,\"addr\":{\"city\":\"Oslo\",\"zip\":\"0150\"}}",
        "{\"_id\":\"p2\",\"name\":\"Bo\",\"age\":3000000000,\"tags\":[1,2]}");
    Couch.database("meta_views", "{\"_id\":\"_design/d\",\"views\":{\"byname\":{\"map\":\"function(d){emit(d.name,1)}\"}}}");
  }

  private static List<String> tables(Connection conn, String pattern) throws SQLException {
    List<String> names = new ArrayList<String>();
    try (ResultSet rs = conn.getMetaData().getTables(null, null, pattern, null)) {
      while (rs.next()) {
        names.add(rs.getString("TABLE_TYPE") + " " + rs.getString("TABLE_NAME"));
      }
    }
    return names;
  }

  @Test
  void tablesAreDatabasesWithTheirRevisionViews() throws SQLException {
    try (Connection conn = Couch.connect("")) {
      assertEquals(List.of("TABLE meta_people", "VIEW meta_people_DocumentRevisions", "TABLE meta_views", "VIEW meta_views_DocumentRevisions"),
          tables(conn, "meta%"));
      try (ResultSet rs = conn.getMetaData().getTables(null, null, "meta_people", new String[] { "TABLE" })) {
        assertTrue(rs.next());
        assertEquals("Read and write documents in the 'meta_people' database.", rs.getString("REMARKS"));
      }
    }
  }

  @Test
  void listViewsAddsDesignDocumentViews() throws SQLException {
    try (Connection conn = Couch.connect("ListViews=true;SeparatorCharacter=/")) {
      assertTrue(tables(conn, "meta_views%").contains("VIEW meta_views/d/byname"), tables(conn, "meta_views%").toString());
    }
  }

  @Test
  void columnsComeFromScannedDocuments() throws SQLException {
    List<String> columns = new ArrayList<String>();
    try (Connection conn = Couch.connect(""); ResultSet rs = conn.getMetaData().getColumns(null, null, "meta_people", null)) {
      while (rs.next()) {
        columns.add(rs.getString("COLUMN_NAME") + ":" + rs.getString("TYPE_NAME") + (rs.getBoolean("IsKey") ? ":key" : "")
            + (rs.getBoolean("IsReadOnly") ? ":ro" : ""));
      }
    }
    assertEquals(List.of("_id:varchar:key", "_rev:varchar:ro", "addr.city:varchar", "addr.zip:integer", "age:bigint", "name:varchar", "tags:varchar"),
        columns);
  }

  @Test
  void publicDatabasesAreListedWithoutARequest() throws SQLException {
    try (Connection conn = DriverManager.getConnection("jdbc:apachecouchdb:AuthScheme=None;URL=http://127.0.0.1:9;PublicDatabases=a, b")) {
      assertEquals(List.of("TABLE a", "TABLE b"), tables(conn, "%"));
    }
  }

  @Test
  void aForbiddenDatabaseIsSkipped() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      String body = path.equals("/_all_dbs") ? "[\"open\",\"closed\"]"
          : path.equals("/open") ? "{\"db_name\":\"open\"}" : "{\"error\":\"forbidden\",\"reason\":\"no\"}";
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(path.equals("/closed") ? 403 : 200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    try (Connection conn = DriverManager.getConnection("jdbc:apachecouchdb:User=u;Password=p;URL=http://127.0.0.1:" + server.getAddress().getPort())) {
      assertEquals(List.of("TABLE open", "VIEW open_DocumentRevisions"), tables(conn, "%"));
    } finally {
      server.stop(0);
    }
  }

  @Test
  void aWrongPasswordIsTheServersRefusal() throws SQLException {
    try (Connection conn = DriverManager.getConnection("jdbc:apachecouchdb:URL=" + Couch.URL + ";User=admin;Password=wrong")) {
      SQLException ex = assertThrows(SQLException.class, () -> tables(conn, "%"));
      assertTrue(ex.getMessage().contains("401") && ex.getMessage().contains("incorrect"), ex.getMessage());
    }
  }
}
