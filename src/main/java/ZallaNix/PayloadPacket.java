/*
 * Packet whose body holds a single byte block written and read through ByteStream. encode sets the
 * packet's type and body before the base class encodes it, and decode lets the base class parse
 * the data first and then reads the payload back from the body. The lowest flag bit is exposed as
 * a single flag.
 */
package ZallaNix;

class PayloadPacket extends Packet {
   private byte[] payload = null;

   public void setPayload(byte[] payload) {
      this.payload = payload;
   }

   public byte[] getPayload() {
      return this.payload;
   }

   public boolean isFlagged() {
      // Only bit 0 is tested, and setFlag sets it while keeping the other bits, so flags 4 become
      // 5.
      return (this.getFlags() & 1) == 1;
   }

   public void setFlag() {
      this.setFlags(this.getFlags() | 1);
   }

   @Override
   public byte[] encode() {
      ByteStream stream = new ByteStream();
      stream.writeBytes(this.payload);
      this.setType(6);
      this.setBody(stream.toByteArray());
      return super.encode();
   }

   @Override
   public void decode(byte[] data) {
      super.decode(data);
      this.payload = (new ByteStream(this.getBody())).readBytes();
   }
}
