/*
 * A byte source that reports how many bytes are available and fills caller buffers.
 */
package ZallaNix;

interface ByteSource {

	int available() throws SourceException ;
	int readInto(byte[] buffer, int size) throws SourceException;
}
