package ZallaNix;

/**
 * Static helpers for settings, names and text shared across the driver.
 */
public class SettingsUtil {
  /**
   * Reads a Java system property.
   * @param name the property name
   * @param defaultValue returned when the property is not set
   */
  public static String getSetting(String name, String defaultValue) {
    return System.getProperty(name, defaultValue);
  }

  /**
   * Joins the parts with the separator between each pair.
   */
  public static String join(String separator, String[] parts) {
    return String.join(separator, parts);
  }

  /**
   * Replaces {0}, {1} ... in the pattern with the arguments. Quotes and other braces stay as they are.
   */
  public static String format(String pattern, Object[] args) {
    String result = pattern;
    for (int i = 0; i < args.length; i++) {
      result = result.replace("{" + i + "}", String.valueOf(args[i]));
    }
    return result;
  }

  /**
   * Replaces {0} in the pattern with one value.
   */
  public static String formatValue(String pattern, String value) {
    return format(pattern, new Object[] { value });
  }

  /**
   * @return whether the list holds the value, compared with or without regard to case
   */
  public static boolean contains(String[] list, String value, boolean ignoreCase) {
    for (String item : list) {
      if (ignoreCase ? item.equalsIgnoreCase(value) : item.equals(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Compares two strings without regard to case; two nulls are equal.
   */
  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  /**
   * @return whether the text is null or has no characters
   */
  public static boolean isNullOrEmpty(String text) {
    return text == null || text.isEmpty();
  }
}
