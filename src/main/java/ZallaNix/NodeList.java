package ZallaNix;

/**
 * A list of nodes as the parser makes it, under the name the UPDATE statement uses.
 */
public class NodeList<T> extends SqlList<T> {
}
