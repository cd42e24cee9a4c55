package ZallaNix;

/**
 * Marker interface that declares no members.
 */
public interface ExtendedMarker extends ExtensionPoint {
    //Empty definition
}
