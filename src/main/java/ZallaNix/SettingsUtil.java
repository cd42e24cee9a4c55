package ZallaNix;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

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
      // String.valueOf writes a null argument as the text null.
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

  /**
   * @return "true" or "false"
   */
  public static String format(boolean value) {
    return String.valueOf(value);
  }

  /**
   * @return whether the list holds the value, compared with regard to case
   */
  public static boolean contains(String[] list, String value) {
    return contains(list, value, false);
  }

  /**
   * Compares two strings with regard to case; two nulls are equal.
   */
  public static boolean sameText(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  /**
   * Encodes the text for a URL path segment or query value.
   */
  public static String urlEncode(String text) {
    // URLEncoder writes a space as +. %20 is used instead so the result also fits a path segment:
    // a b becomes a%20b.
    return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
  }

  /**
   * @return the database name as a relative URL path
   */
  public static String toUrl(String database) {
    // Slashes are encoded too, so a/b becomes a%2Fb.
    return urlEncode(database);
  }

  /**
   * @param all whether every trailing slash goes, or only the last
   */
  public static String stripTrailingSlash(String url, boolean all) {
    String result = url;
    // With all false one slash goes: a// becomes a/.
    while (result.endsWith("/")) {
      result = result.substring(0, result.length() - 1);
      if (!all) {
        break;
      }
    }
    return result;
  }

  /**
   * @return the text as a boolean, or the default when it is empty
   */
  public static boolean getBoolean(String text, boolean defaultValue) {
    // Any non-empty text other than true, in any case, reads as false, whatever the default is.
    return isNullOrEmpty(text) ? defaultValue : Boolean.parseBoolean(text.trim());
  }

  /**
   * @return the text as an integer, or the default when it is empty or not a number
   */
  public static int parseInt(String text, int defaultValue) {
    try {
      // The text is trimmed, so " 42 " gives 42, while "4.2" gives the default.
      return isNullOrEmpty(text) ? defaultValue : Integer.parseInt(text.trim());
    } catch (NumberFormatException ex) {
      return defaultValue;
    }
  }

  /**
   * Splits a setting's list; empty parts are dropped.
   * @return the parts, none for an empty setting
   */
  public static String[] splitSetting(String text, boolean trim, String separator) {
    return isNullOrEmpty(text) ? new String[0] : split(text, trim, separator, true);
  }

  /**
   * Makes a name not in the set, by adding the suffix and a number, and adds it to the set.
   * @param ignoreCase whether names that differ only in case clash
   */
  public static String uniqueName(Set<String> used, String name, boolean ignoreCase, String suffix) {
    String candidate = name;
    // Numbering starts at 1: with suffix _, a taken a gives a_1, then a_2.
    for (int i = 1; taken(used, candidate, ignoreCase); i++) {
      candidate = name + suffix + i;
    }
    // The name is recorded, so the next call with the same name gets the next number.
    used.add(candidate);
    return candidate;
  }

  private static boolean taken(Set<String> used, String name, boolean ignoreCase) {
    return ignoreCase ? contains(used.toArray(new String[0]), name, true) : used.contains(name);
  }

  /**
   * @return whether the text is null or only white space
   */
  public static boolean isBlank(String text) {
    return text == null || text.trim().isEmpty();
  }

  /**
   * Splits the text at each separator character.
   */
  public static String[] split(String text, char separator) {
    // The limit of -1 keeps trailing empty parts, so a,b, gives three parts.
    return text.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
  }

  /**
   * Compares two names without regard to case.
   */
  public static boolean namesMatch(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean matchesKey(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  /**
   * Rewrites a flattened name from one separator to another, as addr/city to addr.city.
   */
  public static String joinKey(String name, String from, String to) {
    return name.replace(from, to);
  }

  public static String charToString(int c) {
    return String.valueOf((char) c);
  }

  /**
   * @return the map's keys, in the map's order
   */
  public static Enumeration<String> keys(Map<String, ?> map) {
    return Collections.enumeration(map.keySet());
  }

  /**
   * @return the map's keys in NameComparator order
   */
  @SuppressWarnings("unchecked")
  public static String[] sortedKeys(Map<?, ?> map) {
    return toSortedArray(new java.util.ArrayList<String>((java.util.Set<String>) map.keySet()));
  }

  /**
   * @return the map's keys in NameComparator order
   */
  public static Enumeration<String> of(Map<?, ?> map) {
    return Collections.enumeration(java.util.Arrays.asList(sortedKeys(map)));
  }

  /**
   * @return the names in NameComparator order
   */
  public static String[] toSortedArray(List<String> names) {
    String[] sorted = names.toArray(new String[0]);
    java.util.Arrays.sort(sorted, new NameComparator());
    return sorted;
  }

  public static boolean parseBoolean(String text, boolean defaultValue) {
    return getBoolean(text, defaultValue);
  }

  public static boolean isEmpty(String text) {
    return isNullOrEmpty(text);
  }

  public static boolean stringEquals(String a, String b) {
    return sameText(a, b);
  }

  /**
   * @return a new token, different each time
   */
  public static String newToken() {
    return UUID.randomUUID().toString();
  }

  /**
   * Copies the values of one row into another.
   * @param overwrite whether values the target already has are replaced
   */
  public static void copyRow(Row from, Row to, boolean overwrite) {
    for (Map.Entry<String, Object> entry : from.getValues().entrySet()) {
      // A key the target holds with a null value counts as missing and is filled.
      if (overwrite || to.getValues().get(entry.getKey()) == null) {
        to.set(entry.getKey(), entry.getValue());
      }
    }
  }

  public static boolean namesEqual(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean arrayContains(String[] list, String value, boolean ignoreCase) {
    return contains(list, value, ignoreCase);
  }

  public static boolean textEquals(String a, String b, boolean ignoreCase) {
    return ignoreCase ? equalsIgnoreCase(a, b) : sameText(a, b);
  }

  /**
   * Splits the text at each separator.
   * @param trim whether the parts lose their outer white space
   * @param dropEmpty whether empty parts are left out
   */
  public static String[] split(String text, boolean trim, String separator, boolean dropEmpty) {
    List<String> parts = new java.util.ArrayList<String>();
    // The separator is quoted so it matches literally: "." splits only at dots. The limit of -1
    // keeps trailing empty parts for dropEmpty to judge.
    for (String part : text.split(java.util.regex.Pattern.quote(separator), -1)) {
      String item = trim ? part.trim() : part;
      if (!dropEmpty || !item.isEmpty()) {
        parts.add(item);
      }
    }
    return parts.toArray(new String[0]);
  }

  /**
   * Decodes %XX escapes, as %7C for |; other characters, + among them, stay as they are.
   * @throws IllegalArgumentException for a malformed escape
   */
  public static String decodeValue(String text) {
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '%') {
        // An escape needs two characters after the %, so "a%7" throws.
        if (i + 2 >= text.length()) {
          throw new IllegalArgumentException("Malformed escape at " + i + " in " + text);
        }
        // Bytes are gathered before decoding, so a character split across escapes such as %C3%A9
        // decodes to é. Non-hex digits throw NumberFormatException, which is an
        // IllegalArgumentException.
        bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
        i += 2;
      } else {
        byte[] encoded = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
        bytes.write(encoded, 0, encoded.length);
      }
    }
    return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
  }

  /**
   * @return the simple name of the object's class, as functions and formatters name themselves
   */
  public static String nameOf(Object object) {
    return object.getClass().getSimpleName();
  }

  public static String className(Object object) {
    return nameOf(object);
  }

  public static String getClassName(Object object) {
    return nameOf(object);
  }

  /**
   * @return the failure's message, without the name of what failed for the driver's exceptions
   */
  public static String messageOf(Exception ex) {
    // For any other exception, a null message becomes the text null.
    return ex instanceof DriverException ? ((DriverException) ex).getDetail() : String.valueOf(ex.getMessage());
  }

  /**
   * @return whether the text is true or false, without regard to case
   */
  public static boolean isBoolean(String text) {
    return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
  }

  public static boolean isTrue(String text) {
    return "true".equalsIgnoreCase(text);
  }

  public static String defaultIfEmpty(String text, String defaultValue) {
    return isNullOrEmpty(text) ? defaultValue : text;
  }

  /**
   * Reads a number into value[0].
   * @return whether the text is a number
   */
  public static boolean tryParse(String text, double[] value) {
    try {
      // NaN, Infinity and 1e3 count as numbers. Null text fails in trim and is caught, giving
      // false.
      value[0] = Double.parseDouble(text.trim());
      return true;
    } catch (RuntimeException ex) {
      return false;
    }
  }

  /**
   * @throws DriverException naming the function and the value that is not a number
   */
  public static void reportInvalid(String function, String value) {
    // This always throws, but it is declared void, so callers need their own exit after calling
    // it.
    throw new DriverException(function, "The value '" + value + "' is not a valid number.");
  }

  public static double ceiling(double value) {
    return Math.ceil(value);
  }

  /**
   * @return the text as a decimal, or the default when it is not one
   */
  public static java.math.BigDecimal parseDecimal(String text, java.math.BigDecimal defaultValue) {
    try {
      // Null text also gives the default, through the caught exception.
      return new java.math.BigDecimal(text.trim());
    } catch (RuntimeException ex) {
      return defaultValue;
    }
  }

  /**
   * @return the decimal without trailing zeros or an exponent
   */
  public static String format(java.math.BigDecimal value) {
    // 1.500 gives 1.5, and 1E+3 gives 1000.
    return value.stripTrailingZeros().toPlainString();
  }

  /**
   * Reads a date with the pattern, or when none is given as yyyy-MM-dd'T'HH:mm:ss, yyyy-MM-dd HH:mm:ss
   * or yyyy-MM-dd.
   * @return the date, or the default when the text is empty or no pattern reads it
   */
  public static DateValue parseDate(String text, DateValue defaultValue, String pattern) {
    if (isNullOrEmpty(text)) {
      return defaultValue;
    }
    // The patterns are tried in order, and the first that reads the text wins.
    String[] patterns = isNullOrEmpty(pattern) ? new String[] { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" }
        : new String[] { pattern };
    for (String candidate : patterns) {
      try {
        return DateValue.parse(text, candidate);
      } catch (Exception ex) {
        // try the next pattern
      }
    }
    return defaultValue;
  }

  /**
   * @return the path made absolute against the working folder
   */
  public static String resolvePath(String path) {
    // This does not normalize, so a/../b keeps its .. part.
    return java.nio.file.Paths.get(path).toAbsolutePath().toString();
  }

  /**
   * @return the Java system property, or the default when it is not set
   */
  public static String getProperty(String name, String defaultValue) {
    return getSetting(name, defaultValue);
  }

  /**
   * @return the store the application keeps its files in
   */
  public static FileStore storeFor(AppContext app) {
    return app.getStore();
  }

  /**
   * @return whether the text holds the part
   */
  public static boolean containsText(String text, String part, boolean ignoreCase) {
    return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
  }

  /**
   * Replaces each occurrence of the part, found without regard to case.
   */
  public static String replaceText(String text, String part, String replacement) {
    // The part is quoted and the replacement escaped, so regex characters and $ are taken
    // literally.
    return text.replaceAll("(?i)" + java.util.regex.Pattern.quote(part), java.util.regex.Matcher.quoteReplacement(replacement));
  }

  /**
   * @param dataType a type name, as ConfigParser.toTypeName writes it or a CREATE TABLE does
   * @return the type as DDL writes it, with its size or precision where it takes one
   */
  public static String toSqlType(String dataType, int size, int scale) {
    // A null type is treated as varchar. An unknown type also falls to VARCHAR, so text with size
    // 50 gives VARCHAR(50).
    switch (dataType == null ? "varchar" : dataType.toLowerCase()) {
      case "integer":
      case "int":
        return "INTEGER";
      case "bigint":
        return "BIGINT";
      case "double":
        return "DOUBLE PRECISION";
      case "decimal":
      case "numeric":
        // Size 10 and scale 2 give DECIMAL(10,2).
        return "DECIMAL(" + size + "," + scale + ")";
      case "boolean":
      case "bit":
        return "BOOLEAN";
      case "timestamp":
      case "datetime":
        return "TIMESTAMP";
      case "date":
        return "DATE";
      default:
        return "VARCHAR(" + size + ")";
    }
  }

  /**
   * @return the SHA-256 digest of the text, in hex
   */
  public static String hash(String text) {
    try {
      // The text is hashed as its UTF-8 bytes.
      return Encoding.toHex(java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    } catch (java.security.NoSuchAlgorithmException ex) {
      // Every Java platform must provide SHA-256, so this is not expected to be reached.
      throw new DriverException(ex.getMessage(), ex);
    }
  }

  /**
   * @return a new random GUID, 32 hex digits without dashes
   */
  public static String newGuid() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  public static boolean startsWithIgnoreCase(String text, String prefix) {
    // A prefix longer than the text gives false rather than an exception.
    return text.regionMatches(true, 0, prefix, 0, prefix.length());
  }
}
