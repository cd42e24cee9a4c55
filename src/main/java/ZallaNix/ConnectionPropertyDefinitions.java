/*
 * Holds a fixed catalog of connection settings as one flat String array. getPropertyMetadata
 * builds the array on demand and caches it in a volatile field of the instance. Each setting takes
 * a run of 19 consecutive strings: its name, a spaced display label, a type word, a default, a
 * comma list of allowed values and a description, then thirteen slots of flags, category words,
 * ordering numbers, conditions and tags. Callers that go through INSTANCE share one cached table.
 * No call order is required, and the first call pays the build cost.
 */
package ZallaNix;

/**
 * Implements ConnectionPropertySource with one method that hands out the catalog array. The class
 * declares no constructor, so new instances come from the implicit no-argument constructor. Each
 * instance starts with an empty cache and builds its own table on its first call. The class is
 * package-private, so code outside ZallaNix cannot name the class or its INSTANCE field. Such code
 * can only hold an instance through the ConnectionPropertySource type.
 */
class ConnectionPropertyDefinitions implements ConnectionPropertySource {

	/**
	 * Ready-made holder whose cached table serves every caller that reaches it through this field.
	 * The field is not final. If another instance is assigned here, that instance starts with
	 * metadata null and builds the table again on its first call. Callers that kept the earlier
	 * reference keep getting the earlier array.
	 */
	public static ConnectionPropertyDefinitions INSTANCE = new ConnectionPropertyDefinitions();
	/**
	 * Built on the first call to getPropertyMetadata and reused after that. It stays null until then.
	 */
	private volatile String[] metadata;

	/**
	 * After the first call this returns the cached table; on the first call it fills the field and
	 * then returns it. Later calls return that same array object, not a copy, so a write into any
	 * element is seen by every later caller of this instance. A caller finds property k at indexes
	 * 19*k through 19*k+18. For example, CredentialsLocation is the third entry, so k is 2: its
	 * name sits at index 38 and its type word String at index 40. The method takes no input and
	 * throws nothing of its own.
	 */
	@Override
	public String[] getPropertyMetadata() {
		// Builds the table lazily, once per instance. Without a lock, two threads calling at the
		// same moment can each build an array, but the arrays have identical contents, so either
		// result gives the same answers; the volatile field hands each on whole.
		if (metadata != null) { return metadata; }
		// Each run of 19 strings fills fixed offsets, as the AuthScheme run shows. Offset 0 is
		// AuthScheme, 1 is Auth Scheme, 2 is String, 3 is the default Basic, 4 is the choice list
		// Basic,JWT,None and 5 is the description. Offset 7 is the category Authentication, 10 and
		// 11 are both 1, 15 repeats the name and 16 is RequiredBasic. Elsewhere, offset 12 carries
		// a condition such as AuthScheme=JWT, offset 9 holds markers like PASSWORD or SENSITIVE,
		// and offset 14 holds tags such as FILESELECTOR or MULTILINE. Unused slots are empty
		// strings, never null, because every element is a literal.
		metadata = new String[]{
				"AuthScheme", "Auth Scheme", "String", "Basic",
				"Basic,JWT,None", "The type of authentication to use when connecting to Apache CouchDB.",
				"false", "Authentication", "true", "", "1", "1", "", "", "", "AuthScheme", "RequiredBasic", "", "", 
				
				"BrowsableSchemas", "Browsable Schemas", "String", "",
				"", "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .",
				"false", "Schema", "true", "", "2", "35", "", "", "", "BrowsableSchemas", "", "", "", 
				
				"CredentialsLocation", "Credentials Location", "String", "%APPDATA%\\ExampleSoft\\ApacheCouchDB Data Provider\\CredentialsFile.txt",
				"", "The filepath of the settings file containing the JWT. If a settings file does not exist in this location, the provider creates a new settings file when it retrieves a JWT.",
				"false", "JWT Authentication", "true", "", "10", "6", "AuthScheme=JWT", "", "FILESELECTOR", "CredentialsLocation", "UnrequiredBasic", "", "", 
				
				"FirewallAutoDetect", "Firewall Auto Detect", "boolean", "False",
				"", "TBD.",
				"false", "Firewall", "true", "", "1", "25", "", "", "", "FirewallAutoDetect", "", "", "", 
				
				"FirewallPassword", "Firewall Password", "String", "",
				"", "Specifies the password of the user account authenticating to a proxy-based firewall.",
				"false", "Firewall", "true", "PASSWORD", "6", "25", "", "", "", "FirewallPassword", "", "", "", 
				
				"FirewallPort", "Firewall Port", "int", "0",
				"", "Specifies the TCP port to be used for a proxy-based firewall.",
				"false", "Firewall", "true", "", "4", "25", "", "", "", "FirewallPort", "", "", "", 
				
				"FirewallServer", "Firewall Server", "String", "",
				"", "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.",
				"false", "Firewall", "true", "", "3", "25", "", "", "", "FirewallServer", "", "", "", 
				
				"FirewallType", "Firewall Type", "String", "NONE",
				"NONE,TUNNEL,SOCKS4,SOCKS5", "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.",
				"false", "Firewall", "true", "", "2", "25", "", "", "", "FirewallType", "", "", "", 
				
				"FirewallUser", "Firewall User", "String", "",
				"", "Identifies the user ID of the account authenticating to a proxy-based firewall.",
				"false", "Firewall", "true", "", "5", "25", "", "", "", "FirewallUser", "", "", "", 
				
				"FlattenArrays", "Flatten Arrays", "String", "",
				"", "Set FlattenArrays to the number of array elements to flatten into columns. Otherwise, arrays are returned as JSON strings.",
				"false", "", "true", "", "", "99", "", "", "", "FlattenArrays", "", "", "", 
				
				"FlattenObjects", "Flatten Objects", "boolean", "true",
				"", "Set FlattenObjects to true to flatten object properties into columns of their own. Otherwise, embedded objects as raw JSON strings.",
				"false", "", "true", "", "", "99", "", "", "", "FlattenObjects", "", "", "", 
				
				"FlexibleSchema", "Flexible Schema", "boolean", "true",
				"", "Set FlexibleSchema to true to scan for additional metadata on the query result set. Otherwise, the metadata will remain the same.",
				"false", "", "true", "", "", "99", "", "", "", "FlexibleSchema", "", "", "", 
				
				"JWTAlgorithm", "JWT Algorithm", "String", "RS256",
				"RS256,RS384,RS512,ES256,ES384,ES512,HS256,HS384,HS512", "The encryption algorithm used for signing the JWT.",
				"false", "JWT Authentication", "true", "", "4", "6", "AuthScheme=JWT", "", "", "JWTAlgorithm", "RequiredBasic", "", "", 
				
				"JWTClaims", "JWT Claims", "String", "",
				"", "A collection of extra claims to include in the JWT payload.",
				"false", "JWT Authentication", "true", "", "9", "6", "AuthScheme=JWT", "", "", "JWTClaims", "UnrequiredBasic", "", "true", 
				
				"JWTExpiration", "JWT Expiration", "int", "-1",
				"", "The amount of time until the JWT expires, in seconds.",
				"false", "JWT Authentication", "true", "", "5", "6", "AuthScheme=JWT", "", "", "JWTExpiration", "UnrequiredBasic", "", "", 
				
				"JWTHeaders", "JWT Headers", "String", "",
				"", "A collection of extra HTTP headers to include in the JWT header.",
				"false", "JWT Authentication", "true", "", "8", "6", "AuthScheme=JWT", "", "", "JWTHeaders", "UnrequiredBasic", "", "", 
				
				"JWTIssuer", "JWT Issuer", "String", "",
				"", "The issuer of the JWT.",
				"false", "JWT Authentication", "true", "", "3", "6", "AuthScheme=JWT", "", "", "JWTIssuer", "", "", "", 
				
				"JWTKey", "JWT Key", "String", "",
				"", "The encryption key for signing the JWT.",
				"false", "JWT Authentication", "true", "SENSITIVE", "7", "6", "AuthScheme=JWT", "", "", "JWTKey", "RequiredBasic", "", "true", 
				
				"JWTKeyType", "JWT Key Type", "String", "PEMKEY_FILE",
				"PEMKEY_FILE,PEMKEY_BLOB,SYMMETRIC", "The type of the encryption key used for signing the JWT.",
				"false", "JWT Authentication", "true", "", "6", "6", "AuthScheme=JWT", "", "", "JWTKeyType", "RequiredBasic", "", "", 
				
				"JWTSubject", "JWT Subject", "String", "",
				"", "The user subject for which the application is requesting delegated access.",
				"false", "JWT Authentication", "true", "", "2", "6", "AuthScheme=JWT", "", "", "JWTSubject", "RequiredBasic", "", "true", 
				
				"JWTToken", "JWT Token", "String", "",
				"", "The JWT to use for authentication.",
				"false", "JWT Authentication", "true", "SENSITIVE", "1", "6", "AuthScheme=JWT", "", "", "JWTToken", "", "", "true", 
				
				"ListViews", "List Views", "boolean", "false",
				"", "Whether to list views from Apache CouchDB or not.",
				"false", "Schema", "true", "", "5", "35", "", "", "", "ListViews", "", "", "", 
				
				"Location", "Location", "String", "",
				"", "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.",
				"false", "Schema", "true", "", "1", "35", "", "", "DEFAULT FOLDERSELECTOR", "Location", "", "", "", 
				
				"LogModules", "Log Modules", "String", "",
				"", "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.",
				"false", "Logging", "true", "", "6", "30", "", "", "", "LogModules", "", "", "", 
				
				"MaxRows", "Max Rows", "int", "-1",
				"", "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.",
				"false", "", "true", "", "", "99", "", "", "", "MaxRows", "", "", "", 
				
				"Other", "Other", "String", "",
				"", "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.",
				"false", "", "true", "", "", "99", "", "", "", "Other", "", "", "", 
				
				"Pagesize", "Pagesize", "int", "1000",
				"", "Specifies the maximum number of records per page the provider returns when requesting data from Apache CouchDB.",
				"false", "", "true", "", "", "", "", "", "", "Pagesize", "", "", "", 
				
				"Password", "Password", "String", "",
				"", "Specifies the authenticating user's password.",
				"true", "Authentication", "true", "PASSWORD", "6", "1", "AuthScheme=Password,Basic,NTLM,Digest,Negotiate,SharePointOnline,AzureHDInsight", "", "", "Password", "RequiredBasic", "", "true", 
				
				"ProxyAuthScheme", "Proxy Auth Scheme", "String", "BASIC",
				"BASIC,DIGEST,NONE,NEGOTIATE,NTLM", "Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.",
				"false", "Proxy", "true", "", "4", "26", "", "", "", "ProxyAuthScheme", "", "", "", 
				
				"ProxyAutoDetect", "Proxy Auto Detect", "boolean", "True",
				"", "Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.",
				"false", "Proxy", "true", "", "1", "26", "", "", "", "ProxyAutoDetect", "", "", "", 
				
				"ProxyExceptions", "Proxy Exceptions", "String", "",
				"", "Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.",
				"false", "Proxy", "true", "", "10", "26", "", "", "", "ProxyExceptions", "", "", "", 
				
				"ProxyPassword", "Proxy Password", "String", "",
				"", "Specifies the password of the user specified in the ProxyUser connection property.",
				"false", "Proxy", "true", "PASSWORD", "6", "26", "", "", "", "ProxyPassword", "", "", "", 
				
				"ProxyPort", "Proxy Port", "int", "80",
				"", "Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.",
				"false", "Proxy", "true", "", "3", "26", "", "", "", "ProxyPort", "", "", "", 
				
				"ProxyServer", "Proxy Server", "String", "",
				"", "Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.",
				"false", "Proxy", "true", "", "2", "26", "", "", "", "ProxyServer", "", "", "", 
				
				"ProxySSLType", "Proxy SSL Type", "String", "AUTO",
				"AUTO,ALWAYS,NEVER,TUNNEL", "Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.",
				"false", "Proxy", "true", "", "7", "26", "", "", "", "ProxySSLType", "", "", "", 
				
				"ProxyUser", "Proxy User", "String", "",
				"", "Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.",
				"false", "Proxy", "true", "", "5", "26", "", "", "", "ProxyUser", "", "", "", 
				
				"PseudoColumns", "Pseudo Columns", "String", "",
				"", "Specifies the pseudocolumns to expose as table columns, expressed as a string in the format 'TableName=ColumnName;TableName=ColumnName'.",
				"false", "", "true", "", "", "99", "", "", "", "PseudoColumns", "", "", "", 
				
				"PublicDatabases", "Public Databases", "String", "",
				"", "Specify a comma-separated list of public databases to list as tables.",
				"false", "Authentication", "true", "", "7", "1", "AuthScheme=None", "", "", "PublicDatabases", "RequiredBasic", "", "true", 
				
				"RowScanDepth", "Row Scan Depth", "int", "50",
				"", "The maximum number of rows to scan to look for the columns available in a table.",
				"false", "", "true", "", "", "", "", "", "", "RowScanDepth", "", "", "", 
				
				"SeparatorCharacter", "Separator Character", "String", ".",
				"", "The character or characters used to denote hierarchy.",
				"false", "", "true", "", "", "99", "", "", "", "SeparatorCharacter", "", "", "", 
				
				"SSLServerCert", "SSL Server Cert", "String", "",
				"", "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.",
				"false", "SSL", "true", "SENSITIVE", "11", "20", "", "", "MULTILINE", "SSLServerCert", "", "", "", 
				
				"Tables", "Tables", "String", "",
				"", "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .",
				"false", "Schema", "true", "", "3", "35", "", "", "", "Tables", "", "", "", 
				
				"Timeout", "Timeout", "int", "60",
				"", "Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.",
				"false", "", "true", "", "", "99", "", "", "ASTERIABASIC", "Timeout", "", "", "", 
				
				"TypeDetectionScheme", "Type Detection Scheme", "String", "RowScan",
				"", "Determines how the provider will scan the data to determine the fields and data types in each document collection.",
				"false", "", "true", "", "", "99", "", "", "", "TypeDetectionScheme", "", "", "", 
				
				"URL", "URL", "String", "",
				"", "The URL used to connect to the Apache CouchDB.",
				"false", "Authentication", "true", "", "2", "1", "", "", "", "URL", "RequiredBasic", "http://localhost:5984", "", 
				
				"User", "User", "String", "",
				"", "Specifies the authenticating user's user ID.",
				"true", "Authentication", "true", "", "5", "1", "AuthScheme=Password,Basic,NTLM,Digest,Negotiate,SharePointOnline,AzureHDInsight", "", "", "User", "RequiredBasic", "", "true", 
				
				"UserDefinedViews", "User Defined Views", "String", "",
				"", "Specifies a filepath to a JSON configuration file that defines custom views. The provider automatically detects and uses the views specified in this file.",
				"false", "", "true", "", "", "", "", "", "", "UserDefinedViews", "", "", "", 
				
				"Views", "Views", "String", "",
				"", "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .",
				"false", "Schema", "true", "", "4", "35", "", "", "", "Views", "", "", "", 
				
				"AutoCache", "Auto Cache", "boolean", "False",
				"", "",
				"false", "Caching", "false", "", "1", "40", "", "", "", "AutoCache", "", "", "", 
				
				"CacheConnection", "Cache Connection", "String", "",
				"", "",
				"false", "Caching", "false", "", "5", "40", "", "", "", "CacheConnection", "", "", "", 
				
				"CacheDriver", "Cache Driver", "String", "",
				"", "",
				"false", "Caching", "false", "", "3", "40", "", "", "", "CacheDriver", "", "", "", 
				
				"CacheLocation", "Cache Location", "String", "",
				"", "",
				"false", "Caching", "false", "", "10", "40", "", "", "FOLDERSELECTOR", "CacheLocation", "", "", "", 
				
				"CacheMetadata", "Cache Metadata", "boolean", "False",
				"", "",
				"false", "Caching", "false", "", "20", "40", "", "", "", "CacheMetadata", "", "", "", 
				
				"CacheTolerance", "Cache Tolerance", "int", "600",
				"", "",
				"false", "Caching", "false", "", "15", "40", "", "", "", "CacheTolerance", "", "", "", 
				
				"Logfile", "Logfile", "String", "",
				"", "",
				"false", "Logging", "false", "", "1", "30", "", "", "FILESELECTOR", "Logfile", "", "", "", 
				
				"MaxLogFileCount", "Max Log File Count", "int", "-1",
				"", "",
				"false", "Logging", "false", "", "11", "30", "", "", "", "MaxLogFileCount", "", "", "", 
				
				"MaxLogFileSize", "Max Log File Size", "String", "100MB",
				"", "",
				"false", "Logging", "false", "", "10", "30", "", "", "", "MaxLogFileSize", "", "", "", 
				
				"Offline", "Offline", "boolean", "False",
				"", "",
				"false", "Caching", "false", "", "16", "40", "", "", "", "Offline", "", "", "", 
				
				"PoolIdleTimeout", "Pool Idle Timeout", "int", "60",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "PoolIdleTimeout", "", "", "", 
				
				"PoolMaxSize", "Pool Max Size", "int", "100",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "PoolMaxSize", "", "", "", 
				
				"PoolMinSize", "Pool Min Size", "int", "1",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "PoolMinSize", "", "", "", 
				
				"PoolWaitTime", "Pool Wait Time", "int", "60",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "PoolWaitTime", "", "", "", 
				
				"Readonly", "Readonly", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "Readonly", "", "", "", 
				
				"RTK", "RTK", "String", "",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "RTK", "", "", "", 
				
				"Verbosity", "Verbosity", "String", "1",
				"", "",
				"false", "Logging", "false", "", "5", "30", "", "", "", "Verbosity", "", "", "", 
				
				"AllowNormalizeBitAsBool", "Allow Normalize Bit As Bool", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "AllowNormalizeBitAsBool", "", "", "", 
				
				"AllowReadOnlyColumnsInUpdate", "Allow Read Only Columns In Update", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "AllowReadOnlyColumnsInUpdate", "", "", "", 
				
				"AppendZeroSuffixToDecimal", "Append Zero Suffix To Decimal", "boolean", "True",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "AppendZeroSuffixToDecimal", "", "", "", 
				
				"BooleanAsBit", "Boolean As Bit", "boolean", "True",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "BooleanAsBit", "", "", "", 
				
				"BooleanColumnSize", "Boolean Column Size", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "BooleanColumnSize", "", "", "", 
				
				"CacheCommandTimeout", "Cache Command Timeout", "String", "300",
				"", "",
				"false", "Caching", "false", "", "50", "40", "", "", "", "CacheCommandTimeout", "", "", "", 
				
				"CacheDbHasPoolingEnabled", "Cache Db Has Pooling Enabled", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "CacheDbHasPoolingEnabled", "", "", "", 
				
				"CacheOptions", "Cache Options", "String", "",
				"", "",
				"false", "Caching", "false", "", "53", "40", "", "", "", "CacheOptions", "", "", "", 
				
				"CacheSchema", "Cache Schema", "String", "",
				"", "",
				"false", "Caching", "false", "", "25", "40", "", "", "", "CacheSchema", "", "", "", 
				
				"CacheStatusConnection", "Cache Status Connection", "String", "",
				"", "",
				"false", "Caching", "false", "", "54", "40", "", "", "", "CacheStatusConnection", "", "", "", 
				
				"CacheStatusProvider", "Cache Status Provider", "String", "",
				"", "",
				"false", "Caching", "false", "", "55", "40", "", "", "", "CacheStatusProvider", "", "", "", 
				
				"CacheTransactionSize", "Cache Transaction Size", "String", "",
				"", "",
				"false", "Caching", "false", "", "56", "40", "", "", "", "CacheTransactionSize", "", "", "", 
				
				"Charset", "Charset", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "Charset", "", "", "", 
				
				"CheckPromptMode", "Check Prompt Mode", "boolean", "True",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "CheckPromptMode", "", "", "", 
				
				"Class", "Class", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "Class", "", "", "", 
				
				"ClientCulture", "Client Culture", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ClientCulture", "", "", "", 
				
				"ConnectTimeout", "Connect Timeout", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ConnectTimeout", "", "", "", 
				
				"ContentBidiFormatStr", "Content Bidi Format Str", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ContentBidiFormatStr", "", "", "", 
				
				"ConvertDatetimeToGMT", "Convert Datetime To GMT", "boolean", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ConvertDatetimeToGMT", "", "", "", 
				
				"Culture", "Culture", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "Culture", "", "", "", 
				
				"CustomizedDefaultCatalogName", "Customized Default Catalog Name", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "CustomizedDefaultCatalogName", "", "", "", 
				
				"CustomizedDefaultSchemaName", "Customized Default Schema Name", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "CustomizedDefaultSchemaName", "", "", "", 
				
				"CustomizedLog", "Customized Log", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "CustomizedLog", "", "", "", 
				
				"Database", "Database", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "Database", "", "", "", 
				
				"DateStringFormat", "Date String Format", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DateStringFormat", "", "", "", 
				
				"DateTimeStringFormat", "Date Time String Format", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DateTimeStringFormat", "", "", "", 
				
				"DbTable", "Db Table", "String", "",
				"", "",
				"false", "Spark", "false", "", "1", "51", "", "", "", "DbTable", "", "", "", 
				
				"DecimalRoundingMode", "Decimal Rounding Mode", "String", "HalfEven",
				"HalfEven,HalfUp", "",
				"false", "", "false", "", "", "", "", "", "", "DecimalRoundingMode", "", "", "", 
				
				"DefaultBinarySize", "Default Binary Size", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DefaultBinarySize", "", "", "", 
				
				"DefaultColumnSize", "Default Column Size", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DefaultColumnSize", "", "", "", 
				
				"DefaultDecimalPrecision", "Default Decimal Precision", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DefaultDecimalPrecision", "", "", "", 
				
				"DefaultDecimalScale", "Default Decimal Scale", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DefaultDecimalScale", "", "", "", 
				
				"DefaultLongVarcharColumnSize", "Default Long Varchar Column Size", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DefaultLongVarcharColumnSize", "", "", "", 
				
				"DefaultTimestampScale", "Default Timestamp Scale", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DefaultTimestampScale", "", "", "", 
				
				"DisableTelemetry", "Disable Telemetry", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DisableTelemetry", "", "", "", 
				
				"Driver", "Driver", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "Driver", "", "", "", 
				
				"DriverConfigOnly", "Driver Config Only", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "DriverConfigOnly", "", "", "", 
				
				"EmptyDateValue", "Empty Date Value", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EmptyDateValue", "", "", "", 
				
				"EnabledScriptTypes", "Enabled Script Types", "String", "",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "EnabledScriptTypes", "", "", "", 
				
				"EnableExecSpSchemaOnlyQuery", "Enable Exec Sp Schema Only Query", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EnableExecSpSchemaOnlyQuery", "", "", "", 
				
				"EnableLooseCriteriaEvaluation", "Enable Loose Criteria Evaluation", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EnableLooseCriteriaEvaluation", "", "", "", 
				
				"EnableMultipeSyncs", "Enable Multipe Syncs", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EnableMultipeSyncs", "", "", "", 
				
				"EnablePowerBICriteriaModifier", "Enable Power BI Criteria Modifier", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EnablePowerBICriteriaModifier", "", "", "", 
				
				"EncAlgo", "Enc Algo", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EncAlgo", "", "", "", 
				
				"EncIV", "Enc IV", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EncIV", "", "", "", 
				
				"EncKey", "Enc Key", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EncKey", "", "", "", 
				
				"EncKeyLen", "Enc Key Len", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "EncKeyLen", "", "", "", 
				
				"ExcludeEmbeddedSchemas", "Exclude Embedded Schemas", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ExcludeEmbeddedSchemas", "", "", "", 
				
				"ExecuteStoredProcForSchema", "Execute Stored Proc For Schema", "boolean", "True",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ExecuteStoredProcForSchema", "", "", "", 
				
				"FetchSize", "Fetch Size", "int", "",
				"", "",
				"false", "Spark", "false", "", "3", "51", "", "", "", "FetchSize", "", "", "", 
				
				"HideConnectionStringInLog", "Hide Connection String In Log", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "HideConnectionStringInLog", "", "", "", 
				
				"HideCustomerDataInExceptions", "Hide Customer Data In Exceptions", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "HideCustomerDataInExceptions", "", "", "", 
				
				"HideProperties", "Hide Properties", "String", "",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "HideProperties", "", "", "", 
				
				"HTTPVersion", "HTTP Version", "String", "1.1",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "HTTPVersion", "", "", "", 
				
				"IdentifierQuoteString", "Identifier Quote String", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "IdentifierQuoteString", "", "", "", 
				
				"IgnoreTypeErrors", "Ignore Type Errors", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "IgnoreTypeErrors", "", "", "", 
				
				"IgnoreTypes", "Ignore Types", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "IgnoreTypes", "", "", "", 
				
				"IncludeSpResultColumns", "Include Sp Result Columns", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "IncludeSpResultColumns", "", "", "", 
				
				"IncludeSynonyms", "Include Synonyms", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "IncludeSynonyms", "", "", "", 
				
				"InvariantDecimalString", "Invariant Decimal String", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "InvariantDecimalString", "", "", "", 
				
				"Jar", "Jar", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "Jar", "", "", "", 
				
				"JavaTrustStorePassword", "Java Trust Store Password", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "JavaTrustStorePassword", "", "", "", 
				
				"JavaTrustStorePath", "Java Trust Store Path", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "JavaTrustStorePath", "", "", "", 
				
				"JavaTrustStoreProvider", "Java Trust Store Provider", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "JavaTrustStoreProvider", "", "", "", 
				
				"JavaTrustStoreType", "Java Trust Store Type", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "JavaTrustStoreType", "", "", "", 
				
				"JdbcDriverClassName", "Jdbc Driver Class Name", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "JdbcDriverClassName", "", "", "", 
				
				"JdbcURL", "Jdbc URL", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "JdbcURL", "", "", "", 
				
				"LogPrefix", "Log Prefix", "String", "",
				"", "",
				"false", "Logging", "false", "", "20", "30", "", "", "", "LogPrefix", "", "", "", 
				
				"MaxBinarySize", "Max Binary Size", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "MaxBinarySize", "", "", "", 
				
				"MaxKeyColumnSize", "Max Key Column Size", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "MaxKeyColumnSize", "", "", "", 
				
				"MaxPrecision", "Max Precision", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "MaxPrecision", "", "", "", 
				
				"MaxThreads", "Max Threads", "String", "2",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "MaxThreads", "", "", "", 
				
				"MetadataBidiFormatStr", "Metadata Bidi Format Str", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "MetadataBidiFormatStr", "", "", "", 
				
				"MetadataSources", "Metadata Sources", "String", "ALL",
				"ALL,User", "",
				"false", "", "false", "", "", "", "", "", "", "MetadataSources", "", "", "", 
				
				"MinimumDateTime", "Minimum Date Time", "boolean", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "MinimumDateTime", "", "", "", 
				
				"OAuthEncryptKey", "OAuth Encrypt Key", "String", "",
				"", "",
				"false", "OAuth", "false", "SENSITIVE", "60", "10", "", "", "", "OAuthEncryptKey", "", "", "", 
				
				"OdaDriverClass", "Oda Driver Class", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "OdaDriverClass", "", "", "", 
				
				"OdaJndiName", "Oda Jndi Name", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "OdaJndiName", "", "", "", 
				
				"OdaPassword", "Oda Password", "String", "",
				"", "",
				"false", "", "false", "PASSWORD", "", "", "", "", "", "OdaPassword", "", "", "", 
				
				"OdaPropertyConfigId", "Oda Property Config Id", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "OdaPropertyConfigId", "", "", "", 
				
				"OdaURL", "Oda URL", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "OdaURL", "", "", "", 
				
				"OdaUser", "Oda User", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "OdaUser", "", "", "", 
				
				"OEMKey", "OEM Key", "String", "",
				"", "",
				"false", "", "false", "SENSITIVE", "", "", "", "", "", "OEMKey", "", "", "", 
				
				"PlatformSSLValidatorMode", "Platform SSL Validator Mode", "String", "ChainAndHostname",
				"ChainAndHostname,ChainOnly,None", "",
				"false", "", "false", "", "", "", "", "", "", "PlatformSSLValidatorMode", "", "", "", 
				
				"PLI", "PLI", "String", "",
				"", "",
				"false", "", "false", "SENSITIVE", "", "", "", "", "", "PLI", "", "", "", 
				
				"PreferredDateFormats", "Preferred Date Formats", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "PreferredDateFormats", "", "", "", 
				
				"PreferredTimeFormats", "Preferred Time Formats", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "PreferredTimeFormats", "", "", "", 
				
				"PreloadDataLocation", "Preload Data Location", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "FILESELECTOR", "PreloadDataLocation", "", "", "", 
				
				"Prompt", "Prompt", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "Prompt", "", "", "", 
				
				"ProviderPermissions", "Provider Permissions", "String", "All",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ProviderPermissions", "", "", "", 
				
				"PWD", "PWD", "String", "",
				"", "",
				"false", "", "false", "PASSWORD", "", "", "", "", "", "PWD", "", "", "", 
				
				"Query", "Query", "String", "",
				"", "",
				"false", "Spark", "false", "", "2", "51", "", "", "", "Query", "", "", "", 
				
				"QueryCache", "Query Cache", "String", "",
				"", "",
				"false", "Caching", "false", "", "57", "40", "", "", "", "QueryCache", "", "", "", 
				
				"QueryEngineMode", "Query Engine Mode", "String", "CaseInsensitive",
				"CaseInsensitive,CaseSensitive", "",
				"false", "", "false", "", "", "", "", "", "", "QueryEngineMode", "", "", "", 
				
				"RefreshMetadataOnSchemaDiscovery", "Refresh Metadata On Schema Discovery", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "RefreshMetadataOnSchemaDiscovery", "", "", "", 
				
				"RemarksReporting", "Remarks Reporting", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "RemarksReporting", "", "", "", 
				
				"ReplaceInvalidDatesWithNull", "Replace Invalid Dates With Null", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ReplaceInvalidDatesWithNull", "", "", "", 
				
				"ReplaceInvalidValuesWithNull", "Replace Invalid Values With Null", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ReplaceInvalidValuesWithNull", "", "", "", 
				
				"ReplicateIgnoreDeletedErrors", "Replicate Ignore Deleted Errors", "boolean", "False",
				"", "",
				"false", "Caching", "false", "", "58", "40", "", "", "", "ReplicateIgnoreDeletedErrors", "", "", "", 
				
				"ReplicateInterval", "Replicate Interval", "String", "",
				"", "",
				"false", "Caching", "false", "", "59", "40", "", "", "", "ReplicateInterval", "", "", "", 
				
				"ReplicateStartDate", "Replicate Start Date", "String", "",
				"", "",
				"false", "Caching", "false", "", "60", "40", "", "", "", "ReplicateStartDate", "", "", "", 
				
				"ReportMetadataExceptions", "Report Metadata Exceptions", "String", "None",
				"None,Fatal,All", "",
				"false", "", "false", "", "", "", "", "", "", "ReportMetadataExceptions", "", "", "", 
				
				"ReturnCatalog", "Return Catalog", "boolean", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ReturnCatalog", "", "", "", 
				
				"ReturnSchema", "Return Schema", "boolean", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ReturnSchema", "", "", "", 
				
				"ReturnViewsAsTables", "Return Views As Tables", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ReturnViewsAsTables", "", "", "", 
				
				"RowSetBuffer", "Row Set Buffer", "String", "Memory",
				"Memory,Disk", "",
				"false", "", "false", "", "", "", "", "", "", "RowSetBuffer", "", "", "", 
				
				"SchemaCacheDuration", "Schema Cache Duration", "String", "3600",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "SchemaCacheDuration", "", "", "", 
				
				"SelectMethod", "Select Method", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "SelectMethod", "", "", "", 
				
				"Serialization.Format", "Serialization.Format", "String", "",
				"", "",
				"false", "Spark", "false", "", "4", "51", "", "", "", "Serialization.Format", "", "", "", 
				
				"SetBigStringTryClob", "Set Big String Try Clob", "boolean", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "SetBigStringTryClob", "", "", "", 
				
				"SQLDBMSName", "SQLDBMS Name", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "SQLDBMSName", "", "", "", 
				
				"SSLCert", "SSL Cert", "String", "",
				"", "",
				"false", "", "false", "SENSITIVE", "", "", "", "", "MULTILINE", "SSLCert", "", "", "", 
				
				"SupportAccessLinkedMode", "Support Access Linked Mode", "boolean", "True",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "SupportAccessLinkedMode", "", "", "", 
				
				"SupportEnhancedSQL", "Support Enhanced SQL", "boolean", "true",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "SupportEnhancedSQL", "", "", "", 
				
				"SupportNativeDataType", "Support Native Data Type", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "SupportNativeDataType", "", "", "", 
				
				"SupportsCatalogsInTableDefinitions", "Supports Catalogs In Table Definitions", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "SupportsCatalogsInTableDefinitions", "", "", "", 
				
				"SupportsSchemasInTableDefinitions", "Supports Schemas In Table Definitions", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "SupportsSchemasInTableDefinitions", "", "", "", 
				
				"TestPooledConnection", "Test Pooled Connection", "boolean", "False",
				"", "",
				"false", "", "false", "", "", "99", "", "", "", "TestPooledConnection", "", "", "", 
				
				"ThrowsKeyNotFound", "Throws Key Not Found", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ThrowsKeyNotFound", "", "", "", 
				
				"TimeStringFormat", "Time String Format", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "TimeStringFormat", "", "", "", 
				
				"TransactionAsBatch", "Transaction As Batch", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "TransactionAsBatch", "", "", "", 
				
				"UID", "UID", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "UID", "", "", "", 
				
				"UseCacheInAccessLinkedMode", "Use Cache In Access Linked Mode", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "UseCacheInAccessLinkedMode", "", "", "", 
				
				"UseColumnLabelAsColumnName", "Use Column Label As Column Name", "boolean", "false",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "UseColumnLabelAsColumnName", "", "", "", 
				
				"UseInternalSecurityAPI", "Use Internal Security API", "boolean", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "UseInternalSecurityAPI", "", "", "", 
				
				"UsePlatformSSLValidator", "Use Platform SSL Validator", "boolean", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "UsePlatformSSLValidator", "", "", "", 
				
				"UserAgent", "User Agent", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "UserAgent", "", "", "", 
				
				"UserId", "User Id", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "UserId", "", "", "", 
				
				"Username", "Username", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "Username", "", "", "", 
				
				"UserViewsSchemaName", "User Views Schema Name", "String", "",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "UserViewsSchemaName", "", "", "", 
				
				"ValidateStoredProcedureParameters", "Validate Stored Procedure Parameters", "boolean", "True",
				"", "",
				"false", "", "false", "", "", "", "", "", "", "ValidateStoredProcedureParameters", "", "", "", 
				
				"WebServerTimeout", "Web Server Timeout", "int", "120",
				"", "",
				"false", "OAuth", "false", "", "", "", "", "", "", "WebServerTimeout", "", "", "", 
				
		};
		// The array length is 19 times the number of properties, so length / 19 gives the property
		// count, and any k below that count yields a full run. Number slots are still strings, and
		// some are empty: Pagesize has an empty string at offsets 10 and 11. Integer.parseInt on
		// such a slot throws NumberFormatException. Boolean defaults appear as true, True, False
		// or empty, as ConvertDatetimeToGMT shows, so String.equals treats True and true as
		// different values. Offset 8 reads true in the runs from AuthScheme through Views and
		// false from AutoCache onward.
		return metadata;
	}

}
