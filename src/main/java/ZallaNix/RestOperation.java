package ZallaNix;

/**
 * Base of the operations that call the server's REST API: a copy of the settings to change for
 * each request, and the server's URL.
 */
public abstract class RestOperation {
  protected Settings settings;
  protected String baseUrl;

  protected void initialize(OperationContext context) {
    // This is a copy, so changes made for one request leave the context's settings as they are.
    this.settings = new Settings(context.getSettings());
    this.baseUrl = SettingsUtil.stripTrailingSlash(settings.get("url"), true);
  }
}
