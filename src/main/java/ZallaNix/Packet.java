package ZallaNix;

/**
 * A packet: type (one byte), flags (one byte), content length (four bytes, big-endian), content.
 * The content is the payload for toBytes and fromBytes, the body for encode and decode.
 */
abstract class Packet {
  private int type;
  private int flags;
  /**
   * Both contents start empty, so framing before any set gives a six-byte packet with length 0.
   */
  private byte[] payload = new byte[0];
  private byte[] body = new byte[0];

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getFlags() {
    return flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public byte[] getPayload() {
    return payload;
  }

  public void setPayload(byte[] payload) {
    this.payload = payload;
  }

  public byte[] getBody() {
    return body;
  }

  public void setBody(byte[] body) {
    this.body = body;
  }

  public byte[] toBytes() {
    return frame(payload);
  }

  public void fromBytes(byte[] bytes) {
    payload = unframe(bytes);
  }

  public byte[] encode() {
    return frame(body);
  }

  public void decode(byte[] bytes) {
    body = unframe(bytes);
  }

  private byte[] frame(byte[] content) {
    DataBuffer buffer = new DataBuffer();
    buffer.writeByte(type);
    buffer.writeByte(flags);
    // The length is the content's byte count; 3 bytes of content make a 9-byte packet.
    buffer.writeInt(content.length);
    buffer.write(content);
    return buffer.toByteArray();
  }

  private byte[] unframe(byte[] bytes) {
    DataBuffer buffer = new DataBuffer(bytes);
    // Fields must be read in the same order frame writes them; type and flags are overwritten from
    // the bytes.
    type = buffer.readByte();
    flags = buffer.readByte();
    // Reads exactly the length given in the header.
    return buffer.read(buffer.readInt());
  }
}
