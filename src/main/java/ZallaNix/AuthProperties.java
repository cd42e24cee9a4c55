/*
 * Validates connection properties for whichever auth scheme is chosen, then checks a fixed group
 * of paging and schema options. validateProperties first calls initialize with the node, settings
 * and log. It then checks authscheme against the allowed list and hands off to one helper per
 * scheme. Each helper checks the properties it requires and writes its results into the shared
 * settings and authType state. The JWT helper also requires either a full key parameter set or a
 * token, and checks that the key type and algorithm pair up.
 */
package ZallaNix;

public class AuthProperties extends PropertyValidator {
    public static final String[] keyFileTypes = new String[] { "PEMKEY_FILE",
        "PEMKEY_BLOB" };

    public static final String[] symmetricKeyTypes = new String[] { "SYMMETRIC" };

    public static final String[] asymmetricAlgorithms = new String[] { "RS256",
        "RS384", "RS512", "ES256", "ES384", "ES512" };

    public static final String[] hmacAlgorithms = new String[] { "HS256",
        "HS384", "HS512" };

    /**
     * The nested joins produce one comma-separated list of the five accepted scheme names: Basic,
     * OAuthAPIKey, OAuth, JWT and None.
     */
    private static final String authSchemes = SettingsUtil.join(",",
        new String[] { "Basic",
            SettingsUtil.join(",", new String[] { "OAuthAPIKey", "OAuth" }),
            SettingsUtil.join(",", new String[] { "JWT", "None" }) });

    /**
     * The product name, edition and version info, separated by spaces, supplied as the JWTIssuer
     * value when none is given.
     */
    private static final String productInfo = SettingsUtil.format("{0} {1} {2}",
        new String[] { ProductInfo.productName, ProductInfo.lookup("Edition"),
            ConfigParser.getVersionInfo() });

    // key file types and symmetric key types
    private static final String keyTypeList = SettingsUtil.join(",", new String[]
    { SettingsUtil.join(",", keyFileTypes), SettingsUtil.join(",", symmetricKeyTypes) });

    // supported algorithms
    private static final String algorithmList = SettingsUtil.join(",",
        new String[] { SettingsUtil.join(",", asymmetricAlgorithms),
            SettingsUtil.join(",", hmacAlgorithms) });

    @Override
    public void validateProperties(PropertyNode configNode, ConnectionSettings properties,
                                   ValidationLog logger) throws DriverException {

        // Runs before any checkProperty call, so the checks below work against this node, these
        // settings and this log.
        initialize(configNode, properties, logger);

        // A helper is chosen only when authscheme passes this check. The Basic, JWT and None
        // branches compare without regard to case, so "jwt" reaches useJwtAuth.
        if (checkProperty("authscheme", true, authSchemes)) {
            String authScheme = properties.get("authscheme");

            if (SettingsUtil.contains(new String[]{"OAuthAPIKey", "OAuth"}, authScheme, true)) {
                useOAuth1();
            } else if (SettingsUtil.equalsIgnoreCase(authScheme, "Basic")) {
                useBasicAuth();
            } else if (SettingsUtil.equalsIgnoreCase(authScheme, "JWT")) {
                useJwtAuth();
            } else if (SettingsUtil.equalsIgnoreCase(authScheme, "None")) {
                useNoAuth();
            }
        }
        // These options are checked for every scheme, even when authscheme failed its check.
        // SeparatorCharacter passes "." in the same argument slot where the JWT checks pass values
        // such as "RS256" and "-1".
        checkProperty("PageSize");
        checkProperty("RowScanDepth");
        checkProperty("FlattenArrays");
        checkProperty("FlattenObjects");
        checkProperty("SeparatorCharacter", false, null, false, ".");
        checkProperty("FlexibleSchema");
        checkProperty("ListViews");
    }

    /**
     * Sets authType to OAUTH1 and calls configureOAuth only when both url and ApiKey pass.
     * Otherwise no auth state changes.
     */
    private void useOAuth1() throws DriverException {
        if (checkProperty("url", true, true) &&
                checkProperty("ApiKey", true)) {
            authType = AuthType.OAUTH1;
            configureOAuth();
        }
    }

    /**
     * Needs both user and password. When url fails the optional check, a URL is built by placing
     * the user value into the host template.
     */
    private void useBasicAuth() throws DriverException {
        if (checkProperty("user", true) && checkProperty("password", true)) {
            if (!checkProperty("url", false, true)) {
                // set default URL with the username from properties
                settings.set("url", SettingsUtil.formatValue(
                    "https://{0}.cloudant.com", settings.get("user")));
            }
            authType = AuthType.BASIC;
            // Writes the canonical "Basic" back into settings, whatever case the caller used.
            settings.set("authscheme", "Basic"); // save the authscheme
        }
    }

    private void useJwtAuth() throws DriverException {
        if (checkProperty("url", true, true)) {
            // check whether JWT parameters are specified
            boolean jwtParamsSpecified = checkProperty("JWTSubject")
                    && checkProperty("JWTAlgorithm", false, algorithmList, false, "RS256")
                    && checkProperty("JWTKeyType", false, keyTypeList, false, "PEMKEY_FILE")
                    && checkProperty("JWTKey");

            // validate key and algorithm types if JWT parameters are specified
            if (jwtParamsSpecified) {
                // The pairing is validated only when the whole parameter set passed, using the
                // values as they now stand in settings.
                validateKeyCombination(settings.get("JWTKeyType"),
                        settings.get("JWTAlgorithm"));
            }

            // check whether JWTToken is specified
            boolean jwtTokenSpecified = checkProperty("JWTToken");

            // With neither credential form present, the error is raised before authscheme is
            // changed.
            if (!jwtParamsSpecified && !jwtTokenSpecified) {
                throw DriverErrors.create(DriverErrors.MISSING_JWT_CREDENTIALS);
            }

            // A JWT connection is stored with authscheme "None" rather than "JWT", and authType is
            // not assigned on this path.
            settings.set("authscheme", "None");

            checkProperty("JWTIssuer", false, null, false, productInfo);
            checkProperty("JWTExpiration", false, null, false, "-1");
            checkProperty("JWTHeaders");
            checkProperty("JWTClaims");
            checkProperty("OfflineTestsJWTTick", false, null, false, "-1");
        }
    }

    /**
     * Requires both url and PublicDatabases; only then is authscheme written as "None".
     */
    private void useNoAuth() throws DriverException {
        if (checkProperty("url", true, true) && checkProperty("PublicDatabases", true)) {
            settings.set("authscheme", "None"); // save the authscheme
        }
    }

    /**
     * Validate the key and algorithm combination.
     */
    private static void validateKeyCombination(String keyType, String algorithm) throws DriverException {
        boolean isKeyFileType = SettingsUtil.contains(keyFileTypes, keyType, true);
        boolean isAsymmetricAlgorithm = SettingsUtil.contains(asymmetricAlgorithms, algorithm, true);

        // The two flags must agree. PEMKEY_FILE or PEMKEY_BLOB needs an asymmetric algorithm, and
        // any other key type needs a non-asymmetric one. PEMKEY_FILE with HS256 fails, SYMMETRIC
        // with HS384 passes, and SYMMETRIC with RS256 fails.
        if ((isKeyFileType && !isAsymmetricAlgorithm) || (!isKeyFileType && isAsymmetricAlgorithm)) {
            throw DriverErrors.create(DriverErrors.KEY_ALGORITHM_MISMATCH);
        }
    }
}
