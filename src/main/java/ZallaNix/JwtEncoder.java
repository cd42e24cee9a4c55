package ZallaNix;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes and signs a JWT: base64url header, payload and signature, joined by dots.
 */
public class JwtEncoder {
  /**
   * @return the signed token
   * @throws EngineException for an algorithm it doesn't know or a key it can't read
   */
  public static String encode(JwtBuilder jwt) throws EngineException {
    JsonObject header = new JsonObject();
    header.addProperty("alg", jwt.algorithm);
    header.addProperty("typ", "JWT");
    for (Map.Entry<?, ?> entry : jwt.headers.entrySet()) {
      header.addProperty(entry.getKey().toString(), entry.getValue().toString());
    }
    JsonObject payload = new JsonObject();
    long issued = jwt.tick >= 0 ? jwt.tick : System.currentTimeMillis() / 1000;
    if (!SettingsUtil.isNullOrEmpty(jwt.issuer)) {
      payload.addProperty("iss", jwt.issuer);
    }
    payload.addProperty("sub", SettingsUtil.isNullOrEmpty(jwt.subject) ? jwt.user : jwt.subject);
    payload.addProperty("iat", issued);
    if (jwt.expiration > 0) {
      payload.addProperty("exp", issued + jwt.expiration);
    }
    for (Map.Entry<?, ?> entry : jwt.claims.entrySet()) {
      payload.addProperty(entry.getKey().toString(), entry.getValue().toString());
    }
    Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
    String signed = base64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
        + base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
    return signed + "." + base64.encodeToString(sign(jwt, signed.getBytes(StandardCharsets.US_ASCII)));
  }

  private static byte[] sign(JwtBuilder jwt, byte[] data) throws EngineException {
    String algorithm = jwt.algorithm == null ? "" : jwt.algorithm.toUpperCase();
    String bits = algorithm.length() == 5 ? algorithm.substring(2) : "";
    try {
      if (algorithm.startsWith("HS") && bits.matches("256|384|512")) {
        Mac mac = Mac.getInstance("HmacSHA" + bits);
        mac.init(new SecretKeySpec(jwt.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA" + bits));
        return mac.doFinal(data);
      }
      if ((algorithm.startsWith("RS") || algorithm.startsWith("ES")) && bits.matches("256|384|512")) {
        boolean rsa = algorithm.startsWith("RS");
        Signature signature = Signature.getInstance("SHA" + bits + (rsa ? "withRSA" : "withECDSAinP1363Format"));
        signature.initSign(privateKey(jwt, rsa ? "RSA" : "EC"));
        signature.update(data);
        return signature.sign();
      }
    } catch (java.io.IOException | java.security.GeneralSecurityException | IllegalArgumentException ex) {
      throw new EngineException("The JWT can't be signed with " + jwt.algorithm + ": " + ex.getMessage());
    }
    throw new EngineException("Unknown JWT algorithm: " + jwt.algorithm);
  }

  private static PrivateKey privateKey(JwtBuilder jwt, String type) throws java.io.IOException, java.security.GeneralSecurityException {
    String pem = SettingsUtil.equalsIgnoreCase(jwt.keyType, "PEMKEY_FILE")
        ? new String(Files.readAllBytes(Paths.get(jwt.key)), StandardCharsets.US_ASCII) : jwt.key;
    if (!pem.contains("-----BEGIN PRIVATE KEY-----")) {
      throw new java.security.InvalidKeyException("JWTKey must be a PKCS#8 PEM private key (BEGIN PRIVATE KEY).");
    }
    String body = pem.replaceAll("(?s).*-----BEGIN PRIVATE KEY-----|-----END PRIVATE KEY-----.*", "").replaceAll("\\s", "");
    return KeyFactory.getInstance(type).generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
  }
}
