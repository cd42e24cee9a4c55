package ZallaNix;

import java.util.List;
import java.util.Map;

/**
 * A table named in a statement: catalog, schema, name and alias, and what a statement may add to
 * it: a link name, options, hints, a partition, an index and flags.
 */
public class TableName extends SqlExpression implements NamedNode {
  private final String catalog;
  private final String schema;
  private final String name;
  private String alias;
  private String linkName;
  private Map<String, String> options;
  private List<String> hints;
  private String[] partition;
  private Integer index;
  private int flags;

  /**
   * Catalog, schema and name are fixed here. The rest is set only through Builder.
   */
  protected TableName(String catalog, String schema, String name) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;
  }

  /**
   * Makes table names.
   */
  public static class Builder {
    private final TableName table;

    Builder(String catalog, String schema, String name) {
      // Builder always makes a TableSource, so the cast in build holds.
      table = new TableSource(catalog, schema, name);
    }

    public Builder alias(String alias) {
      table.alias = alias;
      return this;
    }

    /**
     * These overloads are picked by static type. with(5) sets flags and with(Integer.valueOf(5))
     * sets index, while a bare null matches several and won't compile.
     */
    public Builder with(String linkName) {
      table.linkName = linkName;
      return this;
    }

    public Builder with(Map<String, String> options) {
      // The map is kept as given, so later changes by the caller show through.
      table.options = options;
      return this;
    }

    public Builder with(List<String> hints) {
      table.hints = hints;
      return this;
    }

    public Builder with(String[] partition) {
      table.partition = partition;
      return this;
    }

    public Builder with(Integer index) {
      table.index = index;
      return this;
    }

    public Builder with(int flags) {
      table.flags = flags;
      return this;
    }

    public TableSource build() {
      return (TableSource) table;
    }
  }

  public static Builder builder(String catalog, String schema, String name) {
    return new Builder(catalog, schema, name);
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }

  public String getName() {
    return name;
  }

  /**
   * @return the alias, or null
   */
  public String getAlias() {
    return alias;
  }

  public String getLinkName() {
    return linkName;
  }

  public Map<String, String> getOptions() {
    return options;
  }

  public List<String> getHints() {
    return hints;
  }

  public String[] getPartition() {
    return partition;
  }

  public Integer getIndex() {
    return index;
  }

  public int getFlags() {
    return flags;
  }

  /**
   * @return the name as SQL text, [catalog.][schema.]name
   */
  public String getText() {
    // Null catalog and schema are left out with their dots. Schema dbo and name Orders give
    // quote("dbo") + "." + quote("Orders").
    return (catalog == null ? "" : quote(catalog) + ".") + (schema == null ? "" : quote(schema) + ".") + quote(name);
  }

  public String toString() {
    // The alias, when set, follows AS.
    return alias == null ? getText() : getText() + " AS " + quote(alias);
  }

  /**
   * A table name holds no parameters; this is here for the statements that bind through every node.
   */
  public void bindParameters(ParameterSet parameters) throws Exception {
  }
}
