/*
 * Output target for indexed values, typed keyed records by section, and binary blobs.
 */
package ZallaNix;

public interface ValueWriter {
    public void writeIndexed(int index, String value);

    public void writeRecord(String section, String key, String type, String value);

    public void writeBlob(String section, String key, String type, byte[] data);
}
