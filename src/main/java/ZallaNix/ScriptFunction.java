package ZallaNix;

/**
 * A function a query calls by name. A scalar function implements evaluate(values), taking a row's
 * arguments; an aggregate implements evaluate(values, parameters), taking every row's value.
 */
public interface ScriptFunction {
  /**
   * Each default calls the other, so an implementation must override at least one, or a call
   * recurses until the stack overflows.
   */
  default String evaluate(String[] values) throws DriverException {
    // A scalar call passes no parameters.
    return evaluate(values, new String[0]);
  }

  default String evaluate(String[] values, String[] parameters) throws DriverException {
    return evaluate(values);
  }

  /**
   * @return the function of that name, without regard to case, or null for a name the driver doesn't have
   */
  static ScriptFunction forName(String name) {
    // The name is upper-cased first, so avg and AVG both give an AverageFunction.
    switch (name.toUpperCase()) {
      case "ASIN":
        return new ArcSineFunction();
      case "CEILING":
        return new CeilingFunction();
      case "AVG":
        return new AverageFunction();
      case "DIGEST":
        return new DigestFunction();
      case "IF":
        return new IfFunction();
      case "BOOLEAN":
        return new BooleanFunction();
      case "DATEADD":
        return new DateAddFunction();
      default:
        return null;
    }
  }

  /**
   * @return whether the named function takes every row's value, as AVG does
   */
  static boolean isAggregate(String name) {
    // AVG is the only name this treats as aggregate.
    return "AVG".equalsIgnoreCase(name);
  }
}
