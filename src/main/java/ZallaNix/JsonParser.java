package ZallaNix;

import com.google.gson.JsonElement;

/**
 * Checks and reads JSON text.
 */
public class JsonParser {
  private JsonElement parsed;

  /**
   * Forgets what was parsed before.
   */
  public void reset() {
    parsed = null;
  }

  /**
   * @return the parsed value
   * @throws EngineException when the text is not well-formed JSON
   */
  public JsonElement parse(String text) throws EngineException {
    try {
      parsed = com.google.gson.JsonParser.parseString(text);
      return parsed;
    } catch (RuntimeException ex) {
      throw new EngineException("Not well-formed JSON: " + ex.getMessage());
    }
  }
}
