package ZallaNix;

/**
 * Receiver for log output in three forms: by id, by type and level, and by numeric code.
 */
public interface LogSink {

    /**
     * @param id   the message id
     * @param text the message text
     */
    void logMessage(String id, String text);

    /**
     * @param type    the entry type
     * @param message the descriptive text
     * @param level   the level of the entry
     */
    void logEntry(String type, String message, int level);

    /**
     * @param code    the code of the entry
     * @param message the descriptive text
     */
    void logCode(int code, String message);
}
