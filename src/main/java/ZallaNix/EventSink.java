/*
 * A callback interface that receives results as events. These cover errors, table descriptions
 * with reference bytes, format and encoding, tuples and properties given as JSON strings, column
 * descriptions with dependencies, statements, and batches or batch parameters with their type,
 * format, encoding and per-property flags.
 */
package ZallaNix;

public interface EventSink {
	
	public void onError(int errorCode, String errorMessage);
	
	public void onTable(int tableId, String name,
			int columnCount,
			String emittedName,
			String schemaName,
			String catalogName,
			String description,
			boolean isSelectable,
			byte[] ref,
	        String refFormat,
	        int refStringEncoding);

	public void onTuple(String table, int tableId, int tupleId, String propertyJSON);
	public void onColumn(String columnDescription, int columnId, int rowType, String dependencies);
	
	public void onStatement(String columnDescription, int columnId, String statement);
	
	public void onBatch(String columnDescription, int columnId, byte[] batch, String batchType,
			String batchFormat,
			String batchStringEncoding, boolean[] propertyFlags );
	
	/**
	 * Takes the same parameters as onBatch.
	 */
	public void onBatchParameters(String columnDescription, int columnId, byte[] batch, String batchType,
			String batchFormat,
			String batchStringEncoding, boolean[] propertyFlags );

	public void onProperties(String table, int tableId, String propertyJSON);

}
