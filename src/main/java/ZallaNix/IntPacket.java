/*
 * Packet carrying one int: toBytes stores it as the payload under type 3, and fromBytes reads it
 * back.
 */
package ZallaNix;

class IntPacket extends Packet {
  private int value = 0;

  public void setValue(int value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }
  
  @Override
  public byte[] toBytes() {
    DataBuffer buf = 
        new DataBuffer();
    buf.writeInt(this.value);

    this.setType(3);
    this.setPayload(buf.toByteArray());
    return super.toBytes();
  }
  
  @Override
  public void fromBytes(byte[] payload) {
    // The base parse must run first, since it fills the payload read below.
    super.fromBytes(payload);

    DataBuffer buf = 
        new DataBuffer(this.getPayload());
    this.value = buf.readInt();
  }
}
