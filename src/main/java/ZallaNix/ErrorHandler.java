/*
 * Callback that accepts one Exception through its single onError method.
 */
package ZallaNix;

public interface ErrorHandler {
    void onError(Exception error);
}
