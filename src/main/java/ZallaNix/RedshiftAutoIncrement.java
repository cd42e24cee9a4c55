/*
 * Renders one column for CREATE TABLE DDL: the quoted and escaped name, a type, and an optional
 * DEFAULT clause.
 */
package ZallaNix;

public class RedshiftAutoIncrement extends ColumnRenderer {

    /**
    * Full column definition for ddl creation
    */
    @Override
    public String render(ColumnDefinition col) throws Exception {
        StringBuilder output = new StringBuilder();
        output.append(quoter.quote(escapeIdentifier(col.name,"\"","\"")));

        // Any non-empty autoIncrement value turns on identity. Identity is accepted only for
        // integer and bigint, compared without regard to case, and each gets IDENTITY(1,1).
        if (SettingsUtil.isNullOrEmpty(col.autoIncrement)) {
            // map the common data type
            output.append(" ").append(TypeMapper.toSqlType(col.dataType, col.size, col.scale));
        } else if (SettingsUtil.equalsIgnoreCase(col.dataType, "integer")) {
            output.append(" INTEGER IDENTITY(1,1)");
        } else if (SettingsUtil.equalsIgnoreCase(col.dataType, "bigint")) {
            output.append(" BIGINT IDENTITY(1,1)");
        } else {
            // Any other type with auto increment, such as varchar, stops the render with an error
            // naming the type.
            throw new DriverException(
                    "RedshiftDialect",
                    "The datatype \"" + col.dataType + "\" does not support auto increment."
                    );
        }

        // The default value is appended verbatim, after the type or identity clause.
        if (!SettingsUtil.isNullOrEmpty(col.defaultValue)) {
            output.append(" DEFAULT ").append(col.defaultValue);
        }

        return output.toString();
    }
}
