/*
 * Encodes integers into a growing byte stream, and decodes them from a fixed byte array with a
 * read position. The two directions keep separate state, so a buffer built without bytes serves
 * for writing and one built with bytes serves for reading. A value out of range or input that runs
 * short raises a DriverException.
 */
package ZallaNix;

import java.io.ByteArrayOutputStream;

/**
 * Writes and reads QUIC variable-length integers: the top two bits of the first byte give the
 * length (1, 2, 4 or 8 bytes), the rest the value, most significant byte first.
 */
public class VarIntBuffer {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final byte[] in;
  private int position;

  public VarIntBuffer() {
    this.in = new byte[0];
  }

  public VarIntBuffer(byte[] in) {
    this.in = in;
  }

  /**
   * @param value 0 to 2^62-1
   */
  public void writeVarInt(long value) {
    if (value < 0 || value >= 1L << 62) {
      throw new DriverException("Http3", "A variable-length integer holds 0 to 2^62-1, not " + value + ".");
    }
    // Picks the smallest length that fits: 300 is at least 64 and below 16384, so it takes 2
    // bytes.
    int length = value < 1 << 6 ? 1 : value < 1 << 14 ? 2 : value < 1L << 30 ? 4 : 8;
    long prefix = length == 1 ? 0 : length == 2 ? 1 : length == 4 ? 2 : 3;
    // The prefix fills the top two bits of that length. For 300 with prefix 1 this gives 0x412C,
    // written as 0x41 then 0x2C.
    long encoded = value | prefix << (length * 8 - 2);
    for (int i = length - 1; i >= 0; i--) {
      out.write((int) (encoded >>> (i * 8)));
    }
  }

  public void writeBytes(byte[] bytes) {
    out.write(bytes, 0, bytes.length);
  }

  public byte[] toByteArray() {
    return out.toByteArray();
  }

  public long readVarInt() {
    if (position >= in.length) {
      throw new DriverException("Http3", "The frame ended inside a variable-length integer.");
    }
    // The top two bits give the length as 1 shifted by them: for 0x41 that is 1 << 1, or 2 bytes.
    int length = 1 << ((in[position] & 0xff) >>> 6);
    if (position + length > in.length) {
      throw new DriverException("Http3", "The frame ended inside a variable-length integer.");
    }
    // The first byte's low six bits start the value, and each later byte is shifted in: 0x41 then
    // 0x2C gives 1, then 300.
    long value = in[position] & 0x3f;
    for (int i = 1; i < length; i++) {
      value = value << 8 | (in[position + i] & 0xff);
    }
    position += length;
    return value;
  }

  /**
   * @return the next count bytes
   */
  public byte[] readBytes(int count) {
    if (position + count > in.length) {
      throw new DriverException("Http3", "The frame is shorter than its length says.");
    }
    byte[] bytes = java.util.Arrays.copyOfRange(in, position, position + count);
    position += count;
    return bytes;
  }

  public boolean hasMore() {
    return position < in.length;
  }
}
