/*
 * Runs data changes through a JDBC connection against a document store that the Couch helper sets
 * up, then reads the results back with SELECT or a raw request through Couch.send. Before each
 * test, wr_people is given documents a1 and b2, and a new connection and statement are opened.
 * rows turns a query into sorted comma-joined strings, so comparisons ignore row order. One test
 * drives the insert query builder directly to check how dates are written.
 */
package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * INSERT, UPDATE, DELETE, MERGE and CREATE TABLE, each read back with a SELECT.
 */
class WriteTest {
  private Connection conn;
  private Statement stmt;

  @BeforeEach
  void database() throws Exception {
    // a1 has a nested addr object and b2 has none; the UPDATE test reads addr.city from a1.
    Couch.database("wr_people", "{\"_id\":\"a1\",\"name\":\"Ann\",\"age\":40,\"addr\":{\"city\":\"Oslo\"}}",
        "{\"_id\":\"b2\",\"name\":\"Bo\",\"age\":20}");
    conn = Couch.connect("");
    stmt = conn.createStatement();
  }

  private List<String> rows(String sql) throws SQLException {
    List<String> rows = new ArrayList<String>();
    try (ResultSet rs = stmt.executeQuery(sql)) {
      while (rs.next()) {
        StringBuilder row = new StringBuilder();
        // JDBC numbers columns from 1; a null value is appended as the text null.
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          row.append(i > 1 ? "," : "").append(rs.getString(i));
        }
        rows.add(row.toString());
      }
    }
    // A null comparator sorts in natural order, so results do not depend on the order the store
    // returns rows.
    rows.sort(null);
    return rows;
  }

  @Test
  void insertCreatesDocuments() throws SQLException {
    assertEquals(2, stmt.executeUpdate("INSERT INTO wr_people (_id, name, age) VALUES ('c3', 'Kim', 41), ('d4', 'Lu', 7)"));
    assertEquals(List.of("c3,Kim,41", "d4,Lu,7"), rows("SELECT _id, name, age FROM wr_people WHERE _id IN ('c3', 'd4')"));
    // The SELECT swaps name into _id, so both rows with age under 30, b2 (20) and d4 (7), become
    // new documents with ids Bo and Lu.
    assertEquals(2, stmt.executeUpdate("INSERT INTO wr_people (_id, name) SELECT name, _id FROM wr_people WHERE age < 30"));
    assertEquals(List.of("Bo,b2", "Lu,d4"), rows("SELECT _id, name FROM wr_people WHERE _id IN ('Bo', 'Lu')"));
  }

  @Test
  void preparedInsertBindsItsValues() throws Exception {
    try (PreparedStatement ps = conn.prepareStatement("INSERT INTO wr_people (_id, name, age, member) VALUES (?, ?, ?, ?)")) {
      ps.setString(1, "p9");
      ps.setString(2, "It's");
      ps.setInt(3, 33);
      ps.setBoolean(4, true);
      assertEquals(1, ps.executeUpdate());
    }
    // The raw document shows the apostrophe kept intact and the int and boolean stored as a JSON
    // number and boolean, not as strings.
    String document = Couch.send("GET", "/wr_people/p9", null);
    for (String field : new String[] { "\"name\":\"It's\"", "\"age\":33", "\"member\":true" }) {
      assertTrue(document.contains(field), document);
    }
  }

  @Test
  void dateColumnsAreWrittenInIsoForm() throws Exception {
    ColumnResolver resolver = new ColumnResolver();
    // born is declared a DATE of size 10, so the builder treats the string literal as a date.
    resolver.addColumn(new ColumnInfo("born", Types.DATE, 10));
    SqlList<SqlColumn> columns = new SqlList<SqlColumn>();
    columns.add(new SqlColumnNode("born", new Literal(LiteralType.STRING, "2020-01-02")));
    InsertStatement insert = new InsertStatement(new SqlDriver());
    insert.setColumns(columns);
    QueryBuilder query = new QueryBuilder();
    query.setColumnResolver(resolver);
    // Turns the insert's column values into selectors keyed by column name.
    query.parseStatement(insert, StatementType.INSERT);
    String born = ((Selector) query.getSelectors().get("born")).value;
    // The date is written as midnight with the local zone offset, so only the form of the offset
    // is checked.
    assertTrue(born.matches("2020-01-02T00:00:00[+-]\\d{4}"), born);
  }

  @Test
  void updateChangesTheMatchingDocuments() throws SQLException {
    // Setting addr.zip adds a field to the nested object and leaves addr.city in place.
    assertEquals(1, stmt.executeUpdate("UPDATE wr_people SET age = 41, addr.zip = 'N-1' WHERE name = 'Ann'"));
    assertEquals(List.of("a1,41,Oslo,N-1"), rows("SELECT _id, age, addr.city, addr.zip FROM wr_people WHERE name = 'Ann'"));
    // An UPDATE that matches nothing reports zero rows and raises no error.
    assertEquals(0, stmt.executeUpdate("UPDATE wr_people SET age = 1 WHERE name = 'Nobody'"));
  }

  @Test
  void deleteRemovesTheMatchingDocuments() throws SQLException {
    // Only b2 has an age under 30.
    assertEquals(1, stmt.executeUpdate("DELETE FROM wr_people WHERE age < 30"));
    assertEquals(List.of("a1"), rows("SELECT _id FROM wr_people"));
  }

  @Test
  void mergeUpdatesInsertsAndDeletes() throws Exception {
    Couch.database("wr_source", "{\"_id\":\"a1\",\"age\":50}", "{\"_id\":\"e5\",\"name\":\"Eve\",\"age\":9}");
    // a1 is matched and updated to 50, and e5 is unmatched and inserted; each counts as one
    // affected row.
    assertEquals(2, stmt.executeUpdate("MERGE INTO wr_people p USING wr_source s ON p._id = s._id "
        + "WHEN MATCHED THEN UPDATE SET age = s.age WHEN NOT MATCHED THEN INSERT (_id, name, age) VALUES (s._id, s.name, s.age)"));
    assertEquals(List.of("a1,Ann,50", "b2,Bo,20", "e5,Eve,9"), rows("SELECT _id, name, age FROM wr_people"));
    // Both source ids now exist in wr_people, so a1 and e5 are both deleted.
    assertEquals(2, stmt.executeUpdate("MERGE INTO wr_people USING wr_source ON wr_people._id = wr_source._id WHEN MATCHED THEN DELETE"));
    assertEquals(List.of("b2"), rows("SELECT _id FROM wr_people"));
    // Four insert columns with three values is refused with an SQLException.
    SQLException fewer = assertThrows(SQLException.class, () -> stmt.executeUpdate("MERGE INTO wr_people USING wr_source ON wr_people._id = wr_source._id "
        + "WHEN NOT MATCHED THEN INSERT (_id, name, age) VALUES (wr_source._id, wr_source.name)"));
    assertTrue(fewer.getMessage().contains("VALUES clause does not match with columns list."), fewer.getMessage());
  }

  @Test
  void createTableMakesADatabase() throws Exception {
    // Dropped first so the CREATE starts without a leftover database; the response is not checked.
    Couch.send("DELETE", "/wr_new", null);
    stmt.execute("CREATE TABLE wr_new (name varchar(40), age int)");
    assertTrue(rows("SELECT * FROM wr_new").isEmpty());
    // The new table exists as a database whose info reports db_name wr_new.
    assertTrue(Couch.send("GET", "/wr_new", null).contains("\"db_name\":\"wr_new\""));
  }

  @Test
  void readOnlyTablesColumnsAndConflictsAreRefused() {
    // The DocumentRevisions table refuses writes, _id cannot be updated, and inserting an existing
    // id fails with a conflict.
    SQLException view = assertThrows(SQLException.class,
        () -> stmt.executeUpdate("INSERT INTO wr_people_DocumentRevisions (DocumentId) VALUES ('x')"));
    assertTrue(view.getMessage().contains("read-only"), view.getMessage());
    SQLException id = assertThrows(SQLException.class, () -> stmt.executeUpdate("UPDATE wr_people SET _id = 'z'"));
    assertTrue(id.getMessage().contains("[_id]"), id.getMessage());
    SQLException conflict = assertThrows(SQLException.class, () -> stmt.executeUpdate("INSERT INTO wr_people (_id) VALUES ('a1')"));
    assertTrue(conflict.getMessage().contains("conflict"), conflict.getMessage());
  }
}
