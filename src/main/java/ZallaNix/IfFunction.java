/*
 * Maps a value to one of two strings. It returns params[0] (default "true") when the value reads
 * as true, and params[1] (default "false") otherwise.
 */
package ZallaNix;

/**
 * A simple boolean statement. If X do Y, else Z.
 */
public class IfFunction extends SingleValueFormatter implements SqlFunction {
    @Override
    public String formatValue(String val, String[] params) throws DriverException {
        String trueValue;
        String falseValue;
        if (params != null && params.length > 0) {
            trueValue = params[0];
        } else {
            trueValue = "true";
        }

        if (params != null && params.length > 1) {
            falseValue = params[1];
        } else {
            falseValue = "false";
        }

        String retval;
        // Null, empty and non-boolean values all select falseValue. Only a value that isBoolean
        // accepts and isTrue confirms selects trueValue.
        if ((SettingsUtil.isNullOrEmpty(val)) || (!SettingsUtil.isBoolean(val)) || (!SettingsUtil.isTrue(val))) {
            retval = falseValue;
        } else {
            retval = trueValue;
        }
        return retval;
    }
}
