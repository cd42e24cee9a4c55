package ZallaNix;

public class CeilingFunction extends FunctionBase implements ScriptFunction 
{

  /**
   * 
   * Calculates the smallest integer greater than or equal to X.
   * @param values array of double values
   * @return ceiling
   */
	@Override
	public String evaluate(String[] values) throws RSBException {
		if (values.length < 1) {
		  throw FunctionErrors.create(
          "CEILING", "At least one parameter is required.", new Object[0]);
		}

        double[] arg1 = new double[1];
        
        if (!NumberUtil.tryParse(values[0], arg1)) {
            // A value that does not parse goes to invalidNumber; only the first argument is used
            // and any others are ignored.
            NumberUtil.reportInvalid("CEILING", values[0]);
        }


	    return "" + NumberUtil.ceiling(arg1[0]);
	}

}
