package ZallaNix;

/**
 * Writes or reads byte arrays, each after its length.
 */
public class ByteStream extends DataBuffer {
  public ByteStream() {
  }

  public ByteStream(byte[] data) {
    super(data);
  }

  /**
   * @param data the bytes, or null for none
   */
  public void writeBytes(byte[] data) {
    // Null is written with length 0, so it reads back as an empty array, not null.
    byte[] bytes = data == null ? new byte[0] : data;
    writeInt(bytes.length);
    write(bytes);
  }

  public byte[] readBytes() {
    return read(readInt());
  }
}
