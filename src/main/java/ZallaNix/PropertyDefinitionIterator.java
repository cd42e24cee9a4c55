package ZallaNix;

/**
 * Walks a property table one 19-field record at a time. Call next before reading the first record.
 */
public class PropertyDefinitionIterator {
  private static final int RECORD_SIZE = 19;
  private final String[] table;
  /**
   * Starts one record before 0, so the first next lands on offset 0.
   */
  private int offset = -RECORD_SIZE;

  PropertyDefinitionIterator(ConnectionPropertySource source) {
    this.table = source.getPropertyMetadata();
  }

  /**
   * @return whether another record was reached
   */
  public boolean next() {
    offset += RECORD_SIZE;
    // Only a whole record counts: a 38-field table gives two records, and a 40-field table also
    // gives two, with the last two fields never reached.
    return offset + RECORD_SIZE <= table.length;
  }

  /**
   * @param index the field of the current record: 0 name, 3 default, 4 choices, 5 description, 6 required
   */
  public String getField(int index) {
    // An index of 19 or more reads from the following record.
    return table[offset + index];
  }

  /**
   * A common property is one the driver describes to its users (field 8).
   */
  public boolean isCommon() {
    return "true".equalsIgnoreCase(getField(8));
  }
}
