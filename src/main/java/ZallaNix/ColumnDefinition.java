package ZallaNix;

/**
 * A column under the name CREATE TABLE and the DDL writers use.
 */
public class ColumnDefinition extends ColumnInfo {
  public ColumnDefinition(String name, int dataType, int size) {
    super(name, dataType, size);
  }
}
