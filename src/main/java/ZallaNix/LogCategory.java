package ZallaNix;

/**
 * What a log line is about.
 */
public enum LogCategory {
  QUERY
}
