package ZallaNix;

/**
 * The static helpers under the name used for sorted key walks.
 */
public class SortedEnumeration extends SettingsUtil {
}
