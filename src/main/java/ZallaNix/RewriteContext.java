package ZallaNix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The design documents and views a rewrite resolves numbered view references against.
 */
public class RewriteContext extends ViewNameResolver {
  /**
   * Both levels are LinkedHashMaps, so the numbers resolve depends on follow the order in which
   * views were added.
   */
  private final Map<String, Map<String, List<String>>> databases = new LinkedHashMap<String, Map<String, List<String>>>();

  /**
   * Adds a view, in the order the database lists them.
   */
  public void addView(String database, String design, String view) {
    databases.computeIfAbsent(database, key -> new LinkedHashMap<String, List<String>>())
        .computeIfAbsent(design, key -> new ArrayList<String>()).add(view);
  }

  /**
   * A single-level reference numbers the database's views across its design documents; a two-level
   * one numbers the design document, then its view. A partitioned database's flags are dropped from
   * its name.
   */
  public String resolve(String database, int document, int layer1, int layer2, boolean partitioned) {
    // Everything from the first # is dropped, so db#p looks up db.
    String name = database.indexOf('#') < 0 ? database : database.substring(0, database.indexOf('#'));
    Map<String, List<String>> designs = databases.get(name);
    // An unknown database or a negative view number resolves to null.
    if (designs == null || layer2 < 0) {
      return null;
    }
    List<String> paths = new ArrayList<String>();
    List<String> names = new ArrayList<String>(designs.keySet());
    if (layer1 < 0) {
      // Here the views are numbered across the design documents: with a holding v1 and v2 and b
      // holding v3, 2 is b/v3.
      designs.forEach((design, views) -> views.forEach(view -> paths.add(design + "/" + view)));
    } else if (layer1 < names.size()) {
      // A design number past the end leaves paths empty, so the result is null.
      designs.get(names.get(layer1)).forEach(view -> paths.add(names.get(layer1) + "/" + view));
    }
    return layer2 < paths.size() ? name + "/" + paths.get(layer2) : null;
  }
}
