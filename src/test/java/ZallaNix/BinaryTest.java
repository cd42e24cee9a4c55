/*
 * Exercises byte-level and file-format components through the calls their users make, building
 * input in memory or in a JUnit temporary directory. Reference data comes from the XZ range
 * encoder and the JDK jar classes, and the components must read it back. Other tests round-trip
 * values through a component's own encode and decode pair. Failures are checked by exception type,
 * and for file protection also by message text. The tests share no state.
 */
package ZallaNix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tukaani.xz.ArrayCache;
import org.tukaani.xz.rangecoder.RangeEncoderToBuffer;

/**
 * The binary and format parts, called as their users call them.
 */
class BinaryTest {
  @Test
  void bitTreeSymbolsDecodeFromXzRangeCoding() throws IOException {
    // Symbols are encoded as 5, reverse 6, then 2, and must be decoded in exactly that order
    // because every bit moves the shared range state.
    RangeEncoderToBuffer encoder = new RangeEncoderToBuffer(64, ArrayCache.getDummyCache());
    // Eight entries is 2 to the power 3, the size a 3-bit tree uses, matching BitTreeDecoder(3);
    // 5, 6 and 2 all fit in 3 bits.
    short[] forward = new short[8];
    short[] reverse = new short[8];
    RangeDecoder.initProbs(forward);
    RangeDecoder.initProbs(reverse);
    encoder.encodeBitTree(forward, 5);
    encoder.encodeReverseBitTree(reverse, 6);
    // This reuses the forward array already adapted by symbol 5, so the decoder reuses the same
    // tree object for its second forward symbol.
    encoder.encodeBitTree(forward, 2);
    // finish flushes the encoder's pending bytes into the buffer before write copies it out.
    encoder.finish();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    encoder.write(bytes);
    RangeDecoder decoder = new RangeDecoder(new ByteArrayInputStream(bytes.toByteArray()));
    BitTreeDecoder tree = new BitTreeDecoder(3);
    BitTreeDecoder reversed = new BitTreeDecoder(3);
    // reset must give the same starting probabilities that initProbs gave the encoder arrays, or
    // the adaptive models drift apart.
    tree.reset();
    reversed.reset();
    assertEquals(5, tree.decode(decoder));
    assertEquals(6, reversed.decodeReverse(decoder));
    assertEquals(2, tree.decode(decoder));
  }

  @Test
  void littleEndianValuesFromASubclassedReader() throws IOException {
    byte[] data = { 1, 2, 3, 4, (byte) 0xff, (byte) 0xfe, 'h', 'i' };
    // The subclass supplies only a cursor and a bulk copy; the typed reads below are inherited
    // from LittleEndianReader.
    LittleEndianReader reader = new LittleEndianReader() {
      int position;

      public int remaining() {
        return data.length - position;
      }

      public boolean hasMore() {
        return position < data.length;
      }

      public int readBytesAt(byte[] dest, int offset, int length) {
        System.arraycopy(data, position, dest, offset, length);
        position += length;
        return length;
      }
    };
    // Bytes 1, 2, 3, 4 taken low byte first give 0x04030201.
    assertEquals(0x04030201, reader.readInt32());
    // 0xff then 0xfe read unsigned give 0xfeff (65279), not a negative value.
    assertEquals(0xfeff, reader.readUShort());
    assertEquals("hi", reader.readString(2, StandardCharsets.US_ASCII));
    // 4 + 2 + 2 bytes were consumed, which leaves the cursor at the end of the eight-byte array.
    assertFalse(reader.hasMore());
  }

  @Test
  void jarManifestIsReadAndRewritten(@TempDir Path dir) throws Exception {
    Path jar = dir.resolve("app.jar");
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    // JarOutputStream writes the manifest as its own entry ahead of the class entry.
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar.toFile()), manifest)) {
      out.putNextEntry(new ZipEntry("a/B.class"));
      out.write(new byte[] { (byte) 0xca, (byte) 0xfe, 0, 1 });
    }
    ManifestZipReader reader = new ManifestZipReader(jar.toString(), null);
    reader.readManifest();
    assertTrue(reader.getManifestContent().startsWith("Manifest-Version: 1.0"), reader.getManifestContent());
    reader.setManifestContent("Manifest-Version: 1.0\nMain-Class: a.B\n");
    // write rewrites the jar at the same path; the reopen checks the new Main-Class and that the
    // class bytes survived.
    reader.write();
    try (JarFile written = new JarFile(jar.toFile())) {
      assertEquals("a.B", written.getManifest().getMainAttributes().getValue("Main-Class"));
      assertArrayEquals(new byte[] { (byte) 0xca, (byte) 0xfe, 0, 1 }, written.getInputStream(written.getEntry("a/B.class")).readAllBytes());
    }
    Files.writeString(dir.resolve("plain.txt"), "not a zip");
    // A non-zip file makes readManifest throw ComponentException.
    assertThrows(ComponentException.class, () -> new ManifestZipReader(dir.resolve("plain.txt").toString(), null).readManifest());
  }

  @Test
  void levelTwoFilesArePlainAndLevelsZeroAndOneAreRefused(@TempDir Path dir) throws Exception {
    FileSettings settings = new FileSettings(true);
    String path = dir.resolve("notes.txt").toString();
    // Level 2 with append false writes plain text that reads back unchanged.
    ProtectedFile.writeFile(settings, "line one", path, 2, false);
    assertFalse(ProtectedFile.isProtected(path));
    assertEquals("line one", ProtectedFile.readFile(settings, path, 2));
    // Level 0 throws, yet the next assert shows p.txt was left marked protected.
    assertThrows(DriverException.class, () -> ProtectedFile.writeFile(settings, "secret", dir.resolve("p.txt").toString(), 0, false));
    assertTrue(ProtectedFile.isProtected(dir.resolve("p.txt").toString()));
    // A protected file read at level 2 is refused with a public-mode message.
    DriverException publicMode = assertThrows(DriverException.class, () -> ProtectedFile.readFile(settings, dir.resolve("p.txt").toString(), 2));
    assertTrue(publicMode.getMessage().contains("Cannot read protected file in public mode"), publicMode.getMessage());
    DriverException append = assertThrows(DriverException.class, () -> ProtectedFile.writeFile(settings, "x", path, 1, true));
    assertTrue(append.getMessage().contains("Cannot append to protected files"), append.getMessage());
    // Every write on this stream throws IOException, and writeString must report it as
    // DriverException.
    OutputStream full = new OutputStream() {
      public void write(int b) throws IOException {
        throw new IOException("No space left on device");
      }
    };
    assertThrows(DriverException.class, () -> ProtectedFile.writeString(full, "line one", null));
  }

  @Test
  void attachmentGivesItsParts() {
    // The charset and the file name arrive in double quotes, and the getters return them unquoted.
    EdiAttachment attachment = new EdiAttachment("in/orders.edi", "application/edi-x12; charset=\"ISO-8859-1\"", "\"po.edi\"");
    assertEquals("ISO-8859-1", attachment.getCharset());
    assertEquals("po.edi", attachment.getFileName());
    assertEquals("in/orders.edi", attachment.getFilePath());
    // Null content becomes a zero-length array here rather than null.
    attachment.setContent(null);
    assertEquals(0, attachment.getContent().length);
  }

  @Test
  void http3FramesRoundTrip() {
    Http3Settings settings = new Http3Settings();
    settings.setQpackMaxTableCapacity(4096);
    settings.setQpackMaxBlockedStreams(100);
    Http3Settings readSettings = new Http3Settings();
    // Decoding into a fresh instance shows both values travel through the encoded bytes.
    readSettings.decode(settings.encode());
    assertEquals(4096, readSettings.getQpackMaxTableCapacity());
    assertEquals(100, readSettings.getQpackMaxBlockedStreams());
    Http3Headers headers = new Http3Headers();
    headers.setEncodedBytes(new byte[] { 0, 0, (byte) 0xd1 });
    byte[] encoded = headers.encode();
    // HTTP/3 frame layout: type 1 (HEADERS), length 3, then the payload unchanged.
    assertArrayEquals(new byte[] { 1, 3, 0, 0, (byte) 0xd1 }, encoded);
    Http3Headers readHeaders = new Http3Headers();
    readHeaders.decode(encoded);
    assertArrayEquals(new byte[] { 0, 0, (byte) 0xd1 }, readHeaders.getEncodedBytes());
    GoawayFrame readGoaway = new GoawayFrame();
    // Type 7 (GOAWAY), length 2, then a QUIC variable-length integer whose leading 01 bits mark
    // the two-byte form, leaving 0x0050, which is 80.
    readGoaway.decode(new byte[] { 7, 2, 0x40, 0x50 });
    assertTrue(readGoaway.toString().contains("PushId/StreamId(80)"), readGoaway.toString());
    assertArrayEquals(new byte[] { 7, 2, 0x40, 0x50 }, readGoaway.encode());
    assertThrows(DriverException.class, () -> new GoawayFrame().encode());
    // The HEADERS bytes are refused by a GOAWAY decoder.
    assertThrows(DriverException.class, () -> readGoaway.decode(encoded));
    // A length of 9 is declared but only one byte follows.
    assertThrows(DriverException.class, () -> new Http3Headers().decode(new byte[] { 1, 9, 0 }));
  }

  @Test
  void packetsRoundTrip() {
    IntPacket number = new IntPacket();
    number.setValue(-123456);
    IntPacket readNumber = new IntPacket();
    // -123456 survives the round trip, so the sign is kept in the byte form.
    readNumber.fromBytes(number.toBytes());
    assertEquals(-123456, readNumber.getValue());
    assertEquals(3, readNumber.getType());
    PayloadPacket payload = new PayloadPacket();
    payload.setPayload(new byte[] { 9, 8, 7 });
    payload.setFlag();
    PayloadPacket readPayload = new PayloadPacket();
    readPayload.decode(payload.encode());
    assertArrayEquals(new byte[] { 9, 8, 7 }, readPayload.getPayload());
    assertTrue(readPayload.isFlagged());
    // Leading type byte 3 matches IntPacket, yet these bytes are refused with SourceException.
    assertThrows(SourceException.class, () -> new IntPacket().fromBytes(new byte[] { 3, 0, 0, 0, 0, 4, 1 }));
  }
}
