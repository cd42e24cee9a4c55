package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SELECT over documents and document revisions.
 */
class SelectTest {
  @BeforeAll
  static void databases() throws Exception {
    Couch.database("sel_people",
        "{\"_id\":\"p1\",\"name\":\"Ann\",\"age\":41,\"addr\":{\"city\":\"Oslo\"}}",
        "{\"_id\":\"p2\",\"name\":\"Bob\",\"age\":25,\"addr\":{\"city\":\"Rome\"}}",
        "{\"_id\":\"p3\",\"name\":\"Cy\",\"age\":33,\"addr\":{\"city\":\"Oslo\"}}",
        "{\"_id\":\"p4\",\"name\":\"Abe\",\"age\":30}");
    Couch.send("POST", "/sel_people/_index", "{\"index\":{\"fields\":[\"name\"]}}");
    String rev = Couch.send("GET", "/sel_people/p4", null).replaceAll("(?s).*\"_rev\":\"([^\"]+)\".*", "$1");
    Couch.send("PUT", "/sel_people/p4", "{\"_rev\":\"" + rev + "\",\"name\":\"Abe\",\"age\":31}");
    StringBuilder docs = new StringBuilder();
    for (int i = 0; i < 1100; i++) {
      docs.append(i == 0 ? "" : ",").append("{\"_id\":\"d").append(1000 + i).append("\",\"n\":").append(i).append('}');
    }
    Couch.database("sel_big");
    Couch.send("POST", "/sel_big/_bulk_docs", "{\"docs\":[" + docs + "]}");
    Couch.database("sel_views", "{\"_id\":\"_design/d\",\"views\":{\"byname\":{\"map\":\"function(d){if(d.name)emit(d.name,1)}\"}}}",
        "{\"_id\":\"v1\",\"name\":\"Vi\"}");
  }

  private static List<String> column(String sql, String column) throws SQLException {
    List<String> values = new ArrayList<String>();
    try (Connection conn = Couch.connect("ListViews=true"); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      while (rs.next()) {
        values.add(rs.getString(column));
      }
    }
    values.sort(null);
    return values;
  }

  @Test
  void selectsFieldsOfMatchingDocuments() throws SQLException {
    try (Connection conn = Couch.connect("");
         ResultSet rs = conn.createStatement().executeQuery("SELECT name, age AS years FROM sel_people WHERE age > 32")) {
      assertEquals("years", rs.getMetaData().getColumnLabel(2));
      List<String> rows = new ArrayList<String>();
      while (rs.next()) {
        rows.add(rs.getString("name") + ":" + rs.getInt("years"));
      }
      rows.sort(null);
      assertEquals(List.of("Ann:41", "Cy:33"), rows);
    }
    assertEquals(List.of(), column("SELECT name AS n FROM sel_people WHERE age > 1000", "n"));
  }

  @Test
  void everyOperatorSelectsItsDocuments() throws SQLException {
    assertEquals(List.of("p2"), column("SELECT _id FROM sel_people WHERE age = 25", "_id"));
    assertEquals(List.of("p1", "p3", "p4"), column("SELECT _id FROM sel_people WHERE age <> 25", "_id"));
    assertEquals(List.of("p2"), column("SELECT _id FROM sel_people WHERE addr.city <> 'Oslo'", "_id"));
    assertEquals(List.of("p2", "p4"), column("SELECT _id FROM sel_people WHERE age < 33", "_id"));
    assertEquals(List.of("p2", "p3", "p4"), column("SELECT _id FROM sel_people WHERE age <= 33", "_id"));
    assertEquals(List.of("p1", "p3"), column("SELECT _id FROM sel_people WHERE age >= 33", "_id"));
    assertEquals(List.of("p1", "p4"), column("SELECT _id FROM sel_people WHERE name LIKE 'A%'", "_id"));
    assertEquals(List.of("p1", "p2"), column("SELECT _id FROM sel_people WHERE name IN ('Ann', 'Bob')", "_id"));
    assertEquals(List.of("p3", "p4"), column("SELECT _id FROM sel_people WHERE name NOT IN ('Ann', 'Bob')", "_id"));
    assertEquals(List.of("p1", "p2"), column("SELECT _id FROM sel_people WHERE addr.city = 'Oslo' AND age > 40 OR name = 'Bob'", "_id"));
    assertEquals(List.of("p3", "p4"), column("SELECT _id FROM sel_people WHERE NOT (age = 41 OR age < 31)", "_id"));
  }

  @Test
  void branchesHoldingLikeOrNotEqual() throws SQLException {
    assertEquals(List.of("p2", "p3"), column("SELECT _id FROM sel_people WHERE name LIKE 'C%' OR age = 25", "_id"));
    assertEquals(List.of("p2", "p3", "p4"), column("SELECT _id FROM sel_people WHERE age <> 41 OR name = 'Zed'", "_id"));
    assertEquals(List.of("p3", "p4"), column("SELECT _id FROM sel_people WHERE age <> 41 AND age > 30 AND age < 50", "_id"));
  }

  @Test
  void filtersTheServerCantTakeAreAppliedToTheRows() throws SQLException {
    assertEquals(List.of("p2", "p3"), column("SELECT _id FROM sel_people WHERE NOT name LIKE 'A%'", "_id"));
    assertEquals(List.of("p1"), column("SELECT _id FROM sel_people WHERE age LIKE '4_' ", "_id"));
  }

  @Test
  void orderBySortsOnTheServer() throws SQLException {
    List<String> names = new ArrayList<String>();
    try (Connection conn = Couch.connect("");
         ResultSet rs = conn.createStatement().executeQuery("SELECT name FROM sel_people WHERE name > 'B' ORDER BY name DESC")) {
      while (rs.next()) {
        names.add(rs.getString(1));
      }
    }
    assertEquals(List.of("Cy", "Bob"), names);
  }

  @Test
  void pagesPastAThousandDocuments() throws SQLException {
    assertEquals(1100, column("SELECT * FROM sel_big", "_id").size());
    assertEquals(1000, column("SELECT n FROM sel_big WHERE n >= 100", "n").size());
  }

  @Test
  void idLookupGivesTheDocumentOrNothing() throws SQLException {
    assertEquals(List.of("Bob"), column("SELECT name FROM sel_people WHERE _id = 'p2'", "name"));
    assertEquals(List.of(), column("SELECT name FROM sel_people WHERE _id = 'nope'", "name"));
  }

  @Test
  void documentAndViewTables() throws SQLException {
    String document = column("SELECT document() FROM sel_people", "document").get(0);
    assertTrue(document.startsWith("[{") && document.contains("\"name\":\"Cy\""), document);
    assertEquals(List.of("Vi"), column("SELECT name FROM [sel_views.d.byname]", "name"));
  }

  @Test
  void preparedParametersAreBound() throws SQLException {
    try (Connection conn = Couch.connect("");
         PreparedStatement ps = conn.prepareStatement("SELECT name FROM sel_people WHERE age > ? AND addr.city = ?")) {
      ps.setInt(1, 35);
      ps.setString(2, "Oslo");
      ResultSet rs = ps.executeQuery();
      assertTrue(rs.next());
      assertEquals("Ann", rs.getString(1));
      assertFalse(rs.next());
    }
  }

  @Test
  void revisionsOfTheNamedDocuments() throws SQLException {
    assertEquals(2, column("SELECT * FROM sel_people_DocumentRevisions WHERE DocumentId = 'p4'", "RevisionId").size());
    List<String> ids = column("SELECT * FROM sel_people_DocumentRevisions WHERE DocumentId IN ('p1', 'p4')", "DocumentId");
    assertEquals(List.of("p1", "p4", "p4"), ids);
    SQLException ex = assertThrows(SQLException.class, () -> column("SELECT * FROM sel_people_DocumentRevisions", "DocumentId"));
    assertTrue(ex.getMessage().contains("'DocumentId' column must be specified"), ex.getMessage());
  }

  @Test
  void errorsNameTheirCause() {
    SQLException syntax = assertThrows(SQLException.class, () -> column("SELECT name FROM sel_people WHERE", "name"));
    assertTrue(syntax.getMessage().contains("statement ended"), syntax.getMessage());
    SQLException table = assertThrows(SQLException.class, () -> column("SELECT * FROM nowhere", "name"));
    assertTrue(table.getMessage().contains("nowhere"), table.getMessage());
  }
}
