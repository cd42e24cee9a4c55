package ZallaNix;

/**
 * The error factory under the name the statements use.
 */
public class Messages extends DriverErrors {
}
