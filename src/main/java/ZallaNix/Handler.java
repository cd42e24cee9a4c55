package ZallaNix;

/**
 * Something that handles documents.
 */
public interface Handler {
}
