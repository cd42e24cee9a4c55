/*
 * Holds one public, mutable boolean flag, false until set.
 */
package ZallaNix;

public final class BooleanHolder {
  public boolean flag;
}
