/*
 * Holds a configuration name and value, both empty by default, read through getters.
 */
package ZallaNix;

public class CouchConfig extends BaseEntity {
    private String name = "";
    private String value = "";

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
