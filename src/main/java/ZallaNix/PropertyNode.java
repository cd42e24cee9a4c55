package ZallaNix;

import java.util.Map;
import java.util.TreeMap;

/**
 * The property definitions a connection is checked against, found by name without regard to case.
 */
public class PropertyNode {
  /**
   * Keys ignore case, so any spelling of a name finds the table's own spelling.
   */
  private final Map<String, String> names = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

  public PropertyNode(PropertyDefinitionIterator definitions) {
    while (definitions.next()) {
      // When two names differ only in case, the later one's spelling is the one returned.
      names.put(definitions.getField(0), definitions.getField(0));
    }
  }

  /**
   * @return the property's name as the table writes it, or the name given when the table lacks it
   */
  public String getName(String name) {
    String known = names.get(name);
    return known == null ? name : known;
  }
}
