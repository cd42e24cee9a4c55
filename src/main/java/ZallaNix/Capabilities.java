package ZallaNix;

/**
 * What a connection's database can do.
 */
public class Capabilities {
  /**
   * Whether the database keeps no constraints (keys, checks).
   */
  public boolean noConstraints;
}
