package ZallaNix;

/**
 * Wraps the digest formatter, taking exactly two arguments.
 */
public class DigestFunction extends MultiArgFunction implements SqlFunction {
    private static final DigestFormatter digestHelper = new DigestFormatter();

    /**
     * Passes the first argument to the formatter, with the second argument as its first parameter.
     */
    @Override
    public String evaluate(String[] args) throws DriverException {
        if (args.length != 2) {
            throw FunctionErrors.create(SettingsUtil.getClassName(this),
                "Two parameters are required.", new Object[0]);
        }

        // The second argument becomes the first formatter parameter, followed by the fixed
        // parameters "1" and "0".
        return digestHelper.formatValue(args[0], new String[] { args[1], "1",
            "0" });
    }
}
