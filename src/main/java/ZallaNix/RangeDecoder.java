package ZallaNix;

import java.io.IOException;
import java.io.InputStream;
import org.tukaani.xz.rangecoder.RangeCoder;
import org.tukaani.xz.rangecoder.RangeDecoderFromStream;

/**
 * The LZMA range decoder over a stream of range-coded bytes: XZ for Java's decoder does the work.
 */
public class RangeDecoder {
  private final org.tukaani.xz.rangecoder.RangeDecoder decoder;

  /**
   * @param in range-coded bytes, starting with the coder's five initial bytes
   */
  public RangeDecoder(InputStream in) throws IOException {
    // The initial bytes are read here at once, so a short or bad stream fails in the constructor.
    this.decoder = new RangeDecoderFromStream(in);
  }

  /**
   * Sets every probability to the coder's starting value.
   */
  public static void initProbs(short[] probs) {
    // Call before decoding; decodeBit then adapts these same probabilities.
    RangeCoder.initProbs(probs);
  }

  /**
   * @return the next bit, decoded with the probability at probs[index], which it then adapts
   */
  public int decodeBit(short[] probs, int index) throws IOException {
    // index must lie within probs.
    return decoder.decodeBit(probs, index);
  }
}
