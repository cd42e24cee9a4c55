package ZallaNix;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Checks a connection's settings. A subclass calls initialize first and then checkProperty for each
 * property it reads.
 */
public abstract class PropertyValidator {
  protected PropertyNode node;
  protected ConnectionSettings settings;
  protected ValidationLog logger;
  protected AuthType authType = AuthType.NONE;

  public abstract void validateProperties(PropertyNode configNode, ConnectionSettings properties,
                                          ValidationLog logger) throws DriverException;

  /**
   * Must run before checkProperty, which uses settings, node and logger without checking them for
   * null.
   */
  protected void initialize(PropertyNode configNode, ConnectionSettings properties, ValidationLog logger) {
    this.node = configNode;
    this.settings = properties;
    this.logger = logger;
  }

  protected boolean checkProperty(String name) throws DriverException {
    // The property is optional, takes any value, has no URL check and no default.
    return checkProperty(name, false, null, false, null);
  }

  protected boolean checkProperty(String name, boolean required) throws DriverException {
    return checkProperty(name, required, null, false, null);
  }

  protected boolean checkProperty(String name, boolean required, String choices) throws DriverException {
    return checkProperty(name, required, choices, false, null);
  }

  protected boolean checkProperty(String name, boolean required, boolean isUrl) throws DriverException {
    return checkProperty(name, required, null, isUrl, null);
  }

  /**
   * @param name the property
   * @param required whether a missing value is an error
   * @param choices the comma list of allowed values, compared without regard to case, or null for any
   * @param isUrl whether the value must be an absolute URL
   * @param defaultValue stored when the property has no value, or null for none
   * @return whether the property has a value
   */
  protected boolean checkProperty(String name, boolean required, String choices, boolean isUrl, String defaultValue)
      throws DriverException {
    String value = settings.get(name);
    // An empty value counts as missing. The default is written back into settings, so later reads
    // see it.
    if (SettingsUtil.isNullOrEmpty(value) && defaultValue != null) {
      value = defaultValue;
      settings.set(name, value);
      logger.logEntry("Validation", node.getName(name) + " takes its default: " + value, 3);
    }
    // Reached when there is no default, or when the default is itself empty.
    if (SettingsUtil.isNullOrEmpty(value)) {
      if (required) {
        throw DriverErrors.create(DriverErrors.REQUIRED_PROPERTY, node.getName(name));
      }
      return false;
    }
    // Only the value is trimmed, not the choices, so choices should be listed without spaces, as
    // "a,b"; the stored value stays untrimmed.
    if (choices != null && !SettingsUtil.contains(choices.split(","), value.trim(), true)) {
      throw DriverErrors.create(DriverErrors.INVALID_VALUE, node.getName(name), value, choices);
    }
    if (isUrl) {
      try {
        if (!new URI(value).isAbsolute()) {
          throw DriverErrors.create(DriverErrors.INVALID_URL, node.getName(name), value);
        }
      } catch (URISyntaxException ex) {
        // Text that does not parse gets the same error as a relative URL.
        throw DriverErrors.create(DriverErrors.INVALID_URL, node.getName(name), value);
      }
    }
    return true;
  }

  /**
   * Records the API key scheme for the requests that follow.
   */
  protected void configureOAuth() {
    // This only records the scheme name in the settings; nothing is checked here.
    settings.set("authscheme", "OAuth");
  }
}
