package ZallaNix;

/**
 * The static helpers under the name the operations use.
 */
public class Utils extends SettingsUtil {
}
