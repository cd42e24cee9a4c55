package ZallaNix;

/**
 * The static helpers under the name the DDL writers use.
 */
public class TypeMapper extends SettingsUtil {
}
