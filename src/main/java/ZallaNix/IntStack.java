/*
 * Int stack on an array starting at 16 slots; push doubles the array when full, copying existing
 * entries.
 */
package ZallaNix;

class IntStack {
  private int[] stack = new int[16];
  private int maxsize = 16;
  private int top = 0;

  public void clear() {
    this.top = 0;
  }

  public void push(int value) {
    stack[top++] = value;
    if (top == maxsize) {
      maxsize *= 2;
      int[] newStack = new int[maxsize];
      System.arraycopy(stack, 0, newStack, 0, top);
      stack = newStack;
    }
  }

  public int pop() {
    // On an empty stack the index is -1 and the access throws.
    return stack[--top];
  }

  public int peek() {
    return stack[top - 1];
  }

  public int depth() {
    return top;
  }
}
