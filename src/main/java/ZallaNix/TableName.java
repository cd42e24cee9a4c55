package ZallaNix;

/**
 * A table named in a statement: catalog, schema, name and alias.
 */
public class TableName extends SqlExpression {
  private final String catalog;
  private final String schema;
  private final String name;
  private String alias;

  protected TableName(String catalog, String schema, String name) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;
  }

  /**
   * Makes table names.
   */
  public static class Builder {
    private final TableSource table;

    Builder(String catalog, String schema, String name) {
      table = new TableSource(catalog, schema, name);
    }

    public Builder alias(String alias) {
      ((TableName) table).alias = alias;
      return this;
    }

    public TableSource build() {
      return table;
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

  /**
   * A table name holds no parameters; this is here for the statements that bind through every node.
   */
  public void bindParameters(ParameterSet parameters) throws Exception {
  }
}
