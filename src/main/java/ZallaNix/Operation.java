package ZallaNix;

/**
 * Something the engine runs in a context.
 */
public interface Operation {
  /**
   * Runs against the given context; any failure is thrown as EngineException.
   */
  void execute(OperationContext context) throws EngineException;

  /**
   * @return the operation's name, or null for one that has none
   */
  String getName();
}
