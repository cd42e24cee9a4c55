package ZallaNix;

/**
 * What part of the driver an error comes from, named before its message.
 */
public enum ErrorSource {
  /**
   * The constant's name is the prefix DriverErrors puts before a message.
   */
  RSB
}
