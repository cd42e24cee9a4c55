/*
 * Accumulates timing values (start, total, minimum, sum, maximum and count), a last index, two
 * histograms and a min/max tracker. reset sets the numbers back to their starting values, -1 for
 * minimum, maximum and last index and 0 for the rest, and clears the helpers. clone gives each
 * copy its own helpers.
 */
package ZallaNix;

public class Statistics implements Cloneable {
   private long startTime;
   private long totalTime;
   private long minTime;
   private long sumTime;
   private long maxTime;
   private long countValue;
   private Histogram histogram;
   private int lastIndex;
   private MinMaxTracker minMax;
   private Histogram histogram2;

   public Statistics() {
      this.histogram = new Histogram();
      this.minMax = new MinMaxTracker();
      this.histogram2 = new Histogram();
      // The helpers are created before reset runs, because reset clears them and would throw
      // NullPointerException on null fields.
      this.reset();
   }

   public void reset() {
      this.startTime = 0L;
      this.totalTime = 0L;
      this.minTime = -1L;
      this.sumTime = 0L;
      this.maxTime = -1L;
      this.countValue = 0L;
      this.lastIndex = -1;
      this.minMax.reset();
      this.histogram.clear();
      this.histogram2.clear();
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      // The histograms and min/max tracker are copied, so the copy and the original don't share them.
      Statistics copy = (Statistics)super.clone();
      copy.histogram = (Histogram)this.histogram.clone();
      copy.histogram2 = (Histogram)this.histogram2.clone();
      copy.minMax = (MinMaxTracker)this.minMax.clone();
      return copy;
   }
}
