/*
 * Callback that receives a single int value through its handle method.
 */
package ZallaNix;

public interface IntHandler {
    void handle(int value);
}
