package ZallaNix;

import java.util.Hashtable;

/**
 * Reads connection strings of the form Key=Value;Key='Value';Key="Value".
 */
public class ConfigParser {
  /**
   * @return the driver's version, major.minor
   */
  public static String getVersionInfo() {
    return "26.0";
  }

  /**
   * Splits the connection string at semicolons outside quotes. A value in single or double quotes
   * loses its quotes; a doubled quote inside stands for one. Parts without '=' are skipped.
   */
  public static Hashtable<String, String> parse(String connectionString) {
    Hashtable<String, String> settings = new Hashtable<String, String>();
    StringBuilder part = new StringBuilder();
    char quote = 0;
    String key = null;
    String text = connectionString == null ? "" : connectionString;
    for (int i = 0; i <= text.length(); i++) {
      char c = i < text.length() ? text.charAt(i) : ';';
      if (quote != 0) {
        if (c == quote && i + 1 < text.length() && text.charAt(i + 1) == quote) {
          part.append(c);
          i++;
        } else if (c == quote) {
          quote = 0;
        } else {
          part.append(c);
        }
      } else if ((c == '\'' || c == '"') && key != null && part.toString().trim().isEmpty()) {
        quote = c;
        part.setLength(0);
      } else if (c == '=' && key == null) {
        key = part.toString().trim();
        part.setLength(0);
      } else if (c == ';') {
        if (key != null && !key.isEmpty()) {
          settings.put(key, part.toString());
        }
        key = null;
        part.setLength(0);
      } else {
        part.append(c);
      }
    }
    return settings;
  }
}
