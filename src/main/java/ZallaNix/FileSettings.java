package ZallaNix;

/**
 * How files are protected: whether protection is on, and the keys of levels 0 and 1.
 */
public class FileSettings {
  public boolean protectionEnabled;
  public byte[] levelZeroKey;
  public byte[] levelOneKey;

  public FileSettings(boolean protectionEnabled) {
    this.protectionEnabled = protectionEnabled;
  }
}
