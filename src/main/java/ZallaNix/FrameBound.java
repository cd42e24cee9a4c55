package ZallaNix;

/**
 * Specifies a frame for an analytic function.
 * {@link
 * #UNBOUNDED_PRECEDING} Uses all preceding records.
 * {@link #UNBOUNDED_FOLLOWING} Uses all succeeding records.
 * {@link #CURRENT_ROW} Uses the current record only.
 * {@link #PRECEDING} Preceding records the size of this key constant.
 * {@link #FOLLOWING} Succeeding records the size of this key constant.
 */
public enum FrameBound {
	/**
	 * Specifies a frame for an analytic function.
	 * Allows the function to operate over all
	 * preceding rows in the partition.
	 */
	UNBOUNDED_PRECEDING, 
	/**
	 * Specifies a frame for an analytic function.
	 * Allows the function to operate over all
	 * succeeding rows in the partition.
	 */
	UNBOUNDED_FOLLOWING, 
	/**
	 * Specifies a frame for an analytic function.
	 * Limits the frame to a single row at this context record location.
	 */
	CURRENT_ROW,
	/**
	 * Specifies a frame for an analytic function.
	 * Limits the frame to the size of this frame offset constant.
	 */
	PRECEDING, 
	/**
	 * Specifies a frame for an analytic function.
	 * Limits the frame to the size of this frame offset constant.
	 */
	FOLLOWING
}
