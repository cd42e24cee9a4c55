/*
 * Mutable pair of a count and a names array, empty by default.
 */
package ZallaNix;

class StringArrayHolder {
  public int count = 0;
  public String[] names = new String[0];
}
