/*
 * Averages column values as BigDecimal. Each value is parsed with zero as the fallback, and the
 * sum is divided by the value count to 34 significant digits.
 */
package ZallaNix;

import java.math.BigDecimal;
import java.math.MathContext;

public class AverageFunction implements SqlFunction {

    /**
     * Calculates the average of a collection of numbers.
     */
    @Override
    public String evaluate(String[] colValues, String[] delimiters)
            throws DriverException {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < colValues.length; i++) {
            sum = sum.add(NumberUtil.parseDecimal(colValues[i],
                    BigDecimal.ZERO));
        }

        // For "2", "x", "4" the sum is 6 and the count is 3, giving 2. An empty array divides by
        // zero, which BigDecimal reports with ArithmeticException.
        return NumberUtil.format(sum.divide(BigDecimal.valueOf(colValues.length), MathContext.DECIMAL128));
    }
}
