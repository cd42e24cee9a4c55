/*
 * Pairs a source node with its query context and with read-only and keyed flags, all held in final
 * fields. The entry's name depends on what kind of node the source is.
 */
package ZallaNix;

public class CatalogEntry implements CatalogObject{
	private final SourceNode source;
	private final QueryContext context;
	private final boolean readOnly;
	private final boolean keyed;
	
	public CatalogEntry(SourceNode source,
						QueryContext context,
						boolean readOnly,
						boolean keyed) {
		this.source = source;
		this.context = context;
		this.readOnly = readOnly;
		this.keyed = keyed;
	}

	public String getName() {
		// A named node gives its name and a path node gives its path formatted with an empty
		// argument. Any other node, including null, yields null.
		return source instanceof NamedNode ? 
			((NamedNode)source).getName() : 
			source instanceof PathNode ?
				((PathNode)source).getPath().format("") :
				null;
	}
	
	public QueryContext getContext() {
		return context;
	}
	
	public SourceNode getSource() {
		return source;
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}
	
	public boolean isKeyed() {
		return keyed;
	}
	
	@Override
	public Object clone() {
		// The copy shares the same source and context objects; only the entry itself is new.
		return new CatalogEntry(this.source, this.context, this.readOnly, this.keyed);
	}
}
