/*
 * Encodes a JWT from the connection settings and stores it on the connection. It then sends a GET
 * request to the base URL plus /_session and returns one row holding the token as a credentials
 * string, together with the configured expiration. buildJwtToken copies the JWT settings into a
 * JwtBuilder and chooses key-file or secret signing by key type, while parseKeyValuePairs turns
 * the header and claim settings into tables for the builder.
 */
package ZallaNix;

import java.util.Hashtable;

public class JwtSessionHandler extends RestOperation implements Operation {
    @Override
    public void execute(OperationContext context) throws EngineException {
        this.initialize(context);
        DbConnection connection = (DbConnection)EngineContext.get("connection");
        String expiration = this.settings.get("JWTExpiration");
        String token = buildJwtToken(this.settings);
        JsonResponseReader reader = new JsonResponseReader();
        connection.setProperty("_jwt_token", (Object)token);
        // These three calls overwrite entries in the shared settings object, so later reads of
        // url, requesttype or repeatelementxpath during this operation see the session values.
        this.settings.set("url", this.baseUrl + "/_session");
        this.settings.set("requesttype", "get");
        this.settings.set("repeatelementxpath", "/json");
        // The response is read as JSON, but the no-op handler drops every row, so the result row
        // is built only from the token and expiration below.
        context.request(reader, this.settings, new JwtSessionHandler.NoOpRowHandler());
        context.selectColumns("*");
        // A token abc gives the credentials string "_jwt_token=abc;", which uses the same name as
        // the connection property set above.
        context.put("credentialstoken", SettingsUtil.format("{0}={1};", new String[]{"_jwt_token", token}));
        context.put("credentialsexpiresin", expiration);
        context.pushRow();
    }

    private static String buildJwtToken(Settings settings) throws EngineException {
        JwtBuilder builder = new JwtBuilder();
        // Long.parseLong and Integer.parseInt throw NumberFormatException when these settings are
        // missing or not numeric, so both must be configured.
        builder.setTick(Long.parseLong(settings.get("OfflineTestsJWTTick")));
        builder.setAlgorithm(settings.get("JWTAlgorithm"));
        builder.setHeaders(parseKeyValuePairs(settings.get("JWTHeaders"), "JWTHeaders"));
        builder.setIssuer(settings.get("JWTIssuer"));
        String subject = settings.get("JWTSubject");
        builder.setSubject(subject);
        builder.setExpiration(Integer.parseInt(settings.get("JWTExpiration")));
        builder.setClaims(parseKeyValuePairs(settings.get("JWTClaims"), "JWTClaims"));
        builder.setUser(subject);
        String keyType = settings.get("JWTKeyType");
        String key = settings.get("JWTKey");
        // Key types from the key-file list, compared ignoring case, are passed as a key with its
        // type, and PEMKEY_BLOB content is decoded first. Any other type passes the key as a
        // shared secret.
        if (SettingsUtil.arrayContains(AuthProperties.keyFileTypes, keyType, true)) {
            if (SettingsUtil.textEquals(keyType, "PEMKEY_BLOB", true)) {
                key = SettingsUtil.decodeValue(key);
            }

            builder.setKeyType(keyType);
            builder.setKey(key);
        } else {
            builder.setSecret(key);
        }

        return JwtEncoder.encode(builder);
    }

    /**
     * Splits text such as "Claim 1 : Value 1 | Claim 2 : Value 2" on | into entries and each entry
     * on : into a name and a value. An entry that does not yield exactly two parts throws, and
     * empty text gives an empty table.
     */
    private static Hashtable parseKeyValuePairs(String text, String propertyName) throws EngineException {
        Hashtable pairs = new Hashtable();
        if (!SettingsUtil.isEmpty(text)) {
            String[] entries = SettingsUtil.split(text, true, "|", true);

            for(int i = 0; i < entries.length; ++i) {
                String[] parts = SettingsUtil.split(entries[i], true, ":", true);
                if (parts.length != 2) {
                    throw ErrorFactory.create("Invalid configuration for {0}. Must be a group of key value pairs delimited by ':' and '|'. For example: Claim 1 : Value 1 | Claim 2 : Value 2", propertyName);
                }

                String value = parts[1];

                // A value that decodes is stored as a StringBuilder holding the decoded text,
                // while one that fails keeps its original String, so the table can mix the two
                // value types.
                try {
                    value = SettingsUtil.decodeValue(value);
                    StringBuilder decoded = new StringBuilder(value);
                    pairs.put(parts[0], decoded);
                } catch (Exception e) {
                    pairs.put(parts[0], value);
                }
            }
        }

        return pairs;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Row handler that ignores every row it receives.
     */
    class NoOpRowHandler implements RowHandler {
        private NoOpRowHandler() {
        }

        @Override
        public void handleRow(Row row) throws EngineException {
        }
    }
}
