package ZallaNix;

/**
 * Keeps a growable stack of element names, each paired with an integer counter that starts at zero
 * on push; only the top entry's counter can be set or incremented. Capacity starts at 16 and
 * doubles when full, and both arrays are copied together so names and counts stay aligned by
 * index.
 */
class ElementStack {
   private String[] names = new String[16];
   private int[] counts;
   private int capacity;
   private int size;
   private int mark;

   public ElementStack() {
      this.counts = new int[16];
      this.capacity = 16;
      this.size = 0;
      this.mark = 0;
   }

   public void push(String name) {
      if (this.size == this.capacity) {
         this.capacity *= 2;
         String[] newNames = new String[this.capacity];
         System.arraycopy(this.names, 0, newNames, 0, this.size);
         this.names = newNames;
         int[] newCounts = new int[this.capacity];
         System.arraycopy(this.counts, 0, newCounts, 0, this.size);
         this.counts = newCounts;
      }

      this.names[this.size] = name;
      this.counts[this.size] = 0;
      ++this.size;
   }

   public void pop() {
      // Only the size is lowered; the old slot is overwritten by the next push. Callers must not
      // pop, peek or change counts on an empty stack, since that would index position -1.
      --this.size;
   }

   public void setMark(int mark) {
      this.mark = mark;
   }

   public String peek() {
      return this.names[this.size - 1];
   }

   public void setCount(int count) {
      this.counts[this.size - 1] = count;
   }

   public void increment() {
      this.counts[this.size - 1]++;
   }

   public int depth() {
      return this.size;
   }
}
