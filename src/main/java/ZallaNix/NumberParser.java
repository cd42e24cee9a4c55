package ZallaNix;

/**
 * The static helpers under the name the number functions use.
 */
public class NumberParser extends SettingsUtil {
}
