package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Signing in with a JWT, checked on a loopback server that records the requests.
 */
class JwtTest {
  private HttpServer server;
  private final List<String> requests = new ArrayList<String>();

  @BeforeEach
  void server() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      requests.add(path + " " + exchange.getRequestHeaders().getFirst("Authorization"));
      String body = path.equals("/_all_dbs") ? "[\"db1\"]" : path.equals("/db1") ? "{\"db_name\":\"db1\"}" : "{\"ok\":true}";
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
  }

  @AfterEach
  void stop() {
    server.stop(0);
  }

  /**
   * Connects with the JWT settings (with novalidation:, for the test-only OfflineTestsJWTTick), lists
   * the tables, and returns the one bearer token all requests carried.
   */
  private String token(String settings) throws SQLException {
    try (Connection conn = DriverManager.getConnection("jdbc:apachecouchdb:novalidation:AuthScheme=JWT;URL=http://127.0.0.1:"
        + server.getAddress().getPort() + ";" + settings); ResultSet rs = conn.getMetaData().getTables(null, null, "%", null)) {
      assertTrue(rs.next());
    }
    assertTrue(requests.get(0).startsWith("/_session Bearer "), requests.toString());
    String token = requests.get(0).substring("/_session Bearer ".length());
    for (String request : requests) {
      assertTrue(request.endsWith(" Bearer " + token), request);
    }
    return token;
  }

  private static JsonObject part(String token, int index) {
    return com.google.gson.JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[index]),
        StandardCharsets.UTF_8)).getAsJsonObject();
  }

  @Test
  void hmacTokenIsSignedAndSentOnEveryRequest() throws Exception {
    String token = token("JWTSubject=alice;JWTIssuer=me;JWTExpiration=600;JWTAlgorithm=HS256;JWTKeyType=SYMMETRIC;JWTKey=s3cret");
    String[] parts = token.split("\\.");
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec("s3cret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
    byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
    assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(expected), parts[2]);
    assertEquals("HS256", part(token, 0).get("alg").getAsString());
    JsonObject claims = part(token, 1);
    assertEquals("alice", claims.get("sub").getAsString());
    assertEquals("me", claims.get("iss").getAsString());
    assertEquals(claims.get("iat").getAsLong() + 600, claims.get("exp").getAsLong());
  }

  @Test
  void rsaTokenFromAPemKeyFile(@TempDir Path dir) throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair keys = generator.generateKeyPair();
    Path pem = dir.resolve("key.pem");
    Files.writeString(pem, "-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded())
        + "\n-----END PRIVATE KEY-----\n");
    String token = token("JWTSubject=bob;JWTAlgorithm=RS256;JWTKeyType=PEMKEY_FILE;JWTKey=" + pem + ";OfflineTestsJWTTick=1700000000");
    String[] parts = token.split("\\.");
    Signature signature = Signature.getInstance("SHA256withRSA");
    signature.initVerify(keys.getPublic());
    signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
    assertTrue(signature.verify(Base64.getUrlDecoder().decode(parts[2])));
    assertEquals(1700000000L, part(token, 1).get("iat").getAsLong());
  }

  @Test
  void claimsTakeTheirKeyValueForm() throws Exception {
    JsonObject claims = part(token("JWTSubject=c;JWTAlgorithm=HS384;JWTKeyType=SYMMETRIC;JWTKey=k;JWTClaims=role : admin | team : %7Cblue"), 1);
    assertEquals("admin", claims.get("role").getAsString());
    assertEquals("|blue", claims.get("team").getAsString());
    SQLException ex = assertThrows(SQLException.class,
        () -> token("JWTSubject=c;JWTAlgorithm=HS256;JWTKeyType=SYMMETRIC;JWTKey=k;JWTClaims=role"));
    assertTrue(ex.getMessage().contains("Invalid configuration for JWTClaims"), ex.getMessage());
  }

  @Test
  void aReadyTokenIsSentAsItIs() throws Exception {
    try (Connection conn = DriverManager.getConnection("jdbc:apachecouchdb:AuthScheme=JWT;JWTToken=abc.def.ghi;URL=http://127.0.0.1:"
        + server.getAddress().getPort())) {
      conn.getMetaData().getTables(null, null, "%", null).close();
    }
    assertEquals(List.of("/_all_dbs Bearer abc.def.ghi", "/db1 Bearer abc.def.ghi"), requests);
  }
}
