/*
 * Declares no members of its own and only extends MarkerInterface.
 */
package ZallaNix;

public interface ExpressionMarker extends MarkerInterface {
}
