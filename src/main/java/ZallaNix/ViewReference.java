package ZallaNix;

/**
 * A table name read as a view of a database: database.document.view, or database#flags.document
 * (ViewNameResolver's flags). A rewriter may replace the parts, as numbers by names; the SQL text
 * follows them.
 */
public class ViewReference extends CatalogReference {
  public String database;
  public String document;
  public String view;

  protected ViewReference(String catalog, String schema, String name) {
    super(catalog, schema, name);
    boolean flagged = catalog == null && schema != null && schema.indexOf('#') >= 0;
    this.database = flagged ? schema : catalog;
    this.document = flagged ? name : schema;
    this.view = flagged ? null : name;
  }

  public String getText() {
    StringBuilder text = new StringBuilder();
    for (String part : new String[] { database, document, view }) {
      if (part != null && !part.isEmpty()) {
        text.append(text.length() > 0 ? "." : "").append(quote(part));
      }
    }
    return text.toString();
  }
}
