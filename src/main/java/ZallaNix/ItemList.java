package ZallaNix;

import java.util.ArrayList;

/**
 * A list of nodes of the statement tree.
 */
public class ItemList<T> extends ArrayList<T> {
}
