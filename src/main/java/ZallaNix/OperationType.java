package ZallaNix;

/**
 * What an operation does.
 */
public enum OperationType {
  /**
   * The kind of statement an operation runs.
   */
  SELECT, INSERT, UPDATE, DELETE
}
