package ZallaNix;

/**
 * The static helpers under the name the column helpers use.
 */
public class ScriptLoader extends SettingsUtil {
}
