/*
 * Holds a fixed size together with a list of named nodes. The one-argument constructor supplies a
 * newly constructed list.
 */
package ZallaNix;

public class ColumnSet {
	private final int size;
	private final NodeList<NamedNode> rows;
	
	public ColumnSet(int size) {
		this(size, new NodeList<NamedNode>());
	}

	public ColumnSet(int size, NodeList<NamedNode> rows) {
		this.size = size;
		this.rows = rows;
	}

	public int getSize () {
		return size;
	}

	public NodeList<NamedNode> getRows() {
		return rows;	
	} 
	
}
