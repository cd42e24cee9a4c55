/*
 * Registers a JDBC driver for Apache CouchDB URLs with DriverManager when the class is
 * initialized, and turns an accepted URL plus a Properties object into an ApacheCouchDBConnection.
 * acceptsURL gates connect. connect strips the matched prefix and normalizes and checks property
 * names. It then merges caller properties, definition defaults and settings parsed from the rest
 * of the URL into one table, which ConnectionManager turns into settings for the new connection.
 * getPropertyInfo reports the known properties with their defaults, descriptions and choices, or
 * the registry's definitions when an alias prefix is used. The static productAliases array and the
 * public runtimeKey are read by these methods on each call.
 */
package ZallaNix;

import cdata.jdbc.apachecouchdb.ApacheCouchDBConnection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Has no instance fields. Every call works only from its arguments and the two static fields
 * below, so one registered instance serves all connect and acceptsURL calls.
 */
public class ApacheCouchDBDriver extends CDataDriverBase implements Driver {
  /**
   * Holds the same array object as ProductRegistry.aliases, not a copy. Every alias loop in this
   * class starts at index 1, so the entry at index 0 is never tried as a URL prefix.
   */
  private static final String[] productAliases = ProductRegistry.aliases;
  /**
   * Fallback runtime key used by connect: when non-null, it fills the "rtk" entry of a connection
   * whose own rtk is missing or empty. It is public, static and mutable, so setting it affects
   * every later connect call in the JVM.
   */
  public static String runtimeKey = null;

  static {
    // Runs once, when the class is initialized, so loading the class is enough to make
    // DriverManager offer URLs to this driver.
    try {
      java.sql.DriverManager.registerDriver(new ApacheCouchDBDriver());
    } catch (SQLException ex) {
      // Wrapping the SQLException makes class initialization fail outright. The JVM then reports
      // any later use of the class as NoClassDefFoundError instead of leaving a half-registered
      // driver.
      throw new ExceptionInInitializerError(ex);
    }
  }

  /**
   * No setup is done here. All connection state is built inside connect from the URL and the
   * Properties passed to it.
   */
  public ApacheCouchDBDriver() throws SQLException {
  }

  public boolean acceptsURL(String url) throws SQLException {
    // The setting is read on every call. Boolean.parseBoolean turns any value other than "true"
    // (in any case) into false, so a missing or misspelled setting keeps the short prefix
    // accepted.
    boolean useCDataPrefixOnly = Boolean.parseBoolean(SettingsUtil.getSetting("cdata.jdbc.useCDataPrefixOnly", "false"));

    // A null or empty URL is rejected with false rather than an exception, which lets connect
    // return null for it.
    if (url != null && !url.isEmpty()) {
      String lcurl = url.toLowerCase();
      // The longer "jdbc:cdata:apachecouchdb:" prefix is always accepted. The shorter
      // "jdbc:apachecouchdb:" prefix is accepted here only while useCDataPrefixOnly is false.
      if (lcurl.startsWith("jdbc:cdata:apachecouchdb:") || (!useCDataPrefixOnly && lcurl.startsWith("jdbc:apachecouchdb:"))) {
        return true;
      }
      else {
        // Each alias is tried with both prefixes. The alias form with the short prefix is accepted
        // regardless of useCDataPrefixOnly, unlike the plain short prefix above. The alias is
        // compared as stored, against the lower-cased URL.
        for (int i = 1; i < productAliases.length; i++) {
          if (lcurl.startsWith(productAliases[i] + ":" + "jdbc:cdata:apachecouchdb:")) {
            return true;
          }
          else if (lcurl.startsWith(productAliases[i] + ":" + "jdbc:apachecouchdb:")) {
            return true;
          }
        }
      }
    }
    // Reached for null, empty and every unmatched URL.
    return false;
  }
  
  /**
   * Builds a new list on each call. The names are already lower-case with no spaces or
   * underscores, the same form connect gives to caller keys. connect calls this twice: once to
   * widen the set of accepted names, and once to copy any of these properties the caller supplied
   * into the final table.
   */
  private static ArrayList<String> getConnectionPropertyNames() {
    ArrayList<String> propNames = new ArrayList<String>();
    propNames.add("allownormalizebitasbool");
    propNames.add("allowreadonlycolumnsinupdate");
    propNames.add("appendzerosuffixtodecimal");
    propNames.add("booleanasbit");
    propNames.add("booleancolumnsize");
    propNames.add("cachecommandtimeout");
    propNames.add("cachedbhaspoolingenabled");
    propNames.add("cacheoptions");
    propNames.add("cacheschema");
    propNames.add("cachestatusconnection");
    propNames.add("cachestatusprovider");
    propNames.add("cachetransactionsize");
    propNames.add("charset");
    propNames.add("checkpromptmode");
    propNames.add("class");
    propNames.add("clientculture");
    propNames.add("connecttimeout");
    propNames.add("contentbidiformatstr");
    propNames.add("convertdatetimetogmt");
    propNames.add("culture");
    propNames.add("customizeddefaultcatalogname");
    propNames.add("customizeddefaultschemaname");
    propNames.add("customizedlog");
    propNames.add("database");
    propNames.add("datestringformat");
    propNames.add("datetimestringformat");
    propNames.add("dbtable");
    propNames.add("decimalroundingmode");
    propNames.add("defaultbinarysize");
    propNames.add("defaultcolumnsize");
    propNames.add("defaultdecimalprecision");
    propNames.add("defaultdecimalscale");
    propNames.add("defaultlongvarcharcolumnsize");
    propNames.add("defaulttimestampscale");
    propNames.add("disabletelemetry");
    propNames.add("driver");
    propNames.add("driverconfigonly");
    propNames.add("emptydatevalue");
    propNames.add("enabledscripttypes");
    propNames.add("enableexecspschemaonlyquery");
    propNames.add("enableloosecriteriaevaluation");
    propNames.add("enablemultipesyncs");
    propNames.add("enablepowerbicriteriamodifier");
    propNames.add("encalgo");
    propNames.add("enciv");
    propNames.add("enckey");
    propNames.add("enckeylen");
    propNames.add("excludeembeddedschemas");
    propNames.add("executestoredprocforschema");
    propNames.add("fetchsize");
    propNames.add("hideconnectionstringinlog");
    propNames.add("hidecustomerdatainexceptions");
    propNames.add("hideproperties");
    propNames.add("httpversion");
    propNames.add("identifierquotestring");
    propNames.add("ignoretypeerrors");
    propNames.add("ignoretypes");
    propNames.add("includespresultcolumns");
    propNames.add("includesynonyms");
    propNames.add("invariantdecimalstring");
    propNames.add("jar");
    propNames.add("javatruststorepassword");
    propNames.add("javatruststorepath");
    propNames.add("javatruststoreprovider");
    propNames.add("javatruststoretype");
    propNames.add("jdbcdriverclassname");
    propNames.add("jdbcurl");
    propNames.add("logprefix");
    propNames.add("maxbinarysize");
    propNames.add("maxkeycolumnsize");
    propNames.add("maxprecision");
    propNames.add("maxthreads");
    propNames.add("metadatabidiformatstr");
    propNames.add("metadatasources");
    propNames.add("minimumdatetime");
    propNames.add("oauthencryptkey");
    propNames.add("odadriverclass");
    propNames.add("odajndiname");
    propNames.add("odapassword");
    propNames.add("odapropertyconfigid");
    propNames.add("odaurl");
    propNames.add("odauser");
    propNames.add("oemkey");
    propNames.add("platformsslvalidatormode");
    propNames.add("pli");
    propNames.add("preferreddateformats");
    propNames.add("preferredtimeformats");
    propNames.add("preloaddatalocation");
    propNames.add("prompt");
    propNames.add("providerpermissions");
    propNames.add("pwd");
    propNames.add("query");
    propNames.add("querycache");
    propNames.add("queryenginemode");
    propNames.add("refreshmetadataonschemadiscovery");
    propNames.add("remarksreporting");
    propNames.add("replaceinvaliddateswithnull");
    propNames.add("replaceinvalidvalueswithnull");
    propNames.add("replicateignoredeletederrors");
    propNames.add("replicateinterval");
    propNames.add("replicatestartdate");
    propNames.add("reportmetadataexceptions");
    propNames.add("returncatalog");
    propNames.add("returnschema");
    propNames.add("returnviewsastables");
    propNames.add("rowsetbuffer");
    propNames.add("schemacacheduration");
    propNames.add("selectmethod");
    // Unlike the other names, this one keeps a dot. Normalization in connect removes only spaces
    // and underscores, so a caller must supply the dot to match it.
    propNames.add("serialization.format");
    propNames.add("setbigstringtryclob");
    propNames.add("sqldbmsname");
    propNames.add("sslcert");
    propNames.add("supportaccesslinkedmode");
    propNames.add("supportenhancedsql");
    propNames.add("supportnativedatatype");
    propNames.add("supportscatalogsintabledefinitions");
    propNames.add("supportsschemasintabledefinitions");
    propNames.add("testpooledconnection");
    propNames.add("throwskeynotfound");
    propNames.add("timestringformat");
    propNames.add("transactionasbatch");
    propNames.add("uid");
    propNames.add("usecacheinaccesslinkedmode");
    propNames.add("usecolumnlabelascolumnname");
    propNames.add("useinternalsecurityapi");
    propNames.add("useplatformsslvalidator");
    propNames.add("useragent");
    propNames.add("userid");
    propNames.add("username");
    propNames.add("userviewsschemaname");
    propNames.add("validatestoredprocedureparameters");
    propNames.add("webservertimeout");
    // The returned list belongs to the caller. Callers in this class only read it.
    return propNames;    
  }

  /**
   * Follows the JDBC contract of returning null for a URL this driver does not accept, so
   * DriverManager can move on to other drivers. Property work happens only after that check.
   * Failures from building the connection are turned into SQLException.
   */
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }

    // Holds the normalized property names that validatePropertyName checks caller and URL keys
    // against when validation is on. The names added here are merged with those from
    // getConnectionPropertyNames.
    HashSet<String> propertyNames = new HashSet<String>();
    propertyNames.add("authscheme");
    propertyNames.add("autocache");
    propertyNames.add("browsableschemas");
    propertyNames.add("cacheconnection");
    propertyNames.add("cachedriver");
    propertyNames.add("cachelocation");
    propertyNames.add("cachemetadata");
    propertyNames.add("cachetolerance");
    propertyNames.add("connectionlifetime");
    propertyNames.add("connectonopen");
    propertyNames.add("credentialslocation");
    propertyNames.add("firewallautodetect");
    propertyNames.add("firewallpassword");
    propertyNames.add("firewallport");
    propertyNames.add("firewallserver");
    propertyNames.add("firewalltype");
    propertyNames.add("firewalluser");
    propertyNames.add("flattenarrays");
    propertyNames.add("flattenobjects");
    propertyNames.add("flexibleschema");
    propertyNames.add("jwtalgorithm");
    propertyNames.add("jwtclaims");
    propertyNames.add("jwtexpiration");
    propertyNames.add("jwtheaders");
    propertyNames.add("jwtissuer");
    propertyNames.add("jwtkey");
    propertyNames.add("jwtkeytype");
    propertyNames.add("jwtsubject");
    propertyNames.add("jwttoken");
    propertyNames.add("listviews");
    propertyNames.add("location");
    propertyNames.add("logfile");
    propertyNames.add("logmodules");
    propertyNames.add("maxlogfilecount");
    propertyNames.add("maxlogfilesize");
    propertyNames.add("maxrows");
    propertyNames.add("offline");
    propertyNames.add("other");
    propertyNames.add("pagesize");
    propertyNames.add("password");
    propertyNames.add("poolidletimeout");
    propertyNames.add("poolmaxsize");
    propertyNames.add("poolminsize");
    propertyNames.add("poolwaittime");
    propertyNames.add("proxyauthscheme");
    propertyNames.add("proxyautodetect");
    propertyNames.add("proxyexceptions");
    propertyNames.add("proxypassword");
    propertyNames.add("proxyport");
    propertyNames.add("proxyserver");
    propertyNames.add("proxyssltype");
    propertyNames.add("proxyuser");
    propertyNames.add("pseudocolumns");
    propertyNames.add("publicdatabases");
    propertyNames.add("readonly");
    propertyNames.add("rowscandepth");
    propertyNames.add("rtk");
    propertyNames.add("separatorcharacter");
    propertyNames.add("sslservercert");
    propertyNames.add("tables");
    propertyNames.add("timeout");
    propertyNames.add("typedetectionscheme");
    propertyNames.add("url");
    propertyNames.add("useconnectionpooling");
    propertyNames.add("user");
    propertyNames.add("userdefinedviews");
    propertyNames.add("verbosity");
    propertyNames.add("views");

    // A HashSet ignores duplicates, so a name present in both lists is stored once.
    for (String name : getConnectionPropertyNames()) {
      propertyNames.add(name);
    }

    // pri stays null unless an alias prefix matches. Only the alias path sets it before properties
    // are merged. targetURL becomes the text after the prefix, and it is later resolved and parsed
    // as the connection string.
    PropertyDefinitionIterator pri = null;
    String targetURL = "";
    boolean configMustExist = false;

    // Checked before the plain long prefix, because a config URL also starts with that prefix.
    // Testing the long prefix first would leave "config:" at the front of the connection string.
    // For example, "jdbc:cdata:apachecouchdb:config:X" gives targetURL "X" and configMustExist
    // true.
    if (url.toLowerCase().startsWith("jdbc:cdata:apachecouchdb:config:")) {
      // The substring is cut from the original URL, so the connection string keeps its case. Only
      // the prefix comparison ignores case.
      targetURL = url.substring("jdbc:cdata:apachecouchdb:config:".length());
      configMustExist = true;
    }
    else if (url.toLowerCase().startsWith("jdbc:cdata:apachecouchdb:") && (url.length() > "jdbc:cdata:apachecouchdb:".length())) {
      targetURL = url.substring("jdbc:cdata:apachecouchdb:".length());
    }
    else if (url.toLowerCase().startsWith("jdbc:apachecouchdb:") && (url.length() > "jdbc:apachecouchdb:".length())) {
      targetURL = url.substring("jdbc:apachecouchdb:".length());
    }
    else {
      String lcurl = url.toLowerCase();
      boolean done = false;

      // The first alias whose prefix matches wins. The short-prefix form is tried before the long
      // one for each alias, and pri then holds that alias's property definitions.
      for (int i = 1; i < productAliases.length && !done; i++) {
        String aliasPrefix = productAliases[i] + ":" + "jdbc:apachecouchdb:";
        String aliasCDataPrefix = productAliases[i] + ":" + "jdbc:cdata:apachecouchdb:";

        if (lcurl.startsWith(aliasPrefix)) {
          targetURL = url.substring(aliasPrefix.length());
          pri = ProductRegistry.getPropertyDefinitions(productAliases[i]);
          done = true;
          // The break already ends the loop, so the loop's done condition is never the thing that
          // stops it after a match.
          break;
        }

        if (lcurl.startsWith(aliasCDataPrefix)) {
          targetURL = url.substring(aliasCDataPrefix.length());
          pri = ProductRegistry.getPropertyDefinitions(productAliases[i]);
          done = true;
          break;
        }
      }
    }

    // The "novalidation:" marker is matched case-sensitively on the text after the driver prefix.
    // For example, "jdbc:apachecouchdb:novalidation:User=a" gives targetURL "User=a", and unknown
    // names are then not checked against propertyNames.
    boolean validate = true;
    if (targetURL.startsWith("novalidation:")) {
      validate = false;
      targetURL = targetURL.substring("novalidation:".length());
    }

    // modProps holds caller properties under normalized keys and is later passed to the
    // initializer. chosenProps is the final table used to build the settings. externProps collects
    // every supplied key and value, whether or not a definition knows it.
    Properties modProps = new Properties();
    Hashtable<String, Object> chosenProps = new Hashtable<String, Object>();
    Hashtable<String, Object> externProps = new Hashtable<String, Object>();
    // Caller properties and definition defaults are merged only when ConnectionManager finds
    // nothing for this connection string. When it does find an entry, chosenProps and externProps
    // start empty and receive only the settings parsed from the URL.
    if (ConnectionManager.getInstance().find(targetURL) == null) {
      for (Object keyObj : info.keySet()) {
        String key = (String)keyObj;
        // Spaces are removed and case is folded for every key, so "Proxy Server" becomes
        // "proxyserver". Keys beginning with "_persist_" keep their underscores and skip
        // validation. Any other key also loses underscores, so "Cache_Location" becomes
        // "cachelocation".
        key = key.replace(" ", "").toLowerCase();
        if (!key.startsWith("_persist_")) {
          key = key.replace("_", "");
          if (validate) {
            validatePropertyName(propertyNames, key.toLowerCase());
          }
        }
        // The value is looked up with the original key object, since the normalized key may differ
        // from what the caller stored. Both maps get the same value object.
        modProps.put(key, info.get(keyObj));
        externProps.put(key, info.get(keyObj));
        // On the alias path, every caller property goes into chosenProps directly, including names
        // the alias definitions do not list.
        if (pri != null) {
          putPropertyValue(chosenProps, key, modProps.get(key));
        }
      }

      // throwsErrors is true only when alias definitions were found. In that case every definition
      // row is applied below. Otherwise the generic "jdbc" definitions are used, and only their
      // rows marked common are applied.
      boolean throwsErrors = true;
      if (pri == null) {
        throwsErrors = false;
        pri = ProductRegistry.getPropertyDefinitions("jdbc");
      }
      if (pri == null) {
        throw new SQLException("No property definitions found for product: jdbc");
      }
      while (pri.next()) {
        // The single bar is a non-short-circuit OR, so isCommon is called for every row even when
        // throwsErrors is already true.
        if (throwsErrors | pri.isCommon()) {
          // Field 0 is the property name and field 3 its default, the same columns
          // getPropertyInfoFromDefinitions reads. A caller value under the lower-cased name wins
          // over the default. For example, with no "timeout" supplied and a default of "60",
          // chosenProps gets timeout="60".
          addPropertyValue(chosenProps, pri.getField(0), modProps, pri.getField(0).toLowerCase(), pri.getField(3));
        }
      }
      // With a null default, each of these names enters chosenProps only when the caller supplied
      // it. No default is invented for them.
      for (String name : getConnectionPropertyNames()) {
        addPropertyValue(chosenProps, name, modProps, name.toLowerCase(), null);
      }
    }

    // Every step from here on, including the casts, is converted by DriverUtil.toSQLException, so
    // callers see only SQLException.
    try {
      String path = DriverUtil.resolveConnectionString(targetURL);
      // The resolved connection string is parsed into name/value pairs. These are applied after
      // the caller properties, so they overwrite them.
      Hashtable<String, String> settings = ConfigParser.parse(path);
      for (Enumeration en = settings.keys(); en.hasMoreElements(); ) {
        String key = (String)en.nextElement();
        // Values are trimmed and keys are normalized exactly as caller keys were. For example,
        // Properties user=a with URL text "User = b" ends with chosenProps user="b" and the caller
        // value replaced.
        String value = settings.get(key).trim();
        String modKey = key.replace(" ", "").toLowerCase();
        if (!modKey.startsWith("_persist_")) {
          modKey = modKey.replace("_", "");
          if (validate) {
            validatePropertyName(propertyNames, modKey.toLowerCase());
          }
        }
        // The parsed value also goes into externProps, but not into modProps. The initializer
        // therefore never sees settings that came only from the URL.
        chosenProps.put(modKey, value);
        externProps.put(modKey, value);
      }

      // The static key is applied only when rtk is absent or its string form is empty, so a key
      // given by the caller or the URL is never replaced.
      if (ApacheCouchDBDriver.runtimeKey != null && (chosenProps.get("rtk") == null || chosenProps.get("rtk").toString().isEmpty())) {
        chosenProps.put("rtk", ApacheCouchDBDriver.runtimeKey);
      }
      if (configMustExist) {
        // A config URL forces driverconfigonly to "true", overwriting any value supplied for it.
        // The key is spelled by lower-casing "DriverConfigOnly" so it matches the normalized form.
        chosenProps.put("DriverConfigOnly".toLowerCase(), "true");
      }

      // The resolved path, not the raw targetURL, is passed along with both tables. The result
      // must be a ConnectionSettings, or the cast throws and is converted below.
      ConnectionSettings connectionSettings = (ConnectionSettings)ConnectionManager.getInstance().createSettings("JDBC Driver", path, chosenProps, externProps);

      ApacheCouchDBConnection conn = new ApacheCouchDBConnection(connectionSettings);
      ConnectionInitializer initializer = (ConnectionInitializer)DriverUtil.getInitializer(conn);
      // The initializer gets this driver and the normalized caller properties. Settings parsed
      // from the URL reach the connection only through connectionSettings.
      initializer.initialize(this, modProps);
      // Stores the full URL as the caller passed it, prefix and any "novalidation:" marker
      // included.
      initializer.setUrl(url);

      return conn;
    } catch (Exception ex) {
      // Any exception from resolving, parsing, building or initializing ends the call here, and no
      // connection is returned.
      throw DriverUtil.toSQLException(ex);
    }
  }

  /**
   * Fixed at 26, with the minor version below fixed at 0. Callers reading these get constants, not
   * values derived from a build.
   */
  public int getMajorVersion() {
    return 26;
  }

  public int getMinorVersion() {
    return 0;
  }

  /**
   * A null Properties is replaced by an empty one, so every getProperty call below falls back to
   * its literal default. The method returns 68 entries on the non-alias path, in the order they
   * are added.
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties) throws SQLException {
    if (properties == null) {
      properties = new Properties();
    }
    String dbaddr;

    // Unlike connect, this method checks no "config:" or "novalidation:" marker. Any text after
    // the prefix is treated as the connection string.
    if (url.toLowerCase().startsWith("jdbc:cdata:apachecouchdb:") && (url.length() > "jdbc:cdata:apachecouchdb:".length())) {
      dbaddr = url.substring("jdbc:cdata:apachecouchdb:".length());
    }
    else if (url.toLowerCase().startsWith("jdbc:apachecouchdb:") && (url.length() > "jdbc:apachecouchdb:".length())) {
      dbaddr = url.substring("jdbc:apachecouchdb:".length());
    }
    else {
      // An alias URL returns the registry's definitions at once. Both the Properties argument and
      // any settings in the URL are ignored on that path.
      String lcurl = url.toLowerCase();
      for (int i = 1; i < productAliases.length; i++) {
        if (lcurl.startsWith(productAliases[i] + ":" + "jdbc:apachecouchdb:")) {
          return getPropertyInfoFromDefinitions(ProductRegistry.getPropertyDefinitions(productAliases[i]));
        }
        else if (lcurl.startsWith(productAliases[i] + ":" + "jdbc:cdata:apachecouchdb:")) {
          return getPropertyInfoFromDefinitions(ProductRegistry.getPropertyDefinitions(productAliases[i]));
        }
      }
      // No prefix matched, so nothing is parsed and every entry below takes its default.
      dbaddr = "";
    }

    Hashtable<String, String> settings = new Hashtable<String, String>();
    // This check is case-sensitive, unlike the ones above. "JDBC:ApacheCouchDB:User=a" reaches
    // this point but leaves settings empty, so the URL's values are not reported.
    if (url != null && (url.startsWith("jdbc:apachecouchdb:") || url.startsWith("jdbc:cdata:apachecouchdb:"))) {
      try {
        settings = ConfigParser.parse(DriverUtil.resolveConnectionString(dbaddr));
      } catch (Exception ex) {
        throw DriverUtil.toSQLException(ex);
      }
    }
    // Maps a normalized name to an entry carrying the value from the URL. Underscores are kept
    // here, unlike connect, so "Proxy_Server" would not match "proxyserver".
    Hashtable<String, PropertyEntry> dict = new Hashtable<String, PropertyEntry>();
    for (Enumeration en = settings.keys(); en.hasMoreElements(); ) {
      String key = (String)en.nextElement();
      String value = settings.get(key).trim();
      // Keys lose their spaces and are lower-cased, as the lookups below are.
      dict.put(key.replace(" ", "").toLowerCase(), new PropertyEntry(key, value, false, null, null));
    }

    // The list order is the order reported to the caller.
    List<PropertyEntry> list = new ArrayList<PropertyEntry>();
    String name1 = "AuthScheme";
    // Default lookups use only the lower-case key, so a Properties entry stored as "AuthScheme" is
    // not seen and "Basic" is reported instead.
    String def1 = properties.getProperty("authscheme", "Basic").toString();
    String desc1 = "The type of authentication to use when connecting to Apache CouchDB.";
    // Three comma-separated values give a three-element choices array.
    String[] domn1 = "Basic,JWT,None".split(",");
    boolean req1 = false;
    String key1 = name1.toLowerCase();
    PropertyEntry pe1 = null;
    // When the URL carried this property, its entry is reused so the URL value is reported. Name,
    // description, required flag and choices are then overwritten with the fixed ones, while value
    // keeps the URL's text. Otherwise a new entry takes the value from properties or the literal
    // default.
    if (dict.containsKey(key1)) {
      pe1 = dict.get(key1);
      pe1.description = desc1;
      pe1.name = name1;
      pe1.required = req1;
      // A domain with no comma splits into one element and is reported as no choices (null). This
      // is how single-valued or empty domains are handled in every block.
      pe1.choices = (domn1.length == 1) ? null : domn1;
    }
    else {
      pe1 = new PropertyEntry(name1, def1, req1, desc1, (domn1.length == 1) ? null : domn1);
    }
    list.add(pe1);
    String name2 = "URL";
    String def2 = properties.getProperty("url", "").toString();
    String desc2 = "The URL used to connect to the Apache CouchDB.";
    // "".split(",") yields one empty string, so the test above sets choices to null for URL and
    // every other free-text property.
    String[] domn2 = "".split(",");
    boolean req2 = false;
    String key2 = name2.toLowerCase();
    PropertyEntry pe2 = null;
    if (dict.containsKey(key2)) {
      pe2 = dict.get(key2);
      pe2.description = desc2;
      pe2.name = name2;
      pe2.required = req2;
      pe2.choices = (domn2.length == 1) ? null : domn2;
    }
    else {
      pe2 = new PropertyEntry(name2, def2, req2, desc2, (domn2.length == 1) ? null : domn2);
    }
    list.add(pe2);
    String name3 = "User";
    String def3 = properties.getProperty("user", "").toString();
    String desc3 = "Specifies the authenticating user's user ID.";
    String[] domn3 = "".split(",");
    // User and Password, the next entry, are the only two entries reported as required. Every
    // other entry sets this flag to false.
    boolean req3 = true;
    String key3 = name3.toLowerCase();
    PropertyEntry pe3 = null;
    if (dict.containsKey(key3)) {
      pe3 = dict.get(key3);
      pe3.description = desc3;
      pe3.name = name3;
      pe3.required = req3;
      pe3.choices = (domn3.length == 1) ? null : domn3;
    }
    else {
      pe3 = new PropertyEntry(name3, def3, req3, desc3, (domn3.length == 1) ? null : domn3);
    }
    list.add(pe3);
    String name4 = "Password";
    String def4 = properties.getProperty("password", "").toString();
    String desc4 = "Specifies the authenticating user's password.";
    String[] domn4 = "".split(",");
    boolean req4 = true;
    String key4 = name4.toLowerCase();
    PropertyEntry pe4 = null;
    if (dict.containsKey(key4)) {
      pe4 = dict.get(key4);
      pe4.description = desc4;
      pe4.name = name4;
      pe4.required = req4;
      pe4.choices = (domn4.length == 1) ? null : domn4;
    }
    else {
      pe4 = new PropertyEntry(name4, def4, req4, desc4, (domn4.length == 1) ? null : domn4);
    }
    list.add(pe4);
    String name5 = "PublicDatabases";
    String def5 = properties.getProperty("publicdatabases", "").toString();
    String desc5 = "Specify a comma-separated list of public databases to list as tables.";
    String[] domn5 = "".split(",");
    boolean req5 = false;
    String key5 = name5.toLowerCase();
    PropertyEntry pe5 = null;
    if (dict.containsKey(key5)) {
      pe5 = dict.get(key5);
      pe5.description = desc5;
      pe5.name = name5;
      pe5.required = req5;
      pe5.choices = (domn5.length == 1) ? null : domn5;
    }
    else {
      pe5 = new PropertyEntry(name5, def5, req5, desc5, (domn5.length == 1) ? null : domn5);
    }
    list.add(pe5);
    String name6 = "JWTToken";
    // Free-text properties such as this one report an empty string as their value when neither the
    // URL nor properties supply one.
    String def6 = properties.getProperty("jwttoken", "").toString();
    String desc6 = "The JWT to use for authentication.";
    String[] domn6 = "".split(",");
    boolean req6 = false;
    String key6 = name6.toLowerCase();
    PropertyEntry pe6 = null;
    if (dict.containsKey(key6)) {
      pe6 = dict.get(key6);
      pe6.description = desc6;
      pe6.name = name6;
      pe6.required = req6;
      pe6.choices = (domn6.length == 1) ? null : domn6;
    }
    else {
      pe6 = new PropertyEntry(name6, def6, req6, desc6, (domn6.length == 1) ? null : domn6);
    }
    list.add(pe6);
    String name7 = "JWTSubject";
    String def7 = properties.getProperty("jwtsubject", "").toString();
    String desc7 = "The user subject for which the application is requesting delegated access.";
    String[] domn7 = "".split(",");
    boolean req7 = false;
    String key7 = name7.toLowerCase();
    PropertyEntry pe7 = null;
    if (dict.containsKey(key7)) {
      pe7 = dict.get(key7);
      pe7.description = desc7;
      pe7.name = name7;
      pe7.required = req7;
      pe7.choices = (domn7.length == 1) ? null : domn7;
    }
    else {
      pe7 = new PropertyEntry(name7, def7, req7, desc7, (domn7.length == 1) ? null : domn7);
    }
    list.add(pe7);
    String name8 = "JWTIssuer";
    String def8 = properties.getProperty("jwtissuer", "").toString();
    String desc8 = "The issuer of the JWT.";
    String[] domn8 = "".split(",");
    boolean req8 = false;
    String key8 = name8.toLowerCase();
    PropertyEntry pe8 = null;
    if (dict.containsKey(key8)) {
      pe8 = dict.get(key8);
      pe8.description = desc8;
      pe8.name = name8;
      pe8.required = req8;
      pe8.choices = (domn8.length == 1) ? null : domn8;
    }
    else {
      pe8 = new PropertyEntry(name8, def8, req8, desc8, (domn8.length == 1) ? null : domn8);
    }
    list.add(pe8);
    String name9 = "JWTAlgorithm";
    String def9 = properties.getProperty("jwtalgorithm", "RS256").toString();
    String desc9 = "The encryption algorithm used for signing the JWT.";
    // Nine signing algorithms give nine choices, with "RS256" reported when nothing is supplied.
    String[] domn9 = "RS256,RS384,RS512,ES256,ES384,ES512,HS256,HS384,HS512".split(",");
    boolean req9 = false;
    String key9 = name9.toLowerCase();
    PropertyEntry pe9 = null;
    if (dict.containsKey(key9)) {
      pe9 = dict.get(key9);
      pe9.description = desc9;
      pe9.name = name9;
      pe9.required = req9;
      pe9.choices = (domn9.length == 1) ? null : domn9;
    }
    else {
      pe9 = new PropertyEntry(name9, def9, req9, desc9, (domn9.length == 1) ? null : domn9);
    }
    list.add(pe9);
    String name10 = "JWTExpiration";
    // Numeric defaults such as "-1" are passed through as strings. No parsing or range check
    // happens in this method.
    String def10 = properties.getProperty("jwtexpiration", "-1").toString();
    String desc10 = "The amount of time until the JWT expires, in seconds.";
    String[] domn10 = "".split(",");
    boolean req10 = false;
    String key10 = name10.toLowerCase();
    PropertyEntry pe10 = null;
    if (dict.containsKey(key10)) {
      pe10 = dict.get(key10);
      pe10.description = desc10;
      pe10.name = name10;
      pe10.required = req10;
      pe10.choices = (domn10.length == 1) ? null : domn10;
    }
    else {
      pe10 = new PropertyEntry(name10, def10, req10, desc10, (domn10.length == 1) ? null : domn10);
    }
    list.add(pe10);
    String name11 = "JWTKeyType";
    String def11 = properties.getProperty("jwtkeytype", "PEMKEY_FILE").toString();
    String desc11 = "The type of the encryption key used for signing the JWT.";
    // The three key types become choices, and "PEMKEY_FILE" is the reported default.
    String[] domn11 = "PEMKEY_FILE,PEMKEY_BLOB,SYMMETRIC".split(",");
    boolean req11 = false;
    String key11 = name11.toLowerCase();
    PropertyEntry pe11 = null;
    if (dict.containsKey(key11)) {
      pe11 = dict.get(key11);
      pe11.description = desc11;
      pe11.name = name11;
      pe11.required = req11;
      pe11.choices = (domn11.length == 1) ? null : domn11;
    }
    else {
      pe11 = new PropertyEntry(name11, def11, req11, desc11, (domn11.length == 1) ? null : domn11);
    }
    list.add(pe11);
    String name12 = "JWTKey";
    String def12 = properties.getProperty("jwtkey", "").toString();
    String desc12 = "The encryption key for signing the JWT.";
    String[] domn12 = "".split(",");
    boolean req12 = false;
    String key12 = name12.toLowerCase();
    PropertyEntry pe12 = null;
    if (dict.containsKey(key12)) {
      pe12 = dict.get(key12);
      pe12.description = desc12;
      pe12.name = name12;
      pe12.required = req12;
      pe12.choices = (domn12.length == 1) ? null : domn12;
    }
    else {
      pe12 = new PropertyEntry(name12, def12, req12, desc12, (domn12.length == 1) ? null : domn12);
    }
    list.add(pe12);
    String name13 = "JWTHeaders";
    String def13 = properties.getProperty("jwtheaders", "").toString();
    String desc13 = "A collection of extra HTTP headers to include in the JWT header.";
    String[] domn13 = "".split(",");
    boolean req13 = false;
    String key13 = name13.toLowerCase();
    PropertyEntry pe13 = null;
    if (dict.containsKey(key13)) {
      pe13 = dict.get(key13);
      pe13.description = desc13;
      pe13.name = name13;
      pe13.required = req13;
      pe13.choices = (domn13.length == 1) ? null : domn13;
    }
    else {
      pe13 = new PropertyEntry(name13, def13, req13, desc13, (domn13.length == 1) ? null : domn13);
    }
    list.add(pe13);
    String name14 = "JWTClaims";
    String def14 = properties.getProperty("jwtclaims", "").toString();
    String desc14 = "A collection of extra claims to include in the JWT payload.";
    String[] domn14 = "".split(",");
    boolean req14 = false;
    String key14 = name14.toLowerCase();
    PropertyEntry pe14 = null;
    if (dict.containsKey(key14)) {
      pe14 = dict.get(key14);
      pe14.description = desc14;
      pe14.name = name14;
      pe14.required = req14;
      pe14.choices = (domn14.length == 1) ? null : domn14;
    }
    else {
      pe14 = new PropertyEntry(name14, def14, req14, desc14, (domn14.length == 1) ? null : domn14);
    }
    list.add(pe14);
    String name15 = "CredentialsLocation";
    // The %APPDATA% text is reported literally. Nothing in this method expands environment
    // placeholders.
    String def15 = properties.getProperty("credentialslocation", "%APPDATA%\\CData\\ApacheCouchDB Data Provider\\CredentialsFile.txt").toString();
    String desc15 = "The filepath of the settings file containing the JWT. If a settings file does not exist in this location, the provider creates a new settings file when it retrieves a JWT.";
    String[] domn15 = "".split(",");
    boolean req15 = false;
    String key15 = name15.toLowerCase();
    PropertyEntry pe15 = null;
    if (dict.containsKey(key15)) {
      pe15 = dict.get(key15);
      pe15.description = desc15;
      pe15.name = name15;
      pe15.required = req15;
      pe15.choices = (domn15.length == 1) ? null : domn15;
    }
    else {
      pe15 = new PropertyEntry(name15, def15, req15, desc15, (domn15.length == 1) ? null : domn15);
    }
    list.add(pe15);
    String name16 = "SSLServerCert";
    String def16 = properties.getProperty("sslservercert", "").toString();
    String desc16 = "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.";
    String[] domn16 = "".split(",");
    boolean req16 = false;
    String key16 = name16.toLowerCase();
    PropertyEntry pe16 = null;
    if (dict.containsKey(key16)) {
      pe16 = dict.get(key16);
      pe16.description = desc16;
      pe16.name = name16;
      pe16.required = req16;
      pe16.choices = (domn16.length == 1) ? null : domn16;
    }
    else {
      pe16 = new PropertyEntry(name16, def16, req16, desc16, (domn16.length == 1) ? null : domn16);
    }
    list.add(pe16);
    String name17 = "FirewallAutoDetect";
    // Boolean defaults here are plain strings. Their spelling ("False" here, "false" for
    // ListViews) is reported exactly as written.
    String def17 = properties.getProperty("firewallautodetect", "False").toString();
    String desc17 = "TBD.";
    String[] domn17 = "".split(",");
    boolean req17 = false;
    String key17 = name17.toLowerCase();
    PropertyEntry pe17 = null;
    if (dict.containsKey(key17)) {
      pe17 = dict.get(key17);
      pe17.description = desc17;
      pe17.name = name17;
      pe17.required = req17;
      pe17.choices = (domn17.length == 1) ? null : domn17;
    }
    else {
      pe17 = new PropertyEntry(name17, def17, req17, desc17, (domn17.length == 1) ? null : domn17);
    }
    list.add(pe17);
    String name18 = "FirewallType";
    String def18 = properties.getProperty("firewalltype", "NONE").toString();
    String desc18 = "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.";
    // Four tunnel types become choices, with "NONE" as the default value.
    String[] domn18 = "NONE,TUNNEL,SOCKS4,SOCKS5".split(",");
    boolean req18 = false;
    String key18 = name18.toLowerCase();
    PropertyEntry pe18 = null;
    if (dict.containsKey(key18)) {
      pe18 = dict.get(key18);
      pe18.description = desc18;
      pe18.name = name18;
      pe18.required = req18;
      pe18.choices = (domn18.length == 1) ? null : domn18;
    }
    else {
      pe18 = new PropertyEntry(name18, def18, req18, desc18, (domn18.length == 1) ? null : domn18);
    }
    list.add(pe18);
    String name19 = "FirewallServer";
    String def19 = properties.getProperty("firewallserver", "").toString();
    String desc19 = "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.";
    String[] domn19 = "".split(",");
    boolean req19 = false;
    String key19 = name19.toLowerCase();
    PropertyEntry pe19 = null;
    if (dict.containsKey(key19)) {
      pe19 = dict.get(key19);
      pe19.description = desc19;
      pe19.name = name19;
      pe19.required = req19;
      pe19.choices = (domn19.length == 1) ? null : domn19;
    }
    else {
      pe19 = new PropertyEntry(name19, def19, req19, desc19, (domn19.length == 1) ? null : domn19);
    }
    list.add(pe19);
    String name20 = "FirewallPort";
    // Port defaults are strings, "0" here and "80" for ProxyPort.
    String def20 = properties.getProperty("firewallport", "0").toString();
    String desc20 = "Specifies the TCP port to be used for a proxy-based firewall.";
    String[] domn20 = "".split(",");
    boolean req20 = false;
    String key20 = name20.toLowerCase();
    PropertyEntry pe20 = null;
    if (dict.containsKey(key20)) {
      pe20 = dict.get(key20);
      pe20.description = desc20;
      pe20.name = name20;
      pe20.required = req20;
      pe20.choices = (domn20.length == 1) ? null : domn20;
    }
    else {
      pe20 = new PropertyEntry(name20, def20, req20, desc20, (domn20.length == 1) ? null : domn20);
    }
    list.add(pe20);
    String name21 = "FirewallUser";
    String def21 = properties.getProperty("firewalluser", "").toString();
    String desc21 = "Identifies the user ID of the account authenticating to a proxy-based firewall.";
    String[] domn21 = "".split(",");
    boolean req21 = false;
    String key21 = name21.toLowerCase();
    PropertyEntry pe21 = null;
    if (dict.containsKey(key21)) {
      pe21 = dict.get(key21);
      pe21.description = desc21;
      pe21.name = name21;
      pe21.required = req21;
      pe21.choices = (domn21.length == 1) ? null : domn21;
    }
    else {
      pe21 = new PropertyEntry(name21, def21, req21, desc21, (domn21.length == 1) ? null : domn21);
    }
    list.add(pe21);
    String name22 = "FirewallPassword";
    String def22 = properties.getProperty("firewallpassword", "").toString();
    String desc22 = "Specifies the password of the user account authenticating to a proxy-based firewall.";
    String[] domn22 = "".split(",");
    boolean req22 = false;
    String key22 = name22.toLowerCase();
    PropertyEntry pe22 = null;
    if (dict.containsKey(key22)) {
      pe22 = dict.get(key22);
      pe22.description = desc22;
      pe22.name = name22;
      pe22.required = req22;
      pe22.choices = (domn22.length == 1) ? null : domn22;
    }
    else {
      pe22 = new PropertyEntry(name22, def22, req22, desc22, (domn22.length == 1) ? null : domn22);
    }
    list.add(pe22);
    String name23 = "ProxyAutoDetect";
    String def23 = properties.getProperty("proxyautodetect", "False").toString();
    String desc23 = "Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.";
    String[] domn23 = "".split(",");
    boolean req23 = false;
    String key23 = name23.toLowerCase();
    PropertyEntry pe23 = null;
    if (dict.containsKey(key23)) {
      pe23 = dict.get(key23);
      pe23.description = desc23;
      pe23.name = name23;
      pe23.required = req23;
      pe23.choices = (domn23.length == 1) ? null : domn23;
    }
    else {
      pe23 = new PropertyEntry(name23, def23, req23, desc23, (domn23.length == 1) ? null : domn23);
    }
    list.add(pe23);
    String name24 = "ProxyServer";
    String def24 = properties.getProperty("proxyserver", "").toString();
    String desc24 = "Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.";
    String[] domn24 = "".split(",");
    boolean req24 = false;
    String key24 = name24.toLowerCase();
    PropertyEntry pe24 = null;
    if (dict.containsKey(key24)) {
      pe24 = dict.get(key24);
      pe24.description = desc24;
      pe24.name = name24;
      pe24.required = req24;
      pe24.choices = (domn24.length == 1) ? null : domn24;
    }
    else {
      pe24 = new PropertyEntry(name24, def24, req24, desc24, (domn24.length == 1) ? null : domn24);
    }
    list.add(pe24);
    String name25 = "ProxyPort";
    String def25 = properties.getProperty("proxyport", "80").toString();
    String desc25 = "Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.";
    String[] domn25 = "".split(",");
    boolean req25 = false;
    String key25 = name25.toLowerCase();
    PropertyEntry pe25 = null;
    if (dict.containsKey(key25)) {
      pe25 = dict.get(key25);
      pe25.description = desc25;
      pe25.name = name25;
      pe25.required = req25;
      pe25.choices = (domn25.length == 1) ? null : domn25;
    }
    else {
      pe25 = new PropertyEntry(name25, def25, req25, desc25, (domn25.length == 1) ? null : domn25);
    }
    list.add(pe25);
    String name26 = "ProxyAuthScheme";
    String def26 = properties.getProperty("proxyauthscheme", "BASIC").toString();
    String desc26 = "Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.";
    // Five proxy authentication schemes become choices, with "BASIC" as the default.
    String[] domn26 = "BASIC,DIGEST,NONE,NEGOTIATE,NTLM".split(",");
    boolean req26 = false;
    String key26 = name26.toLowerCase();
    PropertyEntry pe26 = null;
    if (dict.containsKey(key26)) {
      pe26 = dict.get(key26);
      pe26.description = desc26;
      pe26.name = name26;
      pe26.required = req26;
      pe26.choices = (domn26.length == 1) ? null : domn26;
    }
    else {
      pe26 = new PropertyEntry(name26, def26, req26, desc26, (domn26.length == 1) ? null : domn26);
    }
    list.add(pe26);
    String name27 = "ProxyUser";
    String def27 = properties.getProperty("proxyuser", "").toString();
    String desc27 = "Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.";
    String[] domn27 = "".split(",");
    boolean req27 = false;
    String key27 = name27.toLowerCase();
    PropertyEntry pe27 = null;
    if (dict.containsKey(key27)) {
      pe27 = dict.get(key27);
      pe27.description = desc27;
      pe27.name = name27;
      pe27.required = req27;
      pe27.choices = (domn27.length == 1) ? null : domn27;
    }
    else {
      pe27 = new PropertyEntry(name27, def27, req27, desc27, (domn27.length == 1) ? null : domn27);
    }
    list.add(pe27);
    String name28 = "ProxyPassword";
    String def28 = properties.getProperty("proxypassword", "").toString();
    String desc28 = "Specifies the password of the user specified in the ProxyUser connection property.";
    String[] domn28 = "".split(",");
    boolean req28 = false;
    String key28 = name28.toLowerCase();
    PropertyEntry pe28 = null;
    if (dict.containsKey(key28)) {
      pe28 = dict.get(key28);
      pe28.description = desc28;
      pe28.name = name28;
      pe28.required = req28;
      pe28.choices = (domn28.length == 1) ? null : domn28;
    }
    else {
      pe28 = new PropertyEntry(name28, def28, req28, desc28, (domn28.length == 1) ? null : domn28);
    }
    list.add(pe28);
    String name29 = "ProxySSLType";
    String def29 = properties.getProperty("proxyssltype", "AUTO").toString();
    String desc29 = "Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.";
    // Four SSL modes become choices, with "AUTO" as the default.
    String[] domn29 = "AUTO,ALWAYS,NEVER,TUNNEL".split(",");
    boolean req29 = false;
    String key29 = name29.toLowerCase();
    PropertyEntry pe29 = null;
    if (dict.containsKey(key29)) {
      pe29 = dict.get(key29);
      pe29.description = desc29;
      pe29.name = name29;
      pe29.required = req29;
      pe29.choices = (domn29.length == 1) ? null : domn29;
    }
    else {
      pe29 = new PropertyEntry(name29, def29, req29, desc29, (domn29.length == 1) ? null : domn29);
    }
    list.add(pe29);
    String name30 = "ProxyExceptions";
    String def30 = properties.getProperty("proxyexceptions", "").toString();
    String desc30 = "Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.";
    String[] domn30 = "".split(",");
    boolean req30 = false;
    String key30 = name30.toLowerCase();
    PropertyEntry pe30 = null;
    if (dict.containsKey(key30)) {
      pe30 = dict.get(key30);
      pe30.description = desc30;
      pe30.name = name30;
      pe30.required = req30;
      pe30.choices = (domn30.length == 1) ? null : domn30;
    }
    else {
      pe30 = new PropertyEntry(name30, def30, req30, desc30, (domn30.length == 1) ? null : domn30);
    }
    list.add(pe30);
    String name31 = "Logfile";
    String def31 = properties.getProperty("logfile", "").toString();
    String desc31 = "Specifies the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.";
    String[] domn31 = "".split(",");
    boolean req31 = false;
    String key31 = name31.toLowerCase();
    PropertyEntry pe31 = null;
    if (dict.containsKey(key31)) {
      pe31 = dict.get(key31);
      pe31.description = desc31;
      pe31.name = name31;
      pe31.required = req31;
      pe31.choices = (domn31.length == 1) ? null : domn31;
    }
    else {
      pe31 = new PropertyEntry(name31, def31, req31, desc31, (domn31.length == 1) ? null : domn31);
    }
    list.add(pe31);
    String name32 = "Verbosity";
    // The description states a range of 1 to 5, but the reported value is whatever the URL or
    // properties supply, with "1" as the fallback.
    String def32 = properties.getProperty("verbosity", "1").toString();
    String desc32 = "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.";
    String[] domn32 = "".split(",");
    boolean req32 = false;
    String key32 = name32.toLowerCase();
    PropertyEntry pe32 = null;
    if (dict.containsKey(key32)) {
      pe32 = dict.get(key32);
      pe32.description = desc32;
      pe32.name = name32;
      pe32.required = req32;
      pe32.choices = (domn32.length == 1) ? null : domn32;
    }
    else {
      pe32 = new PropertyEntry(name32, def32, req32, desc32, (domn32.length == 1) ? null : domn32);
    }
    list.add(pe32);
    String name33 = "LogModules";
    String def33 = properties.getProperty("logmodules", "").toString();
    String desc33 = "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.";
    String[] domn33 = "".split(",");
    boolean req33 = false;
    String key33 = name33.toLowerCase();
    PropertyEntry pe33 = null;
    if (dict.containsKey(key33)) {
      pe33 = dict.get(key33);
      pe33.description = desc33;
      pe33.name = name33;
      pe33.required = req33;
      pe33.choices = (domn33.length == 1) ? null : domn33;
    }
    else {
      pe33 = new PropertyEntry(name33, def33, req33, desc33, (domn33.length == 1) ? null : domn33);
    }
    list.add(pe33);
    String name34 = "MaxLogFileSize";
    // The size is reported as the text "100MB". Any unit handling happens outside this method.
    String def34 = properties.getProperty("maxlogfilesize", "100MB").toString();
    String desc34 = "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.";
    String[] domn34 = "".split(",");
    boolean req34 = false;
    String key34 = name34.toLowerCase();
    PropertyEntry pe34 = null;
    if (dict.containsKey(key34)) {
      pe34 = dict.get(key34);
      pe34.description = desc34;
      pe34.name = name34;
      pe34.required = req34;
      pe34.choices = (domn34.length == 1) ? null : domn34;
    }
    else {
      pe34 = new PropertyEntry(name34, def34, req34, desc34, (domn34.length == 1) ? null : domn34);
    }
    list.add(pe34);
    String name35 = "MaxLogFileCount";
    String def35 = properties.getProperty("maxlogfilecount", "-1").toString();
    String desc35 = "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.";
    String[] domn35 = "".split(",");
    boolean req35 = false;
    String key35 = name35.toLowerCase();
    PropertyEntry pe35 = null;
    if (dict.containsKey(key35)) {
      pe35 = dict.get(key35);
      pe35.description = desc35;
      pe35.name = name35;
      pe35.required = req35;
      pe35.choices = (domn35.length == 1) ? null : domn35;
    }
    else {
      pe35 = new PropertyEntry(name35, def35, req35, desc35, (domn35.length == 1) ? null : domn35);
    }
    list.add(pe35);
    String name36 = "Location";
    // The schema directory default is another literal %APPDATA% path, reported as is.
    String def36 = properties.getProperty("location", "%APPDATA%\\CData\\ApacheCouchDB Data Provider\\Schema").toString();
    String desc36 = "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.";
    String[] domn36 = "".split(",");
    boolean req36 = false;
    String key36 = name36.toLowerCase();
    PropertyEntry pe36 = null;
    if (dict.containsKey(key36)) {
      pe36 = dict.get(key36);
      pe36.description = desc36;
      pe36.name = name36;
      pe36.required = req36;
      pe36.choices = (domn36.length == 1) ? null : domn36;
    }
    else {
      pe36 = new PropertyEntry(name36, def36, req36, desc36, (domn36.length == 1) ? null : domn36);
    }
    list.add(pe36);
    String name37 = "BrowsableSchemas";
    String def37 = properties.getProperty("browsableschemas", "").toString();
    String desc37 = "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .";
    String[] domn37 = "".split(",");
    boolean req37 = false;
    String key37 = name37.toLowerCase();
    PropertyEntry pe37 = null;
    if (dict.containsKey(key37)) {
      pe37 = dict.get(key37);
      pe37.description = desc37;
      pe37.name = name37;
      pe37.required = req37;
      pe37.choices = (domn37.length == 1) ? null : domn37;
    }
    else {
      pe37 = new PropertyEntry(name37, def37, req37, desc37, (domn37.length == 1) ? null : domn37);
    }
    list.add(pe37);
    String name38 = "Tables";
    String def38 = properties.getProperty("tables", "").toString();
    String desc38 = "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .";
    String[] domn38 = "".split(",");
    boolean req38 = false;
    String key38 = name38.toLowerCase();
    PropertyEntry pe38 = null;
    if (dict.containsKey(key38)) {
      pe38 = dict.get(key38);
      pe38.description = desc38;
      pe38.name = name38;
      pe38.required = req38;
      pe38.choices = (domn38.length == 1) ? null : domn38;
    }
    else {
      pe38 = new PropertyEntry(name38, def38, req38, desc38, (domn38.length == 1) ? null : domn38);
    }
    list.add(pe38);
    String name39 = "Views";
    String def39 = properties.getProperty("views", "").toString();
    String desc39 = "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .";
    String[] domn39 = "".split(",");
    boolean req39 = false;
    String key39 = name39.toLowerCase();
    PropertyEntry pe39 = null;
    if (dict.containsKey(key39)) {
      pe39 = dict.get(key39);
      pe39.description = desc39;
      pe39.name = name39;
      pe39.required = req39;
      pe39.choices = (domn39.length == 1) ? null : domn39;
    }
    else {
      pe39 = new PropertyEntry(name39, def39, req39, desc39, (domn39.length == 1) ? null : domn39);
    }
    list.add(pe39);
    String name40 = "ListViews";
    // Lower-case "false" here, where most boolean defaults are spelled "False". The text is
    // reported exactly.
    String def40 = properties.getProperty("listviews", "false").toString();
    String desc40 = "Whether to list views from Apache CouchDB or not.";
    String[] domn40 = "".split(",");
    boolean req40 = false;
    String key40 = name40.toLowerCase();
    PropertyEntry pe40 = null;
    if (dict.containsKey(key40)) {
      pe40 = dict.get(key40);
      pe40.description = desc40;
      pe40.name = name40;
      pe40.required = req40;
      pe40.choices = (domn40.length == 1) ? null : domn40;
    }
    else {
      pe40 = new PropertyEntry(name40, def40, req40, desc40, (domn40.length == 1) ? null : domn40);
    }
    list.add(pe40);
    String name41 = "AutoCache";
    String def41 = properties.getProperty("autocache", "False").toString();
    String desc41 = "Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.";
    String[] domn41 = "".split(",");
    boolean req41 = false;
    String key41 = name41.toLowerCase();
    PropertyEntry pe41 = null;
    if (dict.containsKey(key41)) {
      pe41 = dict.get(key41);
      pe41.description = desc41;
      pe41.name = name41;
      pe41.required = req41;
      pe41.choices = (domn41.length == 1) ? null : domn41;
    }
    else {
      pe41 = new PropertyEntry(name41, def41, req41, desc41, (domn41.length == 1) ? null : domn41);
    }
    list.add(pe41);
    String name42 = "CacheDriver";
    String def42 = properties.getProperty("cachedriver", "").toString();
    String desc42 = "The driver class of a JDBC driver. The specified driver is used to connect to the target database for all caching operations.";
    String[] domn42 = "".split(",");
    boolean req42 = false;
    String key42 = name42.toLowerCase();
    PropertyEntry pe42 = null;
    if (dict.containsKey(key42)) {
      pe42 = dict.get(key42);
      pe42.description = desc42;
      pe42.name = name42;
      pe42.required = req42;
      pe42.choices = (domn42.length == 1) ? null : domn42;
    }
    else {
      pe42 = new PropertyEntry(name42, def42, req42, desc42, (domn42.length == 1) ? null : domn42);
    }
    list.add(pe42);
    String name43 = "CacheConnection";
    String def43 = properties.getProperty("cacheconnection", "").toString();
    String desc43 = "Specifies the connection string for the specified cache database.";
    String[] domn43 = "".split(",");
    boolean req43 = false;
    String key43 = name43.toLowerCase();
    PropertyEntry pe43 = null;
    if (dict.containsKey(key43)) {
      pe43 = dict.get(key43);
      pe43.description = desc43;
      pe43.name = name43;
      pe43.required = req43;
      pe43.choices = (domn43.length == 1) ? null : domn43;
    }
    else {
      pe43 = new PropertyEntry(name43, def43, req43, desc43, (domn43.length == 1) ? null : domn43);
    }
    list.add(pe43);
    String name44 = "CacheLocation";
    String def44 = properties.getProperty("cachelocation", "%APPDATA%\\CData\\ApacheCouchDB Data Provider").toString();
    String desc44 = "Specifies the path to the cache when caching to a file.";
    String[] domn44 = "".split(",");
    boolean req44 = false;
    String key44 = name44.toLowerCase();
    PropertyEntry pe44 = null;
    if (dict.containsKey(key44)) {
      pe44 = dict.get(key44);
      pe44.description = desc44;
      pe44.name = name44;
      pe44.required = req44;
      pe44.choices = (domn44.length == 1) ? null : domn44;
    }
    else {
      pe44 = new PropertyEntry(name44, def44, req44, desc44, (domn44.length == 1) ? null : domn44);
    }
    list.add(pe44);
    String name45 = "CacheTolerance";
    // The tolerance default "600" is a string of seconds, per the description, and is not
    // converted here.
    String def45 = properties.getProperty("cachetolerance", "600").toString();
    String desc45 = "Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.";
    String[] domn45 = "".split(",");
    boolean req45 = false;
    String key45 = name45.toLowerCase();
    PropertyEntry pe45 = null;
    if (dict.containsKey(key45)) {
      pe45 = dict.get(key45);
      pe45.description = desc45;
      pe45.name = name45;
      pe45.required = req45;
      pe45.choices = (domn45.length == 1) ? null : domn45;
    }
    else {
      pe45 = new PropertyEntry(name45, def45, req45, desc45, (domn45.length == 1) ? null : domn45);
    }
    list.add(pe45);
    String name46 = "Offline";
    String def46 = properties.getProperty("offline", "False").toString();
    String desc46 = "Gets the data from the specified cache database instead of live Apache CouchDB data.";
    String[] domn46 = "".split(",");
    boolean req46 = false;
    String key46 = name46.toLowerCase();
    PropertyEntry pe46 = null;
    if (dict.containsKey(key46)) {
      pe46 = dict.get(key46);
      pe46.description = desc46;
      pe46.name = name46;
      pe46.required = req46;
      pe46.choices = (domn46.length == 1) ? null : domn46;
    }
    else {
      pe46 = new PropertyEntry(name46, def46, req46, desc46, (domn46.length == 1) ? null : domn46);
    }
    list.add(pe46);
    String name47 = "CacheMetadata";
    String def47 = properties.getProperty("cachemetadata", "False").toString();
    String desc47 = "Determines whether the provider caches table metadata to a file-based cache database.";
    String[] domn47 = "".split(",");
    boolean req47 = false;
    String key47 = name47.toLowerCase();
    PropertyEntry pe47 = null;
    if (dict.containsKey(key47)) {
      pe47 = dict.get(key47);
      pe47.description = desc47;
      pe47.name = name47;
      pe47.required = req47;
      pe47.choices = (domn47.length == 1) ? null : domn47;
    }
    else {
      pe47 = new PropertyEntry(name47, def47, req47, desc47, (domn47.length == 1) ? null : domn47);
    }
    list.add(pe47);
    String name48 = "ConnectionLifeTime";
    String def48 = properties.getProperty("connectionlifetime", "0").toString();
    String desc48 = "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.";
    String[] domn48 = "".split(",");
    boolean req48 = false;
    String key48 = name48.toLowerCase();
    PropertyEntry pe48 = null;
    if (dict.containsKey(key48)) {
      pe48 = dict.get(key48);
      pe48.description = desc48;
      pe48.name = name48;
      pe48.required = req48;
      pe48.choices = (domn48.length == 1) ? null : domn48;
    }
    else {
      pe48 = new PropertyEntry(name48, def48, req48, desc48, (domn48.length == 1) ? null : domn48);
    }
    list.add(pe48);
    String name49 = "ConnectOnOpen";
    String def49 = properties.getProperty("connectonopen", "False").toString();
    String desc49 = "Specifies whether the provider establishes a connection to Apache CouchDB immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.";
    String[] domn49 = "".split(",");
    boolean req49 = false;
    String key49 = name49.toLowerCase();
    PropertyEntry pe49 = null;
    if (dict.containsKey(key49)) {
      pe49 = dict.get(key49);
      pe49.description = desc49;
      pe49.name = name49;
      pe49.required = req49;
      pe49.choices = (domn49.length == 1) ? null : domn49;
    }
    else {
      pe49 = new PropertyEntry(name49, def49, req49, desc49, (domn49.length == 1) ? null : domn49);
    }
    list.add(pe49);
    String name50 = "FlattenArrays";
    // Reports an empty value when unset, so no number of array elements is implied by default.
    String def50 = properties.getProperty("flattenarrays", "").toString();
    String desc50 = "Set FlattenArrays to the number of array elements to flatten into columns. Otherwise, arrays are returned as JSON strings.";
    String[] domn50 = "".split(",");
    boolean req50 = false;
    String key50 = name50.toLowerCase();
    PropertyEntry pe50 = null;
    if (dict.containsKey(key50)) {
      pe50 = dict.get(key50);
      pe50.description = desc50;
      pe50.name = name50;
      pe50.required = req50;
      pe50.choices = (domn50.length == 1) ? null : domn50;
    }
    else {
      pe50 = new PropertyEntry(name50, def50, req50, desc50, (domn50.length == 1) ? null : domn50);
    }
    list.add(pe50);
    String name51 = "FlattenObjects";
    // One of the few boolean entries whose reported default is "true".
    String def51 = properties.getProperty("flattenobjects", "true").toString();
    String desc51 = "Set FlattenObjects to true to flatten object properties into columns of their own. Otherwise, embedded objects as raw JSON strings.";
    String[] domn51 = "".split(",");
    boolean req51 = false;
    String key51 = name51.toLowerCase();
    PropertyEntry pe51 = null;
    if (dict.containsKey(key51)) {
      pe51 = dict.get(key51);
      pe51.description = desc51;
      pe51.name = name51;
      pe51.required = req51;
      pe51.choices = (domn51.length == 1) ? null : domn51;
    }
    else {
      pe51 = new PropertyEntry(name51, def51, req51, desc51, (domn51.length == 1) ? null : domn51);
    }
    list.add(pe51);
    String name52 = "FlexibleSchema";
    String def52 = properties.getProperty("flexibleschema", "true").toString();
    String desc52 = "Set FlexibleSchema to true to scan for additional metadata on the query result set. Otherwise, the metadata will remain the same.";
    String[] domn52 = "".split(",");
    boolean req52 = false;
    String key52 = name52.toLowerCase();
    PropertyEntry pe52 = null;
    if (dict.containsKey(key52)) {
      pe52 = dict.get(key52);
      pe52.description = desc52;
      pe52.name = name52;
      pe52.required = req52;
      pe52.choices = (domn52.length == 1) ? null : domn52;
    }
    else {
      pe52 = new PropertyEntry(name52, def52, req52, desc52, (domn52.length == 1) ? null : domn52);
    }
    list.add(pe52);
    String name53 = "MaxRows";
    // "-1" is reported as the default row limit when neither source supplies one.
    String def53 = properties.getProperty("maxrows", "-1").toString();
    String desc53 = "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.";
    String[] domn53 = "".split(",");
    boolean req53 = false;
    String key53 = name53.toLowerCase();
    PropertyEntry pe53 = null;
    if (dict.containsKey(key53)) {
      pe53 = dict.get(key53);
      pe53.description = desc53;
      pe53.name = name53;
      pe53.required = req53;
      pe53.choices = (domn53.length == 1) ? null : domn53;
    }
    else {
      pe53 = new PropertyEntry(name53, def53, req53, desc53, (domn53.length == 1) ? null : domn53);
    }
    list.add(pe53);
    String name54 = "Other";
    String def54 = properties.getProperty("other", "").toString();
    String desc54 = "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.";
    String[] domn54 = "".split(",");
    boolean req54 = false;
    String key54 = name54.toLowerCase();
    PropertyEntry pe54 = null;
    if (dict.containsKey(key54)) {
      pe54 = dict.get(key54);
      pe54.description = desc54;
      pe54.name = name54;
      pe54.required = req54;
      pe54.choices = (domn54.length == 1) ? null : domn54;
    }
    else {
      pe54 = new PropertyEntry(name54, def54, req54, desc54, (domn54.length == 1) ? null : domn54);
    }
    list.add(pe54);
    // The reported name is "Pagesize" as spelled here. Only its lower-cased form, "pagesize", is
    // used for lookups, so matching is unaffected by the spelling.
    String name55 = "Pagesize";
    String def55 = properties.getProperty("pagesize", "1000").toString();
    String desc55 = "Specifies the maximum number of records per page the provider returns when requesting data from Apache CouchDB.";
    String[] domn55 = "".split(",");
    boolean req55 = false;
    String key55 = name55.toLowerCase();
    PropertyEntry pe55 = null;
    if (dict.containsKey(key55)) {
      pe55 = dict.get(key55);
      pe55.description = desc55;
      pe55.name = name55;
      pe55.required = req55;
      pe55.choices = (domn55.length == 1) ? null : domn55;
    }
    else {
      pe55 = new PropertyEntry(name55, def55, req55, desc55, (domn55.length == 1) ? null : domn55);
    }
    list.add(pe55);
    String name56 = "PoolIdleTimeout";
    // The four pool entries that follow (idle timeout 60, max size 100, min size 1, wait time 60)
    // all report string defaults.
    String def56 = properties.getProperty("poolidletimeout", "60").toString();
    String desc56 = "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.";
    String[] domn56 = "".split(",");
    boolean req56 = false;
    String key56 = name56.toLowerCase();
    PropertyEntry pe56 = null;
    if (dict.containsKey(key56)) {
      pe56 = dict.get(key56);
      pe56.description = desc56;
      pe56.name = name56;
      pe56.required = req56;
      pe56.choices = (domn56.length == 1) ? null : domn56;
    }
    else {
      pe56 = new PropertyEntry(name56, def56, req56, desc56, (domn56.length == 1) ? null : domn56);
    }
    list.add(pe56);
    String name57 = "PoolMaxSize";
    String def57 = properties.getProperty("poolmaxsize", "100").toString();
    String desc57 = "Specifies the maximum number of connections allowed in the connection pool.";
    String[] domn57 = "".split(",");
    boolean req57 = false;
    String key57 = name57.toLowerCase();
    PropertyEntry pe57 = null;
    if (dict.containsKey(key57)) {
      pe57 = dict.get(key57);
      pe57.description = desc57;
      pe57.name = name57;
      pe57.required = req57;
      pe57.choices = (domn57.length == 1) ? null : domn57;
    }
    else {
      pe57 = new PropertyEntry(name57, def57, req57, desc57, (domn57.length == 1) ? null : domn57);
    }
    list.add(pe57);
    String name58 = "PoolMinSize";
    String def58 = properties.getProperty("poolminsize", "1").toString();
    String desc58 = "Specifies the minimum number of connections to be maintained in the connection pool at all times.";
    String[] domn58 = "".split(",");
    boolean req58 = false;
    String key58 = name58.toLowerCase();
    PropertyEntry pe58 = null;
    if (dict.containsKey(key58)) {
      pe58 = dict.get(key58);
      pe58.description = desc58;
      pe58.name = name58;
      pe58.required = req58;
      pe58.choices = (domn58.length == 1) ? null : domn58;
    }
    else {
      pe58 = new PropertyEntry(name58, def58, req58, desc58, (domn58.length == 1) ? null : domn58);
    }
    list.add(pe58);
    String name59 = "PoolWaitTime";
    String def59 = properties.getProperty("poolwaittime", "60").toString();
    String desc59 = "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.";
    String[] domn59 = "".split(",");
    boolean req59 = false;
    String key59 = name59.toLowerCase();
    PropertyEntry pe59 = null;
    if (dict.containsKey(key59)) {
      pe59 = dict.get(key59);
      pe59.description = desc59;
      pe59.name = name59;
      pe59.required = req59;
      pe59.choices = (domn59.length == 1) ? null : domn59;
    }
    else {
      pe59 = new PropertyEntry(name59, def59, req59, desc59, (domn59.length == 1) ? null : domn59);
    }
    list.add(pe59);
    String name60 = "PseudoColumns";
    String def60 = properties.getProperty("pseudocolumns", "").toString();
    String desc60 = "Specifies the pseudocolumns to expose as table columns, expressed as a string in the format 'TableName=ColumnName;TableName=ColumnName'.";
    String[] domn60 = "".split(",");
    boolean req60 = false;
    String key60 = name60.toLowerCase();
    PropertyEntry pe60 = null;
    if (dict.containsKey(key60)) {
      pe60 = dict.get(key60);
      pe60.description = desc60;
      pe60.name = name60;
      pe60.required = req60;
      pe60.choices = (domn60.length == 1) ? null : domn60;
    }
    else {
      pe60 = new PropertyEntry(name60, def60, req60, desc60, (domn60.length == 1) ? null : domn60);
    }
    list.add(pe60);
    // Reported with the spelling "Readonly". The lookup key is "readonly", the same key connect
    // accepts.
    String name61 = "Readonly";
    String def61 = properties.getProperty("readonly", "false").toString();
    String desc61 = "Toggles read-only access to Apache CouchDB from the provider.";
    String[] domn61 = "".split(",");
    boolean req61 = false;
    String key61 = name61.toLowerCase();
    PropertyEntry pe61 = null;
    if (dict.containsKey(key61)) {
      pe61 = dict.get(key61);
      pe61.description = desc61;
      pe61.name = name61;
      pe61.required = req61;
      pe61.choices = (domn61.length == 1) ? null : domn61;
    }
    else {
      pe61 = new PropertyEntry(name61, def61, req61, desc61, (domn61.length == 1) ? null : domn61);
    }
    list.add(pe61);
    String name62 = "RowScanDepth";
    String def62 = properties.getProperty("rowscandepth", "50").toString();
    String desc62 = "The maximum number of rows to scan to look for the columns available in a table.";
    String[] domn62 = "".split(",");
    boolean req62 = false;
    String key62 = name62.toLowerCase();
    PropertyEntry pe62 = null;
    if (dict.containsKey(key62)) {
      pe62 = dict.get(key62);
      pe62.description = desc62;
      pe62.name = name62;
      pe62.required = req62;
      pe62.choices = (domn62.length == 1) ? null : domn62;
    }
    else {
      pe62 = new PropertyEntry(name62, def62, req62, desc62, (domn62.length == 1) ? null : domn62);
    }
    list.add(pe62);
    String name63 = "RTK";
    // Reports the rtk given in the URL or properties only. The static runtimeKey that connect
    // falls back on is not consulted here.
    String def63 = properties.getProperty("rtk", "").toString();
    String desc63 = "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.";
    String[] domn63 = "".split(",");
    boolean req63 = false;
    String key63 = name63.toLowerCase();
    PropertyEntry pe63 = null;
    if (dict.containsKey(key63)) {
      pe63 = dict.get(key63);
      pe63.description = desc63;
      pe63.name = name63;
      pe63.required = req63;
      pe63.choices = (domn63.length == 1) ? null : domn63;
    }
    else {
      pe63 = new PropertyEntry(name63, def63, req63, desc63, (domn63.length == 1) ? null : domn63);
    }
    list.add(pe63);
    String name64 = "SeparatorCharacter";
    // The hierarchy separator defaults to a single dot.
    String def64 = properties.getProperty("separatorcharacter", ".").toString();
    String desc64 = "The character or characters used to denote hierarchy.";
    String[] domn64 = "".split(",");
    boolean req64 = false;
    String key64 = name64.toLowerCase();
    PropertyEntry pe64 = null;
    if (dict.containsKey(key64)) {
      pe64 = dict.get(key64);
      pe64.description = desc64;
      pe64.name = name64;
      pe64.required = req64;
      pe64.choices = (domn64.length == 1) ? null : domn64;
    }
    else {
      pe64 = new PropertyEntry(name64, def64, req64, desc64, (domn64.length == 1) ? null : domn64);
    }
    list.add(pe64);
    String name65 = "Timeout";
    String def65 = properties.getProperty("timeout", "60").toString();
    String desc65 = "Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.";
    String[] domn65 = "".split(",");
    boolean req65 = false;
    String key65 = name65.toLowerCase();
    PropertyEntry pe65 = null;
    if (dict.containsKey(key65)) {
      pe65 = dict.get(key65);
      pe65.description = desc65;
      pe65.name = name65;
      pe65.required = req65;
      pe65.choices = (domn65.length == 1) ? null : domn65;
    }
    else {
      pe65 = new PropertyEntry(name65, def65, req65, desc65, (domn65.length == 1) ? null : domn65);
    }
    list.add(pe65);
    String name66 = "TypeDetectionScheme";
    // "RowScan" is reported as the default, but with an empty domain no choices are offered.
    String def66 = properties.getProperty("typedetectionscheme", "RowScan").toString();
    String desc66 = "Determines how the provider will scan the data to determine the fields and data types in each document collection.";
    String[] domn66 = "".split(",");
    boolean req66 = false;
    String key66 = name66.toLowerCase();
    PropertyEntry pe66 = null;
    if (dict.containsKey(key66)) {
      pe66 = dict.get(key66);
      pe66.description = desc66;
      pe66.name = name66;
      pe66.required = req66;
      pe66.choices = (domn66.length == 1) ? null : domn66;
    }
    else {
      pe66 = new PropertyEntry(name66, def66, req66, desc66, (domn66.length == 1) ? null : domn66);
    }
    list.add(pe66);
    String name67 = "UseConnectionPooling";
    String def67 = properties.getProperty("useconnectionpooling", "False").toString();
    String desc67 = "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.";
    String[] domn67 = "".split(",");
    boolean req67 = false;
    String key67 = name67.toLowerCase();
    PropertyEntry pe67 = null;
    if (dict.containsKey(key67)) {
      pe67 = dict.get(key67);
      pe67.description = desc67;
      pe67.name = name67;
      pe67.required = req67;
      pe67.choices = (domn67.length == 1) ? null : domn67;
    }
    else {
      pe67 = new PropertyEntry(name67, def67, req67, desc67, (domn67.length == 1) ? null : domn67);
    }
    list.add(pe67);
    String name68 = "UserDefinedViews";
    String def68 = properties.getProperty("userdefinedviews", "").toString();
    String desc68 = "Specifies a filepath to a JSON configuration file that defines custom views. The provider automatically detects and uses the views specified in this file.";
    String[] domn68 = "".split(",");
    boolean req68 = false;
    String key68 = name68.toLowerCase();
    PropertyEntry pe68 = null;
    if (dict.containsKey(key68)) {
      pe68 = dict.get(key68);
      pe68.description = desc68;
      pe68.name = name68;
      pe68.required = req68;
      pe68.choices = (domn68.length == 1) ? null : domn68;
    }
    else {
      pe68 = new PropertyEntry(name68, def68, req68, desc68, (domn68.length == 1) ? null : domn68);
    }
    // The last entry is added here. The list now holds all 68 entries in insertion order.
    list.add(pe68);

    List<DriverPropertyInfo> dpis = new ArrayList<DriverPropertyInfo>();
    // Each PropertyEntry is turned into a DriverPropertyInfo with its value, required flag,
    // description and choices carried over unchanged.
    for (int i = 0; i < list.size(); i++) {
      PropertyEntry pe = list.get(i);
      String keyName = pe.name;
      // User and Password names are reported with a trailing space.
      if (keyName.equalsIgnoreCase("user")) {
        keyName = keyName + " ";
      } else if (keyName.equalsIgnoreCase("password")) {
        keyName = keyName + " ";
      }

      dpis.add(createPropertyInfo(keyName, pe.value, pe.required, pe.description, pe.choices));
    }
    // Passing a zero-length array lets toArray allocate one of the exact size.
    return dpis.toArray(new DriverPropertyInfo[0]);
  }

  /**
   * Reads every remaining row from the iterator, so the iterator is exhausted afterwards. Field 0
   * is the name, 3 the value, 4 a comma-separated choice list, 5 the description and 6 the
   * required flag.
   */
  private DriverPropertyInfo[] getPropertyInfoFromDefinitions(PropertyDefinitionIterator pri) {
    List<DriverPropertyInfo> dpi = new ArrayList<DriverPropertyInfo>();
    while (pri.next()) {
      // A choice string with a comma is split, so "A,B" gives {"A","B"}. A string with no comma,
      // such as "A" or "", gives null.
      String choiceStr = pri.getField(4);
      // Only a field 6 equal to "true" (in any case) marks the property required. Any other text
      // reads as not required.
      dpi.add(createPropertyInfo(pri.getField(0), pri.getField(3), pri.getField(6).equalsIgnoreCase("true"), pri.getField(5),
          choiceStr.indexOf(",") > -1 ? choiceStr.split(",") : null));
    }
    return dpi.toArray(new DriverPropertyInfo[dpi.size()]);
  }

  /**
   * Copies one property from info into props under propNameLC. A value the caller gave wins over
   * defaultVal, and with neither present nothing is stored. Keys are always the lower-cased form,
   * whatever case propName has.
   */
  private static void addPropertyValue(Hashtable<String, Object> props, String propName, Properties info, String propNameLC, String defaultVal) {
    Object val = info.get(propNameLC);

    // CustomizedLog gets special treatment. It is copied as the same object and only when present,
    // and it never takes a default, not even a non-null one.
    if (SettingsUtil.equalsIgnoreCase("CustomizedLog", propNameLC)) {
      if (info.containsKey(propNameLC)) {
        props.put(propNameLC, val);
      }
      return;
    }

    // An InputStream is stored as the object itself, since turning it into a string would lose the
    // stream.
    if (val instanceof InputStream) {
      props.put(propNameLC, val);
    }
    else {
      // Properties extends Hashtable, which holds no null values, so a key that is present always
      // has a non-null value to call toString on.
      if (info.containsKey(propNameLC)) {
        props.put(propNameLC, val.toString());
      }
      else if (defaultVal != null) {
        props.put(propNameLC, defaultVal);
      }
    }
  }

  /**
   * Unlike addPropertyValue, this method has no default and no presence check. The caller passes
   * the value just stored in modProps. Streams are kept as objects, and everything else is stored
   * as its string form.
   */
  private static void putPropertyValue(Hashtable<String, Object> props, String propName, Object val) {
    if (val instanceof InputStream) {
      props.put(propName, val);
    }
    else {
      props.put(propName, val.toString());
    }
  }

  /**
   * The value is set after construction, so a null value stays null instead of becoming a string.
   */
  private DriverPropertyInfo createPropertyInfo(String key, String value, boolean required, String description, String[] choices) {
    DriverPropertyInfo dpi = new DriverPropertyInfo(key, null);
    dpi.value = (value != null) ? value.toString() : null;
    dpi.required = required;
    dpi.description = description;
    dpi.choices = choices;
    return dpi;
  }

  /**
   * Always reports that the driver is not JDBC-compliant.
   */
  public boolean jdbcCompliant() {
    return false;
  }

  /**
   * Always throws, so callers asking for a parent logger must handle
   * SQLFeatureNotSupportedException.
   */
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("Not supported yet.");
  }

  /**
   * Mutable holder for one getPropertyInfo row. It is an inner, non-static class, so each instance
   * keeps a reference to its driver. Its public fields are overwritten in place when an entry
   * built from URL settings is reused for a known property.
   */
  class PropertyEntry {
    public String name;
    /**
     * The only field left untouched when a URL entry is reused, which is how the URL's value
     * survives into the report.
     */
    public String value;
    public boolean required;
    public String description;
    public String[] choices;

    public PropertyEntry(final String name, final String value, final boolean required, final String description, final String[] choices) {
      this.name = name;
      this.value = value;
      this.required = required;
      this.description = description;
      this.choices = choices;
    }
  }
}
