package ZallaNix;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Turns a JSON answer into rows as the settings say. repeatelementxpath picks the rows: /json is the
 * root, each further segment is an object key or * for any key, and arrays are walked at every step.
 * Objects are flattened: with FlattenObjects nested keys are joined by SeparatorCharacter, and
 * FlattenArrays=N makes the first N elements columns name.0 ... (0 keeps an array whole as JSON, -1
 * takes all). With aggregate set, aggregatepath puts the raw JSON found there into the column
 * aggregatename; tokenxpath names the paging token.
 */
public class JsonResponseReader {
  private String token;
  protected boolean aggregate;

  /**
   * @return the rows the answer holds
   */
  public List<ResultRow> read(String body, Settings params) throws EngineException {
    JsonElement root;
    try {
      root = com.google.gson.JsonParser.parseString(body);
    } catch (RuntimeException ex) {
      throw new EngineException("The server's answer is not JSON: " + ex.getMessage());
    }
    char separator = SettingsUtil.isNullOrEmpty(params.get("SeparatorCharacter")) ? '.' : params.get("SeparatorCharacter").charAt(0);
    int arrays = SettingsUtil.parseInt(params.get("FlattenArrays"), 0);
    boolean objects = SettingsUtil.getBoolean(params.get("FlattenObjects"), true);
    List<JsonElement> tokens = select(root, params.get("tokenxpath"), false);
    token = tokens.isEmpty() || !tokens.get(0).isJsonPrimitive() ? null : tokens.get(0).getAsString();
    List<JsonElement> aggregated = aggregate ? select(root, params.get("aggregatepath"), false) : new ArrayList<JsonElement>();
    List<ResultRow> rows = new ArrayList<ResultRow>();
    for (JsonElement node : select(root, params.get("repeatelementxpath"), true)) {
      ResultRow row = new ResultRow();
      if (node.isJsonObject()) {
        flatten(null, node, row, separator, arrays, objects);
      } else if (node.isJsonArray()) {
        Vector<String> items = new Vector<String>();
        for (JsonElement item : node.getAsJsonArray()) {
          items.add(text(item));
        }
        row.set("value", items);
      } else {
        row.set("value", text(node));
      }
      if (!aggregated.isEmpty()) {
        row.set(params.get("aggregatename"), aggregated.get(0).toString());
      }
      rows.add(row);
    }
    return rows;
  }

  /**
   * @return the paging token the last answer held at tokenxpath, or null
   */
  public String getToken() {
    return token;
  }

  /**
   * @param walkLast whether an array of objects at the end of the path gives one node for each
   */
  private static List<JsonElement> select(JsonElement root, String path, boolean walkLast) {
    List<JsonElement> nodes = new ArrayList<JsonElement>();
    if (SettingsUtil.isNullOrEmpty(path)) {
      return nodes;
    }
    nodes.add(root);
    String[] segments = path.split("/");
    for (int i = 2; i < segments.length; i++) {
      if (segments[i].isEmpty()) {
        continue;
      }
      List<JsonElement> next = new ArrayList<JsonElement>();
      for (JsonElement node : walk(nodes)) {
        if (!node.isJsonObject()) {
          continue;
        }
        JsonObject object = node.getAsJsonObject();
        if (segments[i].equals("*")) {
          for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            next.add(entry.getValue());
          }
        } else if (object.has(segments[i])) {
          next.add(object.get(segments[i]));
        }
      }
      nodes = next;
    }
    if (!walkLast) {
      return nodes;
    }
    List<JsonElement> rows = new ArrayList<JsonElement>();
    for (JsonElement node : nodes) {
      if (node.isJsonArray() && (node.getAsJsonArray().size() == 0 || node.getAsJsonArray().get(0).isJsonObject())) {
        rows.addAll(walk(List.of(node)));
      } else if (!node.isJsonPrimitive() || nodes.size() == 1) {
        rows.add(node);
      }
    }
    return rows;
  }

  private static List<JsonElement> walk(List<JsonElement> nodes) {
    List<JsonElement> items = new ArrayList<JsonElement>();
    for (JsonElement node : nodes) {
      if (node.isJsonArray()) {
        for (JsonElement item : node.getAsJsonArray()) {
          if (!item.isJsonNull()) {
            items.add(item);
          }
        }
      } else {
        items.add(node);
      }
    }
    return items;
  }

  private static void flatten(String name, JsonElement node, Row row, char separator, int arrays, boolean objects) {
    if (node.isJsonObject() && (name == null || objects)) {
      for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
        flatten(name == null ? entry.getKey() : name + separator + entry.getKey(), entry.getValue(), row, separator, arrays, objects);
      }
    } else if (node.isJsonArray() && arrays != 0) {
      int count = arrays < 0 ? node.getAsJsonArray().size() : Math.min(arrays, node.getAsJsonArray().size());
      for (int i = 0; i < count; i++) {
        flatten(name + separator + i, node.getAsJsonArray().get(i), row, separator, arrays, objects);
      }
    } else {
      row.set(name, text(node));
    }
  }

  private static String text(JsonElement node) {
    if (node.isJsonNull()) {
      return null;
    }
    return node.isJsonPrimitive() ? node.getAsString() : node.toString();
  }
}
