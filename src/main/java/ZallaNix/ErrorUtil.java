package ZallaNix;

/**
 * The error factory under the name the value classes use.
 */
public class ErrorUtil extends DriverErrors {
}
