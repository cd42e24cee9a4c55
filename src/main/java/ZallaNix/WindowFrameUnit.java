/*
 * The two window frame units, ROWS and RANGE.
 */
package ZallaNix;

public enum WindowFrameUnit {
    ROWS, RANGE;
}
