package ZallaNix;

/**
 * Defines an interface to write data, support chunked writes, and so forth.
 */
public interface ResponseWriter extends ResultListener {
  /**
   * Writers that receive result events and also emit keyed, indexed, named, byte and chunked
   * output.
   */
  void writeKeyed(int key, String value);
  void writeIndexed(int index, String value);
  void writeNamed(int index, String name);
  void writeBytes(byte[] value);
  void writeChunk(byte[] chunk);
}
