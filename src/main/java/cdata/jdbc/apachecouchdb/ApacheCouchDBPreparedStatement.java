package cdata.jdbc.apachecouchdb;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A statement with ? parameters, whose values are bound into the statement tree when it runs.
 */
public class ApacheCouchDBPreparedStatement extends ApacheCouchDBStatement implements PreparedStatement {
  private final String sql;
  private final List<Object> parameters = new ArrayList<Object>();

  public ApacheCouchDBPreparedStatement(ApacheCouchDBConnection connection, String sql) {
    super(connection);
    this.sql = sql;
  }

  private void setParameter(int parameterIndex, Object value) throws SQLException {
    checkOpen();
    if (parameterIndex < 1) {
      throw new SQLException("Parameter indexes start at 1: " + parameterIndex);
    }
    while (parameters.size() < parameterIndex) {
      parameters.add(null);
    }
    parameters.set(parameterIndex - 1, value);
  }

  public ResultSet executeQuery() throws SQLException {
    if (!execute()) {
      throw new SQLException("The statement gave no ResultSet.");
    }
    return getResultSet();
  }

  public int executeUpdate() throws SQLException {
    if (execute()) {
      throw new SQLException("The statement gave a ResultSet, not an update count.");
    }
    return getUpdateCount();
  }

  public boolean execute() throws SQLException {
    return run(sql, parameters);
  }

  public void clearParameters() throws SQLException {
    parameters.clear();
  }

  public void addBatch() throws SQLException {
    addBatch(sql);
  }

  public ResultSetMetaData getMetaData() throws SQLException {
    ResultSet result = getResultSet();
    return result == null ? null : result.getMetaData();
  }

  public ParameterMetaData getParameterMetaData() throws SQLException {
    throw new SQLFeatureNotSupportedException("Parameter types are known only from their values.");
  }

  public void setArray(int parameterIndex, Array x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setArray: CouchDB documents take text, numbers and booleans.");
  }

  public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setAsciiStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setAsciiStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setAsciiStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setBinaryStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setBinaryStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setBinaryStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setBlob(int parameterIndex, Blob x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setBlob: CouchDB documents take text, numbers and booleans.");
  }

  public void setBlob(int parameterIndex, InputStream x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setBlob: CouchDB documents take text, numbers and booleans.");
  }

  public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setBlob: CouchDB documents take text, numbers and booleans.");
  }

  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setByte(int parameterIndex, byte x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setBytes: CouchDB documents take text, numbers and booleans.");
  }

  public void setCharacterStream(int parameterIndex, Reader x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setCharacterStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setCharacterStream(int parameterIndex, Reader x, int length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setCharacterStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setCharacterStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setClob(int parameterIndex, Clob x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setClob: CouchDB documents take text, numbers and booleans.");
  }

  public void setClob(int parameterIndex, Reader x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setClob: CouchDB documents take text, numbers and booleans.");
  }

  public void setClob(int parameterIndex, Reader x, long length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setClob: CouchDB documents take text, numbers and booleans.");
  }

  public void setDate(int parameterIndex, Date x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setDouble(int parameterIndex, double x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setFloat(int parameterIndex, float x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setInt(int parameterIndex, int x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setLong(int parameterIndex, long x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setNCharacterStream(int parameterIndex, Reader x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setNCharacterStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setNCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setNCharacterStream: CouchDB documents take text, numbers and booleans.");
  }

  public void setNClob(int parameterIndex, Reader x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setNClob: CouchDB documents take text, numbers and booleans.");
  }

  public void setNClob(int parameterIndex, NClob x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setNClob: CouchDB documents take text, numbers and booleans.");
  }

  public void setNClob(int parameterIndex, Reader x, long length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setNClob: CouchDB documents take text, numbers and booleans.");
  }

  public void setNString(int parameterIndex, String x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    setParameter(parameterIndex, null);
  }

  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
    setParameter(parameterIndex, null);
  }

  public void setObject(int parameterIndex, Object x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setRef(int parameterIndex, Ref x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setRef: CouchDB documents take text, numbers and booleans.");
  }

  public void setRowId(int parameterIndex, RowId x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setRowId: CouchDB documents take text, numbers and booleans.");
  }

  public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException {
    throw new SQLFeatureNotSupportedException("setSQLXML: CouchDB documents take text, numbers and booleans.");
  }

  public void setShort(int parameterIndex, short x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setString(int parameterIndex, String x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setTime(int parameterIndex, Time x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setURL(int parameterIndex, URL x) throws SQLException {
    setParameter(parameterIndex, x);
  }

  public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
    throw new SQLFeatureNotSupportedException("setUnicodeStream: CouchDB documents take text, numbers and booleans.");
  }
}
