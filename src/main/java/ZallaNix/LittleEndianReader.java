/*
 * A base class for reading little-endian binary values from a byte stream that subclasses supply
 * through readBytesAt, remaining and hasMore. Instance readers fill a shared 128-byte scratch
 * buffer, so a buffer returned by one read is overwritten by the next. Reads larger than the
 * buffer allocate a new array. Static helpers decode floats, doubles and unsigned values from byte
 * arrays at an offset.
 */
package ZallaNix;

import java.io.IOException;
import java.nio.charset.Charset;

public abstract class LittleEndianReader {

  private final int BUFFER_SIZE = 128;
  private byte[] buffer = new byte[BUFFER_SIZE];

  protected LittleEndianReader(){
  }

  public abstract int remaining() throws IOException;
  public abstract boolean hasMore() throws IOException;

  public int readBytes(byte[] dest, int length) throws IOException{
    return this.readBytesAt(dest,0,length);
  }

  public abstract int readBytesAt(final byte[] dest, final int offset, final int length) throws IOException;

  public int readUByte() throws IOException {
      return 0xff & bufferFor(1)[0] ;
  }

  public int readUShort() throws IOException {
    byte[] b = bufferFor(2);
    // Masking after each shift drops the sign extension of the signed bytes. For example, bytes
    // 0x34, 0x12 give 0x1234.
    return 0xff00 & (b[1] << 8) | 0x00ff & b[0];
  }

  public int readU24() throws IOException {
    byte[] b = bufferFor(3);
    return 0x00ff0000 & (b[2] << 16) | 0x00ff00 & (b[1] << 8) | 0x0000ff & b[0];
  }

  public int readInt32() throws IOException {
    byte[] b = bufferFor(4);
    // Byte 0 is least significant. For example, bytes 01 00 00 80 give 0x80000001, which is
    // negative as an int.
    return 0xff000000 & (b[3] << 24) | 0x00ff0000 & (b[2] << 16) | 0x00ff00 & (b[1] << 8) | 0x0000ff & b[0];
  }

  public long readLong64() throws IOException {
    byte[] b = bufferFor(8);
    // lower holds bytes 0 to 3 as a signed int, and widening it to long sign-extends it. The final
    // mask therefore keeps only its low 32 bits.
    long lower = (long)(0xff000000 & (b[3] << 24) | 0x00ff0000 & (b[2] << 16) | 0x00ff00 & (b[1] << 8) | 0x0000ff & b[0]);
    return 0xff00000000000000L & ((long)b[7] << 56) |
           0x00ff000000000000L & ((long)b[6] << 48) |
           0x0000ff0000000000L & ((long)b[5] << 40) |
           0x000000ff00000000L & ((long)b[4] << 32) | (0x00000000ffffffffL & lower);
  }

  public byte[] readArray(int n) throws IOException {
    byte[] arr = new byte[n];
    readBytes(arr,n);
    return arr;
  }

  public String readString(int n, Charset charset) throws IOException {
    // For n up to 128, the string is decoded from the first n bytes of the scratch buffer.
    return decodeString( bufferFor(n), 0, n, charset);
  }

  public static float readFloat(byte[] data) throws IOException { //endian switch
    return LittleEndianReader.floatAt(data,0);
  }

  public static float floatAt(byte[] data, int offset)throws IOException { //endian switch
    // Assembles four bytes at offset as a little-endian int and reinterprets its bits as an IEEE
    // 754 float.
    return Float.intBitsToFloat(0xff000000 & (data[3+offset] << 24) | 0x00ff0000 & (data[2+offset] << 16) | 0x00ff00 & (data[1+offset] << 8) | 0x0000ff & data[0+offset]);
  }

  public static double readDouble(byte[] data) throws IOException { //endian switch
    return LittleEndianReader.doubleAt(data,0);
  }

  public static double doubleAt(byte[] data, int offset) throws IOException { //endian switch
    // Same split as readLong64: the low half is masked to 32 bits before being joined with the
    // high half and reinterpreted as a double.
    long lower = (long)(0xff000000 & (data[3+offset] << 24) | 0x00ff0000 & (data[2+offset] << 16) | 0x00ff00 & (data[1+offset] << 8) | 0x0000ff & data[0+offset]);
    long upper = 0xff00000000000000L & ((long)data[7+offset] << 56) |
           0x00ff000000000000L & ((long)data[6+offset] << 48) |
           0x0000ff0000000000L & ((long)data[5+offset] << 40) |
           0x000000ff00000000L & ((long)data[4+offset] << 32);

    return Double.longBitsToDouble((upper | (0x00000000ffffffffL & lower)));
  }

  public static int ubyteAt(byte[] data, int offset) throws IOException{
      // The result ranges from 0 to 255.
      return 0xff & data[offset];
  }
      
  public static int u24At(byte[] data, int offset) throws IOException{
      // An unsigned 24-bit value from three bytes at offset, from 0 to 16777215.
      return 0xff0000 & (data[2+offset] << 16) | 0x00ff00 & (data[1+offset] << 8) | 0x0000ff & data[0+offset];
  }
      
  public static String decodeString(byte[] bytes, int offset, int len, Charset charset) throws IOException {
    if (bytes == null) {
      return null;
    }
    try {
      return new String(bytes, offset, len, charset);
    } catch (Exception ex) {
      // Decoding failures surface as an IOException with the cause attached and no message.
      throw new IOException(null, ex);
    }
  }

  protected byte[] bufferFor(int n) throws IOException {
    // Reads of up to 128 bytes reuse the scratch buffer, which can still hold older bytes beyond
    // position n.
    if( n <= BUFFER_SIZE){   
        readBytes(buffer,n);
        return buffer;
    }
    else {
        return readArray(n);
    }
  }

}
