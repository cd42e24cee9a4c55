/*
 * Pairs two expression nodes with a bit mask; hasFlag reports whether any bit of the given mask is
 * set.
 */
package ZallaNix;

class PairWithFlags {
    public ExpressionNode left;
    public ExpressionNode right;
    public int flags;

    public PairWithFlags(ExpressionNode left, ExpressionNode right, int flags) {
        this.left = left;
        this.right = right;
        this.flags = flags;
    }

    public boolean hasFlag(int flag) {
        return (this.flags & flag) > 0;
    }
}
