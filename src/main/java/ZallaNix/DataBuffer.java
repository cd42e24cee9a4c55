/*
 * Builds or reads a byte packet. A buffer made without an argument writes into a growing array
 * that toByteArray returns. A buffer made from an array reads it in order from its start.
 */
package ZallaNix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes or reads big-endian values over a byte array.
 */
public class DataBuffer {
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  private final DataOutputStream out = new DataOutputStream(bytes);
  /**
   * This is null in a writing buffer, so the read methods need a buffer made from an array.
   */
  private final DataInputStream in;

  public DataBuffer() {
    this.in = null;
  }

  public DataBuffer(byte[] data) {
    this.in = new DataInputStream(new ByteArrayInputStream(data));
  }

  public void writeByte(int value) {
    // Keeps only the low 8 bits, so 0x1FF writes 0xFF.
    bytes.write(value);
  }

  public void writeInt(int value) {
    try {
      // Writes four bytes, high byte first: 258 writes 00 00 01 02.
      out.writeInt(value);
    } catch (IOException ex) {
      throw new SourceException(ex.getMessage());
    }
  }

  public void write(byte[] data) {
    bytes.write(data, 0, data.length);
  }

  public byte[] toByteArray() {
    return bytes.toByteArray();
  }

  /**
   * @throws SourceException when the data ends first
   */
  public int readByte() {
    try {
      // Reads 0 to 255, so the byte 0xFF reads as 255, not -1.
      return in.readUnsignedByte();
    } catch (IOException ex) {
      throw new SourceException("The packet ended early.");
    }
  }

  public int readInt() {
    try {
      return in.readInt();
    } catch (IOException ex) {
      throw new SourceException("The packet ended early.");
    }
  }

  public byte[] read(int count) {
    try {
      byte[] data = new byte[count];
      in.readFully(data);
      return data;
    } catch (IOException | NegativeArraySizeException ex) {
      throw new SourceException("The packet ended early.");
    }
  }
}
