package ZallaNix;

import java.util.HashMap;

/**
 * What an operation keeps between the calls that read the pages of one statement.
 */
public class StateStore extends HashMap<String, Object> {
}
