package ZallaNix;

import java.util.Hashtable;

/**
 * The parts of a JWT: its algorithm and key, header fields and claims.
 */
public class JwtBuilder {
  long tick = -1;
  String algorithm;
  Hashtable<?, ?> headers = new Hashtable<Object, Object>();
  Hashtable<?, ?> claims = new Hashtable<Object, Object>();
  String issuer;
  String subject;
  String user;
  int expiration = -1;
  String keyType;
  String key;
  String secret;

  /**
   * @param tick the issued-at time in seconds since 1970, or -1 for now
   */
  public void setTick(long tick) {
    this.tick = tick;
  }

  /**
   * @param algorithm HS256, HS384, HS512, RS256, RS384, RS512, ES256, ES384 or ES512
   */
  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  /**
   * @param headers extra header fields
   */
  public void setHeaders(Hashtable<?, ?> headers) {
    this.headers = headers;
  }

  /**
   * @param claims extra claims
   */
  public void setClaims(Hashtable<?, ?> claims) {
    this.claims = claims;
  }

  public void setIssuer(String issuer) {
    this.issuer = issuer;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  /**
   * @param user the user the token is for: the subject when none is set
   */
  public void setUser(String user) {
    this.user = user;
  }

  /**
   * @param expiration seconds from issue until the token expires, or -1 for no expiry
   */
  public void setExpiration(int expiration) {
    this.expiration = expiration;
  }

  /**
   * @param keyType PEMKEY_FILE (key is a file's path) or PEMKEY_BLOB (key is the PEM text)
   */
  public void setKeyType(String keyType) {
    this.keyType = keyType;
  }

  /**
   * @param key the PKCS#8 PEM private key, or the path of its file
   */
  public void setKey(String key) {
    this.key = key;
  }

  /**
   * @param secret the shared secret of the HS algorithms
   */
  public void setSecret(String secret) {
    this.secret = secret;
  }
}
