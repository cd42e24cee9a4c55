package ZallaNix;

/**
 * An operand under the name the value mappers use.
 */
public class FieldValue extends Operand {
}
