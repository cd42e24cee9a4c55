package ZallaNix;

/**
 * Numbered features turned on by the system property ZallaNix.features, a comma-separated list such as 1,3.
 */
public class FeatureFlags {
  public static boolean isEnabled(int feature) {
    return SettingsUtil.contains(SettingsUtil.split(SettingsUtil.getSetting("ZallaNix.features", ""), ','), String.valueOf(feature));
  }
}
