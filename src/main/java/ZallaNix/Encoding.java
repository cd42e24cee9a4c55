package ZallaNix;

/**
 * Byte encodings for display.
 */
public class Encoding {
  /**
   * @return the bytes as lower-case hex
   */
  public static String toHex(byte[] bytes) {
    StringBuilder hex = new StringBuilder();
    for (byte b : bytes) {
      // %02x pads to two digits, so byte 10 gives 0a and byte -1 gives ff.
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }
}
