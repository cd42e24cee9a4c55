package ZallaNix;

import java.util.Vector;

/**
 * A name=value parameter of a MIME header, as charset in "text/plain; charset=utf-8".
 */
public class HeaderParameter {
  private final String name;
  private final String value;

  public HeaderParameter(String name, String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * Reads the parameters after the first ';' of a header value; quoted values lose their quotes.
   */
  public static Vector<HeaderParameter> parse(String header) {
    Vector<HeaderParameter> parameters = new Vector<HeaderParameter>();
    if (header == null) {
      return parameters;
    }
    String[] parts = header.split(";");
    for (int i = 1; i < parts.length; i++) {
      int equals = parts[i].indexOf('=');
      if (equals > 0) {
        String value = parts[i].substring(equals + 1).trim();
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
          value = value.substring(1, value.length() - 1);
        }
        parameters.add(new HeaderParameter(parts[i].substring(0, equals).trim(), value));
      }
    }
    return parameters;
  }

  /**
   * @return whether the parameter has that name, without regard to case
   */
  public boolean hasName(String name) {
    return this.name.equalsIgnoreCase(name);
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
