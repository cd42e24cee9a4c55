package ZallaNix;

/**
 * Something known by its name.
 */
public abstract class BaseEntity {
  /**
   * Each subclass says which name it is known by.
   */
  public abstract String getName();
}
