package ZallaNix;

/**
 * A condition under the name the UPDATE and MERGE statements use; the conditions the parser makes
 * are all of this class.
 */
public abstract class Condition extends SqlCondition {
}
