package ZallaNix;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Base64;

/**
 * Test helper: the stand-in's URL (system property couchdb.url), its admin, and plain HTTP calls to
 * set up databases.
 */
final class Couch {
  static final String URL = System.getProperty("couchdb.url", "http://127.0.0.1:5984");
  static final String CONNECTION = "jdbc:apachecouchdb:URL=" + URL + ";User=admin;Password=secret;";
  private static final HttpClient client = HttpClient.newHttpClient();

  static Connection connect(String more) throws SQLException {
    return DriverManager.getConnection(CONNECTION + more);
  }

  /**
   * Sends a request as the admin and returns the body.
   */
  static String send(String method, String path, String json) throws Exception {
    HttpRequest request = HttpRequest.newBuilder(URI.create(URL + path))
        .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
        .header("Content-Type", "application/json")
        .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes()))
        .build();
    return client.send(request, HttpResponse.BodyHandlers.ofString()).body();
  }

  /**
   * Creates the database afresh with the documents given.
   */
  static void database(String name, String... documents) throws Exception {
    send("DELETE", "/" + name, null);
    send("PUT", "/" + name, null);
    for (String document : documents) {
      send("POST", "/" + name, document);
    }
  }
}
