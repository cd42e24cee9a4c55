package ZallaNix;

/**
 * An HTTP/3 frame: its type and payload length as variable-length integers, then the payload.
 */
public abstract class Http3Frame {
  protected long frameType;
  protected byte[] payload = new byte[0];

  public long getFrameType() {
    return frameType;
  }

  public byte[] getPayload() {
    return payload;
  }

  protected void setPayload(byte[] payload) {
    this.payload = payload;
  }

  /**
   * Writes the frame's fields into its payload. A frame whose payload is its content, as a header
   * block, leaves it as it is.
   */
  protected void encodePayload() {
  }

  /**
   * Reads the frame's fields from its payload; a frame whose payload is its content has none.
   */
  protected void decodePayload() {
  }

  /**
   * @return the frame's bytes
   */
  public byte[] encode() {
    encodePayload();
    VarIntBuffer buffer = new VarIntBuffer();
    buffer.writeVarInt(frameType);
    buffer.writeVarInt(payload.length);
    buffer.writeBytes(payload);
    return buffer.toByteArray();
  }

  /**
   * Reads the frame from bytes.
   * @throws DriverException when the bytes hold a frame of another type or end early
   */
  public void decode(byte[] bytes) {
    VarIntBuffer buffer = new VarIntBuffer(bytes);
    long type = buffer.readVarInt();
    if (type != frameType) {
      throw new DriverException("Http3", "Expected a frame of type " + frameType + " but found type " + type + ".");
    }
    payload = buffer.readBytes((int) buffer.readVarInt());
    decodePayload();
  }
}
