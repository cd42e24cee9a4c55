/*
 * Computes the arcsine of exactly one numeric argument and returns it as a decimal string; errors
 * are reported under ASIN.
 */
package ZallaNix;

public class ArcSineFunction extends BaseFunction implements ScriptFunction
{
  @Override
  public String evaluate(String[] parameters) throws OperationException
  {
    if (parameters.length != 1) {
      throw FunctionErrors.create("ASIN", "You must set one parameter.", new Object[0]);
    }
    // The one-element array receives the number parsed by tryParse.
    double[] value = new double[1];
    if (!NumberParser.tryParse(parameters[0], value)) {
      NumberParser.reportInvalid("ASIN", parameters[0]);
    }
    return "" + Math.asin(value[0]);
  }
}
