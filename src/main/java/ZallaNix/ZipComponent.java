package ZallaNix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Reads a zip archive's entries and writes the archive back, entry by entry, over java.util.zip.
 * A subclass may replace what an entry holds when it is written.
 */
public abstract class ZipComponent {
  protected StorageProvider storage;
  protected final Map<?, ?> config;
  /**
   * 0 idle, 1 reading, 2 writing.
   */
  protected int state;
  /**
   * Whether write copies every entry as it was read.
   */
  protected boolean copyUnchanged;
  protected final Vector<ZipEntryInfo> entries = new Vector<ZipEntryInfo>();
  protected Archive archive;
  private Charset charset = Charset.forName("UTF-8");
  private ZipOutputStream output;

  /**
   * @param storage the archive: a file's path or a StorageProvider
   * @param config options, or null: CopyUnchanged=true writes every entry as it was read
   */
  public ZipComponent(Object storage, Object config) {
    if (storage instanceof String) {
      this.storage = StorageProvider.ofFile((String) storage);
    }
    this.config = config instanceof Map ? (Map<?, ?>) config : new HashMap<Object, Object>();
    this.copyUnchanged = Boolean.parseBoolean(String.valueOf(this.config.get("CopyUnchanged")));
  }

  /**
   * Where each entry of the archive read starts, from its central directory.
   */
  protected static class Archive {
    private final List<ZipEntry> entries;
    private final Map<String, Long> offsets = new HashMap<String, Long>();

    Archive(List<ZipEntry> entries, byte[] bytes) throws IOException {
      this.entries = entries;
      ByteArrayReader reader = new ByteArrayReader(bytes);
      int end = bytes.length - 22;
      while (end >= 0 && !(bytes[end] == 0x50 && bytes[end + 1] == 0x4b && bytes[end + 2] == 5 && bytes[end + 3] == 6)) {
        end--;
      }
      if (end < 0) {
        throw new IOException("No central directory: not a zip archive.");
      }
      reader.position = end + 10;
      int count = reader.readUShort();
      reader.position = end + 16;
      int position = reader.readInt32();
      for (int i = 0; i < count; i++) {
        reader.position = position + 28;
        int nameLength = reader.readUShort();
        int extraLength = reader.readUShort();
        int commentLength = reader.readUShort();
        reader.position = position + 42;
        long offset = reader.readInt32() & 0xffffffffL;
        reader.position = position + 46;
        offsets.put(reader.readString(nameLength, Charset.forName("UTF-8")), offset);
        position += 46 + nameLength + extraLength + commentLength;
      }
    }

    public ZipEntry getEntry(int index) {
      return entries.get(index);
    }

    /**
     * @return where the entry's local header starts in the archive
     */
    public long getEntryOffset(int index) {
      Long offset = offsets.get(entries.get(index).getName());
      return offset == null ? -1 : offset;
    }
  }

  /**
   * Reads little-endian values from an array.
   */
  private static class ByteArrayReader extends LittleEndianReader {
    private final byte[] data;
    int position;

    ByteArrayReader(byte[] data) {
      this.data = data;
    }

    public int remaining() {
      return data.length - position;
    }

    public boolean hasMore() {
      return position < data.length;
    }

    public int readBytesAt(byte[] dest, int offset, int length) throws IOException {
      if (length > remaining()) {
        throw new IOException("Read past the end of the archive.");
      }
      System.arraycopy(data, position, dest, offset, length);
      position += length;
      return length;
    }
  }

  public void setCharset(String charset) {
    this.charset = Charset.forName(charset);
  }

  protected Charset getCharset() {
    return charset;
  }

  /**
   * Manifest text as the JAR format wants it: lines ended by CR LF, the last one too.
   */
  protected String normalize(String text) {
    if (text == null || text.isEmpty()) {
      return "";
    }
    String lines = text.replace("\r\n", "\n").replace('\r', '\n').replace("\n", "\r\n");
    return lines.endsWith("\r\n") ? lines : lines + "\r\n";
  }

  protected void raiseError(int code, String message) throws ComponentException {
    throw new ComponentException(code, message);
  }

  protected void handleError(Exception ex) throws ComponentException {
    raiseError(101, ex.getMessage());
  }

  /**
   * Adds an empty entry that readManifest then fills.
   */
  protected void createEntry() {
    entries.add(new ZipEntryInfo());
  }

  /**
   * Reads every entry of the archive.
   */
  public void readManifest() throws ComponentException {
    state = 1;
    try (InputStream in = storage.openInput()) {
      byte[] bytes = in.readAllBytes();
      entries.clear();
      List<ZipEntry> read = new ArrayList<ZipEntry>();
      try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
          createEntry();
          entries.lastElement().fill(entry, zip.readAllBytes(), charset);
          read.add(entry);
        }
      }
      archive = new Archive(read, bytes);
    } catch (IOException ex) {
      handleError(ex);
    } finally {
      state = 0;
    }
  }

  /**
   * Writes the archive back to its storage, each entry through writeEntry.
   */
  public void write() throws ComponentException {
    state = 2;
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      output = new ZipOutputStream(bytes);
      for (int i = 0; i < entries.size(); i++) {
        writeEntry(i);
      }
      output.close();
      try (OutputStream out = storage.openOutput()) {
        bytes.writeTo(out);
      }
    } catch (IOException ex) {
      handleError(ex);
    } finally {
      output = null;
      state = 0;
    }
  }

  /**
   * Writes the entry as it was read.
   */
  protected void writeEntry(int index) throws ComponentException {
    ZipEntryInfo entry = entries.elementAt(index);
    try {
      writeBytes(entry.getAttributes(), entry.getBytes());
    } catch (IOException ex) {
      handleError(ex);
    }
  }

  /**
   * Writes the entry with new content in place of what it held.
   * @param data what the entry held
   * @param content what it holds now
   * @param offset where the entry stood in the archive read, for the error report
   * @param size how long its data was there, for the error report
   * @param attributes the ZipEntry the entry was stored with
   */
  protected void writeEntryContent(String data, String content, long offset, long size, int index, Object attributes)
      throws IOException {
    try {
      writeBytes((ZipEntry) attributes, content.getBytes(charset));
    } catch (IOException ex) {
      throw new IOException("Entry " + index + " (" + size + " bytes at " + offset + ") can't be rewritten: " + ex.getMessage(), ex);
    }
  }

  private void writeBytes(ZipEntry attributes, byte[] bytes) throws IOException {
    ZipEntry entry = new ZipEntry(attributes.getName());
    entry.setTime(attributes.getTime());
    entry.setComment(attributes.getComment());
    output.putNextEntry(entry);
    output.write(bytes);
    output.closeEntry();
  }

  /**
   * Forgets the archive read.
   */
  public void reset() throws ComponentException {
    entries.clear();
    archive = null;
    state = 0;
  }
}
