package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Functions in a SELECT list, computed on each row the server returns.
 */
class FunctionTest {
  @BeforeAll
  static void database() throws Exception {
    Couch.database("fn_items", "{\"_id\":\"i1\",\"n\":2.2,\"ratio\":0.5,\"ok\":true,\"name\":\"abc\",\"day\":\"2020-01-31\"}",
        "{\"_id\":\"i2\",\"n\":\"x\",\"ratio\":1,\"ok\":false,\"name\":\"\",\"day\":\"2020-12-31T23:59:59\"}",
        "{\"_id\":\"i3\",\"n\":4,\"ratio\":0,\"ok\":true,\"name\":\"z\",\"day\":\"2020-02-28\"}");
  }

  private static List<String> values(String expression, String where) throws SQLException {
    List<String> values = new ArrayList<String>();
    try (Connection conn = Couch.connect("");
         ResultSet rs = conn.createStatement().executeQuery("SELECT " + expression + " AS v FROM fn_items" + where)) {
      while (rs.next()) {
        values.add(rs.getString("v"));
      }
    }
    return values;
  }

  private static String error(String expression) {
    return assertThrows(SQLException.class, () -> values(expression, "")).getMessage();
  }

  @Test
  void functionsAreComputedOnEachRow() throws SQLException {
    try (Connection conn = Couch.connect("");
         ResultSet rs = conn.createStatement().executeQuery("SELECT _id, CEILING(n), ASIN(ratio) AS a FROM fn_items WHERE _id = 'i1'")) {
      assertTrue(rs.next());
      assertEquals("3.0", rs.getString("CEILING"));
      assertEquals(String.valueOf(Math.asin(0.5)), rs.getString("a"));
    }
  }

  @Test
  void numberFunctionsRefuseWhatIsNoNumber() {
    assertTrue(error("ASIN(name)").contains("ASIN: The value 'abc' is not a valid number."), error("ASIN(name)"));
    assertTrue(error("CEILING()").contains("At least one parameter is required."), error("CEILING()"));
  }

  @Test
  void averageCountsWhatIsNoNumberAsZero() throws SQLException {
    assertEquals(List.of("2.066666666666666666666666666666667"), values("AVG(n)", ""));
  }

  @Test
  void digestTakesTwoArguments() throws SQLException {
    assertEquals(List.of("900150983cd24fb0d6963f7d28e17f72"), values("DIGEST(name, 'MD5')", " WHERE _id = 'i1'"));
    assertTrue(error("DIGEST(name)").contains("Two parameters are required."), error("DIGEST(name)"));
  }

  @Test
  void ifAndBooleanReadTruth() throws SQLException {
    assertEquals(List.of("true", "false", "true"), values("IF(ok)", ""));
    assertEquals(List.of("yes", "no", "yes"), values("IF(ok, 'yes', 'no')", ""));
    assertEquals(List.of("true", "false", "true"), values("BOOLEAN(ok, 'true')", ""));
    assertEquals(List.of("false", "false", "false"), values("BOOLEAN(ok, 'no')", ""));
    assertTrue(error("BOOLEAN(ok)").contains("You must provide one parameter."), error("BOOLEAN(ok)"));
  }

  @Test
  void dateAddMovesByItsInterval() throws SQLException {
    assertEquals(List.of("2020-02-02 00:00:00", "2021-01-02 23:59:59", "2020-03-01 00:00:00"), values("DATEADD(day, 'day', 2)", ""));
    assertEquals(List.of("2021-01-31", "2021-12-31", "2021-02-28"), values("DATEADD(day, 'year', 1, 'yyyy-MM-dd')", ""));
    assertTrue(error("DATEADD(day, 'week', 1)").contains("Wrong interval specified."), error("DATEADD(day, 'week', 1)"));
  }
}
