package ZallaNix;

/**
 * The error factory under the name the REST operations use.
 */
public class ErrorFactory extends DriverErrors {
}
