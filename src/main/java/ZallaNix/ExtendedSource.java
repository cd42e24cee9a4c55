/*
 * A RowSource subtype that declares no members of its own.
 */
package ZallaNix;

public interface ExtendedSource extends RowSource {
}
