package ZallaNix;

/**
 * The error factory under the name the query steps use.
 */
public class ErrorFormatter extends DriverErrors {
}
