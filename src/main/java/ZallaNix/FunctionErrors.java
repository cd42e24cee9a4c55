package ZallaNix;

/**
 * The error factory under the name the functions use.
 */
public class FunctionErrors extends DriverErrors {
}
