/*
 * An HTTP/3 GOAWAY frame, type 0x07, whose payload is one variable-length integer, the push or
 * stream ID. Encoding writes that integer and decoding reads it back.
 */
package ZallaNix;

class GoawayFrame extends Http3Frame {
    
    /**
     * Stays -1 until decodePayload reads a value.
     */
    private long pushId = -1;

    public GoawayFrame() {
        frameType = 0x07;
    }
  
    @Override
    protected void encodePayload() {
        VarIntBuffer output = new VarIntBuffer();
        output.writeVarInt(pushId);
        setPayload(output.toByteArray());
    }
    
    @Override
    protected void decodePayload() {
        VarIntBuffer input = new VarIntBuffer(payload);
        pushId = input.readVarInt();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder
            .append("[Http3.Goaway] Length(" + payload.length + "), PushId/StreamId(" + pushId + ")");
        return builder.toString(); 
        
    }
}
