package ZallaNix;

/**
 * The table part of a statement, which the parser fills with the table, its references and joins.
 */
public class SourceStatement extends SqlStatement {
  /**
   * The driver supplies the values for ? parameters met while parsing.
   */
  public SourceStatement(SqlDriver driver) {
    super(driver);
  }
}
