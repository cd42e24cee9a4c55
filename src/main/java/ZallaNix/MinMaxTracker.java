/*
 * Keeps a running minimum and maximum of long samples; reset clears both back to -1.
 */
package ZallaNix;

/**
 * The smallest and largest sample seen; -1 when none is.
 */
public class MinMaxTracker implements Cloneable {
  private long min = -1;
  private long max = -1;

  public void add(long sample) {
    // A min below zero counts as unset, so the first sample takes it; adding 5 then 3 gives 3.
    min = min < 0 ? sample : Math.min(min, sample);
    max = Math.max(max, sample);
  }

  public long getMin() {
    return min;
  }

  public long getMax() {
    return max;
  }

  public void reset() {
    min = -1;
    max = -1;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
