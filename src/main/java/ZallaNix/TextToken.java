/*
 * A token holding literal text. It has an empty name and kind 2, and reports the template of its
 * containing element, or null when it has no container.
 */
package ZallaNix;

class TextToken extends Token{
	public String text = "";
	
	public TextToken(String s) {
		text = s;
	}
	
	@Override
	public String getText() {
		return text;
	}
	
	@Override
	public String getName() {
		return "";
	}
	
	@Override
	public int getKind() {
		return 2;
	}
	
	@Override
	public CompiledTemplate getOwner() {
		TagElement container = getContainer();
		return container != null ? container.getTemplate() : null;
	}
}
