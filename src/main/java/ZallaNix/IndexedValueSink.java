/*
 * Callback that receives a string value together with its integer index.
 */
package ZallaNix;

public interface IndexedValueSink {
    public void acceptIndexed(int index, String value);
}
