package ZallaNix;

import java.util.LinkedHashMap;

/**
 * The attributes of an element, by name in the order written, each evaluated in the run.
 */
public class TagArguments extends LinkedHashMap<String, String> {
}
