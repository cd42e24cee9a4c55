package ZallaNix;

/**
 * How a connection signs in.
 */
public enum AuthType {
  /**
   * The ways a connection may sign in; NONE sends no credentials.
   */
  NONE, BASIC, OAUTH1
}
