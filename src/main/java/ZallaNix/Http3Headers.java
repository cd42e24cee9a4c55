package ZallaNix;

/**
 * A frame class representing the HEADERS frame of HTTP/3, with support for
 * reading and writing the wire.
 */
class Http3Headers extends Http3Frame {
    /**
     * Constructor. Sets the frame type.
     */
    public Http3Headers() {
        // Frame type 1 marks HEADERS frames.
        frameType = 1L; // HEADERS
    }

    /**
     * Returns the QPack-encoded byte array of this header frame
     * @return the QPack-encoded byte array of this header frame
     */
    public byte[] getEncodedBytes() {
        // The payload is already the QPack-encoded field section; no decoding happens here.
        return payload;
    }

    /**
     * Sets the QPack-encoded byte array of this header frame
     * @param encodedBytes the QPack-encoded byte array of this header frame
     */
    public void setEncodedBytes(byte[] encodedBytes) {
        setPayload(encodedBytes);
    }

    /**
     * Returns the debug string representation of this message.
     * @return the debug string representation of this message.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Dumps the full payload as hex, so output grows with header size; payload must be
        // non-null.
        sb.append("[Http3.Headers] Length(" + payload.length + "), EncodedFieldSection(" + Encoding.toHex(payload) + ")");
        return sb.toString();
    }
}
