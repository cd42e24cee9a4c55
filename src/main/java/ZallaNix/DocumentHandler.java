/*
 * Marker interface: extends Handler and declares no methods of its own.
 */
package ZallaNix;

public interface DocumentHandler extends Handler {
}
