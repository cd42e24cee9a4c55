/*
 * Decodes fixed-width symbols one bit at a time through a range decoder. Each bit uses an adaptive
 * probability picked by the current node of a binary tree, and reset restores those probabilities
 * through RangeDecoder.initProbs.
 */
package ZallaNix;

import java.io.IOException;

public class BitTreeDecoder {
	short[] probs;
	int numBits;
	
	public BitTreeDecoder(int i) {
		numBits = i;
        probs = new short[1 << numBits];
	}
	
	public void reset() {
		RangeDecoder.initProbs(probs);
	}
	
	public int decode(RangeDecoder decoder)
			throws IOException {
		int m = 1;
		for(int i = numBits; i != 0; i--) {
			m = (m << 1) + decoder.decodeBit(probs, m);
		}
		// The walk starts at node 1, so the finished value carries a leading 1 above numBits bits.
		// For example, with 3 bits, ending at 13 (binary 1101) gives 13 - 8 = 5.
		return m - (1 << numBits);
	}
	
	public int decodeReverse(RangeDecoder decoder)
			throws IOException {
		int i = 1;
		int m = 0;
		int bitIndex = 0;
		for(; bitIndex < numBits; bitIndex++)  {
			int bit = decoder.decodeBit(probs, i);
			i = (i << 1) + bit;
			// Bits arrive least significant first, so the first decoded bit lands in bit 0 of the
			// result.
			m |= (bit << bitIndex);
		}
		return m;
	}
	
	public static int decodeWithProbs(short[] probs,
			int startIndex,
			RangeDecoder decoder,
			int numBits)
		throws IOException {
		int m = 1;
		int symbol = 0;
		for(int bitIndex = 0; bitIndex < numBits; bitIndex++) {
			int bit = decoder.decodeBit(probs, startIndex + m);
			m = (m << 1) + bit;
			symbol |= (bit << bitIndex);
		}
		return symbol;
	}
}
