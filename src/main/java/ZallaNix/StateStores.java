package ZallaNix;

/**
 * Finds the state store of a context.
 */
public class StateStores {
  public static StateStore forContext(OperationContext context) {
    // The service named StateStore must be a StateStore, or the cast throws.
    return (StateStore) context.getService("StateStore");
  }
}
