package ZallaNix;

import java.util.TreeMap;

/**
 * Counts of samples by bucket.
 */
public class Histogram extends TreeMap<Long, Long> {
}
