package ZallaNix;

/**
 * The kinds of statement QueryBuilder reads.
 */
public enum StatementType {
  SELECT, INSERT, UPDATE, DELETE, CREATE
}
