package ZallaNix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * The digest of a value: parameters are the algorithm (MD5, SHA1, SHA256, SHA512 or a name the JDK
 * knows), 1 for hex output or 0 for base64, and 1 when the value is base64 bytes or 0 for UTF-8 text.
 */
public class DigestFormatter extends SingleValueFormatter {
  public String formatValue(String input, String[] parameters) throws RSBException {
    // SHA1, SHA256 and SHA512 get the hyphen of the JDK names; SHA-256 is the default.
    String algorithm = parameters.length > 0 ? parameters[0].toUpperCase().replaceAll("^SHA(\\d)", "SHA-$1") : "SHA-256";
    // Hex is the default when the second parameter is missing.
    boolean hex = parameters.length < 2 || "1".equals(parameters[1]);
    boolean base64Input = parameters.length > 2 && "1".equals(parameters[2]);
    byte[] digest;
    try {
      // Bad base64 throws IllegalArgumentException, which this catch does not take.
      byte[] bytes = base64Input ? Base64.getDecoder().decode(input) : input.getBytes(StandardCharsets.UTF_8);
      digest = MessageDigest.getInstance(algorithm).digest(bytes);
    } catch (NoSuchAlgorithmException ex) {
      throw new RSBException(SettingsUtil.nameOf(this), "Unknown digest algorithm: " + parameters[0]);
    }
    if (!hex) {
      return Base64.getEncoder().encodeToString(digest);
    }
    return Encoding.toHex(digest);
  }
}
