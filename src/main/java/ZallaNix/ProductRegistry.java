package ZallaNix;

/**
 * Names this driver answers to and the property tables that go with them.
 */
public class ProductRegistry {
  /**
   * The product's own name first, then the aliases that may stand before a URL as "alias:jdbc:...".
   */
  public static final String[] aliases = new String[] { "apachecouchdb", "couchdb" };

  /**
   * @param product "jdbc" or one of the aliases, in any case
   * @return a new iterator over the product's property table, or null for an unknown product
   */
  public static PropertyDefinitionIterator getPropertyDefinitions(String product) {
    // Accepts "jdbc" or either alias; any other name gives null, not an error.
    if (!"jdbc".equalsIgnoreCase(product) && !SettingsUtil.contains(aliases, product, true)) {
      return null;
    }
    // Each call makes a new iterator, because an iterator cannot be rewound once walked.
    return new PropertyDefinitionIterator(CouchDbConnectionProperties.INSTANCE);
  }
}
