package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/**
 * Finding the driver, describing its properties and opening connections.
 */
class DriverTest {
  static final String URL = System.getProperty("couchdb.url", "http://127.0.0.1:5984");
  static final String BASE = "jdbc:apachecouchdb:URL=" + URL + ";User=admin;Password=secret;";

  @Test
  void driverManagerFindsTheDriverForItsPrefixes() throws SQLException {
    Driver driver = DriverManager.getDriver("jdbc:apachecouchdb:");
    assertTrue(driver instanceof ApacheCouchDBDriver);
    assertTrue(driver.acceptsURL("JDBC:CDATA:APACHECOUCHDB:URL=x"));
    assertTrue(driver.acceptsURL("couchdb:jdbc:apachecouchdb:URL=x"));
    assertFalse(driver.acceptsURL("apachecouchdb:jdbc:apachecouchdb:URL=x"));
    assertFalse(driver.acceptsURL("jdbc:mysql://x"));
    assertEquals(26, driver.getMajorVersion());
    assertEquals(0, driver.getMinorVersion());
  }

  @Test
  void prefixOnlySwitchRefusesTheBareForm() throws SQLException {
    System.setProperty("cdata.jdbc.useCDataPrefixOnly", "true");
    try {
      Driver driver = new ApacheCouchDBDriver();
      assertFalse(driver.acceptsURL("jdbc:apachecouchdb:URL=x"));
      assertTrue(driver.acceptsURL("jdbc:cdata:apachecouchdb:URL=x"));
    } finally {
      System.clearProperty("cdata.jdbc.useCDataPrefixOnly");
    }
  }

  @Test
  void propertyInfoTakesValuesFromTheConnectionString() throws SQLException {
    DriverPropertyInfo[] info = DriverManager.getDriver(BASE).getPropertyInfo("jdbc:apachecouchdb:authscheme='None';url=http://h:1", null);
    assertEquals(68, info.length);
    DriverPropertyInfo scheme = Arrays.stream(info).filter(p -> p.name.equals("AuthScheme")).findFirst().get();
    assertEquals("None", scheme.value);
    assertEquals(Arrays.asList("Basic", "JWT", "None"), Arrays.asList(scheme.choices));
    assertTrue(Arrays.stream(info).anyMatch(p -> p.name.equals("Password ") && p.required));
  }

  @Test
  void connectOpensAConnectionWithDefaults() throws SQLException {
    Properties props = new Properties();
    props.setProperty("Row Scan_Depth", "7");
    try (Connection conn = DriverManager.getConnection(BASE, props)) {
      assertFalse(conn.isClosed());
      assertTrue(conn.getAutoCommit());
      ConnectionSettings settings = conn.unwrap(cdata.jdbc.apachecouchdb.ApacheCouchDBConnection.class).getSettings();
      assertEquals("7", settings.get("RowScanDepth"));
      assertEquals("Basic", settings.get("AuthScheme"));
      assertEquals(".", settings.get("SeparatorCharacter"));
      conn.close();
      assertTrue(conn.isClosed());
      assertThrows(SQLException.class, conn::getAutoCommit);
    }
  }

  @Test
  void connectionStringInAFileThroughTheConfigForm(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
    java.nio.file.Path file = dir.resolve("couch.txt");
    java.nio.file.Files.writeString(file, "URL=" + URL + ";User=admin;Password=secret");
    try (Connection conn = DriverManager.getConnection("jdbc:cdata:apachecouchdb:config:" + file)) {
      ConnectionSettings settings = conn.unwrap(cdata.jdbc.apachecouchdb.ApacheCouchDBConnection.class).getSettings();
      assertEquals("true", settings.get("DriverConfigOnly"));
      assertEquals("admin", settings.get("User"));
    }
  }

  @Test
  void unknownPropertyIsRefusedUnlessValidationIsOff() throws SQLException {
    SQLException ex = assertThrows(SQLException.class, () -> DriverManager.getConnection(BASE + "Colour=red"));
    assertTrue(ex.getMessage().contains("colour"), ex.getMessage());
    DriverManager.getConnection("jdbc:apachecouchdb:novalidation:URL=" + URL + ";User=admin;Password=secret;Colour=red").close();
  }

  @Test
  void authenticationRulesNameTheMissingProperty() {
    SQLException noPassword = assertThrows(SQLException.class,
        () -> DriverManager.getConnection("jdbc:apachecouchdb:URL=" + URL + ";User=admin"));
    assertTrue(noPassword.getMessage().contains("Password"), noPassword.getMessage());
    SQLException noDatabases = assertThrows(SQLException.class,
        () -> DriverManager.getConnection("jdbc:apachecouchdb:AuthScheme=None;URL=" + URL));
    assertTrue(noDatabases.getMessage().contains("PublicDatabases"), noDatabases.getMessage());
    SQLException badScheme = assertThrows(SQLException.class,
        () -> DriverManager.getConnection(BASE + "AuthScheme=Kerberos"));
    assertTrue(badScheme.getMessage().contains("AuthScheme"), badScheme.getMessage());
    SQLException mismatch = assertThrows(SQLException.class, () -> DriverManager.getConnection(
        "jdbc:apachecouchdb:AuthScheme=JWT;URL=" + URL + ";JWTSubject=s;JWTAlgorithm=HS256;JWTKeyType=PEMKEY_FILE;JWTKey=k"));
    assertTrue(mismatch.getMessage().contains("JWTKeyType"), mismatch.getMessage());
  }
}
