package ZallaNix;

/**
 * A frame class representing the SETTING frame of HTTP/3, with support for
 * reading and writing the wire.
 */
class Http3Settings extends Http3Frame {
    /**
     * -1 means unset, so the field section size is left out of the encoded frame.
     */
    private long maxFieldSectionSize = -1;
    /**
     * Zero is the default and is also left out when encoding.
     */
    private long qpackMaxTableCapacity = 0;
    private long qpackMaxBlockedStreams = 10;
    /**
     * Constructor. Sets the frame type and initializes the fields to
     * their defaults.
     */
    public Http3Settings() {
        // Frame type 4 marks SETTINGS frames.
        frameType = 4L; // SETTINGS
    }

    /**
     * Returns the value of the maximum field section size
     * @return the value of the maximum field section size
     */
    public long getMaxFieldSectionSize() {
        return maxFieldSectionSize;
    }

    /**
     * Returns the max capacity, in bytes, of the dynamic table
     * @return the max capacity, in bytes, of the dynamic table
     */
    public long getQpackMaxTableCapacity() {
        return qpackMaxTableCapacity;
    }

    /**
     * Sets the max capacity, in bytes, of the dynamic table
     * @param capacity the max capacity, in bytes, of the dynamic table
     */
    public void setQpackMaxTableCapacity(long capacity) {
        qpackMaxTableCapacity = capacity;
    }

    /**
     * Returns the value of maximum streams permitted in a potentially blocked
     * state during decoding
     * @return the value of maximum streams permitted in a potentially blocked
     * state during decoding
     */
    public long getQpackMaxBlockedStreams() {
        return qpackMaxBlockedStreams;
    }

    /**
     * Sets the maximum streams permitted in a potentially blocked state during
     * decoding
     * @param streams the maximum streams permitted in a potentially blocked
     * state during decoding
     */
    public void setQpackMaxBlockedStreams(long streams) {
        qpackMaxBlockedStreams = streams;
    }

    /**
     * Encode SETTINGS frame into byte array for this object
     */
    @Override
    protected void encodePayload() {
        // Each setting is written as a varint id and then a varint value, in the order 6, 1, 7.
        VarIntBuffer writer = new VarIntBuffer();
        // maxFieldSectionSize (setting id 6)
        if (maxFieldSectionSize >= 0) {
            writer.writeVarInt(6L);
            writer.writeVarInt(maxFieldSectionSize);
        }
        // max dynamic table capacity (setting id 1)
        if (qpackMaxTableCapacity > 0) {
            writer.writeVarInt(1L);
            writer.writeVarInt(qpackMaxTableCapacity);
        }
        // max blocked streams (setting id 7)
        if (qpackMaxBlockedStreams > 0) {
            writer.writeVarInt(7L);
            writer.writeVarInt(qpackMaxBlockedStreams);
        }
        setPayload(writer.toByteArray());
    }

    /**
     * Decodes the payload data in the byte array
     */
    @Override
    protected void decodePayload() {
        VarIntBuffer reader = new VarIntBuffer(payload);
        // Reads every id/value pair; the value of an unknown id is passed over.
        while (reader.hasMore()) {
        long setting = reader.readVarInt();
        if (setting == 6L) {
            maxFieldSectionSize = reader.readVarInt();
        } else if (setting == 1L) {
            qpackMaxTableCapacity = reader.readVarInt();
        } else if (setting == 7L) {
            qpackMaxBlockedStreams = reader.readVarInt();
        } else {
            reader.readVarInt();
        }
        }
    }

    /**
     * Returns the debug string representation of this message.
     * @return the debug string representation of this message.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Requires a non-null payload.
        sb.append("[Http3.Settings] Length(" + payload.length + "), MaxFieldSectionSize(" + maxFieldSectionSize + "), ");
        sb.append("QPackMaxTableCapacity(" + qpackMaxTableCapacity + "), QPackMaxBlockedStreams(" + qpackMaxBlockedStreams + ")");
        return sb.toString();
    }
}
