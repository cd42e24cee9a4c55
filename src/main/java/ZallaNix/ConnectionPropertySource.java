package ZallaNix;

/**
 * A table of connection properties as one flat String array, 19 entries to a property.
 */
interface ConnectionPropertySource {
  /**
   * @return the whole table; property k starts at index 19 * k
   */
  String[] getPropertyMetadata();
}
