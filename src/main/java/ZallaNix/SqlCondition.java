package ZallaNix;

/**
 * A condition under the name the INSERT statement uses.
 */
public abstract class SqlCondition extends FilterCondition {
}
