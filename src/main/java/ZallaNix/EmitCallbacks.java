/*
 * Callbacks through which an identifier-keyed stream of columns, tables, expressions, names,
 * records, labels, binary and text values, markers and whole result tables is emitted. Every
 * callback is void except emitBlob, which returns an int to the caller.
 */
package ZallaNix;

interface EmitCallbacks {
    void emitColumn(String idName, boolean nullable, int tag, DataType dt, int[] typeModifiers);
    void emitTable(String idName, boolean nullable, DataType dt, int[] modifiers);
    void emitExpression(String idName, DataType dt, int[] modifiers);
    void emitName(String idName, int[] modifiers);

    void emitNames(String idName, String[] names, int[] modifiers);
    void emitRecord(String idName, int coln, int l, DataType dt, String[] names, int[] h);
    void emitLabel(String idName, int[] modifiers);
    int emitBlob(String idName, long l, int l2, byte[] columnName, int[] modifiers);
    void emitBytes(String idName, byte[] dataInputBuffer, long offset, int[] modifiers);
    void emitText(String idName, String columnName, int l, int[] modifiers);
    void emitMarker(String text, int[] ids);
    void emitResult(ResultTable resultSet, boolean suppressNames);
}
