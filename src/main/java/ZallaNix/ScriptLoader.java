package ZallaNix;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;

/**
 * The static helpers under the name the column helpers use, and the paths and files of templates.
 */
public class ScriptLoader extends SettingsUtil {
  /**
   * The templates compiled so far, by the full path of their files.
   */
  static final Hashtable<String, CompiledTemplate> compiled = new Hashtable<String, CompiledTemplate>();

  /**
   * @return the path resolved against the directory, in full
   */
  public static String resolvePath(RenderContext context, String directory, String path) {
    // A null directory resolves against the working directory, and an absolute path ignores the
    // directory. Parts such as .. are removed: a/../b gives b.
    return Paths.get(directory == null ? "" : directory).resolve(path).toAbsolutePath().normalize().toString();
  }

  /**
   * ~ stands for the home directory of the run, the directory of the template it started from; without a
   * run, the working directory.
   */
  public static String resolveHomePath(RenderContext context, String path) {
    // This keeps what follows the first ~, without leading slashes: ~/a/b gives a/b. With no ~,
    // the whole path is kept.
    String rest = path.substring(path.indexOf('~') + 1).replaceFirst("^[/\\\\]+", "");
    return resolvePath(context, context == null ? null : context.home, rest);
  }

  public static String getDirectory(String path) {
    Path parent = Paths.get(path).toAbsolutePath().getParent();
    // A root path has no parent, so this gives null.
    return parent == null ? null : parent.toString();
  }

  public static PathInfo splitPath(RenderContext context, String path) {
    Path full = Paths.get(path).toAbsolutePath().normalize();
    return new PathInfo(full.toString(), getDirectory(full.toString()), String.valueOf(full.getFileName()));
  }

  /**
   * @return the text of the file, read as UTF-8
   */
  public static String readFile(ScriptOutput output, String path) throws EngineException {
    try {
      return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    } catch (IOException ex) {
      throw new EngineException("Could not read the file " + path + ": " + ex);
    }
  }

  /**
   * @return the template compiled from the file, when the file has not changed since; else null
   */
  public static TagProcessor loadCached(RenderContext context, String path, String baseDir, String originalPath) {
    // The key is the normalized full path, so two spellings of one file find the same entry.
    CompiledTemplate template = compiled.get(splitPath(context, path).path);
    // A cached template counts only while the file's modification time equals the one recorded; a
    // deleted file reports 0, so it misses.
    boolean current = template != null && template.modified == new File(template.location.path).lastModified();
    return current ? template : null;
  }

  /**
   * @return the file compiled, or null when there is no such file
   */
  public static TagProcessor loadCompiled(RenderContext context, String name, String directory) {
    CompiledTemplate template = new CompiledTemplate(name, directory);
    // A missing file gives null here rather than a failure inside compile.
    if (!new File(template.location.path).isFile()) {
      return null;
    }
    template.compile();
    return template;
  }
}
