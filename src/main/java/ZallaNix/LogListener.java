package ZallaNix;

/**
 * Receives each statement that DebugLog logs.
 */
public interface LogListener {
  void log(String statement, Object[] args);
}
