package ZallaNix;

/**
 * Receives what the property checks report.
 */
public interface ValidationLog extends LogSink {
}
