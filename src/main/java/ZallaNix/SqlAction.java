package ZallaNix;

/**
 * Something a DDL statement does, which a dialect writes as SQL text.
 */
public abstract class SqlAction {
}
