/*
 * Copies the bytes of a file to the render output stream. The constructor records the tag name and
 * the template's directory as the base, and turns the file or document attribute into an
 * expression. At render time, process delegates to includeFile, which evaluates the expression,
 * resolves the path and streams the file in 10240-byte chunks. Failures are reported to the
 * context and rethrown, and exitTag runs either way.
 */
package ZallaNix;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * The includec tag, which copies the content of the file named by its FILE or DOCUMENT
 * attribute to the output.
 */
public class IncludeTag2 implements TemplateTag {
    /**
     * The four tag names this handler answers to.
     */
    static final TagNames tagInfo = new TagNames(
        "includec", "rsb:includec", "api:includec", "arc:includec"
    );

    private String tagName = null;
    private TagElement tagContext;
    private AttributeExpression fileSource;
    private String baseUri = null;

    public IncludeTag2(TagElement tagContext) throws TagException {
        this.tagContext = tagContext;
        this.tagName    = tagInfo.resolve(tagContext);
        this.baseUri    = this.tagContext.location.directory;

        Enumeration<TagAttribute> attrs = this.tagContext.attributes.elements();
        while (attrs.hasMoreElements()) {
            TagAttribute attribute = attrs.nextElement();

            String name  = attribute.getName();
            String value = attribute.getValue();

            // Any attribute whose lower-cased name starts with "file" or "document" is taken as
            // the source, so FILE and documentPath both qualify. If several are given, the last
            // one read wins. Any other attribute aborts construction with TagException.
            if (name.toLowerCase().startsWith("file") ||
                name.toLowerCase().startsWith("document")) {
                fileSource = new AttributeExpression(value, tagContext);
            } else {
                throw new TagException(this.getTagName(), "Unknown attribute " + name + ".", tagContext);
            }
        }
    }

    @Override
    public void process(RenderContext context) throws DriverException {
        context.setPosition(tagContext.position);
        // Paired with exitTag in the finally block, so the context leaves the tag even when the
        // include throws.
        context.enterTag(this);

        try {
            includeFile(this, context);
        } catch (DriverException e) {
            context.reportError(this, e);
            throw e;
        } finally {
            context.exitTag(this);
        }
    }

    public static void includeFile(IncludeTag2 includeTag, RenderContext context) throws DriverException  {
        OutputStream os = context.getOutputStream();

        // With no output stream, the path is not evaluated and nothing is read.
        if (os == null) {
            return;
        }

        // Evaluated outside the try, so a DriverException here propagates as is rather than being
        // wrapped as TagException.
        String filePath = includeTag.fileSource.evaluate(context);
        try {
            // A null or empty path writes nothing and raises no error.
            if (filePath != null && !filePath.equals("")) {
                String baseUri = includeTag.baseUri;

                // paths containing '~' are resolved on their own, others against the base URI
                if (filePath.indexOf('~') != -1) {
                    filePath = PathResolver.resolveHomePath(context, filePath);
                } else if (baseUri != null){
                    filePath = PathResolver.resolvePath(context, baseUri, filePath);
                }
                // Only the path part of the split result is opened.
                filePath = PathResolver.splitPath(context, filePath).path;

                InputStream is = null;
                try {
                    is = java.nio.file.Files.newInputStream(java.nio.file.Paths.get(filePath));

                    byte [] buf = new byte [10240];
                    int sizeRead = 0;
                    // read returns -1 at end of file, which ends the loop. Each chunk is trimmed
                    // to sizeRead before writing, so a final partial read of 300 bytes writes
                    // exactly 300.
                    while ((sizeRead = is.read(buf, 0, buf.length)) > 0) {
                        os.write(java.util.Arrays.copyOfRange(buf, 0, sizeRead));
                    }
                } finally {
                    // A failure while closing is swallowed, so it cannot replace the outcome of
                    // the copy.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception ignore) {}
                }
            }
        } catch (Exception e) {
            // Any failure inside the try, including resolution and I/O errors, becomes a
            // TagException naming the path in its latest resolved form.
            throw new TagException(includeTag.getTagName(), "Could not include file " + filePath + ". "
                     + ErrorUtil.describe(e), includeTag.tagContext);
        }
    }

    public String getTagName() {
        return this.tagName;
    }
}
