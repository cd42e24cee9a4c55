package ZallaNix;

/**
 * Writes a table constraint of CREATE TABLE as SQL text.
 */
public abstract class ConstraintBuilder {
  /**
   * @return the constraint clause, or null when the columns call for none
   */
  public abstract String buildConstraint(ItemList<ColumnDefinition> columns) throws Exception;
}
