package ZallaNix;

/**
 * The kinds of literal a statement holds.
 */
public enum LiteralType {
  STRING, NUMBER, BOOLEAN, NULL
}
