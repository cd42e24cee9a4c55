/*
 * A template tag that pulls another script file into rendering. The constructor parses the
 * attributes and, with resolvelocal, may resolve the file right away. At render time, process and
 * includeInto evaluate the file path, obtain a processor for it and run it with its output pushed
 * on the script stack. Loaded processors and file contents read through readContent share one
 * Hashtable cache. A tag with a language set renders nothing; its file text is available through
 * readContent.
 */
package ZallaNix;

import java.util.Enumeration;
import java.util.Hashtable;

public class IncludeTag implements ScriptNode {
	static final TagNames TAG_NAMES = 
			new TagNames("include", "rsb:include", "api:include", "arc:include");
	private String resolvedPath = null;
	
	private TagElement pageContext;
	private AttributeExpression fileAttr;
	private Hashtable cache = new Hashtable();
	private String language = null;
	private String baseDir = null;	
		
	public IncludeTag(TagElement pageContext) throws TagException {
		this.pageContext = pageContext;
		this.resolvedPath = TAG_NAMES.resolve(pageContext);
		
		baseDir = pageContext.location.directory;
		
		Enumeration attrs = pageContext.attributes.elements();

		boolean resolveLocal = false;		
		
		while (attrs.hasMoreElements()) {
			TagAttribute attr = (TagAttribute) attrs.nextElement();
			String name = attr.getName();
			String value = attr.getValue();
			// Names starting with file or document, in any case, set the file expression. The
			// resolvelocal and language prefixes are matched case-sensitively, and any other name
			// is rejected.
			if (name.toLowerCase().startsWith("file") ||
					name.toLowerCase().startsWith("document")) {
				fileAttr = new AttributeExpression(value, pageContext);
			} else if (name.startsWith("resolvelocal")) {
				if(value.toLowerCase().equals("true")) {
					resolveLocal = true;
				}
			} else if (name.startsWith("language")) {
				this.language = value;
			} else {
				throw new TagException(
						getPath(), "Unknown attribute " + name
								+ ".", pageContext);
			}
		}		
		
		// A language-tagged include must name a non-empty file.
		if(language != null && (fileAttr == null || fileAttr.toString().equals(""))) {
			throw new TagException(
					getPath(), "The file to be included must be specified"
								+ " when language is set.", pageContext);
		}
				
		// With resolvelocal, the literal file text is resolved at construction against the base
		// directory. The template it finds replaces the page template's output.
		if(resolveLocal && language == null && fileAttr != null) {
			//Try to resolve the included file:
			TagProcessor inc = this.resolveInclude(null, fileAttr.toString(), true);
			if(inc != null) {
				//If we found the included file, add the output here.
				pageContext.getTemplate().output = inc.getOutput();
			}
		}
	}
	
	@Override
	public void process(RenderContext context) throws EngineException {
		if(language != null) return;
		context.setPosition(pageContext.position);
		context.enterTag(this);
		try {
			includeInto(this, context);
		} catch (EngineException ex) {
			// Errors are reported to the context and then rethrown, and exitTag runs either way.
			context.reportError(this, ex);
			throw ex;
		} finally {
			context.exitTag(this);
		}
	}
	
	public static void includeInto(IncludeTag includeTag, RenderContext context) throws EngineException {
		
		if(includeTag.language != null) return;
		if(includeTag.fileAttr == null) {
			throw new TagException(includeTag.getPath(),
					"The file to be included must be specified.", includeTag.pageContext);
		}
		// The file expression is evaluated per render, so the path can change between renders. The
		// processor is cached under the evaluated path.
		TagProcessor inc = 
				(includeTag.resolveInclude(context, includeTag.fileAttr.evaluate(context), false));
		if(inc != null) {
			//Guards against scripts that include each other
			if(	context.state.scriptStack.size() > 200) {
				throw new TagException(
					includeTag.getPath(),
					"Unable to include file because scripts circular references.",
					includeTag.pageContext);
			}			
			// Pushing before processing and popping in finally keeps the stack balanced even when
			// the included script throws.
			context.state.scriptStack.push(inc.getOutput());
			try {
				inc.process(context);
			} finally {
				context.state.scriptStack.pop();
			}
		}	
	}
	
	public String getLanguage() {
		return language;
	}
	
	/**
	 * Gets the included file contents.
	 * @return The included file contents.
	 * @throws TagException
	 */
	public String readContent() throws TagException {
		String resolvedFile = 
			ScriptLoader.resolvePath(
				(RenderContext)null, baseDir, fileAttr.toString());
		// Content is cached by resolved file name, so each file is read once per tag.
		if(cache.containsKey(resolvedFile)) {
			return (String)cache.get(resolvedFile);
		} 
		String data = null;
		try {
			data = ScriptLoader.readFile((ScriptOutput) null, resolvedFile);
		} catch (EngineException ex) {
			throw new TagException(
					getPath(),
					"Unable to read the file specified in include."
						+ ErrorUtil.describe(ex),
					pageContext);
		}
		cache.put(resolvedFile, data);
		return data;
	}
	
	private TagProcessor resolveInclude(RenderContext context, 
				String filePath,  boolean resolveOnly) throws TagException {
		try {
			String originalPath = filePath;
			String key = filePath;

			// The cache is looked up with the path exactly as passed, before any resolution, and
			// the result is stored under that same key.
			if (cache.containsKey(key)) {
				return (TagProcessor) cache.get(key);
			}

			// A null or empty path resolves to nothing, and includeInto then skips the include.
			if ( (filePath == null) || (filePath.equals("")) ) {
				return null;
			}
			
			String currentBaseDir = baseDir;
									
			if( filePath.startsWith("compiled://") ) {
				filePath = filePath.substring("compiled://".length());
			}
			
			// A path containing ~ is resolved as a home path and also replaces originalPath. Other
			// paths are resolved against the tag's base directory.
			if(filePath.indexOf('~') != -1) {
				originalPath = filePath = ScriptLoader.resolveHomePath(context, filePath);
			} else if (currentBaseDir != null) {
				filePath = ScriptLoader.resolvePath(context, currentBaseDir, filePath);
			}
		
			String fileName = filePath;
			String fileDir = ScriptLoader.getDirectory(filePath);
			// With a render context, directory and name come from splitPath. Without one, the name
			// is the whole resolved path.
			if(context != null) {
				PathInfo pathInfo = 
					ScriptLoader.splitPath(context, filePath);
				fileDir = pathInfo.directory;
				fileName = pathInfo.name;
			}

			// Resolution at construction time uses the tag's own base directory.
			if(resolveOnly) {
				fileDir = currentBaseDir;
			}
	
			TagProcessor inc = null;
			// Loading order: compiled when feature flag 1 is on, then the cached loader, then
			// compiled again, and finally a fresh template compiled from the file.
			if (FeatureFlags.isEnabled(1)) {
				inc = ScriptLoader.loadCompiled(context, fileName, fileDir);
			}
			if(inc == null) {
				inc = ScriptLoader.loadCached(context, filePath, baseDir, originalPath);
			}
			if(inc == null) {
				inc = ScriptLoader.loadCompiled(context, fileName, fileDir);
			}
			if(inc == null) {
				CompiledTemplate t = new CompiledTemplate(fileName, fileDir);
				t.compile();
				inc = t;
			}
			// A template loaded as a CompiledTemplate becomes a child of this tag's element, with
			// its parent link set to that element.
			if( inc instanceof CompiledTemplate 
				&& pageContext != null) {
				TagElement templateContext = 
					((CompiledTemplate) inc).pageContext;
				pageContext.addChild(templateContext);
				templateContext.setParent(pageContext);
			}
			
			cache.put(key, inc);			
			return inc;
		} catch (Exception e) {
			// Any failure is wrapped in a TagException naming the requested path.
			throw new TagException(
				getPath(), "Could not include file " + filePath + ". " + 
					ErrorUtil.describe(e),
					pageContext);
		}
	}

	public String getPath() {
		return resolvedPath;
	}
}
