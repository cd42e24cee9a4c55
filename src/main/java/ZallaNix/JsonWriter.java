package ZallaNix;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;

/**
 * Builds a JSON document from values put at paths such as /json/selector/age/$gt or
 * /json/docs[0]/id: /json is the root object, each segment a key, and name[i] element i of an array.
 */
public class JsonWriter {
  private final JsonObject root = new JsonObject();
  private boolean formatted;

  public void setFormatted(boolean formatted) {
    this.formatted = formatted;
  }

  /**
   * @param type a JsonType: the value is written as that kind, a null value as null
   */
  public void put(String path, String value, int type) throws EngineException {
    String[] segments = path.substring("/json/".length()).split("/");
    JsonElement node = root;
    for (int i = 0; i < segments.length; i++) {
      boolean last = i == segments.length - 1;
      String segment = segments[i];
      int open = segment.endsWith("]") ? segment.lastIndexOf('[') : -1;
      String key = open < 0 ? segment : segment.substring(0, open);
      JsonObject object = node.getAsJsonObject();
      if (open < 0) {
        if (last) {
          object.add(key, toElement(value, type));
        } else {
          if (!object.has(key) || !object.get(key).isJsonObject()) {
            object.add(key, new JsonObject());
          }
          node = object.get(key);
        }
        continue;
      }
      int index = Integer.parseInt(segment.substring(open + 1, segment.length() - 1));
      if (!object.has(key) || !object.get(key).isJsonArray()) {
        object.add(key, new JsonArray());
      }
      JsonArray array = object.getAsJsonArray(key);
      while (array.size() <= index) {
        array.add(last ? JsonNull.INSTANCE : new JsonObject());
      }
      if (last) {
        array.set(index, toElement(value, type));
      }
      node = array.get(index);
    }
  }

  private static JsonElement toElement(String value, int type) throws EngineException {
    if (value == null || type == JsonType.NULL) {
      return JsonNull.INSTANCE;
    }
    try {
      switch (type) {
        case JsonType.NUMBER:
          return new JsonPrimitive(new BigDecimal(value.trim()));
        case JsonType.BOOLEAN:
          return new JsonPrimitive(Boolean.parseBoolean(value.trim()));
        case JsonType.JSON:
          return com.google.gson.JsonParser.parseString(value);
        default:
          return new JsonPrimitive(value);
      }
    } catch (RuntimeException ex) {
      throw new EngineException("The value '" + value + "' can't be written as JSON: " + ex.getMessage());
    }
  }

  public String toString() {
    GsonBuilder gson = new GsonBuilder().serializeNulls().disableHtmlEscaping();
    return (formatted ? gson.setPrettyPrinting() : gson).create().toJson(root);
  }
}
