package ZallaNix;

/**
 * The error factory under the name the query operations use.
 */
public class QueryErrors extends DriverErrors {
}
