package ZallaNix;

/**
 * Something that gives a value to a statement.
 */
public interface ValueSource {
  Expression getValue();
}
