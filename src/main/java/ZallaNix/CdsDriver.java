package ZallaNix;

/**
 * Driver for URLs starting with "CDS" or the CDSDriver class name.
 */
public class CdsDriver extends DriverBase {
    /**
     * @param conn The connection settings passed to the base driver
     */
    public CdsDriver(ConnectionSettings conn) {
        super(conn);
    }

    /**
     * @return "CDS"
     */
    @Override
    public String getDriverPrefix() {
        return "CDS"; //$NON-NLS-1$
    }

    @Override
    protected void onConnect(boolean reconnect) throws Exception {
        // Base connect runs first so the settings it prepares exist before configureConnection
        // replaces them.
        super.onConnect(reconnect);
        configureConnection();
    }

    /**
     * This method allows a driver provider to determine if it will accept a specific URL.
     * @param url The URL of the driver
     * @return Whether or not the URL is accepted
     */
    public static boolean acceptsUrl(String url) {
        // Null or empty URLs are rejected; the prefix match ignores case.
        return !SettingsUtil.isNullOrEmpty(url) && (SettingsUtil.startsWithIgnoreCase(url, "CDS") ||
                SettingsUtil.startsWithIgnoreCase(url, "cdata.jdbc.cds.CDSDriver"));
    }

    private void configureConnection() {
        this.settings = createSettings();
        this.settings.enabled = true;
    }
}
