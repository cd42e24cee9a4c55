package ZallaNix;

/**
 * Base of the functions that take their arguments as one array.
 */
public abstract class BaseFunction {
  /**
   * The arguments arrive in order, and failures are thrown as DriverException.
   */
  public abstract String evaluate(String[] values) throws DriverException;
}
