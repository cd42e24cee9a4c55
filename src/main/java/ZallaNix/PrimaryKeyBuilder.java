package ZallaNix;

/**
 * Implementation of ConstraintBuilder to
 * build primary key clauses.
 */
class PrimaryKeyBuilder extends ConstraintBuilder {
  private SqlHelper helper;
  private TableInfo tableName;

  /**
   * Creates a new PrimaryKeyBuilder.
   * @param helper The SQL helper to use; the default one is used when null.
   */
  public PrimaryKeyBuilder(SqlHelper helper) {
    if (helper == null) {
      // Copied so that later changes to the helper do not affect this builder.
      this.helper = SqlHelper.DEFAULT.copy();
    } else {
      this.helper = helper.copy();
    }
  }
  
  /**
   * Sets the table the primary keys
   * belong to.
   * @param tableName The table.
   */
  public void setTableName(TableInfo tableName) {
    this.tableName = tableName;
  }

  /**
   * Builds the primary key constraint.
   * @param columns The columns to process.
   * @return A "CONSTRAINT pk_... PRIMARY KEY(...)" clause listing the
   * key columns, or null if there are no key columns.
   */
  @Override
  public String buildConstraint(ItemList<ColumnDefinition> columns) throws Exception {
    StringBuilder keyClause = new StringBuilder();

    for (ColumnDefinition column : columns) {
      if (column.isKey) {
        if (keyClause.length() > 0) {
          keyClause.append(", ");
        }

        keyClause.append(helper.quote(column.name));
      }
    }

    if (keyClause.length() > 0) {
      StringBuilder result = new StringBuilder();

      result.append("CONSTRAINT pk_");
      // The name is 8 hash characters plus 8 random characters, so each call gives a different
      // constraint name even for the same keys.
      result.append(SettingsUtil.hash(
          ((tableName != null)? tableName.getName() : "")+"_"+keyClause.toString()).
      substring(0, 8));
      result.append("_").append(SettingsUtil.newGuid().substring(0,8));
      result.append(" PRIMARY KEY(").append(keyClause.toString()).append(")");
      return result.toString();
    } else {
      return null;
    }
  }
}
