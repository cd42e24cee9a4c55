package ZallaNix;

/**
 * This formatter can handle single valued attributes only. 
 */
public abstract class SingleValueFormatter {
  /**
   * Perform the data conversion.
   * @param input
   *    The single attribute value.
   * @param parameters
   *    Additional parameters required for formatting.
   * @return
   *    The formatted attribute.
   * @throws RSBException 
   */
  public abstract String formatValue(String input, String[] parameters)
      throws RSBException ;
  
  /**
   * As a query calls it: the first argument is the value, the others its parameters.
   */
  public String evaluate(String[] values) throws RSBException {
    String[] input = values.length > 0 ? new String[] { values[0] } : new String[0];
    return format(input, values.length > 1 ? java.util.Arrays.copyOfRange(values, 1, values.length) : new String[0]);
  }

  public String format(String[] input, String[] parameters) throws RSBException {
    try {
      // Exactly one non-null value is accepted; arrays that are empty, hold several values or hold
      // a null are all rejected.
      if (input.length > 1) {
        throw new RSBException(
          SettingsUtil.nameOf(this), 
          "This formatter accepts only single valued attributes.");
      }
      
      else if (input.length < 1 || input[0] == null) {
        throw new RSBException(
          SettingsUtil.nameOf(this),
          "The attribute does not exist. This formatter cannot be called with nonexistent attributes.");
      }
      
      return formatValue(input[0], parameters);
    }

    catch (Exception ex) {
      // Every failure, including those from formatValue, is rewrapped here with this formatter's
      // name.
      throw new RSBException(
        SettingsUtil.nameOf(this),
        SettingsUtil.messageOf(ex));
    }
  }
}
