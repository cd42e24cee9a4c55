package ZallaNix;

/**
 * A mark a type carries.
 */
public interface MarkerInterface {
}
