/*
 * Checks the SQL text that driver pieces render or rewrite. It covers ALTER TABLE and TOP text for
 * one dialect, Redshift-style column and primary-key text, partition and system-table query
 * rewriting, and flag correction on select columns. It also covers statements that affect no rows,
 * driver URL recognition and placeholder binding. The helpers parse, columns and list turn SQL
 * text into statement trees and column lists that several tests then feed to the object under
 * test. Each test builds its own objects, so no state passes between tests.
 */
package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * SQL text for cache databases, query rewriting, and the CDS and Avro driver checks.
 */
class SqlTextTest {
  /**
   * Each call gets a context over its own new empty list, so nothing is shared between parses.
   */
  private static QueryStatement parse(String sql) throws Exception {
    return SqlParserHelper.parse(sql, new ParserContext(new ArrayList<Object>()));
  }

  private static ItemList<ColumnDefinition> columns(String sql) throws Exception {
    // The cast holds only for CREATE TABLE text; any other statement fails here with
    // ClassCastException.
    return ((CreateTableStatement) parse(sql)).getColumnDefinitions();
  }

  /**
   * Wraps the given definitions, in argument order, in the list type the alter actions take.
   */
  private static NodeList<ColumnDefinition> list(ColumnDefinition... columns) {
    NodeList<ColumnDefinition> list = new NodeList<ColumnDefinition>();
    list.addAll(List.of(columns));
    return list;
  }

  @Test
  void sqlAnywhereWritesAlterTableAndTop() throws Exception {
    ItemList<ColumnDefinition> defined = columns("CREATE TABLE t ([my col] int, b varchar(20))");
    SqlAnywhereDialect dialect = new SqlAnywhereDialect();
    // Bracketed names keep their brackets and int renders as INTEGER; each action's text starts
    // with a space, so it is meant to follow text written before it.
    assertEquals(" ALTER [my col] INTEGER", dialect.render(new AlterTableAction(AlterType.ALTER_COLUMN, list(defined.get(0)))));
    assertEquals(" DROP b", dialect.render(new AlterTableAction(AlterType.DROP_COLUMN, list(defined.get(1)))));
    assertEquals(" RENAME [new t]", dialect.render(new RenameTableAction(TableName.builder(null, null, "new t").build())));
    assertEquals(" RENAME b TO [my col]", dialect.render(new RenameColumnAction(defined.get(1), defined.get(0))));
    assertEquals(" ADD COLUMN b VARCHAR(20)", dialect.render(new AlterTableAction(AlterType.ADD_COLUMN, list(defined.get(1)))));
    // An offset of 20 gives START AT 21: skipping 20 rows makes row 21 the first returned. With a
    // null offset there is no START AT part and no trailing space.
    assertEquals("TOP 10 START AT 21 ", dialect.renderTop(new Literal(LiteralType.NUMBER, "10"), new Literal(LiteralType.NUMBER, "20")));
    assertEquals("TOP 10", dialect.renderTop(new Literal(LiteralType.NUMBER, "10"), null));
    // An ALTER_COLUMN action with two definitions is refused rather than rendering just the first.
    DriverException two = assertThrows(DriverException.class,
        () -> dialect.render(new AlterTableAction(AlterType.ALTER_COLUMN, list(defined.get(0), defined.get(1)))));
    assertTrue(two.getMessage().contains("Alter column action must have one column definition."), two.getMessage());
  }

  @Test
  void redshiftColumnsAndPrimaryKeys() throws Exception {
    ItemList<ColumnDefinition> defined = columns("CREATE TABLE t (id int, name varchar(20), big bigint)");
    // Fields are set directly on the parsed definitions: id becomes an auto-increment key and name
    // a key with a default, so the constraint below covers both.
    defined.get(0).autoIncrement = "1";
    defined.get(0).isKey = true;
    defined.get(1).defaultValue = "'x'";
    defined.get(1).isKey = true;
    RedshiftAutoIncrement redshift = new RedshiftAutoIncrement();
    // Auto increment on an integer column renders as IDENTITY(1,1), and no DEFAULT is written.
    assertEquals("id INTEGER IDENTITY(1,1)", redshift.render(defined.get(0)));
    assertEquals("name VARCHAR(20) DEFAULT 'x'", redshift.render(defined.get(1)));
    defined.get(1).autoIncrement = "1";
    // The same flag on a varchar column fails, because the datatype is checked against auto
    // increment.
    DriverException type = assertThrows(DriverException.class, () -> redshift.render(defined.get(1)));
    assertTrue(type.getMessage().contains("The datatype \"varchar\" does not support auto increment."), type.getMessage());
    PrimaryKeyBuilder keys = new PrimaryKeyBuilder(null);
    keys.setTableName(new TableInfo(Map.of("TableName", "t")));
    String constraint = keys.buildConstraint(defined);
    // The name is pk_ followed by two parts of eight hex digits, and the key columns appear in
    // definition order.
    assertTrue(constraint.matches("CONSTRAINT pk_[0-9a-f]{8}_[0-9a-f]{8} PRIMARY KEY\\(id, name\\)"), constraint);
    // The first part is the first eight characters of the hash of the table name, an underscore
    // and the joined key names, here "t_id, name".
    assertTrue(constraint.startsWith("CONSTRAINT pk_" + SettingsUtil.hash("t_id, name").substring(0, 8)), constraint);
    // A table with no key columns yields null, not an empty constraint.
    assertNull(keys.buildConstraint(columns("CREATE TABLE t (a int)")));
  }

  @Test
  void partitionRewriterStripsQualifiersAndResolvesNumberedViews() throws Exception {
    RewriteContext views = new RewriteContext();
    // Views are registered under a name and a d-part; orders/d1 holds two views, so a third index
    // can choose between them.
    views.addView("orders", "d0", "v0");
    views.addView("orders", "d1", "v1");
    views.addView("orders", "d1", "v2");
    // With both flags on, the catalog and schema qualifiers are stripped, the bare alias gains AS,
    // and the WHERE condition is wrapped in parentheses.
    assertEquals("SELECT name, p.age FROM people AS p WHERE (p.age > 3 AND name LIKE 'A%')",
        new PartitionRewriter(views, true, true).rewrite("SELECT name, p.age FROM [cat].[sch].people p WHERE p.age > 3 AND name LIKE 'A%'"));
    // With only the first flag on, the catalog goes but the schema stays.
    assertEquals("SELECT * FROM sch.people", new PartitionRewriter(views, true, false).rewrite("SELECT * FROM [cat].[sch].people"));
    // Bracketed numbers are zero-based indexes: [1] picks d1, the second d-part of orders, and the
    // next [1] picks v2, the second view under it.
    assertEquals("SELECT * FROM orders.d1.v2", new PartitionRewriter(views, false, false).rewrite("SELECT * FROM [orders].[1].[1]"));
    // The #s form takes one index over all views of orders (v0, v1, v2), so 1 gives v1, written
    // without its d-part.
    assertEquals("SELECT * FROM orders.v1", new PartitionRewriter(views, false, false).rewrite("SELECT * FROM [orders#s].[1]"));
    // An index with no registered view raises an error instead of leaving the name as written.
    DriverException missing = assertThrows(DriverException.class, () -> new PartitionRewriter(views, false, false).rewrite("SELECT * FROM [orders].[5].[0]"));
    assertTrue(missing.getMessage().contains("No view is numbered 5/5/0."), missing.getMessage());
  }

  @Test
  void exclusiveFlagIsKeptOnlyWhenOneColumnHasIt() throws Exception {
    QueryStatement two = parse("SELECT a, b, c FROM t");
    ((SelectColumn) two.getItems().get(0)).flagged = true;
    ((SelectColumn) two.getItems().get(2)).flagged = true;
    // Two flagged columns conflict, so the corrector clears both; with a single flagged column the
    // flag is kept.
    new ExclusiveFlagCorrector(new RewriteContext(), false, false).rewrite(two);
    assertFalse(((SelectColumn) two.getItems().get(0)).flagged || ((SelectColumn) two.getItems().get(2)).flagged);
    QueryStatement one = parse("SELECT a, b FROM t");
    ((SelectColumn) one.getItems().get(1)).flagged = true;
    new ExclusiveFlagCorrector(new RewriteContext(), false, false).rewrite(one);
    assertTrue(((SelectColumn) one.getItems().get(1)).flagged);
  }

  @Test
  void systemTableQueriesAreSwapped() {
    // The override skips the real lookup, so the test sees only how rewrite splices the returned
    // query into the original text.
    SystemTableQueryRewriter rewriter = new SystemTableQueryRewriter(null) {
      protected String resolveSystemTable(String query) {
        return "SELECT name FROM tables WHERE type IN (" + quoteJoin(new String[] { "TABLE", "VIEW" }) + ")";
      }
    };
    // Only the part up to the system table name is replaced; the trailing WHERE x = 1 is appended
    // unchanged, and a query on no system table passes through as is.
    assertEquals("SELECT name FROM tables WHERE type IN ('TABLE', 'VIEW') WHERE x = 1", rewriter.rewrite("select * from asys_tables WHERE x = 1"));
    assertEquals("SELECT 1", rewriter.rewrite("SELECT 1"));
    // quoteJoin wraps each entry in single quotes and joins them with comma and space; an empty
    // array gives null.
    assertNull(SystemTableQueryRewriter.quoteJoin(new String[0]));
  }

  @Test
  void ignorableStatementsAffectNoRows() throws Exception {
    List<String> catalogs = new ArrayList<String>();
    IgnorableQueryStep step = new IgnorableQueryStep();
    step.setStatement(parse("DELETE FROM [c].[s].[t]"));
    // The provider records each catalog it is given, so the list shows the catalog taken from the
    // three-part table name.
    step.setProvider((CatalogAware) catalogs::add);
    // The statement is not run against any data, so zero rows are reported.
    assertEquals(0, step.execute().getAffectedRows());
    assertEquals(List.of("c"), catalogs);
    step.setProvider((CatalogAware) catalog -> {
      throw new EngineException("no access");
    });
    // A plain engine failure from the provider propagates out of execute.
    assertThrows(EngineException.class, step::execute);
    step.setProvider((CatalogAware) catalog -> {
      throw new IgnoredCatalog();
    });
    // A failure whose cause is an unsupported feature is absorbed, and the step still reports zero
    // rows.
    assertEquals(0, step.execute().getAffectedRows());
  }

  /**
   * A provider's failure that is only a missing feature.
   */
  private static class IgnoredCatalog extends EngineException {
    IgnoredCatalog() {
      super("no catalogs");
      // The cause is set after super so getCause returns an UnsupportedFeatureException, which is
      // what the step checks in the test above.
      initCause(new UnsupportedFeatureException("catalogs"));
    }
  }

  @Test
  void cdsAndAvroDriversAreRecognised() throws Exception {
    // A cds: URL and the upper-case driver class name are both accepted; an empty string is not.
    assertTrue(CdsDriver.acceptsUrl("cds:server=x"));
    assertTrue(CdsDriver.acceptsUrl("CDATA.JDBC.CDS.CDSDRIVER"));
    assertFalse(CdsDriver.acceptsUrl(""));
    assertTrue(AvroConnection.isAvroDriver("AVRO"));
    assertFalse(AvroConnection.isAvroDriver("csv"));
    // The url option is the only entry; the second map starts empty.
    ConnectionSettings settings = new ConnectionSettings("test", "", new HashMap<String, Object>(Map.of("url", "x")), new HashMap<String, Object>());
    // Avro connections report that they hold no constraints, while plain JDBC connections do not.
    assertTrue(new AvroConnection(settings).getCapabilities().noConstraints);
    assertFalse(new JdbcConnection(settings).getCapabilities().noConstraints);
    CdsDriver driver = new CdsDriver(settings);
    // connect sets the enabled flag and leaves the url option as given.
    driver.connect();
    assertTrue(driver.getSettings().enabled);
    assertEquals("x", driver.getSettings().get("url"));
  }

  @Test
  void placeholderColumnsTakeTheirBoundValue() throws Exception {
    // Placeholder 1 takes the second parameter, 42, so indexes here count from zero.
    Placeholder value = new Placeholder(1);
    PlaceholderColumn column = new PlaceholderColumn("n", value);
    ParameterSet parameters = new ParameterSet();
    parameters.addAll(List.of("a", 42));
    column.getValue().bindParameters(parameters);
    assertEquals("42", column.getValue().getValue().asString(""));
    // The column matches neither its own name n nor reports itself nullable.
    assertFalse(column.matches("n") || column.isNullable());
  }
}
